/*
 * Turns touch gestures on the player into actions. A long press opens the ChannelOverlay without
 * group focus, and a single tap opens either the ChannelListPopup or the ChannelListPanel,
 * depending on a setting, before notifying the activity. In onScroll, the static scrollPending
 * flag lets only the first scroll event after it is set trigger a swipe action, such as seeking,
 * switching channels or a swipe callback. Every scroll event that is mainly vertical on the left
 * half changes the music volume. actionCallback is cast to PlayerActivity.GestureHandler wherever
 * it is used, so any other implementation fails with ClassCastException.
 */
package app.player.overlay;

import android.graphics.Point;
import android.media.AudioManager;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.common.text.util.TextBuilder;

import app.playlist.ChannelList;

import com.player.activity.MyApplication;
import com.player.activity.PlayerActivity;

import n.NPStringFog;

import setting.MySettings;

public class PlayerGestureListener implements GestureDetector.OnGestureListener
{
    /**
     * Static float, so small scroll steps add up across events before being cut to a whole volume
     * level.
     */
    public static float currentVolume = 0;
    /**
     * Has to be true for onScroll to act on a swipe; every onScroll clears it.
     */
    public static boolean scrollPending;
    public GestureActionListener actionCallback;
    public Runnable hideVolumeRunnable;
    public ChannelListPopup channelPopup;
    public ChannelListPanel channelPanel;
    public ChannelOverlay overlayPanel;
    public TextView volumeText;
    public int maxVolume;
    public AudioManager audioManager;
    public Handler handler = new Handler();

    public PlayerGestureListener(ChannelListPopup channelPopup, ChannelListPanel channelPanel,
                                 ChannelOverlay overlayPanel, PlayerSeekPopup seekPopup, TextView volumeText)
    {
        this.channelPopup = channelPopup;
        this.channelPanel = channelPanel;
        this.overlayPanel = overlayPanel;
        this.volumeText = volumeText;
        audioManager = (AudioManager)
                MyApplication.appContext.getSystemService(NPStringFog.decode(new byte[]{}, "", -2.0799003E09F));
        // The maximum music-stream level scales both the swipe-to-volume mapping and the
        // percentage shown.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
        // Clears the flag before showing, so the overlay opens without focusing its group list.
        overlayPanel.focusGroupsOnShow = false;
        overlayPanel.showPanel();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        if (scrollPending)
        {
            // Horizontal movement wins; GestureDetector reports distance as previous minus current
            // position, so a positive distanceX means the finger moved left.
            if (Math.abs(distanceX) > Math.abs(distanceY))
            {
                if (distanceX > 0.0F)
                {
                    if (actionCallback != null)
                    {
                        PlayerActivity.GestureHandler cb = (PlayerActivity.GestureHandler) actionCallback;
                        // In playback mode, seeking needs seekEnabled, isShowSeekBack off and an
                        // empty cacheDirName; otherwise the activity is told that seeking is
                        // unavailable.
                        if (ChannelList.playbackMode)
                        {
                            if (ChannelList.seekEnabled && !cb.activity.settings.isShowSeekBack()
                                    && ChannelList.cacheDirName.isEmpty())
                                cb.activity.seekBackward();
                            else
                                cb.activity.onSeekUnavailable();
                        }
                        else
                        {
                            PlayerActivity.onSwipeLeft(cb.activity);
                        }
                    }
                }
                else if (actionCallback != null)
                {
                    PlayerActivity.GestureHandler cb = (PlayerActivity.GestureHandler) actionCallback;
                    // The same seek checks as the leftward branch, but they lead to seekForward.
                    if (ChannelList.playbackMode)
                    {
                        if (ChannelList.seekEnabled && !cb.activity.settings.isShowSeekBack()
                                && ChannelList.cacheDirName.isEmpty())
                            cb.activity.seekForward();
                        else
                            cb.activity.onSeekUnavailable();
                    }
                    else
                    {
                        PlayerActivity.onSwipeRight(cb.activity);
                    }
                }
            }
            else if (e1.getX() > Dimens.screenSize.x / 2)
            {
                // A positive distanceY is an upward drag; it calls onSwipeUp unless
                // isReverseSwitchStyle swaps the direction.
                if (distanceY > 0.0F)
                {
                    if (MySettings.get().isReverseSwitchStyle())
                    {
                        if (actionCallback != null)
                            PlayerActivity.onSwipeDown(((PlayerActivity.GestureHandler) actionCallback).activity);
                    }
                    else if (actionCallback != null)
                    {
                        PlayerActivity.onSwipeUp(((PlayerActivity.GestureHandler) actionCallback).activity);
                    }
                }
                else if (!MySettings.get().isReverseSwitchStyle())
                {
                    if (actionCallback != null)
                        PlayerActivity.onSwipeDown(((PlayerActivity.GestureHandler) actionCallback).activity);
                }
                else if (actionCallback != null)
                {
                    PlayerActivity.onSwipeUp(((PlayerActivity.GestureHandler) actionCallback).activity);
                }
            }
        }

        // Vertical scrolling on the left half of the screen adjusts the volume.
        if (Math.abs(distanceX) < Math.abs(distanceY) &&
                e1.getX() < Dimens.screenSize.x / 2)
        {
            // For example, with maxVolume 15 and a screen height of 1080, an upward step of 24 px
            // adds 24*3*15/1080 = 1 level, so a drag over one third of the height covers the whole
            // range.
            currentVolume = Math.min(maxVolume,
                    distanceY * 3 * maxVolume / Dimens.screenSize.y + currentVolume);
            currentVolume = Math.max(0, currentVolume);
            // Flags 0 set the level without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentVolume, 0);
            volumeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize * 3 / 2);
            // The cast applies before the multiply, so 7.6 of 15 shows as 7*100/15 = 46.
            volumeText.setText(TextBuilder.create(NPStringFog.decode(new byte[]{}, "", 24309))
                    .append((int) currentVolume * 100 / maxVolume)
                    .append(NPStringFog.decode(new byte[]{}, "", 2.26456389E08))
                    .toString());
            volumeText.setVisibility(View.VISIBLE);
            // Hides the label two seconds after the last volume change, with only one hide queued
            // at a time.
            if (hideVolumeRunnable == null)
                hideVolumeRunnable = () -> volumeText.setVisibility(View.GONE);
            else
                handler.removeCallbacks(hideVolumeRunnable);
            handler.postDelayed(hideVolumeRunnable, 2000L);
        }

        // Runs on every call, so later scroll events in the same gesture only change the volume.
        scrollPending = false;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        // When isShiJiListStyle is off, the popup opens with startAtList false; when it is on, the
        // side panel opens instead.
        if (!MySettings.get().isShiJiListStyle())
        {
            channelPopup.startAtList = false;
            channelPopup.showPopup();
        }
        else
        {
            channelPanel.showPanel();
        }

        // The activity is notified after the channel UI opens, and only when a callback is set.
        if (actionCallback != null)
            PlayerActivity.onSingleTap(((PlayerActivity.GestureHandler) actionCallback).activity);
        return false;
    }

    public interface GestureActionListener
    {
    }
}

/*
 * Shows a seek overlay for two alternative player views, a GVideoPlayer and an IjkVideoView, and
 * routes D-pad keys into seeking, pausing and day-jumping. Ordinary playback seeks inside the
 * media by position in seconds. Time-shifted playback works on epoch seconds kept in static
 * ChannelList fields, and it commits a seek by rebuilding the stream address in playAtTime. A
 * shared main-thread Handler runs two repeating jobs: progressUpdater refreshes the bar every
 * second, and hideRunnable dismisses the popup after 10 s without input. Callers must assign popup
 * and callback, and should call startProgressUpdates before keys arrive, because several paths use
 * these fields without a null check.
 */
package app.player.overlay;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.text.util.TextBuilder;
import app.playlist.ChannelList;
import app.core.AppUtils;
import app.indicator.seek.SeekChangeListener;

import com.player.diyp2020.R;
import com.player.views.GVideoPlayer;
import com.player.views.media.IjkVideoView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import n.NPStringFog;

import setting.MySettings;

public class PlayerSeekPopup {

   public Context context;
   public GVideoPlayer videoPlayer;
   public IjkVideoView videoView;

   public LinearLayout controlBar;
   public TextView infoView;
   public TextView timeView;
   public TextView labelView;
   public IndicatorSeekBar seekBar;
   public IndicatorStayLayout indicatorLayout;
   public ImageView playPauseIcon;

   public PopupWindow popup;
   public View rootView;

   /**
    * Handler created on the constructing thread; every bar refresh and the auto-hide are posted
    * here, so the view updates stay on that thread.
    */
   public Handler uiHandler = new Handler();
   /**
    * Created lazily by startProgressUpdates and reposts itself every second; key handling removes
    * it while the user is stepping so the periodic refresh does not overwrite the bar.
    */
   public Runnable progressUpdater;
   /**
    * Created on the first resetHideTimer call and reused afterwards, so removeCallbacks can cancel
    * the pending dismissal by identity.
    */
   public Runnable hideRunnable;

   /**
    * Set on every key press and cleared on release.
    */
   public boolean seeking = false;
   /**
    * Seek step in seconds, grown while a left or right key repeats and reset to 30 on release.
    */
   public long seekStep = 30;

   // позиция (в секундах), сохранённая при паузе;
   // используется для возобновления воспроизведения с этой позиции
   public long pausedPosition;


   /**
    * Notified after playAtTime has switched the player to a new address.
    */
   public interface SeekCallback {
      void onVideoChanged();
   }

   /**
    * Must be set before playAtTime runs, since that method calls it unconditionally.
    */
   public SeekCallback callback;

   public PlayerSeekPopup(Context ctx,
                          GVideoPlayer videoPlayer,
                          IjkVideoView videoView) {

      this.context = ctx;
      this.videoPlayer = videoPlayer;
      this.videoView = videoView;

      LayoutInflater inflater = LayoutInflater.from(ctx);
      // rootView and seekLayout come from two separate layouts; all widgets and the key listener
      // live in seekLayout.
      rootView = inflater.inflate(R.layout.layout001d, null);

      View v = inflater.inflate(R.layout.layout0032, null);
      seekLayout = v;
      labelView = v.findViewById(R.id.id0149);
      infoView = v.findViewById(R.id.id014c);
      timeView = v.findViewById(R.id.id0174);
      indicatorLayout = v.findViewById(R.id.id009f);
      seekBar = v.findViewById(R.id.id0107);
      playPauseIcon = v.findViewById(R.id.id00a8);
      controlBar = v.findViewById(R.id.id00c2);

      // Text sizes are given in raw pixels from Dimens, so the scaled-pixel conversion is
      // bypassed.
      infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);
      labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);
      timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);

      // The icon is kept square at one sixth of the screen height, for example 180 px on a 1080 px
      // tall screen.
      ViewGroup.LayoutParams iconParams = playPauseIcon.getLayoutParams();
      iconParams.width = Dimens.screenSize.y / 6;
      iconParams.height = Dimens.screenSize.y / 6;
      playPauseIcon.setLayoutParams(iconParams);

      playPauseIcon.setOnClickListener(v2 -> togglePlayPause());
      // A tap on the bar closes the overlay only while something is playing; when paused, the
      // popup stays up and shows the play icon.
      controlBar.setOnClickListener(v2 -> {
         if (this.videoPlayer.isPlaying() || videoView.isPlaying()) {
            popup.dismiss();
            uiHandler.removeCallbacks(progressUpdater);
         }
      });

      // Returning false below leaves every key unconsumed, so later handlers still receive it.
      v.setOnKeyListener((view, keyCode, event) -> {
         if (event.getAction() == KeyEvent.ACTION_DOWN) {
            seeking = true;
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) { // перемотка назад
                // Stops the periodic refresh while stepping, otherwise it would pull the bar back
                // to the current position between presses.
                uiHandler.removeCallbacks(progressUpdater);
                resetHideTimer();
                // In time-shift mode, bar progress is an epoch second, so the step moves the
                // playhead by wall-clock seconds.
                if (ChannelList.timeShifting) {
                  ChannelList.playheadTime = seekBar.getProgress() - seekStep;
                  seekBar.setProgress(seekBar.getProgress() - seekStep);
                  if (ChannelList.cacheDirName.isEmpty()) {
                    // The long step grows by 1.25 with truncation: 30, 37, 46, 57, 71, 88, 110,
                    // 137, 171, 213, 266, 332, 415, 518, 647, then it stops because 647 is not
                    // below 600.
                    if (seeking && seekStep < 3600/6) seekStep *= 10/8d;
                  } else {
                    // With a cache directory, the step stops growing at 71, because that is the
                    // first value not below 61.
                    if (seeking && seekStep < 61) seekStep *= 10/8d;
                  }
                } else {
                  seekBar.setProgress(seekBar.getProgress() - seekStep);
                  // For ordinary media, the step grows 30, 37, 46, 57, 71 and then stays at 71.
                  if (seeking && seekStep < 60) seekStep *= 10/8d;
               }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) { // перемотка вперед
                uiHandler.removeCallbacks(progressUpdater);
                resetHideTimer();
                if (ChannelList.timeShifting) {
                  // A forward step is allowed only while the bar is more than 30 s behind the
                  // current time, so the playhead cannot move into the future.
                  if (seekBar.getProgress() + 30 < (System.currentTimeMillis() / 1000)) {
                    ChannelList.playheadTime = seekBar.getProgress() + seekStep;
                    seekBar.setProgress(seekBar.getProgress() + seekStep);
                    if (ChannelList.cacheDirName.isEmpty()) {
                      if (seeking && seekStep < 3600/6) seekStep *= 10/8d;
                    } else {
                      if (seeking && seekStep < 61) seekStep *= 10/8d;
                    }
                  }
                } else {
                  seekBar.setProgress(seekBar.getProgress() + seekStep);
                  if (seeking && seekStep < 60) seekStep *= 10/8d;
               }
            } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) { // центральная кнопка - пауза/воспроизведение
               togglePlayPause();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
               // Up jumps the playhead and program end one day (86400 s) back and restarts the
               // stream there, but only for time-shift without a cache directory.
               if (ChannelList.timeShifting && ChannelList.cacheDirName.isEmpty()) {
                 ChannelList.playheadTime -= 86400;
                 ChannelList.programEndTime -= 86400;
                 playAtTime(ChannelList.playheadTime);
               }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
              // Down moves forward one day only if the playhead is more than a day old; otherwise
              // it snaps both values to now. For example, a playhead 10 hours old jumps to now.
              if (ChannelList.timeShifting && ChannelList.cacheDirName.isEmpty()) {
                long now = System.currentTimeMillis() / 1000;
                if (ChannelList.playheadTime < now - 86400) {
                  ChannelList.playheadTime += 86400;
                  ChannelList.programEndTime += 86400;
                } else {
                  ChannelList.playheadTime = now;
                  ChannelList.programEndTime = now;
                }
                playAtTime(ChannelList.playheadTime);
              }
            }
         } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // Releasing any key ends the step run, so the next press starts again from 30 s.
            seeking = false;
            seekStep = 30;
            // The accumulated bar position is committed once, on release, rather than on every
            // repeated press.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
               if (ChannelList.timeShifting) {
                  // Time-shift seeks reload the stream from the chosen epoch second.
                  playAtTime(seekBar.getProgress());
               } else if (this.videoView.isShown()) {
                     // Bar seconds are converted to milliseconds for the player's seek call.
                     this.videoView.seekTo((int) (seekBar.getProgress() * 1000L));
               } else {
                     this.videoPlayer.mediaPlayer.seekTo(seekBar.getProgress() * 1000L);
               }
               // Restarts the periodic refresh that the key press removed.
               uiHandler.post(progressUpdater);
            }
         }
         return false;
      });

   }
   /**
    * Restarts the 10 s auto-hide countdown; removing the pending runnable first keeps at most one
    * dismissal queued.
    */
   public final void resetHideTimer() {
      if (hideRunnable == null)
         hideRunnable = () -> {
            popup.dismiss();
            uiHandler.removeCallbacks(progressUpdater);
         };
      else
         uiHandler.removeCallbacks(hideRunnable);
      uiHandler.postDelayed(hideRunnable, 10000L);
   }


   /**
    * Builds a time-shift address for the given epoch second and plays it. The base is
    * currentPlayUrl, cut at a marker if present, with currentUrl and a separator appended when it
    * is non-empty. Markers found in the result choose one of five formats. In most formats the
    * range end is the start plus 10800 s (three hours) when defaultKey contains a marker, and
    * programEndTime otherwise.
    */
   public final void playAtTime(long secondsFrom1970) {
      // строим адрес воспроизведения для заданного момента времени
      String url = ChannelList.currentPlayUrl;
      // The default-constructed formatter renders dates in the device's default time zone and
      // locale.
      SimpleDateFormat sdf = new SimpleDateFormat(NPStringFog.decode(new byte[]{}, "", -12677));
      if (url.contains(NPStringFog.decode(new byte[]{}, "", -4.6861696E08F)))
         url = url.substring(0, url.indexOf(NPStringFog.decode(new byte[]{}, "", -8.563845E08F)));
      StringBuilder builder = TextBuilder.of(url, NPStringFog.decode(new byte[]{}, "", 11577));
      // An empty currentUrl adds nothing, so the address is built from the base alone.
      if (!ChannelList.currentUrl.isEmpty()) {
         builder.append(ChannelList.currentUrl);
         builder.append(NPStringFog.decode(new byte[]{}, "", false, false));
      }
      String src = builder.toString();
      // First format: the text before the last marker is kept, the start and end dates are
      // inserted, and the text after that marker is re-appended as the tail.
      if (src.contains(NPStringFog.decode(new byte[]{}, "", false))
              || src.contains(NPStringFog.decode(new byte[]{}, "", 2.0622782E08))) {
         String tail;
         StringBuilder result;
         long endMs;
         if (ChannelList.defaultKey.contains(NPStringFog.decode(new byte[]{}, "", true))) {
            tail = src.substring(src.lastIndexOf(NPStringFog.decode(new byte[]{}, "", 396106655L)) + 1);
            String re = src.replace(NPStringFog.decode(new byte[]{}, "", 1108858654L),
                    NPStringFog.decode(new byte[]{}, "", -1.915911249E09));
            result = TextBuilder.of(re.substring(0, re.lastIndexOf(NPStringFog.decode(new byte[]{}, "", true))),
                    NPStringFog.decode(new byte[]{}, "", -1671269584L));
            long fromMs = 1000L * secondsFrom1970;
            result.append(sdf.format(new Date(fromMs)));
            result.append(NPStringFog.decode(new byte[]{}, "", false));
            // Example: secondsFrom1970 = 1000 gives fromMs = 1,000,000 and endMs = 11,800,000,
            // three hours later.
            endMs = fromMs + 10800000L;
         } else {
            tail = src.substring(src.lastIndexOf(NPStringFog.decode(new byte[]{}, "", -9.3879994E08F)) + 1);
            String re = src.replace(NPStringFog.decode(new byte[]{}, "", 481511228L),
                    NPStringFog.decode(new byte[]{}, "", -6601));
            result = TextBuilder.of(re.substring(0, re.lastIndexOf(NPStringFog.decode(new byte[]{}, "", -1174529806L))),
                    NPStringFog.decode(new byte[]{}, "", true, true));
            result.append(sdf.format(new Date(1000L * secondsFrom1970)));
            result.append(NPStringFog.decode(new byte[]{}, "", false));
            // Without the key marker, the range ends at the program's end time, converted from
            // seconds to milliseconds.
            endMs = ChannelList.programEndTime * 1000L;
         }
         result.append(sdf.format(new Date(endMs)));
         result.append(NPStringFog.decode(new byte[]{}, "", 962416128L));
         result.append(tail);
         src = result.toString();
      } else if (src.contains(NPStringFog.decode(new byte[]{}, "", -3.72449543E08))) {
         SimpleDateFormat dateFormat = new SimpleDateFormat(NPStringFog.decode(new byte[]{}, "", false));
         SimpleDateFormat timeFormat = new SimpleDateFormat(NPStringFog.decode(new byte[]{}, "", 21655));
         String base = src
                 .replace(NPStringFog.decode(new byte[]{}, "", 13033), NPStringFog.decode(new byte[]{}, "", false, false))
                 .replace(NPStringFog.decode(new byte[]{}, "", false, true), "");
         boolean hasKey = ChannelList.defaultKey.contains(NPStringFog.decode(new byte[]{}, "", true));
         StringBuilder start = TextBuilder.of(base, NPStringFog.decode(new byte[]{}, "", 28661));
         long fromMs = 1000L * secondsFrom1970;
         if (hasKey) {
            StringBuilder result = TextBuilder.of(start.append(dateFormat.format(new Date(fromMs)))
                    .append(NPStringFog.decode(new byte[]{}, "", -27401))
                    .append(timeFormat.format(new Date(fromMs)))
                    .append(NPStringFog.decode(new byte[]{}, "", -1382)).toString(),
                    NPStringFog.decode(new byte[]{}, "", -6.72554755E08));
            long endMs = fromMs + 10800000L;
            result.append(dateFormat.format(new Date(endMs)));
            result.append(NPStringFog.decode(new byte[]{}, "", true));
            result.append(timeFormat.format(new Date(endMs)));
            result.append(NPStringFog.decode(new byte[]{}, "", true));
            src = result.toString();
         } else {
            StringBuilder result = TextBuilder.of(start.append(dateFormat.format(new Date(fromMs)))
                    .append(NPStringFog.decode(new byte[]{}, "", -2.0988881E09F))
                    .append(timeFormat.format(new Date(fromMs)))
                    .append(NPStringFog.decode(new byte[]{}, "", -17624)).toString(),
                    NPStringFog.decode(new byte[]{}, "", false));
            // Both end fields are taken from the same programEndTime instant.
            result.append(dateFormat.format(new Date(ChannelList.programEndTime * 1000L)));
            result.append(NPStringFog.decode(new byte[]{}, "", -1566170323L));
            result.append(timeFormat.format(new Date(ChannelList.programEndTime * 1000L)));
            result.append(NPStringFog.decode(new byte[]{}, "", false));
            src = result.toString();
         }
      } else if (src.contains(NPStringFog.decode(new byte[]{}, "", -1768655551L))) {
         if (!ChannelList.defaultKey.contains(NPStringFog.decode(new byte[]{}, "", false, true))) {
            src = TextBuilder.of(src + NPStringFog.decode(new byte[]{}, "", false, false) + secondsFrom1970,
                    NPStringFog.decode(new byte[]{}, "", 1.6945046E09F))
                    .append(ChannelList.programEndTime)
                    .append(NPStringFog.decode(new byte[]{}, "", true, true))
                    .toString();
         } else {
            src = new StringBuilder()
                    .append(src + NPStringFog.decode(new byte[]{}, "", 3.68302973E08) + secondsFrom1970)
                    .append(NPStringFog.decode(new byte[]{}, "", 1.490700611E09))
                    .append(10800L + secondsFrom1970)
                    .append(NPStringFog.decode(new byte[]{}, "", -1.90610291E08))
                    .toString();
         }
      } else if (!src.contains(NPStringFog.decode(new byte[]{}, "", true, true))) {
         // Fourth format appends formatted start and end dates directly to the address.
         boolean hasKey = ChannelList.defaultKey.contains(NPStringFog.decode(new byte[]{}, "", true));
         StringBuilder start = TextBuilder.of(src, NPStringFog.decode(new byte[]{}, "", false));
         long fromMs = 1000L * secondsFrom1970;
         String finalSrc;
         if (hasKey) {
            int mediaCodec = MySettings.get().getMediaCodec();
            // With the key marker, and with codec setting 2 or 4 excluded and a prefix check on
            // the play URL, the end is programEndTime minus 20 s. Otherwise, the end is the
            // current time in a separate format.
            finalSrc = 2 != mediaCodec && 4 != mediaCodec
                    && !ChannelList.currentPlayUrl.startsWith(NPStringFog.decode(new byte[]{}, "", 1.396989873E09))
                    ? TextBuilder.of(start.append(sdf.format(new Date(fromMs))).toString(),
                            NPStringFog.decode(new byte[]{}, "", 8.716996E07F))
                            .append(sdf.format(new Date(ChannelList.programEndTime * 1000L - 20000L))).toString()
                    : TextBuilder.of(start.append(sdf.format(new Date(fromMs))).toString(),
                            NPStringFog.decode(new byte[]{}, "", 1.8604518E09F))
                            .append(new SimpleDateFormat(NPStringFog.decode(new byte[]{}, "", -1.647299E09F)).format(new Date()))
                            .toString();
         } else {
            finalSrc = TextBuilder.of(start.append(sdf.format(new Date(fromMs))).toString(),
                    NPStringFog.decode(new byte[]{}, "", true))
                    .append(sdf.format(new Date(ChannelList.programEndTime * 1000L))).toString();
         }
         // A final substitution is applied to every fourth-format result.
         src = finalSrc.replace(NPStringFog.decode(new byte[]{}, "", 96653947L),
                 NPStringFog.decode(new byte[]{}, "", -1.589537672E09));
      } else {
         // Fifth format appends raw epoch seconds like the third, but with different separators.
         if (!ChannelList.defaultKey.contains(NPStringFog.decode(new byte[]{}, "", false, false))) {
            src = TextBuilder.of(src + NPStringFog.decode(new byte[]{}, "", -1284190153L) + secondsFrom1970,
                    NPStringFog.decode(new byte[]{}, "", false))
                    .append(ChannelList.programEndTime)
                    .toString();
         } else {
            src = new StringBuilder()
                    .append(src + NPStringFog.decode(new byte[]{}, "", -9.348726E08F) + secondsFrom1970)
                    .append(NPStringFog.decode(new byte[]{}, "", 1.490700611E09))
                    .append(10800L + secondsFrom1970)
                    .append(NPStringFog.decode(new byte[]{}, "", -1.90610291E08))
                    .toString();
         }
      }
      // The new address goes to whichever player view is currently shown.
      if (videoPlayer.isShown())
         videoPlayer.setVideoPath(src);
      else
         videoView.setVideoPath(src);
      // Marks that playback now runs from a chosen time before the callback observes the change.
      ChannelList.playingFromTime = true;
      callback.onVideoChanged();
      // Switching streams counts as activity, so the overlay stays up another 10 s.
      resetHideTimer();
   }

    /**
     * Toggles whichever player is shown. Pausing records the playhead, stops the refresh, shows
     * the paused icon and cancels auto-hide, so the overlay stays visible while paused. Resuming
     * restores the recorded playhead and restarts both timers.
     */
    public void togglePlayPause() {
       if (videoPlayer.isShown()) {
          if (videoPlayer.isPlaying()) { // пауза воспроизведения
             // The recorded playhead lets resume restore it even if other code changes
             // playheadTime during the pause.
             pausedPosition = ChannelList.playheadTime;
             uiHandler.removeCallbacks(progressUpdater);
             videoPlayer.pause();
             playPauseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.draw007c));
             playPauseIcon.setVisibility(View.VISIBLE);
             uiHandler.removeCallbacks(hideRunnable);
             return;
          } else { // возобновление воспроизведения
             resetHideTimer();
             // Restores the playhead before the refresh is posted, so the first update draws the
             // resumed position.
             ChannelList.playheadTime = pausedPosition;
             uiHandler.post(progressUpdater);
             if (videoPlayer.mediaPlayer != null) videoPlayer.mediaPlayer.start();
          }
          playPauseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.draw007b));
       } else { // ijkPlayer
          // The same pause and resume steps, applied to the IjkVideoView.
          if (videoView.isPlaying()) { // пауза воспроизведения
             pausedPosition = ChannelList.playheadTime;
             uiHandler.removeCallbacks(progressUpdater);
             videoView.pause();
             playPauseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.draw007c));
             playPauseIcon.setVisibility(View.VISIBLE);
             uiHandler.removeCallbacks(hideRunnable);
             return;
          } else { // возобновление воспроизведения
             resetHideTimer();
             ChannelList.playheadTime = pausedPosition;
             uiHandler.post(progressUpdater);
             videoView.start();
          }
          playPauseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.draw007b));
       }
    }


    /**
     * Fills the bar once immediately, then starts the one-second refresh loop. In time-shift mode
     * the bar spans epoch seconds. Ordinary media spans 0 to the duration in seconds, derived from
     * milliseconds divided by 1000.
     */
    public final void startProgressUpdates() {
      if (ChannelList.timeShifting) {
          infoView.setText(ChannelList.cacheDirName);
         // With a cache directory, the bar starts at the program start. Without one, it covers the
         // 24 hours before the program end, for example from end - 86400 up to end.
         if (!TextUtils.isEmpty(ChannelList.cacheDirName))
          seekBar.setMin(ChannelList.programStartTime);
         else
            seekBar.setMin(ChannelList.programEndTime - 86400);
          seekBar.setMax(ChannelList.programEndTime);
          seekBar.setProgress(ChannelList.playheadTime);
          timeView.setText(new SimpleDateFormat(NPStringFog.decode(new byte[]{}, "", true)).format(ChannelList.playheadTime * 1000L));
      } else {
          // Ordinary media shows no channel text; the refresh loop later fills timeView with the
          // formatted duration.
          timeView.setText("");
          infoView.setText("");
          seekBar.setMin(0L);
          if (videoView.isShown()) {
             seekBar.setMax(videoView.getDuration() / 1000); // в секундах
             seekBar.a(videoView.getCurrentPosition() / 1000,
                             videoView.getBufferPercentage());
          } else {
             seekBar.setMax(videoPlayer.getDuration() / 1000L);
             seekBar.a(videoPlayer.getCurrentPosition() / 1000L,
                     videoPlayer.getBufferPercentage());
          }
      }
      // An empty listener replaces any previous seek listener on the bar.
      seekBar.setOnSeekChangeListener(new SeekChangeListener() {
      });
      // The updater is created only once. A repeat call removes its queued run instead, so only
      // one loop runs after the post below.
      if (progressUpdater == null) {
         progressUpdater = () -> {
            if (ChannelList.timeShifting) {
               infoView.setText(ChannelList.cacheDirName);
               if (!TextUtils.isEmpty(ChannelList.cacheDirName))
                  seekBar.setMin(ChannelList.programStartTime);
               else
                  seekBar.setMin(ChannelList.programEndTime - 86400);
               seekBar.setMax(ChannelList.programEndTime);
                seekBar.a(ChannelList.playheadTime, 0L);
                  timeView.setText(new SimpleDateFormat(NPStringFog.decode(new byte[]{}, "", -22236)).format(ChannelList.playheadTime * 1000L));
            } else {
                seekBar.setMin(0L);
                if (videoView.isShown()) {
                   seekBar.setMax(videoView.getDuration() / 1000);
                   seekBar.a(videoView.getCurrentPosition() / 1000,
                                   videoView.getBufferPercentage());
                       timeView.setText(AppUtils.formatDuration(videoView.getDuration() / 1000));
                } else {
                   seekBar.setMax(videoPlayer.getDuration() / 1000L);
                   seekBar.a(videoPlayer.getCurrentPosition() / 1000L,
                                   videoPlayer.getBufferPercentage());
                       timeView.setText(AppUtils.formatDuration(videoPlayer.getDuration() / 1000L));
                }
            }
            // Self-reposting every 1000 ms keeps the loop alive until some path removes it with
            // removeCallbacks.
            uiHandler.postDelayed(progressUpdater, 1000L);
         };
      } else {
         uiHandler.removeCallbacks(progressUpdater);
      }
      // Runs the first refresh right away instead of waiting one second.
      uiHandler.post(progressUpdater);
   }

    /**
     * The inflated view that holds the bar, labels and key listener; callers take it from here to
     * show the overlay.
     */
    public View seekLayout;
}

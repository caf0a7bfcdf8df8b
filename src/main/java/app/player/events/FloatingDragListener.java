/*
 * Lets the user drag a floating player window and close it with a tap. Each ACTION_DOWN records
 * the pointer's screen position. Each ACTION_MOVE shifts the window by the pointer's change since
 * the last event. An ACTION_UP with no real movement removes and releases the floating player,
 * resumes the main player and brings matching tasks to the front.
 */
package app.player.events;

import android.app.ActivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.player.activity.PlayerActivity;
import com.player.views.GVideoPlayer;

import java.util.List;

import n.NPStringFog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class FloatingDragListener implements View.OnTouchListener {
    public final PlayerActivity activity;
    public final WindowManager.LayoutParams params;
    public final GVideoPlayer player;
    /**
     * Previous raw pointer position in screen pixels, updated on every move so each delta covers
     * only one event.
     */
    public int     lastRawX;
    public int     lastRawY;
    /**
     * Set once any move exceeds one pixel on an axis; reset on each ACTION_DOWN and checked on
     * ACTION_UP to tell a tap from a drag.
     */
    public boolean moved;

    public FloatingDragListener(PlayerActivity activity, WindowManager.LayoutParams params, GVideoPlayer player) {
        this.activity = activity;
        this.params = params;
        this.player = player;
        this.moved = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            lastRawX  = (int) motionEvent.getRawX();
            lastRawY  = (int) motionEvent.getRawY();
            moved = false;

        } else if (action == MotionEvent.ACTION_UP) {
            if(!moved) {
                // A tap closes the floating player and resumes the main one
                activity.floatingShown = false;
                // The view leaves the window manager before its playback is stopped and released.
                activity.windowManager.removeView(player);
                player.stopPlayback();
                player.release();
                // The main player may have no media player yet, so it is only restarted when one
                // exists.
                IMediaPlayer mediaPlayer = activity.videoPlayer.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
                ActivityManager activityManager = (ActivityManager) activity.getSystemService(NPStringFog.decode(new byte[]{}, "", -1.713163736E09));
                // Integer.MAX_VALUE puts no cap on how many tasks are listed; every task whose
                // base activity's short name contains the given text is moved to the front along
                // with home.
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
                for (int i = 0; i < runningTasks.size(); i++) {
                    if (runningTasks.get(i).baseActivity.toShortString()
                            .indexOf(NPStringFog.decode(new byte[]{}, "", 6.45476821E08)) > -1) {
                        activityManager.moveTaskToFront(runningTasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
                    }
                }
            }

        } else if (action == MotionEvent.ACTION_MOVE) {
            int rawX = (int) motionEvent.getRawX();
            int rawY = (int) motionEvent.getRawY();
            int dx  = rawX - lastRawX;
            int dy  = rawY - lastRawY;

            lastRawX = rawX;
            lastRawY = rawY;

            // Example: last raw x 100, now 104, gives dx 4, so the window moves 4 pixels right and
            // moved becomes true; a 1-pixel jitter moves it but still counts as a tap.
            params.x  = params.x + dx;
            params.y  = params.y + dy;

            activity.windowManager.updateViewLayout(view, params);

            if(Math.abs(dx) > 1 || Math.abs(dy) > 1) {
                moved = true;
            }
        }

        // Returning false leaves the event unconsumed, so other handlers on the view still receive
        // it.
        return false;
    }
}

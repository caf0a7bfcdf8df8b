// Stand-in for ijkplayer's ExoPlayer-based player (tv.danmaku.ijk.media.exo.IjkExoMediaPlayer): plays
// through the app's PlayerController and MediaPreparer and turns the controller's states (1 idle,
// 2 preparing, 3 buffering, 4 ready) into the player's events.
package tv.danmaku.ijk.media.exo;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.player.media.MediaPreparer;
import app.player.media.PlayerController;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

public class IjkExoMediaPlayer extends AbstractMediaPlayer implements PlayerController.PlayerListener {
    public final Context context;
    public PlayerController controller;
    public Surface surface;
    public boolean prepared;

    public IjkExoMediaPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        surface = holder == null ? null : holder.getSurface();
        if (controller != null) {
            controller.surface = surface;
            controller.pushSurface(true);
        }
    }

    @Override
    public void prepareAsync() {
        if (controller != null) {
            throw new IllegalStateException();
        }
        controller = new PlayerController(new MediaPreparer(context, context.getPackageName(), dataSource, null));
        controller.listeners.add(this);
        controller.surface = surface;
        controller.state = 2;
        controller.updateState();
        controller.preparer.prepare(controller);
    }

    @Override
    public void start() {
        if (controller != null) {
            controller.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (controller != null) {
            controller.setPlayWhenReady(false);
        }
        runClock(false);
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public boolean isPlaying() {
        return controller != null && controller.lastPlaying && controller.getState() == 4;
    }

    @Override
    public void reset() {
        if (controller != null) {
            controller.handler.removeCallbacksAndMessages(null);
            controller.release();
            controller = null;
        }
        prepared = false;
        super.reset();
    }

    @Override
    public void onError(Exception e) {
        runClock(false);
        if (onErrorListener != null) {
            onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == 3) {
            notifyBuffering(0);
        } else if (playbackState == 4) {
            runClock(playWhenReady);
            notifyBuffering(100);
            if (!prepared) {
                prepared = true;
                // told after the state change has been taken in, like the player's other events
                controller.handler.post(this::notifyPrepared);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (onVideoSizeChangedListener != null) {
            onVideoSizeChangedListener.onVideoSizeChanged(this, width, height, 1, 1);
        }
    }
}

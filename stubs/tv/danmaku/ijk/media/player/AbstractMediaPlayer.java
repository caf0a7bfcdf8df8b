// Stand-in for the ijkplayer base player (tv.danmaku.ijk.media.player.AbstractMediaPlayer): holds the data
// source and the listeners, and keeps the play clock (the position) of a stand-in device.
package tv.danmaku.ijk.media.player;

import android.os.SystemClock;

/**
 * getCurrentPosition counts uptime since runClock(true) instead of asking a decoder, so after
 * seekTo(5000) with the clock running it reads 5000 plus the elapsed milliseconds even if nothing
 * plays; getDuration is always 0, unlike ijkplayer, whose players report the stream's length.
 */
public abstract class AbstractMediaPlayer implements IMediaPlayer {
    public OnPreparedListener onPreparedListener;
    public OnBufferingUpdateListener onBufferingUpdateListener;
    public OnVideoSizeChangedListener onVideoSizeChangedListener;
    public OnErrorListener onErrorListener;

    public String dataSource;
    public long positionMs;
    public long runningSince = -1;

    @Override
    public void setDataSource(String path) {
        dataSource = path;
    }

    @Override
    public long getCurrentPosition() {
        return runningSince < 0 ? positionMs : positionMs + SystemClock.uptimeMillis() - runningSince;
    }

    // Starts or stops the play clock.
    public void runClock(boolean run) {
        if (run && runningSince < 0) {
            runningSince = SystemClock.uptimeMillis();
        } else if (!run && runningSince >= 0) {
            positionMs = getCurrentPosition();
            runningSince = -1;
        }
    }

    @Override
    public void seekTo(long position) {
        positionMs = Math.max(0L, position);
        if (runningSince >= 0) {
            runningSince = SystemClock.uptimeMillis();
        }
    }

    @Override
    public long getDuration() {
        // nothing is decoded, so the length of the stream is unknown
        return 0;
    }

    @Override
    public void reset() {
        runClock(false);
        positionMs = 0;
        dataSource = null;
    }

    @Override
    public void release() {
        reset();
        onPreparedListener = null;
        onBufferingUpdateListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
    }

    public void notifyPrepared() {
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }

    public void notifyBuffering(int percent) {
        if (onBufferingUpdateListener != null) {
            onBufferingUpdateListener.onBufferingUpdate(this, percent);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }
}

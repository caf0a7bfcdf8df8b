// Stand-in for the ijkplayer native player (tv.danmaku.ijk.media.player.IjkMediaPlayer): a device that
// takes a data source, gets prepared (fully buffered) on the main thread, starts, pauses and keeps its
// position. It decodes nothing, so no option changes what it does and nothing is drawn on the display.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class IjkMediaPlayer extends AbstractMediaPlayer {
    public final Handler events = new Handler(Looper.getMainLooper());
    public boolean prepared;
    public boolean playing;

    public void setOption(int category, String name, long value) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException();
        }
        events.post(() -> {
            prepared = true;
            notifyBuffering(100);
            notifyPrepared();
        });
    }

    @Override
    public void start() {
        if (prepared) {
            playing = true;
            runClock(true);
        }
    }

    @Override
    public void pause() {
        playing = false;
        runClock(false);
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void reset() {
        events.removeCallbacksAndMessages(null);
        stop();
        super.reset();
    }
}

/*
 * A SurfaceView that owns one IMediaPlayer at a time, hands it a path and sizes itself to a chosen
 * aspect ratio. setVideoPath builds a player on first use or after decoderChanged is set.
 * Otherwise it reuses the current one through Channel.resetPlayer, wires this view in as prepared,
 * size and buffering listener, and prepares asynchronously; onPrepared then starts playback. The
 * surface callbacks keep surfaceReady in step, so the display is attached whether the surface or
 * the player comes first. Size reports and setScreenScale both request a layout that onMeasure
 * fits to the ratio, and every control method does nothing while no player exists.
 */
package com.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import c.g.a.Bridge;

import app.playlist.Channel;

import com.player.diyp2020.DanyProxy;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class GVideoPlayer extends SurfaceView implements SurfaceHolder.Callback,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnVideoSizeChangedListener {
    /**
     * Null until the first setVideoPath and again after release(); each control method checks it
     * before use.
     */
    public IMediaPlayer mediaPlayer;
    /**
     * Kept here because setVideoPath can replace the player, and each new one must get the same
     * error listener.
     */
    public IMediaPlayer.OnErrorListener errorListener;
    /**
     * When true, the next setVideoPath releases the current player and builds a new one, then
     * clears the flag.
     */
    public boolean decoderChanged;
    public String path;
    /**
     * Last percentage from onBufferingUpdate; setVideoPath resets it to 0 for each new path.
     */
    public int bufferPercentage;
    public int screenScale;
    /**
     * Stay 0 until the player reports a size, and scale 0 only applies a ratio once both are
     * positive.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * True between surfaceCreated and surfaceDestroyed; setVideoPath gives the player the holder
     * only while it is true.
     */
    public boolean surfaceReady;

    public GVideoPlayer(Context context) {
        this(context, null);
    }

    public GVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this registration the surface callbacks never run, surfaceReady stays false and
        // no player is ever given a display.
        getHolder().addCallback(this);
    }

    public void setVideoPath(String path) {
        this.path = path;
        if (mediaPlayer == null || decoderChanged) {
            release();
            // A null from DanyProxy falls back to a plain IjkMediaPlayer, so mediaPlayer is never
            // null past this branch.
            IMediaPlayer player = DanyProxy.createPlayer(0);
            mediaPlayer = player != null ? player : new IjkMediaPlayer();
            decoderChanged = false;
        } else {
            // The existing player is kept and reset for the new source; the listeners are still
            // set again below.
            Channel.resetPlayer(mediaPlayer);
        }
        bufferPercentage = 0;
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnErrorListener(errorListener);
        Channel.setBufferingListener(mediaPlayer, this);
        // If the surface does not exist yet, surfaceCreated attaches the display later.
        if (surfaceReady) {
            mediaPlayer.setDisplay(getHolder());
        }
        mediaPlayer.setDataSource(path);
        // Returns at once; onPrepared starts playback when preparation ends, so no start() call is
        // needed after a new path.
        mediaPlayer.prepareAsync();
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(listener);
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            // Goes through Bridge.startPlayback, while onPrepared calls start() on the player
            // directly.
            Bridge.startPlayback(mediaPlayer);
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(long positionMs) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(positionMs);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    // 0 keeps the video's aspect, 1 fills the view, 2 is 16:9, 3 is 4:3
    public void setScreenScale(int scale) {
        // Asks for a new measure pass so onMeasure applies the new ratio at once.
        screenScale = scale;
        requestLayout();
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // Stops but keeps the player, so the next setVideoPath reuses it through
            // Channel.resetPlayer unless decoderChanged is set.
            mediaPlayer.stop();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            // Clearing the field makes the next setVideoPath build a fresh player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        bufferPercentage = percent;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        videoWidth = width;
        videoHeight = height;
        // A new video size changes the ratio for scale 0, so the view is measured again.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size for EXACTLY and AT_MOST, and the given 0 for
        // UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        float ratio = 0;
        if (screenScale == 0 && videoWidth > 0 && videoHeight > 0) {
            ratio = (float) videoWidth / videoHeight;
        } else if (screenScale == 2) {
            ratio = 16f / 9;
        } else if (screenScale == 3) {
            ratio = 4f / 3;
        }
        // The side that would overflow the ratio is shrunk. Example: 1920x1080 with scale 3 gives
        // ratio 1.333, and since 1920 > 1440 the width becomes 1440. A 1080x1920 view with scale 2
        // has 1080 < 3413, so the height becomes 1080 / 1.778 = 607. Scale 1, or scale 0 before a
        // size is known, keeps the full size.
        if (ratio > 0 && height > 0) {
            if (width > height * ratio) {
                width = (int) (height * ratio);
            } else {
                height = (int) (width / ratio);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (mediaPlayer != null) {
            // Covers the case where setVideoPath ran before the surface existed.
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (mediaPlayer != null) {
            // Detaches the player from the surface that is going away; surfaceCreated attaches the
            // next one.
            mediaPlayer.setDisplay(null);
        }
    }
}

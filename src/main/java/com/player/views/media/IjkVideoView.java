/*
 * A FrameLayout that holds one GVideoPlayer filling it and forwards a media-player style API to
 * it, with int times where the player uses long. All playback state lives in the inner player.
 */
package com.player.views.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.player.views.GVideoPlayer;

public class IjkVideoView extends FrameLayout {
    public final GVideoPlayer player;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created once and final, so callers may keep the field; the IMediaPlayer inside it is
        // rebuilt by setVideoPath as needed.
        player = new GVideoPlayer(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        player.setVideoPath(path);
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(int positionMs) {
        player.seekTo(positionMs);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getCurrentPosition() {
        // The long position is narrowed to int to fit this int-based API.
        return (int) player.getCurrentPosition();
    }

    public int getDuration() {
        return (int) player.getDuration();
    }

    public int getBufferPercentage() {
        return player.getBufferPercentage();
    }
}

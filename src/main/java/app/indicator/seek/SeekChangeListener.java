package app.indicator.seek;

import com.warkiz.widget.IndicatorSeekBar;

/** Told by the seek bar whenever its progress changes, by the user or by the code. */
public interface SeekChangeListener {
    default void onSeeking(IndicatorSeekBar seekBar, boolean fromUser) {
    }
}

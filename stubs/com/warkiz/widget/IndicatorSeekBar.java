// Stand-in for com.warkiz.widget.IndicatorSeekBar: a seek bar over a long range (min, max, progress) that also
// shows how much is buffered (a percentage) and keeps its SeekChangeListener. Its indicator text is shown by
// the app's IndicatorPopup, set up from the app's IndicatorConfig when an IndicatorStayLayout is shown.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.indicator.IndicatorConfig;
import app.indicator.IndicatorPopup;
import app.indicator.seek.SeekChangeListener;

public class IndicatorSeekBar extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public long min;
    public long max = 100;
    public long progress;
    public long bufferedPercent;
    public SeekChangeListener listener;
    public IndicatorPopup indicator;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (24 * context.getResources().getDisplayMetrics().density));
    }

    public void setMin(long min) {
        this.min = min;
        setProgress(progress);
    }

    public void setMax(long max) {
        this.max = max;
        setProgress(progress);
    }

    public long getProgress() {
        return progress;
    }

    // Sets the progress and the buffered percentage together.
    public void a(long progress, long bufferedPercent) {
        this.bufferedPercent = bufferedPercent;
        setProgress(progress);
    }

    public void setOnSeekChangeListener(SeekChangeListener listener) {
        this.listener = listener;
    }

    public String getIndicatorTextString() {
        return String.valueOf(progress);
    }

    // Builds the indicator shown above the bar and returns its view.
    public View stayIndicator() {
        IndicatorConfig config = new IndicatorConfig(getContext());
        indicator = new IndicatorPopup(getContext(), this, config.indicatorColor, config.indicatorStyle,
                config.indicatorTextSize, config.textColor, null, null);
        return indicator.indicatorView;
    }

    public void setProgress(long value) {
        progress = Math.max(min, Math.min(max, value));
        if (indicator != null) {
            indicator.updateText();
            View view = indicator.indicatorView;
            view.setTranslationX(getLeft() + thumbX() - view.getLeft() - view.getWidth() / 2f);
        }
        invalidate();
    }

    public float thumbX() {
        float fraction = max > min ? (float) (progress - min) / (max - min) : 0f;
        return getPaddingLeft() + fraction * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        paint.setStrokeWidth(getHeight() / 8f);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, y, left + (right - left) * Math.min(100, bufferedPercent) / 100f, y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(left, y, thumbX(), y, paint);
        canvas.drawCircle(thumbX(), y, getHeight() / 4f, paint);
    }
}

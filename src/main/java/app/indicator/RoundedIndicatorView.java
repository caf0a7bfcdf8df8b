/*
 * Custom view that draws text centered on a pill-shaped background. setProgress swaps the text and
 * asks for a new measure and redraw; onMeasure sizes the pill from the text size and the wider of
 * maxText and the current text; onDraw fills the rounded rectangle in color, then draws the text
 * in textColor, switching the one shared paint between the two.
 */
package app.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class RoundedIndicatorView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public final int textColor;
    public final int color;
    public final String maxText;
    public String text = "";

    public RoundedIndicatorView(Context context, float textSize, int textColor, int color, String maxText) {
        super(context);
        this.textColor = textColor;
        this.color = color;
        this.maxText = maxText;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float padding = paint.getTextSize() / 2;
        // Example: text size 20 gives padding 10, so the height is 40; if maxText measures 60 and
        // the text 45, the width is 60 + 20 = 80. The measure specs from the parent are ignored.
        float width = Math.max(paint.measureText(maxText), paint.measureText(text)) + 2 * padding;
        setMeasuredDimension((int) width, (int) (paint.getTextSize() + 2 * padding));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        paint.setColor(color);
        canvas.drawRoundRect(bounds, getHeight() / 2f, getHeight() / 2f, paint);
        paint.setColor(textColor);
        // ascent is negative, so this baseline puts the middle of the glyphs at the middle of the
        // view.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
    }
}

/*
 * Drawable that fills a rounded rectangle with one color and draws white, fake-bold text centered
 * on it. Only Builder.buildRoundRect creates it: the builder's width and height become the
 * intrinsic size, and its single radius is copied into all eight corner radii.
 */
package com.elrevik.diypi.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int width;
    private final int height;

    private TextDrawable(Builder builder, String text, int color, float[] radii) {
        super(new RoundRectShape(radii, null, null));
        this.text = text;
        this.width = builder.width;
        this.height = builder.height;
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        // Text size follows the current bounds: bounds of 100 by 60 give min 60 / 2 = 30.
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        // Subtracting half of descent plus ascent, which sum to a negative number, moves the
        // baseline down so the middle of the glyphs sits at the center.
        canvas.drawText(text, r.centerX(), r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public static class Builder {
        /**
         * -1 is the Drawable convention for no intrinsic size, which applies when width or height
         * is never set.
         */
        private int width = -1;
        private int height = -1;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public TextDrawable buildRoundRect(String text, int color, int radius) {
            // Eight values are the x and y radii of the four corners; the null inner shape leaves
            // the rectangle fully filled.
            float[] radii = new float[8];
            Arrays.fill(radii, radius);
            return new TextDrawable(this, text, color, radii);
        }
    }
}

/*
 * Holds screen-derived pixel sizes as statics; init computes them once from the display's shorter
 * side, so sizes stay proportional in either orientation, and every field reads 0 until init runs.
 */
package app.player.overlay;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class Dimens {
    public static Point screenSize = new Point();
    public static int textSize;
    public static int baseTextSize;
    public static int indicatorTextSize;
    public static int rowHeight;
    public static int itemHeight;
    public static int gridHeight;
    public static int dayHeight;
    public static int iconSize;
    public static int visibleItemCount;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Example with a 1920x1080 screen: shortSide 1080 gives textSize 40, baseTextSize 36,
        // indicatorTextSize 30, rowHeight 90, itemHeight 77, gridHeight 120 and dayHeight 83,
        // since integer division truncates.
        textSize = shortSide / 27;
        baseTextSize = shortSide / 30;
        indicatorTextSize = textSize * 3 / 4;
        rowHeight = shortSide / 12;
        itemHeight = shortSide / 14;
        gridHeight = shortSide / 9;
        dayHeight = shortSide / 13;
        iconSize = rowHeight;
        // On that screen 1080 / 120 gives 9 items; a short side under 9 pixels makes gridHeight 0
        // and this division throws ArithmeticException.
        visibleItemCount = screenSize.y / gridHeight;
    }
}

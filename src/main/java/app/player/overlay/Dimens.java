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
        int height = Math.min(metrics.widthPixels, metrics.heightPixels);
        textSize = height / 27;
        baseTextSize = height / 30;
        indicatorTextSize = textSize * 3 / 4;
        rowHeight = height / 12;
        itemHeight = height / 14;
        gridHeight = height / 9;
        dayHeight = height / 13;
        iconSize = rowHeight;
        visibleItemCount = screenSize.y / gridHeight;
    }
}

// Stand-in for the shrunk ContextCompat of the support library (b.e.e.a): resource colour and drawable.
package b.e.e;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a {
    public static int a(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable c(Context context, int id) {
        return context.getDrawable(id);
    }
}

/*
 * Holds display settings for an indicator as public, mutable fields with fixed starting values for
 * flags, counts and colors. The color fields are parsed from strings while the object is built.
 * The constructor then replaces the pixel sizes that depend on screen density, using the given
 * Context.
 */
package app.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import b.b.k.Helpers;

import n.NPStringFog;

public class IndicatorConfig {
    public final Context context;

    public long animationDuration = 100;
    public long showDelay = 0, hideDelay = 0;
    public boolean rounded = false;
    public boolean arrowed = false;
    public boolean bold = false;
    public boolean enabled = true;
    public boolean showIndicator = false;
    public boolean tintEnabled = false;

    public int indicatorStyle = 2;
    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
     * value in any of these initializers makes construction fail.
     */
    public int textColor = Color.parseColor(NPStringFog.decode(new byte[]{}, "", -1689820849L)),
            strokeColor = Color.parseColor(NPStringFog.decode(new byte[]{}, "", 1.428923248E09));
    public int textSize = 18;
    public View leftView = null, rightView = null;
    public int padding = 0;
    public int trackColor = Color.parseColor(NPStringFog.decode(new byte[]{}, "", false, false));
    public int strokeWidth = 0;
    public int thumbColor = Color.parseColor(NPStringFog.decode(new byte[]{}, "", -1368803809L));
    public boolean showTrack = false;
    public int tickColor = Color.parseColor(NPStringFog.decode(new byte[]{}, "", true));
    public boolean showTick = false;
    public int arrowPadding = 0;
    public int progressColor = Color.parseColor(NPStringFog.decode(new byte[]{}, "", -1137428426L));
    public ColorStateList thumbColorList = null;
    public Drawable thumbDrawable = null;
    public int indicatorColor = Color.parseColor(NPStringFog.decode(new byte[]{}, "", true));
    public int indicatorTextSize = 0;
    public String[] tickLabels = null;
    public Typeface typeface = Typeface.DEFAULT;
    public ColorStateList tintList = null;
    public int tickCount = 0;
    public int thumbPadding = 0;
    public int hintColor = Color.parseColor(NPStringFog.decode(new byte[]{}, "", 14410));
    public int spacing = 0;
    public Drawable backgroundDrawable = null;
    public boolean clickable = false;
    public boolean reversed = false;
    public ColorStateList labelColorList = null;
    /**
     * Has no initializer, so it starts as false.
     */
    public boolean visible;

    /**
     * Field initializers run before this body, so the starting values 18 and 0 above are
     * overwritten here. The context must be non-null because it is used at once.
     */
    public IndicatorConfig(Context context) {
        this.context = context;
        // scaled (sp) sizes converted to pixels
        textSize = (int) (context.getResources().getDisplayMetrics().scaledDensity * 18.0F + 0.5F);
        padding = Helpers.dpToPx(context, 2.0F);
        strokeWidth = Helpers.dpToPx(context, 2.0F);
        spacing = Helpers.dpToPx(context, 10.0F);
        // Uses the same rounding as textSize. For example, scaledDensity 3.0 gives 13 * 3.0 + 0.5
        // = 39.5, which becomes 39 px.
        indicatorTextSize = (int) (context.getResources().getDisplayMetrics().scaledDensity * 13.0F + 0.5F);
        arrowPadding = Helpers.dpToPx(context, 14.0F);
    }
}

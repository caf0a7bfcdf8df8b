/*
 * Builds the floating view for an IndicatorSeekBar and keeps its text and arrow in step with the
 * bar. The constructor picks the view by type: 4 takes the caller's custom view, 1 builds a
 * RoundedIndicatorView, and any other value inflates the arrow layout, whose content may be
 * replaced by anchorView. updateText copies the bar's current indicator string into whichever text
 * target was found. updateArrowPosition reads the measured width of popupWindow's content, so
 * popupWindow must be assigned and measured before it is called.
 */
package app.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.player.overlay.Dimens;

import b.b.k.Helpers;

import c.g.a.Bridge;

import com.player.diyp2020.R;

import com.warkiz.widget.ArrowView;
import com.warkiz.widget.IndicatorSeekBar;

import n.NPStringFog;

public class IndicatorPopup {
    public final int screenWidth;
    public PopupWindow popupWindow;
    public ArrowView arrowView;
    public TextView textView;
    public LinearLayout container;
    public IndicatorSeekBar seekBar;
    public Context context;
    public int indicatorColor, type;
    public View customView, indicatorView;
    /**
     * A single buffer reused on each updateArrowPosition call to receive the bar's on-screen x and
     * y.
     */
    public int[] location = new int[2];
    public View anchorView;
    public float indicatorSize;
    public int textColor;
    public int padding;

    public IndicatorPopup(Context context, IndicatorSeekBar seekBar, int indicatorColor, int type, int indicatorTextSize, int indicatorTextColor, View customView, View anchorView) {
        this.context = context;
        this.seekBar = seekBar;
        this.indicatorColor = indicatorColor;
        this.type = type;
        this.customView = customView;
        this.anchorView = anchorView;
        this.indicatorSize = indicatorTextSize;
        this.textColor = indicatorTextColor;
        WindowManager wm = (WindowManager) this.context.getSystemService(NPStringFog.decode(new byte[]{}, "", 2.1064243E09F));
        // Falls back to 0 when no WindowManager is returned, and that value is then used in the
        // right-edge test of updateArrowPosition.
        screenWidth = wm != null ? wm.getDefaultDisplay().getWidth() : 0;

        padding = Helpers.dpToPx(this.context, 2.0F);
        // Type 4 requires a non-null customView and throws IllegalArgumentException otherwise.
        if (this.type == 4) {//custom view type
            if (this.customView == null) {
                throw new IllegalArgumentException(NPStringFog.decode(new byte[]{}, "", 12505));
            }
            indicatorView = this.customView;
            // getIdentifier returns 0 when no matching resource exists. In that case no text setup
            // happens, textView stays null and updateText leaves the custom view unchanged.
            int rid = this.context.getResources().getIdentifier(NPStringFog.decode(new byte[]{}, "", 6.09202E07F),
                    NPStringFog.decode(new byte[]{}, "", -8.16711763E08), this.context.getApplicationContext().getPackageName());
            if (rid > 0) {
                final View v = indicatorView.findViewById(rid);
                if (v != null) {
                    if (v instanceof TextView) {
                        this.textView = (TextView) v;
                        this.textView.setText(this.seekBar.getIndicatorTextString());
                        // setTextSize(float) takes sp, so the pixel size is divided back by
                        // scaledDensity and rounded. For example, 39 px at 3.0 gives 13.0 + 0.5,
                        // which becomes 13.
                        this.textView.setTextSize((int) (indicatorSize / this.context.getResources().getDisplayMetrics().scaledDensity + 0.5f));
                        this.textView.setTextColor(textColor);
                    } else {
                        // A view that has the looked-up id but is not a TextView is rejected
                        // rather than ignored.
                        throw new ClassCastException(NPStringFog.decode(new byte[]{}, "", 811198666L));
                    }
                }
            }

        } else if (this.type == 1) {// rounded view
            // The rounded view receives its text through setProgress, so textView stays null on
            // this path, and updateText relies on the instanceof check for it.
            RoundedIndicatorView rectView = new RoundedIndicatorView(this.context, indicatorSize, textColor, indicatorColor, NPStringFog.decode(new byte[]{}, "", -26036));
            this.indicatorView = rectView;
            rectView.setProgress(this.seekBar.getIndicatorTextString());

        } else {//arrow view
            this.indicatorView = View.inflate(this.context, R.layout.isb_indicator, null);
            container = this.indicatorView.findViewById(Bridge.indicator_container);

            arrowView = this.indicatorView.findViewById(Bridge.indicator_arrow);
            // findViewById returns null if the inflated layout lacks this id, and the calls that
            // follow would then throw.
            arrowView.setColor(this.indicatorColor);

            textView = this.indicatorView.findViewById(Bridge.isb_progress);
            textView.setText(this.seekBar.getIndicatorTextString());
            textView.setTextSize((int) (indicatorSize / this.context.getResources().getDisplayMetrics().scaledDensity + 0.5f));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.indicatorTextSize);
            textView.setTextColor(textColor);
            container.setBackground(createBackground());

            // When anchorView is given, it replaces everything in the container and gets its own
            // copy of the bubble background. If it holds a TextView with the looked-up id, that
            // view becomes the text target; otherwise textView is cleared so updateText does not
            // write into the removed default text view.
            if (anchorView != null) {
                int rid = this.context.getResources().getIdentifier(NPStringFog.decode(new byte[]{}, "", -6.704669E08F),
                        NPStringFog.decode(new byte[]{}, "", 665), this.context.getApplicationContext().getPackageName());
                final View v = anchorView;
                if (rid > 0) {
                    final View txt = v.findViewById(rid);
                    if (txt != null && txt instanceof TextView) {
                        textView = (TextView)txt;
                        container.removeAllViews();
                        anchorView.setBackground(createBackground());
                        container.addView(anchorView);
                        // Returning here skips the fallback below, which does the same container
                        // setup but with no text target.
                        return;
                    }
                }
                textView = null;
                container.removeAllViews();
                anchorView.setBackground(createBackground());
                container.addView(anchorView);
            }
        }
    }

    /**
     * Recolors the rounded-corner drawable with indicatorColor. The cast fails if that resource is
     * not a GradientDrawable. Each call also sets type to 2, so after the arrow path has built its
     * background, updateArrowPosition no longer returns early.
     */
    public final GradientDrawable createBackground() {
        type = 2;
        GradientDrawable bubbleDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.isb_indicator_rounded_corners);
        bubbleDrawable.setColor(indicatorColor);
        return bubbleDrawable;
    }

    /**
     * Update arrow position
     *
     * @param offsetX horizontal offset added to the seek bar's on-screen x
     */
    public final void updateArrowPosition(float offsetX) {
        // The custom and rounded types have no arrowView to move.
        if (this.type == 4 || this.type == 1) {
            return;
        }
        int[] location = this.location;
        this.seekBar.getLocationOnScreen(location);
        // Near the left edge, the arrow's left margin is set negative. For example, with a content
        // width of 200, bar x 30 and offsetX 20, 50 < 100, so dMargin = 100 - 50 = 50 and the left
        // margin becomes -50.
        if (location[0] + offsetX < popupWindow.getContentView().getMeasuredWidth() / 2) {
            int dMargin = (int) (popupWindow.getContentView().getMeasuredWidth() / 2 - location[0] - offsetX);
            setMargins(this.arrowView, -dMargin, -1, -1, -1);
        } else if (this.screenWidth - location[0] - offsetX < popupWindow.getContentView().getMeasuredWidth() / 2) {
            int dMargin = (int) (popupWindow.getContentView().getMeasuredWidth() / 2 - (this.screenWidth - location[0] - offsetX));
            setMargins(this.arrowView, dMargin, -1, -1, -1);
        } else {
            // Away from both edges, all four margins are reset to 0.
            setMargins(this.arrowView, 0, 0, 0, 0);
        }
    }

    /**
     * A value of -1 means keep the current margin, so -1 can never be set as a real margin. Views
     * without MarginLayoutParams are left untouched.
     */
    public final void setMargins(View v, int l, int t, int r, int b) {
        if (v != null && v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l == -1 ? p.leftMargin : l,
                    t == -1 ? p.topMargin : t,
                    r == -1 ? p.rightMargin : r,
                    b == -1 ? p.bottomMargin : b);
            v.requestLayout();
        }
    }

    /**
     * Checks for the rounded view first, because that path never sets textView.
     */
    public void updateText() {
        String text = seekBar.getIndicatorTextString();
        if (indicatorView instanceof RoundedIndicatorView) {
            ((RoundedIndicatorView) indicatorView).setProgress(text);
        }
        else if (this.textView != null) {
            textView.setText(text);
        }
    }

}

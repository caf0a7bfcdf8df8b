/*
 * Supplies the row of day labels for the programme popup and reports taps on them to an
 * ItemClickListener. The constructor fixes the list: six weekday labels ending just before today's
 * weekday, then three decoded fixed labels, giving positions 0 to 8 that match
 * ChannelListPopup.dayIndex. Binding sets the label's color and background from the shared
 * focusLevel and dayIndex.
 */
package app.player.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import b.l.c.s;

import com.player.diyp2020.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import n.NPStringFog;

public class WeekAdapter extends s.e {

    /**
     * Optional; taps are ignored while it is null.
     */
    public ItemClickListener listener;
    public Context context;
    public List<String> days;

    public WeekAdapter(Context context) {
        this.context = context;
        this.days = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Calendar.DAY_OF_WEEK runs from 1 to 7, so today - 1 is today's zero-based slot in
        // labels.
        int today = c.get(Calendar.DAY_OF_WEEK);
        String[] labels = {NPStringFog.decode(new byte[]{}, "", 1.51571145E08), NPStringFog.decode(new byte[]{}, "", -94059742L), NPStringFog.decode(new byte[]{}, "", -1.2805314E07F), NPStringFog.decode(new byte[]{}, "", 2.1289687E09F), NPStringFog.decode(new byte[]{}, "", false), NPStringFog.decode(new byte[]{}, "", false, true), NPStringFog.decode(new byte[]{}, "", 21281)};
        // The weekday labels of the six days before today (days 0 to 5).
        for (int i = 1; i < 7; i++) {
            // Example: today = 4 gives k = 4, 5, 6, 0, 1, 2, wrapping through the modulo and
            // skipping slot 3, today's own label.
            int k = (today - 1 + i) % 7;
            days.add(labels[k]);
        }
        // Positions 6 to 8 are fixed labels; position 6 is the day that GridAdapter splits around
        // the current programme.
        days.add(NPStringFog.decode(new byte[]{}, "", true, true));
        days.add(NPStringFog.decode(new byte[]{}, "", -1.662121568E09));
        days.add(NPStringFog.decode(new byte[]{}, "", 389));
    }

    @Override
    public s.z a(ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(context).inflate(R.layout.layout0027, parent, false));
    }

    @Override
    public void a(s.z holder, int position) {
        DayHolder item = (DayHolder) holder;
        item.label.setText(days.get(position));

        // Outside focus level 2, the chosen day is marked only by color0047. At focus level 2, the
        // chosen day instead gets the draw0063 background and all text is color004b.
        if (ChannelListPopup.focusLevel != 2) {
            if (ChannelListPopup.dayIndex == position) {
                item.label.setTextColor(b.e.e.a.a(context, R.color.color0047));
            } else {
                item.label.setTextColor(b.e.e.a.a(context, R.color.color004b));
            }
            item.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));
        } else {
            if (ChannelListPopup.dayIndex == position) {
                item.label.setTextColor(b.e.e.a.a(context, R.color.color004b));
                item.a_3.setBackground(b.e.e.a.c(context, R.drawable.draw0063));
            } else {
                item.label.setTextColor(b.e.e.a.a(context, R.color.color004b));
                item.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }

        }

        // The listener field is read at tap time, not at bind time, so a listener set after
        // binding still receives taps.
        item.a_3.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int a() {
        // Nine after construction: six weekday labels plus three fixed labels.
        return days.size();
    }

    public class DayHolder extends s.z {

        public TextView label;

        /**
         * Text size is the full Dimens.baseTextSize in pixels and row height is Dimens.dayHeight,
         * both set once per created row.
         */
        public DayHolder(View v) {
            super(v);
            label = v.findViewById(R.id.id015c);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.baseTextSize);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = Dimens.dayHeight;
            v.setLayoutParams(lp);
        }
    }
}

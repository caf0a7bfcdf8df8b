/*
 * Renders one channel's programme list for the day chosen in ChannelListPopup as rows of title,
 * subtitle and status text, and turns a tap on a row into playback, live play or a booking. Rows
 * are created by the first a method, filled by the second and counted by the third. All three read
 * the shared static selection in ChannelListPopup (dayIndex, groupIndex, channelIndex, focusLevel,
 * programIndex and the saved indices) and the appointment slots in MySettings. Day index 6 is
 * split around the schedule's current item, lower days are treated as past and higher days as
 * future, and bindCell and bindEndedCell hold the styling for those two cases.
 */
package app.player.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import b.l.c.s;

import app.playlist.Channel;
import app.playlist.ChannelList;
import app.playlist.DaySchedule;
import app.playlist.SearchResult;

import com.player.activity.PlayerActivity;
import com.player.diyp2020.R;
import com.player.views.ScrollTextView;

import n.NPStringFog;

import setting.MySettings;

public class GridAdapter extends s.e {

    public Context context;
    /**
     * Holds the per-day schedules in days; the adapter reads whichever day
     * ChannelListPopup.dayIndex points at each time it binds or counts.
     */
    public Channel model;

    public GridAdapter(Context context, Channel channel) {
        this.context = context;
        this.model = channel;
    }

    @Override
    public s.z a(ViewGroup parent, int viewType) {
        // Inflates a row without attaching it to parent; GridHolder then overrides its height and
        // text sizes from Dimens.
        return new GridHolder(LayoutInflater.from(context).inflate(R.layout.layout0026, parent, false));
    }

    @Override
    public void a(s.z holder, int position) {

        GridHolder cell = (GridHolder) holder;

        // The day comes from the static ChannelListPopup.dayIndex rather than from adapter state,
        // so changing it there and rebinding shows another day.
        DaySchedule schedule = model.days.get(ChannelListPopup.dayIndex);
        SearchResult item = schedule.get(position);
        // A blank title blanks both lines, so a row without a programme shows no stale subtitle;
        // otherwise the episode is appended after a decoded separator.
        if ((!item.title.isEmpty())) {
            cell.title.setText(item.title + NPStringFog.decode(new byte[]{}, "", true, true) + item.episode);
            cell.subtitle.setText(item.subtitle);
        } else {
            cell.title.setText("");
            cell.subtitle.setText("");
        }
        // Position of the schedule's current programme; it drives the styling below and, captured
        // by the click listener, what a tap on this row does.
        int index = schedule.currentIndex();
        // Example with dayIndex 6 and index 3: rows 0 to 2 get the ended style, row 3 the current
        // style in color0047, and rows 4 and up the bookable style from bindCell. Any other day
        // styles every row the same way: below 6 as ended, above 6 as bookable.
        switch (ChannelListPopup.dayIndex) {

            case 6:

                if (index == position) {

                    cell.status.setText(NPStringFog.decode(new byte[]{}, "", -4.2857605E07));
                    cell.status.setVisibility(View.VISIBLE);
                    cell.status.setTextColor(b.e.e.a.a(context, R.color.color0047));
                    cell.title.setTextColor(b.e.e.a.a(context, R.color.color0047));
                    cell.subtitle.setTextColor(b.e.e.a.a(context, R.color.color0047));

                } else if (index > position) {

                    bindEndedCell(cell, schedule.ended);

                } else {

                    bindCell(cell, position);

                }
                break;

            default:
                if (ChannelListPopup.dayIndex < 6) {

                    bindEndedCell(cell, schedule.ended);

                } else {

                    bindCell(cell, position);

                }
                break;
        }

        // Marks the row being played back. All five conditions must hold, because savedDayIndex
        // and savedProgramIndex alone would also match the same day and row of another group or
        // channel. It runs after the day styling, so its color0034 and status label win.
        if (ChannelList.playingFromTime
                && ChannelListPopup.savedDayIndex == ChannelListPopup.dayIndex
                && ChannelListPopup.savedProgramIndex == position
                && ChannelListPopup.groupIndex == ChannelList.categoryIndex
                && ChannelListPopup.channelIndex == ChannelList.channelIndex) {
            cell.title.setTextColor(b.e.e.a.a(context, R.color.color0034));
            cell.subtitle.setTextColor(b.e.e.a.a(context, R.color.color0034));
            cell.status.setText(NPStringFog.decode(new byte[]{}, "", 39278085L));
            cell.status.setTextColor(b.e.e.a.a(context, R.color.color0034));
        }


        // The focus highlight for the programme column (focusLevel 3) runs last, so it overrides
        // both earlier colors on the focused row. The else branch resets the background and
        // ellipsizing, so a row that lost focus keeps neither the marquee nor the highlight
        // drawable.
        if ((ChannelListPopup.focusLevel == 3) && ((ChannelListPopup.programIndex == position))) {
            cell.title.setTextColor(b.e.e.a.a(context, R.color.color004b));
            cell.status.setTextColor(b.e.e.a.a(context, R.color.color004b));
            cell.subtitle.setTextColor(b.e.e.a.a(context, R.color.color004b));

            cell.a_3.setBackground(b.e.e.a.c(context, R.drawable.draw0063));
            cell.subtitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            cell.subtitle.setEllipsize(TextUtils.TruncateAt.END);
            cell.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }

        // Items before the current one are played back, the current one goes live, later ones are booked.
        cell.a_3.setOnClickListener(v -> {
            // Tap handling mirrors the styling split and uses index as it was when this row was
            // bound.
            switch (ChannelListPopup.dayIndex) {
                case 6:
                    if (position < index) {
                        // Saving the day and programme here is what lets the playingFromTime check
                        // above highlight this row on the next bind.
                        ChannelListPopup.programIndex = position;
                        ChannelListPopup.savedDayIndex = ChannelListPopup.dayIndex;
                        ChannelListPopup.savedProgramIndex = ChannelListPopup.programIndex;
                        ((PlayerActivity.PopupCallback) ChannelListPopup.activeCallback).playBack(ChannelListPopup.groupIndex, ChannelListPopup.channelIndex, ChannelListPopup.dayIndex, position);
                    } else if (position == index) {

                        ((PlayerActivity.PopupCallback) ChannelListPopup.activeCallback).playChannel(ChannelListPopup.groupIndex, ChannelListPopup.channelIndex);
                    }else{
                        // The previously booked position is read from MySettings slot 4 and passed
                        // to refreshItem before makeAppointment is called for this row.
                        refreshItem(MySettings.get().getAppointment(4));
                        ((PlayerActivity.PopupCallback) ChannelListPopup.activeCallback).makeAppointment(ChannelListPopup.groupIndex, ChannelListPopup.channelIndex, ChannelListPopup.dayIndex, position);
                        dataSource.a(position, 1);
                    }
                    break;
                default:
                    // Past days only play back, and days after 6 only book, the same as rows after
                    // the current one on day 6.
                    if (ChannelListPopup.dayIndex < 6) {
                        ChannelListPopup.programIndex = position;
                        ChannelListPopup.savedDayIndex = ChannelListPopup.dayIndex;
                        ChannelListPopup.savedProgramIndex = ChannelListPopup.programIndex;
                        ((PlayerActivity.PopupCallback) ChannelListPopup.activeCallback).playBack(ChannelListPopup.groupIndex, ChannelListPopup.channelIndex, ChannelListPopup.dayIndex, position);

                    } else {
                        refreshItem(MySettings.get().getAppointment(4));
                        ((PlayerActivity.PopupCallback) ChannelListPopup.activeCallback).makeAppointment(ChannelListPopup.groupIndex, ChannelListPopup.channelIndex, ChannelListPopup.dayIndex, position);
                        dataSource.a(position, 1);
                    }
                    break;
            }

        });
    }

    @Override
    public int a() {
        int result = 0;
        // Returns 0 when the channel has no entry for the selected day, for example three days
        // loaded with dayIndex 6, so the list shows nothing instead of indexing past the end.
        if (model.days.size() > ChannelListPopup.dayIndex) {
            result = model.days.get(ChannelListPopup.dayIndex).size();
        }
        return result;
    }

    /**
     * Style for future rows: all text in color004b with the status shown, and its label says
     * whether this row is the booked one.
     */
    public final void bindCell(GridHolder cell, int position) {
        cell.title.setTextColor(b.e.e.a.a(context, R.color.color004b));
        cell.subtitle.setTextColor(b.e.e.a.a(context, R.color.color004b));
        cell.status.setTextColor(b.e.e.a.a(context, R.color.color004b));
        cell.status.setVisibility(View.VISIBLE);
        // MySettings appointment slots 1 to 4 hold group, channel, day and programme, and all four
        // must match. Example: a booking of (2, 5, 7, 3) marks only row 3, and only while the
        // popup shows group 2, channel 5 and day 7.
        if (MySettings.get().getAppointment(1) == ChannelListPopup.groupIndex
                && MySettings.get().getAppointment(2) == ChannelListPopup.channelIndex
                && MySettings.get().getAppointment(3) == ChannelListPopup.dayIndex
                && MySettings.get().getAppointment(4) == position) {
            cell.status.setText(NPStringFog.decode(new byte[]{}, "", 3.013831E08F));

        } else {
            cell.status.setText(NPStringFog.decode(new byte[]{}, "", -1.3761379E09F));
        }

    }

    /**
     * Style for past rows: the status label appears only when the schedule's ended flag is set,
     * and it is set to GONE rather than INVISIBLE so the hidden label takes no space in the row.
     */
    public final void bindEndedCell(GridHolder cell, boolean ended) {
        if (ended) {
            cell.status.setText(NPStringFog.decode(new byte[]{}, "", -3.83779745E08));
            cell.status.setVisibility(View.VISIBLE);
        } else {
            cell.status.setVisibility(View.GONE);
        }
        cell.title.setTextColor(b.e.e.a.a(context, R.color.color004b));
        cell.status.setTextColor(b.e.e.a.a(context, R.color.color004b));
        cell.subtitle.setTextColor(b.e.e.a.a(context, R.color.color004b));
    }

    /**
     * Caches the three text views and sizes the row once, when it is created, so binding only sets
     * text, colors and visibility.
     */
    public static class GridHolder extends s.z {

        public TextView title;
        public ScrollTextView subtitle;
        public TextView status;

        public GridHolder(View v) {
            super(v);
            title = v.findViewById(R.id.id0146);
            subtitle = v.findViewById(R.id.id0145);
            status = v.findViewById(R.id.id014a);

            // Sizes are fractions of Dimens.baseTextSize in pixels, using integer division; for
            // example, a base of 40 gives 28, 32 and 24 px for title, subtitle and status.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.baseTextSize * 7 / 10);
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.baseTextSize * 8 / 10);
            status.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.baseTextSize * 3 / 5);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = Dimens.gridHeight;
            v.setLayoutParams(lp);
            // The status view's width is fixed to the measured width of one decoded sample label,
            // so every row's status column has the same width whatever text it shows.
            int txtWidth = (int) status.getPaint().measureText(NPStringFog.decode(new byte[]{}, "", -3497));
            ViewGroup.LayoutParams paramText = status.getLayoutParams();
            paramText.width = txtWidth;
            status.setLayoutParams(paramText);


        }
    }
}

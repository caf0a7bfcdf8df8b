/*
 * Builds and drives a TV-style channel browser popup with four columns that a D-pad walks through
 * in order: channel groups, channels, days, and the programs of one day. The cursor in each column
 * lives in static fields, so every instance and the key handler share one position, and focusLevel
 * picks which column the arrow keys move. Key-up events reload the dependent columns (channels
 * after a group change, programs after a channel or day change), so holding a key scrolls without
 * rebuilding lists on each step. OK presses are timed by a polling Runnable: a short press plays,
 * plays back or books a program through activeCallback, and a long press toggles a favorite. Each
 * key press restarts a ten-second auto-dismiss timer, and dismissing resets the cursors to the
 * playing channel.
 */
package app.player.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import b.b.k.Helpers;

import app.core.AppUtils;
import app.playlist.ChannelGroup;
import app.playlist.ChannelList;
import app.playlist.Channel;
import app.playlist.DaySchedule;

import com.player.activity.PlayerActivity;
import com.player.diyp2020.R;
import com.player.views.RVListView;

import java.util.ArrayList;

import n.NPStringFog;

import setting.MySettings;

/**
 * The static cursors below survive across instances and are read by the key handler, the adapters'
 * listeners and the dismiss listener, so writing any of them moves the popup's selection
 * everywhere.
 */
public class ChannelListPopup {
    /**
     * Cast to PlayerActivity.PopupCallback at every use, so it must hold that type; the
     * short-press path skips all actions while it is null, but the dismiss listener casts it
     * without a check.
     */
    public static PlayerCallback activeCallback;
    /**
     * Selected column: 0 groups, 1 channels, 2 days, 3 programs; showPopup sets -1 when
     * startAtList is false, which matches none of the arrow-key cases.
     */
    public static int focusLevel = 1;
    public static int groupIndex = 1;
    public static int channelIndex = 0;
    /**
     * Day 6 is the day whose currentIndex() marks the live program: lower indices are only played
     * back, higher ones are only booked, and the day list allows 0 to 8.
     */
    public static int dayIndex = 6;
    public static int programIndex = 0;

    // Position of the program last started for playback
    public static int savedDayIndex = 6;
    public static int savedProgramIndex = 0;

    /**
     * Index 0 is the list that toggleFavorite adds favored channels to and removes them from.
     */
    public ChannelList channelGroups;
    public Context context;
    public View contentView;
    public View popupView;
    public RVListView groupList;
    public RVListView channelList;
    public RVListView programList;
    public RVListView dayList;
    public View detailPanel;
    public View backButton;
    public ImageView leftArrow;
    public ImageView rightArrow;
    public LinearLayout listContainer;
    public LinearLayout hintContainer;
    public Handler handler = new Handler();
    public PopupWindow popupWindow;
    public GroupAdapter groupAdapter;
    public ChannelAdapter channelAdapter;
    public GridAdapter programAdapter;
    public WeekAdapter dayAdapter;
    /**
     * Read only by showPopup to pick the starting focus level.
     */
    public boolean startAtList = true;
    public DaySchedule currentDay;
    public ChannelGroup currentChannelGroup;
    /**
     * Set on the first OK key-down and cleared on OK key-up, so auto-repeated key-downs while
     * holding do not start a second poll.
     */
    public boolean keyHeld;
    public TextView groupHeader;
    public TextView channelHeader;
    public TextView programHeader;
    public TextView dayHeader;
    public TextView emptyText;
    /**
     * Milliseconds the OK key has been held, advanced by 100 on each longPressTask run and reset
     * to 0 when a press is resolved.
     */
    public int tickCounter;

    public Runnable dismissTask;

    // Dismisses the popup after 10 seconds without key input
    public final void scheduleDismiss() {
        // Created on first use; later calls cancel the pending post before reposting, so each call
        // restarts the full delay rather than stacking timers.
        if (dismissTask == null) {
            dismissTask = () -> popupWindow.dismiss();
        } else {
            handler.removeCallbacks(dismissTask);
        }
        handler.postDelayed(dismissTask, 10000L);
    }

    /**
     * Acts only when the selected group's title is empty; it flips the channel's saved favorite
     * flag and its membership in group 0 together, then updates the channel's row through the
     * adapter's data source.
     */
    public final void toggleFavorite(int pos) {
        ChannelGroup group = channelGroups.get(groupIndex);
        if ("".equals(group.title)) {
            Channel ch = group.channels.get(pos);
            if (MySettings.get().isChannelFavored(ch)) {
                channelGroups.get(0).channels.remove(ch);
                MySettings.get().setFavoredChannel(ch, false);
                Helpers.toast(ch.url + NPStringFog.decode(new byte[]{}, "", -4.0057764E07F));
            } else {
                channelGroups.get(0).channels.add(ch);
                MySettings.get().setFavoredChannel(ch, true);
                Helpers.toast(ch.url + NPStringFog.decode(new byte[]{}, "", 29005));
            }
            // Kept in step with the setting just written, so the row can render the new state
            // without re-reading settings.
            ch.favored = !ch.favored;
            channelAdapter.dataSource.a(pos, 1);
        }
    }

    // Polls every 100 ms while OK is held: a hold over 600 ms toggles the favorite,
    // a shorter press acts on the current selection
    public Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            // Worked timing: handler.post runs the first pass at once with 100, so a release
            // within about 300 ms is caught on the pass that reaches 400; a hold reaches 700 on
            // the seventh pass, about 600 ms after the press.
            tickCounter += 100;
            // The hold limit is checked before keyHeld, so a release landing on the seventh pass
            // still counts as a long press; keyHeld then stays true until key-up clears it.
            if (tickCounter > 600) {
                tickCounter = 0;
                handler.removeCallbacks(longPressTask);
                if (focusLevel == 1) {
                    toggleFavorite(channelIndex);
                }
            } else {
                // Released before the limit: resolve as a short press by the column that has
                // focus; only columns 1 and 3 have actions.
                if (!keyHeld) {
                    tickCounter = 0;
                    handler.removeCallbacks(longPressTask);
                    if (activeCallback != null) {
                        switch (focusLevel) {
                            case 1: {
                                ((PlayerActivity.PopupCallback) activeCallback).playChannel(groupIndex, channelIndex);
                                break;
                            }
                            case 3: {
                                // Example: if currentIndex() is 12 on day 6, program 12 plays
                                // live, 0 to 11 play back and store the saved position, and 13
                                // onward fall through to booking.
                                if (dayIndex == 6) {
                                    int liveIndex = channelGroups.get(groupIndex).channels.get(channelIndex).days.get(dayIndex).currentIndex();
                                    if (programIndex == liveIndex) {
                                        ((PlayerActivity.PopupCallback) activeCallback).playChannel(groupIndex, channelIndex);
                                        break;
                                    } else if (programIndex < liveIndex) {
                                        savedDayIndex = dayIndex;
                                        savedProgramIndex = programIndex;
                                        ((PlayerActivity.PopupCallback) activeCallback).playBack(groupIndex, channelIndex, dayIndex, programIndex);
                                        break;
                                    }
                                } else if (dayIndex < 6) {
                                    savedDayIndex = dayIndex;
                                    savedProgramIndex = programIndex;
                                    ((PlayerActivity.PopupCallback) activeCallback).playBack(groupIndex, channelIndex, dayIndex, programIndex);
                                    break;
                                }
                                // Reached for day 6 past the live program and for days 7 and 8;
                                // the row named by the stored appointment setting and the selected
                                // row are both redrawn around the booking call so their marks
                                // update.
                                programAdapter.refreshItem(MySettings.get().getAppointment(4));
                                ((PlayerActivity.PopupCallback) activeCallback).makeAppointment(groupIndex, channelIndex, dayIndex, programIndex);
                                programAdapter.refreshItem(programIndex);
                                break;
                            }
                            default:
                        }
                    }
                } else {
                    handler.postDelayed(longPressTask, 100);
                }
            }
        }
    };

    /**
     * Called when the channel cursor moves or the channel column regains focus, without a null
     * check, so it must be assigned before the user can press keys at levels 0 to 2.
     */
    public PositionListener positionListener;

    public interface PositionListener {
        void onPositionChanged(int group, int channel);
    }

    /**
     * Inflates the popup, sizes the columns, then calls initSelection to load the group and
     * channel adapters before wiring the key and click listeners; the popup window itself is only
     * created by showPopup.
     */
    public ChannelListPopup(Context context, ChannelList channelGroups) {
        TextView measure;
        int groupWidth;
        int channelWidth;
        int programWidth;
        int sidebarWidth;
        int dayListWidth;
        this.channelGroups = channelGroups;
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout001d, null);
        popupView = LayoutInflater.from(context).inflate(R.layout.layout001f, null);
        groupList = popupView.findViewById(R.id.id00ca);
        channelList = popupView.findViewById(R.id.id00cb);
        programList = popupView.findViewById(R.id.id00c8);
        dayList = popupView.findViewById(R.id.id00c9);
        detailPanel = popupView.findViewById(R.id.id00bb);
        backButton = popupView.findViewById(R.id.id00b9);
        groupHeader = popupView.findViewById(R.id.id0156);
        channelHeader = popupView.findViewById(R.id.id0157);
        programHeader = popupView.findViewById(R.id.id0150);
        dayHeader = popupView.findViewById(R.id.id0151);
        emptyText = popupView.findViewById(R.id.id0148);
        leftArrow = popupView.findViewById(R.id.id00a4);
        rightArrow = popupView.findViewById(R.id.id0166);
        listContainer = popupView.findViewById(R.id.id00c4);
        hintContainer = popupView.findViewById(R.id.id00c3);
        measure = new TextView(context);
        measure.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);
        // Each column width is the measured pixel width of a fixed sample string at
        // Dimens.textSize, so the columns scale with the text size rather than with the screen
        // width.
        groupWidth = (int) measure.getPaint().measureText(NPStringFog.decode(new byte[]{}, "", -8.10424463E08));
        channelWidth = (int) measure.getPaint().measureText(NPStringFog.decode(new byte[]{}, "", -4.8393203E08F));
        programWidth = (int) measure.getPaint().measureText(NPStringFog.decode(new byte[]{}, "", true));
        sidebarWidth = (int) measure.getPaint().measureText(NPStringFog.decode(new byte[]{}, "", -5135));
        dayListWidth = (int) measure.getPaint().measureText(NPStringFog.decode(new byte[]{}, "", false, false));

        ViewGroup.LayoutParams groupParams = groupList.getLayoutParams();
        groupParams.width = groupWidth;
        groupList.setLayoutParams(groupParams);

        ViewGroup.LayoutParams channelParams = channelList.getLayoutParams();
        channelParams.width = channelWidth;
        channelList.setLayoutParams(channelParams);

        ViewGroup.LayoutParams sourceParams = dayList.getLayoutParams();
        sourceParams.width = dayListWidth;
        dayList.setLayoutParams(sourceParams);

        ViewGroup.LayoutParams programParams = programList.getLayoutParams();
        programParams.width = programWidth;
        programList.setLayoutParams(programParams);

        ViewGroup.LayoutParams emptyParams = emptyText.getLayoutParams();
        emptyParams.width = programWidth;
        emptyText.setLayoutParams(emptyParams);

        ViewGroup.LayoutParams containerParams = listContainer.getLayoutParams();
        containerParams.width = sidebarWidth;
        listContainer.setLayoutParams(containerParams);

        ViewGroup.LayoutParams leftParams = leftArrow.getLayoutParams();
        // The two arrows share the sidebar width equally, each taking half of it.
        leftParams.width = sidebarWidth / 2;
        leftArrow.setLayoutParams(leftParams);

        ViewGroup.LayoutParams rightParams = rightArrow.getLayoutParams();
        rightParams.width = sidebarWidth / 2;
        rightArrow.setLayoutParams(rightParams);

        // Column headers are drawn at four fifths of the list text size.
        groupHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize * 4 / 5);
        channelHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize * 4 / 5);
        programHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize * 4 / 5);
        dayHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize * 4 / 5);

        dayAdapter = new WeekAdapter(context);
        dayList.setAdapter(dayAdapter);
        // Picking a day with a pointer moves the day cursor, redraws the day list and loads that
        // day's programs.
        dayAdapter.listener = position -> {
            dayIndex = position;
            dayAdapter.dataSource.reload();
            refreshPrograms();
        };

        // Must run before the key listener can fire, because UP and DOWN at the channel level
        // dereference channelAdapter, which reloadChannels creates here.
        initSelection();

        tickCounter = 0;
        // Only key-down moves cursors; key-up loads dependent data or ends an OK press, and
        // unhandled keys return false so the window passes them on.
        popupView.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Any key-down, handled or not, restarts the auto-dismiss countdown.
                scheduleDismiss();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP: {
                        switch (focusLevel) {
                            case 3: {
                                if (programIndex > 0) {
                                    programIndex--;
                                    programAdapter.refreshItem(programIndex + 1);
                                    programAdapter.refreshItem(programIndex);
                                    programList.scrollTo(programIndex);
                                }
                                break;
                            }
                            case 2: {
                                if (dayIndex > 0) {
                                    dayIndex--;
                                    dayAdapter.refreshItem(dayIndex + 1);
                                    dayAdapter.refreshItem(dayIndex);
                                }
                                break;
                            }
                            case 1: {
                                if (channelIndex > 0) {
                                    channelIndex--;
                                    channelAdapter.refreshItem(channelIndex + 1);
                                    channelAdapter.refreshItem(channelIndex);
                                    channelList.scrollTo(channelIndex);
                                } else {
                                    // The channel column wraps: UP on the first channel jumps to
                                    // the last one, and DOWN on the last jumps back to 0; both
                                    // redraw the old and new rows.
                                    channelIndex = channelGroups.get(groupIndex).channels.size() - 1;
                                    channelAdapter.refreshItem(0);
                                    channelAdapter.refreshItem(channelIndex);
                                    channelList.getLayoutManager().scrollTo(channelIndex);
                                }
                                positionListener.onPositionChanged(groupIndex, channelIndex);
                                break;
                            }
                            case 0: {
                                // The group column stops at its ends instead of wrapping.
                                if (groupIndex > 0) {
                                    groupIndex--;
                                    groupAdapter.refreshItem(groupIndex + 1);
                                    groupAdapter.refreshItem(groupIndex);
                                    groupList.scrollTo(groupIndex);
                                }
                                break;
                            }
                        }
                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_DOWN: {
                        switch (focusLevel) {
                            case 3: {
                                // The upper bound is the size of the selected day's program list,
                                // so the cursor stays inside that day.
                                if (programIndex < channelGroups.get(groupIndex).channels.get(channelIndex).days.get(dayIndex).size() - 1) {
                                    programIndex++;
                                    programAdapter.refreshItem(programIndex - 1);
                                    programAdapter.refreshItem(programIndex);
                                    programList.scrollTo(programIndex);
                                }
                                break;
                            }
                            case 2: {
                                // Allows dayIndex to reach 8, nine days in all, matching the nine
                                // days required before focus may enter the program column.
                                if (dayIndex < 8) {
                                    dayIndex++;
                                    dayAdapter.refreshItem(dayIndex - 1);
                                    dayAdapter.refreshItem(dayIndex);
                                }
                                break;
                            }
                            case 1: {
                                if (channelIndex < channelGroups.get(groupIndex).channels.size() - 1) {
                                    channelIndex++;
                                    channelAdapter.refreshItem(channelIndex - 1);
                                    channelAdapter.refreshItem(channelIndex);
                                    channelList.scrollTo(channelIndex);
                                } else {
                                    channelIndex = 0;
                                    channelAdapter.refreshItem(channelGroups.get(groupIndex).channels.size() - 1);
                                    channelAdapter.refreshItem(channelIndex);
                                    channelList.getLayoutManager().scrollTo(0);
                                }
                                positionListener.onPositionChanged(groupIndex, channelIndex);
                                break;
                            }
                            case 0: {
                                if (groupIndex < channelGroups.size() - 1) {
                                    groupIndex++;
                                    groupAdapter.refreshItem(groupIndex - 1);
                                    groupAdapter.refreshItem(groupIndex);
                                    groupList.scrollTo(groupIndex);
                                }
                                break;
                            }
                        }
                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_LEFT: {
                        if (focusLevel == 3) {
                            focusLevel--;
                            dayAdapter.refreshItem(dayIndex);
                            programAdapter.refreshItem(programIndex);
                        } else if (focusLevel == 2) {
                            focusLevel--;
                            channelAdapter.refreshItem(channelIndex);
                            dayAdapter.refreshItem(dayIndex);
                            channelList.scrollTo(channelIndex);
                            positionListener.onPositionChanged(groupIndex, channelIndex);
                        } else if (focusLevel == 1) {
                            // With the program panel open, LEFT first closes it and restores the
                            // lists; a second LEFT moves focus to the groups.
                            if (detailPanel.isShown()) {
                                showLists();
                            } else {
                                focusLevel--;
                                channelAdapter.refreshItem(channelIndex);
                                groupAdapter.refreshItem(groupIndex);
                                groupList.scrollTo(groupIndex);
                            }
                        }
                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        if (focusLevel == 0) {
                            // An empty group can't take focus; otherwise a channel cursor left at
                            // -1 or out of range by a group change is reset to 0.
                            if (channelGroups.get(groupIndex).channels.size() != 0) {
                                focusLevel++;
                                if (channelIndex < 0 || channelIndex >= channelGroups.get(groupIndex).channels.size()) {
                                    channelIndex = 0;
                                }
                                groupAdapter.refreshItem(groupIndex);
                                channelAdapter.refreshItem(channelIndex);
                                channelList.scrollTo(channelIndex);
                                positionListener.onPositionChanged(groupIndex, channelIndex);
                            }
                        } else if (focusLevel == 1) {
                            // When playback browsing is enabled, the first RIGHT opens the program
                            // panel in place of the lists and a second one moves focus to the day
                            // column; otherwise RIGHT only opens the panel and focus stays on
                            // channels.
                            if (MySettings.get().isShowback()) {
                                if (!detailPanel.isShown()) {
                                    refreshPrograms();
                                    detailPanel.setVisibility(View.VISIBLE);
                                    hintContainer.setVisibility(View.VISIBLE);
                                    listContainer.setVisibility(View.GONE);
                                    groupList.setVisibility(View.GONE);
                                } else {
                                    focusLevel++;
                                    channelAdapter.refreshItem(channelIndex);
                                    dayAdapter.refreshItem(dayIndex);
                                }
                            } else {
                                refreshPrograms();
                                detailPanel.setVisibility(View.VISIBLE);
                                hintContainer.setVisibility(View.GONE);
                                listContainer.setVisibility(View.GONE);
                                groupList.setVisibility(View.VISIBLE);
                            }
                        } else if (focusLevel == 2) {
                            // The program column takes focus only when the channel has at least
                            // nine days of schedule.
                            if (channelGroups.get(groupIndex).channels.get(channelIndex).days.size() >= 9) {
                                focusLevel++;
                                dayAdapter.refreshItem(dayIndex);
                                programAdapter.refreshItem(programIndex);
                                programList.scrollTo(programIndex);
                                // Scrolling the layout manager to 0 as well keeps the first
                                // program fully in view when the cursor is on it.
                                if (programIndex == 0) {
                                    programList.getLayoutManager().scrollTo(0);
                                }
                            }
                        }
                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER: {
                        // Only starts the poll; the outcome is decided by longPressTask once it
                        // sees key-up or the hold limit.
                        if (!keyHeld) {
                            keyHeld = true;
                            handler.post(longPressTask);
                        }
                        return true;
                    }
                    case KeyEvent.KEYCODE_MENU: {
                        // MENU toggles a favorite at once, the same as a long OK press.
                        if (focusLevel == 1) {
                            toggleFavorite(channelIndex);
                        }
                        return true;
                    }
                    default:
                        return false;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // Loading is deferred to key release: on the group column it rebuilds the channel
                // list, on the channel or day column it reloads the days and programs for the new
                // cursor.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (focusLevel == 0) {
                        reloadChannels();
                    } else if (focusLevel >= 1 && focusLevel <= 2) {
                        if (focusLevel == 1) {
                            // Only the channel index is compared, not the group, so a matching
                            // index in another group also restores the saved day.
                            if (channelIndex != ChannelList.channelIndex) {
                                dayIndex = 6;
                            } else {
                                dayIndex = savedDayIndex;
                            }
                        }
                        // Without time-shifted playback the saved day is ignored and the day list
                        // returns to day 6.
                        if (focusLevel == 1 && !ChannelList.playingFromTime) {
                            dayIndex = 6;
                        }
                        dayAdapter.dataSource.reload();
                        refreshPrograms();
                    }
                    return true;
                }
                // Clearing keyHeld is what lets the running longPressTask resolve a short press on
                // its next pass.
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    keyHeld = false;
                    return true;
                }
            }
            return false;
        });

        // Tapping the sidebar opens the program panel the same way the first RIGHT does when
        // playback browsing is enabled.
        listContainer.setOnClickListener(v -> {
            refreshPrograms();
            detailPanel.setVisibility(View.VISIBLE);
            hintContainer.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
            groupList.setVisibility(View.GONE);
        });

        hintContainer.setOnClickListener(new HintClickListener(this));
        groupList.setChangeListener(new GroupListListener(this));
        channelList.setChangeListener(new ChannelListListener(this));
        programList.setChangeListener(new ProgramListListener(this));
    }

    public static void showInfoBars(Object activity) {
        ((PlayerActivity) activity).showInfoBars();
    }

    /**
     * Reverses the panel switch made by RIGHT and by the sidebar click: lists shown, program panel
     * and hint hidden.
     */
    public void showLists() {
        listContainer.setVisibility(View.VISIBLE);
        groupList.setVisibility(View.VISIBLE);
        detailPanel.setVisibility(View.GONE);
        hintContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the programs for the current group, channel and day, or a text message in their place
     * when the cursors don't reach a usable schedule; a new GridAdapter is built each time, so
     * earlier programAdapter references go stale.
     */
    public void refreshPrograms() {
        // A cursor of -1 comes from reloadChannels when the shown group is not the playing
        // category.
        if (channelIndex < 0) {
            programList.setVisibility(View.GONE);
            emptyText.setText(NPStringFog.decode(new byte[]{}, "", -1.6624723E09F));
            emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            ArrayList<ChannelGroup> groups = channelGroups;
            int gIndex = groupIndex;
            int sIndex = dayIndex;
            // Guards every index against the loaded lists before any get call, so a stale cursor
            // falls back to the message instead of throwing.
            if (gIndex >= groups.size() || channelIndex >= groups.get(gIndex).channels.size() || groups.get(gIndex).channels.get(channelIndex).days.size() <= sIndex) {
                new DaySchedule();
                programList.setVisibility(View.GONE);
                emptyText.setText(NPStringFog.decode(new byte[]{}, "", -404611828L));
                emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                currentDay = channelGroups.get(gIndex).channels.get(channelIndex).days.get(dayIndex);
                // If the channel's first alias is blocked, the selected day is flagged as ended
                // before it is shown.
                if (!channelGroups.get(groupIndex).channels.get(channelIndex).aliases.isEmpty() && AppUtils.isBlocked(channelGroups.get(groupIndex).channels.get(channelIndex).aliases.get(0))) {
                    currentDay.ended = true;
                }
                // Fewer than seven days of schedule shows the message instead of the program list.
                if (channelGroups.get(groupIndex).channels.get(channelIndex).days.size() < 7) {
                    programList.setVisibility(View.GONE);
                    emptyText.setText(NPStringFog.decode(new byte[]{}, "", 23638));
                    emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    if (programList.getVisibility() != View.VISIBLE) {
                        programList.setVisibility(View.VISIBLE);
                    }
                    emptyText.setVisibility(View.GONE);
                    dayAdapter.dataSource.reload();
                    programAdapter = new GridAdapter(context, channelGroups.get(groupIndex).channels.get(channelIndex));
                    programList.setAdapter(programAdapter);
                    // A saved position is restored only while time-shifted playback is on and the
                    // shown day is the saved one; otherwise day 6 starts at the live program and
                    // other days at program 0.
                    if (dayIndex == 6) {
                        programIndex = (ChannelList.playingFromTime && dayIndex == savedDayIndex) ? savedProgramIndex : currentDay.currentIndex();
                    } else {
                        programIndex = (ChannelList.playingFromTime && dayIndex == savedDayIndex) ? savedProgramIndex : 0;
                    }
                    // Places the cursor near the middle of the visible rows: with programIndex 10
                    // and 7 visible items the list scrolls to 10 - 3 = 7, and early indices clamp
                    // to 0.
                    int offset = Math.max(0, programIndex - Dimens.visibleItemCount / 2);
                    programList.getLayoutManager().scrollTo(offset);
                }
            }
        }
    }

    /**
     * Rebuilds the channel column for groupIndex and replaces channelAdapter, so callers that
     * redraw rows must call it before touching the adapter.
     */
    public void reloadChannels() {
        // The channel cursor keeps the playing channel only inside the playing category; any other
        // group starts at -1, which refreshPrograms shows as the message.
        channelIndex = (groupIndex == ChannelList.categoryIndex) ? ChannelList.channelIndex : -1;
        currentChannelGroup = channelGroups.get(groupIndex);
        // Groups with a non-empty title are shown as a one-channel list built here rather than
        // their own channels.
        if (!currentChannelGroup.title.isEmpty()) {
            ChannelGroup dummyGroup = new ChannelGroup();
            Channel dummyChannel = new Channel();
            dummyChannel.url = NPStringFog.decode(new byte[]{}, "", false);
            dummyChannel.name = NPStringFog.decode(new byte[]{}, "", 1.10216753E08);
            dummyGroup.channels.add(dummyChannel);
            channelAdapter = new ChannelAdapter(context, dummyGroup);
        } else {
            channelAdapter = new ChannelAdapter(context, currentChannelGroup);
        }
        channelList.setAdapter(channelAdapter);
        // Scrolls so the cursor sits about four rows below the top; -1 and small indices clamp to
        // 0.
        int offset = Math.max(0, channelIndex - 4);
        channelList.getLayoutManager().scrollTo(offset);
        // Row clicks toggle a favorite; initSelection later replaces this listener with one that
        // also restarts the dismiss timer.
        channelAdapter.listener = position -> {
            toggleFavorite(position);
        };
    }

    /**
     * The first call creates and configures the window and anchors it to contentView; later calls
     * reuse the window anchored to popupView.
     */
    public void showPopup() {
        View anchorView;
        if (popupWindow != null) {
            anchorView = popupView;
        } else {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setClippingEnabled(false);
            popupWindow.update();
            // Dismissal cancels the pending auto-dismiss, resets the cursors to the playing
            // channel and notifies the activity held by activeCallback.
            popupWindow.setOnDismissListener(() -> {
                handler.removeCallbacks(dismissTask);
                initSelection();
                PlayerActivity.onChannelPopupDismissed(((PlayerActivity.PopupCallback) activeCallback).activity);
            });
            anchorView = contentView;

        }

        popupWindow.showAtLocation(anchorView, Gravity.START, 0, 0);

        if (MySettings.get().isShowback()) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }

        // Set after showing, so focus from the last session is discarded on every open.
        focusLevel = startAtList ? 1 : -1;
        channelAdapter.refreshItem(channelIndex);
        scheduleDismiss();
    }

    /**
     * False before the first showPopup, when no window exists yet.
     */
    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Copies the playing position from ChannelList into the shared cursors and rebuilds the group
     * and channel adapters; an exception is only printed, which can leave the cursors set but the
     * adapters unchanged.
     */
    public void initSelection() {
        if (channelGroups != null) {
            try {
                // An out-of-range playing category falls back to group 1 when more than one group
                // exists, otherwise 0, with channel 0.
                if (ChannelList.categoryIndex >= channelGroups.size()) {
                    ChannelList.categoryIndex = channelGroups.size() > 1 ? 1 : 0;
                    ChannelList.channelIndex = 0;
                }

                // Day and program cursors return to the last played-back position rather than to
                // day 6.
                focusLevel = 1;
                groupIndex = ChannelList.categoryIndex;
                channelIndex = ChannelList.channelIndex;
                dayIndex = savedDayIndex;
                programIndex = savedProgramIndex;
                currentChannelGroup = channelGroups.getCurrentCategory();
                currentDay = channelGroups.getCurrentStream();
                groupAdapter = new GroupAdapter(context, channelGroups);
                groupList.setAdapter(groupAdapter);

                reloadChannels();

                // Same four-row lead as reloadChannels, applied to both columns after the adapters
                // are in place.
                int groupOffset = Math.max(0, groupIndex - 4);
                groupList.getLayoutManager().scrollTo(groupOffset);
                int channelOffset = Math.max(0, channelIndex - 4);
                channelList.getLayoutManager().scrollTo(channelOffset);
                // Choosing a group with a pointer moves the group cursor, redraws the old and new
                // rows, rebuilds the channel list, brings the lists back and restarts the dismiss
                // timer.
                groupAdapter.listener = position -> {
                    int oldGroup = groupIndex;
                    groupIndex = position;
                    groupAdapter.refreshItem(oldGroup);
                    groupAdapter.refreshItem(groupIndex);
                    reloadChannels();
                    showLists();
                    scheduleDismiss();
                };
                // Replaces the listener set in reloadChannels so a click also restarts the dismiss
                // timer; a later reloadChannels call restores the one without it.
                channelAdapter.listener = position -> {
                    toggleFavorite(position);
                    scheduleDismiss();
                };
                showLists();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Declares no methods; callers cast it to PlayerActivity.PopupCallback to play, play back or
     * book.
     */
    public interface PlayerCallback {
    }
}

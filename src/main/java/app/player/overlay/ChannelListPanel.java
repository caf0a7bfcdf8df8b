/*
 * Shows a popup side panel that lists the channels of one group at a time from a ChannelList, with
 * arrow buttons and D-pad left/right to move between groups, wrapping at both ends. The
 * constructor inflates and sizes the views, then restoreSelection takes the group and row from
 * ChannelList's static categoryIndex and channelIndex and calls showChannelGroup, which builds a
 * fresh ChannelAdapter and wires its click, long-click, favourite and key callbacks. The static
 * currentGroupIndex and currentChannelIndex are shared by every instance and updated as the user
 * navigates. showPanel creates the PopupWindow on first use, and each interaction restarts a
 * ten-second auto-dismiss timer. Dismissing the panel restores the saved selection and notifies
 * PlayerActivity.
 */
package app.player.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import b.b.k.Helpers;
import b.l.c.s;

import app.playlist.Channel;
import app.playlist.ChannelGroup;
import app.playlist.ChannelList;

import com.player.activity.PlayerActivity;
import com.player.diyp2020.R;
import com.player.views.RVListView;

import n.NPStringFog;

import setting.MySettings;

public class ChannelListPanel
{
    /**
     * Static, so every panel shares it; the navigation methods and restoreSelection keep it within
     * 0..channelGroups.size()-1.
     */
    public static int currentGroupIndex = 0;
    /**
     * Highlighted row: ChannelList.channelIndex when the shown group is the playing category,
     * otherwise 0.
     */
    public static int currentChannelIndex = 0;
    /**
     * Read by the popup's dismiss listener, which casts it to PlayerActivity.ChannelSelectHandler
     * to reach the activity.
     */
    public static OnChannelClickListener sharedClickListener = null;
    public static int seedValue = -6797;
    public ChannelList channelGroups;
    /**
     * Per-instance receiver of row clicks; when it is null, clicks do nothing.
     */
    public OnChannelClickListener channelClickListener;
    /**
     * Replaced with a new adapter each time showChannelGroup runs, so callbacks set on an older
     * adapter are dropped.
     */
    public ChannelAdapter listAdapter;
    /**
     * Used only as the anchor for the first showAtLocation call.
     */
    public View anchorView;
    public Context context;
    public PopupWindow popupWindow;
    public LinearLayout titleContainer;
    public TextView titleText;
    public ImageView previousArrow;
    public ImageView nextArrow;
    public RVListView channelList;
    public View contentView;
    public Handler handler = new Handler();
    /**
     * Created lazily by resetAutoHideTimer so that the same instance can later be removed from the
     * handler.
     */
    public Runnable dismissRunnable;

    public ChannelListPanel(Context context, ChannelList channelGroups)
    {
        this.context = context;
        this.channelGroups = channelGroups;
        LayoutInflater inflater = LayoutInflater.from(context);
        anchorView = inflater.inflate(R.layout.layout001d, null);
        contentView = inflater.inflate(R.layout.layout0020, null);

        titleContainer = contentView.findViewById(R.id.id00b6);
        titleText = contentView.findViewById(R.id.id013c);
        previousArrow = contentView.findViewById(R.id.id00a5);
        nextArrow = contentView.findViewById(R.id.id00ab);
        channelList = contentView.findViewById(R.id.id00c7);

        // The title uses ten ninths of the base text size.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize * 10 / 9);

        TextView measure = new TextView(this.context);
        measure.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);
        // The title box width is the measured pixel width of a fixed decoded string at the base
        // text size, not the width of the group name.
        int textWidth = (int) measure.getPaint().measureText(NPStringFog.decode(new byte[]{}, "", true, false));

        ViewGroup.LayoutParams titleParams = titleContainer.getLayoutParams();
        titleParams.height = Dimens.rowHeight;
        titleParams.width = textWidth;
        titleContainer.setLayoutParams(titleParams);

        ViewGroup.LayoutParams prevParams = previousArrow.getLayoutParams();
        // Both arrows are three fifths of a row tall; for example, a 60 px row gives 36 px arrows.
        prevParams.height = Dimens.rowHeight * 3 / 5;
        previousArrow.setLayoutParams(prevParams);

        ViewGroup.LayoutParams nextParams = nextArrow.getLayoutParams();
        nextParams.height = Dimens.rowHeight * 3 / 5;
        nextArrow.setLayoutParams(nextParams);

        // Must run after every view is found, because showChannelGroup writes to titleText and
        // channelList.
        restoreSelection();

        previousArrow.setOnClickListener((View v) ->
        {
          selectPreviousGroup();
      });
        nextArrow.setOnClickListener((View v) ->
        {
          selectNextGroup();
      });

        // Any scroll-state change in the list counts as activity and restarts the auto-hide
        // countdown.
        channelList.a(new s.q()
        {
            @Override
            public void a(s recyclerView, int newState)
            {
                resetAutoHideTimer();
            }
        });

        // Returns false for every key so that focus movement and other handling still take place
        // after the group switch.
        contentView.setOnKeyListener((v, keyCode, event) ->
        {
          if (event.getAction() == KeyEvent.ACTION_DOWN)
          {
          switch (keyCode)
          {
          case KeyEvent.KEYCODE_DPAD_LEFT:
          selectPreviousGroup();
          break;
          case KeyEvent.KEYCODE_DPAD_RIGHT:
          selectNextGroup();
          break;
          }
          }
          return false;
      });
    }

    /**
     * Each static helper from here on casts its Object arguments to the named type and forwards
     * one call; an argument of another type throws ClassCastException.
     */
    public static void setPlayerIndex(Object obj, int idx)
    {
        ((PlayerActivity) obj).selectPosition(idx);
    }

    public static boolean isRememberPlayEnabled(Object obj)
    {
        return ((MySettings) obj).isRememberPlay();
    }

    public static String substringOf(Object obj, int begin, int end)
    {
        return ((String) obj).substring(begin, end);
    }

    public static boolean hasOverlayPermission(Object obj)
    {
        return Settings.canDrawOverlays((Context) obj);
    }

    public static int indexOfText(Object obj, Object substr)
    {
        return ((String) obj).indexOf((String) substr);
    }

    /**
     * Acts on a ChannelListPopup's window, not on this panel's popupWindow.
     */
    public static void dismissController(Object obj)
    {
        ((ChannelListPopup) obj).popupWindow.dismiss();
    }

    public static String getUserAgentString(Object obj)
    {
        return ((MySettings) obj).getUserAgent();
    }

    public static void requestSurfaceLayout(Object obj)
    {
        ((SurfaceView) obj).requestLayout();
    }

    public static Object getSystemServiceByName(Object obj, Object name)
    {
        return ((Activity) obj).getSystemService((String) name);
    }

    public static boolean alwaysTrue()
    {
        return true;
    }

    /**
     * XORs len shorts starting at offset with key, one char each; for example, 0x0041 ^ 0x0020
     * gives 0x0061. offset+len must not exceed arr.length.
     */
    public static String xorShortsToString(short[] arr, int offset, int len, int key)
    {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++)
            chars[i] = (char) (arr[offset + i] ^ key);
        return new String(chars);
    }

    public static Channel getCurrentChannel(Object obj)
    {
        return ((ChannelList) obj).getSelectedChannel();
    }

    public static void applyLayoutParams(Object obj, Object params)
    {
        ((LinearLayout) obj).setLayoutParams((ViewGroup.LayoutParams) params);
    }

    // Hides the panel after 10 seconds without interaction.
    public final void resetAutoHideTimer()
    {
        // The first call only creates the runnable, and later calls remove the pending one first,
        // so at most one dismissal is queued at a time.
        if (dismissRunnable == null)
            dismissRunnable = () -> popupWindow.dismiss();
        else
            handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 10000L);
    }

    public final void toggleFavorite(int position)
    {
        // Uses the static currentGroupIndex, so position has to belong to the group that is
        // currently displayed.
        ChannelGroup group = channelGroups.get(currentGroupIndex);
        // Favourites toggle only in groups whose title field is empty; the other groups show a
        // placeholder row instead of their channels.
        if ("".equals(group.title))
        {
            Channel channel = group.channels.get(position);
            if (MySettings.get().isChannelFavored(channel))
            {
                // Group 0 holds the favourites, so removing the channel there and clearing the
                // MySettings flag keep the two in step.
                channelGroups.get(0).channels.remove(channel);
                MySettings.get().setFavoredChannel(channel, false);
                Helpers.toast(channel.url + NPStringFog.decode(new byte[]{}, "", 1.5625923E09F));
            }
            else
            {
                channelGroups.get(0).channels.add(channel);
                MySettings.get().setFavoredChannel(channel, true);
                Helpers.toast(channel.url + NPStringFog.decode(new byte[]{}, "", false));
            }
            // The in-memory flag is flipped after MySettings is updated, so the row drawn next
            // shows the new state.
            channel.favored = !channel.favored;
            listAdapter.dataSource.a(position, 1);
            resetAutoHideTimer();
        }
    }

    public final void showChannelGroup(int groupIndex)
    {
        int scrollOffset = 0;
        // Only the group that holds the playing channel highlights that channel; any other group
        // starts at row 0.
        if (groupIndex == ChannelList.categoryIndex)
            currentChannelIndex = ChannelList.channelIndex;
        else
            currentChannelIndex = 0;

        titleText.setText(channelGroups.get(groupIndex).groupName);
        ChannelGroup selected = channelGroups.get(groupIndex);

        // A group with a non-empty title is shown as a single placeholder channel, so clicks there
        // report position 0 for this groupIndex.
        if (!selected.title.isEmpty())
        {
            ChannelGroup empty = new ChannelGroup();
            Channel placeholder = new Channel();
            placeholder.url = NPStringFog.decode(new byte[]{}, "", -1.5532703E09F);
            placeholder.name = NPStringFog.decode(new byte[]{}, "", -1.011347109E09);
            empty.channels.add(placeholder);
            listAdapter = new ChannelAdapter(context, empty);
        }
        else
        {
            listAdapter = new ChannelAdapter(context, selected);
        }

        channelList.setAdapter(listAdapter);
        // Scrolls so that the selected row sits about four rows down; for example, index 10
        // scrolls to 6, and index 2 clamps to 0.
        scrollOffset = Math.max(0, currentChannelIndex - 4);
        channelList.getLayoutManager().scrollTo(scrollOffset);

        // The lambda captures groupIndex at build time, so the reported group matches the adapter
        // even if currentGroupIndex changes later.
        listAdapter.onItemClick = (view, position) ->
        {
          if (channelClickListener != null)
              channelClickListener.onChannelSelected(groupIndex, position);
      };

        // A long click moves the selection without playing anything and keeps the panel open.
        listAdapter.onItemLongClick = (view, position) ->
        {
          ChannelListPanel.currentChannelIndex = position;
          channelList.d(position);
          resetAutoHideTimer();
      };

        listAdapter.onFavoriteClick = (view, position) ->
        {
          toggleFavorite(position);
      };

        // Every path returns false, so the key still reaches default handling; only the wrap cases
        // break out to the scroll-and-select step below.
        listAdapter.onKeyEvent = (view, keyCode, event, position) ->
        {
          if (event.getAction() == KeyEvent.ACTION_DOWN)
          {
          switch (keyCode)
          {
          case KeyEvent.KEYCODE_MENU:
          toggleFavorite(position);
          return false;
          case KeyEvent.KEYCODE_DPAD_LEFT:
          selectPreviousGroup();
          return false;
          case KeyEvent.KEYCODE_DPAD_RIGHT:
          selectNextGroup();
          return false;
          case KeyEvent.KEYCODE_DPAD_UP:
          // Up on the first row jumps to the last; with 20 channels, row 0 goes to 19. Down on the
          // last row goes back to row 0.
          if (position == 0)
          {
          currentChannelIndex = channelGroups.get(currentGroupIndex).channels.size() - 1;
          break;
          }
          return false;
          case KeyEvent.KEYCODE_DPAD_DOWN:
          if (position == channelGroups.get(currentGroupIndex).channels.size() - 1)
          {
          currentChannelIndex = 0;
          break;
          }
          return false;
          default:
          return false;
          }
          // Wrap the selection around at the top and bottom of the list.
          channelList.getLayoutManager().scrollTo(currentChannelIndex);
          listAdapter.setSelectedPosition(currentChannelIndex);
          }
          return false;
      };
    }

    /**
     * False before the first showPanel call, because the window is created lazily.
     */
    public boolean isPanelShowing()
    {
        return popupWindow != null && popupWindow.isShowing();
    }

    public final void selectPreviousGroup()
    {
        // Moving back from group 0 wraps to the last group; with 5 groups, 0 becomes 4 and 3
        // becomes 2.
        int i = currentGroupIndex <= 0 ? channelGroups.size() : currentGroupIndex;
        currentGroupIndex = i - 1;
        showChannelGroup(currentGroupIndex);
        resetAutoHideTimer();
    }

    public void restoreSelection()
    {
        if (channelGroups == null)
            return;

        // A stale category index, for example 5 when only 3 groups exist, resets to group 1, or to
        // 0 when there is a single group, and the channel resets to 0.
        if (ChannelList.categoryIndex >= channelGroups.size())
        {
            if (channelGroups.size() > 1)
                ChannelList.categoryIndex = 1;
            else
                ChannelList.categoryIndex = 0;
            ChannelList.channelIndex = 0;
        }

        // Copies the saved playing position into the shared panel indices, discarding any browsing
        // done while the panel was open.
        currentGroupIndex = ChannelList.categoryIndex;
        currentChannelIndex = ChannelList.channelIndex;
        showChannelGroup(currentGroupIndex);
    }

    public final void selectNextGroup()
    {
        // Moving forward past the last group wraps to group 0.
        if (currentGroupIndex < channelGroups.size() - 1)
            currentGroupIndex++;
        else
            currentGroupIndex = 0;
        showChannelGroup(currentGroupIndex);
        resetAutoHideTimer();
    }

    public void showPanel()
    {
        View anchor;
        // When the window already exists it is anchored to its own content view; the first time it
        // uses the separately inflated anchorView.
        if (popupWindow != null)
        {
            anchor = contentView;
        }
        else
        {
            // Wrap-content width and full height make a side column; focusable lets D-pad keys
            // reach the list, and outside touches are allowed.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setClippingEnabled(false);
            popupWindow.update();
            // Cancels the pending auto-hide, resets the selection to the playing channel for the
            // next showing, then notifies the activity.
            popupWindow.setOnDismissListener(() ->
            {
              handler.removeCallbacks(dismissRunnable);
              restoreSelection();
              PlayerActivity.onChannelPanelDismissed(((PlayerActivity.ChannelSelectHandler) sharedClickListener).activity);
          });
            anchor = anchorView;
        }
        // Placed at the start edge at offset 0,0, and the ten-second timer starts as soon as it is
        // shown.
        popupWindow.showAtLocation(anchor, Gravity.START, 0, 0);
        resetAutoHideTimer();
    }

    /**
     * Receives the group index and row position of a clicked channel.
     */
    public interface OnChannelClickListener
    {
        void onChannelSelected(int groupIndex, int channelIndex);
    }
}

/*
 * Builds the rows of one settings menu column: each row shows one string from categoryData.values,
 * and the column's title picks a rule for deciding whether that row is the currently active
 * choice. The title is first mapped to a type index, then a second switch reads the current state
 * from MySettings, ChannelList or ChannelOverlay to produce a tri-state selection flag that drives
 * a label prefix/suffix and text color. The static ChannelOverlay.focusColumn and
 * ChannelOverlay.selectedItem decide which row gets the focus border. Clicks are forwarded by
 * position to the public listener field, which callers set after construction.
 */
package app.player.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import b.l.c.s;

import app.playlist.ChannelList;

import com.player.diyp2020.DanyProxy;
import com.player.diyp2020.R;

import n.NPStringFog;

import setting.MySettings;

public class SettingsAdapter extends s.e {
    public Context context;
    /**
     * Unset by the constructor; clicks are dropped while this is null.
     */
    public ItemClickListener listener;
    /**
     * Its title selects the highlighting rule and its values are the rows, so both must be
     * non-null before the row count is requested.
     */
    public MenuItem categoryData;


    public SettingsAdapter(Context context, MenuItem categoryData) {
        this.context = context;
        this.categoryData = categoryData;
    }



    @Override
    public int a() {
        // Row count equals the number of labels, so bound positions are always valid indexes into
        // values.
        return categoryData.values.size();
    }


    @Override
    public s.z a(ViewGroup viewGroup, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing the parent without attaching gives the view layout params, which ItemHolder
        // relies on when it resizes the row.
        final View view = layoutInflater.inflate(R.layout.app_name, viewGroup, false);
        return new ItemHolder(view);
    }

    @Override
    public void a(s.z holder, final int position) {
        ItemHolder viewHolder = (ItemHolder) holder;

        // The same position is compared against stored setting indexes below, so values must be in
        // the order those indexes refer to.
        final String itemData = categoryData.values.get(position);
        viewHolder.title.setText(itemData);

        DanyProxy.displayMenu(this, viewHolder, position);

        String type = categoryData.title;
        int typeIndex;
        // The hash only narrows the candidates; the equals check rejects a different title with
        // the same hash, giving -1, so no marker or color change is applied.
        switch (type.hashCode()) {
            case 67316076:
                typeIndex = type.equals(NPStringFog.decode(new byte[]{}, "", 6.6475635E08F)) ? 10 : -1;
                break;
            case 635630334:
                typeIndex = type.equals(NPStringFog.decode(new byte[]{}, "", -2.96735445E08)) ? 9 : -1;
                break;
            case 660855327:
                typeIndex = type.equals(NPStringFog.decode(new byte[]{}, "", false, true)) ? 5 : -1;
                break;
            case 810714924:
                typeIndex = type.equals(NPStringFog.decode(new byte[]{}, "", true)) ? 7 : -1;
                break;
            case 928183580:
                typeIndex = type.equals(NPStringFog.decode(new byte[]{}, "", -771074060L)) ? 6 : -1;
                break;
            case 932176382:
                typeIndex = type.equals(NPStringFog.decode(new byte[]{}, "", true)) ? 1 : -1;
                break;
            case 1002688128:
                typeIndex = type.equals(NPStringFog.decode(new byte[]{}, "", 1.582942617E09)) ? 8 : -1;
                break;
            case 1002714896:
                typeIndex = type.equals(NPStringFog.decode(new byte[]{}, "", -1.1460412E09F)) ? 0 : -1;
                break;
            case 1081946996:
                typeIndex = type.equals(NPStringFog.decode(new byte[]{}, "", -24409)) ? 2 : -1;
                break;
            case 1105199167:
                typeIndex = type.equals(NPStringFog.decode(new byte[]{}, "", false)) ? 3 : -1;
                break;
            case 1200063975:
                typeIndex = type.equals(NPStringFog.decode(new byte[]{}, "", -30375)) ? 4 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }

        // null 表示不改文字颜色
        Boolean selected = null;
        // Cases 0–3, 5 and 10 compare this row's position with a stored index, e.g.
        // ChannelList.sourceIndex 2 marks only the third row.
        switch (typeIndex) {
            case 0:
                selected = position == ChannelList.sourceIndex;
                break;
            case 1:
                selected = position == MySettings.get().getScreenScale();
                break;
            case 2:
                selected = position == MySettings.get().getMediaCodec();
                break;
            case 3:
                selected = position == MySettings.get().getTimeOut();
                break;
            case 4:
                // Hidden-category rows use strike-through styling instead of the selection marker,
                // so selected stays null here.
                if (MySettings.get().isCategoryHide(itemData))
                {
                    viewHolder.title.setTextColor(Color.GRAY);
                    // setFlags replaces every paint flag with the strike flag alone, which is why
                    // anti-aliasing is switched back on right after.
                    viewHolder.title.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.title.getPaint().setAntiAlias(true);//抗锯齿
                }
                else {
                    viewHolder.title.setTextColor(Color.WHITE);
                    // Masking out only the strike flag lets a row drawn struck through before
                    // return to plain text.
                    viewHolder.title.getPaint().setFlags(viewHolder.title.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    viewHolder.title.getPaint().setAntiAlias(true);//抗锯齿
                }
                break;
            case 5:
                selected = position == MySettings.get().getChannelListStyle();
                break;
            case 6:
                // A substring match, so every label containing the stored province is marked.
                selected = itemData.contains(MySettings.get().getProvince());
                break;
            case 7:
                // Each toggle label is matched exactly to its own boolean setting; a label
                // matching none leaves selected null.
                if (itemData.equals(NPStringFog.decode(new byte[]{}, "", -6.65269832E08))) {
                    selected = MySettings.get().isShowTime();
                } else if (itemData.equals(NPStringFog.decode(new byte[]{}, "", -5.4553466E08F))) {
                    selected = MySettings.get().isShowNetSpeed();
                } else if (itemData.equals(NPStringFog.decode(new byte[]{}, "", -1.520193808E09))) {
                    selected = MySettings.get().isEyeProtectMode();
                } else if (itemData.equals(NPStringFog.decode(new byte[]{}, "", true))) {
                    selected = MySettings.get().isEpg();
                } else if (itemData.equals(NPStringFog.decode(new byte[]{}, "", true))) {
                    selected = MySettings.get().isChannelNumHide();
                } else if (itemData.equals(NPStringFog.decode(new byte[]{}, "", true))) {
                    selected = MySettings.get().isShiJiListStyle();
                } else if (itemData.equals(NPStringFog.decode(new byte[]{}, "", 1719539823L))) {
                    selected = MySettings.get().isShowEpgList();
                } else if (itemData.equals(NPStringFog.decode(new byte[]{}, "", 3.8795446E08F))) {
                    selected = MySettings.get().isShowback();
                }
                break;
            case 8:
                // indexOf returns -1 when the stored URL is absent from sourceUrls, and since
                // positions start at 0, no row is marked then.
                if (itemData.contains(NPStringFog.decode(new byte[]{}, "", false))) {
                    selected = ChannelOverlay.sourceUrls.indexOf(MySettings.get().getSourceUrl()) == position;
                } else if (itemData.contains(NPStringFog.decode(new byte[]{}, "", true, false))) {
                    selected = ChannelOverlay.sourceUrls.indexOf(MySettings.get().getChannelUrl()) == position;
                }
                break;
            case 9:
                // Same exact-label lookup as case 7, each label mapped to one boolean setting.
                if (itemData.equals(NPStringFog.decode(new byte[]{}, "", 479678294L))) {
                    selected = MySettings.get().isQuickExitStyle();
                } else if (itemData.equals(NPStringFog.decode(new byte[]{}, "", -1.790117616E09))) {
                    selected = MySettings.get().isUseP2P();
                } else if (itemData.equals(NPStringFog.decode(new byte[]{}, "", 15117))) {
                    selected = MySettings.get().isUseWebDiy();
                } else if (itemData.equals(NPStringFog.decode(new byte[]{}, "", -17912))) {
                    selected = MySettings.get().isRememberPlay();
                } else if (itemData.equals(NPStringFog.decode(new byte[]{}, "", -26277))) {
                    selected = MySettings.get().isRememberURLIndex();
                } else if (itemData.equals(NPStringFog.decode(new byte[]{}, "", 1.2604676E09F))) {
                    selected = MySettings.get().isSwitchChannelInAll();
                } else if (itemData.equals(NPStringFog.decode(new byte[]{}, "", -1182201457L))) {
                    selected = MySettings.get().isReverseSwitchStyle();
                } else if (itemData.equals(NPStringFog.decode(new byte[]{}, "", true))) {
                    selected = MySettings.get().isStartAtPowerOn();
                } else if (itemData.equals(NPStringFog.decode(new byte[]{}, "", false))) {
                    selected = MySettings.get().isShowSeekBack();
                }
                break;
            case 10:
                // Unlike case 8, this compares the channel URL against backupUrls with no label
                // check.
                selected = ChannelOverlay.backupUrls.indexOf(MySettings.get().getChannelUrl()) == position;
                break;
        }

        // 当前生效的选项加标记并换色
        if (selected != null) {
            // Active rows get a decoded prefix and suffix around the label plus one color;
            // inactive rows keep their label and get the other color.
            if (selected) {
                viewHolder.title.setText(NPStringFog.decode(new byte[]{}, "", false) + itemData
                        + NPStringFog.decode(new byte[]{}, "", true));
                viewHolder.title.setTextColor(b.e.e.a.a(context, R.color.color0047));
            } else {
                viewHolder.title.setTextColor(b.e.e.a.a(context, R.color.color004b));
            }
        }

        // 只有焦点在第一列时，选中行显示边框
        if (ChannelOverlay.focusColumn == 0)
        {
            // Applied after the selection coloring, so the focused row's color overrides it.
            if (ChannelOverlay.selectedItem == position) {
                viewHolder.a_3.setBackground(b.e.e.a.c(context, R.drawable.draw0063));
                viewHolder.title.setTextColor(b.e.e.a.a(context, R.color.color004b));
            }else {
                viewHolder.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        }else {
            // The border is cleared whenever the first column lacks focus, so no row keeps a stale
            // border.
            viewHolder.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }

        viewHolder.a_3.setOnClickListener(view -> {
            // The listener is read at click time, so one set after binding still receives clicks;
            // the position is the one captured at bind time.
            ItemClickListener clickListener = listener;
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        });
    }


    /**
     * Sizes every row from Dimens when the holder is created, rather than from the layout.
     */
    public static class ItemHolder extends s.z {
        public TextView title;
        public ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.id014f);
            // COMPLEX_UNIT_PX means Dimens.textSize is treated as raw pixels.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // A fixed height in pixels replaces the one from the inflated layout.
            lp.height = Dimens.itemHeight;
            itemView.setLayoutParams(lp);
        }
    }

}

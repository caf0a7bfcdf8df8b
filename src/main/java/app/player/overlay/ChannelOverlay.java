/*
 * Builds a remote-controlled settings side panel with two columns: groups of options on the right
 * and the selected group's options beside them. The panel is shown in a PopupWindow, and the user
 * moves through it with D-pad keys or clicks. The static fields focusColumn, selectedGroup and
 * selectedItem hold the cursor, which the key listener, the adapter callbacks and applyAction all
 * share. applyAction maps the selected group's title to a menu type, writes the change through
 * MySettings and, when a listener is attached, calls into PlayerActivity. The constructor also
 * builds a QR-code dialog and a full-screen address panel. After each interaction a 10-second
 * timer is restarted that dismisses the panel.
 */
package app.player.overlay;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import b.b.k.Helpers;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import app.playlist.ChannelList;
import app.core.AppInitializer;
import app.core.AppUtils;

import com.player.activity.PlayerActivity;
import com.player.diyp2020.R;
import com.player.views.RVListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import n.NPStringFog;

import setting.MySettings;

public class ChannelOverlay {

    public Context context;
    public ChannelList channelList;
    /**
     * Created on the first showPanel call. scheduleHide's runnable, the action button and several
     * menu actions dismiss it, so showPanel must have run before any of them.
     */
    public PopupWindow sidePopup;
    /**
     * Replaced by a new PopupWindow each time applyAction opens the QR dialog. The action button's
     * click handler dismisses whichever instance was stored last.
     */
    public PopupWindow dialogPopup;
    public GroupAdapter groupAdapter;
    public SettingsAdapter itemAdapter;
    /**
     * A value of 1 means the group column has focus. A value of 0 means the item column has focus.
     * showPanel and resetSelection set -1 when focusGroupsOnShow is false. The field is static, so
     * every instance shares one cursor.
     */
    public static int focusColumn = 1;
    public static int selectedGroup = 0;
    public static int selectedItem = 0;
    /**
     * Filled with six entries in the constructor. Menu type 8 reads it by selectedItem, so the
     * order of the adds is the order of the options.
     */
    public static ArrayList<String> sourceUrls;
    /**
     * Points at AppInitializer.urlList rather than a copy, so menu type 11 reads whatever that
     * list holds at the moment of the click.
     */
    public static ArrayList<String> backupUrls;
    public View anchorView;
    public View panelView;
    /**
     * Holds the address text. It is shown in a full-screen window from the QR dialog's button, and
     * in a small window from one menu-type-9 option.
     */
    public View subPanel;
    public View popupContent;
    public RVListView groupListView;
    public RVListView itemListView;
    public ChannelOverlay.ActionListener listener;
    public MenuData groupList;
    public Button actionButton;
    public ImageView qrImage;
    public TextView panelAddressText;
    public TextView qrAddressText;
    /**
     * Picks the starting column in showPanel and resetSelection: 1 for the group column, -1 for
     * the item column.
     */
    public boolean focusGroupsOnShow = true;
    /**
     * Created on the constructing thread, so the hide runnable runs on that thread's looper.
     */
    public Handler handler = new Handler();
    public Runnable hideRunnable;
    /**
     * Set to true when an action comes from a click and false when it comes from a key. One
     * menu-type-9 option acts only when this is true.
     */
    public boolean itemChosen = false;

    /**
     * Inflates every view once, sizes them from the Dimens values, renders the QR bitmap and wires
     * the key and click listeners. The sidePopup is not created here; that happens in showPanel.
     */
    public ChannelOverlay(Context context, ChannelList channelList) {
        this.context = context;
        this.channelList = channelList;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        this.anchorView = inflater.inflate(R.layout.layout001d, null);
        this.panelView = inflater.inflate(R.layout.layout0036, null);
        this.groupListView = panelView.findViewById(R.id.id00cd);
        this.itemListView = panelView.findViewById(R.id.id00cc);
        TextView measureView = new TextView(this.context);
        measureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);
        // Measures the pixel width of a decoded sample string at Dimens.textSize and applies it to
        // both list views, so the two columns share one width.
        int listWidth = (int) measureView.getPaint().measureText(NPStringFog.decode(new byte[]{}, "", true, false));
        ViewGroup.LayoutParams listParams = groupListView.getLayoutParams();
        listParams.width = listWidth;
        groupListView.setLayoutParams(listParams);
        listParams = itemListView.getLayoutParams();
        listParams.width = listWidth;
        itemListView.setLayoutParams(listParams);

        this.subPanel = inflater.inflate(R.layout.layout0038, null);
        this.popupContent = inflater.inflate(R.layout.layout0040, null);
        this.qrAddressText = this.popupContent.findViewById(R.id.id0167);
        this.qrImage = this.popupContent.findViewById(R.id.id0168);
        this.actionButton = this.popupContent.findViewById(R.id.id0169);

        // The dialog's address line is the decoded prefix, then the device's local IP, then a
        // decoded separator, then the number 2020.
        StringBuilder text = new StringBuilder();
        text.append(NPStringFog.decode(new byte[]{}, "", -29820))
            .append(AppUtils.getLocalIpAddress())
            .append(NPStringFog.decode(new byte[]{}, "", 23665))
            .append(2020);
        this.qrAddressText.setText(text.toString());
        this.qrAddressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);
        ViewGroup.LayoutParams buttonParams = this.actionButton.getLayoutParams();
        // The button is one fifth of the screen width, so a 1920-pixel-wide screen gives 384
        // pixels. Its text is scaled by 12/10; a text size of 30 becomes 36.
        buttonParams.width = Dimens.screenSize.x / 5;
        buttonParams.height = Dimens.itemHeight;
        this.actionButton.setLayoutParams(buttonParams);
        this.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize * 12 / 10);

        // The QR payload is a decoded prefix, the local IP and a decoded suffix joined together.
        // It is rebuilt only here, so a later IP change is not reflected.
        String Q = NPStringFog.decode(new byte[]{}, "", 1.6058217E09F) +
                AppUtils.getLocalIpAddress() +
                NPStringFog.decode(new byte[]{}, "", true) +
                "";

        //二维码图片大小
        int QR_WIDTH = Dimens.screenSize.y * 2 / 5;
        // The square QR side is two fifths of the screen height; a 1080-pixel-high screen gives
        // 432 pixels.
        int QR_HEIGHT = Dimens.screenSize.y * 2 / 5;
        Bitmap bitmap = null;

        // Skips encoding when the payload is empty. In that case bitmap stays null and the image
        // view gets a drawable with no bitmap.
        if (!TextUtils.isEmpty(Q) && QR_WIDTH >= 0 && QR_HEIGHT >= 0) {
            try {
                // Each encode hint is added only when its decoded check string is non-empty. A
                // missing hint leaves QRCodeWriter with its own default for that hint.
                Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
                if (!TextUtils.isEmpty(NPStringFog.decode(new byte[]{}, "", false, true))) {
                    hst.put(EncodeHintType.CHARACTER_SET, NPStringFog.decode(new byte[]{}, "", -21467));
                }
                if (!TextUtils.isEmpty(NPStringFog.decode(new byte[]{}, "", -1438421081L))) {
                    hst.put(EncodeHintType.ERROR_CORRECTION, NPStringFog.decode(new byte[]{}, "", false, true));
                }
                if (!TextUtils.isEmpty(NPStringFog.decode(new byte[]{}, "", -20812))) {
                    hst.put(EncodeHintType.MARGIN, NPStringFog.decode(new byte[]{}, "", 3.54065677E08));
                }
                //生成图片
                BitMatrix matrix = new QRCodeWriter().encode(Q, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
                // Pixels are stored row by row at index y * width + x. With a width of 432, the
                // module at x 5, y 2 lands at index 869. Set modules become black and the rest
                // white.
                int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
                for (int y = 0; y < QR_HEIGHT; y++) {
                    for (int x = 0; x < QR_WIDTH; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * QR_WIDTH + x] = Color.BLACK;
                        } else {
                            pixels[y * QR_WIDTH + x] = Color.WHITE;
                        }
                    }
                }

                bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        BitmapDrawable btd = new BitmapDrawable(this.context.getResources(), bitmap);

        this.qrImage.setImageDrawable(btd);
        ViewGroup.LayoutParams imageParams = this.qrImage.getLayoutParams();
        // The image view gets the same two-fifths-of-height side as the bitmap, so the code is
        // drawn one to one.
        imageParams.width = imageParams.height = Dimens.screenSize.y * 2 / 5;
        this.qrImage.setLayoutParams(imageParams);
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the QR dialog and opens subPanel full screen over black at alpha 191,
                // about 75% opaque. It then dismisses the side panel, so both popups are gone and
                // only the address panel remains.
                ChannelOverlay.this.dialogPopup.dismiss();
                PopupWindow window = new PopupWindow(ChannelOverlay.this.subPanel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.argb(191, 0, 0, 0)));
                window.setFocusable(true);
                window.setOutsideTouchable(true);
                window.update();
                window.showAtLocation(ChannelOverlay.this.anchorView, Gravity.START, 0, 0);
                ChannelOverlay.this.sidePopup.dismiss();
            }
        });

        this.panelAddressText = this.subPanel.findViewById(R.id.id013f);
        text = new StringBuilder();
        // The address panel's text adds the app name from Helpers.appName to the same IP and 2020
        // pattern as the dialog, with its own decoded pieces.
        text.append(NPStringFog.decode(new byte[]{}, "", -13329))
                .append(AppUtils.getLocalIpAddress())
                .append(NPStringFog.decode(new byte[]{}, "", -2.43750824E08))
                .append(2020)
                .append(NPStringFog.decode(new byte[]{}, "", false))
                .append(Helpers.appName())
                .append(NPStringFog.decode(new byte[]{}, "", -6.2541466E08F));
        this.panelAddressText.setText(text.toString());
        this.panelAddressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);

        // The group list comes from the current channel's urlTags. rebuildItems regenerates it,
        // but the group adapter keeps the object built here.
        this.groupList = MenuData.withOptions(channelList.getCurrentChannel().urlTags);
        this.groupAdapter = new GroupAdapter(this.context, this.groupList);
        this.groupListView.setAdapter(this.groupAdapter);
        // A click on a group selects it, builds a new item adapter for that group, reloads the
        // group rows and restarts the hide timer.
        this.groupAdapter.listener = (position) -> {
            selectedGroup = position;
            this.rebuildItems();
            groupAdapter.dataSource.reload();
            this.scheduleHide();
        };

        // column 1 is the group list, column 0 (or below) the item list
        this.panelView.setOnKeyListener((view, keyCode, event) -> {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            keyHandled:
            {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Moves one column right. When focusColumn starts at -1, the first press
                        // only raises it to 0, which is still the item column, and a second press
                        // reaches the group column.
                        if (focusColumn <= 0) {
                            ++focusColumn;
                            groupAdapter.refreshItem(selectedGroup);
                            itemAdapter.refreshItem(selectedItem);
                        }
                        break keyHandled;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Any down press in the item column first normalises -1 to 0. The cursor
                        // then moves only while it is below the last index: in a group of four
                        // values it stops at 3. The old and new rows are refreshed, and the new
                        // index is passed to itemListView.d.
                        if (focusColumn <= 0) {
                            focusColumn = 0;
                            if (selectedItem < groupList.get(selectedGroup).values.size() - 1) {
                                ++selectedItem;
                                itemAdapter.refreshItem(selectedItem - 1);
                                itemAdapter.refreshItem(selectedItem);
                                itemListView.d(selectedItem);
                            }
                        } else if (focusColumn == 1 && selectedGroup < groupList.size() - 1) {
                            ++selectedGroup;
                            this.rebuildItems();
                            groupAdapter.refreshItem(selectedGroup - 1);
                            groupAdapter.refreshItem(selectedGroup);
                        }
                        break keyHandled;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Moves left only from the group column, and always lands on the first
                        // item. From 0 or -1 the key does nothing.
                        if (focusColumn == 1) {
                            --focusColumn;
                            selectedItem = 0;
                            groupAdapter.refreshItem(selectedGroup);
                            itemAdapter.refreshItem(selectedItem);
                        }
                        break keyHandled;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // This mirrors the down case: the cursor stops at index 0, and in the
                        // group column it stops at the first group.
                        if (focusColumn <= 0) {
                            focusColumn = 0;
                            if (selectedItem > 0) {
                                --selectedItem;
                                itemAdapter.refreshItem(selectedItem + 1);
                                itemAdapter.refreshItem(selectedItem);
                                itemListView.d(selectedItem);
                            }
                        } else if (focusColumn == 1 && selectedGroup > 0) {
                            --selectedGroup;
                            this.rebuildItems();
                            groupAdapter.refreshItem(selectedGroup + 1);
                            groupAdapter.refreshItem(selectedGroup);
                        }
                        break keyHandled;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        break;
                    case KeyEvent.KEYCODE_ENTER:
                        // Enter applies the current item only when focusColumn is exactly 0, so
                        // with the initial -1 it does nothing until a vertical key normalises the
                        // column.
                        if (focusColumn == 0) {
                            this.itemChosen = false;
                            this.applyAction();
                        }
                        break keyHandled;
                    default:
                        break keyHandled;
                }

                // Reached only from DPAD_CENTER. It carries the same exact-zero check as Enter and
                // marks the action as key-driven.
                if (focusColumn == 0) {
                    this.itemChosen = false;
                    this.applyAction();
                }
            }

            this.scheduleHide();
        }

        return false;
        });
        // The click path marks the action as a click. It applies whatever selectedItem already
        // holds; the position passed in is not stored here.
        this.itemListView.setItemClickListener((position) -> {
            this.itemChosen = true;
            this.applyAction();
            this.scheduleHide();
        });

        this.sourceUrls = new ArrayList<>();
        // The six entries are added in fixed order because menu type 8 uses selectedItem as an
        // index into this list. backupUrls is linked partway through without affecting that order.
        this.sourceUrls.add(NPStringFog.decode(new byte[]{}, "", 368955010L));
        this.sourceUrls.add(NPStringFog.decode(new byte[]{}, "", 6.554883E08F));
        this.sourceUrls.add(NPStringFog.decode(new byte[]{}, "", 4.34547342E08));
        backupUrls = AppInitializer.urlList;
        this.sourceUrls.add(NPStringFog.decode(new byte[]{}, "", false));
        this.sourceUrls.add(NPStringFog.decode(new byte[]{}, "", 1973661670L));
        this.sourceUrls.add(NPStringFog.decode(new byte[]{}, "", false, true));
    }

    // hides the panel after 10 seconds without input
    public final void scheduleHide() {
        // The runnable is created once and reused. Later calls first remove the pending post, so
        // at most one dismissal is ever queued, and each interaction pushes it a full 10 seconds
        // out.
        if (this.hideRunnable == null) {
            this.hideRunnable = () -> {
                this.sidePopup.dismiss();
            };
        } else {
            this.handler.removeCallbacks(this.hideRunnable);
        }

        this.handler.postDelayed(this.hideRunnable, 10000L);
    }

    /**
     * Rebuilds groupList from the current channel's urlTags and creates a fresh SettingsAdapter
     * for the selected group. The key handler uses itemAdapter, so this must have run before any
     * item key. Any exception is printed, and the previous adapter is left in place.
     */
    public void rebuildItems() {
        try {
            this.groupList = MenuData.withOptions(this.channelList.getCurrentChannel().urlTags);
            this.itemAdapter = new SettingsAdapter(this.context, this.groupList.get(this.selectedGroup));
            this.itemListView.setAdapter(this.itemAdapter);
            // An item-adapter click stores its position as the cursor before applying, unlike the
            // list-view click listener, and marks the action as a click.
            this.itemAdapter.listener = (position) -> {
                this.selectedItem = position;
                this.itemChosen = true;
                this.applyAction();
                this.scheduleHide();
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void resetSelection() {
        // Cancels any queued dismissal and moves the cursor back to the first group in the
        // starting column from focusGroupsOnShow. selectedItem is not reset here.
        this.handler.removeCallbacks(this.hideRunnable);
        focusColumn = this.focusGroupsOnShow ? 1 : -1;
        selectedGroup = 0;
        this.groupAdapter.dataSource.reload();
    }

    /**
     * Reads the selected item's name and its group's title from the shared cursor. selectedItem
     * must be a valid index into that group's values. The title is mapped to menuType with a
     * hashCode switch followed by equals, because equal hashes alone do not prove equal strings.
     * Any title that matches nothing leaves -1, and only the final reload runs.
     */
    public final void applyAction() {
        String itemName = this.groupList.get(selectedGroup).values.get(selectedItem);
        String menuTitle = this.groupList.get(selectedGroup).title;
        byte menuType = -1;
        switch(menuTitle.hashCode()) {
            case 67316076:
                if (menuTitle.equals(NPStringFog.decode(new byte[]{}, "", -2.00843376E09))) {
                    menuType = 11;
                }
                break;
            case 635630334:
                if (menuTitle.equals(NPStringFog.decode(new byte[]{}, "", false, true))) {
                    menuType = 10;
                }
                break;
            case 660855327:
                if (menuTitle.equals(NPStringFog.decode(new byte[]{}, "", 3.39948011E08))) {
                    menuType = 4;
                }
                break;
            case 781717710:
                if (menuTitle.equals(NPStringFog.decode(new byte[]{}, "", -1.628026E09F))) {
                    menuType = 7;
                }
                break;
            case 810714924:
                if (menuTitle.equals(NPStringFog.decode(new byte[]{}, "", -1.7680654E09F))) {
                    menuType = 9;
                }
                break;
            case 928183580:
                if (menuTitle.equals(NPStringFog.decode(new byte[]{}, "", -292458881L))) {
                    menuType = 6;
                }
                break;
            case 932176382:
                if (menuTitle.equals(NPStringFog.decode(new byte[]{}, "", -1311814164L))) {
                    menuType = 1;
                }
                break;
            case 1002688128:
                if (menuTitle.equals(NPStringFog.decode(new byte[]{}, "", 875477646L))) {
                    menuType = 8;
                }
                break;
            case 1002714896:
                if (menuTitle.equals(NPStringFog.decode(new byte[]{}, "", -12118))) {
                    menuType = 0;
                }
                break;
            case 1081946996:
                if (menuTitle.equals(NPStringFog.decode(new byte[]{}, "", true, true))) {
                    menuType = 2;
                }
                break;
            case 1105199167:
                if (menuTitle.equals(NPStringFog.decode(new byte[]{}, "", 5.995351E08F))) {
                    menuType = 5;
                }
                break;
            case 1200063975:
                if (menuTitle.equals(NPStringFog.decode(new byte[]{}, "", true, false))) {
                    menuType = 3;
                }
        }

        String message;
        StringBuilder builder;
        String suffix;
        PlayerActivity activity;
        switch(menuType) {
            case 0:
                // Every listener branch casts listener to PlayerActivity.OverlayCallback to reach
                // its activity. These branches act only when a listener is set, while the
                // MySettings writes happen either way.
                if (this.listener != null) {
                    // The home source index is stored before changeHomeSource runs, so the
                    // activity reads the new index.
                    ChannelList.sourceIndex = selectedItem;
                    PlayerActivity.changeHomeSource(((PlayerActivity.OverlayCallback) this.listener).activity);
                }
                break;
            case 1:
                //scr
                MySettings.get().saveScreenScale(selectedItem);

                if (this.listener != null) {
                    activity = ((PlayerActivity.OverlayCallback) this.listener).activity;
                    activity.videoPlayer.setScreenScale(selectedItem);
                    activity.previewPlayer.setScreenScale(selectedItem);
                }
                break;
            case 2:
                //evocode
                MySettings.get().saveMediaCodec(selectedItem);

                if (this.listener != null) {
                    activity = ((PlayerActivity.OverlayCallback) this.listener).activity;
                    activity.videoPlayer.decoderChanged = true;
                    activity.restartPlayback();
                }
                break;
            case 3:
                //hideCate
                MySettings.get().toggleHideCategory(itemName);
                builder = new StringBuilder();
                builder.append(itemName);
                if (MySettings.get().isCategoryHide(itemName)) {
                    suffix = NPStringFog.decode(new byte[]{}, "", true);
                } else {
                    suffix = NPStringFog.decode(new byte[]{}, "", -1.856597427E09);
                }

                builder.append(suffix);
                Helpers.toast(builder.toString());
                if (this.listener != null) {
                    activity = ((PlayerActivity.OverlayCallback) this.listener).activity;
                    PlayerActivity.channelList = new ChannelList(activity);
                    activity.reloadChannels();
                }
                break;
            case 4:
                // Menu types 4, 5 and 6 only persist the choice. Nothing here applies it to the
                // running player.
                MySettings.get().saveChannelListStyle(selectedItem);
                break;
            case 5:
                MySettings.get().saveTimeOut(selectedItem);
                break;
            case 6:
                MySettings.get().saveProvince(itemName);
                break;
            case 7:
                if (this.listener != null) {
                    activity = ((PlayerActivity.OverlayCallback) this.listener).activity;
                    // Indexes 0 to 4 each call their own PlayerActivity handler and leave the
                    // switch. Index 5 opens the QR dialog. Any other index reaches throw null,
                    // which raises a NullPointerException.
                    if (selectedItem == 0) {
                        PlayerActivity.handleFirstDiyOption(activity);
                        break;
                    }
                    if (selectedItem == 1) {
                        PlayerActivity.handleSecondDiyOption(activity);
                        break;
                    }
                    if (selectedItem == 2) {
                        PlayerActivity.handleThirdDiyOption(activity);
                        break;
                    }
                    if (selectedItem == 3) {
                        PlayerActivity.handleFourthDiyOption(activity);
                        break;
                    }
                    if (selectedItem == 4) {
                        PlayerActivity.handleFifthDiyOption(activity);
                        break;
                    }
                    if (selectedItem != 5) {
                        throw null;
                    }
                    // The dialog is half the screen width, centred and focusable, over a nearly
                    // transparent background. The side panel is closed, and focus moves to the
                    // action button so a remote can press it directly.
                    this.dialogPopup = new PopupWindow(this.popupContent, Dimens.screenSize.x / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                    this.dialogPopup.setBackgroundDrawable(new ColorDrawable(Color.argb(3, 0, 0, 0)));
                    this.dialogPopup.setFocusable(true);
                    this.dialogPopup.setOutsideTouchable(true);
                    this.dialogPopup.update();
                    this.dialogPopup.showAtLocation(this.anchorView, Gravity.CENTER, 0, 0);
                    this.sidePopup.dismiss();
                    this.actionButton.requestFocus();
                }
                break;
            case 8:
                // Both branches store the sourceUrls entry at selectedItem, as a source URL or as
                // a channel URL, depending on which decoded marker the item name contains. A name
                // that contains neither changes nothing.
                if (itemName.contains(NPStringFog.decode(new byte[]{}, "", -1.6610849E09F))) {
                    MySettings.get().saveSourceUrl(sourceUrls.get(selectedItem));
                    Helpers.toast(NPStringFog.decode(new byte[]{}, "", -981852213L));
                } else if (itemName.contains(NPStringFog.decode(new byte[]{}, "", true))) {
                    MySettings.get().saveChannelUrl(sourceUrls.get(selectedItem));
                    Helpers.toast(NPStringFog.decode(new byte[]{}, "", true));
                }
                break;
            case 9:
                if (itemName.equals(NPStringFog.decode(new byte[]{}, "", -7.36985171E08))) {
                    // Each branch in this group toggles one boolean setting, reads it back and
                    // passes a matching on or off message to Helpers.toast.
                    MySettings.get().toggleShowTime();
                    message = MySettings.get().isShowTime() ? NPStringFog.decode(new byte[]{}, "", -1417555653L) : NPStringFog.decode(new byte[]{}, "", 1112728700L);
                    Helpers.toast(message);
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", -409748498L))) {
                    MySettings.get().toggleShowNetSpeed();
                    message = MySettings.get().isShowNetSpeed() ? NPStringFog.decode(new byte[]{}, "", -12114) : NPStringFog.decode(new byte[]{}, "", -1271936174L);
                    Helpers.toast(message);
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", false, false))) {
                    MySettings.get().toggleEyeProtectMode();
                    message = MySettings.get().isEyeProtectMode() ? NPStringFog.decode(new byte[]{}, "", -29355) : NPStringFog.decode(new byte[]{}, "", 30676);
                    Helpers.toast(message);
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", -1955890028L))) {
                    MySettings.get().toggleHideChannelNum();
                    message = MySettings.get().isChannelNumHide() ? NPStringFog.decode(new byte[]{}, "", false) : NPStringFog.decode(new byte[]{}, "", 22374);
                    Helpers.toast(message);
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", -1.352150735E09))) {
                    MySettings.get().toggleEpg();
                    message = MySettings.get().isEpg() ? NPStringFog.decode(new byte[]{}, "", 1818864961L) : NPStringFog.decode(new byte[]{}, "", -12196);
                    Helpers.toast(message);
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", -16917))) {
                    MySettings.get().toggleShiJiListStyle();
                    message = MySettings.get().isShiJiListStyle() ? NPStringFog.decode(new byte[]{}, "", false, true) : NPStringFog.decode(new byte[]{}, "", -1336349467L);
                    Helpers.toast(message);
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", -1.505866605E09))) {
                    MySettings.get().toggleShowEpgList();
                    message = MySettings.get().isShowEpgList() ? NPStringFog.decode(new byte[]{}, "", false, false) : NPStringFog.decode(new byte[]{}, "", -1.662729894E09);
                    Helpers.toast(message);
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", 1.014641905E09))) {
                    MySettings.get().toggleShowback();
                    message = MySettings.get().isShowback() ? NPStringFog.decode(new byte[]{}, "", -1.842229E09F) : NPStringFog.decode(new byte[]{}, "", -1.653790603E09);
                    Helpers.toast(message);
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", 1.4067315E09F))) {
                    // The background image is loaded from a file in the app's files directory. If
                    // the file cannot be decoded, subPanel keeps its existing background.
                    Drawable background = Drawable.createFromPath(this.context.getFilesDir() + NPStringFog.decode(new byte[]{}, "", 8.43156273E08));
                    if (background != null) {
                        this.subPanel.setBackground(background);
                    }

                    // Unlike the button's full-screen version, this window is a fixed 191 by 191
                    // pixels at the start edge.
                    PopupWindow window = new PopupWindow(this.subPanel, 191, 191);
                    window.setBackgroundDrawable(new ColorDrawable(Color.argb(3, 0, 0, 0)));
                    window.setFocusable(true);
                    window.setOutsideTouchable(true);
                    window.update();
                    window.showAtLocation(this.anchorView, Gravity.START, 0, 0);
                    this.sidePopup.dismiss();
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", false))) {
                    // This option runs only on a click, because the key paths set itemChosen to
                    // false before calling applyAction.
                    if (this.itemChosen) {
                        PlayerActivity.handleMenuItemClick(((PlayerActivity.OverlayCallback) this.listener).activity);
                    }
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", -1709408811L))) {
                    // This opens the same QR dialog as option 5 of menu type 7.
                    this.dialogPopup = new PopupWindow(this.popupContent, Dimens.screenSize.x / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                    this.dialogPopup.setBackgroundDrawable(new ColorDrawable(Color.argb(3, 0, 0, 0)));
                    this.dialogPopup.setFocusable(true);
                    this.dialogPopup.setOutsideTouchable(true);
                    this.dialogPopup.update();
                    this.dialogPopup.showAtLocation(this.anchorView, Gravity.CENTER, 0, 0);
                    this.sidePopup.dismiss();
                    this.actionButton.requestFocus();
                }
                break;
            case 10:
                if (itemName.equals(NPStringFog.decode(new byte[]{}, "", -3.6267734E07))) {
                    MySettings.get().toggleQuickExitStyle();
                    message = MySettings.get().isQuickExitStyle() ? NPStringFog.decode(new byte[]{}, "", 1.200680852E09) : NPStringFog.decode(new byte[]{}, "", true);
                    Helpers.toast(message);
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", true))) {
                    // P2P and web DIY call their activity hook only when the toggle turns the
                    // feature on. Turning it off only shows a message.
                    MySettings.get().toggleUseP2p();
                    if (MySettings.get().isUseP2P()) {
                        if (this.listener != null) {
                            PlayerActivity.onP2pEnabled(((PlayerActivity.OverlayCallback) this.listener).activity);
                        }

                        Helpers.toast(NPStringFog.decode(new byte[]{}, "", -1.684561022E09));
                    } else {
                        Helpers.toast(NPStringFog.decode(new byte[]{}, "", 7.7435295E08));
                    }
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", true))) {
                    MySettings.get().toggleUseWebDiy();
                    if (MySettings.get().isUseWebDiy()) {
                        if (this.listener != null) {
                            PlayerActivity.onWebDiyEnabled(((PlayerActivity.OverlayCallback) this.listener).activity);
                        }

                        Helpers.toast(NPStringFog.decode(new byte[]{}, "", true));
                    } else {
                        Helpers.toast(NPStringFog.decode(new byte[]{}, "", 9.619151E08F));
                    }
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", true, false))) {
                    MySettings.get().toggleRememberPlay();
                    message = MySettings.get().isRememberPlay() ? NPStringFog.decode(new byte[]{}, "", 4.2415795E08F) : NPStringFog.decode(new byte[]{}, "", true);
                    Helpers.toast(message);
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", 2058908451L))) {
                    MySettings.get().toggleRememberURLIndex();
                    message = MySettings.get().isRememberURLIndex() ? NPStringFog.decode(new byte[]{}, "", -5782) : NPStringFog.decode(new byte[]{}, "", -1.3748726E09F);
                    Helpers.toast(message);
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", 3548))) {
                    MySettings.get().toggleSwitchChannelInAll();
                    message = MySettings.get().isSwitchChannelInAll() ? NPStringFog.decode(new byte[]{}, "", 30503) : NPStringFog.decode(new byte[]{}, "", -1.21918494E09);
                    Helpers.toast(message);
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", -29161))) {
                    MySettings.get().toggleStartAtPowerOn();
                    message = MySettings.get().isStartAtPowerOn() ? NPStringFog.decode(new byte[]{}, "", -234) : NPStringFog.decode(new byte[]{}, "", -1.791628465E09);
                    Helpers.toast(message);
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", 2.38998529E08))) {
                    MySettings.get().toggleReverseSwitchStyle();
                    message = MySettings.get().isReverseSwitchStyle() ? NPStringFog.decode(new byte[]{}, "", true, false) : NPStringFog.decode(new byte[]{}, "", 2.081822831E09);
                    Helpers.toast(message);
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", -17433))) {
                    MySettings.get().toggleShowSeekBack();
                    message = MySettings.get().isShowSeekBack() ? NPStringFog.decode(new byte[]{}, "", -1524427599L) : NPStringFog.decode(new byte[]{}, "", false);
                    Helpers.toast(message);
                } else if (itemName.equals(NPStringFog.decode(new byte[]{}, "", false))) {
                    // The reset asks for typed confirmation. Only text that equals the decoded
                    // value clears the settings; any other input only reports a message.
                    final EditText confirmInput = new EditText(this.context);
                    confirmInput.setSingleLine();
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context);
                    dialogBuilder.setTitle(NPStringFog.decode(new byte[]{}, "", -1023966195L));
                    dialogBuilder.setMessage(NPStringFog.decode(new byte[]{}, "", -909729542L));
                    dialogBuilder.setView(confirmInput);
                    dialogBuilder.setPositiveButton(NPStringFog.decode(new byte[]{}, "", false), (dialog, which) -> {
                        String resultMessage;
                        if (confirmInput.getText().toString().equals(NPStringFog.decode(new byte[]{}, "", false))) {
                            MySettings.get().clearSettings();
                            // Deletes only the direct entries of the cache directory. File.delete
                            // fails on non-empty subdirectories. listFiles returns null when the
                            // directory is missing, so that case is skipped.
                            File cacheDir = new File(ChannelList.cacheDir);
                            File[] files = cacheDir.listFiles();
                            if (files != null) {
                                int count = files.length;

                                for (int i = 0; i < count; ++i) {
                                    files[i].delete();
                                }
                            }

                            // The cached playlist text is cleared, and message 1003 is sent to the
                            // activity's handler. This path uses listener without a null check, so
                            // a listener must be set.
                            AppInitializer.playlistText = "";
                            ((PlayerActivity.OverlayCallback) this.listener).activity.handler.sendEmptyMessage(1003);
                            resultMessage = NPStringFog.decode(new byte[]{}, "", 1676435904L);
                        } else {
                            resultMessage = NPStringFog.decode(new byte[]{}, "", -1.2407087E09F);
                        }
                        Helpers.toast(resultMessage);
                    });
                    // Cancelling hands control to DialogCancelListener.INSTANCE and leaves
                    // settings and files untouched.
                    dialogBuilder.setNegativeButton(NPStringFog.decode(new byte[]{}, "", -1.4582383E09F), DialogCancelListener.INSTANCE);
                    dialogBuilder.show();
                }
                break;
            case 11:
                // Stores the backupUrls entry at selectedItem as the channel URL. selectedItem
                // must be within the size of AppInitializer.urlList.
                MySettings.get().saveChannelUrl(backupUrls.get(selectedItem));
                Helpers.toast(NPStringFog.decode(new byte[]{}, "", -2029301287L));
        }

        // Runs for every menu type, including an unmatched title, so the item rows redraw with the
        // setting's new state.
        this.itemAdapter.dataSource.reload();
    }

    public void showPanel() {
        // The popup is built once, at wrap width and full height, and later calls reuse it.
        // OverlayDismissListener is attached only at creation.
        if (this.sidePopup == null) {
            this.sidePopup = new PopupWindow(this.panelView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.sidePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.sidePopup.setFocusable(true);
            this.sidePopup.setOutsideTouchable(true);
            this.sidePopup.update();
            this.sidePopup.setOnDismissListener(new OverlayDismissListener(this));
            this.sidePopup.showAtLocation(this.anchorView, Gravity.END, 0, 0);
        } else {
            this.sidePopup.showAtLocation(this.anchorView, Gravity.END, 0, 0);
        }

        // Each show resets the starting column from focusGroupsOnShow but keeps selectedGroup and
        // selectedItem from the last visit.
        if (this.focusGroupsOnShow) {
            focusColumn = 1;
        } else {
            focusColumn = -1;
        }

        // Builds the item adapter before the panel takes focus, so the key handler's itemAdapter
        // calls have an adapter to act on. The panel then requests focus so it receives keys, and
        // the hide timer starts.
        this.rebuildItems();
        this.groupAdapter.refreshItem(selectedGroup);
        this.panelView.requestFocus();
        this.scheduleHide();
    }

    /**
     * No methods are declared. applyAction casts any listener to PlayerActivity.OverlayCallback,
     * so only that class can be assigned without a cast failure.
     */
    public interface ActionListener {

    }
}

/*
 * Maps lower-cased channel names to image files and puts the matching picture, or a coloured
 * letter tile, into a player's logo view. At creation, init calls initBenchMark, which submits
 * run() to the AsyncTask thread pool. run fills the asset map from the packaged asset directory
 * and then the external map from a folder under the settings' external directory. Each source is
 * read either from a config file of aliases or from bare file names. The maps are synchronized
 * because that background load writes them while setBenchMark reads them. A settings dialog stores
 * the display mode and a hidden-item bit mask in Storage.
 */
package com.elrevik.diypi.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.settings.Settings;
import com.elrevik.diypi.storage.Storage;
import com.elrevik.diypi.ui.PlayerActivity;
import com.elrevik.diypi.util.Utils;
import com.elrevik.diypi.widget.TextDrawable;
import com.elrevik.invasion.Embrace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Map;
import java.util.Random;

import n.NPStringFog;

/**
 * Acts as its own background task, dialog button listener and check box listener, so one instance
 * receives the loader run and every settings click.
 */
public abstract class SpecialBenchMark extends AbsSpecialPlugin implements Runnable,
        DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * Serves as the asset directory name, the external sub-folder name, the method prefix and part
     * of pluginName.
     */
    private static final String CONF_NAME = NPStringFog.decode(new byte[]{},
            "", 1.0604011E08F);

    public static final String METHOD_IS_ACTIVE = NPStringFog.decode(new byte[]{}, "", true, false);
    public static final String METHOD_SET_BM = NPStringFog.decode(new byte[]{}, "", 1.9312081E07);
    public static final String PLUGIN_IMPL_CLASS = NPStringFog.decode(new byte[]{}, "", -17224);
    public static final String PLUGIN_NAME = NPStringFog.decode(new byte[]{},
            "", false);

    /**
     * Keys passed through storageKey to persist the chosen mode and the hidden-item mask.
     */
    private static final String STORAGE_ACTIVE_MODE = NPStringFog.decode(new byte[]{}, "", -125156425L);
    private static final String STORAGE_ITEM_SET = NPStringFog.decode(new byte[]{}, "", true);

    /**
     * Mode values are stored as they are and also offset the radio button ids, so ID_OFFSET + mode
     * identifies each button.
     */
    protected static final int MODE_NONE = 0;
    protected static final int MODE_MATCH = 1;
    protected static final int MODE_RANDOM = 2;
    /**
     * Hidden flags are distinct bits combined in hiddenChannel; each check box id is ID_OFFSET
     * minus its flag.
     */
    protected static final int HIDDEN_NONE = 0;
    protected static final int HIDDEN_CHANNEL_NAME = 1;
    protected static final int HIDDEN_CHANNEL_EPG = 2;
    protected static final int HIDDEN_PLAYER_BENCH_MARK = 4;

    /**
     * 0x1024 is 4132: radio buttons take 4132 to 4134 and check boxes take 4131, 4130 and 4128, so
     * the two ranges never overlap.
     */
    protected static final int ID_OFFSET = 0x1024;
    /**
     * Id of the RadioGroup, used by the dialog listener to find it again.
     */
    protected static final int PARENT_ID = 0x812;

    private static final boolean LOAD_BITMAP = false;
    private static final boolean DEBUG_LOG = false;

    // <ElementName,FileNameInAssets>
    private final Map<String, String> benchMarksAssets = Collections.synchronizedMap(new ArrayMap<>());
    // <ElementName,FileAbsolutePath(External)>
    private final Map<String, String> benchMarksExternal = Collections.synchronizedMap(new ArrayMap<>());
    private final Map<String, Bitmap> benchMarks = Collections.synchronizedMap(new ArrayMap<>());

    /**
     * Palette of 128 opaque random colours, refilled by every initBenchMark call; letter tiles
     * pick from it by name hash.
     */
    private final int[] colors = new int[128];
    /**
     * Bit mask of HIDDEN_* flags, loaded from Storage and rewritten on each check box click.
     */
    protected int hiddenChannel;
    /**
     * Corner radius for letter tiles; replaced by 8dp once initBenchMark runs.
     */
    protected int radius = 15;

    /**
     * Resolves the host class by reflection; a missing class is rethrown as NoClassDefFoundError,
     * so the plugin cannot be constructed without it.
     */
    public SpecialBenchMark() {
        Class clazz;
        try {
            clazz = Class.forName(NPStringFog.decode(new byte[]{}, "", true, false));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        setHostClass(clazz);
    }

    /**
     * Used when the external folder has no config file: every entry is registered under its
     * lower-cased base name, cut at the last decoded separator when that separator sits past
     * position 0. Each file is decoded once, but the entry is added whether decoding succeeds or
     * not.
     */
    private void dealWithImageName(final File bmDir) {
        File[] ls = bmDir.listFiles();
        // listFiles gives null for an unreadable path; both that and an empty folder leave the map
        // untouched.
        if (ls == null || ls.length == 0) return;
        File file;
        String name;
        int index;
        for (int i = 0; i < ls.length; i++) {
            file = ls[i];
            name = file.getName();
            index = name.lastIndexOf(NPStringFog.decode(new byte[]{}, "", 1.343963668E09));
            if (index > 0) name = name.substring(0, index);
            loadBitmapExternal(file);
            benchMarksExternal.put(name.toLowerCase(), file.getAbsolutePath());
        }
    }

    private void debugLog(String logInfo) {
    }

    /**
     * Renders a drawable at its intrinsic size into a new bitmap, keeping alpha with ARGB_8888
     * unless the drawable reports itself opaque, in which case RGB_565 is used. A drawable without
     * an intrinsic size reports -1, which Bitmap.createBitmap rejects.
     */
    private Bitmap drawableToBitmap(final Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Parses the packaged config line by line: a line must split into exactly two fields, the
     * first plus a decoded suffix naming an image and the second listing aliases. Each non-empty
     * alias maps, lower-cased, to the image name. Any exception returns false, so the caller falls
     * back to scanning files while keeping entries already added.
     */
    private boolean loadAssetsConfig(final String confFile) {
        Application app = Embrace.app();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(app.getAssets().open(
                    CONF_NAME + NPStringFog.decode(new byte[]{}, "", -7898) + confFile
            )));
            for (String line; (line = br.readLine()) != null; ) {
                String fileName, params[];
                String confs[] = line.trim().split(NPStringFog.decode(new byte[]{}, "", 13958));
                if (confs.length != 2)
                    continue;
                fileName = confs[0] + NPStringFog.decode(new byte[]{}, "", 1.57981995E09);
                params = confs[1].split(NPStringFog.decode(new byte[]{}, "", true));
                // Decoding here only proves the image is readable; the bitmap is discarded and
                // decoded again in setBenchMark, and an unreadable image drops the whole line.
                if (params.length == 0 || loadBitmapAssets(fileName) == null)
                    continue;
                for (String p : params) {
                    if (p.isEmpty()) continue;
                    benchMarksAssets.put(p.toLowerCase(), fileName);
                }
            }
        } catch (Exception e) {
            if (Embrace.planet().isLoggable()) e.printStackTrace();
            return false;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignore) {

                }
            }
        }
        return true;
    }

    /**
     * A successfully parsed config ends the method, so the plain file scan runs only when the
     * config is absent or fails.
     */
    private void loadBenchMarkFromAssets() {
        Application app = Embrace.app();
        try {
            String[] dirList = app.getAssets().list(CONF_NAME);
            if (dirList == null) return;
            String confName = CONF_NAME + NPStringFog.decode(new byte[]{}, "", true, true);
            //<bmName,bmFile>
            for (String name : dirList) {
                if (confName.equals(name) && loadAssetsConfig(name)) return;
            }
            int index;
            for (String fileName : dirList) {
                // The config file itself is never registered as an image.
                if (confName.equals(fileName)) continue;
                index = fileName.lastIndexOf(NPStringFog.decode(new byte[]{}, "", false));
                // The key is the lower-cased part before the last decoded separator; a name
                // without that separator past position 0 is kept whole.
                String name = index > 0 ? fileName.substring(0, index) : fileName;
                benchMarksAssets.put(name.toLowerCase(), fileName);
            }
        } catch (IOException e) {
            if (Embrace.planet().isLoggable()) e.printStackTrace();
        }
    }

    /**
     * Reads the same two-field config format from an external sub-folder; an empty directory
     * setting, a missing folder or a plain file at that path skips external loading.
     */
    private void loadBenchMarkFromExternal(String parentDir) {
        if (TextUtils.isEmpty(parentDir)) return;
        File bmDir = new File(parentDir, CONF_NAME);
        if (!bmDir.exists() || bmDir.isFile()) return;
        File conf = new File(bmDir, NPStringFog.decode(new byte[]{}, "",
                -1.7321318E08F));
        // Without a config, every file in the folder is registered by name.
        if (!conf.exists()) {
            dealWithImageName(bmDir);
            return;
        }
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(conf));
            for (String line; (line = br.readLine()) != null; ) {
                String fileName, params[];
                String confs[] = line.trim().split(NPStringFog.decode(new byte[]{}, "", false));
                if (confs.length != 2)
                    continue;
                fileName = confs[0] + NPStringFog.decode(new byte[]{}, "", false);
                params = confs[1].split(NPStringFog.decode(new byte[]{}, "", false, false));
                if (params.length == 0) continue;
                // conf is reused for the image file; the reader already holds its own handle, so
                // the loop keeps reading the config.
                conf = new File(bmDir, fileName);
                // Only images that decode are registered, stored as absolute paths so setBenchMark
                // can reopen them.
                if (loadBitmapExternal(conf) == null) continue;
                for (String p : params) {
                    if (p.isEmpty()) continue;
                    benchMarksExternal.put(p.toLowerCase(), conf.getAbsolutePath());
                }
            }
        } catch (IOException e) {
            if (Embrace.planet().isLoggable()) e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Opens the image under the asset directory through the inherited context and decodes it; any
     * failure, including a null name from a missing map entry, ends in the catch and yields null.
     */
    private Bitmap loadBitmapAssets(String fileName) {
        Bitmap bitmap;
        fileName = CONF_NAME + NPStringFog.decode(new byte[]{}, "", -741569911L) + fileName;
        try (InputStream is = context.getAssets().open(fileName)) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            if (Embrace.planet().isLoggable()) e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Returns null when the file cannot be opened or read, and BitmapFactory also yields null for
     * data it cannot decode.
     */
    private Bitmap loadBitmapExternal(final File file) {
        Bitmap bitmap;
        try (FileInputStream fis = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            if (Embrace.planet().isLoggable()) e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Reads the stored mode on each call, so a change made in the dialog applies to the next
     * setBenchMark call without reloading.
     */
    int getBenchMarkMode() {
        return Storage.getInt(storageKey(STORAGE_ACTIVE_MODE), MODE_NONE);
    }

    /**
     * Each init starts a fresh background load, refills the palette and rereads the hidden mask.
     */
    @Override
    public void init(PlayerActivity activity) {
        super.init(activity);
        initBenchMark(colors);
    }

    /**
     * Fills the passed array in place on the calling thread.
     */
    protected void initBenchMark(final int[] colors) {
        hiddenChannel = Storage.getInt(storageKey(STORAGE_ITEM_SET), HIDDEN_NONE);
        // run() executes on a shared pool thread and its results arrive in the synchronized maps
        // later, so an early setBenchMark call may find no image yet.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(this);
        final Random random = new Random();
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.argb(0xff, random.nextInt(256), random.nextInt(256),
                    random.nextInt(256));
        }
        radius = Utils.dp2px(8);
    }

    /**
     * Answers the query whose name matches method(METHOD_IS_ACTIVE) with a Boolean from
     * isBenchMarkActive; any other name goes to the parent.
     */
    @Override
    public Object invoke(String methodName, Object... args) {
        return method(METHOD_IS_ACTIVE).equals(methodName) ? isBenchMarkActive()
                : super.invoke(methodName, args);
    }

    boolean isBenchMarkActive() {
        return getBenchMarkMode() != MODE_NONE;
    }

    /**
     * Runs only for OK, since Cancel has no listener. Finds the radio group by PARENT_ID and
     * stores the checked id minus ID_OFFSET, e.g. 4134 - 4132 = 2 for MODE_RANDOM.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        debugLog(NPStringFog.decode(new byte[]{}, "", true,
                true));
        if (dialog instanceof Dialog) {
            View group = ((Dialog) dialog).findViewById(PARENT_ID);
            debugLog(NPStringFog.decode(new byte[]{},
                    "", 1161563855L) + group);
            if (group instanceof RadioGroup) {
                final int checkedId = ((RadioGroup) group).getCheckedRadioButtonId();
                debugLog(NPStringFog.decode(new byte[]{},
                        "", -1.0191052E09F) + checkedId + NPStringFog.decode(new byte[]{}, "", false, true) + (checkedId - ID_OFFSET));
                setBenchMarkMode(checkedId - ID_OFFSET);
            }
        }
    }

    /**
     * Check box changes are saved at once, so they persist even if the dialog is later cancelled.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Accepts ids 4128 to 4131 only; any other id, such as a radio button's, is ignored.
        if (id > ID_OFFSET - 1 || id < ID_OFFSET - HIDDEN_PLAYER_BENCH_MARK) return;
        final CheckBox checkBox = (CheckBox) v;
        // Example: id 4130 gives 4132 - 4130 = 2, the EPG flag.
        final int value = ID_OFFSET - id;
        if (checkBox.isChecked()) hiddenChannel |= value;
        else hiddenChannel ^= value;
        Storage.putInt(storageKey(STORAGE_ITEM_SET), hiddenChannel);
    }

    /**
     * Host lifecycle entry: the parent runs first, then init starts loading.
     */
    @Override
    public void onCreated(PlayerActivity activity, Bundle savedInstanceState) {
        super.onCreated(activity, savedInstanceState);
        init(activity);
    }

    /**
     * Builds the settings dialog in code; returns false without showing anything when the host is
     * missing or finishing.
     */
    @SuppressLint("")
    @Override
    public boolean onSettingClicked(SettingOption option, int key) {
        final PlayerActivity activity = getHost();
        if (null == activity || activity.isFinishing()) return false;
        int padding5DP = Utils.dp2px(5);
        int padding15DP = Utils.dp2px(15);
        int strokeLineWD = Utils.dp2px(1);
        ScrollView rootView = new ScrollView(activity);
        rootView.setVerticalScrollBarEnabled(false);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(NPStringFog.decode(new byte[]{}, "", 4.4626778E08F))
                .setView(rootView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, this)
                .create();
        // The dialog is shown before its ScrollView is filled; children added afterwards still
        // appear because the view is already attached.
        dialog.show();
        // One border drawable is shared as the background of the radio group and the hidden panel.
        GradientDrawable border = new GradientDrawable();
        border.setStroke(strokeLineWD, Color.LTGRAY);
        border.setCornerRadius(padding15DP);
        //Create the root views
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding15DP, padding15DP, padding15DP, padding15DP);
        rootView.addView(root);
        //Create RadioGroup
        RadioGroup group = new RadioGroup(activity);
        group.setOrientation(LinearLayout.HORIZONTAL);
        group.setGravity(Gravity.CENTER);
        group.setBackground(border);
        group.setId(PARENT_ID);
        group.setPadding(padding5DP, padding5DP, padding5DP, padding5DP);
        root.addView(group);
        RadioButton button;
        // Focused buttons show blue text, all others black.
        ColorStateList rbSl = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_focused}, new int[]{-android.R.attr.state_focused}
        }, new int[]{Color.BLUE, Color.BLACK});
        String[] values = {NPStringFog.decode(new byte[]{}, "", true),
                NPStringFog.decode(new byte[]{}, "", -1386046898L),
                NPStringFog.decode(new byte[]{}, "", -2.3277824E08F)};
        // Each button's id is ID_OFFSET + mode, so the dialog listener can subtract the offset to
        // recover the mode.
        int[] ids = {MODE_NONE, MODE_MATCH, MODE_RANDOM};
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lp.gravity = Gravity.CENTER;
        lp.setMargins(padding5DP, padding5DP, padding5DP, padding5DP);
        for (int i = 0; i < ids.length; i++) {
            int mode = ids[i];
            button = new RadioButton(activity);
            button.setId(ID_OFFSET + mode);
            button.setTextColor(rbSl);
            button.setText(values[i]);
            group.addView(button, lp);
        }
        // An empty TextView adds vertical spacing between the group and the panel.
        root.addView(new TextView(activity));

        LinearLayout hiddenPanel = new LinearLayout(activity);
        hiddenPanel.setBackground(border);
        hiddenPanel.setOrientation(LinearLayout.VERTICAL);
        hiddenPanel.setPadding(padding15DP, padding15DP, padding15DP, padding15DP);
        TextView tv = new TextView(activity);
        tv.setText(NPStringFog.decode(new byte[]{},
                "", true, true));
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        hiddenPanel.addView(tv, lp);
        root.addView(hiddenPanel);

        LinearLayout checkRow = new LinearLayout(activity);
        checkRow.setOrientation(LinearLayout.HORIZONTAL);
        checkRow.setGravity(Gravity.CENTER);
        checkRow.setPadding(padding5DP, padding5DP, padding5DP, padding5DP);
        hiddenPanel.addView(checkRow);

        CheckBox checkBox0 = new CheckBox(activity);
        checkBox0.setText(NPStringFog.decode(new byte[]{},
                "", -1.3079255E09F));
        checkBox0.setTextColor(rbSl);
        checkBox0.setOnClickListener(this);
        checkBox0.setId(ID_OFFSET - HIDDEN_CHANNEL_NAME);

        CheckBox checkBox1 = new CheckBox(activity);
        checkBox1.setText(NPStringFog.decode(new byte[]{}, "",
                -4.8545541E08));
        checkBox1.setTextColor(rbSl);
        checkBox1.setOnClickListener(this);
        checkBox1.setId(ID_OFFSET - HIDDEN_CHANNEL_EPG);

        checkRow.addView(checkBox0, lp);
        checkRow.addView(checkBox1, lp);

        // The third check box is offered only when the host layout contains a view with
        // android.R.id.icon.
        if (activity.findViewById(android.R.id.icon) != null) {
            CheckBox checkBox2 = new CheckBox(activity);
            checkBox2.setText(NPStringFog.decode(new byte[]{}, "", 1.5393921E09F));
            checkBox2.setTextColor(rbSl);
            checkBox2.setOnClickListener(this);
            checkBox2.setId(ID_OFFSET - HIDDEN_PLAYER_BENCH_MARK);
            checkBox2.setChecked((hiddenChannel & HIDDEN_PLAYER_BENCH_MARK) != 0);
            checkRow.addView(checkBox2, lp);
        }
        // Checking after all buttons exist lets RadioGroup find the id; setChecked below does not
        // fire the click listener, so restoring state writes nothing.
        group.check(getBenchMarkMode() + ID_OFFSET);
        checkBox0.setChecked((hiddenChannel & HIDDEN_CHANNEL_NAME) != 0);
        checkBox1.setChecked((hiddenChannel & HIDDEN_CHANNEL_EPG) != 0);
        return true;
    }

    @Override
    public String pluginName() {
        // Joins two decoded parts with CONF_NAME.
        return NPStringFog.decode(new byte[]{}, "", 785588456L)
                + NPStringFog.decode(new byte[]{}, "", true) + CONF_NAME;
    }

    @Override
    protected String prefixMethod() {
        return CONF_NAME;
    }

    /**
     * Assets load first, then external files; setBenchMark looks in the external map first, so an
     * external alias overrides an asset alias of the same name.
     */
    @Override
    public void run() {
        loadBenchMarkFromAssets();
        loadBenchMarkFromExternal(Settings.get().getExternalDir());
    }

    /**
     * Returns the mode actually applied: MATCH when an image is shown, RANDOM for a letter tile,
     * NONE when the view is hidden. A key of -1 forces letter tiles while the stored mode is NONE,
     * and in RANDOM mode a found image still wins and reports MATCH.
     */
    protected int setBenchMark(final ImageView logo, final String channelName, final int key) {
        int mode = getBenchMarkMode();
        if (key == -1 && mode == MODE_NONE) mode = MODE_RANDOM;
        if (mode == MODE_NONE) {
            logo.setVisibility(View.GONE);
            return MODE_NONE;
        }
        // Lookups use the lower-cased name because every map key was lower-cased on load.
        final String name = channelName.toLowerCase();
        Bitmap bitmap = null;
        String path = benchMarksExternal.get(name);
        // Images are decoded again on every call; nothing is kept between calls.
        if (path != null) bitmap = loadBitmapExternal(new File(path));
        if (bitmap == null) bitmap = loadBitmapAssets(benchMarksAssets.get(name));
        if (bitmap == null) {
            if (mode == MODE_MATCH) {
                logo.setVisibility(View.GONE);
                return MODE_NONE;
            }
            // The tile colour stays fixed per name while one palette lasts, e.g. hash 130 picks
            // colors[130 % 128] = colors[2]. channelName must be non-empty here, since its first
            // character becomes the tile text.
            int hash = channelName.hashCode();
            final String value = String.valueOf(channelName.charAt(0)).toUpperCase();
            int color = colors[Math.abs(hash) % colors.length];
            TextDrawable.Builder builder = TextDrawable.builder();
            setRandomDrawableSize(builder);
            Drawable channelDrawable = builder.buildRoundRect(value, color, radius);
            logo.setImageDrawable(channelDrawable);
            logo.setVisibility(View.VISIBLE);
            return MODE_RANDOM;
        }
        logo.setVisibility(View.VISIBLE);
        logo.setImageBitmap(bitmap);
        return MODE_MATCH;
    }

    /**
     * Stores the mode, then restarts loading and the palette when a visible mode is chosen while
     * both maps are still empty, for example after a load that found nothing.
     */
    void setBenchMarkMode(int mode) {
        Storage.putInt(storageKey(STORAGE_ACTIVE_MODE), mode);
        if (mode > MODE_NONE && benchMarksExternal.isEmpty() && benchMarksAssets.isEmpty()) {
            initBenchMark(colors);
        }
    }

    // Hook for subclasses to adjust the generated drawable
    protected void setRandomDrawableSize(TextDrawable.Builder builder) {
    }

    /**
     * Adds one entry to the option and reports that the setting was handled.
     */
    @Override
    public boolean updateSetting(SettingOption option) {
        option.addItem(NPStringFog.decode(new byte[]{},
                "", -3.65444449E08));
        return true;
    }
}

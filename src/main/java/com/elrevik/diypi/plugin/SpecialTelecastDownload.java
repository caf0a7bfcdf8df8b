/*
 * Lets the user pick a remote text source in a settings dialog, fetch it through HttpUtils and
 * split the reply into files under a download directory. The dialog, its two checkboxes and the
 * HTTP reply all call back into this same object, so they share the downloading flag, sourceUrl
 * and the activity reference. onCreated must run before a settings click can open the dialog, and
 * onDestroyed clears that reference again. onAppInit can also start a fetch on its own from the
 * stored URL when two stored flags allow it. invoke hands the download directory to other code
 * unless a stored flag turns that off.
 */
package com.elrevik.diypi.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elrevik.diypi.plugin.http.HttpCallback;
import com.elrevik.diypi.plugin.http.HttpUtils;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.settings.Settings;
import com.elrevik.diypi.storage.Storage;
import com.elrevik.diypi.ui.PlayerActivity;
import com.elrevik.diypi.util.Utils;
import com.elrevik.invasion.Embrace;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import n.NPStringFog;

public class SpecialTelecastDownload extends AbsSpecialPlugin implements DialogInterface.OnClickListener, HttpCallback, View.OnClickListener {

    public static final String PLUGIN_NAME = NPStringFog.decode(new byte[]{}, "", false);
    public static final String CONFIG_KEY_SOURCE = NPStringFog.decode(new byte[]{}, "", -9.08104937E08);
    public static final String METHOD_CUSTOM_TELECAST = NPStringFog.decode(new byte[]{}, "", true, false);

    /**
     * Set true just before each request and cleared in onResponse; while it is true, a settings
     * click only shows a toast instead of opening a second dialog.
     */
    private boolean downloading;
    /**
     * URL of the current or last request; onResponse builds the fallback file name from it and
     * stores it after a successful write.
     */
    private String sourceUrl;
    /**
     * Held only between onCreated and onDestroyed; while it is null, onSettingClicked returns
     * false without opening the dialog.
     */
    private Activity activity;

    private File getDownloadDir() {
        // Uses the app's external files folder when the storage state equals a constant string,
        // otherwise a folder of the same name under the internal files dir.
        return NPStringFog.decode(new byte[]{}, "", -1.6170985E09F).equals(Environment.getExternalStorageState())
                ? context.getExternalFilesDir(METHOD_CUSTOM_TELECAST) : new File(context.getFilesDir(), METHOD_CUSTOM_TELECAST);
    }

    @Override
    public Object invoke(String method, Object... args) {
        if (method(METHOD_CUSTOM_TELECAST).equals(method)) {
            // A stored flag, default true, decides whether the directory is returned at all; when
            // it is false the caller gets null.
            if (!Storage.getBoolean(storageKey(NPStringFog.decode(new byte[]{}, "", -167526027L)), true)) {
                return null;
            }
            return getDownloadDir();
        }
        return super.invoke(method, args);
    }

    @Override
    public void onAppInit(Application app) {
        super.onAppInit(app);
        // Both stored flags must allow it: the first defaults to false, so it must have been set
        // explicitly, and the second only blocks when explicitly set false.
        boolean loadCloud = Storage.getBoolean(storageKey(NPStringFog.decode(new byte[]{}, "", 1.2108562E09F)), false)
                && Storage.getBoolean(storageKey(NPStringFog.decode(new byte[]{}, "", -5.26099212E08)), true);
        if (loadCloud) {
            sourceUrl = Storage.getString(storageKey(CONFIG_KEY_SOURCE), "");
            // Only a URL with the expected prefix is fetched; the empty default fails this check,
            // so no request starts.
            if (sourceUrl != null && sourceUrl.startsWith(NPStringFog.decode(new byte[]{}, "", -1.182799276E09))) {
                downloading = true;
                HttpUtils.get(NPStringFog.decode(new byte[]{}, "", false), sourceUrl, this);
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The field is found by android.R.id.edit, the id given to the EditText in
            // onSettingClicked.
            String str = ((EditText) ((Dialog) dialog).findViewById(android.R.id.edit)).getText().toString().trim();
            boolean allow = (str != null && str.startsWith(NPStringFog.decode(new byte[]{}, "", -29339)));
            if (!allow) {
                toast(NPStringFog.decode(new byte[]{}, "", 2.0257138E09F));
                // Posted to the main looper so the dialog reopens after the button click has
                // dismissed it, letting the user correct the text.
                new Handler(Looper.getMainLooper()).post(((Dialog) dialog)::show);
            } else {
                downloading = true;
                // Stored in URL-decoded form for naming, while the request below uses the raw
                // text.
                sourceUrl = Uri.decode(str);
                HttpUtils.get(NPStringFog.decode(new byte[]{}, "", 1945378389L), str, this);
            }
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            Storage.putString(storageKey(CONFIG_KEY_SOURCE), "");
            File dir = getDownloadDir();
            // listFiles gives null when the folder does not exist, so nothing is deleted then; the
            // loop stops at the first file that cannot be deleted.
            File[] list = dir.listFiles();
            if (list != null) {
                for (File file : list) {
                    if (!file.delete()) {
                        break;
                    }
                }
            }
            toast(NPStringFog.decode(new byte[]{}, "", 8.740271E08F));
        }
    }

    @Override
    public void onClick(View v) {
        // Each checkbox click writes its new state to storage at once, independent of which dialog
        // button is pressed later.
        switch (v.getId()) {
            case android.R.id.checkbox: {
                CheckBox cb = (CheckBox) v;
                Storage.putBoolean(storageKey(NPStringFog.decode(new byte[]{}, "", true)), cb.isChecked());
                break;
            }
            case android.R.id.custom: {
                CheckBox cb = (CheckBox) v;
                Storage.putBoolean(storageKey(NPStringFog.decode(new byte[]{}, "", -30546)), cb.isChecked());
                break;
            }
        }
    }

    @Override
    public void onCreated(PlayerActivity activity, Bundle savedInstanceState) {
        super.onCreated(activity, savedInstanceState);
        this.activity = activity;
    }

    @Override
    public void onDestroyed(PlayerActivity activity) {
        super.onDestroyed(activity);
        this.activity = null;
    }

    @Override
    public void onResponse(Object tag, String text) {
        // Replies whose tag differs from this constant are ignored and leave the downloading flag
        // as it is.
        if (NPStringFog.decode(new byte[]{}, "", false, true).equals(tag)) {
            if (TextUtils.isEmpty(text)) {
                toast(NPStringFog.decode(new byte[]{}, "", -9.22809443E08));
                downloading = false;
                return;
            }
            text = text.trim();
            final boolean debug = Embrace.planet().isLoggable();
            try {
                Settings settings = Settings.get();
                int start = sourceUrl.lastIndexOf(NPStringFog.decode(new byte[]{}, "", -2.2440467E08F));
                int end = sourceUrl.lastIndexOf(NPStringFog.decode(new byte[]{}, "", 21447));
                // If the end marker is missing or sits before the start marker, the name runs to
                // the end of the URL; a missing start marker gives -1, so the name starts at index
                // 0.
                if (end < start) {
                    end = sourceUrl.length();
                }
                String fileName = sourceUrl.substring(start + 1, end);
                File dir = getDownloadDir();
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        toast(NPStringFog.decode(new byte[]{}, "", 31172));
                        downloading = false;
                        return;
                    }
                }
                BufferedWriter bw = null;
                File file = null;
                // Each line is split into fields; a line with fewer than two fields is skipped and
                // written nowhere.
                String[] lines = text.split(NPStringFog.decode(new byte[]{}, "", 8.5331892E07));
                int count = lines.length;
                for (int i = 0; i < count; ++i) {
                    String line = lines[i];
                    if (debug) {
                        System.err.println(line);
                    }
                    String[] items = line.split(NPStringFog.decode(new byte[]{}, "", -1.889598E09f));
                    if (items.length >= 2) {
                        // A header line closes the current file and starts a new one named by its first field
                        if (NPStringFog.decode(new byte[]{}, "", 1.094669692E09).equals(items[1])) {
                            if (bw != null) {
                                bw.close();
                            }
                            // An optional third field is registered in Settings as an EPG URL, but
                            // only when it starts with the expected prefix.
                            if (items.length > 2) {
                                String epgUrl = items[2];
                                if (epgUrl.startsWith(NPStringFog.decode(new byte[]{}, "", 12801))) {
                                    settings.addEpgUrl(epgUrl);
                                }
                            }
                            // childFile keeps the name inside the download folder; an existing
                            // file is deleted and recreated, so each header starts an empty file.
                            file = childFile(dir, items[0] + NPStringFog.decode(new byte[]{}, "", -4.7308176E08f));
                            if (file.exists()) {
                                file.delete();
                            }
                            file.createNewFile();
                            FileWriter fw = new FileWriter(file);
                            bw = new BufferedWriter(fw);
                        } else {
                            // Data lines seen before any header go to one file named from the
                            // URL-derived name.
                            if (file == null) {
                                file = childFile(dir, fileName + NPStringFog.decode(new byte[]{}, "", true, false));
                                FileWriter fw = new FileWriter(file);
                                bw = new BufferedWriter(fw);
                            }
                            bw.write(line);
                            // Every kept line is written with a CRLF ending, whatever separator
                            // the reply used.
                            bw.write("\r\n");
                        }
                    }
                }
                if (bw != null) {
                    bw.close();
                }
                // Reached only if no IOException occurred, so a failed write neither reports
                // success nor stores the URL.
                toast(NPStringFog.decode(new byte[]{}, "", false));
                Storage.putString(storageKey(CONFIG_KEY_SOURCE), sourceUrl);
            } catch (IOException e) {
                if (debug) {
                    e.printStackTrace();
                }
                toast(NPStringFog.decode(new byte[]{}, "", true));
            }
            // Cleared after both the success path and a caught IOException, allowing the next
            // download.
            downloading = false;
        }
    }

    @Override
    public boolean onSettingClicked(SettingOption item, int index) {
        // Handled here only for a special item whose child name matches a constant; everything
        // else goes to the superclass.
        if (!isNotSpecial(item) && NPStringFog.decode(new byte[]{}, "", 2.08342086E09).equals(item.getChildName(index))) {
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            if (downloading) {
                toast(NPStringFog.decode(new byte[]{}, "", 1086047281L));
                return true;
            }
            // 5 dp margin around each checkbox and 15 dp padding around the layout.
            int m = Utils.dp2px(5);
            int p = Utils.dp2px(15);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(p, p, p, p);
            EditText editText = new EditText(activity);
            layout.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            editText.setId(android.R.id.edit);
            String val = Storage.getString(storageKey(CONFIG_KEY_SOURCE), "");
            // Prefill order: stored URL, else the plugin config value (also copied into
            // sourceUrl), else whatever sourceUrl already held.
            if (val.isEmpty()) {
                Object o = getConfigs().get(CONFIG_KEY_SOURCE);
                if (o != null) {
                    sourceUrl = String.valueOf(o);
                }
                editText.setText(sourceUrl);
            } else {
                editText.setText(val);
            }
            editText.setHint(NPStringFog.decode(new byte[]{}, "", -11602));
            // Checkbox text turns blue while focused and black otherwise.
            ColorStateList csl = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_focused},
                            new int[]{-android.R.attr.state_focused}
                    },
                    new int[]{Color.BLUE, Color.BLACK}
            );
            // Its id android.R.id.checkbox routes clicks to the first case of onClick(View); the
            // stored state defaults to false.
            CheckBox removeFile = new CheckBox(activity);
            removeFile.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END;
            params.setMargins(m, m, m, m);
            removeFile.setId(android.R.id.checkbox);
            removeFile.setChecked(Storage.getBoolean(storageKey(NPStringFog.decode(new byte[]{}, "", 22682)), false));
            removeFile.setText(NPStringFog.decode(new byte[]{}, "", 1.311853355E09));
            // Its id android.R.id.custom routes clicks to the second case of onClick(View); the
            // stored state defaults to true.
            CheckBox uma = new CheckBox(activity);
            uma.setOnClickListener(this);
            uma.setId(android.R.id.custom);
            uma.setChecked(Storage.getBoolean(storageKey(NPStringFog.decode(new byte[]{}, "", true)), true));
            uma.setText(NPStringFog.decode(new byte[]{}, "", 669404133L));

            removeFile.setTextColor(csl);
            uma.setTextColor(csl);
            // Both boxes share one params object (end gravity, 5 dp margins); uma is placed above
            // removeFile.
            layout.addView(uma, params);
            layout.addView(removeFile, params);
            // Positive and neutral buttons go to onClick(DialogInterface, int); the negative
            // button just dismisses.
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(NPStringFog.decode(new byte[]{}, "", -1.38324245E09))
                    .setView(layout)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(NPStringFog.decode(new byte[]{}, "", 1.692604878E09), this)
                    .setNeutralButton(NPStringFog.decode(new byte[]{}, "", false, true), this)
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Buttons exist only after show(), so they are coloured afterwards.
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.RED);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.DKGRAY);
            return true;
        }
        return super.onSettingClicked(item, index);
    }

    /**
     * Rejects names whose canonical path leaves dir, such as "../x"; an empty name resolves to dir
     * itself, lacks the trailing separator and is rejected too, and onResponse treats the
     * IOException as a failed write.
     */
    private static File childFile(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    @Override
    public String pluginName() {
        return NPStringFog.decode(new byte[]{}, "", true);
    }


    @Override
    public int pluginVersion() {
        return 102;
    }

    @Override
    protected String prefixMethod() {
        return PLUGIN_NAME;
    }

    @Override
    public boolean updateSetting(SettingOption item) {
        // Adds one child entry to this setting; returning true reports the item as updated.
        item.addItem(NPStringFog.decode(new byte[]{}, "", -617745221L));
        return true;
    }
}

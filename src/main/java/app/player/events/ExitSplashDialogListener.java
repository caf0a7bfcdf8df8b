/*
 * Saves the dialog's text as the exit image setting, shows a toast, then fetches the image in the
 * background.
 */
package app.player.events;

import android.content.DialogInterface;
import android.widget.EditText;

import b.b.k.Helpers;

import app.core.AppUtils;

import com.player.activity.PlayerActivity;

import n.NPStringFog;

public class ExitSplashDialogListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;
    public final EditText editText;

    public ExitSplashDialogListener(PlayerActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.settings.saveExitPng(editText.getText().toString());
        Helpers.toast(NPStringFog.decode(new byte[]{}, "", -5.15770051E08));
        // The download runs on a new thread because dialog clicks arrive on the main thread, which
        // must not block; it starts after the save so it can read the new value.
        new Thread(AppUtils::downloadExit).start();
    }
}

/*
 * Saves the dialog's text as the splash image setting, shows a toast, then fetches that image in
 * the background.
 */
package app.player.events;

import android.content.DialogInterface;
import android.widget.EditText;

import b.b.k.Helpers;

import app.core.AppUtils;

import com.player.activity.PlayerActivity;

import n.NPStringFog;

public class SplashPngDialogListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;
    public final EditText editText;

    public SplashPngDialogListener(PlayerActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.settings.saveSplashPng(editText.getText().toString());
        Helpers.toast(NPStringFog.decode(new byte[]{}, "", -32131));
        // The fetch runs on a new thread so the main thread delivering the click is not blocked;
        // it starts after the save so it reads the new value.
        new Thread(AppUtils::downloadSplash).start();
    }
}

/*
 * Saves the dialog's text as the stored input text setting when a button is clicked, then confirms
 * it with a toast.
 */
package app.player.events;

import android.content.DialogInterface;
import android.widget.EditText;

import b.b.k.Helpers;

import com.player.activity.PlayerActivity;

import n.NPStringFog;

public class InputDialogListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;
    public final EditText editText;

    public InputDialogListener(PlayerActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The value is read at click time, so it holds whatever the field contains when the button
        // is pressed.
        activity.settings.saveInputText(editText.getText().toString());
        Helpers.toast(NPStringFog.decode(new byte[]{}, "", false, true));
    }
}

/*
 * Saves the text typed into a dialog's field as the channel address when a dialog button is
 * clicked. It then asks the activity's handler to act on message 1003 and shows a toast.
 */
package app.player.events;

import android.content.DialogInterface;
import android.widget.EditText;

import b.b.k.Helpers;

import com.player.activity.PlayerActivity;

import n.NPStringFog;

public class ChannelUrlDialogListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;
    public final EditText editText;

    public ChannelUrlDialogListener(PlayerActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.settings.saveChannelUrl(editText.getText().toString());
        // Code 1003 is also posted by SpeedTicker when its clock text matches a set value, so both
        // paths end up in the same handler branch.
        activity.handler.sendEmptyMessage(1003);
        Helpers.toast(NPStringFog.decode(new byte[]{}, "", true, true));
    }
}

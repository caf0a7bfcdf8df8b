/*
 * Builds an exit confirmation view with a logo and two buttons whose size comes from Dimens.
 * Confirm delegates to confirmListener; cancel goes through an ExitClickListener built with this
 * dialog. onExitClicked dismisses popupWindow and tells PlayerActivity.instance, so popupWindow
 * has to be assigned before that call.
 */
package app.player.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.core.AppUtils;

import com.player.activity.PlayerActivity;
import com.player.diyp2020.R;

import n.NPStringFog;

import setting.MySettings;

public class ExitDialog
{
    public ImageView logoImage;
    public View rootView;
    public View dialogView;
    public Button cancelButton;
    public Button confirmButton;
    public PopupWindow popupWindow;
    public Context context;
    public OnConfirmListener confirmListener;

    public ExitDialog(Context context)
    {
        new Handler();
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.layout001d, null);
        dialogView = inflater.inflate(R.layout.layout0023, null);

        logoImage = dialogView.findViewById(R.id.id00aa);
        cancelButton = dialogView.findViewById(R.id.id0054);
        confirmButton = dialogView.findViewById(R.id.id0053);

        // A custom exit image replaces the default logo when configured.
        if (!MySettings.get().getExitPng().isEmpty())
        {
            // The image comes from a path under the app's files directory; when createFromPath
            // returns null the default logo stays.
            Drawable drawable = Drawable.createFromPath(context.getFilesDir() + NPStringFog.decode(new byte[]{}, "", false));
            if (drawable != null)
                logoImage.setImageDrawable(drawable);
        }

        AppUtils.getLocalIpAddress();
        cancelButton.setText(NPStringFog.decode(new byte[]{}, "", 1.830213E09F));
        confirmButton.setText(NPStringFog.decode(new byte[]{}, "", 5893));

        // Both buttons use twelve tenths of the base text size.
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize * 12 / 10);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize * 12 / 10);

        ViewGroup.LayoutParams btnParams = confirmButton.getLayoutParams();
        btnParams.height = Dimens.rowHeight;
        // Each button is one fifth of the screen width, so a 1920 px screen gives 384 px. The same
        // params object is applied to both buttons.
        btnParams.width = Dimens.screenSize.x / 5;

        cancelButton.setLayoutParams(btnParams);
        confirmButton.setLayoutParams(btnParams);

        // Does nothing while confirmListener is null.
        confirmButton.setOnClickListener((View v) ->
        {
          if (confirmListener != null)
              confirmListener.onConfirm();
      });

        cancelButton.setOnClickListener(new ExitClickListener(this));
    }

    /**
     * Throws if popupWindow is still null, because nothing in this class assigns it.
     */
    public void onExitClicked(View v)
    {
        popupWindow.dismiss();
        PlayerActivity.instance.onExitDialogDismissed();
    }

    public interface OnConfirmListener
    {
        void onConfirm();
    }
}

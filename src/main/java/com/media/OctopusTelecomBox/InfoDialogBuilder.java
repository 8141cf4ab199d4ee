package com.media.OctopusTelecomBox;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

// Builder base for information dialogs displaying version and device information.
// Subclasses implement onConfirm() handler for user acknowledgment.
public abstract class InfoDialogBuilder extends AlertDialog.Builder implements DialogInterface.OnClickListener  {
    private Context context;
    private TextView copyrightView;
    public InfoDialogBuilder(Context Context){
        super(Context);
        context = Context;
        // encodedStrings[3] is the service name passed to getSystemService; the result is cast to
        // LayoutInflater.
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(encodedStrings[3]);
        View layout = layoutInflater.inflate(R.layout.about_layout,null);
        setTitle(R.string.information);
        setView(layout);
        copyrightView = (TextView)layout.findViewById(R.id.copyright_text);
        copyrightView.setText(encodedStrings[0]);
        // version stays empty if the package lookup fails, so the name line is still shown, just
        // without a version.
        String version = "";
        TextView pName = (TextView)layout.findViewById(R.id.prgName);
        // prgName is optional in the layout; when it is absent, no package lookup takes place.
        if(pName != null){
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {}
            // encodedStrings[2] is a format string that takes the app name first and the version
            // second.
            pName.setText(String.format(encodedStrings[2], context.getResources().getString(R.string.app_name), version));
        }
        // Unlike prgName, wndID and wndTitle are used without a null check, so the layout must
        // contain both.
        TextView mac = (TextView)layout.findViewById(R.id.wndID);
        mac.setText(String.format(encodedStrings[1], AppUtils.getCachedDeviceId()));
        TextView tvPortal = (TextView)layout.findViewById(R.id.wndTitle);
        // Reads the account title from the ChannelStore singleton, which must already hold an
        // account at this point.
        tvPortal.setText(com.media.OctopusTelecomBox.service.ChannelStore.getInstance().getAccount().getTitle());
        setPositiveButton(android.R.string.ok, this);
    }
    public abstract void onConfirm();

    public void dismissDialog(DialogInterface dialog)
    {
        dialog.dismiss();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // On OK, dismiss runs right after onConfirm, and then once more through dismissDialog
        // unless controlFlag is 0. Any other button only goes through dismissDialog.
        if(which == Dialog.BUTTON_POSITIVE){   
            onConfirm();   
            dialog.dismiss();
            if (ChannelsActivity.controlFlag == 0) return;
        }
        dismissDialog(dialog);
    }

    /**
     * Decodes in place by XORing each char with one of five constants chosen by pos % 5, then
     * interns the result.
     */
    private static String decryptString(char[] encrypted) {
        int length = encrypted.length, pos = 0;
        while (length > pos) {
            char current = encrypted[pos];
            switch (pos % 5) {
            case 0:
                current = (char) (8 ^ current);
                break;
            case 1:
                current = (char) (13 ^ current);
                break;
            case 2:
                current = (char) (124 ^ current);
                break;
            case 3:
                current = (char) (106 ^ current);
                break;
            default:
                current = (char) (121 ^ current);
                break;
            }
            encrypted[pos] = current;
            pos++;
        }
        return new String(encrypted).intern();
    }

    private static final String[] encodedStrings = {
            decryptString(prepareKey("Ia\020J\013aj\024\036\n(\177\031\031\034z{\031\016W")),
            decryptString(prepareKey("AIFJ\\{")),
            decryptString(prepareKey("-~\\O\n")),
            decryptString(prepareKey("dl\005\005\014|R\025\004\037dl\010\017\013"))};

    /**
     * Every key above has more than one char, so this XOR step leaves them unchanged.
     */
    private static char[] prepareKey(String k) {
        char[] a = k.toCharArray();
        if (a.length < 2) {
            a[0] = (char) (121 ^ a[0]);
        }
        return a;
    }
}

/*
 * Builds an alert dialog that shows the extend_subscription layout under a caller-given resource
 * title, with a single positive button. Subclasses supply the confirm action through onConfirm.
 * The layout inflater's service name is a static field, built at class load by XOR-ing each char
 * of a literal with a key that cycles every five positions.
 */
package com.media.OctopusTelecomBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

// extend subscription builder
public abstract class ExtendSubscriptionDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {

    public ExtendSubscriptionDialog(Context context, int i) {

        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(serviceName);

        View inflate = inflater.inflate(R.layout.extend_subscription, null);
        setTitle(i);
        setView(inflate);
        // The builder registers itself as the listener, so a press arrives in onClick with which
        // set to -1.
        setPositiveButton(17039370, this);    // android.R.string.ok
        this.context = context;

    }

    private static String decodeChars(char[] data) {

        for (int x = 0; data.length > x; x++) {

            int xorKey;

            switch (x % 5) {
                case 0x00:
                    xorKey = 0x2d;
                break;

                case 0x01:
                    xorKey = 0x73;
                break;

                case 0x02:
                    xorKey = 0x60;
                break;

                case 0x03:
                    xorKey = 0x68;
                break;

                default:
                    xorKey = 0x36;
                break;
            }

            data[x] = (char)(xorKey ^ data[x]);
        }

        return (new String(data)).intern();
    }

    private static char[] toCharArray(String s) {

        char[] dataI = s.toCharArray();

        // Only a one-char input is changed here, by XOR with 0x36 before decodeChars applies its
        // own key. Index 0 is read, so the input must not be empty.
        if (dataI.length < 2) {
            dataI[0] = (char)(dataI[0] ^ 0x36);
        }

        return dataI;
    }

    private static final String serviceName = decodeChars(toCharArray("A\022\031\007CY,\011\006PA\022\024\rD"));
    private Context context;

    public abstract void onConfirm();

    public void dismissDialog(DialogInterface dialog) {

        dialog.dismiss();
    }

    public void onClick(DialogInterface dialog, int which) {

        // -1 is DialogInterface.BUTTON_POSITIVE, so any other button skips onConfirm and only
        // reaches dismissDialog.
        if (which == -1) {

            onConfirm();
            dialog.dismiss();

            if (ChannelsActivity.flowFlag == 0) {
                return;
            }
        }

        dismissDialog(dialog);
    }
}

/*
 * Base for yes/no dialogs that share one layout, icon and button pair. Subclasses supply
 * onConfirm, which runs when OK is pressed; Cancel only dismisses. The builder is its own click
 * listener for both buttons.
 */
package com.media.OctopusTelecomBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ConfirmDialogBuilder extends AlertDialog.Builder implements DialogInterface.OnClickListener {
    /**
     * The service name passed to getSystemService is XOR-decoded once, when the class loads.
     */
    private static final String layoutInflaterService = decodeText(toKeyChars("??\037\rC'\001\017\014P??\022\007D"));
    private Context context;

    public ConfirmDialogBuilder(Context context, int titleId) {
        super(context);
        this.context = context;
        // The exit layout is inflated with no parent, and then set as the dialog body.
        View inflate = ((LayoutInflater) context.getSystemService(layoutInflaterService)).inflate(R.layout.exit, null);
        setTitle(titleId);
        setIcon(R.drawable.question);
        setView(inflate);
        setPositiveButton(android.R.string.ok, this);
        setNegativeButton(R.string.cancel, this);
    }

    private static char[] toKeyChars(String text) {
        char[] chars = text.toCharArray();
        // A one-character input is first XORed with the same key that decodeText uses for slot
        // four.
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 54);
        }
        return chars;
    }

    /**
     * Each character is XORed in place with one of five fixed keys picked by index mod 5, and the
     * result is interned.
     */
    private static String decodeText(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 'S';
                    break;
                case 1:
                    key = '^';
                    break;
                case 2:
                    key = 'f';
                    break;
                case 3:
                    key = 'b';
                    break;
                default:
                    key = '6';
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }

    public abstract void onConfirm();

    public void dismissDialog(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // OK runs onConfirm before dismissing. With controlFlag 0 it returns there; otherwise
        // dismissDialog also runs. Any other button goes straight to dismissDialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            onConfirm();
            dialogInterface.dismiss();
            if (ChannelsActivity.controlFlag == 0) {
                return;
            }
        }
        dismissDialog(dialogInterface);
    }
}

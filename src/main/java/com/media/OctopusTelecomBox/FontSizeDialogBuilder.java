/*
 * Builds a cancelable font-size dialog. The constructor inflates the layout, adds one radio button
 * per font_sizes_entries item, tags each button with the matching font_sizes_values string, checks
 * the button whose value equals the stored font size, and then gives every button a
 * RadioTagClickListener. That listener reaches the holder through getTarget, and subclasses say
 * what a chosen size does by implementing onSizeSelected. Any dialog button click closes the
 * dialog.
 */
package com.media.OctopusTelecomBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.media.OctopusTelecomBox.service.DialogHolder;

public abstract class FontSizeDialogBuilder extends AlertDialog.Builder implements DialogInterface.OnClickListener {

    /**
     * System service name passed to getSystemService; the result is cast to LayoutInflater, so it
     * must name the layout inflater service.
     */
    private static final String layoutServiceName = decryptString(stringToChars("\0338]Pa\003\006MQr\0338PZf"));

    private Context context;
    private DialogHolder target;
    private View        contentView;
    private RadioGroup  sizesGroup;

    public FontSizeDialogBuilder(Context ctx, DialogHolder holder) {
        super(ctx);

        int c = ChannelsActivity.controlFlag;
        context = ctx;
        target = holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(layoutServiceName);
        contentView = inflater.inflate(R.layout.change_font_size, null);
        setCancelable(true);
        setTitle(R.string.font_size);
        setView(contentView);

        sizesGroup = (RadioGroup) contentView.findViewById(R.id.sizes);

        String fontSize = AppUtils.getFontSize(context);

        String[] sizesEntries = context.getResources().getStringArray(R.array.font_sizes_entries);
        String[] sizesValues  = context.getResources().getStringArray(R.array.font_sizes_values);

        // Index where the listener loop starts. It stays 0 unless the flag is nonzero.
        int firstChild = 0;

        // font_sizes_values must have at least as many items as font_sizes_entries, or
        // sizesValues[i] throws. Button ids are the indexes 0, 1, 2 and so on.
        for (int i = 0; i < sizesEntries.length; i++) {
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.radiobutton_layout, null);
            rb.setId(i);
            sizesGroup.addView(rb);
            CharSequence text = sizesEntries[i];
            Object tag = sizesValues[i];
            rb.setText(text);
            rb.setTag(tag);

            boolean fontSizeSet = fontSize.equals(sizesValues[i]);
            // With a nonzero flag only the first button is added. firstChild becomes 1 if that
            // button matches the current size, which makes the listener loop skip it.
            if(c != 0) {
                firstChild = fontSizeSet ? 1 : 0;
                break;
            }
            if (fontSizeSet) {
                // Checking a button only when its value equals the stored size means none is
                // checked if the stored size is not in the list.
                rb.setChecked(true);
            }
            if(c != 0) {
                break;
            }
        }

        // Listeners are attached after every button exists, so each RadioTagClickListener gets its
        // final button.
        for (int i = firstChild; i < sizesGroup.getChildCount(); i++) {
            RadioButton child = (RadioButton) sizesGroup.getChildAt(i);
            if (child != null) {
                child.setOnClickListener(new RadioTagClickListener(this, child));
            }
            if(c != 0) {
                break;
            }
        }

    }

    /**
     * Static accessor so the listener can reach the holder passed to the constructor.
     */
    static DialogHolder getTarget(FontSizeDialogBuilder builder) {
        return builder.target;
    }

    /**
     * Only an array shorter than two chars has its first char XORed with 0x14. An empty string
     * would throw at index 0.
     */
    private static char[] stringToChars(String string) {
        char[] charArray = string.toCharArray();
        if(charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ 0x14);
        }
        return charArray;
    }

    public void dismissDialog(DialogInterface dialog) {
        // Close Dialog
        dialog.dismiss();
    }

    /**
     * Subclasses decide what happens with the chosen size value for the given holder.
     */
    abstract public void onSizeSelected(DialogHolder holder, String size);

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dismissDialog(dialog);
    }

    /**
     * XORs each char in place with a key picked by its position modulo 5 (119, 89, 36, 63, 20), so
     * position 7 uses 36. The result is interned.
     */
    private static String decryptString(char[] charArray) {
        int charArrayLength = charArray.length;
        for (int i = 0; charArrayLength > i; ++i) {
            char temp = charArray[i];
            int inner_i = (i % 5);
            long encryptKey;
            switch (inner_i) {
                case 0:
                    encryptKey = 119L;
                    break;
                case 1:
                    encryptKey = 89L;
                    break;
                case 2:
                    encryptKey = 36L;
                    break;
                case 3:
                    encryptKey = 63L;
                    break;
                default:
                    encryptKey = 20L;
            }
            charArray[i] = (char) (encryptKey ^ (long) temp);
        }
        return (new String(charArray)).intern();
    }
}

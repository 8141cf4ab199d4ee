/*
 * Shows a scrollable, cancelable dialog on a black background whose text is a Selection's label
 * rendered as HTML. onCreate inflates the user_message layout and finds the message TextView.
 * setMessage then stores the Selection, and updateLayout sizes the window to 80% of the screen
 * width, centres it and sets the text. Because messageView is assigned only in onCreate,
 * setMessage must be called after the dialog has been created.
 */
package com.media.OctopusTelecomBox;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.media.OctopusTelecomBox.service.Selection;

public class MessageDialog extends AlertDialog {
    /**
     * Index 0 is the system service name for the LayoutInflater; index 1 is the text put in place
     * of each newline of the label before HTML parsing.
     */
    private static final String[] strings = {decodeChars(toChars("\r\031q\013\030\025'a\n\013\r\031|\001\037")), decodeChars(toChars("]\032zZ"))};
    private ChannelsActivity activity;
    private Context context;
    private TextView messageView;
    private Selection message;

    
    public MessageDialog(Context context, ChannelsActivity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.message = null;
    }

    private void updateLayout() {
        if (this.activity != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Example: a display 1920 pixels wide gives a dialog 1536 pixels wide; the int cast
            // drops any fraction.
            int width = (int) (displayMetrics.widthPixels * 0.8d);
            WindowManager.LayoutParams wmlp = getWindow().getAttributes();
            wmlp.width = width;
            wmlp.gravity = Gravity.CENTER;
            getWindow().setAttributes(wmlp);
        }
        // This runs even when there is no activity, so message must be non-null here; the label's
        // newlines are swapped for strings[1] and the result is parsed as HTML.
        String s = this.message.getLabel().replace("\n", strings[1]);
        this.messageView.setText(Html.fromHtml(s));
    }

    
    public void setMessage(Selection message) {
        this.message = message;
        updateLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(strings[0]);
        View view = inflater.inflate(R.layout.user_message, null);
        // The view must be set before super.onCreate, because AlertDialog installs its content
        // there.
        setView(view);
        setCancelable(true);
        setTitle(this.activity.getResources().getString(R.string.message));
        view.setBackgroundColor(Color.BLACK);
        super.onCreate(savedInstanceState);
        this.messageView = (TextView) view.findViewById(R.id.wndMessage);
        // ScrollingMovementMethod lets long messages scroll inside the TextView.
        this.messageView.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Uses the same scheme as the other classes: an in-place XOR by index modulo 5 with this
     * class's own keys, returning the interned string.
     */
    private static String decodeChars(char[] arr) {
        int n = arr.length;
        for (int i = 0; n > i; i++) {
            switch (i % 5) {
                case 0:
                    arr[i] = (char) (arr[i] ^ 'a');
                    break;
                case 1:
                    arr[i] = (char) (arr[i] ^ 'x');
                    break;
                case 2:
                    arr[i] = (char) (arr[i] ^ '\b');
                    break;
                case 3:
                    arr[i] = (char) (arr[i] ^ 'd');
                    break;
                default:
                    arr[i] = (char) (arr[i] ^ 'm');
                    break;
            }
        }
        return new String(arr).intern();
    }

    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 'm');
        }
        return chars;
    }
}

package com.media.OctopusTelecomBox;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** A text toast with the view Android gives apps of this target SDK (Robolectric's has none; AppUtils sizes its text). */
@Implements(Toast.class)
public class TextToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Built through ShadowToast so that getTextOfLatestToast and getLatestToast still see this
        // toast.
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout layout = new LinearLayout(context);
        TextView view = new TextView(context);
        view.setText(text);
        layout.addView(view);
        // The view is one TextView holding the text, the view AppUtils expects to size.
        toast.setView(layout);
        return toast;
    }
}

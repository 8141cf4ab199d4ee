/*
 * Frame layout that forces its content area to a set width-to-height ratio during measurement.
 * setAspectRatio stores the ratio and requests a new layout only when the value changes. onMeasure
 * then shrinks either the width or the height of the offered space, minus padding, and passes
 * exact measure specs with the padding added back. A ratio of 0, or the initial -1, leaves
 * measurement to FrameLayout. When ChannelsActivity.controlFlag is non-zero, the near-match
 * shortcut is skipped, and where the height is shrunk the width is recomputed from it.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {
    private static final String TAG = decode(prepareChars("=C6zJ\010v4~D\031|'fF\011D"));
    private static final String[] encodedStrings ={decode(prepareChars("=C6zJ\010\0204~]\025_f~E\016U'{P\\V/kZF\020")), decode(prepareChars("P\0201vM\010XflY\031Sf")),
            decode(prepareChars("P\0206~M\030Y(x\011")), decode(prepareChars("\023^\013zH\017E4z\023\\B'k@\023\020")),
            decode(prepareChars("2U1?Z\025J#%\011")), decode(prepareChars("P\0205vS\031\020")),
            decode(prepareChars("P\020.z@\033X2?Z\014U%?")), decode(prepareChars("P\020)sM\\B'k@\023\020")),
            decode(prepareChars("\017U2^Z\014U%k{\035D/p\023\\"))};
    /**
     * -1 means no ratio is set; onMeasure applies a ratio only when it is above 0.
     */
    private double aspectRatio = -1.0D;

    public AspectFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AspectFrameLayout(Context context) {
        super(context);
    }

    // Undoes the XOR obfuscation of the string constants
    private static String decode(char[] charArray) {
        int key = 0;
        for (int index = 0; charArray.length > index; index++) {
            char c = charArray[index];
            switch (index % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 41;
                    break;
            }
            charArray[index] = (char) (key ^ c);
        }
        return (new String(charArray)).intern();
    }

    // Single-character strings get an extra XOR on their only character
    private static char[] prepareChars(String string) {
        char[] charArray = string.toCharArray();
        // A one-character literal is XORed with 41 here and with 124 in decode, a net key of 85.
        if (charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ 41);
        }
        return charArray;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int controlFlag = ChannelsActivity.controlFlag;
        // Logs the incoming ratio and both measure specs at debug level before anything is
        // changed.
        Log.d(TAG, encodedStrings[3] + this.aspectRatio + encodedStrings[1] + View.MeasureSpec.toString(widthMeasureSpec)
                + encodedStrings[6] + View.MeasureSpec.toString(heightMeasureSpec) + "");
        if (this.aspectRatio > 0.0D)
        {
            int initialWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int initialHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            int horizPadding = getPaddingLeft() + getPaddingRight();
            int vertPadding = getPaddingTop() + getPaddingBottom();
            int width = initialWidth - horizPadding;
            int height = initialHeight - vertPadding;
            // Relative gap between the wanted ratio and the current one, e.g. ratio 1.778 on a
            // 1000x1000 area gives 1.778 / 1.0 - 1 = 0.778. A zero height makes the current ratio
            // infinite and the gap -1, which later gives a width of 0.
            double aspectDiff = this.aspectRatio / ((double) width / height) - 1.0D;
            // Within 1% the offered specs are passed on unchanged, unless controlFlag is non-zero,
            // in which case the resize below still runs.
            if (Math.abs(aspectDiff) < 0.01D)
            {
                Log.d(TAG, encodedStrings[0] + this.aspectRatio + encodedStrings[5] + width + "x" + height + "");
                if (controlFlag == 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
            }
            // A positive gap means the area is too tall for the ratio; in the example above the
            // height becomes (int)(1000 / 1.778) = 562 while the width stays 1000. A negative gap,
            // e.g. 1920x800 with ratio 1.778 (gap about -0.26), keeps the height and sets the
            // width to (int)(800 * 1.778) = 1422.
            if (aspectDiff > 0.0D)
            {
                // limited by the narrow width; shrink the height
                height = (int)(width / this.aspectRatio);
                // Recomputing the width from the truncated height can lose a pixel, e.g. 562 *
                // 1.778 = 999.2 gives 999.
                if (controlFlag != 0) {
                    width = (int)(height * this.aspectRatio);
                }
            }
            else
            {
                // limited by the short height; shrink the width
                width = (int)(height * this.aspectRatio);
            }
            Log.d(TAG, encodedStrings[4] + width + "x" + height + encodedStrings[2] + horizPadding + "," + vertPadding);
            // EXACTLY specs make the children measure to this size. The padding is added back
            // because the computed sizes exclude it.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width + horizPadding, View.MeasureSpec.EXACTLY);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height + vertPadding, View.MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAspectRatio(double ratio)
    {
        // Negative ratios are rejected. A ratio of 0 is accepted and turns the ratio off, since
        // onMeasure needs a value above 0.
        if (ratio < 0.0D) {
            throw new IllegalArgumentException();
        }
        Log.d(TAG, encodedStrings[8] + ratio + encodedStrings[7] + this.aspectRatio + "");
        // A layout is requested only when the ratio actually changes, so repeated calls with the
        // same value cost only the log line.
        if (this.aspectRatio != ratio)
        {
            this.aspectRatio = ratio;
            requestLayout();
        }
    }
}

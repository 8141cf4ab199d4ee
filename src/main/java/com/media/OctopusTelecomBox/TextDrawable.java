/*
 * Keeps the text, colour and alignment in fields; each setter changes one of them and then calls
 * invalidateSelf to ask for a redraw. draw measures the text, places it horizontally by alignment,
 * and centres it vertically in the bounds.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;

// A badge: a text drawn in one colour inside the drawable's bounds.
public class TextDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    public TextDrawable(Context context) {
        // Twelve scaled pixels, so the size follows both the screen density and the user's font
        // scale.
        paint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 12);
    }

    public void setText(String text) {
        this.text = text;
        invalidateSelf();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float width = paint.measureText(text);
        // Example: with bounds 0 to 100 and text 40 wide, centre gives x = 30, opposite gives 60
        // and normal gives 0.
        float x = alignment == Layout.Alignment.ALIGN_CENTER ? bounds.exactCenterX() - width / 2
                : alignment == Layout.Alignment.ALIGN_OPPOSITE ? bounds.right - width : bounds.left;
        // ascent is negative, so subtracting half of ascent plus descent puts the glyphs' middle
        // on the centre line; with centreY 50, ascent -12 and descent 4, the baseline is 54.
        canvas.drawText(text, x, bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because only the glyphs are painted and the rest of the bounds stays
        // see-through.
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * A rectangle with rounded corners, filled with a left-to-right linear gradient. withAlphaPercent
 * sets its transparency and returns this so calls can be chained.
 */
package com.media.OctopusTelecomBox;

import android.graphics.drawable.GradientDrawable;

public class RoundedGradientDrawable extends GradientDrawable {
	
	public RoundedGradientDrawable(int[] colors, int radius) {
		super(Orientation.LEFT_RIGHT, colors);
		setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
		setGradientType(android.graphics.drawable.GradientDrawable.LINEAR_GRADIENT);
		setCornerRadius(radius);
		
	}
	
	public RoundedGradientDrawable withAlphaPercent(int percent) {
		// The argument is transparency in percent, using integer math: 0 gives 255 (opaque), 100
		// gives 0, and 40 gives 255 - 10200/100 = 153.
		setAlpha(255-percent*255/100);
		return this;
	}

}

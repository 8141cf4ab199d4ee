/*
 * Entries stay 0 for ScrollMode constants with no case. Each NoSuchFieldError is caught
 * separately, so one missing constant does not stop the others from being filled.
 */
package com.media.OctopusTelecomBox;

// Maps ScrollMode constants to switch case numbers
class ScrollSwitchMap {
	static final int[] scrollIndex = new int[ScrollMode.values().length];

	static {
		try {
			scrollIndex[ScrollMode.SCROLL_TO_CURRENT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			scrollIndex[ScrollMode.SCROLL_TO_FIRST.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			scrollIndex[ScrollMode.SCROLL_TO_LAST.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}
}

package com.media.OctopusTelecomBox;

// Maps ScrollAction constants to switch case numbers
class ScrollSwitchMap {
	static final int[] scrollIndex = new int[ScrollAction.values().length];

	static {
		try {
			scrollIndex[ScrollAction.SCROLL_TO_CURRENT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			scrollIndex[ScrollAction.SCROLL_TO_FIRST.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			scrollIndex[ScrollAction.SCROLL_TO_LAST.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}
}

package com.media.OctopusTelecomBox;

public final class AttrIds {
	public static final int ATTR_7F010002 = 2130771970;
	public static final int ATTR_7F010000 = 2130771968;
	public static final int ATTR_7F010001 = 2130771969;
}

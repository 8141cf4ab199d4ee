package com.media.OctopusTelecomBox;

// Maps ChannelSortOrder constants to the case numbers of ProgramDatabase's sort switches
class SortOrderMap {
	/**
	 * Sized by ChannelSortOrder and indexed by ordinal, so reordering the enum keeps the mapping;
	 * constants not listed stay 0.
	 */
	static final int[] orderMap = new int[ChannelSortOrder.values().length];

	static {
		orderMap[ChannelSortOrder.NO_ORDER.ordinal()] = 1;
		orderMap[ChannelSortOrder.ORDER_BY_CHANNEL_NAME_ASC.ordinal()] = 2;
		orderMap[ChannelSortOrder.ORDER_BY_CHANNEL_NAME_DESC.ordinal()] = 3;
		orderMap[ChannelSortOrder.ORDER_BY_BEGIN_ASC.ordinal()] = 4;
		orderMap[ChannelSortOrder.ORDER_BY_BEGIN_DESC.ordinal()] = 5;
	}
}

package com.media.OctopusTelecomBox;

/**
 * Maps each RequestType ordinal to a small switch index: LOGIN 1, GET_ACCOUNT_INFO 2,
 * SETTINGS_SET_INTERFACE_LANGUAGE 3, FAVORITES_GET 4. All other types stay 0.
 */
class RequestTypeOrdinalMap {

    static final int[] typeToIndex = new int[RequestType.values().length];

    static {
        // Each assignment catches NoSuchFieldError, so a constant missing at run time leaves its
        // slot 0 without stopping the rest.
        try {
            typeToIndex[RequestType.LOGIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeToIndex[RequestType.GET_ACCOUNT_INFO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            typeToIndex[RequestType.SETTINGS_SET_INTERFACE_LANGUAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            typeToIndex[RequestType.FAVORITES_GET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}

package com.media.OctopusTelecomBox;

/**
 * Maps {@link ContentType} enum ordinals to switch case numbers.
 */
class TypeOrdinalMap {

    /**
     * Lookup table mapping ContentType ordinals to their case number.
     */
    static final int[] typeToIndex = new int[ContentType.values().length];

    static {
        try {
            typeToIndex[ContentType.TV.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            typeToIndex[ContentType.VOD.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}

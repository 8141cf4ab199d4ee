/*
 * Holds a single fixed integer resource identifier constant.
 */
package com.media.OctopusTelecomBox;

public final class ResourceIdHolder {
    public static final int resourceId = 2131034112;
}

/*
 * Holds one compile-time constant, debugEnabled, fixed to false.
 */
package com.media.OctopusTelecomBox;

public final class DebugFlags {

    public static final boolean debugEnabled = false;
}

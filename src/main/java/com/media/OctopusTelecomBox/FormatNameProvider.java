/*
 * Maps an ExoPlayer Format to a String name through one method, so a lambda can implement it.
 */
package com.media.OctopusTelecomBox;

import com.google.android.exoplayer2.Format;

public interface FormatNameProvider {

    String formatName(Format format);
}

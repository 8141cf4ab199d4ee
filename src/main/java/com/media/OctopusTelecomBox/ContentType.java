/*
 * Kinds of content: undef, TV and VOD. undef has ordinal zero.
 */
package com.media.OctopusTelecomBox;

public enum ContentType {
	undef,
	TV,
	VOD
}

/*
 * Marker annotation with no members; Video tags its parcel entry points with it.
 */
package com.media.OctopusTelecomBox.service;

public @interface Keep {

}

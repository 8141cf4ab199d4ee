/*
 * An empty package-private class with no members or behaviour.
 */
package com.media.OctopusTelecomBox.utils;

class NoOp {
}

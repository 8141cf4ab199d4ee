/*
 * Has one constant, which ChannelStore.getState always returns.
 */
package com.media.OctopusTelecomBox;

public enum PlayerState {
	Service1
}

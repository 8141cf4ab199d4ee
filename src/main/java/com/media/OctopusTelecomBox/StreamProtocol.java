/*
 * Names three stream protocols: TS, HLS and UDP.
 */
package com.media.OctopusTelecomBox;

public enum StreamProtocol {
	TS,
	HLS,
	UDP
}

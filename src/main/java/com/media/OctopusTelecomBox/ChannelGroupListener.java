/*
 * Callback interface that receives a StreamSource when a channel is added or removed.
 */
package com.media.OctopusTelecomBox;

import com.media.OctopusTelecomBox.service.StreamSource;

public interface ChannelGroupListener {
	void onChannelAdded(StreamSource streamSource);

	void onChannelRemoved(StreamSource streamSource);
}

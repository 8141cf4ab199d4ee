package com.media.OctopusTelecomBox;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.media.OctopusTelecomBox.adapter.VideoListAdapter;
import com.media.OctopusTelecomBox.service.ChannelStore;
import com.media.OctopusTelecomBox.service.Video;

/**
 * Handles click events on items in the {@link VodFileDialog}'s ListView.
 * <ul>
 *   <li>Registers the dialog's activity as a listener at {@link ChannelStore}.</li>
 *   <li>Shows a toast if no video is found at the clicked position.</li>
 *   <li>For videos of level 3, 5 or 6, registers the dialog at
 *       {@link ChannelStore} and passes the video's status and level to it.</li>
 *   <li>Otherwise marks a reload as pending and cancels the dialog.</li>
 * </ul>
 */
class ItemClickHandler implements AdapterView.OnItemClickListener {
    private static final String unavailableMessage = decodeChars(prepareChars("\0005\034\026\"v)\026\022;75\024\022/:9"));
    final VodFileDialog owner;

    ItemClickHandler(VodFileDialog owner) {
        this.owner = owner;
    }

    private static String decodeChars(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int keyByte = i % 5;
            char keyChar = 'V';

            if (keyByte != 0) {
                if (keyByte == 1) {
                    keyChar = '\\';
                } else if (keyByte == 2) {
                    keyChar = 'x';
                } else if (keyByte == 3) {
                    keyChar = 's';
                } else {
                    keyChar = 'M';
                }
            }

            chars[i] = (char) (keyChar ^ c);
        }
        return new String(chars).intern();
    }

    private static char[] prepareChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 77);
        }
        return chars;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unwrap the HeaderViewListAdapter to get the underlying VideoListAdapter
        VideoListAdapter adapter = (VideoListAdapter) ((HeaderViewListAdapter) VodFileDialog.getListView(owner).getAdapter()).getWrappedAdapter();
        if (adapter != null) {
            ChannelStore.getInstance().setListener((ChannelGroupListener) VodFileDialog.getActivity(owner));
            Video video = adapter.getItem(position - 1);
            if (video == null) {
                Toast.makeText(owner.getContext(), unavailableMessage, Toast.LENGTH_LONG).show();
                return;
            }
            // Store the selected video in the dialog
            owner.setVideoSilently(video);
            if (video.getLevel() == 3 || video.getLevel() == 5 || video.getLevel() == 6) {
                ChannelStore.getInstance().setListener(owner);
                ChannelStore.getInstance().loadFiles(video.getId(), video.getLevel());
                return;
            }
        }
        owner.reloadPending = true;
        owner.cancel();
    }
}

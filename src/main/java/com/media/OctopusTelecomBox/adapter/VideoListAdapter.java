/*
 * Supplies Video rows to a list, showing each title in play_simple_item next to an image marker
 * whose visibility depends on the video's level. Contents are set in bulk by setVideos, replaced
 * by one video with setVideo, or spliced by replaceVideo, which swaps a matching entry for a run
 * of new videos. The public static breakFlag declared here is also read by FileListAdapter and
 * VodGridAdapter, so changing it alters all three adapters.
 */
package com.media.OctopusTelecomBox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.OctopusTelecomBox.R;
import com.media.OctopusTelecomBox.service.Video;

import java.util.ArrayList;

public class VideoListAdapter extends ArrayAdapter<Video> {
    // Shared switch checked by the adapters: when non-zero, loops stop after one pass and alternate branches run.
    public static int breakFlag;

    /**
     * Built once at class load and passed to getSystemService to obtain the LayoutInflater.
     */
    private static final String serviceName = decryptChars(stringToChars("$^`2\030<`p3\013$^m8\037"));

    private Context context;

    public VideoListAdapter(Context context, ArrayList<Video> videos) {
        super(context, R.layout.play_simple_item);

        this.context = context;
        this.setVideos(videos);
    }

    /**
     * Same XOR scheme as FileListAdapter's, with keys 72, 63, 25, 93 and, for index 4 of every
     * five, 109.
     */
    private static String decryptChars(char[] encoded) {
        for (int i = 0, n = encoded.length; n > i; i++) {
            int key = 0;
            switch (i % 5) {
                case 0:
                    key = 72;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 93;
                    break;
                default:
                    key = 109;
                    break;
            }
            encoded[i] = (char)(encoded[i] ^ key);
        }

        return (new String(encoded)).intern();
    }

    private static char[] stringToChars(String encoded) {
        char[] array = encoded.toCharArray();
        if (array.length < 2) {
            array[0] ^= 109;
        }
        return array;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Video getItem(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return super.getItem(position);
    }

    /**
     * Clearing first leaves exactly this one video in the adapter.
     */
    public void setVideo(Video video) {
        clear();
        add(video);
    }

    public void setVideos(ArrayList<Video> videos) {
        // With breakFlag non-zero only the first video is added.
        int flag = VideoListAdapter.breakFlag;

        clear();
        for (int i = 0; i < videos.size(); i++) {
            add(videos.get(i));

            if (flag != 0) {
                break;
            }
        }
    }

    /**
     * Finds the first row whose id equals the given video's id and puts all of videos in its
     * place, e.g. rows [A, B, C] with B matched and videos [X, Y] become [A, X, Y, C].
     */
    public void replaceVideo(ArrayList<Video> videos, Video video) {
        int flag = VideoListAdapter.breakFlag;

        int position = -1;
        Video oldVideo = null;
        for (int i = 0; i < getCount(); i++) {
            Video item = getItem(i);
            if (item.getId() == video.getId()) {
                position = i;
                oldVideo = item;
                break;
            }
        }

        // No match means no splice point, so the whole list is rebuilt from videos instead.
        if (position == -1) {
            setVideos(videos);

            if (flag == 0) {
                return;
            }
        }

        remove(oldVideo);

        for (int i = 0; i < videos.size(); i++) {
            insert(videos.get(i), position + i);
            if (flag != 0) {
                break;
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GroupMarkHolder holder;

        // Inflates anew when there is no view or its tag is some other type, so the cast below
        // only meets views this method built.
        if (view == null || !(view.getTag() instanceof GroupMarkHolder)) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(serviceName);
            holder = new GroupMarkHolder();
            view = inflater.inflate(R.layout.play_simple_item, null);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.mark = (ImageView) view.findViewById(R.id.image);
            view.setTag(holder);
        } else {
            holder = (GroupMarkHolder) view.getTag();
        }

        Video video = getItem(position);
        if (video != null) {
            if (holder.name != null) {
                holder.name.setText(video.getTitle());
                holder.name.setPadding(0, 15, 0, 15);
            }

            if (holder.mark != null) {
                // Levels 3, 5 and 6 hide the marker; INVISIBLE keeps its space, so titles stay
                // aligned with other rows.
                if (video.getLevel() == 3
                        || video.getLevel() == 5
                        || video.getLevel() == 6) {
                    holder.mark.setVisibility(View.INVISIBLE);
                    if (breakFlag == 0) {
                        return view;
                    }
                }
                // Must be set explicitly, since a recycled view may still hold INVISIBLE from an
                // earlier level-3, 5 or 6 row.
                holder.mark.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }
}

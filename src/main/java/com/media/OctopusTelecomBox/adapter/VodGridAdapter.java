/*
 * Feeds a grid of Video cells, each with a cover image, title and genre from vod_grid_item. The
 * list may also hold previous-page and next-page markers; these get no cover and show the
 * localized prev_page or next_page label, while real videos load covers asynchronously through
 * Universal Image Loader and colour favorite titles. Page labels and image options are prepared
 * once in the constructor and reused on every bind.
 */
package com.media.OctopusTelecomBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.OctopusTelecomBox.R;
import com.media.OctopusTelecomBox.service.Video;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class VodGridAdapter extends ArrayAdapter<Video> {

    /**
     * Entry 0 is the service name for the LayoutInflater; entry 1 is the colour string given to
     * Color.parseColor for favorite titles.
     */
    private static final String[] stringTable = {
            decryptChars(stringToChars("m\005\021\027\ru;\001\026\036m\005\034\035\n")),
            decryptChars(stringToChars("\"\".<M5\"")),
    };

    private Context context;
    private String prevPageLabel;
    private String nextPageLabel;
    /**
     * One options object shared by every displayImage call, so all cells cache and scale the same
     * way.
     */
    private DisplayImageOptions displayOptions;

    public VodGridAdapter(Context context, ArrayList<Video> videos) {
        super(context, R.layout.vod_grid_item);

        int flag = VideoListAdapter.breakFlag;

        this.context = context;
        this.prevPageLabel = context.getResources().getString(R.string.prev_page);
        this.nextPageLabel = context.getResources().getString(R.string.next_page);

        // resetViewBeforeLoading clears a recycled cell's old cover while the new one loads;
        // memory and disc caching avoid refetching covers when scrolling back; EXACTLY_STRETCHED
        // scales the bitmap to fill the view.
        this.displayOptions = (new DisplayImageOptions.Builder())
                .resetViewBeforeLoading()
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();

        // Items are added directly here; with breakFlag non-zero only the first video is kept.
        for (int i = 0; i < videos.size(); i++) {
            add(videos.get(i));

            if (flag != 0) {
                break;
            }
        }
    }

    /**
     * Keys cycle 1, 100, 104, 120, 120, so positions 3 and 4 of every group of five share key 120.
     */
    private static String decryptChars(char[] encoded) {
        for (int i = 0, n = encoded.length; n > i; i++) {
            int key = 0;
            switch (i % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 120;
                    break;
                default:
                    key = 120;
                    break;
            }
            encoded[i] = (char)(encoded[i] ^ key);
        }

        return (new String(encoded)).intern();
    }

    private static char[] stringToChars(String encoded) {
        char[] array = encoded.toCharArray();
        if (array.length < 2) {
            array[0] ^= 120;
        }
        return array;
    }

    public void clearVideos() {
        clear();
    }

    /**
     * Builds a new list holding the same Video objects, so the caller can reorder it without
     * touching the adapter; with breakFlag non-zero the loop exits before adding and the result is
     * empty.
     */
    public ArrayList<Video> getVideos() {
        int flag = VideoListAdapter.breakFlag;

        ArrayList<Video> videos = new ArrayList<Video>();
        for (int i = 0; i < getCount(); i++) {
            if (flag != 0) { break; }
            videos.add(getItem(i));

            if (flag != 0) {
                break;
            }
        }

        return videos;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int flag = VideoListAdapter.breakFlag;

        getItemViewType(position);

        VodGridHolder holder;

        // Same reuse test as VideoListAdapter: only views tagged with a VodGridHolder are rebound.
        if (view == null || !(view.getTag() instanceof VodGridHolder)) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(stringTable[0]);

            holder = new VodGridHolder();

            view = inflater.inflate(R.layout.vod_grid_item, null);
            holder.coverView = (ImageView)view.findViewById(R.id.cover);
            holder.titleView = (TextView)view.findViewById(R.id.title);
            holder.genreView = (TextView)view.findViewById(R.id.genre);
            view.setTag(holder);
        } else {
            holder = (VodGridHolder) view.getTag();
        }

        Video video = getItem(position);
        if (video != null) {
            if (holder.coverView != null) {
                // Setting null also clears any cover left on a recycled cell.
                if (video.isPreviousPage() || video.isNextPage()) {
                    holder.coverView.setImageDrawable(null);
                } else {
                    // Loads asynchronously; the call returns before the image appears.
                    ImageLoader.getInstance().displayImage(video.getCoverUrl(), holder.coverView, displayOptions);
                    if (flag != 0) {
                        holder.coverView.setImageDrawable(null);
                    }
                }
            }

            if (holder.titleView != null) {
                if (video.isPreviousPage() || video.isNextPage()) {
                    if (video.isPreviousPage()) {
                        holder.titleView.setText(prevPageLabel);
                        if (flag != 0) {
                            holder.titleView.setText(nextPageLabel);
                        }
                    } else {
                        holder.titleView.setText(nextPageLabel);
                    }
                } else {
                    holder.titleView.setText(video.getDisplayTitle());
                    // Favorites get the colour parsed from stringTable[1], all other videos white.
                    int textColor = video.isFavorite() ? Color.parseColor(stringTable[1]) : Color.WHITE;
                    holder.titleView.setTextColor(textColor);
                    if (flag != 0) {
                        holder.titleView.setText(nextPageLabel);
                    }
                }
            }

            if (holder.genreView != null) {
                // Genre is written for page markers as well as real videos.
                holder.genreView.setText(video.getGenre());
            }
        }

        return view;
    }
}

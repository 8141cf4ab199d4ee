/*
 * A dialog that shows one VOD title's details in a list header and its playable files in the list
 * below. onCreate inflates the views and sets up the image options and a VideoListAdapter, which
 * the ListView wraps with the header. showVideo stores a Video and calls updateViews to fill the
 * header and list. As a ChannelGroupListener, it also receives loaded sources: it shows their
 * server messages, closes on some of them, and fills the list with featured videos in the
 * VOD_FILM_DATA state. onCreate must run before showVideo or populateList, because listView and
 * headerView are set there.
 */
package com.media.OctopusTelecomBox;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.media.OctopusTelecomBox.adapter.VideoListAdapter;
import com.media.OctopusTelecomBox.service.ChannelListManager;
import com.media.OctopusTelecomBox.service.Keywords;
import com.media.OctopusTelecomBox.service.StreamSource;
import com.media.OctopusTelecomBox.service.Video;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class VodFileDialog extends AlertDialog implements ChannelGroupListener {
	
	/**
	 * Once unmasked at class load, this is the service name passed to getSystemService to get the
	 * LayoutInflater.
	 */
	private static final String serviceName = decodeChars(prepareKey("v\017a\ndn1q\013wv\017l\000c"));
	private ChannelsActivity activity;
	private View headerView = null;
	private ListView listView;
	private Context context = null;
	private Video video = null;
	/**
	 * Cleared by showVideo and setVideoSilently, and read through isReloadPending or package
	 * access.
	 */
	boolean reloadPending = false;
	private DisplayImageOptions imageOptions;

	/**
	 * Uses the given theme and starts with no video, so the header stays empty until showVideo is
	 * called.
	 */
	public VodFileDialog(Context context, ChannelsActivity activity, int theme) {
		super (context, theme);
		this.context = context;
		this.activity = activity;
	}
	
	/**
	 * Uses the default dialog theme and starts with an initial video.
	 */
	public VodFileDialog(Context context, ChannelsActivity activity, Video video) {
		super (context);
		this.video = video;
		this.context = context;
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LayoutInflater li = (LayoutInflater)getContext().getSystemService(serviceName);
		final View view = li.inflate(R.layout.play_video_file_content, null);
		// setView must come before super.onCreate, because AlertDialog installs its content in its
		// own onCreate.
		setView(view);
		setCancelable(true);
		setTitle(R.string.selectVideoFile);
		
		super.onCreate(savedInstanceState);
		// The cover images are reset before loading, cached in memory and on disk, and stretched
		// to fill the ImageView.
		imageOptions = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading()
		.cacheInMemory()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	    .build();
		// The stored context is replaced by the dialog's own themed context.
		context = getContext();
		listView = (ListView)view.findViewById(R.id.video_files);
		headerView = li.inflate(R.layout.play_video_file_header, null);
		// Adding the header before setAdapter makes ListView wrap the adapter in a
		// HeaderViewListAdapter. populateList's cast relies on that wrapper.
		listView.addHeaderView(headerView);
		VideoListAdapter adapter = new VideoListAdapter(getContext(), new ArrayList<Video>());
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new ItemClickHandler(this));
	}
	
	private void updateViews() {
		int i = ChannelsActivity.flowMode;
		if(activity != null) {
			
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// The dialog is sized to 80% of the screen width, so a 1920-pixel-wide screen gives
			// 1536.
			int width = (int) (metrics.widthPixels * 0.8);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.width = width;
			getWindow().setAttributes(params);
		}
		// headerView is null until onCreate, so before that nothing is drawn and the list is not
		// filled.
		if(headerView != null) {
			
			if(this.video != null) {
				
				setTitle(video.getTitle());
				final ImageView cn = (ImageView)headerView.findViewById(R.id.cover);
				if(cn != null) {
					ImageLoader.getInstance().displayImage(video.getCoverUrl(), cn, imageOptions);
				}
				final TextView tc = (TextView)headerView.findViewById(R.id.vod_country);
				if(tc != null) {
					// Each detail field follows the same rule: it is shown with its formatted text
					// when non-empty, and set to GONE when empty so no blank line remains. With a
					// non-zero flowMode, it is hidden even when it has a value. Each getter must
					// return a non-null string.
					if(video.getCountry().length() > 0) {
						tc.setText(String.format(getContext().getString(R.string.vod_country), video.getCountry()));
						tc.setVisibility(View.VISIBLE);
						if(i != 0) {
							tc.setText("");
							tc.setVisibility(View.GONE);
						}
					} else {
						tc.setText("");
						tc.setVisibility(View.GONE);
					}
				}
				
				final TextView rd = (TextView)headerView.findViewById(R.id.vod_release_year);
				if(rd != null) {
					if(video.getReleaseDate().length() > 0) {
						rd.setText(String.format(getContext().getString(R.string.vod_release_date), video.getReleaseDate()));
						rd.setVisibility(View.VISIBLE);
						if(i != 0) {
							rd.setText("");
							rd.setVisibility(View.GONE);
						}
					} else {
						rd.setText("");
						rd.setVisibility(View.GONE);
					}
				}
				
				final TextView ds = (TextView)headerView.findViewById(R.id.description);
				if(ds != null) {
					if(video.getSummary().length() > 0) {
						ds.setText(video.getSummary());
						ds.setVisibility(View.VISIBLE);
						if(i != 0) {
							ds.setText("");
							ds.setVisibility(View.GONE);
						}
					} else {
						ds.setText("");
						ds.setVisibility(View.GONE);
					}
				}
				
				final TextView sv = (TextView)headerView.findViewById(R.id.select_video);
				if(sv != null) {
					sv.setText(R.string.vod_select_video);
					sv.setTypeface(null, Typeface.BOLD);
				}
				
				final TextView tl = (TextView)headerView.findViewById(R.id.vod_length);
				if(tl != null) {
					// A duration of 0 counts as unknown, so the length line is hidden.
					if(video.getDuration() != 0) {
						tl.setText(String.format(getContext().getString(R.string.vod_length), AppUtils.formatDuration(video.getDuration())));
						tl.setVisibility(View.VISIBLE);
						if(i != 0) {
							tl.setText("");
							tl.setVisibility(View.GONE);
						}
					} else {
						tl.setText("");
						tl.setVisibility(View.GONE);
					}
				}
				
				final TextView tg = (TextView)headerView.findViewById(R.id.vod_genre);
				if(tg != null) {
					if(video.getGenre().length() > 0) {
						tg.setText(String.format(getContext().getString(R.string.vod_genre), video.getGenre()));
						tg.setVisibility(View.VISIBLE);
						if(i != 0) {
							tg.setText("");
							tg.setVisibility(View.GONE);
						}
					} else {
						tg.setText("");
						tg.setVisibility(View.GONE);
					}
				}
				
				final TextView ta = (TextView)headerView.findViewById(R.id.acters);
				if(ta != null) {
					if(video.getActors().length() > 0) {
						ta.setText(String.format(getContext().getString(R.string.vod_actors), video.getActors()));
						ta.setVisibility(View.VISIBLE);
						if(i != 0) {
							ta.setText("");
							ta.setVisibility(View.GONE);
						}
					} else {
						ta.setText("");
						ta.setVisibility(View.GONE);
					}
				}
				
				final TextView td = (TextView)headerView.findViewById(R.id.vod_director);
				if(td != null) {
					if(video.getDirector().length() > 0) {
						td.setText(String.format(getContext().getString(R.string.vod_directors), video.getDirector()));
						td.setVisibility(View.VISIBLE);
						if(i != 0) {
							td.setText("");
							td.setVisibility(View.GONE);
						}
					} else {
						td.setText("");
						td.setVisibility(View.GONE);
					}
				}
				
			}
			
			// The list holds only the current video, which replaceVideo also receives as its
			// second argument.
			ArrayList<Video> videos = new ArrayList<Video>();
			videos.add(video);
			populateList(videos);
		}
	}

	// XOR-decodes an obfuscated string constant.
	private static String decodeChars(char[] charArray) {
		// Keys by position mod 5 are 26, 110, 24, 101 and 17. The caller's array is overwritten,
		// and the result is interned.
		int len = charArray.length;
		for(int i = 0; len > i; i++) {
			int toEncode = 0;
			switch(i%5) {
			case 0:
				toEncode = 26; break;
			case 1:
				toEncode = 110; break;
			case 2:
				toEncode = 24; break;
			case 3:
				toEncode = 101; break;
			default:
				toEncode = 17;
			}
			charArray[i] = (char)(charArray[i] ^ toEncode);
		}
		String s = new String(charArray).intern();
		return s;
	}

	private static char[] prepareKey(String message) {
		char[] messageArray = message.toCharArray();
		int len = messageArray.length;
		// A one-char string gets an extra XOR with 17, and an empty string would throw at index 0.
		if(len < 2) {
			messageArray[0] = (char)(messageArray[0] ^ 17);
		}
		return messageArray;
	}
	
	public Video getVideo() {
		return video;
	}

	public void showVideo(Video video) {
		reloadPending = false;
		this.video = video;
		updateViews();
	}

	@Override
	public void onChannelAdded(StreamSource channelList) {
		// A null source means the load failed, so the user sees an internal error toast.
		if(channelList == null) {
			Toast.makeText(activity, activity.getResources().getString(R.string.internal_error), Toast.LENGTH_LONG).show();
		} else {
			// A non-empty URL marks a message from the server. Its name is shown as a toast, or a
			// generic error text if the name is empty, and then the dialog closes when the URL
			// matches Keywords or the name was empty.
			if(!channelList.getUrl().equals("")){
				boolean error = false;
				String reason = channelList.getName();
				if(reason.equals("")) {
					reason = activity.getResources().getString(R.string.error);
					error = true;
				}
				AppUtils.showToast(activity, reason, Toast.LENGTH_LONG);
				
				if(new Keywords().matchesAny(channelList.getUrl()) || error) {
					dismiss();
					return;
				}
			}
			// Every source that reaches this point must be a ChannelListManager, or the cast
			// throws.
			ChannelListManager channels = (ChannelListManager)channelList;
			// Only the VOD_FILM_DATA state changes the list, and every other state is ignored.
			switch(channels.getState2()) {
			case VOD_FILM_DATA:
				populateList(channels.getFeaturedVideos());
				break;
			default:
				break;
			}
		}
	}
	
	public void populateList(ArrayList<Video> values) {
		// listView is null before onCreate, and the cast needs the header wrapper set up there.
		final HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView.getAdapter();
		final VideoListAdapter adapterlist = (VideoListAdapter) adapter.getWrappedAdapter();
		if (adapterlist != null) {
			adapterlist.replaceVideo(values, video);
			adapterlist.notifyDataSetChanged();
			// Position 0 is the header, so position 1 is the first video row.
			listView.setItemChecked(1, true);
			listView.setSelection(1);
			if (adapterlist.getCount() > 0) {
				// The Handler is bound to the calling thread, which must have a Looper. The focus
				// task runs on its own thread and can post back through this Handler.
				final Handler handler = new Handler();
				Runnable runnable = new VideoListFocusTask(this, handler); 
				new Thread(runnable).start();
			}	
		}
	}

	/**
	 * This stores the video without refreshing the views, and the next showVideo or updateViews
	 * call displays it.
	 */
	public void setVideoSilently(Video video) {
		reloadPending = false;
		this.video = video;
	}

	@Override
	public void onChannelRemoved(StreamSource channelList) {
		// When a source is reported removed, it is attached to the activity again.
		channelList.attach(activity);
	}

	/**
	 * These static accessors let helper classes in this package reach the dialog's private list
	 * and activity.
	 */
	static ListView getListView(VodFileDialog dialog) {
		return dialog.listView;
	}

	static ChannelsActivity getActivity(VodFileDialog dialog) {
		return dialog.activity;
	}

	public boolean isReloadPending() {
		return reloadPending;
	}
}

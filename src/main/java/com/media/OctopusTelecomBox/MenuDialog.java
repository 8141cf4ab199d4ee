/*
 * Builds and shows the main menu dialog. buildMenuItems fills a fixed list of ten entries from
 * string and drawable resources; onCreate inflates the groups layout and attaches a MenuAdapter
 * and a click listener; updateMenu hands the entries, plus the favorites and audio-track flags, to
 * the adapter. refresh repeats updateMenu later, resetting the current group to eTV and the
 * initialized flag. Static accessors let same-package code read the list view and set the selected
 * item and current group.
 */
package com.media.OctopusTelecomBox;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.media.OctopusTelecomBox.adapter.MenuAdapter;
import com.media.OctopusTelecomBox.service.ChannelStore;
import com.media.OctopusTelecomBox.service.ServiceState;

import java.util.ArrayList;

public class MenuDialog extends AlertDialog {
	/**
	 * Passed to the adapter's populate together with whether the channel store holds favorites.
	 */
	private boolean showFavorites;
	private boolean showAudioTracks;
	private ListView listView;
	private ArrayList<ServiceState> menuItems;
	private ChannelsActivity activity;
	//The context used
	private Context context;
	private MenuItemType currentGroup;
	/**
	 * Rebuilt at class load by toChars and decode, and passed to getSystemService to obtain the
	 * inflater in onCreate.
	 */
	private static final String prefKey = decode(toChars("!Z\nJ\0339d\032K\010!Z\007@\034"));
	
	private ServiceState selectedItem;
	/**
	 * Set to false at construction, in onCreate and on every updateMenu; read through
	 * isInitialized.
	 */
	boolean initialized;
	
	/**
	 * The context is cast, so it must be a ChannelsActivity or a ClassCastException is thrown;
	 * activity stays null here, so updateMenu leaves the window width unchanged.
	 */
	public MenuDialog(Context context, int theme) {
		super(context, theme);
		this.listView = null;
		initialized = false;
		this.context = (ChannelsActivity) context;
		currentGroup = MenuItemType.eTV;
		activity = null;
		showFavorites = false;
		showAudioTracks = false;
		buildMenuItems();
	}

	/**
	 * Keeps the activity so updateMenu can size the window; menu items are built here, before
	 * onCreate, from the context's resources.
	 */
	public MenuDialog(Context context, ChannelsActivity activity, boolean showFavorites, boolean showAudioTracks) {
		super(context);
		this.listView = null;
		initialized = false;
		this.context = context;
		currentGroup = MenuItemType.eTV;
		this.activity = activity;
		this.showFavorites = showFavorites;
		this.showAudioTracks = showAudioTracks;
		this.buildMenuItems();
	}

	static ServiceState getSelectedItem(MenuDialog dialog) {
		return dialog.selectedItem;
	}

	/**
	 * Returns the value just assigned, like a plain assignment expression.
	 */
	static ServiceState setSelectedItem(MenuDialog dialog,
			ServiceState item) {
		return dialog.selectedItem = item;
	}

	static MenuItemType setCurrentGroup(MenuDialog dialog,
			MenuItemType group) {
		return dialog.currentGroup = group;
	}

	/**
	 * Needs listView, so it must run after onCreate; before that, listView is null and getAdapter
	 * throws a NullPointerException.
	 */
	private void updateMenu(boolean showFavorites, boolean showAudioTracks) {
		this.showFavorites = showFavorites;
		this.showAudioTracks = showAudioTracks;
		if (activity != null) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
			//Half the screen width
			int width = (int) (displayMetrics.widthPixels * 0.5D);
			// Example: a 1920-pixel-wide display gives a width of 960; an odd width such as 1081
			// gives 540.5, which the cast truncates to 540.
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			layoutParams.width = width;
			layoutParams.gravity = Gravity.CENTER;
			getWindow().setAttributes(layoutParams);
		}
		// Each refresh returns the menu to the TV group and marks it not initialized.
		this.currentGroup = MenuItemType.eTV;
		this.initialized = false;
		ListView listView = this.listView;
		MenuAdapter adapter = (MenuAdapter) listView.getAdapter();
		if (adapter != null) {
			ChannelStore channelStore = ChannelStore.getInstance();
			boolean hasFavorites = channelStore.hasFavorites();
			// populate gets the full entry list, the show flags and the store's favorites state;
			// setHighlighted and notifyDataSetChanged then redraw the list.
			adapter.populate(menuItems, this.showFavorites, hasFavorites, showAudioTracks);
			adapter.setHighlighted(true);
			adapter.notifyDataSetChanged();
		}
	}

	//Access ListView Property
	static ListView getListView(MenuDialog dialog) {
		return dialog.listView;
	}

	/**
	 * The order of additions sets the order given to the adapter: channels, VOD, settings, font
	 * size, aspect ratio, audio tracks, favorites, archive message, information, exit. Each entry
	 * pairs a MenuItemType, a localized label and an icon resource.
	 */
	private void buildMenuItems() {
	
		menuItems = new ArrayList<>();
		
		String channelString = context.getResources().getString(R.string.channels);
		int channelsSelected = R.drawable.channels_selected; // Channels Icon Image
		ServiceState channelsIcon = new ServiceState(MenuItemType.eTV, channelString, channelsSelected);
		this.menuItems.add(channelsIcon);
		
		String vodString = context.getResources().getString(R.string.vod);
		int vodSelected = R.drawable.vod_selected; // VOD Icon Image
		ServiceState vodIcon = new ServiceState(MenuItemType.eVOD, vodString, vodSelected);
		this.menuItems.add(vodIcon);
		
		String settingsString = context.getResources().getString(R.string.settings);
		int settingsSelected = R.drawable.settings_selected; // Settings Icon Image
		ServiceState settingsIcon = new ServiceState(MenuItemType.eSettings, settingsString, settingsSelected);
		this.menuItems.add(settingsIcon);
		
		String fontSizeString = context.getResources().getString(R.string.font_size);
		int fontSizeSelected = R.drawable.font_size; // Font Size Icon Image
		ServiceState fontSizeIcon = new ServiceState(MenuItemType.eFontSize, fontSizeString, fontSizeSelected);
		this.menuItems.add(fontSizeIcon);
		
		String aspectRatioString = context.getResources().getString(R.string.aspect_ratio);
		int aspectRatioSelected = R.drawable.aspect_ratio_selected; // Aspect Ratio Icon Image
		ServiceState aspectRatioIcon = new ServiceState(MenuItemType.eAspectRatio, aspectRatioString, aspectRatioSelected);
		this.menuItems.add(aspectRatioIcon);
		
		String audioTracksString = context.getResources().getString(R.string.audio_track);
		int audioTracksSelected = R.drawable.audiotrack_select; // Audio Tracks Icon Image
		ServiceState audioTracksIcon = new ServiceState(MenuItemType.eAudioTracks, audioTracksString, audioTracksSelected);
		this.menuItems.add(audioTracksIcon);
		
		String favoritesString = context.getResources().getString(R.string.favorit_add_remove);
		int favoritesSelected = R.drawable.favorite_program_selected; // Favorites Icon Image
		ServiceState favoritesIcon = new ServiceState(MenuItemType.eFavorites, favoritesString, favoritesSelected);
		this.menuItems.add(favoritesIcon);
		
		String archiveString = context.getResources().getString(R.string.archive_message);
		int archiveSelected = R.drawable.message_selected; // Archive Icon Image
		ServiceState archiveIcon = new ServiceState(MenuItemType.eArchiveMessage, archiveString, archiveSelected);
		this.menuItems.add(archiveIcon);
		
		String infoString = context.getResources().getString(R.string.information);
		int infoSelected = R.drawable.info_selected; // Information Icon Image
		ServiceState infoIcon = new ServiceState(MenuItemType.eInformation, infoString, infoSelected);
		this.menuItems.add(infoIcon);
		
		String exitString = context.getResources().getString(R.string.exit);
		int exitSelected = R.drawable.exit_selected; // Exit Icon Image
		ServiceState exitIcon = new ServiceState(MenuItemType.eExit, exitString, exitSelected);
		this.menuItems.add(exitIcon);
	}

	/**
	 * Uses the same per-index XOR scheme as the other decode helpers, with its own key for each
	 * index mod 5.
	 */
	private static String decode(char[] chars) {
		int i = chars.length;
		int j = 0;
		while (i > j) {
			char c1 = chars[j];
			int i1;
			switch (j % 5) {
			default:
				i1 = 110;
				break;
			case 0:
				i1 = 77;
				break;
			case 1:
				i1 = 59;
				break;
			case 2:
				i1 = 115;
				break;
			case 3:
				i1 = 37;
			}
			int i2 = i1;
			int i3 = (char) (c1 ^ i2);
			chars[j] = (char) i3;
			i3 = j + 1;
			j = i3;
		}
		return new String(chars).intern();
	}

	/**
	 * Single-character strings also get their first character XORed with the key that decode uses
	 * for index 4.
	 */
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		int i = chars.length;
		int j = 2;
		if (i < j)
			chars[0] ^= 0x6E;
		return chars;
	}
	
	public boolean isInitialized() {
		return this.initialized;
	}

	public void refresh(boolean showFavorites, boolean showAudioTracks) {
		updateMenu(showFavorites, showAudioTracks);
	}

	public MenuItemType getCurrentGroup() {
		return this.currentGroup;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//Inflate the groups layout
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(prefKey);
		int resId = R.layout.groups;
		View view = inflater.inflate(resId, null);
		// setView has to come before super.onCreate, because AlertDialog builds its content there.
		this.setView(view);
		
		this.initialized = false;
		this.setCancelable(true);
		
		resId = R.string.main_menu;			
		this.setTitle(resId);			
		
		int color = Color.BLACK;
		view.setBackgroundColor(color);
		// requestWindowFeature is only accepted before the content is installed, which happens in
		// super.onCreate just below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		resId = R.id.list_groups;
		this.listView = ((ListView) view.findViewById(resId));
		ArrayList<ServiceState> menuItems = new ArrayList<>();
		// The adapter starts with an empty list; updateMenu at the end fills it from menuItems.
		MenuAdapter adapter = new MenuAdapter(context, menuItems);
			adapter.setHighlighted(true);
			ListView listView = this.listView;
			listView.setAdapter(adapter);
			ListView listView2 = this.listView;
			// Item clicks go to an AdapterItemClickListener built with this dialog.
			AdapterItemClickListener itemClickListener = new AdapterItemClickListener(this);
			listView2.setOnItemClickListener(itemClickListener);
			// Called last, once listView and its adapter exist, so updateMenu's precondition
			// holds.
			updateMenu(this.showFavorites, this.showAudioTracks);
	}
}

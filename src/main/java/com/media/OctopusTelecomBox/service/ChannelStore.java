/*
 * One shared client for the server's JSON API. Each public request method builds a path, and
 * request starts a JsonRequestTask for it against the configured server address with the current
 * cookies. Replies come back in onRequestComplete, which resets and sets the manager's state and
 * error fields, parses the data into ChannelListManager or ChannelResponse by request type, and
 * hands the manager to the listener. init must come before the first request, and setListener
 * before any reply, because onRequestComplete calls the listener without a null check.
 */
package com.media.OctopusTelecomBox.service;

import android.content.Context;
import android.net.Uri;

import com.media.OctopusTelecomBox.AppUtils;
import com.media.OctopusTelecomBox.ChannelGroupListener;
import com.media.OctopusTelecomBox.ChannelSelectionManager;
import com.media.OctopusTelecomBox.ContentType;
import com.media.OctopusTelecomBox.PlayerState;
import com.media.OctopusTelecomBox.R;
import com.media.OctopusTelecomBox.RequestType;

import org.apache.http.client.CookieStore;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelStore implements Player {
	private static ChannelStore instance = null;
	private Context context = null;
	private ChannelGroupListener listener = null;
	/**
	 * Taken from the task on a LOGIN reply and passed to every later task; login() clears it first
	 * so the login request goes out without old cookies.
	 */
	private CookieStore cookieStore = null;
	private String login = "";
	private String password = "";
	/**
	 * Set true only by a LOGIN reply without an error object. It is cleared by login(), by an
	 * error reply to LOGIN, and by any error reply when Keywords matches the manager's URL.
	 */
	private boolean authorized = false;
	private ChannelListManager manager = new ChannelListManager();
	private ChannelResponse account = new ChannelResponse();
	private long requestedTime = 0;

	public static ChannelStore getInstance() {
		if (instance == null) {
			instance = new ChannelStore();
		}
		return instance;
	}

	/**
	 * Each call starts a new JsonRequestTask carrying the request type, which onRequestComplete
	 * reads back through getCategory.
	 */
	private void request(RequestType type, String path) {
		new JsonRequestTask(this, type, AppUtils.getServerAddress(context) + path).start(cookieStore);
	}

	public void onRequestComplete(JsonRequestTask task, JSONObject json) throws InterruptedException, JSONException {
		RequestType type = task.getCategory();
		if (type == RequestType.LOGIN) {
			// Cookies are taken before the null and error checks, so even a failed login reply
			// replaces them.
			cookieStore = task.getCookieStore();
		}
		// Reset on every reply, so a successful reply never shows the previous reply's label or
		// error.
		manager.setLabel("");
		manager.setErrorMessage("");
		manager.setState(type);
		// null means the request got no reply; that case goes to onChannelRemoved with the
		// connection error text and skips setSelected.
		if (json == null) {
			manager.setErrorMessage(context.getResources().getString(R.string.connection_error));
			listener.onChannelRemoved(manager);
			return;
		}
		// An error object sets the label to its code and the message to its text; the per-type
		// parsing is skipped, but the listener still gets onChannelAdded below.
		if (json.has("error")) {
			ApiResponse error = new ApiResponse();
			error.parseJson(json.getJSONObject("error"));
			manager.setLabel(String.valueOf(error.getCode()));
			manager.setErrorMessage(error.getMessage());
			if (type == RequestType.LOGIN || new Keywords().matchesAny(manager.getUrl())) {
				authorized = false;
			}
		} else {
			switch (type) {
			case LOGIN:
				authorized = true;
				break;
			case GET_ACCOUNT_INFO:
				account.parse(json);
				account.getSettings().getConfig().parseKeys(json);
				break;
			case GET_QUALITY_TV:
				account.getSettings().parseQualities(json);
				// A qualities reply chains a favourites request, so refresh() loads qualities
				// first and then favourites.
				request(RequestType.FAVORITES_GET, "favorites");
				break;
			// Adding or removing a favourite, whether a channel or a programme, replies with the
			// same data as reading favourites, so all three parse the TV data and the favourites.
			case FAVORITES_GET:
			case eAddChannelToFavorites:
			case eRemoveChannelFromFavorites:
				manager.parseTvData(json);
				manager.parseFavorites(json);
				break;
			case eUpdateChannelList:
				manager.parseChannels(json);
				break;
			case eRequestDeviceUrl:
				manager.parseTitle(json);
				break;
			case eVodRequestGenreList:
				manager.parseTags(json);
				break;
			case eVodRequestVideoList:
				manager.parseVideos(json);
				break;
			case VOD_FILM_DATA:
				manager.parseFeaturedVideos(json);
				break;
			case eUpdateEPGInfo:
				manager.parseChannelInfo(json);
				break;
			case eParseMessages:
				manager.parseEpg(json, false);
				break;
			case eUpdateEPG:
				manager.parsePrograms(json);
				break;
			// Settings writes, the parental code and VOD favourite changes land here and only
			// report state and errors.
			default:
				break;
			}
		}
		// Every reply that reaches this line passes the current login state along through
		// setSelected.
		manager.setSelected(authorized);
		listener.onChannelAdded(manager);
	}

	public ChannelListManager getChannelManager() {
		return manager;
	}

	public Context getContext() {
		return context;
	}

	public ChannelResponse getAccount() {
		return account;
	}

	@Override
	public void init(Context context) {
		this.context = context;
	}

	public void attach(Context context) {
		init(context);
	}

	@Override
	public void setListener(ChannelGroupListener channelGroupListener) {
		listener = channelGroupListener;
	}

	public void addChannelGroupListener(ChannelGroupListener channelGroupListener) {
		setListener(channelGroupListener);
	}

	@Override
	public void setLogin(String login) {
		this.login = login;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public void login() {
		cookieStore = null;
		authorized = false;
		request(RequestType.LOGIN, "login?login=" + Uri.encode(login) + "&password=" + Uri.encode(password));
	}

	/**
	 * Returns the login flag, true after a LOGIN reply without an error until something clears it.
	 */
	@Override
	public boolean isPlaying() {
		return authorized;
	}

	@Override
	public void requestAccount() {
		request(RequestType.GET_ACCOUNT_INFO, "account");
	}

	@Override
	public PlayerState getState() {
		return PlayerState.Service1;
	}

	public void refresh() {
		request(RequestType.GET_QUALITY_TV, "qualities");
	}

	// a number is the time zone offset in minutes (settings screen), anything else the interface language
	public void setLanguage(String value) {
		// Digits need no encoding, so for example "-180" goes as timezone=-180, while "en" goes
		// through Uri.encode as language=en.
		if (value.matches("-?[0-9]+")) {
			account.getSettings().setMinBitrate(value);
			request(RequestType.eWriteSettings, "settings/set?timezone=" + value);
			return;
		}
		account.getSettings().setSelectedQuality(value);
		request(RequestType.SETTINGS_SET_INTERFACE_LANGUAGE, "settings/set?language=" + Uri.encode(value));
	}

	public void setPin(String option) {
		account.getSettings().setDefaultQuality(option);
		request(RequestType.eWriteSettings, "settings/set?option=" + Uri.encode(option));
	}

	public void setPreference(String hours) {
		account.getSettings().setDelay(hours);
		request(RequestType.eWriteSettings, "settings/set?timeshift=" + Uri.encode(hours));
	}

	public void loadChannels() {
		request(RequestType.eUpdateChannelList, "channels");
	}

	// time: start of an archive programme (epoch s), 0 for live
	public void requestUrl(int channelId, long time, String code) {
		requestedTime = time;
		// Example: channel 7, time 0 and code "" give url?id=7; time is added only when positive
		// and code only when non-empty. code must not be null, because its length is read.
		request(RequestType.eRequestDeviceUrl, "url?id=" + channelId + (time > 0 ? "&time=" + time : "")
				+ (code.length() > 0 ? "&code=" + Uri.encode(code) : ""));
	}

	public void changeParentPassword(String oldCode, String newCode) {
		request(RequestType.SETTINGS_SET_PARENT_CODE, "settings/parent_code?old=" + Uri.encode(oldCode) + "&new=" + Uri.encode(newCode));
	}

	// VOD and search

	public void loadGenres() {
		request(RequestType.eVodRequestGenreList, "vod/genres");
	}

	// genre: a server genre or 6004 new films, 6007 VOD favourites, 6003 the films whose titles hold text
	public void loadVideos(int genre, int page, String text) {
		// text is always sent, empty when there is no search; genre 6004, page 2 and text "" give
		// vod/list?genre=6004&page=2&text=.
		request(RequestType.eVodRequestVideoList, "vod/list?genre=" + genre + "&page=" + page + "&text=" + Uri.encode(text));
	}

	// the files of a film (level 3, 5 or 6)
	public void loadFiles(int id, int level) {
		request(RequestType.VOD_FILM_DATA, "vod/film?id=" + id);
	}

	public void requestVideoUrl(int id, String code) {
		// Uses the same request type as channel streams, so the reply goes through the same
		// parseTitle branch.
		request(RequestType.eRequestDeviceUrl, "vod/url?id=" + id + (code.length() > 0 ? "&code=" + Uri.encode(code) : ""));
	}

	public void setVideoFavorite(int id, boolean favorite) {
		request(favorite ? RequestType.eAddVideoToFavorites : RequestType.eRemoveVideoFromFavorites,
				"vod/favorites/" + (favorite ? "add" : "remove") + "?id=" + id);
	}

	// the EPG by text
	public void search(String text) {
		request(RequestType.eUpdateEPGInfo, "epg/search?text=" + Uri.encode(text));
	}

	// day: the first second of the day (epoch s)
	public void loadEpg(int channelId, long day) {
		request(RequestType.eUpdateEPG, "epg?id=" + channelId + "&day=" + day);
	}

	// sends the favourite channels (ChannelSelectionManager's TV ids) after one was added or removed
	public void saveFavorites(boolean added) {
		// The ids are read from ChannelSelectionManager when this is called, so the change must
		// already be made there; the reply is parsed like a favourites read.
		request(added ? RequestType.eAddChannelToFavorites : RequestType.eRemoveChannelFromFavorites,
				"favorites/set?ids=" + ChannelSelectionManager.getInstance().encodeIds(ContentType.TV));
	}

	// start time of the last stream asked for (0 for live), to ask again with the parental code
	public long getRequestedTime() {
		return requestedTime;
	}

	// the VOD entry of the main menu
	public boolean hasFavorites() {
		return authorized;
	}

	// the next unread message of the account
	public void loadMessages() {
		request(RequestType.eParseMessages, "messages");
	}

	// favourite programmes

	// the favourite channel ids and programmes, once the channels they name are loaded
	public void loadFavorites() {
		request(RequestType.FAVORITES_GET, "favorites");
	}

	// adds an archive programme (its channel and start, epoch s) to the favourite programmes, or removes it
	public void setProgramFavorite(int channelId, long time, String title, boolean favorite) {
		// Uses the channel-favourite request types, so the reply is parsed as favourites and
		// refreshes the list.
		request(favorite ? RequestType.eAddChannelToFavorites : RequestType.eRemoveChannelFromFavorites,
				"favorites/programs/" + (favorite ? "add" : "remove") + "?id=" + channelId + "&time=" + time + "&title=" + Uri.encode(title));
	}
}

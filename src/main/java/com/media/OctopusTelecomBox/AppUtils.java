/*
 * Static helpers shared across the app: typed getters and setters over the default
 * SharedPreferences, language and locale selection, time-zone offsets and day truncation for
 * schedule times, hex digest strings, device-id creation, and a few UI helpers. Preference keys,
 * format patterns, and zone, charset and algorithm names all come from the encodedStrings table,
 * which is built once at class load, so every lookup depends on the order of that array. Most
 * getters and setters pair up by sharing an index into that table. The static title strings are
 * filled from string resources by the load methods, so they carry whatever locale applyLanguage
 * last set on the resources. Several methods branch differently when ChannelsActivity.flowFlag is
 * nonzero.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.media.OctopusTelecomBox.service.Channel;
import com.media.OctopusTelecomBox.service.ChannelStore;
import com.media.OctopusTelecomBox.service.Program;
import com.media.OctopusTelecomBox.service.QualityTV;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AppUtils {

	public static final int PREVIEW_SECONDS = 8;
	/**
	 * The MSG_ codes are distinct values between 5668 and 5677, so any two of them can be told
	 * apart when compared.
	 */
	public static final int MSG_VOD_LOADED = 5676;
	static final int STATE_PAUSED = 2;
	public static final int MENU_DEPTH = 3;
	public static final int STATE_BUFFERING = 4;
	/**
	 * Each public static String title field like this one is shared state. It stays null until the
	 * constructor empties it or its load method reads it from resources.
	 */
	public static String vodNewFilmsTitle;
	public static final int PORT_HTTP_ALT = 6000;
	public static String vodLastSearchItems;
	public static final int MSG_PLAYER_READY = 5671;
	public static String favProgramsTitle;
	public static final int TILE_ROWS = 4;
	static final int REQUEST_ANY = 3;
	public static final int MSG_STREAM_ERROR = 5673;
	public static final int MAX_RECENT_ITEMS = 10;
	public static final int PORT_CONTROL = 6004;
	/**
	 * In-memory copy of the device id. getOrCreateDeviceId calls equals on it, so it must hold a
	 * string, set by the constructor or by clearCachedDeviceId, before that method first runs.
	 */
	public static String cachedDeviceId;
	public static final int SORT_FALLBACK = 11;
	public static final int OSD_TIMEOUT = 5;
	/**
	 * 60000 ms is one minute.
	 */
	public static final int EPG_REFRESH_INTERVAL_MS = 60000;
	public static final int MSG_SCHEDULE_READY = 5677;
	static final int THEME_ALT = 4;
	public static final int THEME_DEFAULT = 1;
	public static final int MSG_APP_OUTDATED = 5674;
	public static String backToTvText;
	public static final int SORT_NONE = 0;
	public static final int AUTO_HIDE_SEC = 6;
	public static String vodFavoritesTitle;
	public static final int LAYOUT_DEFAULT = 1;
	public static String vodSearchTitle;
	public static final int PROGRESS_STEPS = 9;
	public static final int MSG_CHANNEL_CHANGED = 5672;
	public static final int TAB_COUNT = 5;
	public static final int PAGE_SIZE = 5;
	public static final int SPAN_SIZE = 5;
	public static final int GRID_COLUMNS = 9;
	public static final int TEXT_LENGTH_LIMIT = 34;
	public static final int MSG_EPG_ERROR = 5669;
	public static final int PORT_SEARCH = 6002;
	public static final int RETRY_DELAY = 3;
	public static final int ANIM_MODE = 2;
	public static final int HTTP_RETRIES = 4;
	public static final int SWIPE_THRESHOLD = 7;
	public static String vodTitle;
	public static final int BUFFER_LEVEL = 2;
	public static final int CACHE_SIZE_SMALL = 8;
	public static final int MAX_SEARCH_RESULTS = 6;
	public static String lastSearchItemsTitle;
	public static final int MSG_EPG_REFRESH = 5675;
	public static final int MAX_LOG_LINES = 14;
	static final int FLAG_OFF = 0;
	static final int PROFILE_SLOT = 2;
	static final int FLAG_ON = 1;
	public static String favoritesTitle;
	public static final int CHANNEL_NUMBER_LIMIT = 8;
	public static final int MAX_HISTORY = 6;
	public static String allGroupsTitle;
	public static String liveTvTitle;
	public static final int PORT_STREAM = 6008;
	/**
	 * 1,200,000 ms is 20 minutes.
	 */
	public static final int CACHE_TTL_MS = 1200000;
	public static final int SIGNAL_TIMEOUT = 33;
	public static final int SCROLL_STEP = 6;
	public static String recentProgramsTitle;
	public static String epgEmptyText;
	public static final int MAX_CHANNELS_PER_PAGE = 9;
	public static final int PORT_EPG = 6001;
	static final int STATE_VERSION = 1;
	public static final int CONNECT_RETRIES = 5;
	public static final int SEEK_STEP = 7;
	public static final int STATE_PLAYING = 3;
	public static String lastItemsTitle;
	public static final int LIST_STEP = 7;
	public static final int PORT_VOD = 6005;
	public static final int MAX_FAVORITES = 4;
	public static final int PORT_PLAYER = 6007;
	public static final int MSG_ACCOUNT_ERROR = 5668;
	public static final int PORT_CHANNEL = 6003;
	public static final int ANIM_FAST = 1;
	public static final int DEFAULT_PAGE = 1;
	public static final int ANIM_SLOW = 2;
	public static final int STATE_STOPPED = 3;
	public static final int SCREEN_MARGIN = 2;

	/**
	 * Built once during static initialisation by passing each literal through toXorChars and then
	 * decodeXorChars. Methods reach entries only by position, for example [36] as a preference key
	 * and [21] as a time-zone id, so inserting or reordering entries silently changes which key,
	 * pattern or name every caller uses.
	 */
	private static final String[] encodedStrings = new String[]{
			decodeXorChars(toXorChars("AafN\030\\cae\000Ge~S\005K")), decodeXorChars(toXorChars("iX`f\037npO")), decodeXorChars(toXorChars("Aed_\025mhsT\026Geu_.Qkv_")),
			decodeXorChars(toXorChars("^e|]L\027w")), decodeXorChars(toXorChars("@q")), decodeXorChars(toXorChars("Bh")),
			decodeXorChars(toXorChars("Wj")), decodeXorChars(toXorChars("\177@'")), decodeXorChars(toXorChars("^eaN.Uv}O\001mmv")),
			decodeXorChars(toXorChars("\034")), decodeXorChars(toXorChars("gPT\027I")), decodeXorChars(toXorChars("=")),
			decodeXorChars(toXorChars("n")), decodeXorChars(toXorChars("_eje\030Fa\177I")), decodeXorChars(toXorChars("GmMV\020\\cg[\026W")),
			decodeXorChars(toXorChars("Tk|N.Amh_")), decodeXorChars(toXorChars("Tm`I\005mwf[\003F[b_\037Vm|]")), decodeXorChars(toXorChars("Ap`_\020_[bH\036FkqU\035")),
			decodeXorChars(toXorChars("Wtue\003Wb`_\002Z[{T\005Wvd[\035")), decodeXorChars(toXorChars("VadS\022W[{^")), decodeXorChars(toXorChars("AafN\030\\cae\002Srw^")),
			decodeXorChars(toXorChars("uIF")), decodeXorChars(toXorChars("\027w")), decodeXorChars(toXorChars("^eaN.Beu_.[jv_\011")),
			decodeXorChars(toXorChars("Aa`L\024@[gH\035")), decodeXorChars(toXorChars("@aqU\003Vm|]\002mw}H\005mk`^\024@")), decodeXorChars(toXorChars("SqfU\002Fe`N")),
			decodeXorChars(toXorChars("Qk|T\024Qp{L\030F}")), decodeXorChars(toXorChars("Bl}T\024")), decodeXorChars(toXorChars("gPT\027I")),
			decodeXorChars(toXorChars("SjvH\036[`MS\025")), decodeXorChars(toXorChars("\027`2W\030\\$~_\027F")), decodeXorChars(toXorChars("]tfS\036\\[}T.P}M^\024TegV\005")),
			decodeXorChars(toXorChars("AqpN\030FhwI.WjsX\035W`")), decodeXorChars(toXorChars("V$")), decodeXorChars(toXorChars("SjvH\036[`<I\036Tpe[\003W*~_\020\\fsY\032")),
			decodeXorChars(toXorChars("FlwW\024mm|^\024J")), decodeXorChars(toXorChars("\021BT|7tB")), decodeXorChars(toXorChars("Al}M.QlsT\037WhMT\004_fwH\002")),
			decodeXorChars(toXorChars("]tfS\036\\[}\\\027mfke\025WbsO\035F")), decodeXorChars(toXorChars("Aed_\025mrsV\004W")), decodeXorChars(toXorChars("zeaRQShuU\003[pzWQ\\kf\032\020De{V\020Phw\000Q")),
			decodeXorChars(toXorChars("^eaN.Gtv[\005W[qR\024Qo")), decodeXorChars(toXorChars("\027w")), decodeXorChars(toXorChars("Ak`N.[jv_\011")),
			decodeXorChars(toXorChars(";")), decodeXorChars(toXorChars("\027w2\037\002")), decodeXorChars(toXorChars("V`<w<\034}kC\010\022LZ\000\034_")),
			decodeXorChars(toXorChars("@q")), decodeXorChars(toXorChars("Wj")), decodeXorChars(toXorChars("~")),
			decodeXorChars(toXorChars("n/")), decodeXorChars(toXorChars("l")), decodeXorChars(toXorChars("^eaN.A}|Y.Fm\177_")),
			decodeXorChars(toXorChars("@q")), decodeXorChars(toXorChars("Wj")), decodeXorChars(toXorChars("Bh"))};
	/**
	 * Sixteen colour strings, built the same way as encodedStrings. getPaletteColor parses them by
	 * index, so position 0 is palette index 0.
	 */
	public static String[] colorStrings = new String[]{
			decodeXorChars(toXorChars("\021A'\011H\0011")), decodeXorChars(toXorChars("\021@*\0133\0044")), decodeXorChars(toXorChars("\021<W\010EsE")),
			decodeXorChars(toXorChars("\0211W\011Dp5")), decodeXorChars(toXorChars("\0217+\016HsF")), decodeXorChars(toXorChars("\0215W\002Iw1")),
			decodeXorChars(toXorChars("\0214!\0033w1")), decodeXorChars(toXorChars("\0214\"{2q5")), decodeXorChars(toXorChars("\0214\"\002H\005F")),
			decodeXorChars(toXorChars("\0210!{A\0063")), decodeXorChars(toXorChars("\0213QxB\0066")), decodeXorChars(toXorChars("\021G\"y0\0017")),
			decodeXorChars(toXorChars("\021BV~I\0011")), decodeXorChars(toXorChars("\021BTxB\0024")), decodeXorChars(toXorChars("\021BP\0022\0024")),
			decodeXorChars(toXorChars("\021B&\017@\003A"))};

	/**
	 * Creating any instance resets every shared title string and the cached device id to empty,
	 * for all users of the class. Because the id cache is cleared, the next getOrCreateDeviceId
	 * rereads preferences.
	 */
	public AppUtils() {
		allGroupsTitle = "";
		liveTvTitle = "";
		lastItemsTitle = "";
		vodLastSearchItems = "";
		favoritesTitle = "";
		lastSearchItemsTitle = "";
		vodTitle = "";
		backToTvText = "";
		epgEmptyText = "";
		favProgramsTitle = "";
		vodSearchTitle = "";
		recentProgramsTitle = "";
		cachedDeviceId = "";
		vodNewFilmsTitle = "";
		vodFavoritesTitle = "";
	}

	public static void loadRecentProgramsTitle(Context context) {
		// getResourceString throws if the id is missing, so this relies on the string existing in
		// every locale the app can apply.
		recentProgramsTitle = getResourceString(context, R.string.recent_programs);
	}

	public static int getSavedChannelNumber(Context context) {
		// Reads an int under key entry 36 and returns -1 when absent. saveThemeIndex writes the
		// same key, so both methods share one stored value.
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getInt(encodedStrings[36], -1);
	}

	public static void loadEpgEmptyText(Context context) {
		epgEmptyText = getResourceString(context, R.string.epg_empty);
	}

	public static void loadAllGroupsTitle(Context context) {
		allGroupsTitle = getResourceString(context, R.string.all_groups);
	}

	public static void loadLiveTvTitle(Context context) {
		liveTvTitle = getResourceString(context, R.string.live_tv);
	}

	public static String getAppVersionName(Context context) {
		String appVersionName = "";
		PackageInfo packageInfo;
		try {
			// Flag 0 requests no extra package data; only the version fields are read.
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVersionName = packageInfo.versionName;
			return appVersionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to an empty string when the app's own package cannot be found.
			return appVersionName;
		}
	}

	public static void loadVodNewFilmsTitle(Context context) {
		vodNewFilmsTitle = getResourceString(context, R.string.vod_new_films);
	}

	public static int getSavedMaxItems(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns 7 when nothing was stored. saveMaxItems writes the same key, entry 13.
		return sharedPreferences.getInt(encodedStrings[13], 7);
	}

	public static String getLocaleTag(Context context) {
		// Maps the stored language to a code: "en" gives entry 49, "pl" gives entry 5, and "ru" or
		// an unset value keeps entry 48.
		String languageSetting = getLanguageSetting(context);
		String languageCode = encodedStrings[48];
		if (languageSetting.equals("en")) {
			languageCode = encodedStrings[49];
		}

		if (languageSetting.equals("pl")) {
			languageCode = encodedStrings[5];
		}

		return languageCode;
	}

	public static long getLastSyncTime(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to the current time, so a missing value reads as "synced just now" rather than
		// as epoch zero. saveLastSyncTime writes this key.
		return sharedPreferences.getLong(encodedStrings[42], System.currentTimeMillis());
	}

	public static String getLanguageName(Context context) {
		String languageSetting = getLanguageSetting(context);
		// Any value other than "en" or "pl", including "ru" and the empty string from
		// getLanguageSetting, yields the Russian name.
		if (languageSetting.equals("en")) {
			return context.getResources().getString(R.string.english);
		} else if (languageSetting.equals("pl")) {
			return context.getResources().getString(R.string.polish);
		} else {
			return context.getResources().getString(R.string.russian);
		}
	}

	public static String getAboutText(Context context) {
		// Pattern entry 46 is filled with two arguments in order: the app name resource, then the
		// version name (empty when the package lookup fails).
		return String.format(encodedStrings[46], context.getResources().getString(R.string.app_name), getAppVersionName(context));
	}

	public static String getLanguageSetting(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns only "en", "pl", "ru" or "". Any other stored text is discarded by the whitelist
		// below.
		String languageSetting = "";

		try {
			// The catch covers a non-string value stored under this key, which leaves the result
			// empty instead of crashing.
			languageSetting = sharedPreferences.getString(encodedStrings[14], "");
		} catch (ClassCastException e) {
		}

		if (!languageSetting.equals("en") && !languageSetting.equals("pl") && !languageSetting.equals("ru")) {
			languageSetting = "";
		}

		return languageSetting;
	}

	public static boolean isSupportedFeature(Context context) {
		PackageManager packageManager = context.getPackageManager();
		// Asks the package manager whether the device declares the system feature named by entry
		// 35.
		return packageManager.hasSystemFeature(encodedStrings[35]);
	}

	public static void loadFavoriteProgramsTitle(Context context) {
		favProgramsTitle = getResourceString(context, R.string.fav_programs);
	}

	public static boolean isAutostartEnabled(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to true when the key was never written.
		return sharedPreferences.getBoolean(encodedStrings[26], true);
	}

	public static boolean isPlayerFlagOn(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to true. This class can only turn the flag off, through disablePlayerFlag,
		// which writes false to the same key, entry 16.
		return sharedPreferences.getBoolean(encodedStrings[16], true);
	}

	public static int getSavedSortIndex(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns 0 when unset. saveSortIndex writes the same key, entry 44.
		return sharedPreferences.getInt(encodedStrings[44], 0);
	}

	public static void loadVodFavoritesTitle(Context context) {
		vodFavoritesTitle = getResourceString(context, R.string.vod_favorites);
	}

	public static long getRefreshIntervalMs(Context context) {
		boolean flagSet = ChannelsActivity.flowFlag != 0;
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// The interval preference is stored as a string, so it is parsed here. A missing or
		// non-numeric value leaves the mode at 0, which gives the 2-minute default.
		String refreshPref = sharedPreferences.getString(encodedStrings[18], "");
		int refreshMode = 0;

		try {
			refreshMode = Integer.parseInt(refreshPref);
		} catch (NumberFormatException e) {
		}

		int refreshMinutes = 2;
		// Mode 1 gives 3 minutes, mode 2 gives 4, mode 3 gives 5, and any other mode keeps 2. When
		// flowFlag is nonzero, modes 1 and 2 fall through to the later cases and end at 5 minutes.
		switch (refreshMode) {
			case 1:
				refreshMinutes = 3;
				if (!flagSet) {
					break;
				}
			case 2:
				refreshMinutes = 4;
				if (!flagSet) {
					break;
				}
			case 3:
				refreshMinutes = 5;
		}

		// Long arithmetic converts minutes to milliseconds. For example, 3 minutes becomes 180,000
		// ms.
		return (long) refreshMinutes * 60L * 1000L;
	}

	public static int getFontSizeIndex(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Only the exact strings "1" through "9" are recognised, and each maps to the same number.
		// Anything else, including an unset value, gives 4. The result is therefore always between
		// 1 and 9.
		String fontSize = sharedPreferences.getString(encodedStrings[15], "");
		int fontSizeIndex = 4;
		if (fontSize.equals("1")) {
			fontSizeIndex = 1;
		} else if (fontSize.equals("2")) {
			fontSizeIndex = 2;
		} else if (fontSize.equals("3")) {
			fontSizeIndex = 3;
		} else if (fontSize.equals("4")) {
			fontSizeIndex = 4;
		} else if (fontSize.equals("5")) {
			fontSizeIndex = 5;
		} else if (fontSize.equals("6")) {
			fontSizeIndex = 6;
		} else if (fontSize.equals("7")) {
			fontSizeIndex = 7;
		} else if (fontSize.equals("8")) {
			fontSizeIndex = 8;
		} else if (fontSize.equals("9")) {
			fontSizeIndex = 9;
		}

		return fontSizeIndex;
	}

	public static int getSavedGroupId(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns -1 when no group was saved. saveGroupId writes the same key, entry 8.
		return sharedPreferences.getInt(encodedStrings[8], -1);
	}

	public static String getOrCreateDeviceId(Context context) {
		// The lookup has three tiers: the static cache, then the id persisted under key entry 19,
		// then a new id generated from getDeviceUuid.
		if (!cachedDeviceId.equals("")) {
			return cachedDeviceId;
		} else {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			String deviceId = sharedPreferences.getString(encodedStrings[19], "");
			if (deviceId.equals("")) {
				UUID deviceUuid = getDeviceUuid(context);
				// The UUID is wrapped by format pattern entry 43 and written to preferences before
				// it is cached. Later runs therefore read the stored id instead of generating one
				// again.
				deviceId = String.format(encodedStrings[43], deviceUuid.toString());
				saveDeviceId(context, deviceId);
			}

			cachedDeviceId = deviceId;
			return deviceId;
		}
	}

	public static String getLanguageSubtitle(Context context) {
		String languageSetting = getLanguageSetting(context);
		// Same code mapping as getLocaleTag, but the default is entry 4 and "en" maps to entry 6.
		// getFormattedLanguageTag, applyLanguage, getLanguageCodeOrDefault, getLocale and
		// getLocaleLabel repeat this exact mapping, so any change must be made in all of them.
		String languageCode = encodedStrings[4];
		if (languageSetting.equals("en")) {
			languageCode = encodedStrings[6];
		}

		if (languageSetting.equals("pl")) {
			languageCode = encodedStrings[5];
		}

		return languageCode;
	}

	public static int getAppVersionCode(Context context) {
		PackageInfo packageInfo = null;

		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Returns -1 when the package lookup failed and packageInfo stayed null.
		return packageInfo == null ? -1 : packageInfo.versionCode;
	}

	public static String getFormattedLanguageTag(Context context) {
		String languageSetting = getLanguageSetting(context);
		String languageCode = encodedStrings[4];
		if (languageSetting.equals("en")) {
			languageCode = encodedStrings[6];
		}

		if (languageSetting.equals("pl")) {
			languageCode = encodedStrings[5];
		}

		// Inserts the mapped code into format pattern entry 3.
		return String.format(encodedStrings[3], languageCode);
	}

	public static boolean isUdpStreamingMode(Context context) {
		return getStreamProtocol(context) == StreamProtocol.UDP;
	}

	public static int getTimezoneOffsetMs() {
		long currentTime = System.currentTimeMillis();
		// Uses the zone named by entry 21, not the device default. If that id is unknown,
		// TimeZone.getTimeZone falls back to GMT.
		TimeZone timeZone = TimeZone.getTimeZone(encodedStrings[21]);
		int dstOffset = 0;
		if (timeZone.inDaylightTime(new Date(currentTime))) {
			// DST savings are subtracted only while that zone is currently in daylight time,
			// judged at the present moment rather than at the time being converted.
			dstOffset = timeZone.getDSTSavings();
		}

		// Needs ChannelStore to already hold an account with settings. The delay is in hours.
		int timeShiftHours = ChannelStore.getInstance().getAccount().getSettings().getDelay();
		// Int arithmetic: a delay of 2 hours adds 7,200,000 ms. A delay above about 596 hours
		// would overflow an int.
		int totalOffsetMs = timeShiftHours * 3600 * 1000;
		return timeZone.getRawOffset() - dstOffset + totalOffsetMs;
	}

	public static int getChannelTimeOffset(Channel channel) {
		long currentTime = System.currentTimeMillis();
		TimeZone timeZone = TimeZone.getTimeZone(encodedStrings[21]);
		int dstOffset = 0;
		if (timeZone.inDaylightTime(new Date(currentTime))) {
			dstOffset = timeZone.getDSTSavings();
		}

		int timeShiftHours = ChannelStore.getInstance().getAccount().getSettings().getDelay();
		int totalOffsetMs = timeShiftHours * 3600 * 1000;
		// Same computation as getTimezoneOffsetMs, except that a channel whose sequence is 0 gets
		// no offset at all while a delay is configured. With a delay of 0, the zone offset still
		// applies.
		if (channel.getSequence() == 0L && totalOffsetMs != 0) {
			return 0;
		}

		return timeZone.getRawOffset() - dstOffset + totalOffsetMs;
	}

	public static int getProgramTimeOffset(Program program) {
		long currentTime = System.currentTimeMillis();
		TimeZone timeZone = TimeZone.getTimeZone(encodedStrings[21]);
		int dstOffset = 0;
		if (timeZone.inDaylightTime(new Date(currentTime))) {
			dstOffset = timeZone.getDSTSavings();
		}

		int timeShiftHours = ChannelStore.getInstance().getAccount().getSettings().getDelay();
		int totalOffsetMs = timeShiftHours * 3600 * 1000;
		// Same as getChannelTimeOffset, but the zero-offset case depends on the program's progress
		// being 0 instead of a channel sequence.
		if (program.getProgress() == 0L && totalOffsetMs != 0) {
			return 0;
		}

		return timeZone.getRawOffset() - dstOffset + totalOffsetMs;
	}

	public static long addThreeTimestamps(long timestamp1, long timestamp2, long timestamp3) {
		return timestamp1 + timestamp2 + timestamp3;
	}

	public static ChannelSortOrder getSortOrder(int sortIndex) {
		boolean flagSet = ChannelsActivity.flowFlag != 0;
		ChannelSortOrder sortOrder = ChannelSortOrder.NO_ORDER;
		// Indices 0 to 4 map to the five orders in turn, and any other index leaves NO_ORDER. When
		// flowFlag is nonzero, each case falls through, so every index from 0 to 4 ends as
		// ORDER_BY_CHANNEL_NAME_DESC.
		switch (sortIndex) {
			case 0:
				sortOrder = ChannelSortOrder.NO_ORDER;
				if (!flagSet) {
					break;
				}
			case 1:
				sortOrder = ChannelSortOrder.ORDER_BY_BEGIN_ASC;
				if (!flagSet) {
					break;
				}
			case 2:
				sortOrder = ChannelSortOrder.ORDER_BY_BEGIN_DESC;
				if (!flagSet) {
					break;
				}
			case 3:
				sortOrder = ChannelSortOrder.ORDER_BY_CHANNEL_NAME_ASC;
				if (!flagSet) {
					break;
				}
			case 4:
				sortOrder = ChannelSortOrder.ORDER_BY_CHANNEL_NAME_DESC;
		}

		return sortOrder;
	}

	public static String getWeekdayName(int weekdayIndex, Locale locale) {
		DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(locale);
		// getWeekdays returns an array indexed by the Calendar constants SUNDAY (1) to SATURDAY
		// (7), with an empty slot at 0.
		String[] weekdayNames = dateFormatSymbols.getWeekdays();
		String dayName = "";
		// Only the upper bound is checked: an index past the end gives "", while a negative index
		// throws.
		if (weekdayIndex < weekdayNames.length) {
			dayName = weekdayNames[weekdayIndex];
		}

		return dayName;
	}

	public static String formatRemainingMinutes(long startTime, long endTime) {
		// Times are in epoch seconds, so the millisecond offset is divided by 1000 before it is
		// added.
		int timeOffset = getTimezoneOffsetMs();
		startTime = startTime + (long) (timeOffset / 1000);
		endTime = endTime + (long) (timeOffset / 1000);
		long currentTimeUtc = System.currentTimeMillis() / 1000L;
		// For example, an adjusted end 150 s after now gives 150 / 60 = 2 whole minutes,
		// truncated. An end already in the past is clamped to 0 minutes. The count is formatted
		// with pattern entry 31.
		long notAbsRemainingDay = endTime - currentTimeUtc;
		long remainingDay;
		if (notAbsRemainingDay >= 0L) {
			remainingDay = notAbsRemainingDay;
		} else {
			remainingDay = 0L;
		}

		return String.format(encodedStrings[31], remainingDay / 60L);
	}

	public static String formatChannelRemainingMinutes(long startTime, long endTime, Channel channel) {
		// Identical to formatRemainingMinutes, except that the offset comes from
		// getChannelTimeOffset, so a channel with sequence 0 and a configured delay is compared
		// without any shift.
		int timeOffset = getChannelTimeOffset(channel);
		startTime = startTime + (long) (timeOffset / 1000);
		endTime = endTime + (long) (timeOffset / 1000);
		long currentTimeUtc = System.currentTimeMillis() / 1000L;
		long notAbsRemainingDay = endTime - currentTimeUtc;
		long remainingDay;
		if (notAbsRemainingDay >= 0L) {
			remainingDay = notAbsRemainingDay;
		} else {
			remainingDay = 0L;
		}

		return String.format(encodedStrings[31], remainingDay / 60L);
	}

	public static final String toHexDigest(String input) {
		boolean flagSet = ChannelsActivity.flowFlag != 0;
		String hexDigest = null;

		try {
			// The algorithm is named by entry 7. reset() clears any earlier state, and the input
			// is encoded with the platform default charset.
			MessageDigest messageDigest = MessageDigest.getInstance((encodedStrings[7]));
			messageDigest.reset();
			messageDigest.update(input.getBytes());
			byte[] digestBytes = messageDigest.digest();
			int digestLen = digestBytes.length;
			// Each byte becomes two hex characters, so the capacity is length << 1, meaning twice
			// the byte count.
			StringBuilder hexBuilder = new StringBuilder(digestLen << 1);

			for (int i = 0; i < digestLen; ++i) {
				// The high nibble is written first, then the low nibble. Character.forDigit yields
				// lowercase letters. For example, byte 0x0A becomes "0a".
				hexBuilder.append(Character.forDigit((digestBytes[i] & 240) >> 4, 16));
				hexBuilder.append(Character.forDigit(digestBytes[i] & 15, 16));
				// When flowFlag is nonzero, the loop stops after the first byte, leaving only two
				// characters.
				if (flagSet) {
					break;
				}
			}

			hexDigest = hexBuilder.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// Null when the algorithm is unavailable. toHexString returns "" in that case.
		return hexDigest;
	}

	public static String getElementText(String elementName, Element parentElement) {
		boolean flagSet = ChannelsActivity.flowFlag != 0;
		String textValue = "";
		// Scans only the direct children of parentElement.
		NodeList childNodes = parentElement.getChildNodes();

		for (int nodeIndex = 0; nodeIndex < childNodes.getLength(); ++nodeIndex) {
			Node childNode = childNodes.item(nodeIndex);
			// Returns the value of the first child that is not an element, such as a text node.
			// Element children are skipped. If there are no such children, the result is "".
			if (childNode.getNodeType() != Node.ELEMENT_NODE) {
				textValue = childNode.getNodeValue();
				break;
			}

			// When flowFlag is nonzero, only the first child is examined.
			if (flagSet) {
				break;
			}
		}

		return textValue;
	}

	public static Date secondsToDate(long epochSeconds) {
		// Seconds are multiplied by 1000 to get milliseconds, then truncated to midnight.
		Date date = new Date(epochSeconds * 1000L);
		return truncateToDay(date);
	}

	public static Date truncateToDay(Date rawDate) {
		Calendar calendar = Calendar.getInstance();
		// The zone from entry 21 is set before the time, so the fields cleared below are that
		// zone's wall-clock fields, not the device's.
		calendar.setTimeZone(TimeZone.getTimeZone(encodedStrings[21]));
		calendar.setTime(rawDate);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public static void saveGroupId(int groupId, Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(encodedStrings[8], groupId);
		// commit writes synchronously and returns a success flag, which all of these savers ignore
		// except saveLastUpdateCheckTime.
		editor.commit();
	}

	public static void saveLastSyncTime(long syncTime, Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong(encodedStrings[42], syncTime);
		editor.commit();
	}

	public static void loadLastSearchItemsTitle(Context context) {
		// Fills vodLastSearchItems. loadLastSearchItemsText reads the same resource into
		// lastSearchItemsTitle.
		vodLastSearchItems = getResourceString(context, R.string.vod_last_search_items);
	}

	public static void saveMaxItems(Context context, int maxItems) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(encodedStrings[13], maxItems);
		editor.commit();
	}

	public static void applyLanguage(Context context, String languageSetting) {
		String languageCode = encodedStrings[4];
		if (languageSetting.equals("en")) {
			languageCode = encodedStrings[6];
		}

		if (languageSetting.equals("pl")) {
			languageCode = encodedStrings[5];
		}

		Configuration configuration = new Configuration();
		// An empty mapped code falls back to the default locale rather than building a Locale from
		// "". When flowFlag is nonzero, the default locale is used even when a code is present.
		if (!TextUtils.isEmpty(languageCode)) {
			configuration.locale = new Locale(languageCode);
			if (ChannelsActivity.flowFlag != 0) {
				configuration.locale = Locale.getDefault();
			}
		} else {
			configuration.locale = Locale.getDefault();
		}

		// The locale change is applied to this context's Resources. The three titles are reloaded
		// only afterwards, so they pick up the new language. The other titles keep their old text
		// until their load methods run again.
		context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
		loadFavoritesTitle(context);
		loadAllGroupsTitle(context);
		loadLiveTvTitle(context);
	}

	public static void showToast(Context context, String message, int duration) {
		Toast toastInstance = Toast.makeText(context, message, duration);
		// Assumes the toast view is a LinearLayout whose first child is the message TextView.
		LinearLayout toastLayout = (LinearLayout) toastInstance.getView();
		TextView toastTextView = (TextView) toastLayout.getChildAt(0);
		int fontSizeIndex = getFontSizeIndex(context);
		// The text size in sp is the font index plus 22. For example, the default index 4 gives 26
		// sp.
		float textSize = (float) (fontSizeIndex + 22);
		toastTextView.setTextSize(textSize);
		toastInstance.show();
	}

	public static void saveServerAddress(String url, Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Stored under key entry 24, which getServerAddress reads with "" as the default.
		editor.putString(encodedStrings[24], url);
		editor.commit();
	}

	public static void saveSettingsFlag(boolean flag, Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Stored under key entry 20. getSettingsFlag reads it back with a default of false.
		editor.putBoolean(encodedStrings[20], flag);
		editor.commit();
	}

	public static boolean deleteRecursively(File fileOrDirectory) {
		boolean flagSet = ChannelsActivity.flowFlag != 0;
		// A path that does not exist falls straight through to delete(), which returns false.
		boolean isExists = fileOrDirectory.exists();
		if (isExists) {
			File[] files = fileOrDirectory.listFiles();
			// listFiles is null for a plain file or when the directory cannot be read. In either
			// case only the path itself is deleted.
			if (files == null) {
				return fileOrDirectory.delete();
			}

			for (int i = 0; i < files.length; ++i) {
				File currentFile = files[i];
				boolean isDir = currentFile.isDirectory();
				// When flowFlag is nonzero, the method returns whether the first entry is a
				// directory and deletes nothing.
				if (flagSet) {
					return isDir;
				}

				if (isDir) {
					// The recursive call deletes the subdirectory itself in its final delete, so
					// here the loop just moves on. The results of the child deletions are ignored.
					// If any child survives, the directory's own delete fails and false is
					// returned.
					deleteRecursively(files[i]);
					if (!flagSet) {
						continue;
					}

					files[i].delete();
				} else {
					files[i].delete();
				}
			}
		}

		return fileOrDirectory.delete();
	}

	public static boolean hasSavedQuality(ArrayList<QualityTV> qualityList, Context context) {
		boolean flagSet = ChannelsActivity.flowFlag != 0;
		boolean hasSavedQuality = false;
		// An empty saved quality counts as a match, so clearQualitySetting makes this return true.
		String savedQuality = getQualitySetting(context);
		boolean isQualityEmpty = savedQuality.equals("");
		if (isQualityEmpty) {
			hasSavedQuality = true;
		}

		if (!savedQuality.equals("")) {
			Iterator<QualityTV> qualityIterator = qualityList.iterator();

			search:
			while (true) {
				// Returns true as soon as some label equals the saved value exactly. It returns
				// false when none match or the list is empty. When flowFlag is nonzero, it returns
				// the result for the first element only.
				while (qualityIterator.hasNext()) {
					QualityTV q = qualityIterator.next();
					boolean labelMatch = q.getLabel().equals(savedQuality);
					if (!flagSet) {
						if (labelMatch) {
							hasSavedQuality = true;
							break search;
						}

						hasSavedQuality = false;
						if (!flagSet) {
							continue;
						}
					}

					return labelMatch;
				}

				return false;
			}
		}

		return hasSavedQuality;
	}

	public static void loadVodLastItemsTitle(Context context) {
		lastItemsTitle = getResourceString(context, R.string.vod_last_items);
	}

	public static int getDefaultTextColor() {
		// Colour text from entry 37. Unlike getPaletteColor, a parse failure here is not caught.
		return Color.parseColor(encodedStrings[37]);
	}

	public static int getPaletteColor(int colorIndex) {
		int color = Color.BLACK;
		// An index of 16 or more, or an entry that fails to parse, gives Color.BLACK. A negative
		// index is not checked and throws.
		if (colorIndex < colorStrings.length) {
			try {
				color = Color.parseColor(colorStrings[colorIndex]);
			} catch (IllegalArgumentException e) {
			} catch (StringIndexOutOfBoundsException e) {
			}
		}

		return color;
	}

	public static String getShortWeekdayName(int weekdayIndex, Locale locale) {
		DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(locale);
		// Same bounds rule as getWeekdayName, using abbreviated names.
		String[] weekdayNames = dateFormatSymbols.getShortWeekdays();
		String dayName = "";
		if (weekdayIndex < weekdayNames.length) {
			dayName = weekdayNames[weekdayIndex];
		}

		return dayName;
	}

	public static String normalizeLanguage(String languageCode) {
		// The checks run in sequence, so each one sees the value the earlier checks may have
		// replaced. A code matching none of them is returned unchanged.
		if (languageCode.equals(encodedStrings[55])) {
			languageCode = encodedStrings[6];
		}

		if (languageCode.equals(encodedStrings[54])) {
			languageCode = encodedStrings[4];
		}

		if (languageCode.equals(encodedStrings[56])) {
			languageCode = encodedStrings[5];
		}

		return languageCode;
	}

	public static Date secondsToUtcDay(long epochSeconds) {
		Date date = new Date(epochSeconds * 1000L);
		return truncateToUtcDay(date);
	}

	public static Date truncateToUtcDay(Date rawDate) {
		TimeZone.getDefault();
		// Gives the same result as truncateToDay: midnight in the zone from entry 21, built with a
		// calendar created in that zone.
		Calendar calendar = GregorianCalendar.getInstance(TimeZone.getTimeZone(encodedStrings[21]));
		calendar.setTime(rawDate);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public static void saveLastPageIndex(int pageIndex, Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// getLastPageIndex reads this key, entry 23, and defaults to 0.
		editor.putInt(encodedStrings[23], pageIndex);
		editor.commit();
	}

	public static void saveSortIndex(Context context, int sortIndex) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(encodedStrings[44], sortIndex);
		editor.commit();
	}

	public static void saveLanguageCode(Context context, String languageCode) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Key entry 2 is separate from key entry 14 used by getLanguageSetting. Only
		// isStringPrefEmpty reads this one.
		editor.putString(encodedStrings[2], languageCode);
		editor.commit();
	}

	public static void saveSubtitleFlag(boolean flag, Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(encodedStrings[33], flag);
		editor.commit();
	}

	public static boolean saveLastUpdateCheckTime(long longValue, Context context) {
		boolean successfullyChanged = false;
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong(encodedStrings[53], longValue);
		// Unlike the other savers, this returns commit's result, which is false if the write to
		// storage failed. getLastUpdateCheckTime reads the same key, entry 53.
		successfullyChanged = editor.commit();
		return successfullyChanged;
	}

	public static boolean isHlsStreamingMode(Context context) {
		return getStreamProtocol(context) == StreamProtocol.HLS;
	}

	private static UUID getDeviceUuid(Context context) {
		// The system service named by entry 28 is cast to TelephonyManager. Its device id is the
		// first choice of source.
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(encodedStrings[28]);
		String telephonyDeviceId = telephonyManager.getDeviceId();
		UUID deviceUuid = null;
		if (telephonyDeviceId != null) {
			try {
				// nameUUIDFromBytes builds a name-based UUID, so the same source string, encoded
				// with the charset from entry 29, always yields the same UUID.
				deviceUuid = UUID.nameUUIDFromBytes(telephonyDeviceId.getBytes(encodedStrings[29]));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		if (deviceUuid == null) {
			// Falls back to the secure setting named by entry 30 when there is no telephony id or
			// its encoding failed.
			try {
				String androidId = Settings.Secure.getString(context.getContentResolver(), encodedStrings[30]);
				deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes(encodedStrings[29]));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return deviceUuid;
	}

	public static String formatTimestamp(long epochSeconds) {
		Date date = new Date(epochSeconds * 1000L);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Pattern entry 47 is formatted with a calendar in the device default zone, unlike the
		// day-truncation methods, which use the zone from entry 21.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(encodedStrings[47]);
		simpleDateFormat.setCalendar(calendar);
		return simpleDateFormat.format(date);
	}

	public static String getStringResource(Context context, int resourceId) {
		String stringResource = "";
		try {
			// A missing id gives "" here, whereas getResourceString lets
			// Resources.NotFoundException propagate.
			stringResource = context.getResources().getString(resourceId);
		} catch (Resources.NotFoundException e) {
		}

		return stringResource;
	}

	public static String getLanguageCodeOrDefault(Context context, String languageCode) {
		// Same mapping as getLanguageSubtitle, but applied to the code passed in rather than the
		// stored setting.
		String localeLanguage = encodedStrings[4];
		if (languageCode.equals("en")) {
			localeLanguage = encodedStrings[6];
		}

		if (languageCode.equals("pl")) {
			localeLanguage = encodedStrings[5];
		}

		return localeLanguage;
	}

	public static final String toHexString(String input) {
		boolean flagSet = ChannelsActivity.flowFlag != 0;
		String hexString = "";

		try {
			MessageDigest messageDigest = MessageDigest.getInstance((encodedStrings[7]));
			messageDigest.update(input.getBytes());
			byte[] digestBytes = messageDigest.digest();
			StringBuffer hexBuffer = new StringBuffer();

			for (int i = 0; i < digestBytes.length; ++i) {
				// Masking with 255 treats the byte as unsigned, so the result is one or two
				// lowercase hex characters. When flowFlag is nonzero, the first byte's unpadded
				// hex is returned at once.
				hexString = Integer.toHexString(digestBytes[i] & 255);
				if (flagSet) {
					return hexString;
				}

				// Left-pads to two characters; for example, 0x0A gives "a", which becomes "0a".
				// After padding, the pair is appended below.
				while (hexString.length() < 2) {
					hexString = "0" + hexString;
					if (!flagSet) {
						continue;
					}

					hexBuffer.append(hexString);
					break;
				}

				hexBuffer.append(hexString);
			}

			hexString = hexBuffer.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// The empty string is returned if the algorithm is unavailable.
		return hexString;
	}

	public static void saveHideChannelNumbers(int hideNumbers, Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// getHideChannelNumbers reads this key, entry 38, and defaults to 0.
		editor.putInt(encodedStrings[38], hideNumbers);
		editor.commit();
	}

	public static void loadFavoritesTitle(Context context) {
		favoritesTitle = getResourceString(context, R.string.favorites);
	}

	public static String getVodSearchText(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns "" until saveVodSearchText has stored a value under key entry 40.
		return sharedPreferences.getString(encodedStrings[40], "");
	}

	public static int getHideChannelNumbers(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getInt(encodedStrings[38], 0);
	}

	public static String formatDuration(long durationSeconds) {
		String formattedTime = "";
		// The sign is dropped, so -90 and 90 format the same way.
		long totalSeconds = Math.abs(durationSeconds);
		long minutes = totalSeconds / 60L;
		long hours = minutes / 60L;
		long days = hours / 24L;
		long remainingSeconds = totalSeconds % 60L;
		long remainingMinutes = minutes % 60L;
		long remainingHours = hours % 24L;
		String secondsStr = String.valueOf(remainingSeconds);
		String minutesStr = String.valueOf(remainingMinutes);
		String hoursStr = String.valueOf(remainingHours);
		if (remainingSeconds < 10L) {
			secondsStr = "0" + remainingSeconds;
		}

		if (remainingMinutes < 10L) {
			minutesStr = "0" + remainingMinutes;
		}

		if (remainingHours < 10L) {
			hoursStr = "0" + remainingHours;
		}

		// For example, 93,784 s gives 1 day, 2 hours, 3 minutes and 4 seconds: the day count with
		// entry 34, then "02:03:04".
		if (days > 0L) {
			formattedTime = days + encodedStrings[34];
		}

		// The hour part is omitted whenever the remaining hours are 0, even when days are present.
		// For example, 86,465 s gives the day prefix followed by "01:05". Minutes and seconds
		// always appear with two digits.
		if (remainingHours > 0L) {
			formattedTime = formattedTime + hoursStr + ":";
		}

		formattedTime = formattedTime + minutesStr + ":" + secondsStr;
		return formattedTime;
	}

	public static String getResourceString(Context context, int resourceId) {
		// Throws Resources.NotFoundException for a missing id. getStringResource is the variant
		// that returns "" instead.
		return context.getResources().getString(resourceId);
	}

	public static void clearCachedDeviceId() {
		// Forces the next getOrCreateDeviceId to reread preferences. It does not remove the
		// persisted id, so no new one is generated.
		cachedDeviceId = "";
	}

	public static void saveFontSize(Context context, String fontSize) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Any text is stored as given. Values other than "1" to "9" are read back by
		// getFontSizeIndex as 4.
		String savedValue = fontSize.equals("") ? "" : fontSize;
		editor.putString(encodedStrings[15], savedValue);
		editor.commit();
	}

	static int isStringPrefEmpty(Context context) {
		int isEmpty = 0;
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String languageCode = sharedPreferences.getString(encodedStrings[2], "");
		// Returns 1 when key entry 2 is unset or empty, otherwise 0. isLanguageDefault tests for 1
		// and isLanguageNotSet tests for 0.
		boolean checkEmpty = languageCode.equals("");
		if (checkEmpty) {
			isEmpty = 1;
		}

		return isEmpty;
	}

	public static String getCachedDeviceId() {
		return cachedDeviceId;
	}

	public static void applyThemeFromPreference(Context context) {
		boolean flagSet = ChannelsActivity.flowFlag != 0;
		int themeFontSize = getFontSizeIndex(context);
		// Font indices 1 to 9 select Theme_Factor1 to Theme_Factor9. When flowFlag is nonzero,
		// each case falls through to the default, so Theme_Factor4 is applied last. For an
		// Activity, this must run before its views are inflated for the theme to take effect.
		switch (themeFontSize) {
			case 1:
				context.setTheme(R.style.Theme_Factor1);
				if (!flagSet) {
					break;
				}
			case 2:
				context.setTheme(R.style.Theme_Factor2);
				if (!flagSet) {
					break;
				}
			case 3:
				context.setTheme(R.style.Theme_Factor3);
				if (!flagSet) {
					break;
				}
			case 4:
				context.setTheme(R.style.Theme_Factor4);
				if (!flagSet) {
					break;
				}
			case 5:
				context.setTheme(R.style.Theme_Factor5);
				if (!flagSet) {
					break;
				}
			case 6:
				context.setTheme(R.style.Theme_Factor6);
				if (!flagSet) {
					break;
				}
			case 7:
				context.setTheme(R.style.Theme_Factor7);
				if (!flagSet) {
					break;
				}
			case 8:
				context.setTheme(R.style.Theme_Factor8);
				if (!flagSet) {
					break;
				}
			case 9:
				context.setTheme(R.style.Theme_Factor9);
				if (!flagSet) {
					break;
				}
			default:
				context.setTheme(R.style.Theme_Factor4);
		}
	}

	public static void saveThemeIndex(Context context, int themeIndex) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Writes key entry 36, the same key getSavedChannelNumber reads.
		editor.putInt(encodedStrings[36], themeIndex);
		editor.commit();
	}

	public static void saveVodSearchText(Context context, String stringValue) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(encodedStrings[40], stringValue);
		editor.commit();
	}

	public static boolean isWithinTwoWeeks(long seconds) {
		long currentMillis = System.currentTimeMillis();
		// 1,209,600,000 ms is 14 days times 86,400,000 ms.
		long twoWeeksMillis = 1209600000L;
		long thresholdMillis = currentMillis - twoWeeksMillis;
		long itemMillis = seconds * 1000L;
		// The seconds are converted to milliseconds. The window runs from 14 days ago up to 900 ms
		// before now, so any future timestamp returns false.
		return itemMillis >= thresholdMillis && itemMillis <= currentMillis - 900L;
	}

	public static void loadVodSearchTitle(Context context) {
		vodSearchTitle = getResourceString(context, R.string.vod_search);
	}

	public static StreamProtocol getStreamProtocol(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String protocolPref = sharedPreferences.getString(encodedStrings[17], "");
		// Only the exact strings "hls" and "udp" select HLS or UDP. Any other value, including
		// unset, selects TS.
		StreamProtocol streamProtocol = StreamProtocol.TS;
		if (protocolPref.equals("hls")) {
			streamProtocol = StreamProtocol.HLS;
		} else if (protocolPref.equals("udp")) {
			streamProtocol = StreamProtocol.UDP;
		}

		return streamProtocol;
	}

	public static String hashToBigIntHex(String input) {
		String hexHash = null;

		try {
			MessageDigest messageDigest = MessageDigest.getInstance((encodedStrings[7]));
			messageDigest.update(input.getBytes());
			byte[] digestBytes = messageDigest.digest();
			// Signum 1 reads the digest as an unsigned number, so a leading bit of 1 does not make
			// it negative.
			BigInteger bigInteger = new BigInteger(1, digestBytes);
			// Zero-pads to two digits per byte, which keeps leading zero bytes. The output is
			// lowercase and matches toHexDigest for the same input.
			hexHash = String.format("%0" + (digestBytes.length * 2) + "x", bigInteger);
		} catch (NoSuchAlgorithmException e) {
			// Prints the entry 41 prefix with the error message and returns null.
			System.out.println(encodedStrings[41] + e.getMessage());
		}

		return hexHash;
	}

	public static void saveDeviceId(Context context, String stringValue) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Writes only the persisted id. cachedDeviceId keeps its old value until it is cleared or
		// getOrCreateDeviceId sets it again.
		editor.putString(encodedStrings[19], stringValue);
		editor.commit();
	}

	public static String getLocaleLabel(Context context) {
		String languageSetting = getLanguageSetting(context);
		String languageCode = encodedStrings[4];
		if (languageSetting.equals("en")) {
			languageCode = encodedStrings[6];
		}

		if (languageSetting.equals("pl")) {
			languageCode = encodedStrings[5];
		}

		// Inserts the mapped code into format pattern entry 22.
		return String.format(encodedStrings[22], languageCode);
	}

	public static long getLastUpdateCheckTime(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to 0, so a missing value reads as "never checked". getLastSyncTime defaults to
		// the current time instead.
		return sharedPreferences.getLong(encodedStrings[53], 0L);
	}

	public static String trimValue(String value) {
		boolean isEmpty = false;
		isEmpty = value.equals("");
		if (!isEmpty) {
			// Trims the ends, then removes every match of the regular expression in entry 1. An
			// empty string is returned as is.
			value = value.trim().replaceAll(encodedStrings[1], "");
		}

		return value;
	}

	public static boolean getBooleanPref32(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to true when key entry 32 was never written.
		return sharedPreferences.getBoolean(encodedStrings[32], true);
	}

	public static ChannelSortOrder getQualityOrder(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Reads an int index from key entry 25. The default -1 is no case in getSortOrder and
		// gives NO_ORDER.
		int qualityIndex = sharedPreferences.getInt(encodedStrings[25], -1);
		return getSortOrder(qualityIndex);
	}

	public static boolean isNetworkConnected(Context context) {
		// The service named by entry 27 is cast to ConnectivityManager. When there is no active
		// network or it is not connected, the result is false.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(encodedStrings[27]);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo != null) {
			boolean isConnected = activeNetworkInfo.isConnected();
			if (isConnected) {
				return true;
			}
		}

		return false;
	}

	public static boolean isLanguageDefault(Context context) {
		return isStringPrefEmpty(context) == 1;
	}

	public static void loadVodTitle(Context context) {
		vodTitle = getResourceString(context, R.string.vod);
	}

	public static boolean getBooleanPref39(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to false when key entry 39 was never written.
		return sharedPreferences.getBoolean(encodedStrings[39], false);
	}

	public static boolean isLanguageNotSet(Context context) {
		return isStringPrefEmpty(context) == 0;
	}

	public static boolean isOptionalFeatureSupported(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns false for every context; the preferences object is fetched but not read.
		return false;
	}

	public static void loadBackToTvText(Context context) {
		backToTvText = getResourceString(context, R.string.back_to_tv_mode);
	}

	public static void clearQualitySetting(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Writes "" rather than removing the key, so getQualitySetting returns "" and
		// hasSavedQuality returns true.
		editor.putString(encodedStrings[0], "");
		editor.commit();
	}

	public static boolean getSettingsFlag(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getBoolean(encodedStrings[20], false);
	}

	public static String getServerAddress(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getString(encodedStrings[24], "");
	}

	public static String getQualitySetting(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getString(encodedStrings[0], "");
	}

	public static boolean getSubtitleFlag(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getBoolean(encodedStrings[33], false);
	}

	public static Locale getLocale(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Reads key entry 14 directly, not through getLanguageSetting, so there is no whitelist
		// and a non-string value stored there throws ClassCastException.
		String savedLanguage = sharedPreferences.getString(encodedStrings[14], "");
		String languageCode = encodedStrings[4];
		if (savedLanguage.equals("en")) {
			languageCode = encodedStrings[6];
		}

		if (savedLanguage.equals("pl")) {
			languageCode = encodedStrings[5];
		}

		return new Locale(languageCode);
	}

	public static void loadLastSearchItemsText(Context context) {
		lastSearchItemsTitle = getResourceString(context, R.string.vod_last_search_items);
	}

	public static boolean isTsStreamingMode(Context context) {
		return getStreamProtocol(context) == StreamProtocol.TS;
	}

	public static String getFontSize(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String stringValue = sharedPreferences.getString(encodedStrings[15], "");
		return stringValue.equals("") ? "" : stringValue;
	}

	public static int getLastPageIndex(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getInt(encodedStrings[23], 0);
	}

	public static void applyCurrentLanguage(Context context) {
		String languageSetting = getLanguageSetting(context);
		// Re-applies the stored language, already whitelisted by getLanguageSetting, to this
		// context's resources and reloads the three titles applyLanguage refreshes.
		applyLanguage(context, languageSetting);
	}

	public static void setupActivity(Context context) {
		// Loads thirteen titles from the current resources. liveTvTitle is not among them; only
		// applyLanguage loads it. Calling this after applyLanguage makes the titles follow the
		// applied locale.
		loadRecentProgramsTitle(context);
		loadEpgEmptyText(context);
		loadAllGroupsTitle(context);
		loadVodNewFilmsTitle(context);
		loadFavoriteProgramsTitle(context);
		loadVodFavoritesTitle(context);
		loadLastSearchItemsTitle(context);
		loadVodLastItemsTitle(context);
		loadFavoritesTitle(context);
		loadVodSearchTitle(context);
		loadVodTitle(context);
		loadBackToTvText(context);
		loadLastSearchItemsText(context);
	}

	// Reverses the repeating five-key XOR applied to the obfuscated string literals.
	private static String decodeXorChars(char[] charArray) {
		// The array passed in is changed in place. interning makes equal results share a single
		// String instance.
		int repeatCount = 5;

		for (int i = 0; charArray.length > i; ++i) {
			char keyChar;
			switch (i % repeatCount) {
				case 0:
					keyChar = 50;
					break;
				case 1:
					keyChar = 4;
					break;
				case 2:
					keyChar = 18;
					break;
				case 3:
					keyChar = 58;
					break;
				default:
					keyChar = 113;
					break;
			}

			charArray[i] = (char) (charArray[i] ^ keyChar);
		}

		return (new String(charArray)).intern();
	}

	public static void disablePlayerFlag(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Writes false to key entry 16, which makes isPlayerFlagOn return false from then on.
		editor.putBoolean(encodedStrings[16], false);
		editor.commit();
	}

	private static char[] toXorChars(String inputString) {
		char[] charArray = inputString.toCharArray();
		// Strings of length one get their only character XORed with 113 here before decodeXorChars
		// runs. Longer strings pass through unchanged. A zero-length string would throw at index
		// 0.
		if (charArray.length < 2) {
			charArray[0] = (char) (charArray[0] ^ 113);
		}

		return charArray;
	}
}

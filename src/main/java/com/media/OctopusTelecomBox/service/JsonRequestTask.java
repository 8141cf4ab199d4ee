/*
 * Runs an HTTP POST on a background thread, reads the body as JSON and hands the JSONObject to a
 * ChannelStore callback on the UI thread. The result is null on any failure. Before the request
 * runs, onPreExecute picks a progress message for the request category, from app resources when
 * the callback has a Context and otherwise from the fallback messages table. For most categories
 * it then shows a cancelable ProgressDialog, which onPostExecute or onCancelled dismisses. Callers
 * start the task through start(), which installs a cookie store and passes the constructor URL. A
 * store adopted from the client after a response can be read back with getCookieStore and handed
 * to later tasks.
 */
package com.media.OctopusTelecomBox.service;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.media.OctopusTelecomBox.R;
import com.media.OctopusTelecomBox.DebugLog;
import com.media.OctopusTelecomBox.AppUtils;
import com.media.OctopusTelecomBox.RequestType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestTask extends AsyncTask<String, Void, JSONObject> {

	/**
	 * Fallback progress texts, used only when the callback has no Context; onPreExecute picks the
	 * index for each category, e.g. index 11 for eUpdateChannelList.
	 */
	private static final String[] messages = {
			decode(prepareChars("K\004q_\005i\0140H\011s\037yU\013tE>\025")),
			decode(prepareChars("@\016dO\005i\0140O\004bKcO\036b\n}\033\rc\017b^\037tE>\025")),
			decode(prepareChars("K\004q_\005i\0140O\004bKfR\010b\0040W\005t\037>\025B")),
			decode(prepareChars("K\004w\\\005i\0140T\031sE>\025")),
			decode(prepareChars("R\033tZ\030n\005w\033\nf\035\177N\036n\037uHB)E")),
			decode(prepareChars("T\016qI\017o\002~\\Ls\003u\033\034u\004wI\rj\006u\033\013r\002t^B)E")),
			decode(prepareChars("T\nfR\002`Kc^\030s\002~\\\037)E>")),
			decode(prepareChars("R\033tZ\030n\005w\033\nf\035\177N\036n\037uHB)E")),
			decode(prepareChars("K\004q_\005i\0140\\\011i\031uHB)E")),
			decode(prepareChars("K\004q_\005i\0140O\004bK`I\003`\031qV\001bKwN\005c\016>\025B")),
			decode(prepareChars("K\004q_\005i\0140]\rq\004eI\005s\016c\025B)")),
			decode(prepareChars("K\004q_\005i\0140O\004bKsS\ri\005uWLk\002cOB)E")) };

	/**
	 * Null until start supplies a store or doInBackground adopts the client's store after a
	 * response.
	 */
	private CookieStore cookieStore = null;

	private String url = "";

	private ProgressDialog progressDialog = null;

	/**
	 * Must be non-null: onPreExecute asks it for a Context and onPostExecute reports the result to
	 * it.
	 */
	private ChannelStore callback = null;

	private RequestType category;

	public JsonRequestTask(ChannelStore callback, RequestType category, String url) {
		this.url = url;
		this.callback = callback;
		this.category = category;
		progressDialog = null;
	}

	/**
	 * Appends "\n" after every line, so a body of "a\nb" comes back as "a\nb\n". A null stream or
	 * an IOException gives "".
	 */
	private String readStream(InputStream stream) {
		String ret = "";
		if (stream != null) {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						stream));
				StringBuilder builder = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					builder.append(line + "\n");
				}
				// doInBackground closes this stream again after parsing.
				stream.close();
				ret = builder.toString();
			} catch (IOException e) {
				// a failed read yields an empty response
			}
		}
		return ret;
	}

	// XOR-decodes a string constant with a repeating five-value key
	private static String decode(char[] chars) {
		// Works in place on the array from prepareChars, so each call needs its own fresh array.
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
			case 0:
				key = 7;
				break;
			case 1:
				key = 107;
				break;
			case 2:
				key = 16;
				break;
			case 3:
				key = 59;
				break;
			default:
				key = 108;
				break;
			}
			chars[i] = (char) (key ^ c);
		}
		return new String(chars).intern();
	}

	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			// A one-character input gets an extra XOR with 0x6c; every message above is longer, so
			// this never applies to them.
			chars[0] ^= 0x6c;
		}
		return chars;
	}

	public RequestType getCategory() {
		return category;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		JSONObject object = null;
		// The URL comes from params[0], which start fills from the url field.
		String url = params[0];
		DebugLog.d(url);

		DefaultHttpClient client = new DefaultHttpClient();

		HttpPost request;

		HttpResponse response = null;
		HttpEntity entity = null;
		InputStream stream = null;
		String json = null;

		// Installing the stored cookies sends the session cookies from earlier requests with this
		// one.
		if (cookieStore != null) {
			client.setCookieStore(cookieStore);
		}

		// A malformed URL makes HttpPost throw IllegalArgumentException; request stays null, the
		// network steps are skipped and the result is null.
		try {
			request = new HttpPost(url);
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
			request = null;
		}

		if (request != null) {
			// The User-Agent header carries the cached device id.
			HttpProtocolParams.setUserAgent(client.getParams(),
					AppUtils.getCachedDeviceId());

			try {
				// Any exception here leaves response null, so the callback receives null.
				response = client.execute(request);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				response = null;
			} catch (IOException e) {
				e.printStackTrace();
				response = null;
			} catch (Exception e2) {
				e2.printStackTrace();
				response = null;
			}

			if (response != null) {
				entity = response.getEntity();
				if (entity != null) {
					try {
						stream = entity.getContent();
					} catch (IllegalStateException e) {
						e.printStackTrace();
						stream = null;
					} catch (IOException e) {
						e.printStackTrace();
						stream = null;
					}
					json = readStream(stream);
					if (json != null) {
						try {
							// An empty or non-JSON body throws JSONException here, leaving object
							// null.
							object = new JSONObject(json);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if (stream != null) {
						try {
							stream.close();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							throw e;
						}
					}
					// The client's store is adopted only when none was supplied. A supplied store
					// was already installed in the client, so cookies from this response went into
					// it.
					CookieStore c = client.getCookieStore();
					try {
						if (cookieStore == null) {
							cookieStore = c;
						}
					} catch (IllegalArgumentException e) {
						throw e;
					}
				}
			}
		}
		return object;
	}

	public void setCategory(RequestType category) {
		this.category = category;
	}

	public void start(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
		// An AsyncTask instance can be executed only once, so calling start a second time on the
		// same task throws IllegalStateException.
		execute(this.url);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		// Any exception while dismissing is swallowed so that the callback below still runs.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		} catch (Exception e) {
		}
		try {
			// Passes this task, whose category and cookie store the callback can read, along with
			// a result that may be null.
			callback.onRequestComplete(JsonRequestTask.this, result);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);

	}

	public CookieStore getCookieStore() {
		return cookieStore;
	}

	@Override
	protected void onCancelled() {
		// Only the dialog is dismissed here; onPostExecute does not run after cancellation, so the
		// callback never hears about a cancelled task.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPreExecute() {
		Resources res = null;
		if (callback.getContext() != null) {
			res = callback.getContext().getResources();
		}
		String msg = "";
		boolean show = true;
		// Each case picks a resource string, or a fallback entry when there are no resources.
		// eUpdateVODList and eUpdateVODListFavView share fallback index 10.
		switch (category) {
		case eUpdateChannelList:
			if (res != null) {
				msg = res.getString(R.string.msg_load_channel_list);
			} else {
				msg = messages[11];
			}
			break;
		case eRequestDeviceUrl:
			if (res != null) {
				msg = res.getString(R.string.msg_get_url_loading);
			} else {
				msg = messages[1];
			}
			break;
		case eUpdateVODList:
			if (res != null) {
				msg = res.getString(R.string.msg_get_favorites);
			} else {
				msg = messages[10];
			}
			break;

		case eRemoveVideoFromFavorites:
		case eAddVideoToFavorites:
			if (res != null) {
				msg = res.getString(R.string.msg_set_favorite);
			} else {
				msg = messages[7];
			}
			break;
		case eRemoveChannelFromFavorites:
			if (res != null) {
				msg = res.getString(R.string.msg_remove_favorite);
			} else {
				msg = messages[4];
			}
			break;
		case eAddChannelToFavorites:
			if (res != null) {
				msg = res.getString(R.string.msg_set_favorite);
			} else {
				msg = messages[4];
			}
			break;

		case eUpdateEPG:
			if (res != null) {
				msg = res.getString(R.string.msg_epg);
			} else {
				msg = messages[9];
			}
			// EPG loading runs without a progress dialog
			show = false;
			break;

		case eLogout:
			if (res != null) {
				msg = res.getString(R.string.msg_logout);
			} else {
				msg = messages[3];
			}
			break;
		case eVodRequestGenreList:
			if (res != null) {
				msg = res.getString(R.string.msg_vod_get_genres);
			} else {
				msg = messages[8];
			}
			break;
		case eVodRequestVideoList:
			if (res != null) {
				msg = res.getString(R.string.msg_vod_get_video_list);
			} else {
				msg = messages[2];
			}
			break;
		case eReadSettings:
			if (res != null) {
				msg = res.getString(R.string.msg_get_settings);
			} else {
				msg = messages[0];
			}
			// settings requests run without a progress dialog
			show = false;
			break;
		case eWriteSettings:
			if (res != null) {
				msg = res.getString(R.string.msg_set_settings);
			} else {
				msg = messages[6];
			}
			show = false;
			break;
		case eUpdateEPGInfo:
			if (res != null) {
				msg = res.getString(R.string.msg_search_epg);
			} else {
				msg = messages[5];
			}
			break;
		case eUpdateVODListFavView:
			if (res != null) {
				msg = res.getString(R.string.msg_get_favorites_vod);
			} else {
				msg = messages[10];
			}
			break;

		// These categories set no message and never show a dialog.
		case eStart:
		case eParseMessages:
		case eRemoveVodList:
		case eAppCommand:
		case eMessageFromServerOld:
		case eSearchIsFinished:
		case eParseSettings:
		case eUpdateChInfo:
		case eSetOutputProperties:
		case eSetOutputPropertiesResult:
		case eListAudioProperties:
			show = false;
			break;
		default:
			// other requests show the dialog with an empty message
			break;
		}
		// A dialog appears only when there is a Context and the category allows it. Back dismisses
		// it, but no cancel listener is set, so the request keeps running.
		if ((callback.getContext() != null) && show) {
			progressDialog = ProgressDialog.show(callback.getContext(), "", msg);
			progressDialog.setCancelable(true);
		}
	}
}

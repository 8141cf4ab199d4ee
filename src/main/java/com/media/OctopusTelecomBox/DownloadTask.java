/*
 * Downloads one file for LoginActivity in the background, then starts an activity with an intent
 * that points at the saved file. Only app[0] is used. Its URL is fetched with OkHttp, and the body
 * goes to a fresh external directory when the storage state matches strings[4], or otherwise to
 * the app's private files directory. On API 21 and up, the raw stream is passed to
 * activity.installPackage instead, and with controlFlag at zero the task ends there. Dialog 0
 * shows the progress, and an IOException is reported on the UI thread.
 */
package com.media.OctopusTelecomBox;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask extends AsyncTask<StreamInfo, String, Void> {
	/**
	 * Decoded once at class load. As used below: 0 is the MIME type, 1 the directory format, 2 the
	 * URI prefix, 3 the intent action and 4 the storage state that is compared.
	 */
	private static final String[] strings = new String[]{
			decryptChars(toCharBuffer("m?\031+2o.\035.4b`\037)?\".\007#)c&\ri+m,\002&<ib\01058d&\037\"")),
			decryptChars(toCharBuffer("#j\032j.|+\0103>")),
			decryptChars(toCharBuffer("|.\n,:k*S")),
			decryptChars(toCharBuffer("m!\r54e+G.5x*\0073um,\035.4ba?\016\036[")),
			decryptChars(toCharBuffer("a \034)/i+"))};
	final LoginActivity activity;

	public DownloadTask(LoginActivity login) {
		this.activity = login;
	}

	/**
	 * XORs each char in place with a key chosen by index mod 5 (12, 79, 105, 71, 91), so index 7
	 * uses 105. The result is interned.
	 */
	private static String decryptChars(char[] input) {
		int length = input.length;
		for (int i = 0; length > i; i++) {
			int keyByte;
			switch (i % 5) {
				case 0:
					keyByte = 12;
					break;
				case 1:
					keyByte = 79;
					break;
				case 2:
					keyByte = 105;
					break;
				case 3:
					keyByte = 71;
					break;
				default:
					keyByte = 91;
					break;
			}
			input[i] = (char) (keyByte ^ input[i]);
		}
		return new String(input).intern();
	}

	/**
	 * A single-character string gets an extra XOR with 91 before decryptChars. An empty string
	 * fails here because buffer[0] is read.
	 */
	private static char[] toCharBuffer(String str) {
		char[] buffer = str.toCharArray();
		if (buffer.length < 2) {
			buffer[0] = (char) (buffer[0] ^ 91);
		}
		return buffer;
	}

	@Override
	protected Void doInBackground(StreamInfo... app) {
		int count;
		boolean isdownloadError = false;
		publishProgress(new String[]{""});
		try {
			Response response = new OkHttpClient().newCall(new Request.Builder().url(app[0].getUrl()).build()).execute();
			long lenghtOfFile = response.body().contentLength();
			InputStream is = response.body().byteStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			String SDCardRoot = Environment.getExternalStorageState();
			if (strings[4].equals(SDCardRoot)) {
				String filename = app[0].getName();
				SDCardRoot = Environment.getExternalStorageDirectory().getPath() + String.format(strings[1], new Object[]{this.activity.getPackageName()});
				File file = new File(SDCardRoot);
				try {
					// Deletes the target directory with its contents and then recreates it, so
					// earlier files there are removed before writing.
					AppUtils.deleteRecursively(new File(SDCardRoot));
					if (!file.exists()) {
						file.mkdirs();
					}
				} catch (ActivityNotFoundException e) {
					throw e;
				}
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						// With controlFlag at zero the method returns right after installPackage,
						// so on these versions the file copy below is skipped.
						this.activity.installPackage(this.activity, is, app[0].getTitle());
						if (ChannelsActivity.controlFlag == 0) {
							return null;
						}
					}
				} catch (ActivityNotFoundException e2) {
					throw e2;
				}
				File outputFile = new File(file, filename);
				FileOutputStream fos = new FileOutputStream(outputFile);
				long total = 0;
				byte[] data = new byte[1024];
				// Reads 1024-byte chunks until read returns -1, then flushes and closes both
				// streams. With controlFlag set, the loop stops after the first chunk.
				while (true) {
					count = bis.read(data);
					if (count == -1) {
						fos.flush();
						fos.close();
						bis.close();
						break;
					}
					total += count;
					try {
						// Percentage is 100 * total / lenghtOfFile, computed as a long. For
						// example, 512 of 2048 bytes gives 25.
						publishProgress(new String[]{"" + ((int) ((100 * total) / lenghtOfFile))});
						fos.write(data, 0, count);
					} catch (ActivityNotFoundException e22) {
						throw e22;
					}
					if (ChannelsActivity.controlFlag != 0) {
						break;
					}

				}
				Uri URI = Uri.parse(strings[2] + app[0].getTitle());
				Intent promptinstall = new Intent(strings[3], URI);
				// setDataAndType replaces the URI built from strings[2] with the saved file's URI
				// and sets the MIME type to strings[0].
				promptinstall.setDataAndType(Uri.fromFile(new File(outputFile.getAbsolutePath())), strings[0]);
				promptinstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Grants the started activity read access to the data URI.
				promptinstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				try {
					this.activity.startActivity(promptinstall);
				} catch (ActivityNotFoundException e3) {
				}
				return null;
			}
			File f = new File(this.activity.getFilesDir(), app[0].getName());
			if (f != null) {
				try {
					f.delete();
				} catch (ActivityNotFoundException e4) {
					throw e4;
				}
			}
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					this.activity.installPackage(this.activity, is, app[0].getTitle());
					if (ChannelsActivity.controlFlag == 0) {
						return null;
					}
				}
			} catch (ActivityNotFoundException e42) {
				throw e42;
			}
			FileOutputStream fileOutputStream;
			try {
				fileOutputStream = this.activity.getBaseContext().openFileOutput(app[0].getName(), Context.MODE_WORLD_READABLE);
			} catch (FileNotFoundException e5) {
				throw e5;
			}
			byte[] data2 = new byte[1024];
			while (true) {
				count = bis.read(data2);
				if (count == -1) {
					fileOutputStream.flush();
					fileOutputStream.close();
					bis.close();
					break;
				}
				try {
					fileOutputStream.write(data2, 0, count);
				} catch (ActivityNotFoundException e6) {
					throw e6;
				}
				if (ChannelsActivity.controlFlag != 0) {
					break;
				}
			}
			Uri URI = Uri.parse(strings[2] + app[0].getTitle());
			Intent promptinstall = new Intent(strings[3], URI);
			promptinstall.setDataAndType(Uri.fromFile(new File(this.activity.getFilesDir(), app[0].getName())), strings[0]);
			promptinstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			promptinstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			try {
				this.activity.startActivity(promptinstall);
			} catch (ActivityNotFoundException e7) {
			}
		} catch (IOException e32) {
			isdownloadError = true;
		}
		if (isdownloadError) {
			try {
				this.activity.runOnUiThread(new DownloadErrorRunnable(this));
			} catch (ActivityNotFoundException e8) {
				throw e8;
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Dismisses dialog 0, which onPreExecute showed, after the run, including runs that hit an
		// IOException.
		this.activity.dismissDialog(0);
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		// the first update carries no percentage
		if (progress[0].isEmpty()) {
			return;
		}
		// Parses the percent string back to an int for the progress bar.
		this.activity.progressDialog.setProgress(Integer.parseInt(progress[0]));
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.showDialog(0);
	}
}

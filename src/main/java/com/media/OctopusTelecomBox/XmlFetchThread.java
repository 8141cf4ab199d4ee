/*
 * Background thread that fetches an XML document and decides what the login screen does next. The
 * URL is built from strings[1], the server address and the app version code. With controlFlag at
 * zero there are three outcomes. If the first strings[0] element has non-empty text, an
 * UpdatePromptRunner is posted with that text and the first strings[3] text. A document without
 * such text runs RefreshTask on the UI thread. A null document runs ConnectionCheckRunnable. Any
 * exception ends the thread silently.
 */
package com.media.OctopusTelecomBox;

import android.os.Handler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class XmlFetchThread extends Thread {
	private static final String[] strings = new String[]{
			decryptChars(toCharBuffer("63O")),
			decryptChars(toCharBuffer("f2Vzt\"5F$h.-\034|u12Je~~dG")),
			decryptChars(toCharBuffer("+")),
			decryptChars(toCharBuffer("'$Pib*1Wc\177-"))
	};
	final LoginActivity activity;
	final Handler handler;

	XmlFetchThread(LoginActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	private static String decryptChars(char[] input) {
		int length = input.length;
		for (int i = 0; length > i; i++) {
			int keyByte;
			switch (i % 5) {
				case 0:
					keyByte = 67;
					break;
				case 1:
					keyByte = 65;
					break;
				case 2:
					keyByte = 35;
					break;
				case 3:
					keyByte = 10;
					break;
				default:
					keyByte = 16;
					break;
			}
			input[i] = (char) (keyByte ^ input[i]);
		}
		return new String(input).intern();
	}

	private static char[] toCharBuffer(String str) {
		char[] buffer = str.toCharArray();
		if (buffer.length < 2) {
			buffer[0] = (char) (buffer[0] ^ 16);
		}
		return buffer;
	}

	@Override
	public void run() {
		try {
			// The server address and the version code are passed as format arguments to
			// strings[1].
			String url = String.format(strings[1], new Object[]{AppUtils.getServerAddress(this.activity), Integer.valueOf(AppUtils.getAppVersionCode(this.activity))});
			Document doc = this.activity.fetchDocument(url);
			if (doc != null) {
				String updateUrl = "";
				Element element = doc.getDocumentElement();
				NodeList urlNodes = element.getElementsByTagName(strings[0]);
				if (urlNodes.getLength() > 0) {
					int i = 0;
					while (i < urlNodes.getLength()) {
						Node n = urlNodes.item(i);
						if (ChannelsActivity.controlFlag != 0) {
							return;
						}
						// Only element nodes are read. With controlFlag at zero, the first one
						// ends the loop even if its text is empty.
						if (n.getNodeType() == Node.ELEMENT_NODE) {
							updateUrl = AppUtils.getElementText(strings[0], (Element) n);
							if (ChannelsActivity.controlFlag == 0) {
								break;
							}
						}
						i++;
					}
				}
				String description = "";
				NodeList descriptionNodes = element.getElementsByTagName(strings[3]);
				// -1 until decided; 0 means an update URL was found
				int missingUrl = -1;
				if (descriptionNodes.getLength() > 0) {
					int i2 = 0;
					while (i2 < descriptionNodes.getLength()) {
						Node n = descriptionNodes.item(i2);
						short nodeType = n.getNodeType();
						if (ChannelsActivity.controlFlag != 0) {
							// The node type is always at least 1, never -1 or 0, so this path
							// posts no update prompt.
							missingUrl = nodeType;
							break;
						}
						if (nodeType == Node.ELEMENT_NODE) {
							description = AppUtils.getElementText(strings[3], (Element) n);
							if (ChannelsActivity.controlFlag == 0) {
								break;
							}
						}
						i2++;
					}
				}
				if (missingUrl == -1) {
					// For example, an empty updateUrl gives 1 and RefreshTask runs, while any
					// other text gives 0 and the prompt is posted.
					missingUrl = updateUrl.equals("") ? 1 : 0;
				}
				if (missingUrl == 0) {
					this.handler.post(new UpdatePromptRunner(this.activity, updateUrl, description));
					if (ChannelsActivity.controlFlag == 0) {
						return;
					}
				}
				this.activity.runOnUiThread(new RefreshTask(this));
				if (ChannelsActivity.controlFlag == 0) {
					return;
				}
			}
			// Reached when fetchDocument returns null, or after the posts above when controlFlag
			// is set.
			this.activity.runOnUiThread(new ConnectionCheckRunnable(this));
		} catch (Exception e) {
		}
	}
}

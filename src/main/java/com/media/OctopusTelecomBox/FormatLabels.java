/*
 * Builds readable one-line summaries of ExoPlayer Format objects for track lists. Each helper
 * returns one piece, such as resolution, bitrate, id, language, channels and rate, or MIME type,
 * and returns "" when that value is missing. joinLabels then glues the non-empty pieces together
 * with a separator. describe picks which pieces to use from the track kind and the shared
 * ChannelsActivity.flowMode, and falls back to a fixed label when every piece is empty. All label
 * text is held as XOR-masked character sequences that prepareKey and decodeChars unmask once, when
 * the class loads.
 */
package com.media.OctopusTelecomBox;

import android.text.TextUtils;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.Locale;

/**
 * Utility methods for formatting text labels for tracks.
 */
/* package */ final class FormatLabels {
	
	/**
	 * The index meanings follow from use: 0 is the String.format pattern for bitrate, 1 the id
	 * prefix, 2 the separator, 3 the sample-rate suffix, 4 the text between channel count and
	 * rate, 5 the fallback when nothing is known, and 6 a language code treated as unknown.
	 */
	private static final String[] labels = new String[] { decodeChars(prepareKey("\035J--?u\006v?0K")), 
			decodeChars(prepareKey("Q\000%")),
			decodeChars(prepareKey("\024D")),
			decodeChars(prepareKey("\030,e")),
			decodeChars(prepareKey("[\0143k")),
			decodeChars(prepareKey("m\nt%pO\n")),
			decodeChars(prepareKey("M\n{")) };

  private FormatLabels() {
    // Prevent instantiation.
  }
  
  // XOR-decodes an obfuscated string constant.
  private static String decodeChars(char[] charArray) {
		// Each char is XORed in place with a key picked by its position mod 5 (56, 100, 31, 75,
		// 31), so a 7-char array uses 56, 100, 31, 75, 31, 56, 100. The caller's array is
		// overwritten, and the result is interned.
		int len = charArray.length;
		for(int i = 0; len > i; i++) {
			int toEncode = 0;
			switch(i%5) {
			case 0:
				toEncode = 56; break;
			case 1:
				toEncode = 100; break;
			case 2:
				toEncode = 31; break;
			case 3:
				toEncode = 75; break;
			default:
				toEncode = 31;
			}
			charArray[i] = (char)(charArray[i] ^ toEncode);
		}
		String s = new String(charArray).intern();
		return s;
	}

	private static char[] prepareKey(String message) {
		char[] messageArray = message.toCharArray();
		int len = messageArray.length;
		// A one-char string gets an extra XOR with 31 on top of decodeChars. An empty string would
		// throw here, because index 0 does not exist.
		if(len < 2) {
			messageArray[0] = (char)(messageArray[0] ^ 31);
		}
		return messageArray;
	}

  /**
   * The separator appears only between two non-empty parts. For example, "1280x720" joined with ""
   * gives "1280x720" unchanged. A null argument throws a NullPointerException.
   */
  private static String joinLabels(String label1, String label2) {
    if (label1.length() == 0) {
      return label2;
    } else if (label2.length() == 0){
      return label1;
    }
    return label1 + labels[2] + label2;
  }

  private static String getSampleMimeOrEmpty(Format format) {
    return format.sampleMimeType == null ? "" : format.sampleMimeType;
  }

  private static String getAudioChannelsAndRate(Format format) {
    // Both values must be known. For example, 2 channels at 48000 give "2" + labels[4] + "48000" +
    // labels[3].
    if (format.channelCount == Format.NO_VALUE || format.sampleRate == Format.NO_VALUE) {
      return "";
    } else {
      return format.channelCount + labels[4] + format.sampleRate + labels[3];
    }
  }

  /**
   * Returns a textual representation of the specified track {@code format}.
   *
   * @param format The {@link Format}.
   * @return A textual representation of the track format.
   */
  public static String describe(Format format) {
  	// With flowMode zero, a video track returns right after the video summary. Otherwise control
  	// falls to the audio test, which fails for a video MIME type, so the else branch rebuilds the
  	// result without resolution.
  	int i = ChannelsActivity.flowMode;
  	String result;
    if (MimeTypes.isVideo(format.sampleMimeType)) {
      result = joinLabels(joinLabels(joinLabels(getResolution(format), getBitrateLabel(format))
          , getIdLabel(format)), getSampleMimeOrEmpty(format));
      if(i == 0) {
      	return result.length() == 0 ? labels[5] : result;
      }
    }
    if (MimeTypes.isAudio(format.sampleMimeType)) {
      result = joinLabels(
    		  joinLabels(
    			  joinLabels(
    					  joinLabels(
    							  getLanguageLabel(format), getAudioChannelsAndRate(format)
    					  ), getBitrateLabel(format)
    			  ), getIdLabel(format)
    		  ), getSampleMimeOrEmpty(format));
      // With a non-zero flowMode, audio summaries drop the channels-and-rate piece.
      if(i != 0) {
      	result = joinLabels(
    			  joinLabels(
    					  joinLabels(
    							  getLanguageLabel(format), getBitrateLabel(format)
    					  ), getIdLabel(format)
    			  ), getSampleMimeOrEmpty(format));
      }
    } else {
      result = joinLabels(
    		  joinLabels(
    				  joinLabels(
    						  getLanguageLabel(format), getBitrateLabel(format)
    				  ), getIdLabel(format)
    		  ), getSampleMimeOrEmpty(format));
    }
    // The fallback is used only when every piece came out empty.
    return result.length() == 0 ? labels[5] : result;
  }

  private static String getResolution(Format format) {
    if (format.width == Format.NO_VALUE || format.height == Format.NO_VALUE) {
      return "";
    } else {
      return format.width + "x" + format.height;
    }
  }

  private static String getIdLabel(Format format) {
    return format.id == null ? "" : labels[1] + format.id;
  }

  private static String getBitrateLabel(Format format) {
    // The bitrate is converted to millions before formatting, so 2500000 becomes 2.5f. Locale.US
    // keeps a dot as the decimal separator whatever the device locale is.
    return format.bitrate == Format.NO_VALUE ? "" : String.format(Locale.US, labels[0],
        (float) format.bitrate / 1000000);
  }

  private static String getLanguageLabel(Format format) {
	// A null or empty language, or one equal to labels[6], contributes nothing to the summary.
	return (!TextUtils.isEmpty(format.language) && !labels[6].equals(format.language))
			? format.language : "";
  }

}

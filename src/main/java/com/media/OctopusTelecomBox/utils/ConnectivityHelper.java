/*
 * Reports whether an active network is connected or connecting, fetching the connectivity manager
 * by a service name that is XOR-decoded once at class load.
 */
package com.media.OctopusTelecomBox.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityHelper extends ContextWrapper {
	
	
	private static final String SERVICE_NAME = decodeString(stringToChars("HOj\017gHTm\027k_Y"));
	
	public ConnectivityHelper(Context base) {
		super(base);
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(SERVICE_NAME);
		NetworkInfo nwInfo = connManager.getActiveNetworkInfo();
		// No active network yields false rather than a null dereference.
		if (nwInfo == null) return false;
		return nwInfo.isConnectedOrConnecting();
	}
	
	
	// XORs each char with a repeating 5-char key
	private static String decodeString(char[] s) {
	    // Edits the array in place; position 7 has 7 % 5 = 2, so it is XORed with 0x04.
	    int k = s.length;
	    for (int i=0; k>i; i++) {
	      switch (i % 5) {
	        case 0:  s[i] = (char)(s[i]^0x2B); break;
	        case 1:  s[i] = (char)(s[i]^0x20); break;
	        case 2:  s[i] = (char)(s[i]^0x04); break;
	        case 3:  s[i] = (char)(s[i]^0x61); break;
	        default:  s[i] = (char)(s[i]^0x02);
	      } 
	    }
	    return new String(s).intern();
	}

	private static char[] stringToChars(String s) {
	    char[] chrs = s.toCharArray();
	    // Only a one-char array is altered; longer ones pass through unchanged.
	    if (chrs.length < 2) {
	           chrs[0]=(char)(chrs[0]^2);
	      }
	    return chrs;
	}

	
}

/*
 * Sets up process-wide state when the application starts: it applies the saved language, places a
 * one-time shortcut on television devices, builds the player user agent, resets a stored player
 * flag on newer systems, reloads the device id and starts the icon and image loaders. The
 * userAgent field is filled in onCreate and read later by createHttpDataSourceFactory, so the
 * player data source factories should be built only after startup. Service names, preference keys
 * and intent extras are kept encoded and are restored by the static prepareChars and decode pair
 * when the class loads.
 */
package com.media.OctopusTelecomBox;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application {
    /**
     * Each entry is restored once, at class load, by passing the literal through prepareChars and
     * then decode. Callers refer to the constants by position, so reordering the array changes
     * every lookup.
     */
    private static final String[] encodedStrings = {decode(prepareChars("$\n|X!,\0006C 1\001v^` \034lX/k\027pE<1\007m^`\014*Lo\000\021")), decode(prepareChars("0\ruE* ")),
            decode(prepareChars("$\n|X!,\0006C 1\001v^` \034lX/k\027pE<1\007m^`\014'Wd\021\027!Ke\033\027']")), decode(prepareChars("6\014wX:&\021lu-7\001y^+!")), decode(prepareChars("$\n|X!,\0006C 1\001v^` \034lX/k\027pE<1\007m^`\013%Uo"))
            , decode(prepareChars("&\013u\004/+\000jE'!JtK;+\007pO<k\005{^'*\n6c\000\0260Yf\002\0327Pe\034\021'M~")), decode(prepareChars("\n\007lE>0\027LO\" \007wG\014*\034"))};

    /**
     * Stays null until onCreate sets it.
     */
    protected String userAgent;

    /**
     * Acts at most once while the preference survives. The stored long under the flag key reads 0
     * until the first run on a television UI, and that run writes 1 before broadcasting. On other
     * device types nothing is written, so the check repeats on each start.
     */
    private void createShortcut() {
        UiModeManager modeManager = (UiModeManager) getSystemService(encodedStrings[1]);
        if(modeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION){
            if(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getLong(encodedStrings[3],0)==0){
                SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                ed.putLong(encodedStrings[3], 1);
                // commit() writes synchronously, so the flag is stored before the broadcast is
                // sent.
                ed.commit();
                // The broadcast carries three extras under stored keys: the launch intent for
                // LoginActivity, the app name and the icon resource. It is sent with a stored
                // action string.
                Intent shortcutIntent = new Intent(this,LoginActivity.class);
                Intent replyIntent = new Intent();
                replyIntent.putExtra(encodedStrings[0],shortcutIntent);
                replyIntent.putExtra(encodedStrings[4], getString(R.string.app_name));
                Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this,R.drawable.icon);
                replyIntent.putExtra(encodedStrings[2], iconResource);
                replyIntent.setAction(encodedStrings[5]);
                this.sendBroadcast(replyIntent);
            }
        }
    }

    // Undoes the XOR obfuscation of the string constants
    private static String decode(char[] charArray) {
        // The key repeats every five characters (69, 100, 24, 42, 78 by index modulo 5), and XOR
        // undoes itself. For example a made-up 'A' (65) at index 0 becomes 65 ^ 69 = 4. The array
        // is changed in place and the result is interned, so equal constants share one String
        // instance.
        int key = 0;
        for (int index = 0; charArray.length > index; index++) {
            char c = charArray[index];
            switch (index % 5) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 78;
                    break;
            }
            charArray[index] = (char) (key ^ c);
        }
        return (new String(charArray)).intern();
    }

    // Single-character strings get an extra XOR on their only character
    private static char[] prepareChars(String string) {
        char[] charArray = string.toCharArray();
        // An empty literal would throw here, because charArray[0] is read whenever the length is
        // below 2. A single character gets XOR 78 here and XOR 69 in decode, a net key of 69 ^ 78
        // = 11.
        if (charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ 78);
        }
        return charArray;
    }

    public DataSource.Factory createDataSourceFactory(DefaultBandwidthMeter defaultBandwidthMeter) {
        // DefaultDataSourceFactory handles non-HTTP URIs itself and hands HTTP ones to the factory
        // built below. The same bandwidth meter goes to both, so all transfers report to one
        // meter.
        return new DefaultDataSourceFactory(this,
                defaultBandwidthMeter, createHttpDataSourceFactory(defaultBandwidthMeter));
    }

    public HttpDataSource.Factory createHttpDataSourceFactory(
            DefaultBandwidthMeter bandwidthMeter) {
        // Built fresh on each call with whatever userAgent holds at that moment. The meter is
        // registered as the transfer listener so it sees the HTTP traffic.
        return new DefaultHttpDataSource.Factory().setUserAgent(userAgent).setTransferListener(bandwidthMeter);
    }

    public boolean isEnabled(){
        return false;
    }
    @Override
    public void onCreate() {
        // The language helper runs first, ahead of super.onCreate and every resource lookup below,
        // such as the app name read in createShortcut.
        AppUtils.applyCurrentLanguage(this);
        super.onCreate();
        createShortcut();
        userAgent = Util.getUserAgent(this, encodedStrings[6]);
        // major version number, e.g. "10" for "10.0.1"
        Integer rel = Integer.valueOf(Build.VERSION.RELEASE.split("\\.")[0]);
        // Integer.valueOf throws NumberFormatException if the part of the release string before
        // the first dot is not a number. On major version 6 or later with the player flag on, the
        // saved language code is set to "" and the flag is turned off, so the reset happens once
        // for each time the flag is set.
        if (rel != null && rel.intValue() >= 6) {
            if (AppUtils.isPlayerFlagOn(getApplicationContext())) {
                AppUtils.saveLanguageCode(getApplicationContext(), "");
                AppUtils.disablePlayerFlag(getApplicationContext());
            }
        }
        // The clear runs before getOrCreateDeviceId so that the lookup which follows does not
        // start from a value held from before.
        AppUtils.clearCachedDeviceId();
        AppUtils.getOrCreateDeviceId(this);
        IconProvider.instance().init(getApplicationContext());
        // The image loader gets a pool of two threads and is initialised here, before any screen
        // asks ImageLoader for images.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.
                Builder(this).threadPoolSize(2).build();
        ImageLoader.getInstance().init(config);
    }
}

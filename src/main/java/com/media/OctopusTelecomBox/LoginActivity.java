/*
 * Runs the login screen and an update-and-install path around the shared ChannelStore player.
 * onCreate restores saved credentials and may log in at once. Each login response comes back
 * through onChannelAdded, which steps through account, language, refresh and finally opens
 * ChannelsActivity. Separately, an XML check runs at most every two hours. enqueueDownload queues
 * a URL with a two-minute timeout message, and installPackage streams a package into a
 * PackageInstaller session whose result is broadcast with INSTALL_ACTION. DownloadCompleteReceiver
 * and InstallStatusReceiver are registered in onResume, removed in onPause or through
 * releaseReceivers, and report to messageHandler.
 */
package com.media.OctopusTelecomBox;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import com.media.OctopusTelecomBox.service.ChannelListManager;
import com.media.OctopusTelecomBox.service.ChannelStore;
import com.media.OctopusTelecomBox.service.Keywords;
import com.media.OctopusTelecomBox.service.Player;
import com.media.OctopusTelecomBox.service.StreamSource;

/**
 * Acts as the player's listener: attachPlayer registers this instance, and responses arrive
 * through onChannelAdded and onChannelRemoved.
 */
public class LoginActivity extends BaseActivity implements ChannelGroupListener {
	/**
	 * Set from ChannelStore.getInstance in onCreate and OnLogin. attachPlayer re-inits it with
	 * this activity on start, restart, resume and before each login attempt.
	 */
	private Player player;
    private Handler handler;
    private Spinner languageSpinner;
    /**
     * Public, and assigned only when onCreateDialog builds dialog id 0.
     */
    public ProgressDialog progressDialog;
    private static final String[] strings;

    /**
     * Built from the same char sequence as strings[8], so it equals the filter that
     * installStatusReceiver is registered with. This lets session results sent to this action
     * reach that receiver.
     */
    private static final String INSTALL_ACTION;
    public static final int MSG_DOWNLOAD_DONE = 1;
    public static final int MSG_DOWNLOAD_TIMEOUT = 2;
    public static final int MSG_INSTALL_ERROR = 3;
    public static final int MSG_INSTALL_OK = 0;
    /**
     * 120000 ms is two minutes. This is the delay before enqueueDownload's timeout message fires.
     */
    private static final int DOWNLOAD_TIMEOUT_MS = 120000;
    private DownloadManager downloadManager;
    /**
     * Set true in onCreate. It is read and written by other classes only through the static
     * isActive and setActive accessors.
     */
    private boolean isActive;
    private BroadcastReceiver downloadCompleteReceiver = new DownloadCompleteReceiver(this);
    /**
     * Target of download-done, timeout and install-error messages from both receivers, and the
     * handler from which unregisterReceivers removes pending timeouts.
     */
    private Handler messageHandler = new DownloadMessageHandler(this);
    private BroadcastReceiver installStatusReceiver = new InstallStatusReceiver(this);
    
    
    static {
        // Runs once at class load; each entry is XOR-built by toCharArray then decryptChars, and
        // later code addresses entries only by index.
        String[] stringArray = new String[17];
        INSTALL_ACTION = decryptChars(toCharArray(":\013h3\003<\000l|@\026\007qr\036,\027Qx\002<\007jp,6\034+|\r-\rjs@\020*VI/\025(ZN:\0300PN"));
        stringArray[0] = decryptChars(toCharArray("5\013bt\000"));
        stringArray[1] = decryptChars(toCharArray(")\005vn\0316\026a"));
        stringArray[2] = decryptChars(toCharArray("+\001hx\003;\001wB\003<"));
        stringArray[3] = decryptChars(toCharArray(",\024a|\032<;u|\r2\005bx"));
        stringArray[4] = decryptChars(toCharArray("=\013rs\0026\005a"));
        stringArray[5] = decryptChars(toCharArray("|V5"));
        stringArray[6] = decryptChars(toCharArray("\034\011ui\027y1WQ"));
        stringArray[7] = decryptChars(toCharArray("\020\ns|\0020\000%H<\025"));
        stringArray[8] = decryptChars(toCharArray(":\013h3\003<\000l|@\026\007qr\036,\027Qx\002<\007jp,6\034+|\r-\rjs@\020*VI/\025(ZN:\0300PN"));
        stringArray[9] = decryptChars(toCharArray("8\nao\0010\000+t\000-\001ki@8\007qt\0017JAR9\027(J\\*\006'JP>\025!QX"));
        stringArray[10] = decryptChars(toCharArray("8\nao\0010\000+~\0017\020`s\032w\024h3\013!\020w|@\n0DI;\n;HX=\n%BX"));
        stringArray[11] = decryptChars(toCharArray("\020\nvi\0175\010%{\0170\010`yBy\027q|\032,\027%"));
        stringArray[12] = decryptChars(toCharArray("8\nao\0010\000+~\0017\020`s\032w\024h3\013!\020w|@\n0DI;\n"));
        stringArray[13] = decryptChars(toCharArray("cD"));
        stringArray[14] = decryptChars(toCharArray("\014\nns\001.\n%t\000*\020dq\002y\027q|\032,\027%"));
        stringArray[15] = decryptChars(toCharArray("8\nao\0010\000+t\000-\001ki@<\034qo\017w-KI+\0270"));
        stringArray[16] = decryptChars(toCharArray("\020\nvi\0175\010%n\033:\007`x\n<\000"));
        strings = stringArray;
    }
    
    /**
     * Package-level static accessors such as this one let helper classes reach this activity's
     * private state.
     */
    static DownloadManager getDownloadManager(LoginActivity loginActivity) {
        return loginActivity.downloadManager;
    }

    /**
     * Wraps INSTALL_ACTION in a broadcast PendingIntent whose request code is the session id, so
     * each install session gets its own PendingIntent.
     */
    private IntentSender createInstallSender(Context context, int sessionId) {
        Intent intent = new Intent(INSTALL_ACTION);
        return PendingIntent.getBroadcast(context, sessionId, intent, 0).getIntentSender();
    }

    public static Long enqueueDownload(DownloadManager downloadManager, Handler handler, String url) {
        Long downloadId = new Long(-1);
        // Below API 21 nothing is queued and -1 is returned, so callers can tell no download
        // started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return downloadId;
        }
        downloadId = Long.valueOf(downloadManager.enqueue(new DownloadManager.Request(Uri.parse(url))));
        // The timeout carries the same id object. It is only cancelled through messageHandler in
        // unregisterReceivers, so it must be posted to that handler for the cancel to reach it.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_DOWNLOAD_TIMEOUT, downloadId), DOWNLOAD_TIMEOUT_MS);
        return downloadId;
    }

    /**
     * Returns the value just stored, not the previous one.
     */
    static boolean setActive(LoginActivity loginActivity, boolean isActive) {
        loginActivity.isActive = isActive;
        return isActive;
    }

    static Handler getMessageHandler(LoginActivity loginActivity) {
        return loginActivity.messageHandler;
    }

    /**
     * Saves the typed login, then logs in through the player when the network is up and both
     * fields are non-empty; the outcome arrives later in onChannelAdded, not as a return value.
     */
    private void attemptLogin() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        String login = AppUtils.trimValue(String.valueOf(((TextView) findViewById(R.id.editText1)).getText()));
        String password = AppUtils.trimValue(String.valueOf(((TextView) findViewById(R.id.editText2)).getText()));
        edit.putString(strings[0], login);
        // The password is persisted only when the remember flag saved by OnClickCheckbox is set;
        // otherwise an empty string overwrites any stored password.
        edit.putString(strings[1], defaultSharedPreferences.getBoolean(strings[2], false) ? password : "");
        edit.commit();
        attachPlayer();
        // No network skips both the login and the empty-field check and shows only
        // connection_error.
        if (AppUtils.isNetworkConnected(this)) {
            if (login.length() > 0 && password.length() > 0) {
                LooperThread looperThread = new LooperThread(this);
                new Thread(looperThread).start();
                this.player.setLogin(login);
                this.player.setPassword(password);
                this.player.login();
                if (ChannelsActivity.flowFlag == 0) {
                    return;
                }
            }
            // Names the first empty field: with login "" it reports the login label, with login
            // "abc" and password "" it reports the password label.
            Toast.makeText(this, String.format(getResources().getString(R.string.login_error), new Object[]{login.length() == 0 ? getResources().getString(R.string.login) : getResources().getString(R.string.password)}), Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this, getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
    }

    static boolean isActive(LoginActivity loginActivity) {
        return loginActivity.isActive;
    }

    static void releaseReceivers(LoginActivity loginActivity) {
        loginActivity.unregisterReceivers();
    }

    /**
     * Must run before any player call, because init and setListener make this activity receive the
     * responses.
     */
    private void attachPlayer() {
        this.player.init(this);
        this.player.setListener(this);
    }

    /**
     * Maps font size index 1 to 9 to Theme_Factor1 to Theme_Factor9, and any other value to
     * Theme_Factor4. When flowFlag is non-zero, each case falls through, so the theme ends as
     * Theme_Factor9.
     */
    private void showSubscriptionDialog() {
        int i;
        switch (AppUtils.getFontSizeIndex(getApplicationContext())) {
            case 1:
                i = R.style.Theme_Factor1;
                if (ChannelsActivity.flowFlag == 0) {
                    break;
                }
            case 2:
                i = R.style.Theme_Factor2;
                if (ChannelsActivity.flowFlag == 0) {
                    break;
                }
            case 3:
                i = R.style.Theme_Factor3;
                if (ChannelsActivity.flowFlag == 0) {
                    break;
                }
            case 4:
                i = R.style.Theme_Factor4;
                if (ChannelsActivity.flowFlag == 0) {
                    break;
                }
            case 5:
                i = R.style.Theme_Factor5;
                if (ChannelsActivity.flowFlag == 0) {
                    break;
                }
            case 6:
                i = R.style.Theme_Factor6;
                if (ChannelsActivity.flowFlag == 0) {
                    break;
                }
            case 7:
                i = R.style.Theme_Factor7;
                if (ChannelsActivity.flowFlag == 0) {
                    break;
                }
            case 8:
                i = R.style.Theme_Factor8;
                if (ChannelsActivity.flowFlag == 0) {
                    break;
                }
            case 9:
                i = R.style.Theme_Factor9;
                break;
            default:
                i = R.style.Theme_Factor4;
                break;
        }
        // The dialog gets the themed context, and this activity as owner.
        new LoginSubscriptionDialog(this, new ContextThemeWrapper(this, i), R.string.subscription_end).show();
    }

    /**
     * Used when a download or install ends and reached from InstallStatusReceiver through
     * releaseReceivers; IllegalArgumentException from unregistering a receiver that is not
     * registered is swallowed.
     */
    private void unregisterReceivers() {
        try{
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            unregisterReceiver(this.installStatusReceiver);
	            unregisterReceiver(this.downloadCompleteReceiver);
	            // Drops the pending two-minute timeout so it cannot fire after the flow has ended.
	            this.messageHandler.removeMessages(MSG_DOWNLOAD_TIMEOUT);
	        }
        }
        catch(IllegalArgumentException ex){
        	// already unregistered in onPause
        }
    }

    /**
     * The Handler is created on the calling thread (the UI thread when called from onCreate),
     * giving XmlFetchThread a way to post back to it.
     */
    private void fetchXml() {
        Thread xmlFetchThread = new XmlFetchThread(this, new Handler());
        xmlFetchThread.start();
    }

    /**
     * Ends the whole process, not just this activity.
     */
    private void exitProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

	
	/**
	 * Same XOR scheme with keys 89, 100, 5, 29, 110 picked by index mod 5; for example index 4
	 * uses 110 and index 5 wraps to 89.
	 */
	private static String decryptChars(char[] cArray){
        int cArrayLength = cArray.length;
        for (int i = 0; cArrayLength > i; i++) {
            int decryption_byte;
            char character = cArray[i];
            switch (i % 5) {
                case 0:
                    decryption_byte = 89;
                    break;
                case 1:
                    decryption_byte = 100;
                    break;
                case 2:
                    decryption_byte = 5;
                    break;
                case 3:
                    decryption_byte = 29;
                    break;
                default:
                    decryption_byte = 110;
                    break;
            }
            cArray[i] = (char) (character ^ decryption_byte);
        }
        return new String(cArray).intern();
    }

    private static char[] toCharArray(String string) {
        char[] charArray = string.toCharArray();
        // A one-char input is XORed with 110 first and then with 89 in decryptChars.
        if (charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ 110);
        }
        return charArray;
    }

    /**
     * Stores the remember flag immediately, so the next attemptLogin, autoLogin or onCreate reads
     * the current checkbox state.
     */
    public void OnClickCheckbox(View view) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        boolean isChecked = ((CheckBox) findViewById(R.id.checkBox1)).isChecked();
        edit.putBoolean(strings[2], isChecked);
        edit.commit();
    }

    /**
     * Fetches the player again before logging in, so a click always uses the current ChannelStore
     * instance.
     */
    public void OnLogin(View view) {
        this.player = ChannelStore.getInstance();
        attemptLogin();
    }

	/**
	 * Downloads and parses an XML document, returning null for a null or empty URL and whenever
	 * the URI, the request, the response stream or the parser fails. Each failure only prints a
	 * stack trace.
	 */
	public Document fetchDocument(String strURL) {
        Document doc = null;

        try{
	        if (strURL != null) {
	            if (!strURL.equals("")) {
	                HttpEntity entity = null;
	                boolean error = false;
	
	                // Every space is replaced before building the URI, since a literal space would
	                // make new URI throw URISyntaxException.
	                strURL = strURL.replace(" ", strings[5]);
	                DefaultHttpClient client = new DefaultHttpClient();
	                HttpGet get = null;
	                try {
	                    get = new HttpGet();
	                } catch (IllegalArgumentException e) {
	                    e.printStackTrace();
	                    get = null;
	                }
	
	                if (get != null) {
	                    try {
	                        get.setURI(new URI(strURL));
	                    } catch (URISyntaxException e2) {
	                        e2.printStackTrace();
	                        error = true;
	                    }
	
	                    if (error) {
	                        String errorMessage = strings[7];
	                        return doc;
	                    }
	
	                    // The request's User-Agent header carries the cached device id from
	                    // AppUtils.
	                    HttpProtocolParams.setUserAgent(client.getParams(), AppUtils.getCachedDeviceId());
	
	                    try {
	                        entity = client.execute(get).getEntity();
	                    } catch (ClientProtocolException e3) {
	                        e3.printStackTrace();
	                        error = true;
	                    } catch (IOException e4) {
	                        e4.printStackTrace();
	                        error = true;
	                    }
	
	                    // A failed request or a response with no entity skips parsing, and doc
	                    // stays null.
	                    if (!error && entity != null) {
	                        InputStream inputStream = null;
	
	                        try {
	                            inputStream = entity.getContent();
	                        } catch (IllegalStateException e5) {
	                            e5.printStackTrace();
	                            inputStream = null;
	                        } catch (IOException e6) {
	                            e6.printStackTrace();
	                            inputStream = null;
	                        }
	
	                        DocumentBuilder documentBuilder = null;
	
	                        try {
	                            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	                            // keep the parser from loading external entities
	                            try {
	                                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	                                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	                            } catch (ParserConfigurationException ignored) {
	                                // the parser does not support these features
	                            }
	                            documentBuilder = factory.newDocumentBuilder();
	                        } catch (ParserConfigurationException e7) {
	                            e7.printStackTrace();
	                            documentBuilder = null;
	                        } catch (FactoryConfigurationError e8) {
	                            e8.printStackTrace();
	                            documentBuilder = null;
	                        }
	
	                        // Parsing needs both a builder and a stream; a parse error leaves doc
	                        // null but still reaches the close below.
	                        if (documentBuilder != null && inputStream != null) {
	                            try {
	                                doc = documentBuilder.parse(inputStream);
	                            } catch (SAXException e9) {
	                                e9.printStackTrace();
	                            } catch (IOException e10) {
	                                e10.printStackTrace();
	                            }
	                        }
	
	                        // Closed whether or not parsing succeeded; a close failure is only
	                        // printed and does not change the returned document.
	                        if (inputStream != null) {
	                            try {
	                                inputStream.close();
	                            } catch (IOException e11) {
	                                e11.printStackTrace();
	                            }
	                        }
	                    }
	                }
	                return doc;
	            }
	        }
	
	        String emptyMessage = strings[6];
        }
        catch(IllegalArgumentException ex){
        	throw ex;
        }
        return doc;
    }

    @Override
	public void onChannelAdded(StreamSource response) {
        // A null response means the request produced nothing usable, and an internal_error toast
        // is the only effect.
        if (response == null) {
            Toast.makeText(this, this.getResources().getString(R.string.internal_error), Toast.LENGTH_LONG).show();
        }
        else if (response instanceof ChannelListManager) {
            ChannelListManager channelListManager = (ChannelListManager) response;
            // cases only fall through while the flow flag is set
            switch (RequestTypeOrdinalMap.typeToIndex[channelListManager.getState2().ordinal()]) {
            case 1: {
                // Treated as failure when the player is not playing or the response carries a
                // non-empty URL; only the other combination proceeds to requestAccount.
                if (!player.isPlaying() || !channelListManager.getUrl().equals("")) {
                    // A URL matching any Keywords entry opens the subscription dialog instead of
                    // the failure toast.
                    if (new Keywords().matchesAny(channelListManager.getUrl())) {
                        showSubscriptionDialog();
                        return;
                    }
                    // An empty name falls back to the login_failed text, so the toast is never
                    // blank.
                    String message = channelListManager.getName();
                    if (message.equals("")) {
                        message = getResources().getString(R.string.login_failed);
                    }
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                    if (ChannelsActivity.flowFlag == 0) {
                        return;
                    }
                }
                player.requestAccount();
                if (ChannelsActivity.flowFlag == 0) {
                    return;
                }
            }
            case 2: {
                // Takes the saved language setting, or a default code when none is saved. If it
                // equals the account's selected quality, only a refresh runs and the language is
                // left as is.
                String language = AppUtils.getLanguageCodeOrDefault(this, AppUtils.getLanguageSetting(this));
                if (ChannelStore.getInstance().getAccount() != null && ChannelStore.getInstance().getAccount().getSettings() != null) {
                    String currentLanguage = ChannelStore.getInstance().getAccount().getSettings().getSelectedQuality();
                    if (currentLanguage != null && currentLanguage.equals(language)) {
                        ChannelStore.getInstance().refresh();
                        return;
                    }
                }
                // Otherwise the language is sent to the ChannelStore before anything else happens.
                ChannelStore.getInstance().setLanguage(language);
                if (ChannelsActivity.flowFlag == 0) {
                    return;
                }
            }
            case 3: {
                // Same failure test as case 1, but on the ChannelStore instance; the success path
                // refreshes instead of requesting the account.
                if (!ChannelStore.getInstance().isPlaying() || !channelListManager.getUrl().equals("")) {
                    String message = channelListManager.getName();
                    if (message.equals("")) {
                        message = getResources().getString(R.string.login_failed);
                    }
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                    if (ChannelsActivity.flowFlag == 0) {
                        return;
                    }
                }
                ChannelStore.getInstance().refresh();
                if (ChannelsActivity.flowFlag == 0) {
                    return;
                }
            }
            case 4: {
            	// Final step: opens the channel list and returns, so nothing falls past this case.
            	startActivity(new Intent(this, ChannelsActivity.class));
            	return;
            }
            default: {
                return;
            }
            }
        }
    }

    /**
     * Copies a package stream into a PackageInstaller session and commits it; returns false below
     * API 21. The install result is not returned here but arrives later as an INSTALL_ACTION
     * broadcast. IOExceptions from reading, writing or the session propagate to the caller.
     */
    public boolean installPackage(Context context, InputStream packageInputStream, String packageName) throws IOException {
        PackageInstaller packageInstaller;
        int sessionId;
        PackageInstaller.Session session;
        byte[] buffer;
        OutputStream packageOutputStream;
        int read;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        packageInstaller = context.getPackageManager().getPackageInstaller();
        // A full install of the given package name, rather than a partial one.
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(packageName);
        sessionId = packageInstaller.createSession(params);
        session = packageInstaller.openSession(sessionId);
        // Opens one session entry named strings[3] at offset 0 with length -1, meaning the size is
        // not known in advance.
        packageOutputStream = session.openWrite(strings[3], 0, -1);
        buffer = new byte[16384];
        while (true) {

            read = packageInputStream.read(buffer);
            if (read == -1) {
                break;
            }
            packageOutputStream.write(buffer, 0, read);
            // Reads at most 16384 bytes per call; a 40000-byte package arriving in full reads is
            // written as 16384 + 16384 + 7232. The loop runs to end of stream only while flowFlag
            // is 0; otherwise it returns true after the first chunk.
            if (ChannelsActivity.flowFlag != 0) {
                return true;
            }
        }

        // fsync must happen before the stream is closed and the session committed, so every
        // written byte is durable when the install starts.
        session.fsync(packageOutputStream);
        packageInputStream.close();
        packageOutputStream.close();
        // The sender from createInstallSender makes the session report its status as an
        // INSTALL_ACTION broadcast carrying this session id as request code.
        session.commit(createInstallSender(context, sessionId));
        session.close();
        return true;
    }

    @Override
    public void onChannelRemoved(StreamSource response) {
        response.attach(this);
    }

    /**
     * Logs in only when a login and a password are saved and the remember flag is set; otherwise
     * it does nothing.
     */
    public void autoLogin() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String login = AppUtils.trimValue(defaultSharedPreferences.getString(strings[0], ""));
        String password = AppUtils.trimValue(defaultSharedPreferences.getString(strings[1], ""));
        boolean remember = defaultSharedPreferences.getBoolean(strings[2], false);
        try{
	        if (login.length() > 0 && password.length() > 0 && remember) {
	            attemptLogin();
	        }
	    }catch(IllegalArgumentException ex){
	         throw ex;
	    }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 33 from any started activity ends the whole process; every other result goes
        // to the default handling.
        if (resultCode == 33) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leaves the screen and then kills the process, so the app does not stay running
        // behind it.
        exitProcess();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
        // The theme must be set before super.onCreate and setContentView to take effect. It
        // follows the same mapping as showSubscriptionDialog, but with flowFlag non-zero the cases
        // fall through to default and end on Theme_Factor4.
        switch (AppUtils.getFontSizeIndex(getApplicationContext())) {
            case 1:
                setTheme(R.style.Theme_Factor1);
                if (ChannelsActivity.flowFlag == 0) {
                    break;
                }
            case 2:
                setTheme(R.style.Theme_Factor2);
                if (ChannelsActivity.flowFlag == 0) {
                    break;
                }
            case 3:
                setTheme(R.style.Theme_Factor3);
                if (ChannelsActivity.flowFlag == 0) {
                    break;
                }
            case 4:
                setTheme(R.style.Theme_Factor4);
                if (ChannelsActivity.flowFlag == 0) {
                    break;
                }
            case 5:
                setTheme(R.style.Theme_Factor5);
                if (ChannelsActivity.flowFlag == 0) {
                    break;
                }
            case 6:
                setTheme(R.style.Theme_Factor6);
                if (ChannelsActivity.flowFlag == 0) {
                    break;
                }
            case 7:
                setTheme(R.style.Theme_Factor7);
                if (ChannelsActivity.flowFlag == 0) {
                    break;
                }
            case 8:
                setTheme(R.style.Theme_Factor8);
                if (ChannelsActivity.flowFlag == 0) {
                    break;
                }
            case 9:
                setTheme(R.style.Theme_Factor9);
                if (ChannelsActivity.flowFlag == 0) {
                    break;
                }
            default:
                setTheme(R.style.Theme_Factor4);
                break;
        }
        // Paired with unregisterFinishReceiver in onDestroy.
        registerFinishReceiver();
        // Window features and flags must be requested before setContentView, or the call fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        this.player = ChannelStore.getInstance();
        AppUtils.setupActivity(this);
        this.isActive = true;
        this.downloadManager = null;
        // Null below API 21, so callers of getDownloadManager must handle a null manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.downloadManager = (DownloadManager) getSystemService(strings[4]);
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String username = AppUtils.trimValue(defaultSharedPreferences.getString(strings[0], ""));
        String password = AppUtils.trimValue(defaultSharedPreferences.getString(strings[1], ""));
        TextView editText1 = (TextView) findViewById(R.id.editText1);
        if (editText1 != null) {
            editText1.setText(username);
        }
        editText1.setOnEditorActionListener(new LoginKeyListener(this));
        TextView editText2 = (TextView) findViewById(R.id.editText2);
        if (editText2 != null) {
            editText2.setText(password);
        }
        editText2.setOnEditorActionListener(new LoginEditorActionListener(this));
        this.languageSpinner = (Spinner) findViewById(R.id.language_select);
        ArrayAdapter<CharSequence> languageAdapter = ArrayAdapter.createFromResource(this, R.array.language_select, R.drawable.language_spinner);
        languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.languageSpinner.setAdapter(languageAdapter);
        String language = AppUtils.getLanguageSetting(this);
        // Spinner index: "pl" selects 2, "en" selects 1, any other language selects 0.
        int i = language.equals("en") ? 1 : 0;
        this.languageSpinner.setSelection(language.equals("pl") ? 2 : i);
        this.languageSpinner.setOnItemSelectedListener(new LoginItemSelectListener(this, this));
        CheckBox checkBox = (CheckBox) findViewById(R.id.checkBox1);
        if (checkBox != null) {
            checkBox.setChecked(defaultSharedPreferences.getBoolean(strings[2], false));
        }
        this.handler = new Handler();
        boolean skipAutoLogin = false;
        // 7200000 ms is two hours. The check time is saved before fetchXml runs, so a failed fetch
        // still waits two more hours before the next attempt.
        if (((AppUtils.getLastUpdateCheckTime(this) + 7200000) < System.currentTimeMillis())) {
            AppUtils.saveLastUpdateCheckTime(System.currentTimeMillis(), this);
            fetchXml();
            // When an update check starts and flowFlag is 0, auto-login is skipped for this
            // creation; otherwise it runs as usual.
            skipAutoLogin = ChannelsActivity.flowFlag == 0;
        }
        if (!skipAutoLogin) {
            boolean autoLogin = defaultSharedPreferences.getBoolean(strings[2], false);
            if (username.length() > 0 && password.length() > 0 && autoLogin) {
                attemptLogin();
            }
        }
        // Increments the shared flowFlag that every fall-through check in this package reads.
        if (BaseActivity.isReceiverActive){
        	ChannelsActivity.flowFlag++;
        }
        }catch(IllegalArgumentException ex){
	         throw ex;
	    }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Id 0 builds a horizontal, non-cancelable progress dialog, shows it and keeps it in
        // progressDialog so progress can be set from elsewhere; other ids use the default.
        switch (id) {
            case 0:
            	try{
                this.progressDialog = new ProgressDialog(this);
                this.progressDialog.setMessage(getResources().getString(R.string.download_progress));
                this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                this.progressDialog.setCancelable(false);
                this.progressDialog.show();
                dialog = this.progressDialog;
            	}
            	catch(IllegalArgumentException ex){
            		throw ex;
            	}
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterFinishReceiver();
    }

    @Override
	protected void onNewIntent(Intent intent) {
        int status;
        // Handles an install result delivered as a new intent to this activity; only
        // INSTALL_ACTION on API 21 and later is acted on.
        Bundle extras = intent.getExtras();
        try{
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && INSTALL_ACTION.equals(intent.getAction())) {
	            // A missing status reads as 0 and shows the strings[16] toast.
	            status = extras.getInt(strings[12]);
	            String message = extras.getString(strings[10]);
	            switch (status) {
	                case -1:
	                    // Status -1 launches the Intent carried in the strings[15] extra.
	                    startActivity((Intent) extras.get(strings[15]));
	                    if (ChannelsActivity.flowFlag == 0) {
	                        return;
	                    }
	                case 0:
	                    Toast.makeText(this, strings[16], Toast.LENGTH_SHORT).show();
	                    if (ChannelsActivity.flowFlag == 0) {
	                        return;
	                    }
	                case 1:
	                // Statuses 1 to 7 show strings[11], the status, strings[13] and the message,
	                // so status 3 shows strings[11] + "3" + strings[13] + message. Other statuses
	                // show strings[14] plus the status.
	                case 2:
	                case 3:
	                case 4:
	                case 5:
	                case 6:
	                case 7:
	                    Toast.makeText(this, new StringBuilder().append(strings[11]).append(status).append(strings[13]).append(message).toString(), Toast.LENGTH_SHORT).show();
	                    if (ChannelsActivity.flowFlag == 0) {
	                        return;
	                    }
	                default:
	                    Toast.makeText(this, new StringBuilder().append(strings[14]).append(status).toString(), Toast.LENGTH_SHORT).show();
	                    return;
	            }
	        }
        }
        catch(IllegalArgumentException ex){
        	throw ex;
        }
     }

    @Override
	protected void onPause() {
	    try{
	        super.onPause();
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	        unregisterReceiver(this.installStatusReceiver);
	        unregisterReceiver(this.downloadCompleteReceiver);
	        }
      }
      catch(IllegalArgumentException ex){
    	  // already unregistered after the download or install ended
      }
        
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-attaches so the listener is this activity after the app returns from the background.
        attachPlayer();
    }

    @Override
	protected void onResume() {
	    try{
	    // Attaches before registering the receivers, so the player is set up before any broadcast
	    // handling depends on it.
	    attachPlayer();
	    super.onResume();
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
	    // Re-registered on every resume, because onPause or releaseReceivers may have removed the
	    // receivers.
	    registerReceiver(this.downloadCompleteReceiver, new IntentFilter(strings[9]));
	    registerReceiver(this.installStatusReceiver, new IntentFilter(strings[8]));
	    }}
	    catch(IllegalArgumentException ex){
	    	throw ex;
	    }
	}

    @Override
    protected void onStart() {
        super.onStart();
        // Ensures this activity is the player's listener from the moment it becomes visible.
        attachPlayer();
    }
}

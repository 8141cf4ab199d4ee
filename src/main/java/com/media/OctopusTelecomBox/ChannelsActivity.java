/*
 * Runs the main TV screen: it asks the shared ChannelStore for channels, guide data, messages,
 * favourites, stream addresses and VOD lists, and shows the answers in the group list, channel
 * list, EPG, date list and VOD grid. Replies come back through onChannelAdded, which reads the
 * ChannelListManager's request state and passes the result to showChannels, startStream,
 * onGuideLoaded, onFavoritesLoaded, onMessage or onVodResult. A stream plays in ExoPlayer, or in a
 * MediaPlayer when UDP streaming mode is on; createPlayer builds one of the two in onCreate, and
 * later calls test exoPlayer first. Package-level static accessors expose fields such as the main
 * handler, the seek state and the views, and that handler carries OSD hiding, progress updates and
 * dialog display. onKeyDown maps remote-control keys to number entry, zapping, seeking, menus and
 * back.
 */
package com.media.OctopusTelecomBox;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.video.VideoSize;
import com.media.OctopusTelecomBox.adapter.ChannelListAdapter;
import com.media.OctopusTelecomBox.adapter.DayAdapter;
import com.media.OctopusTelecomBox.adapter.GroupAdapter;
import com.media.OctopusTelecomBox.adapter.PageNumberAdapter;
import com.media.OctopusTelecomBox.adapter.VodGridAdapter;
import com.media.OctopusTelecomBox.adapter.VodGroupAdapter;
import com.media.OctopusTelecomBox.adapter.ProgramAdapter;
import com.media.OctopusTelecomBox.adapter.GroupSpinnerAdapter;
import com.media.OctopusTelecomBox.service.Channel;
import com.media.OctopusTelecomBox.service.ChannelCategory;
import com.media.OctopusTelecomBox.service.ChannelListManager;
import com.media.OctopusTelecomBox.service.ChannelStore;
import com.media.OctopusTelecomBox.service.CodeChecks;
import com.media.OctopusTelecomBox.service.DialogHolder;
import com.media.OctopusTelecomBox.service.KeyCodeTable;
import com.media.OctopusTelecomBox.service.Keywords;
import com.media.OctopusTelecomBox.service.NumberedName;
import com.media.OctopusTelecomBox.service.Program;
import com.media.OctopusTelecomBox.service.ProgressTracker;
import com.media.OctopusTelecomBox.service.Selection;
import com.media.OctopusTelecomBox.service.StreamSource;
import com.media.OctopusTelecomBox.utils.MessageOverlay;
import com.media.OctopusTelecomBox.utils.TrackHelper;
import com.media.OctopusTelecomBox.service.Video;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Collections;

public class ChannelsActivity extends BaseActivity implements ChannelGroupListener {

    public static int flowFlag;
    public static int controlFlag;
    public static int sharedFlag;
    public static int breakFlag;
    public static int flowMode;
    public static int pendingCount;

    /**
     * Delay before showOsd's hideRunnable runs; every showOsd call removes the pending run and
     * posts it again, so the count restarts.
     */
    private static final int OSD_TIMEOUT_MS = 5000;
    /**
     * Amount in seconds that one rewind or forward press, or one left or right press on the
     * focused seek bar, adds to the pending jump.
     */
    private static final int SEEK_STEP_SECONDS = 10;
    /**
     * Static, so the value is shared by every instance of this screen; startStream clears it, and
     * isPaused and setPaused read and write it.
     */
    private static boolean paused;

    // id of the group the channel list shows, and 1 while moving in the list switches channels
    int groupCode = 5668;
    int navState = 1;
    // length of the current stream in seconds, 0 for live
    int duration;
    /**
     * Null when UDP streaming mode is on; createPlayer then builds mediaPlayer instead and returns
     * before creating this one, so at most one of the two players exists.
     */
    SimpleExoPlayer exoPlayer;

    /**
     * Shared ChannelStore singleton; manager is its ChannelListManager, from which the results are
     * read after each store callback.
     */
    private ChannelStore store;
    private ChannelListManager manager;
    /**
     * Created in onCreate on the main thread; it runs hideRunnable, the ProgressUpdater, dialog
     * display runnables and the work that the helper threads post back.
     */
    private Handler handler;
    /**
     * Message 1 is scheduled after each digit key, 2 s later or at once on the third digit, and is
     * removed before it is scheduled again.
     */
    private Handler timerHandler;
    /**
     * Message 2 is scheduled 1 s after the last rewind or forward press; earlier presses remove
     * it, so one message covers a burst of presses.
     */
    private Handler seekHandler;
    /**
     * Message 1 is scheduled 1 s after the last left or right press on the focused seek bar.
     */
    private Handler positionHandler;
    /**
     * Receives message 1 with the prepared MediaPlayer as its object, sent from the MediaPlayer's
     * onPrepared listener.
     */
    private Handler playerHandler;
    private ChannelsHandler channelsHandler;
    private BroadcastReceiver connectivityReceiver;
    private DefaultTrackSelector trackSelector;
    private MediaPlayer mediaPlayer;
    /**
     * startProgress replaces this with a new instance on every stream start; stopStream stops the
     * current one, and seeking removes it from the handler so the bar is not redrawn mid-seek.
     */
    private ProgressUpdater progressUpdater;
    /**
     * Posted with a delay by showOsd, run at once by setFullscreen(true), and also handed out by
     * getInputRunnable.
     */
    private Runnable hideRunnable;
    private ChannelListAdapter channelAdapter;
    private GroupAdapter groupAdapter;
    private AlertDialog numberDialog;
    private Channel currentChannel;
    /**
     * An empty string means no stream; stopStream sets it back, and getCurrentPosition and
     * isPlaybackVisible test for it.
     */
    private String streamUrl = "";
    /**
     * Sent with every channel, archive and video URL request; askParentalCode empties it when the
     * server refuses a stream.
     */
    private String parentalCode = "";
    /**
     * False until the first channel list has been shown; fillGroupSelector reads it before
     * showChannels sets it.
     */
    private boolean contentReady;
    private boolean fullscreen;
    private boolean keyHandling;
    /**
     * Set once a MediaPlayer data source has been given; it stays set when the surface is not yet
     * valid and nothing is prepared.
     */
    private boolean playbackPending;
    /**
     * While true, refreshProgress leaves the seek bar and labels alone so the pending target on
     * screen is not overwritten.
     */
    private boolean seeking;
    private boolean inputActive;
    /**
     * Digits typed so far as a number, and how many were typed; refreshInput shows them.
     */
    private long inputValue;
    private int inputLength;
    /**
     * Sum of the remote's pending seek in seconds, negative for rewind; seekTime is the wall-clock
     * time of the last press in ms.
     */
    private int seekSteps;
    private long seekTime;
    /**
     * Pending seek-bar jump in seconds; seekStartTime holds the playback position in ms taken at
     * the first press of a jump.
     */
    private int seekOffset;
    private long seekStartTime;

    private View channelPanel;
    private GroupsListView groupsListView;
    private ChannelsListView channelsListView;
    private AspectFrameLayout videoFrame;
    private SurfaceView surfaceView;
    private View topBar;
    private TextView numberView;
    private TextView seekOverlay;
    private TextView infoView;
    private TextView epgView;
    private View progressView;
    private TextView positionLabel;
    private TextView durationLabel;
    private SeekBar seekBar;
    private View controlsView;
    private PausePlayButton pausePlayButton;
    private TextView statusView;

    // Accessors for the helper classes of this screen.

    static Handler getHandler(ChannelsActivity a) {
        return a.handler;
    }

    /**
     * Returns the same main handler as getHandler.
     */
    static Handler getUiHandler(ChannelsActivity a) {
        return a.handler;
    }

    static MediaPlayer getMediaPlayer(ChannelsActivity a) {
        return a.mediaPlayer;
    }

    static String getStreamUrl(ChannelsActivity a) {
        return a.streamUrl;
    }

    /**
     * Both logging helpers ignore the activity argument and write the message to DebugLog.
     */
    static void logMessage(ChannelsActivity a, String message) {
        DebugLog.log(message);
    }

    static void reportEvent(ChannelsActivity a, String message) {
        DebugLog.log(message);
    }

    static boolean isPlaybackPending(ChannelsActivity a) {
        return a.playbackPending;
    }

    /**
     * Setters here return the value they store, so a caller can assign and use it in one
     * expression.
     */
    static boolean setPlaybackPending(ChannelsActivity a, boolean pending) {
        a.playbackPending = pending;
        return pending;
    }

    /**
     * Starts the given player, then posts a new ProgressUpdater through startProgress.
     */
    static void startPlayback(ChannelsActivity a, MediaPlayer player) {
        player.start();
        a.startProgress();
    }

    static boolean isPaused() {
        return paused;
    }

    static boolean setPaused(boolean value) {
        paused = value;
        return value;
    }

    /**
     * Read from the app settings on each call; createPlayer consults it once, in onCreate.
     */
    static boolean isExoPlayerUsed(ChannelsActivity a) {
        return !AppUtils.isUdpStreamingMode(a);
    }

    /**
     * Entering fullscreen hides the channel panel and runs hideRunnable at once; leaving it shows
     * the panel and starts a HandlerPostRunnable on a new thread, which receives the main handler.
     */
    static void setFullscreen(ChannelsActivity a, boolean on) {
        a.fullscreen = on;
        a.channelPanel.setVisibility(on ? View.GONE : View.VISIBLE);
        if (on) {
            a.hideRunnable.run();
        } else {
            new Thread(new HandlerPostRunnable(a, a.handler)).start();
        }
    }

    static void toggleFullscreen(ChannelsActivity a) {
        setFullscreen(a, !a.fullscreen);
    }

    static boolean setSeeking(ChannelsActivity a, boolean value) {
        a.seeking = value;
        return value;
    }

    static Runnable getSeekRunnable(ChannelsActivity a) {
        return a.progressUpdater;
    }

    static int getSeekStep(ChannelsActivity a) {
        return a.seekSteps;
    }

    static long resetSeekTime(ChannelsActivity a, long time) {
        a.seekTime = time;
        return time;
    }

    static int setSeekSteps(ChannelsActivity a, int steps) {
        a.seekSteps = steps;
        return steps;
    }

    static ProgressUpdater getProgressUpdater(ChannelsActivity a) {
        return a.progressUpdater;
    }

    static ProgressUpdater setProgressUpdater(ChannelsActivity a, ProgressUpdater updater) {
        a.progressUpdater = updater;
        return updater;
    }

    /**
     * seekStartTime is in ms and seekOffset in seconds, so the start is divided by 1000 first;
     * from 125 400 ms with three right presses the target is 125 + 30 = 155 s.
     */
    static int getTargetPosition(ChannelsActivity a) {
        return (int) (a.seekStartTime / 1000) + a.seekOffset;
    }

    /**
     * Seconds from the helpers are turned into the ms that seekTo expects.
     */
    static void updatePosition(ChannelsActivity a, int seconds) {
        a.seekTo(seconds * 1000);
    }

    static long setSeekStartTime(ChannelsActivity a, long time) {
        a.seekStartTime = time;
        return time;
    }

    static int setSeekOffset(ChannelsActivity a, int offset) {
        a.seekOffset = offset;
        return offset;
    }

    /**
     * Reads the position in whole seconds and the length from whichever player exists; a length of
     * zero or less, as for live streams, becomes 0.
     */
    static void refreshProgress(ChannelsActivity a) {
        int position = a.getCurrentPosition() / 1000;
        if (a.exoPlayer != null) {
            a.duration = a.exoPlayer.getDuration() > 0 ? (int) (a.exoPlayer.getDuration() / 1000) : 0;
        } else if (a.mediaPlayer != null) {
            a.duration = a.mediaPlayer.getDuration() > 0 ? a.mediaPlayer.getDuration() / 1000 : 0;
        }
        // the progress shows with the other controls, for streams that have a length
        a.progressView.setVisibility(a.duration > 0 && a.controlsView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        // The bar value is position*1000/duration, in thousandths of the length: 300 s of a 1 200
        // s film gives 250; the product is taken as a long so it cannot overflow an int.
        if (a.duration > 0 && !a.seeking) {
            a.seekBar.setProgress((int) (position * 1000L / a.duration));
            a.positionLabel.setText(AppUtils.formatDuration(position));
            a.durationLabel.setText(AppUtils.formatDuration(a.duration));
        }
    }

    /**
     * Same conversion as updatePosition: seconds to ms.
     */
    static void seekTo(ChannelsActivity a, int seconds) {
        a.seekTo(seconds * 1000);
    }

    static TextView getPositionLabel(ChannelsActivity a) {
        return a.positionLabel;
    }

    static View getInfoView(ChannelsActivity a) {
        return a.infoView;
    }

    static View getEpgView(ChannelsActivity a) {
        return a.epgView;
    }

    static View getProgressView(ChannelsActivity a) {
        return a.progressView;
    }

    static View getControlsView(ChannelsActivity a) {
        return a.controlsView;
    }

    static View getStatusView(ChannelsActivity a) {
        return a.statusView;
    }

    static View getOverlayView(ChannelsActivity a) {
        return a.seekOverlay;
    }

    static View getHeaderView(ChannelsActivity a) {
        return a.topBar;
    }

    static View getFooterView(ChannelsActivity a) {
        return a.controlsView;
    }

    static View getBottomView(ChannelsActivity a) {
        return a.progressView;
    }

    static ChannelsListView getChannelsListView(ChannelsActivity a) {
        return a.channelsListView;
    }

    static View getFocusTarget(ChannelsActivity a) {
        return a.groupsListView;
    }

    /**
     * Asks the store for the channel list again; a reply in state eUpdateChannelList is handled by
     * showChannels.
     */
    static void refreshChannels(ChannelsActivity a) {
        a.store.loadChannels();
    }

    static boolean setInputActive(ChannelsActivity a, boolean active) {
        a.inputActive = active;
        return active;
    }

    static Runnable getInputRunnable(ChannelsActivity a) {
        return a.hideRunnable;
    }

    static long getInput(ChannelsActivity a) {
        return a.inputValue;
    }

    static void applyInput(ChannelsActivity a, long number) {
        selectChannelNumber(a, number);
    }

    static long setInputValue(ChannelsActivity a, long value) {
        a.inputValue = value;
        return value;
    }

    static int setInputLength(ChannelsActivity a, int length) {
        a.inputLength = length;
        return length;
    }

    /**
     * The number box is visible while at least one digit has been typed and shows the digits as
     * one number.
     */
    static void refreshInput(ChannelsActivity a) {
        a.numberView.setText(String.valueOf(a.inputValue));
        a.numberView.setVisibility(a.inputLength > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The number is looked up as a channel uid through findChannel; with no match, playback stays
     * as it is.
     */
    static void selectChannelNumber(ChannelsActivity a, long number) {
        Channel channel = a.findChannel(String.valueOf(number));
        if (channel != null) {
            a.playChannel(channel);
        }
    }

    // Group selector, channel sorting, OSD buttons and focus posters

    private Spinner groupSpinner;
    /**
     * Filled by fillGroupSelector with the manager's groups; showGroupInSelector keeps its
     * selection in step with the channel list.
     */
    private GroupSpinnerAdapter groupSpinnerAdapter;
    /**
     * Set to true before a selection made in code (in setUpSelectors and showGroupInSelector); the
     * spinner's listener reads it through isSkipNextSelection.
     */
    private boolean skipNextSelection;
    // 1 sorts the channel list by name ascending, anything else descending
    private int sortOrder;

    static boolean isSkipNextSelection(ChannelsActivity a) {
        return a.skipNextSelection;
    }

    static boolean setSkipNextSelection(ChannelsActivity a, boolean skip) {
        a.skipNextSelection = skip;
        return skip;
    }

    static int getSortOrder(ChannelsActivity a) {
        return a.sortOrder;
    }

    /**
     * True while a channel is current; playVideo clears currentChannel, so during a VOD film this
     * returns false.
     */
    boolean isControlEnabled() {
        return currentChannel != null;
    }

    static void onControlClicked(ChannelsActivity a) {
        a.showOsd();
    }

    /**
     * Opens the same exit dialog as Back when not in fullscreen.
     */
    void onActionButtonClick() {
        new ChannelsExitDialog(this, this, R.string.exit).show();
    }

    /**
     * Only acts when the OSD controls are hidden, handing the main handler to a ChannelPostTask on
     * a new thread.
     */
    static void handleFocusLost(ChannelsActivity a) {
        if (!a.controlsView.isShown()) {
            new Thread(new ChannelPostTask(a, a.handler)).start();
        }
    }

    /**
     * Needs infoView, pausePlayButton, seekBar and store set first; onCreate calls it after all of
     * them.
     */
    private void setUpSelectors() {
        groupSpinner = (Spinner) findViewById(R.id.group_spinner);
        groupSpinnerAdapter = new GroupSpinnerAdapter(this, new ArrayList<ChannelCategory>());
        groupSpinner.setAdapter(groupSpinnerAdapter);
        skipNextSelection = true;
        groupSpinner.setOnItemSelectedListener(new ChannelSelectionListener(this, this, store));
        infoView.setOnClickListener(new ActivityClickListener(this));
        findViewById(R.id.action_button).setOnClickListener(new ChannelsClickListener(this));
        pausePlayButton.setOnFocusChangeListener(new ChannelsFocusListener(this));
        seekBar.setOnFocusChangeListener(new ChannelsFocusListener(this));
    }

    /**
     * On the first channel list contentReady is still false, so a HandlerPoster thread is started
     * once; showChannels sets contentReady right after this call.
     */
    private void fillGroupSelector() {
        if (!contentReady) {
            new Thread(new HandlerPoster(this, handler)).start();
        }
        groupSpinnerAdapter.setGroups(manager.getGroups());
    }

    /**
     * Changes the spinner only when the group's position differs from the one shown and lies below
     * the item count; skipNextSelection is set first.
     */
    private void showGroupInSelector(int groupId) {
        int position = groupSpinnerAdapter.findPositionByCode(groupId);
        if (position != groupSpinner.getSelectedItemPosition() && position < groupSpinnerAdapter.getCount()) {
            skipNextSelection = true;
            groupSpinner.setSelection(position);
        }
    }

    /**
     * Orders other than by name return the list unchanged, as the same object; name orders sort a
     * copy, so the manager's list keeps its order.
     */
    private ArrayList<Channel> sortChannels(ArrayList<Channel> channels) {
        ChannelSortOrder order = AppUtils.getSortOrder(AppUtils.getSavedSortIndex(this));
        if (order != ChannelSortOrder.ORDER_BY_CHANNEL_NAME_ASC && order != ChannelSortOrder.ORDER_BY_CHANNEL_NAME_DESC) {
            return channels;
        }
        // Set before sorting, so anything reading getSortOrder during the sort sees this
        // direction: 1 for ascending, 0 for descending.
        sortOrder = order == ChannelSortOrder.ORDER_BY_CHANNEL_NAME_ASC ? 1 : 0;
        ArrayList<Channel> sorted = new ArrayList<Channel>(channels);
        Collections.sort(sorted, new ChannelNameComparator(this));
        return sorted;
    }

    // Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and window flags come before super.onCreate and setContentView, because
        // Android requires requestWindowFeature before content is added.
        AppUtils.applyThemeFromPreference(this);
        registerFinishReceiver();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channels);
        channelPanel = findViewById(R.id.channel_panel);
        groupsListView = (GroupsListView) findViewById(R.id.groups_list);
        channelsListView = (ChannelsListView) findViewById(R.id.channel_list);
        videoFrame = (AspectFrameLayout) findViewById(R.id.video_frame);
        surfaceView = (SurfaceView) findViewById(R.id.surface);
        topBar = findViewById(R.id.top_bar);
        numberView = (TextView) findViewById(R.id.number_input);
        seekOverlay = (TextView) findViewById(R.id.seek_overlay);
        infoView = (TextView) findViewById(R.id.osd_info);
        epgView = (TextView) findViewById(R.id.osd_epg);
        progressView = findViewById(R.id.osd_progress);
        positionLabel = (TextView) findViewById(R.id.osd_position);
        durationLabel = (TextView) findViewById(R.id.osd_duration);
        seekBar = (SeekBar) findViewById(R.id.osd_seek);
        controlsView = findViewById(R.id.osd_controls);
        pausePlayButton = (PausePlayButton) findViewById(R.id.pause_play);
        statusView = (TextView) findViewById(R.id.osd_status);

        // Handlers created here bind to the main thread's looper, so their callbacks and posted
        // runnables run on the UI thread.
        handler = new Handler();
        timerHandler = new Handler(new ChannelsTimerHandler(this));
        seekHandler = new Handler(new ChannelsMessageCallback(this));
        positionHandler = new Handler(new MessageHandlerCallback(this));
        playerHandler = new Handler(new PlayerMessageHandler(this));
        channelsHandler = new ChannelsHandler(this);
        hideRunnable = new HideViewsRunnable(this);
        progressUpdater = new ProgressUpdater(this);

        // The store and manager are fetched before any adapter or listener that uses them is
        // built.
        store = ChannelStore.getInstance();
        manager = store.getChannelManager();
        channelAdapter = new ChannelListAdapter(this, new ArrayList<Channel>());
        channelsListView.setAdapter(channelAdapter);
        // A tap on a channel row plays that channel through playChannel.
        channelsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playChannel(channelAdapter.getItem(position));
            }
        });
        groupAdapter = new GroupAdapter(this, new ArrayList<ChannelCategory>());
        groupsListView.setAdapter(groupAdapter);
        surfaceView.getHolder().addCallback(new ChannelsSurfaceCallback(this));
        surfaceView.setOnClickListener(new ToggleClickListener(this));
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        pausePlayButton.setOnClickListener(new PlayToggleClickListener(this));
        findViewById(R.id.channels_button).setOnClickListener(new ChannelsButtonClickListener(this));
        setUpSelectors();
        findViewById(R.id.aspect_button).setOnClickListener(new VideoSizeClickListener(this));
        // Built after surfaceView is found, because ExoPlayer is given that surface at creation.
        createPlayer();
        // Registered here and unregistered in onDestroy.
        connectivityReceiver = new ConnectionLostReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        setUpGuide();
        setUpMenu();
        // The listener is set before loadChannels, so the reply reaches this screen.
        attachStore();
        store.loadChannels();
        // The VOD views are looked up last; onKeyDown and onSearchRequested read vodPanel.
        setUpVod();
    }

    /**
     * Builds ExoPlayer with a DefaultTrackSelector kept for the audio-track dialog, or else a
     * MediaPlayer with prepare and size listeners.
     */
    private void createPlayer() {
        if (isExoPlayerUsed(this)) {
            trackSelector = new DefaultTrackSelector(this);
            exoPlayer = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
            exoPlayer.setVideoSurfaceView(surfaceView);
            exoPlayer.addListener(new Player.Listener() {
                @Override
                public void onVideoSizeChanged(VideoSize videoSize) {
                    if (videoSize.height > 0) {
                        // The width is scaled by the pixel aspect ratio to give the display width:
                        // 720 × 576 with a ratio of 1.4222 gives 1 024 × 576; a height of 0 is
                        // skipped.
                        setVideoSize((int) (videoSize.width * videoSize.pixelWidthHeightRatio), videoSize.height);
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    DebugLog.log(error.getMessage());
                }
            });
            // Returning here keeps mediaPlayer null in ExoPlayer mode.
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // The prepared player goes to playerHandler as message 1 and is handled there.
                playerHandler.sendMessage(playerHandler.obtainMessage(1, player));
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
                // Size events with a height of 0 are skipped, since showAspect divides by the
                // height.
                if (height > 0) {
                    setVideoSize(width, height);
                }
            }
        });
    }

    /**
     * Called from onCreate, onResume and after the settings screen changes channels or time, so
     * this screen is listener again when it returns to the front.
     */
    private void attachStore() {
        store.init(this);
        store.setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachStore();
    }

    /**
     * Unregisters the receivers, clears pending posts and messages from the handlers and releases
     * whichever player was built.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
        unregisterFinishReceiver();
        handler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        seekHandler.removeCallbacksAndMessages(null);
        positionHandler.removeCallbacksAndMessages(null);
        channelsHandler.removeCallbacksAndMessages(null);
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    // Main menu and dialogs

    int menuLevel;
    private MenuDialog menuDialog;
    private GroupSelectDialog groupDialog;
    private MessageDialog messageDialog;
    /**
     * Copy of the last non-empty server message; showLastMessage shows it again.
     */
    private Selection lastMessage = new Selection();

    /**
     * The group dialog starts with the groups known now and groupCode; openMenu passes the current
     * groups each time it opens.
     */
    private void setUpMenu() {
        menuDialog = new MenuDialog(this, this, true, true);
        menuDialog.setOnCancelListener(new ChannelsCancelListener(this));
        groupDialog = new GroupSelectDialog(this, this, manager.getGroups(), groupCode);
        groupDialog.setOnCancelListener(new DialogCancelListener(this));
        messageDialog = new MessageDialog(this, this);
    }

    static MenuDialog getMenuDialog(ChannelsActivity a) {
        return a.menuDialog;
    }

    static GroupSelectDialog getGroupDialog(ChannelsActivity a) {
        return a.groupDialog;
    }

    // the favourites entry needs a channel, the audio-track entry a stream
    void showMainMenu() {
        // Menu level 3 marks the main menu as open; closeSubMenu sets it back to 0.
        menuLevel = 3;
        menuDialog.show();
        menuDialog.refresh(currentChannel != null, isPlaybackVisible());
    }

    static void closeSubMenu(ChannelsActivity a) {
        a.menuLevel = 0;
    }

    // the group picker, with the group of this id chosen
    void openMenu(int groupId) {
        groupDialog.show();
        groupDialog.setGroups(manager.getGroups(), groupId);
    }

    /**
     * The holder is made first and passed into the dialog, then receives what show() returns, so
     * the dialog can reach itself through the holder.
     */
    static void showFontSizeDialog(ChannelsActivity a) {
        DialogHolder holder = new DialogHolder();
        holder.setDialog(new ChannelsFontSizeDialog(a, a, holder, AppUtils.getFontSize(a)).show());
    }

    void showLanguageDialog() {
        new LanguageChangeDialog(this, this).show();
    }

    static void showLastMessage(ChannelsActivity a) {
        a.messageDialog.show();
        a.messageDialog.setMessage(a.lastMessage);
    }

    /**
     * A message with an empty label is ignored; otherwise its index, label and flag are copied
     * into a new Selection and shown at once.
     */
    private void onMessage(Selection message) {
        if (!message.getLabel().equals("")) {
            lastMessage = new Selection(message.getIndex(), message.getLabel(), message.isSelected());
            showLastMessage(this);
        }
    }

    // Server results

    @Override
    public void onChannelAdded(StreamSource source) {
        // a refused channel asks for the code; a refused film (no channel playing) says so like other errors
        if (source.getUrl().equals("3") && ((ChannelListManager) source).getState2() == RequestType.eRequestDeviceUrl
                && currentChannel != null) {
            // Returns without starting a stream; the code dialog takes over.
            askParentalCode(source.getName());
            return;
        }
        // Any other non-empty url is an error: the name is shown, or the generic error text when
        // the name is empty, and an url that matches Keywords also closes the screen.
        if (!source.getUrl().equals("")) {
            String name = source.getName();
            Toast.makeText(this, name.equals("") ? getResources().getString(R.string.error) : name, Toast.LENGTH_LONG).show();
            if (new Keywords().matchesAny(source.getUrl())) {
                finish();
            }
            return;
        }
        // An empty url means success, and the manager's request state chooses how the result is
        // used.
        switch (((ChannelListManager) source).getState2()) {
            case eUpdateChannelList:
                showChannels();
                break;
            case eRequestDeviceUrl:
                // For a stream request the address to play is read from the manager's title.
                startStream(manager.getTitle());
                break;
            case eParseMessages:
                onMessage(manager.getEpg(false));
                break;
            case eUpdateEPG:
                onGuideLoaded();
                break;
            case FAVORITES_GET:
            case eAddChannelToFavorites:
            case eRemoveChannelFromFavorites:
                onFavoritesLoaded();
                break;
            default:
                onVodResult(((ChannelListManager) source).getState2());
                break;
        }
    }

    /**
     * Hands this activity back to the source through attach.
     */
    @Override
    public void onChannelRemoved(StreamSource source) {
        source.attach(this);
    }

    /**
     * Fills the selector, marks the content ready and fills the favourite groups before the group
     * list is shown, so those groups already hold their channels.
     */
    private void showChannels() {
        fillGroupSelector();
        contentReady = true;
        fillFavorites();
        groupAdapter.setGroups(manager.getGroups());
        groupAdapter.notifyDataSetChanged();
        int group = AppUtils.getSavedGroupId(this);
        // Opens the saved group, or group 5668 when none has been saved (-1).
        showCategory(group == -1 ? 5668 : group);
        // With no channel current, the first row of the list starts playing.
        if (currentChannel == null && channelAdapter.getCount() > 0) {
            playChannel(channelAdapter.getItem(0));
        }
        // Removes a pending message 1 before scheduling it again after the refresh interval, so
        // one refresh timer is pending at a time.
        channelsHandler.removeMessages(1);
        channelsHandler.sendEmptyMessageDelayed(1, AppUtils.getRefreshIntervalMs(this));
        store.loadMessages();
        store.loadFavorites();
    }

    // Audio tracks and aspect ratio

    // how TrackChangeHandler applies a chosen track: 1 and 2 restart the stream, 3 keeps the index
    int trackType;
    /**
     * -1 until a track is chosen; it is handed to the track dialogs as the current choice.
     */
    private int trackIndex = -1;
    /**
     * aspectMode and aspectRatio are kept for later videos, while selectedMode and selectedRatio
     * hold the last choice, previewed or kept.
     */
    private int aspectMode;
    private int selectedMode;
    private double aspectRatio;
    private double selectedRatio;
    /**
     * Last video size reported by the player; showAspect uses it when no fixed ratio is set.
     */
    private int videoWidth;
    private int videoHeight;

    static DefaultTrackSelector getTrackSelector(ChannelsActivity a) {
        return a.trackSelector;
    }

    /**
     * getPlayerState, getTrackSelection and getTrackInfo return the same stored track index.
     */
    static int getPlayerState(ChannelsActivity a) {
        return a.trackIndex;
    }

    static int getTrackSelection(ChannelsActivity a) {
        return a.trackIndex;
    }

    static int getTrackInfo(ChannelsActivity a) {
        return a.trackIndex;
    }

    static int setTrackIndex(ChannelsActivity a, int index) {
        a.trackIndex = index;
        return index;
    }

    /**
     * Stores the index and lets TrackHelper select that track on the given MediaPlayer; type is
     * not read here.
     */
    static void selectTrack(ChannelsActivity a, MediaPlayer player, int type, int index) {
        a.trackIndex = index;
        TrackHelper.getInstance().selectTrack(player, index);
    }

    /**
     * Posts a DelayedPlayRunnable with the MediaPlayer and the track index to the main handler.
     */
    static void applyTrackInfo(ChannelsActivity a, int index) {
        a.handler.post(new DelayedPlayRunnable(a, a.mediaPlayer, index));
    }

    /**
     * Records the track as the current index.
     */
    static void restartWithTrack(ChannelsActivity a, Channel channel, int offset, int track) {
        a.trackIndex = track;
    }

    static Channel getChannel(ChannelsActivity a) {
        return a.currentChannel;
    }

    static Channel getCurrentChannel(ChannelsActivity a) {
        return a.currentChannel;
    }

    static void playChannel(ChannelsActivity a, Channel channel) {
        a.playChannel(channel);
    }

    /**
     * Public, with one View parameter, the form Android needs for a layout's onClick handler;
     * ExoPlayer and MediaPlayer get different track dialogs.
     */
    public void AudiotrackSelect(View v) {
        DialogHolder holder = new DialogHolder();
        AudioTrackDialog dialog;
        if (exoPlayer != null) {
            dialog = new AudioTrackDialog(this, exoPlayer, trackIndex, holder) {
                @Override
                public void onTrackSelected(DialogHolder dialogHolder, int i) {
                    // The dialog is dismissed before the index is stored and a
                    // DelayedChannelScrollPoster gets the pair (track, 0).
                    dialogHolder.getDialog().dismiss();
                    trackIndex = i;
                    handler.post(new DelayedChannelScrollPoster(ChannelsActivity.this, new Pair<Integer, Integer>(i, 0)));
                }
            };
        } else {
            dialog = new MediaPlayerTrackDialog(this, this, mediaPlayer, trackIndex, holder);
        }
        // The holder receives the built dialog before it is shown, so the dialog can reach it.
        holder.setDialog(dialog.create());
        holder.getDialog().show();
    }

    public void ChangeVideoSize(View v) {
        DialogHolder holder = new DialogHolder();
        holder.setDialog(new ChannelsAspectRatioDialog(this, this, holder, aspectMode)
                .setPositiveButton(android.R.string.ok, new ChannelsOkClickListener(this)).create());
        holder.getDialog().show();
    }

    // Shows the mode (preview), and keeps it for the next videos when persist is set.
    static void applySelection(ChannelsActivity a, int mode, boolean persist) {
        // The overlay writes the mode's label; the text is read back right after to find a fixed
        // ratio.
        new MessageOverlay(a.seekOverlay, a, a).showAspectMode(mode);
        String label = a.seekOverlay.getText().toString();
        a.selectedMode = mode;
        a.selectedRatio = 0;
        // For modes 4 to 7 a label such as 16:9 gives 16 / 9 ≈ 1.778, and 2.35:1 gives 2.35; other
        // labels leave the ratio at 0, so the video's own ratio is used.
        if (mode > 3 && mode < 8 && label.matches("\\d+(\\.\\d+)?:\\d+(\\.\\d+)?")) {
            a.selectedRatio = Double.parseDouble(label.split(":")[0]) / Double.parseDouble(label.split(":")[1]);
        }
        // Without persist the mode is only previewed; setVideoSize keeps using aspectMode and
        // aspectRatio.
        if (persist) {
            a.aspectMode = mode;
            a.aspectRatio = a.selectedRatio;
        }
        a.showAspect(mode, a.selectedRatio);
    }

    /**
     * The short form keeps the mode for later videos.
     */
    static void applySelection(ChannelsActivity a, int mode) {
        applySelection(a, mode, true);
    }

    static int getSelectedItem(ChannelsActivity a) {
        return a.selectedMode;
    }

    /**
     * Called from both players' size listeners; it applies the kept mode, not a previewed one.
     */
    void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        showAspect(aspectMode, aspectRatio);
    }

    private void showAspect(int mode, double fixedRatio) {
        View screen = (View) videoFrame.getParent();
        // A fixed ratio wins; else the video's width over height, as 1 920 / 1 080 ≈ 1.778; 0 when
        // no size is known.
        double ratio = fixedRatio > 0 ? fixedRatio : videoHeight > 0 ? (double) videoWidth / videoHeight : 0;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoFrame.getLayoutParams();
        // Both sides are reset to fill the parent first, so a size set by an earlier mode does not
        // remain.
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        // Mode 1 fits the width: a 1 280 px wide screen at 1.778 gives a height of 720; mode 2
        // fits the height the same way.
        if (mode == 1 && ratio > 0) {
            params.height = (int) (screen.getWidth() / ratio);
        } else if (mode == 2 && ratio > 0) {
            params.width = (int) (screen.getHeight() * ratio);
        } else if (mode == 8 && videoHeight > 0) {
            params.width = videoWidth;
            params.height = videoHeight;
        }
        videoFrame.setLayoutParams(params);
        // The frame keeps a ratio for mode 0 and modes 4 to 7, and none (0) for the others.
        videoFrame.setAspectRatio(mode == 0 || (mode > 3 && mode < 8) ? ratio : 0);
    }

    // Channel list and groups

    void showCategory(int groupId) {
        // Group 5668 shows the main group, 5672 the visible channels, any other id the channels of
        // the group with that id.
        ArrayList<Channel> channels = null;
        if (groupId == 5668) {
            channels = manager.getMainGroupChannels();
        } else if (groupId == 5672) {
            channels = manager.getVisibleChannels();
        } else {
            // When two groups share an id, the last one wins.
            for (ChannelCategory category : manager.getGroups()) {
                if (category.getId() == groupId) {
                    channels = category.getChannels();
                }
            }
        }
        // An unknown id leaves groupCode and the list as they were.
        if (channels == null) {
            return;
        }
        groupCode = groupId;
        channelAdapter.setChannels(sortChannels(channels));
        // Group 5677 also gets the stored programmes, newest start first.
        if (groupId == 5677) {
            channelAdapter.setPrograms(database.getProgramList(ChannelSortOrder.ORDER_BY_BEGIN_DESC));
        }
        channelAdapter.notifyDataSetChanged();
        // The group's row is checked and scrolled to when it is in the group list, then the
        // spinner is matched.
        int position = groupAdapter.findPositionByCode(groupId);
        if (position >= 0) {
            groupsListView.setItemChecked(position, true);
            groupsListView.setSelection(position);
        }
        showGroupInSelector(groupId);
    }

    void openCategory(int groupId) {
        showCategory(groupId);
        // Groups 5675, 5671 and 5677 are not saved, so a later start opens the group saved before
        // them.
        if (!(groupId == 5675 || groupId == 5671 || groupId == 5677)) {
            AppUtils.saveGroupId(groupId, getApplicationContext());
        }
        new Thread(new HandlerPostRunnable(this, handler)).start();
    }

    void selectGroup(int groupId) {
        openCategory(groupId);
    }

    void refreshGroups() {
        groupAdapter.setGroups(manager.getGroups());
        groupAdapter.notifyDataSetChanged();
        // Starts a ChannelsRefreshPoster on a new thread with the main handler after the group
        // list is redrawn.
        new Thread(new ChannelsRefreshPoster(this, handler)).start();
    }

    void showChannelList() {
        setFullscreen(this, false);
    }

    void reloadChannels() {
        channelAdapter.notifyDataSetChanged();
    }

    void onListFocused() {
        channelAdapter.notifyDataSetChanged();
    }

    boolean isContentReady() {
        return contentReady;
    }

    /**
     * True while digits are being typed or the channel-number dialog is on screen.
     */
    boolean isOverlayShown() {
        return inputActive || (numberDialog != null && numberDialog.isShowing());
    }

    /**
     * setKeyHandling and setSelectionPending both set the same flag.
     */
    void setKeyHandling(boolean handling) {
        keyHandling = handling;
    }

    void setSelectionPending(boolean pending) {
        keyHandling = pending;
    }

    // a row of the favourite or recent programmes plays even when its channel is playing
    boolean isChannelPlayable(int channelId) {
        // While keyHandling is set nothing is playable; otherwise a channel other than the current
        // one is, and in groups 5675 and 5677 the current one too.
        return !keyHandling && (currentChannel == null || currentChannel.getChannelId() != channelId
                || groupCode == 5675 || groupCode == 5677);
    }

    /**
     * Checks the channel's row when it is in the list shown; otherwise the list is left as it is.
     */
    void prepareChannel(Channel channel) {
        int position = channelAdapter.getPosition(channel);
        if (position >= 0) {
            channelsListView.setItemChecked(position, true);
        }
    }

    void selectChannel(Channel channel) {
        prepareChannel(channel);
    }

    Channel findChannel(String number) {
        try {
            // The text is parsed as a long and looked up by uid; text that is not a number, or too
            // large for a long, gives null.
            return manager.findChannelByUid(Long.parseLong(number));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // EPG, archive by day, favourites and the program store

    private static final long DAY_SECONDS = 86400;
    /**
     * Number of days in the date list, today included.
     */
    private static final int ARCHIVE_DAYS = 14;
    // 1 while the date list has the focus, 2 once it is closed again
    int focusMode;
    private EPGListView epgList;
    private DayInArchiveListView dateList;
    private ProgramAdapter programAdapter;
    private DayAdapter dayAdapter;
    private ProgramDatabase database;
    /**
     * Day start times keyed by the value updateGuide looks up.
     */
    private Map<Long, Long> dayStarts = new HashMap<Long, Long>();
    // the channel whose guide is shown, the day shown (epoch s) and the archive programme playing
    private Channel guideChannel;
    private long guideDay;
    private Program archiveProgram;

    static AdapterView getDateList(ChannelsActivity a) {
        return a.dateList;
    }

    static AdapterView getDateListView(ChannelsActivity a) {
        return a.dateList;
    }

    static EPGListView getEpgList(ChannelsActivity a) {
        return a.epgList;
    }

    static EPGListView getProgramListView(ChannelsActivity a) {
        return a.epgList;
    }

    /**
     * Wraps the guide channel in a ChannelItem with 0, or returns null while no guide is shown.
     */
    static ChannelItem getSelectedProgram(ChannelsActivity a) {
        return a.guideChannel == null ? null : new ChannelItem(a.guideChannel, 0);
    }

    static Map<Long, Long> getDayStarts(ChannelsActivity a) {
        return a.dayStarts;
    }

    static void updateGuide(ChannelsActivity a) {
        // The ChannelItem's end time is the key into dayStarts; the day found becomes the guide
        // day.
        a.guideDay = a.dayStarts.get(getSelectedProgram(a).getEndTime());
        a.loadGuide();
    }

    static View getFocusView(ChannelsActivity a) {
        return a.channelsListView;
    }

    static View getDefaultFocusView(ChannelsActivity a) {
        return a.epgList;
    }

    static void setParentalCode(ChannelsActivity a, String code) {
        a.parentalCode = code;
    }

    static String getParentalCode(ChannelsActivity a) {
        return a.parentalCode;
    }

    private void setUpGuide() {
        epgList = (EPGListView) findViewById(R.id.epg_list);
        dateList = (DayInArchiveListView) findViewById(R.id.date_list);
        programAdapter = new ProgramAdapter(this, new ArrayList<Program>());
        epgList.setAdapter(programAdapter);
        // A tap on a programme row is passed to chooseProgram.
        epgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseProgram(programAdapter.getItem(position));
            }
        });
        epgList.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only the down action of the left key is taken; other keys go on to the list.
                if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Left opens the date list, sets focusMode to 1 and moves focus there from a
                // DayArchiveFocusPoster thread.
                focusMode = 1;
                dateList.setVisibility(View.VISIBLE);
                new Thread(new DayArchiveFocusPoster(dateList, handler)).start();
                return true;
            }
        });
        ArrayList<Date> days = new ArrayList<Date>();
        // Today at midnight, in epoch seconds.
        long today = AppUtils.truncateToDay(new Date()).getTime() / 1000;
        // Counts down from 13 to 0, so the oldest day comes first and today last: today − 13 × 86
        // 400 s up to today.
        for (int i = ARCHIVE_DAYS - 1; i >= 0; i--) {
            days.add(new Date((today - i * DAY_SECONDS) * 1000));
        }
        dayAdapter = new DayAdapter(this, days);
        dateList.setAdapter(dayAdapter);
        dateList.setOnItemClickListener(new ChannelItemClickListener(this));
        dateList.setOnKeyListener(new ChannelsKeyListener(this));
        // The programme store is opened here and used by the guide and by saveProgress.
        database = new ProgramDatabase(this).open();
        // The tracker saves before it is given this screen as its activity.
        ProgressTracker.getInstance().save(false);
        ProgressTracker.getInstance().setActivity(this);
    }

    private void showGuideOf(Channel channel) {
        // The tracker saves before the guide channel changes, then a ChannelsRefreshRunnable
        // starts on a new thread.
        ProgressTracker.getInstance().save(false);
        guideChannel = channel;
        new Thread(new ChannelsRefreshRunnable(this, handler)).start();
    }

    // the day's programmes from the store, or from the server (then kept in the store)
    private void loadGuide() {
        // The list shows loading first and the date list marks the day before the data is fetched.
        epgList.setLoading(true);
        updateViews();
        // Stored programmes are keyed by channel id and storedDay; the server request uses the
        // unshifted guideDay, and onGuideLoaded stores its reply under the shifted key.
        if (database.hasProgram(guideChannel.getChannelId(), storedDay())) {
            showGuide(database.getProgramsFor(guideChannel.getChannelId(), storedDay()));
        } else {
            store.loadEpg(guideChannel.getChannelId(), guideDay);
        }
    }

    // the store keeps a day per time shift: the server lays the days of archive channels that many hours earlier
    private long storedDay() {
        // A delay of 2 h moves the key 7 200 s before the guide day.
        return guideDay - store.getAccount().getSettings().getDelay() * 3600L;
    }

    private void onGuideLoaded() {
        // Copies the manager's programmes, stores them for the guide channel and day, then shows
        // them.
        ArrayList<Program> programs = new ArrayList<Program>(manager.getPrograms());
        database.savePrograms(guideChannel.getChannelId(), storedDay(), programs);
        showGuide(programs);
    }

    private void showGuide(ArrayList<Program> programs) {
        for (Program program : programs) {
            // Each programme gets the guide channel's sequence as its progress and the channel's
            // id.
            program.setProgress(guideChannel.getSequence());
            program.setChannelId(guideChannel.getChannelId());
        }
        programAdapter.setPrograms(programs);
        // Record information shows only for a favourite channel.
        programAdapter.setHideRecordInfo(!guideChannel.isFavorite());
        epgList.setLoading(false);
        epgList.applyScrollMode();
    }

    void updateViews() {
        // The guide day is in seconds and the adapter works in ms; a day outside the list leaves
        // the selection.
        int position = dayAdapter.findPosition(guideDay * 1000);
        if (position >= 0) {
            dateList.setItemChecked(position, true);
            dateList.setSelection(position);
        }
    }

    void reloadEpg() {
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < programAdapter.getCount(); i++) {
            // A row whose start is at or before now and whose end is after now is checked; with
            // several such rows the last one stays selected.
            if (programAdapter.getItem(i).getStartTime() <= now && now < programAdapter.getItem(i).getEndTime()) {
                epgList.setItemChecked(i, true);
                epgList.setSelection(i);
            }
        }
    }

    /**
     * Takes a time in ms and shows the guide for it.
     */
    void seekToTime(long time) {
        guideDay = time / 1000;
        loadGuide();
    }

    /**
     * Moves the guide one day later; moveToLastItem moves it one day earlier.
     */
    void moveToFirstItem() {
        moveGuide(1);
    }

    void moveToLastItem() {
        moveGuide(-1);
    }

    // the next or previous day, within the days of the date list
    private void moveGuide(int days) {
        // With guideDay D and one day forward, D + 86 400 s is checked in ms against the date
        // list; a day outside it is ignored.
        if (dayAdapter.findPosition((guideDay + days * DAY_SECONDS) * 1000) >= 0) {
            guideDay += days * DAY_SECONDS;
            loadGuide();
        }
    }

    // a programme on air plays live, a past one from the archive when the channel keeps one
    private void chooseProgram(Program program) {
        long now = System.currentTimeMillis() / 1000;
        // Programmes that have not started yet do nothing; a past one also needs the channel to be
        // a favourite and a start within two weeks.
        if (program.getStartTime() <= now && now < program.getEndTime()) {
            playChannel(guideChannel);
        } else if (program.getEndTime() <= now && guideChannel.isFavorite() && AppUtils.isWithinTwoWeeks(program.getStartTime())) {
            openProgram(program, parentalCode);
        }
    }

    void openProgram(Program program, String code) {
        // The tracker saves the previous entry before archiveProgram changes, and then gets the
        // new channel and start time.
        ProgressTracker.getInstance().save(false);
        archiveProgram = program;
        // The archive programme's channel becomes the current channel, and duration is reset until
        // the new stream reports one.
        currentChannel = guideChannel;
        ProgressTracker.getInstance().setProgress(guideChannel.getChannelId(), program.getStartTime());
        duration = 0;
        infoView.setText(guideChannel.getPosition() + ". " + guideChannel.getTitle());
        epgView.setText(program.getTitle());
        showOsd();
        // Asks the store for the programme's stream at its start time with the given code.
        store.requestUrl(guideChannel.getChannelId(), program.getStartTime(), code);
    }

    /**
     * Needs archiveProgram set by openProgram.
     */
    public long getTimeBase() {
        return archiveProgram.getStartTime();
    }

    /**
     * Seconds played since the stream began.
     */
    public long getTimeOffset() {
        return getCurrentPosition() / 1000;
    }

    // keeps the archive programme watched with the point reached (epoch s) in the store
    public void saveProgress(int channelId, long position, long time, boolean flag) {
        // The entry gets the programme's end time and title, so archiveProgram must be set; flag
        // is not read.
        database.saveEntry(channelId, position, archiveProgram.getEndTime(), time, archiveProgram.getTitle());
    }

    // the main menu's favourites entry: adds the playing channel to the favourites, or removes it
    void toggleFavorite() {
        // Nothing happens with no channel current.
        if (currentChannel == null) {
            return;
        }
        // A requested time above 0 means an archive stream, so the programme is toggled instead of
        // the channel.
        if (store.getRequestedTime() > 0 && archiveProgram != null) {
            toggleProgramFavorite();
            return;
        }
        int id = currentChannel.getChannelId();
        // The direction follows the TV selection: absent adds, present removes.
        boolean add = !ChannelSelectionManager.getInstance().contains(id, ContentType.TV);
        if (add) {
            ChannelSelectionManager.getInstance().addIfAbsent(id, ContentType.TV);
        } else {
            ChannelSelectionManager.getInstance().removeEntry(id, ContentType.TV);
        }
        // The manager's flag and the favourite groups are updated and the list redrawn before the
        // change is sent to the store.
        manager.updateChannelFlag(id, add);
        fillFavorites();
        showCategory(groupCode);
        store.saveFavorites(add);
    }

    // while an archive programme plays, the favourites entry adds it to the favourite programmes or removes it
    private void toggleProgramFavorite() {
        // Adds unless a favourite row has the same channel id and start time.
        boolean add = true;
        for (Channel channel : manager.getFavoriteChannels()) {
            if (channel.getChannelId() == currentChannel.getChannelId() && channel.getStartTime() == archiveProgram.getStartTime()) {
                add = false;
            }
        }
        store.setProgramFavorite(currentChannel.getChannelId(), archiveProgram.getStartTime(), archiveProgram.getTitle(), add);
    }

    private void onFavoritesLoaded() {
        fillFavorites();
        // The list is redrawn only when group 5675 is the one shown.
        if (groupCode == 5675) {
            showCategory(groupCode);
        }
    }

    /**
     * Group 5675 gets the manager's favourite channels, and group 5669 the main-group channels in
     * the TV selection, in main-group order; both are cleared first, so repeated calls add no
     * duplicates.
     */
    private void fillFavorites() {
        for (ChannelCategory category : manager.getGroups()) {
            if (category.getId() == 5675) {
                category.getChannels().clear();
                category.getChannels().addAll(manager.getFavoriteChannels());
            }
            if (category.getId() == 5669) {
                category.getChannels().clear();
                for (Channel channel : manager.getMainGroupChannels()) {
                    if (ChannelSelectionManager.getInstance().contains(channel.getChannelId(), ContentType.TV)) {
                        category.getChannels().add(channel);
                    }
                }
            }
        }
    }

    // Playback

    void playChannel(Channel channel) {
        // Finds the manager's own instance of the channel; in groups 5675 and 5677 a row that is a
        // different object is a programme entry.
        Channel own = manager.findChannelById(channel.getChannelId());
        if ((groupCode == 5675 || groupCode == 5677) && own != null && own != channel) {
            // a row of the favourite or recent programmes: its programme, from the archive
            Program program = new Program();
            // The row's start time becomes the programme start, its timestamp the end and its
            // trimmed category the title.
            program.setStartTime((int) channel.getStartTime());
            program.setEndTime((int) channel.getTimestamp());
            program.setTitle(channel.getCategory().trim());
            showGuideOf(own);
            openProgram(program, parentalCode);
            return;
        }
        // Live path: the channel becomes current, the duration resets, the OSD shows its number,
        // title and category, the guide switches, and the live stream is requested with time 0.
        currentChannel = channel;
        duration = 0;
        infoView.setText(channel.getPosition() + ". " + channel.getTitle());
        epgView.setText(channel.getCategory());
        statusView.setText("");
        showOsd();
        showGuideOf(channel);
        store.requestUrl(channel.getChannelId(), 0, parentalCode);
    }

    private void startStream(String url) {
        // The old stream stops first, so its progress loop and player state are gone before the
        // new url is set.
        stopStream();
        streamUrl = url;
        paused = false;
        pausePlayButton.setPlaying();
        // ExoPlayer reads the url through the app's data source factory with a bandwidth meter,
        // then prepares and plays, and the progress loop restarts.
        if (exoPlayer != null) {
            exoPlayer.setMediaSource(new ProgressiveMediaSource.Factory(((App) getApplication())
                    .createDataSourceFactory(new DefaultBandwidthMeter.Builder(this).build()))
                    .createMediaSource(MediaItem.fromUri(url)));
            exoPlayer.prepare();
            exoPlayer.setPlayWhenReady(true);
            startProgress();
            return;
        }
        try {
            mediaPlayer.setDataSource(url);
            playbackPending = true;
            // The MediaPlayer is prepared only when the surface is valid; otherwise
            // playbackPending stays set and nothing is prepared here.
            if (surfaceView.getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(surfaceView.getHolder());
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            // A failing data source or prepare shows the exception's message in the status line.
            statusView.setText(e.getMessage());
        }
    }

    private void stopStream() {
        // The progress loop stops before the player.
        progressUpdater.stop();
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
        if (mediaPlayer != null) {
            // Reset returns the MediaPlayer to its idle state, where Android allows a new
            // setDataSource.
            mediaPlayer.reset();
        }
        streamUrl = "";
    }

    /**
     * A new updater is made and posted each time; the old one is stopped in stopStream.
     */
    private void startProgress() {
        progressUpdater = new ProgressUpdater(this);
        handler.post(progressUpdater);
    }

    /**
     * Shows the bars, refreshes progress, and removes a pending hide before posting a new one, so
     * the OSD stays for OSD_TIMEOUT_MS after the last call.
     */
    private void showOsd() {
        topBar.setVisibility(View.VISIBLE);
        infoView.setVisibility(View.VISIBLE);
        epgView.setVisibility(View.VISIBLE);
        controlsView.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.VISIBLE);
        refreshProgress(this);
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, OSD_TIMEOUT_MS);
    }

    /**
     * start and pause use ExoPlayer when present, else the MediaPlayer, and set the button to
     * match.
     */
    void start() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        } else {
            mediaPlayer.start();
        }
        pausePlayButton.setPlaying();
    }

    void pause() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        } else {
            mediaPlayer.pause();
        }
        pausePlayButton.setPaused();
    }

    /**
     * Stops the stream, then sends the finish broadcast.
     */
    void stopPlayback() {
        stopStream();
        sendFinishBroadcast();
    }

    /**
     * Position in ms; with the MediaPlayer and no stream it returns 0.
     */
    int getCurrentPosition() {
        if (exoPlayer != null) {
            return (int) exoPlayer.getCurrentPosition();
        }
        return streamUrl.equals("") ? 0 : mediaPlayer.getCurrentPosition();
    }

    void seekTo(int ms) {
        if (exoPlayer != null) {
            exoPlayer.seekTo(ms);
        } else {
            mediaPlayer.seekTo(ms);
        }
        // The OSD is refreshed right after the seek.
        refreshProgress(this);
    }

    /**
     * True while a stream url is set.
     */
    boolean isPlaybackVisible() {
        return !streamUrl.equals("");
    }

    // VOD and search

    int pendingRequest;
    private View vodPanel;
    private ListView vodGenres;
    private GridView vodGrid;
    private VODPageListView vodPages;
    private VodGroupAdapter vodGroupAdapter;
    private VodGridAdapter vodGridAdapter;
    private PageNumberAdapter pageAdapter;
    private ListController listController;
    private int listMode;
    /**
     * -1 until a page has been set; onVodKey needs a page other than -1.
     */
    private int currentPage = -1;
    /**
     * openVideo clears this while a film dialog opens, so a second tap opens no second dialog;
     * setInputEnabled sets it again.
     */
    private boolean inputEnabled = true;

    static ChannelStore getChannelLoader(ChannelsActivity a) {
        return a.store;
    }

    /**
     * A channel id unknown to the manager is ignored; otherwise its row is checked and it plays.
     */
    static void switchToChannel(ChannelsActivity a, int channelId) {
        Channel channel = a.manager.findChannelById(channelId);
        if (channel != null) {
            a.prepareChannel(channel);
            a.playChannel(channel);
        }
    }

    static ListController getListController(ChannelsActivity a) {
        return a.listController;
    }

    static int setListMode(ChannelsActivity a, int mode) {
        a.listMode = mode;
        return mode;
    }

    static int getSearchScope(ChannelsActivity a) {
        return a.listMode;
    }

    static int getCurrentPage(ChannelsActivity a) {
        return a.currentPage;
    }

    static int setCurrentPage(ChannelsActivity a, int page) {
        a.currentPage = page;
        return page;
    }

    /**
     * Returns the page before the change: from page 3 it returns 3 and leaves 4; decrementPage
     * does the same downward.
     */
    static int incrementPage(ChannelsActivity a) {
        return a.currentPage++;
    }

    static int decrementPage(ChannelsActivity a) {
        return a.currentPage--;
    }

    /**
     * Runs the search with the list mode, the page and the controller's current text.
     */
    static void openPage(ChannelsActivity a, int page) {
        a.listController.search(a.listMode, page, a.listController.text);
    }

    /**
     * The tracker saves first; the VOD panel closes, the current channel is cleared, the OSD shows
     * the title, and the video URL is requested with the code.
     */
    static void playVideo(ChannelsActivity a, Video video, String code) {
        ProgressTracker.getInstance().save(false);
        a.vodPanel.setVisibility(View.GONE);
        a.currentChannel = null;
        a.duration = 0;
        a.infoView.setText(video.getTitle());
        a.epgView.setText("");
        a.showOsd();
        a.store.requestVideoUrl(video.getId(), code);
    }

    static void playProtectedVideo(ChannelsActivity a, Video video, String code) {
        playVideo(a, video, code);
    }

    /**
     * Wraps this screen in the device's default dialog theme.
     */
    ContextThemeWrapper getThemedContext() {
        return new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog);
    }

    void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    private void setUpVod() {
        vodPanel = findViewById(R.id.vod_panel);
        vodGenres = (ListView) findViewById(R.id.vod_genres);
        vodGrid = (GridView) findViewById(R.id.vod_grid);
        vodPages = (VODPageListView) findViewById(R.id.vod_pages);
        vodGroupAdapter = new VodGroupAdapter(this, new ArrayList<NumberedName>());
        vodGenres.setAdapter(vodGroupAdapter);
        vodGenres.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openGenre(vodGroupAdapter.getGroup(position).getNumber());
            }
        });
        vodGridAdapter = new VodGridAdapter(this, new ArrayList<Video>());
        vodGrid.setAdapter(vodGridAdapter);
        listController = new ListController(this, vodGrid);
        vodGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openVideo(position);
            }
        });
        // A long press flips the film's favourite state on the server; the reply refreshes the
        // list in onVodResult.
        vodGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Video video = vodGridAdapter.getItem(position);
                store.setVideoFavorite(video.getId(), !video.isFavorite());
                return true;
            }
        });
        vodGrid.setOnKeyListener(new SubmitKeyListener(listController));
        vodGrid.setOnTouchListener(new PageSwipeHandler(this));
        pageAdapter = new PageNumberAdapter(this, new ArrayList<Integer>());
        vodPages.setAdapter(pageAdapter);
        // A tap on a page number opens that page.
        vodPages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openPage(ChannelsActivity.this, pageAdapter.getItem(position));
            }
        });
    }

    // the main menu's VOD entry
    void openVod() {
        // Shows the panel and requests the genre list; the reply fills vodGenres.
        vodPanel.setVisibility(View.VISIBLE);
        store.loadGenres();
    }

    private void openGenre(int genre) {
        // Genre 6000 closes the panel and 6003 opens the search; others become the list mode and
        // load page 1 with no search text.
        if (genre == 6000) {
            vodPanel.setVisibility(View.GONE);
        } else if (genre == 6003) {
            showSearchDialog(R.string.vod_search);
        } else {
            listMode = genre;
            listController.search(genre, 1, "");
        }
    }

    void openVideo(int position) {
        Video video = vodGridAdapter.getItem(position);
        // Grid cells can be page-turn markers; those turn the page instead of opening a film.
        if (video.isPreviousPage() || video.isNextPage()) {
            turnPage(video.isPreviousPage() ? -1 : 1);
        } else if (inputEnabled) {
            inputEnabled = false;
            VodFileDialog dialog = new VodFileDialog(this, this, video);
            dialog.setOnCancelListener(new ProtectedChannelCancelListener(this, this));
            dialog.show();
            dialog.showVideo(video);
        }
    }

    void turnPage(int step) {
        int page = currentPage + step;
        // The page must be between 1 and the page count: before any page is set (-1), one step
        // forward gives 0 and is ignored.
        if (page >= 1 && page <= manager.getPageCount()) {
            openPage(this, page);
        }
    }

    private boolean onVodKey(int keyCode) {
        // A number-dialog key asks for a page when a page is open; Back closes the panel; other
        // keys return false and go on to onKeyDown's other checks.
        if (CodeChecks.isNumberDialogKey(keyCode) && currentPage != -1) {
            TextView text = new TextView(this);
            text.setText(String.format(getResources().getString(R.string.vod_page), currentPage));
            AlertDialog dialog = new AlertDialog.Builder(this).setView(text).create();
            dialog.setOnKeyListener(new PagingKeyListener(this, manager.getPageCount(), text));
            dialog.show();
            return true;
        }
        if (CodeChecks.isBackKey(keyCode)) {
            vodPanel.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public boolean onSearchRequested() {
        // The search targets VOD while the VOD panel is visible, the EPG otherwise.
        showSearchDialog(vodPanel.getVisibility() == View.VISIBLE ? R.string.vod_search : R.string.msg_search_epg);
        return true;
    }

    // the VOD search (title vod_search) or the EPG search
    private void showSearchDialog(int title) {
        // The OK listener depends on the title: VOD search or EPG search.
        EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setOnEditorActionListener(new ChannelsSearchKeyListener(this));
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setView(input)
                .setPositiveButton(android.R.string.ok, title == R.string.vod_search
                        ? new SearchDialogClickListener(this, input) : new SearchClickListener(this, input))
                .setNegativeButton(android.R.string.cancel, new ChannelsNoopClickListener(this)).create();
        // The dialog is shown through a posted runnable, and the input gets focus 200 ms later.
        handler.post(new DialogShowRunnable(this, dialog));
        handler.postDelayed(new ChannelsSearchFocusRunnable(this, input), 200);
    }

    private void onVodResult(RequestType state) {
        switch (state) {
        // The genre list fills the genre view, and focus moves there from a ViewFocusPoster
        // thread.
        case eVodRequestGenreList:
            vodGroupAdapter.setGroups(manager.getTags());
            new Thread(new ViewFocusPoster(vodGenres, handler)).start();
            break;
        case eVodRequestVideoList:
            vodGridAdapter.clear();
            vodGridAdapter.addAll(manager.getVideos());
            ArrayList<Integer> pages = new ArrayList<Integer>();
            // Page numbers run from 1 to the page count: 3 pages give 1, 2, 3, and 0 pages give an
            // empty list.
            for (int page = 1; page <= manager.getPageCount(); page++) {
                pages.add(page);
            }
            pageAdapter.setPages(pages);
            // The current page's number is checked in the page list.
            vodPages.setItemChecked(pageAdapter.findPosition(currentPage), true);
            new Thread(new SearchViewHolder(vodGrid, handler)).start();
            break;
        case eAddVideoToFavorites:
        case eRemoveVideoFromFavorites:
            listController.update(false);
            break;
        case eUpdateEPGInfo:
            // The EPG info reply fills the channel list only when pendingRequest is 5671.
            if (pendingRequest == 5671) {
                groupCode = 5671;
                channelAdapter.setChannels(manager.getChannelsById());
                channelAdapter.notifyDataSetChanged();
            }
            break;
        default:
            break;
        }
    }

    // Remote control

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the VOD panel is visible its keys are tried first; keys it does not take fall
        // through to the checks below.
        if (vodPanel.getVisibility() == View.VISIBLE && onVodKey(keyCode)) {
            return true;
        }
        // The key codes for zapping and seeking come from the account settings.
        KeyCodeTable keys = store.getAccount().getSettings().getConfig();
        // A leading 0 is ignored: typing 1 then 2 gives 12, and typing 0 first gives nothing.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && (inputLength > 0 || keyCode != KeyEvent.KEYCODE_0)) {
            inputValue = inputValue * 10 + keyCode - KeyEvent.KEYCODE_0;
            inputLength++;
            inputActive = true;
            refreshInput(this);
            timerHandler.removeMessages(1);
            // The third digit ends the entry at once; otherwise message 1 fires 2 s after the last
            // digit.
            timerHandler.sendEmptyMessageDelayed(1, inputLength == 3 ? 0 : 2000);
            return true;
        }
        if (CodeChecks.isNumberDialogKey(keyCode)) {
            showNumberDialog();
            return true;
        }
        // Channel up moves one channel forward in the main group and channel down one back.
        if (keys.matchesChannelUp(keyCode) || keys.matchesChannelDown(keyCode)) {
            switchChannel(keys.matchesChannelUp(keyCode) ? 1 : -1);
            return true;
        }
        if (keys.matchesRewind(keyCode) || keys.matchesForward(keyCode)) {
            // Two forward presses and one rewind give +10 s, shown as "+10 s"; the jump is applied
            // by message 2 once the presses stop.
            seekSteps += keys.matchesForward(keyCode) ? SEEK_STEP_SECONDS : -SEEK_STEP_SECONDS;
            seekTime = System.currentTimeMillis();
            seeking = true;
            // The progress loop is taken off the handler so the bar does not move while the seek
            // is pending.
            handler.removeCallbacks(progressUpdater);
            seekOverlay.setText((seekSteps > 0 ? "+" : "") + seekSteps + " s");
            seekOverlay.setVisibility(View.VISIBLE);
            seekHandler.removeMessages(2);
            seekHandler.sendEmptyMessageDelayed(2, 1000);
            return true;
        }
        if (CodeChecks.isMenuKey(keyCode)) {
            showMainMenu();
            return true;
        }
        if (CodeChecks.isLanguageKey(keyCode)) {
            showLanguageDialog();
            return true;
        }
        // In fullscreen Back shows the channel list again; otherwise it asks whether to exit.
        if (CodeChecks.isBackKey(keyCode)) {
            if (fullscreen) {
                setFullscreen(this, false);
            } else {
                new ChannelsExitDialog(this, this, R.string.exit).show();
            }
            return true;
        }
        // OK in fullscreen shows the channel list.
        if (fullscreen && CodeChecks.isOkKey(keyCode)) {
            showChannelList();
            return true;
        }
        // Applies only when the seek bar has focus and the stream has a length; the first press of
        // a jump takes the start position.
        if (seekBar.isFocused() && duration > 0
                && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            if (seekOffset == 0) {
                seekStartTime = getCurrentPosition();
            }
            seekOffset += keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? SEEK_STEP_SECONDS : -SEEK_STEP_SECONDS;
            seeking = true;
            handler.removeCallbacks(progressUpdater);
            // The label shows the target, not the playing position, while the jump is pending.
            positionLabel.setText(AppUtils.formatDuration(getTargetPosition(this)));
            positionHandler.removeMessages(1);
            positionHandler.sendEmptyMessageDelayed(1, 1000);
            return true;
        }
        // Keys not taken above go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void switchChannel(int step) {
        ArrayList<Channel> channels = manager.getMainGroupChannels();
        if (channels.isEmpty()) {
            return;
        }
        // A channel not in the main group, or no channel, counts as index -1.
        int index = currentChannel == null ? -1 : channels.indexOf(currentChannel);
        // The index wraps around: with 5 channels, index 4 and step 1 give 0, and index -1 with
        // step -1 gives 3.
        playChannel(channels.get((index + step + channels.size()) % channels.size()));
    }

    /**
     * The dialog is kept in numberDialog so isOverlayShown can see it; it is shown through a post
     * and the input gets focus 200 ms later.
     */
    private void showNumberDialog() {
        EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setOnEditorActionListener(new ChannelsEnterKeyListener(this));
        numberDialog = new AlertDialog.Builder(this).setTitle(R.string.channels).setView(input)
                .setPositiveButton(android.R.string.ok, new ChannelSearchClickListener(this, input))
                .setNegativeButton(android.R.string.cancel, new ChannelsNoopClickListener(this)).create();
        input.setOnKeyListener(new NumberInputKeyListener(this, input, numberDialog));
        handler.post(new ShowDialogRunnable(this, numberDialog));
        handler.postDelayed(new ChannelsNumberFocusRunnable(this, input), 200);
    }

    // Settings screen and parental lock

    public void openSettings() {
        // Opens the settings screen with request code 5.
        startActivityForResult(new Intent(this, AppSettings.class), 5);
    }

    /**
     * Reloads only after a result of OK that carries settings_result 5 and reports changed
     * channels or time; the listener is set again first, then the channels and, when a guide is
     * shown, its day.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getIntExtra("settings_result", 0) == 5
                && (data.getBooleanExtra("channels_changed", false) || data.getBooleanExtra("time_changed", false))) {
            attachStore();
            store.loadChannels();
            if (guideChannel != null) {
                loadGuide();
            }
        }
    }

    // the start time of the stream the server refused (0 for live)
    static long getPlaybackOption(ChannelsActivity a) {
        // The value comes from the store's last requested time.
        return a.store.getRequestedTime();
    }

    static void playChannel(ChannelsActivity a, Channel channel, long time) {
        // Time 0 takes the full live path; other times only request the stream at that time,
        // leaving the OSD and guide as they are.
        if (time == 0) {
            a.playChannel(channel);
            return;
        }
        a.store.requestUrl(channel.getChannelId(), time, a.parentalCode);
    }

    // the server refused the stream of a protected channel: ask for the parental code
    private void askParentalCode(String message) {
        // The server's message shows only when a code had been sent, so the first request shows an
        // empty line; the code is then cleared.
        View view = getLayoutInflater().inflate(R.layout.protected_channel, null);
        ((TextView) view.findViewById(R.id.info)).setText(parentalCode.equals("") ? "" : message);
        parentalCode = "";
        // a refused archive programme is asked again as that programme, a channel as the channel
        DialogInterface.OnClickListener confirm = store.getRequestedTime() > 0 && archiveProgram != null
                ? new ProgramParentalCodeListener(this, view, new StringBuffer(), archiveProgram)
                : new ParentalCodeListener(this, view, new StringBuilder(), currentChannel);
        // The OK listener depends on the stream refused: an archive programme when a time was
        // requested and one is set, else the current channel; Cancel just closes.
        new AlertDialog.Builder(this).setTitle(R.string.enter_code).setView(view)
                .setPositiveButton(android.R.string.ok, confirm)
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}

/*
 * Live TV player activity. It loads a channel list on a worker thread, plays the current channel's
 * chosen source, and lets keys, swipes and list screens move between groups, channels and sources.
 * The position lives in static fields of ChannelList (categoryIndex, channelIndex, sourceIndex),
 * which every method reads through ChannelListPanel.getCurrentChannel, so callers set them before
 * playChannel runs. Work from other threads returns through handler on the main looper. The list
 * screens and gesture detector are built lazily and dropped on reload, while P2P engines and a
 * local web server start when enabled in the settings.
 */
package com.player.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import b.b.k.Helpers;

import app.core.AppInitializer;
import app.core.AppUtils;
import app.core.SearchService;
import app.player.events.ChannelUrlDialogListener;
import app.player.events.ExitSplashDialogListener;
import app.player.events.FloatingDragListener;
import app.player.events.InputDialogListener;
import app.player.events.PlayerTvListener;
import app.player.events.SpeedTicker;
import app.player.events.SplashPngDialogListener;
import app.player.events.UserAgentDialogListener;
import app.player.net.AssetLoader;
import app.player.net.Base64JsonHandler;
import app.player.net.ParamsHandler;
import app.player.net.RawAssetLoader;
import app.player.overlay.ChannelListPanel;
import app.player.overlay.ChannelListPopup;
import app.player.overlay.ChannelOverlay;
import app.player.overlay.Dimens;
import app.player.overlay.ExitDialog;
import app.player.overlay.PlayerGestureListener;
import app.player.overlay.PlayerSeekPopup;
import app.playlist.Channel;
import app.playlist.ChannelList;
import app.playlist.SearchResult;

import c.d.a.g0.o.HttpServer;
import c.g.a.Bridge;

import com.anymediacloud.iptv.standard.ForceTV;
import com.player.diyp2020.DanyProxy;
import com.player.diyp2020.R;
import com.player.views.GVideoPlayer;
import com.player.views.media.IjkVideoView;
import com.tvbus.engine.TVCore;

import java.io.IOException;
import java.util.Map;

import n.NPStringFog;

import setting.MySettings;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerActivity extends b.b.k.h {
    /**
     * instance and channelList are static so that static helpers and nested classes reach the
     * current activity and list; each new activity and each load overwrites them.
     */
    public static PlayerActivity instance;
    public static ChannelList channelList;
    public static InfoBar channelInfoBar;
    public static InfoBar programInfoBar;
    public static SpeedTicker speedTicker;
    public static long netSpeed;

    public MySettings settings;
    public GVideoPlayer videoPlayer;
    public IjkVideoView videoView;
    public GVideoPlayer previewPlayer;
    public WindowManager windowManager;
    /**
     * Set once the floating window is added, and nothing in this class clears it. After that,
     * further leave hints add no second window, and onStop and onRestart stop acting on the main
     * player.
     */
    public boolean floatingShown;
    /**
     * The URL now playing. Message 1002 restarts it, and reloadChannels checks it against the new
     * list.
     */
    public String playUrl = "";
    public TextView channelNameView;
    public TextView programView;
    public TextView clockView;
    public TextView timeView;
    public TextView netSpeedView;
    public TextView volumeText;
    public java.text.DateFormat timeFormat;
    public SearchService searchService = new SearchService();
    public ChannelListPopup channelPopup;
    public ChannelListPanel channelPanel;
    public ChannelOverlay channelOverlay;
    public PlayerSeekPopup seekPopup;
    public ExitDialog exitDialog;
    public GestureDetector gestureDetector;
    public ForceTV forceTv;
    public TVCore tvCore;
    public HttpServer webServer;
    /**
     * Remote-control digits typed so far, at most four, cleared when numberJump runs.
     */
    public String typedNumber = "";

    // 1002: a P2P engine has the channel ready at playUrl; 1003: the channel list is fetched again
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 1002) {
            startPlayer(playUrl);
        } else if (message.what == 1003) {
            loadChannels();
        }
        return true;
    });

    /**
     * Only inputDigit posts this, always after adding at least one digit, so typedNumber is not
     * empty when it is parsed. It is cleared before the jump so that new digits start a new
     * number.
     */
    public final Runnable numberJump = () -> {
        Map<String, Integer> position = channelList.findChannelPosition(Integer.parseInt(typedNumber));
        typedNumber = "";
        // The group is set before setPlayerIndex, in the same order as selectChannel, because the
        // position is read within the current group.
        ChannelList.categoryIndex = position.get(NPStringFog.decode(new byte[0], "", true));
        ChannelListPanel.setPlayerIndex(this, position.get(NPStringFog.decode(new byte[0], "", -1.5124699E8f)));
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.layout0041);
        // Dimens is set up before anything sized from it; showFloatingWindow uses
        // Dimens.screenSize.
        Dimens.init(this);
        settings = MySettings.get();
        windowManager = (WindowManager) ChannelListPanel.getSystemServiceByName(this, Context.WINDOW_SERVICE);
        videoPlayer = (GVideoPlayer) Channel.findView(this, R.id.id0201);
        videoView = (IjkVideoView) Channel.findView(this, R.id.id0202);
        // The preview player is the one held inside videoView, not a separate view from the
        // layout.
        previewPlayer = videoView.player;
        channelNameView = (TextView) Channel.findView(this, R.id.id0204);
        programView = (TextView) Channel.findView(this, R.id.id0205);
        clockView = (TextView) Channel.findView(this, R.id.id0206);
        timeView = (TextView) Channel.findView(this, R.id.id0207);
        netSpeedView = (TextView) Channel.findView(this, R.id.id0208);
        volumeText = (TextView) Channel.findView(this, R.id.id0209);
        channelInfoBar = new InfoBar(Channel.findView(this, R.id.id0203));
        programInfoBar = new InfoBar(programView);
        timeFormat = DateFormat.getTimeFormat(this);
        // Both players start with the same saved scale.
        videoPlayer.setScreenScale(settings.getScreenScale());
        previewPlayer.setScreenScale(settings.getScreenScale());
        // On a playback error the next source is tried until the last one is reached; there the
        // error is only absorbed. Example: with 3 URLs, an error at sourceIndex 1 moves playback
        // to 2, and an error at 2 does nothing more.
        Bridge.setErrorListener(videoPlayer, (IMediaPlayer.OnErrorListener) (mp, what, extra) -> {
            if (ChannelList.sourceIndex < ChannelListPanel.getCurrentChannel(channelList).urls.size() - 1) {
                switchSource(1);
            }
            return true;
        });
        // ACTION_DOWN marks a fresh scroll for PlayerGestureListener before the event reaches the
        // detector. The first touch builds the detector and every screen it drives, and all
        // touches are consumed.
        Bridge.setTouchListener(videoPlayer, (View.OnTouchListener) (view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                PlayerGestureListener.scrollPending = true;
            }
            Channel.handleTouch(gestureDetector(), event);
            return true;
        });
        // SearchService reports back from its worker thread, so the refresh is posted to the main
        // thread.
        searchService.listener = () -> handler.post(() -> Channel.refresh(this));
        // The permission result is not awaited: the list loads straight away either way.
        if (Bridge.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        // The engines start before loadChannels so that the first playChannel can hand non-network
        // addresses to tvCore.
        if (settings.isUseP2P()) {
            onP2pEnabled(this);
        }
        if (settings.isUseWebDiy()) {
            onWebDiyEnabled(this);
        }
        loadChannels();
    }

    // AppInitializer fetches and parses the playlist off the main thread
    public void loadChannels() {
        // Each call builds a new initializer on a new thread; both callbacks post to the main
        // thread, where the views and channelList are touched.
        AppInitializer initializer = new AppInitializer(this);
        initializer.readyCallback = message -> handler.post(() -> {
            channelList = AppInitializer.channelList;
            reloadChannels();
            // speedTicker is static and posted only when first created, so a reload through
            // message 1003 does not start a second ticker; onDestroy clears it.
            if (speedTicker == null) {
                speedTicker = new SpeedTicker(this);
                handler.post(speedTicker);
            }
        });
        initializer.errorCallback = message -> handler.post(() -> Helpers.toast(message));
        new Thread(initializer::start).start();
    }

    // The screens hold the list they were built with: drop them, they are built again when next shown;
    // the player goes on unless the current entry of the new list plays something else
    public void reloadChannels() {
        channelPopup = null;
        channelPanel = null;
        channelOverlay = null;
        gestureDetector = null;
        // A null path means nothing has played yet, so the first load always starts playback.
        if (videoPlayer.path == null || !ChannelListPanel.getCurrentChannel(channelList).urls.contains(playUrl)) {
            playChannel();
        }
    }

    public void playChannel() {
        // Reads the position from ChannelList's static indexes, which callers set first.
        Channel channel = ChannelListPanel.getCurrentChannel(channelList);
        // The position is saved on every play, not only on exit.
        settings.savePosition(ChannelList.categoryIndex, ChannelList.channelIndex);
        // Time-shift and playback state from the previous stream is cleared; onPrepared sets it
        // again for streams that have a length.
        ChannelList.timeShifting = ChannelList.playingFromTime = ChannelList.downloading = ChannelList.playbackMode = false;
        // sourceIndex may come from a channel with more sources, so it is capped at the last URL.
        // Example: index 3 on a two-URL channel plays urls[1], while sourceIndex itself stays 3.
        playUrl = channel.urls.get(Math.min(ChannelList.sourceIndex, channel.urls.size() - 1));
        ChannelList.currentPlayUrl = playUrl;
        channelNameView.setText(settings.isChannelNumHide() ? channel.name : channel.number + "  " + channel.name);
        // This cast requires the running object to be the com.elrevik.diypi.ui.PlayerActivity
        // subclass.
        DanyProxy.setTelevisionInfo((com.elrevik.diypi.ui.PlayerActivity) this);
        refresh();
        showInfoBars();
        // With tvCore running, non-network addresses go to it, and playback starts later through
        // message 1002. Network URLs, or any URL when P2P is off, play directly.
        if (tvCore != null && !URLUtil.isNetworkUrl(playUrl)) {
            tvCore.start(playUrl);
        } else {
            startPlayer(playUrl);
        }
        // The guide for the new channel is fetched off the main thread, and searchService.listener
        // posts the refresh back.
        new Thread(() -> searchService.refresh(channel)).start();
    }

    public void startPlayer(String url) {
        // The prepared listener is attached to the mediaPlayer that setVideoPathOn leaves in
        // place. It runs the view's own onPrepared before this activity's.
        Channel.setVideoPathOn(videoPlayer, url);
        videoPlayer.mediaPlayer.setOnPreparedListener(mp -> {
            videoPlayer.onPrepared(mp);
            onPrepared();
        });
    }

    // A stream with a length is a file: it can seek, is tracked, and, when so set, resumes where it was left
    public void onPrepared() {
        // A duration of 0 or less is taken as a live stream with no seeking.
        ChannelList.seekEnabled = videoPlayer.getDuration() > 0;
        // Skipped during time-shift, which playBack sets before replaying by time, so replayed
        // programmes are neither tracked nor resumed.
        if (ChannelList.seekEnabled && !ChannelList.timeShifting) {
            String name = ChannelListPanel.getCurrentChannel(channelList).name;
            ChannelList.downloading = ChannelList.playbackMode = true;
            AppUtils.trackDownload(playUrl, name);
            if (ChannelListPanel.isRememberPlayEnabled(settings)) {
                // The resume point is keyed by channel name, so entries that share a name share
                // one point.
                videoPlayer.seekTo(settings.getSeekPos(name));
            }
        }
    }

    public void selectPosition(int index) {
        ChannelList.channelIndex = index;
        // The remembered source applies only with that setting on; otherwise every newly chosen
        // channel starts at its first URL.
        ChannelList.sourceIndex = settings.isRememberURLIndex() ? settings.getUrlIndex(ChannelListPanel.getCurrentChannel(channelList)) : 0;
        playChannel();
    }

    public void selectChannel(int group, int index) {
        // The group is set first because the index is a position within it.
        ChannelList.categoryIndex = group;
        ChannelListPanel.setPlayerIndex(this, index);
    }

    /**
     * Moves step positions within the group. Past either end it lands on the first channel going
     * forward, or the last going back, of the same group, or with switch-in-all set, of the next
     * or previous non-empty group. Example: 5 channels, index 4, step 1 gives 5, which is past the
     * end, so the next group at index 0.
     */
    public void switchChannel(int step) {
        int size = channelList.getCurrentCategory().channels.size();
        int index = ChannelList.channelIndex + step;
        if (index < 0 || index >= size) {
            if (settings.isSwitchChannelInAll()) {
                int tries = channelList.size(); // groups with no channels are passed over
                // tries ends the loop after one pass over all groups, so a list whose groups are
                // all empty cannot loop forever; size then stays 0.
                do {
                    // Adding channelList.size() keeps the result non-negative for step -1: group 0
                    // of 4 gives (0 - 1 + 4) % 4 = 3.
                    ChannelList.categoryIndex = (ChannelList.categoryIndex + step + channelList.size()) % channelList.size();
                    size = channelList.getCurrentCategory().channels.size();
                } while (size == 0 && --tries > 0);
            }
            // Math.max keeps the index at 0 when the group landed on is empty.
            index = step > 0 ? 0 : Math.max(0, size - 1);
        }
        ChannelListPanel.setPlayerIndex(this, index);
    }

    public void switchSource(int step) {
        int count = ChannelListPanel.getCurrentChannel(channelList).urls.size();
        // Wraps both ways: with 3 URLs, index 0 and step -1 gives (0 - 1 + 3) % 3 = 2. The channel
        // must have at least one URL, or the modulo divides by zero.
        ChannelList.sourceIndex = (ChannelList.sourceIndex + step + count) % count;
        changeHomeSource(this);
    }

    public void inputDigit(int digit) {
        // A fifth digit is dropped but still restarts the timer below.
        if (typedNumber.length() < 4) {
            typedNumber += digit;
        }
        channelNameView.setText(typedNumber);
        channelInfoBar.show();
        // Removing the pending jump first restarts the count on each digit, so the jump fires 2 s
        // after the last key press.
        handler.removeCallbacks(numberJump);
        handler.postDelayed(numberJump, 2000);
    }

    public void replay() {
        startPlayer(playUrl);
    }

    public void restartPlayback() {
        // Unlike replay, this stops playback before setting the path again.
        Channel.stopPlayback(this);
        replay();
    }

    public void stopPlayback() {
        videoPlayer.stopPlayback();
    }

    public void stopPlayer() {
        Channel.stopPlayback(this);
        // The speed ticker pauses with the player; refreshPlayer posts it again.
        handler.removeCallbacks(speedTicker);
    }

    public void refreshPlayer() {
        replay();
        // Removing before posting leaves one pending ticker instead of two.
        handler.removeCallbacks(speedTicker);
        handler.post(speedTicker);
    }

    // The current channel's programmes, after a fresh guide
    public void refresh() {
        Channel channel = ChannelListPanel.getCurrentChannel(channelList);
        // The day's guide and the next programme are shown on two lines.
        programView.setText(channel.getDayInfo() + "\n" + channel.getNextProgram());
        // Only a popup that is built and showing is refreshed.
        if (channelPopup != null && channelPopup.isPopupShowing()) {
            channelPopup.refreshPrograms();
        }
    }

    public void showInfoBars() {
        channelInfoBar.show();
        programInfoBar.show();
    }

    public void seekBackward() {
        seekBy(-30000L);
    }

    public void seekForward() {
        seekBy(30000L);
    }

    public void seekBy(long offset) {
        // The target is not clamped here: 30 s back from 10 s asks for -20000 ms, and the player
        // decides what that does.
        videoPlayer.seekTo(videoPlayer.getCurrentPosition() + offset);
        showSeekPopup();
    }

    // The player cannot seek this stream: the seek popup replays it by time instead
    public void onSeekUnavailable() {
        showSeekPopup();
    }

    public void onExitDialogDismissed() {
        // Runs on every dismissal, the confirm path included, so playback paused by showExitDialog
        // resumes; on confirm, finish follows.
        videoPlayer.start();
    }

    public void showChannelList() {
        if (settings.isShiJiListStyle()) {
            // The setting chooses the panel or the popup; startAtList is set on the popup each
            // time before it shows.
            channelPanel().showPanel();
        } else {
            channelPopup().startAtList = true;
            channelPopup.showPopup();
        }
    }

    public ChannelListPopup channelPopup() {
        if (channelPopup == null) {
            // The callback is static on ChannelListPopup and replaced each time a popup is built,
            // so picks reach the activity that built the newest one.
            ChannelListPopup.activeCallback = new PopupCallback(this);
            channelPopup = new ChannelListPopup(this, channelList);
            // Moving the highlight fetches that channel's guide on a worker thread, without
            // changing playback.
            channelPopup.positionListener = (group, index) ->
                    new Thread(() -> searchService.refresh(channelList.get(group).channels.get(index))).start();
        }
        return channelPopup;
    }

    public ChannelListPanel channelPanel() {
        if (channelPanel == null) {
            // Also static and replaced on each build, like the popup's callback.
            ChannelListPanel.sharedClickListener = new ChannelSelectHandler(this);
            channelPanel = new ChannelListPanel(this, channelList);
            channelPanel.channelClickListener = ChannelListPanel.sharedClickListener;
        }
        return channelPanel;
    }

    public ChannelOverlay channelOverlay() {
        if (channelOverlay == null) {
            channelOverlay = new ChannelOverlay(this, channelList);
            channelOverlay.listener = new OverlayCallback(this);
        }
        return channelOverlay;
    }

    public PlayerSeekPopup seekPopup() {
        if (seekPopup == null) {
            seekPopup = new PlayerSeekPopup(this, videoPlayer, videoView);
            // The popup calls back into showInfoBars.
            seekPopup.callback = this::showInfoBars;
            seekPopup.popup = new PopupWindow(seekPopup.seekLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // its hide timer runs even if never shown
            // Focusable, so key presses go to the popup while it shows.
            seekPopup.popup.setFocusable(true);
        }
        return seekPopup;
    }

    public void showSeekPopup() {
        PlayerSeekPopup popup = seekPopup();
        // Shown full width at the bottom of the window; each call, one per seek, starts the
        // progress updates and the hide timer again.
        popup.popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popup.startProgressUpdates();
        popup.resetHideTimer();
    }

    public void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ExitDialog(this);
            // The dismiss here fires the dismiss listener, which restarts the video just before
            // finish closes the activity.
            exitDialog.confirmListener = () -> {
                exitDialog.popupWindow.dismiss();
                finish();
            };
            exitDialog.popupWindow = new PopupWindow(exitDialog.dialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            exitDialog.popupWindow.setFocusable(true);
            exitDialog.popupWindow.setOnDismissListener(this::onExitDialogDismissed);
        }
        // Paused before the dialog shows; dismissing it resumes playback.
        videoPlayer.pause();
        exitDialog.popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public GestureDetector gestureDetector() {
        if (gestureDetector == null) {
            // The listener takes every screen at construction, so building the detector builds
            // them all; reloadChannels drops it with them so a new detector gets the new screens.
            PlayerGestureListener listener = new PlayerGestureListener(channelPopup(), channelPanel(), channelOverlay(), seekPopup(), volumeText);
            listener.actionCallback = new GestureHandler(this);
            gestureDetector = new GestureDetector(this, listener);
        }
        return gestureDetector;
    }

    // The player goes on in a small window over other apps while the app is left
    public void showFloatingWindow() {
        // A third of the screen in each direction, at the top-left. FLAG_NOT_FOCUSABLE lets key
        // input pass to what lies behind, and the overlay type needs the permission checked in
        // onUserLeaveHint.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(Dimens.screenSize.x / 3, Dimens.screenSize.y / 3,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        GVideoPlayer player = new GVideoPlayer(this);
        Bridge.setTouchListener(player, new FloatingDragListener(this, params, player));
        windowManager.addView(player, params);
        // A new player plays the same URL, and the full-screen player is paused rather than
        // stopped.
        Channel.setVideoPathOn(player, playUrl);
        videoPlayer.pause();
        floatingShown = true;
    }

    public EditText inputField(String text) {
        EditText editText = new EditText(this);
        editText.setSingleLine();
        editText.setText(text);
        return editText;
    }

    public void showInputDialog(EditText editText, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setView(editText)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys 0 to 9 map to digits by their offset from KEYCODE_0.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            inputDigit(keyCode - KeyEvent.KEYCODE_0);
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_CHANNEL_UP:
                // Up goes to the previous channel unless reverse switching is set; Down mirrors
                // it.
                switchChannel(Bridge.isReverseSwitch(settings) ? 1 : -1);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                switchChannel(Bridge.isReverseSwitch(settings) ? -1 : 1);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                showChannelList();
                return true;
            case KeyEvent.KEYCODE_MENU:
                // The menu opens the overlay with focus on its groups.
                channelOverlay().focusGroupsOnShow = true;
                channelOverlay.showPanel();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                showSeekPopup();
                return true;
            // Back closes at once in the quick-exit style; otherwise it asks first.
            case KeyEvent.KEYCODE_BACK:
                if (settings.isQuickExitStyle()) {
                    finish();
                } else {
                    showExitDialog();
                }
                return true;
            default:
                // Any other key goes to the base class.
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Done only once, and only with overlay permission: leaving the app moves the stream into
        // the floating window.
        if (!floatingShown && ChannelListPanel.hasOverlayPermission(this)) {
            showFloatingWindow();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // While the floating window plays, the main player is neither refreshed here nor stopped
        // in onStop.
        if (!floatingShown) {
            Bridge.refreshPlayer(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!floatingShown) {
            Bridge.stopPlayer(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing every message and callback drops a pending numberJump, messages 1002 and 1003,
        // the ticker and the InfoBar hide timers posted to the handler. speedTicker is nulled so
        // the next loadChannels builds a new one for the new activity.
        handler.removeCallbacksAndMessages(null);
        speedTicker = null;
        if (webServer != null) {
            webServer.stop();
        }
        if (tvCore != null) {
            tvCore.quit();
        }
    }

    /**
     * Swipe directions are fixed, unlike the Up and Down keys, which follow the reverse setting.
     */
    public static void onSwipeLeft(PlayerActivity activity) {
        activity.switchSource(-1);
    }

    public static void onSwipeRight(PlayerActivity activity) {
        activity.switchSource(1);
    }

    public static void onSwipeUp(PlayerActivity activity) {
        activity.switchChannel(-1);
    }

    public static void onSwipeDown(PlayerActivity activity) {
        activity.switchChannel(1);
    }

    /**
     * A tap, or closing either list screen, shows the info bars again.
     */
    public static void onSingleTap(PlayerActivity activity) {
        ChannelListPopup.showInfoBars(activity);
    }

    public static void onChannelPopupDismissed(PlayerActivity activity) {
        ChannelListPopup.showInfoBars(activity);
    }

    public static void onChannelPanelDismissed(PlayerActivity activity) {
        ChannelListPopup.showInfoBars(activity);
    }

    // The source picked in the menu (or by swipe) plays, and is kept for the channel when so set
    public static void changeHomeSource(PlayerActivity activity) {
        if (activity.settings.isRememberURLIndex()) {
            activity.settings.saveUrlIndex(ChannelListPanel.getCurrentChannel(channelList), ChannelList.sourceIndex);
        }
        activity.playChannel();
    }

    /**
     * Each DIY option opens a one-line box filled with the current value; its listener applies the
     * edit on OK, and Cancel changes nothing.
     */
    public static void handleFirstDiyOption(PlayerActivity activity) {
        EditText editText = activity.inputField(activity.settings.getChannelUrl());
        activity.showInputDialog(editText, new ChannelUrlDialogListener(activity, editText));
    }

    public static void handleSecondDiyOption(PlayerActivity activity) {
        EditText editText = activity.inputField(activity.settings.getInputText());
        activity.showInputDialog(editText, new InputDialogListener(activity, editText));
    }

    public static void handleThirdDiyOption(PlayerActivity activity) {
        EditText editText = activity.inputField(ChannelListPanel.getUserAgentString(activity.settings));
        activity.showInputDialog(editText, new UserAgentDialogListener(activity, editText));
    }

    public static void handleFourthDiyOption(PlayerActivity activity) {
        EditText editText = activity.inputField(activity.settings.getSplashPng());
        activity.showInputDialog(editText, new SplashPngDialogListener(activity, editText));
    }

    public static void handleFifthDiyOption(PlayerActivity activity) {
        EditText editText = activity.inputField(activity.settings.getExitPng());
        activity.showInputDialog(editText, new ExitSplashDialogListener(activity, editText));
    }

    public static void handleMenuItemClick(PlayerActivity activity) {
        DanyProxy.onMenuChildClicked(activity.channelOverlay);
    }

    /**
     * Each engine is created at most once per activity, so a second call with both present does
     * nothing.
     */
    public static void onP2pEnabled(PlayerActivity activity) {
        if (activity.forceTv == null) {
            activity.forceTv = new ForceTV();
            Bridge.startForceTv(activity.forceTv, Bridge.forceTvPort());
        }
        if (activity.tvCore == null) {
            activity.tvCore = new TVCore();
            activity.tvCore.setTVListener(new PlayerTvListener(activity));
            activity.tvCore.init(activity);
        }
    }

    // The upload page and its handlers, on port 2020 as the menu's address shows
    public static void onWebDiyEnabled(PlayerActivity activity) {
        // The server is created once; routes are registered before listen.
        if (activity.webServer == null) {
            activity.webServer = new HttpServer();
            activity.webServer.get("/", new AssetLoader("index.html"));
            activity.webServer.get("/app.js", new RawAssetLoader("app.js"));
            activity.webServer.post("/upload", new Base64JsonHandler());
            activity.webServer.get("/delete", new ParamsHandler());
            try {
                // A failure to listen is only printed, and webServer stays set, so a later call
                // does not try again.
                activity.webServer.listen(2020);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a view and hides it 5 s after the latest show.
     */
    public static class InfoBar {
        public final View view;
        public final Runnable hide;

        public InfoBar(View view) {
            this.view = view;
            this.hide = () -> view.setVisibility(View.GONE);
        }

        public boolean isShowing() {
            return view.getVisibility() == View.VISIBLE;
        }

        public void show() {
            view.setVisibility(View.VISIBLE);
            // Removing the pending hide first restarts the 5 s count on each show, so repeated
            // calls keep the bar up.
            view.removeCallbacks(hide);
            view.postDelayed(hide, 5000);
        }
    }

    public static class OverlayCallback implements ChannelOverlay.ActionListener {
        public final PlayerActivity activity;

        public OverlayCallback(PlayerActivity activity) {
            this.activity = activity;
        }
    }

    public static class GestureHandler implements PlayerGestureListener.GestureActionListener {
        public final PlayerActivity activity;

        public GestureHandler(PlayerActivity activity) {
            this.activity = activity;
        }
    }

    public static class ChannelSelectHandler implements ChannelListPanel.OnChannelClickListener {
        public final PlayerActivity activity;

        public ChannelSelectHandler(PlayerActivity activity) {
            this.activity = activity;
        }

        /**
         * A click in the panel selects and plays that group and position.
         */
        @Override
        public void onChannelSelected(int groupIndex, int channelIndex) {
            activity.selectChannel(groupIndex, channelIndex);
        }
    }

    public static class PopupCallback implements ChannelListPopup.PlayerCallback {
        public final PlayerActivity activity;

        public PopupCallback(PlayerActivity activity) {
            this.activity = activity;
        }

        public void playChannel(int groupIndex, int channelIndex) {
            activity.selectChannel(groupIndex, channelIndex);
        }

        // A past programme plays back from its start time through the seek popup's time-shift address
        public void playBack(int groupIndex, int channelIndex, int dayIndex, int programIndex) {
            // selectChannel runs first because its playChannel clears the time-shift flags; they
            // are set after it returns.
            activity.selectChannel(groupIndex, channelIndex);
            // Reads the programme by group, channel, day and position from the same list the popup
            // shows.
            SearchResult program = channelList.get(groupIndex).channels.get(channelIndex).days.get(dayIndex).get(programIndex);
            String day = AppUtils.formatFutureDate(dayIndex - 6);
            // The playhead starts at the programme's start, and programEndTime marks its end. Day
            // offsets are dayIndex - 6, so day 6 gives 0 and day 5 gives -1.
            ChannelList.timeShifting = ChannelList.playbackMode = true;
            ChannelList.programStartTime = ChannelList.playheadTime = AppUtils.parseTimestamp(day + program.startTime);
            ChannelList.programEndTime = AppUtils.parseTimestamp(day + program.endTime);
            activity.seekPopup().playAtTime(ChannelList.playheadTime);
        }

        // A coming programme is booked: SpeedTicker switches to it at its start
        public void makeAppointment(int groupIndex, int channelIndex, int dayIndex, int programIndex) {
            SearchResult program = channelList.get(groupIndex).channels.get(channelIndex).days.get(dayIndex).get(programIndex);
            // The start time is built the same way as in playBack and stored with the full
            // position of the programme.
            activity.settings.saveAppointment(AppUtils.parseTimestamp(AppUtils.formatFutureDate(dayIndex - 6) + program.startTime),
                    groupIndex, channelIndex, dayIndex, programIndex);
        }
    }
}

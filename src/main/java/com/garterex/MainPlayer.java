/*
 * A full-screen activity that plays a run of ads fetched for an area id before handing off to the
 * main video through handler messages. onCreate and onNewIntent read the intent's serializable
 * "data", which is either a NewsItem or an AreaAd. A non-empty area id other than "0" starts an
 * AdFetchTask; otherwise message 7 is posted. playAdAt walks adList one entry at a time: adType 2
 * plays through an android MediaPlayer drawn on broadcastSurface, and any other type shows an
 * image counted off one second per timer tick. tickProgress, rescheduled on progressTimer,
 * compares playedSeconds with adList.totalDuration and posts 31 with the seconds left or 30 when
 * done, while onCompletion advances currentAdIndex and posts 200 one second later. Lifecycle
 * callbacks pause and resume the timer and players, and a wake lock is held between onResume and
 * onStop.
 */
package com.garterex;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garterex.adapter.NewsItem;
import com.garterex.model.AdItem;
import com.garterex.model.AdList;
import com.garterex.model.AreaAd;
import com.garterex.callback.AdListener;
import com.garterex.util.NetworkUtils;
import com.garterex.util.ProgressTimer;
import com.garterex.desktop.BaseApplication;
import com.garterex.ui.base.MediaController;
import com.garterex.ui.base.VideoPlayView;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPlayer extends Activity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, View.OnClickListener, AdListener ,io.vov.vitamio.MediaPlayer.OnCompletionListener{
    /**
     * Set on videoView, with this activity registered as its AdListener, so showing or hiding the
     * controller reaches onAdShown and onAdHidden.
     */
    private MediaController mediaController = null;
    VideoPlayView videoView;
    private SurfaceView broadcastSurface = null;
    String dataUri;
    NewsItem videoItem;
    /**
     * The ad video player. initViews creates it with all five listeners. onCompletion releases it
     * and sets it to null, and playAdAt recreates it for the next video ad with only the
     * completion and prepared listeners, so every use checks it for null.
     */
    android.media.MediaPlayer mediaPlayer = null;
    private LinearLayout loadingLayout = null;

    private FrameLayout remarkLayout = null;
    private RelativeLayout broadLayout = null;
    private boolean wasPlayingBeforePause = false;//是否在暂停之间在播放状态
    private LinearLayout broadTimeLayout = null;
    TextView lastSecondText = null;
    ImageView broadcastImage = null;
    private ImageView detailButton = null;
    private ImageView closeButton = null;
    AreaAd areaAd = null;
    AdList adList = null;//广告列表
    /**
     * Ad type of the current item: 2 is a video ad played through mediaPlayer, and any other value
     * is an image ad. playAdAt and setLayoutMode refresh it from adList, and tickProgress reads it
     * to choose how time is counted.
     */
    private int adType = 2;
    /**
     * A video ad reads its seconds from the player position, so it polls every 100 ms. An image ad
     * adds exactly one second per tick, so its tick must be 1000 ms.
     */
    private int progressDelayMs = 100;//每次播放计时器延时的时间不同
    private boolean readyFlag = true;
    int currentAdIndex = 0;//当前广告索引
    private int lockType;
    boolean isAreaMode = false;
    boolean hasAd = false;
    /**
     * Set by onAdShown and cleared by onAdHidden. While it is true, onResume does not resume
     * videoView.
     */
    private boolean adSurfaceVisible = false;
    private ProgressTimer progressTimer = null;
    /**
     * True until progressTask is first scheduled. After that, the timer is resumed instead of
     * scheduled again, and onInfo, onResume and the ad paths only pause or resume it once this is
     * false.
     */
    private boolean firstStart = true;
    private PowerManager.WakeLock wakeLock;
    private ScreenReceiver screenReceiver;
    /**
     * When true, tickProgress does nothing, and pause, resume and overlay clicks act on videoView
     * instead of the ad player.
     */
    protected boolean useVideoView;
    boolean resumeFlag;

    /**
     * Seconds of the whole ad run used so far, measured against adList.totalDuration to get the
     * countdown.
     */
    private int playedSeconds = 0;
    private Runnable progressTask = new ProgressRunnable(this);
    /**
     * Receives the codes 7, 20, 30, 31 and 200 posted in this class, and is also handed to
     * videoView.
     */
    Handler handler = new PlayerHandler(this);

    /**
     * Starts the ad at index. A missing or empty list, or an index past the end, posts message 30
     * instead. An ad whose src is null or empty, or whose source cannot be opened, is skipped by
     * recursing with index + 1, so a list made only of such ads also ends in message 30.
     */
    void playAdAt(int index) {
        if (adList != null && adList.items != null && adList.items.size() > 0) {
            currentAdIndex = index;
            if (currentAdIndex >= adList.items.size()) { // 所有广告结束
                handler.sendEmptyMessage(30);
            } else {
                // Resets the count to the start of this ad, so a skipped or restarted ad does not
                // carry over time. For example, durations 5 and 10 with index 2 give 15.
                syncPlayedSeconds();
                String src = ((AdItem) adList.items.get(currentAdIndex)).src;
                String href = ((AdItem) adList.items.get(currentAdIndex)).href;
                String start = ((AdItem) adList.items.get(currentAdIndex)).start;
                adType = ((AdItem) adList.items.get(currentAdIndex)).adType;
                if (src != null && !src.equals("")) {
                    final Uri source = Uri.parse(src);
                    final Uri detailSource = Uri.parse(href);
                    // Both the detail button and the image carry the link as their tag, which
                    // onClick passes to openAdLink.
                    detailButton.setTag(detailSource);
                    broadcastImage.setTag(detailSource);
                    try {
                        if (adType == 2) {
                            progressDelayMs = 100;
                            // onCompletion left the player null, so a fresh one is built for each
                            // video ad after the first.
                            if (mediaPlayer == null) {
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                mediaPlayer.setOnCompletionListener(this);
                                mediaPlayer.setOnPreparedListener(this);
                            }
                            if (mediaPlayer != null) {
                                mediaPlayer.setDataSource(this, source);
                                // Preparation finishes in onPrepared, which shows the ad layout
                                // and starts the timer. surfaceCreated and surfaceChanged call
                                // start() on the player when it is not already playing.
                                mediaPlayer.prepareAsync();
                            }
                        } else {
                            // Image ads have no player, so the layout is switched and the timer is
                            // started here directly instead of in onPrepared.
                            progressDelayMs = 1000;
                            setLayoutMode(1);
                            if (firstStart) {
                                firstStart = false;
                                progressTimer.schedule(progressTask, progressDelayMs);
                            } else {
                                progressTimer.resume();
                            }
                            BaseApplication.bitmapUtils.display(broadcastImage, src);
                        }
                        // Runs for each ad whose source got this far, passing the ad's start
                        // value.
                        new PlayUrlThread(this, start).start();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        playAdAt(index + 1);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        playAdAt(index + 1);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        playAdAt(index + 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        playAdAt(index + 1);
                    }
                } else {
                    playAdAt(index + 1);// 如果该广告地址错误，继续播放下一条
                }
            }
        } else {
            handler.sendEmptyMessage(30);// 没有广告，播放视频
        }
    }

    /**
     * The analytics event is recorded on every tap, even when the link is empty or the tag is
     * still null because no ad has set it.
     */
    private void openAdLink(Uri detailSrc) {
        com.baidu.mobstat.StatService.onEvent(this, "adtouch", "广告点击", 1);
        if (detailSrc != null && !detailSrc.toString().equals("")) {
            Intent myIntent = new Intent();
            myIntent.setAction(Intent.ACTION_VIEW);
            myIntent.setData(detailSrc);
            startActivity(myIntent);
        }
    }

    /**
     * The lock is acquired for true while it is not held, and released for false while it is.
     */
    private void setWakeLockHeld(boolean b) {
        if(wakeLock != null){
            if(b && !wakeLock.isHeld()){
                wakeLock.acquire();
            }else if(!b && wakeLock.isHeld()){
                wakeLock.release();
            }
        }
    }

    // mode 0: loading, 1: showing ads, 2: playing
    final void setLayoutMode(int mode) {
        // The playing state hides every ad and loading view but leaves remarkLayout as it was.
        if (mode == 2) {
            loadingLayout.setVisibility(View.GONE);
            broadLayout.setVisibility(View.GONE);
            broadcastSurface.setVisibility(View.GONE);
            broadTimeLayout.setVisibility(View.GONE);
        } else if (mode == 1) {
            loadingLayout.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.GONE);
            broadLayout.setVisibility(View.VISIBLE);
            broadLayout.invalidate();
            // Chooses between the surface and the image from the current item's type. When
            // currentAdIndex is already past the end, neither visibility changes.
            if(adList != null && adList.items != null && adList.items.size() >0) {
                if (currentAdIndex < adList.items.size()) {
                    adType = ((AdItem) adList.items.get(currentAdIndex)).adType;
                    if (adType == 2) {
                        broadcastSurface.setVisibility(View.VISIBLE);
                        broadcastSurface.invalidate();
                        broadcastImage.setVisibility(View.GONE);
                    } else {
                        broadcastSurface.setVisibility(View.GONE);
                        broadcastImage.setVisibility(View.VISIBLE);
                    }
                }
            }
            broadTimeLayout.setVisibility(View.VISIBLE);
            // Callers reach mode 1 only with adList set, since the countdown reads
            // adList.totalDuration. For example, a total of 30 with 15 played shows "15".
            syncPlayedSeconds();
            lastSecondText.setText(adList.totalDuration - playedSeconds + "");
        } else if (mode == 0) {
            loadingLayout.setVisibility(View.VISIBLE);
            remarkLayout.setVisibility(View.VISIBLE);
            broadLayout.setVisibility(View.GONE);
            broadcastSurface.setVisibility(View.GONE);
            broadTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sums the durations of the ads before currentAdIndex. For example, durations 5, 10 and 8 with
     * index 2 give 15. It returns 0 when adList is null or the index is past the end.
     */
    private int getElapsedBefore() {
        int back =  0;
        if(adList != null && currentAdIndex < adList.items.size()){
            back = 0;
            for(int i = 0;i<currentAdIndex;i++) {
                back += ((AdItem) adList.items.get(i)).duration;
            }
        }
        return back;
    }

    final void tickProgress() {
        if(useVideoView || adList == null){
            return;
        }
        if (adType == 2) {
            // Only a playing video advances the count, so buffering or a paused player keeps the
            // last value. For example, durations 5 and 10, index 1 and a position of 3400 ms give
            // 5 + 3 = 8.
            if (mediaPlayer != null && mediaPlayer.isPlaying())
                playedSeconds = getElapsedBefore() + mediaPlayer.getCurrentPosition() / 1000;
        } else {
            playedSeconds++;
        }
        Log.e("mPlayBroadDuration", playedSeconds + "");
        // Reaching the total posts 30 and stops rescheduling, which ends the tick chain. Otherwise
        // the remaining seconds go out as message 31 and the next tick is scheduled.
        if (playedSeconds >= adList.totalDuration) {
            handler.sendEmptyMessage(30);
        } else {
            Message msg = new Message();
            msg.what = 31;
            msg.obj = (adList.totalDuration - playedSeconds);
            handler.sendMessage(msg);
            progressTimer.schedule(progressTask, progressDelayMs);
        }
    }

    private void initViews() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A full wake lock, acquired and released only through setWakeLockHeld.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "MainPlayer");
        videoView = (VideoPlayView) findViewById(R.id.surface_view);
        videoView.setOnCompletionListener(this);
        loadingLayout = (LinearLayout) findViewById(R.id.video_loading);
        remarkLayout = (FrameLayout) findViewById(R.id.video_remark);
        broadLayout = (RelativeLayout) findViewById(R.id.broad_lay);
        broadLayout.setOnClickListener(this);
        lastSecondText = (TextView) findViewById(R.id.broadcast_last_second);
        broadTimeLayout = (LinearLayout) findViewById(R.id.broad_time_lay);
        broadcastSurface = (SurfaceView) findViewById(R.id.broadcastview);
        broadcastSurface.getHolder().addCallback(this);

        /** 广告播放器初始化 */
        mediaPlayer = new android.media.MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnErrorListener(this);

        detailButton = (ImageView) findViewById(R.id.broadcast_detail);
        closeButton = (ImageView) findViewById(R.id.broadcast_close);
        closeButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        broadcastImage = (ImageView) findViewById(R.id.broadcastImageView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) broadcastImage.getLayoutParams();
        // The ad image is sized from the screen height. For example, a height of 720 gives 768 by
        // 576.
        params.width = getResources().getDisplayMetrics().heightPixels * 16 / 15;
        params.height = getResources().getDisplayMetrics().heightPixels * 4 / 5;
        broadcastImage.setLayoutParams(params);
        broadcastImage.setOnClickListener(this);
        mediaController = new MediaController(this);
        mediaController.setAdListener(this);
        videoView.setMediaController(mediaController);
        videoView.setActivity(this);
        videoView.setHandler(handler);
        videoView.setLoadingViews(loadingLayout,remarkLayout);
        /** 执行计时器初始化 */
        progressTimer = new ProgressTimer();
    }

    /**
     * Stores the sum of durations of items 0 to currentAdIndex - 1 in playedSeconds. Index 0, or
     * an index past the end, leaves playedSeconds unchanged. adList must be non-null when it is
     * called.
     */
    private void syncPlayedSeconds() {
        if (currentAdIndex > 0 && currentAdIndex < adList.items.size()) {
            int holds = 0;
            for (int i = 1; i <= currentAdIndex; i++) {
                holds += ((AdItem) adList.items.get(i - 1)).duration;
            }
            playedSeconds = holds;
            Log.e("duration", "" + playedSeconds);
        }
    }

    /**
     * index must be within the array, because opt gives no object past the end. All six keys are
     * required, and getString and getInt throw JSONException when one is missing.
     */
    public AdItem parseAdItem(JSONArray array,int index) throws JSONException {
        JSONObject statusObject = (JSONObject) array.opt(index);
        AdItem adItem = new AdItem();
        adItem.href = statusObject.getString("href");
        adItem.adType = statusObject.getInt("adtype");
        adItem.src = statusObject.getString("src");
        adItem.end = statusObject.getString("end");
        adItem.duration = statusObject.getInt("duration");
        adItem.start = statusObject.getString("start");
        return adItem;
    }

    /**
     * Reads the same six required fields from an object that has already been extracted.
     */
    public AdItem parseAdItem(JSONObject statusObject) throws JSONException {
        AdItem adItem = new AdItem();
        adItem.href = statusObject.getString("href");
        adItem.adType = statusObject.getInt("adtype");
        adItem.src = statusObject.getString("src");
        adItem.end = statusObject.getString("end");
        adItem.duration = statusObject.getInt("duration");
        adItem.start = statusObject.getString("start");
        return adItem;
    }

    @Override
    public void onAdShown() {
        // With an ad requested, shows the image overlay with only the close button and starts an
        // AdShowThread. The flag is recorded either way for onResume.
        adSurfaceVisible = true;
        if(hasAd) {
            AdShowThread adShowThread = new AdShowThread(this);
            adShowThread.start();
            broadLayout.setVisibility(View.VISIBLE);
            broadcastSurface.setVisibility(View.GONE);
            detailButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            broadcastImage.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onAdHidden() {
        adSurfaceVisible = false;
        if(hasAd) {
            // INVISIBLE keeps the overlay's space in the layout, whereas GONE would remove it.
            broadLayout.setVisibility(View.INVISIBLE);
            broadcastSurface.setVisibility(View.GONE);
            broadcastImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int key = event.getKeyCode();
        if (key == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity, and the event still goes on to the superclass.
            onBackPressed();
        } else {
            if (videoView != null && key == KeyEvent.KEYCODE_VOLUME_DOWN || key == KeyEvent.KEYCODE_VOLUME_UP) {
                // Volume keys are handed to videoView, and its result is returned.
                return videoView.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the image and the detail button open the link stored as the view's tag by
            // playAdAt.
            case R.id.broadcastImageView:
                Log.e("onclick", "broadcastImageView:" + v.getWidth() + "--" + v.getHeight());
                openAdLink((Uri) v.getTag());
                break;
            case R.id.broadcast_close:
                if(hasAd) {
                    broadLayout.setVisibility(View.INVISIBLE);
                    broadcastSurface.setVisibility(View.GONE);
                    broadcastImage.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.broadcast_detail:
                openAdLink((Uri) v.getTag());
                break;
            case R.id.broad_lay:
                Log.e("onclick", "broadcastImageView:");
                // Outside video-view mode, a tap on the overlay does nothing.
                if(useVideoView) videoView.toggleController();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion(android.media.MediaPlayer mp) {
        // The order matters. The timer is paused first so that no tick runs while there is no
        // player. The player is released and set to null so playAdAt builds a fresh one. Only then
        // is the index advanced, here rather than in playAdAt, and message 200 posted after 1000
        // ms.
        CompletionThread completionThread = new CompletionThread(this);
        completionThread.start();
        progressTimer.pause();
        Log.e("onCompletion", "onCompletion");
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            // After a playback error the player is in its error state, where stop() is invalid.
        }
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        currentAdIndex++;
        handler.sendEmptyMessageDelayed(200,1000);
    }

    @Override
    public void onCompletion(io.vov.vitamio.MediaPlayer mediaPlayer) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("onCreate", "onCreate:");
        com.baidu.mobstat.StatService.onPageStart(this, "播放视频界面");
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        initViews();
        setLayoutMode(0);
        screenReceiver = new ScreenReceiver(this);
        dataUri = getIntent().getDataString();
        Serializable data = getIntent().getSerializableExtra("data");
        // Data of neither type leaves both fields null and isAreaMode false, which leads to the
        // no-ad branch and message 7.
        if (data instanceof NewsItem) {
            videoItem = (NewsItem) data;
            isAreaMode = false;
        }else if(data instanceof  AreaAd){
            areaAd = (AreaAd) data;
            isAreaMode = true;
        }
        if(isAreaMode){
            if(areaAd != null && !areaAd.areaId.equals("0") && !areaAd.areaId.equals("")) {
                hasAd =true;
                broadLayout.setVisibility(View.VISIBLE);
                // The area id is put into the ad request; "0" or an empty id means no ad is
                // fetched.
                new AdFetchTask(this).execute(String.format("http://cloudapi.video.example/index.php?controller=m&action=videoad&pid=8&area_id=%s", areaAd.areaId));
            }else{
                hasAd = false;
                broadLayout.setVisibility(View.GONE);
                handler.sendEmptyMessage(7);
            }
        } else {
            if(videoItem != null && !videoItem.areaId.equals("0") && !videoItem.areaId.equals("")){
                hasAd =true;
                broadLayout.setVisibility(View.VISIBLE);
                new AdFetchTask(this).execute(String.format("http://cloudapi.video.example/index.php?controller=m&action=videoad&pid=8&area_id=%s", videoItem.areaId));
            }else{
                hasAd = false;
                broadLayout.setVisibility(View.GONE);
                handler.sendEmptyMessage(7);
            }
        }
    }

    @Override
    protected void onDestroy() {
        Log.e("onDestroy", "onDestroy");
        com.baidu.mobstat.StatService.onPageEnd(this, "播放视频界面");
        // Unregistering is paired with the registration in onResume, and both are guarded by
        // videoView being non-null.
        if (videoView != null) {
            if(videoView.isPlaying()) videoView.stopPlayback();
            videoView.detach(this);
            unregisterReceiver(screenReceiver);
            videoView.release();
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (progressTimer != null) {
            // The pending tasks are cancelled before the timer is shut down.
            progressTimer.cancel();
            progressTimer.shutdown();
            progressTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
        // Returning false makes the platform call onCompletion next, which is why onCompletion
        // tolerates a stop() that throws.
        return false;
    }

    @Override
    public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
        Log.e("onInfo", "" + what);
        // Every timer call here requires firstStart to be false, because before the first ad the
        // timer has nothing scheduled to pause or resume.
        if (what == android.media.MediaPlayer.MEDIA_INFO_UNKNOWN) {
            if (progressTimer != null && !firstStart) progressTimer.pause();
        } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (progressTimer != null && !firstStart) progressTimer.resume();
        }else if(what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START || what==703){
            if (progressTimer != null && !firstStart) {
                progressTimer.pause();
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The fields are overwritten only when the new data matches a type, so an intent without
        // data keeps the previous item and mode.
        videoView.release();
        dataUri = intent.getDataString();
        Serializable data = intent.getSerializableExtra("data");
        if (data instanceof NewsItem) {
            videoItem = (NewsItem) data;
            isAreaMode = false;
        }else if(data instanceof  AreaAd){
            areaAd = (AreaAd) data;
            isAreaMode = true;
        }

        if(isAreaMode){
            if(areaAd != null && !areaAd.areaId.equals("0") && !areaAd.areaId.equals("")) {
                hasAd =true;
                broadLayout.setVisibility(View.VISIBLE);
                new AdFetchTask(this).execute(String.format("http://cloudapi.video.example/index.php?controller=m&action=videoad&pid=8&area_id=%s", areaAd.areaId));
            }else{
                hasAd = false;
                broadLayout.setVisibility(View.GONE);
                handler.sendEmptyMessage(7);
            }
        } else {
            if(videoItem != null && !videoItem.areaId.equals("0") && !videoItem.areaId.equals("")){
                hasAd =true;
                broadLayout.setVisibility(View.VISIBLE);
                new AdFetchTask(this).execute(String.format("http://cloudapi.video.example/index.php?controller=m&action=videoad&pid=8&area_id=%s", videoItem.areaId));
            }else{
                hasAd = false;
                broadLayout.setVisibility(View.GONE);
                handler.sendEmptyMessage(7);
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {

        if(useVideoView){
            // In video-view mode the flag is set whether or not anything was playing.
            wasPlayingBeforePause = true;
            if (videoView != null) videoView.pause();
        }else {
            if(mediaPlayer != null && mediaPlayer.isPlaying()){
                wasPlayingBeforePause = true;
                mediaPlayer.pause();
                progressTimer.pause();
                Log.e("onPause", "onPause");
            }else if(progressTimer != null){
                wasPlayingBeforePause = true;
                progressTimer.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onPrepared(android.media.MediaPlayer mp) {
        Log.e("onPrepared", "true");
        // The layout switches before the timer starts, so the countdown text is set before the
        // first tick.
        setLayoutMode(1);
        if (firstStart) {
            firstStart = false;
            progressTimer.schedule(progressTask, progressDelayMs);
        } else {
            progressTimer.resume();
        }
    }

    @Override
    protected void onRestart() {
        Log.e("onRestart", "onRestart");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //保持唤醒状态
        setWakeLockHeld(true);

        if (videoView != null) {
            videoView.attach(this);
            // 广播意图过滤
            IntentFilter nintent = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            nintent.addAction(Intent.ACTION_USER_PRESENT);
            // Registered on every resume and unregistered only in onDestroy.
            registerReceiver(screenReceiver, nintent);
        }
        if(!NetworkUtils.isNetworkAvailable(getApplicationContext())){
            if(videoView != null) videoView.showNetworkError();
            handler.sendEmptyMessage(20);
        }else if(!((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()){
            if(useVideoView){
                if(!adSurfaceVisible)videoView.resume();
            }else {
                // Only the timer is resumed here. The ad video itself restarts through
                // surfaceCreated when the surface comes back.
                if(hasAd && wasPlayingBeforePause && !firstStart){
                    wasPlayingBeforePause = false;
                    progressTimer.resume();
                    Log.e("onResume", "onResume");
                }
            }
        }
    }

    @Override
    protected void onStop() {
        Log.e("onStop", "onStop:");
        // Releases the wake lock; onResume takes it again.
        setWakeLockHeld(false);
        if(mediaPlayer != null &&mediaPlayer.isPlaying()) {
            progressTimer.pause();
            // The flag is set only when the ad was still playing at stop time.
            wasPlayingBeforePause = true;
        }
        super.onStop();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mediaPlayer != null) {
            // The display is reattached whenever the surface changes, and a player that is not
            // playing is started.
            mediaPlayer.setDisplay(holder);
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }
        Log.e("surfaceChanged", "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Exceptions from setDisplay or start are printed and swallowed, so a player that cannot
        // start yet does not crash the activity.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                Log.e("surfaceCreated", "surfaceCreated");
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

}

/*
 * Plays a live stream full screen in landscape and lets the user add or remove the current match
 * from favourites. onCreate reads the stream path, title, icon, ids and starting favourite flag
 * from the intent; findView then binds views, setView fills them, and initVideo configures and
 * starts the player with its listeners. The title bar fades out four seconds after start, and
 * tapping the root layout brings it back. Favourite changes go out as numbered post requests, and
 * onSuccess and onFail route each reply by that number to update isCollect, the icon and the
 * button's enabled state.
 */
package com.raltelin.ffsport.activity.sport.video;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.sport.live.bean.CollectLeagueBean;
import com.raltelin.ffsport.activity.sport.live.bean.LeagueBean;
import com.raltelin.ffsport.activity.sport.utils.MatchStringUtils;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.utils.GlideUtils;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.widget.MyMediaController;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;

import sylavo.BaseHttpActivity;
import sylavo.appTools.Logger;
import sylavo.http.Result;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FullScreenVideoActivity extends BaseHttpActivity {

    PLVideoView mVideoView;
    /**
     * Starts empty, but onCreate replaces it with the intent extra, which may be absent; initVideo
     * checks for emptiness before looking inside it.
     */
    String streamPath = "";
    LinearLayout loadingView;
    MyMediaController mMediaController;
    ImageView fullScreen;
    String icon;
    String name;
    TextView titleTv;
    ImageView champIcon;
    /**
     * Taken from the intent, with -1 when absent; it is sent as lId and looked up in collectMap
     * after a league list reply.
     */
    int id;
    CollectLeagueBean collectLeagueBean;
    /**
     * Decides whether a tap on collectIv adds or removes and which icon shows; it starts from the
     * intent and changes only on a successful reply.
     */
    boolean isCollect;
    ImageView collectIv;
    BaseBean baseBean;
    RelativeLayout all;
    RelativeLayout titleMode;
    String matchId;
    /**
     * Sent with the add-to-favourites request; it is -1 when the intent lacks it.
     */
    long beginTime;
    final String TAG = "Video";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        streamPath = getIntent().getStringExtra("streamPath");
        icon = getIntent().getStringExtra("icon");
        name = getIntent().getStringExtra("name");
        id = getIntent().getIntExtra("id", -1);
        matchId = getIntent().getStringExtra("matchId");
        beginTime = getIntent().getLongExtra("beginTime", -1);
        isCollect = getIntent().getBooleanExtra("isCollect",false);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.activity_full_screen_video);
        // findView must run before setView, which reads the fields it binds.
        findView();
        setView();
        // Schedules the first automatic fade of the title bar.
        hideTitle();
    }

    private void hideTitle() {
        // Posts to the calling thread's looper, so the fade runs on the same thread four seconds
        // later.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fades from opaque to transparent over 1200 ms, the reverse of the fade-in in
                // onClick.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(1200);
                titleMode.startAnimation(alphaAnimation);
                if (titleMode.getVisibility() == View.VISIBLE) {
                    titleMode.setVisibility(View.GONE);
                }
            }
        }, 4000);
    }

    private void findView() {
        // The back button closes the activity, just like the fullScreen icon wired in setView.
        findViewById(R.id.back).setOnClickListener(v -> finish());
        titleTv = (TextView) findViewById(R.id.titleTv);
        champIcon = (ImageView) findViewById(R.id.champIcon);
        collectIv = (ImageView) findViewById(R.id.collectIv);
        fullScreen = (ImageView) findViewById(R.id.fullScreen);
        mVideoView = (PLVideoView) findViewById(R.id.mVideoView);
        loadingView = (LinearLayout) findViewById(R.id.loadingView);
        // loadingView is handed to the player as its buffering indicator, so it has to be bound
        // before initVideo starts playback.
        mVideoView.setBufferingIndicator(loadingView);
        all = (RelativeLayout) findViewById(R.id.all);
        titleMode = (RelativeLayout) findViewById(R.id.titleMode);
    }

    private void setView() {
        // Sets the favourite icon from the isCollect value read in onCreate, before any server
        // reply arrives.
        changeCollectUi();
        // Both views route to this activity's onClick, which switches on the view id.
        collectIv.setOnClickListener(this);
        all.setOnClickListener(this);
        fullScreen.setOnClickListener(v -> finish());

        titleTv.setText(name);
        GlideUtils.loadCirclePic(this, icon, champIcon);
        // Playback starts last, once every view above is bound and filled.
        initVideo(streamPath);
    }

    private void initVideo(String streamPath) {
        AVOptions options = new AVOptions();
        // 10 * 1000 gives 10000 for the timeout option.
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("accurate-seek", 1);
        options.setInteger("mediacodec", 2);
        options.setInteger("live-streaming", 1);
        options.setInteger("log-level", -1);
        options.setInteger("cache-buffer-duration", 500);
        // pick the container format from the stream URL
        if (!StringUtils.isEmpty(streamPath) && streamPath.contains("m3u8")) {
            options.setInteger("prefer-format", 1);
        } else if (!StringUtils.isEmpty(streamPath) && streamPath.contains("flv")) {
            // m3u8 is tested first, so a path containing both strings gets 1, while a path ending
            // in .flv fails that test and lands here with 3; a path with neither leaves
            // prefer-format unset.
            options.setInteger("prefer-format", 3);
        }
        options.setInteger("max-cache-buffer-duration", 5000);
        options.setInteger("cache-buffer-duration-speed-adjust", 0);

        // These switches come from optional intent extras that default to false, so a caller that
        // sets none gets encode 0 and no frame callbacks.
        boolean cache_filename_encode = getIntent().getBooleanExtra("cache-filename-encode", false);
        options.setInteger("cache-filename_encode", cache_filename_encode ? 1 : 0);

        boolean vcallback = getIntent().getBooleanExtra("video-data-callback", false);
        if (vcallback) {
            options.setInteger("video-data-callback", 1);
        }

        boolean acallback = getIntent().getBooleanExtra("audio-data-callback", false);
        if (acallback) {
            options.setInteger("audio-data-callback", 1);
        }

        // Set some listeners
        mVideoView.setAVOptions(options);
        mVideoView.setDisplayAspectRatio(2);
        // Each listener is a field initialised when the activity object is built, so all are
        // non-null by the time initVideo runs.
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setOnVideoFrameListener(mOnVideoFrameListener);
        mVideoView.setOnAudioFrameListener(mOnAudioFrameListener);

        Logger.e(TAG, streamPath);
        mVideoView.setVideoPath(streamPath);

        // Looping stays off unless the intent sets the loop extra.
        mVideoView.setLooping(getIntent().getBooleanExtra("loop", false));

        // onResume calls start again right after onCreate returns.
        mVideoView.start();
    }

    /**
     * Only logs: every call writes what and extra, and the codes listed below add a second line.
     */
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra, Object extraData) {
            Log.i(TAG, "OnInfo, what = " + what + ", extra = " + extra);
            switch (what) {
                case 3:
                    Log.i(TAG, "Response: " + mVideoView.getResponseInfo());
                    break;
                case 200:
                    Log.i(TAG, "Connected !");
                    break;
                case 340:
                    Log.i(TAG, mVideoView.getMetadata().toString());
                    break;
                case 802:
                    Log.i(TAG, "Hardware decoding failure, switching software decoding!");
                    break;
                case 901:
                    Log.i(TAG, "Cache done");
                    break;
                case 8088:
                    Log.i(TAG, "Loop done");
                    break;
                case 10001:
                    Log.i(TAG, "Rotation changed: " + extra);
                    break;
                case 10003:
                    Log.i(TAG, "Gop Time: " + extra);
                    break;
                case 10004:
                    Log.i(TAG, "video frame rendering, ts = " + extra);
                    break;
                case 10005:
                    Log.i(TAG, "audio frame rendering, ts = " + extra);
                    break;
                case 30008:
                    Log.i(TAG, "State paused");
                    break;
                case 30009:
                    Log.i(TAG, "State released");
                    break;
                default:
                    break;
            }
        }
    };

    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int precent) {
            Log.i(TAG, "onBufferingUpdate: " + precent);
        }
    };

    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.i(TAG, "onVideoSizeChanged: width = " + width + ", height = " + height);
        }
    };

    /**
     * The activity closes when the stream completes.
     */
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            finish();
        }
    };

    /**
     * Logs the playback position once a seek finishes.
     */
    private PLOnSeekCompleteListener mOnSeekFrameListener = new PLOnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {
            long currenttime = mVideoView.getCurrentPosition();
            Log.i(TAG, "onSeekComplete: current time=" + currenttime);
        }
    };

    /**
     * For -4 this returns true and keeps the activity open; for -3 it logs and returns false, also
     * without closing; -2 shows a toast and then falls through to finish, like every other code.
     */
    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode, Object extraData) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case -4:
                    return true;
                case -3:
                    Log.e(TAG, "IO Error!");
                    return false;
                case -2:
                    Toast.makeText(FullScreenVideoActivity.this, "failed to open liveStream !", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            finish();
            return true;
        }
    };

    // play speed is encoded as (numerator << 16) | denominator
    private MyMediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new MyMediaController.OnClickSpeedAdjustListener() {
        @Override
        public void onClickNormal() {
            mVideoView.setPlaySpeed(0x00010001);

        }

        @Override
        public void onClickFaster() {
            // 0x00020001 is 2 << 16 | 1, giving 2/1; the slower value below, 0x00010002, gives
            // 1/2, and normal is 1/1.
            mVideoView.setPlaySpeed(0x00020001);

        }

        @Override
        public void onClickSlower() {
            mVideoView.setPlaySpeed(0x00010002);
        }

    };

    private PLOnAudioFrameListener mOnAudioFrameListener = new PLOnAudioFrameListener() {
        @Override
        public void onAudioFrameAvailable(byte[] data, int size, int samplerate, int channels, int datawidth, long ts) {
            Log.i(TAG, "onAudioFrameAvailable: " + size + ", " + samplerate + ", " + channels + ", " + datawidth + ", " + ts);
        }
    };

    private PLOnVideoFrameListener mOnVideoFrameListener = new PLOnVideoFrameListener() {
        @Override
        public void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts) {
            Log.i(TAG, "onVideoFrameAvailable: format=" + format + ", size=" + size + ", data-length=" + data.length + ", " + width + " x " + height + ", time=" + ts + " ,data=" + Arrays.toString(data));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            // Restarts playback after onPause paused it.
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaController != null) {
            mMediaController.getWindow_2().dismiss();
        }
        if (mVideoView != null) {
            // Pauses the player while the activity is in the background.
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            // Stops playback before the base class tears the activity down.
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.collectIv:
                // Stays disabled until the reply to request 8 or 9 arrives; onSuccess and onFail
                // both re-enable it, so repeated taps cannot send overlapping requests.
                collectIv.setEnabled(false);
                // isCollect picks add or remove and changes only when a successful response sets
                // it explicitly.
                if (!isCollect) {
                    addMatchToFav();
                } else {
                    removeMatchFav();
                }
                break;
            case R.id.all:
                // Only a hidden bar is re-shown, so taps while it is visible do not queue extra
                // hide timers.
                if (titleMode.getVisibility() == View.GONE) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setDuration(1200);
                    titleMode.startAnimation(alphaAnimation);
                    titleMode.setVisibility(View.VISIBLE);
                    // Re-arms the four-second fade-out.
                    hideTitle();
                }

                break;
        }
    }

    /**
     * Request id 6; onSuccess sets isCollect to true when the reply code is 0.
     */
    private void leagueAdd() {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("lId", id);
        params.put("logoUrl", icon);
        params.put("name", name);
        post(6, URLConfig.leagueAdd, params, BaseBean.class);
    }

    /**
     * Request id 7; a reply with code 0 clears isCollect.
     */
    private void leagueRemove() {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("lId", id);
        post(7, URLConfig.leagueRemove, params, BaseBean.class);
    }

    /**
     * Request id 8, sent when isCollect is false; gameId comes from a static in MatchStringUtils,
     * and IsVirtual is always false.
     */
    private void addMatchToFav() {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", matchId);
        params.put("IsVirtual", false);
        params.put("beginTime", beginTime);
        post(8, URLConfig.addMatchToFav, params, BaseBean.class);
    }

    /**
     * Request id 9; it sends the same keys as the add call except beginTime.
     */
    private void removeMatchFav() {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", matchId);
        params.put("IsVirtual", false);
        post(9, URLConfig.removeMatchFav, params, BaseBean.class);
    }

    /**
     * Maps league ids, as strings, to their entries, and is filled by the league list reply; 20 is
     * only the starting capacity.
     */
    Map<String, LeagueBean> collectMap = new HashMap<>(20);

    /**
     * Request id 5, sent with an empty parameter map.
     */
    private void leagueList() {
        Map<String, Object> params = new HashMap<>();
        post(5, URLConfig.leagueList, params, CollectLeagueBean.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        // Each branch matches one request id from the post calls; a reply with a null body
        // re-enables the button but changes nothing else.
        super.onSuccess(requestId, result);
        if (requestId == 6) {
            collectIv.setEnabled(true);
            baseBean = result.getDataFormat();
            // Code 0 marks success; any other code leaves isCollect unchanged and shows the server
            // message if there is one.
            if (baseBean != null && baseBean.getCode() == 0) {
                isCollect = true;
                changeCollectUi();
            } else if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }
        } else if (requestId == 7) {
            collectIv.setEnabled(true);
            baseBean = result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                isCollect = false;
                changeCollectUi();
            } else if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }
        } else if (requestId == 5) {
            // Cleared before parsing so leagues from an earlier reply never count; it stays empty
            // when this reply's code is not 0.
            collectMap.clear();
            collectLeagueBean = result.getDataFormat();
            if (collectLeagueBean != null && collectLeagueBean.getCode() == 0) {
                if (collectLeagueBean != null && collectLeagueBean.getData() != null && !ListUtils.isEmpty(collectLeagueBean.getData().getList())) {
                    for (LeagueBean obj : collectLeagueBean.getData().getList()) {
                        collectMap.put(String.valueOf(obj.getLId()), obj);
                    }
                }
                // For example, with id 12 the key "12" must appear in the list; with the default
                // -1, only a league whose id is -1 would match.
                isCollect = collectMap.containsKey(String.valueOf(id));
                changeCollectUi();
            } else if (collectLeagueBean != null && !StringUtils.isEmpty(collectLeagueBean.getMessage())) {
                toast(collectLeagueBean.getMessage());
            }
        } else if (requestId == 8) {
            collectIv.setEnabled(true);
            baseBean = result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                isCollect = true;
                changeCollectUi();
            } else if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }
        } else if (requestId == 9) {
            collectIv.setEnabled(true);
            baseBean = result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                isCollect = false;
                changeCollectUi();
            } else if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        if (!StringUtils.isEmpty(result.getErrorMsg())) {
            toast(result.getErrorMsg());
        }
        // Re-enables collectIv for the four favourite requests so it does not stay disabled after
        // a failure; the league list request 5 never disabled it.
        if (requestId == 6 || requestId == 7 || requestId == 8 || requestId == 9) {
            collectIv.setEnabled(true);
        }
    }

    /**
     * Runs after every assignment to isCollect, including once in setView for the intent value, so
     * the icon always follows the flag.
     */
    private void changeCollectUi() {
        collectIv.setImageResource(isCollect ? R.drawable.icon_collect : R.drawable.icon_collect_un);
    }
}

// A stand-in for the Qiniu player's PLVideoView (the player SDK is not rebuilt), written for this
// app: a FrameLayout around Android's own VideoView, which plays the stream. It shows the
// buffering indicator until playback is ready and while the player buffers, and passes the
// player's info, buffering, size, completion and error reports to the listeners (errors as -3
// for I/O, else -2: could not open). The AVOptions and aspect ratio are ignored, and no raw
// audio or video frames are reported.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.util.HashMap;

/**
 * Wraps an Android VideoView. Looping and speed set before the stream is prepared are kept in
 * fields and applied once the prepared MediaPlayer arrives, and the buffering and size listeners
 * are attached to that player only then.
 */
public class PLVideoView extends FrameLayout {

    private final VideoView video;
    private MediaPlayer player;
    private View bufferingIndicator;
    private boolean looping;
    private float speed = 1f;
    private PLOnInfoListener infoListener;
    private PLOnVideoSizeChangedListener videoSizeChangedListener;
    private PLOnBufferingUpdateListener bufferingUpdateListener;
    private PLOnCompletionListener completionListener;
    private PLOnErrorListener errorListener;

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        video.setOnPreparedListener(mp -> {
            player = mp;
            mp.setLooping(looping);
            applySpeed();
            showBuffering(false);
            mp.setOnBufferingUpdateListener((p, percent) -> {
                if (bufferingUpdateListener != null) {
                    bufferingUpdateListener.onBufferingUpdate(percent);
                }
            });
            mp.setOnVideoSizeChangedListener((p, width, height) -> {
                if (videoSizeChangedListener != null) {
                    videoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            });
        });
        video.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                showBuffering(what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
            }
            if (infoListener != null) {
                infoListener.onInfo(what, extra, null);
            }
            return true;
        });
        video.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        });
        video.setOnErrorListener((mp, what, extra) -> {
            showBuffering(false);
            if (errorListener != null) {
                errorListener.onError(extra == MediaPlayer.MEDIA_ERROR_IO ? -3 : -2, null);
            }
            // Returning true keeps VideoView from showing its own error dialog and from going on
            // to call the completion listener.
            return true;
        });
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setAVOptions(AVOptions options) {
    }

    public void setDisplayAspectRatio(int ratio) {
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnVideoFrameListener(PLOnVideoFrameListener listener) {
    }

    public void setOnAudioFrameListener(PLOnAudioFrameListener listener) {
    }

    public void setVideoPath(String path) {
        showBuffering(true);
        video.setVideoPath(path);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void start() {
        video.start();
    }

    public void pause() {
        video.pause();
    }

    public void stopPlayback() {
        video.stopPlayback();
        player = null;
    }

    public long getCurrentPosition() {
        return video.getCurrentPosition();
    }

    /** HTTP response details of the stream; this stand-in has none. */
    public String getResponseInfo() {
        return null;
    }

    /** Metadata of the stream; this stand-in reads none. */
    public HashMap<String, String> getMetadata() {
        return new HashMap<>();
    }

    /** Speed as (numerator << 16) | denominator, e.g. 0x00020001 for double speed. */
    public void setPlaySpeed(int speed) {
        this.speed = (speed >> 16) / (float) (speed & 0xFFFF);
        applySpeed();
    }

    private void applySpeed() {
        // Below Android 6.0 (API 23) the speed is only stored, and playback stays at normal speed,
        // since MediaPlayer.setPlaybackParams exists only from that level on.
        if (player != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        }
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }
}

// A stand-in for the Qiniu player's PLOnVideoSizeChangedListener (the player SDK is not rebuilt), written for this app:
// hears the video size PLVideoView plays at.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}

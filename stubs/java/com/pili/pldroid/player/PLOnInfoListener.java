// A stand-in for the Qiniu player's PLOnInfoListener (the player SDK is not rebuilt), written for this app:
// hears PLVideoView's playback info codes.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra, Object extraData);
}

// A stand-in for the Qiniu player's PLOnBufferingUpdateListener (the player SDK is not rebuilt), written for this app:
// hears how much of the stream PLVideoView has buffered, in percent.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}

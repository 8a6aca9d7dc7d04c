// A stand-in for the Qiniu player's PLOnVideoFrameListener (the player SDK is not rebuilt), written for this app:
// hears decoded video frames (this stand-in has none to give).
package com.pili.pldroid.player;

public interface PLOnVideoFrameListener {
    void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts);
}

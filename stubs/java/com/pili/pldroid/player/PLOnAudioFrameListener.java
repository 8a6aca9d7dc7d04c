// A stand-in for the Qiniu player's PLOnAudioFrameListener (the player SDK is not rebuilt), written for this app:
// hears decoded audio frames (this stand-in has none to give).
package com.pili.pldroid.player;

public interface PLOnAudioFrameListener {
    void onAudioFrameAvailable(byte[] data, int size, int samplerate, int channels, int datawidth, long ts);
}

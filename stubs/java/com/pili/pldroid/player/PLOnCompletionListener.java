// A stand-in for the Qiniu player's PLOnCompletionListener (the player SDK is not rebuilt), written for this app:
// hears that PLVideoView played to the end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}

// A stand-in for the Qiniu player's PLOnSeekCompleteListener (the player SDK is not rebuilt), written for this app:
// hears that a seek finished.
package com.pili.pldroid.player;

public interface PLOnSeekCompleteListener {
    void onSeekComplete();
}

// A stand-in for the Qiniu player's AVOptions (the player SDK is not rebuilt), written for this
// app: the named integer options the app gives PLVideoView; the stand-in player ignores them.
package com.pili.pldroid.player;

public class AVOptions {

    public void setInteger(String key, int value) {
    }
}

// A stand-in for the Qiniu player's PLOnErrorListener (the player SDK is not rebuilt), written for this app:
// hears PLVideoView's errors (-2: the stream could not be opened, -3: I/O error).
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode, Object extraData);
}

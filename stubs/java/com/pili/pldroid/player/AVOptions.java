// A stand-in for the Qiniu player's AVOptions (the player SDK is not rebuilt), written for this
// app: the named integer options the app gives PLVideoView; the stand-in player only keeps them.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    private final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }
}

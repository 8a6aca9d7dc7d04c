/*
 * A text piece with a type tag, both read-only; WelcomeRewardBean's richText is a list of these.
 */
package com.raltelin.ffsport.activity.mine.sign.bean;

import java.io.Serializable;

public class TaskDescBean implements Serializable {

    private String text;
    private String type;

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }
}

/*
 * One task with an integer status and a text, both read-only through getters.
 */
package com.raltelin.ffsport.activity.mine.sign.bean;

import java.io.Serializable;

public class TaskBean implements Serializable {

    private int status;
    private String text;

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }
}

/*
 * One day's entry: a date string and an integer status, both read-only here.
 */
package com.raltelin.ffsport.activity.mine.sign.bean;

import java.io.Serializable;

public class SignInStateBean implements Serializable {

    private String date;
    private int status;

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }
}

package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;

// The answer envelope: code (0 = success) and message. Answer beans with a data part extend it.
public class BaseBean implements Serializable {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

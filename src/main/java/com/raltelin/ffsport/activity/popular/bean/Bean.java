/*
 * A read-only pair of type and title; ClassifyData groups a list of these.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;

public class Bean implements Serializable {

    private int type;
    private String title;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}

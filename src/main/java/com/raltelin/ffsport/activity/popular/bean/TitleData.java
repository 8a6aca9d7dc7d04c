/*
 * Holds a title string and a clck flag; both have setters, and the flag stays false until it is
 * set.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;

public class TitleData implements Serializable {

    private String title;
    private boolean clck;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isClck() {
        return clck;
    }

    public void setClck(boolean clck) {
        this.clck = clck;
    }
}

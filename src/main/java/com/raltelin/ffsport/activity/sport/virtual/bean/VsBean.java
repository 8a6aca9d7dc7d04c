/*
 * A serializable holder of one url, readable only through getUrl.
 */
package com.raltelin.ffsport.activity.sport.virtual.bean;

import java.io.Serializable;

public class VsBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}

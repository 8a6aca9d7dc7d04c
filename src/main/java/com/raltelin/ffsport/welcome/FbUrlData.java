/*
 * Serializable holder of three texts, a base URL, a token and a virtual URL, each read through a
 * getter.
 */
package com.raltelin.ffsport.welcome;

import java.io.Serializable;

public class FbUrlData implements Serializable {

    private String baseUrl;
    private String token;
    private String virtualUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getToken() {
        return token;
    }

    public String getVirtualUrl() {
        return virtualUrl;
    }
}

/*
 * A named, typed group holding a list of Bean entries. All three fields are read-only, and beans
 * is null when absent.
 */
package com.raltelin.ffsport.activity.popular.bean;

import java.io.Serializable;
import java.util.List;

public class ClassifyData implements Serializable {

    private String name;
    private int type;
    private List<Bean> beans;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<Bean> getBeans() {
        return beans;
    }
}

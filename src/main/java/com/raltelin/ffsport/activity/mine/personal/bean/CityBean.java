/*
 * One row with a name and a check flag. Both have getters only, so the flag cannot be changed
 * through this class.
 */
package com.raltelin.ffsport.activity.mine.personal.bean;

import java.io.Serializable;

public class CityBean implements Serializable {

    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }
}

/*
 * Holds one name string, read through its getter only.
 */
package com.raltelin.ffsport.activity.purse.withdraw.bean;

import java.io.Serializable;

public class NumberBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}

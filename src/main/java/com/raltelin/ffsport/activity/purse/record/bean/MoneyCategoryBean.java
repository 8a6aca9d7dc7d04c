/*
 * Holds a category name and a settable check flag; the flag is the only field that can change once
 * the bean exists.
 */
package com.raltelin.ffsport.activity.purse.record.bean;

import java.io.Serializable;

public class MoneyCategoryBean implements Serializable {

    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

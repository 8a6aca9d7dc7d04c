/*
 * Serializable holder of one edit flag, false until setEdit is called.
 */
package com.raltelin.ffsport.event;

import java.io.Serializable;

public class ChangeEditEvent implements Serializable {


    boolean isEdit;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}

/*
 * Holds one boolean edit flag, false until setEdit changes it.
 */
package com.raltelin.ffsport.event;

public class EditMessageEvent {

    boolean edit;

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}

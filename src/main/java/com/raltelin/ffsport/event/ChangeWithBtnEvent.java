/*
 * Holds one boolean emptiness flag, false until setEmpty changes it.
 */
package com.raltelin.ffsport.event;

public class ChangeWithBtnEvent {

    boolean isEmpty;

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }
}

/*
 * Carries one int type code, zero until setType assigns it.
 */
package com.raltelin.ffsport.event;

public class MessageReadEvent {

    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

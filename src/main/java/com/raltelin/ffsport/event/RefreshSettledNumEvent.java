/*
 * Carries one int count, zero until setNum assigns it.
 */
package com.raltelin.ffsport.event;

public class RefreshSettledNumEvent {

    int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}

package com.raltelin.ffsport.event;

/**
 * Asks the wallet to check phone, email and pay password before a bank card is added (type 1:
 * the withdraw page).
 */
public class JudgeVerifyEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

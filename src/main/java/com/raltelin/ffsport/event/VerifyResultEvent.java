package com.raltelin.ffsport.event;

/**
 * Result of the verification page: how the user was verified (type 1 phone, 2 email) and the
 * verify type that tells where to go next.
 */
public class VerifyResultEvent {
    private int type;
    private int verifyType;

    public void setType(int type) {
        this.type = type;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }
}

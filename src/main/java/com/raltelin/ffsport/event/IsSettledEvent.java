/*
 * Carries one settle flag whose field is public, so code can bypass the accessors.
 */
package com.raltelin.ffsport.event;

public class IsSettledEvent {

    public boolean isSettle;

    public boolean isSettle() {
        return isSettle;
    }

    public void setSettle(boolean settle) {
        isSettle = settle;
    }
}

/*
 * Serializable pair of strings, trxref and reference, each null until its own setter runs; the
 * class neither checks nor links the two values.
 */
package com.raltelin.ffsport.event;

import java.io.Serializable;

public class ReChargeSuccessEvent implements Serializable {

    String trxref;
    String reference;

    public String getTrxref() {
        return trxref;
    }

    public void setTrxref(String trxref) {
        this.trxref = trxref;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}

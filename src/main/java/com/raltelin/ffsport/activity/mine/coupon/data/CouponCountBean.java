/*
 * Holds three coupon counts named Invalid, Previous and Valid, which Gson fills from JSON keys of
 * the same names through the annotations; it is Serializable, so it can travel in an Intent or
 * Bundle.
 */
package com.raltelin.ffsport.activity.mine.coupon.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponCountBean implements Serializable {

    @SerializedName("Invalid")
    private int Invalid;
    @SerializedName("Previous")
    private int Previous;
    @SerializedName("Valid")
    private int Valid;

    public int getInvalid() {
        return Invalid;
    }

    public void setInvalid(int Invalid) {
        this.Invalid = Invalid;
    }

    public int getPrevious() {
        return Previous;
    }

    public void setPrevious(int Previous) {
        this.Previous = Previous;
    }

    public int getValid() {
        return Valid;
    }

    public void setValid(int Valid) {
        this.Valid = Valid;
    }
}

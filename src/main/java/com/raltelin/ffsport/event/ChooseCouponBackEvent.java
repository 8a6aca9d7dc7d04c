package com.raltelin.ffsport.event;

/**
 * The deposit coupon picked on the coupon list: its id and value (percent).
 */
public class ChooseCouponBackEvent {
    private String id;
    private String mainValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainValue() {
        return mainValue;
    }

    public void setMainValue(String mainValue) {
        this.mainValue = mainValue;
    }
}

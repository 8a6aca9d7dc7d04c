package com.raltelin.ffsport.event;

/**
 * Number of invalid coupons for the coupon tabs.
 */
public class ReFreshCouponInSizeEvent {
    private int size;

    public int getSize() {
        return size;
    }
}

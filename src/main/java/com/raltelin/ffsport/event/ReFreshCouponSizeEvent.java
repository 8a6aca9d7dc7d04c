package com.raltelin.ffsport.event;

/**
 * Number of valid coupons for the coupon tabs.
 */
public class ReFreshCouponSizeEvent {
    private int size;

    public int getSize() {
        return size;
    }
}

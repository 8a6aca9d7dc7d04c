package com.raltelin.ffsport.event;

/**
 * Number of used (previous) coupons for the coupon tabs.
 */
public class ReFreshUsedCouponSizeEvent {
    private int size;

    public int getSize() {
        return size;
    }
}

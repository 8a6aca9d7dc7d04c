/*
 * Response type for a cash-out request that adds no fields of its own to BaseBean.
 */
package com.raltelin.ffsport.activity.betslip.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;

public class CashOutBetData extends BaseBean {
}

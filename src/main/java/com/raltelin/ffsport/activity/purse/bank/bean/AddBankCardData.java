/*
 * Declares nothing beyond BaseBean, which gives this response its own type.
 */
package com.raltelin.ffsport.activity.purse.bank.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;

public class AddBankCardData extends BaseBean {
}

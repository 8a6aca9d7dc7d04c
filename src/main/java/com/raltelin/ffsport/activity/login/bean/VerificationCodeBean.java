/*
 * Response for a verification-code request. It adds no fields of its own to BaseBean.
 */
package com.raltelin.ffsport.activity.login.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;

public class VerificationCodeBean extends BaseBean {
}

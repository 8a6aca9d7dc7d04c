/*
 * Response type that adds no fields of its own to BaseBean.
 */
package com.raltelin.ffsport.activity.browse.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;

public class DefaultData extends BaseBean {
}

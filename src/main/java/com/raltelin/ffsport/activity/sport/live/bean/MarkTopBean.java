/*
 * Response type that adds no fields or methods beyond what BaseBean provides.
 */
package com.raltelin.ffsport.activity.sport.live.bean;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;

public class MarkTopBean extends BaseBean {
}

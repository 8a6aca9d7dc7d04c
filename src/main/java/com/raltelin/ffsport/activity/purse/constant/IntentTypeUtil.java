package com.raltelin.ffsport.activity.purse.constant;

/**
 * 界面跳转类型信息
 */
public class IntentTypeUtil {
    // 进入添加银行卡活动
    public static int Intent_Add_Bank = 1001;
    // 银行卡列表添加银行卡
    public static int Intent_BANKLIST_Add_Bank = 1002;
}

package com.raltelin.ffsport.activity.mine.bank.bean;

import java.io.Serializable;

/**
 * 银行卡列表实体类
 */
public class BankBean implements Serializable {
}

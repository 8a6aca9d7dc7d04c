package com.raltelin.ffsport.event;

// 重新定时刷新余额
public class StartRefreshAmountEvent {
}

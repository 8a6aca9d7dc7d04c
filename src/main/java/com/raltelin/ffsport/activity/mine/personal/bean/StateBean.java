package com.raltelin.ffsport.activity.mine.personal.bean;

// A state row of the region picker, the same as a city row.
public class StateBean extends CityBean {
}

package com.raltelin.ffsport.activity.login.bean;

import com.raltelin.ffsport.welcome.FbUrlData;

// RegisterBean's "fb" object, with the keys of FbUrlData.
public class FbBean extends FbUrlData {
}

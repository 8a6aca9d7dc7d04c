/*
 * Holds two mutable int codes, 1 and 2, distinguishing verification types.
 */
package com.raltelin.ffsport.constant;

public class VerifyTypeUtils {

    public static int VerifyType_LoginPwd = 1;
    public static int VerifyType_PayPwd = 2;
}

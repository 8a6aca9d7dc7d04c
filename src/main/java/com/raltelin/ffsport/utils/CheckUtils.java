package com.raltelin.ffsport.utils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Input rules of the account, wallet and bank forms.
 */
public class CheckUtils {
    /** Smallest and largest deposit accepted by {@link #isRightAmount(String)}, in naira. */
    private static final BigDecimal MIN_DEPOSIT = new BigDecimal(100);
    private static final BigDecimal MAX_DEPOSIT = new BigDecimal(1000000);

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    // Nigerian mobile number (+234): 10 digits starting 70/80/81/90/91, or 11 with the trunk 0.
    private static final Pattern PHONE = Pattern.compile("^0?[789][01]\\d{8}$");
    // A non-negative amount with at most two decimals and no leading zeros.
    private static final Pattern AMOUNT = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");
    // NUBAN bank account number.
    private static final Pattern CARD_NUMBER = Pattern.compile("^\\d{10}$");
    private static final Pattern OPT_CODE = Pattern.compile("^\\d{6}$");

    public static boolean isRightEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isRightPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** The 6-digit one-time code sent by SMS or email. */
    public static boolean isRightOptCode(String code) {
        return code != null && OPT_CODE.matcher(code).matches();
    }

    public static boolean isRightCardNumber(String number) {
        return number != null && CARD_NUMBER.matcher(number).matches();
    }

    public static boolean isAmount(String amount) {
        return amount != null && AMOUNT.matcher(amount).matches();
    }

    /**
     * Deposit amount check: 0 valid, -1 empty or not a number, -2 malformed (leading zeros, more
     * than two decimals, or zero), 1 below {@link #MIN_DEPOSIT}, 2 above {@link #MAX_DEPOSIT}.
     */
    public static int isRightAmount(String amount) {
        BigDecimal value;
        try {
            value = new BigDecimal(amount);
        } catch (RuntimeException e) {
            return -1;
        }
        if (!isAmount(amount) || value.signum() == 0) {
            return -2;
        }
        if (value.compareTo(MIN_DEPOSIT) < 0) {
            return 1;
        }
        return value.compareTo(MAX_DEPOSIT) > 0 ? 2 : 0;
    }

    /** At least one lower-case letter. */
    public static boolean isLeastLowFirstLetter(String str) {
        return str != null && str.matches(".*[a-z].*");
    }

    /** At least one upper-case letter. */
    public static boolean isLeastUpFirstLowLetter(String str) {
        return str != null && str.matches(".*[A-Z].*");
    }

    /** At least one digit. */
    public static boolean isLeastNumber(String str) {
        return str != null && str.matches(".*\\d.*");
    }

    public static boolean isLeastLength(String str, int length) {
        return str != null && str.length() >= length;
    }

    /**
     * The first password rule broken: -1 empty, 1 no letter, 2 no digit, 3 shorter than 8
     * characters; 0 when the password is valid.
     */
    public static int getPwdErrorType(String pwd) {
        if (StringUtils.isEmpty(pwd)) {
            return -1;
        }
        if (!isLeastLowFirstLetter(pwd) && !isLeastUpFirstLowLetter(pwd)) {
            return 1;
        }
        if (!isLeastNumber(pwd)) {
            return 2;
        }
        return isLeastLength(pwd, 8) ? 0 : 3;
    }
}

package com.raltelin.ffsport.utils;

import com.raltelin.ffsport.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by several screens.
 */
public class FunctionUtils {
    /** Age from which a user may register or set a birthday. */
    private static final int ADULT_AGE = 18;

    /**
     * Copies a list through a Java serialization round trip, so every element must be
     * Serializable. On any failure the result is an empty list.
     */
    @SuppressWarnings("unchecked")
    public static <E> List<E> deepCopy(List<E> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
            return (List<E>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** The English name of a month 1..12, e.g. 3 gives "March"; "" outside that range. */
    public static String getEnglishMonth(int month) {
        return month >= 1 && month <= 12 ? new DateFormatSymbols(Locale.ENGLISH).getMonths()[month - 1] : "";
    }

    /**
     * Whether someone born on birthDay ("yyyy-MM-dd") is at least {@link #ADULT_AGE} at timeNow
     * (ms). A birthday that does not parse is not adult.
     */
    public static boolean isAdult(long timeNow, String birthDay) {
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(birthDay));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
        birth.add(Calendar.YEAR, ADULT_AGE);
        return birth.getTimeInMillis() <= timeNow;
    }

    /** The wallet ledger icon for a record's business type name. */
    public static int getMoneyRecordIconByName(String bizType) {
        String name = StringUtils.getNotNullString(bizType).toLowerCase(Locale.ENGLISH);
        if (name.contains("deposit") || name.contains("recharge")) {
            return R.drawable.icon_captial_deposit;
        } else if (name.contains("withdraw")) {
            return R.drawable.icon_captial_withdraw;
        } else if (name.contains("bonus")) {
            return R.drawable.icon_capital_bonus;
        } else if (name.contains("reward") || name.contains("coupon")) {
            return R.drawable.icon_capital_reward;
        } else if (name.contains("bet") || name.contains("order") || name.contains("settle")) {
            return R.drawable.icon_capital_order;
        }
        return R.drawable.icon_capital_other;
    }
}

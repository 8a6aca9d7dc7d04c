/*
 * Turns stored avatar codes into drawable resources. getOldAvatarType parses a string code into an
 * int, and getHeadByType maps that int to one of sixteen head images or to a default icon.
 */
package com.raltelin.ffsport.activity.mine.personal.util;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.utils.StringUtils;

public class HeadUtil {

    /**
     * Codes 1 to 16 map to head1 through head16. Any other value, including 0, negatives and 17,
     * falls back to icon_default_no_login.
     */
    public static int getHeadByType(int type) {
        switch (type) {
            case 1:
                return R.drawable.head1;
            case 2:
                return R.drawable.head2;
            case 3:
                return R.drawable.head3;
            case 4:
                return R.drawable.head4;
            case 5:
                return R.drawable.head5;
            case 6:
                return R.drawable.head6;
            case 7:
                return R.drawable.head7;
            case 8:
                return R.drawable.head8;
            case 9:
                return R.drawable.head9;
            case 10:
                return R.drawable.head10;
            case 11:
                return R.drawable.head11;
            case 12:
                return R.drawable.head12;
            case 13:
                return R.drawable.head13;
            case 14:
                return R.drawable.head14;
            case 15:
                return R.drawable.head15;
            case 16:
                return R.drawable.head16;
            default:
                break;
        }
        return R.drawable.icon_default_no_login;
    }

    /**
     * Returns 0 for empty or non-numeric input, and getHeadByType turns 0 into the default icon.
     * For example, "7" gives 7 and then head7. "abc", or " 7" with a leading space, makes parseInt
     * throw and gives 0.
     */
    public static int getOldAvatarType(String source) {
        if (StringUtils.isEmpty(source)) {
            return 0;
        }
        try {
            return Integer.parseInt(source);
        } catch (Exception e) {

        }
        return 0;
    }

}

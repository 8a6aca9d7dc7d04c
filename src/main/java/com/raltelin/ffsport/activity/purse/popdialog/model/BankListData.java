/*
 * Holds a list of banks, each with id, name and icon. Each entry also supplies the suspension tag
 * required by the ISuspensionInterface it implements.
 */
package com.raltelin.ffsport.activity.purse.popdialog.model;

import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.veldedor.suspension.ISuspensionInterface;
import java.io.Serializable;
import java.util.List;

public class BankListData extends BaseBean {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements ISuspensionInterface, Serializable {

        private int id;
        private String name;
        private String icon;

        @Override
        public String getSuspensionTag() {
            // Gives the upper-cased first letter when it falls in A to Z, and '#' otherwise.
            // Example: a name 'apex' gives 'A'. A name that starts with a digit or an accented
            // letter, or one that is null or empty, gives '#'.
            char c = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
            return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}

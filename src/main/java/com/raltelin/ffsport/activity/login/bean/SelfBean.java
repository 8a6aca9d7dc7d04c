/*
 * Holds a user's profile: identity, contact details, display settings, birth date parts, address,
 * creation time and a list of wallets. All fields are private with getters only, so no code
 * outside this class can change a loaded profile through it.
 */
package com.raltelin.ffsport.activity.login.bean;

import java.io.Serializable;
import java.util.List;

public class SelfBean implements Serializable {

    private int id;
    private String account;
    private String nickname;
    private String avatar;
    private String email;
    private String phoneNum;
    private String currency;
    private String language;
    /**
     * oddsChange and handicapDisplayType are int codes. The code that reads them decides what each
     * value means.
     */
    private int oddsChange;
    private int handicapDisplayType;
    /**
     * Read through isHasPayPassword, a boolean getter name built from the field name.
     */
    private boolean hasPayPassword;
    private String gender;
    /**
     * The birth date is split into three strings, so building a date means parsing and checking
     * each part.
     */
    private String yearOfBirth;
    private String monthOfBirth;
    private String dayOfBirth;
    private String state;
    private String region;
    private String address;
    private long createTime;
    /**
     * getWalletList returns the list itself, not a copy, so a caller's edits change this profile.
     * It is null if never set.
     */
    private List<WalletBean> walletList;

    public int getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getCurrency() {
        return currency;
    }

    public String getLanguage() {
        return language;
    }

    public int getOddsChange() {
        return oddsChange;
    }

    public int getHandicapDisplayType() {
        return handicapDisplayType;
    }

    public boolean isHasPayPassword() {
        return hasPayPassword;
    }

    public String getGender() {
        return gender;
    }

    public String getYearOfBirth() {
        return yearOfBirth;
    }

    public String getMonthOfBirth() {
        return monthOfBirth;
    }

    public String getDayOfBirth() {
        return dayOfBirth;
    }

    public String getState() {
        return state;
    }

    public String getRegion() {
        return region;
    }

    public String getAddress() {
        return address;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<WalletBean> getWalletList() {
        return walletList;
    }
}

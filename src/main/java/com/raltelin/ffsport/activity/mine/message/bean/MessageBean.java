package com.raltelin.ffsport.activity.mine.message.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

    private int id;
    private String title;
    private String body;
    private long createTime;
    private int status;
    private boolean isH5;
    private String link;
    private String date;
    private boolean showTimeTitle;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public boolean getIsH5() {
        return isH5;
    }

    public String getLink() {
        return link;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isShowTimeTitle() {
        return showTimeTitle;
    }

    public void setShowTimeTitle(boolean showTimeTitle) {
        this.showTimeTitle = showTimeTitle;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

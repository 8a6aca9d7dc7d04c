package com.raltelin.ffsport.activity.mine.message.bean;

/** A message: a notice that may be an H5 page with a link. */
public class MessageBean extends NoticeBean {

    private boolean isH5;
    private String link;

    public boolean getIsH5() {
        return isH5;
    }

    public String getLink() {
        return link;
    }
}

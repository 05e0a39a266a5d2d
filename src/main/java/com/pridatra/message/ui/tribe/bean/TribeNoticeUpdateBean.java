package com.pridatra.message.ui.tribe.bean;

/** Posted when a tribe's notice changed: its text and the version it has now. */
public class TribeNoticeUpdateBean {
    private final String notice;
    private final String noticeVersion;

    public TribeNoticeUpdateBean(String notice, String noticeVersion) {
        this.notice = notice;
        this.noticeVersion = noticeVersion;
    }

    public String getNotice() { return notice; }

    public String getNoticeVersion() { return noticeVersion; }
}

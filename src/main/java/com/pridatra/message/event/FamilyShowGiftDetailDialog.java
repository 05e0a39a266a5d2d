package com.pridatra.message.event;

import com.pridatra.message.bean.MessageFamilyGiftBean;

/** Asks the tribe chat page to show the detail of the gift of a family gift message. */
public class FamilyShowGiftDetailDialog {
    private final MessageFamilyGiftBean tipBean;

    public FamilyShowGiftDetailDialog(MessageFamilyGiftBean tipBean) {
        this.tipBean = tipBean;
    }

    public MessageFamilyGiftBean getTipBean() {
        return tipBean;
    }
}

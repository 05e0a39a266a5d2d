package com.hb.lib.base.intf;

/** The buttons of a chat tip dialog. */
public interface OnChatTipListener {
    void onConfirm();

    default void onCancel() {
    }
}

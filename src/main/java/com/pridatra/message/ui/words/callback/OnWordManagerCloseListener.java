/*
 * Callback run when a word manager related fragment closes.
 */
package com.pridatra.message.ui.words.callback;

public interface OnWordManagerCloseListener {

    /**
     * 话术管理相关Fragment关闭

     */
    void onWordManagerClose();
}

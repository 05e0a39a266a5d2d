/*
 * Single-method interface, so a lambda can implement it.
 */
package com.pridatra.chatroom.api.utils;

public interface OnLuckyBagCountDownListener {

    /**
     * 幸运包倒计时结束回调.
     */
    void onCountDownFinished();
}

package com.hb.lib.base.router.service;

import android.content.Context;

import androidx.annotation.Keep;

import com.hb.lib.base.im.IMEventAbs;
import com.protocol.annotation.Protocol;

@Keep
@Protocol("ChatRoomForBaseService")
public interface ChatRoomForBaseService {
    /**
     * 是否为聊天室页面
     *
     * @param context 上下文
     * @return y/n
     */
    boolean isChatRoomActivity(Context context);

    /**
     * 获取当前聊天派对ID
     *
     * @return chat party id
     */
    String getChatPartyId();

    /**
     * IM事件监听抽象类
     */
    IMEventAbs getIMEventAbs();

    /**
     * 显示任务中心的奖励弹窗
     *
     * @param msg 消息
     */
    void showTaskCenterRewardDialog(String msg);
}

/*
 * Contract for the weekly star hat and blessing dialogs. Some methods show a dialog themselves,
 * while others return a Fragment that the caller must show. The hat launch and bless result
 * methods return nothing, and the bless result method accepts null. The hat result and bless
 * proceed methods return a non-null Fragment.
 */
package com.pridatra.chatroom.api.router;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.pridatra.chatroom.api.bean.ChatRoomBlessBagInfoBean;
import com.pridatra.chatroom.api.bean.ChatRoomBlessBagResultBean;
import com.pridatra.chatroom.api.bean.ChatRoomHatConfigBean;
import com.pridatra.chatroom.api.bean.ChatRoomHatResultBean;
import com.protocol.annotation.Protocol;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
@Protocol("ChatRoomSubProtocol")

public interface ChatRoomSubProtocol {

    /**
     * 周星帽弹窗
     *
     * @param hatConfigBean 配置信息
     */
    void showChatRoomHatLaunchDialog(@NotNull ChatRoomHatConfigBean hatConfigBean);

    /**
     * 周星帽结果弹窗
     *
     * @param hatResultBean 结果信息
     */
    @NotNull
    Fragment getChatRoomHatResultDialog(@NotNull ChatRoomHatResultBean hatResultBean);

    /**
     * Returns the in-progress blessing dialog as a Fragment built from info.
     */
    @NotNull
    Fragment getChatRoomBlessBagProceedDialog(@NotNull ChatRoomBlessBagInfoBean info);

    /**
     * 创建/加入祈福成功弹窗
     *
     * @param blessBagResultBean 结果信息
     */
    void showChatRoomBlessBagResultDialog(@Nullable ChatRoomBlessBagResultBean blessBagResultBean);

}

/*
 * When the input mode changes to voice, resets the panel switch helper, hides the open panels and
 * then turns the input view into voice input; every other mode is ignored.
 */
package com.pridatra.message.ui.chat.page.base

import com.effective.android.panel.PanelSwitchHelper
import com.pridatra.message.bean.MessageInputEnum

/**
 * 语音输入模式处理器
 * 
 * 负责处理输入模式为语音时的相关响应逻辑，包括切换面板和切换输入框状态
 * 
 * @param fragment 消息聊天业务片段的引用，用于访问视图绑定和面板控制器等资源
 */
class VoiceInputModeHandler(private val fragment: MessageChatBusinessFragment) {

    /**
     * 处理输入模式为语音时的逻辑
     * 
     * 当输入模式为语音时，该方法会处理面板状态并将输入框切换到语音输入
     * 
     * @param mie 消息输入类型枚举，表示当前的输入模式类型
     */
    suspend operator fun invoke(mie: MessageInputEnum) {
        // 只有当输入模式为语音时才执行相关操作
        if (mie == MessageInputEnum.VOICE) {
            // 处理面板控制器状态
            val helper: PanelSwitchHelper? = fragment.panelSwitchHelper
            // The helper may be null, in which case only the panel hiding and the input switch
            // run.
            helper?.resetState()
            
            // 隐藏面板
            fragment.hidePanels()
            
            // 将输入框切换到语音输入
            fragment.chatBinding.inputView.showVoiceInput()
        }
    }
}

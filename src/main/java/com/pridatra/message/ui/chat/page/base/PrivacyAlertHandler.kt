package com.pridatra.message.ui.chat.page.base

import com.hb.lib.base.extension.getResString
import com.pridatra.message.bean.ChatAlertTextInfoBean
import hb.kotlin_extension.visible

/**
 * 隐私警告处理器
 * 
 * 负责处理与隐私相关的警告显示逻辑，主要用于管理聊天页面中隐私设置相关的提示
 * 
 * @param fragment 消息聊天业务片段的引用，用于访问视图绑定和状态信息 */
class PrivacyAlertHandler(private val fragment:
                          MessageChatBusinessFragment) {

    /**
     * 处理隐私警告显示逻辑
     * 
     * 该方法决定是否显示隐私设置相关的警告提示，当满足特定条件时，会在聊天页面的警告视图中
     * 显示隐私设置提示
     * 
     * @param needShow 警告状态标识，true表示需要显示警告，false或null表示不需要显示警告
     */
    suspend operator fun invoke(needShow: Boolean?) {
        // 只有当needShow为true时才处理警告显示
        if (needShow == true) {
            // 如果未开启扩展模式，则显示隐私设置警告
            if (!fragment.isExtraModeEnabled) {
                // 获取隐私警告视图并配置显示内容
                val binding = fragment.chatBinding.privacyAlertView
                
                // 设置隐私设置相关的警告内容和行为
                binding.setContent(
                    ChatAlertTextInfoBean(
                        getResString(hb.hwsj.module_str.R.string.m30),  // 警告文本
                        "m=personal&a=privacySettings",  // 跳转到隐私设置页面
                        1,  // 类型
                        getResString(hb.hwsj.module_str.R.string.l30),  // 附加文本
                    )
                )
                
                // 设置警告值标记
                binding.tag = needShow
                
                // 使警告视图可见
                binding.visible()
            }
        }
    }
}

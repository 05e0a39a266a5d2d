package com.pridatra.message.ui.chat.page.base

import com.pridatra.message.bean.ChatAlertTextInfoBean
import hb.kotlin_extension.visible

/**
 * 聊天页面警告文本处理器
 * 
 * 负责处理聊天页面中的警告文本显示逻辑，将警告信息设置到对应的视图中
 * 
 * @param fragment 父Fragment实例，用于访问视图绑定和数据
 */
class ChatAlertTextHandler(private val fragment: MessageChatBusinessFragment) {

    /**
     * 处理警告文本信息
     * 
     * 该方法将接收到的ChatAlertTextInfoBean设置到警告视图中，并显示视图
     * 如果传入的bean参数为null，则不进行任何操作
     * 
     * @param bean 警告文本信息对象
     */
    suspend operator fun invoke(bean: ChatAlertTextInfoBean?) {
        // 检查参数是否有效
        if (bean != null) {
            // 获取聊天页面视图绑定中的警告视图
            val binding = fragment.chatBinding.alertView
            
            // 将警告信息设置到视图中
            binding.setContent(bean)
            
            // 设置视图的tag，便于后续识别和处理
            binding.tag = bean

            // 使视图可见
            binding.visible()
        }
    }
}

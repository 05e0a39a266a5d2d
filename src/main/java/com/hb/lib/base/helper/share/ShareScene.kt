/*
 * Names the share-target type codes as string constants and turns a code into its display label.
 */
package com.hb.lib.base.helper.share

/**
 * @describe：分享场景定义
 *
 */
object ShareScene {
    //内部
    //聊天室
    const val typeCode3 = "3"
    //好友
    const val typeCode4 = "4"
    //分享给联系人
    const val typeCode9 = "9"
    //帖子
    const val typeCode5 = "5"
    //部落
    const val typeCode12 = "12"
    //外部
    //更多
    const val typeCode11 = "11"
    //复制链接
    const val typeCode6 = "6"
    //动态
    const val typeCode1 = "1"
    //生成图片
    const val typeCode10 = "10"
    //WhatsApp
    const val typeCode8 = "8"
    //FB
    const val typeCode7 = "7"
    //默认跳转
    const val typeCode999 = "999"

    /**
     * 获取分享场景标签
     */
    fun getTypeLabel(type: String): String{
        // typeCode5 and typeCode999 have no branch here, so they get the empty label like any
        // unknown string.
        when (type) {
            typeCode1 -> return "动态"
            typeCode3 -> return "聊天室"
            typeCode4 -> return "好友"
            typeCode9 -> return "联系人"
            typeCode6 -> return "复制链接"
            typeCode7 -> return "fb"
            typeCode8 -> return "whatsapp"
            typeCode10 -> return "生成图片"
            typeCode11 -> return "更多"
            typeCode12 -> return "部落"
        }
        // Unmatched codes get an empty string, never null, as the non-null return type requires.
        return ""
    }
}

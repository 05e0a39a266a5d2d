/*
 * Shows a centred dialog with the reason a room theme application failed, plus a link to its
 * details. newInstance packs uuid and reason into the arguments Bundle, and the dialog reads them
 * back lazily. initViews puts the formatted reason into mTvReason and wires the close and detail
 * clicks. Each click first asks the shared clickProxy whether to skip, and only then dismisses the
 * dialog or opens the web page built from uuid.
 */
package com.pridatra.chatroom.ui.theme.dialog

import android.os.Bundle
import android.view.View
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.extension.formatResString
import com.pridatra.chatroom.databinding.ChatroomDialogThemeExamineFailLayoutBinding
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.widget.webview.ChatXWeb
import hb.hwsj.module_str.R
import hb.utils.StringUtils
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * 主题审核失败弹窗
 * 用于用户查看审核失败原因，并提供查看详情入口
 */
class ChatRoomThemeExamineFailDialog : XDialogFragment() {

    /**
     * clickProxy lives in the companion object, so every instance of this dialog shares one proxy,
     * created on the first click.
     */
    companion object {
        const val ARG_UUID = "uuid"
        const val ARG_REASON = "reason"

        // 点击防抖代理
        @JvmField
        var clickProxy: ClickMethodProxy? = null

        /**
         * 创建弹窗实例
         * @param uuid 申请code
         * @param reason 失败原因
         */
        fun newInstance(uuid: String, reason: String): ChatRoomThemeExamineFailDialog {
            // Values go through the arguments Bundle rather than constructor fields, so the system
            // can restore them when it recreates the fragment.
            return ChatRoomThemeExamineFailDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_UUID, uuid)
                    putString(ARG_REASON, reason)
                }
            }
        }
    }

    /**
     * Both are read lazily from arguments and are null if the dialog was built without
     * newInstance.
     */
    private val uuid by lazy { arguments?.getString(ARG_UUID) }
    val reason by lazy { arguments?.getString(ARG_REASON) }
    lateinit var mBinding: ChatroomDialogThemeExamineFailLayoutBinding

    override fun configureDialog(argumentBundle: Bundle) {
        applyConfig(XDialogFragment.ConfigStyle.CENTER.toConfig().apply {
            setMargin(64)
        })
    }

    override fun createContentView(): Any {
        mBinding = ChatroomDialogThemeExamineFailLayoutBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {

    }

    override fun initViews(view: View?) {
        mBinding.apply {
            mIvClose.setOnClickListener {
                onCloseClick(it)
            }
            // A missing reason becomes an empty string, so the format call never receives null.
            mTvReason.text = formatResString(R.string.chatroom_theme_examine_fail_reason, reason ?: "")
            mTvDetail.setOnClickListener {
                onDetailClick(it)
            }
        }
    }

    /**
     * 关闭弹窗
     */
    private fun onCloseClick(view: View) {
        if (clickProxy == null) {
            clickProxy = ClickMethodProxy()
        }
        if (clickProxy!!.shouldSkip(
                MethodHookParam.b(
                    "com/pridatra/chatroom/ui/theme/dialog/ChatRoomThemeExamineFailDialog",
                    "initViews\$lambda\$2",
                    arrayOf<Any>(view)
                )
            )
        ) {
            return
        }
        dismiss()
    }

    /**
     * 查看详情，打开审核详情 H5 页面
     */
    private fun onDetailClick(view: View) {
        if (clickProxy == null) {
            clickProxy = ClickMethodProxy()
        }
        if (clickProxy!!.shouldSkip(
                MethodHookParam.b(
                    "com/pridatra/chatroom/ui/theme/dialog/ChatRoomThemeExamineFailDialog",
                    "initViews\$lambda\$3",
                    arrayOf<Any>(view)
                )
            )
        ) {
            return
        }
        // uuid may be null here; the page opens only when the built URL is non-blank and passes
        // StringUtils.isValidUrl, otherwise the click does nothing.
        val url = UrlH5.getRoomThemeActivityUrl(uuid, 6)
        if (!url.isNullOrBlank() && StringUtils.isValidUrl(url))
            ChatXWeb.openActivity(context, url, "", true)
    }
}

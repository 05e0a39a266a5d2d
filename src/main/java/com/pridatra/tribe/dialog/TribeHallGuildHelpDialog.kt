/*
 * Shows a centred pop-up that introduces a guild: its cover, name and ID, the owner's name, ID and
 * avatar, and a two-part help text. The bean travels as a Parcelable in the arguments and is read
 * back lazily through ParcelableCompatUtils. initViews fills the binding that getContentView
 * inflated. The close icon is the only action, and it just dismisses.
 */
package com.pridatra.tribe.dialog

import android.os.Bundle
import android.view.View
import com.hb.lib.base.extension.loadChatImage
import com.hb.lib.base.extension.toStringRes
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.pridatra.tribe.bean.TribeMyGuildInfoBean
import com.pridatra.tribe.databinding.TribeDialogMyGuildHelpLayoutBinding
import hb.hwsj.module_str.R
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * 公会大厅，介绍弹窗
 */
class TribeHallGuildHelpDialog : XDialogFragment() {
    companion object {

        const val ARG_DATA = "data"

        /**
         * Gives the same result as newInstance, which it only delegates to.
         */
        fun create(data: TribeMyGuildInfoBean): TribeHallGuildHelpDialog = newInstance(data)

        fun newInstance(data: TribeMyGuildInfoBean): TribeHallGuildHelpDialog {
            val dialog = TribeHallGuildHelpDialog()
            val bundle = Bundle()
            bundle.putParcelable(ARG_DATA, data)
            dialog.arguments = bundle
            return dialog
        }
    }

    private lateinit var mBinding: TribeDialogMyGuildHelpLayoutBinding

    /**
     * Null when the dialog has no arguments or no parcel under ARG_DATA. In that case the image
     * views get URLs built from empty strings, and the text views get null values.
     */
    val data: TribeMyGuildInfoBean? by lazy {
        arguments?.let { ParcelableCompatUtils.getParcelable(it, ARG_DATA, TribeMyGuildInfoBean::class.java) }
    }

    override fun initArguments(argumentBundle: Bundle) {
        val config = XDialogFragment.ConfigStyle.CENTER.toConfig()
        // The centre style is narrowed by a horizontal margin of 64 before the config is applied.
        config.setHorizontalMargin(64)
        setConfig(config)
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initViews(view: View?) {

        // The cover resolves under the COMMON_PUBLIC category and is centre-cropped. The avatar
        // below uses USER_ALBUM without the crop flag.
        mBinding.mIvCover.loadChatImage(ChatWebpUtil.url(data?.guildPic.orEmpty(), "COMMON_PUBLIC"), centerCrop = true)
        mBinding.mTvGuildName.text = data?.guildName
        mBinding.mTvGuildId.text = "ID:${data?.guildId}"
        mBinding.mTvUserName.text = data?.guilderName
        mBinding.mTvUserId.text = "ID:${data?.guilderId}"
        mBinding.mIvUserAvatar.loadChatImage(ChatWebpUtil.url(data?.guilderAvatar.orEmpty(), "USER_ALBUM"))
        // Both help paragraphs are joined into one text with a single newline between them.
        mBinding.mTvContent.text = StringBuilder()
            .append(R.string.tribe_guild_help_first.toStringRes(context))
            .append("\n")
            .append(R.string.tribe_guild_help_second.toStringRes(context))
        mBinding.mIvClose.setOnClickListener { dismiss() }
    }

    override fun getContentView(): Any {
        mBinding = TribeDialogMyGuildHelpLayoutBinding.inflate(layoutInflater)
        return mBinding.root
    }

}

/*
 * Shows a one-time centered dialog that introduces a target user (avatar, nickname, gender and
 * age, country flag, matching rate and a guide label), with a button that closes the dialog and
 * opens a chat with that user. The data arrives as a Parcelable that newInstance stores under
 * KEY_DATA, and readInfoArgument reads it lazily once. If the data is missing, initViews dismisses
 * the dialog before any view is bound. initData sets a persisted boolean under KEY_SHOWN, and
 * isGuideShown reads that same flag.
 */
package com.pridatra.message.ui.chat.dialog

import android.os.Bundle
import android.view.View
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.formatString
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.extension.toPx
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.base.utils.SexTypeUtils
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.bean.GirlNewbieReplayMsgGuideInfoBean
import com.pridatra.message.databinding.MessageGirlDialogFirstPlayMsgGuideBinding
import com.pridatra.resource.R
import hb.drawable.shape.extend.setShape
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.StringUtils
import hb.utils.WebpUtils
import hb.utils.kvcache.KVCacheUtils

class GirlFirstPayMessageGuideDialog : ChatCenterStyleDialogFragment() {

    /**
     * Inflated on first access and then reused, so the root returned by createContentView is the
     * same view tree that initViews binds.
     */
    private val binding by lazy { MessageGirlDialogFirstPlayMsgGuideBinding.inflate(layoutInflater) }

    /**
     * Read from the arguments only on first access; it is null when the fragment has no arguments
     * or the bundle holds no bean under KEY_DATA.
     */
    private val info by lazy { readInfoArgument() }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The guide is shown only once, so it is flagged as soon as it is created
        markGuideShown()
    }

    override fun initViews(contentView: View?) {
        val data = info
        // The check runs before super.initViews, so a dialog created without data closes instead
        // of showing empty fields.
        if (data == null) {
            dismiss()
            return
        }
        super.initViews(contentView)
        binding.closeView.setOnClickListener {
            dismissDialog()
        }
        binding.avatarView.loadImage(
            url = ChatWebpUtil.convertUrl(data.targetUserAvatar.orEmpty(), "USER_ALBUM"),
            isCircle = true,
            w = 88.toPx(),
            h = 88.toPx(),
        )
        binding.nameView.text = data.targetUserNickName.orEmpty()
        binding.descView.setShape(
            radius = 8.dp(),
            solidColor = R.color.guide_desc_bg.toColor(),
        )
        with(data) {
            // A null gender becomes "0" before the check. Any value that isFemale rejects,
            // including that one, is shown with the "1" code, and a null age is shown as 0.
            if (SexTypeUtils.isFemale((targetGender ?: 0).toString())) {
                binding.genderView.bindGender("2", targetUserAge ?: 0)
            } else {
                binding.genderView.bindGender("1", targetUserAge ?: 0)
            }
        }
        with(binding.countryView) {
            // The flag view is shown only when the nation URL is non-empty; a null URL counts as
            // empty and hides the view.
            if (StringUtils.isNotEmpty(data.targetUserNationUrl.orEmpty())) {
                setShape(
                    radius = 100.dp(),
                    solidColor = R.color.country_flag_bg.toColor(),
                )
                loadImage(
                    url = WebpUtils.convertUrl(data.targetUserNationUrl.orEmpty(), ChatHostHelper.commonPublicUrl2),
                    isCircle = true,
                )
                visible()
            } else {
                gone()
            }
        }
        binding.animView.apply {
            progress = 1f
            playAnimation()
        }
        binding.matchRateView.setShape(
            radius = 100.dp(),
            textGradientColors = intArrayOf(
                hb.xstyle.R.color.gradient_start.toColor(),
                hb.xstyle.R.color.gradient_end.toColor()
            )
        )
        // A null rate falls back to 0.0, so the argument is "0.0%"; a rate of 87.5 gives "87.5%".
        binding.matchRateView.text = formatString(
            hb.hwsj.module_str.R.string.matching_rate,
            "${data.matchingRate ?: 0.0}%"
        )
        binding.descView.text = data.guildLabel.orEmpty()
        binding.chatView.setOnClickListener {
            // Navigation is passed as the block to dismissDialog. When chatUuid is null or empty,
            // the button only closes the dialog.
            dismissDialog {
                val chatUuid = data.chatUuid
                if (StringUtils.isNotEmpty(chatUuid.orEmpty())) {
                    MessagePinsRouter.openChat(
                        uuid = chatUuid.orEmpty(),
                        userType = 10000
                    )
                }
            }
        }
    }

    override fun createContentView(): View {
        return binding.root
    }

    /**
     * Returns null when the fragment has no arguments; otherwise it returns what the helper reads
     * for KEY_DATA as the bean class.
     */
    private fun readInfoArgument(): GirlNewbieReplayMsgGuideInfoBean? {
        return arguments?.let {
            ParcelableCompatUtils.getParcelable(it, KEY_DATA, GirlNewbieReplayMsgGuideInfoBean::class.java)
        }
    }

    companion object {

        private const val KEY_SHOWN = "showGirlFirstPayMessageGuideDialog"
        private const val KEY_DATA = "data"

        /**
         * Builds the dialog with its data in the arguments. A dialog made with the plain
         * constructor has no arguments and dismisses itself in initViews.
         */
        fun newInstance(data: GirlNewbieReplayMsgGuideInfoBean): GirlFirstPayMessageGuideDialog {
            return GirlFirstPayMessageGuideDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_DATA, data)
                }
            }
        }

        fun isGuideShown(): Boolean {
            return KVCacheUtils.getBoolean(KEY_SHOWN, false)
        }

        /**
         * Persists true under KEY_SHOWN in KVCacheUtils storage; no method in this class clears
         * it.
         */
        fun markGuideShown() {
            KVCacheUtils.putBoolean(KEY_SHOWN, true)
        }
    }
}

/*
 * Text and labels come from a TipDialogConfig parcelled into the arguments, while the callbacks
 * live only in fields set by newInstance. A framework-restored instance therefore has no
 * callbacks, and initViews dismisses it at once.
 */
package com.pridatra.message.ui.chat.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.hb.base.databinding.BaseChatTipDialogBinding
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.utils.ParcelableCompatUtils

/**
 * Tells what unlocks a locked intimacy action ([ARG_TYPE], e.g. VIDEO_CALL) in the chat with
 * [ARG_ACCOUNT]: the tip of [TipDialogConfig] with its button. The button runs onConfirm, the close
 * icon onCancel; whichever way the tip closes, onDismissed runs after it (the chat page then shows
 * the intimacy upgrade guide).
 */
class MessageIntimacyUnLockTipDialog : ChatCenterStyleDialogFragment() {

    private val binding by lazy { BaseChatTipDialogBinding.inflate(layoutInflater) }

    private val tipConfig: TipDialogConfig? by lazy {
        arguments?.let { ParcelableCompatUtils.getParcelable(it, ARG_CONFIG, TipDialogConfig::class.java) }
    }

    private var onConfirm: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    private var onDismissed: (() -> Unit)? = null

    val accountUuid: String get() = arguments?.getString(ARG_ACCOUNT).orEmpty()

    val type: String get() = arguments?.getString(ARG_TYPE).orEmpty()

    override fun initViews(view: View?) {
        super.initViews(view)
        // Both the config and onConfirm are needed; if either is missing, the dialog dismisses
        // itself and nothing is bound.
        val config = tipConfig?.takeIf { onConfirm != null } ?: return dismissDialog()
        binding.title.text = config.title
        binding.content.text = config.content
        binding.btnAction1.text = config.clickText
        binding.btnAction2.text = config.cancelClickText.orEmpty()
        // The second button shows only when the config has a non-empty cancel text.
        binding.btnAction2.isVisible = !config.cancelClickText.isNullOrEmpty()
        binding.ivClose.isVisible = config.showCLoseIcon
        binding.btnAction1.setOnClickListener { dismissThen { onConfirm?.invoke() } }
        // Both the second button and the close icon lead to onCancel, which newInstance allows to
        // be null.
        binding.btnAction2.setOnClickListener { dismissThen { onCancel?.invoke() } }
        binding.ivClose.setOnClickListener { dismissThen { onCancel?.invoke() } }
    }

    override fun createContentView(): View = binding.root

    override fun onDestroy() {
        super.onDestroy()
        // Running in onDestroy means onDismissed follows every way out, including the early
        // dismiss in initViews. Clearing it makes it run at most once per instance.
        onDismissed?.invoke()
        onDismissed = null
    }

    companion object {
        const val ARG_CONFIG = "config"
        const val ARG_ACCOUNT = "accountUuid"
        const val ARG_TYPE = "type"

        /**
         * onCancel is optional, while onConfirm and onDismissed are required.
         */
        fun newInstance(
            config: TipDialogConfig,
            accountUuid: String,
            type: String,
            onConfirm: () -> Unit,
            onCancel: (() -> Unit)?,
            onDismissed: () -> Unit,
        ): MessageIntimacyUnLockTipDialog = MessageIntimacyUnLockTipDialog().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_CONFIG, config)
                putString(ARG_ACCOUNT, accountUuid)
                putString(ARG_TYPE, type)
            }
            this.onConfirm = onConfirm
            this.onCancel = onCancel
            this.onDismissed = onDismissed
        }
    }
}

/*
 * Shows a centered tip dialog whose logo, title, body text, two buttons, close icon and button
 * layout all come from a TipDialogConfig passed in the fragment arguments. The companion factories
 * build the dialog, store the config in a Bundle and attach an OnChatTipListener, which initViews
 * later wires to the two buttons. createView must run before initViews because the binding it
 * inflates is lateinit. The dialog also registers on XEventBus so that an EventHideChatTipDialog
 * closes it, and it joins a pop-layer scheme: onUpdate keeps the PopLayerConfig that
 * dismissAllowingStateLoss later finishes.
 */
package com.hb.lib.base.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity

import com.hb.base.R
import com.hb.base.databinding.BaseChatTipDialogBinding
import com.hb.lib.base.event.EventHideChatTipDialog
import com.hb.lib.base.intf.OnChatTipListener
import com.hb.lib.base.utils.ConstraintUtils
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.base.utils.poplayer.BasePopLayerType
import com.hb.lib.base.utils.poplayer.PopLayerConfig

import hb.kotlin_extension.hide
import hb.utils.ActivityUtils
import hb.utils.SizeUtils
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment

class ChatTipDialog : XDialogFragment(), BasePopLayerType {

    private lateinit var mBinding: BaseChatTipDialogBinding
    /**
     * Set by the factories and public so callers can replace it after creation; in this class it
     * is read only inside the button clicks, so a null listener still lets the buttons dismiss.
     */
    var listener: OnChatTipListener? = null
    /**
     * Stays null until onUpdate supplies it; while null, dismissAllowingStateLoss finishes
     * nothing.
     */
    private var popLayerConfig: PopLayerConfig? = null

    /**
     * Read from the arguments on first access; null when there are no arguments or no entry under
     * ARG_CONFIG_KEY, and then initViews only sets the background and hides the close icon.
     */
    private val config: TipDialogConfig? by lazy {
        arguments?.let { ParcelableCompatUtils.getParcelable(it, ARG_CONFIG_KEY, TipDialogConfig::class.java) }
    }

    override fun onShow(config: PopLayerConfig) {
        dismiss()
    }

    override fun setupConfig(argumentBundle: Bundle) {
        val entity = XDialogFragment.ConfigStyle.CENTER.xEntity.rippleRadiusPx(64)
        entity.showTitleBar(false)
        entity.showStatusBar(false)
        setXConfig(entity)
    }

    override fun registerEvents(bundle: Bundle?) {
        // Lets onEventMainThread receive EventHideChatTipDialog until unregisterEvents removes the
        // subscription.
        XEventBus.register(this)
    }

    override fun initViews(view: View?) {
        mBinding.root.background =
            ContextCompat.getDrawable(mBinding.root.context, R.drawable.base_chat_tip_dialog_bg)
        // The icon shows only when showCLoseIcon is true; a null config also hides it, and the
        // padding check below compares its visibility with GONE.
        if (config?.showCLoseIcon == true) {
            mBinding.ivClose.isVisible = true
        } else {
            mBinding.ivClose.hide()
        }
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
        config?.let { config ->
            if (!config.cancelable) isCancelable = false

            if (config.logoResId == 0) {
                mBinding.logo.isVisible = false
                // Without logo and close icon the content needs extra top padding
                if (mBinding.ivClose.visibility == View.GONE) {
                    mBinding.root.setPaddingRelative(
                        SizeUtils.dpToPx(16.0F),
                        SizeUtils.dpToPx(36.0F),
                        SizeUtils.dpToPx(16.0F),
                        SizeUtils.dpToPx(20.0F)
                    )
                }
            } else {
                mBinding.logo.isVisible = true
                mBinding.logo.setImageResource(config.logoResId)
            }
            // Whitespace-only text counts as empty, so "  " hides the view; when text is shown, it
            // is the untrimmed string.
            if (TextUtils.isEmpty(config.title.trim())) {
                mBinding.title.isVisible = false
            } else {
                mBinding.title.isVisible = true
                mBinding.title.text = config.title
            }
            if (TextUtils.isEmpty(config.content.trim())) {
                mBinding.content.isVisible = false
            } else {
                mBinding.content.isVisible = true
                mBinding.content.text = config.content
                mBinding.content.highlightColor = Color.TRANSPARENT
                // Lets the text scroll inside its TextView when it is longer than the view.
                mBinding.content.movementMethod = ScrollingMovementMethod.getInstance()
            }
            if (TextUtils.isEmpty(config.clickText.trim())) {
                mBinding.btnAction1.isVisible = false
            } else {
                mBinding.btnAction1.isVisible = true
                mBinding.btnAction1.text = config.clickText
                // Only a positive resource id replaces the background; 0 keeps the layout's
                // default.
                if (config.buttonBgRes > 0) {
                    mBinding.btnAction1.setBackgroundResource(config.buttonBgRes)
                }
            }
            // cancelClickText may be null, and TextUtils.isEmpty treats null as empty, so a null
            // or blank text hides the second button.
            if (TextUtils.isEmpty(config.cancelClickText?.trim())) {
                mBinding.btnAction2.isVisible = false
            } else {
                mBinding.btnAction2.isVisible = true
                mBinding.btnAction2.text = config.cancelClickText
            }
            // The listener runs first; with clickNoDismiss set, the dialog stays open after the
            // callback.
            mBinding.btnAction1.setOnClickListener {
                listener?.onConfirm()
                if (!config.clickNoDismiss) {
                    dismiss()
                }
            }
            mBinding.btnAction2.setOnClickListener {
                listener?.onCancel()
                if (!config.clickNoDismiss) {
                    dismiss()
                }
            }
            // This rearranges the constraints of both buttons whether or not each is visible.
            if (config.isVerticalStyle) {
                layoutButtonsVertically()
            }
            if (config.isCenterContent) {
                mBinding.content.gravity = Gravity.CENTER
            }
            if (config.isCenterTitle) {
                mBinding.title.gravity = Gravity.CENTER
            }
        }
    }

    override fun createView(): Any {
        mBinding = BaseChatTipDialogBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun unregisterEvents() {
        XEventBus.unregister(this)
        super.unregisterEvents()
    }

    /**
     * After the base dismissal, this tells the pop layer stored by onUpdate that the dialog is
     * finished; it does nothing if onUpdate never ran.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        popLayerConfig?.finish()
    }

    /**
     * Reached through the XEventBus registration; it closes the dialog whenever an
     * EventHideChatTipDialog is posted while registered.
     */
    fun onEventMainThread(event: EventHideChatTipDialog) {
        dismiss()
    }

    // Stacks the two buttons on top of each other, each spanning the full width
    private fun layoutButtonsVertically() {
        ConstraintUtils(mBinding.clBtn).apply {
            begin()?.let {
                // This drops the old constraints of both buttons and the anchor line before new
                // ones are added, so the previous placement does not conflict with the stacked
                // one.
                it.clear(mBinding.btnAction1.id, mBinding.btnAction2.id, R.id.dialog_fragment_anchor_line)
                it.leftToLeftOf(mBinding.btnAction1.id, R.id.dialog_fragment_anchor_line)
                it.rightToRightOf(mBinding.btnAction1.id, R.id.dialog_fragment_anchor_line)
                it.leftToLeftOf(mBinding.btnAction2.id, R.id.dialog_fragment_anchor_line)
                it.rightToRightOf(mBinding.btnAction2.id, R.id.dialog_fragment_anchor_line)
                // This puts the cancel button below confirm; the 10dp top margin set next is the
                // gap between them.
                it.topToBottomOf(mBinding.btnAction2.id, mBinding.btnAction1.id)
                it.setMargin(
                    mBinding.btnAction1.id,
                    SizeUtils.dpToPx(16F),
                    0,
                    SizeUtils.dpToPx(16F),
                    0
                )
                it.setMargin(mBinding.btnAction2.id, SizeUtils.dpToPx(16F), SizeUtils.dpToPx(10F), SizeUtils.dpToPx(16F), 0)
                // In ConstraintLayout a width of 0 means match constraints, so each button spans
                // the anchor line's left to right edges, less the 16dp side margins.
                it.setWidth(mBinding.btnAction1.id, 0)
                it.setWidth(mBinding.btnAction2.id, 0)
                it.setHeight(mBinding.btnAction1.id, SizeUtils.dpToPx(44F))
                it.setHeight(mBinding.btnAction2.id, SizeUtils.dpToPx(44F))
                it.commit()
            }
        }
    }

    /**
     * This only stores the config, which is finished later in dismissAllowingStateLoss.
     */
    override fun onUpdate(config: PopLayerConfig) {
        popLayerConfig = config
    }

    override fun onDismiss(config: PopLayerConfig) {
        // This shows the dialog again on the top activity through a new fragment transaction, but
        // only when P() returns an activity that is a FragmentActivity and passes the Q check.
        val topActivity = ActivityUtils.P()
            ?: return
        if (topActivity is FragmentActivity && ActivityUtils.Q(topActivity)) {
            showByTransaction(topActivity.supportFragmentManager.beginTransaction())
        }
    }

    /** What the confirm button does (the income pages' form of the listener). */
    interface Action {
        fun call()
    }

    /** A listener whose buttons only close the dialog; callers override what they need. */
    open class Listener : OnChatTipListener {
        override fun onConfirm() {
        }
    }

    companion object {
        const val ARG_CONFIG_KEY = "config"
        /**
         * This stores config in the arguments under ARG_CONFIG_KEY, where the lazy config reads it
         * back; the listener is only a field and is not part of that Bundle.
         */
        fun create(
            config: TipDialogConfig,
            listener: OnChatTipListener? = null
        ): ChatTipDialog {
            val dialog = ChatTipDialog()
            val bundle = Bundle()
            bundle.putParcelable(ARG_CONFIG_KEY,config)
            dialog.arguments = bundle
            dialog.listener = listener
            return dialog
        }

        /**
         * [onButtonClick] gets the dialog, the clicked view (null) and the button: 0 confirm, 1
         * cancel.
         */
        fun create(
            config: TipDialogConfig,
            onButtonClick: (android.content.DialogInterface?, android.view.View?, Int) -> Unit
        ): ChatTipDialog {
            // dialog.dialog is read when a button is clicked, so the callback gets the Dialog
            // current at that moment, or null if there is none.
            val dialog = create(config)
            dialog.listener = object : OnChatTipListener {
                override fun onConfirm() = onButtonClick(dialog.dialog, null, 0)
                override fun onCancel() = onButtonClick(dialog.dialog, null, 1)
            }
            return dialog
        }

        /** The dialog of [config] whose confirm button runs [action]. */
        fun newInstance(config: TipDialogConfig, action: Action): ChatTipDialog =
            create(config, object : OnChatTipListener {
                override fun onConfirm() = action.call()
            })

        /**
         * This takes the same steps as the first create, so both factories produce the same
         * dialog.
         */
        fun newInstance(
            config: TipDialogConfig,
            listener: OnChatTipListener? = null
        ): ChatTipDialog {
            val dialog = ChatTipDialog()
            val bundle = Bundle()
            bundle.putParcelable(ARG_CONFIG_KEY,config)
            dialog.arguments = bundle
            dialog.listener = listener
            return dialog
        }
    }
}

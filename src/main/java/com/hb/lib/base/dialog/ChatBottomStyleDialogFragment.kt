package com.hb.lib.base.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hb.base.databinding.BaseDialogBottomRootViewBinding
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The app's bottom sheet: a full-screen, see-through window whose root (getRootBinding) holds the
 * subclass's content at the bottom; the rest of the root is the area outside the sheet.
 */
open class ChatBottomStyleDialogFragment : XDialogFragment() {

    private var rootBinding: BaseDialogBottomRootViewBinding? = null

    init {
        config = ConfigStyle.BOTTOM.createConfig().height(ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun getRootBinding(): BaseDialogBottomRootViewBinding = rootBinding!!

    /** The same as [getRootBinding] (the name some sheets use). */
    fun getBaseBinding(): BaseDialogBottomRootViewBinding = getRootBinding()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = super.onCreateView(inflater, container, savedInstanceState)
        val binding = BaseDialogBottomRootViewBinding.inflate(inflater, container, false)
        (content?.parent as? ViewGroup)?.removeView(content)
        binding.dialogRoot.addView(content)
        rootBinding = binding
        rootView = binding.root
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    /** Once the sheet's views exist and initViews/initData ran. */
    open fun onViewCreated(view: View?) {
    }

    /** True: the sheet opens and closes without the window animation. */
    open fun isAnimatorDisabled(): Boolean = false

    /** True: the sheet gets XEventBus events (onEventMainThread) while it lives. */
    open fun isRegisterEventBus(): Boolean = false

    override fun useEventBus(): Boolean = isRegisterEventBus()

    /** True: the navigation bar takes [getNavigationBarBgColor] (black's alpha, 0 clear … 1) while the sheet shows. */
    open fun displayInNavigationBarEnable(): Boolean = false

    open fun getNavigationBarBgColor(): Float = 1f

    override fun applyWindow() {
        if (isAnimatorDisabled()) config.windowAnimations = 0
        super.applyWindow()
        if (displayInNavigationBarEnable()) {
            dialog?.window?.navigationBarColor = Color.argb((getNavigationBarBgColor() * 255).toInt(), 0, 0, 0)
        }
    }

    /** True: the sheet's host keeps it and shows it again, so [dismiss] only hides it. */
    open fun isHideOnDismiss(): Boolean = false

    override fun dismiss() {
        if (!isHideOnDismiss() || !isAdded) return super.dismiss()
        beforeDismiss()
        parentFragmentManager.beginTransaction().hide(this).commitAllowingStateLoss()
    }

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    /** The same as [dismissDialog] (the name some sheets use). */
    fun closeDialog() = dismissDialog()

    /** Closes the sheet, then runs [block]. */
    fun dismissThen(block: () -> Unit) {
        dismissAllowingStateLoss()
        block()
    }
}

package com.pridatra.chatroom.ui.room.popup

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.extension.applyContext
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.poplayer.BasePopLayerType
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import com.pridatra.chatroom.databinding.ChatroomDialogHallHotFirstGuideLayoutBinding
import hb.utils.ActivityUtils
import hb.xstyle.xdialogfragment.DialogBarUtils
import hb.xstyle.xdialogfragment.XDialogFragment
import org.libpag.PAGFile

/**
 * Shows a full-screen, undimmed, non-cancelable dialog that places a tappable hole view at a
 * position and size given by the caller. The dialog also plays a looping PAG animation. Position,
 * size and the new-UI flag travel in the arguments Bundle and are read lazily in initViews. The
 * join callback is kept in a plain field. As a BasePopLayerType, it closes when onShow is called
 * and is shown again on the live top FragmentActivity when onDismiss is called. The config
 * received in onUpdate is finished when dismissAllowingStateLoss runs.
 */
class ChatRoomHallHotFirstRoomGuideDialog : XDialogFragment(), BasePopLayerType {
    companion object {
        private const val KEY_MARGIN_TOP = "marginTop"
        private const val KEY_WIDTH = "width"
        private const val KEY_HEIGHT = "height"
        private const val KEY_IS_SUPPORT_NEW_UI = "isSupportNewUI"
        /**
         * Sizes go into arguments so the framework restores them with the fragment. onJoinRoom is
         * stored only in a field, so a recreated instance has it null.
         */
        fun create(
            marginTop: Int,
            width: Int,
            height: Int,
            isSupportNewUI: Boolean = false,
            onJoinRoom: () -> Unit,
        ): ChatRoomHallHotFirstRoomGuideDialog {
            return ChatRoomHallHotFirstRoomGuideDialog().apply {
                arguments = Bundle().apply {
                    putInt(KEY_MARGIN_TOP, marginTop)
                    putInt(KEY_WIDTH, width)
                    putInt(KEY_HEIGHT, height)
                    putBoolean(KEY_IS_SUPPORT_NEW_UI, isSupportNewUI)
                }
                setOnJoinRoom(onJoinRoom)
            }
        }
    }

    /**
     * While null, tapping the hole only closes the dialog.
     */
    private var onJoinRoom: (() -> Unit)? = null
    private lateinit var mBinding: ChatroomDialogHallHotFirstGuideLayoutBinding
    /**
     * Stays null until onUpdate runs, and in that case dismissAllowingStateLoss finishes nothing.
     */
    private var popLayerConfig: PopLayerConfig? = null

    /**
     * Zero dim keeps the screen behind fully visible, and with cancelling disabled only the close
     * view, the hole or onShow can close the dialog.
     */
    override fun applyDialogConfig(argumentBundle: Bundle) {
        setConfig(
            ConfigStyle.FULL.create()
                .dimAmount(0f)
                .cancelable(false)
                .cancelOnTouchOutside(false)
        )
    }

    override fun onPrepareArgs(bundle: Bundle?) {

    }

    override fun initViews(view: View?) {
        dialog?.window?.let {
            DialogBarUtils.transparentStatusBar(it)
            // Short-edges cutout mode exists from API 28 (P), so older devices keep the default
            // cutout handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                it.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
        applyContext(mBinding.root.context)
        // The cast throws if the hole's parent does not use margin layout params. Values are raw
        // pixels: create(marginTop = 300, width = 200, height = 120) gives a 200x120 px hole 300
        // px from the top.
        with(mBinding.cropImageCoverViewHole.layoutParams as ViewGroup.MarginLayoutParams) {
            topMargin = marginTop
            // The this@ qualifier is needed because, inside with, the bare names height and width
            // would refer to the layout params' own fields.
            height = this@ChatRoomHallHotFirstRoomGuideDialog.height
            width = this@ChatRoomHallHotFirstRoomGuideDialog.width
            if (isSupportNewUI) {
                // Without the new-UI flag, the start margin from the layout file is kept.
                marginStart = 8.dpToPx()
            }
            // Assigning the params back makes the view apply the changed size and margins.
            mBinding.cropImageCoverViewHole.layoutParams = this
        }
        // Mirror the animation depending on the layout direction
        if (!LayoutDirectionUtil.isRtl()) {
            mBinding.pagView.rotationY = 180f
        }
        mBinding.pagView.apply {
            setComposition(PAGFile.Load(context.assets, "pag/call_male_accost_effect.pag"))
            setRepeatCount(-1)
            play()
        }
        mBinding.closeView.setOnClickListener {
            dismiss()
        }
        mBinding.cropImageCoverViewHole.setOnClickListener {
            // The callback runs before dismiss, while the dialog is still attached.
            onJoinRoom?.invoke()
            dismiss()
        }
    }

    override fun createContentView(): Any {
        mBinding = ChatroomDialogHallHotFirstGuideLayoutBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        // finish runs after the base dismissal, and only once onUpdate has supplied a config.
        popLayerConfig?.finish()
    }

    /**
     * Read once on first access. Missing arguments or a missing key both yield 0 (or false for the
     * flag), which gives a zero-sized hole.
     */
    val height by lazy {
        arguments?.getInt(KEY_HEIGHT) ?: 0
    }
    val width by lazy {
        arguments?.getInt(KEY_WIDTH) ?: 0
    }
    val marginTop by lazy {
        arguments?.getInt(KEY_MARGIN_TOP) ?: 0
    }
    val isSupportNewUI by lazy {
        arguments?.getBoolean(KEY_IS_SUPPORT_NEW_UI) ?: false
    }

    override fun onShow(config: PopLayerConfig) {
        // When the pop layer reports that it is showing, this dialog closes.
        dismiss()
    }

    override fun onDismiss(config: PopLayerConfig) {
        // It is shown again only if the top activity is a FragmentActivity that is still alive;
        // otherwise nothing happens.
        ActivityUtils.getTopActivity()?.let {
            if (it is FragmentActivity && ActivityUtils.isActivityAlive(it)) {
                show(it.supportFragmentManager.beginTransaction())
            }
        }
    }

    override fun onUpdate(config: PopLayerConfig) {
        popLayerConfig = config
    }

    fun setOnJoinRoom(onJoinRoom: () -> Unit) {
        this.onJoinRoom = onJoinRoom
    }
}

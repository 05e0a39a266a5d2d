/*
 * A full-screen, undimmed, non-cancelable dialog that walks a room host through four guide
 * callouts, one per tap anywhere on its root. A counter picks the step: each tap hides the
 * previous callout, inflates the next one through its lazy binding and places it with margins. Two
 * steps read anchor Y positions from the activity-scoped ChatRoomDetailViewModel. The fourth tap
 * posts EventShowSettingGuide and dismisses the dialog.
 */
package com.pridatra.chatroom.ui.room.dialog.guide.host

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.setupStatusBar
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.chatroom.databinding.ChatroomDialogHostGuideDetailBinding
import com.pridatra.chatroom.databinding.ChatroomLayoutHostGuideDetailOneBinding
import com.pridatra.chatroom.databinding.ChatroomLayoutHostGuideDetailThreeBinding
import com.pridatra.chatroom.databinding.ChatroomPopupRoomDetailGuideLayoutBinding
import com.pridatra.chatroom.event.EventShowSettingGuide
import com.pridatra.chatroom.ui.room.vm.ChatRoomDetailViewModel
import hb.hwsj.module_str.R
import hb.kotlin_extension.gone
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.DialogBarUtils
import hb.xstyle.xdialogfragment.XDialogFragment

class ChatRoomHostGuideDetailDialog : XDialogFragment() {
    private lateinit var binding: ChatroomDialogHostGuideDetailBinding
    /**
     * Each callout is inflated from its stub only on first access to this binding, so a step's
     * layout is created when its tap branch first touches it.
     */
    private val guideOneBinding by lazy { ChatroomLayoutHostGuideDetailOneBinding.bind(binding.guideOne.inflate()) }
    private val popupBinding by lazy { ChatroomPopupRoomDetailGuideLayoutBinding.bind(binding.guideTwo.inflate()) }
    private val guideThreeBinding by lazy { ChatroomLayoutHostGuideDetailThreeBinding.bind(binding.guideThree.inflate()) }
    /**
     * The fourth step reuses the third step's layout binding class on a separate stub.
     */
    private val guideFourBinding by lazy { ChatroomLayoutHostGuideDetailThreeBinding.bind(binding.guideFour.inflate()) }
    /**
     * Counts root taps; 1 to 4 select steps, and any later tap falls to the no-op branch.
     */
    private var clickCount = 0
    private val viewModel by activityViewModels<ChatRoomDetailViewModel>()

    override fun initConfig(argumentBundle: Bundle) {
        // Cancel and outside-touch are off, so back or a stray tap cannot skip steps; zero dim
        // leaves the room visible behind the callouts.
        val config = XDialogFragment.ConfigStyle.FULL.create().apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setDimAmount(0f)
        }
        setConfig(config)
    }

    override fun onRestoreState(bundle: Bundle?) {
    }

    override fun onViewBound(view: View?) {
    }

    override fun createContentView(): Any {
        binding = ChatroomDialogHostGuideDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        dialog?.window?.run {
            DialogBarUtils.setTransparentBars(this)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and above, lets the window draw into the short-edge display cutout so
                // margins are measured from the true screen top.
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
        setupStatusBar(binding.root.context)
        // Posted so the first callout has been measured; run earlier, its height would be 0 and
        // the vertical offset would be wrong.
        guideOneBinding.root.post { alignArrow() }
        binding.root.setOnClickListener {
            clickCount++
            when (clickCount) {
                1 -> {
                    guideOneBinding.root.gone()
                    // Reading popupBinding here is what inflates the second callout before its
                    // margins are set.
                    popupBinding.mIvImage.setImageDrawable(
                        ContextCompat.getDrawable(binding.root.context, com.pridatra.common.api.R.drawable.img_host_guide_two)
                    )
                    popupBinding.mTvContent.setDynamicText(R.string.host_guide_step_two)
                    binding.guideTwo.applyLayoutParams<ViewGroup.MarginLayoutParams> {
                        marginStart = dp(20)
                        // The view model must already hold the step-two anchor; a null value
                        // throws on the first tap.
                        topMargin = viewModel.guideTwoAnchorY().value!!.toInt() + dp(50)
                    }
                }

                2 -> {
                    popupBinding.root.gone()
                    guideThreeBinding.mTvContent.setDynamicText(R.string.host_guide_step_three)
                    binding.guideThree.applyLayoutParams<ViewGroup.MarginLayoutParams> {
                        marginStart = dp(20)
                        bottomMargin = dp(68)
                    }
                }

                3 -> {
                    guideThreeBinding.root.gone()
                    guideFourBinding.mTvContent.setDynamicText(R.string.host_guide_step_four)
                    binding.guideFour.applyLayoutParams<ViewGroup.MarginLayoutParams> {
                        marginEnd = dp(17)
                        bottomMargin = dp(68)
                    }
                }

                4 -> {
                    XEventBus.post(EventShowSettingGuide())
                    dismiss()
                }

                else -> Unit
            }
        }
    }

    // Centers the first guide vertically on its anchor once its height is known.
    private fun alignArrow() {
        guideOneBinding.root.applyLayoutParams<ViewGroup.MarginLayoutParams> {
            marginEnd = dp(38)
            // With anchor 500px, height 200px and dp(14)=28px, topMargin = 500 - (100 - 28) = 428,
            // so the callout's centre sits at 528.
            topMargin = viewModel.guideOneAnchorY().value!!.toInt() - (guideOneBinding.root.height / 2 - dp(14))
        }
        // Mirrors the arrow for right-to-left layouts after the margins are set.
        LayoutDirectionUtil.adaptRtl(guideOneBinding.mIvArrow)
    }

    companion object {
        fun newInstance(): ChatRoomHostGuideDetailDialog {
            return ChatRoomHostGuideDetailDialog().apply {
                // An empty argument bundle is attached; nothing in this class reads values from
                // it.
                arguments = Bundle()
            }
        }
    }
}

// Updates the view's layout params as T, creating a T from the current size when the params are of another type.
private inline fun <reified T : ViewGroup.LayoutParams> View.applyLayoutParams(block: T.() -> Unit) {
    val current = layoutParams
    val params: T = if (current is T) {
        current
    } else {
        // With no params at all, the fallback size is 0 by 0.
        val base = ViewGroup.LayoutParams(layoutParams?.width ?: 0, layoutParams?.height ?: 0)
        // Requires T to declare a constructor taking plain ViewGroup.LayoutParams, as
        // MarginLayoutParams does; otherwise this throws.
        val constructor = T::class.java.getDeclaredConstructor(base.javaClass)
        constructor.isAccessible = true
        constructor.newInstance(base)
    }
    params.block()
    // Reassigning the params is what makes the view pick up the changed margins.
    layoutParams = params
}

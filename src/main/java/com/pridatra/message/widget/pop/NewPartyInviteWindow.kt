/*
 * A one-time guide tip that appears above the view carried by a ShowPartyInviteGuideEvent. Callers
 * check shouldShowGuide, then call scheduleTipPopup, which waits 300 ms before showing this
 * instance through XPopup. The "no longer show" flag is stored in beforeShow, so the tip appears
 * once. event.type picks where the arrow sits and whether the popup is centred. Once created, the
 * tip closes when tapped or after three seconds.
 */
package com.pridatra.message.widget.pop

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.hb.lib.base.extension.colorOf
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.getViewCoroutineScope
import com.hb.lib.base.widget.popup.FixAttachPopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.pridatra.message.R
import com.pridatra.message.databinding.MessagePartyInviteAttachPopupBinding
import com.pridatra.message.ui.chat.dialog.MessagePartyInvitationEnterDialog
import com.pridatra.message.ui.holder.widget.ShowPartyInviteGuideEvent
import hb.drawable.shape.extend.shape
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.safeLaunch
import kotlinx.coroutines.delay

class NewPartyInviteWindow(ctx: Context, val event: ShowPartyInviteGuideEvent) : FixAttachPopupView(ctx) {
    private val binding by lazy {
        MessagePartyInviteAttachPopupBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.message_party_invite_attach_popup
    }

    override fun onCreate() {
        super.onCreate()
        popupImplView.setOnClickListener {
            dismiss()
        }
        // Dismiss automatically after three seconds
        getViewCoroutineScope(popupImplView).safeLaunch {
            delay(3000)
            dismiss()
        }
    }

    fun scheduleTipPopup() {
        // runCatching hides any exception from reading event.view or posting to it; if one occurs,
        // no tip is shown.
        runCatching {
            val view = event.view
            view.postDelayed({
                showTipPopup(view)
            }, 300)
        }
    }

    override fun beforeShow() {
        super.beforeShow()
        //禁用提示
        disableGuide()
        binding.textView.shape(8.dp, solidColor = colorOf(hb.xstyle.R.color.guide_tip_bg, context))
        // Align the arrow with the side of the anchor
        when (event.type) {
            // In ConstraintLayout, 0 is the parent id and -1 clears a constraint. Types 0 and 4
            // pin the arrow to the start with a 36 dp margin. Types 1, 2, 5 and 6 centre it
            // between both edges. Types 3 and 7 pin it to the end. Any other type leaves the
            // layout unchanged.
            0, 4 -> {
                binding.tagTop.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = 0
                    endToEnd = -1
                    marginStart = 36.dp2px()
                    marginEnd = 0
                }
            }
            1, 2, 5, 6 -> {
                binding.tagTop.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = 0
                    endToEnd = 0
                    marginStart = 0
                    marginEnd = 0
                }
            }
            3, 7 -> {
                binding.tagTop.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = -1
                    endToEnd = 0
                    marginStart = 0
                    marginEnd = 36.dp2px()
                }
            }
        }
    }

    private fun showTipPopup(view: View) {
        val yOffset: Int = 1.dp2px()
        // This uses the same type group as the centred arrow in beforeShow, so the popup is
        // centred on the anchor exactly when its arrow is centred.
        val align = listOf(1, 2, 5, 6).contains(event.type)
        XPopup.Builder(context)
                .offsetX(0)
                .offsetY(yOffset)
                .popupPosition(PopupPosition.Top)
                .hasShadowBg(false)
                .isCenterHorizontal(false)
                .isCenterHorizontal(align)
                .popupAnimation(PopupAnimation.ScrollAlphaFromBottom)
                .atView(view)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(true)
                .animationDuration(300)
                .Y(true)
                .M(true)
                .asCustom(this)
                .show()
    }

    companion object {
        private const val ShowPartyInviteGuideKey = "NewPartyInviteWindow"

        fun shouldShowGuide(): Boolean {
            // When the key is missing the default is true, so the guide stays eligible until
            // disableGuide stores false. The dialog's canShow must also return true.
            return KVCacheUtils.getBoolean(ShowPartyInviteGuideKey, true)
                    && MessagePartyInvitationEnterDialog.canShow()
        }

        fun disableGuide() {
            KVCacheUtils.putBoolean(ShowPartyInviteGuideKey, false)
        }
    }
}

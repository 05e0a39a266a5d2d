/*
 * Shows a pairing prompt between the bean's left user and the current account, and lets the user
 * confirm it by sending that user a gift. The bean passed to newInstance is read in initViews to
 * fill the avatars, nickname and message text. The same bean is read again later, when the confirm
 * result arrives. Tapping the confirm button asks the view model for the left user's party id. The
 * collector started in onViewCreated compares that id with the current room's. If they match, it
 * posts a send-gift event and closes the dialog; if not, it shows a toast.
 */
package com.pridatra.chatroom.ui.room.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.extension.colorRes
import com.hb.lib.base.extension.dimenPx
import com.hb.lib.base.extension.getStringRes
import com.hb.lib.base.extension.getStringWithArgs
import com.hb.lib.base.extension.launchWhenState
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.toPx
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.view.setSpanText
import com.hb.lib.base.view.span.HighlightSpan
import com.pridatra.chatroom.api.bean.ChatRoomAccountForGiftBean
import com.pridatra.chatroom.api.bean.ChatRoomTargetUserCpBean
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.databinding.ChatroomDialogBecomeCpBinding
import com.pridatra.chatroom.event.EventChatRoomSendGiftBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.drawable.shape.bean.ViewDrawableConfigBean
import hb.drawable.shape.extend.applyViewDrawable
import hb.drawable.shape.extend.viewDrawableOf
import hb.kotlin_extension.argumentNullable
import hb.kotlin_extension.unsafeLazy
import hb.utils.WebpUtils
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment
import kotlinx.coroutines.flow.collectLatest

class ChatRoomBecomeCpDialog : XDialogFragment() {

    companion object {
        const val placeholder = "{n}"
        fun newInstance(bean: ChatRoomTargetUserCpBean?): ChatRoomBecomeCpDialog {
            return ChatRoomBecomeCpDialog().apply {
                // The bean is assigned through the argument delegate before the dialog is shown,
                // so both initViews and the collector can read it.
                mUserCpInfoBean = bean
            }
        }
    }

    private var mUserCpInfoBean: ChatRoomTargetUserCpBean? by argumentNullable()

    /**
     * The binding is inflated on first access, and getLayoutView hands its root to the base
     * dialog, so every later binding access in this class reaches that same view tree.
     */
    private val binding by unsafeLazy {
        ChatroomDialogBecomeCpBinding.inflate(layoutInflater)
    }

    /**
     * The viewModels() delegate makes this view model owned by this fragment, so it is not the
     * room screen's instance.
     */
    private val viewModel:ChatRoomViewModel by viewModels()

    override fun getLayoutView(): Any = binding.root

    override fun initArguments(argumentBundle: Bundle) {
        val config = ConfigStyle.CENTER.createConfig()
        config.setHorizontalMargin(64)
        setConfig(config)
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initViews(view: View?) {
        ChatRoomTrackUtils.becomeCpDialogExpose()
        // Both web links open only when the hosting activity is still active; if activity is null,
        // the tap does nothing.
        binding.tvCpRule.setOnClickListener {
            activity?.runIfActivityActive {
                ChatXWeb.openActivity(it, UrlH5.getCpRuleUrl(), "", true)
            }
        }

        binding.tvCpList.setOnClickListener {
            //CP榜
            activity?.runIfActivityActive {
                ChatXWeb.openActivity(it, UrlH5.getCpListUrl(), "", true)
            }
        }
        binding.tvThinkAgain.apply {
            val border10=100.toPx()
            val strokeColor=ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.X0)
            val strokeWidth=1.dimenPx()
            // This gives an outlined pill: a large corner radius, a transparent fill, and a
            // one-unit stroke in the X0 color.
            applyViewDrawable(border10, 0, 0f, 0f, 0f, 0f, Color.TRANSPARENT, strokeColor, strokeWidth)
            setOnClickListener {
                //再想想
                dismiss()
            }
        }

        binding.tvBecomeCp.apply {
            // The gradient's colors come from the int array, X0 then R0. The other config values
            // are passed as shown.
            background = viewDrawableOf(ViewDrawableConfigBean(
                100.toPx(), 0, 0f, 0f, 0f, 0f, 0, 0, 0, 0f, 0f, 0, 0, 0, 0, 0f, 0f, 0, 6, 0f,
                intArrayOf(
                    ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.X0),
                    ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.R0)
                ),
                false
            ))
            setOnClickListener {
                // With no bean, the tap is ignored. A missing left-user uuid is sent as an empty
                // string. The result is not handled here but by the flow collector in
                // onViewCreated.
                mUserCpInfoBean?.also {cpBean->
                    viewModel.requestUserPartyId(cpBean.leftUser?.userUuid?:"")
                }
            }

        }

        mUserCpInfoBean?.also { cpBean ->
            binding.ivAvatarLeft.loadImage(WebpUtils.getWebpUrl_4_1( cpBean.leftUser?.avatar, ChatHostHelper.getUserAlbumUrl2()))
            binding.ivAvatarRight.loadImage(WebpUtils.getWebpUrl_4_1(AccountHelper.getUserAvatar(), ChatHostHelper.getUserAlbumUrl2()))
            // Only the first case that applies sets tvContent. If neither flag is set, the text
            // from the layout stays.
            if (cpBean.isCpNoMostCpPoint) { //非最强CP,点数不足
                val cpText = getStringWithArgs(hb.hwsj.module_str.R.string.bp,
                    context,cpBean.needCpPoint.toString()
                )
                // indexOf finds the first occurrence, so for needCpPoint 520 the span covers the
                // first "520" in the formatted text. If the template's own text contains those
                // digits earlier, that earlier run is colored instead. A result of -1 leaves the
                // text uncolored.
                val sStart= cpText.indexOf(cpBean.needCpPoint.toString())
                val spannedString = SpannableStringBuilder(cpText)
                if (sStart != -1){
                    spannedString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.R0)
                        ),
                        sStart, sStart+cpBean.needCpPoint.toString().length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }

                binding.tvContent.text = spannedString

            } else if (cpBean.isNotCp) {//对方还不是CP
                binding.tvContent.text = getString(hb.hwsj.module_str.R.string.ap)
            }

            binding.tvNickname.text = cpBean.leftUser?.nickName
        }


        // The c30 string is placed into the U20 template, and then the same substring is made
        // clickable. Tapping it closes the dialog before opening the room-relation web page.
        val partCp: String = getStringRes(hb.hwsj.module_str.R.string.c30, binding.root.context)
        val textFixCp: String = getStringWithArgs(hb.hwsj.module_str.R.string.U20, binding.root.context, partCp)
        val spanTextCp = SpannableStringBuilder(textFixCp).apply {
            setSpanText(partCp.toString()) {
                HighlightSpan(hb.xstyle.R.color.R0.colorRes(), Typeface.DEFAULT_BOLD, true) {
                    dismiss()
                    ChatXWeb.openActivity(binding.root.context,UrlH5.getRoomRelationPreheatUrl(),"",true)
                }
            }
        }
        binding.tvAgreement.apply {
            text = spanTextCp
            // Click spans only receive taps when LinkMovementMethod is set. The transparent
            // highlight color hides the press tint, and turning off long click avoids the
            // selection menu.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            isLongClickable = false
        }
    }


    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The collector is started here rather than on tap, so it is already listening when a
        // request from initViews returns. With collectLatest, a newer value cancels any handling
        // of an older one that has not finished.
        lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            viewModel.getTargetUserPartyIdFlow().collectLatest {
                // A different party id means the target is outside this room. The toast is shown
                // and the dialog stays open.
                if (ChatRoomHelper.instance.getRoomPartyId() != it.value) {
                    TimoToast.show(hb.hwsj.module_str.R.string.ft)
                } else {
                    mUserCpInfoBean?.also { cpBean ->
                        val bean = ChatRoomAccountForGiftBean(
                            cpBean.leftUser?.userUuid ?: "",
                            WebpUtils.getWebpUrl_4_1(cpBean.leftUser?.avatar?:"", ChatHostHelper.getUserAlbumUrl2()),
                            cpBean.leftUser?.userUuid==ChatRoomHelper.instance.getAnchorUuid(),
                            null,
                            true,
                            cpBean.leftUser?.nickName,
                            0
                        )

                        // The gift source is recorded before the event is posted, so it is already
                        // set when the event goes out.
                        ThinkingDataGlobalValue.setSendGiftSource(107)
                        XEventBus.post(
                            EventChatRoomSendGiftBean(
                                bean
                            )
                        )
                        // The dialog closes only after the event has been posted, and only on this
                        // matching-room path.
                        dismiss()
                    }
                }
            }
        }
    }
}

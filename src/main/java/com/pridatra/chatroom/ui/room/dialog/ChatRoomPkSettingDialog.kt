/*
 * A bottom dialog for a mic PK that works in one of two modes: picking a duration and starting a
 * PK, or showing progress and ending one that is already running. initViews picks the mode from
 * whether the shared view model's mikePkInfo holds a value. The duration options come from the
 * ChatRoomPkMikeConfBean passed to newInstance and are turned into selectable beans. A click on a
 * row goes from the view holder to onDurationItemClick, which moves the single selection. The
 * confirm button either starts a PK with the config uuid and the selected duration, or asks before
 * stopping the current one.
 */
package com.pridatra.chatroom.ui.room.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.resString
import com.hb.lib.base.extension.resStringFormat
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.pridatra.chatroom.api.bean.ChatRoomPkMikeConfBean
import com.pridatra.chatroom.api.bean.ChatRoomPkMikeConfDurationBean
import com.pridatra.chatroom.databinding.ChatroomDialogPkSettingItemLayoutBinding
import com.pridatra.chatroom.databinding.ChatroomDialogPkSettingLayoutBinding
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.hwsj.module_str.R
import hb.kotlin_extension.hide
import hb.kotlin_extension.show
import hb.xadapter.XBaseViewHolder
import hb.xstyle.xdialog.XDialogUtils
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * PK 设置（时长）弹框
 */
class ChatRoomPkSettingDialog : XDialogFragment() {

    /**
     * The sheet is a fixed 460dp tall with no margin. It is set non-cancelable, so back presses
     * and outside taps do not close it.
     */
    override fun initArguments(argumentBundle: Bundle) {
        ConfigStyle.BOTTOM.createConfig().also {
            it.setMargin(0)
            it.setHeight(460.dp())
            it.setCancelable(false)
            setConfig(it)
        }
    }

    override fun initData(bundle: Bundle?) {

    }

    private lateinit var mBinding: ChatroomDialogPkSettingLayoutBinding
    /**
     * activityViewModels shares the room's view model, so mikePkInfo, startMikePk and stopMikePk
     * act on the room's state rather than on a copy held by the dialog.
     */
    private val viewModel by activityViewModels<ChatRoomViewModel>()

    /**
     * Every duration holder the adapter creates gets its click routed to onDurationItemClick when
     * it is registered.
     */
    val durationAdapter: MultiTypePagingDataAdapter2<ChatRoomPkMikeConfDurationBean> by lazy {
        MultiTypePagingDataAdapter2<ChatRoomPkMikeConfDurationBean>().apply {
            registerViewHolder(ChatRoomPkMikeConfDurationBean::class.java, PkSettingDurationViewHolder::class.java) { holder ->
                if (holder is PkSettingDurationViewHolder) {
                    holder.setOnClick(::onDurationItemClick)
                }
            }
        }
    }

    companion object {
        const val ARG_DATA = "data"

        fun newInstance(data: ChatRoomPkMikeConfBean): ChatRoomPkSettingDialog {
            val args = Bundle()
            args.putParcelable(ARG_DATA, data)
            return ChatRoomPkSettingDialog().apply {
                arguments = args
            }
        }
    }

    /**
     * This is null when there are no arguments or no parcel under ARG_DATA. In that case the
     * duration list is empty and startMikePk receives a null uuid.
     */
    val data by lazy {
        arguments?.let { ParcelableCompatUtils.getParcelable(it, ARG_DATA, ChatRoomPkMikeConfBean::class.java) }
    }

    override fun initViews(view: View?) {
        // The mode is decided once, at setup. The click listener captures this value, so a PK that
        // starts or ends while the dialog is open does not change what the button does.
        val isMisePking = viewModel.mikePkInfo.value != null
        if (isMisePking) {
            mBinding.progressGroup.show()
            mBinding.mContentLayout.hide()
            mBinding.btnConfirm.text = resString(R.string.chatroom_pk_end, context)
            // Under RTL the two arrow rotations are swapped so the arrows keep pointing in the
            // mirrored direction.
            if (LayoutDirectionUtil.isRtl()) {
                mBinding.ivArrowStart.rotation = 180f
                mBinding.ivArrowEnd.rotation = 0f
            } else {
                mBinding.ivArrowStart.rotation = 0f
                mBinding.ivArrowEnd.rotation = 180f
            }
        } else {
            mBinding.progressGroup.hide()
            mBinding.mContentLayout.show()
            // Turning off the item animator lets the two notifyItemChanged calls on a selection
            // change redraw the rows without a change animation.
            mBinding.rvDuration.itemAnimator = null
            mBinding.rvDuration.adapter = durationAdapter
            // For example, openTimeMin [5, 10, 15] becomes (5, selected), (10), (15). Because the
            // first option starts out selected, a non-empty list always has a duration to send.
            durationAdapter.submitItems(data?.openTimeMin?.mapIndexed { index, duration ->
                ChatRoomPkMikeConfDurationBean(
                    duration, index == 0
                )
            } ?: emptyList(), false)
            mBinding.btnConfirm.text = resString(R.string.chatroom_pk_start, context)
        }
        mBinding.btnConfirm.setOnClickListener {
            if (isMisePking) {
                showExitConfirm()
            } else {
                // The duration comes from the first selected bean, or is null if there is none.
                // The dialog closes only when the view model invokes the callback.
                viewModel.startMikePk(data?.pkConfUuid, durationAdapter.getItems().firstOrNull { (it as? ChatRoomPkMikeConfDurationBean)?.isSelect == true }.let { it as? ChatRoomPkMikeConfDurationBean }?.duration) {
                    dismiss()
                }
            }
        }
    }

    override fun createContentView(): Any {
        mBinding = ChatroomDialogPkSettingLayoutBinding.inflate(layoutInflater)
        return mBinding.root
    }

    class PkSettingDurationViewHolder(parent: ViewGroup) : XBaseViewHolder<ChatRoomPkMikeConfDurationBean>(parent, com.pridatra.chatroom.R.layout.chatroom_dialog_pk_setting_item_layout) {

        private var onClickListener: ((ChatRoomPkMikeConfDurationBean) -> Unit)? = null

        fun setOnClick(onClick: (ChatRoomPkMikeConfDurationBean) -> Unit) {
            onClickListener = onClick
        }

        val binding by lazy {
            ChatroomDialogPkSettingItemLayoutBinding.bind(itemView)
        }

        /**
         * A null bean returns early and leaves the row showing whatever it was last bound to.
         */
        override fun onBindView(bean: ChatRoomPkMikeConfDurationBean?) {
            if (bean == null) {
                return
            }
            binding.tvDuration.text = resStringFormat(R.string.chatroom_pk_duration_min, itemView.context, bean.duration.toString())
            binding.tvDuration.isSelected = bean.isSelect
            binding.tvDuration.setOnClickListener {
                // Tapping the row that is already selected does nothing, so the selection can
                // never be cleared.
                if (!bean.isSelect) {
                    onClickListener?.invoke(bean)
                }
            }
        }
    }

    /**
     * The beans are changed in place: the old selection is turned off and the new one on. Each of
     * the two positions is then notified so only those rows rebind.
     */
    fun onDurationItemClick(bean: ChatRoomPkMikeConfDurationBean) {
        val list = durationAdapter.getItems()
        val selected = list.firstOrNull { (it as? ChatRoomPkMikeConfDurationBean)?.isSelect == true }
        (selected as? ChatRoomPkMikeConfDurationBean)?.isSelect = false
        val pos = list.indexOf(selected)
        durationAdapter.notifyItemChanged(pos)
        val nPos = list.indexOf(bean)
        bean.isSelect = true
        durationAdapter.notifyItemChanged(nPos)
    }

    /**
     * The message argument is empty. Confirm closes both dialogs only inside the stopMikePk
     * callback, while cancel closes just the confirmation.
     */
    fun showExitConfirm() {
        XDialogUtils.showConfirmDialog(
            context,
            resString(R.string.chatroom_pk_end_confirm, context),
            "",
            resString(R.string.confirm, context), { dialog, _ ->
                viewModel.stopMikePk {
                    dialog.dismiss()
                    dismiss()
                }
            }, resString(R.string.cancel, context), { dialog, _ ->
                dialog.dismiss()
            }, true
        )
    }
}

/*
 * Bottom-sheet dialog that shows the available mic models in a three-column grid, marks the
 * current one and asks for confirmation before requesting a switch. newInstance sets the list,
 * current model and boss flag. onViewCreated marks the matching entry and loads the list into the
 * adapter. Each holder's click goes through selectMicModel to one of two confirm dialogs, and both
 * confirm paths call changeMicModel on the dialog-scoped view model. Its micModelShared emission
 * is copied to the activity-scoped room view model.
 */
package com.pridatra.chatroom.ui.room.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.formatWith
import com.hb.lib.base.extension.launchWhenState
import com.hb.lib.base.extension.resolveColor
import com.hb.lib.base.intf.OnChatTipListener
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.widget.CatchGridLayoutManager
import com.hb.lib.widget.item_decoration.GridSpaceItemDecoration
import com.pridatra.chatroom.api.bean.MicModelData
import com.pridatra.chatroom.databinding.ChatroomDialogChangeMicModelBinding
import com.pridatra.chatroom.ui.room.detail.holder.ChatRoomMicModelViewHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomMicManageViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hb.drawable.shape.extend.setShapeBackground
import hb.hwsj.module_str.R
import hb.kotlin_extension.argumentNullable
import hb.kotlin_extension.orZero
import hb.xstyle.xdialogfragment.XDialogFragment
import kotlinx.coroutines.flow.collectLatest

class ChatRoomChangeMicModelDialog : XDialogFragment() {

    /**
     * Inflated on first access; createContentView returns its root, so initViews and onViewCreated
     * work on the same view tree.
     */
    val binding:ChatroomDialogChangeMicModelBinding by lazy {
        ChatroomDialogChangeMicModelBinding.inflate(layoutInflater)
    }

    /**
     * Assigned only in newInstance in this code and read in onViewCreated; null or empty means the
     * grid stays empty.
     */
    private var mMicModelList: List<MicModelData>? by argumentNullable(this)

    private var mMicModel: Int? by argumentNullable(this)

    /**
     * Passed to every holder through setPosition, with null becoming 0. It also decides in
     * selectMicModel whether mode 3 shows the nickname tip.
     */
    private var mIsShowBossMicSwitch: Int? by argumentNullable(this)

    /**
     * viewModels() scopes this one to the dialog, while activityViewModels() below shares the
     * room's view model with the hosting activity.
     */
    private val micManageViewModel: ChatRoomMicManageViewModel by viewModels()

    private val chatRoomViewModel: ChatRoomViewModel by activityViewModels()

    /**
     * Built lazily, so the holder callback is registered before initViews attaches the adapter to
     * the RecyclerView.
     */
    private val adapter by lazy {
        createAdapter()
    }

    companion object {
        fun newInstance(
            list: List<MicModelData>,
            micModel: Int,
            isShowBossMicSwitch: Int
        ): ChatRoomChangeMicModelDialog {
            return ChatRoomChangeMicModelDialog().apply {
                mMicModelList = list
                mMicModel = micModel
                mIsShowBossMicSwitch = isShowBossMicSwitch
            }
        }
    }

    private fun createAdapter(): MultiTypePagingDataAdapter2<MicModelData> {
        return MultiTypePagingDataAdapter2<MicModelData>().apply {
            registerViewHolder(MicModelData::class.java, ChatRoomMicModelViewHolder::class.java) {
                bindMicModelHolder(it)
            }
        }
    }

    /**
     * Runs for holders of MicModelData items through the callback given to registerViewHolder,
     * giving each the boss flag and routing its click to selectMicModel.
     */
    private fun bindMicModelHolder(it: RecyclerView.ViewHolder) {
        if (it is ChatRoomMicModelViewHolder) {
            it.setPosition(orZero(mIsShowBossMicSwitch))
            it.setClickListener { bean ->
                selectMicModel(bean)
            }
        }
    }

    override fun initDialogConfig(argumentBundle: Bundle) {
        // Bottom placement with width -1 (match parent), no dimming, and dismissal allowed by back
        // press and by tapping outside.
        val config = XDialogFragment.ConfigStyle.BOTTOM.toConfig()
        config.offsetY(0)
        config.width(-1)
        config.fullScreen(false)
        config.cancelable(true)
        config.cancelOutside(true)
        config.dimAmount(0F)
        applyConfig(config)
    }

    override fun onPrepareArguments(bundle: Bundle?) {

    }

    override fun initViews(view: View?) {

        // Only the top corners are rounded, since the sheet is anchored to the bottom edge.
        binding.root.setShapeBackground(
            cornerRadiusTopLeft = dp2px(16),
            cornerRadiusTopRight = dp2px(16),
            bgColor = resolveColor(
                com.pridatra.resource.R.color.colorSlotv7,
                binding.root.context
            )
        )

        with(binding.recyclerView) {
            layoutManager = CatchGridLayoutManager(context, 3)
            // Item animations are turned off, so rebinding a cell does not animate.
            itemAnimator = null
            // Adds 8dp spacing between cells in both directions and none along the outer edges.
            addItemDecoration(
                GridSpaceItemDecoration.Builder(context)
                    .setSpacing(
                        8.dpToPx(),
                        8.dpToPx()
                    )
                    .setGridMode()
                    .setIncludeEdge(false)
                    .build()
            )
            adapter = this@ChatRoomChangeMicModelDialog.adapter
        }

    }

    override fun createContentView()= binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Example: micModels [1, 2, 3] with mMicModel 2 set only entry 2's select to true. Other
        // entries are not reset to false, so they keep whatever select value they arrived with.
        if(!mMicModelList.isNullOrEmpty()){
            mMicModelList?.forEach {
                if(it.micModel == mMicModel){
                    it.select = true
                }
            }
            adapter.setDataList(mMicModelList!!, false)
        }
        // Collection runs only while the dialog is resumed. Each result is pushed to the room's
        // mic model (getOnlineCountLive) and closes the dialog, so the dialog stays open until a
        // mic-model change reports back.
        lifecycle.launchWhenState(Lifecycle.State.RESUMED){
            micManageViewModel.micModelShared.collectLatest {
                chatRoomViewModel.getOnlineCountLive().safeSetValue(it)
                dismiss()
            }
        }
    }

    private fun selectMicModel(bean: MicModelData) {
        // Tapping the model already in use does nothing. If mMicModel is null, every tap goes on
        // to a confirm dialog.
        if(mMicModel != null && mMicModel == bean.micModel){
            return
        }
        // Mode 3 takes the nickname tip only when mikeLive holds a value and the boss flag is
        // exactly 0. A flag of 1 or null, or an empty mikeLive, falls through to the generic
        // confirm.
        if(bean.micModel == 3 &&
            chatRoomViewModel.mikeLive.value != null &&
            mIsShowBossMicSwitch != null &&
            mIsShowBossMicSwitch == 0
            ){
            showBossMicConfirm(bean.micModel)
            return
        }
        // Confirming only sends the request; this dialog stays open until micModelShared emits.
        // Cancelling changes nothing.
        ChatTipDialog.newInstance(
            TipDialogConfig(
                title = getString(R.string.change_mic_model_title),
                content = getString(R.string.change_mic_model_content),
                clickText = getString(R.string.confirm),
                cancelClickText = getString(R.string.cancel),
                showCLoseIcon = false
            ),
            object : OnChatTipListener {
                override fun onConfirm() {
                    micManageViewModel.changeMicModel(bean.micModel)
                }

            }
        ).show(childFragmentManager.beginTransaction())
    }

    /**
     * The tip text is the nickname string formatted with mikeLive's nickName, read when the dialog
     * is built. If mikeLive has emptied since the check in selectMicModel, null is passed to
     * formatWith.
     */
    private fun showBossMicConfirm(micModel: Int){
        ChatTipDialog.newInstance(
            TipDialogConfig(
                title = "",
                content = getString(R.string.change_mic_model_nickname_tip).formatWith(chatRoomViewModel.mikeLive.value?.nickName),
                clickText = getString(R.string.confirm),
                cancelClickText = getString(R.string.cancel),
                showCLoseIcon = false
            ),
            object : OnChatTipListener {
                // Uses the same request path as the generic confirm, so closing still waits on
                // micModelShared.
                override fun onConfirm() {
                    micManageViewModel.changeMicModel(micModel)
                }

            }
        ).show(childFragmentManager.beginTransaction())
    }
}

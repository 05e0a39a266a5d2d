/*
 * Shows a full-screen dialog with a three-column grid of room backgrounds passed in at creation,
 * and marks the one whose uuid matches the room's current background. Tapping a different item
 * opens a confirmation tip dialog. On confirm, the dress view model sets the background. Its
 * callback then emits the new uuid into the chat room view model's flow, moves the selection
 * highlight in the grid and posts a change event. Both view models are activity-scoped, so the
 * uuid flow is shared with the rest of the room screen.
 */
package com.pridatra.chatroom.ui.room.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.extension.asColor
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.px
import com.hb.lib.base.intf.OnChatTipListener
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.item_decoration.GridSpaceItemDecoration
import com.pridatra.chatroom.api.bean.ChatRoomBackgroundBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.databinding.ChatroomDialogBackgroundBinding
import com.pridatra.chatroom.event.EventChangeBackground
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.dialog.ChatRoomTipDialog
import com.pridatra.chatroom.ui.room.dialog.TipDialogConfig
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomBackgroundNewViewHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomDressViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.resource.R
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.argumentNullable
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment

class ChatRoomBackgroundDialog : XDialogFragment() {

    private lateinit var binding: ChatroomDialogBackgroundBinding

    /**
     * Built on first access, which is either the grid setup in initViews or the setItems call in
     * onViewCreated.
     */
    private val adapter: MultiTypePagingDataAdapter2<ChatRoomBackgroundBean> by lazy {
        createAdapter()
    }
    private val chatRoomViewModel: ChatRoomViewModel by activityViewModels()
    private val dressViewModel: ChatRoomDressViewModel by activityViewModels()

    companion object {
        // The list must be supplied here; onViewCreated later reads it back through
        // mBackgroundList to fill the grid.
        fun newInstance(backgroundList: List<ChatRoomBackgroundBean>): ChatRoomBackgroundDialog{
            return ChatRoomBackgroundDialog().apply {
                this.mBackgroundList = backgroundList
            }
        }
    }

    /**
     * Stays null if newInstance was not used; the grid then stays empty and updateSelection does
     * nothing.
     */
    private var mBackgroundList: List<ChatRoomBackgroundBean>? by argumentNullable()


    /**
     * The bundle is not read; this only applies the full-screen style.
     */
    override fun initArguments(argumentBundle: Bundle){
        configStyle(XDialogFragment.ConfigStyle.FULL.style())
    }

    override fun restoreState(bundle: Bundle?) {
    }

    override fun initViews(view: View?) {
        with(binding) {
            root.setShapeBackground(
                topLeftRadius = 16.px,
                topRightRadius = 16.px,
                bgColor = R.color.Dark_bg_color_gray.asColor(root.context),
            )
            iRootCloseBtn.setOnClickListener { dismiss() }
            rvBgs.apply {
                layoutManager = GridLayoutManager(root.context, 3)
                // With no animator, the notifyItemChanged calls in updateSelection redraw items
                // without the default change animation.
                itemAnimator = null
                adapter = this@ChatRoomBackgroundDialog.adapter
                addItemDecoration(
                    GridSpaceItemDecoration.Builder(root.context).setSpace(
                        10.dpToPx(),
                        16.dpToPx()
                    ).includeEdge().build()
                )
            }
        }
    }

    private fun createAdapter(): MultiTypePagingDataAdapter2<ChatRoomBackgroundBean> {
        return MultiTypePagingDataAdapter2<ChatRoomBackgroundBean>().apply {
            registerViewHolder(
                ChatRoomBackgroundBean::class.java,
                ChatRoomBackgroundNewViewHolder::class.java
            ) { bindHolder(it) }
        }
    }

    /**
     * Only ChatRoomBackgroundNewViewHolder gets a click listener; any other holder type is left
     * unwired.
     */
    private fun bindHolder(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is ChatRoomBackgroundNewViewHolder -> {
                holder.setClickListener { bean: ChatRoomBackgroundBean ->
                    onItemClick(bean)
                }
            }
        }

    }

    /**
     * binding is lateinit and assigned only here, so any code that touches binding must run after
     * this call.
     */
    override fun createContentView(): Any {
        binding = ChatroomDialogBackgroundBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Mark the background currently used by the room as selected
        mBackgroundList?.apply {
            forEach {
                // The flag is set on the shared bean objects, so updateSelection later finds and
                // clears this same instance.
                if (it.backgroundUuid == chatRoomViewModel.backgroundUuidFlow().value) {
                    it.isSelect = true
                }
            }
        }
        mBackgroundList?.let { adapter.setItems(it, false) }
    }
    /**
     * Three checks run in order: the countdown block, then the same-background check, then the
     * confirmation dialog.
     */
    private fun onItemClick(b: ChatRoomBackgroundBean) {
        // While the countdown is active, a tap only shows a toast and changes nothing.
        if(ChatRoomPinsRouter.isCountdownActive()){
            TimoToast.show(hb.hwsj.module_str.R.string.FailChangeChatRoomRenoveMicroPhotoThemeWhenLiveEnded)
            return
        }
        val currentBackgroundUuid = chatRoomViewModel.backgroundUuidFlow().value
        // Tapping the background already in use returns without opening a dialog.
        if(currentBackgroundUuid == b.backgroundUuid){
            return
        }
        ChatRoomTipDialog.create(
                TipDialogConfig(
                    title = "",
                    msg = getString(hb.hwsj.module_str.R.string.NoticeChangeChatRoomRenoveMicroPhotoTheme),
                    confirm = getString(hb.hwsj.module_str.R.string.Setting),
                    cancel = getString(hb.hwsj.module_str.R.string.Cancel)
                ),
                object : OnChatTipListener {
                    override fun onConfirm() {
                        // The lambda runs as the callback of setRoomBackground, so nothing below
                        // changes unless that call invokes it.
                        dressViewModel.setRoomBackground(ChatRoomHelper.getInstance().getRoomId(), b.backgroundUuid.toString()) {
                            // emit is a suspend call, so it runs in a coroutine tied to this
                            // dialog's lifecycle; a null uuid is emitted as 0.
                            lifecycleScope.launchRequest({
                                chatRoomViewModel.backgroundUuidFlow().emit(b.backgroundUuid ?: 0L)
                            })
                            // Runs right away in the callback and does not wait for the emit
                            // coroutine to finish.
                            updateSelection(b)
                        }
                    }

                    override fun onCancel() {
                    }
                }
            ) {
            }.showDialog(childFragmentManager.beginTransaction())

    }

    /**
     * For example, if index 2 is selected and index 5 is confirmed, index 2 is cleared and
     * notified, then index 5 is set and notified. Indexes come from indexOf on the adapter's
     * items, so the beans must be the same instances given to setItems.
     */
    fun updateSelection(bean: ChatRoomBackgroundBean) {
        mBackgroundList?.apply {
            forEach { backgroundBean->
                if(backgroundBean.isSelect){
                    backgroundBean.isSelect = false
                    adapter.notifyItemChanged(adapter.getItems().indexOf(backgroundBean))
                }
                if(backgroundBean.backgroundUuid == bean.backgroundUuid){
                    backgroundBean.isSelect = true
                    adapter.notifyItemChanged(adapter.getItems().indexOf(backgroundBean))
                }
            }
            // 发消息修改背景
            XEventBus.post(EventChangeBackground(bean.backgroundName ?: ""))
        }
    }


}

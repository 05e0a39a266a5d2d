/*
 * Shows a bottom-sheet dialog that lists chat-room gift records page by page. newInstance puts a
 * party id into the arguments, and initArguments sizes the sheet. initData wraps the list in
 * PagingRecyclerViewHelper2 with loadPage as the page loader, then calls refresh to start the
 * first load. loadPage requests each page from ChatRoomRepository with a shared pageKey and
 * reports the result to the helper's callback. When the list is empty, its view offers a send-gift
 * button that posts an event and closes the dialog.
 */
package com.pridatra.chatroom.ui.room.record

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.extension.dp
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomGiftRecordBean
import com.pridatra.chatroom.databinding.ChatroomDialogGiftRecordListBinding
import com.pridatra.chatroom.event.EventChatRoomSendGiftBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.room.record.holder.ChatRoomGiftRecordViewHolder
import hb.drawable.shape.extend.setShapeBackground
import hb.utils.ScreenUtils
import hb.utils.SizeUtils
import hb.xrequest.request
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment
import com.pridatra.common.api.R as CommonR
import hb.xstyle.R as XStyleR

class ChatRoomGiftRecordListDialog : XDialogFragment() {
    companion object {
        const val keyPartyId = "key_party_id"

        /**
         * A null partyId is stored as 0L, so the argument is always present as a Long.
         */
        fun newInstance(partyId: Long?): ChatRoomGiftRecordListDialog {
            val bundle = Bundle()
            bundle.putLong(keyPartyId, partyId ?: 0L)
            val dialog = ChatRoomGiftRecordListDialog()
            dialog.arguments = bundle

            return dialog
        }

        /**
         * Lives in the companion, so click handling holds no reference to a dialog instance. Each
         * ChatRoomGiftRecordViewHolder the adapter creates gets a listener that forwards the
         * clicked uuid to onRecordUuidClicked.
         */
        private fun createAdapter(): MultiTypePagingDataAdapter2<ChatRoomGiftRecordBean> {
            val adapter = MultiTypePagingDataAdapter2<ChatRoomGiftRecordBean>()
            adapter.registerViewHolder(ChatRoomGiftRecordBean::class.java, ChatRoomGiftRecordViewHolder::class.java) {
                if (it is ChatRoomGiftRecordViewHolder) {
                    it.setOnUserClickListener { uuid -> onRecordUuidClicked(uuid) }
                }
            }
            return adapter
        }

        fun onRecordUuidClicked(uuid: String) {
            // The global tracking source is set before the profile opens, so it is already in
            // place when the profile screen reads it.
            ThinkingDataGlobalValue.setSource(10000)

            ChatRoomHelper.getInstance().openUserProfile(uuid)
        }
    }

    val binding by lazy { ChatroomDialogGiftRecordListBinding.inflate(layoutInflater) }

    private var recyclerView: RecyclerView? = null

    private val partyId by lazy {
        arguments?.getLong(keyPartyId) ?: 0L
    }

    val repository by lazy {
        ChatRoomRepository()
    }

    /**
     * Holds "" until the first page loads. Every page of one refresh sends the same key to the
     * repository.
     */
    private var pageKey: String = ""

    private val adapter by lazy { createAdapter() }

    override fun initArguments(argumentBundle: Bundle) {
        val style = ConfigStyle.BOTTOM.createConfig()
        // The sheet is 75% of the screen height, truncated to an Int. For example, a 2000 px
        // screen gives 1500 px.
        style.setHeight((ScreenUtils.getScreenHeight() * 0.75).toInt())

        setConfig(style)
    }

    override fun getLayoutView(): Any {
        return binding.root
    }

    override fun initData(bundle: Bundle?) {
        val adapter = this.adapter

        // The helper may expose a null RecyclerView, which is why the field and the decoration
        // call below use safe access.
        val recyclerView = PagingRecyclerViewHelper2(
            recyclerView = binding.flContent,
            adapter = adapter,
            onLoadPage = ::loadPage,
            emptyView = createEmptyView(),
            emptyLayoutParams = FrameLayout.LayoutParams(-1, -1),
            isFetchEmptyViewEnable = true,
            isFetchLoadingViewEnable = true,
            isLoadMoreEnable = true,
        ).recyclerView

        this.recyclerView = recyclerView

        recyclerView?.addItemDecoration(
            VerticalSpaceItemDecoration.Builder(requireContext())
                .spaceSize(SizeUtils.dp2px(16f))
                .edgeSize(SizeUtils.dp2px(1f))
                .enableEdge()
                .build()
        )

        // Triggers loadPage with page 1 through the helper, which starts the first fetch.
        adapter.refresh()
    }

    private fun loadPage(pageIndex: Int, loadCallback: HbPagingLoadCallback<ChatRoomGiftRecordBean>) {
        // Page 1 means a fresh load, so it gets a new timestamp key. Later pages reuse that key.
        if (pageIndex == 1) {
            pageKey = System.currentTimeMillis().toString()
        }

        // Asks for the page using the party id from ChatRoomHelper. A null or empty result is
        // passed on as an empty list, and nextPage stays at the current index: an empty page 3
        // gives nextPage 3, while a non-empty one gives 4. Failures are sent to onError with the
        // response code and message.
        lifecycleScope.request(
            block = {
                val data = repository.getGiftRecordList(ChatRoomHelper.getInstance().getPartyId(), pageIndex, pageKey)

                loadCallback.onSuccess(
                    isFirstPage = pageIndex == 1,
                    data = data.orEmpty(),
                    nextPage = if (data.isNullOrEmpty()) pageIndex else pageIndex + 1,
                    currentPage = pageIndex,
                )
            },
            errorBlock = {
                loadCallback.onError(
                    isFirstPage = pageIndex == 1,
                    errorCode = it.code,
                    errorMessage = it.responseMsg,
                )

                true
            },
        )
    }

    override fun initViews(view: View?) {
        // Sets the top-rounded dialog background from the common module on the root view.
        binding.root.setBackground(ContextCompat.getDrawable(binding.root.context, CommonR.drawable.common_bg_dialog_top))

        binding.titleBar.titleView.setTextColor(ContextCompat.getColor(binding.root.context, XStyleR.color.xstyle_text_primary))
        // The title bar's right action closes the dialog.
        binding.titleBar.setRightClickListener {
            dismiss()
        }
    }

    private fun createEmptyView(): View {
        val view = View.inflate(requireContext(), R.layout.chatroom_layout_gift_record_empty, null)
        // The !! throws if the empty layout lacks fl_send_gift.
        val empty1 = view.findViewById<FrameLayout>(R.id.fl_send_gift)!!

        empty1.setShapeBackground(
            cornerRadius = 100.dp,
            solidColor = ContextCompat.getColor(binding.root.context, XStyleR.color.xstyle_button_primary),
        )

        // Posts the send-gift event first, then dismisses, so the event goes out even though the
        // dialog closes.
        empty1.setOnClickListener {
            XEventBus.post(EventChatRoomSendGiftBean())

            dismiss()
        }

        return view
    }
}

/*
 * Shows a group's quick replies in a list that the user can reorder by dragging, edit, delete and
 * add to, and it sends the new order when the screen stops. The list page is built in initViews,
 * which also sends a load request through the view model. The greeting flow then fills the
 * adapter, records the loaded id order once the list is laid out, turns on dragging and updates
 * the size limit handed to the input screen. Deleting goes through a confirmation dialog. A
 * refresh event reloads the list, and onStop sends the comma-joined id order only when it differs
 * from the last loaded or saved one.
 */
package com.pridatra.message.ui.officialgroup.page.words

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.resString
import com.hb.lib.base.extension.safeLaunch
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.message.bean.GreetingOrHostRespBean
import com.pridatra.message.databinding.MessageActivityGroupQuickReplyManagerBinding
import com.pridatra.message.event.GroupQuickReplayRefreshEvent
import com.pridatra.message.ui.officialgroup.page.words.holder.GroupQuickReplyEditViewHolder
import com.pridatra.message.ui.officialgroup.vm.OfficialGroupWordsViewModel
import com.pridatra.message.ui.words.DragItemTouchHelper

import hb.kotlin_extension.visible
import hb.xadapter.XBaseAdapter
import hb.xadapter.XBaseViewHolder
import hb.xstatic.list4page.XListInnerAdapterDelegate
import hb.xstatic.list4page.XListPage
import androidx.appcompat.app.AlertDialog
import hb.xstyle.xdialog.XDialogUtils

import kotlinx.coroutines.flow.collectLatest

class GroupQuickReplyManagerActivity : ChatMVVMActivity<OfficialGroupWordsViewModel>() {

    val binding by lazy { MessageActivityGroupQuickReplyManagerBinding.bind(contentView) }
    /**
     * A missing extra becomes an empty string, and that string is still passed to every request
     * below.
     */
    private val groupUuid by lazy { intent.getStringExtra(EXTRA_GROUP_UUID).orEmpty() }

    private var listPage: XListPage? = null
    private lateinit var itemTouchHelper: androidx.recyclerview.widget.ItemTouchHelper
    private lateinit var itemCallback: DragItemTouchHelper
    /**
     * Passed to the input screen. It is replaced by the loaded maxSize, or by 100 when the
     * response or that field is null.
     */
    private var maxCount = 100

    // Id order as last loaded or saved; compared on stop to decide whether a new order must be saved
    private var savedIds = ""

    override fun initViews() {
        super.initViews()
        // The right button holds the count text that countTextFlow later sets.
        setToolbarTitle(hb.hwsj.module_str.R.string.quick_reply_manage.resString(this)).showRightBtn(true)
        toolbarLayout?.rightBtn?.apply {
            textSize = 14f
            setTextColor(ContextCompat.getColor(this@GroupQuickReplyManagerActivity, hb.xstyle.R.color.B1))
            setPaddingRelative(0, 0, 8.dpToPx(this@GroupQuickReplyManagerActivity), 0)
            visible()
        }
        initListPage()
        binding.managerButton.setOnClickListener {
            // Adding is allowed only while the adapter holds fewer items than replyLimit, and a
            // null page or null data counts as zero. For example, with a limit of 10, 9 items open
            // the input screen and 10 show the toast.
            if ((listPage?.adapter?.data?.size ?: 0) < viewModel.replyLimit) {
                GroupQuickReplyInputActivity.start(this, groupUuid, maxCount)
            } else {
                TimoToast.show(hb.hwsj.module_str.R.string.quick_reply_limit_reached.resString(this))
            }
        }
    }

    /**
     * Kept so that a new confirmation, or onDestroy, can dismiss the one already showing.
     */
    private var dialog: AlertDialog? = null

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Any {
        return com.pridatra.message.R.layout.message_activity_group_quick_reply_manager
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        dialog = null
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        lifecycleScope.safeLaunch {
            // collectLatest drops the handling of an older emission as soon as a newer list
            // arrives.
            viewModel.greetingListFlow.collectLatest {
                if (it?.greetingsList?.isNotEmpty() == true) {
                    val mutableList = mutableListOf<GreetingOrHostRespBean>()
                    // The emitted list is copied into a new mutable list before it is handed to
                    // the adapter.
                    mutableList.addAll(it.greetingsList!!)
                    listPage?.adapter?.setNewData(mutableList)
                    listPage?.adapter?.notifyDataSetChanged()
                    // Remember the loaded order once the list has been laid out
                    listPage?.recyclerView?.post {
                        savedIds = generateIds()
                    }
                    // itemCallback is lateinit and is assigned in initListPage, so this line needs
                    // initViews to have run before a non-empty list arrives.
                    itemCallback.setDragEnable(true)
                } else {
                    // On a null or empty response the adapter is cleared, but savedIds is left as
                    // it was.
                    listPage?.adapter?.setNewData(mutableListOf<GreetingOrHostRespBean>())
                    listPage?.adapter?.notifyDataSetChanged()
                }
                maxCount = it?.maxSize ?: 100
            }
        }
        lifecycleScope.safeLaunch {
            viewModel.countTextFlow.collectLatest {
                // Puts the count text on the right toolbar button that initViews styled.
                toolbarLayout?.rightBtn?.text = it
            }
        }
    }

    private fun initListPage() {
        listPage = XListPage.create(this)
            .setData(mutableListOf<GreetingOrHostRespBean>())
            .setLayoutManager(LinearLayoutManager(this))
            .setRefreshEnable(false)
            .setLoadMoreEnable(false)
            .setAdapterDelegate(object : XListInnerAdapterDelegate() {
                override fun onCreateViewHolder(parent: ViewGroup, i: Int): XBaseViewHolder<*> {
                    return GroupQuickReplyEditViewHolder(parent).apply {
                        setListener(object : GroupQuickReplyEditViewHolder.IQuickReplyListener {
                            override fun onSend(item: GreetingOrHostRespBean) {
                              // The holder's onSend callback opens the delete confirmation for
                              // that item.
                              showDeleteDialog(item)
                            }

                            override fun onEdit(item: GreetingOrHostRespBean) {
                                GroupQuickReplyInputActivity.start(
                                    this@GroupQuickReplyManagerActivity,
                                    groupUuid,
                                    maxCount,
                                    item.id ?: 0,
                                    item.content.orEmpty()
                                )
                            }
                        })
                    }
                }
            })
            .setEmptyView(
                View.inflate(this, com.pridatra.message.R.layout.empty_template_quick_reply, null),
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            .attachTo(binding.frameLayout)
        // Puts 12dp of space between rows, and includeEdge adds it at the list's edges as well.
        listPage?.recyclerView?.addItemDecoration(
            VerticalSpaceItemDecoration.Builder(context)
                .setSpace(12.dpToPx(context))
                .includeEdge()
                .build()
        )
        // The drag callback gets the list's adapter. The cast throws if the adapter is null or is
        // not an XBaseAdapter.
        itemCallback = DragItemTouchHelper(listPage?.adapter as XBaseAdapter)
        itemTouchHelper = androidx.recyclerview.widget.ItemTouchHelper(itemCallback)
        itemTouchHelper.attachToRecyclerView(listPage?.recyclerView)
        // Results arrive through greetingListFlow, which initData collects.
        loadQuickReplies()
    }

    private fun loadQuickReplies() {
        viewModel.requestGroupQuickReplyMsg(groupUuid)
    }

    fun showDeleteDialog(item: GreetingOrHostRespBean) {
        // Any earlier confirmation is closed before a new one is created.
        dialog?.dismiss()
        activity?.let {
            dialog = XDialogUtils.createDialog(
                it,
                it.getString(hb.hwsj.module_str.R.string.delete_quick_reply_title),
                it.getString(hb.hwsj.module_str.R.string.delete_quick_reply_confirm)
            )
                .setPositiveButton(hb.hwsj.module_str.R.string.confirm) { dialog, which ->
                    if (activity != null) {
                        // A null id is sent as 0. The item leaves the adapter only inside this
                        // callback, so the list changes only when the view model invokes it.
                        viewModel.removeGroupQuickReplyMsg(groupUuid, item.id ?: 0) {
                            // The item is removed by equality with the clicked item, not by
                            // position.
                            listPage?.adapter?.data?.remove(item)
                            listPage?.adapter?.notifyDataSetChanged()
                        }
                    }
                    dialog?.dismiss()
                }
                .setNegativeButton(hb.hwsj.module_str.R.string.cancel) { dialog, which -> dialog?.dismiss() }
                .build()
            dialog?.show()
        }
    }

    override fun onStop() {
        super.onStop()
        // Saving here means that both leaving the screen and sending it to the background push a
        // changed order.
        saveSortOrder()
    }

    // Saves the current order only when it differs from the one last loaded or saved
    fun saveSortOrder() {
        val currentIds = generateIds()
        // An empty list yields an empty id string, so nothing is sent. The order is also not sent
        // when it matches what was last loaded or saved.
        if (currentIds.trim().isNotEmpty() && !TextUtils.equals(currentIds, savedIds)) {
            // savedIds is updated only in the callback, so if the callback is not invoked, the
            // next stop tries to send the same order again.
            viewModel.updateSortGroupReplyMsg(groupUuid, currentIds) {
                savedIds = currentIds
            }
        }
    }

    /**
     * Delivered through the event bus that useEventBus turns on. It re-requests the list, and the
     * new emission then resets savedIds.
     */
    fun onEventMainThread(event: GroupQuickReplayRefreshEvent) {
        loadQuickReplies()
    }

    fun generateIds(): String {
        val list  = listPage?.adapter?.data ?: return ""
        // Items that are not GreetingOrHostRespBean are dropped, and the ids of the rest are
        // joined in adapter order. For example, after dragging, ids 5, 8 and 3 give "5,8,3".
        val list2 = list.asSequence()
            .filter { it is GreetingOrHostRespBean }
            .map { if (it is GreetingOrHostRespBean) it.id else "" }
            .filter { !TextUtils.isEmpty(it.toString()) }
            .toList()
        return list2.joinToString(",")
    }

    companion object {
        /**
         * The extra key that start writes and groupUuid reads back.
         */
        const val EXTRA_GROUP_UUID = "groupUuid"

        fun start(context: Context, groupUuid: String) {
            context.startActivity(
                Intent(context, GroupQuickReplyManagerActivity::class.java).apply {
                    putExtra(EXTRA_GROUP_UUID, groupUuid)
                }
            )
        }
    }
}

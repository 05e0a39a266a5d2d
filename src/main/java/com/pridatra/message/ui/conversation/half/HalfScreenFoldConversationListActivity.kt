/*
 * Shows a portrait, half-screen list of message conversations under a transparent status bar, with
 * a back button and a bottom area that both close the screen. A MessageConversationListDataStore
 * feeds HBMessageConversationDO rows into a paging adapter, which binds them through
 * MessageConversationViewHolder. initViews sets up the views first, and initData then attaches the
 * store to them. Both click handlers share one static ClickMethodProxy, which may swallow a click
 * before onBackPressed runs.
 */
package com.pridatra.message.ui.conversation.half

import android.os.Bundle
import android.os.PersistableBundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import com.hb.base.R
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.setPortraitOrientation
import com.hb.lib.base.extension.toResString
import com.hb.lib.base.message.MessageConversationListDataStore
import com.hb.lib.base.paging.adapter.MultiTypePagingDataSyncAdapter
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.base.widget.CatchLinearLayoutManager
import com.pridatra.message.databinding.MessageActivityFoldEntranceMessageSimpleBinding
import com.pridatra.message.ui.holder.MessageConversationViewHolder
import com.sunyuan.debounce.lib.MethodHookParam
import hb.message.db.entity.HBMessageConversationDO
import hb.utils.BarUtils
import hb.xrequest.launchRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HalfScreenFoldConversationListActivity :
    ChatMVVMActivity<EmptyViewModel>() {

    companion object {
        /**
         * Shared by every instance of this activity. It is created on the first click of either
         * listener, and later clicks reuse it.
         */
        @JvmField
        var clickMethodProxy: ClickMethodProxy? = null
    }

    val binding by lazy {
        MessageActivityFoldEntranceMessageSimpleBinding.bind(contentView)
    }

    override fun getLayoutId(): Any {
        return com.pridatra.message.R.layout.e
    }

    override fun isSwipeEnabled() = false

    override fun finish() {
        super.finish()
        // Called straight after super.finish() so that the given pair of animations replaces the
        // default exit transition.
        overridePendingTransition(R.anim.a, R.anim.b)
    }

    private val dataStore by lazy {
        MessageConversationListDataStore(true)
    }

    val multiTypePagingDataAdapter by lazy {
        MultiTypePagingAdapter().apply {
            register(HBMessageConversationDO::class.java, MessageConversationViewHolder::class.java, null)
        }
    }

    class MultiTypePagingAdapter :
        MultiTypePagingDataSyncAdapter<HBMessageConversationDO>() {
        override fun createDiffCallback(): DiffUtil.ItemCallback<HBMessageConversationDO> {
            return object : DiffUtil.ItemCallback<HBMessageConversationDO>() {
                override fun areItemsTheSame(
                    oldItem: HBMessageConversationDO,
                    newItem: HBMessageConversationDO
                ): Boolean {
                    // Rows count as the same item when conversationId matches, so a conversation
                    // keeps its identity across refreshes.
                    return oldItem.conversationId == newItem.conversationId
                }

                override fun areContentsTheSame(
                    oldItem: HBMessageConversationDO,
                    newItem: HBMessageConversationDO
                ): Boolean {
                    // Always false, so DiffUtil reports every matching row as changed on each new
                    // list, and the view holder rebinds it.
                    return false
                }
            }
        }
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        setPortraitOrientation()
        super.setupContent(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        // Orientation is also fixed on this onCreate path, as it is in setupContent, so either
        // entry point locks the screen to portrait.
        setPortraitOrientation()
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun initViews() {
        super.initViews()
        BarUtils.transparentStatusBar(window)
        binding.frameLayout.setBackgroundResource(R.drawable.D2)
        binding.textView.setText(hb.hwsj.module_str.R.string.ff)
        binding.primaryButton.setOnClickListener {
            //返回
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            // If the proxy intercepts the click, the handler returns without going back. Otherwise
            // the press is handled as a back navigation.
            if (clickMethodProxy!!.shouldIntercept(
                    MethodHookParam.b(
                        "com/pridatra/message/ui/conversation/half/HalfScreenFoldConversationListActivity",
                        "initViews\$lambda\$5", arrayOf<Any?>(it)
                    )
                )
            ) {
                return@setOnClickListener
            }
            onBackPressed()
        }

        // The bottom view is a second back target and goes through the same interception check.
        binding.bottomView.setOnClickListener {
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            if (clickMethodProxy!!.shouldIntercept(
                    MethodHookParam.b(
                        "com/pridatra/message/ui/conversation/half/HalfScreenFoldConversationListActivity",
                        "initViews\$lambda\$6", arrayOf<Any?>(it)
                    )
                )
            ) {
                return@setOnClickListener
            }
            onBackPressed()
        }

        binding.recyclerView.run {
            layoutManager = CatchLinearLayoutManager(context)
            setHasFixedSize(true)
            // With no item animator, the change events caused by areContentsTheSame returning
            // false update rows without animation.
            itemAnimator = null
        }
        // This image and text appear when the store reports an empty list, since enableEmptyView
        // is true below.
        setEmptyContent(R.drawable.Y4, hb.hwsj.module_str.R.string.ef.toResString(this))
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Attaches the store to the lifecycle scope, root view, adapter and list, with load-more
        // and the header disabled. The loaded callback does nothing.
        dataStore.attachToView(
            lifecycleScope,
            binding.root,
            multiTypePagingDataAdapter,
            binding.recyclerView,
            enableLoadMore = false,
            enableEmptyView = true,
            enableHeader = false,
            refreshFun = { showLoading ->
                launchRequest(lifecycleScope, {
                    // The refresh callback only shows or hides the loading dialog according to
                    // showLoading. withContext(Dispatchers.Main) keeps the dialog calls on the
                    // main thread, whichever thread launchRequest runs the block on.
                    withContext(Dispatchers.Main) {
                        if (showLoading) {
                            showLoadingDialog()
                        } else {
                            dismissLoadingDialog()
                        }
                    }
                }, {
                    true
                })
            },
            loadedFun = { _, _ -> },
        )
    }
}

/*
 * Lets a user look up members of an official group room by keyword, then mention one, invite one,
 * or just view the matches. Typing only stores the keyword. The IME search action picks one of
 * three view-model paths: an invite lookup by user id, a server search for GM rooms or GM users,
 * or loading the whole member list to filter by nickname here. Results come back through a
 * callback or through two flows collected while resumed. Each path submits a list to the adapter
 * and toggles the list container and the empty-state text.
 */
package com.pridatra.message.ui.officialgroup.page.search

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.toPx
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.message.bean.official.OfficialMemberInfoBean
import com.pridatra.message.databinding.MessageOfficialGroupSearchActivityBinding
import com.pridatra.message.ui.holder.official.OfficialSearchResultItemViewHolder
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import com.pridatra.message.ui.officialgroup.vm.OfficialGroupMemberViewModel
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.gone
import hb.utils.KeyboardUtils
import hb.utils.SizeUtils
import hb.utils.StringUtils
import kotlinx.coroutines.flow.collectLatest

/**
 * The screen closes at once in initData when the room id extra is missing or empty.
 */
class OfficialGroupSearchActivity : ChatMVVMActivity<OfficialGroupMemberViewModel>() {
    companion object {

        const val inviteModeKey = "keyIsInviteMode"
        const val isAtKey = "keyIsAt"
        const val roomIdKey = "keyRoomId"

        @JvmStatic
        fun start(context: Activity, isInviteMode: Boolean, isAt: Boolean, roomId: String, requestCode: Int) {
            val intent = Intent(context, OfficialGroupSearchActivity::class.java).apply {
                putExtra(inviteModeKey, isInviteMode)
                putExtra(roomIdKey, roomId)
                putExtra(isAtKey, isAt)
            }
            context.startActivityForResult(intent, requestCode)
        }
    }

    private val mBinding by lazy { MessageOfficialGroupSearchActivityBinding.bind(rootView) }

    /**
     * Missing extras fall back to false, and roomId falls back to an empty string.
     */
    private val isInviteMode: Boolean by lazy { intent.getBooleanExtra(inviteModeKey, false) }
    private val isAt: Boolean by lazy { intent.getBooleanExtra(isAtKey, false) }
    private val roomId by lazy { intent.getStringExtra(roomIdKey) ?: "" }

    private val mViewModel get() = viewModel

    /**
     * Holds the last trimmed input. filterMembers reads it when the member list flow emits, so
     * filtering uses whatever keyword is current at that moment.
     */
    private var keyword = ""

    /**
     * One-shot flag: the first non-empty input or search reveals the container. After that, the
     * result handlers decide whether it is visible.
     */
    private var isShow = true

    private val mAdapter by lazy {
        MultiTypePagingDataAdapter2<OfficialMemberInfoBean>().apply {
            register(OfficialMemberInfoBean::class.java, OfficialSearchResultItemViewHolder::class.java) { holder ->
                if (holder is OfficialSearchResultItemViewHolder) {
                    holder.setInviteMode(isInviteMode)

                    // Invites the tapped member to this room, sending an empty uuid when the model
                    // is null. On success it shows a toast and closes.
                    holder.setOnActionClick { model -> mViewModel.requestOfficialInviteMember(roomId, model?.userUuid ?: "") { finishSuccess() } }

                    // A row tap does something only in mention mode and only when the row's tag
                    // holds an OfficialMemberInfoBean. Otherwise the tap is ignored.
                    holder.itemView.setOnClickListener {
                        val memberInfo = holder.itemView.tag as? OfficialMemberInfoBean
                        if (isAt && memberInfo != null) {
                            val intent = Intent()
                            // The "isAll" extra carries the member's uuid, not a flag. The caller
                            // reads it under that key together with "atName".
                            intent.putExtra("isAll", memberInfo.userUuid)
                            intent.putExtra("atName", memberInfo.nickName)

                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }
            }

        }
    }


    private fun initRecyclerView() {
        val emptyResId = com.hb.base.R.drawable.ic_empty_data
        val emptyTip = mBinding.root.resources.getString(hb.hwsj.module_str.R.string.no_search_result)
        // The load callback is empty because every path submits its results straight to the
        // adapter. The empty tip and drawable are handed to the helper.
        PagingRecyclerViewHelper2<OfficialMemberInfoBean>(
            mBinding.fgContainer,
            mAdapter,
            // 搜索结果直接提交, 无需分页加载
            { _, _ -> },
            headerEnabled = false,
            emptyContent = emptyTip,
            emptyDrawableRes = emptyResId
        )
            .recyclerView?.apply {
                // Adds a 0.5dp divider between rows, inset by 16 converted to pixels.
                addItemDecoration(
                    VerticalSpaceItemDecoration.Builder(this@OfficialGroupSearchActivity)
                        .setHeight(SizeUtils.dpToPx(0.5f))
                        .setMargin(16.toPx())
                        .setColor(ContextCompat.getColor(activity2, com.pridatra.resource.R.color.colorSloth))
                        .build()
                )
            }
    }

    override fun initViews() {
        super.initViews()

        setupToolbar("").let {
            it.setBackVisible(true)
            it.setBarBackgroundColor(Color.TRANSPARENT)
            it.title.setTextColor(Color.WHITE)
        }

        initRecyclerView()

        // This condition is the same one the search action uses to pick server search. The hint
        // therefore matches the kind of search that will run.
        if (OfficialGroupMsgHelper.isGmRoom(roomId) || OfficialGroupMsgHelper.isGm()) {
            mBinding.editSearch.setHintText(hb.hwsj.module_str.R.string.search_user_hint)
        } else {
            mBinding.editSearch.setHintText(hb.hwsj.module_str.R.string.search_member_hint)
        }

        // Clearing the field triggers the text watcher, which empties the list and hides the
        // container. The view model's search state is also reset.
        mBinding.ivCancel.setOnClickListener {
            mBinding.editSearch.setText("")
            mViewModel.resetSearch()
        }

        mBinding.btnBack.setOnClickListener {
            finish()
        }

        mBinding.viewSearchBg.setShapeBackground(
            radius = 100.dp2px,
            solidColor = ContextCompat.getColor(activity2, hb.xstyle.R.color.bg_search_input)
        )

        // A search never starts from typing alone, only from the IME action. Empty text clears the
        // list and makes the container invisible, keeping its space, and hides the empty text.
        mBinding.editSearch.doAfterTextChanged {
            mBinding.ivCancel.isVisible = (it?.length ?: 0) > 0
            if (it.isNullOrEmpty()) {
                mAdapter.submitResult(PagingLoadResult.Success(mutableListOf()))
                mBinding.fgContainer.isInvisible = true
                mBinding.tvEmpty.gone()
            } else {
                if (isShow) {
                    isShow = false
                    mBinding.fgContainer.isVisible = true
                }
                keyword = it.trim().toString()
            }
        }

        mBinding.editSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimming means input such as "  " counts as empty, which shows the prompt toast
                // and clears the list.
                keyword = mBinding.editSearch.text?.trim().toString()
                KeyboardUtils.hideSoftInput(mBinding.editSearch)
                if (TextUtils.isEmpty(keyword)) {
                    TimoToast.show(hb.hwsj.module_str.R.string.please_enter_keyword)
                    mAdapter.submitResult(PagingLoadResult.Success(mutableListOf()))
                    return@setOnEditorActionListener true
                }
                if (isShow) {
                    isShow = false
                    mBinding.fgContainer.isVisible = true
                }

                // Invite mode first clears earlier search state, then looks the keyword up as a
                // user id. This activity shows searchResult emissions through showResult.
                if (isInviteMode) {
                    // 邀请新成员
                    mViewModel.resetSearch()
                    mViewModel.requestInviteUserByUserId(keyword)
                } else {
                    if (OfficialGroupMsgHelper.isGmRoom(roomId) || OfficialGroupMsgHelper.isGm()) {
                        // Results come back through callbacks: a found model goes to showResult,
                        // and a miss goes to showNoResult.
                        mViewModel.search(roomId, keyword, { showResult(it) }, { showNoResult() })
                    } else {
                        // Non-GM rooms load the full member list. Its emission from memberListFlow
                        // is filtered by the current keyword in filterMembers.
                        mViewModel.requestMemberList(roomId)
                    }
                }

                return@setOnEditorActionListener true
            }

            false
        }

        mBinding.editSearch.doOnNextLayout { }
    }

    /**
     * 搜索结果
     */
    private fun showResult(model: OfficialMemberInfoBean?) {
        // One non-null model gives a one-row list with the container visible and the empty text
        // hidden. Null gives an empty list, an invisible container and a visible empty text.
        if (model != null) {
            mAdapter.submitResult(PagingLoadResult.Success(arrayListOf(model)))
        } else {
            mAdapter.submitResult(PagingLoadResult.Success(mutableListOf()))
        }
        mBinding.fgContainer.isInvisible = model == null
        mBinding.tvEmpty.isVisible = model == null
    }

    /**
     * 无搜索结果
     */
    private fun showNoResult() {
        mAdapter.submitResult(PagingLoadResult.Success(mutableListOf()))
        mBinding.fgContainer.isInvisible = true
        mBinding.tvEmpty.isVisible = true
    }

    override fun getLayoutId(): Any = com.pridatra.message.R.layout.message_official_group_search_activity


    private fun finishSuccess() {
        TimoToast.show(hb.hwsj.module_str.R.string.operate_success)
        finish()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        // Returning before the collectors launch means an empty room id never starts any
        // collection.
        if (StringUtils.isEmpty(roomId)) {
            finish()
            return
        }

        // launchWhenResumed suspends collection while the screen is not resumed. collectLatest
        // cancels a handler still running when a newer value arrives.
        lifecycleScope.launchWhenResumed {
            mViewModel.memberListFlow.collectLatest { filterMembers(it) }
        }

        lifecycleScope.launchWhenResumed {
            mViewModel.searchResult.collectLatest { showResult(it) }
        }
    }

    /**
     * 群成员列表中搜索
     */
    private fun filterMembers(data: List<OfficialMemberInfoBean>?) {
        // A null or empty list hides both the container and the empty text, without submitting to
        // the adapter. Earlier rows stay in the adapter but cannot be seen.
        if (data.isNullOrEmpty()) {
            mBinding.tvEmpty.isVisible = false
            mBinding.fgContainer.isInvisible = true
        } else {
            // 过滤群成员
            val filterData: MutableList<OfficialMemberInfoBean> = mutableListOf()
            data.forEach { memberInfo ->
                if (memberInfo.nickName?.contains(keyword, ignoreCase = true) == true) {
                    filterData.add(memberInfo)
                }
            }
            mAdapter.submitResult(PagingLoadResult.Success(filterData))

            // When no member matches, the empty text shows and the container becomes invisible,
            // the same as showNoResult.
            mBinding.tvEmpty.isVisible = filterData.isEmpty()
            mBinding.fgContainer.isInvisible = filterData.isEmpty()
        }
    }
}

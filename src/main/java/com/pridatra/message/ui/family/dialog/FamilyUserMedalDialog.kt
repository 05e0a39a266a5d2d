/*
 * Shows one user's medals in a paged three-column grid inside a bottom-style dialog, fetching each
 * page from MessageRepository by the user UUID passed in the arguments. newInstance stores that
 * UUID in the arguments bundle, and the lazy userUuid reads it back on first use. initViews builds
 * a PagingRecyclerViewHelper2 around the adapter with a loader lambda that runs getUserMedals in
 * lifecycleScope and reports the outcome to the helper's callback. It then calls adapter.refresh
 * to start the first load.
 */
package com.pridatra.message.ui.family.dialog

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.hb.base.R
import com.hb.lib.base.bean.MineMedalItemBean
import com.hb.lib.base.dialog.ChatBottomStyleDialogFragment
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.widget.item_decoration.GridSpaceItemDecoration
import com.pridatra.message.databinding.MessageFamilyDialogUserMedalBinding
import com.pridatra.message.repository.MessageRepository
import com.pridatra.message.ui.family.holder.FamilyUserMedalViewHolder

import hb.utils.SizeUtils
import hb.xrequest.launchRequest

class FamilyUserMedalDialog : ChatBottomStyleDialogFragment() {

    companion object {

        /**
         * The UUID reaches the dialog only through this bundle; an instance built without it sends
         * an empty string as userUuid.
         */
        fun newInstance(userUuid: String): FamilyUserMedalDialog {
            val args = Bundle()
            args.putString(ARG_DATA, userUuid)
            return FamilyUserMedalDialog().apply { arguments = args }
        }

        const val ARG_DATA = "DATA"
    }

    val binding: MessageFamilyDialogUserMedalBinding by lazy {
        MessageFamilyDialogUserMedalBinding.inflate(layoutInflater)
    }

    /**
     * Lazy so the arguments are read when the first page loads; a missing key or missing bundle
     * both fall back to "".
     */
    private val userUuid: String by lazy { arguments?.getString(ARG_DATA, "") ?: "" }

    private val adapter: MultiTypePagingDataAdapter2<MineMedalItemBean> by lazy { createAdapter() }

    private fun createAdapter() =
        MultiTypePagingDataAdapter2<MineMedalItemBean>().apply {
            register(MineMedalItemBean::class.java, FamilyUserMedalViewHolder::class.java) {
                // Medal holders need no extra setup
            }
        }

    private val repository = MessageRepository()

    override fun createContentView(): View {
        return binding.root
    }

    override fun initViews(layoutContainer: View?) {
        super.initViews(layoutContainer)
        // Tapping anywhere on the base layout's root view closes the dialog.
        getBaseBinding().root.setOnClickListener { closeDialog() }
        PagingRecyclerViewHelper2<MineMedalItemBean>(
            binding.container,
            adapter,
            { pageIndex, loadCallback ->
                lifecycleScope.launchRequest({
                    // The page number comes from the helper; pageIndex == 1 is passed below as the
                    // first-page flag for both success and error.
                    val result = repository.getUserMedals(
                        userUuid = userUuid,
                        pagingIndex = pageIndex,
                    )
                    // A null result is treated as an empty page. The next index moves on only when
                    // the page had items: page 2 with 12 medals reports 3, while an empty page 2
                    // reports 2 again.
                    loadCallback.onSuccess(
                        pageIndex == 1,
                        result ?: emptyList(),
                        pageIndex,
                        if (result?.isNotEmpty() == true) pageIndex + 1 else pageIndex,
                    )
                }, {
                    // Errors pass through the first-page flag, the response code and the server
                    // message so the helper can choose how to show them.
                    loadCallback.onError(pageIndex == 1, it.code, it.responseMsg)
                    true
                })
            },
            defaultManager = GridLayoutManager(context, 3),
            enableRefresh = true,
            enableLoadMore = true,
            emptyText = binding.root.resources.getString(hb.hwsj.module_str.R.string.oi),
            emptyImageRes = R.drawable.Y4,
        ).recyclerView?.addItemDecoration(
            GridSpaceItemDecoration.Builder(context).spacing(
                SizeUtils.dp2px(10f),
                SizeUtils.dp2px(10f)
            ).includeEdge().build()
        )
        // Starts the first page load once the helper has been built around the adapter.
        adapter.refresh()
    }
}

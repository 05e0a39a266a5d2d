/*
 * Shows the personal-info tab: a column inside a NestedScrollView holding a profile list and a
 * container for the party-info child fragment. getLayoutId builds the column and gives the
 * container a generated id, which initViews then uses to place MineNewPartyInfoFragment.
 * onViewCreated listens to the details shared through MineUserHomeViewModel while resumed. Each
 * success replaces the rows built by buildProfileItems for this page's own-or-other flag, and the
 * first success also asks MineTribeViewModel for the tribe, once per fragment instance.
 */
package com.pridatra.mine.ui.home.fragment.version2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.bean.UiState
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.bean.MineNewPersonProfileBean
import com.pridatra.mine.ui.home.adapter.holder.ProfileInfoItemViewHolder
import com.pridatra.mine.ui.home.vm.MineTribeViewModel
import com.pridatra.mine.ui.home.vm.MineUserHomeViewModel
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.xadapter.XBaseAdapter
import kotlinx.coroutines.flow.collectLatest

/**
 * The profile's first tab, personal info: the profile fields the config lists (emotion, language,
 * height …; on the own page empty ones too, to be filled in), then the user's party info.
 */
class MineNewPersonalInfoFragment : BaseMVVMFragment<EmptyViewModel>() {
    private val homeViewModel: MineUserHomeViewModel by activityViewModels()
    /**
     * Activity-scoped like homeViewModel, so whatever listens to the tribe state elsewhere on the
     * page sees the result of this request.
     */
    private val tribeViewModel: MineTribeViewModel by activityViewModels()
    private val userUuid by lazy { requireArguments().getString(KEY_USER_UUID, "") }
    /**
     * False when the argument is missing, which builds the rows for someone else's profile.
     */
    private val selfPage by lazy { requireArguments().getBoolean(KEY_SELF, false) }
    private lateinit var profileAdapter: XBaseAdapter
    /**
     * Generated when the instance is created and given to the container in getLayoutId, before
     * initViews commits into it.
     */
    private val partyContainerId = View.generateViewId()
    /**
     * Set the first time details arrive, so later detail updates refresh the rows but do not ask
     * for the tribe again.
     */
    private var tribeRequested = false

    override fun getLayoutId(): Any {
        val context = requireContext()
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Created without data; rows arrive through setData on each success.
        profileAdapter = XBaseAdapter(context)
        profileAdapter.register(MineNewPersonProfileBean::class.java, ProfileInfoItemViewHolder::class.java)
        column.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // With nested scrolling off and wrap-content height, the list lays out all its rows
            // and the NestedScrollView scrolls the whole column, party info included.
            isNestedScrollingEnabled = false
            adapter = profileAdapter
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        column.addView(FrameLayout(context).apply { id = partyContainerId },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return NestedScrollView(context).apply { addView(column) }
    }

    override fun initViews() {
        super.initViews()
        // Placed through childFragmentManager so the child follows this fragment's lifecycle;
        // allowing state loss avoids an exception if state is already saved.
        childFragmentManager.beginTransaction()
            .replace(partyContainerId, MineNewPartyInfoFragment.newInstance(userUuid))
            .commitAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Runs only while the view is resumed; collectLatest drops unfinished handling of an
            // older detail value.
            homeViewModel.userDetailStateFlow.collectLatest {
                UiState.doSuccess(it) { info ->
                    profileAdapter.setData(homeViewModel.buildProfileItems(info, selfPage))
                    // The tribe badges are bound onto the loaded details, so the tribe is asked after them.
                    if (!tribeRequested) {
                        // The flag is set before the request, so a second emission arriving
                        // quickly cannot send it twice.
                        tribeRequested = true
                        tribeViewModel.requestTribeInfo(userUuid)
                    }
                }
            }
        }
    }

    companion object {
        private const val KEY_USER_UUID = "keyUserUuid"
        private const val KEY_SELF = "keySelfPage"

        fun newInstance(userUuid: String, selfPage: Boolean) = MineNewPersonalInfoFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_USER_UUID, userUuid)
                putBoolean(KEY_SELF, selfPage)
            }
        }
    }
}

/*
 * Shows another user's current party room in a small corner view. The fragment's whole view is one
 * MineInPartyView, hidden at first. initData asks the shared activity model for that user's on-mic
 * party, but only when the user is not the signed-in account. onViewCreated listens to the model's
 * party state and shows the view for a positive party id, hiding it otherwise.
 */
package com.pridatra.mine.ui.home.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.ui.home.vm.MineUserHomeViewModel
import com.pridatra.mine.widget.MineInPartyView
import hb.common.data.AccountHelper
import hb.common.xstatic.fragment.BaseMVVMFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * The small window at the corner of another user's profile: the party room that user is on the
 * mic of now (a tap enters it). Hidden while the user is in none, and on the user's own page.
 */
class MineUserHomeSmallWindowFragment : BaseMVVMFragment<EmptyViewModel>() {
    private val homeViewModel: MineUserHomeViewModel by activityViewModels()
    private val userUuid by lazy { requireArguments().getString(KEY_USER_UUID, "") }
    private lateinit var partyView: MineInPartyView

    override fun getLayoutId(): Any {
        partyView = MineInPartyView(requireContext())
        // Starts hidden, so nothing shows before a party with a positive id arrives.
        partyView.visibility = View.GONE
        return partyView
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // On the viewer's own page nothing is requested, so this fragment starts no party lookup
        // there.
        if (!TextUtils.equals(userUuid, AccountHelper.getAccountUuid())) {
            homeViewModel.requestOnMikePartyV2(userUuid)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handed the view lifecycle's scope before collecting begins, so work the view starts ends
        // with the view.
        partyView.scope = viewLifecycleOwner.lifecycleScope
        // Collects only while resumed; collectLatest keeps just the newest party value.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            homeViewModel.mikePartyStateFlow.collectLatest { party ->
                val partyId = party?.partyId ?: 0L
                if (partyId > 0) {
                    // A null avatar becomes "", and the type is passed as is, even when null.
                    partyView.setPartyData(party?.avatar ?: "", partyId, party?.type)
                    partyView.visibility = View.VISIBLE
                } else {
                    partyView.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        private const val KEY_USER_UUID = "keyUserUuid"

        fun newInstance(userUuid: String) = MineUserHomeSmallWindowFragment().apply {
            arguments = Bundle().apply { putString(KEY_USER_UUID, userUuid) }
        }
    }
}

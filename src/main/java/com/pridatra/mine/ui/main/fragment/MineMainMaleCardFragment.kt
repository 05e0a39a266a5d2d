/*
 * Builds a card of entries for the mine page (wallet, wallet detail, VIP, task center and tribe),
 * fed by a view model that the parent fragment owns. initData subscribes to three streams from
 * that view model: the member flag drives the VIP view, the last reply time drives a dot compared
 * against a time cached in KVCacheUtils, and the tribe entrance data drives a "new" badge.
 * initViews wires each entry's click so that it first checks the shared click proxy, then makes
 * tracking calls, sets source values on ThinkingDataGlobalValue, and routes. Click handlers also
 * hide the reply dot and the tribe badge, so the subscriptions and the listeners share the state
 * of those two views.
 */
package com.pridatra.mine.ui.main.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.launchCatching
import com.hb.lib.base.extension.safeLaunch
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.api.track.MineTrackUtils
import com.pridatra.mine.databinding.MineMainMaleCardFragmentLayoutBinding
import com.pridatra.mine.ui.main.activity.MineTaskCenterActivity
import com.pridatra.mine.ui.main.vm.MineMainViewModel
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.tribe.api.track.TribeShuTrackUtil
import com.pridatra.wallet.api.router.WalletPinsRouter
import com.pridatra.wallet.api.track.WalletTrackUtils
import com.sunyuan.debounce.lib.MethodHookParam
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.hide
import hb.kotlin_extension.orDefault
import hb.kotlin_extension.show
import hb.utils.kvcache.KVCacheUtils
import hb.xstatic.core.XBaseFragment
import kotlinx.coroutines.flow.collectLatest

class MineMainMaleCardFragment : XBaseFragment() {

    companion object {
        // Decides whether a click on the card's entries is dropped
        @JvmField
        var clickMethodProxy: ClickMethodProxy? = null
    }

    /**
     * Inflated on first access and then kept for the fragment's lifetime. onCreateContentView
     * returns its root, so both setup methods below work on the same views.
     */
    private val binding by lazy {
        MineMainMaleCardFragmentLayoutBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Scoped to the parent fragment through requireParentFragment, so this fragment reads the same
     * view model instance as its parent. First access throws when there is no parent fragment.
     */
    private val viewModelLazy by viewModels<MineMainViewModel>({ requireParentFragment() })

    override fun onCreateContentView(): Any {
        return binding.root
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Puts the VIP view into its initial state before the first membership value arrives.
        binding.vipSwitchStateView.initState()
        viewLifecycleOwner.lifecycleScope.safeLaunch({
            // Null emissions are ignored and leave the VIP view in its last state. A null isMember
            // counts as not a member.
            viewModelLazy.mineInfoFlow.collectLatest { data ->
                data?.let {
                    binding.vipSwitchStateView.setVipState(
                        it.userDetail?.isMember == true
                    )
                }
            }
        })
        viewLifecycleOwner.lifecycleScope.launchCatching {
            viewModelLazy.lastReplyTimeFlow.collectLatest { data ->
                data?.let {
                    // Worked example: with 1000 cached and 1200 emitted, the dot shows and 1200 is
                    // stored. A later emission of 1200 then hides it. The default 0 stands for
                    // nothing stored yet.
                    val lastCacheTime = KVCacheUtils.getLong(
                        "cacheFeedbackLastReplyTime",
                        0L
                    )
                    if (lastCacheTime != 0L) {
                        // Only a time newer than the cache shows the dot. A reply time already
                        // cached, or an older one, hides it.
                        if (data > lastCacheTime) {
                            binding.replyPoint.show()
                            KVCacheUtils.put(
                                "cacheFeedbackLastReplyTime",
                                data
                            )
                        } else {
                            binding.replyPoint.hide()
                        }
                    } else {
                        // With no cached time, any non-null reply time shows the dot and becomes
                        // the cached baseline.
                        binding.replyPoint.show()
                        KVCacheUtils.put(
                            "cacheFeedbackLastReplyTime",
                            data
                        )
                    }
                }
            }
        }
        // Observed with the fragment itself as the lifecycle owner, not viewLifecycleOwner as used
        // by the two collectors above.
        viewModelLazy.tribeEntranceLiveData
            .observe(this@MineMainMaleCardFragment){
                binding.mIvTribeNew.let {view ->
                    view.visibility =
                        if (it?.showStrengthKeepConf == 1 && !viewModelLazy.isTribeNewFlagShown()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
            }
    }

    override fun initViews() {
        super.initViews()
        // White background with rounded corners
        setShapeBackground(
            binding.viewTaskBg, dp(10), solidColor = -1
        )
        // Each listener below follows the same pattern. It creates the shared proxy on first use
        // and builds a MethodHookParam from this class path, a per-entry string and the clicked
        // view. When shouldIntercept returns true, the click does nothing. The proxy is a
        // companion field, so one instance serves every instance of this fragment.
        binding.walletEntry.setOnClickListener {
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            val param = MethodHookParam.b(
                "com/pridatra/mine/ui/main/fragment/MineMainMaleCardFragment",
                "initViews\$lambda\$2",
                arrayOf<Any?>(it)
            )
            if (clickMethodProxy!!.shouldIntercept(param))
                return@setOnClickListener
            MineTrackUtils.trackMinePageClick(9)
            // The wallet source is set before the route call, so the value is already in place
            // when the wallet page is opened.
            ThinkingDataGlobalValue.walletSource = 17
            WalletTrackUtils.trackEnterWallet("0")
            WalletPinsRouter.toWalletPage(1)
            // This hides the dot without updating the cached time, and a later emission of the same
            // time keeps it hidden.
            binding.replyPoint.hide()
        }
        binding.walletDetailEntry.setOnClickListener {
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            val param = MethodHookParam.b(
                "com/pridatra/mine/ui/main/fragment/MineMainMaleCardFragment",
                "initViews\$lambda\$3",
                arrayOf<Any?>(it)
            )
            if (clickMethodProxy!!.shouldIntercept(param))
                return@setOnClickListener
            MineTrackUtils.trackMinePageClick(8)
            WalletTrackUtils.trackEnterWalletDetail("1")
            // Opens the wallet page with 2. The wallet entry above passes 1.
            WalletPinsRouter.toWalletPage(2)
        }
        binding.vipSwitchStateView.setOnClickListener {
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            val param = MethodHookParam.b(
                "com/pridatra/mine/ui/main/fragment/MineMainMaleCardFragment",
                "initViews\$lambda\$4",
                arrayOf<Any?>(it)
            )
            if (clickMethodProxy!!.shouldIntercept(param))
                return@setOnClickListener
            MineTrackUtils.trackMinePageClick(6)
            TrackEventBean("MinePage_vip_click")
                .ignoreAdjustTrackPlatform()
                .reportEvent()
            // The VIP source is set after tracking and before routing.
            ThinkingDataGlobalValue.vipSource = 23
            MinePinsRouter.toVipPage()
        }
        binding.taskCenterEntry.setOnClickListener {
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            val param = MethodHookParam.b(
                "com/pridatra/mine/ui/main/fragment/MineMainMaleCardFragment",
                "initViews\$lambda\$5",
                arrayOf<Any?>(it)
            )
            if (clickMethodProxy!!.shouldIntercept(param))
                return@setOnClickListener
            MineTrackUtils.trackMinePageClick(7)
            ThinkingDataGlobalValue.taskCenterSource = 1
            // requireActivity throws when the fragment is detached. With this check, a click on a
            // detached fragment still records tracking but opens nothing.
            if (activity != null) {
                MineTaskCenterActivity.start(requireActivity())
            }
        }
        binding.tribeEntry.setOnClickListener {
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            val param = MethodHookParam.b(
                "com/pridatra/mine/ui/main/fragment/MineMainMaleCardFragment",
                "initViews\$lambda\$6",
                arrayOf<Any?>(it)
            )
            if (clickMethodProxy!!.shouldIntercept(param))
                return@setOnClickListener
            TribeShuTrackUtil.trackTribeEntryClick(1)
            // Reads the latest held value rather than waiting for one. A null value, or an
            // isJoinTribe that is not true, leads to the tribe square.
            val bean = viewModelLazy.tribeEntranceLiveData.value
            if (bean?.isJoinTribe == true) {
                TribeShuTrackUtil.trackEnterJoinedTribe(1)
                TribePinsRouter.toTribeDetail(orDefault(bean.familyUuid))
            } else {
                TribeShuTrackUtil.trackEnterTribeSquare(1)
                TribePinsRouter.toTribeSquare()
            }
            // Only a visible badge is hidden and recorded through markTribeNewFlagShown. The
            // observer above checks isTribeNewFlagShown before it shows the badge again.
            if (binding.mIvTribeNew.visibility == View.VISIBLE) {
                binding.mIvTribeNew.hide()
                viewModelLazy.markTribeNewFlagShown()
            }
        }
    }
}

/*
 * Shows a user's party summary card on a profile page, and keeps it hidden until the view model
 * publishes party level data. initView hides the root and picks the level view's compact layout
 * from an A/B result. initData then observes partyLevelLiveData before requesting data for the
 * uuid argument, so each response refills the card. A tap goes through a debounce proxy shared by
 * all instances, then either creates a room for the owner or joins the party. The online animation
 * follows the lifecycle: it is paused on pause, resumed only if visible, and cancelled when the
 * view is destroyed.
 */
package com.pridatra.mine.ui.home.fragment.version2

import android.os.Bundle
import androidx.core.view.isVisible
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomFlashService
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.common.api.R
import com.pridatra.mine.api.bean.MinePartyLevelBean
import com.pridatra.mine.databinding.MineNewPartyInfoFragmentBinding
import com.pridatra.mine.ui.home.vm.MineUserHomeViewModel
import com.protocol.core.ProtocolFactory
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.data.AccountHelper
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.kotlin_extension.beGone
import hb.kotlin_extension.beVisible
import hb.kotlin_extension.lazyArgument

/**
 * 电台信息，单独控制显隐
 */
class MineNewPartyInfoFragment : BaseMVVMFragment<MineUserHomeViewModel>() {

    /**
     * Bound lazily from mRootView on first use, so it must not be touched before the root view
     * exists.
     */
    private val binding by lazy {
        MineNewPartyInfoFragmentBinding.bind(mRootView)
    }
    private var mUuid by lazyArgument<String>()

    companion object {
        fun newInstance(userUuid: String): MineNewPartyInfoFragment {
            val fragment = MineNewPartyInfoFragment()
            // The uuid is set only through the argument delegate; if it is null, initData sends no
            // request and the card stays hidden.
            fragment.mUuid = userUuid
            return fragment
        }

        // Held in the companion, so one debounce proxy serves every instance of this fragment; it
        // is created on the first click.
        private var clickProxy: ClickMethodProxy? = null
    }

    override fun getLayoutId(): Any {
        return com.pridatra.mine.R.layout.e2
    }

    override fun initView() {
        super.initView()
        //默认隐藏
        binding.root.beGone()

        //使用最新的试验结果
        if (ShareAppViewModel.instance.isPartyHallAbPending()) {
            // While the experiment is pending, the stored account flag is used; if reading it
            // throws or yields null, the compact layout is off.
            binding.levelView.applyCompactLayout(
                runCatching { AppAccountBean.get().isPartyHallAbResult }.getOrNull() ?: false
            )
        } else {
            binding.levelView.applyCompactLayout(ShareAppViewModel.instance.isPartyHallAbResult2())
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getViewModel().partyLevelLiveData.observe(viewLifecycleOwner) { it ->
            if (it != null) {
                binding.root.beVisible()

                // A null online count counts as 0, so the count and its divider line are hidden.
                if ((it.partyOnlineNum ?: 0) > 0) {
                    //有电台在线人数
                    binding.tvNum.setText("${it.partyOnlineNum?.toString()}")
                    binding.line.beVisible()
                    binding.tvNum.beVisible()
                } else {
                    binding.line.beGone()
                    binding.tvNum.beGone()
                }
                binding.tvName.text = it.partyName ?: ""
                binding.ivCover.loadImage(
                    ChatWebpUtil.getImageUrl(it.coverUrl ?: "", "USER_ALBUM"),
                    centerCrop = true
                )
                binding.ivTheme.loadUrl(
                    ChatWebpUtil.getWebpUrl(it.partyThemeUrl ?: "", "COMMON_PUBLIC")
                )
                binding.tvTheme.text = it.partyTheme ?: ""
                // A missing level or icon falls back to 1 and an empty string.
                binding.levelView.updateLevel(it.level ?: 1, it.levelSimpleIcon ?: "")
                // Only status 1 shows and plays the online animation; any other value hides it.
                binding.lottieOnline.isVisible = it.status == 1
                if (it.status == 1) {
                    binding.lottieOnline.playAnimation()
                }

                binding.layoutParty.setOnClickListener { view ->
                    if (clickProxy == null) {
                        clickProxy = ClickMethodProxy()
                    }
                    // A true result means the click is dropped as a repeat within the debounce
                    // window.
                    if (clickProxy!!.debounceOnClick(
                            MethodHookParam.b(
                                "com/panda/mine/ui/home/fragment/version2/MineNewPartyInfoFragment",
                                "initData\$lambda\$5\$lambda\$4",
                                arrayOf(view)
                            )
                        )
                    ) {
                        return@setOnClickListener
                    }
                    //埋点-我的电台
                    onJoinClick(it)
                }
                // Picks the background by level band: level 5 falls in 4..6 and loads p4. A null
                // level, or any value outside 1..12, takes the else branch even though updateLevel
                // received 1.
                when (it.level) {
                    in 1..3 -> {
                        binding.ivLevelBg.loadResource(R.drawable.n4)
                    }

                    in 4..6 -> {
                        binding.ivLevelBg.loadResource(R.drawable.p4)
                    }

                    in 7..9 -> {
                        binding.ivLevelBg.loadResource(R.drawable.o4)
                    }

                    in 10..12 -> {
                        binding.ivLevelBg.loadResource(R.drawable.m4)
                    }

                    else -> {
                        binding.ivLevelBg.loadResource(R.drawable.l4)
                    }
                }
            }
        }
        mUuid?.let {
            getViewModel().requestParryLevelInfo(it)
        }
    }

    /**
     * 有房间直接进房间, 有进房埋点
     */
    private fun onJoinClick(partyLevelBean: MinePartyLevelBean) {
        // Only the owner viewing their own card with status 0 or 2 gets a new room; everyone else,
        // and the owner with other statuses, joins the party.
        if (mUuid == AccountHelper.getUserUuid()) {
            if (partyLevelBean.status == 0) {
                //没有电台  创建电台
                ProtocolFactory.getInstance().getService(ChatRoomFlashService::class.java).createRoom()
                return
            }
            if (partyLevelBean.status == 2) {
                //创建新电台
                ProtocolFactory.getInstance().getService(ChatRoomFlashService::class.java).createRoom()
                return
            }
        }

        //埋点-我的电台
        ThinkingDataGlobalValue.setJoinPartySource(501)
        val bean = ChatRoomExtraBean()
        // A null partyId is passed as 0, and the completion callback does nothing.
        ChatRoomPinsRouter.obtainChatRoomService()
            .joinPartyWithCheckRoomId(partyLevelBean.partyId ?: 0L, bean) {
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the animation so it does not keep running after the view is gone.
        binding.lottieOnline.cancelAnimation()
        binding.lottieOnline.beGone()
    }

    override fun onPause() {
        super.onPause()
        binding.lottieOnline.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        // Skipped when status was not 1, since the animation view was then hidden.
        if (binding.lottieOnline.isVisible) {
            binding.lottieOnline.resumeAnimation()
        }
    }

}

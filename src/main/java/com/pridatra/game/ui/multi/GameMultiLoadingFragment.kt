/*
 * Shows the same loading card as GameMultiLoadingDialog, but as a fragment built from the
 * game_dialog_multi_loading layout inside a parent fragment. initData fills in the title and
 * banner and tracks the show. initViews wires the minimise button and the animation tap, which
 * either resumes the game directly or asks first through a ChatTipDialog. Every exit goes through
 * the private dismiss, which asks the parent fragment to close this one with closeBusinessDialog.
 * The event bus registration lasts from initViews until onDestroyView.
 */
package com.pridatra.game.ui.multi

import android.os.Build
import android.os.Bundle
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.extension.runIfAlive
import com.hb.lib.base.extension.isBackgroundRunRestricted
import com.hb.lib.base.intf.OnChatTipListener
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.MemoryUtils
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.chatroom.api.ext.closeBusinessDialog
import com.pridatra.game.api.bean.GameSudConfigBean
import com.pridatra.game.api.event.GameEventSudGameClose
import com.pridatra.game.api.event.GameEventSudGameMini
import com.pridatra.game.api.event.GameEventSudGameResume
import com.pridatra.game.api.track.GameTrackUtils
import com.pridatra.game.databinding.GameDialogMultiLoadingBinding
import hb.common.helper.ServerTime
import hb.hwsj.module_str.R
import hb.kotlin_extension.xArguments
import hb.utils.kvcache.KVCacheUtils
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import hb.xstatic.tools.XEventBus

class GameMultiLoadingFragment : XBaseMVVMFragment<EmptyViewModel>() {

    companion object {
        fun newInstance(gameSudConfigBean: GameSudConfigBean): GameMultiLoadingFragment =
            GameMultiLoadingFragment().apply {
                mGameSudConfigBean = gameSudConfigBean
            }
    }

    private var mGameSudConfigBean by xArguments<GameSudConfigBean>()
    /**
     * Binds to the already inflated rootView, so the first access must come after the base class
     * has created the view. Both initData and initViews depend on that.
     */
    private val mBinding : GameDialogMultiLoadingBinding by lazy { GameDialogMultiLoadingBinding.bind(rootView) }

    override fun initData(savedInstanceState: Bundle?) {
        mGameSudConfigBean?.also { gameSudConfigBean ->
            mBinding.run {
                txtTitle.text = gameSudConfigBean.gameName
                imgBanner.loadUrl(
                    ChatWebpUtil.getWebpUrl(gameSudConfigBean.gameLoadingPicture.orEmpty(), "COMMON_PUBLIC")
                )
            }
            // Reads from through the property again; a null value gives 1.
            GameTrackUtils.trackMultiLoadingShow(gameSudConfigBean.gameId.toString(), this.mGameSudConfigBean?.from ?: 1)
        }

        mBinding.animationView.playAnimation()
    }

    override fun initViews() {
        super.initViews()
        XEventBus.register(this)
        mBinding.run {
            btnMin.setOnClickListener {
                XEventBus.post(GameEventSudGameMini(mGameSudConfigBean?.gamePicture.orEmpty()))
                // Posts the minimise event with the game picture, or an empty string if it is
                // missing, before removing this fragment.
                dismiss()
            }
            animationView.setOnClickListener {
                mGameSudConfigBean?.run {
                    //允许后台运行使用默认逻辑
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        if (activity.isBackgroundRunRestricted()) {
                            if (MemoryUtils.isMemorySufficient(requireActivity())) {
                                onLoadComplete(this@run)
                                return@setOnClickListener
                            }
                        } else {
                            onLoadComplete(this@run)
                            return@setOnClickListener
                        }
                    }
                    val config = TipDialogConfig(
                        getString(R.string.game_multi_loading_tip_title),
                        getString(R.string.game_multi_loading_tip_content),
                        getString(R.string.game_multi_loading_tip_confirm),
                        getString(R.string.game_multi_loading_tip_cancel),
                        isShowCenterLine = false,
                        isEachButtonGradient = true
                    )
                    activity?.runIfAlive {
                        ChatTipDialog.newInstance(config, object : OnChatTipListener {
                            // Cancel does nothing, so the loading fragment stays and the animation
                            // can be tapped again.
                            override fun onCancel() {

                            }

                            override fun onConfirm() {
                                onLoadComplete(this@run)
                            }

                        }).showDialog(activity?.supportFragmentManager?.beginTransaction())
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Any = com.pridatra.game.R.layout.game_dialog_multi_loading

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding.animationView.cancelAnimation()
        // Unregistering together with the view teardown keeps close events from reaching a
        // fragment that no longer has a view.
        XEventBus.unregister(this)
    }

    fun onEventMainThread(event: GameEventSudGameClose) {
        dismiss()
    }

    private fun onLoadComplete(it: GameSudConfigBean) {
        GameTrackUtils.trackMultiLoadingEnter(it.gameId.toString())
        // Stores the current server time under a per-game key; for example, gameId 7 uses
        // game_load_time_7.
        KVCacheUtils.putLong("game_load_time_${it.gameId}", ServerTime.currentTimeMillis())
        XEventBus.post(GameEventSudGameResume())
        dismiss()
    }

    private fun dismiss(){
        // With no parent fragment the call is skipped and this fragment stays in place.
        parentFragment?.closeBusinessDialog(this)
    }
}

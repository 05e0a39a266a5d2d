/*
 * Shows a fixed-width, non-cancellable loading card for a game described by a GameSudConfigBean:
 * its name, a banner image and a playing animation. The minimise button posts
 * GameEventSudGameMini. Tapping the animation runs onLoadComplete, which records the entry time
 * and posts GameEventSudGameResume. That tap enters at once above Android M when background
 * running is unrestricted or memory is sufficient; in every other case a ChatTipDialog asks first.
 * The dialog listens on XEventBus from initViews until onDialogDestroy, and a
 * GameEventSudGameClose closes it.
 */
package com.pridatra.game.ui.multi

import android.os.Build
import android.os.Bundle
import android.view.View
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.extension.runIfAlive
import com.hb.lib.base.extension.isBackgroundRunRestricted
import com.hb.lib.base.intf.OnChatTipListener
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.MemoryUtils
import com.pridatra.game.api.bean.GameSudConfigBean
import com.pridatra.game.api.event.GameEventSudGameClose
import com.pridatra.game.api.event.GameEventSudGameMini
import com.pridatra.game.api.event.GameEventSudGameResume
import com.pridatra.game.api.track.GameTrackUtils
import com.pridatra.game.databinding.GameDialogMultiLoadingBinding
import hb.common.helper.ServerTime
import hb.hwsj.module_str.R
import hb.kotlin_extension.xArguments
import hb.utils.SizeUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment

class GameMultiLoadingDialog : XDialogFragment() {

    companion object {
        /**
         * The bean is kept through the xArguments delegate, so it is read back as nullable and
         * each use below checks it for null.
         */
        fun newInstance(gameSudConfigBean: GameSudConfigBean): GameMultiLoadingDialog =
            GameMultiLoadingDialog().apply {
                mGameSudConfigBean = gameSudConfigBean
            }
    }

    private var mGameSudConfigBean by xArguments<GameSudConfigBean>()
    /**
     * Inflated once on first access. getContentView hands this root to the base class, so initData
     * and initViews work on the same views that are shown.
     */
    private val mBinding by lazy { GameDialogMultiLoadingBinding.inflate(layoutInflater) }

    override fun initConfig(argumentBundle: Bundle) {
        ConfigStyle.CENTER.createConfig().apply {
            // Back presses and outside touches can't close it, so the only exits are the minimise
            // button, onLoadComplete and the close event.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setWidth(SizeUtils.dp2px(366f))
            setDimEnabled(false)
        }.also {
            applyConfig(it)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mGameSudConfigBean?.also { gameSudConfigBean ->
            mBinding.run {
                txtTitle.text = gameSudConfigBean.gameName
                imgBanner.loadUrl(
                    ChatWebpUtil.getWebpUrl(gameSudConfigBean.gameLoadingPicture.orEmpty(), "COMMON_PUBLIC")
                )
            }
            // Tracking runs only when the bean is present, but the animation below plays either
            // way. from falls back to 1 when it is null.
            GameTrackUtils.trackMultiLoadingShow(gameSudConfigBean.gameId.toString(), this.mGameSudConfigBean?.from ?: 1)
        }

        mBinding.animationView.playAnimation()
    }

    override fun initViews(rootView: View?) {
        XEventBus.register(this)
        mBinding.run {
            btnMin.setOnClickListener {
                XEventBus.post(GameEventSudGameMini(mGameSudConfigBean?.gamePicture.orEmpty()))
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
                            // Cancel leaves this loading dialog open, so the user can tap again or
                            // minimise.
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

    override fun getContentView(): Any = mBinding.root

    override fun onDialogDestroy() {
        super.onDialogDestroy()
        mBinding.animationView.cancelAnimation()
        // Pairs with the register in initViews, so a destroyed dialog receives no further close
        // events.
        XEventBus.unregister(this)
    }

    /**
     * Receives GameEventSudGameClose while registered, so closing the game also removes this card.
     */
    fun onEventMainThread(event: GameEventSudGameClose) {
        dismiss()
    }

    fun onLoadComplete(it: GameSudConfigBean) {
        GameTrackUtils.trackMultiLoadingEnter(it.gameId.toString())
        // The key is per game id. For example, gameId 42 stores the current server time under
        // game_load_time_42.
        KVCacheUtils.putLong("game_load_time_${it.gameId}", ServerTime.currentTimeMillis())
        XEventBus.post(GameEventSudGameResume())
        dismiss()
    }
}

/*
 * Shows the must-win lucky bonus dialog: a grid of award beans plus a trailing placeholder tile, a
 * close icon, and a pulsing Go button that opens a routed URL. newInstance stores the award list
 * and URL in the arguments, and prizeList and jumpToUrl read them back. initViews styles the
 * panel, starts the pulse, fills the grid and reports an exposure event. Close and Go both dismiss
 * through the parent fragment, and onDestroyView cancels the endless pulse.
 */
package com.pridatra.game.ui.level

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.toPx
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.widget.item_decoration.GridSpaceItemDecoration
import com.pridatra.chatroom.api.ext.dismissBusinessDialog
import com.pridatra.game.R
import com.pridatra.game.api.bean.GameLotteryAwardBean
import com.pridatra.game.api.track.GameTrackUtils
import com.pridatra.game.databinding.GameDialogLuckyBonusMustWinBinding
import com.pridatra.game.ui.level.holder.GameLuckyMustWinAwardViewHolder
import hb.drawable.shape.extend.setShapeDrawable
import hb.utils.StringUtils
import hb.xadapter.XBaseAdapter
import hb.xstatic.mvvm.ui.XBaseMVVMFragment

/**
 * 幸运必赢礼物弹框
 */
class GameLuckyBonusMustWinFragment : XBaseMVVMFragment<EmptyViewModel>() {

    companion object {
        const val PRIZE_LIST_KEY = "prizeList"
        const val URL_KEY = "url"


        /**
         * Instances need to come from here. Without arguments, prizeList is null, the grid stays
         * empty and Go routes an empty URL.
         */
        fun newInstance(url: String, prizeList: ArrayList<GameLotteryAwardBean>): GameLuckyBonusMustWinFragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList(PRIZE_LIST_KEY, prizeList)
            bundle.putString(URL_KEY, url)
            val fragment = GameLuckyBonusMustWinFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    val prizeList: ArrayList<GameLotteryAwardBean>? by lazy {
        arguments?.let {
            ParcelableCompatUtils.getParcelableArrayList(
                it,
                PRIZE_LIST_KEY,
                GameLotteryAwardBean::class.java
            )
        }
    }

    /**
     * Binds mRootView on first access, so it only works once the root view exists.
     */
    val binding: GameDialogLuckyBonusMustWinBinding by lazy {
        GameDialogLuckyBonusMustWinBinding.bind(mRootView)
    }

    /**
     * Both axes shrink the button from 1.0 to 0.9 and back. The set's 650 ms duration applies to
     * each child, so one full pulse takes 1300 ms. With infinite repeats the set never ends on its
     * own.
     */
    val animatorSet: AnimatorSet by lazy {
        val animatorX = ObjectAnimator.ofFloat(binding.btnGo, "scaleX", 1.0f, 0.9f)
        val animatorY = ObjectAnimator.ofFloat(binding.btnGo, "scaleY", 1.0f, 0.9f)
        AnimatorSet().apply {
            duration = 650
            animatorX.apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
            }
            animatorY.apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
            }
            play(animatorX).with(animatorY)
        }
    }

    private val adapter by lazy {
        XBaseAdapter(requireActivity()).apply {
            register(
                GameLotteryAwardBean::class.java,
                GameLuckyMustWinAwardViewHolder::class.java
            )
        }
    }


    override fun getLayoutId(): Any = R.layout.game_dialog_lucky_bonus_must_win

    override fun initViews() {
        super.initViews()


        binding.llContent.setShapeDrawable(
            radius = dpToPx(20),
            solidColor = ContextCompat.getColor(binding.root.context, R.color.game_lucky_bonus_content_bg)
        )

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        animatorSet.start()

        // Three columns: for example, 5 awards plus the placeholder give 6 items, which is two
        // full rows.
        binding.rvPrize.layoutManager = GridLayoutManager(requireActivity(), 3)
        binding.rvPrize.adapter = adapter

        binding.rvPrize.addItemDecoration(
            GridSpaceItemDecoration.Builder(context)
                .setSpacing(10.toPx(), 10.toPx())
                .evenSpacing()
                .includeEdge(false).build()
        )

        showPrizeList()

        binding.btnGo.setOnClickListener { runIfActivityActive(activity) { act -> jumpToUrl(act) } }

        GameTrackUtils.trackEarnMoneyPopupExposure()
    }

    /**
     * Adds a placeholder tile with empty strings and a drawable to a copy of prizeList, so
     * repeated calls never append to the cached list. A null prizeList shows nothing. An empty one
     * still shows the lone placeholder, because the copy then holds one item.
     */
    fun showPrizeList() {
        //占位
        val list = prizeList?.let { ArrayList(it) }
        list?.add(GameLotteryAwardBean("", "", R.drawable.game_ic_green_bonus))

        if (!list.isNullOrEmpty()) {
            adapter.setData(list)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (animatorSet.isRunning) {
            animatorSet.cancel()
        }
    }

    /**
     * Records the click event before routing. A missing URL argument is formatted and routed as an
     * empty string, and the dialog is dismissed once the jump call returns.
     */
    private fun jumpToUrl(act: Activity) {
        GameTrackUtils.trackEarnMoneyPopupClick()
        val jumpUrl = arguments?.getString(URL_KEY) ?: ""
        ARouterManager.Companion.getInstance().dealJumpData_(act, StringUtils.formatUrl(jumpUrl))
        dismiss()
    }

    override fun initParams(params: Bundle?) {
    }

    private fun dismiss() {
        parentFragment?.dismissBusinessDialog(this,)
    }
}

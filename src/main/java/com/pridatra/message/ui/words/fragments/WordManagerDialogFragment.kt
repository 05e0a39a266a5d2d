/*
 * Shows a bottom-sheet dialog whose pager holds a text page and a voice page, with an extra
 * match-hi page in front when the arguments enable it. newInstance packs the target account and
 * the match-hi settings into arguments, and lazy properties read them back with fixed fallbacks.
 * initData builds the pager from a title list that getItem must mirror position by position.
 * Event-bus registration made in initViews is undone in release, which also stops the players held
 * by the text and voice pages.
 */
package com.pridatra.message.ui.words.fragments

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import com.hb.lib.base.extension.dpFloat
import com.hb.lib.base.extension.toResString
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.bean.match.MatchHiSwitchInfoBean
import com.pridatra.message.databinding.MessageFragmentWordManagerBinding
import com.pridatra.message.ui.words.callback.OnWordManagerCloseListener
import com.pridatra.message.ui.words.event.CloseGreetingDialogEvent
import com.pridatra.message.ui.words.event.ClosePlayingEvent
import com.pridatra.message.ui.words.page.MatchHiListPageActivity
import com.pridatra.message.ui.words.vm.WordManagerViewModel
import hb.drawable.shape.extend.drawable
import hb.hwsj.module_str.R
import hb.kotlin_extension.isEventInView
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment

class WordManagerDialogFragment : XDialogFragment() {

    companion object {
        const val KEY_SHOW_MATCH_HI_TAB = "showMatchHiTab"
        const val KEY_MATCH_HI_MIN_INPUT_SIZE = "MatchHiMinInputSize"
        const val KEY_MATCH_HI_MAX_INPUT_SIZE = "MatchHiMaxInputSize"

        fun newInstance(
            targetUserUuid: String,
            matchHiSwitchInfoBean: MatchHiSwitchInfoBean?
        ): WordManagerDialogFragment {
            return WordManagerDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("intent_extra_account_uuid", targetUserUuid)
                    // When the bean is null none of the match-hi keys are written, so the lazy
                    // readers fall back to no tab, 10 and 100.
                    matchHiSwitchInfoBean?.let {
                        putBoolean(KEY_SHOW_MATCH_HI_TAB, it.supportShow())
                        putInt(KEY_MATCH_HI_MIN_INPUT_SIZE, it.minSize ?: 10)
                        putInt(KEY_MATCH_HI_MAX_INPUT_SIZE, it.maxSize ?: 100)
                    }
                }
            }
        }
    }

    private val binding: MessageFragmentWordManagerBinding by lazy {
        MessageFragmentWordManagerBinding.inflate(layoutInflater)
    }
    private var closeListener: OnWordManagerCloseListener? = null

    private val viewModel by viewModels<WordManagerViewModel>()

    private val showMatchHiTabFlag: Boolean by lazy {
        // Comparing with true covers both missing arguments and a missing key, giving false.
        arguments?.getBoolean(KEY_SHOW_MATCH_HI_TAB) == true
    }

    private val accountUuid: String by lazy {
        arguments?.getString(
            "intent_extra_account_uuid",
            ""
        ) ?: ""
    }

    /**
     * The fallback appears twice: once for a missing key and once for null arguments.
     */
    private val minSize: Int by lazy { arguments?.getInt(KEY_MATCH_HI_MIN_INPUT_SIZE, 10) ?: 10 }
    private val maxSize: Int by lazy { arguments?.getInt(KEY_MATCH_HI_MAX_INPUT_SIZE, 100) ?: 100 }

    override fun initConfig(argumentBundle: Bundle) {
        val config = XDialogFragment.ConfigStyle.BOTTOM.createConfig()
        // Dims the screen behind the sheet to 40 percent.
        config.setDimAmount(0.4f)
        setConfig(config)
    }

    override fun initData(bundle: Bundle?) {
        binding.apply {
            // The title list length decides the page count, so its order must match getItem: with
            // the flag, 0 is match-hi, 1 is text and 2 is voice, and without it 0 is text and 1 is
            // voice.
            viewPager.adapter = SubPageAdapter(
                childFragmentManager,
                if (showMatchHiTabFlag)
                    arrayListOf(
                        R.string.message_match_hi_title.toResString(),
                        viewPager.resources.getString(R.string.message_quick_reply),
                        viewPager.resources.getString(R.string.common_voice)
                    )
                else
                    arrayListOf(
                        viewPager.resources.getString(R.string.message_quick_reply),
                        viewPager.resources.getString(R.string.common_voice)
                    )
            )
            tabLayout.setupWithViewPager(viewPager)

            if (showMatchHiTabFlag) {
                // Index 1 is the text page only when the match-hi tab exists, so both layouts open
                // on quick replies.
                binding.viewPager.currentItem = 1
            }
        }
    }

    override fun initViews(view: View?) {
        // Registration lets onEventMainThread receive CloseGreetingDialogEvent, and release
        // removes it again.
        XEventBus.register(this)

        // Only the top corners are rounded, since the sheet sits at the bottom edge.
        val radius = 20.dpFloat()
        binding.apply {
            root.drawable(
                topLeftRadius = radius,
                topRightRadius = radius,
                solidColor = ContextCompat.getColor(root.context, hb.xstyle.R.color.skin_bg_three_level)
            )
        }

        bindViews()
    }

    override fun getLayoutView(): Any {
        return binding.root
    }

    override fun release() {
        XEventBus.unregister(this)
        // Runs before super.release so child fragments still exist when their players are
        // released.
        notifyChildFragments()
        super.release()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The listener is set only when the host context implements it; otherwise it stays null
        // and close notifications are skipped.
        if (context is OnWordManagerCloseListener) {
            closeListener = context
        }
    }

    fun onEventMainThread(event: CloseGreetingDialogEvent) {
        dismiss()
    }

    private fun bindViews() {
        binding.apply {
            // Touching the tab bar stops any playing voice
            viewTabBox.setCallback { event ->
                if (event != null
                    && event.action == MotionEvent.ACTION_DOWN
                    && tabBox.isEventInView(event.x.toInt(), event.y.toInt())
                ) {
                    // Fires only on the initial press inside tabBox, so a single touch posts at
                    // most one stop event.
                    XEventBus.post(ClosePlayingEvent(true))
                }
            }
            voiceWordsTv.setOnClickListener {
                // On the match-hi page the button opens the match-hi list with the size limits. On
                // any other page it opens the word manager for the account and notifies the host.
                // Both branches dismiss the dialog.
                if (showMatchHiTabFlag && viewPager.currentItem == 0) {
                    context?.let { ctx ->
                        MatchHiListPageActivity.start(ctx, minSize, maxSize)
                    }
                } else {
                    MessagePinsRouter.openWordManagerPage(accountUuid)
                    closeListener?.onWordManagerClose()
                }
                dismiss()
            }
        }

        viewModel.apply {
            setTargetUserUuid(accountUuid)
        }
    }

    private fun notifyChildFragments() {
        // filterIsInstance picks only WordManagerChildFragment pages, so the match-hi page is not
        // asked to release a player.
        if (binding.viewPager.adapter is SubPageAdapter) {
            childFragmentManager.fragments.filterIsInstance<WordManagerChildFragment>()
                .forEach {
                    it.releasePlayer()
                }
        }
    }


    /**
     * Inner so getItem can read the tab flag, the size limits and the account. With the
     * resume-only-current behaviour, only the visible page reaches resumed.
     */
    inner class SubPageAdapter(
        fm: FragmentManager,
        val titleList: ArrayList<String>
    ) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return titleList.size
        }

        override fun getItem(position: Int): Fragment {
            // Each position must create the page whose title sits at the same index in titleList.
            if (showMatchHiTabFlag) {
                return when (position) {
                    0 -> {
                        WordManagerMatchHiChildFragment.newInstance(minSize, maxSize)
                    }
                    1 -> {
                        WordManagerChildFragment.newInstance("text", accountUuid)
                    }
                    else -> {
                        WordManagerChildFragment.newInstance("voice", accountUuid)
                    }
                }
            }
            return when (position) {
                0 -> {
                    WordManagerChildFragment.newInstance("text", accountUuid)
                }
                else -> {
                    WordManagerChildFragment.newInstance("voice", accountUuid)
                }
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titleList[position]
        }
    }
}

package com.pridatra.message.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hb.lib.base.config.MessageAppConfigInfo
import com.hb.lib.widget.magic.TimoCommonNavigator
import com.pridatra.message.databinding.MessageFragmentMainBinding
import com.pridatra.message.ui.main.call.MessageCallsFragment
import com.pridatra.message.ui.main.message.MessageConversationFragment
import hb.common.data.AccountHelper
import hb.utils.BarUtils
import hb.xstatic.mvvm.XViewModelProviders

/**
 * The messages tab of the main page (MessageService.getMessageMainFragment): the conversations
 * (MessageConversationFragment) and, when the config offers it, the call log
 * (MessageCallsFragment), one page each under a title bar; for a female account, her exposure
 * level (MessageMainViewModel) under the title bar.
 */
class MessageMainFragment : Fragment() {

    companion object {
        fun newInstance(): MessageMainFragment {
            val fragment = MessageMainFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private var binding: MessageFragmentMainBinding? = null

    private val viewModel by lazy { XViewModelProviders.getViewModel(this, MessageMainViewModel::class.java) }

    /** The pages: the conversations first, the call log when [MessageAppConfigInfo.isShowMsgTabCallEntry]. */
    private val withCalls: Boolean
        get() = MessageAppConfigInfo.getAppConfig().isShowMsgTabCallEntry

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MessageFragmentMainBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // The window draws under the transparent status bar, so the title bar and pages start below it.
        binding.root.updatePadding(top = BarUtils.getStatusBarHeight())
        val calls = withCalls
        binding.viewPager2.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            override fun getItemCount(): Int = if (calls) 2 else 1

            override fun createFragment(position: Int): Fragment =
                if (position == 0) MessageConversationFragment.newInstance() else MessageCallsFragment.newInstance()
        }
        val titles = arrayListOf(getString(hb.hwsj.module_str.R.string.message_main_tab_messages))
        if (calls) titles.add(getString(hb.hwsj.module_str.R.string.message_main_tab_calls))
        val navigator = TimoCommonNavigator(context)
        navigator.setItems(titles)
        binding.magicIndicator.navigator = navigator
        navigator.bindViewPager(binding.magicIndicator, binding.viewPager2)
        binding.magicIndicator.visibility = if (calls) View.VISIBLE else View.GONE
        viewModel.femaleConfigLiveData.observe(viewLifecycleOwner) { config ->
            binding.femaleExposureView.setData(config)
            binding.femaleExposureView.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        if (AccountHelper.isFemale()) viewModel.requestFemaleUserExposureConfig()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}

package com.pridatra.message.ui.words.page

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.pridatra.message.R
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.databinding.MessageActivityWordManagerBinding
import com.pridatra.message.ui.words.fragments.WordManagerControllerChildFragment
import com.pridatra.message.ui.words.vm.WordManagerViewModel
import com.hb.lib.base.ChatMVVMActivity
import kotlinx.coroutines.launch
import hb.hwsj.module_str.R as StrR

/**
 * 极速选词: the page where the account manages its own greetings (the quick words the greeting
 * sheet of a chat offers), opened from that sheet through MessagePinsRouter.openWordManagerPage.
 * It hosts the list page (WordManagerControllerChildFragment: reorder by drag, delete) and shows
 * how many greetings are kept of how many allowed; the two buttons add a text or a voice greeting
 * (RecordAudioActivity). The list and this page share the page's WordManagerViewModel.
 */
class WordManagerActivity : ChatMVVMActivity<WordManagerViewModel>() {

    private val binding by lazy { MessageActivityWordManagerBinding.bind(rootView) }

    /** The user of the chat the sheet was opened in. */
    private val accountUuid by lazy { intent.getStringExtra(MessagePinsRouter.KEY_ACCOUNT_UUID).orEmpty() }

    private val listFragment by lazy { WordManagerControllerChildFragment.newInstance() }

    override fun getLayoutRes(): Any = R.layout.message_activity_word_manager

    override fun initView() {
        super.initView()
        setupToolbarRes(StrR.string.message_quick_reply).setBackEnabled(true)
        binding.addTextButton.setText(StrR.string.text_word_title)
        binding.addVoiceButton.setText(StrR.string.record_audio_title)
        binding.addTextButton.setOnClickListener { listFragment.startRecordBefore() }
        binding.addVoiceButton.setOnClickListener { listFragment.startRecordAfter() }
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, listFragment)
            .commitNowAllowingStateLoss()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        viewModel.setTargetUserUuid(accountUuid)
        // "kept/allowed", e.g. 3/5, once the list has loaded
        lifecycleScope.launch {
            viewModel.countState.collect { binding.countText.text = it }
        }
    }
}

/*
 * Chat room search screen with an input box limited to 30 characters and filtered for emoji, a
 * clear button, and a fragment container. The container starts with the search fragment and
 * switches to a results fragment once a search runs. Searches start from the keyboard's search
 * action or from setSearchKeyword. Both go through performSearch, which sends the query to the
 * view model before making sure the results fragment is shown.
 */
package com.pridatra.chatroom.ui.search

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.replaceFragment
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.databinding.ChatroomSearchRoomActivityBinding
import com.pridatra.chatroom.ui.search.vm.ChatRoomSearchViewModel
import com.pridatra.chatroom.view.EmojiFilter
import hb.drawable.shape.extend.setShapeDrawable
import hb.hwsj.module_str.R
import hb.utils.BarUtils
import hb.utils.KeyboardUtils

class ChatRoomSearchActivity : ChatMVVMActivity<ChatRoomSearchViewModel>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ChatRoomSearchActivity::class.java))
        }
    }

    /**
     * Bound lazily to rootView on first access, so it must not be read before rootView exists.
     */
    private val binding: ChatroomSearchRoomActivityBinding by lazy {
        ChatroomSearchRoomActivityBinding.bind(rootView)
    }

    override fun getLayoutId(): Any = com.pridatra.chatroom.R.layout.chatroom_search_room_activity

    override fun initViews() {
        super.initViews()

        hideToolbar()
        BarUtils.setStatusBarColor(this, Color.WHITE)
        BarUtils.setStatusBarLightMode(this, true)

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        binding.etSearch.apply {
            //添加Emoji过滤器
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30), EmojiFilter())
            // Plain single-line text with keyboard suggestions turned off.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // The clear button shows only when the trimmed text is non-empty, so input
                    // made only of spaces keeps it hidden.
                    binding.ivClearSearch.visibility = if ((s?.trim()?.length ?: 0) > 0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            })
            setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The query is trimmed; an empty query shows a tip toast instead of searching.
                    // Both branches return true so the search action is consumed, while other
                    // actions return false and get default handling.
                    binding.etSearch.text?.trim().toString().run {
                        if (TextUtils.isEmpty(this)) {
                            TimoToast.show(R.string.chatroom_search_empty_tip)
                            true
                        } else {
                            performSearch(this)
                            true
                        }
                    }
                } else {
                    false
                }
            }
            // Focus and the soft keyboard are deferred with post until the view has been laid out,
            // so the keyboard can open when the screen starts.
            post {
                binding.etSearch.requestFocus()
                KeyboardUtils.showSoftInput(binding.etSearch)
            }
        }

        binding.ivClearSearch.setOnClickListener {
            binding.etSearch.text?.clear()
            // Clearing the text returns from the results fragment to a fresh search fragment. If
            // the search fragment is already shown, nothing is replaced.
            if (supportFragmentManager.fragments.last() is ChatRoomSearchResultFragment) {
                replaceFragment(ChatRoomSearchFragment.newInstance(), com.pridatra.chatroom.R.id.fragment_container)
            }
        }

        binding.viewSearchBg.setShapeDrawable(
            dp2px(100),
            color = ContextCompat.getColor(this, hb.xstyle.R.color.F1)
        )

        // Initial content of the container is the search fragment.
        replaceFragment(ChatRoomSearchFragment.newInstance(), com.pridatra.chatroom.R.id.fragment_container)
    }

    //展示搜索结果
    private fun performSearch(searchContent: String) {
        getViewModel().search(searchContent)
        // The fragment is swapped only when results are not already showing, so repeated searches
        // keep the current results fragment and only start a new search on the view model.
        if (supportFragmentManager.fragments.last() !is ChatRoomSearchResultFragment) {
            replaceFragment(ChatRoomSearchResultFragment.newInstance(), com.pridatra.chatroom.R.id.fragment_container)
        }
    }

    /**
     * Fills the box with the keyword, puts the cursor at its end and searches at once. This skips
     * the empty-query check used by the keyboard action.
     */
    fun setSearchKeyword(searchKeyword: String) {
        binding.etSearch.apply {
            setText(searchKeyword)
            requestFocus()
            setSelection(searchKeyword.length)
        }
        performSearch(searchKeyword)
    }
}

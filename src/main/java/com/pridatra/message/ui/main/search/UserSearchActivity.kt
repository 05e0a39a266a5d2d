/*
 * Search screen where the user types an account, and the keyboard's search action asks
 * UserSearchViewModel for that account's user uuid. On success it opens that user's home page and
 * closes this screen. Focusing or tapping the input shows the cancel button, the empty view and
 * the soft keyboard. A text watcher shows the clear icon only while the trimmed text is non-empty.
 * The keyboard is hidden on pause, and the focus listener is removed on stop.
 */
package com.pridatra.message.ui.main.search

import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp
import com.hb.lib.widget.DynamicEditTextView
import com.pridatra.message.databinding.MessageActivityUserSearchBinding
import com.pridatra.mine.api.router.MinePinsRouter
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.hide
import hb.utils.KeyboardUtils
import hb.xstyle.R

class UserSearchActivity : ChatMVVMActivity<UserSearchViewModel>() {

    /**
     * Inflated on first access. getLayoutId hands its root to the base class, so every later
     * binding access reuses this same view tree.
     */
    private val binding by lazy { MessageActivityUserSearchBinding.inflate(inflater) }

    override fun getLayoutId(): Any {
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        initToolbar("").apply {
            setBackVisible(true)
            setBarBackgroundColor(0)
        }

        binding.viewSearch.setShapeBackground(endX = 100.dp, color = ContextCompat.getColor(getContext(), R.color.F1))

        binding.tvCancel.setOnClickListener {
            finish()
        }
        binding.etSearch.run {
            // Typing or pasting beyond 15 characters is cut off by the filter, so a search never
            // sends a longer account.
            filters = arrayOf(InputFilter.LengthFilter(15))//最大15个字符
            setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    binding.tvCancel.visibility = View.VISIBLE
                    binding.viewEmpty.visibility = View.VISIBLE
                    KeyboardUtils.showSoftInput(binding.etSearch)
                }

            }
            setOnClickListener {
                isFocusable = true
                binding.tvCancel.visibility = View.VISIBLE
                binding.viewEmpty.visibility = View.VISIBLE
                KeyboardUtils.showSoftInput(binding.etSearch)
            }
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //根据account跳到另一个人的主页
                    val account = binding.etSearch.getText()?.toString() ?: ""
                    // Blank input still consumes the action but sends no request.
                    if (TextUtils.isEmpty(account)) return@setOnEditorActionListener true
                    // The failure callback is empty, so on error the screen stays open with the
                    // typed text. Loading display is handled inside the view model.
                    requireViewModel().requestUserUuidByUserId(account,
                        {
                            //挑转到个人主
                            MinePinsRouter.openUserHomeByAccount(it.userUuid, 10000)
                            finish()
                        },
                        {
                        }
                    )
                    // Returning true consumes the search action. Any other action returns false so
                    // the default handling still runs.
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Whitespace-only text counts as empty, so "  " keeps the clear icon hidden.
                    val length = s?.trim()?.length ?: 0
                    if (length > 0) {
                        binding.ivClear.visibility = View.VISIBLE
                    } else {
                        binding.ivClear.visibility = View.GONE
                    }
                }
            })
        }
        binding.ivClear.run {
            setOnClickListener {
                binding.etSearch.setText("")
            }
            // The clear icon starts hidden until non-blank text is typed.
            hide()
        }
    }


    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftInput(binding.etSearch)
    }

    override fun onStop() {
        // This listener is only set in initViews, so once it is cleared, later focus changes no
        // longer show the keyboard or views. A tap on the input still does.
        binding.etSearch.onFocusChangeListener = null
        super.onStop()
    }
}

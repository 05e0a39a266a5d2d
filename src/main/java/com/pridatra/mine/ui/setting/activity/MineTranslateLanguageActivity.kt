/*
 * Shows the translation languages in a RecyclerView added to the layout's listContainer, backed by
 * the languages list that the adapter wraps. initData stores the incoming language in the static
 * currentLanguage and then requests the list. A row tap reports that language through the view
 * model. Only inside the callback given to the view model does the page update currentLanguage,
 * redraw, set RESULT_OK and finish.
 */
package com.pridatra.mine.ui.setting.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.ChatMVVMActivity
import com.pridatra.mine.bean.TranslateLangBean
import com.pridatra.mine.databinding.MineMineLangaugeActivityUiBinding
import com.pridatra.mine.repository.MineRepository
import com.pridatra.mine.ui.setting.holder.MineTranslateLanguageInfoViewHolder
import com.pridatra.mine.ui.setting.vm.MineLanguageViewModel
import hb.xadapter.XBaseAdapter
import hb.xrequest.XRequest
import hb.xrequest.launchRequest

/**
 * 自动翻译的目标语言：列出可选语言，选中的一行带勾；点选一种语言上报后关闭页面。
 * Opened from the general settings with the language chosen so far.
 */
class MineTranslateLanguageActivity : ChatMVVMActivity<MineLanguageViewModel>() {

    /**
     * Binds to contentView lazily, so it must not be used before the content view exists;
     * initViews is its first use.
     */
    private val binding: MineMineLangaugeActivityUiBinding by lazy {
        MineMineLangaugeActivityUiBinding.bind(contentView)
    }

    private val languages = ArrayList<TranslateLangBean>()
    /**
     * The adapter shares the languages list, so rows update by changing that list and then calling
     * notifyDataSetChanged.
     */
    private val adapter by lazy { XBaseAdapter(this, languages) }

    // The same content layout as the app-language page.
    override fun getLayoutId(): Any = com.pridatra.mine.R.layout.U1

    override fun initViews() {
        super.initViews()
        setupToolbarRes(com.pridatra.mine.R.string.mine_translate_language_title).setShowBack(true)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        adapter.register(TranslateLangBean::class.java, MineTranslateLanguageInfoViewHolder::class.java)
        list.adapter = adapter
        binding.listContainer.addView(list)
        adapter.setOnItemClickListener { _, position ->
            val lang = languages.getOrNull(position)?.lang ?: return@setOnItemClickListener
            viewModel.reportChooseTranslateLanguage(lang) {
                currentLanguage = lang
                adapter.notifyDataSetChanged()
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Set before the request, so rows drawn once the list arrives compare against the caller's
        // language.
        currentLanguage = intent.getStringExtra(KEY_LANGUAGE).orEmpty()
        lifecycleScope.launchRequest({
            val list: List<TranslateLangBean>? = XRequest.post(MineRepository().getTranslateLangListUrl())
                .setGetOverride(true)
                .addCommonParams()
                .request<List<TranslateLangBean>?>().awaitNullable()
            languages.clear()
            // A null answer leaves the list empty and shows no rows.
            languages.addAll(list.orEmpty())
            adapter.notifyDataSetChanged()
        })
    }

    companion object {
        private const val KEY_LANGUAGE = "language"

        /** The language the rows compare against to show the tick. */
        @JvmStatic
        var currentLanguage: String = ""

        @JvmStatic
        fun start(activity: Activity, language: String) {
            activity.startActivity(
                Intent(activity, MineTranslateLanguageActivity::class.java)
                    .putExtra(KEY_LANGUAGE, language)
            )
        }
    }
}

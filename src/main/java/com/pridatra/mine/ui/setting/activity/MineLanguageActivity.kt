/*
 * Shows a list of languages and switches the app language once the user confirms. initData fills
 * the shared `languages` list from CommonConstants, then, through launchOnState with RESUMED,
 * collects the view model's whiteDeviceFlow, adding the Chinese entry for whitelisted devices and
 * storing "keySupportZh" as false otherwise. Tapping a row is refused while in a chat room;
 * otherwise a confirm dialog appears. On confirmation the view model's changeLanguage callback
 * saves and applies the language, refreshes layout direction and text config, and restarts the
 * first activity from ActivityUtils in a cleared task.
 */
package com.pridatra.mine.ui.setting.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.LanguageBean
import com.hb.lib.base.config.AppTextConfigHelper
import com.hb.lib.base.config.LanguageConfig
import com.hb.lib.base.constants.CommonConstants
import com.hb.lib.base.extension.launchOnState
import com.hb.lib.base.language.ChatLanguageService
import com.hb.lib.base.utils.ChatLanguageHelper
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.mine.databinding.MineMineLangaugeActivityUiBinding
import com.pridatra.mine.ui.setting.holder.MineLanguageInfoViewHolder
import com.pridatra.mine.ui.setting.vm.MineLanguageViewModel

import hb.hwsj.module_str.R
import hb.utils.ActivityUtils
import hb.utils.CollectionUtils
import hb.utils.SizeUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xadapter.XBaseViewHolder
import hb.xstatic.list4page.XListInnerAdapterDelegate
import hb.xstatic.list4page.XListPage
import hb.xstyle.xdialog.XDialogUtils

import kotlinx.coroutines.flow.collectLatest

class MineLanguageActivity : ChatMVVMActivity<MineLanguageViewModel>() {

    private val binding: MineMineLangaugeActivityUiBinding by lazy { createBinding(this) }

    /**
     * The same list instance is passed to listPage in initListView and in initData, and the
     * Chinese entry is later appended to it.
     */
    private val languages: MutableList<LanguageBean> by lazy { createLanguageList() }
    /**
     * Stays null until initListView runs, so every use goes through a safe call.
     */
    private var listPage: XListPage? = null

    override fun initViews() {
        super.initViews()
        setupToolbarRes(R.string.JJ).setShowBack(true)
        initListView()
    }

    /**
     * The layout whose content view createBinding later binds to.
     */
    override fun getLayoutId(): Any = com.pridatra.mine.R.layout.U1

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Base languages come from CommonConstants; Chinese can only be added afterwards, by the
        // whitelist result.
        languages.addAll(CommonConstants.getLanguageList())
        listPage?.setData(languages)
        lifecycle.launchOnState(Lifecycle.State.RESUMED) {
            viewModel.whiteDeviceFlow.collectLatest { isInWhiteList ->
                if (isInWhiteList) {
                    // The check is against CommonConstants' base list, not the local list, so
                    // Chinese is appended only when the standard list lacks it.
                    if (!CommonConstants.getLanguageList().contains(CommonConstants.getChineseLanguage())) {
                        languages.add(CommonConstants.getChineseLanguage())
                        listPage?.setData(languages)
                        listPage?.notifyDataChanged()
                    }
                } else {
                    // Marks Chinese as unsupported on non-whitelisted devices; the dialog sets the
                    // same key to true when Chinese is picked.
                    KVCacheUtils.put("keySupportZh", false)
                }
            }
        }
        // Starts the whitelist check whose result reaches the collector above through
        // whiteDeviceFlow.
        viewModel.requestDeviceWhite()
    }

    private fun initListView() {
        // A fixed list with refresh and load-more off, where MineLanguageInfoViewHolder builds
        // every row.
        listPage = XListPage.create(this)
            .setLayoutManager(LinearLayoutManager(getContext()))
            .setData(languages)
            .setEmptyView(com.hb.base.R.drawable.Y4, resources.getString(R.string.oi))
            .setRefreshEnabled(false)
            .setLoadMoreEnabled(false)
            .setAdapterDelegate(object : XListInnerAdapterDelegate() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): XBaseViewHolder<*> {
                    return MineLanguageInfoViewHolder(parent)
                }
            })
            .attachTo(binding.listContainer)

        // Draws a 1dp divider with 16dp side margins between rows.
        listPage?.getRecyclerView()?.let {
            it.addItemDecoration(
                VerticalSpaceItemDecoration.Builder(this)
                    .color(hb.xstyle.R.color.J1)
                    .height(SizeUtils.dp2px(1f))
                    .margin(SizeUtils.dp2px(16f))
                    .build()
            )
        }
        listPage?.getAdapter()?.setOnItemClickListener { view, position ->
            if (ChatRoomPinsRouter.isInChatRoom()) {
                // Language changes are refused while the user is in a chat room; only a toast is
                // shown.
                TimoToast.show(R.string.Cr)
                return@setOnItemClickListener
            }

            val adapter = listPage?.getAdapter()
            var bean: LanguageBean? = null
            if (null != listPage && null != adapter) {
                // The tapped row's bean is read from the adapter at the clicked position.
                bean = adapter.getItem(position) as LanguageBean?
            }
            showLanguageDialog(bean!!)
        }
    }

    /**
     * Shows nothing when the tapped language equals the current code; for example, with current
     * "en" and tapped "en", no dialog appears.
     */
    private fun showLanguageDialog(bean: LanguageBean) {
        val currentLang = ChatLanguageHelper.languageCode
        val selectedLang = bean.getLanguage()
        if (!TextUtils.equals(currentLang, selectedLang)) {
            XDialogUtils.showConfirmDialog(
                this@MineLanguageActivity,
                getString(R.string.QH),
                getString(R.string.Bx),
                { dialog, which ->
                    if (bean.getLanguage() == "zh") {
                        // Picking "zh" sets the support flag and re-initialises
                        // ChatLanguageService with LanguageConfig's supported languages before the
                        // change request.
                        KVCacheUtils.put("keySupportZh", true)
                        ChatLanguageService.init(
                            BaseOptApplication.Companion.getContext(),
                            LanguageConfig.getSupportedLanguages()
                        )
                    }
                    // The view model receives the language tag, while the local steps below use
                    // getLanguage(); all of them run only when this callback is invoked.
                    viewModel.changeLanguage(bean.getLanguageTag()) {
                        dialog.dismiss()
                        ChatLanguageService.saveLanguage(selectedLang)
                        ChatLanguageHelper.refreshLanguage()
                        ChatLanguageService.setLanguage(
                            BaseOptApplication.Companion.getContext(),
                            selectedLang
                        )
                        LayoutDirectionUtil.refreshLayoutDirection()
                        // Two separate LayoutDirectionUtil classes, from different packages, are
                        // both refreshed so each picks up the new direction.
                        com.hb.lib.widget.utils.LayoutDirectionUtil.refreshLayoutDirection()
                        AppTextConfigHelper.refreshConfig()
                        // Relaunch the bottom activity in a fresh task so the new language takes effect
                        if (CollectionUtils.isNotEmpty(ActivityUtils.getActivityList())) {
                            // Index 0 of ActivityUtils' list is the relaunch target. If the list
                            // is empty, nothing restarts and this screen stays open, even though
                            // the language was already saved.
                            val intent = Intent(this@MineLanguageActivity, ActivityUtils.getActivityList()[0].javaClass)
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            this@MineLanguageActivity.startActivity(intent)
                            this@MineLanguageActivity.finish()
                            TimoToast.show(R.string.KJ)
                        }
                    }
                },
                getString(R.string.LE),
                { dialog, which ->
                    dialog.dismiss()
                }
            )
        }
    }

    companion object {
        /**
         * Binds to contentView, so it is only valid once the layout is set; the lazy binding
         * delays this until first use.
         */
        private fun createBinding(activity: MineLanguageActivity) =
            MineMineLangaugeActivityUiBinding.bind(
                activity.contentView
            )

        private fun createLanguageList(): MutableList<LanguageBean> =
            ArrayList<LanguageBean>()
    }
}

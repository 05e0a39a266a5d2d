/*
 * Shows a bottom-sheet dialog with the intimacy level, the next-level target and the task list
 * between the signed-in account and one chat partner. newInstance packs the partner uuid, an
 * optional avatar URL and an RTC flag into the arguments, which the lazy properties read back.
 * initData wires the list, registers for bus events and calls requestData, which fetches from
 * MessageRepository and hands a non-null result to bindData; a null result or a failure closes the
 * dialog. bindData fills the header views and avatars, then submits one synthetic header item
 * followed by the tasks. Bus events either close the dialog and route elsewhere or refetch, and
 * release undoes the registration made in initData.
 */
package com.pridatra.message.ui.chat.dialog

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.event.RefreshPartyMembershipEvent
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.dpToPxF
import com.hb.lib.base.extension.formatResString
import com.hb.lib.base.extension.getResColor
import com.hb.lib.base.extension.getResDrawable
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.loadOriginalImg
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.view.highlightText
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.common.api.widget.HighlightSpan
import com.pridatra.message.bean.IntimacyTaskBean
import com.pridatra.message.bean.IntimacyTaskInfoBean
import com.pridatra.message.databinding.MessageDialogIntimacyTaskBinding
import com.pridatra.message.event.IntimacyTaskLaunchEvent
import com.pridatra.message.repository.MessageRepository
import com.pridatra.message.ui.chat.holders.MessageIntimacyHeaderHolder
import com.pridatra.message.ui.chat.holders.MessageIntimacyTaskHolder
import com.pridatra.mine.api.router.MinePinsRouter
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.message.core.helper.HBMessageAccountHelper
import hb.utils.SpanUtils
import hb.utils.StringUtils
import hb.utils.WebpUtils
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialog.XDialogUtils
import hb.xstyle.xdialogfragment.XDialogFragment
import me.drakeet.multitype.Linker
import com.hb.base.R as BaseR
import com.pridatra.resource.R as ResR
import hb.hwsj.module_str.R as StrR

class IntimacyTaskDialog : XDialogFragment() {

    companion object {
        const val AVATAR_URL_KEY = "KEY_AVATAR_URL"
        const val IS_RTC_TYPE_KEY = "KEY_IS_RTC_TYPE"

        /**
         * The uuid goes in under the same literal key that chatUuid reads. An empty avatar URL
         * makes bindData fall back to the cached account avatar, and isRtc becomes rtcType, which
         * turns off task launching.
         */
        fun newInstance(chatUuid: String, chatAvatarUrl: String = "", isRtc: Boolean = false) =
            IntimacyTaskDialog().apply {
                arguments = Bundle().apply {
                    putString("intent_extra_account_uuid", chatUuid)
                    putString(AVATAR_URL_KEY, chatAvatarUrl)
                    putBoolean(IS_RTC_TYPE_KEY, isRtc)
                }
            }
    }

    /**
     * Inflated on first use through layoutInflater; getContentView returns its root, so every view
     * access goes through this one instance.
     */
    val binding by lazy { MessageDialogIntimacyTaskBinding.inflate(layoutInflater) }

    val avatarUrl by lazy {
        arguments?.getString(AVATAR_URL_KEY) ?: ""
    }

    /**
     * Falls back to an empty string, and initViews closes the dialog in that case.
     */
    private val chatUuid by lazy {
        arguments?.getString("intent_extra_account_uuid") ?: ""
    }

    private val adapter by lazy { createAdapter() }
    private val repository by lazy { createRepository() }

    override fun initArguments(argumentBundle: Bundle) {
        setConfigStyle(XDialogFragment.ConfigStyle.BOTTOM.value)
    }

    override fun initData(bundle: Bundle?) {
        initAdapter()
        XEventBus.register(this)
        // Kept hidden until requestData gets a non-null result and makes it visible again.
        binding.group1.gone()
        requestData()
    }

    override fun initViews(view: View?) {
        // Without a partner uuid nothing can be fetched or routed, so the dialog closes before any
        // view setup.
        if (StringUtils.isEmpty(chatUuid)) {
            dismiss()
            return
        }
        initDialogData()
    }

    private fun initDialogData() = binding.apply {
        helpView.setOnClickListener {
            // The help page is opened only through runIfActivityActive, which supplies the
            // activity that openHelpPage needs.
            activity?.runIfActivityActive(::openHelpPage)
        }

        viewBody.setShapeBackground(
            topLeftRadius = dpToPxF(16),
            topRightRadius = dpToPxF(16),
            solidColor = getResColor(ResR.color.colorSlotqc)
        )

        avatarIntimacyValue.setShapeBackground(
            radius = dpToPxF(100),
            solidColor = getResColor(ResR.color.colorSlotba),
            strokeColor = getResColor(ResR.color.colorSlotUb),
            strokeWidth = dp2px(1)
        )

        // Both avatars open a user home page: this one for the signed-in account, the other one
        // for the chat partner.
        avatarMeView.setOnClickListener {
            val accountUuid = AccountHelper.getAccountUuid()
            MinePinsRouter.openUserHomeByAccount(accountUuid, 10000)
        }

        avatarOtherView.setOnClickListener {
            MinePinsRouter.openUserHomeByAccount(chatUuid, 10000)
        }

        LayoutDirectionUtil.mirrorForRtl(bgView)

        buildRelationshipBtn.setShapeBackground(
            radius = dpToPxF(100),
            solidColor = getResColor(ResR.color.colorSlotba)
        )
    }

    private fun openHelpPage(act: Activity) {
        // Posting waits for layout so the sheet has a height. If viewBody measures 900 px, the
        // help page opens as a 900 px dialog that matches the sheet; a height of 0 falls back to
        // the default-size web dialog.
        binding.viewBody.post {
            val webH = binding.viewBody.height
            if (webH > 0) {
                ChatXWeb.openDialogUrlWithHeight(act, UrlH5.intimacyHelpUrl(), true, webH)
            } else {
                ChatXWeb.openDialogUrl(act, UrlH5.intimacyHelpUrl(), true)
            }
        }
    }

    fun bindData(bean: IntimacyTaskInfoBean) {
        binding.apply {
            bgRvView.setShapeBackground(
                radius = dpToPxF(8),
                solidColor = getResColor(ResR.color.colorSlotjc)
            )
            intimacyNumberTv.apply {
                // Missing experience is shown as 0, followed by the "°C" suffix.
                text = SpanUtils().append(NumberFormatUtil.formatNumber(bean.currentIntimacyExperience ?: 0.0))
                    .append("°C")
                    .setFontSize(24, true)
                    .create()
            }
            // A null nextLevel means there is no further level, so the max-level text is shown
            // instead. For example, nextLevelExperience 120.0 and nextLevel 3 give lv "3", and
            // "Lv.3" plus the formatted experience are the parts passed for highlighting.
            if (bean.nextLevel != null) {
                val sub =
                    NumberFormatUtil.formatNumber(bean.nextLevelExperience ?: 0.0)
                val lv = (bean.nextLevel ?: 0).toString()
                val nLevel = "Lv.$lv"
                val context = formatResString(
                    StrR.string.intimacy_next_level_format, sub, lv
                )
                levelTv.text = SpannableStringBuilder(context).apply {
                    highlightText(sub) {
                        HighlightSpan(getResColor(ResR.color.colorSlotP2), Typeface.DEFAULT_BOLD)
                    }
                    highlightText(nLevel) {
                        HighlightSpan(getResColor(ResR.color.colorSlotP2), Typeface.DEFAULT_BOLD)
                    }
                }
            } else {
                levelTv.apply {
                    setText(StrR.string.intimacy_max_level)
                }
            }
            avatarMeView.apply {
                loadOriginalImg(
                    WebpUtils.getWebpUrl(AppAccountBean.get().realAvatar, ChatHostHelper.imageHost),
                    placeholder = getResDrawable(BaseR.drawable.default_avatar),
                    showOriginalImg = true
                )
            }
            // The partner avatar comes from the first available source: the argument URL, then the
            // locally queried account's avatar, and finally the default drawable.
            if (StringUtils.isNotEmpty(avatarUrl)) {
                avatarOtherView.apply {
                    loadOriginalImg(
                        WebpUtils.getWebpUrl(avatarUrl, ChatHostHelper.imageHost),
                        placeholder = getResDrawable(BaseR.drawable.default_avatar),
                        showOriginalImg = true
                    )
                }
            } else {
                val hbAccount =
                    HBMessageAccountHelper.getInstance()
                        .queryAccountInfo(chatUuid)
                if (StringUtils.isNotEmpty(hbAccount?.avatar)) {
                    avatarOtherView.apply {
                        loadOriginalImg(
                            WebpUtils.getWebpUrl(hbAccount?.avatar, ChatHostHelper.imageHost),
                            placeholder = getResDrawable(BaseR.drawable.default_avatar),
                            showOriginalImg = true
                        )
                    }
                } else {
                    avatarOtherView.apply {
                        loadOriginalImg(
                            showOriginalImg = true,
                            placeholderRes = BaseR.drawable.default_avatar
                        )
                    }
                }
            }

            // A null level is shown as "Lv.0".
            avatarIntimacyValue.text = "Lv." + ((bean.currentIntimacyLevel) ?: 0)
            val list = bean.taskList
            // In RTC mode every task is marked as not launchable.
            list?.forEach { bean ->
                bean.supportTaskLaunch = !rtcType
            }
            // Item 0 is a synthetic task whose last argument carries the whole info bean. The
            // Linker in createAdapter sees that non-null header info and sends this item to the
            // header holder.
            val newList = mutableListOf<IntimacyTaskBean>()
            // The first item is the header that shows the whole intimacy info
            newList.add(
                IntimacyTaskBean(
                    "",
                    "",
                    0,
                    "",
                    "",
                    false,
                    bean
                )
            )
            newList.addAll(list ?: listOf())
            // Pushes the whole list as a single successful load, because paging and auto-load are
            // disabled in initAdapter.
            adapter.submitLoadResult(PagingLoadResult.Success(newList))
            // A null config flag counts as not hidden.
            val isRelationShipHidden = AppConfigHelper.getConfig().hideRelationShip == true
            binding.groupBuildRelationship.visibility = if (isRelationShipHidden) View.GONE else View.VISIBLE
            // The label is set only while the button is shown, and it depends on whether a
            // relationship already exists.
            if (binding.buildRelationshipBtn.visibility == View.VISIBLE) {
                binding.buildRelationshipBtn.setDynamicText(
                    if (bean.hasRelationShipType()) StrR.string.view_relationship else StrR.string.build_relationship
                )
            }
            // The listener is set again on every bindData call, so it always uses the latest bean.
            // With an existing relationship it asks for confirmation before opening the detail
            // page for relationshipKey; without one it routes to the apply dialog for this
            // partner.
            binding.buildRelationshipBtn.setOnClickListener {
                if (buildRelationshipBtn.visibility == View.VISIBLE) {
                    if (bean.hasRelationShipType()) {
                        activity?.runIfActivityActive { act ->
                            XDialogUtils.showConfirmDialog(
                                act,
                                getResString(StrR.string.intimacy_relationship_dialog_title),
                                getResString(StrR.string.intimacy_relationship_dialog_content),
                                getResString(StrR.string.intimacy_relationship_dialog_confirm),
                                { dialog, _ ->
                                    ChatXWeb.openUrl(act, UrlH5.relationshipDetailUrl(bean.relationshipKey, ""))
                                    // Closes only the confirm dialog; this sheet stays open.
                                    dialog.dismiss()
                                },
                                getResString(StrR.string.dialog_cancel),
                                { dialog, _ -> dialog.dismiss() },
                                true
                            )
                        }
                    } else {
                        RouterLaunch.launch(
                            buildRelationshipBtn.context,
                            "m=chatroom&a=relationApplyDialog&targetUuid=$chatUuid&source=1"
                        )
                    }
                }
            }
        }
    }

    private fun initAdapter() {
        binding.apply {
            // The load callback is empty and refresh, load-more and auto-load are all off, so data
            // only arrives through submitLoadResult in bindData.
            PagingRecyclerViewHelper2(
                listContainer,
                adapter,
                { _, _ ->
                },
                refreshEnable = false,
                loadMoreEnable = false,
                autoLoad = false,
                dataEmptyTitle = root.resources.getString(StrR.string.intimacy_task_empty),
                emptyImg = BaseR.drawable.empty_data
            )
                .recyclerView?.apply {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    // Only the last item gets an extra 16 dp. With a header plus 3 tasks, dataList
                    // has size 4, so position 3 gets 16 dp and positions 0 to 2 get 0.
                    addItemDecoration(
                        VerticalSpaceItemDecoration.Builder(requireContext())
                            .showFirstSpace()
                            .showLastSpace()
                            .spaceSizeProvider { position, _ ->
                                if (position == this@IntimacyTaskDialog.adapter.dataList().size - 1) {
                                    dp2px(16)
                                } else 0
                            }
                            .build()
                    )
                }
        }
    }

    override fun getContentView(): Any {
        return binding.root
    }

    /**
     * Pairs with the registration in initData, so no bus events reach this dialog after release.
     */
    override fun release() {
        XEventBus.unregister(this)
        super.release()
    }

    private fun createAdapter() = MultiTypePagingDataAdapter2<IntimacyTaskBean>().apply {
        // The Linker returns an index into the holder array: 1 for the header item (non-null
        // taskHeaderInfo), which maps to MessageIntimacyHeaderHolder, and 0 for each task, which
        // maps to MessageIntimacyTaskHolder.
        registerTypes(
            IntimacyTaskBean::class.java,
            Linker<IntimacyTaskBean> { _, item ->
                if (item.taskHeaderInfo != null) 1 else 0
            },
            arrayOf(
                MessageIntimacyTaskHolder::class.java,
                MessageIntimacyHeaderHolder::class.java
            )
        ) {
            when (it) {
                is MessageIntimacyTaskHolder -> {

                }
            }
        }
    }

    private fun createRepository() = MessageRepository()

    /**
     * False when the argument is missing; bindData uses it to disable task launching.
     */
    val rtcType: Boolean by lazy { arguments?.getBoolean(IS_RTC_TYPE_KEY, false) ?: false }

    /**
     * Closes the sheet first, then routes to the task's launchUrl using the root view's context.
     */
    fun onEventMainThread(event: IntimacyTaskLaunchEvent) {
        dismiss()
        RouterLaunch.launch(binding.root.context, event.launchUrl)
    }

    /**
     * Refetches only when the event concerns this dialog's chat partner; events for other accounts
     * are ignored.
     */
    fun onEventMainThread(event: RefreshPartyMembershipEvent) {
        if (event.accountUuid == chatUuid) {
            requestData()
        }
    }

    private fun requestData() {
        // The loading view stays up while the fetch runs. A null result closes the dialog rather
        // than showing an empty sheet, and a failure hides the loader and also closes the dialog.
        // Each refresh event runs this whole sequence again.
        lifecycleScope.launchRequest({
            binding.loadingView.visible()
            val bean = repository.getIntimacyTaskInfo(chatUuid)
            if (bean != null) {
                binding.group1.visible()
                bindData(bean)
            } else {
                dismiss()
            }
            binding.loadingView.gone()
        }, {
            binding.loadingView.gone()
            dismiss()
            false
        })
    }
}

/*
 * Shows one paged forum feed whose loading, refresh gesture, padding and tracking depend on a list
 * type read from the fragment arguments. The companion factories write that type and any family,
 * tribe, topic or user id into the bundle. onViewCreated runs setupViews, which wires the item
 * callbacks, the paging LiveData and the state adapters. lazyLoad then adds the scroll and
 * exposure listeners and calls autoRefresh, whose load callback asks the view model for data. Item
 * actions go through the view model, and updates from other lists arrive as XEventBus events that
 * edit the adapter's data list in place and redraw the affected rows.
 */
package com.pridatra.forum.ui.main.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.hb.lib.base.BaseLazyFragment
import com.hb.lib.base.bean.UserWealthUpgradeEvent
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.dialog.OptionsDialog
import com.hb.lib.base.event.EventScrollToTop
import com.hb.lib.base.exception.BalanceNotEnoughException
import com.hb.lib.base.extension.trackEvent
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.paging.adapter.OnItemClickListener
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.paging.adapter.footer.PagingLoadStateAdapter
import com.hb.lib.base.paging.adapter.refresh.PagingRefreshStateAdapter
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.router.service.config.BalanceConfigBean
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.track.http.ExposureListener
import com.hb.lib.base.track.http.addExposureListener
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.UiHandler
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.common.api.track.CommonTrackUtils
import com.pridatra.common.api.track.DotTriggerHelper
import com.pridatra.forum.api.bean.ForumShuBean
import com.pridatra.forum.api.event.ForumPublishPostEvent
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.forum.api.track.ForumShuTrackUtil
import com.pridatra.forum.api.track.ForumTrackUtils
import com.pridatra.forum.bean.ForumDynamicBean
import com.pridatra.forum.databinding.ForumFragmentContainerLayoutBinding
import com.pridatra.forum.event.ForumAccostedUserEvent
import com.pridatra.forum.event.ForumCommentPostEvent
import com.pridatra.forum.event.ForumDelPostEvent
import com.pridatra.forum.event.ForumEmptyPostEvent
import com.pridatra.forum.event.ForumFollowUserEvent
import com.pridatra.forum.event.ForumLikePostEvent
import com.pridatra.forum.event.LaunchImagePreviewEvent
import com.pridatra.forum.ui.holder.ForumDynamicBaseViewHolder
import com.pridatra.forum.ui.main.CustomerScrollChangeListener
import com.pridatra.forum.ui.main.holder.ForumDynamicViewHolderCreateListener
import com.pridatra.forum.ui.main.vm.ForumHomeViewModel
import com.pridatra.forum.util.ForumExposureUtils
import com.pridatra.forum.view.ForumMomentEmptyView
import com.pridatra.message.api.helper.AccostSuccessAnimHelper
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.api.track.MessageShuTrackUtil
import hb.kotlin_extension.isActivityAlive
import hb.kotlin_extension.orZero
import hb.utils.Loger
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialog.XDialogUtils
import kotlinx.coroutines.flow.collectLatest
import org.json.JSONObject
import kotlin.math.max

/**
 * The list type is read with requireArguments, so an instance must carry a bundle. Every factory
 * in the companion sets one; newInstance stores whatever bundle it is given, including null.
 */
class ForumListFragment : BaseLazyFragment<ForumHomeViewModel>() {

    private val scrollChangeListener: CustomerScrollChangeListener = CustomerScrollChangeListener()

    /**
     * Post uuid of the most recent successful like. ForumTrackUtils.trackLikePost fires only when
     * the liked post differs from it: like A, unlike A, like A again tracks once, while like A
     * then like B tracks twice.
     */
    private var lastPostUuid: String = ""

    private var externalView: View? = null
    /**
     * Turns the pull-to-refresh gesture on or off. setupViews and lazyLoad also disable it for
     * family, tribe and non-refreshable user lists, and whichever call runs last decides.
     */
    fun setRefreshing(ff: Boolean) {
        binding.refreshableView.setEnableRefresh(ff)
    }

    /**
     * Holds the report dialog shown most recently; each showReportDialog call replaces the
     * reference.
     */
    private var optionsDialog: Dialog? = null
    fun setExternalView(external: View) {
        this.externalView = external
    }

    /**
     * Builds a dialog from the view model's cached report reasons, showing each reason's value and
     * allowing up to three choices. Callers must load the reasons first, as onReportItem does;
     * with an empty map the dialog has no options. commentType defaults to 4 and is passed to
     * reportPost unchanged.
     */
    fun showReportDialog(userUuid: String, postUuid: String, commentType: Int = 4) {

        val data = getViewModel().getReportReasons()
        optionsDialog = OptionsDialog.Builder(requireContext())
                .setTitle(getString(hb.hwsj.module_str.R.string.uj)).apply {
                    data.forEach {
                        addOption(it.value)
                    }
                }.setMaxSelectCount(3).setConfirmText(getString(hb.hwsj.module_str.R.string.Bx))
                .setOnOptionListListener(object : OptionsDialog.OnOptionListListener {
                    override fun onOptionsSelected(options: List<OptionsDialog.OptionBean>) {
                        // Chosen options are matched back to reasons by display text, so two
                        // reasons with the same text both resolve to the first one's key. Example:
                        // texts whose keys are 2 and 5 build "2,5,", and the trim below leaves
                        // "2,5".
                        val builder = StringBuilder()
                        options.forEach {
                            data.firstOrNull { ite -> ite.value == it.text }?.let { e ->
                                builder.append(e.key).append(",")
                            }
                        }

                        // 去除最后一个逗号
                        if (builder.isNotEmpty() && builder.last() == ',') {
                            builder.deleteCharAt(builder.lastIndex)
                        }

                        // If no chosen text matched a reason, the key string is empty and no
                        // report is sent.
                        if (TextUtils.isEmpty(builder)) {
                            return
                        }

                        getViewModel().reportPost(commentType, userUuid, builder.toString(), postUuid = postUuid)

                    }
                }).build()
        optionsDialog?.show()
    }

    /**
     * Bound to the base class's rootView on first access, so it must not be touched before the
     * view exists. The binding is then cached for the fragment instance.
     */
    private val binding: ForumFragmentContainerLayoutBinding by lazy {
        ForumFragmentContainerLayoutBinding.bind(rootView)
    }

    /**
     * Defaults to true when the arguments or the key are missing. Only lazyLoad reads it, and only
     * for TYPE_USER.
     */
    private val supportRefresh by lazy {
        arguments?.getBoolean(KEY_SUPPORT_REFRESH, true)?:true
    }
    /**
     * A bundle without this key yields 0. That value matches no TYPE_ constant, so it falls into
     * every else branch, for example track type 7 and post source 10000.
     */
    private val listType: Int
            by lazy { requireArguments().getInt(KEY_LIST_FRAGMENT_TYPE) }
    /**
     * familyId and tribeId default to 0 when absent. Both are always passed to loadData, whatever
     * the list type.
     */
    private val familyId: Long
            by lazy { requireArguments().getLong(KEY_FAMILY_ID) }

    private val tribeId: Long by lazy { requireArguments().getLong(KEY_TRIBE_ID) }

    /**
     * topicUuid and userUuid become an empty string when the argument is missing.
     */
    private val topicUuid: String by lazy { requireArguments().getString(KEY_TOPIC_UUID) ?: "" }
    private val userUuid: String by lazy { requireArguments().getString(KEY_USER_UUID) ?: "" }
    /**
     * The adapter owns the mutable data list that the event handlers below edit in place.
     * headerAdapter is fed topics only for the nearby list.
     */
    private val forumListAdapter: ForumListAdapter by lazy { ForumListAdapter() }
    private val headerAdapter: ForumListHeaderAdapter by lazy { ForumListHeaderAdapter() }


    private val forumShuTrackUtil: ForumShuTrackUtil by lazy { ForumShuTrackUtil() }
    private val messageShuTrackUtil: MessageShuTrackUtil by lazy { MessageShuTrackUtil() }
    override fun initView() {
        super.initView()

        if (listType == TYPE_NEARBY || listType == TYPE_RECOMMEND) {
            binding.container.setOnApplyWindowInsetsListener { v, insets ->
                val systemBarsInsets = insets
                systemBarsInsets
            }
        }
    }
    /**
     * Returning true subscribes the fragment to XEventBus, so the onEventMainThread handlers below
     * receive posts.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun getLayout(): Any {
        return com.pridatra.forum.R.layout.x
    }


    companion object {
        const val TYPE_RECOMMEND = 1 // 推荐列表
        const val TYPE_NEARBY = 2 // 附近列表
        const val TYPE_FOLLOW = 3   // 关注列表
        const val TYPE_USER = 4 //点击用户头像的主页
        const val TYPE_TOPIC = 5 //话题动态主页
        const val TYPE_TOPIC_DETAIL = 6
        const val TYPE_FAMILY = 7 //家族动态主页
        const val TYPE_MOMENT = 8
        const val TYPE_TRIBE = 9  //部落的

        // 需要监听曝光的类型
        fun isExposureType(type: Int): Boolean {
            // Exposure types are follow, nearby, topic and topic detail. Recommend, user, family,
            // moment and tribe lists skip both behavior reporting and exposure uploads.
            return type == TYPE_FOLLOW || type == TYPE_NEARBY || type == TYPE_TOPIC || type == TYPE_TOPIC_DETAIL
        }

        /**
         * Maps a list type to the track type sent with clicks, exposures and likes. Examples:
         * TYPE_FAMILY (7) gives 3 and TYPE_TOPIC_DETAIL (6) gives 4. TYPE_RECOMMEND, TYPE_MOMENT
         * and TYPE_TRIBE fall into else and give 7.
         */
        fun toTrackType(type: Int): Int {
             return when (type) {
                TYPE_NEARBY -> 1
                TYPE_FOLLOW -> 2
                 TYPE_TOPIC, TYPE_FAMILY  -> 3
                TYPE_USER, TYPE_TOPIC_DETAIL -> 4
                else -> 7
            }
        }

        const val DEFAULT_ID = "0"
        /**
         * Public so that callers of newInstance can build their own bundle. The id keys below are
         * private, so topic, family and tribe ids can only be set through the factories.
         */
        const val KEY_LIST_FRAGMENT_TYPE = "listFragmentType"

        const val KEY_USER_UUID = "keyUserUuid"
        const val KEY_SUPPORT_REFRESH = "keySupportRefresh"

        fun newInstance(bundle: Bundle?): ForumListFragment {
            val fragment = ForumListFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Stores aUid as the family id; newTribeInstance stores it under the tribe key in the same
         * way.
         */
        fun newFamilyInstance(aUid: Long): ForumListFragment {
            val bundle = Bundle()
            bundle.putInt(KEY_LIST_FRAGMENT_TYPE, TYPE_FAMILY)
            bundle.putLong(KEY_FAMILY_ID, aUid)
            return newInstance(bundle)
        }

        fun newRecommendInstance() = newInstance(
            Bundle().apply {
                putInt(KEY_LIST_FRAGMENT_TYPE, TYPE_RECOMMEND)
            }
        )

        fun newUserInstance(userUuid: String) = newInstance(
            Bundle().apply {
                putInt(KEY_LIST_FRAGMENT_TYPE, TYPE_USER)
                putString(KEY_USER_UUID, userUuid)
            }
        )

        fun newFollowInstance() = newInstance(
            Bundle().apply {
                putInt(KEY_LIST_FRAGMENT_TYPE, TYPE_FOLLOW)
            }
        )

        fun newNearbyInstance() = newInstance(
            Bundle().apply {
                putInt(KEY_LIST_FRAGMENT_TYPE, TYPE_NEARBY)
            }
        )

        fun newTopicInstance(topicUuid: String) = newInstance(
            Bundle().apply {
                putInt(KEY_LIST_FRAGMENT_TYPE, TYPE_TOPIC)
                putString(KEY_TOPIC_UUID, topicUuid)
            }
        )

        fun newTopicDetailInstance(topicUuid: String) = newInstance(
            Bundle().apply {
                putInt(KEY_LIST_FRAGMENT_TYPE, TYPE_TOPIC_DETAIL)
                putString(KEY_TOPIC_UUID, topicUuid)
            }
        )

        fun newTribeInstance(aUid: Long): ForumListFragment {
            val bundle = Bundle()
            bundle.putInt(KEY_LIST_FRAGMENT_TYPE, TYPE_TRIBE)
            bundle.putLong(KEY_TRIBE_ID, aUid)
            return newInstance(bundle)
        }

        private const val KEY_TOPIC_UUID = "topicUuidKey"

        private const val KEY_FAMILY_ID = "familyId"
        private const val KEY_TRIBE_ID = "tribeId"
        /**
         * Delay before the rows of an accosted user are redrawn when a ForumAccostedUserEvent asks
         * for a delayed refresh.
         */
        const val DELAY_MILLIS = 500L
    }

    private var adView: AdView? = null // AdView对象
    /**
     * Set on the first successful load and never reset, even when onDestroyView destroys the
     * AdView. A recreated AdView in the same fragment therefore does not send ad_show again.
     */
    private var adShown = false

    @delegate:SuppressLint("VisibleForTests")
    private val adViewListener: AdListener by lazy {
        object : AdListener() {

            override fun onAdClicked() {
                super.onAdClicked()
                runCatching {
                    val json = JSONObject()
                    json.put("ad_id", adView?.adUnitId)
                    json.trackEvent("ad_click")
                }
                Loger.log("adMobHolder", "onAdClicked")
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                Loger.log("adMobHolder", adError.toString())
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                // onAdLoaded can fire again when the banner reloads; the flag limits ad_show to
                // the first load.
                if (!adShown) {
                    runCatching {
                        val json = JSONObject()
                        json.put("ad_id", adView?.adUnitId)
                        json.trackEvent("ad_show")
                    }
                    adShown = true
                }
                Loger.log("adMobHolder", "success onAdLoaded")

            }

            override fun onAdOpened() {
                super.onAdOpened()
                Loger.log("adMobHolder", "onAdOpened")
            }

            override fun onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked()
                Loger.log("adMobHolder", "onAdSwipeGestureClicked")
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun setupViews() {
        // Computed once here and captured by the like callback for trackLikePost.
        val shbtype = toTrackType(listType)
        // The AdView is built only when none exists. onDestroyView sets it to null, so each new
        // view gets a fresh one, and the !! below depends on this block having run.
        if (adView == null) {
            adView = AdView(this@ForumListFragment.binding.getRoot().getContext())
            adView?.setAdListener(adViewListener)
        }
        forumListAdapter.setViewHolderCreatedListener(object :
            ForumDynamicViewHolderCreateListener(
                listType,
                adView!!
            ) {
            override fun onAccostUser(holder: ForumDynamicBaseViewHolder, view: View, forumDynamicBean: ForumDynamicBean) {
                // The button stays disabled while the request runs, so repeated taps cannot send
                // duplicates; both branches enable it again. The result is observed with
                // viewLifecycleOwner, so it is dropped if the view is destroyed first.
                view.isEnabled=false
                showLoading()
                MessagePinsRouter.getMessageService().sendMatchUMsg(forumDynamicBean.getUserUuid()).observe(viewLifecycleOwner){result->
                    hideLoading()
                    if(result.isSuccess){
                        holder.getHeaderView()?.showAccostSuccess()
                        view.isEnabled=true
                        messageShuTrackUtil.trackAccostResult(3,2)
                        val tag = forumDynamicBean.getUserUuid()
                        // Posted with delayRefresh true. Every subscribed list, this one included,
                        // marks all posts by that user as accosted and redraws them after
                        // DELAY_MILLIS.
                        XEventBus.post(ForumAccostedUserEvent(tag,true))
                        if(isExposureType(listType)){
                            getViewModel().reportPostBehavior(forumDynamicBean.getPostUuid(),2)
                        }
                        // The animation needs an attached activity, because requireActivity throws
                        // once the fragment is detached.
                        if(activity != null) {
                            AccostSuccessAnimHelper.from(this@ForumListFragment.requireActivity()).play()
                        }
                    }else{
                        view.isEnabled=true
                        // Only a balance error gets extra handling: its message, or an empty
                        // string when null, goes into the pay dialog config. Any other failure
                        // just enables the button again.
                        if(result.exceptionOrNull() is BalanceNotEnoughException){
                            ThinkingDataGlobalValue.payEntrance=1
                            var service = ARouterManager.getBalanceService()
                            var balanceConfigBean = BalanceConfigBean(102, (result.exceptionOrNull()?.message as? String?: "")?: "", "1");
                            balanceConfigBean.updateShuTrackData(36,false);
                            balanceConfigBean.updateRechargeTypeWithLakeCoin("2",forumDynamicBean.getUserUuid())
                            service.showPayDialog(balanceConfigBean);

                        }

                    }
                }
            }

            override fun onShareActivityClick(itemView: View, shareActivityData: ForumDynamicBean.ForumShareActivityBean) {
                // 分享活动广告点击
                val activityUrl = shareActivityData.getActivityUrl()
                // A null activity URL is parsed as an empty string before the params reach the
                // jump service.
                val hb = StringUtils.parseUrlParams(activityUrl?:"")
                ARouterManager.getJumpService().dealJumpData_(this@ForumListFragment.activity, hb);
                ChatRoomTrackUtils.trackShareActivityClick(3)
            }

            override fun onContentClick(
                holder: ForumDynamicBaseViewHolder,
                view1: View,
                item: ForumDynamicBean
            ) {
                  // Follows the item's author. On success, ForumFollowUserEvent makes every list
                  // mark that author's posts as followed.
                  getViewModel().followUser(item.getUserUuid(),1) {
                      CommonTrackUtils.trackSocialFollow(3, item.getUserUuid(), item.getPostUuid())
                    TimoToast.show(hb.hwsj.module_str.R.string.wi)
                    XEventBus.post(ForumFollowUserEvent(item.getUserUuid()))
                }
            }

            override fun onItemClicked(holder: ForumDynamicBaseViewHolder, item: ForumDynamicBean) {
                if(isExposureType(listType)) {
                    getViewModel().reportPostBehavior(item.getPostUuid(),1)
                }
            }

            override fun onUserClick(
                holder: ForumDynamicBaseViewHolder,
                view1: View,
                item: ForumDynamicBean
            ) {
                // The callback state 1 leads to setLike(true) and 2 to setLike(false); any other
                // value changes nothing. The item is edited in place and only the footer's like
                // view is updated, with no notifyItemChanged.
                getViewModel().likePost(item.getPostUuid()) { userClick1, likeCount ->
                    if (userClick1 == 1) {
                        if (((lastPostUuid) != item.getPostUuid())) {
                            ForumTrackUtils.trackLikePost((item.getPostTimeMillis()?.toLong() ?: 0L), item.getPostUuid(), shbtype);
                           
                        }
                        lastPostUuid = item.getPostUuid()
                        item.setLike(true)
                        item.setLikeCount(likeCount)
                        holder.getFooterView()?.likeView?.setClickData(item)
                        // Recommend lists report 0 as the track type here, instead of
                        // toTrackType's 7; every other list uses toTrackType.
                        forumShuTrackUtil.trackLike(1, item.getPostUuid(), item.getTopicInfo()?.getTopicName(), item.isElite(), item.isHot(), item.isOfficial(),if(listType==TYPE_RECOMMEND) 0 else toTrackType(listType))
                    } else if (userClick1 == 2) {
                        item.setLike(false)
                        item.setLikeCount(likeCount)
                        holder.getFooterView()?.likeView?.let {
                            it.updateCount(likeCount, false)
                        }
                        forumShuTrackUtil.trackLike(2, item.getPostUuid(), item.getTopicInfo()?.getTopicName(), item.isElite(), item.isHot(), item.isOfficial(),if(listType==TYPE_RECOMMEND) 0 else toTrackType(listType))
                    }
                }
            }

            override fun onDeleteItem(item: ForumDynamicBean) {
                // The row is removed only when ForumDelPostEvent comes back through the bus, so
                // other lists showing the same post drop it as well. The dialog is dismissed
                // without waiting for the delete result.
                XDialogUtils.showTwoButtonDialog(
                        requireContext(),
                    getString(hb.hwsj.module_str.R.string.Dx), getString(hb.hwsj.module_str.R.string.Bx),
                    { dialog, which ->
                        getViewModel().deletePost(item.getPostUuid()) {
                            XEventBus.post(ForumDelPostEvent(item.getPostUuid()))
                        }
                        dialog.dismiss()
                    },
                    getString(hb.hwsj.module_str.R.string.LE),
                    { dialog, which -> dialog.dismiss() })
            }

            override fun onReportItem(item: ForumDynamicBean) {
               val data = getViewModel().getReportReasons()

                // Reasons are fetched on first use, and the dialog opens in the load callback.
                // Later reports use the cached map directly.
                if (data.isEmpty()) {
                    getViewModel().loadReportReasons {
                        showReportDialog(item.getUserUuid(),item.getPostUuid(),4)
                    }
                } else {
                    showReportDialog(item.getUserUuid(),item.getPostUuid(),4)
                }
            }

            // Reports behavior 6 every time a holder binds, so scrolling back to a row reports it
            // again.
            override fun onItemBound(holder: ForumDynamicBaseViewHolder, item: ForumDynamicBean) {
                if(isExposureType(listType)){
                    getViewModel().reportPostBehavior(item.getPostUuid(),6)
                }
            }

        })
        binding.refreshableView.setDisableWhenHorizontalMove(true)
        forumListAdapter.setItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The post source is set before the item is opened so that later tracking can pick
                // it up.
                when(listType) {
                    ForumListFragment.TYPE_NEARBY->ThinkingDataGlobalValue.setPostSource(4)
                    ForumListFragment.TYPE_RECOMMEND->ThinkingDataGlobalValue.setPostSource(6)
                    else -> ThinkingDataGlobalValue.setPostSource(10000)
                }
                val item = forumListAdapter.getItemOrNull(position)
                if (item is ForumDynamicBean) {
                    forumShuTrackUtil.trackClick(item.getPostUuid(), item.getTopicInfo()?.getTopicName(), item.isElite(), item.isHot(), item.isOfficial(), toTrackType(listType))

                    // Chat room posts join the party only when partyId is non-empty; otherwise the
                    // click does nothing further. Other posts open their detail page with a
                    // ForumShuBean that carries the same fields as trackClick.
                    if (item.isChatRoomRoomType()) {
                        val partyId = item.partyInfoPost?.partyId
                        if (StringUtils.isNotEmpty(partyId)) {
                            ThinkingDataGlobalValue.setRoomSource(204)
                            val bean = ChatRoomExtraBean(0, 3, "")
                            ChatRoomPinsRouter.getChatRoomService()
                                .joinPartyWithCheckRoomId(partyId?.toLong().orZero(), 5, bean) {

                                }
                        }

                    }else{
                        val bean = ForumShuBean(item.getPostUuid() ,item.getTopicInfo()?.getTopicName(), item.isElite(), item.isHot(), item.isOfficial(), toTrackType(listType))
                        ForumPinsRouter.openPostDetail(bean)
                    }
                }
            }

        })

        // Observed with viewLifecycleOwner, so each recreated view registers one fresh observer.
        // Every page result goes to the adapter through applyPagingResult.
        getViewModel().getPagingResult().observe(viewLifecycleOwner) { data ->
            applyPagingResult(data)
        }
        if (AppConfigHelper.getAppConfig().getAvatarEffectAndroidOptListPlay()) {
            binding.recyclerView.setItemViewCacheSize(0)
        }
        // With no item animator, the notifyItemChanged calls in the event handlers redraw rows
        // without change animations.
        binding.recyclerView.setItemAnimator(null)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(context))
        // Default refresh state. The user list (4) uses a ForumMomentEmptyView and the tribe list
        // (9) uses an inflated layout, each as a full-size loading view.
        var refreshStateAdapter = PagingRefreshStateAdapter(
            binding.refreshableView,
            hb.xstyle.R.color.L1
        )
        if (4 == listType) refreshStateAdapter = PagingRefreshStateAdapter(
                binding.refreshableView,
                hb.xstyle.R.color.L1,
                loadingView =
                ForumMomentEmptyView(
                    requireActivity()
                ),
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            ) else if (9 == listType) refreshStateAdapter = PagingRefreshStateAdapter(
                binding.refreshableView,
                hb.xstyle.R.color.L1,
                loadingView = LayoutInflater.from(requireContext()).inflate(
                    com.pridatra.forum.R.layout.F,
                    binding.container,
                    false
                ),
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        // Combines header, load-more footer and refresh state around the list. The load callback
        // forwards the paging argument together with every id; ids a type does not use keep their
        // defaults of 0 or "".
        binding.recyclerView.setAdapter(
            forumListAdapter.withStateAdapters(
                headerAdapter, PagingLoadStateAdapter(),
                refreshStateAdapter
            ) {
                getViewModel().loadData(it, listType, userUuid, topicUuid, familyId, tribeId)
            })

        forumListAdapter.setLoadMoreEnabled(true)
        // The tribe list keeps 44dp of top padding and has no overscroll glow. Pull-to-refresh is
        // turned off for the family and tribe lists.
        if (9 == listType) {
            binding.getRoot().setPadding(0, dp2px(44), 0, 0)
            binding.recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER)
        }
        if (7 == listType) {
            binding.refreshableView.setEnableRefresh(false)
        }
        if (9 == listType) {
            binding.refreshableView.setEnableRefresh(false)
        }
        if (listType == TYPE_TOPIC || listType == TYPE_TOPIC_DETAIL) {
            val paddingBottom = dp2px(84)
            // Adds 84dp of bottom padding for topic lists. Turning clipToPadding off lets the last
            // item scroll into that space instead of being cut off.
            binding.recyclerView.setPaddingRelative(
                binding.recyclerView.paddingStart,
                binding.recyclerView.paddingTop,
                binding.recyclerView.paddingEnd,
                paddingBottom
            )
            binding.recyclerView.clipToPadding = false
        }
    }

    /**
     * Success callback for the exposure upload. It removes the sent ids from ForumExposureUtils so
     * they are not sent again.
     */
    private fun exposeTopicsCallback(list:List<String>){
        ForumExposureUtils.removeUploaded(list.toSet())
    }

    private fun emptyUnitCallback(){ }

    /**
     * Reads the cached "forum_exposure" set and sends at most forumExposureSize ids. With 30
     * cached and a size of 20, 20 are sent and the rest wait for the next call. A null or empty
     * set sends nothing. Called from onPause and whenever scrolling stops.
     */
    fun reportExposure(){
        if(isExposureType(listType)){
            val topicUuids = KVCacheUtils.getStringSet("forum_exposure", mutableSetOf<String>())
            val exposures=topicUuids?.take(AppConfigHelper.getForumConfig().forumExposureSize)
            if(!exposures.isNullOrEmpty()){
                getViewModel().updateExposureData(exposures, { exposeTopicsCallback(exposures) }, ::emptyUnitCallback)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if(listType == TYPE_NEARBY){
            DotTriggerHelper.trackEvent3()
        }
        // The ad is resumed and paused along with the fragment.
        adView?.resume()
    }

    override fun onPause() {
        super.onPause()
        Loger.log("xxxxxxxxxxxx", "上传数据》》》》》》》》》》》》》》》》")
        // Pending exposures are uploaded every time the fragment pauses.
        reportExposure()
        adView?.pause()
    }

    /**
     * Adds the scroll and exposure listeners, and for the nearby list the hot-topic collector. It
     * ends with autoRefresh, which triggers the first page load through the adapter's load
     * callback.
     */
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    override fun lazyLoad() {
        // 添加滚动监听
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Uploads exposures each time scrolling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure()
                }
            }
        })
        if(listOf(TYPE_NEARBY,TYPE_RECOMMEND,TYPE_FOLLOW).contains(listType)){
            // Added only for the nearby, recommend and follow lists; onDestroyView removes it
            // again.
            binding.recyclerView.addOnScrollListener(scrollChangeListener)
        }

        // 添加item曝光监听
        binding.recyclerView.addExposureListener(object : ExposureListener{
            override fun onExposure(position: Int, id: String, md5: Long) {
                Loger.logInt("exposurePosition#######", position)
                // A position beyond the data list is only logged. The cast assumes every entry is
                // a ForumDynamicBean.
                if(forumListAdapter.getDataList().size>position){
                    (forumListAdapter.getDataList()[position] as ForumDynamicBean).run {
                        forumShuTrackUtil.trackExposure(this.postUuid,this.topicInfo?.topicName,this.isElite,this.isHot,this.isOfficial,
                            toTrackType(listType)
                        )
                    }
                }else{
                    Loger.log("exposurePosition#######","越界了####")
                }
            }
        })
        // 不支持刷新时禁用下拉刷新手势
        if(listType==TYPE_USER && !supportRefresh){
            binding.refreshableView.setEnableRefresh(false)
        }
        if(listType == TYPE_NEARBY) {
            // Collection runs only while the fragment is resumed. collectLatest drops work on an
            // older topic list when a newer one arrives, and a dead activity skips the update.
            lifecycleScope.launchWhenResumed {
                getViewModel().topicHotRankFlow.collectLatest {
                    Loger.log("launchWhenResumed", "开始了#### ${it.size}")
                    if (!activity.isActivityAlive()) {
                        return@collectLatest
                    }
                    headerAdapter.setTopics(it)
                    headerAdapter.notifyDataSetChanged()
                }
            }

        }
        // Puts a 1dp colored divider between rows.
        binding.recyclerView.addItemDecoration(
            VerticalSpaceItemDecoration.Builder(binding.getRoot().getContext())
                .setColorRes(com.pridatra.resource.R.color.g)
                .setSpace(dpToPx(1, binding.getRoot().getContext())).build()
        )
        binding.refreshableView.autoRefresh()
    }

    /**
     * The AdView is detached from its parent, destroyed and cleared before the base teardown, so
     * setupViews builds a new one for the next view.
     */
    override fun onDestroyView() {
        binding.recyclerView.removeOnScrollListener(scrollChangeListener)
        adView?.takeIf { it.parent != null }?.let {
            (it.parent as ViewGroup).removeView(adView)
        }
        adView?.destroy()
        adView = null
        super.onDestroyView()
    }


    /**
     * Hands each paging result to the adapter.
     */
    private fun applyPagingResult(result: PagingLoadResult<ForumDynamicBean>) {
        forumListAdapter.submitResult(result)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Removes the first post with the matching uuid. ForumEmptyPostEvent is posted whenever the
     * list is empty afterwards, even if no row matched.
     */
    fun onEventMainThread(event: ForumDelPostEvent) {
        forumListAdapter.getDataList().apply {
            val index = indexOfFirst { event.postUuid == it.getPostUuid() }
            if (index != -1) {
                removeAt(index)
                forumListAdapter.notifyItemRemoved(index)
            }
        }
        if (forumListAdapter.getDataList().isEmpty()) {
            XEventBus.post(ForumEmptyPostEvent())
        }
    }

    /**
     * Only the user list reloads after a new post is published.
     */
    fun onEventMainThread(event: ForumPublishPostEvent) {
        if (4 == listType) {
            binding.refreshableView.autoRefresh()
        }
    }

    /**
     * Events with an empty uuid are ignored. In the delayed branch, the flags are set at once and
     * the redraw runs DELAY_MILLIS later over the list captured now, using the indices it has at
     * that moment.
     */
    fun onEventMainThread(event: ForumAccostedUserEvent) {
        if (TextUtils.isEmpty(event.userUuid)) {
            return
        }
        if (event.delayRefresh){
            val data = forumListAdapter.getDataList()
            data.forEach {
                if(it.userUuid==event.userUuid){
                    it.setAccosted(true)

                }
            }
            UiHandler.postDelayed({
                data.forEachIndexed { index, forumDynamicBean ->
                    if(forumDynamicBean.userUuid==event.userUuid){
                        forumListAdapter.notifyItemChanged(index)
                    }

                }
            }, DELAY_MILLIS)
        }else{
            forumListAdapter.getDataList().forEachIndexed { index, forumDynamicBean ->
                if(forumDynamicBean.userUuid==event.userUuid){
                    forumDynamicBean.setAccosted(true)
                    forumListAdapter.notifyItemChanged(index)
                }

            }
        }

    }

    /**
     * Marks every post by the followed author and redraws each matching row.
     */
    fun onEventMainThread(event: ForumFollowUserEvent) {
        forumListAdapter.getDataList().forEachIndexed { index, forumDynamicBean ->
            if(forumDynamicBean.userUuid==event.userUuid){
                forumDynamicBean.setFollowed(true)
                forumListAdapter.notifyItemChanged(index)
            }

        }
    }

    /**
     * A resumed list ignores this event. Only lists that are not in the foreground copy the like
     * count and state onto the matching posts.
     */
    fun onEventMainThread(event: ForumLikePostEvent) {
        if(isResumed){
            return
        }
        forumListAdapter.getDataList().apply {
            forEachIndexed { index, forumDynamicBean ->
                if(forumDynamicBean.getPostUuid() ==event.postUuid){
                    forumDynamicBean.setLikeCount(event.likeCount)
                    forumDynamicBean.setLike(event.isLike)
                    forumListAdapter.notifyItemChanged(index)
                }
            }
        }
    }

     fun onEventMainThread(event: EventScrollToTop) {
        // Handled only for tabType "5" while the fragment is visible. The list scrolls to the top
        // and then refreshes.
        if(TextUtils.equals(event.tabType,"5") && isVisible){
            binding.recyclerView.scrollToPosition(0)
            binding.refreshableView.autoRefresh()
        }
    }

    /**
     * 同步帖子评论数
     */
    fun onEventMainThread(event: ForumCommentPostEvent) {

        // An explicit count wins. Without one, the count moves by one and never goes below zero: 3
        // with isAdd gives 4, and a null count being decreased gives max(-1, 0) = 0.
        val changeNum = event.commentCount
        forumListAdapter.getDataList().forEachIndexed { index, it ->
            if (it.getPostUuid() == event.postUuid) {
                if (changeNum != null) {
                    it.setCommentCount(changeNum)
                } else {
                    val count = it.getCommentCount()
                    if (event.isAdd) {
                        it.setCommentCount((count ?: 0) + 1)
                    } else {
                        it.setCommentCount(max((count ?: 0) - 1, 0))
                    }
                }
                forumListAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Only posts for which isPoster() is true receive the new wealth level, name and icon.
     */
    fun onEventMainThread(event: UserWealthUpgradeEvent) {

        val data = forumListAdapter.getDataList()
        data.forEachIndexed { index, it ->
            if(it.isPoster()){
                it.setWealthLevel(event.getWealthLevel())
                it.setWealthLevelName(event.getWealthLevelTitle())
                it.setWealthLevelSmallIcon(event.getWealthLevelSmallIconUrl())
                forumListAdapter.notifyItemChanged(index)
            }

        }
    }

    fun onEventMainThread(event: LaunchImagePreviewEvent) {
        // An image preview counts as behavior 1, the same as an item click. Because every list
        // fragment receives the event, the listType check limits the report to the list that
        // launched the preview.
        if(isExposureType(listType) && event.listType==listType){
            getViewModel().reportPostBehavior(event.dynamicBean.getPostUuid(),1)
        }
    }




}

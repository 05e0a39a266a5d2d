/*
 * Fills the top part of a user profile page (name, ID, bio, avatar, badge row, online state and
 * medal strip) for either the signed-in user or another user, using state held in activity-scoped
 * view models. initData reads the profile config to decide which badge views are enabled, marking
 * each with a view tag, and whether the avatar shows. observeViewModels then passes each
 * successful user-detail result through updateHeaderInfo, applyAvatar, updateProfileBadges,
 * updateUserCache and updateOnlineStatus, and these fill only the views that were enabled. The
 * selfUser flag, fixed from the uuid argument, switches bio editing, medal click targets and cache
 * writes. All click handlers share one static click proxy that can drop a click before it acts.
 */
package com.pridatra.mine.ui.home.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.MineMedalItemBean
import com.hb.lib.base.bean.UiState.Companion.doError
import com.hb.lib.base.bean.UiState.Companion.doSuccess
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.getShowErrorMsg
import com.pridatra.mine.api.bean.MineAccountStatusBean
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.dpFloat
import com.hb.lib.base.extension.isActivityActive
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.setVipTextColor
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.item_decoration.HorizontalSpaceItemDecoration
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.mine.R
import com.pridatra.mine.api.bean.MineUserDetailInfoBean
import com.pridatra.mine.databinding.MineUserHeaderInfoFragmentBinding
import com.pridatra.mine.ui.editprofile.EditProfileLayer
import com.pridatra.mine.ui.editprofile.vm.MineEditMyProfileViewModel
import com.pridatra.mine.ui.home.adapter.holder.MinePageNewMedalViewHolder
import com.pridatra.mine.ui.home.vm.MineDressUpViewModel
import com.pridatra.mine.ui.home.vm.MineTribeViewModel
import com.pridatra.mine.ui.home.vm.MineUserHomeViewModel
import com.pridatra.mine.ui.medal.activity.MineMedalActivity
import com.pridatra.mine.ui.medal.dialog.MineMedalDetailPopup
import com.sunyuan.debounce.lib.MethodHookParam

import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.gone
import hb.kotlin_extension.isActivityAlive
import hb.kotlin_extension.isNull
import hb.kotlin_extension.lazyFast
import hb.kotlin_extension.visible
import hb.kotlin_extension.yes
import hb.message.expand.UserInfoStatusDataHelper
import hb.utils.ScreenUtils
import hb.utils.SpanUtils
import hb.utils.StringUtils
import hb.utils.WebpUtils
import hb.xstatic.XStatic
import hb.xstatic.list4page.XListPage

import kotlinx.coroutines.flow.collectLatest

/**
 * Must be created through newInstance so that the arguments bundle holds the uuid;
 * requireArguments throws when there are no arguments.
 */
class MineUserHeaderInfoFragment : BaseMVVMFragment<BaseViewModel>() {
    /**
     * Bound lazily to rootView, so the first access must come after the base class has inflated
     * mine_user_header_info_fragment.
     */
    val binding by lazy { MineUserHeaderInfoFragmentBinding.bind(rootView) }
    private val homeViewModel: MineUserHomeViewModel by activityViewModels()
    val dressUpViewModel: MineDressUpViewModel by activityViewModels()
    val tribeViewModel: MineTribeViewModel by activityViewModels()
    /**
     * A missing key yields an empty uuid, for which updateUserCache writes nothing.
     */
    private val userUuid by lazyFast { requireArguments().getString(KEY_USER_UUID, "") }
    /**
     * Computed once on first use. It selects the self-only behaviour throughout: bio editing, the
     * medal page instead of a popup, the account cache write, and a forced-hidden commando flag.
     */
    private val selfUser by lazyFast { TextUtils.equals(userUuid, AccountHelper.getUserUuid()) }

    private val editProfileViewModel: MineEditMyProfileViewModel by activityViewModels()
    /**
     * Created on first use, which happens only from a bio tap while selfUser holds and the detail
     * state is a success.
     */
    private val editProfileLayer by lazy {
        EditProfileLayer.create(requireActivity(), editProfileViewModel)
    }
    /**
     * Assigned at the end of initViews and null before that, so the medal collector reaches it
     * through safe calls.
     */
    var listPage: XListPage? = null

    /**
     * The user's number (MineUserDetailInfoBean.userId) once the details load; before that "" or
     * placeholderId, which copyDisplayId ignores.
     */
    private var displayId: String? = ""

    /**
     * Shown by beforeInitViews as "ID:--" before data arrives; copyDisplayId refuses to copy it.
     */
    private val placeholderId = "--"

    /**
     * Each badge is filled only if initData put the enabled tag on its view; untagged views are
     * left untouched. Null numbers fall back to 0 and null text to "". The VIP status is pushed to
     * UserInfoStatusDataHelper even when the VIP badge is disabled. Runs on every user-detail
     * success and again on every tribe-info success.
     */
    fun updateProfileBadges(userAllInfo: MineUserDetailInfoBean) {
        if (this.binding.layoutUserTags.ivTitleIcon.getTag(R.layout.mine_header_tag_enabled) != null) {
            val titleView = binding.layoutUserTags.ivTitleIcon
            val str = userAllInfo.titleIcon ?: ""
            val supportDiyTitle = userAllInfo.supportDiyTitle()
            val str2 = userAllInfo.titleDiyText ?: ""
            val str3 = userAllInfo.titleBgImg ?: ""
            val str4 = userAllInfo.titleEffectsId ?: ""
            titleView.updateTitle(
                str,
                supportDiyTitle,
                str2,
                str3,
                str4,
                userAllInfo.titleContent
            )
            // 8 and 0 are View.GONE and View.VISIBLE, so a null or empty titleIcon hides the title
            // badge right after updateTitle has filled it.
            binding.layoutUserTags.ivTitleIcon.visibility = if (userAllInfo.titleIcon.isNullOrEmpty()) 8 else 0
        }

        UserInfoStatusDataHelper.updateVipStatus(userUuid, userAllInfo.isVip)
        if (this.binding.layoutUserTags.vipView.getTag(R.layout.mine_header_tag_enabled) != null) {
            binding.layoutUserTags.vipView.setVip(userAllInfo.isVip)
        }
        if (this.binding.layoutUserTags.wealthLevelView.getTag(R.layout.mine_header_tag_enabled) != null) {
            binding.layoutUserTags.wealthLevelView.bindMainIconVisible(userAllInfo.wealthLevel ?: 0)
        }
        if (this.binding.layoutUserTags.genderView.getTag(R.layout.mine_header_tag_enabled) != null) {
            binding.layoutUserTags.genderView.bindGender(userAllInfo.gender ?: "", userAllInfo.age ?: 0)
        }

        if (this.binding.layoutUserTags.ivCoinMerchant.getTag(R.layout.mine_header_tag_enabled) != null) {
            // An empty or null icon hides the badge. Otherwise the icon path is turned into a WebP
            // URL against the common public host and loaded fit-center, not center-cropped.
            if (TextUtils.isEmpty(userAllInfo.coinMerchantIcon)) {
                binding.layoutUserTags.ivCoinMerchant.gone()
            } else {
                binding.layoutUserTags.ivCoinMerchant.visible()
                val coinMerchantView = binding.layoutUserTags.ivCoinMerchant
                coinMerchantView.loadImage(
                    WebpUtils.formatWebpUrl(
                        userAllInfo.coinMerchantIcon ?: "",
                        ChatHostHelper.commonPublicUrl2
                    ),
                    fitCenter = true,
                    centerCrop = false
                )
            }
        }

        if (this.binding.layoutUserTags.officialView.getTag(R.layout.mine_header_tag_enabled) != null) {
            binding.layoutUserTags.officialView.setOfficial(userAllInfo.isOfficial ?: false)
        }
    }

    /**
     * Maps imStatus to the online indicator. 1 shows the default online state and 2 shows online
     * with the "state_busy" type. Every other value, -1 included, is treated as offline and falls
     * back to the last-online text. Each branch also records the online flag for this uuid in
     * UserInfoStatusDataHelper.
     */
    fun updateOnlineStatus(userAllInfo: MineUserDetailInfoBean) {
        when (userAllInfo.imStatus) {
            1 -> {
                UserInfoStatusDataHelper.updateOnlineStatus(userUuid, true)
                updateOnlineState(true)
            }

            2 -> {
                UserInfoStatusDataHelper.updateOnlineStatus(userUuid, true)
                updateOnlineState(true, "state_busy")
            }

            -1 -> {
                UserInfoStatusDataHelper.updateOnlineStatus(userUuid, false)
                updateOnlineState(false)
            }

            else -> {
                UserInfoStatusDataHelper.updateOnlineStatus(userUuid, false)
                updateOnlineState(false)
            }
        }

    }

    /**
     * The shown name prefers the remark name from the message service, then nickName, then "".
     */
    fun updateHeaderInfo(userInfoBean: MineUserDetailInfoBean) {
        this.binding.tvNickName.text =
            MessagePinsRouter.getMessageService().getRemarkName(userUuid) ?: (userInfoBean.nickName ?: "")

        // When userBeautifulNumber is present, the nickname gets its bright effect whether or not
        // the "beautiful" tag is enabled. The icon and ID text appear only when that tag enabled
        // them, and the text hides when number is empty. Example: number "8888" gives "ID:8888",
        // or "8888:ID" in a right-to-left layout.
        if (userInfoBean.userBeautifulNumber != null) {
            binding.tvNickName.setBrightEffect(
                userInfoBean.userBeautifulNumber?.isEffect ?: false
            )
            if (this.binding.layoutUserTags.ivBrightId.getTag(R.layout.mine_header_tag_enabled) != null) {
                val brightIconView = binding.layoutUserTags.ivBrightId
                brightIconView.visible()
                binding.layoutUserTags.ivBrightId.loadUrl(userInfoBean.userBeautifulNumber?.icon ?: "")
                if (StringUtils.isNotEmpty(userInfoBean.userBeautifulNumber?.number)) {
                    val brightIdView = binding.layoutUserTags.tvBrightId
                    brightIdView.text = if (LayoutDirectionUtil.isRtl()) {
                        "${userInfoBean.userBeautifulNumber?.number}:ID"
                    } else {
                        "ID:${userInfoBean.userBeautifulNumber?.number}"
                    }
                    brightIdView.setBrightEffect(userInfoBean.userBeautifulNumber?.isEffect ?: false)
                    brightIdView.visible()
                } else {
                    binding.layoutUserTags.tvBrightId.gone()
                }
            } else {
                binding.layoutUserTags.ivBrightId.gone()
                binding.layoutUserTags.tvBrightId.gone()
            }
        } else {
            this.binding.layoutUserTags.ivBrightId.gone()
            this.binding.layoutUserTags.tvBrightId.gone()
        }
        // Non-VIP names are set back to text_main explicitly, so a view that showed a VIP result
        // earlier does not keep the VIP color.
        if (userInfoBean.isVip) {
            this.binding.tvNickName.setVipTextColor()
        } else {
            this.binding.tvNickName.setTextColor(
                ContextCompat.getColor(
                    binding.tvNickName.context,
                    hb.xstyle.R.color.text_main
                )
            )
        }
        // The bio is a span: a bold 16sp "bio:" label in text_main, a 2dp gap, then the
        // introduction. The branches below may replace it.
        this.binding.tvBioDesc.text = SpanUtils().apply {
            append(this@MineUserHeaderInfoFragment.binding.tvBioDesc.resources.getString(hb.hwsj.module_str.R.string.bio) + ":")
            setFontSize(16, true)
            setBold()
            setForegroundColor(ContextCompat.getColor(binding.tvBioDesc.context, hb.xstyle.R.color.text_main))
            appendSpace(dp2px(2, binding.tvBioDesc.context))
            append(userInfoBean.introduction ?: "")
        }.create()
        // For the signed-in user the bio row always shows. An empty introduction swaps in the hint
        // text in text_hint on a single line and labels tvEditBio with add_bio. Otherwise
        // tvEditBio is blanked and the bio wraps to at most two lines.
        if (selfUser) {
            this.binding.tvBioDesc.visible()
            this.binding.tvEditBio.visible()
            if (TextUtils.isEmpty(userInfoBean.introduction)) {
                binding.tvEditBio.setText(hb.hwsj.module_str.R.string.add_bio)
            } else {
                binding.tvEditBio.text = ""
            }
            if (StringUtils.isEmpty(userInfoBean.introduction)) {
                binding.tvBioDesc.text = SpanUtils().apply {
                    append(binding.tvBioDesc.resources.getString(hb.hwsj.module_str.R.string.bio) + ":")
                    setFontSize(16, true)
                    setBold()
                    setForegroundColor(ContextCompat.getColor(binding.tvBioDesc.context, hb.xstyle.R.color.text_main))
                    appendSpace(dp2px(2, binding.tvBioDesc.context))
                    append(binding.tvBioDesc.resources.getString(hb.hwsj.module_str.R.string.bio_empty_tip))
                    setForegroundColor(ContextCompat.getColor(binding.tvBioDesc.context, hb.xstyle.R.color.text_hint))
                }.create()
                binding.tvBioDesc.setSingleLine(true)
            } else {
                binding.tvBioDesc.setSingleLine(false)
                binding.tvBioDesc.maxLines = 2
            }

        } else {

            // For other users an empty introduction hides the bio (8 is View.GONE), and a
            // non-empty one wraps freely.
            binding.tvBioDesc.visibility = if (TextUtils.isEmpty(userInfoBean.introduction)) 8 else 0
            binding.tvBioDesc.setSingleLine(false)
        }
        // The third argument is true only when viewing another user.
        this.binding.notionalFlagView.bindFlag(
            userInfoBean.nationalFlagUrl ?: "",
            userInfoBean.countryIso2 ?: "",
            !selfUser
        )
        this.binding.notionalFlagView.setNameColor(ContextCompat.getColor(binding.notionalFlagView.context, hb.xstyle.R.color.text_main))
        this.binding.notionalFlagView.setIconMargin(2.dp(), 0)
    }

    /**
     * Writes the new details to local caches. For the signed-in user it updates and saves
     * AppAccountBean, storing the avatar as a WebP URL on the user album host, or "" when there is
     * no avatar. For anyone else it passes the fields to the message service with defaults: gender
     * "2", age 0, and the wealth level as text, so a null level becomes "0". An empty uuid returns
     * before either write.
     */
    private fun updateUserCache(userInfoInfo: MineUserDetailInfoBean) {
        var str: String
        if (TextUtils.isEmpty(this.userUuid)) {
            return
        }
        if (this.selfUser) {
            val accountInfoData = AppAccountBean.get()
            accountInfoData.nickname = userInfoInfo.nickName
            if (!TextUtils.isEmpty(userInfoInfo.avatar)) {
                str = userInfoInfo.avatar ?: ""
                str = WebpUtils.formatWebpUrl(str, ChatHostHelper.getUserAlbumUrl2())
            } else {
                str = ""
            }

            accountInfoData.accountAvatar = str
            accountInfoData.age = userInfoInfo.age ?: 0
            accountInfoData.isRealPerson = userInfoInfo.isRealPerson ?: false
            accountInfoData.userAuthInfo = userInfoInfo.userAuthInfo
            accountInfoData.save()
            return
        }
        MessagePinsRouter.getMessageService()
            .updateUserCache(
                this.userUuid,
                userInfoInfo.avatar,
                userInfoInfo.nickName,
                userInfoInfo.gender ?: "2",
                userInfoInfo.age ?: 0,
                userInfoInfo.nationalFlagUrl ?: "",
                userInfoInfo.countryNameEn ?: "",
                "${userInfoInfo.wealthLevel ?: 0}",
                userInfoInfo.wealthLevelSmallIcon ?: "",
                userInfoInfo.isRealPerson ?: false
            )
    }

    /**
     * Does nothing unless initData marked the avatar view selected, which happens only when the
     * profile config shows the avatar. The timestamp goes to the frame effect as text;
     * observeViewModels passes avatarFrameVersionV2, or 0 when that is null. DIY frame text is set
     * only when the bean supports a DIY frame and is cleared otherwise, so earlier text does not
     * stay.
     */
    fun applyAvatar(
        avatarUrl: String, avatarEffectUrl: String, timestamp: Long, userAllInfo: MineUserDetailInfoBean
    ) {
        if (this.binding.avatar.isSelected) {
            this.binding.avatar.setAvatar(ChatWebpUtil.getImageUrl(avatarUrl, "USER_ALBUM"))
            this.binding.avatar.setAvatarFrameEffect(
                ChatWebpUtil.getWebpUrl(
                    avatarEffectUrl,
                    "COMMON_PUBLIC"
                ), timestamp.toString()
            )

            if(userAllInfo.supportDiyAvatarFrame()){
                this.binding.avatar.setDiyContent(userAllInfo.avatarFrameDiyText ?: "")
            }else{
                this.binding.avatar.setDiyContent("")
            }
        }
    }

    /**
     * When online, it shows the divider and state view with the given type and no animation, and
     * hides the last-online text. When offline, it hides those and shows lastOnlineTimeStr from
     * homeViewModel.userPageBean with its divider. It hides that text too when the string is empty
     * or the page bean is null.
     */
    fun updateOnlineState(check: Boolean, type: String = "state_online") {
        if (check) {
            this.binding.onlineDivider.visible()
            this.binding.onlineStateView.visible()
            this.binding.onlineStateView.setState(type, 0)
            this.binding.onlineStateView.setAnimEnabled(false)
            this.binding.lastOnlineTimeDivider.gone()
            this.binding.tvLastOnlineTime.gone()
            return
        }
        binding.onlineDivider.gone()
        binding.onlineStateView.gone()
        val lastOnlineTimeStr = homeViewModel.userPageBean?.lastOnlineTimeStr ?: ""
        if (StringUtils.isNotEmpty(lastOnlineTimeStr)) {
            this.binding.lastOnlineTimeDivider.visible()
            this.binding.tvLastOnlineTime.visible()
            this.binding.tvLastOnlineTime.setText(lastOnlineTimeStr)
        } else {
            this.binding.lastOnlineTimeDivider.gone()
            this.binding.tvLastOnlineTime.gone()
        }
    }

    /**
     * The flag shows only on another user's page whose commando view was tagged in initData. In
     * every other case it is forced hidden, whatever the argument. It is called with whether the
     * account status equals NORMAL.
     */
    fun updateCommandoFlag(bool: Boolean) {
        if (!this.selfUser && this.binding.layoutUserTags.commandoFemaleFlagView.getTag(R.layout.mine_header_tag_enabled) != null) {
            this.binding.layoutUserTags.commandoFemaleFlagView.setFlagVisible(bool)
        } else {
            this.binding.layoutUserTags.commandoFemaleFlagView.setFlagVisible(false)
        }
    }

    /**
     * Writes displayId as "ID:<id>", or as "<id>:ID" in a right-to-left layout. In that case the
     * view is also end-aligned and given left-to-right text direction. Example: "10234" shows
     * "ID:10234", or "10234:ID" end-aligned.
     */
    fun updateDisplayId() {
        if (LayoutDirectionUtil.isRtl()) {
            this.binding.tvUserId.text = "${displayId}:ID"
            this.binding.tvUserId.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END)
            this.binding.tvUserId.setTextDirection(View.TEXT_DIRECTION_LTR)
        } else {
            this.binding.tvUserId.text = "ID:${displayId}"
        }
    }

    override fun getLayoutId(): Any {
        return R.layout.mine_user_header_info_fragment
    }

    /**
     * Clears the avatar frame before the base class tears down the view.
     */
    override fun onDestroyView() {
        this.binding.avatar.clearAvatarFrame()
        super.onDestroyView()
    }

    /**
     * Shows "ID:--" until details load, then resets displayId to "" so the field never holds the
     * placeholder afterwards.
     */
    override fun beforeInitViews() {
        super.beforeInitViews()
        this.displayId = placeholderId
        updateDisplayId()
        this.displayId = ""
    }

    override fun initViews() {
        super.initViews()
        binding.mViewBg.setShapeBackground(
            topLeftRadius = 20.dpFloat(),
            topRightRadius = 20.dpFloat(),
            solidColor = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.bg_card)
        )
        // Caps the nickname width at 58% of the screen width; a 1080 px screen gives 626.4,
        // truncated to 626 px.
        binding.tvNickName.setMaxWidth((ScreenUtils.getScreenWidth() * 0.58F).toInt())

        bindClickListeners()
        // Builds a horizontal medal list in mMedalContainer with refresh and load-more both off;
        // the medal collector fills it later.
        val page = XListPage.create(activity)
        page.setEmptyLayout(com.hb.base.R.layout.base_empty_layout)
        page.setData(ArrayList<MineMedalItemBean>())
        page.setLayoutManager(LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false))
        page.setRefreshEnabled(false)
        page.setLoadMoreEnabled(false)
        page.register(MineMedalItemBean::class.java, MinePageNewMedalViewHolder::class.java)
        // A medal tap opens the full medal page for the signed-in user and a detail popup of the
        // tapped medal for anyone else. Both act only while the activity is active.
        page.setOnCreateViewHolderListener { holder ->
            if (holder is MinePageNewMedalViewHolder) {
                holder.setOnClickListener { bean ->
                    activity.runIfActivityActive {
                        if (selfUser) {
                            MineMedalActivity.start(requireActivity())
                        } else {
                            MineMedalDetailPopup.newInstance(bean, false)
                                .show(childFragmentManager.beginTransaction())
                        }
                    }
                }
            }
        }
        page.attachTo(binding.mMedalContainer)
        page.setEmptyContent(
            com.hb.base.R.drawable.ic_list_empty,
            resources.getString(hb.hwsj.module_str.R.string.no_medal)
        )
        // Nested scrolling is off for the strip, and the decoration spaces items 4dp apart while
        // skipping the edges.
        page.getRecyclerView()?.isNestedScrollingEnabled = false
        page.getRecyclerView()?.addItemDecoration(
            HorizontalSpaceItemDecoration.Builder(requireActivity())
                .ignoreEdge()
                .setSpace(dp2px(4, context))
                .build()
        )

        // With this config flag on, no off-screen item views are cached, so medals scrolled back
        // into view are rebound by the adapter.
        if (AppConfigHelper.getAppConfig().avatarEffectAndroidOptListPlay) {
            page.getRecyclerView()?.setItemViewCacheSize(0)
        }
        // A blank header view with a 12dp minimum width gives the strip a leading gap before the
        // first medal.
        val bean = page.getAdapter()
        val textView = View(requireActivity())
        textView.minimumWidth = dp2px(12, textView.context)
        bean.addHeaderView(textView)
        this.listPage = page

        // Until user details arrive, the bio shows the single-line hint, the same look
        // updateHeaderInfo uses for an empty introduction.
        this.binding.tvBioDesc.text = SpanUtils().apply {
            append(this@MineUserHeaderInfoFragment.binding.tvBioDesc.resources.getString(hb.hwsj.module_str.R.string.bio) + ":")
            setFontSize(16, true)
            setBold()
            setForegroundColor(ContextCompat.getColor(binding.tvBioDesc.context, hb.xstyle.R.color.text_main))
            appendSpace(dp2px(2, binding.tvBioDesc.context))
            append(binding.tvBioDesc.resources.getString(hb.hwsj.module_str.R.string.bio_empty_tip))
            setForegroundColor(ContextCompat.getColor(binding.tvBioDesc.context, hb.xstyle.R.color.text_hint))
        }.create()
        binding.tvBioDesc.setSingleLine(true)
        // Every click handler here first creates the shared static clickProxy if needed, then
        // returns early when debounceOnClick reports true for that handler name and view.
        this.binding.tvEditBio.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy?.debounceOnClick(
                    MethodHookParam.newInstance(
                        "com/pridatra/mine/ui/home/fragment/MineUserHeaderInfoFragment",
                        "initViews\$lambda\$11",
                        arrayOf(it)
                    )
                )!!
            ) return@setOnClickListener
            // The editor opens only for the signed-in user and only while the current detail state
            // is a success; otherwise the tap does nothing.
            if (this.selfUser) {
                //跳进编辑页面
                homeViewModel.userDetailStateFlow.value.doSuccess {
                    editProfileLayer.showBioEditor(it.introduction ?: "")
                }
            }
        }
        this.binding.tvBioDesc.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy?.debounceOnClick(
                    MethodHookParam.newInstance(
                        "com/pridatra/mine/ui/home/fragment/MineUserHeaderInfoFragment",
                        "initViews\$lambda\$13",
                        arrayOf(it)
                    )
                )!!
            ) return@setOnClickListener
            // Same rule as the edit-bio tap, with the extra condition that the bio text is
            // non-empty.
            if (this.selfUser && StringUtils.isNotEmpty(binding.tvBioDesc.text.toString())) {
                //跳进编辑页面
                homeViewModel.userDetailStateFlow.value.doSuccess {
                    editProfileLayer.showBioEditor(it.introduction ?: "")
                }
            }
        }
        this.binding.notionalFlagView.setNeedShowBg(false)
        // The ID text and the copy icon both copy the same value through copyDisplayId.
        this.binding.tvUserId.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy?.debounceOnClick(
                    MethodHookParam.newInstance(
                        "com/pridatra/mine/ui/home/fragment/MineUserHeaderInfoFragment",
                        "initViews\$lambda\$14",
                        arrayOf(it)
                    )
                )!!
            ) return@setOnClickListener
            this.copyDisplayId()
        }

        this.binding.ivCopyId.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy?.debounceOnClick(
                    MethodHookParam.newInstance(
                        "com/pridatra/mine/ui/home/fragment/MineUserHeaderInfoFragment",
                        "initViews\$lambda\$15",
                        arrayOf(it)
                    )
                )!!
            ) return@setOnClickListener
            this.copyDisplayId()
        }
    }

    /**
     * Copies displayId to the clipboard under the copy_id_label label and shows the copied toast.
     * It does nothing while the value is "" or "--". Any exception from the clipboard service is
     * caught and shown as copy_failed instead.
     */
    fun copyDisplayId() {
        if (!StringUtils.isEmpty(this.displayId) && !TextUtils.equals(this.placeholderId, this.displayId)) {
            try {
                val clipboardManager =
                    XStatic.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        getString(hb.hwsj.module_str.R.string.copy_id_label),
                        this.displayId
                    )
                )
                TimoToast.show(hb.hwsj.module_str.R.string.copied)
            } catch (e: Exception) {
                TimoToast.show(hb.hwsj.module_str.R.string.copy_failed)
            }
        }
    }

    /**
     * Picks the self or guest section of the profile config. The avatar shows only when
     * isShowPageUserAvatar is true, and a missing section counts as false. The view's selected
     * flag stores this choice for applyAvatar.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        this.binding.avatar.isSelected =
            (if (selfUser) AppConfigHelper.getProfileConfig().personalDataTabSelf?.isShowPageUserAvatar else AppConfigHelper.getProfileConfig().personalDataTabGuest?.isShowPageUserAvatar) == true
        // Without the avatar the top spacer shrinks to 68dp; with it the spacer is 108dp.
        if (!this.binding.avatar.isSelected) {
            val layoutParams = binding.mViewTopAnko.layoutParams
            layoutParams.height = 68.dp()
            binding.mViewTopAnko.layoutParams = layoutParams
            binding.avatar.gone()
        } else {
            val layoutParams = binding.mViewTopAnko.layoutParams
            layoutParams.height = 108.dp()
            binding.mViewTopAnko.layoutParams = layoutParams
            binding.avatar.visible()
        }

        // A missing tag list counts as empty, which hides the whole tag container.
        val tags = if (selfUser) {
            AppConfigHelper.getProfileConfig().personalDataTabSelf?.tagList
        } else {
            AppConfigHelper.getProfileConfig().personalDataTabGuest?.tagList
        } ?: arrayListOf()
        if (tags.isNotEmpty()) {
            // Views of configured tags get this view tag; only tagged views are filled later
            val tabIds = mutableListOf<Int>()
            // Unknown tag names are skipped. "beautiful" enables both the icon and the ID text,
            // and commandoFemaleFlag is enabled only on another user's page. The ids are collected
            // in configured order.
            tags.forEach {
                when (it) {
                    "beautiful" -> {
                        binding.layoutUserTags.ivBrightId.setTag(R.layout.mine_header_tag_enabled, true)
                        tabIds.add(binding.layoutUserTags.ivBrightId.id)
                        binding.layoutUserTags.tvBrightId.setTag(R.layout.mine_header_tag_enabled, true)
                        tabIds.add(binding.layoutUserTags.tvBrightId.id)
                    }
                    "vip" -> {
                        binding.layoutUserTags.vipView.setTag(R.layout.mine_header_tag_enabled, true)
                        tabIds.add(binding.layoutUserTags.vipView.id)
                    }
                    "charm" -> {
                        binding.layoutUserTags.charmLevelView.setTag(R.layout.mine_header_tag_enabled, true)
                        tabIds.add(binding.layoutUserTags.charmLevelView.id)
                    }
                    "wealth" -> {
                        binding.layoutUserTags.wealthLevelView.setTag(R.layout.mine_header_tag_enabled, true)
                        tabIds.add(binding.layoutUserTags.wealthLevelView.id)
                    }
                    "title" -> {
                        binding.layoutUserTags.ivTitleIcon.setTag(R.layout.mine_header_tag_enabled, true)
                        tabIds.add(binding.layoutUserTags.ivTitleIcon.id)
                    }
                    "officialAccount" -> {
                        binding.layoutUserTags.officialView.setTag(R.layout.mine_header_tag_enabled, true)
                        tabIds.add(binding.layoutUserTags.officialView.id)
                    }
                    "commandoFemaleFlag" -> {
                        if (!selfUser) {
                            binding.layoutUserTags.commandoFemaleFlagView.setTag(R.layout.mine_header_tag_enabled, true)
                            tabIds.add(binding.layoutUserTags.commandoFemaleFlagView.id)
                        }
                    }
                    "tribeTalent" -> {
                        binding.layoutUserTags.tribeTalentView.setTag(R.layout.mine_header_tag_enabled, true)
                        tabIds.add(binding.layoutUserTags.tribeTalentView.id)
                    }
                    "coinMerchant" -> {
                        binding.layoutUserTags.ivCoinMerchant.setTag(R.layout.mine_header_tag_enabled, true)
                        tabIds.add(binding.layoutUserTags.ivCoinMerchant.id)
                    }
                    "ageGender" -> {
                        binding.layoutUserTags.genderView.setTag(R.layout.mine_header_tag_enabled, true)
                        tabIds.add(binding.layoutUserTags.genderView.id)
                    }
                    "tribeTag" -> {
                        binding.layoutUserTags.tribeTagView.setTag(R.layout.mine_header_tag_enabled, true)
                        binding.layoutUserTags.tribeTagView.initTag()
                        tabIds.add(binding.layoutUserTags.tribeTagView.id)
                    }
                }
            }
            // Only collected ids are referenced, in config order; for example ["vip","wealth"]
            // references vipView and then wealthLevelView.
            binding.layoutUserTags.tagFlow.referencedIds = tabIds.toIntArray()
            binding.mTagContainerLayout.visible()
        } else {
            this.binding.mTagContainerLayout.gone()
        }
        // Another user's medals are requested once here; the signed-in user's are requested on
        // every resume instead.
        if (!selfUser) {
            dressUpViewModel.requestMedalList(userUuid)
        }
    }

    override fun onResume() {
        super.onResume()
        // Requested again on each resume, which also reloads the list after returning from the
        // medal page.
        if (selfUser) {
            dressUpViewModel.requestMedalList(userUuid)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
    }

    /**
     * Each flow collector runs only while the view lifecycle is resumed and is suspended
     * otherwise. collectLatest cancels a still-running handler when a newer value arrives. The
     * charm LiveData is observed with the view lifecycle instead.
     */
    private fun observeViewModels() {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            homeViewModel.userDetailStateFlow.collectLatest {
                it.doSuccess { userInfo ->
                    homeViewModel.requestFetchFollow(userUuid, userInfo.isFollow)
                    updateHeaderInfo(userInfo)
                    applyAvatar(
                        WebpUtils.formatUrl(
                            userInfo.avatar ?: "",
                            ChatHostHelper.getUserAlbumUrl2()
                        ),
                        WebpUtils.formatWebpUrl(
                            userInfo.avatarFrameUrl ?: "",
                            ChatHostHelper.commonPublicUrl2
                        ),
                        userInfo.avatarFrameVersionV2
                            ?: 0, userInfo
                    )
                    updateProfileBadges(userInfo)

                    updateUserCache(userInfo)
                    updateOnlineStatus(userInfo)
                    // displayId is assigned only after all views are filled, so a copy attempted
                    // before the first success still sees "" and does nothing.
                    displayId = userInfo.userId
                    updateDisplayId()
                }

                // Error states show the message from getShowErrorMsg as a toast; the views keep
                // their previous content.
                it.doError {
                    TimoToast.showMessage(it.getShowErrorMsg(activity = activity))
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Each tribe success re-runs updateProfileBadges with the detail info held by
            // homeViewModel, not with the tribe value itself.
            tribeViewModel.tribeInfoFlow.collectLatest {
                it.doSuccess { tribe ->
                    updateProfileBadges(homeViewModel.getUserDetailInfo())
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            homeViewModel.accountStatusFlow.collectLatest {
                // A NORMAL account status lets updateCommandoFlag show the flag; any other status
                // hides it.
                updateCommandoFlag(it == MineAccountStatusBean.NORMAL)
            }
        }

        // The charm badge shows the level parsed from the text only when the text is non-empty and
        // the "charm" tag enabled the view; otherwise it is hidden.
        homeViewModel.charmLevelLiveData.observe(viewLifecycleOwner) {
            if (StringUtils.isNotEmpty(it)) {
                if (binding.layoutUserTags.charmLevelView.getTag(R.layout.mine_header_tag_enabled) != null) {
                    binding.layoutUserTags.charmLevelView.visible()
                    binding.layoutUserTags.charmLevelView.showLevelFromText(it)
                } else {
                    binding.layoutUserTags.charmLevelView.gone()
                }
            } else {
                binding.layoutUserTags.charmLevelView.gone()
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            dressUpViewModel.medalItemsFlow.collectLatest {
                // Hidden medals are dropped. When none remain, the container is hidden and the
                // list cleared; otherwise the data list is cleared before the new list is set.
                val medals = it.filter { !it.isHidden }
                if (medals.isEmpty()) {
                    this@MineUserHeaderInfoFragment.binding.mMedalContainer.gone()
                    listPage?.getDataList()?.clear()
                } else if (medals.isNotEmpty()) {
                    this@MineUserHeaderInfoFragment.binding.mMedalContainer.visible()
                    listPage?.getDataList()?.clear()
                    listPage?.getAdapter()?.setList(medals)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // true shows the loading dialog unless the view model is refreshing. false dismisses
            // the dialog and calls finish on the root view.
            homeViewModel.loadingStateFlow.collectLatest {
                if (it) {
                    if (!homeViewModel.isRefreshing) {
                        showLoadingDialog(null)
                    }
                } else {
                    dismissLoadingDialog()
                    binding.root.finish()
                }
            }
        }
    }

    /**
     * Both level badges open the user level H5 page for this uuid; the wealth badge passes true to
     * getUserLevelUrl and the charm badge passes false.
     */
    private fun bindClickListeners() {
        binding.layoutUserTags.wealthLevelView.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy?.debounceOnClick(
                    MethodHookParam.newInstance(
                        "com/pridatra/mine/ui/home/fragment/MineUserHeaderInfoFragment",
                        "initClick\$lambda\$21",
                        arrayOf(it)
                    )
                )!!
            ) {
                return@setOnClickListener
            }
            // Opens only when the page bean and its userDetailVo are loaded and the activity is
            // alive.
            if (!this.homeViewModel.userPageBean.isNull() && !this.homeViewModel.userPageBean?.userDetailVo.isNull()) {
                if (this.homeViewModel.userPageBean != null &&
                    this.homeViewModel.userPageBean?.userDetailVo != null) {
                    val fragmentActivity = activity
                    fragmentActivity.isActivityAlive().yes {
                        ChatXWeb.openActivity(
                            fragmentActivity!!,
                            UrlH5.getUserLevelUrl(userUuid, true),
                            "",
                            true
                        )
                    }
                }
            }
        }

        binding.layoutUserTags.charmLevelView.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy?.debounceOnClick(
                    MethodHookParam.newInstance(
                        "com/pridatra/mine/ui/home/fragment/MineUserHeaderInfoFragment",
                        "initClick\$lambda\$23",
                        arrayOf(it)
                    )
                )!!
            ) return@setOnClickListener
            // Opens only when a charm level value exists, the activity is active and the uuid is
            // non-empty.
            if (this.homeViewModel.charmLevelLiveData.value != null &&
                activity.isActivityActive() &&
                !TextUtils.isEmpty(userUuid)
            ) {
                ChatXWeb.openActivity(
                    activity,
                    UrlH5.getUserLevelUrl(userUuid, false),
                    "",
                    true
                )
            }
        }
    }

    companion object {
        private const val KEY_USER_UUID = "keyUserUuid"

        /**
         * Lives in the companion object, so one proxy is shared by every instance of this fragment
         * and is created by the first click that needs it.
         */
        @JvmField
        var clickProxy: ClickMethodProxy? = null

        /**
         * Stores the uuid under KEY_USER_UUID; userUuid reads it back lazily on first use.
         */
        fun newInstance(userUuid: String): MineUserHeaderInfoFragment {
            val fragment = MineUserHeaderInfoFragment()
            val intent = Bundle()
            intent.putString(KEY_USER_UUID, userUuid)
            fragment.arguments = intent
            return fragment
        }
    }
}

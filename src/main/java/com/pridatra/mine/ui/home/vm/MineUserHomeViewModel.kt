/*
 * The view model behind a user's home page, for both the current account and any other user.
 * requestUserHomeData fetches the page bean and spreads it into state flows (details, newbie tag,
 * account status, loading), shared flows and LiveData. For the own page it then fetches the task
 * list; for another user it fetches that user's relation. Profile edits re-emit the loaded details
 * through updateUserDetailField. canAccost needs both the chat config and the details to be
 * loaded, and the builder methods turn loaded details into profile rows and banner items without
 * touching state.
 */
package com.pridatra.mine.ui.home.vm

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.UiState
import com.hb.lib.base.bean.UserPhotoInfoItemBean
import com.hb.lib.base.bean.UserRelationBean
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.launchCatching
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.extension.launchWithHandler
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.kt.setValueSafely
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.router.service.config.BalanceConfigBean
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.TimoToast
import com.pridatra.api.bean.GiftBean
import com.pridatra.common.api.bean.HomePageRelationShipInfoData
import com.pridatra.common.api.utils.UserRelationExceptionHelper
import com.pridatra.message.api.bean.IntimacyPermissionGroupBean
import com.pridatra.message.api.repository.MessagePinsRepository
import com.pridatra.mine.api.bean.ChatConfigInfoBean
import com.pridatra.mine.api.bean.FunnyChatCommandInfoBean
import com.pridatra.mine.api.bean.MineAccountStatusBean
import com.pridatra.mine.api.bean.MinePartyLevelBean
import com.pridatra.mine.api.bean.MineUserDetailInfoBean
import com.pridatra.mine.api.bean.MineUserRelationCountBean
import com.pridatra.mine.api.bean.UserPageBean
import com.pridatra.mine.api.repository.MinePinsRepository
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.bean.MessageMikeParty
import com.pridatra.mine.bean.MineNewPersonProfileBean
import com.pridatra.mine.bean.MinePersonPageBannerBean
import com.pridatra.mine.bean.MineProfileTaskListBean
import com.pridatra.mine.bean.MineUserHomeMoreActionDialogBean
import com.pridatra.mine.repository.MineRepository
import com.pridatra.mine.ui.editprofile.EditProfileLayer
import hb.common.data.AccountHelper
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.kotlin_extension.isNotNull
import hb.kotlin_extension.lazyFast
import hb.utils.StringUtils
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import hb.xrequest.launchRequestQuietly
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * hostApp is kept as a property so buildMoreActionDialog can resolve a color without the caller's
 * context.
 */
class MineUserHomeViewModel(val hostApp: Application) : BaseViewModel(hostApp) {
    /**
     * Set only when a home-page response carried userDetailVo, so it stays null until then and
     * after responses without details.
     */
    var userPageBean: UserPageBean? = null
        private set

    /**
     * Filled from the loaded details' avatar and nickName, and falls back to an empty string when
     * either is null.
     */
    var avatarUrl = ""
        private set
    var nickName = ""
        private set

    /**
     * Read and written only through setAccostAllowed and isAccostAllowed; nothing else here
     * consults it.
     */
    private var isAccostAllowed = false

    /**
     * Holds the latest relationship-data job so that requestHomePageRelationShipData can cancel it
     * before starting another. This keeps a slower, older response from overwriting a newer one.
     */
    private var relationRequestJob : Job?= null

    /**
     * Each repository is created only on first access through its delegate.
     */
    private val mineRepoLazy = lazyFast { MineRepository() }
    private val mineRepository: MineRepository by mineRepoLazy

    private val messagePinsRepoLazy = lazyFast { MessagePinsRepository() }
    val messagePinsRepository: MessagePinsRepository by messagePinsRepoLazy

    /**
     * Starts Empty and becomes Success after requestUserHomeData or a profile edit. canAccost and
     * getUserDetailInfo read it.
     */
    private val userDetailState = MutableStateFlow<UiState<MineUserDetailInfoBean>>(UiState.Empty)
    val userDetailStateFlow = userDetailState.asStateFlow()

    val maleNewbieState = MutableStateFlow<UiState<Boolean>>(UiState.Empty)

    /**
     * The shared flows here have no replay, so a value emitted while nothing collects is dropped
     * and late collectors never see it.
     */
    private val relationCountFlow = MutableSharedFlow<MineUserRelationCountBean>()

    /**
     * Starts true; changed only by onAccostStart, onAccostFinish and setAccostEnabled.
     */
    private val accostEnabledState = MutableStateFlow(true)

    val relationShipLiveData = MutableLiveData<HomePageRelationShipInfoData?>(null)

    /**
     * Defaults to NORMAL and falls back to NORMAL whenever a loaded page has no details.
     */
    private val accountStatusState = MutableStateFlow(MineAccountStatusBean.NORMAL)
    val accountStatusFlow = accountStatusState.asStateFlow()

    private val dressIdFlow = MutableSharedFlow<String>()
    val dressIdSharedFlow = dressIdFlow.asSharedFlow()

    val chatCommandLiveData = MutableLiveData<FunnyChatCommandInfoBean>()

    private val accostAnimationFlow = MutableSharedFlow<Boolean>()
    val accostAnimationSharedFlow = accostAnimationFlow.asSharedFlow()

    val charmLevelLiveData = MutableLiveData<String?>(null)

    /**
     * True until the first home-data request either finishes or fails, because both paths set it
     * to false.
     */
    private val userLoadingState = MutableStateFlow(true)
    val loadingStateFlow = userLoadingState.asStateFlow()

    private val taskListFlow = MutableSharedFlow<MineProfileTaskListBean>()
    val taskListSharedFlow = taskListFlow.asSharedFlow()

    /**
     * Null until requestTargetUserRelation stores a result. While it is null, every copy-based
     * setter below leaves it null.
     */
    private val userRelationState = MutableStateFlow<UserRelationBean?>(null)
    val userRelationStateFlow = userRelationState.asStateFlow()

    /**
     * Loading is shown inside the request and hidden on both paths. The short-video screen opens
     * only when the repository returns a non-null result.
     */
    fun requestUserVideo() {
        viewModelScope.launchRequest({
            showLoading()
            mineRepository.getUserVideo().apply {
                hideLoading()
                if (this != null) {
                    MinePinsRouter.openShortVideoMain(this)
                }
            }
        }) {
            hideLoading()
            false
        }
    }

    /**
     * Compares the receiver with the current account's uuid; this is how every method here tells
     * the own page from someone else's.
     */
    private fun String.isMineUuid() : Boolean {
        return TextUtils.equals(AccountHelper.getAccountUuid(), this)
    }

    // flag: edit item type of the profile field
    fun updateUserDetailField(flag: Int, value: String, albums: List<UserPhotoInfoItemBean>? = null) {
        // The chosen field is set on newOne, and then the whole object is published again.
        UiState.doSuccess(userDetailState.value) { newValue ->
            val newOne = newValue.copyOne()
            // Flags match the third constructor argument in buildProfileItems (2 emotion, 3
            // height, 4 weight, 5 job, 6 education, 7 language). An unlisted flag changes no field
            // but still re-emits.
            when (flag) {
                2 -> newOne.relationshipStatus = value
                // Units are stripped before storing: "175cm" becomes "175", and buildProfileItems
                // appends "cm" again for display.
                3 -> newOne.height = value.replace("cm", "")
                4 -> newOne.weight = value.replace("kg", "")
                5 -> newOne.job = value
                6 -> newOne.education = value
                7 -> newOne.languages = value
                8 -> {
                    newOne.avatar = value
                    newOne.isDefaultAvatar = false
                }
                9 -> {
                    // Photos are replaced only when the string forms of the old and new lists
                    // differ.
                    if (!TextUtils.equals(EditProfileLayer.photoInfosToString(newOne.photoInfos), EditProfileLayer.photoInfosToString(albums))) {
                        newOne.photoInfos = albums
                    }
                }
                10 -> newOne.hobbySports = value
                11 -> newOne.introduction = value
                12 -> {
                    newOne.voiceIntroductionUrl = value
                    // A non-empty voice URL marks the voice intro as under review, and an empty
                    // value clears that mark.
                    newOne.isVoiceReviewing = StringUtils.isNotEmpty(value)
                }
            }
            // A StateFlow skips values equal to its current one, so an edit that yields an equal
            // object does not notify collectors.
            viewModelScope.launch { userDetailState.emit(UiState.Success(newOne)) }
        }
    }

    /**
     * Dress ids go to a no-replay shared flow, so only active collectors receive them.
     */
    fun updateUserDressId(dressId : String) {
        viewModelScope.launchSafely {
            dressIdFlow.emit(dressId)
        }
    }

    private val baseRepoLazy = lazy { BaseRepository() }
    private val baseRepository by baseRepoLazy

    private val giftWallFlow = MutableSharedFlow<GiftBean>()
    val giftWallSharedFlow = giftWallFlow.asSharedFlow()

    fun notifyGiftWallRefreshData(giftBean: GiftBean){
        viewModelScope.launchSafely {
            giftWallFlow.emit(giftBean)
        }
    }

    private val refreshEventFlow = MutableSharedFlow<Any>()

    val refreshEventSharedFlow = refreshEventFlow.asSharedFlow()

    private val chatConfigState = MutableStateFlow<UiState<ChatConfigInfoBean>>(UiState.Empty)
    val chatConfigStateFlow = chatConfigState.asStateFlow()

    /**
     * Returns false for the own uuid and while either the chat config or the details are not
     * Success. Otherwise it needs enableAccost to be true, the current account to be male and the
     * viewed user's gender to be female.
     */
    fun canAccost(userUUid: String): Boolean {
        if (userUUid.isMineUuid()) {
            //不能和自已私聊
            return false
        }
        val config = UiState.getSuccessOrNull(chatConfigStateFlow.value) ?: return false
        val detail = UiState.getSuccessOrNull(userDetailStateFlow.value) ?: return false
        return config.enableAccost == true && AccountHelper.isMale() && AccountHelper.isFemale(detail.gender)
    }

    /**
     * A successful config is stored as Success and a failure as Failed. Only the former lets
     * canAccost return true.
     */
    fun requestChatConfigInfo(userUuid : String) {
        viewModelScope.launchRequest({
            chatConfigState.value = UiState.Success(MinePinsRepository.getChatConfigInfo(userUuid)!!)
        }) {
            chatConfigState.value = UiState.Failed(it)
            false
        }
    }

    private val mikePartyState =  MutableStateFlow<MessageMikeParty?>(null)
    val mikePartyStateFlow = mikePartyState.asStateFlow()

    /**
     * The repository result is emitted as is, which may be null. A failure leaves the previous
     * value in place.
     */
    fun requestOnMikePartyV2(targetUuid: String) {
        viewModelScope.launchRequest({
            mikePartyState.emit(mineRepository.requestOnMikePartyV2(targetUuid))
        }) { false }
    }

    /**
     * On failure the party-level LiveData is reset to null, so observers see no stale level.
     */
    fun requestParryLevelInfo(homepageUserUuid: String) {
        launchWithHandler({
            partyLevelLiveData.setValueSafely(mineRepository.getPartyLevelInfo(homepageUserUuid))
        }, {
            partyLevelLiveData.setValueSafely(null)
            false
        })
    }

    /**
     * Lazy, so it exists by the time the request above first writes to it, whatever the
     * declaration order.
     */
    val partyLevelLiveData by lazy {
        MutableLiveData<MinePartyLevelBean?>()
    }

    val booleanStateLiveData = MutableLiveData<Boolean>()

    /**
     * A new no-replay flow is returned and the request starts at once. The caller must collect it
     * before the request ends, or the emitted operatorType is lost. Loading is shown before the
     * launch and hidden on both paths.
     */
    fun requestOperatorUserRelation(uuid: String, operatorType: Int): Flow<Int> {
        return MutableSharedFlow<Int>().also {
            showLoading()
            viewModelScope.launchRequest({
                baseRepository.requestUserRelationOperate(uuid, operatorType)
                it.emit(operatorType)
                hideLoading()
            }) { e ->
                hideLoading()
                // The handler's result comes from UserRelationExceptionHelper, which also receives
                // the uuid.
                UserRelationExceptionHelper.handleRequestException(e, uuid)
            }
        }
    }

    /**
     * successBlock runs only after a successful fetch, once loading has been hidden.
     */
    fun requestIntimacyPermissionInfo(uuid: String, successBlock: (IntimacyPermissionGroupBean) -> Unit) {
        viewModelScope.launchRequest({
            showLoading()
            messagePinsRepository.getIntimacyPermission(uuid).also {
                hideLoading()
                successBlock(it)
            }
        }) {
            hideLoading()
            false
        }
    }

    private fun requestTargetUserRelation(uuid: String) {
        viewModelScope.launchRequest({
            val relationBean = baseRepository.requestTargetUserRelation(uuid)
            // ignoreEquals is set on the bean before it is stored. A null result clears the
            // relation state.
            relationBean?.ignoreEquals = true
            userRelationState.value = relationBean
        }) { true }
    }

    /**
     * The task list reaches taskListSharedFlow only while something collects it.
     */
    fun requestUserTaskInfo() {
        viewModelScope.launchRequest({
            taskListFlow.emit(mineRepository.selectUserTaskInfo()!!)
        }) { true }
    }

    /**
     * Like the other relation setters, this replaces the state with a copy and does nothing while
     * no relation is loaded.
     */
    fun updateRelationFirstFlag(value : Boolean) {
        userRelationState.value = userRelationState.value?.copy(isParryFriend = value)
    }

    fun updateRelationSecondFlag(value : Boolean) {
        userRelationState.value = userRelationState.value?.copy(isChatFriend = value)
    }

    /**
     * loadingStateBlock gets true at start and false on both success and failure. The own uuid is
     * sent to the repository as an empty string.
     */
    fun requestHomePageRelationShipData(uuid: String, loadingStateBlock:(Boolean) -> Unit) {
        relationRequestJob?.cancel()
        relationRequestJob = launchWithHandler({
            loadingStateBlock(true)
            val tempId = if (uuid.isMineUuid()) "" else uuid
            val data = mineRepository.requestHomePageRelationShipData(tempId)
            relationShipLiveData.setValueSafely(data)
            loadingStateBlock(false)
        }, {
            relationShipLiveData.value = null
            loadingStateBlock(false)
            true
        })
    }

    /**
     * The callback receives (true, false) at start, (false, true) on a successful purchase and
     * (false, false) on any other outcome.
     */
    fun requestBuyRelationShipSeat(productUuid: String, price: Double, loadingStateBlock:(add: Boolean, success : Boolean) -> Unit) {
        launchWithHandler({
            loadingStateBlock(true, false)
            val data = mineRepository.requestBuyRelationShipSeat(productUuid)
            if(data?.isSucceed == true) {
                // The current relationship data is mutated in place without setting the LiveData
                // again, so observers are not notified of these two changes. For example, a total
                // of 3 becomes 4, and a null total becomes 1.
                relationShipLiveData.value?.isExistNewFriendPosition = data.isExistNewFriendPosition
                relationShipLiveData.value?.totalFriendPositionNum = (relationShipLiveData.value?.totalFriendPositionNum?:0) + 1
                TimoToast.show(hb.hwsj.module_str.R.string.mine_home_buy_seat_success)
                loadingStateBlock(false, true)
            }else {
                loadingStateBlock(false, false)
            }

        }, {
            handleBuySeatError(loadingStateBlock, price, it)
        })
    }

    /** True while the relationship tab offers to bind a relation (the page's bind button shows). */
    val uiFlagLiveData = MutableLiveData<Boolean>()

    /** Whether the page's placeholder layer over the pager shows. */
    val placeholderVisibleFlow = MutableStateFlow(false)

    /** A pull-to-refresh is running: the header shows no loading dialog then. */
    var isRefreshing = false

    /**
     * Replaces the relation with a copy carrying the new blacklist flag, or leaves it null.
     */
    fun setBlackList(value: Boolean) {
        userRelationState.value = userRelationState.value?.copy(isBlackList = value)
    }

    fun setFollow(value: Boolean) {
        userRelationState.value = userRelationState.value?.copy(follow = value)
    }

    /** The details' follow flag, where it differs, is taken into the loaded relation of another user. */
    fun requestFetchFollow(uuid: String, follow: Boolean?) {
        if (uuid.isMineUuid()) return
        val relation = userRelationState.value ?: return
        // Null and false count as different here, so a loaded follow of null with follow=false
        // still produces a copy.
        if (relation.follow != follow) userRelationState.value = relation.copy(follow = follow)
    }

    /** Another user's relation to the current account is asked again (the page came back to the front). */
    fun refreshUserStatus(uuid: String) {
        if (!uuid.isMineUuid()) requestTargetUserRelation(uuid)
    }

    /**
     * Forwards to updateUserDetailField with the same flag codes.
     */
    fun updateProfile(flag: Int, value: String, albums: List<UserPhotoInfoItemBean>? = null) = updateUserDetailField(flag, value, albums)

    /** The loaded details (asked for once they have loaded). */
    fun getUserDetailInfo(): MineUserDetailInfoBean = UiState.getSuccessOrNull(userDetailStateFlow.value)!!

    /**
     * The page's gift effects use a no-replay flow, so gifts sent while nothing collects are not
     * played.
     */
    private val giftAnimation = MutableSharedFlow<GiftBean>()
    /** Gifts sent from the page (its bottom bar) whose effect the page plays. */
    val giftAnimationFlow = giftAnimation.asSharedFlow()

    fun showGiftEffect(gift: GiftBean) {
        viewModelScope.launchSafely {
            giftAnimation.emit(gift)
        }
    }

    /** An accost is on its way: the say-hi button takes no other until [onAccostFinish]. */
    fun onAccostStart() {
        accostEnabledState.value = false
    }

    fun onAccostFinish() {
        accostEnabledState.value = true
    }

    fun setAccostEnabled(value: Boolean) {
        accostEnabledState.value = value
    }

    /**
     * Only stores the flag. canAccost does not read it.
     */
    fun setAccostAllowed(l: Boolean) {
        isAccostAllowed = l
    }

    fun isAccostAllowed() = isAccostAllowed

    /**
     * The charm level title may be null, which observers receive as is.
     */
    fun setCharmLevel(title: String?) {
        charmLevelLiveData.setValueSafely(title)
    }

    /**
     * Emits the visibility through launchRequestQuietly into a no-replay flow.
     */
    fun showAccostAnimation(visible: Boolean) {
        viewModelScope.launchRequestQuietly {
            accostAnimationFlow.emit(visible)
        }
    }

    /**
     * Loading is shown before the launch. The follow-up request at the end is launched right
     * after, so it runs alongside the page request rather than after it.
     */
    fun requestUserHomeData(accountUuid: String) {
        showLoading()
        val isMine = accountUuid.isMineUuid()
        viewModelScope.launchRequest({
            val pageBean = if (isMine.not()) {
                mineRepository.requestOtherPage(accountUuid)!!
            } else {
                mineRepository.requestMyPageInfo()!!
            }
            // get charmLevel
            if (isMine.not()) {
                launchCatching({
                    charmLevelLiveData.value = baseRepository.requestUserCharmLevel(accountUuid)?.charmLevel?.toString()
                }) {
                    charmLevelLiveData.value = null
                }
            }

            // The details fields are updated only when details exist. userBeautifulNumber is
            // copied onto the details before they are published, so readers of the details see it.
            if (pageBean.userDetailVo.isNotNull()) {
                avatarUrl = pageBean.userDetailVo?.avatar ?: ""
                nickName = pageBean.userDetailVo?.nickName ?: ""
                userPageBean = pageBean
                pageBean.userDetailVo?.userBeautifulNumber = pageBean.userBeautifulNumber
                userDetailState.value = UiState.Success(pageBean.userDetailVo!!)
                maleNewbieState.value = UiState.Success(pageBean.isShowMaleNewbieTag)
                // For the own page, the shared account bean takes the fresh auth info.
                if (isMine) {
                    AppAccountBean.get().userAuthInfo = pageBean.userDetailVo?.userAuthInfo
                }
            }

            if (pageBean.userRelationCountDTO.isNotNull()) {
                relationCountFlow.emit(pageBean.userRelationCountDTO!!)
            }

            // Loading ends even when the response had no details.
            userLoadingState.value = false

            accountStatusState.value = pageBean.userDetailVo?.getUserStatus() ?: MineAccountStatusBean.NORMAL

            // When the command data is absent, both the tracking value and chatCommandLiveData
            // keep their previous values.
            pageBean.funnyChatCommandoDTO?.let {
                ThinkingDataGlobalValue.setCommandoIdentity(it.commandoIdentity?.toString())
                chatCommandLiveData.setValueSafely(it)
            }
            hideLoading()
        }) {
            handleUserHomeError(it)
        }
        if (isMine) {
            requestUserTaskInfo()
        } else {
            requestTargetUserRelation(accountUuid)
        }
    }

    /**
     * Clears both loading indicators and returns false, the same value as the other non-handling
     * error blocks here.
     */
    private fun handleUserHomeError(it: RequestException): Boolean {
        userLoadingState.value = false
        hideLoading()
        return false
    }

    fun buildMoreActionDialog(context: Context, canRemove : Boolean, isAddBlackFessOrAlready: Boolean): MineUserHomeMoreActionDialogBean {
        // A removable user gets the highlight color and the "on" string, and otherwise the normal
        // text color and the "off" string.
        val removeDisable = ContextCompat.getColor(context, if (canRemove) hb.xstyle.R.color.highlight else hb.xstyle.R.color.text_normal)
        val removeString = if (canRemove) {
            context.getString(hb.hwsj.module_str.R.string.mine_home_remove_on)
        } else
            context.getString(hb.hwsj.module_str.R.string.mine_home_remove_off)

        // This color comes from hostApp rather than the given context, and it falls back to plain
        // white.
        val addColor = if (isAddBlackFessOrAlready) ContextCompat.getColor(hostApp, hb.xstyle.R.color.highlight) else Color.WHITE
        val addString = if (isAddBlackFessOrAlready) {
            context.getString(hb.hwsj.module_str.R.string.mine_home_black_on)
        } else
            context.getString(hb.hwsj.module_str.R.string.mine_home_black_off)
        return  MineUserHomeMoreActionDialogBean(
                removeTextColor = removeDisable,
                removeText = removeString,
                addBlackTextColor = addColor,
                addBlackText = addString
        )
    }

    //loadingStateBlock(isLoading: Boolean, addInPosition : Boolean)
    private fun handleBuySeatError(loadingStateBlock: (isLoading: Boolean, position_add : Boolean) -> Unit, price: Double, it: RequestException): Boolean {
        // The loading callback is reset before the error is inspected, so the caller stops loading
        // on every failure.
        loadingStateBlock(false, false)
        // Only for response status "B00003" does the balance service's pay dialog open, with the
        // server message and the seat price; true is returned then. Every other error returns
        // false.
        if (TextUtils.equals(it.responseStatus, "B00003")) {
            ARouterManager
                    .getBalanceService()
                    .showPayDialog(
                            BalanceConfigBean(10000, it.responseMsg ?: "", "0").apply {
                                updateShuTrackData(36, false)
                                updateGameRechargeTypeWithLakeCoin("0", price.toString())
                            }
                    )
            return true
        }
        return false
    }

    /**
     * Rows follow the order of profileList in the self or guest config. Unknown keys add nothing,
     * and a missing config gives an empty list.
     */
    fun buildProfileItems(info: MineUserDetailInfoBean, isSelf: Boolean = false): List<MineNewPersonProfileBean> {
        val items = mutableListOf<MineNewPersonProfileBean>()

        val appConfig = if (isSelf)
            AppConfigHelper.getAppConfig().personalDataTabSelf
        else
            AppConfigHelper.getAppConfig().personalDataTabGuest

        appConfig?.profileList?.forEach {
            when (it) {
                "emotion" -> {
                    // The text stays empty when the field is null or empty. The own page still
                    // gets the row so the field can be edited, while guests get it only when
                    // filled.
                    val text = if (StringUtils.isNotEmpty(info.relationshipStatus)) info.relationshipStatus ?: "" else ""
                    if (StringUtils.isNotEmpty(info.relationshipStatus ?: "") || isSelf) {
                        items.add(MineNewPersonProfileBean(com.pridatra.mine.R.drawable.ic_profile_emotion, text, 2, isSelf = isSelf))
                    }
                }
                "language" -> {
                    val text = if (StringUtils.isNotEmpty(info.languages)) info.languages ?: "" else ""
                    if (StringUtils.isNotEmpty(info.languages ?: "") || isSelf) {
                        items.add(MineNewPersonProfileBean(com.pridatra.mine.R.drawable.ic_profile_language, text, 7, isSelf = isSelf))
                    }
                }
                "height" -> {
                    // Height and weight get their units back here, so "175" shows as "175cm" and
                    // "60" as "60kg".
                    val text = if (StringUtils.isNotEmpty(info.height)) "${info.height}cm" else ""
                    if (StringUtils.isNotEmpty(info.height ?: "") || isSelf) {
                        items.add(MineNewPersonProfileBean(com.pridatra.mine.R.drawable.ic_profile_height, text, 3, isSelf = isSelf))
                    }
                }
                "weight" -> {
                    val text = if (StringUtils.isNotEmpty(info.weight)) "${info.weight}kg" else ""
                    if (StringUtils.isNotEmpty(info.weight ?: "") || isSelf) {
                        items.add(MineNewPersonProfileBean(com.pridatra.mine.R.drawable.ic_profile_weight, text, 4, isSelf = isSelf))
                    }
                }
                "education" -> {
                    val text = if (StringUtils.isNotEmpty(info.education)) info.education ?: "" else ""
                    if (StringUtils.isNotEmpty(info.education ?: "") || isSelf) {
                        items.add(MineNewPersonProfileBean(com.pridatra.mine.R.drawable.ic_profile_education, text, 6, isSelf = isSelf))
                    }
                }
                "job" -> {
                    val text = if (StringUtils.isNotEmpty(info.job)) info.job ?: "" else ""
                    if (StringUtils.isNotEmpty(info.job ?: "") || isSelf) {
                        items.add(MineNewPersonProfileBean(com.pridatra.mine.R.drawable.ic_profile_job, text, 5, isSelf = isSelf))
                    }
                }
            }
        }
        // The own page keeps every row. For guests, each row is checked again on its contentStr
        // and spanStr.
        return if (isSelf) items else items.filter {
            StringUtils.isNotEmpty(it.contentStr) || StringUtils.isEmpty(it.contentStr) && it.spanStr != null
        }
    }

    /**
     * 构建个人主页轮播图集合
     */
    fun buildPersonPageBanners(
        hasUserVideo: Boolean,
        info: MineUserDetailInfoBean,
        shouldCompressImage: Boolean,
        showVideoCover: Boolean = false
    ): List<MinePersonPageBannerBean> {
        // Items are ordered as the avatar (or placeholder) first, then photos, then an optional
        // video cover last.
        val list = mutableListOf<MinePersonPageBannerBean>()
        if (TextUtils.isEmpty(info.avatar)) {
            // With no avatar, the gender value, or "2" when it is null, is passed as showUrl with
            // realDisplay 0.
            val showUrl: String = info.gender ?: "2"
            list.add(MinePersonPageBannerBean(showUrl, false, 0))
        } else {
            val orig = info.avatar ?: ""
            // The avatar is marked real (realDisplay 1) only when auth display is on and the
            // avatar is authenticated; any other case gives 0.
            val auth = if (info.userAuthInfo?.isDisplayAvatarAuth == true) {
                info.userAuthInfo?.isAvatarAuth == true
            } else {
                false
            }
            list.add(
                MinePersonPageBannerBean(
                    showUrl =
                    if (shouldCompressImage)
                        ChatWebpUtil.toSmallWebpUrl(orig, ChatHostHelper.getImageHost())
                    else
                        ChatWebpUtil.buildUrl(orig, ChatHostHelper.getImageHost()),
                    isVideo = false,
                    realDisplay = if (auth) 1 else 0
                )
            )
        }

        // Photos with an empty fileUrl are skipped, and each kept photo uses isReal, or 0 when
        // that is null.
        if (!info.photoInfos.isNullOrEmpty()) {
            info.photoInfos?.forEach { pic ->
                if (!TextUtils.isEmpty(pic.fileUrl)) {
                    val showUrl = pic.fileUrl ?: ""
                    list.add(
                        MinePersonPageBannerBean(
                            showUrl =
                            if (shouldCompressImage)
                                ChatWebpUtil.toSmallWebpUrl(showUrl, ChatHostHelper.getImageHost())
                            else
                                ChatWebpUtil.buildUrl(showUrl, ChatHostHelper.getImageHost()),
                            isVideo = false,
                            realDisplay = pic.isReal ?: 0
                        )
                    )
                }
            }
        }

        // A video cover is added only when showVideoCover is set, a video exists per hasUserVideo
        // or isShowVideo, and a cover image is present. Both the cover and playUrl use the
        // user-media host instead of the image host.
        if (showVideoCover && (hasUserVideo || info.isShowVideo) && !TextUtils.isEmpty(
                info.videoCoverImage
            )
        ) {
            val orig = info.videoCoverImage ?: ""
            list.add(
                MinePersonPageBannerBean(
                    showUrl =
                    if (shouldCompressImage)
                        ChatWebpUtil.toSmallWebpUrl(orig, ChatHostHelper.getUserMediaUrl2())
                    else
                        ChatWebpUtil.buildUrl(orig, ChatHostHelper.getUserMediaUrl2()),
                    isVideo = true,
                    realDisplay = 0,
                    playUrl = ChatHostHelper.getUserMediaUrl2() + info.videoUrl
                )
            )
        }
        return list
    }

}

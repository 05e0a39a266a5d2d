/*
 * Shows a task center screen with a sign-in card over a seven-column reward grid, a newbie task
 * list, a daily task list and an operating banner, all inside one NestedScrollView. initViews
 * wires the toolbar, the click handlers and the three XBaseAdapter lists, and initData asks the
 * view model to load data that reaches the screen through observer(). The field signInInfo is
 * shared state: the sign-in observer replaces it, and the sign-button callback changes it in
 * place. refreshSignCard and alignDayViews read it to place the "today" or "tomorrow" label over
 * the right grid cell. Task clicks go through viewModel.doTask and then either start a download or
 * follow a route, and bus events reload the task list.
 */
package com.pridatra.mine.ui.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.bean.UserSignInInfoBean
import com.hb.lib.base.event.EventMyEditInfoReLoadData
import com.hb.lib.base.extension.launchSafe
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.helper.AppPushDialogHelper
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.shushutrack.mine.MineThinkDataHelper
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.common.api.track.CommonTrackUtils
import com.pridatra.mine.api.track.MineTrackUtils
import com.pridatra.mine.bean.MineTaskCenterTaskInfoBean
import com.pridatra.mine.bean.MineTaskCenterTaskListBean
import com.pridatra.mine.databinding.MineTaskCenterActivityBinding
import com.pridatra.mine.event.MineEventMineTaskSuccess
import com.pridatra.mine.event.MineFinishDownloadTaskEvent
import com.pridatra.mine.helper.MineDownloadAppHelper
import com.pridatra.mine.ui.main.holder.MineTaskCenterSignRewardViewHolder
import com.pridatra.mine.ui.main.holder.MineTaskCenterTaskViewHolder
import com.pridatra.mine.ui.main.vm.MineTaskCenterViewModel
import com.pridatra.mine.widget.MineGridSpacingItemDecoration
import hb.utils.ActivityUtils
import hb.utils.BarUtils
import hb.utils.ScreenUtils
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.xadapter.XBaseAdapter
import hb.xrequest.RequestException
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.roundToInt

class MineTaskCenterActivity : ChatMVVMActivity<MineTaskCenterViewModel>() {

    /**
     * Turned on so the three onEventMainThread handlers at the end of the class get the
     * task-success, profile-reload and download-finished events.
     */
    override fun useEventBus() = true

    /**
     * Bound lazily to contentView, so it must not be read before the base class has set the
     * content view; initViews is the first user.
     */
    private val binding: MineTaskCenterActivityBinding by lazy {
        MineTaskCenterActivityBinding.bind(contentView)
    }

    /** 新手任务 */
    private var taskAdapter: XBaseAdapter? = null

    /** 每日任务 */
    private var dailyTaskAdapter: XBaseAdapter? = null

    /** 签到奖励 */
    private var signRewardAdapter: XBaseAdapter? = null

    /**
     * Last sign-in info from a successful load, or null before one arrives. The sign-in callback
     * sets hasSignIn on this same object so the grid and labels update without a reload.
     * refreshSignCard returns early and isSigned returns false while it is null.
     */
    private var signInInfo: UserSignInInfoBean? = null

    override fun getLayoutId(): Any = com.pridatra.mine.R.layout.E2

    override fun isStatusBarTranslucent(): Boolean {
        return true
    }

    override fun initViews() {
        super.initViews()
        setToolbarTitle(hb.hwsj.module_str.R.string.nK)
            .setTitleColor(hb.xstyle.R.color.X1)
            .setBackgroundAlpha(0f)
            .setImmersive(true)
        toolbar.setNavigationIcon(com.hb.base.R.drawable.W4)
        ThinkingDataGlobalValue.setPageSource(21)
        TrackEventBean("act_TaskCenter_show").ignoreAdjustTrackPlatform().reportEvent()
        // Toolbar turns opaque once the sign card scrolls under it
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (toolbar != null && toolbar.height > 0) {
                // The toolbar is switched only while the sign card group is shown; when the
                // observer hides that group, it has already made the toolbar opaque for good.
                if (binding.taskGroup.visibility == View.VISIBLE) {
                    val topMargin =
                        (binding.clSignCard.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                    // Example: a sign card top margin of 300 and a toolbar height of 100 keep the
                    // toolbar transparent for scrollY below 200 and make it opaque from 200 on.
                    if (topMargin - toolbar.height > scrollY) {
                        toolbar.setBackgroundAlpha(0f)
                        toolbar.setNavigationIcon(com.hb.base.R.drawable.W4)
                        toolbar.title.setTextColor(ContextCompat.getColor(this, hb.xstyle.R.color.X1))
                        toolbar.setDarkStatusBarFont(false)
                    } else {
                        toolbar.setBackgroundAlpha(1f)
                        toolbar.setNavigationIcon(com.hb.base.R.drawable.V4)
                        toolbar.title.setTextColor(ContextCompat.getColor(this, hb.xstyle.R.color.e0))
                        toolbar.setDarkStatusBarFont(true)
                    }
                }
            }
        })
        // Stays disabled until the sign-in observer calls setSignButtonState with the loaded
        // state.
        binding.tvSign.isEnabled = false
        binding.tvSign.setOnClickListener {
            // Clicks before sign-in data exists do nothing, because the callback below relies on
            // signInInfo.
            if (viewModel.signInInfoData.value != null) {
                CommonTrackUtils.reportSignInClick(false)
                viewModel.signIn {
                    setSignButtonState(false)
                    // Marks the local copy as signed, so isSigned returns true for today's cell
                    // and refreshSignCard swaps to the tomorrow label.
                    signInInfo?.hasSignIn = true
                    refreshSignCard()
                    TrackEventBean("act_TaskCheckin_show").ignoreAdjustTrackPlatform().reportEvent()
                    // todayReceive counts days from 1, so todayReceive 3 picks awardConfig[2].
                    // getOrNull skips the success dialog when the index falls outside the list,
                    // for example when todayReceive is 0.
                    signInInfo?.let { info ->
                        info.awardConfig.getOrNull(info.todayReceive - 1)?.let { award ->
                            CallPinsRouter.callService.showSignRewardSuccessDialog(
                                this,
                                info,
                                award
                            )
                        }
                    }
                }
            }
        }
        val onTaskCenterSignRewardListener =
            object : MineTaskCenterSignRewardViewHolder.OnTaskCenterSignRewardListener {
                // Example with todayReceive 3 and hasSignIn false: days 1 and 2 count as signed,
                // while days 3 and 4 do not. After signing, day 3 counts as signed too.
                override fun isSigned(day: Int): Boolean {
                    val info = signInInfo ?: return false
                    return if (info.todayReceive == day) {
                        info.hasSignIn
                    } else {
                        info.todayReceive > day
                    }
                }
            }
        // Each sign-reward holder gets the isSigned listener when it is created, so the holders
        // read signInInfo live instead of keeping a copy.
        signRewardAdapter = XBaseAdapter(this).apply {
            setOnViewHolderCreatedListener { holder ->
                if (holder is MineTaskCenterSignRewardViewHolder) {
                    holder.setOnTaskCenterSignRewardListener(onTaskCenterSignRewardListener)
                }
            }
        }
        signRewardAdapter?.register(
            UserSignInInfoBean.AwardConfigBean::class.java,
            MineTaskCenterSignRewardViewHolder::class.java
        )
        // Seven columns with 4dp spacing; alignDayViews assumes the same column count and spacing,
        // so the two must change together.
        binding.rvSignInReward.layoutManager = GridLayoutManager(this, 7)
        // Nested scrolling is off so the outer NestedScrollView scrolls the whole page as one
        // piece.
        binding.rvSignInReward.isNestedScrollingEnabled = false
        binding.rvSignInReward.adapter = signRewardAdapter
        binding.rvSignInReward.addItemDecoration(
            MineGridSpacingItemDecoration(7, SizeUtils.dpToPx(4f), false, 0, 0)
        )
        val onTaskCenterTaskListener = object : MineTaskCenterTaskViewHolder.OnTaskCenterTaskListener {
            // Reports the click, then runs the callback passed to doTask. Task IDs in
            // MineDownloadAppHelper.downloadTaskIds start a download, and every other ID follows
            // jumpAddress through ARouterManager.
            override fun onTaskClick(taskUUID: String, taskLabel: String, jumpAddress: String) {
                MineTrackUtils.reportTaskClick(taskUUID)
                viewModel.doTask(taskUUID, taskLabel) {
                    if (MineDownloadAppHelper.downloadTaskIds.contains(taskUUID)) {
                        MineDownloadAppHelper.startDownloadTask(this@MineTaskCenterActivity, jumpAddress, taskUUID)
                    } else {
                        // The four authentication tasks also set the auth source to 21, the same
                        // value initViews sets as the page source.
                        when (taskUUID) {
                            "RealPerson_Authentication_M",
                            "RealPerson_Authentication_W",
                            "Liveness_Authentication_M",
                            "Liveness_Authentication_W" -> ThinkingDataGlobalValue.setAuthSource(21)
                        }
                        // The route is followed from the activity that ActivityUtils.P() returns,
                        // and only when runIfActivityActive lets the block run.
                        ActivityUtils.P().runIfActivityActive {
                            ARouterManager.getInstance().dealJumpData_(it, jumpAddress)
                        }
                    }
                }
            }
        }
        // The newbie and daily adapters are separate instances, but they share the holder type and
        // the same click listener.
        taskAdapter = XBaseAdapter(this).apply {
            setOnViewHolderCreatedListener { holder ->
                if (holder is MineTaskCenterTaskViewHolder) {
                    holder.setOnTaskCenterTaskListener(onTaskCenterTaskListener)
                }
            }
        }
        taskAdapter?.register(MineTaskCenterTaskInfoBean::class.java, MineTaskCenterTaskViewHolder::class.java)
        binding.newbieTaskList.layoutManager = LinearLayoutManager(this)
        binding.newbieTaskList.isNestedScrollingEnabled = false
        binding.newbieTaskList.adapter = taskAdapter
        dailyTaskAdapter = XBaseAdapter(this).apply {
            setOnViewHolderCreatedListener { holder ->
                if (holder is MineTaskCenterTaskViewHolder) {
                    holder.setOnTaskCenterTaskListener(onTaskCenterTaskListener)
                }
            }
        }
        dailyTaskAdapter?.register(MineTaskCenterTaskInfoBean::class.java, MineTaskCenterTaskViewHolder::class.java)
        binding.dailyTaskList.layoutManager = LinearLayoutManager(this)
        binding.dailyTaskList.isNestedScrollingEnabled = false
        binding.dailyTaskList.adapter = dailyTaskAdapter
        // The banner height keeps a fixed ratio to the screen width minus 32dp. Example: a 1080px
        // screen at 3x density gives 1080 - 96 = 984, and 984 / 3.81111 ≈ 258.2, which rounds to
        // 258px.
        binding.bannerView.updateLayoutParams {
            height = ((ScreenUtils.getScreenWidth() - SizeUtils.dpToPx(32f)) / 3.81111f).roundToInt()
        }
        binding.ivTitleBg.loadImage(
            centerCrop = true,
            isCircle = false,
            resId = com.pridatra.mine.R.drawable.V3
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        MineThinkDataHelper.reportTaskCenterEnter()
        lifecycleScope.launchSafe({
        }, { })
        // Starts three loads whose results arrive through the collectors and observers set up in
        // observer(); retryLoad repeats only the first two.
        viewModel.loadSignInInfo()
        viewModel.loadTaskList()
        viewModel.loadOperateActivity()
        binding.bannerView.bindLifecycle(this)
        observer()
        // Collects only while resumed. A dialog shows only for a non-null value with a non-empty
        // url, and onAppDialogShown is then reported to the view model.
        lifecycleScope.launchWhenResumed {
            viewModel.appDialogData.collectLatest { dialogBean ->
                if (dialogBean != null && StringUtils.isNotEmpty(dialogBean.url)) {
                    supportFragmentManager.beginTransaction().apply {
                        AppPushDialogHelper.showAppDialog(this, dialogBean)
                    }
                    viewModel.onAppDialogShown()
                }
            }
        }
        // A result with a non-empty url is put into appDialogData, where the collector above shows
        // it. A result with an empty url falls back to whatever value appDialogData already holds,
        // and a null result does nothing.
        AppPushDialogHelper.requestAppDialogInfo(
            lifecycleScope,
            this,
            "TASK_INFO_APP"
        ) {
            if (it != null) {
                if (StringUtils.isNotEmpty(it.url)) {
                    lifecycleScope.launchSafe {
                        viewModel.appDialogData.value = it
                    }
                } else {
                    showAppPushDialogOnUiShow()
                }
            }
        }
    }

    /**
     * Does nothing in safe mode. Otherwise it waits until the activity is resumed and shows the
     * value appDialogData holds at that moment, if its url is not empty.
     */
    private fun showAppPushDialogOnUiShow() {
        if (SafeModeHelper.isSafeModeEnabled()) return
        lifecycleScope.launchWhenResumed {
            viewModel.appDialogData.value?.let {
                if (StringUtils.isNotEmpty(it.url)) {
                    supportFragmentManager.beginTransaction().apply {
                        AppPushDialogHelper.showAppDialog(this, it)
                        viewModel.onAppDialogShown()
                    }
                }
            }
        }
    }

    private fun observer() {
        lifecycleScope.launchWhenResumed {
            // A null value clears the carousel with an empty list instead of keeping the old
            // banners.
            viewModel.operateActivityData.collectLatest {
                binding.bannerView.setCarouselData(
                    it?.operateActivityCarouselVOList ?: mutableListOf(),
                    BaseAppBannerKeyBean.TASK_CENTER
                )
            }
        }
        // signInInfoData holds a Result. A success replaces signInInfo and redraws the card, and a
        // failure shows an error view only when the exception is a RequestException. hideLoading
        // runs in both cases.
        viewModel.signInInfoData.observe(this) {
            if (it.isSuccess) {
                this.signInInfo = it.getOrNull()
                // With the check-in feature off, the sign card group is hidden and the toolbar is
                // made opaque here. The scroll listener will not change it back, because it only
                // acts while the group is visible.
                if (signInInfo?.showCheckInFunction == false) {
                    if (toolbar != null) {
                        toolbar.setBackgroundAlpha(1f)
                        toolbar.setNavigationIcon(com.hb.base.R.drawable.V4)
                        toolbar.title.setTextColor(
                            ContextCompat.getColor(
                                this,
                                hb.xstyle.R.color.e0,
                            )
                        )
                        toolbar.setDarkStatusBarFont(true)
                    }
                    binding.taskGroup.visibility = View.GONE
                    // With the sign card group gone, the content is pushed below the toolbar and
                    // the status bar height from BarUtils.getStatusBarHeight().
                    binding.taskConstraintLayout.updatePadding(
                        top = SizeUtils.dpToPx(44f) + BarUtils.getStatusBarHeight()
                    )
                } else {
                    binding.taskGroup.visibility = View.VISIBLE
                }
                // The button is enabled only while today has not been signed, and the grid items
                // come straight from awardConfig.
                setSignButtonState(!signInInfo!!.hasSignIn)
                signRewardAdapter?.setItems(signInInfo!!.awardConfig)
                signRewardAdapter?.notifyDataSetChanged()
                refreshSignCard()
            } else if (it.isFailure) {
                if (it.exceptionOrNull() is RequestException) {
                    showErrorView(0, (it.exceptionOrNull() as RequestException).message) {
                        retryLoad()
                    }
                }
            }
            hideLoading()
        }
        viewModel.taskListData.observe(this) {
            refreshTaskLists(it)
        }
    }

    /**
     * Reloads sign-in info and tasks after an error; the operating banner is not requested again.
     */
    private fun retryLoad() {
        viewModel.loadSignInInfo()
        viewModel.loadTaskList()
    }

    /**
     * Redraws the grid first so isSigned is asked again for every cell. It then shows the tomorrow
     * label once signed, or the available-today label before signing, and places the visible label
     * over its day's column.
     */
    fun refreshSignCard() {
        val info = signInInfo ?: return
        signRewardAdapter?.notifyDataSetChanged()
        if (info.hasSignIn) {
            binding.tvAvailableToday.visibility = View.GONE
            binding.ivAvailableDayArrow.visibility = View.GONE
            // After signing on day 7 or later, no tomorrow label is shown.
            if (info.todayReceive >= 7) {
                binding.tvTomorrow.visibility = View.GONE
                binding.ivTomorrowDayArrow.visibility = View.GONE
            } else {
                binding.tvTomorrow.visibility = View.VISIBLE
                binding.ivTomorrowDayArrow.visibility = View.VISIBLE
            }
            // measure(0, 0) measures with UNSPECIFIED specs, so measuredWidth has a value before
            // alignDayViews centres on it, even when the view has not been laid out yet.
            binding.tvTomorrow.measure(0, 0)
            binding.ivTomorrowDayArrow.measure(0, 0)
            alignDayViews(
                info.tomorrowReceive - 1,
                binding.tvTomorrow,
                binding.ivTomorrowDayArrow
            )
        } else {
            binding.tvAvailableToday.visibility = View.VISIBLE
            binding.ivAvailableDayArrow.visibility = View.VISIBLE
            binding.tvTomorrow.visibility = View.GONE
            binding.ivTomorrowDayArrow.visibility = View.GONE
            binding.tvAvailableToday.measure(0, 0)
            binding.ivAvailableDayArrow.measure(0, 0)
            alignDayViews(
                info.todayReceive - 1,
                binding.tvAvailableToday,
                binding.ivAvailableDayArrow
            )
        }
        // These checks run after placement and win over the visibility set above, so days past 7
        // show no label.
        if (info.todayReceive > 7) {
            binding.tvAvailableToday.visibility = View.GONE
            binding.ivAvailableDayArrow.visibility = View.GONE
        }
        if (info.tomorrowReceive > 7) {
            binding.tvTomorrow.visibility = View.GONE
            binding.ivTomorrowDayArrow.visibility = View.GONE
        }
    }

    /**
     * Finds the centre x of column index in the grid. Each cell is w = (gridWidth - 6 * spacing) /
     * 7 wide, using integer division. Example: a 700px width with 12px spacing gives w = 628 / 7 =
     * 89, and index 2 gives x = 2 * 101 + 44 = 246, so a 120px label gets marginStart 186.
     */
    fun alignDayViews(index: Int, dayView: View, boxView: View) {
        val spacing = SizeUtils.dpToPx(4f)
        val scrollW = binding.rvSignInReward.width
        val w = (scrollW - spacing * 6) / 7
        val x = index * (w + spacing) + w / 2
        // The label is clamped to the left edge when centring would push it past 0, and to the
        // right edge when it would overflow the grid width.
        if (x < dayView.measuredWidth / 2) {
            (dayView.layoutParams as ViewGroup.MarginLayoutParams).run {
                marginStart = 0
                dayView.layoutParams = this
            }
        } else if (scrollW - x < dayView.measuredWidth / 2) {
            (dayView.layoutParams as ViewGroup.MarginLayoutParams).run {
                marginStart = scrollW - dayView.measuredWidth
                dayView.layoutParams = this
            }
        } else {
            (dayView.layoutParams as ViewGroup.MarginLayoutParams).run {
                marginStart = x - dayView.measuredWidth / 2
                dayView.layoutParams = this
            }
        }

        (boxView.layoutParams as ConstraintLayout.LayoutParams).run {
            marginStart = x - boxView.measuredWidth / 2
            boxView.layoutParams = this
        }
    }

    /**
     * Sets both the enabled state and the label text, choosing between two string resources by the
     * value of canSign.
     */
    fun setSignButtonState(canSign: Boolean) {
        binding.tvSign.isEnabled = canSign
        binding.tvSign.text = if (canSign) {
            getString(hb.hwsj.module_str.R.string.kK)
        } else {
            getString(hb.hwsj.module_str.R.string.mK)
        }
    }

    /**
     * Resets both page sources only when the activity is really finishing, not on every pause.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            ThinkingDataGlobalValue.setPageSource(10000)
            ThinkingDataGlobalValue.setSecondPageSource(10000)
        }
    }

    /**
     * The carousel is started again on every resume.
     */
    override fun onResume() {
        super.onResume()
        binding.bannerView.startCarousel()
        MineTrackUtils.reportTaskCenterResume()
    }

    /**
     * 刷新主任务列表
     */
    private fun refreshTaskLists(taskInfoBean: MineTaskCenterTaskListBean) {
        // The newbie title and list are hidden together when the newbie list is empty.
        taskAdapter?.setItems(taskInfoBean.taskInfoNoviceVos)
        taskAdapter?.notifyDataSetChanged()
        binding.tvNewbieTaskTitle.visibility =
            if (taskInfoBean.taskInfoNoviceVos.isNotEmpty()) View.VISIBLE else View.GONE
        binding.newbieTaskList.visibility =
            if (taskInfoBean.taskInfoNoviceVos.isNotEmpty()) View.VISIBLE else View.GONE

        dailyTaskAdapter?.setItems(taskInfoBean.taskInfoDailyVos)
        dailyTaskAdapter?.notifyDataSetChanged()
        // The daily title always stays visible, even when the daily list under it is hidden for
        // being empty.
        binding.tvDailyTaskTitle.visibility = View.VISIBLE
        binding.dailyTaskList.visibility =
            if (taskInfoBean.taskInfoDailyVos.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Each of these three events reloads only the task list; sign-in info is not loaded again.
     */
    fun onEventMainThread(event: MineEventMineTaskSuccess) {
        viewModel.loadTaskList()
    }

    fun onEventMainThread(event: EventMyEditInfoReLoadData) {
        viewModel.loadTaskList()
    }

    fun onEventMainThread(event: MineFinishDownloadTaskEvent) {
        viewModel.loadTaskList()
    }

    companion object {
        /**
         * Starts the activity with no extras, since initData loads everything it needs.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MineTaskCenterActivity::class.java))
        }
    }
}

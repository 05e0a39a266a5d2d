/*
 * Runs a dragon challenge panel inside a chat room as a full-screen, non-cancelable dialog. It
 * shows the dragon's HP, a countdown, total kill points and a five-slot kill rank, and it fires
 * shots through ChatRoomDragonViewModel. onViewCreated requests the challenge detail, and
 * dragonData then fills the panel. shootInfoFlow supplies the arrow count, points, tag and
 * multiplier options that the shoot button reads, and shootResultFlow drives the floating point
 * label, the total and the HP bar. EventBus events feed rank, HP, kill animations and the end
 * screen. State shared with other code goes through ChatRoomHelper.instance, including screen
 * anchors, canShoot, currentChallengeUuid and checkPoints.
 */
package com.pridatra.chatroom.ui.room.dragon

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.dialog.ChatBottomStyleDialogFragment
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.dpF
import com.hb.lib.base.extension.launchCatching
import com.hb.lib.base.extension.launchOnState
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.extension.performCountdown
import com.hb.lib.base.extension.resString
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.chatroom.api.bean.ChatRoomCloseDragonMainEvent
import com.pridatra.chatroom.api.bean.ChatRoomDragonEndEvent
import com.pridatra.chatroom.api.bean.ChatRoomDragonKillPanelInfo
import com.pridatra.chatroom.api.bean.ChatRoomDragonKillRankEvent
import com.pridatra.chatroom.api.bean.ChatRoomDragonKillRefreshEvent
import com.pridatra.chatroom.api.bean.ChatRoomDragonShootKillEvent
import com.pridatra.chatroom.api.bean.DragonKillRank
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.databinding.ChatroomDragonKillStubPagBinding
import com.pridatra.chatroom.databinding.ChatroomDragonMainFragmentBinding
import com.pridatra.chatroom.databinding.ChatroomDragonStubPagBinding
import com.pridatra.chatroom.event.ChatRoomShowDragonChallengeEvent
import com.pridatra.chatroom.event.EventDragonReward
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonArrowsCheckDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonChallengeCheckDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonChallengeRankDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonEffectDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.holder.ChatRoomDragonMainRankHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomDragonViewModel
import com.pridatra.chatroom.view.dragon.ChatRoomDragonEndView
import com.pridatra.chatroom.view.dragon.ChatRoomDragonMultiShootView
import com.sunyuan.debounce.lib.IgnoreClickDeBounce
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.common.widget.webview.ChatXWeb
import hb.kotlin_extension.argumentDelegate
import hb.kotlin_extension.gone
import hb.kotlin_extension.orZero
import hb.kotlin_extension.show
import hb.utils.ColorUtils
import hb.utils.ScreenUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xadapter.XBaseAdapter
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * Bottom-style dialog fragment for one dragon challenge; it must be created through newInstance so
 * the challenge and family ids and the placeholder rank list are set before the view exists.
 */
class ChatRoomDragonMainFragment : ChatBottomStyleDialogFragment() {
    companion object {

        /**
         * Stores the guide flag and both ids in argument-backed properties and seeds five empty
         * rank rows, so the rank list renders full-height before real data arrives.
         */
        fun newInstance(isShowGuide: Boolean, challengeUuid: Long, familyUuid: Long): ChatRoomDragonMainFragment {
            return ChatRoomDragonMainFragment().apply {
                mNeedGuide = isShowGuide
                mChallengeUuid = challengeUuid
                mFamilyUuid = familyUuid
                killRankList = createDefaultRankList()
            }
        }
    }

    private val binding: ChatroomDragonMainFragmentBinding by lazy {
        ChatroomDragonMainFragmentBinding.inflate(layoutInflater)
    }
    /**
     * When true, a non-null dragonData triggers one more getGuideInfo call in addition to the
     * cache-based check in onViewCreated.
     */
    private var mNeedGuide: Boolean by argumentDelegate(false)
    /**
     * Id used to request the challenge detail, to filter rank events and to open the rank dialog
     * and reward event; refresh and kill events are filtered by
     * ChatRoomHelper.currentChallengeUuid instead.
     */
    private var mChallengeUuid: Long by argumentDelegate(0L)
    private var mFamilyUuid: Long by argumentDelegate(0L)
    private val viewModel: ChatRoomDragonViewModel by viewModels()

    /**
     * Time of the last accepted shoot tap; taps within 150 ms of it are dropped.
     */
    private var lastClickTime: Long = 0L
    /**
     * Highest total seen so far; updateTotalKillPoint ignores smaller values, so an older result
     * arriving late cannot lower the shown total.
     */
    private var lastTotalKillPoint: Long = 0L
    /**
     * Highest dealt-point value seen for the current dragon; bindKillPanelInfo resets it to 0 so a
     * freshly loaded dragon is always accepted.
     */
    private var lastCurrentPoint: Long = 0L
    private var hpUpdateJob: Job? = null
    private var panelAnimator: ObjectAnimator? = null
    private var killPointAnimator: ObjectAnimator? = null
    /**
     * Arrow count reported by shootInfoFlow; a shot with a multiplier above it is stepped down
     * before sending.
     */
    private var shootCount = 0
    /**
     * True from the start of the fan-out animation until the collapse animation ends; the shoot
     * button uses it to collapse the fan first.
     */
    private var multiShootExpanded = false
    /**
     * Sent with EventDragonReward; stays empty when the panel data has no dragonBaseInfo.
     */
    private var challengeConfUuid = ""
    private var challengeTag = ""
    /**
     * Points per shot and the multiplier currently selected; both are passed to shootAction and
     * default to 1 until shootInfoFlow delivers values.
     */
    private var shootPoints = 1
    /**
     * Multiplier choices from shootInfoFlow, kept in the order received; the fallback in the shoot
     * handler takes the last entry below the multiplier.
     */
    private var multiShootOptions = mutableListOf<Int>()
    private var multiplier = 1
    /**
     * Built lazily over killRankList; updateKillRank later replaces the list and pushes it with
     * setData, so the adapter does not depend on keeping the same list instance.
     */
    private val rankAdapter: XBaseAdapter by lazy {
        XBaseAdapter(requireActivity(), killRankList).apply {
            setAnimal(true)
            bindHolder(DragonKillRank::class.java, ChatRoomDragonMainRankHolder::class.java)
        }
    }
    private var killRankList = mutableListOf<DragonKillRank>()
    /**
     * Fan-out choice views currently attached to binding.root; filled by the multiShoot click and
     * emptied when the collapse animation ends.
     */
    private val multiShootViews by lazy { mutableListOf<ChatRoomDragonMultiShootView>() }
    private var challengeCheckDialog: ChatRoomDragonChallengeCheckDialog? = null

    /**
     * Inflates the guide stub on first access; the inflate listener must be set before inflate()
     * or dragonStubInflated would never become true.
     */
    private val dragonStubBinding by lazy {
        binding.dragonStubViewStub.setOnInflateListener(::onDragonStubInflated)
        ChatroomDragonStubPagBinding.bind(binding.dragonStubViewStub.inflate())
    }
    /**
     * Inflates the kill stub on first access, recording the inflation in killStubInflated in the
     * same way.
     */
    private val killStubBinding by lazy {
        binding.killStubViewStub.setOnInflateListener(::onKillStubInflated)
        ChatroomDragonKillStubPagBinding.bind(binding.killStubViewStub.inflate())
    }
    /**
     * These flags let the hide branches skip touching the lazy bindings, so a stub is never
     * inflated only to be hidden.
     */
    private var dragonStubInflated = false
    private var killStubInflated = false
    private var arrowsCheckDialog: ChatRoomDragonArrowsCheckDialog? = null
    private fun onDragonStubInflated(stub: ViewStub?, inflated: View?) {
        dragonStubInflated = true
    }

    private fun onKillStubInflated(stub: ViewStub?, inflated: View?) {
        killStubInflated = true
    }

    /**
     * Returns five placeholder rows with ranks 1 to 5 and zero points; updateKillRank overwrites
     * them by position.
     */
    private fun createDefaultRankList(): MutableList<DragonKillRank> {
        val list = mutableListOf<DragonKillRank>()
        list.clear()
        for (i in 1 until 6) {
            list.add(DragonKillRank("", "", "", 0L, i))
        }
        return list
    }

    /**
     * Full-screen window with gravity 0, no dim and no window animation; back and outside taps do
     * not close it, so only the closeDialog calls in this class dismiss it.
     */
    override fun initWindowConfig(argumentBundle: Bundle) {
        super.initWindowConfig(argumentBundle)
        val config = XDialogFragment.ConfigStyle.FULL.toBuilder()
            .setGravity(0)
            .setDimAmount(0f)
            .setWindowAnimations(0)
        config.setCanCancel(false)
        config.setCancelOutside(false)
        setConfigStyle(config)
    }

    /**
     * Sets ChatRoomHelper.isShowDailyTaskEntrance to true while the panel lives; onDialogDestroy
     * sets it back to false.
     */
    override fun initView(rootView: View?) {
        super.initView(rootView)
        ChatRoomShuTrackUtils.roomTeamKillModeExposure()
        ChatRoomHelper.instance.isShowDailyTaskEntrance = true
        binding.killPanel.tribeBadgeView.initVisualBaseConfig()
        initListeners()
        // Vertical rank list with 4 dp gaps between rows.
        binding.rvRank.apply {
            layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
            adapter = rankAdapter
            addItemDecoration(
                VerticalSpaceItemDecoration.Builder(binding.root.context)
                    .height(4.dp2px(binding.root.context))
                    .setOffBottomDrawableEnabled()
                    .build()
            )
        }
        binding.killPanel.ivBack.setImageDrawable(
            ContextCompat.getDrawable(
                binding.root.context,
                com.pridatra.common.api.R.drawable.ic_back
            )
        )
    }

    override fun isRegisterEventBus(): Boolean = true

    override fun displayInNavigationBarEnable(): Boolean {
        return true
    }

    override fun getNavigationBarBgColor(): Float = 0f

    private fun initListeners() {
        // Two ways out of the panel: the close view, and the back arrow, which also logs click
        // type 5.
        binding.viewClose.setOnClickListener {
            closeDialog()
        }
        binding.killPanel.ivBack.setOnClickListener {
            ChatRoomShuTrackUtils.roomTeamKillModeClick(5)
            closeDialog()
        }
        // Shoot handler: throttles taps, collapses the multiplier fan, checks canShoot, adjusts
        // the multiplier to the arrows left, nudges the panel and then sends the shot.
        binding.btnShoot.setOnClickListener(object : View.OnClickListener {
            @IgnoreClickDeBounce
            override fun onClick(view: View) {
                // Manual 150 ms throttle; the @IgnoreClickDeBounce annotation marks this listener
                // for the debounce library, so the timing check here does the filtering.
                if (System.currentTimeMillis() - lastClickTime < 150) return
                lastClickTime = System.currentTimeMillis()
                ChatRoomShuTrackUtils.shootClick()
                if (multiShootExpanded) {
                    hideMultiShoot()
                }
                // While ChatRoomHelper.canShoot is false, the tap only shows a wait toast and
                // sends nothing.
                if (ChatRoomHelper.instance.canShoot.not()) {
                    TimoToast.show(hb.hwsj.module_str.R.string.text_dragon_wait_hp_update)
                    return
                }
                // Worked case: options [1, 5, 10], multiplier 10 and 7 arrows left gives
                // multiplier 5, and the same tap still shoots with 5; with no arrow count (0), no
                // options or enough arrows, nothing changes.
                if (multiShootOptions.isNotEmpty() && shootCount > 0 && shootCount < multiplier) {
                    TimoToast.show(hb.hwsj.module_str.R.string.text_dragon_shoot_adjust_count)
                    // Fall back to the largest option below the current multiplier
                    multiplier = multiShootOptions.findLast { it < multiplier } ?: 1
                    binding.multiShoot.setData(multiplier)
                }
                // The animator is built once and reused on every shot. It moves clKillPanel from
                // its current offset toward -250 dp over 150 ms, and the end listener snaps it
                // back to 0, which gives a quick recoil.
                if (panelAnimator == null) {
                    panelAnimator =
                        ObjectAnimator.ofFloat(
                            binding.clKillPanel,
                            "translationY",
                            (-250).dpF()
                        ).apply {
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    binding.clKillPanel.translationY = 0f
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                }

                                override fun onAnimationRepeat(animation: Animator) {
                                }

                            })

                        }
                    panelAnimator?.setDuration(150)
                }
                panelAnimator?.start()
                // The shot result is not handled here; it arrives later through shootResultFlow,
                // and any new arrow count comes through shootInfoFlow.
                viewModel.shootAction(shootPoints, multiplier, challengeTag)
            }
        })
        binding.viewReward.setOnClickListener {
            ChatRoomShuTrackUtils.roomTeamKillModeClick(3)
            ChatRoomShuTrackUtils.roomTeamKillModeDetailExposure(1)
            // Posts the reward request with the dragon config id and this challenge's id as a
            // string.
            XEventBus.post(EventDragonReward(challengeConfUuid, mChallengeUuid.toString()))
        }
        binding.clTitle.setOnClickListener {
            ChatRoomShuTrackUtils.roomTeamKillModeClick(2)
            ChatXWeb.open(requireActivity(), UrlH5.getDragonUrl(4), true, true)
        }
        binding.viewRank.setOnClickListener {
            ChatRoomShuTrackUtils.roomTeamKillModeClick(4)
            // Opens the rank dialog as a child of this fragment for the current room and this
            // challenge.
            ChatRoomDragonChallengeRankDialog.newInstance(
                ChatRoomHelper.instance.roomUuid,
                mChallengeUuid
            ).show(childFragmentManager.beginTransaction())
        }
        // Builds one choice view per option and fans them around the shoot button. With one option
        // or none, nothing opens, so the angle math never divides by a zero maxIndex.
        binding.multiShoot.setOnClickListener {
            multiShootViews.clear()
            if (multiShootOptions.size > 1) {
                getOrderedMultiShootOptions().forEach { value ->
                    ChatRoomDragonMultiShootView(binding.root.context).apply {
                        setData(value)
                        // Picking a choice updates the button label and the multiplier used by
                        // later shots, then collapses the fan.
                        setOnClickListener {
                            binding.multiShoot.setData(value)
                            multiplier = value
                            hideMultiShoot()
                        }
                        binding.root.addView(this)
                        // addView gives the child its parent's default params, so this cast needs
                        // binding.root to be a ConstraintLayout; the circle fields are set on
                        // these params during the animation.
                        layoutParams = layoutParams as ConstraintLayout.LayoutParams
                        multiShootViews.add(this)
                    }
                }
                showMultiShoot()
            }
        }
    }

    /**
     * Puts every entry equal to the current multiplier at the front, keeping the rest in the
     * received order; for [1, 5, 10] with multiplier 5 it returns [5, 1, 10].
     */
    fun getOrderedMultiShootOptions(): List<Int> {
        val items = mutableListOf<Int>()
        for (item in multiShootOptions) {
            // The selected multiplier always comes first
            if (item == multiplier) {
                items.add(0, item)
                continue
            }
            items.add(item)
        }
        return items
    }

    /**
     * Animates a sweep from 0 to 180 degrees and spreads views evenly along it. With three views
     * in LTR, the end angles are 270, 360 and 450, which places them left, above and right of the
     * shoot button at a 90 dp radius. In RTL the offset of 450 mirrors this to 450, 360 and 270,
     * so the selected first item sits on the right.
     */
    fun showMultiShoot() {
        val offset = if (LayoutDirectionUtil.isRTLLayout()) 450f else 270f
        val valueAnimator = ValueAnimator.ofFloat(0f, 180f)
        valueAnimator.setDuration(500)
        // Callers only reach this with at least two views, so maxIndex is at least 1.
        val maxIndex = multiShootViews.size - 1
        valueAnimator.addUpdateListener { animation ->
            if (animation.animatedValue is Float) {
                val value = animation.animatedValue as Float
                multiShootViews.forEachIndexed { index, view ->
                    val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.circleRadius = 90.dp()
                    val isRtl = LayoutDirectionUtil.isRTLLayout()
                    val angle = index * value
                    // Each view's share of the sweep is index / maxIndex, so the first view stays
                    // at the offset and the last covers the full 180 degrees.
                    layoutParams.circleAngle = if (isRtl) offset - angle / maxIndex else angle / maxIndex + offset
                    layoutParams.circleConstraint = binding.btnShoot.id
                    view.layoutParams = layoutParams
                }
            }
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The collapsed multiplier button is hidden as soon as the fan starts and stays
                // hidden until hideMultiShoot finishes.
                binding.multiShoot.gone()
                multiShootExpanded = true
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        valueAnimator.start()
    }

    /**
     * Reverses the fan from 180 to 0 degrees, so all views slide back to the offset angle. Only
     * when the 500 ms animation ends are they detached and the collapsed button shown again. With
     * no fan views it does nothing.
     */
    fun hideMultiShoot() {
        if (multiShootViews.isNotEmpty()) {
            val offset = if (LayoutDirectionUtil.isRTLLayout()) 450f else 270f
            val valueAnimator = ValueAnimator.ofFloat(180f, 0f)
            valueAnimator.setDuration(500)
            val maxIndex = multiShootViews.size - 1
            valueAnimator.addUpdateListener { animation ->
                if (animation.animatedValue is Float) {
                    val value = animation.animatedValue as Float
                    multiShootViews.forEachIndexed { index, view ->
                        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.circleRadius = 90.dp()
                        val isRtl = LayoutDirectionUtil.isRTLLayout()
                        val angle = index * value
                        layoutParams.circleAngle = if (isRtl) offset - angle / maxIndex else angle / maxIndex + offset
                        layoutParams.circleConstraint = binding.btnShoot.id
                        view.layoutParams = layoutParams
                    }
                }
            }
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // multiShootExpanded stays true until this point, so a shoot tap during the
                    // collapse starts another collapse over the same views.
                    multiShootViews.forEach { binding.root.removeView(it) }
                    multiShootViews.clear()
                    binding.multiShoot.show()
                    multiShootExpanded = false
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            valueAnimator.start()
        }
    }

    /**
     * Cancels the reused panel animator and the most recent kill-point animator, and clears the
     * daily-task flag set in initView.
     */
    override fun onDialogDestroy() {
        super.onDialogDestroy()
        ChatRoomHelper.instance.isShowDailyTaskEntrance = false
        panelAnimator?.cancel()
        killPointAnimator?.cancel()
        hpUpdateJob?.cancel()
        hpUpdateJob = null
    }

    /**
     * Closes this panel when a challenge-show event arrives.
     */
    fun onEventMainThread(event: ChatRoomShowDragonChallengeEvent) {
        closeDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hpProgress = binding.killPanel.hpProgress
        // Each measurement is posted so it runs after layout, when getLocationOnScreen returns
        // placed coordinates; the results are stored in ChatRoomHelper.instance.
        hpProgress.post {
            val location = IntArray(2)
            hpProgress.getLocationOnScreen(location)
            // In RTL, x is measured from the right screen edge. For example, a screen width of
            // 1080 with the bar at left 100 and width 600 gives 1080 - 100 - 600 = 380.
            val x = if (LayoutDirectionUtil.isRTLLayout()) {
                ScreenUtils.getScreenWidth() - location[0] - binding.killPanel.hpProgress.width
            } else {
                location[0]
            }
            ChatRoomHelper.instance.hpBarLocation = Pair(x, location[1])
            ChatRoomHelper.instance.hpBarWidth = binding.killPanel.hpProgress.width
        }
        val topAnchor = binding.killPanel.viewTopAnchor
        topAnchor.post {
            val location = IntArray(2)
            topAnchor.getLocationOnScreen(location)
            ChatRoomHelper.instance.panelTopY = location[1]
        }
        val shootAnchor = binding.viewShootAnchor
        shootAnchor.post {
            val location = IntArray(2)
            shootAnchor.getLocationOnScreen(location)
            ChatRoomHelper.instance.shootAnchorLocation = Pair(location[0], location[1])
        }
        // The challenge detail goes to dragonData. Guide info is also requested up front unless
        // the per-user cache flag "keyTaskGuideTips" plus the user id is already true.
        viewModel.getChallengeDetail(mChallengeUuid, mFamilyUuid)
        if (!KVCacheUtils.getBoolean("keyTaskGuideTips" + AccountHelper.getUserId(), false)) {
            viewModel.getGuideInfo()
        }
        // On the first non-null panel data, the loading view is hidden and removed from the
        // layout. Later emissions call gone() and removeView on a detached view, and rebind the
        // panel.
        viewModel.dragonData.observe(viewLifecycleOwner) { killPanelInfo ->
            if (killPanelInfo != null) {
                binding.viewLoading.gone()
                binding.root.removeView(binding.viewLoading)
                bindKillPanelInfo(killPanelInfo)
                if (mNeedGuide) {
                    lifecycleScope.launchSafely {
                        viewModel.getGuideInfo()
                    }
                }
            }
        }
        // The latest shoot parameters replace the local copies wholesale, and the options list is
        // cleared first so old choices never mix with new ones.
        viewLifecycleOwner.lifecycleScope.launchSafely {
            viewModel.shootInfoFlow.collectLatest { shootInfo ->
                shootCount = shootInfo.arrowsCount
                shootPoints = shootInfo.shootPoints
                challengeTag = shootInfo.challengeTag
                multiShootOptions.clear()
                multiShootOptions.addAll(shootInfo.multiShootOptions)
            }
        }
        // Each shot result shows or hides the kill overlay, floats the gained points and updates
        // the total and HP, all through the monotonic guards in those methods.
        viewLifecycleOwner.lifecycleScope.launchSafely {
            viewModel.shootResultFlow.collectLatest { result ->
                if (result.isKill) {
                    killStubBinding.root.show()
                } else if (killStubInflated) {
                    killStubBinding.root.gone()
                }
                addKillPointAnim(result.times, result.basePoints)
                updateTotalKillPoint(result.totalKillPoint)
                updateHpProgress(result.currentPoint, result.targetPoint)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchSafely {
            // Keeps at most one arrows dialog: a dialog that is still added is dismissed before
            // the new one is shown.
            viewModel.arrowsCheckFlow.collectLatest { arrowsInfo ->
                if (arrowsCheckDialog?.isAdded == true) {
                    arrowsCheckDialog?.dismiss()
                }
                arrowsCheckDialog = ChatRoomDragonArrowsCheckDialog.newInstance(arrowsInfo)
                arrowsCheckDialog?.show(childFragmentManager.beginTransaction())
            }
        }
        // Observed with the fragment itself as owner rather than viewLifecycleOwner; the isAdded
        // check keeps a new dialog from being shown on a detached fragment.
        viewModel.challengeCheckData.observe(this) { data ->
            if (challengeCheckDialog?.isAdded == true) {
                challengeCheckDialog?.dismiss()
            }
            if (isAdded) {
                challengeCheckDialog = ChatRoomDragonChallengeCheckDialog.newInstance(data.first, data.second, null)
                challengeCheckDialog?.show(childFragmentManager.beginTransaction())
            }
        }
        // Guide visibility is collected through launchOnState with RESUMED; a false value only
        // hides the guide stub if it was ever inflated.
        viewLifecycleOwner.lifecycle.launchOnState(Lifecycle.State.RESUMED) {
            viewModel.guideFlow.collectLatest { showGuide ->
                if (showGuide) {
                    dragonStubBinding.root.show()
                } else if (dragonStubInflated) {
                    dragonStubBinding.root.gone()
                }
            }
        }
    }

    /**
     * Rebuilds five placeholders and drops each row into the slot for its rank, index rank - 1.
     * For example, a list with ranks 1 and 3 fills slots 0 and 2 and leaves the others empty.
     */
    fun updateKillRank(rankList: List<DragonKillRank>) {
        killRankList = createDefaultRankList()
        rankList.forEach { rank ->
            killRankList[rank.rank - 1] = rank
        }
        rankAdapter.setData(killRankList)
    }

    /**
     * current is the points dealt and total the dragon's full HP. For example, total 1000 and
     * current 250 give remaining 750, a bar max of 1000, progress 750 and 75% shown. A current
     * below the last accepted value is ignored.
     */
    private fun updateHpProgress(current: Long?, total: Long?) {
        if (current.orZero() < lastCurrentPoint) return
        lastCurrentPoint = current.orZero()
        val progressTotal = total.orZero() - current.orZero()
        binding.killPanel.hpProgress.max = (total?.toInt()).orZero()
        binding.killPanel.tvHpPercent.text =
            NumberFormatUtil.formatPercent(progressTotal.orZero() / (total?.toDouble()).orZero())
        val playerPoint: Int = progressTotal.toInt()
        binding.killPanel.hpProgress.progress = playerPoint
        // When remaining HP reaches 0, the dragon info is refreshed after 3 s, unless
        // ChatRoomHelper.checkPoints already equals the current challenge id.
        if (playerPoint == 0) {
            if (ChatRoomHelper.instance.checkPoints.get() == ChatRoomHelper.instance.currentChallengeUuid) return
            viewLifecycleOwner.lifecycleScope.launchCatching {
                delay(3000L)
                viewModel.refreshDragonInfo(ChatRoomHelper.instance.currentChallengeUuid)
            }
        }
    }

    /**
     * Applies a full panel snapshot: tribe name and badge, dragon name, HP, total, ranks and
     * countdown. An empty rank list leaves the current rows in place.
     */
    private fun bindKillPanelInfo(info: ChatRoomDragonKillPanelInfo) {
        info.tribeData?.let {
            binding.killPanel.tvServerName.text = it.name
            binding.killPanel.tribeBadgeView.setTribeTailLight(it.tribeTaillightInfo, showAnim = false)
        }
        info.killPanelData?.let { killPanelData ->
            challengeConfUuid = killPanelData.dragonBaseInfo?.challengeConfUuid ?: ""
            binding.killPanel.tvChallengeName.text = killPanelData.dragonBaseInfo?.dragonName
            // Reset so updateHpProgress accepts this snapshot's value even if it is lower than a
            // value seen for an earlier dragon.
            lastCurrentPoint = 0L
            updateHpProgress(
                killPanelData.dragonBaseInfo?.currentPoint,
                killPanelData.dragonBaseInfo?.targetPoint
            )
            updateTotalKillPoint(killPanelData.totalKillPoint)
            killPanelData.top5KillRankList?.toMutableList()?.let { rankList ->
                if (rankList.isNotEmpty()) {
                    updateKillRank(rankList)
                }
            }
            val time = ServerTime.getCurrentTimeMillis()
            // Seconds left against server time, using integer division; an end 90 500 ms away
            // gives 90.
            val endTimeInSeconds = (killPanelData.endTime.minus(time)).div(1000).toInt()
            performCountdown(
                endTimeInSeconds,
                coroutineScope = viewLifecycleOwner.lifecycleScope,
                tick = { dragonCountdownTick(it) },
                error = { e -> dragonCountdownError(e) }
            )
        }
    }

    /**
     * Only raises the shown total and never lowers it. The label is the localized prefix followed
     * by a space and the raw number.
     */
    private fun updateTotalKillPoint(totalKillPoint: Long) {
        if (totalKillPoint < lastTotalKillPoint) return
        lastTotalKillPoint = totalKillPoint
        binding.tvTotalKillPoint.text =
            "${hb.hwsj.module_str.R.string.text_dragon_total_kill_point.resString()} $totalKillPoint"
    }

    /**
     * Floats a point label up 10 dp over one second and then removes it; the count is zero or
     * less, nothing is shown. Only the newest animator is kept in killPointAnimator.
     */
    private fun addKillPointAnim(shootCount: Int, basePoint: Int) {
        if (shootCount > 0) {
            val tvKillPoint = createKillPointView(shootCount, basePoint)
            killPointAnimator =
                ObjectAnimator.ofFloat(tvKillPoint, "translationY", (-10).dpF()).apply {
                    addListener(object : Animator.AnimatorListener {

                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            tvKillPoint.gone()
                            binding.root.removeView(tvKillPoint)
                        }


                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                    })
                }
            killPointAnimator?.setDuration(1000)
            killPointAnimator?.start()
        }
    }

    /**
     * Shows the base points alone for one shot, and the product otherwise; 5 shots of 20 read
     * "+100". The label is added to binding.root and constrained above tvTotalKillPoint, centered
     * on it with a 1 dp gap.
     */
    private fun createKillPointView(shootCount: Int, basePoint: Int): View {
        return TextView(binding.root.context).apply {
            text = "+${if (shootCount == 1) (basePoint) else (basePoint * shootCount)}"
            setTextColor(ColorUtils.toColorInt("#FBF7E4"))
            textSize = 12f
            binding.root.addView(this)
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomToTop = binding.tvTotalKillPoint.id
            layoutParams.startToStart = binding.tvTotalKillPoint.id
            layoutParams.endToEnd = binding.tvTotalKillPoint.id
            layoutParams.bottomMargin = 1.dp2px(binding.root.context)
            this.layoutParams = layoutParams
        }
    }

    /**
     * Closes the panel when another part of the app posts the close event.
     */
    fun onEventMainThread(event: ChatRoomCloseDragonMainEvent) {
        closeDialog()
    }

    /**
     * Applies rank pushes only for this fragment's challenge id; events with a null id or an empty
     * list are dropped.
     */
    fun onEventMainThread(event: ChatRoomDragonKillRankEvent) {
        val localChallengeUuid = mChallengeUuid
        val eventChallengeUuid = event.challengeUuid ?: return
        if (localChallengeUuid != eventChallengeUuid) return
        event.killRank?.toMutableList()?.let { rank ->
            if (rank.isNotEmpty()) {
                updateKillRank(rank)
            }
        }
    }

    /**
     * HP pushes for the challenge in ChatRoomHelper.currentChallengeUuid go through the same
     * monotonic check as shot results.
     */
    fun onEventMainThread(event: ChatRoomDragonKillRefreshEvent) {
        val eventChallengeUuid = event.challengeUuid ?: return
        val localChallengeUuid = ChatRoomHelper.instance.currentChallengeUuid
        if (eventChallengeUuid != localChallengeUuid) return
        updateHpProgress(event.currentPoint, event.targetPoint)
    }

    /**
     * Queues other users' kills into the kill animation view; the local user's own kills are
     * skipped.
     */
    fun onEventMainThread(event: ChatRoomDragonShootKillEvent) {
        val eventChallengeUuid = event.challengeUuid ?: return
        val localChallengeUuid = ChatRoomHelper.instance.currentChallengeUuid
        if (eventChallengeUuid != localChallengeUuid) return
        if (event.userUuid == AccountHelper.getUserId()) return
        binding.pagDragonKill.addData(event)
    }

    /**
     * Shows the end overlay, whose countdown closes this panel when it finishes. It also opens an
     * effect dialog of type 1 when status is 1 and type 2 for any other status, through
     * parentFragmentManager rather than this fragment's child manager.
     */
    fun onEventMainThread(event: ChatRoomDragonEndEvent) {
        binding.viewEnd.show()
        binding.viewEnd.countDown()
        binding.viewEnd.setCountDownEndListener(object :
            ChatRoomDragonEndView.ICountDownEnd {
            override fun endListener() {
                this@ChatRoomDragonMainFragment.closeDialog()
            }
        })
        if (event.status == 1) {
            ChatRoomDragonEffectDialog.newInstance(
                1,
                "",
                event.includeMe
            )
        } else {
            ChatRoomDragonEffectDialog.newInstance(
                2,
                "",
                event.includeMe
            )
        }.show(parentFragmentManager.beginTransaction())
    }

    /**
     * Formats each countdown tick from performCountdown into the panel's timer text.
     */
    private fun dragonCountdownTick(timeInSeconds: Int) {
        binding.killPanel.tvCountDown.text = NumberFormatUtil.formatCountdown(timeInSeconds)
    }

    /**
     * Cancellation is the normal stop when the view lifecycle ends and is ignored. Any other
     * failure triggers a dragon refresh, with the same checkPoints guard that updateHpProgress
     * uses.
     */
    private fun dragonCountdownError(error: Throwable) {
        if (error !is CancellationException) {
            if (ChatRoomHelper.instance.checkPoints.get() == ChatRoomHelper.instance.currentChallengeUuid) return
            viewLifecycleOwner.lifecycleScope.launchCatching {
                viewModel.refreshDragonInfo(ChatRoomHelper.instance.currentChallengeUuid)
            }
        }
    }

    /**
     * Returns the lazily inflated binding root as the dialog content.
     */
    override fun getRootView(): View {
        return binding.root
    }
}

package com.pridatra.chatroom.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.toDp
import com.hb.lib.base.extension.toDpFloat
import com.hb.lib.base.extension.toDpSize
import com.hb.lib.base.extension.toResColor
import com.hb.lib.base.extension.toResDrawable
import com.hb.lib.base.extension.toResString
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.utils.LayoutDirectionUtil
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeDetailInfoBean
import com.pridatra.chatroom.api.bean.EventChatRoomMinimize
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.databinding.ChatroomWidgetThemeDetailCardLayoutBinding
import com.pridatra.chatroom.ui.theme.dialog.ChatRoomThemeExamineFailDialog
import com.pridatra.mine.api.router.MinePinsRouter
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.drawable.shape.extend.setShapeBackground
import hb.hwsj.module_str.R
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.ActivityUtils
import hb.utils.ScreenUtils
import hb.xstatic.tools.XEventBus

/**
 * A card that shows one theme activity from a ChatRoomThemeDetailInfoBean. setData fills the texts
 * and images, then handlerUiStyle picks the look and click action of the mTvReserve button.
 * Navigation goes through the in-app web dialog or event bus when webMode is set, and through the
 * router otherwise.
 */
class ChatRoomThemeDetailInfoCardView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : CardView(context, attributeSet) {

    /**
     * bind(this) looks up the inflated children, so the first read must come after the inflate
     * call in init; the lazy delegate first runs inside that init block, after inflation.
     */
    private val mBinding: ChatroomWidgetThemeDetailCardLayoutBinding by lazy {
        ChatroomWidgetThemeDetailCardLayoutBinding.bind(this)
    }

    /**
     * Set only by setData, and read by openProfile and openDetailPage when a click happens, so it
     * stays false until the first setData.
     */
    private var webMode = false
    /**
     * Gets the activity uuid with true when the user reserves, and false only after the user
     * confirms the cancel dialog.
     */
    private var reserveClickListener: ((uuid: String, reserve: Boolean) -> Unit)? = null

    private val avatarAdapter: MultiTypePagingDataAdapter2<String> by lazy {
        MultiTypePagingDataAdapter2<String>()
    }
    private val c1Color: Int by lazy {
        hb.xstyle.R.color.colorSlotc1.toResColor(context)
    }

    private val white: Int by lazy {
        hb.xstyle.R.color.colorSlotX1.toResColor(context)
    }

    /**
     * Passed to UrlH5.getRoomThemeDetailUrl when openDetailPage runs, so setSource takes effect
     * for any later click without rebinding.
     */
    private var source: Int = 3

    fun setReserveClickListener(listener: ((uuid: String, reserve: Boolean) -> Unit)?) {
        this.reserveClickListener = listener
    }

    fun setSource(source: Int) {
        this.source = source
    }

    init {
        LayoutInflater.from(context)
            .inflate(com.pridatra.chatroom.R.layout.chatroom_widget_theme_detail_card_layout, this, true)
        // The layout preview only inflates the layout; the adapter and decoration are set up only
        // at runtime.
        if (!isInEditMode) {
            mBinding.run {
                mAvatarRecyclerView.run {
                    // With no item animator, rebinding the avatars does not fade them when the
                    // card is reused.
                    itemAnimator = null
                    setHasFixedSize(true)
                    avatarAdapter.registerViewHolder(
                        String::class.java,
                        ThemeDetailInfoCardViewHolder::class.java
                    )
                    adapter = avatarAdapter
                    // avatars overlap each other by 6dp
                    addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            super.getItemOffsets(outRect, view, parent, state)
                            // Position 0 keeps its normal offset and every later avatar is pulled
                            // 6dp back over the one before it, on the left in LTR and on the right
                            // in RTL. For example, three avatars of width W take up 3W minus 12dp.
                            if (parent.getChildAdapterPosition(view) != 0) {
                                if (LayoutDirectionUtil.isRtl())
                                    outRect.right = -6.toDpSize(context)
                                else
                                    outRect.left = -6.toDpSize(context)
                            }
                        }
                    })
                }
            }
        }
    }

    private fun openProfile(account: String?) {
        // A null, empty or blank account makes the click do nothing.
        if (account.isNullOrBlank()) return
        if (webMode) {
            // In web mode the profile request is posted as a route string on the event bus with
            // source=10000 instead of opening the user home directly.
            XEventBus.post(EventChatRoomMinimize("m=personal&a=profilePage&id=$account&source=10000"))
        } else
            MinePinsRouter.openUserHomeByAccount(
                account, 0
            )
    }

    fun openDetailPage(data: ChatRoomThemeDetailInfoBean) {
        val url =
            UrlH5.getRoomThemeDetailUrl(data.uuid, source)
        if (webMode)
            // The detail page opens as a dialog whose height is the screen height minus
            // 128.toDp(), so the page under it stays partly visible.
            ChatXWeb.openDialogWithHeight(context, url, true, ScreenUtils.getScreenHeight() - 128.toDp())
        else
            RouterLaunch.launch(context, "m=wap&a=url&hide_nav=1&ul=$url")
    }

    //更新自己创建的活动底部按钮
    fun handlerUiStyle(data: ChatRoomThemeDetailInfoBean) {
        // Only the creator sees the review states. For anyone else the audit status is ignored and
        // the card falls through to initActStatus.
        val isOwner = AccountHelper.getUserUuid() == data.createUuid
        // auditStatus 1 means the activity is under review. The button then only shows a toast,
        // and the avatars and people count are hidden.
        if (isOwner && data.auditStatus == 1) {
            //审核中
            mBinding.run {
                mAvatarRecyclerView.gone()
                mTvPeopleNum.gone()
                mTvReserve.setTextColor(white)
                mTvReserve.setShapeBackground(100.toDpFloat(context),
                    bgColor = com.pridatra.resource.R.color.colorSlota.toResColor(context))
                mTvReserve.setText(R.string.chatroom_theme_list_item_reviewing)
                mTvReserve.setOnClickListener {
                    TimoToast.show(R.string.chatroom_theme_list_item_god_tip_text)
                }
            }
            // The early return skips initActStatus, so mTvPeopleNum stays gone until a later bind
            // reaches initActStatus.
            return
        }
        // Audit statuses 3 and 4 both make the button open the dialog with the failure reason.
        if (isOwner && (data.auditStatus == 3 || data.auditStatus == 4)) {
            //审核不通过
            mBinding.run {
                mAvatarRecyclerView.gone()
                mTvPeopleNum.gone()
                mTvReserve.setTextColor(white)
                mTvReserve.setShapeBackground(100.toDpFloat(context),
                    bgColor = com.pridatra.resource.R.color.colorSlotL9.toResColor(context))
                mTvReserve.setText(R.string.chatroom_theme_list_item_view_examine_fail)
                mTvReserve.setOnClickListener {
                    showExamineFail(data)
                }
            }
            return
        }
        initActStatus(data)
    }

    //绑定活动状态按钮
    fun initActStatus(data: ChatRoomThemeDetailInfoBean) {
        // Each actStatus branch sets its own text, colors and listener. A value outside 1 to 5
        // leaves the button as the previous bind left it, which on a reused card may be another
        // activity's button.
        val isOwner = AccountHelper.getUserUuid() == data.createUuid
        mBinding.run {
            mTvPeopleNum.visible()
            mAvatarRecyclerView.isVisible = !data.avatars.isNullOrEmpty()

            when (data.actStatus) {
                1 -> {
                    if (isOwner) {
                        mBinding.mTvReserve.run {
                            setTextColor(c1Color)
                            // Clearing the background makes the owner's "go to room" button a
                            // plain colored text.
                            background = null
                            setText(R.string.chatroom_theme_list_item_go_to_room)
                            setOnClickListener {
                                openDetailPage(data)
                            }
                        }
                    } else {
                        if (data.isReserved) {
                            mBinding.mTvReserve.run {
                                setTextColor(white)
                                setShapeBackground(100.toDpFloat(context),
                                    bgColor = com.pridatra.resource.R.color.colorSlota.toResColor(context))
                                setText(R.string.chatroom_theme_list_item_reserved)
                            }
                        } else {
                            mBinding.mTvReserve.run {
                                setTextColor(white)
                                setBackground(com.hb.base.R.drawable.hbase_shape_c1_alpha40_50.toResDrawable(context))
                                setText(R.string.chatroom_theme_list_item_reserve)
                            }
                        }
                        // isReserved is read when the click happens, and this view never changes
                        // it. The listener has to update the data and rebind (for example through
                        // refresh) for the button to switch. A null uuid makes the click do
                        // nothing.
                        mBinding.mTvReserve.setOnClickListener {
                            data.uuid?.let { id ->
                                if (!data.isReserved) {
                                    //预约上报
                                    reserveClickListener?.invoke(id, true)
                                } else {
                                    //取消预约
                                    showCancelReserveDialog {
                                        //取消预约上报
                                        reserveClickListener?.invoke(id, false)
                                    }
                                }
                            }
                        }
                    }
                }

                // Statuses 2 and 3 share the same "join party" look but act differently on click,
                // as shown below.
                2, 3 -> {
                    mBinding.mTvReserve.run {
                        setTextColor(white)
                        setShapeBackground(100.toDpFloat(context),
                            bgColor = c1Color)
                        setText(R.string.chatroom_theme_list_item_join_party)
                        setOnClickListener {
                            // Status 3 opens the detail page. Only status 2 tries to enter the
                            // party room directly.
                            if (data.actStatus != 2) {
                                openDetailPage(data)
                            } else {
                                // A null or non-positive partyId makes the click do nothing.
                                val partyId = data.partyId ?: 0L
                                if (partyId > 0L) {
                                    // The enter-room source is set to 308 before the join call, so
                                    // the room entry is attributed to this card.
                                    ThinkingDataGlobalValue.setEnterRoomSource(308)
                                    ChatRoomPinsRouter.obtainChatRoomService()
                                        .joinPartyWithCheckRoomId(
                                            partyId, ChatRoomExtraBean()
                                        ) {}
                                }
                            }
                        }
                    }
                }

                // Statuses 4 and 5 show a "review" button that opens the detail page.
                4, 5 -> {
                    mBinding.mTvReserve.run {
                        setTextColor(white)
                        setShapeBackground(100.toDpFloat(context),
                            bgColor = com.pridatra.resource.R.color.colorSlotG.toResColor(context))
                        setText(R.string.chatroom_theme_list_item_review)
                        setOnClickListener {
                            openDetailPage(data)
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: ChatRoomThemeDetailInfoBean, isWebMode: Boolean) {
        webMode = isWebMode

        mBinding.run {
            // A null avatar, cover or icon id is passed on as an empty string rather than skipping
            // the load.
            mIvAvatar.loadImage(ChatWebpUtil.toWebpUrl(data.avatar ?: "", "USER_ALBUM"))
            //主题
            textFirst.text = data.title
            //创建人
            textSecond.text = R.string.chatroom_theme_detail_label_createby.toResString(context) + ": "
            //nickName
            textPlain.text = data.nickName
            //活动时间
            val text = R.string.chatroom_theme_list_item_activity_time.toResString(context) + ": " +
                    NumberFormatUtil.formatTime(data.startTime ?: 0L)
            textFifth.text = text
            mIvCover.loadImage(
                ChatWebpUtil.toImageUrl(data.actCoverUrl ?: "", "COMMON_PUBLIC"),
                isCenterCrop = true
            )
            mIvThemeIcon.loadImage(
                ChatWebpUtil.toWebpUrl(data.iconFileId ?: "", "COMMON_PUBLIC"),
                isCenterCrop = true
            )
            textFourth.text = data.themeName
            // handlerUiStyle runs before the avatar list is filled, so the avatar visibility set
            // below decides the final visibility even in the review states.
            handlerUiStyle(data)
            //头像列表 最多3个
            val avatars = data.avatars.orEmpty().take(3)
            avatarAdapter.run {
                setItems(avatars, false)
            }
            mAvatarRecyclerView.isVisible = avatars.isNotEmpty()
            //报名人数 joinNum
            mTvPeopleNum.text = (data.joinNum ?: 0).toString()
            // A tap anywhere on the card opens the detail page, unless it lands on a child with
            // its own listener, such as the button or textSecond.
            root.setOnClickListener {
                openDetailPage(data)
            }
            textSecond.setOnClickListener {
                // For actType 1 the creator label opens the detail page instead of the creator's
                // profile.
                if (data.actType != 1) {
                    openProfile(account = data.createUuid)
                } else
                    openDetailPage(data)
            }
        }
        // Only the left corners are rounded, and the stroke is a two-color gradient: index 0 takes
        // colorSlotM6 and index 1 takes colorSlotc5.
        mBinding.mThemeTypeLayout.setShapeBackground(
            leftTopRadius = 100.toDpFloat(mBinding.root.context),
            leftBottomRadius = 100.toDpFloat(mBinding.root.context),
            strokeGDir = IntArray(2) {
                val colorRes = if (it == 0)
                    com.pridatra.resource.R.color.colorSlotM6
                else
                    com.pridatra.resource.R.color.colorSlotc5
                ContextCompat.getColor(
                    mBinding.root.context, colorRes
                )
            }
        )
        // Statuses 2 and 3 get the progress mask and the in-progress view. Other statuses clear
        // both, so a reused card does not keep them.
        if (data.actStatus == 2 || data.actStatus == 3) {
            mBinding.imageThird.setImageDrawable(
                com.pridatra.common.api.R.drawable.chatroom_shape_progress_mask.toResDrawable(context)
            )
            mBinding.inProgressView.visible()
        } else {
            mBinding.imageThird.setImageDrawable(null)
            mBinding.inProgressView.gone()
        }
    }

    /** The card last bound through [bindData], shown again by [refresh]. */
    private var boundData: Pair<ChatRoomThemeDetailInfoBean, Boolean>? = null

    /** The list holders' form of [setData]. */
    fun bindData(data: ChatRoomThemeDetailInfoBean, isWebMode: Boolean) {
        // The pair is stored before setData so that refresh can replay exactly this bind.
        boundData = data to isWebMode
        setData(data, isWebMode)
    }

    /** Shows the last bound card again (its reserve button and avatars). */
    fun refresh() {
        // Does nothing before the first bindData call. Direct setData calls do not update
        // boundData, so refresh always replays the last bindData arguments.
        boundData?.let { setData(it.first, it.second) }
    }

    fun resetProgressBackground() {
        // Changes only the background color of imageThird; the mask drawable set by setData is
        // left as it is.
        mBinding.imageThird.setBackgroundColor(hb.xstyle.R.color.colorSlotX1.toResColor(context))
    }

    //确认取消预约的弹窗
    fun showCancelReserveDialog(function: () -> Unit) {
        // The dialog is shown only when the top activity is active and a FragmentActivity.
        // Otherwise the cancel callback never runs and no cancellation is reported.
        ActivityUtils.getTopActivity().runIfActivityActive { act ->
            if (act is FragmentActivity) {
                ChatTipDialog.create(
                    TipDialogConfig(title = "",
                        content = R.string.chatroom_theme_list_item_dialog_title.toResString(context),
                        positiveText = R.string.chatroom_theme_list_item_dialog_confirm.toResString(context),
                        negativeText = R.string.chatroom_theme_list_item_dialog_cancel.toResString(context),
                        cancelOutSide = false,
                        cancelable = true)
                ) { _, _, pos ->
                    if (pos == 0) {
                        // Only position 0, the confirm button, runs the callback; the negative
                        // button or a back press dismisses without reporting.
                        function.invoke()
                    }
                }.showByTransaction(act.supportFragmentManager.beginTransaction())
            }
        }
    }

    //显示审核失败信息
    fun showExamineFail(data: ChatRoomThemeDetailInfoBean) {
        ActivityUtils.getTopActivity()?.runIfActivityActive { act ->
            if (act is FragmentActivity) {
                // A null uuid or audit reason is passed to the dialog as an empty string.
                ChatRoomThemeExamineFailDialog.newInstance(
                    uuid = data.uuid ?: "", reason = data.auditReason ?: ""
                ).showByTransaction(act.supportFragmentManager.beginTransaction())
            }
        }
    }
}

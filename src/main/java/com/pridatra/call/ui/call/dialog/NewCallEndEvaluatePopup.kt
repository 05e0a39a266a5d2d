/*
 * Shows a bottom sheet after a call ends where the user can like or dislike the call and pick
 * violation types, and sends that feedback when the sheet closes. showWithInfo stores the call
 * info, duration and listener and then shows the popup, so onCreate can fill in the avatar,
 * nickname and duration from them. The like and dislike views keep their selected state as a
 * Boolean in their tag, and the two setters keep the two apart. beforeDismiss calls
 * submitEvaluate, which reads those tags and the adapter's selected items and picks requestLike or
 * requestDisLike.
 */
package com.pridatra.call.ui.call.dialog

import android.content.Context
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.BasePopupListener
import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.bean.CallEndTalkBean
import com.hb.lib.base.bean.CallViolationTypesInfoBean
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.getString
import com.hb.lib.base.extension.loadUrl
import com.hb.lib.base.extension.resDrawable
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.item_decoration.HorizontalSpaceItemDecoration
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.pridatra.call.R
import com.pridatra.call.api.track.CallShuTrackUtil
import com.pridatra.call.databinding.CallEndEvaluateNewPopupBinding
import com.pridatra.call.repository.CallRepository
import com.pridatra.call.ui.holder.ViolationTypeViewHolder
import com.pridatra.mine.api.router.MinePinsRouter
import hb.kotlin_extension.gone
import hb.kotlin_extension.hbLazy
import hb.kotlin_extension.visible
import hb.utils.StringUtils
import hb.xadapter.XBaseAdapter
import hb.xrequest.launchRequest
import org.json.JSONArray

/**
 * 通话结束评价弹框
 */
class NewCallEndEvaluatePopup(
    val ctx: Context,
    private val talkBean: CallEndTalkBean?,
) : BottomPopupView(ctx) {

    private val baseRepository: BaseRepository by lazy {
        BaseRepository()
    }

    /**
     * Binds CallViolationTypesInfoBean rows to ViolationTypeViewHolder, with a 1x1 empty view
     * added as header and as footer.
     */
    private val mAdapter by lazy {
        XBaseAdapter(ctx).apply {
            register(CallViolationTypesInfoBean::class.java, ViolationTypeViewHolder::class.java)
            val headerView = View(ctx).apply {
                minimumWidth = 1
                minimumHeight = 1
            }
            addHeaderView(headerView)

            val footView = View(ctx).apply {
                minimumWidth = 1
                minimumHeight = 1
            }
            addFooterView(footView)
        }
    }

    private val callRepository by hbLazy {
        CallRepository()
    }

    /**
     * Set by showWithInfo before the popup is shown, and read once in onCreate to fill tvDuration.
     */
    private var duration: Long = 0

    private lateinit var binding: CallEndEvaluateNewPopupBinding

    /**
     * Null until showWithInfo runs; while null, onCreate skips the avatar and nickname, openReport
     * does nothing and both request methods return at once.
     */
    private var callInfo: CallChannelInfo? = null

    // listener
    private var listener: BasePopupListener? = null

    override fun onCreate() {
        super.onCreate()
        // popupImplView is inflated from the layout returned by getImplLayoutId, so this binding
        // matches that layout.
        binding = CallEndEvaluateNewPopupBinding.bind(popupImplView)

        // 关闭
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.mIvBackground.loadUrl(isLocal = true, resId = R.drawable.bg_call_end_evaluate)
        // 拦截点击，不做处理
        binding.viewIgnoreClick.gone()
        binding.viewIgnoreClick.setOnClickListener {
        }

        callInfo?.let { info ->
            binding.ivAvatar.loadUrl(
                ChatWebpUtil.getWebpUrl(info.avatarUrl ?: "", "USER_ALBUM"),
                placeholder = com.hb.base.R.drawable.default_avatar.resDrawable(binding.ivAvatar.context)
            )
            binding.tvNickname.text = info.nickName
        }

        // 设置通话时长
        binding.tvDuration.text = hb.hwsj.module_str.R.string.call_duration.getString(context, NumberFormatUtil.formatDuration(duration))
        // 举报按钮
        binding.tvReport.setOnClickListener {
            // dismissWith runs openReport only after the dismiss completes, so beforeDismiss has
            // already submitted the evaluation by then.
            dismissWith {
                openReport()
            }
        }

        // Both tags must be set here because the click handlers and submitEvaluate cast tag to
        // Boolean, and a null tag would make that cast throw.
        binding.viewLike.tag = false
        binding.viewDislike.tag = false
        //点赞
        binding.viewLike.setOnClickListener {
            // Toggles like; the default isAutoSelect also clears dislike, so tapping like when it
            // is off gives like true and dislike false.
            setLikeSelected(!(binding.viewLike.tag as Boolean))
        }
        //点踩
        binding.viewDislike.setOnClickListener {
            setDislikeSelected(!(binding.viewDislike.tag as Boolean))
        }

        //处理违规类型
        val dataList = mutableListOf<CallViolationTypesInfoBean>()
        talkBean?.callViolationTypes?.let { type ->
            for (info in type) {
                // Only entries with a non-empty value and a non-null key are listed, so every row
                // the user can select has a key to send.
                if (StringUtils.isNotEmpty(info.value) && info.key != null) {
                    dataList.add(info)
                }
            }
        }
        mAdapter.addItems(dataList)
        binding.rvViolationType.layoutManager = LinearLayoutManager(
            binding.viewDislike.context, RecyclerView.HORIZONTAL, false
        )
        binding.rvViolationType.addItemDecoration(
            HorizontalSpaceItemDecoration.Builder(binding.rvViolationType.context)
                .spacing(16.dpToPx(binding.rvViolationType.context)).enableEdge().build()
        )
        binding.rvViolationType.adapter = mAdapter

        // The whole violation group is hidden when no entry passes the filter, including when
        // talkBean or its list is null.
        if (dataList.isEmpty()) {
            binding.groupViolationLayout.gone()
        } else {
            binding.groupViolationLayout.visible()
        }
    }

    override fun onShow() {
        super.onShow()
        listener?.onShow?.invoke()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.call_end_evaluate_new_popup
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        // 每次关闭的时候，提交用户的评价
        submitEvaluate()
        listener?.onBeforeDismiss?.invoke()
    }

    fun submitEvaluate() {
        val isSelectLike = binding.viewLike.tag as Boolean
        val isSelectDisLike = binding.viewDislike.tag as Boolean
        val violationTypes = getSelectedViolationType()

        // The setters keep at most one of the two tags true, so this order only decides which
        // request is sent; when neither is set and nothing is selected, no request is made.
        if (isSelectLike) {
            // 点赞+违规反馈(如果有的话)
            requestLike(true, violationTypes)
        } else if (isSelectDisLike) {
            // 点踩+违规反馈(如果有的话)
            requestDisLike(violationTypes)
        } else {
            if (violationTypes.isNotEmpty()) {
                // 未点赞/点踩
                // 但是有违规反馈
                requestLike(false, violationTypes, true)
            }
        }
    }

    fun showWithInfo(info: CallChannelInfo, duration: Long, listener: BasePopupListener? = null) {
        this.duration = duration
        this.callInfo = info
        this.listener = listener
        // The fields are set before show because onCreate reads callInfo and duration when the
        // popup is built.
        XPopup.Builder(getContext()).asCustom(this).show()
    }

    // 获取当前已选中的违规类型
    private fun getSelectedViolationType(): List<Int> {
        val violationTypes = mutableListOf<Int>()
        // The type check skips any item that is not a violation bean; each selected bean adds its
        // key in list order.
        mAdapter.items.forEach { item ->
            if (item is CallViolationTypesInfoBean) {
                if (item.isSelected == true) {
                    item.key?.let {
                        violationTypes.add(it)
                    }
                }
            }
        }
        return violationTypes
    }

    private fun openReport() {
        callInfo?.let {
            // The third argument is 1 for a video call and 2 otherwise.
            MinePinsRouter.toCallReport(it.callUuid.toString(), it.conversationId_2, if (it.isVideo) 1 else 2)
        }
    }

    //设置点赞按钮选中和未选中态
    fun setLikeSelected(isSelected: Boolean, isAutoSelect: Boolean = true) {
        // Ignored while the popup is not showing, so the tags only change between onCreate and
        // dismissal.
        if (!isShow) return
        binding.viewLike.tag = isSelected
        binding.viewLike.isSelected = isSelected
        if (isAutoSelect) {
            // Passing false stops the other setter from calling back, so the mutual call ends
            // after one step.
            setDislikeSelected(false, false)
        }
    }

    //设置点踩按钮选中和未选中态
    fun setDislikeSelected(isSelected: Boolean, isAutoSelect: Boolean = true) {
        if (!isShow) return
        binding.viewDislike.tag = isSelected
        binding.viewDislike.isSelected = isSelected
        if (isAutoSelect) {
            setLikeSelected(false, false)
        }
    }

    // 是否为匹配或超级匹配模式
    private fun isMatchMode10(): Boolean {
        // A null callInfo counts as false for both flags.
        val isMatchMode = callInfo?.isMatchMode == true
        val isMatchSuperMode = callInfo?.isMatchSuperMode == true
        return isMatchMode || isMatchSuperMode
    }

    fun requestLike(isLike: Boolean, violationType: List<Int>, onlyViolationType: Boolean = false) {
        if (callInfo == null) return
        // Launched in the shared app view model's scope, not in one owned by this popup, so the
        // request can still run after the popup is gone.
        ShareAppViewModel.getInstance().viewModelScope.launchRequest({
            // 处理拼接接口数据
            val reason = JSONArray()
            val reasonId = JSONArray()
            // For violationType [3, 5] this branch gives reason ["违规反馈"] and reasonId ["3", "5"].
            if (onlyViolationType) {
                // 客户没有点赞/点踩，但是有提交违规反馈
                reason.put("违规反馈")
                violationType.forEach {
                    reasonId.put(it.toString())
                }
            } else {
                // Here the same input gives reason ["违规反馈", "服务反馈"] and reasonId ["3", "5", "点赞"];
                // with no violations only the last pair is sent.
                if (violationType.isNotEmpty()) {
                    reason.put("违规反馈")
                    violationType.forEach {
                        reasonId.put(it.toString())
                    }
                }
                reason.put("服务反馈")
                reasonId.put("点赞")
            }
            CallShuTrackUtil.trackCallFeedbackPopupClick(callInfo!!.conversationId_2, callInfo?.callUuid.orEmpty(), reason, reasonId)
            // The ids are joined with commas, so [3, 5] becomes "3,5" and an empty list becomes
            // "".
            baseRepository.requestCallEndLike(callInfo!!.conversationId_2, isLike, violationType.joinToString(","))
            // The toast shows only for an actual like, never for a violation-only submission, and
            // only in match or super match mode.
            if (isLike && isMatchMode10()) {
                // 匹配模式下弹出提示
                TimoToast.show(hb.hwsj.module_str.R.string.call_like_match_toast)
            }
        }) {
            // 如果接口报错：忽略，不做处理
            true
        }
    }

    fun requestDisLike(violationType: List<Int>) {
        if (callInfo == null) return
        ShareAppViewModel.getInstance().viewModelScope.launchRequest({
            // 处理拼接接口数据
            val reason = JSONArray()
            val reasonId = JSONArray()
            // Built the same way as in requestLike, ending with "点踩" instead, so [3, 5] gives
            // reasonId ["3", "5", "点踩"].
            if (violationType.isNotEmpty()) {
                reason.put("违规反馈")
                violationType.forEach {
                    reasonId.put(it.toString())
                }
            }
            reason.put("服务反馈")
            reasonId.put("点踩")

            CallShuTrackUtil.trackCallFeedbackPopupClick(callInfo!!.conversationId_2, callInfo?.callUuid.orEmpty(), reason, reasonId)

            callRepository.requestDisLike(callInfo!!.conversationId_2, 1, violationType.joinToString(","))
            // This toast comes after the repository call in the same block, and it shows for every
            // dislike, with or without violations.
            TimoToast.show(hb.hwsj.module_str.R.string.call_dislike_toast)
        }) {
            // 如果接口报错：忽略，不做处理
            true
        }
    }

}

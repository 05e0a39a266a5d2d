/*
 * A report form screen: the user picks reasons from a list supplied by the view model, types a
 * description, optionally attaches photos or a video, then submits. Reasons are requested in
 * initData with a type derived from the "reportCode" extra, and the flow is collected into the
 * adapter while the screen is resumed. The reason count, text length and photo list all funnel
 * into updateConfirmButton, which only swaps the confirm button's look; the click handler repeats
 * the checks itself. If a video is attached it is compressed first and its path rewritten before
 * the report is sent; on success a refresh event is posted and the screen closes.
 */
package com.pridatra.mine.ui.feedback.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.mViewModel
import com.hb.lib.base.bean.ReportReasonBean
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.event.EventRefreshCall
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dpInt
import com.hb.lib.base.extension.formatString
import com.hb.lib.base.utils.TimoToast
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.forum.api.track.ForumShuTrackUtil
import com.pridatra.mine.api.utils.VideoCompressUtils
import com.pridatra.mine.databinding.MineReportActivityBinding
import com.pridatra.mine.ui.feedback.holder.MineReportViewHolder
import com.pridatra.mine.ui.feedback.vm.MineReportViewModel
import hb.drawable.shape.bean.ViewDrawableConfigBean
import hb.drawable.shape.extend.applyDrawableConfig
import hb.drawable.shape.extend.applyShape
import hb.hwsj.module_str.R
import hb.kotlin_extension.orZero
import hb.media.utils.XMediaUtils
import hb.utils.Loger
import hb.utils.StringUtils
import hb.xadapter.XBaseAdapter
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.flow.collectLatest

class MineReportActivity : ChatMVVMActivity<MineReportViewModel>() {

    val binding by lazy { MineReportActivityBinding.bind(rootView) }
    private var selectedReasonCount: Int = 0
    private var textLength: Int = 0
    /**
     * Read from the "data" extra with a default of 1, and a value of 1 switches the reason list
     * into single-select mode.
     */
    val maxSelectCount: Int by lazy { intent.getIntExtra("data", 1) }

    private val videoCompressor by lazy { VideoCompressUtils(application) }

    val reasonAdapter by lazy {
        XBaseAdapter(context, mutableListOf<ReportReasonBean>()).apply {
            register(ReportReasonBean::class.java, MineReportViewHolder::class.java)
            // With maxSelectCount 3 and two reasons picked, tapping a third makes the count 3.
            // Further unpicked taps are then ignored, while tapping a picked one drops the count
            // back to 2. In single-select mode the first tap raises the count from 0 to 1. Later
            // taps on other items move the selection without changing the count, and tapping the
            // selected item does nothing, so the one choice cannot be cleared.
            setOnItemClickListener { view, position ->
                val item = items.getOrNull(position) as? ReportReasonBean ?: return@setOnItemClickListener

                val isMaxSelect = selectedReasonCount >= maxSelectCount
                val isSingleSelect = maxSelectCount == 1

                if (isMaxSelect) {
                    // 已达到最大选中数量
                    if (item.selectTag && maxSelectCount > 1) {
                        // 在已达上限时，点击已选中的可以取消选中 (仅多选模式有效)
                        setSelectedReasonCount(selectedReasonCount - 1)
                        item.selectTag = false
                        notifyItemChanged(position)
                    } else if (!item.selectTag && isSingleSelect) {
                        // 单选数量上限时，点击未选中的会取消已选中的，并选中当前项（实现单选功能）
                        val previouslySelectedIndex = items.indexOfFirst { (it as? ReportReasonBean)?.selectTag == true }
                        items.getOrNull(previouslySelectedIndex)?.apply {
                            (this as? ReportReasonBean)?.selectTag = false
                            notifyItemChanged(previouslySelectedIndex)
                        }
                        item.selectTag = true
                        notifyItemChanged(position)
                    }
                } else {
                    // 未达到最大选中数量，根据 item 的选中状态进行切换
                    if (isSingleSelect) {
                        // In single-select mode, reaching this branch means the count is 0.
                        if (item.selectTag) return@setOnItemClickListener
                        setSelectedReasonCount(selectedReasonCount + 1)
                        item.selectTag = true
                        notifyItemChanged(position)
                    } else {
                        if (item.selectTag) {
                            setSelectedReasonCount(selectedReasonCount - 1)
                            item.selectTag = false
                        } else {
                            setSelectedReasonCount(selectedReasonCount + 1)
                            item.selectTag = true
                        }
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }

    private fun setupAdapter() {
        binding.recyclerView.adapter = reasonAdapter
    }

    private fun observeReasons() {
        // The collector is suspended while the screen is not resumed, and collectLatest drops
        // unfinished work when a new list arrives. The list is replaced wholesale, while
        // selectedReasonCount is kept separately from the items.
        lifecycleScope.launchWhenResumed {
            mViewModel.getReasonFlow().collectLatest {
                reasonAdapter.setItems(it)
                reasonAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Every change to the selection count goes through here, so the button state is recalculated
     * each time.
     */
    private fun setSelectedReasonCount(count: Int) {
        selectedReasonCount = count
        updateConfirmButton()
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(R.string.sJ).setBackVisible(true)

        // Shown as the photo tip only when photo upload is enabled; otherwise the tip is blanked.
        val s = "（${getString(R.string.H0)}）"

        // The second callback argument is taken as the current text length.
        binding.editContainer.setCountChangeListener { s, q ->
            setTextLength(q)
        }
        if (isPhotoUploadEnabled) {
            binding.tvPhotoTip.text = s
        } else {
            binding.tvPhotoTip.text = ""
        }
        // The video tip is filled in with the upload limit taken from the app config.
        binding.tvVideoTip.text = getString(R.string.a1).formatString(AppConfigHelper.getConfig().videoUploadLimit)

        binding.tvConfirm.applyDrawableConfig(disabledDrawable)

        binding.photoSelectView.apply {
            setMaxPhotoCount(6)
            // Stores the tapped index so onActivityResult knows which item to remove. Items with
            // videoTime above 0 open the video preview under REQUEST_CODE_PREVIEW, and all other
            // items open the image editor under request 101.
            setOnItemClickListener { view, o ->
                selectedPhotoIndex = o
                val list = ArrayList<String>()
                val photoItem = binding.photoSelectView.selectList.getOrNull(o)
                val isVideo = photoItem?.videoTime.orZero() > 0
                val url = photoItem?.path ?: ""

                if (isVideo) {
                    MinePreviewVideoActivity.start(this@MineReportActivity, url, REQUEST_CODE_PREVIEW)
                } else {
                    list.add(url)
                    ForumPinsRouter.startEditImageInActivity(this@MineReportActivity, list, 0, 101)
                }
            }
            setPicturesCountChangeListener {
                updateConfirmButton()
            }
        }

        binding.editContainer.apply {
            applyShape(10.dp, strokeWidth = 1.dpInt(), strokeColor = ContextCompat.getColor(this@MineReportActivity, hb.xstyle.R.color.C1))
            setHintText(getString(com.pridatra.mine.R.string.editContainer))
        }

        setupAdapter()

        binding.tvConfirm.setOnClickListener { view ->
            if (selectedReasonCount == 0) {
                TimoToast.show(R.string.uJ)
                return@setOnClickListener
            }
            if (textLength == 0) {
                TimoToast.show(R.string.tJ)
                return@setOnClickListener
            }
            val content = binding.editContainer.editTextString
            if (TextUtils.isEmpty(content)) {
                TimoToast.show(R.string.tJ)
                return@setOnClickListener
            }

            // 检查照片是否必选
            if (binding.photoSelectView.resultPathLis.isEmpty() && isPhotoUploadEnabled) {
                TimoToast.show(R.string.V0)
                return@setOnClickListener
            }



            // Extras are read at click time with fallbacks: reportCode falls back to 1, callType
            // to -1 and each string to empty.
            val reportCode = intent.getIntExtra("reportCode", 1)
            val reportedUuid = intent.getStringExtra("reportedUuid") ?: ""
            val reportDynamicPostId = intent.getStringExtra("reportDynamicPostId") ?: ""
            val reportTopicName = intent.getStringExtra("reportTopicName") ?: ""
            val reportDynamicCommentId = intent.getStringExtra("reportDynamicCommentId") ?: ""
            val callUuid = intent.getStringExtra("callUuid") ?: ""
            val reportContentId = intent.getStringExtra("reportContentId") ?: ""
            val reportContent = intent.getStringExtra("reportContent") ?: ""
            val reportedBizId = intent.getStringExtra("reportedBizId") ?: ""

            Loger.logValue("接受的类型", reportCode)
            val callType = intent.getIntExtra("callType", -1)
            // 收集选中的举报原因key
            val reasonAdapter = reasonAdapter.items as? MutableList<ReportReasonBean> ?: return@setOnClickListener
            val selectedReasons = reasonAdapter.filter { it.selectTag }
            // Selected keys are joined with commas, e.g. keys "a" and "b" become "a,b".
            val reasonKeys = selectedReasons.map { it.key }.joinToString(",")


            // Declared as a local function so it can be called directly or later from the
            // compression callback, using the values captured above. On success, addCall tracks
            // the event with the post id and topic name, posts EventRefreshCall for the reported
            // uuid, shows a toast and finishes.
            fun submitReport() {
                mViewModel.report(
                    reportCode, reportedUuid, reasonKeys, callUuid, callType,

                    when (reportCode) {

                        // The target id is the post id for code 4 and the comment id for every
                        // other code.
                        4 -> reportDynamicPostId

                        else -> reportDynamicCommentId

                    },
                    content,
                    binding.photoSelectView.resultPathLis, when (reportCode) {
                        9 -> {
                            1
                        }
                        11, 12, 13 -> {
                            2
                        }
                        else -> {
                            0
                        }


                    }, reportContentId, reportContent, reportedBizId,

                    addCall = {

                        trackUtil.trackReportSuccess(reportDynamicPostId, reportTopicName)

                        XEventBus.post(EventRefreshCall(reportedUuid))

                        TimoToast.show(R.string.tj)

                        finish()
                    }
                )
            }

            // 视频上传
            if (binding.photoSelectView.hasVideo()) {
                // Loading stays visible for the whole compression and is hidden in both the error
                // and success callbacks.
                showLoading()

                // Only the first entry with videoTime above 0 is compressed.
                val videoPath = binding.photoSelectView.selectList.firstOrNull { it.videoTime > 0 }?.path ?: ""

                videoCompressor.compress(videoPath, object : XMediaUtils.OnMediaListener {

                    // A compression failure ends the flow without submitting anything.
                    override fun onCompressError() {
                        hideLoading()
                        TimoToast.show(R.string.pJ)

                    }
                    override fun onCompressProgress(progress: Int) {
                        Loger.d("compress", "compress progress:", progress)
                    }
                    override fun onSuccess(newPath: String) {
                        hideLoading()
                        // 回写压缩路径
                        val selectList = binding.photoSelectView.selectList.toMutableList()
                        selectList.firstOrNull { it.videoTime > 0 }?.path = newPath
                        binding.photoSelectView.selectList.run {
                            clear()
                            addAll(selectList)
                        }
                        // 提交举报
                        submitReport()


                    }

                })
            } else {
                // 没有视频，直接提交举报
                submitReport()
            }
        }
    }

    override fun getLayoutId() = com.pridatra.mine.R.layout.z2

    /**
     * Driven by the edit container's count listener.
     */
    fun setTextLength(q: Int) {

        textLength = q
        updateConfirmButton()

    }

    /**
     * 更新确认按钮的可用状态
     * 条件：未选中原因 || 未无输入 || 未选择照片 任何一项都需要设置为不可用
     */
    fun updateConfirmButton() {

        // hasPhoto is true when photo upload is disabled, so photos only matter when they are
        // required.
        val content = binding.editContainer.editTextString
        val hasContent = StringUtils.isNotEmpty(content)
        val hasPhoto = if (isPhotoUploadEnabled) {
            binding.photoSelectView.resultPathLis.isNotEmpty()
        } else true

        // One reason picked and 12 characters typed, but no photo while uploads are enabled, gives
        // a disabled look.
        val shouldDisable = selectedReasonCount == 0
                || textLength == 0
                || !hasContent
                || !hasPhoto

        binding.tvConfirm.applyDrawableConfig(if (shouldDisable) disabledDrawable else enabledDrawable)

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // A result from the image editor with a missing or empty "data" list removes the item
            // at selectedPhotoIndex, and a non-empty list leaves it in place.
            requestCode == 101 && resultCode == RESULT_OK && data != null -> {
                val selectedPaths = data.getStringArrayListExtra("data")
                if (selectedPaths == null || selectedPaths.isEmpty()) {
                    binding.photoSelectView.removePhoto(selectedPhotoIndex)
                }
            }

            // A video preview that returns a non-empty path removes the previewed item.
            requestCode == REQUEST_CODE_PREVIEW && resultCode == RESULT_OK && data != null -> {
                val path = data.getStringExtra("data")
                if (StringUtils.isNotEmpty(path)) {
                    binding.photoSelectView.removePhoto(selectedPhotoIndex)
                }
            }
        }
    }

    /**
     * Maps the "reportCode" extra to the type passed to loadReasons, e.g. 5 becomes 2, 12 becomes
     * 7, and 6 or any unlisted code becomes 1.
     */
    fun getReportType(): Int {
        val reportCode = intent.getIntExtra("reportCode", 1)
        return when (reportCode) {
            1 -> {
                5
            }
            2 -> {
                4
            }
            3 -> {
                3
            }
            4, 5 -> {
                2
            }
            7 -> {
                6
            }
            11 -> {
                8
            }
            12, 13 -> {
                7
            }
            else -> {
                1
            }
        }
    }

    /**
     * Starts at 0 and is overwritten on every photo or video tap.
     */
    private var selectedPhotoIndex = 0


    /**
     * The same 100.dp corner radius is used in both states, so only the fill colour changes
     * between disabled and enabled.
     */
    val disabledDrawable by lazy {
        ViewDrawableConfigBean(
            normalSolidColor = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.E1),
            normalCornersAll = 100.dp
        )
    }
    val enabledDrawable by lazy {
        ViewDrawableConfigBean(
            normalSolidColor = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.y0),
            normalCornersAll = 100.dp
        )
    }

    /**
     * Defaults to true, and while true at least one photo is required both for the enabled look
     * and for submission.
     */
    val isPhotoUploadEnabled: Boolean by lazy {
        intent.getBooleanExtra("reportPhotoUpload", true)
    }
    private val trackUtil: ForumShuTrackUtil by lazy { ForumShuTrackUtil() }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Reasons are requested before the observer starts, and the flow is collected once the
        // screen is resumed.
        mViewModel.loadReasons(getReportType())
        observeReasons()
    }

    companion object {
        /**
         * Kept distinct from 101, which onActivityResult uses for the image editor.
         */
        const val REQUEST_CODE_PREVIEW = 110001
    }
}

/*
 * Shows one customer-service feedback record, loaded by the record id passed in the intent, and
 * lets the user send a follow-up text with up to three photos. The view model's feedbackDetail
 * feeds observeDetail, which fills the header fields, the image grid, the reply list and the
 * status badge, and stores whether a follow-up is allowed. Picked photo paths live in
 * selectedPaths. After each add or delete, the selection grid is rebuilt from that list, with an
 * append cell at the end while fewer than three are chosen. On submit, photos are compressed and
 * uploaded, and the returned names are joined into a comma list for continueFeedbackInfo. The
 * screen closes when submittedLiveData emits.
 */
package com.pridatra.mine.ui.feedback.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePaddingRelative
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.hb.lib.base.bean.AppendPhotoBean
import com.hb.lib.base.bean.IMultiPhoto
import com.hb.lib.base.bean.PhotoItemBean
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.dpToPxSize
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.extension.toPixels
import com.hb.lib.base.imgselector.MediaSelector
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.XPermissionsHelper
import com.hb.lib.base.viewholder.AppendPhotoViewHolder
import com.hb.lib.base.viewholder.SelectPhotoViewHolder
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.mine.bean.MineCustomerServiceFeedbackDetailBean
import com.pridatra.mine.databinding.MineCustomerServiceFeedbackRecordDetailActivityBinding
import com.pridatra.mine.ui.feedback.holder.MineFeedbackDetailReplyContentViewHolder
import com.pridatra.mine.ui.feedback.vm.MineCustomerServiceFeedbackDetailViewModel

import hb.common.xstatic.activity.BaseMVVMActivity
import hb.drawable.shape.extend.setShapeBackground
import hb.hwsj.module_str.R
import hb.kotlin_extension.drawableStartCompat
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.ColorUtils
import hb.utils.StringUtils
import hb.xadapter.XBaseAdapter

import java.io.File

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class MineCustomerServiceFeedbackDetailActivity : BaseMVVMActivity<MineCustomerServiceFeedbackDetailViewModel>() {

    /**
     * Binds to the view held in contentView on first use, so the first access must come after that
     * view exists.
     */
    private val binding by lazy { MineCustomerServiceFeedbackRecordDetailActivityBinding.bind(contentView) }

    /**
     * Full-size URLs of the record's images, in the same order as the thumbnails in imageAdapter,
     * so a tapped index maps to its original. The list is cleared and refilled on each detail
     * update.
     */
    private val imageUrls = ArrayList<String>()

    /**
     * Read-only grid of the record's own images. Each cell is sized to 86 dp, and a tap opens the
     * image editor on imageUrls at that index.
     */
    private val imageAdapter by lazy {
        MultiTypePagingDataAdapter2<PhotoItemBean>().apply {
            registerViewHolder(PhotoItemBean::class.java, SelectPhotoViewHolder::class.java) { holder ->
                if (holder is SelectPhotoViewHolder) {
                    holder.setImageSize(86.dpToPxSize())
                    holder.setOnPhotoClickListener { index ->
                        ForumPinsRouter.startEditImage(imageUrls, index)
                    }
                }
            }
        }
    }

    /**
     * Vertical list of reply entries from the detail, filled in observeDetail.
     */
    private val replyAdapter by lazy {
        MultiTypePagingDataAdapter2<MineCustomerServiceFeedbackDetailBean.MineCustomerServiceFeedbackReplyBean>().apply {
            registerViewHolder(
                MineCustomerServiceFeedbackDetailBean.MineCustomerServiceFeedbackReplyBean::class.java,
                MineFeedbackDetailReplyContentViewHolder::class.java
            )
        }
    }

    /**
     * Local file paths the user picked for the follow-up, at most MAX_PHOTO_COUNT. Index i matches
     * the i-th photo cell in selectAdapter, and the delete handler depends on that match.
     */
    private val selectedPaths = ArrayList<String>()

    /**
     * Grid of picked photos plus a trailing append cell. PhotoItemBean maps to view type 0 and any
     * other IMultiPhoto to 1.
     */
    private val selectAdapter: XBaseAdapter by lazy {
        XBaseAdapter(this, ArrayList<Any>()).apply {
            // 0 已选图片 1 添加按钮
            registerMultiType(
                IMultiPhoto::class.java,
                { _, item ->
                    if (item is PhotoItemBean) 0
                    else 1
                },
                SelectPhotoViewHolder::class.java,
                AppendPhotoViewHolder::class.java
            )

            // Deleting removes the same index from both the adapter items and selectedPaths, which
            // keeps the two aligned.
            setOnViewHolderCreated { holder ->
                (holder as? SelectPhotoViewHolder)?.setOnDeleteClickListener { index ->
                    selectAdapter.items.removeAt(index)
                    selectedPaths.removeAt(index)
                    selectAdapter.notifyItemRemoved(index)

                    // If the last cell is not the append button, the grid was full before the
                    // delete, so it is rebuilt from selectedPaths with the button added back. For
                    // example, deleting one of three photos leaves two photos plus the append
                    // cell.
                    val data = selectAdapter.items.last()
                    if (data !is AppendPhotoBean) {
                        val list = ArrayList<Any>()
                        selectedPaths.forEach { item ->
                            list.add(PhotoItemBean(item))
                        }
                        if (selectedPaths.size < MAX_PHOTO_COUNT) {
                            list.add(AppendPhotoBean())
                        }
                        selectAdapter.updateItems(list)
                        selectAdapter.notifyDataSetChanged()
                    }
                    updateCountText()
                }
            }
            // A tap on the append cell passes pickPhotos as the callback of the media-permission
            // request. A tap on a photo opens the editor on selectedPaths at that position, tagged
            // with REQUEST_CODE_PREVIEW.
            setOnItemClickListener { _, position ->
                val data = getItem(position) as IMultiPhoto?
                data?.let {
                    when (it) {
                        is AppendPhotoBean -> {
                            XPermissionsHelper.requestMediaPermission(this@MineCustomerServiceFeedbackDetailActivity, {
                                pickPhotos()
                            })
                        }

                        is PhotoItemBean -> {
                            // The editor is opened only when currentActivity is non-null.
                            currentActivity?.let {
                                ForumPinsRouter.startEditImageInActivity(
                                    this@MineCustomerServiceFeedbackDetailActivity,
                                    selectedPaths,
                                    position,
                                    REQUEST_CODE_PREVIEW
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // 0 不可回复
    private var canReply = 0

    /**
     * Id of the record to show, read from the intent, and 0 when the extra is absent. It is used
     * both to load the detail and to send the follow-up.
     */
    private val recordId by lazy { intent.getLongExtra("FEEDBACK_RECORD_ID_KEY", 0L) }

    override fun getLayoutId(): Any = com.pridatra.mine.R.layout.mine_customer_service_feedback_record_detail_activity

    override fun initViews() {
        super.initViews()
        initToolbar(R.string.mine_feedback_detail_title).setShowBack(true)

        val imageList = binding.rvPhotos
        imageList.adapter = imageAdapter

        val replyList = binding.rvReplyContent
        replyList.adapter = replyAdapter

        // The record's images use a three-column grid, and the replies stack vertically.
        imageList.layoutManager = GridLayoutManager(this, 3)
        replyList.layoutManager = LinearLayoutManager(this)
        // The length filter caps the follow-up text at 800 characters, matching the counter shown
        // below the field.
        val inputFilters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_DESCRIPTION_LENGTH))
        binding.editProblemDesc.filters = inputFilters

        val photoGallery = binding.rvSelectPhotos
        photoGallery.layoutManager = GridLayoutManager(this, 3)
        photoGallery.adapter = selectAdapter

        // The selection grid starts with only the append cell, and both counters start at zero.
        selectAdapter.updateItems(arrayListOf(AppendPhotoBean()))
        binding.tvDescCount.text = "0/$MAX_DESCRIPTION_LENGTH"
        binding.tvPhotoCount.text = "0/$MAX_PHOTO_COUNT"
        selectAdapter.notifyDataSetChanged()

        binding.editProblemDesc.maxEms = MAX_DESCRIPTION_LENGTH
        binding.editProblemDesc.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?, i: Int, i1: Int, i2: Int,
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?, i: Int, i1: Int, i2: Int,
                ) {
                }

                // Keeps the counter in step with the text, so 12 characters shows 12/800. Submit
                // is enabled only while the text is non-empty.
                override fun afterTextChanged(editable: Editable?) {
                    if (editable != null) {
                        binding.tvDescCount.text = editable.length.toString() + "/" + MAX_DESCRIPTION_LENGTH
                        binding.btnSubmit.isEnabled = editable.isNotEmpty()
                    }
                }
            }
        )

        binding.btnSubmit.setOnClickListener {
            // The reply flag comes from the latest detail update. A value of 0 blocks sending and
            // shows a message instead.
            if (canReply == 0) {
                TimoToast.show(R.string.mine_feedback_cannot_reply)
            } else {
                // Without photos, the follow-up is sent at once with an empty image string.
                if (selectedPaths.isEmpty()) {
                    showLoading()
                    viewModel.continueFeedbackInfo(recordId, binding.editProblemDesc.text.toString(), "")
                } else {
                    // With photos, loading is shown only after compression hands back the files,
                    // which are then uploaded.
                    compress {
                        showLoading()
                        viewModel.uploadPhotos(it) { uploadInfos ->
                            val stringBuilder = StringBuilder()
                            for (uploadResponseInfo in uploadInfos) {
                                stringBuilder.append(uploadResponseInfo.imgName).append(",")
                            }
                            // The loop leaves a trailing comma, which is dropped here, so names a
                            // and b become a,b.
                            if (stringBuilder.isNotEmpty() && stringBuilder.last() == ',') {
                                stringBuilder.deleteCharAt(stringBuilder.lastIndex)
                            }
                            viewModel.continueFeedbackInfo(
                                recordId,
                                binding.editProblemDesc.text.toString(), stringBuilder.toString()
                            )
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun observeDetail() {
        // Each emission overwrites canReply, and a null flag counts as 0.
        viewModel.feedbackDetail.observe(this) { data ->
            canReply = data.isCanConReply ?: 0

            val str = data.feedbackSubTypeName ?: ""
            binding.tvFeedbackId.text = getString(R.string.mine_feedback_record_id) + ": " + data.id

            // 反馈子类型名
            val temp = if (StringUtils.isNotEmpty(str)) {
                "- $str"
            } else {
                ""
            }
            // Gives the type label, then the type name, then "- sub" only when a sub-type name
            // exists.
            binding.tvFeedbackType.text = getString(R.string.mine_feedback_type) + "  " +
                    data.feedbackTypeName + " " +
                    temp

            // 邮箱
            binding.tvEmail.text = getString(R.string.mine_feedback_email) + "  " + data.userEmail

            // 反馈描述
            binding.tvFeedbackContent.text = data.feedbackContent

            binding.tvCreateTime.text = NumberFormatUtil.formatDateTime(data.createTime)

            // 图片列表
            imageUrls.clear()
            // Without an image string, the image grid is hidden.
            if (data.imgUrl.isNullOrEmpty()) {
                binding.rvPhotos.isGone = true
            } else {
                val imageList = ArrayList<PhotoItemBean>()
                // The stored value is a comma-separated list, and empty pieces from doubled or
                // trailing commas are skipped. Each piece adds an original URL for the viewer and
                // a thumbnail for the grid, so both lists keep the same order.
                data.imgUrl?.split(",")?.forEach {
                    if (it.isNotEmpty()) {
                        imageUrls.add(ChatWebpUtil.getOriginalUrl(it, "COMMON_PUBLIC"))
                        imageList.add(PhotoItemBean(ChatWebpUtil.getThumbnailUrl(it, "COMMON_PUBLIC"), true))
                    }
                }
                // 图片
                imageAdapter.submitItems(imageList, false)
            }

            // 如果回复列表为空 不展示
            // 否则 展示回复列表
            if (data.list.isEmpty()) {
                // An empty reply list hides the list, its heading and the divider.
                binding.rvReplyContent.isGone = true
                binding.tvReplyContent.isGone = true
                binding.line1.isGone = true
            } else {
                binding.tvReplyContent.isVisible = true
                // 回复列表
                replyAdapter.submitItems(data.list, false)
            }

            // 显示状态
            if (data.status == 0) {
                // Status 0 is shown as pending and hides the follow-up input and the bottom bar.
                // Any other status is shown as processed and reveals them.
                binding.tvStatus.run {
                    setDynamicText(R.string.mine_feedback_status_pending)
                    setTextColor(hb.xstyle.R.color.text_blue.toColor(this@MineCustomerServiceFeedbackDetailActivity))
                    setShapeBackground(
                        52.toPixels(),
                        solidColor = ColorUtils.parseColor("#1A38C3FF")
                    )
                    drawableStartCompat(
                        com.pridatra.mine.R.drawable.mine_ic_feedback_pending,
                        pxWidth = 2.dpToPx(this@MineCustomerServiceFeedbackDetailActivity)
                    )
                    // The same padding is applied in both branches, so the badge keeps its size
                    // when the status changes.
                    updatePaddingRelative(
                        start = 8.dpToPx(this@MineCustomerServiceFeedbackDetailActivity),
                        top = 2.dpToPx(this@MineCustomerServiceFeedbackDetailActivity),
                        end = 8.dpToPx(this@MineCustomerServiceFeedbackDetailActivity),
                        bottom = 2.dpToPx(this@MineCustomerServiceFeedbackDetailActivity)
                    )
                }
                binding.groupContinue.gone()
                binding.groupBottom.gone()
            } else {
                binding.tvStatus.run {
                    setDynamicText(R.string.mine_feedback_status_processed)
                    setTextColor(hb.xstyle.R.color.text_green.toColor(this@MineCustomerServiceFeedbackDetailActivity))
                    setShapeBackground(
                        52.toPixels(),
                        solidColor = ColorUtils.parseColor("#1A2AD28F")
                    )
                    drawableStartCompat(
                        com.pridatra.mine.R.drawable.mine_ic_feedback_processed,
                        pxWidth = 2.dpToPx(this@MineCustomerServiceFeedbackDetailActivity)
                    )
                    updatePaddingRelative(
                        start = 8.dpToPx(this@MineCustomerServiceFeedbackDetailActivity),
                        top = 2.dpToPx(this@MineCustomerServiceFeedbackDetailActivity),
                        end = 8.dpToPx(this@MineCustomerServiceFeedbackDetailActivity),
                        bottom = 2.dpToPx(this@MineCustomerServiceFeedbackDetailActivity)
                    )
                }
                binding.groupContinue.visible()
                binding.groupBottom.visible()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateCountText() {
        // Shows how many photos are picked out of the limit, for example 2/3.
        binding.tvPhotoCount.text = selectedPaths.size.toString() + "/" + MAX_PHOTO_COUNT
    }

    private fun pickPhotos() {
        // Only the remaining slots are requested, so with one photo already picked the picker
        // allows two more.
        if (selectedPaths.size < MAX_PHOTO_COUNT) {
            MediaSelector.selectImages(
                this,
                MAX_PHOTO_COUNT - selectedPaths.size,
                { list ->
                    if (list.isNotEmpty()) {
                        // New paths are appended, then the grid is rebuilt from selectedPaths,
                        // with the append cell only while below the limit.
                        selectedPaths.addAll(list)
                        updateCountText()
                        selectAdapter.items.clear()
                        val items = ArrayList<Any>().apply {
                            selectedPaths.forEach { add(PhotoItemBean(it)) }
                            if (selectedPaths.size < MAX_PHOTO_COUNT) {
                                add(AppendPhotoBean())
                            }
                        }
                        selectAdapter.updateItems(items)
                        selectAdapter.notifyDataSetChanged()
                    }
                },
                {
                }
            )
        }
    }

    /**
     * Compresses every picked path with Luban and collects the results in list across the per-file
     * listener calls.
     */
    private fun compress(function: (List<File>) -> Unit) {
        val list = ArrayList<File>()
        var canShowError = true
        Luban
            .with(this)
            .load(selectedPaths)
            .setCompressListener(
                object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File?) {
                        file?.let {
                            list.add(it)
                        }
                        // Completion is judged by count alone. Once as many files have arrived as
                        // there are paths, function receives the whole list.
                        if (list.size == selectedPaths.size) {
                            function.invoke(list)
                        }
                    }

                    // canShowError lets only the first failure hide loading and show a message, so
                    // several failing files give a single message.
                    override fun onError(e: Throwable?) {
                        if (canShowError) {
                            hideLoading()
                            canShowError = false
                            TimoToast.show(R.string.image_compress_failed)
                        }
                    }
                }
            )
            .launch()
    }

    /**
     * Starts observing the detail before requesting it, and closes the screen once a submit is
     * reported.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        observeDetail()
        viewModel.requestFeedbackDetail(recordId)

        viewModel.submittedLiveData.observe(this) {
            finish()
        }
    }

    companion object {

        /**
         * Request code attached when the photo editor is opened for a picked photo.
         */
        private const val REQUEST_CODE_PREVIEW = 101
        private const val MAX_DESCRIPTION_LENGTH = 800
        private const val MAX_PHOTO_COUNT = 3
    }
}

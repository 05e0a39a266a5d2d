/*
 * Drives a customer-service feedback form where the user picks a problem type and an optional
 * subtype, types a description and an optional email, attaches up to three photos, and submits.
 * mFeedbackSource and mOrderId come from the fragment arguments. A non-empty order id locks the
 * problem type, shows an example image and makes photos mandatory. Photo state lives in
 * photoPaths, and each change to it rebuilds the adapter list as one PhotoItemBean per path, plus
 * a trailing AppendPhotoBean while fewer than MAX_PHOTO_COUNT are held. Submission checks the
 * email, compresses photos with Luban, uploads them through the view model, then calls
 * addUserFeedback with the comma-joined uploaded names and finishes the activity on completion.
 */
package com.pridatra.mine.ui.feedback.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.AppendPhotoBean
import com.hb.lib.base.bean.IMultiPhoto
import com.hb.lib.base.bean.PhotoItemBean
import com.hb.lib.base.config.AppTextConfigHelper
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.imgselector.MediaSelector
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.XPermissionsHelper
import com.hb.lib.base.viewholder.AppendPhotoViewHolder
import com.hb.lib.base.viewholder.SelectPhotoViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.pridatra.account.api.track.AccountShuTrackUtil
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.mine.api.bean.MineCustomerServiceProblemTypeBean
import com.pridatra.mine.api.bean.MineSetupAccountBindBean
import com.pridatra.mine.databinding.MineCustomerServiceFeedbackBinding
import com.pridatra.mine.ui.feedback.dialog.MineCustomerServiceFeedbackSelectProblemDialog
import com.pridatra.mine.ui.feedback.vm.MineCustomerServiceFeedbackViewModel
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.kotlin_extension.argumentNullable
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.upload.file.XUploadResponseInfo
import hb.utils.RegexUtils
import hb.utils.StringUtils
import hb.xadapter.XBaseAdapter
import hb.xstyle.R
import hb.xstyle.xdialogfragment.XDialogFragment
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class MineCustomerServiceFeedbackFragment : BaseMVVMFragment<MineCustomerServiceFeedbackViewModel>() {

    /**
     * Bound lazily to rootView, so it must not be read before rootView exists.
     */
    val binding by lazy {
        MineCustomerServiceFeedbackBinding.bind(rootView)
    }

    /**
     * Stored through argumentNullable, so newInstance can set them before attach; a null source
     * falls back to 7 on submit and to -1 when requesting problem types.
     */
    var mFeedbackSource: Int? by argumentNullable()
    var mOrderId: String? by argumentNullable()

    /**
     * Read from the hosting activity's intent extra "data", defaulting to -1 when there is no
     * activity or no extra; it is passed to every requestProblemType call.
     */
    val dataId: Long by lazy { activity?.intent?.getLongExtra("data", -1L) ?: -1L }
    /**
     * Local paths of the attached photos in display order; adapter positions of photo rows equal
     * indexes here, which the delete handler and the preview request rely on.
     */
    private val photoPaths = ArrayList<String>()

    companion object {
        // Request code for starting the image editor in preview; onActivityResult matches it
        // before replacing photoPaths.
        const val REQUEST_CODE_PHOTO_PREVIEW = 0x65
        // Cap on description characters, enforced by the LengthFilter in initPhotoViews and shown
        // in tvDescCount.
        const val MAX_DESC_LENGTH = 800
        // Upper bound on attached photos; it limits each picker selection and decides whether the
        // append tile is shown.
        const val MAX_PHOTO_COUNT = 3

        // An empty orderId behaves like no order, since every order check in this class uses
        // StringUtils.isNotEmpty.
        fun newInstance(feedbackSource: Int, orderId: String): MineCustomerServiceFeedbackFragment {
            return MineCustomerServiceFeedbackFragment().apply {
                mFeedbackSource = feedbackSource
                mOrderId = orderId
            }
        }
    }

    /**
     * Two view types: PhotoItemBean maps to type 0 (SelectPhotoViewHolder) and any other
     * IMultiPhoto to type 1 (AppendPhotoViewHolder). Built from requireContext, so first access
     * must come after attach, as in initPhotoViews.
     */
    val photoAdapter: XBaseAdapter by lazy {
        XBaseAdapter(requireContext(), ArrayList<Any>()).apply {
            // 增加item类型判断逻辑
            registerMultiType(IMultiPhoto::class.java, { _, t ->
                if (t is PhotoItemBean) 0 else 1
            }, SelectPhotoViewHolder::class.java, AppendPhotoViewHolder::class.java)
            // Only photo holders get a delete listener; the append tile has none.
            setOnViewHolderCreatedListener { holder ->
                if (holder is SelectPhotoViewHolder) {
                    // Removes the same index from both the adapter items and photoPaths so the two
                    // stay aligned; this holds because photo rows always come before the append
                    // tile.
                    holder.setOnDeleteListener { position ->
                        // 列表中删除
                        items.removeAt(position)
                        // 原数据删除
                        photoPaths.removeAt(position)
                        notifyItemRemoved(position)
                        // When the list no longer ends with the append tile, it is rebuilt so a
                        // tile comes back: deleting one of three photos leaves two photo rows and
                        // no tile, which becomes two photos plus a tile. With a tile already last,
                        // notifyItemRemoved alone is enough.
                        if (items.lastOrNull() !is AppendPhotoBean) {
                            val imgURLs = ArrayList<IMultiPhoto>()
                            photoPaths.forEach {
                                imgURLs.add(PhotoItemBean(it))
                            }
                            if (this@MineCustomerServiceFeedbackFragment.photoPaths.size < MAX_PHOTO_COUNT) {
                                imgURLs.add(AppendPhotoBean())
                            }

                            setItems(imgURLs)
                            notifyDataSetChanged()
                        }
                        // The count text is refreshed on every delete, whether or not the list was
                        // rebuilt.
                        updatePhotoCount()
                    }
                }
            }
            //  点击事件处理
            setOnItemClickListener { itemView, position ->
                val item = this.getItem(position) as? IMultiPhoto ?: return@setOnItemClickListener
                // Tapping the append tile requests storage permission and opens the picker from
                // the grant callback. Tapping a photo opens the image editor with all photoPaths
                // and the tapped index, whose result returns through onActivityResult.
                if (item is AppendPhotoBean) {
                    XPermissionsHelper.requestStoragePermission(activity, {
                        openPhotoPicker()
                    })

                } else if (item is PhotoItemBean && activity != null) {
                    // 预览
                    ForumPinsRouter.startEditImageInActivity(
                        requireActivity(),
                        photoPaths,
                        position,
                        REQUEST_CODE_PHOTO_PREVIEW
                    )
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updatePhotoCount() {
        // Shows held count over the maximum, e.g. 2/3 after two photos are picked.
        binding.tvPhotoCount.text = "${photoPaths.size}/${MAX_PHOTO_COUNT}"
    }

    fun submitFeedback() {

        // Checks run in order: a non-empty email must pass RegexUtils.isEmail, order-linked
        // feedback must carry at least one photo, the activity must be active, and a type must be
        // selected. Each failure returns before showLoading. An empty email is accepted.
        val email = binding.editEmailAddress.text.toString()
        // 判断邮箱格式
        if (!TextUtils.isEmpty(email) && !RegexUtils.isEmail(email)) {
            TimoToast.show(hb.hwsj.module_str.R.string.KI)
            return
        }

        // With an order id, photos are required; the non-empty branch has no body and simply
        // continues.
        if (StringUtils.isNotEmpty(mOrderId)) {
            if (!photoPaths.isNullOrEmpty()) {
                // 需要上传图片
            } else {
                TimoToast.show(hb.hwsj.module_str.R.string.V0)
                return
            }
        }

        // The empty block is passed only so that the Boolean result can be used as the activity
        // check.
        if (!runIfActivityActive(activity) {}) {
            return
        }

        // Returns without a toast when no problem type is selected.
        val problemTypeBean = this.getViewModel().selectedType ?: return

        // From here the request is asynchronous; in this class only the compression error handler
        // calls hideLoading.
        showLoading()
        // 没有图片,直接发起单据请求
        if (photoPaths.isEmpty()) {
            // Without photos the picture field is sent as an empty string; source falls back to 7
            // and subtype id to 0 when unset, and the activity finishes from the completion
            // callback.
            this@MineCustomerServiceFeedbackFragment.getViewModel().addUserFeedback(
                AppAccountBean.get().nickname,
                binding.editEmailAddress.text.toString(),
                problemTypeBean.id,
                binding.editProblemDesc.text.toString(),
                "",
                mFeedbackSource ?: 7,
                this@MineCustomerServiceFeedbackFragment.getViewModel().selectedSubType?.id ?: 0L,
                mOrderId ?: ""
            ) {
                // 完成时需要finish
                activity?.finish()
            }
            // This return keeps the compress-and-upload path below from also running.
            return
        }

        // 压缩文件
        this@MineCustomerServiceFeedbackFragment.compressPhotos {
            uploadPhotosThenSubmit(it)
        }
    }


    /**
     * Compresses every path with Luban and calls function once the number of produced files equals
     * photoPaths.size. A null file from onSuccess is not counted, so in that case function is
     * never called.
     */
    private fun compressPhotos(function: (List<File>) -> Unit) {
        val photoFileList = mutableListOf<File>()
        // Makes onError act once, so several failing files produce one toast and one hideLoading.
        var isFaild = false
        Luban.with(requireContext()).load(photoPaths)
            .setCompressListener(object : OnCompressListener {
                override fun onSuccess(file: File?) {
                    file?.apply {
                        photoFileList.add(this)
                    }
                    // With three photos, function fires only on the third successful callback.
                    if (photoFileList.size == photoPaths.size) {
                        function.invoke(photoFileList)
                    }
                }

                override fun onError(e: Throwable?) {
                    if (isFaild) {
                        return
                    }
                    this@MineCustomerServiceFeedbackFragment.hideLoading()
                    isFaild = true
                    TimoToast.show(hb.hwsj.module_str.R.string.iG)
                }

                override fun onStart() {
                }
            }).launch()
    }

    /**
     * Upload results arrive through the view model's callback and go straight to
     * submitWithUploadedPhotos.
     */
    private fun uploadPhotosThenSubmit(files: List<File>) {
        getViewModel().uploadPhotos(files) {
            submitWithUploadedPhotos(it)
        }
    }

    private fun submitWithUploadedPhotos(uploadResponseInfos: List<XUploadResponseInfo>) {
        // Joins imgName values with commas, e.g. a,b,c, after the trailing comma is removed below;
        // an empty list yields an empty string.
        val photos = StringBuilder("")
        uploadResponseInfos.forEach {
            photos.append(it.imgName).append(",")
        }
        if (photos.isNotEmpty() && photos.last() == ',') {
            photos.deleteCharAt(photos.lastIndex)
        }
        // The selected type falls back to 0 here, while submitFeedback already returned when it
        // was null; the other fields match the no-photo request.
        getViewModel().addUserFeedback(
            AppAccountBean.get().nickname,
            binding.editEmailAddress.text.toString(),
            getViewModel().selectedType?.id ?: 0L,
            binding.editProblemDesc.text.toString(),
            photos.toString(),
            mFeedbackSource ?: 7,
            getViewModel().selectedSubType?.id ?: 0L,
            mOrderId ?: ""
        ) {
            // 完成时需要finish
            requireActivity().finish()
        }
    }

    /**
     * 创建选择问题类型的Dialog
     */
    fun createProblemTypeDialog(): XDialogFragment {

        // Casts problemTypes to ArrayList, so the view model must hold an ArrayList there; the
        // dialog is built anew on every open from the current list.
        val problemTypeDialog = MineCustomerServiceFeedbackSelectProblemDialog.newInstance(getViewModel().problemTypes as ArrayList<MineCustomerServiceProblemTypeBean>)
        problemTypeDialog.setOnItemSelectedListener {

            // Selecting a type stores it in the view model, shows its name and switches the label
            // to colour z1.
            this.getViewModel().setSelectedType(it)

            binding.tvProblemType.text = it.typeName
            binding.tvProblemType.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.z1
                )
            )

            // A type with subtypes replaces subTypeList and preselects its first subtype, so
            // switching types does not keep a subtype of the previous type.
            if (!it.subList.isNullOrEmpty()) {
                this.subTypeList.clear()
                this.subTypeList.addAll(it.subList!!)

                this.getViewModel().setSelectedSubType(it.subList?.getOrNull(0))

                if (this.getViewModel().selectedSubType != null) {

                    binding.tvProblemTypeSecond.text = this.getViewModel().selectedSubType?.typeName
                    binding.tvProblemTypeSecond.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.z1
                        )
                    )

                }
                visible(binding.groupProblemTypeSecond)
            } else {
                // A type without subtypes hides the second row and empties subTypeList.
                // selectedSubType is cleared.
                gone(binding.groupProblemTypeSecond)
                subTypeList.clear()
                this.getViewModel().setSelectedSubType(null)
            }
        }
        return problemTypeDialog
    }

    /**
     * Loads problem types for dataId and source (-1 when unset); the callback shows the view
     * model's selected type and repeats the subtype setup used by createProblemTypeDialog. Binding
     * info is also requested, and its result fills the email field through observeUi.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getViewModel().requestProblemType(dataId, mFeedbackSource ?: -1) {
            this.getViewModel().selectedType?.apply {
                binding.tvProblemType.text = this.typeName
                binding.tvProblemType.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.z1
                    )
                )
                // 禁止点击
                if (StringUtils.isNotEmpty(mOrderId)) {
                    // With an order id the type is fixed, so the selector arrow is hidden, and the
                    // row's click handler ignores taps.
                    gone(binding.ivSelectProblemType)
                }

                if (!this.subList.isNullOrEmpty()) {
                    subTypeList.clear()
                    subTypeList.addAll(this.subList!!)

                    this@MineCustomerServiceFeedbackFragment.getViewModel().setSelectedSubType(this.subList?.getOrNull(0))

                    if (this@MineCustomerServiceFeedbackFragment.getViewModel().selectedSubType != null) {
                        binding.tvProblemTypeSecond.text = this@MineCustomerServiceFeedbackFragment.getViewModel().selectedSubType?.typeName
                        binding.tvProblemTypeSecond.setTextColor(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.z1
                            )
                        )
                    }
                    visible(binding.groupProblemTypeSecond)
                } else {
                    gone(binding.groupProblemTypeSecond)
                    subTypeList.clear()
                }
            }

        }

        getViewModel().requestUserBindingInfo()

    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // initListener runs before initPhotoViews; observeUi is registered at the end of
        // initListener.
        super.initView()
        initListener()
        initPhotoViews()
    }

    // 子类型列表
    val subTypeList by lazy {
        // Subtypes of the current type, replaced on each type change and given to the subtype
        // dialog; it stays empty for types without subtypes.
        mutableListOf<MineCustomerServiceProblemTypeBean>()
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {

        /**
         * 问题类型点击
         */
        binding.viewProblemType.setOnClickListener {
            // Order-linked feedback keeps its preset type, so taps on the type row do nothing.
            if (StringUtils.isNotEmpty(mOrderId)) {
                return@setOnClickListener
            }

            // If types have not loaded yet they are fetched first, the label is shown in bold in
            // the callback, and the dialog opens from there.
            if (getViewModel().problemTypes.isEmpty()) {
                getViewModel().requestProblemType(dataId, mFeedbackSource ?: -1) {
                    this@MineCustomerServiceFeedbackFragment.getViewModel().selectedType?.let { bean ->
                        // 选中title
                        binding.tvProblemType.text = bean.typeName
                        binding.tvProblemType.setTypeface(Typeface.DEFAULT_BOLD)
                        // 选中字体颜色
                        binding.tvProblemType.setTextColor(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.z1
                            )
                        )
                    }
                    createProblemTypeDialog().showDialog(childFragmentManager.beginTransaction())
                }
            } else {
                createProblemTypeDialog().showDialog(childFragmentManager.beginTransaction())
            }
        }

        /**
         * 子选项点击
         */
        binding.viewProblemTypeSecond.setOnClickListener {
            // The cast needs subTypeList to be an ArrayList, which mutableListOf returns on the
            // JVM. Picking a subtype only updates the view model and the second label.
            MineCustomerServiceFeedbackSelectProblemDialog.newInstance(subTypeList as ArrayList<MineCustomerServiceProblemTypeBean>)
                .apply {
                    setOnItemSelectedListener {
                        // 设置子类型
                        this@MineCustomerServiceFeedbackFragment.getViewModel().setSelectedSubType(it)
                        binding.tvProblemTypeSecond.text = it.typeName
                        binding.tvProblemTypeSecond.setTextColor(
                            ContextCompat.getColor(
                                binding.root.context,
                                R.color.z1
                            )
                        )
                    }
                }.showDialog(childFragmentManager.beginTransaction())
        }

        // setMaxEms limits the width in ems; the character cap comes from the LengthFilter set in
        // initPhotoViews.
        binding.editProblemDesc.setMaxEms(MAX_DESC_LENGTH)
        binding.editProblemDesc.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.let {
                    // The view model gets the trimmed length while the counter shows the raw
                    // length, e.g. "  hi " sends 2 and shows 5/800.
                    s?.let { value ->
                        this@MineCustomerServiceFeedbackFragment.getViewModel().setContentLength(value.trim().length)
                        binding.tvDescCount.text = "${value.length}/${MAX_DESC_LENGTH}"
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        /**
         * 提交
         */
        binding.tvSubmit.setOnClickListener {
            // Tracking fires before validation, so rejected attempts are counted too.
            AccountShuTrackUtil.trackFeedbackSubmit()
            submitFeedback()
        }

        binding.editEmailAddress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Each edit pushes the trimmed email text to the view model's setContent.
                    this@MineCustomerServiceFeedbackFragment.getViewModel().setContent(it.trim().toString())

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Observers are registered here, after the listeners above, so submit state and email
        // autofill act on views already wired.
        observeUi()
    }

    private fun initPhotoViews() {
        binding.rvPhotos.apply {
            // Three columns fit the longest possible list of three items: two photos plus the
            // tile, or three photos.
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = photoAdapter
        }

        binding.editProblemDesc.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(MAX_DESC_LENGTH)
        )
        // Starts with the append tile alone, matching an empty photoPaths.
        photoAdapter.setItems(arrayListOf<IMultiPhoto>(AppendPhotoBean()))
        binding.tvDescCount.text = "${0}/${MAX_DESC_LENGTH}"
        binding.tvPhotoCount.text = "${0}/${MAX_PHOTO_COUNT}"
        photoAdapter.notifyDataSetChanged()

        // The example group appears only for order-linked feedback, which also hides tvOptional
        // below because photos are then required.
        binding.groupExample.setVisibility(
            if (StringUtils.isNotEmpty(mOrderId)) View.VISIBLE else View.GONE
        )

        if (StringUtils.isNotEmpty(mOrderId)) {
            binding.ivExample.loadImage(
                ChatWebpUtil.getImageUrl(
                    AppTextConfigHelper.getConfig().feedbackOrderExampleImageUrl
                        ?: "",
                    "COMMON_PUBLIC"
                ),
                isCenterCrop = true
            )
            gone(binding.tvOptional)
        }

        // Tapping opens a full-screen viewer on the preview URL of the same configured image with
        // saving turned off; an unset URL becomes an empty string.
        binding.ivExample.apply {
            setOnClickListener {
                val builder = XPopup.Builder(binding.root.context)
                builder.asImageViewer(
                    this@apply,
                    ChatWebpUtil.getPreviewUrl(
                        AppTextConfigHelper.getConfig().feedbackOrderExampleImageUrl
                            ?: "",
                        "COMMON_PUBLIC"
                    ),
                    SmartGlideImageLoader()
                ).isShowSaveButton(false).show()
            }
        }

    }

    /**
     * 开启能否进行提交的监听
     */
    fun observeUi() {
        // The submit button's enabled state follows submitEnabled from the view model.
        getViewModel().submitEnabled.observe(this, {
            binding.tvSubmit.isEnabled = it
        })

        // Fills the email from the Google address if present, otherwise from Facebook; a null bean
        // leaves the field as is. Setting the text also fires the email watcher.
        getViewModel().bindingInfo.observe(this, Observer<MineSetupAccountBindBean?> {
            it?.apply {
                if (!TextUtils.isEmpty(this.googleEmail)) {
                    binding.editEmailAddress.setText(this.googleEmail)
                } else if (!TextUtils.isEmpty(this.facebookEmail)) {
                    binding.editEmailAddress.setText(this.facebookEmail)
                }
            }
        })
    }

    private fun openPhotoPicker() {
        // The picker is limited to the free slots, e.g. one held photo allows two more.
        if (photoPaths.size < MAX_PHOTO_COUNT) {
            MediaSelector.selectImages(
                context = this,
                maxSelectNum = MAX_PHOTO_COUNT - photoPaths.size,
                onPictureSelectorResult = {
                    if (it.isNotEmpty()) {
                        // New paths are appended after the existing ones and the whole adapter
                        // list is rebuilt.
                        photoPaths.addAll(it)
                        updatePhotoCount()
                        photoAdapter.items.clear()
                        val imgURLs = ArrayList<IMultiPhoto>()
                        photoPaths.forEach {
                            imgURLs.add(PhotoItemBean(it))
                        }
                        if (this.photoPaths.size < MAX_PHOTO_COUNT) {
                            imgURLs.add(AppendPhotoBean())
                        }

                        photoAdapter.setItems(imgURLs)
                        photoAdapter.notifyDataSetChanged()
                    }
                },
                onPictureCancel = {

                })
        }
    }

    override fun getLayoutId(): Any = com.pridatra.mine.R.layout.k0

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The editor's result list under "data" replaces photoPaths entirely, and a missing list
        // clears all photos; the adapter is then rebuilt the same way as after picking.
        if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                (data.getStringArrayListExtra("data") ?: emptyList<String>()).let {
                    this.photoPaths.clear()
                    this.photoPaths.addAll(it)
                    updatePhotoCount()
                    // 更新适配器数据
                    photoAdapter.items.clear()
                    val imgURLs = ArrayList<IMultiPhoto>()
                    photoPaths.forEach {
                        imgURLs.add(PhotoItemBean(it))
                    }
                    if (this.photoPaths.size < MAX_PHOTO_COUNT) {
                        imgURLs.add(AppendPhotoBean())
                    }
                    photoAdapter.setItems(imgURLs)
                    photoAdapter.notifyDataSetChanged()
                }
            }
        }
    }


}

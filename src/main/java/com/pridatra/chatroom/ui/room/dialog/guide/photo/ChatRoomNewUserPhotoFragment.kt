/*
 * Shows a grid of the user's photos and lets them add, preview and delete photos. The edit info
 * passed in the arguments supplies the starting photos and an extra value to the view model. The
 * fragment then observes the view model's list and single-item LiveData and redraws photoAdapter
 * from them. Add slots are capped at five photos; each pick uploads one image through the view
 * model. When the user is logged out, a second list of five placeholder slots lies under the photo
 * list and gets a copy of its touches. Deletions started by DelImgStartEvent on the event bus are
 * answered with DelImgEndEvent.
 */
package com.pridatra.chatroom.ui.room.dialog.guide.photo

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import com.hb.lib.base.bean.UserPhotoInfoItemBean
import com.hb.lib.base.event.DelImgEndEvent
import com.hb.lib.base.event.DelImgStartEvent
import com.hb.lib.base.imgselector.MediaSelector
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.pridatra.chatroom.api.bean.ChatRoomPhotoPlaceholderBean
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.databinding.ChatroomFragmentNewUserEditPhotoLayoutBinding
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.mine.api.bean.MinePhotoEditinfoBean
import com.pridatra.mine.api.event.MineMalePhotoAddClickEvent
import com.pridatra.mine.api.event.MineMalePhotoUploadStatusEvent
import com.pridatra.mine.api.router.MinePhotoProtocolService
import com.protocol.core.ProtocolFactory
import hb.common.data.AccountHelper
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.kotlin_extension.gone
import hb.kotlin_extension.isAlive
import hb.kotlin_extension.visible
import hb.utils.ActivityUtils
import hb.utils.FileUtils
import hb.xstatic.tools.XEventBus

class ChatRoomNewUserPhotoFragment : BaseMVVMFragment<ChatRoomNewUserPhotoViewModel>() {

    /**
     * Makes the exposure in onResume tracked once per fragment instance; a recreated fragment
     * starts true again.
     */
    private var firstShow = true

    /**
     * Binds to rootView on first access, so it must not be read before the root view exists.
     */
    val binding: ChatroomFragmentNewUserEditPhotoLayoutBinding by lazy {
        ChatroomFragmentNewUserEditPhotoLayoutBinding.bind(rootView)
    }

    /**
     * Null when there are no arguments or nothing is stored under ARG_DATA; photoList is then
     * empty and the view model gets a null extra.
     */
    val editInfo: MinePhotoEditinfoBean? by lazy {
        arguments?.let {
            ParcelableCompatUtils.getParcelable(it, ARG_DATA, MinePhotoEditinfoBean::class.java)
        }
    }

    val protocolService: MinePhotoProtocolService by lazy {
        ProtocolFactory.getInstance().getService(MinePhotoProtocolService::class.java)
    }

    private val photoList: List<UserPhotoInfoItemBean> by lazy {
        editInfo?.photoList ?: emptyList()
    }

    /**
     * Read once on first access, so a later login or logout does not change this instance's
     * layout.
     */
    private val isLoggedIn: Boolean by lazy {
        AccountHelper.isLogin()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // 初始化数据
        viewModel.setExtra(editInfo?.extra)
        // Both observers use the fragment, not viewLifecycleOwner, as lifecycle owner.
        viewModel.photoListLiveData.observe(this) { photos ->
            onPhotoListLoaded(photos)
        }
        viewModel.photoItemLiveData.observe(this) { updateItem ->
            onPhotoItemUpdated(updateItem)
        }
        viewModel.initPhotoList(photoList)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        super.initViews()
        // 初始化视图
        binding.mTvTitle.setText(hb.hwsj.module_str.R.string.chatroom_new_user_photo_title)
        // With no animator, notifyItemChanged from onPhotoItemUpdated redraws the cell in place
        // without the default change animation.
        binding.mRecyclerView.itemAnimator = null
        binding.mRecyclerView.adapter = photoAdapter
        if (isLoggedIn) {
            // 根据登录状态设置适配器
            binding.mRecyclerViewPlaceholder.gone()
        } else {
            binding.mRecyclerViewPlaceholder.visible()
            binding.mRecyclerViewPlaceholder.setHasFixedSize(true)
            binding.mRecyclerViewPlaceholder.itemAnimator = null
            binding.mRecyclerViewPlaceholder.adapter = placeholderAdapter
            fillPlaceholders()
            // The placeholder list gets each touch first. Returning false lets the photo list
            // still handle the same event, so taps reach the add buttons underneath.
            binding.mRecyclerView.setOnTouchListener { _, event ->
                binding.mRecyclerViewPlaceholder.dispatchTouchEvent(event)
                false
            }
        }
        // 设置点击事件
        binding.mTvExcellentCase.setOnClickListener {
            showExcellentCaseDialog()
        }
    }

    /**
     * Opting into the event bus is what delivers DelImgStartEvent to onEventMainThread.
     */
    override fun useEventBus(): Boolean = true

    /**
     * Adds five slots with ids 1 to 5, one for each allowed photo.
     */
    fun fillPlaceholders() {
        val mutableListOf = mutableListOf<ChatRoomPhotoPlaceholderBean>()
        (0 until 5).forEach { index ->
            mutableListOf.add(ChatRoomPhotoPlaceholderBean(index + 1))
        }
        placeholderAdapter.setList(mutableListOf, false)
    }

    private fun onPhotoListLoaded(photos: List<UserPhotoInfoItemBean>) {
        photoAdapter.refreshList(photos.toMutableList())
        // Each reload posts the current photo count, for example 3 after three photos load.
        XEventBus.post(MineMalePhotoUploadStatusEvent(0, viewModel.photoCount))
    }

    val placeholderAdapter by lazy {
        MultiTypePagingDataAdapter2<ChatRoomPhotoPlaceholderBean>().apply {
            registerViewHolder(
                ChatRoomPhotoPlaceholderBean::class.java,
                ChatRoomPhotoPlaceholderViewHolder::class.java
            ) { holder ->
                if (holder is ChatRoomPhotoPlaceholderViewHolder) {
                    holder.setOnAddClickListener { itemId ->
                        if(viewModel.photoCount >=5) return@setOnAddClickListener // 超过五张图片不可点击加号
                        XEventBus.post(MineMalePhotoAddClickEvent(viewModel.photoCount))
                        openPhotoSelector(itemId)
                    }
                }
            }
        }
    }


    // 处理照片项更新
    private fun onPhotoItemUpdated(updateItem: UserPhotoInfoItemBean) {
        // Finds the row by equality in the adapter's list, so the updated bean must equal the
        // stored one.
        val indexOf = photoAdapter.itemList.indexOf(updateItem)
        binding.mRecyclerView.adapter?.notifyItemChanged(indexOf)
    }

    private fun openPhotoSelector(itemId: Int) {
        // Asks for at most one image; cancelling does nothing.
        MediaSelector.selectImages(this, 1, onResult = {
            onPhotoSelected(itemId, it)
        }, onCancel = {
            onSelectCancelled()
        })
    }

    private fun onPhotoSelected(itemId: Int, images: MutableList<String>) {
        // Uses only the first path, and uploads only if that file exists on disk.
        images.firstOrNull()?.let { path ->
            if (FileUtils.isFileExists(path)) {
                // The upload is tied to the view's lifecycle rather than the fragment's.
                viewModel.uploadImage(path, itemId,viewLifecycleOwner)
            }
        }
    }

    private fun onSelectCancelled() {
    }

    // 显示倾广弹窗优秀案例
    private fun showExcellentCaseDialog() {
        protocolService.showMinePhotoExcellentCaseDialog(
            this@ChatRoomNewUserPhotoFragment.parentFragmentManager.beginTransaction()
        )
    }

    private fun preview(images: UserPhotoInfoItemBean) {
        // 预览图片
        val imageList = viewModel.imageList.filterIsInstance<UserPhotoInfoItemBean>()
        val imageIndex = imageList.indexOfFirst { it == images }
        if (imageIndex in imageList.indices) {
            val previewList = ArrayList<String>()
            imageList.forEach { info ->
                val photoWebpUrl = info.fileUrl.orEmpty()
                val parseUrl = ChatWebpUtil.getWebpUrl(photoWebpUrl, "USER_ALBUM")
                previewList.add(parseUrl)
            }
            val imgUrls = java.util.ArrayList(previewList)
            // Opens the image viewer only when there is a live top activity, with request code 101
            // and the given list and start index.
            ActivityUtils.getTopActivity()
                ?.takeIf(Activity::isAlive)
                ?.let { currentActivity ->
                    ForumPinsRouter.startEditImageInActivity(
                        currentActivity,
                        imgUrls,
                        imageIndex,
                        101,
                        true
                    )
                }

        }
    }

    /**
     * Typed Any so photo beans and placeholder beans can share one list, each with its own view
     * holder.
     */
    val photoAdapter by lazy {
        MultiTypePagingDataAdapter2<Any>().apply {
            registerViewHolder(
                UserPhotoInfoItemBean::class.java,
                ChatRoomPhotoViewHolder::class.java
            ) { holder ->
                if (holder is ChatRoomPhotoViewHolder) {
                    holder.setListeners(
                        onItemClickListener = { images ->
                            preview(images)
                        },
                        onItemDeleteClickListener = { images ->
                            viewModel.removeImageItem(images)
                        }
                    )
                }
            }
            registerViewHolder(
                ChatRoomPhotoPlaceholderBean::class.java,
                ChatRoomPhotoPlaceholderViewHolder::class.java
            ) { holder ->
                if (holder is ChatRoomPhotoPlaceholderViewHolder) {
                    holder.setOnAddClickListener { index ->
                        if(viewModel.photoCount >=5) return@setOnAddClickListener // 超过五张图片不可点击加号
                        XEventBus.post(MineMalePhotoAddClickEvent(viewModel.photoCount))
                        openPhotoSelector(index)
                    }
                }
            }
        }
    }

    companion object {
        const val ARG_DATA = "data"

        /**
         * Stores info under ARG_DATA, where editInfo reads it back.
         */
        fun newInstance(info: MinePhotoEditinfoBean): ChatRoomNewUserPhotoFragment {
            return ChatRoomNewUserPhotoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_DATA, info)
                }
            }
        }
    }

    override fun getLayoutId(): Any = com.pridatra.chatroom.R.layout.chatroom_fragment_new_user_edit_photo_layout

    fun onEventMainThread(event: DelImgStartEvent) {
        // The position counts photos only, matching the indexes used by preview.
        val imgList =viewModel.imageList.filterIsInstance<UserPhotoInfoItemBean>()
        if (event.position in 0 until imgList.size) {
            imgList[event.position].let { userPhotoInfoItemBean->
                viewModel.removeImageItem(userPhotoInfoItemBean,false){
                    XEventBus.post(DelImgEndEvent(event.position,event.source))
                }
            }
        } else{
           // An out-of-range position still gets an end event at once, so each start event is
           // answered in this branch too.
           XEventBus.post(DelImgEndEvent(event.position,event.source))
        }
    }

    override fun onResume() {
        super.onResume()
        if(firstShow){
            // Sends the guide exposure with value 1 on the first resume only.
            ChatRoomShuTrackUtils.trackProfileGuideExposure(1)
            firstShow = false
        }
    }
}

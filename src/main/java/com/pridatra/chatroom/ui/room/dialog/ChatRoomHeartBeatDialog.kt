/*
 * Shows a centered dialog about one target user's popularity value: a header with the user's
 * avatar, nickname, value and follow button, and a paged list of rows below it. The list pages
 * come from the repository's getHeartList, keyed by the target uuid, the current room id and the
 * room serial id. The header is filled from the activity-scoped view model's popularInfoFlow after
 * onViewCreated asks that model for the user's info. Follow state is kept in step by the view
 * model's followUser callbacks and by EventFollowRefresh events, which arrive only between
 * XEventBus registration in initViews and unregistration in destroyViews.
 */
package com.pridatra.chatroom.ui.room.dialog

import android.animation.Animator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.launchOnState
import com.hb.lib.base.extension.toPx
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.chatroom.api.bean.ChatRoomPopularInfoBean
import com.pridatra.chatroom.api.event.EventShowUserInfoDialog
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.databinding.ChatroomDialogHeartBeatBinding
import com.pridatra.chatroom.event.EventFollowRefresh
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomHeartListViewHolder
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.common.api.R as CommonR
import hb.common.data.AccountHelper
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.arg
import hb.kotlin_extension.gone
import hb.kotlin_extension.invisible
import hb.kotlin_extension.orZero
import hb.kotlin_extension.visible
import hb.utils.SizeUtils
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import hb.xstyle.R as XStyleR
import kotlinx.coroutines.flow.collectLatest

//心动值弹窗
class ChatRoomHeartBeatDialog : ChatCenterStyleDialogFragment() {
    /**
     * Kept as a fragment argument; wherever it is null, an empty string is sent to requests,
     * tracking and events instead.
     */
    private var targetUserUuid by arg<String>() //目标用户uuid

    /**
     * The value "2" selects the alternate header, title and button gradient; it is also handed to
     * every list row, as "" when null.
     */
    var sexType by arg<String>()

    /**
     * Scoped to the activity, so room info, popular info and follow calls share state with the
     * room screen that hosts this dialog.
     */
    val chatRoomViewModel by activityViewModels<ChatRoomViewModel>()

    var recyclerView: RecyclerView? = null

    /**
     * Inflated on first access; createContentView returns its root, so the same binding backs
     * every view reference here.
     */
    val binding by lazy { ChatroomDialogHeartBeatBinding.inflate(layoutInflater) }

    private val repository by lazy { ChatRoomRepository() }
    private val adapter: MultiTypePagingDataAdapter2<ChatRoomPopularInfoBean> by lazy { createAdapter() }

    companion object {
        /**
         * Both values go through arg delegates inside apply, so they are set before the fragment
         * is shown and survive recreation with its arguments.
         */
        fun newInstance(targetUserUuid: String?, sexType: String?): ChatRoomHeartBeatDialog {
            return ChatRoomHeartBeatDialog().apply {
                this.targetUserUuid = targetUserUuid
                this.sexType = sexType
            }
        }
    }

    private fun initListPage() {
        // Refresh is off, load-more is on and an empty view is shown; build() may return null, in
        // which case recyclerView stays null and no divider is added.
        recyclerView = PagingRecyclerViewHelper2(binding.flContent, adapter, { pageIndex, loadCallback ->
            lifecycleScope.launchRequest({
                val result = repository.getHeartList(targetUserUuid ?: "", ChatRoomHelper.instance.roomId, chatRoomViewModel.roomInfo.value?.serialId.orZero().toString(), pageIndex)
                // A non-empty page advances the cursor and an empty or null one keeps it, e.g.
                // page 3 with rows gives nextPage 4, page 3 with none gives 3.
                val nextPage = if (!result.isNullOrEmpty()) pageIndex + 1 else pageIndex
                // The first-page flag is derived only from pageIndex == 1, and a null result is
                // passed on as an empty list.
                loadCallback.onLoadSuccess(pageIndex == 1, result ?: emptyList(), pageIndex, nextPage)
            }, {
                loadCallback.onLoadError(pageIndex == 1, it.code, it.responseMsg)
                true
            })
        }, null, refreshEnable = false, loadMoreEnable = true, showEmptyView = true).build()?.also {
            // Rows are separated by a 1dp line indented 14dp from the left edge.
            it.addItemDecoration(
                VerticalSpaceItemDecoration.Builder(activity)
                    .setLeftMargin(SizeUtils.dp2px(14f))
                    .setColor(ContextCompat.getColor(binding.root.context, com.pridatra.resource.R.color.colorSloth))
                    .setHeight(SizeUtils.dp2px(1f))
                    .build()
            )
        }
        // Starts the first page load through the paging callback above.
        adapter.refresh()
    }

    override fun initViews(bind: View?) {
        super.initViews(bind)
        // Paired with the unregister in destroyViews so onEventMainThread only touches the binding
        // while views exist.
        XEventBus.register(this)
        // Tapping the outer root area closes the dialog, the same as the close icon.
        baseBinding.root.setOnClickListener {
            dismissDialog()
        }
        if (sexType == "2") {
            binding.ivHeader.loadResource(CommonR.drawable.bg_heart_beat_header_alt)
            binding.ivTitle.loadResource(CommonR.drawable.ic_heart_beat_title_alt)
            binding.flFollow.setShapeBackground(
                cornerRadius = 100.toPx(),
                gradientOrientation = 0,
                gradientColors = intArrayOf(
                    ContextCompat.getColor(binding.root.context, XStyleR.color.color_gradient_alt_start),
                    ContextCompat.getColor(binding.root.context, XStyleR.color.color_gradient_alt_end)
                )
            )
        } else {
            binding.ivHeader.loadResource(CommonR.drawable.bg_heart_beat_header)
            binding.ivTitle.loadResource(CommonR.drawable.ic_heart_beat_title)
            binding.flFollow.setShapeBackground(
                cornerRadius = 100.toPx(),
                gradientOrientation = 0,
                gradientColors = intArrayOf(
                    ContextCompat.getColor(binding.root.context, XStyleR.color.color_gradient_start),
                    ContextCompat.getColor(binding.root.context, XStyleR.color.color_gradient_end)
                )
            )
        }
        binding.ivClose.setOnClickListener {
            dismissDialog()
        }
        binding.flFollow.setOnClickListener {
            // Disabled right away so repeated taps cannot send a second follow request; it is
            // re-enabled on error or when the follow animation ends.
            binding.flFollow.isEnabled = false
            chatRoomViewModel.followUser(
                targetUserUuid = targetUserUuid ?: "",
                isDelete = false,
                success = {
                    if (isAdded) {
                        binding.ivFollow.invisible()
                        binding.tvFollow.invisible()
                        binding.lavFollow.visibility = View.VISIBLE
                        binding.lavFollow.playAnimation()
                    }
                },
                error = {
                    binding.flFollow.isEnabled = true
                }
            )
            // The source and tracking calls run on every tap, before the request's outcome is
            // known.
            ThinkingDataGlobalValue.setFollowSource(type = 4)
            ChatRoomShuTrackUtils.trackRoomFollow(targetUserUuid ?: "")
            ChatRoomTrackUtils.trackEvent(140, targetUserUuid ?: "")
        }
        binding.ivAvatar.setOnClickListener {
            ThinkingDataGlobalValue.setUserInfoSource(5)
            XEventBus.post(EventShowUserInfoDialog(targetUserUuid ?: ""))
        }
        binding.lavFollow.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // After the animation the button is hidden but re-enabled, so an unfollow event
                // that shows it again leaves it clickable.
                binding.flFollow.visibility = View.GONE
                binding.flFollow.isEnabled = true
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        initListPage()

    }

    override fun destroyViews() {
        super.destroyViews()
        XEventBus.unregister(this)
    }

    fun onEventMainThread(event: EventFollowRefresh) {
        // Only events for this dialog's target count: an unfollow restores the button and icons, a
        // follow hides them and plays the animation, and events for other users are ignored.
        if (TextUtils.equals(event.uuid, targetUserUuid) && !event.isFollow) {
            binding.flFollow.isEnabled = true
            binding.flFollow.visible()
            binding.ivFollow.visible()
            binding.tvFollow.visible()
            binding.lavFollow.gone()
        } else if (TextUtils.equals(event.uuid, targetUserUuid)) {
            binding.ivFollow.invisible()
            binding.tvFollow.invisible()
            binding.lavFollow.visible()
            binding.lavFollow.playAnimation()
        }
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collecting only while RESUMED stops updates when the dialog is in the background;
        // collectLatest drops an update still running when a newer value arrives.
        lifecycle.launchOnState(Lifecycle.State.RESUMED) {
            chatRoomViewModel.popularInfoFlow.collectLatest {
                binding.ivAvatar.loadUrl(ChatWebpUtil.toWebpUrl(it.avatar ?: "", ChatHostHelper.getUserAlbumUrl()))
                binding.tvNickname.text = it.nickName
                binding.tvPopularValue.text = NumberFormatUtil.formatNumber(it.popularValue)
                // For the user's own profile the follow button's visibility is left unchanged;
                // otherwise isFollow false shows it, while true or null hides it.
                if (targetUserUuid != AccountHelper.getUuid()) {
                    binding.flFollow.visibility = if (it.isFollow?.not() == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }
        // Sent after the collector is set up; the serial id falls back to 0 when room info is
        // absent, as in the list request, which sends it as a string.
        chatRoomViewModel.requestTargetUserPopularInfo(targetUserUuid, ChatRoomHelper.instance.roomId, chatRoomViewModel.roomInfo.value?.serialId.orZero())
    }

    private fun createAdapter(): MultiTypePagingDataAdapter2<ChatRoomPopularInfoBean> {
        return MultiTypePagingDataAdapter2<ChatRoomPopularInfoBean>().apply {
            // The lambda runs for each created holder and wires in the shared view model, the sex
            // type and the row click handler.
            register(ChatRoomPopularInfoBean::class.java, ChatRoomHeartListViewHolder::class.java
            ) { holder: RecyclerView.ViewHolder? ->
                if (holder is ChatRoomHeartListViewHolder) {
                    holder.setViewModel(chatRoomViewModel)
                    holder.setSexType(sexType ?: "")
                    holder.setOnUserClickListener { showUserInfo(it) }
                }
            }
        }
    }

    /**
     * Sets the same user-info source as the avatar click before posting, so a row click and an
     * avatar click are tracked alike.
     */
    private fun showUserInfo(it: String?) {
        ThinkingDataGlobalValue.setUserInfoSource(5)
        XEventBus.post(EventShowUserInfoDialog(it ?: ""))
    }
}

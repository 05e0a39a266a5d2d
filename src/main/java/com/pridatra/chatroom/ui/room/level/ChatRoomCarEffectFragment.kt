/*
 * Shows two overlays in one container. The first is a full-size view that a car-play helper drives
 * with income events. The second is a looping relationship effect view that is rebuilt for each
 * room-entry event. When an entry event's effect bean is already cached, the old relationship view
 * is torn down, a new one is added and a download starts. When that download is ready, the first
 * resource is checked against currentEffectId, then filled with both users' names and avatars,
 * resized and played. Errors, invalid resources and end events clear currentEffectId and remove
 * the view, while onDestroy releases the helper.
 */
package com.pridatra.chatroom.ui.room.level

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.hb.base.R
import com.hb.base.databinding.BaseFragmentLayoutBinding
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.chatroom.api.bean.EventChatRoomEnterFloat
import com.pridatra.chatroom.api.event.EventChatRoomNewIncome
import com.pridatra.chatroom.event.EventChatRoomEndRelationEffect
import com.pridatra.chatroom.helper.ChatCarPlayHelper
import hb.download.proxy.EffectResResp
import hb.download.proxy.ResourceDownloadInterface
import hb.download.proxy.ResourceProxy
import hb.download.proxy.mulitypeView.HbMultiTypeView
import hb.kotlin_extension.argument
import hb.kotlin_extension.fastLazy
import hb.utils.StringUtils
import hb.xrequest.launchSafe
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import java.util.PriorityQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 聊天室座驾及关系特效动画的Fragment
 */
class ChatRoomCarEffectFragment : XBaseMVVMFragment<EmptyViewModel>() {

    override fun useEventBus() = true

    companion object {

        /**
         * The party id is set on the new instance before it is returned.
         */
        fun newInstance(partyId: Long): ChatRoomCarEffectFragment {
            val fragment = ChatRoomCarEffectFragment()
            fragment.mPartyId = partyId
            return fragment
        }
    }

    override fun shouldRegisterEventBus() = true

    override fun getLayoutId(): Any = R.layout.base_fragment_layout
    //partyId
    private var mPartyId by argument(0L)
    //渲染view
    var baseView: HbMultiTypeView? = null
    //用于显示关系
    var effectView: HbMultiTypeView? = null

    var carPlayHelper: ChatCarPlayHelper? = null

    /**
     * The binding is bound from rootView on first access, so it must not be read before the root
     * view exists; initView is its first reader.
     */
    private val binding: BaseFragmentLayoutBinding by fastLazy { BaseFragmentLayoutBinding.bind(rootView) }

    override fun initView() {
        super.initView()
        // The helper is created here and given baseView, whose -1, -1 params fill the container
        // both ways. Until this runs, setCarPlayPaused, stopCarPlay and onChatRoomNewIncome do
        // nothing because the helper is null.
        carPlayHelper = ChatCarPlayHelper()
        baseView = HbMultiTypeView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1)
        }
        binding.container.addView(baseView)
        carPlayHelper?.attachView(baseView!!)
    }


    fun setCarPlayPaused(paused: Boolean) {
        carPlayHelper?.setPaused(paused)
    }

    //关闭PlayeCar
    fun stopCarPlay() {
        carPlayHelper?.stop()
    }


    /**
     * The proxy's beanCache is the only lookup used to decide whether an entry event's effect can
     * be shown.
     */
    val resourceProxy = ResourceProxy()
    /**
     * Holds the id of the relationship effect that should be on screen, and is empty when there is
     * none. The download callback compares against it, so a late callback for a replaced effect is
     * dropped.
     */
    var currentEffectId = ""
    override fun onDestroy() {
        super.onDestroy()
        carPlayHelper?.release()
    }

    //监听进入房间
    fun onEventMainThread(event: EventChatRoomEnterFloat) {
        // Only non-single entry events are handled, and a null or empty effect id returns before
        // the current effect is touched.
        if (!event.isSingle) {
            val effectId = event.bean.partyRelationshipEffectId ?: ""
            if (!StringUtils.isNotEmpty(effectId)) return
            currentEffectId = effectId
            // With no cached bean nothing is shown, yet currentEffectId has already moved to the
            // new id.
            val bean = resourceProxy.beanCache[effectId]
            if (null != bean) {
                // The previous view is stopped and removed first, so at most one relationship view
                // sits in the container.
                effectView?.let {
                    it.hbResPagView?.stop()
                    binding.container.removeView(it)
                }
                effectView = HbMultiTypeView(binding.root.context).apply {
                    isLooper = true
                }
                // 创建 LayoutParams，宽高为 MATCH_PARENT
                val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                binding.container.addView(effectView, layoutParams)
                effectView?.setDownloadListener(object : ResourceDownloadInterface {
                    override fun onQueueReady(
                        effectType: Int,
                        effectQueue: PriorityQueue<EffectResResp>
                    ) {
                        // View work runs on Main inside the view lifecycle scope, so it is
                        // cancelled along with the view.
                        viewLifecycleOwner.lifecycleScope.launchSafe {
                            withContext(Dispatchers.Main) {
                                if (effectQueue.peek() != null) {
                                    // Only the head of the queue is used. It is dropped if
                                    // currentEffectId has changed since loading began or if it has
                                    // no file path.
                                    val resourceData = effectQueue.poll() ?: return@withContext
                                    if (currentEffectId != resourceData.effectId || !StringUtils.isNotEmpty(
                                            resourceData.filePath
                                        )
                                    ) {
                                        return@withContext
                                    }
                                    effectView?.hbResPagView?.let { pagView ->
                                        pagView.pagPath = resourceData.filePath
                                        pagView.prepare()
                                        // The left and right nicknames go into the "content1" and
                                        // "content2" text layers. Avatar URLs built with the
                                        // USER_ALBUM type go into "avatar1" and "avatar2", and a
                                        // missing avatar is passed to buildUrl as an empty string.
                                        pagView.replaceText(
                                            event.bean.leftUser?.nickName,
                                            "content1"
                                        )
                                        pagView.replaceText(
                                            event.bean.rightUser?.nickName,
                                            "content2"
                                        )
                                        pagView.replaceImage(
                                            ChatWebpUtil.buildUrl(
                                                event.bean.leftUser?.avatar ?: "",
                                                "USER_ALBUM"
                                            ), "avatar1", true
                                        )
                                        pagView.replaceImage(
                                            ChatWebpUtil.buildUrl(
                                                event.bean.rightUser?.avatar ?: "",
                                                "USER_ALBUM"
                                            ), "avatar2", true
                                        )

                                        pagView.pagFile?.let {
                                            // Height keeps the PAG file's aspect ratio at the
                                            // view's width. For example, a 1080 px wide view and a
                                            // 750x500 file give scale 1.44 and height 720. The
                                            // view is then pinned to the top with a 180 dp margin.
                                            val scale = pagView.width * 1.0f / it.width()
                                            val layoutParams =
                                                pagView.layoutParams as FrameLayout.LayoutParams
                                            layoutParams.width = pagView.width
                                            layoutParams.height =
                                                (scale * it.height()).toInt()
                                            layoutParams.gravity = Gravity.TOP
                                            layoutParams.topMargin =
                                                180.dpToPx(binding.root.context)
                                            pagView.layoutParams = layoutParams
                                        }
                                        pagView.play()
                                    }
                                }
                            }
                        }
                    }

                    // Clearing the id and removing the view lets a later entry event start fresh.
                    override fun onError() {
                        super.onError()
                        currentEffectId = ""
                        binding.container.removeView(effectView)
                        effectView = null
                    }

                    // Handled the same way as onError, so an invalid resource leaves no empty view
                    // behind.
                    override fun onInvalidResource(effectId: String?, effectType: Int) {
                        currentEffectId = ""
                        binding.container.removeView(effectView)
                        effectView = null
                    }
                })
                effectView?.loadEffect(effectId,bean.effectType)
            }
        }
    }

    //结束关系特效
    fun onEventMainThread(event: EventChatRoomEndRelationEffect) {
        // Acts only when a relationship view exists. Clearing the id and nulling the view makes
        // any callback still pending for it return early.
        effectView?.let {
            effectView?.hbResPagView?.stop()
            currentEffectId = ""
            binding.container.removeView(effectView)
            effectView = null
        }
    }
    //开始新的礼物
    fun onChatRoomNewIncome(event: EventChatRoomNewIncome) {
        // The passed-in event is changed in place so that its carPrice is Int.MAX_VALUE, which is
        // 2147483647, as a string, before it is handed to the helper.
        event.carPrice=Int.MAX_VALUE.toString()
        carPlayHelper?.addIncome(event)
    }
}

/*
 * Runs a full-screen effects layer for a chat room. Gift, blind-box, income and rocket events go
 * straight to a ChatGiftPlayHelper, which is bound to a view created in afterInitViews.
 * Relation-bind successes are queued here instead and played one at a time: isPlaying gates
 * playback, and every path that finishes or fails clears it and calls playNextRelation, so the
 * queue chains itself. Beans with an effectId play a cached downloadable resource in a new
 * HbMultiTypeView. Beans without one play a bundled PAG asset. Both paths fill text and image
 * layers with the applicant's and target's nicknames and avatars.
 */
package com.pridatra.chatroom.ui.room.level

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.hb.base.R
import com.hb.base.databinding.BaseFragmentLayoutBinding
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.base.widget.pag.PAGViewListenerAdapter
import com.pridatra.chatroom.api.event.EventChatRoomNewIncome
import com.pridatra.chatroom.bean.ChatRoomRelationBindSuccess
import com.pridatra.chatroom.event.EventBlindEffectsBean
import com.pridatra.chatroom.event.EventChatRoomGiftBean
import com.pridatra.chatroom.event.EventRocketLaunchBean
import com.pridatra.chatroom.helper.ChatGiftPlayHelper
import hb.download.proxy.EffectResResp
import hb.download.proxy.ResourceDownloadInterface
import hb.download.proxy.ResourceProxy
import hb.download.proxy.http.ResourceItemBean
import hb.download.proxy.mulitypeView.HbMultiTypeView
import hb.download.proxy.pag.ChatPagView
import hb.utils.StringUtils
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.LinkedList
import java.util.PriorityQueue
import org.libpag.PAGView
import hb.kotlin_extension.argument
import hb.kotlin_extension.fastLazy
import hb.xrequest.safeLaunch

/**
 * 房间全局效果队列
 */
class ChatRoomEffectFragment : XBaseMVVMFragment<EmptyViewModel>() {

	companion object {
		fun newInstance(partyId: Long) = ChatRoomEffectFragment().apply {
			// The party id goes through the argument delegate, so it is set here before the
			// fragment is attached.
			mPartyId = partyId
		}
	}

	private var mPartyId by argument(0L)
	private val binding by fastLazy { BaseFragmentLayoutBinding.a(this.rootView) }

	private var effectHelper: ChatGiftPlayHelper? = null
	/**
	 * Keeps relation beans in arrival order and accepts null entries; playRelationEffect returns
	 * on a null bean without starting anything.
	 */
	private val relationQueue = LinkedList<ChatRoomRelationBindSuccess?>()
	/**
	 * While true, enqueueRelationSuccess only queues, so at most one relation effect is started
	 * from the queue at a time.
	 */
	var isPlaying = false
	private var multiTypeView: HbMultiTypeView? = null
	val resourceProxy = ResourceProxy()
	/**
	 * Download callbacks compare each resource's effectId against this, so a resource arriving for
	 * an older effect is dropped.
	 */
	var currentEffectId = ""

	private fun playNextRelation() {
		// Returns null on an empty queue, and playRelationEffect then does nothing, which ends the
		// chain.
		val bean = relationQueue.pollFirst()
		playRelationEffect(bean)
	}


	override fun afterInitViews() {
		super.afterInitViews()
		effectHelper = ChatGiftPlayHelper()
		//初始化效果播放器
		val view = HbMultiTypeView(requireContext())
		view.layoutParams = FrameLayout.LayoutParams(-1, -1)
		multiTypeView = view


		binding.b.addView(view)
		// The view is added to the container before the helper attaches to it.
		effectHelper?.attachView(view)

	}

	override fun getPageContent() = R.layout.B

	override fun onDestroy() {
		super.onDestroy()
		// Releases the helper's player when the fragment is destroyed; queued relation beans are
		// left as they are.
		effectHelper?.release()
	}

	fun onGiftEvent(bean: EventChatRoomGiftBean) {
		effectHelper?.addGift(bean)
	}

	fun onBlindEffects(bean: EventBlindEffectsBean) {
		effectHelper?.addBlindGift(bean)
	}

	fun onNewIncome(bean: EventChatRoomNewIncome) {
		effectHelper?.addIncome(bean)
	}

	fun onRocketLaunch(bean: EventRocketLaunchBean) {
		effectHelper?.addRocketLaunch(bean)
	}

	fun setHelperPaused(paused: Boolean) {
		effectHelper?.setPaused(paused)
	}


	/**
	 * Example: if A is playing and B and C arrive, both wait in the queue; when A ends, B plays,
	 * then C.
	 */
	fun enqueueRelationSuccess(bean: ChatRoomRelationBindSuccess?) {
		relationQueue.offer(bean)
		if (!isPlaying) {
			playNextRelation()
		}
	}

	private fun playRelationEffect(relationBean: ChatRoomRelationBindSuccess?) {
		relationBean ?: return
		// A non-empty effectId selects the downloadable-resource path; otherwise the bundled asset
		// plays.
		if (StringUtils.isNotEmpty(relationBean.effectId)) {
			this.currentEffectId = relationBean.effectId ?: ""
			// Set before any asynchronous loading, so beans enqueued during the download wait
			// instead of starting in parallel.
			isPlaying = true

			// Only resources already in the proxy's bean cache are played; a miss falls to the
			// else branch, which skips to the next bean.
			val resp: ResourceItemBean? = resourceProxy.getBeanCache()[currentEffectId]
			if (resp != null) {

				val typeView = HbMultiTypeView(binding.root.context)
				typeView.setDownloadListener(object : ResourceDownloadInterface {
					// The callback hops to the main thread before touching views and the shared
					// playback state.
					override fun onQueueReady(priority: Int, effectQueue: PriorityQueue<EffectResResp>) {
						lifecycleScope.safeLaunch({
							withContext(Dispatchers.Main) {
								if (effectQueue.peek() != null) {
									val res = effectQueue.poll() ?: return@withContext
									// A resource is played only if it belongs to the effect still
									// current and has a non-empty path; otherwise this view is
									// removed and the next queued bean is played.
									if (currentEffectId == res.effectId() && !StringUtils.isEmpty(res.filePath())) {
										val pagView = typeView.hbResPagView

										pagView?.let {
											it.pagPath = res.filePath()
											it.showImmediately()
											it.prepare()
											it.replaceText(relationBean.applicantUser?.nickName, "content1")
											it.replaceText(relationBean.targetUser?.nickName, "content2")
											it.replaceImage(
												ChatWebpUtil.getWebpUrl(relationBean.applicantUser?.avatar
													?: "", "USER_ALBUM"),
												"avatar1", true
											)
											it.replaceImage(
												ChatWebpUtil.getWebpUrl(relationBean.targetUser?.avatar
													?: "", "USER_ALBUM"),
												"avatar2", true
											)
											it.play()
											return@withContext
										}
									}
								}
								// Reached when the queue is empty, the resource is stale or has no
								// path, or the view has no PAG player; the slot is freed and the
								// next bean starts.
								currentEffectId = ""
								isPlaying = false
								binding.b.removeView(typeView)
								playNextRelation()
							}
						})
					}

					// An invalid resource is handled like a finished effect, so the queue keeps
					// moving.
					override fun onInvalidResource(effectId: String?, priority: Int) {
						lifecycleScope.safeLaunch({
							withContext(Dispatchers.Main) {
								currentEffectId = ""
								isPlaying = false
								binding.b.removeView(typeView)
								playNextRelation()
							}
						})
					}

					override fun onDownloading(effectId: String) {

					}

					// Download errors release the slot the same way.
					override fun onError() {
						lifecycleScope.safeLaunch({
							withContext(Dispatchers.Main) {
								currentEffectId = ""
								isPlaying = false
								binding.b.removeView(typeView)
								playNextRelation()
							}
						})
					}

				})
				typeView.setPagListener(object : PAGView.PAGViewListener {
					override fun onAnimationStart(view: PAGView?) {
					}

					override fun onAnimationCancel(view: PAGView?) {
					}

					// The normal end of the downloaded animation frees the slot and removes its
					// view.
					override fun onAnimationEnd(view: PAGView?) {
						currentEffectId = ""
						isPlaying = false
						binding.b.removeView(typeView)
						playNextRelation()
					}

					override fun onAnimationRepeat(view: PAGView?) {
					}

					override fun onAnimationUpdate(view: PAGView?) {
					}
				})

				binding.b.addView(typeView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
				// The view is attached before loading, so the PAG player it exposes is already on
				// screen when onQueueReady fills it.
				typeView.loadEffect(currentEffectId, resp.effectType)
			} else {
				currentEffectId = ""
				isPlaying = false
				playNextRelation()
			}
		} else {

			val pagView = ChatPagView(binding.root.context)
			binding.b.addView(pagView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

			// The bundled fallback animation uses the same layer names as the downloaded one.
			pagView.setPagPathAssets("pag/chatroom_relation_success.pag")
			pagView.prepare()
			pagView.replaceText(relationBean.applicantUser?.nickName, "content1")
			pagView.replaceText(relationBean.targetUser?.nickName, "content2")
			pagView.replaceImage(ChatWebpUtil.getWebpUrl(relationBean.applicantUser?.avatar
				?: "", "USER_ALBUM"), "avatar1", true)
			pagView.replaceImage(ChatWebpUtil.getWebpUrl(relationBean.targetUser?.avatar
				?: "", "USER_ALBUM"), "avatar2", true)
			pagView.addListener(object : PAGViewListenerAdapter() {
				override fun onAnimationEnd(view: PAGView?) {
					super.onAnimationEnd(view)
					isPlaying = false
					// Removes the listener before the view is detached, so this view cannot
					// trigger playNextRelation again.
					pagView.removeListener(this)
					binding.b.removeView(pagView)
					playNextRelation()
				}

				override fun onAnimationStart(view: PAGView?) {
					super.onAnimationStart(view)
					// On this path, isPlaying becomes true only when the animation actually
					// starts.
					isPlaying = true
				}
			})
			pagView.play()
		}

	}


	/**
	 * Stops the helper's effects and drops pending relation beans; a relation effect already on
	 * screen keeps playing.
	 */
	fun clearEffects() {
		effectHelper?.stop()
		relationQueue.clear()
	}
}

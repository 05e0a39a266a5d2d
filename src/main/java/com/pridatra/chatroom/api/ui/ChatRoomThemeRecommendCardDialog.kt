/*
 * Shows a theme-activity card as an overlay inside the current activity, driven by the pop-layer
 * framework. onUpdate stores the config, onDismiss calls realShow, and realShow finds the top
 * activity and runs showCard on its UI thread. showCard builds the card, wires its close and click
 * handlers, then after 300 ms attaches it to the content view and fills it from bean. Closing the
 * card or a failure in showCard calls finish on the stored config.
 */
package com.pridatra.chatroom.api.ui

import android.app.Activity
import android.view.ViewGroup
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.utils.poplayer.BasePopLayerType
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import com.pridatra.chatroom.api.bean.ChatRoomFemaleSessionBean
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.sunyuan.debounce.lib.MethodHookParam
import hb.utils.ActivityUtils

/**
 * 主题活动承接弹窗
 */
class ChatRoomThemeRecommendCardDialog(
    val bean: ChatRoomFemaleSessionBean
) : BasePopLayerType {

    /**
     * Set only by onUpdate; while it is null, the close and error paths skip finish.
     */
    private var popLayerConfig: PopLayerConfig? = null
    private var cardView: ChatRoomThemeRecommendCardView? = null


    companion object{

        @JvmField
        var clickMethodProxy: ClickMethodProxy? = null

        @JvmStatic
        fun showCard(activity: Activity,dialog: ChatRoomThemeRecommendCardDialog) {
            try {

                // The content root makes the card overlay the whole activity; if it is missing,
                // the !! throws and the catch below finishes the config.
                val topContainer: ViewGroup = activity.findViewById<ViewGroup>(android.R.id.content)!!
                dialog.cardView = ChatRoomThemeRecommendCardView(activity).apply {
                    // Detaches and resets the card, ends the config, and clears the reference so
                    // the next showCard builds a new view.
                    setViewListener {
                        topContainer.removeView(dialog.cardView)
                        dialog.cardView?.resetState()
                        dialog.popLayerConfig?.finish()
                        dialog.cardView = null
                    }
                    // Clicks on the card are routed through the debounce proxy
                    setOnClickListener { view ->
                        if (clickMethodProxy == null) {
                            clickMethodProxy = ClickMethodProxy()
                        }
                        // Packs the clicked view into a MethodHookParam and hands it to the shared
                        // proxy instead of handling the click here.
                        val param = MethodHookParam.b(
                            "com/pridatra/chatroom/api/ui/ChatRoomThemeRecommendCardDialog",
                            "realShow\$lambda\$3\$lambda\$1",
                            arrayOf<Any?>(view)
                        )
                        clickMethodProxy!!.intercept(param)
                    }
                }
                topContainer.postDelayed({
                    // Detaches any earlier parent first, because addView throws
                    // IllegalStateException for a view that already has one.
                    if (dialog.cardView?.parent != null && dialog.cardView?.parent is ViewGroup) {
                        (dialog.cardView?.parent as ViewGroup).removeView(dialog.cardView)
                        dialog.cardView?.resetState()
                    }
                    dialog.cardView?.attachTo(activity)
                    topContainer.addView(dialog.cardView)
                    dialog.cardView?.setData(dialog.bean)
                    dialog.cardView?.showView(true)
                    ChatRoomShuTrackUtils.trackDrainagePopExposure("主题活动承接弹窗")
                },300)

            } catch (error: Exception) {
                error.printStackTrace()
                dialog.popLayerConfig?.finish()
            }
        }
    }

    fun realShow() {
        // Does nothing when no activity is on top; showCard touches views, so it runs on the UI
        // thread.
        val activity = ActivityUtils.getTopActivity() ?: return
        activity.runOnUiThread {
            showCard(activity,this)
        }
    }

    override fun onShow(config: PopLayerConfig) {
        cardView?.hideView(true)
    }

    override fun onDismiss(config: PopLayerConfig) {
        realShow()
    }

    override fun onUpdate(config: PopLayerConfig) {
        popLayerConfig = config
    }
}

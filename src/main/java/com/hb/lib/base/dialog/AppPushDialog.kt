/*
 * Shows a promotional image pop-up whose settings travel in the fragment arguments, records
 * tracking events for its exposure, image tap and close tap, and on an image tap closes itself
 * before routing to the open path. newInstance fills the arguments, the lazy fields read them back
 * once, and sceneType maps the banner type to the scene number that every click event carries.
 * Through the PopLayer callbacks an outside queue controls the dialog: onUpdate must store the
 * config before dismissAllowingStateLoss can finish it, onShow takes this dialog off screen, and
 * onDismiss puts it back on the top activity.
 */
package com.hb.lib.base.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.hb.base.databinding.BaseDialogAppPushBinding
import com.hb.lib.base.event.CloseFamillyAppPushDialogEvent
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.shushutrack.helper.BaseThinkDataHelper
import com.hb.lib.base.utils.poplayer.BasePopLayerType
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import hb.utils.ActivityUtils
import hb.utils.StringUtils
import hb.xstatic.tools.XEventBus

class AppPushDialog : ChatCenterStyleDialogFragment(), BasePopLayerType {

    companion object {
        const val KEY_URL: String = "keyUrl"
        const val KEY_OPEN_PATH: String = "keyOpenPath"
        const val KEY_ID: String = "id"
        const val KEY_BANNER_TYPE: String = "bannerType"
        const val KEY_OPERATE_ACTIVITY_UUID: String = "operateActivityUuid"
        /**
         * Packs all five values into the argument bundle so that they are restored when the
         * fragment is recreated.
         */
        fun newInstance(
            url: String,
            openPath: String,
            id: Int,
            bannerType: String,
            operateActivityUuid: String
        ): AppPushDialog {
            return AppPushDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_URL, url)
                    putString(KEY_OPEN_PATH, openPath)
                    putInt(KEY_ID, id)
                    putString(KEY_BANNER_TYPE, bannerType)
                    putString(KEY_OPERATE_ACTIVITY_UUID, operateActivityUuid)
                }
            }
        }
    }

    private val binding by lazy { BaseDialogAppPushBinding.inflate(layoutInflater) }

    override fun getContentView(): View {
        return binding.root
    }

    /**
     * Missing arguments become "" (or 0 for the id), so the code below never deals with null.
     */
    private val url by lazy { arguments?.getString(KEY_URL, "") ?: "" }
    private val openPath by lazy { arguments?.getString(KEY_OPEN_PATH, "") ?: "" }
    private val pushId by lazy { arguments?.getInt(KEY_ID) ?: 0 }
    private val bannerType by lazy { arguments?.getString(KEY_BANNER_TYPE, "") ?: "" }
    private val operateActivityUuid by lazy {
        arguments?.getString(KEY_OPERATE_ACTIVITY_UUID, "") ?: ""
    }

    //埋点位置，由bannerType决定
    private val sceneType: Int
        get() = when {
            // Worked case: "TASK_INFO_APP" gives 6, and any unlisted or empty banner type gives
            // 10000; the value is computed again on each access.
            TextUtils.equals(bannerType, "FAMILY_HALL_APP") -> 10

            TextUtils.equals(bannerType, "DYNAMIC_PAGE_APP") -> 2

            TextUtils.equals(bannerType, "CHAT_PARTY_PAGE_APP") -> 3

            TextUtils.equals(bannerType, "TASK_INFO_APP") -> 6

            TextUtils.equals(bannerType, "MY_INFO_PAGE_APP") -> 15

            else -> 10000
        }

    override fun onPrepareView(savedInstanceState: Bundle?) {
        super.onPrepareView(savedInstanceState)
        // Exposure is recorded once the view is prepared, before the image starts loading.
        BaseThinkDataHelper.trackOperateExposure(operateActivityUuid)
        //图片加载
        binding.imageView.loadImage(url, transformation = null, isRpcFile = true)
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        //图片点击
        binding.imageView.setOnClickListener {
            // The flag false marks an image tap; the close button sends true with the same id,
            // scene and url.
            BaseThinkDataHelper.trackBannerClick(pushId, sceneType, 3, url, false)
            BaseThinkDataHelper.reportBannerClick(pushId, sceneType, 3, url)
            BaseThinkDataHelper.trackOperateClick(operateActivityUuid, "图片")
            // Navigation runs only after the dismissal, and an empty open path closes the dialog
            // without jumping.
            dismissThen {
                if (StringUtils.isNotEmpty(openPath)) {
                    ARouterManager.getInstance().dealJumpData_(context, openPath)
                }
            }
        }

        //图片关闭点击
        binding.ivClose.setOnClickListener {
            BaseThinkDataHelper.trackOperateClick(operateActivityUuid, "关闭")
            BaseThinkDataHelper.trackBannerClick(pushId, sceneType, 3, url, true)
            // The close button only dismisses and never navigates.
            animateDismiss()
        }
    }

    override fun dismiss() {
        // Listeners receive the banner type so they can tell which banner's pop-up closed.
        super.dismiss()
        //通知弹窗已关闭
        XEventBus.post(CloseFamillyAppPushDialogEvent(bannerType))
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        // Does nothing until onUpdate has stored a config.
        popLayerConfig?.finish()
    }

    /**
     * 弹窗PopLayer 实现
     */
    private var popLayerConfig: PopLayerConfig? = null
    override fun onShow(config: PopLayerConfig) {
        // A visible dialog closes with the animation, while one not on screen is dismissed
        // directly.
        if (this.isVisible) {
            animateDismiss()
        } else {
            dismiss()
        }
    }

    override fun onDismiss(config: PopLayerConfig) {
        val activity = ActivityUtils.getTopActivity()
        // Shows only when the top activity is a live FragmentActivity, because a fragment
        // transaction needs its support fragment manager.
        if (activity != null && activity is FragmentActivity && ActivityUtils.isActivityAlive(activity)) {
            showDialog(activity.supportFragmentManager.beginTransaction())
        }
    }

    override fun onUpdate(config: PopLayerConfig) {
        this.popLayerConfig = config
    }
}

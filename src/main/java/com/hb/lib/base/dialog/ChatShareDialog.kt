/*
 * Shows a bottom share panel as a dialog fragment and carries out the share target the user picks.
 * Values put into the arguments by create2 are read back lazily. initViews builds the grid of
 * ShareSceneInfoBean items, either from the comma-separated supportType codes in new mode or from
 * a fixed set of five, and sends each click to dispatchShare. dispatchShare routes each type code
 * to an in-app route, a clipboard copy, Facebook, WhatsApp, SMS or the system chooser. Copy,
 * Facebook, WhatsApp and SMS first pass through runAfterPartyCheck, which in the party scene may
 * fetch a short link and overwrite shareText and shareUrl. Outcomes go to actionCallback as a type
 * code plus a success flag, and shareStepCallback marks the copy, Facebook, WhatsApp and SMS
 * steps.
 */
package com.hb.lib.base.dialog

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.hb.base.R
import com.hb.base.databinding.BaseDlgShareBinding
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.PartyShareInfoBean
import com.hb.lib.base.bean.ShareActionBean
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.config.AppTextConfigHelper
import com.hb.lib.base.helper.share.ShareScene
import com.hb.lib.base.helper.share.ShareSceneInfoBean
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.shushutrack.mine.MineThinkDataHelper
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.viewholder.SharePlatformViewHolder
import hb.common.data.AppEnvironment
import hb.hwsj.module_str.R as StrR
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.ActivityUtils
import hb.utils.StringUtils
import hb.xadapter.XBaseAdapter
import hb.xrequest.launchRequest
import hb.xstatic.XStatic
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * 分享操作弹窗
 */
class ChatShareDialog : XDialogFragment() {
    //工作室分享短链
    private var shortUrl: String? = null

    //分享文案
    private var shareText = ""

    //分享链接
    private var shareUrl = ""

    //是否为新分享方式
    val isNewMode by lazy {
        // Falls back to false when the key is absent or the arguments are null; false selects the
        // fixed five-item panel in initViews.
        arguments?.getBoolean(NEW_MODE_KEY, false) ?: false
    }

    //支持的类型
    val supportType by lazy {
        // Comma-separated type codes read only in new mode, e.g. "6,7,11" gives copy, Facebook and
        // more-share items in that order.
        arguments?.getString(SUPPORT_TYPE_KEY) ?: ""
    }

    //邀请码
    val inviteCode by lazy {
        arguments?.getString(INVITE_CODE_KEY) ?: ""
    }

    //邀请文案
    val inviteText by lazy {
        arguments?.getString(INVITE_TEXT_KEY) ?: ""
    }

    //邀请点文字
    private val inviteLinkTitle by lazy {
        arguments?.getString(INVITE_LINK_TITLE_KEY) ?: ""
    }

    //邀请点链接
    private val inviteLinkUrl by lazy {
        arguments?.getString(INVITE_LINK_URL_KEY) ?: ""
    }

    //特殊场景标识：邀请类型：INVITE_TYPE；其他另写
    val shareScene by lazy {
        // With no scene put, the scene is "INVITE_TYPE", so isInviteType is true and panel
        // exposure and clicks are reported.
        arguments?.getString(SHARE_SCENE_KEY, "INVITE_TYPE") ?: "INVITE_TYPE"
    }

    //是否为资讯类型
    val isPostType by lazy { shareScene == "POST_TYPE" }

    //是否是工作室邀请场景
    val isPartyType by lazy { shareScene == "PARTY_TYPE" }

    //是否为邀请类型
    val isInviteType by lazy { shareScene == "INVITE_TYPE" }

    //邀请图片
    val inviteImage by lazy {
        arguments?.getString(INVITE_IMAGE_KEY) ?: ""
    }

    //分享图片点击跳转url
    val postClickUrl by lazy {
        arguments?.getString(POST_CLICK_URL_KEY) ?: ""
    }

    //工作室邀请
    private val partyShareInfo by lazy {
        // Null when there are no arguments or no party info was put; the partyId checks below then
        // fail.
        arguments?.let {
            ParcelableCompatUtils.getParcelable(it, "INTENT_SHARE_PARTY_INFO", PartyShareInfoBean::class.java)
        }
    }

    //工作室主题风格
    val partyTheme by lazy {
        arguments?.getString(PARTY_THEME_KEY) ?: ""
    }

    /**
     * Supplies the two party requests: posting the party share and fetching the party short URL.
     */
    private val repository by lazy { BaseRepository() }

    /**
     * Assigned in createContentView; initViews and the request lambdas below use it, so inflation
     * must come first.
     */
    private lateinit var binding: BaseDlgShareBinding

    //fb回调监听
    private var callbackManager: CallbackManager? = null
    /**
     * Assigned only in shareViaFacebook; callbackManager is the one that receives activity results
     * in onActivityResult.
     */
    private var shareDialog: ShareDialog? = null

    //分享步骤回调：1复制，2facebook，3whatsapp，4短信
    var shareStepCallback: (step: Int) -> Unit = {}

    //分享结果回调
    var actionCallback: (action: ShareActionBean) -> Unit = {}

    /**
     * Built once and kept, so a second initViews call reuses it instead of registering the view
     * holder again.
     */
    private var adapter: XBaseAdapter? = null

    override fun initData(bundle: Bundle?) {

    }

    override fun initArguments(argumentBundle: Bundle) {
        // Shows the dialog in the bottom style.
        initDialogStyle(XDialogFragment.ConfigStyle.BOTTOM.value())
    }

    override fun initViews(view: View?) {
        TrackEventBean("act_SharePage_show").ignoreAdjustTrackPlatform().reportEvent()
        // Read into mutable fields here rather than lazily, because runAfterPartyCheck may later
        // replace both with party values.
        shareText = arguments?.getString(TEXT_KEY) ?: ""
        shareUrl = arguments?.getString(URL_KEY) ?: ""
        // Splitting an empty string yields [""], so the array is never empty; the
        // isNotEmpty(supportType) check below is what detects that no types were given.
        val supportTypeArray = supportType.split(",")

        //初始化分享列表
        if (adapter == null) {
            adapter = XBaseAdapter(context).apply { register(ShareSceneInfoBean::class.java, SharePlatformViewHolder::class.java) }
        }
        val itemList = mutableListOf<ShareSceneInfoBean>()
        if (isNewMode && StringUtils.isNotEmpty(supportType) && supportTypeArray.isNotEmpty()) {
            if (isInviteType) {
                // Wrapped in runCatching so a failure while mapping labels or reporting exposure
                // does not stop the panel from being built.
                kotlin.runCatching {
                    MineThinkDataHelper.reportFissionPanelExposure(supportTypeArray.map {
                        ShareScene
                            .getTypeLabel(it)
                    }.toMutableList())
                }
            }
            // Empty entries (e.g. from "6,7,") and unknown codes add nothing; a repeated code adds
            // a repeated item.
            supportTypeArray.forEach {
                if (StringUtils.isNotEmpty(it)) {
                    when (it) {
                        "1" -> {
                            // Code "1" is left out in the POST_TYPE scene.
                            if (!isPostType) {
                                itemList.add(ShareSceneInfoBean("1", R.drawable.W1, StrR.string.Hj))
                            }
                        }
                        "3" -> {
                            // Code "3" is left out in both party scenes, including
                            // PARTY_THEME_TYPE, which isPartyType does not cover.
                            if (!(shareScene == "PARTY_TYPE" || shareScene == "PARTY_THEME_TYPE")) {
                                itemList.add(ShareSceneInfoBean("3", R.drawable.V1, StrR.string.Gj))
                            }
                        }   //工作室
                        "4" -> itemList.add(ShareSceneInfoBean("4", R.drawable.U1, StrR.string.Rr)) //好友分享
                        "6" -> itemList.add(ShareSceneInfoBean("6", R.drawable.Q1, StrR.string.iA))    //复制链接
                        "7" -> itemList.add(ShareSceneInfoBean("7", R.drawable.T1, StrR.string.Bj))    //facebook分享
                        "8" -> itemList.add(ShareSceneInfoBean("8", R.drawable.a2, StrR.string.Pj))  //whatapp应用
                        "9" -> itemList.add(ShareSceneInfoBean("9", R.drawable.Y1, StrR.string.Jj))    //短信分享
                        "10" -> itemList.add(ShareSceneInfoBean("10", R.drawable.R1, StrR.string.Ej))
                        "11" -> itemList.add(ShareSceneInfoBean("11", R.drawable.X1, StrR.string.ks))  //更多分享
                        "12" -> itemList.add(ShareSceneInfoBean("12", R.drawable.S1, StrR.string.M6))  //部落
                    }
                }
            }
        } else {
            // Fallback panel when new mode is off or no types were given: copy, Facebook,
            // WhatsApp, SMS and more.
            itemList.add(ShareSceneInfoBean("6", R.drawable.Q1, StrR.string.iA))    //复制链接
            itemList.add(ShareSceneInfoBean("7", R.drawable.T1, StrR.string.Bj))     //facebook分享
            itemList.add(ShareSceneInfoBean("8", R.drawable.a2, StrR.string.Pj))   //whatapp应用
            itemList.add(ShareSceneInfoBean("9", R.drawable.Y1, StrR.string.Jj))     //短信分享
            itemList.add(ShareSceneInfoBean("11", R.drawable.X1, StrR.string.ks))   //更多分享
        }

        adapter?.setData(itemList)
        // The cast holds because only ShareSceneInfoBean items are put into the adapter above.
        adapter?.setOnItemClickListener { _, position ->
            adapter?.let {
                dispatchShare(it.getItem(position) as ShareSceneInfoBean)
            }
        }
        binding.recyclerView.apply {
            // Five columns, so the five-item fallback panel fills exactly one row.
            layoutManager = GridLayoutManager(binding.root.context, 5)
            adapter = this@ChatShareDialog.adapter
        }
        binding.cancelView.setOnClickListener {
            if (isInviteType) {
                MineThinkDataHelper.reportFissionPanelClick("取消")
            }
            // Cancel reports code "999" with a false flag before closing.
            actionCallback.invoke(ShareActionBean("999", false))
            dismiss()
        }
    }

    fun isPostScene(): Boolean = isPostType

    /**
     * 分发：分享方式
     */
    fun dispatchShare(data: ShareSceneInfoBean) {
        if (isInviteType) {
            MineThinkDataHelper.reportFissionPanelClick(
                ShareScene
                    .getTypeLabel(data.typeCode)
            )
        }
        // Built on every click, but only routes "3", "4" and "12" pass it on.
        val sendMap = JsonObject().apply {
            //titleTail对象
            val titleTailObj = JsonObject().apply {
                addProperty("linkUrl", inviteLinkUrl)
                addProperty("linkTitle", inviteLinkTitle)
            }
            // titleTail and highlightParam are stored as JSON text rather than nested objects,
            // e.g. titleTail holds the string form of {"linkUrl":…,"linkTitle":…}.
            addProperty("titleTail", titleTailObj.toString())
            // A non-empty partyTheme takes the place of inviteText as the content.
            addProperty("content", if (StringUtils.isNotEmpty(partyTheme)) partyTheme else inviteText)
            //创建数组对象
            val jsonArray = JsonArray().apply {
                //每个对象
                add(JsonObject().apply {
                    addProperty("keyword", "0")
                    addProperty("content", inviteCode)
                })
            }
            addProperty("highlightParam", jsonArray.toString())
            // Posts describe themselves with inviteText; every other scene uses shareText.
            if (isPostType) {
                addProperty("describe", inviteText)
            } else {
                addProperty("describe", shareText)
            }
            addProperty("pic_url", inviteImage)
            addProperty("activity_url", postClickUrl)
        }
        when (data.typeCode) {
            "1" -> {
                if (isPartyType) {
                    // A party invite posts the share through the repository, showing the loading
                    // view while the request runs.
                    if (StringUtils.isNotEmpty(partyShareInfo?.partyId)) {    //工作室邀请
                        lifecycleScope.launchRequest({
                            binding.loadingView.visible()
                            repository.requestPartySharePost(partyShareInfo?.partyId ?: "")
                            binding.loadingView.gone()
                            TimoToast.show(StrR.string.OI)
                            actionCallback.invoke(ShareActionBean("1", true))
                        }, {
                            // The error path hides the loading view and reports failure for code
                            // "1".
                            binding.loadingView.gone()
                            actionCallback.invoke(ShareActionBean("1", false))
                            false
                        })
                    } else {
                        // Without a partyId, code "1" fails at once and no request is made.
                        actionCallback.invoke(ShareActionBean("1", false))
                    }
                } else {
                    // Outside the party scene, code "1" only reports success and leaves the work
                    // to whoever handles actionCallback.
                    actionCallback.invoke(ShareActionBean("1", true))
                }
            }
            "3" -> {
                ARouterManager.getInstance().launchPartyShareActivity(sendMap, shareScene)
                actionCallback.invoke(ShareActionBean("3", true))
            } //工作室
            "4" -> {
                ARouterManager.getInstance().launchShareFriendsActivity(sendMap, shareScene, partyShareInfo)
                actionCallback.invoke(ShareActionBean("4", true))
            }  //好友分享
            "6" -> {    //复制链接
                // Legacy click tracking runs only when new mode is off; the Source values are copy
                // "1", WhatsApp "2", Facebook "3" and more "4".
                if (!isNewMode) {
                    TrackEventBean("act_ShareWay_click").params("Source", "1")
                        .ignoreAdjustTrackPlatform().reportEvent()
                }
                // The copy runs after the party check, so in the party scene the copied text
                // carries the short link.
                runAfterPartyCheck {
                    copyShareText()
                    shareStepCallback.invoke(1)
                }
            }
            "7" -> {    //facebook 分享
                if (!isNewMode) {
                    TrackEventBean("act_ShareWay_click").params("Source", "3")
                        .ignoreAdjustTrackPlatform().reportEvent()
                }
                runAfterPartyCheck {
                    // Here the step callback fires before the share starts, whereas copy and SMS
                    // fire it after.
                    shareStepCallback.invoke(2)
                    shareViaFacebook()
                }
            }
            "8" -> {    //whatapp应用
                if (!isNewMode) {
                    TrackEventBean("act_ShareWay_click").params("Source", "2")
                        .ignoreAdjustTrackPlatform().reportEvent()
                }
                runAfterPartyCheck {
                    shareStepCallback.invoke(3)
                    shareViaWhatsApp()
                }
            }
            "9" -> {    //短信分享
                if (!isNewMode) {
                    MineThinkDataHelper.reportShareToolClick("4")
                }
                runAfterPartyCheck {
                    shareViaSms(buildShareText("4"))
                    shareStepCallback.invoke(4)
                }
            }
            "10" -> {
                // Code "10" only reports success; the caller acts on it.
                actionCallback.invoke(ShareActionBean("10", true))
            }
            "11" -> {   //更多分享
                if (!isNewMode) {
                    MineThinkDataHelper.reportShareToolClick("4")
                    TrackEventBean("act_ShareWay_click").params("Source", "4")
                        .ignoreAdjustTrackPlatform().reportEvent()
                }
                // More-share skips runAfterPartyCheck and shareStepCallback, so it always uses the
                // text and URL as they stand.
                shareViaSystemChooser(buildShareText("4"))
            }
            "12" -> {   //部落
                ARouterManager.getInstance().launchTribeShare(sendMap, shareScene, partyShareInfo)
                actionCallback.invoke(ShareActionBean("12", true))
            }
        }
    }

    /**
     * 复制
     */
    fun copyShareText() {
        // The success counter fires before the clipboard write, so it counts failed copies too.
        TrackEventBean("act_ShareSuccess_count").params("Source", "1")
            .ignoreAdjustTrackPlatform().reportEvent()
        if (!isNewMode) {
            MineThinkDataHelper.reportShareToolClick("1")
        }
        // If the clipboard service is null, the safe call skips the write without throwing and the
        // success toast still shows; only an exception leads to the failure path.
        try {
            (XStatic.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)?.setPrimaryClip(
                ClipData.newPlainText(
                    "text", buildShareText("1")
                )
            )
            TimoToast.show(StrR.string.uL)
            actionCallback.invoke(ShareActionBean("6", true))
        } catch (ignored: Exception) {
            TimoToast.show(StrR.string.ii)
            actionCallback.invoke(ShareActionBean("6", false))
        }
    }

    override fun createContentView(): Any {
        // Assigns binding, which initViews and every later method rely on.
        binding = BaseDlgShareBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * 分享前置检查
     * 工作室分享需先获取短链
     */
    fun runAfterPartyCheck(block: () -> Unit) {
        // Outside the party scene the block runs at once and the text and URL stay unchanged.
        if (!isPartyType) {
            block()
            return
        }
        //工作室分享/工作室主题页分享
        if (StringUtils.isNotEmpty(partyShareInfo?.partyId)) {
            // A short URL fetched earlier is reused, so only the first share in the party scene
            // makes a request.
            if (StringUtils.isNotEmpty(shortUrl)) {
                // shareText becomes the configured party content, or "" when the config returns
                // null.
                shareText = AppTextConfigHelper.getConfig().getChatPartyShareContent() ?: ""
                shareUrl = shortUrl ?: ""
                block()
            } else {
                lifecycleScope.launchRequest({
                    binding.loadingView.visible()
                    // Stores the fetched short URL in the field so later clicks can reuse it.
                    shortUrl = repository.requestPartyShareUrlAddress(
                        partyShareInfo?.partyId ?: "",
                        "1"
                    )?.shortUrl
                    binding.loadingView.gone()
                    // If the request returns no short URL, the block is skipped and nothing is
                    // reported.
                    if (StringUtils.isNotEmpty(shortUrl)) {
                        shareText = AppTextConfigHelper.getConfig().getChatPartyShareContent() ?: ""
                        shareUrl = shortUrl ?: ""
                        block()
                    }
                }, {
                    // On error the loading view is hidden and no action callback fires.
                    binding.loadingView.gone()
                    false
                })
            }
        }
    }

    /**
     * FB分享
     */
    fun shareViaFacebook() {
        // The URL carries platform "2"; the quote is shareText as runAfterPartyCheck left it.
        val url = appendTrackingParams(shareUrl, "2")
        if (!isNewMode) {
            MineThinkDataHelper.reportShareToolClick("2")
        }
        //处理Fb分享
        val activity = ActivityUtils.getTopActivity() ?: return
        // The share dialog is built in the initialization completion callback, so it is created
        // only after the SDK has finished initializing.
        FacebookSdk.sdkInitialize(BaseOptApplication.getInstance()) {
            callbackManager = CallbackManager.Factory.create()
            shareDialog = ShareDialog(activity).apply {
                val contentBuilder = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                val content = contentBuilder.setQuote(shareText).build()
                // Only the native dialog mode is tried; if it cannot be shown, a toast appears and
                // failure is reported.
                if (canShow(content, ShareDialog.Mode.NATIVE)) {
                    show(content)
                    actionCallback.invoke(ShareActionBean("7", true))
                } else {
                    TimoToast.show(StrR.string.pL)
                    actionCallback.invoke(ShareActionBean("7", false))
                }
            }
        }
    }

    /**
     * WhatsApp分享
     */
    fun shareViaWhatsApp() {
        val activity = ActivityUtils.getTopActivity() ?: return
        if (!isNewMode) {
            MineThinkDataHelper.reportShareToolClick("3")
        }
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, buildShareText("3"))
            type = "text/plain"
            // Limits the intent to the WhatsApp package; if it is not installed, resolveActivity
            // returns null and the else branch runs.
            setPackage("com.whatsapp")
        }
        if (sendIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(sendIntent)
            actionCallback.invoke(ShareActionBean("8", true))
        } else {
            TimoToast.show(StrR.string.qL)
            actionCallback.invoke(ShareActionBean("8", false))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            TrackEventBean("act_ShareSuccess_count").params("Source", "3")
                .ignoreAdjustTrackPlatform().reportEvent()
            dismiss()
        }
    }

    /**
     * 获取分享内容
     */
    fun buildShareText(platform: String): String {
        // E.g. shareText "Join", shareUrl "u" and platform "3" give "Join
        // u?from=android&source=3&share_userid=<id>&clone=<flag>", with two spaces between text
        // and link.
        val builder = StringBuilder(shareText)
        builder.append("  ")
        builder.append(appendTrackingParams(shareUrl, platform))
        return builder.toString()
    }

    /**
     * shareUrl后面拼接多参数
     */
    fun appendTrackingParams(url: String, platform: String): String {
        val builder = StringBuilder(url)
        // An empty url or platform returns the url unchanged, so an empty shareUrl leaves just the
        // text and the two spaces.
        if (StringUtils.isNotEmpty(platform) && StringUtils.isNotEmpty(url)) {
            //shareUrl有问号(?)
            if (url.contains("?")) {
                builder.append(
                    "${"&from=android" + "&source=" + platform}" +
                            "&share_userid=${AppAccountBean.get().userId}" +
                            "&clone=${AppEnvironment.cloneFlag}"
                )
            } else {
                builder.append(
                    "${"?from=android" + "&source=" + platform}" +
                            "&share_userid=${AppAccountBean.get().userId}" +
                            "&clone=${AppEnvironment.cloneFlag}"
                )
            }
        }
        return builder.toString()
    }

    /**
     * 短信分享
     */
    fun shareViaSms(content: String) {
        val activity = ActivityUtils.getTopActivity() ?: return
        // Empty content returns without any callback.
        if (TextUtils.isEmpty(content)) {
            return
        }

        // "smsto:" with no recipient opens the compose screen with the body set, and the intent is
        // then wrapped in a chooser.
        val smsIntent = Intent(Intent.ACTION_VIEW, Uri.parse("smsto:")).apply {
            putExtra("sms_body", content)
        }
        if (smsIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(
                Intent.createChooser(
                    smsIntent,
                    activity.getString(StrR.string.vL)
                )
            )
            actionCallback.invoke(ShareActionBean("9", true))
        } else {
            TimoToast.show(StrR.string.su)
            actionCallback.invoke(ShareActionBean("9", false))
        }
    }

    /**
     * 使用系统分享选择器
     */
    fun shareViaSystemChooser(content: String) {
        val activity = ActivityUtils.getTopActivity() ?: return
        if (TextUtils.isEmpty(content)) {
            return
        }
        // No package is set, so every app that accepts plain text can appear in the chooser.
        val shareIntent: Intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, content)
            type = "text/plain"
        }
        if (shareIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(
                Intent.createChooser(
                    shareIntent,
                    activity.getString(StrR.string.vL)
                )
            )
            actionCallback.invoke(ShareActionBean("11", true))
        } else {
            TimoToast.show(StrR.string.su)
            actionCallback.invoke(ShareActionBean("11", false))
        }
    }

    companion object {
        const val TAG = "ChatShareDialog"
        const val TEXT_KEY = "textKey" //分享文案
        const val URL_KEY = "urlKey" //分享的链接
        const val NEW_MODE_KEY = "newMode" //是否是新模式
        const val SUPPORT_TYPE_KEY = "supportType"//支持的类型，逗号分隔
        const val INVITE_CODE_KEY = "inviteCode"//邀请码
        const val INVITE_TEXT_KEY = "inviteText"//邀请文案
        const val INVITE_LINK_TITLE_KEY = "inviteLinkTitle"//邀请点文案
        const val INVITE_LINK_URL_KEY = "inviteLinkUrl"//邀请链接
        const val INVITE_IMAGE_KEY = "inviteImage"//邀请图片
        const val POST_CLICK_URL_KEY = "postClickUrl"//邀请点击图片跳转link
        const val SHARE_SCENE_KEY = "shareScene"//特殊场景
        const val PARTY_THEME_KEY = "partyTheme"//工作室主题场景

        /** The plain share panel: [text] and [url] shared as they are. */
        fun newInstance(text: String, url: String, newMode: Boolean = false, supportType: String = "") =
            create2(text, url, newMode, supportType)

        /**
         * Everything is stored in the arguments Bundle so the lazy fields can read it back when
         * the fragment is recreated.
         */
        fun create2(
            text: String,
            url: String,
            newMode: Boolean = false,
            supportType: String = "",
            inviteCode: String = "",
            inviteText: String = "",
            inviteLinkTitle: String = "",
            inviteLinkUrl: String = "",
            picUrl: String = "",
            activityUrl: String = "",
            shareScene: String = "INVITE_TYPE",   //默认邀请场景
            partyShareInfoBean: PartyShareInfoBean? = null, //工作室邀请请求参数
            partyTheme: String = "",    //工作室主题页分享能力
        ) = ChatShareDialog().apply {
            arguments = Bundle().apply {
                putString(TEXT_KEY, text)
                putString(URL_KEY, url)
                putBoolean(NEW_MODE_KEY, newMode)
                putString(SUPPORT_TYPE_KEY, supportType)
                putString(INVITE_CODE_KEY, inviteCode)
                putString(INVITE_TEXT_KEY, inviteText)
                putString(INVITE_LINK_TITLE_KEY, inviteLinkTitle)
                putString(INVITE_LINK_URL_KEY, inviteLinkUrl)
                putString(INVITE_IMAGE_KEY, picUrl)
                putString(POST_CLICK_URL_KEY, activityUrl)
                // Keeps the given scene, or "INVITE_TYPE" by default, under the key the shareScene
                // field reads.
                putString(SHARE_SCENE_KEY, shareScene)
                putString(PARTY_THEME_KEY, partyTheme)
                // Party info is put only when given, under the same key that partyShareInfo reads
                // back.
                partyShareInfoBean?.let {
                    putParcelable(
                        "INTENT_SHARE_PARTY_INFO",
                        it
                    )
                }
            }
        }
    }
}

/*
 * Hosts the room theme activity list: a ChatRoomThemeActListFragment in mFragmentContainer, a
 * banner, entries to create a theme activity and to open ChatRoomMyThemeActivity, and a rule
 * button in a transparent immersive toolbar. initViews sets up the toolbar and the click handlers,
 * each gated by the shared clickProxy. onCreateContent adds the fragment, observes the view
 * model's banner and owner LiveData, then asks it to load both. Banner results toggle mBannerView,
 * while owner results toggle the create views and store partyId.
 */
package com.pridatra.chatroom.ui.theme.list

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.chatroom.api.bean.ChatRoomIsOwnerBean
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.databinding.ChatroomActivityActivityListBinding
import com.pridatra.chatroom.ui.theme.list.vm.ChatRoomThemeActivityViewModel
import com.pridatra.chatroom.ui.theme.my.ChatRoomMyThemeActivity
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.widget.webview.ChatXWeb
import hb.hwsj.module_str.R
import hb.kotlin_extension.isAlive
import hb.kotlin_extension.setCompoundIcon
import hb.utils.BarUtils
import hb.utils.StringUtils

class ChatRoomActivityListActivity :
    ChatMVVMActivity<ChatRoomThemeActivityViewModel>() {

    /**
     * Shared by all instances of this activity and created lazily by whichever of the three click
     * handlers runs first.
     */
    companion object {
        // 点击防抖代理
        @JvmField
        var clickProxy: ClickMethodProxy? = null
    }

    /**
     * Created on first access by binding the already-inflated contentView, then reused.
     */
    private val binding by lazy {
        ChatroomActivityActivityListBinding.bind(contentView)
    }

    /**
     * Filled from the owner response, falling back to 0 when partyId is null.
     */
    var partyId: Long = 0L

    override fun getLayoutId(): Any {
        return com.pridatra.chatroom.R.layout.chatroom_activity_activity_list
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        super.initViews()
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        val toolbar = setupToolbarRes(R.string.chatroom_room_theme_title)
            .setBackgroundAlpha(0f)
            .setImmersive(true)
        // The toolbar's height is only known after layout, so this listener waits for the first
        // pass and removes itself so it runs once. It then pushes mTopSpace down below the
        // immersive toolbar.
        toolbar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                binding.mTopSpace.apply {
                    val lp = layoutParams as? ViewGroup.MarginLayoutParams
                    if (lp != null) {
                        // For example, a 168 px toolbar with 4.dpToPx() giving 12 px yields a top
                        // margin of 180 px.
                        lp.topMargin = v.height + 4.dpToPx()
                        layoutParams = lp
                    } else {
                        // When the current params cannot hold margins, the replacement params keep
                        // the old width and height, or 0 when there were none, and carry the same
                        // margin.
                        layoutParams = ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams(
                                layoutParams?.width ?: 0,
                                layoutParams?.height ?: 0
                            )
                        ).apply {
                            topMargin = v.height + 4.dpToPx()
                        }
                    }
                }
            }
        })
        toolbar.rightBtn.apply {
            visibility = View.VISIBLE
            setCompoundIcon(
                rightIcon = com.pridatra.common.api.R.drawable.ic_toolbar_rule,
                bounds = 4.dpToPx()
            )
            setOnClickListener {
                if (clickProxy == null) {
                    clickProxy = ClickMethodProxy()
                }
                if (clickProxy!!.shouldSkip(
                        MethodHookParam.b(
                            "com/pridatra/chatroom/ui/theme/list/ChatRoomActivityListActivity",
                            "initViews\$lambda\$4\$lambda\$3",
                            arrayOf<Any>(it)
                        )
                    )
                ) {
                    return@setOnClickListener
                }
                ChatXWeb.openActivity(this@ChatRoomActivityListActivity, UrlH5.getRoomThemeRuleUrl(), "", true)
            }
        }
        // Records the apply tracking event and sets the theme activity source before opening the
        // web page; the page opens only for a non-blank URL that passes StringUtils.isValidUrl.
        binding.mViewCreate.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy!!.shouldSkip(
                    MethodHookParam.b(
                        "com/pridatra/chatroom/ui/theme/list/ChatRoomActivityListActivity",
                        "initViews\$lambda\$5",
                        arrayOf<Any>(it)
                    )
                )
            ) {
                return@setOnClickListener
            }
            ChatRoomTrackUtils.trackApplyThemeActivity(true)
            ThinkingDataGlobalValue.setThemeActivitySource(2)
            val url = UrlH5.getRoomThemeActivityBySourceUrl(4)
            if (!url.isNullOrBlank() && StringUtils.isValidUrl(url)) {
                ChatXWeb.openActivity(this, url, "", true)
            }
        }
        binding.mTvMyTheme.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy!!.shouldSkip(
                    MethodHookParam.b(
                        "com/pridatra/chatroom/ui/theme/list/ChatRoomActivityListActivity",
                        "initViews\$lambda\$6",
                        arrayOf<Any>(it)
                    )
                )
            ) {
                return@setOnClickListener
            }
            startActivity(Intent(this, ChatRoomMyThemeActivity::class.java))
        }
        //rtl适配
        if (LayoutDirectionUtil.isRtl())
            // In right-to-left layouts the arrow image is turned 90 degrees.
            binding.mIvArrow.rotation = 90f
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        // On recreation the FragmentManager restores the fragment itself, so adding it only on a
        // fresh start avoids swapping the restored one for a new instance.
        if (savedInstanceState == null) {
            val listFragment = ChatRoomThemeActListFragment.newInstance(false, 4)
            val containerId = binding.mFragmentContainer.id
            if (isAlive()) {
                val transaction = supportFragmentManager.beginTransaction()
                // The fragment's class name serves as its tag.
                transaction.replace(containerId, listFragment, listFragment::class.java.name)
                transaction.commit()
            }
        }
        //初始化banner图
        getViewModel().getBannerLiveData().observe(this) {
            onBannerData(it)
        }
        getViewModel().getOwnerLiveData().observe(this) {
            onOwnerChanged(it)
        }
        getViewModel().requestBanner(BaseAppBannerKeyBean.CHAT_ROOM_HALL.value)
        getViewModel().requestIsOwner()
    }

    private fun onBannerData(data: OperateActivityBean) {
        val list = data.operateActivityCarouselVOList
        // A null or empty carousel list hides the banner entirely instead of showing an empty
        // view.
        if (!list.isNullOrEmpty()) {
            binding.mBannerView.apply {
                visibility = View.VISIBLE
                setBannerData(list, BaseAppBannerKeyBean.CHAT_PARTY_LIST)
            }
        } else {
            binding.mBannerView.visibility = View.GONE
        }
    }

    private fun onOwnerChanged(data: ChatRoomIsOwnerBean) {
        // Only the exact value 1 counts as owner; any other value hides both create views.
        val isOwner = data.isOwner == 1
        binding.mViewCreate.visibility = if (isOwner) View.VISIBLE else View.GONE
        binding.mTvCreate.visibility = if (isOwner) View.VISIBLE else View.GONE
        partyId = data.partyId ?: 0L
    }
}

/*
 * Shows one user's forum posts, taking the uuid from the launching intent and the list from a
 * ForumListFragment placed in the v0 container. initViews finishes the activity when the uuid is
 * missing, and otherwise builds the toolbar. For the logged-in account's own uuid, the toolbar
 * gets a titled string resource and a right button that opens the publish page, and a
 * ForumEmptyPostEvent hides the second right button. initData then attaches the fragment.
 */
package com.pridatra.forum.ui.main.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.forum.event.ForumEmptyPostEvent
import com.pridatra.forum.ui.main.fragment.ForumListFragment
import com.pridatra.forum.ui.main.vm.ForumHomeViewModel
import com.sunyuan.debounce.lib.MethodHookParam

import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.kotlin_extension.visible
import hb.utils.SizeUtils
import hb.xstatic.core.view.XToolbarLayout

class ForumPostListActivity : ChatMVVMActivity<ForumHomeViewModel>() {

    companion object {
        /**
         * Shared by all instances and created on the first click. It decides whether each click is
         * dropped before the publish page opens.
         */
        private var clickProxy: ClickMethodProxy? = null
    }

    /**
     * 用户Uid
     * */
    private val uuid: String? by lazy {
        intent.getStringExtra("userUuidKey")
    }

    val userName: String? by lazy {
        intent.getStringExtra("userNameKey")
    }

    lateinit var mXToolbarLayout: XToolbarLayout

    override fun getLayoutId(): Any {
        return com.pridatra.forum.R.layout.H
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initViews() {
        super.initViews()
        if (TextUtils.isEmpty(uuid)) {
            finish()
            return
        }
        // Trims both sides before comparing. The own-account checks in showToolbarRightBtn and
        // onEventMainThread compare the raw strings.
        mXToolbarLayout = if (AccountHelper.getAccountUuid().trim() == uuid?.trim()) {
            setupToolbarRes(R.string.Te)
        } else {
            setupToolbarTitle(userName?:"")!!
        }
        mXToolbarLayout.setBackEnabled(true)
        showToolbarRightBtn()
    }

    fun showToolbarRightBtn() {
        if (uuid == AccountHelper.getAccountUuid()) {
            mXToolbarLayout.rightBtn.let {
                // Resizes the button to 48dp by 26dp with an 8dp end margin. The cast requires the
                // parent to supply MarginLayoutParams.
                it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = 48.dp()
                    height = SizeUtils.dp2px(26f)
                    marginEnd = 8.dp()
                }
                it.setBackgroundResource(com.pridatra.forum.R.drawable.B)
                it.setOnClickListener { view ->
                    if (clickProxy == null) {
                        clickProxy = ClickMethodProxy()
                    }
                    // If the proxy intercepts this click, it returns without opening the publish
                    // page. The path string names this lambda for the proxy.
                    if (clickProxy!!.shouldIntercept(MethodHookParam.b("com/pridatra/forum/ui/main/activity/ForumPostListActivity", "showToolbarRightBtn\$lambda\$4\$lambda\$3", arrayOf<Any?>(view)))) {
                        return@setOnClickListener
                    }
                    openPostPins()
                }
                LayoutDirectionUtil.adaptRtl(it)
                it.visible()
            }
        }
    }

    /**
     * 帖子为空时隐藏右侧第二个按钮
     * */
    fun onEventMainThread(emptyPostEvent: ForumEmptyPostEvent) {
        if (uuid == AccountHelper.getAccountUuid()) {
            mXToolbarLayout.rightBtn2.visibility = View.INVISIBLE
        }
    }

    /**
     * 发布
     * */
    fun openPostPins() {
        // Sets the publish entrance to 15 before routing to the publish page.
        ThinkingDataGlobalValue.setPublishEntrance(15)
        ForumPinsRouter.openPublishPage()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Guards again so that uuid!! below cannot throw when the extra is absent.
        if (TextUtils.isEmpty(uuid)) {
            return
        }
        var listFragment: ForumListFragment
        // Both branches build the same fragment, so the own-account and other-user cases differ
        // only in toolbar setup.
        if (uuid == AccountHelper.getAccountUuid()) {
            listFragment = ForumListFragment.newUserInstance(uuid!!)
        } else {
            listFragment = ForumListFragment.newUserInstance(uuid!!)
        }
        supportFragmentManager.beginTransaction().replace(com.pridatra.forum.R.id.v0, listFragment, "ForumListFragment").commit()
        // Runs the replace at once, so the fragment is attached before initData returns.
        supportFragmentManager.executePendingTransactions()
    }
}

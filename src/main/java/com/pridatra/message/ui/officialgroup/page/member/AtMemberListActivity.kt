/*
 * Lets the user pick whom to mention in a group room and hands the choice back to the caller as
 * the activity result. start opens the screen for a result with a room id and a manager flag, and
 * a blank room id closes it at once. Managers also get an entry for mentioning everyone, which
 * answers directly. A search entry opens OfficialGroupSearchActivity with request code 100, and
 * this screen forwards whatever that search returns. The member list is a single ViewPager page,
 * which uses the agency fragment when the room or the current user counts as agency.
 */
package com.pridatra.message.ui.officialgroup.page.member

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dpF
import com.hb.lib.base.extension.formatResString
import com.pridatra.message.databinding.MessageOfficialGroupActivityAtUserBinding
import com.pridatra.message.ui.officialgroup.SubPageAdapter
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import com.pridatra.message.ui.officialgroup.page.member.fragments.TabAgencyMemberListFragment
import com.pridatra.message.ui.officialgroup.page.member.fragments.TabMemberListFragment
import com.pridatra.message.ui.officialgroup.page.search.OfficialGroupSearchActivity
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.drawable.shape.extend.setShape
import hb.hwsj.module_str.R
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.StringUtils

class AtMemberListActivity : ChatMVVMActivity<BaseViewModel>() {

    private val binding: MessageOfficialGroupActivityAtUserBinding by lazy {
        MessageOfficialGroupActivityAtUserBinding.bind(rootView)
    }

    /**
     * A missing extra becomes an empty string, which initData treats as a reason to finish.
     */
    private val roomId by lazy { intent.getStringExtra("roomId") ?: "" }

    private val hasManagerPermission by lazy { intent.getBooleanExtra("manager_permission", false) }

    private val pageFragments = mutableListOf<Fragment>()

    companion object {

        // This proxy lives in the companion, so both click listeners and every instance of this
        // screen share it. It is created on the first click.
        private var lastClickMethodProxy: ClickMethodProxy? = null

        @JvmStatic
        fun start(context: Activity, roomId: String, hasManagerPermission: Boolean, requestCode: Int) {
            Intent(context, AtMemberListActivity::class.java).apply {
                putExtra("roomId", roomId)
                putExtra("manager_permission", hasManagerPermission)
                context.startActivityForResult(this, requestCode)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // roomId is never null, so this block always runs. Because let is inline, the return
        // leaves initData and not only the lambda.
        roomId?.let {
            if (StringUtils.isEmpty(it)) {
                finish()
                return
            }
        }
    }

    override fun getLayout(): Any = com.pridatra.message.R.layout.message_official_group_activity_at_user

    override fun initViews() {
        super.initViews()

        setPageTitle(formatResString(R.string.at_title, "@")).setBackVisible(true)

        binding.viewSearch.apply {
            setShape(dpF(100), strokeColor = ContextCompat.getColor(this@AtMemberListActivity, hb.xstyle.R.color.search_bar_bg))

            setOnClickListener {
                if (null == lastClickMethodProxy) {
                    lastClickMethodProxy = ClickMethodProxy()
                }
                // Ignore repeated clicks
                if (lastClickMethodProxy!!.shouldIntercept(
                        MethodHookParam.b("com/pridatra/message/ui/officialgroup/page/member/AtMemberListActivity", "initViews\$lambda\$4\$lambda\$3", arrayOf<Any>(it))
                    )
                ) return@setOnClickListener
                // The search screen's answer comes back in onActivityResult under request code
                // 100.
                OfficialGroupSearchActivity.start(this@AtMemberListActivity, isInviteMode = false, isAt = true, roomId = roomId, requestCode = 100)
            }
        }

        if (hasManagerPermission) {
            binding.ivAtAllLogo.apply {
                setShape(strokeColor = ContextCompat.getColor(this@AtMemberListActivity, hb.xstyle.R.color.at_all_logo_stroke), strokeWidth = 1)
            }

            binding.tvAtAllName.apply {
                text = getString(R.string.at_all)
            }

            binding.viewAtAllUser.apply {
                setOnClickListener {
                    if (null == lastClickMethodProxy) {
                        lastClickMethodProxy = ClickMethodProxy()
                    }
                    if (lastClickMethodProxy!!.shouldIntercept(
                            MethodHookParam.b("com/pridatra/message/ui/officialgroup/page/member/AtMemberListActivity", "initViews\$lambda\$6", arrayOf<Any>(it))
                        )
                    ) return@setOnClickListener
                    val intent = Intent()
                    // The caller receives the isAll marker extra along with the display name for
                    // the mention.
                    intent.putExtra("isAll", "isAll")
                    intent.putExtra("atName", getString(R.string.at_all))
                    setResult(RESULT_OK, intent)
                    finish()
                }
                visible()
            }
        } else {
            binding.viewAtAllUser.apply {
                gone()
            }
        }

        // The list is cleared before filling so that a repeated initViews call on the same
        // instance does not stack up pages.
        pageFragments.clear()

        if (OfficialGroupMsgHelper.isAgencyRoom(roomId) || OfficialGroupMsgHelper.isAgencyUser()) {
            // The second argument is 4 for managers and 3 otherwise. Both branches pass the room
            // id the caller supplied.
            pageFragments.add(
                TabAgencyMemberListFragment.newInstance(
                    roomId,
                    if (hasManagerPermission) 4 else 3,
                    0
                )
            )
        } else {
            pageFragments.add(
                TabMemberListFragment.newInstance(
                    roomId,
                    if (hasManagerPermission) 4 else 3,
                    0
                )
            )
        }

        // The single title entry matches the single fragment in pageFragments.
        binding.viewPager.adapter = SubPageAdapter(
            supportFragmentManager,
            pageFragments,
            arrayListOf("")
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful search result is relayed. Its data is passed on unchanged and this
        // screen closes, so the caller gets the search's choice as if it had been picked here. A
        // cancelled search leaves this screen open.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

}

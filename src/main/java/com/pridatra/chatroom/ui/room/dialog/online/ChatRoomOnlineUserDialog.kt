/*
 * Shows the chat room's user lists as swipeable tabs in a bottom sheet. onConfigure sizes the
 * sheet, initData marks it shown, registers for bus events and picks the starting page, and
 * initViews styles the root, wires the close button and builds the tabs. One ordered list of tab
 * keys feeds both the navigator titles and the pager adapter, so each title matches its page by
 * position. A companion flag holds the shown state: initData sets it and onRelease clears it.
 */
package com.pridatra.chatroom.ui.room.dialog.online

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.widget.magic.TimoCommonNavigator
import com.pridatra.chatroom.databinding.ChatroomDialogOnlineUserBinding
import com.pridatra.chatroom.event.EventHideChatOnlineUserDialog
import com.pridatra.common.api.R as CMN_R
import com.pridatra.resource.R as RES_R
import com.pridatra.tribe.api.helper.TribePinsHelper
import com.sunyuan.debounce.lib.MethodHookParam
import hb.hwsj.module_str.R
import hb.utils.ScreenUtils
import hb.xstatic.tools.XEventBus
import hb.xstyle.R as XSTYLE_R
import hb.xstyle.xdialogfragment.XDialogFragment

class ChatRoomOnlineUserDialog : XDialogFragment() {

    companion object {
        const val TAB_ARISTOCRAT = "ARISTOCRAT"
        const val TAB_ONLINE = "ONLINE"
        const val TAB_MEMBER = "MEMBER"
        const val TAB_NEWBIE = "NEWBIE"

        /**
         * Kept in the companion, so one debounce proxy is shared by every instance and is created
         * on the first close click.
         */
        private var clickProxy: ClickMethodProxy? = null
        /**
         * Kept in the companion rather than per dialog, so whichever instance last ran initData or
         * onRelease sets the value that isShown returns.
         */
        private var shown: Boolean = false

        fun newInstance() = ChatRoomOnlineUserDialog()

        fun isShown() = shown
        fun setShown(value: Boolean) {
            shown = value
        }
    }

    val binding by lazy { ChatroomDialogOnlineUserBinding.inflate(layoutInflater) }
    /**
     * Read once per instance. When the config returns 1, the aristocrat tab goes first and every
     * other tab moves one position to the right.
     */
    val nobleListEnabled by lazy { AppConfigHelper.getConfig().getPartyShowNobleList() == 1 }

    override fun onConfigure(argumentBundle: Bundle) {
        val builder = XDialogFragment.ConfigStyle.BOTTOM.createConfig()
        builder.setHorizontalMargin(0)

        // Height and max height are both 75% of the screen height, so a 2400 px screen gives 1800
        // px.
        builder.setMaxHeight((ScreenUtils.getScreenHeight() * 0.75).toInt())

        builder.setHeight((ScreenUtils.getScreenHeight() * 0.75).toInt())

        builder.setCancelOnTouchOutside(false)

        builder.setSlideUpEnabled(true)

        builder.setSlideDownEnabled(true)

        setConfig(builder)
    }

    override fun initData(bundle: Bundle?) {
        shown = true
        XEventBus.register(this)
        // Both branches open the MEMBER tab. With the noble list the order is ARISTOCRAT, ONLINE,
        // MEMBER, NEWBIE, which puts MEMBER at index 2. Without it the order is ONLINE, MEMBER,
        // NEWBIE, which puts MEMBER at index 1.
        if (nobleListEnabled) {
            binding.viewPager.setCurrentItem(2)
        } else {
            binding.viewPager.currentItem = 1
        }
    }

    override fun initViews(view: View?) {

        // The drawable is loaded from the activity context, so the background is set only while
        // that activity is still active.
        activity.runIfActivityActive {
            binding.root.background = ContextCompat.getDrawable(it, CMN_R.drawable.bg_bottom_dialog)
        }

        mutableListOf<Any>().clear()
        binding.btnClose.setOnClickListener {
            // debounce proxy: skips the click while it is being throttled
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            // The hook param names this class, the click lambda and the clicked view. The proxy
            // uses it to decide whether this click is a repeat.
            val p = MethodHookParam.b(
                "com/pridatra/chatroom/ui/room/dialog/online/ChatRoomOnlineUserDialog",
                "initViews\$lambda\$4",
                arrayOf<Any>(it)
            )
            if (clickProxy!!.debounceOnClick(p)) return@setOnClickListener
            dismiss()
        }
        initTabs()
    }

    override fun onCreateView(): Any = binding.root

    /**
     * Reverses what initData did: it clears the shared flag and unregisters from the bus.
     */
    override fun onRelease() {
        shown = false
        XEventBus.unregister(this)

        TribePinsHelper.blockingTypes.remove(4)
        super.onRelease()
    }

    /**
     * XEventBus calls this on the main thread. It receives the event only between the register
     * call in initData and the unregister call in onRelease.
     */
    public fun onEventMainThread(event: EventHideChatOnlineUserDialog) {
        dismiss()
    }

    /**
     * Builds ordered key and title pairs. The titles go to the navigator and the keys go to the
     * adapter, so tab order and page order always match.
     */
    private fun initTabs() {

        val list = mutableListOf<Pair<String, String>>()
        if (nobleListEnabled) {
            list.add(Pair(TAB_ARISTOCRAT, getResString(R.string.chatroom_tab_aristocrat, context)))
        }
        list.add(Pair(TAB_ONLINE, getResString(R.string.chatroom_tab_online, context)))
        list.add(Pair(TAB_MEMBER, getResString(R.string.chatroom_tab_member, context)))
        list.add(Pair(TAB_NEWBIE, getResString(R.string.chatroom_tab_newbie, context)))

        val commonNavigator = TimoCommonNavigator(context)
        val titles = list.map { it.second }
        commonNavigator.setItems(titles)
        commonNavigator.setTextSizes(14f, 16f)
        commonNavigator.setLineIndicatorColor(XSTYLE_R.color.tab_highlight)
        commonNavigator.setTextColors(RES_R.color.tab_text_normal, XSTYLE_R.color.tab_highlight)
        binding.tabLayout.navigator = commonNavigator
        // Links the indicator to the pager, so tapping a tab changes the page and swiping moves
        // the indicator.
        commonNavigator.bindViewPager(binding.tabLayout, binding.viewPager)

        val tabs = list.map { it.first }
        binding.viewPager.adapter = PagerAdapter(tabs, childFragmentManager, lifecycle)
    }

    inner class PagerAdapter(typeList: List<String>, fa: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fa, lifecycle) {
        val tabTypes = typeList
        override fun createFragment(position: Int): Fragment {
            // Picks a fragment by tab key at the given position. An unknown key gets a blank
            // Fragment.
            return when (tabTypes[position]) {
                TAB_NEWBIE -> NewbieListFragment.newInstance()
                TAB_MEMBER -> MemberListFragment.newInstance()
                TAB_ONLINE -> ChatRoomOnlineUserFragment.newInstance()
                TAB_ARISTOCRAT -> ChatRoomAristocratListFragment.create()
                else -> Fragment()
            }
        }

        /**
         * Equals the number of keys, 3 or 4 depending on nobleListEnabled.
         */
        override fun getItemCount(): Int = tabTypes.size
    }
}

/*
 * Hosts a ViewPager2 of MessageSettingCoupleFragment pages for the chat partner from the intent,
 * one page per entry of types. Each page is built from the account uuid and its type alone, and
 * the pages reach the activity for its shared temperature view.
 */
package com.pridatra.message.ui.setting

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hb.lib.base.ChatMVVMActivity
import com.pridatra.message.R
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.databinding.MessageActivitySettingCoupleBinding
import com.pridatra.message.ui.main.couple.MessageSettingCoupleFragment
import com.pridatra.message.ui.setting.vm.MessageSettingCoupleViewModel

/**
 * 情侣空间设置: the dresses of the chat with intent_extra_account_uuid, one page per dress type
 * (MessageSettingCoupleFragment TYPE_ONE..TYPE_THREE). The pages share this activity's view model
 * and show the pair's intimacy temperature in [temperatureTextView].
 */
class MessageSettingCoupleActivity : ChatMVVMActivity<MessageSettingCoupleViewModel>() {

    val binding: MessageActivitySettingCoupleBinding by lazy {
        MessageActivitySettingCoupleBinding.bind(rootView)
    }

    /**
     * A missing extra gives "", so every page receives a non-null uuid.
     */
    private val accountUuid: String by lazy {
        intent.getStringExtra(MessagePinsRouter.KEY_ACCOUNT_UUID) ?: ""
    }

    /**
     * Page order follows this array: position 0 is TYPE_ONE and position 2 is TYPE_THREE; its size
     * (3) is the page count.
     */
    private val types = intArrayOf(
        MessageSettingCoupleFragment.TYPE_ONE,
        MessageSettingCoupleFragment.TYPE_TWO,
        MessageSettingCoupleFragment.TYPE_THREE
    )

    override fun getLayoutRes(): Any = R.layout.message_activity_setting_couple

    override fun initView() {
        super.initView()
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = types.size

            // FragmentStateAdapter calls this whenever a page has to be created again, so a page
            // must be buildable from its position alone.
            override fun createFragment(position: Int): Fragment =
                MessageSettingCoupleFragment.newInstance(accountUuid, types[position])
        }
    }

    /**
     * Lets the hosted pages write the temperature into the activity's header view.
     */
    fun temperatureTextView(): TextView = binding.temperatureText
}

/*
 * A settings screen with five toggles and a link to the translation language choice, backed by
 * MineGeneralSettingViewModel. initData observes two LiveData values: config sets each switch's
 * selected state and its text, and visibleConfig decides which setting groups are shown at all.
 * Each toggle click sends the inverted selected state to the view model and then flips the switch
 * locally, so the screen changes at once and the next config emission overwrites it. Turning on
 * the stranger-message switch waits for a confirmation dialog, while turning it off takes effect
 * at once.
 */
package com.pridatra.mine.ui.setting.activity

import android.os.Bundle

import androidx.core.view.isVisible

import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.extension.getResString
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.mine.api.track.MineTrackUtils
import com.pridatra.mine.databinding.MineActivityGeneralSettingBinding
import com.pridatra.mine.ui.setting.vm.MineGeneralSettingViewModel
import com.sunyuan.debounce.lib.MethodHookParam

import hb.hwsj.module_str.R
import hb.xstyle.xdialog.XDialogUtils

/**
 * 常用设置
 */
class MineGeneralSettingActivity : ChatMVVMActivity<MineGeneralSettingViewModel>() {

    private val binding: MineActivityGeneralSettingBinding by lazy { MineActivityGeneralSettingBinding.bind(contentView) }


    override fun getLayoutId(): Any {
        return com.pridatra.mine.R.layout.mine_activity_general_setting
    }

    override fun initViews() {
        super.initViews()
        MineTrackUtils.trackGeneralSettingShow()
        setupToolbarRes(R.string.hd).showBack(true)

        // Only a sex type of exactly "2" picks the De string; any other value, including null,
        // picks Ee.
        val sex = if(AppAccountBean.get().getSexType() == "2"){
            getResString(R.string.De,context)
        }else{
            getResString(R.string.Ee,context)
        }
        binding.sexTypeText.text = sex

        binding.userMatchLayout.setOnClickListener {
            if (clickMethodProxy.debounceOnClick(MethodHookParam.b("com/pridatra/mine/ui/setting/activity/MineGeneralSettingActivity", "initViews\$lambda\$1",
                arrayOf(it)
            ))){
                return@setOnClickListener
            }
            // The value is computed from the switch before it is flipped, so the view model
            // receives the new state; swapping these two lines would send the old one.
            getViewModel().setFirstSwitch(!binding.userMatchSwitch.isSelected)
            binding.userMatchSwitch.isSelected = !binding.userMatchSwitch.isSelected
        }

        binding.postInteractionLayout.setOnClickListener {
            if (clickMethodProxy.debounceOnClick(MethodHookParam.b("com/pridatra/mine/ui/setting/activity/MineGeneralSettingActivity", "initViews\$lambda\$2",
                arrayOf(it)
            ))){
                return@setOnClickListener
            }
            getViewModel().setSecondSwitch(!binding.postInteractionSwitch.isSelected)
            binding.postInteractionSwitch.isSelected = !binding.postInteractionSwitch.isSelected
        }

        binding.translateLanguageLayout.setOnClickListener {
            if (clickMethodProxy.debounceOnClick(MethodHookParam.b("com/pridatra/mine/ui/setting/activity/MineGeneralSettingActivity", "initViews\$lambda\$3",
                arrayOf(it)
            ))){
                return@setOnClickListener
            }
            // Passes the current language choice, or an empty string when config or its language
            // is null.
            MineTranslateLanguageActivity.start(activity,getViewModel().config.value?.chooseLanguage?:"")

        }

        binding.translateSwitchLayout.setOnClickListener {
            if (clickMethodProxy.debounceOnClick(MethodHookParam.b("com/pridatra/mine/ui/setting/activity/MineGeneralSettingActivity", "initViews\$lambda\$4",
                arrayOf(it)
            ))){
                return@setOnClickListener
            }
            getViewModel().setThirdSwitch(!binding.translateSwitch.isSelected)
            binding.translateSwitch.isSelected = !binding.translateSwitch.isSelected
        }

        binding.strangerMsgLayout.setOnClickListener {
            if (clickMethodProxy.debounceOnClick(MethodHookParam.b("com/pridatra/mine/ui/setting/activity/MineGeneralSettingActivity", "initViews\$lambda\$7",
                arrayOf(it)
            ))){
                return@setOnClickListener
            }
            // Only the change from off to on asks for confirmation; cancelling leaves both the
            // view model and the switch unchanged.
            if(!binding.strangerMsgSwitch.isSelected){
                XDialogUtils
                    .createDialog(this, getResString(R.string.Y9,context), getResString(R.string.X9,context))
                    .setupStyle()
                    .positive(getResString(R.string.O9,context)) { dialog, which ->
                        getViewModel().setFourthSwitch(!binding.strangerMsgSwitch.isSelected)
                        // isSelected is read when the positive button is pressed, so the state
                        // inverted is whatever the switch shows at that moment.
                        binding.strangerMsgSwitch.isSelected = !binding.strangerMsgSwitch.isSelected
                    }
                    .negative(getResString(R.string.J9,context)) { dialog, which ->
                    }
                    .show()
            }else{
                getViewModel().setFourthSwitch(!binding.strangerMsgSwitch.isSelected)
                binding.strangerMsgSwitch.isSelected = !binding.strangerMsgSwitch.isSelected

            }

        }

        binding.showCityLayout.setOnClickListener {
            if (clickMethodProxy.debounceOnClick(MethodHookParam.b("com/pridatra/mine/ui/setting/activity/MineGeneralSettingActivity", "initViews\$lambda\$8",
                arrayOf(it)
            ))){
                return@setOnClickListener
            }
            // isClosed holds the new selected state: true selects the switch and shows the hU
            // text, false shows the iU text, the same mapping the config observer uses.
            val isClosed = !binding.showCitySwitch.isSelected
            getViewModel().setFifthSwitch(isClosed)
            binding.showCitySwitch.isSelected = isClosed
            binding.showCityText.text = if (isClosed) getResString(R.string.hU,context) else  getResString(R.string.iU,context)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getViewModel().apply {

            config.observe(this@MineGeneralSettingActivity){
                // A null config leaves user match, post interaction, stranger message and show
                // city off but turns the translate switch on, since only isAutoTranslateUse
                // defaults to true.
                binding.userMatchSwitch.isSelected = (it?.userMatchSwitch == 1)
                binding.postInteractionSwitch.isSelected = (it?.postInteractionSwitch == 1)
                binding.translateSwitch.isSelected = (it?.isAutoTranslateUse?:true)
                // Every config emission also asks the translate service to request its config
                // again.
                MessagePinsRouter.getTranslateService().requestTranslateConfig()

                binding.strangerMsgSwitch.isSelected = (it?.banStrangeMsgSwitch == 1)
                // The label follows the same flag as the switch: U9 when banStrangeMsgSwitch is 1,
                // V9 otherwise.
                if(it?.banStrangeMsgSwitch == 1){
                    binding.strangerMsgText.setText(R.string.U9)
                }else{
                    binding.strangerMsgText.setText(R.string.V9)
                }

                val showCity = (it?.isShowCitySwitch?:false)
                binding.showCitySwitch.isSelected = showCity
                binding.showCityText.text = if (showCity) getResString(R.string.hU,context) else  getResString(R.string.iU,context)

            }

            visibleConfig.observe(this@MineGeneralSettingActivity){
                // A null visibleConfig hides every group; the translate language and translate
                // switch groups both follow isAutoTranslateViewOpen.
                binding.userMatchGroup.isVisible = (it!=null && it.userMatchSwitch == 1)
                binding.postInteractionGroup.isVisible = (it!=null && it.postInteractionSwitch == 1)
                binding.translateLanguageGroup.isVisible = it?.isAutoTranslateViewOpen ?:false
                binding.translateSwitchGroup.isVisible = it?.isAutoTranslateViewOpen ?:false
                binding.strangerMsgSwitchGroup.isVisible = it?.isStrangeMsgSwitchOpen ?:false
                binding.showCitySwitchGroup.isVisible = it?.isShowCitySwitch ?:false
            }
        }
    }

    companion object {
        /**
         * Created lazily and shared across instances; each click handler asks it first and returns
         * early when it flags the click as a repeat.
         */
        private val clickMethodProxy:ClickMethodProxy by lazy { ClickMethodProxy() }
    }

}

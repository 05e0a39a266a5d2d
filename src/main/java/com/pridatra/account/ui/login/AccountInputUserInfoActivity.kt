/*
 * Drives the sign-up profile step, where a user picks a gender, a nickname, an avatar, a birthday
 * and an optional invite code before the profile is submitted. initData loads a preset avatar and
 * gets an invite code from a deep-link parameter or the clipboard. initViews wires the inputs so
 * that each change calls updateNextButton, which only restyles the next button. Choosing a gender
 * calls updateGenderTabs, then updateNicknameState, which uses genderType and originalNickname to
 * decide whether to replace or keep the nickname. submitRegister checks the same rules again,
 * reports tracking flags, sends the data through the view model, and on success opens the main
 * page and finishes.
 */
package com.pridatra.account.ui.login

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.config.TextConfigHelper
import com.hb.lib.base.event.LoginSuccessEvent
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.getColorRes
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.FaceUserImgCallBack
import com.hb.lib.base.helper.FacebookLoginHelper
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.imgselector.MediaSelector
import com.hb.lib.base.router.AppPinsRouter
import com.hb.lib.base.utils.AdjustDeepLinkUtil
import com.hb.lib.base.utils.EmojiUtils
import com.hb.lib.base.utils.EventUploadUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.DynamicButton
import com.pridatra.account.api.router.AccountPinsRouter
import com.pridatra.account.api.track.AccountShuTrackUtil
import com.pridatra.account.api.track.AccountTrackUtil
import com.pridatra.account.databinding.AccountActivityInputUserInfoBinding
import com.pridatra.account.helper.AccountKVHelper
import com.pridatra.account.helper.AccountLoginHelper
import com.pridatra.account.ui.login.vm.AccountInputUserInfoViewModel
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.mine.api.router.MinePinsRouter
import hb.drawable.shape.extend.setShapeDrawable
import hb.kotlin_extension.invisible
import hb.kotlin_extension.visible
import hb.utils.ClipboardManagerUtils
import hb.utils.FileUtils
import hb.utils.KeyboardUtils
import hb.utils.RandomUtil
import hb.utils.StringUtils
import hb.utils.TimeUtils
import hb.xstyle.xdialog.XDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.collect

/**
 * 填写个人信息页面
 */
class AccountInputUserInfoActivity : ChatMVVMActivity<AccountInputUserInfoViewModel>(),
    KeyboardUtils.OnSoftInputChangedListener {

    /**
     * ADULT_AGE and MAX_AGE set the birthday picker's window, counted back from today's date.
     * REQUEST_EDIT_AVATAR is the request code that onActivityResult matches for a cropped avatar.
     */
    companion object {
        const val ADULT_AGE = 18

        const val REQUEST_PICK_AVATAR = 101
        const val REQUEST_EDIT_AVATAR = 108

        //打开时间选择器的最大年龄
        const val MAX_AGE = 60

    }

    private var datePickerDialog: DatePickerDialog? = null

    //头像是否修改
    private var avatarChanged = false

    //邀请码修改 0--未填写 1--未修改 2--修改
    private var invitationChangeType = 0

    /**
     * Bound lazily from contentView, so the first access must come after the base class has
     * inflated the layout. Every view access in this class goes through requireBinding.
     */
    private val binding: AccountActivityInputUserInfoBinding by lazy {
        AccountActivityInputUserInfoBinding.bind(contentView)
    }

    // 原本的昵称，当点击性别按钮时记录
    private var originalNickname = ""

    //性别类型，默认空
    private var genderType = ""
    /**
     * Tracking flag for the nickname: it starts at 2 and submitRegister sets it to 1 when the text
     * differs from originalNickname. Nothing shown resets it, so once it is 1 it stays 1 for later
     * submits.
     */
    private var nicknameChangeType = 2
    /**
     * Tracking flag for the birthday: it starts at 2 and becomes 1 once a date is confirmed in the
     * picker.
     */
    private var birthdayChangeType = 2
    /**
     * Kept in a field so the cancel and confirm buttons in the custom layout can reach the picker
     * that was built around them.
     */
    private var birthdayPicker: TimePickerView? = null

    /**
     * Written only by the invite-code collector in initViews, and only with a non-empty code.
     * submitRegister reads it just to decide whether invitationChangeType becomes 1 or 2.
     */
    private var avatarUrl = ""

    /**
     * One event object lives for the whole page, so resume and pause times build up on it, and it
     * is sent on every onPause.
     */
    private val pageTrackEvent =
        TrackEventBean("screen_Register_view").ignoreAdjustTrackPlatform()

    /**
     * Called before any dialog, picker or selector opens, so the keyboard does not stay over it.
     */
    private fun clearInputFocus() {
        requireBinding().editNickName.clearFocus()
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * On API 24 and above it takes the first entry of the locale list and falls back to the single
     * deprecated locale when the list is empty. Older APIs only have the single locale.
     */
    private fun getCurrentLocale(context: Context): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (context.resources.configuration.locales.isEmpty) {
                context.resources.configuration.locale
            } else {
                context.resources.configuration.locales[0]
            }
        } else {
            context.resources.configuration.locale
        }
    }

    /**
     * Returns the lazy binding. Its first call triggers the bind described on the field.
     */
    private fun requireBinding(): AccountActivityInputUserInfoBinding = binding

    override fun getLayoutId(): Any = com.pridatra.account.R.layout.account_activity_input_user_info

    /**
     * Stores each keyboard height change in the message module's cache. The listener is registered
     * on the window in initData.
     */
    override fun onSoftInputChanged(height: Int) {
        MessagePinsRouter.getMessageService()
            .setKeyboardHeightToCache(activity, height)
    }

    /**
     * Makes the nickname field focusable in touch mode before requesting focus, so the field can
     * take focus and the keyboard opens on it when submitRegister rejects an empty nickname.
     */
    private fun focusNickname() {
        val targetView = requireBinding().editNickName
        targetView.isFocusableInTouchMode = true
        targetView.requestFocus()
        KeyboardUtils.showSoftInput(targetView)
    }

    /**
     * A nickname passed in the intent always wins over generated ones. Otherwise a random name is
     * picked from the list for the current genderType, so genderType must be set before this is
     * called.
     */
    private fun refreshNicknameSuggestion() {
        if (StringUtils.isEmpty(getNicknameExtra())) {
            val nicknameList = getNicknameList()
            // The list must hold at least 3 names to be used. With 0 to 2 names the refresh icon
            // is hidden and the hint is shown instead. With 5 names, nextInt(5) gives an index
            // from 0 to 4.
            if (nicknameList.isNotEmpty() && nicknameList.size > 2) {
                requireBinding().ivRefreshName.visible()
                val index = RandomUtil.nextInt(nicknameList.size)
                requireBinding().editNickName.setText(nicknameList[index])
                requireBinding().ivRefreshName.tag = index
                requireBinding().editNickName.hint = ""
            } else {
                requireBinding().ivRefreshName.visibility = View.INVISIBLE
                requireBinding().editNickName.setHint(hb.hwsj.module_str.R.string.account_nickname_hint)
            }
        } else {
            requireBinding().editNickName.setText(getNicknameExtra())
        }
    }

    /**
     * Login type "1" ignores any avatar passed in the intent. For other types a missing extra
     * becomes "", which initData treats as no preset avatar.
     */
    private fun getAvatarPath() =
        if (TextUtils.equals("1", getLoginType())) "" else intent.getStringExtra("avatar") ?: ""

    /**
     * Builds a zero-padded yyyy-MM-dd string from a 1-based month. For example, (1999, 3, 5)
     * becomes "1999-03-05", the same pattern showBirthdayPicker parses back.
     */
    private fun formatBirthday(year: Int, month: Int, day: Int): String {
        val sb = StringBuilder()
        sb.append(year).append("-")
        if (month < 10) {
            sb.append("0")
        }
        sb.append(month).append("-")
        if (day < 10) {
            sb.append("0")
        }
        sb.append(day)
        return sb.toString()
    }

    private fun getLoginId() = intent.getStringExtra("ID") ?: ""

    private fun getLoginType() = intent.getStringExtra("LOGIN_TYPE")

    private fun getNicknameExtra() = intent.getStringExtra("nickname") ?: ""

    /**
     * Generates nicknames for the current genderType, which is "" before any gender is chosen.
     */
    private fun getNicknameList() = TextConfigHelper.generateNickNames(genderType)

    /**
     * The wheel opens on the date already in tvBirthday, or on 1 January 2000 when it is empty. It
     * limits the choice to dates from MAX_AGE years ago up to ADULT_AGE years ago. If the stored
     * text fails to parse, the calendar stays on the current date.
     */
    private fun showBirthdayPicker() {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val selectedDate = Calendar.getInstance(getCurrentLocale(context)).apply {
            if (StringUtils.isNotEmpty(requireBinding().tvBirthday.text.trim().toString())) {
                TimeUtils.string2Date(requireBinding().tvBirthday.text.trim().toString(), sdf)?.let { parsedDate ->
                    this.time = parsedDate
                }
            } else {
                set(2000, 0, 1)
            }
        }

        // For example, if today is in 2024, the earliest choosable date is in 1964, and endDate
        // below makes the latest one in 2006.
        val startDate = Calendar.getInstance(getCurrentLocale(context)).apply {
            set(Calendar.YEAR, get(Calendar.YEAR) - MAX_AGE)
        }

        val endDate = Calendar.getInstance(getCurrentLocale(context)).apply {
            set(Calendar.YEAR, get(Calendar.YEAR) - ADULT_AGE)
        }

        // The callback runs when returnData is called from the custom confirm button. It writes
        // the formatted date into tvBirthday and rechecks the next button.
        birthdayPicker = TimePickerBuilder(activity) { date, _ ->
            if (date != null) {
                val selectedCalendar = Calendar.getInstance().apply {
                    time = date
                }
                val year = selectedCalendar.get(Calendar.YEAR)
                // Calendar.MONTH is 0-based, so March comes back as 2 and +1 turns it into the 3
                // that formatBirthday expects.
                val month = selectedCalendar.get(Calendar.MONTH) + 1
                val day = selectedCalendar.get(Calendar.DAY_OF_MONTH)

                val birthday = formatBirthday(year, month, day)
                requireBinding().tvBirthday.text = birthday
                birthdayChangeType = 1
                updateNextButton()
            }
        }.setType(
            booleanArrayOf(true, true, true, false, false, false)
        ).setLayoutRes(com.hb.base.R.layout.layout_birthday_picker) { root ->
            root?.findViewById<DynamicButton>(com.hb.base.R.id.btn_cancel)?.setOnClickListener {
                birthdayPicker?.dismiss()
            }
            // The custom layout has its own buttons. Confirm must call returnData before dismiss,
            // or the selection callback above never fires.
            root?.findViewById<DynamicButton>(com.hb.base.R.id.btn_confirm)?.setOnClickListener {
                birthdayPicker?.returnData()
                birthdayPicker?.dismiss()
            }
        }.setContentTextSize(20).setItemVisibleCount(18)
            .setLabel("", "", "", "", "", "")
            .setDate(selectedDate).setRangDate(startDate, endDate)
            .build()
        birthdayPicker?.show()
    }

    /**
     * Shown after the female tab is chosen. The positive button, which uses the cancel string,
     * removes the gender choice altogether. The negative button, which uses the confirm string,
     * keeps the female choice.
     */
    private fun showGenderChangeDialog() {
        XDialog.builder(this@AccountInputUserInfoActivity)
            .setMessage(hb.hwsj.module_str.R.string.account_female_confirm_tip)
            .setPositiveButton(hb.hwsj.module_str.R.string.account_gender_dialog_cancel) { dialog, _ ->
                AccountTrackUtil.trackGenderDialogClick(2)
                // Deselecting both tabs sends updateGenderTabs to its neutral branch, where
                // updateNicknameState changes nothing and genderType stays "2". Clearing the
                // nickname sets originalNickname to "", so a later male pick sees matching text
                // and generates a fresh suggestion.
                clearInputFocus()
                requireBinding().layoutMale.isSelected = false
                requireBinding().layoutFemale.isSelected = false
                updateGenderTabs()
                clearNickname()
                updateNextButton()
                dialog.dismiss()
            }
            .setNegativeButton(hb.hwsj.module_str.R.string.account_gender_dialog_confirm) { dialog, _ ->
                AccountTrackUtil.trackGenderDialogClick(1)
                // Keeping female leaves the tabs as they are. The button is rechecked only because
                // the female rules also need an avatar and a birthday.
                updateNextButton()
                dialog.dismiss()
            }
            .setPositiveTextColor(
                getColorRes(com.pridatra.resource.R.color.color_dialog_positive, this@AccountInputUserInfoActivity)
            )
            .create()
            .show()
        AccountTrackUtil.trackGenderDialogShow(2)
        AccountShuTrackUtil.trackGenderDialogShow()
    }

    /**
     * Shown each time the male tab becomes selected. It only shows a message, and its single
     * button just records a tracking event and closes.
     */
    private fun showExitDialog() {
        XDialog.builder(this@AccountInputUserInfoActivity)
            .setMessage(hb.hwsj.module_str.R.string.account_male_tip)
            .setPositiveButton(hb.hwsj.module_str.R.string.account_got_it) { dialog, _ ->
                AccountTrackUtil.trackTipDialogConfirm()
                dialog.dismiss()
            }.create().show()
        AccountTrackUtil.trackGenderDialogShow(1)
        AccountShuTrackUtil.trackGenderDialogShow()
    }

    /**
     * Resets originalNickname too, so an empty field counts as an unedited nickname for the next
     * gender switch.
     */
    private fun clearNickname() {
        requireBinding().editNickName.text?.clear()
        requireBinding().editNickName.setHint(hb.hwsj.module_str.R.string.account_nickname_hint)
        originalNickname = ""
    }

    /**
     * 更新下一步按钮的状态
     * 必填项：性别和昵称，女生另需头像和生日
     */
    private fun updateNextButton() {
        // The gender comes from the tab selection state, not from genderType, so it matches what
        // is on screen.
        val targetGender = when {
            requireBinding().layoutMale.isSelected -> "1"
            requireBinding().layoutFemale.isSelected -> "2"
            else -> ""
        }

        // For example, a female choice with a nickname and an avatar but an empty birthday gives
        // false. A male choice needs only a non-empty nickname.
        val isEnabled = when {
            targetGender.isBlank() -> false
            else -> {
                val nickNameText = requireBinding().editNickName.text.toString()
                when (targetGender) {
                    "1" -> {
                        // 男生：性别+昵称
                        StringUtils.isNotEmpty(nickNameText)
                    }

                    "2" -> {
                        // 女生：性别+昵称+头像+生日
                        StringUtils.isNotEmpty(nickNameText)
                                && StringUtils.isNotEmpty(getViewModel().getSelectedAvatar())
                                && StringUtils.isNotEmpty(requireBinding().tvBirthday.text.toString())
                    }

                    else -> false
                }
            }
        }
        // Only the look of the button changes. Its click handler always runs submitRegister, which
        // checks these rules again and shows a toast for the first one that fails.
        if (isEnabled) {
            AccountShuTrackUtil.trackNextEnabled()
            requireBinding().btnNext.setBackgroundResource(hb.xstyle.R.drawable.bg_button_enabled)
        } else {
            requireBinding().btnNext.setShapeDrawable(
                100.dp, 0, 0f, 0f, 0f, 0f,
                getColorRes(hb.xstyle.R.color.color_button_disabled, activity)
            )
        }
    }

    /**
     * Restyles both tabs in one of three states (male, female, neither), then calls
     * updateNicknameState. Each handler sets isSelected before calling this.
     */
    private fun updateGenderTabs() {
        if (requireBinding().layoutMale.isSelected) {
            requireBinding().layoutMale.background = ContextCompat.getDrawable(
                requireBinding().root.context, com.hb.base.R.drawable.account_tab_bg_selected_normal
            )
            requireBinding().tvMale.setTextColor(
                ContextCompat.getColor(requireBinding().root.context, hb.xstyle.R.color.color_gender_selected_text)
            )
            requireBinding().tvMale.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    requireBinding().root.context,
                    com.pridatra.account.R.drawable.account_tab_male_selected_normal
                ),
                null,
                null,
                null
            )
            requireBinding().layoutFemale.background = ContextCompat.getDrawable(
                requireBinding().root.context, com.pridatra.account.R.drawable.account_tab_bg_normal
            )
            requireBinding().tvFemale.setTextColor(
                ContextCompat.getColor(requireBinding().root.context, hb.xstyle.R.color.color_gender_normal_text)
            )
            requireBinding().tvFemale.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    requireBinding().root.context,
                    com.pridatra.account.R.drawable.account_tab_female_normal
                ),
                null,
                null,
                null
            )
        } else if (requireBinding().layoutFemale.isSelected) {
            // Choosing female hides the refresh icon, since female names are never generated here.
            // updateNicknameState shows it again only when male is chosen and at least 3 names
            // exist.
            requireBinding().ivRefreshName.invisible()
            requireBinding().layoutFemale.background = ContextCompat.getDrawable(
                requireBinding().root.context, com.hb.base.R.drawable.account_tab_bg_selected_normal
            )
            requireBinding().tvFemale.setTextColor(
                ContextCompat.getColor(requireBinding().root.context, hb.xstyle.R.color.color_gender_selected_text)
            )
            requireBinding().tvFemale.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    requireBinding().root.context,
                    com.pridatra.account.R.drawable.account_tab_female_selected_normal
                ),
                null,
                null,
                null
            )
            requireBinding().layoutMale.background = ContextCompat.getDrawable(
                requireBinding().root.context, com.pridatra.account.R.drawable.account_tab_bg_normal
            )
            requireBinding().tvMale.setTextColor(
                ContextCompat.getColor(requireBinding().root.context, hb.xstyle.R.color.color_gender_normal_text)
            )
            requireBinding().tvMale.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    requireBinding().root.context,
                    com.pridatra.account.R.drawable.account_tab_male_normal
                ),
                null,
                null,
                null
            )
        } else {
            requireBinding().layoutMale.background = ContextCompat.getDrawable(
                requireBinding().root.context, com.pridatra.account.R.drawable.account_tab_bg_normal
            )
            requireBinding().tvMale.setTextColor(
                ContextCompat.getColor(requireBinding().root.context, hb.xstyle.R.color.color_gender_normal_text)
            )
            requireBinding().tvMale.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    requireBinding().root.context,
                    com.pridatra.account.R.drawable.account_tab_male_normal
                ), null, null, null
            )
            requireBinding().layoutFemale.background = ContextCompat.getDrawable(
                requireBinding().root.context, com.pridatra.account.R.drawable.account_tab_bg_normal
            )
            requireBinding().tvFemale.setTextColor(
                ContextCompat.getColor(requireBinding().root.context, hb.xstyle.R.color.color_gender_normal_text)
            )
            requireBinding().tvFemale.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    requireBinding().root.context,
                    com.pridatra.account.R.drawable.account_tab_female_normal
                ),
                null,
                null,
                null
            )
        }
        updateNicknameState()
    }

    /**
     * genderType records the gender whose nickname rules were last applied. originalNickname
     * records the text at that moment, so a name the user typed survives a gender switch and an
     * untouched suggestion does not.
     */
    private fun updateNicknameState() {
        if (requireBinding().layoutMale.isSelected) {
            when {
                // First male pick: set genderType before refreshing, because the nickname list
                // depends on it.
                TextUtils.equals("", genderType) -> {
                    genderType = "1"
                    refreshNicknameSuggestion()
                    originalNickname = requireBinding().editNickName.text.toString().trim()
                }

                // Female to male: an untouched name is replaced with a male suggestion, while an
                // edited name is kept and only genderType changes.
                TextUtils.equals("2", genderType) -> {
                    if (TextUtils.equals(
                            originalNickname, requireBinding().editNickName.text.toString().trim()
                        )
                    ) {
                        genderType = "1"
                        refreshNicknameSuggestion()
                        originalNickname = requireBinding().editNickName.text.toString().trim()
                    } else {
                        genderType = "1"
                    }
                }
            }
            // The icon is shown again here because choosing female hid it.
            val nicknameList = getNicknameList()
            if (nicknameList.isNotEmpty() && nicknameList.size > 2) {
                requireBinding().ivRefreshName.visible()
            }

        } else if (requireBinding().layoutFemale.isSelected) {
            when {
                // First female pick: no suggestion is generated, and the current text, possibly
                // from the intent extra, becomes the baseline.
                TextUtils.equals("", genderType) -> {
                    genderType = "2"
                    originalNickname = requireBinding().editNickName.text.toString().trim()
                }

                // Male to female: an untouched suggestion is cleared, and an edited name is kept.
                TextUtils.equals("1", genderType) -> {
                    if (TextUtils.equals(
                            originalNickname, requireBinding().editNickName.text.toString().trim()
                        )
                    ) {
                        genderType = "2"
                        clearNickname()
                    } else {
                        genderType = "2"
                    }
                }
            }
        }
    }

    /**
     * Sets up all inputs. Each listener either restyles the page or calls updateNextButton. The
     * touch listeners return false, so the framework still handles focus and cursor placement
     * after tracking is recorded.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        super.initViews()
        setPageTitle("").setBackVisible(true)
        // 关闭输入建议
        requireBinding().editNickName.inputType =
            requireBinding().editNickName.inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

        // 事件处理
        requireBinding().layoutAvatar.setOnClickListener {
            clearInputFocus()
            AccountTrackUtil.trackInfoClick(1)
            // Picks one image. A path to an existing file goes to the crop screen, whose result
            // comes back to onActivityResult under REQUEST_EDIT_AVATAR. Otherwise the placeholder
            // is put back to match whatever avatar the view model still holds.
            MediaSelector.selectImage(this, 1, { list ->
                if (list.isNotEmpty()) {
                    val path = list.first() as String
                    if (FileUtils.isFileExists(path)) {
                        MinePinsRouter.startAvatarCrop(this, path, REQUEST_EDIT_AVATAR)
                    } else {
                        if (TextUtils.isEmpty(getViewModel().getSelectedAvatar())) {
                            requireBinding().ivAvatarPlaceholder.setVisibility(View.VISIBLE)
                            requireBinding().ivDelAvatar.invisible()
                        } else {
                            requireBinding().ivAvatarPlaceholder.setVisibility(View.GONE)
                            requireBinding().ivDelAvatar.visible()
                        }
                        updateNextButton()
                    }
                }
            }, {})
        }

        // Clicking a tab that is already selected only records tracking. This prevents the dialog
        // and the nickname logic from running twice.
        requireBinding().layoutMale.setOnClickListener {
            AccountTrackUtil.trackInfoClick(2)
            if (requireBinding().layoutMale.isSelected.not()) {
                clearInputFocus()
                requireBinding().layoutMale.isSelected = true
                requireBinding().layoutFemale.isSelected = false
                updateGenderTabs()
                // The male tab rechecks the button right away. The female tab waits for its dialog
                // buttons to do that.
                showExitDialog()
                updateNextButton()
            }
        }

        requireBinding().layoutFemale.setOnClickListener {
            AccountTrackUtil.trackInfoClick(2)
            if (requireBinding().layoutFemale.isSelected.not()) {
                clearInputFocus()
                requireBinding().layoutMale.isSelected = false
                requireBinding().layoutFemale.isSelected = true
                updateGenderTabs()
                showGenderChangeDialog()
            }
        }

        // Reloads the nickname config before reading the list. A new suggestion then becomes the
        // baseline, so it still counts as unedited for gender switches.
        requireBinding().ivRefreshName.setOnClickListener {
            AccountTrackUtil.trackInfoClick(3)
            clearInputFocus()
            AppConfigHelper.refreshNickNameConfig()
            val nicknameList = getNicknameList()
            if (nicknameList.isNotEmpty() && nicknameList.size > 2) {
                val nextIndex = RandomUtil.nextInt(nicknameList.size)
                requireBinding().editNickName.setText(nicknameList[nextIndex])
                requireBinding().ivRefreshName.tag = nextIndex
                originalNickname = requireBinding().editNickName.text.toString().trim()
            }
        }

        requireBinding().editNickName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Any text change, including setText from a suggestion or from a failed submit,
            // rechecks the button.
            override fun afterTextChanged(s: Editable?) {
                updateNextButton()
            }
        })
        requireBinding().editNickName.setOnTouchListener { _, event ->
            // 手指抬起时上报昵称输入框点击
            if (event.action == MotionEvent.ACTION_UP) {
                AccountTrackUtil.trackInfoClick(3)
            }
            false
        }

        requireBinding().editInvitation.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                AccountTrackUtil.trackInfoClick(5)
            }
            false
        }

        // 生日选择器点击事件
        requireBinding().tvBirthday.setOnClickListener {
            AccountTrackUtil.trackInfoClick(4)
            clearInputFocus()
            showBirthdayPicker()
        }

        // Records the click and then validates inside submitRegister, whatever the button's look.
        requireBinding().btnNext.setOnClickListener {
            EventUploadUtils.trackAdjustEvent(TrackEventBean("btn_RegisterNext_click"))
            submitRegister()
        }

        // 删除头像按钮
        requireBinding().ivDelAvatar.setOnClickListener {
            // Clears the image and the view model's avatar. The button look is not rechecked here,
            // so it only changes on the next call to updateNextButton.
            requireBinding().avater.setImageDrawable(ColorDrawable(0))
            requireBinding().ivAvatarPlaceholder.setVisibility(View.VISIBLE)
            requireBinding().ivDelAvatar.invisible()

            getViewModel().setSelectedAvatar("")
        }

        requireBinding().btnNext.isSelected = false

        // Both this observer and the safe-mode check at the end of initViews set the invite
        // field's visibility, so whichever runs last decides it.
        ShareAppViewModel.getInstance().checkRechargeState.observe(this) { rechargeState ->
            requireBinding().editInvitation.visibility = if (rechargeState) View.GONE else View.VISIBLE
        }
        // Collection pauses while the page is not resumed. A code only fills the invite field when
        // the field is empty and safe mode is enabled, so a code the user typed is never
        // overwritten.
        lifecycleScope.launchWhenResumed {
            getViewModel().getInviteCodeFlow().collect { inviteCode ->
                if (!TextUtils.isEmpty(inviteCode)) {
                    if (TextUtils.isEmpty(requireBinding().editInvitation.text?.trim().toString())) {
                        if (SafeModeHelper.getCurrentListener().isEnabled()) {
                            avatarUrl = inviteCode
                            requireBinding().editInvitation.setText(inviteCode)
                        }
                    }
                }
            }
        }

        // 根据安全模式控制最下面的邀请码区域显示或者隐藏
        if (SafeModeHelper.getCurrentListener().isEnabled()) {
            requireBinding().editInvitation.visibility = View.VISIBLE
        } else {
            requireBinding().editInvitation.visibility = View.GONE
        }

    }

    /**
     * Needed for the LoginSuccessEvent handler below to be delivered.
     */
    override fun isRegisterEventBus() = true

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only REQUEST_EDIT_AVATAR is passed by the selection flow in initViews.
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == RESULT_OK && null != data) {
            MediaSelector.selectImage(
                this@AccountInputUserInfoActivity, 1, {
                    if (it.isNotEmpty()) {
                        val path = it.firstOrNull() as String?
                        if (null != path && File(path).exists()) {
                            requireBinding().avater.loadImage(path, 0, 0, null, true)
                            getViewModel().setSelectedAvatar(path)
                            requireBinding().ivAvatarPlaceholder.setVisibility(View.GONE)
                            requireBinding().ivDelAvatar.visible()
                            avatarChanged = true
                        } else {
                            requireBinding().ivAvatarPlaceholder.setVisibility(View.VISIBLE)
                            requireBinding().ivDelAvatar.invisible()
                        }
                    }
                }, {}
            )
        } else if (requestCode == REQUEST_EDIT_AVATAR) {
            // The crop screen returns the saved file path under "bundle_save_path". A missing path
            // or file leaves the current avatar unchanged.
            if (resultCode == RESULT_OK && data != null) {
                val path = data.getStringExtra("bundle_save_path")
                if (path != null && File(path).exists()) {
                    requireBinding().avater.loadImage(path, 0, 0, null, true)
                    getViewModel().setSelectedAvatar(path)
                    requireBinding().ivAvatarPlaceholder.setVisibility(View.GONE)
                    requireBinding().ivDelAvatar.visible()
                    avatarChanged = true
                }
            } else {
                // On cancel or failure, the placeholder and delete icon match the avatar the view
                // model still holds.
                if (TextUtils.isEmpty(getViewModel().getSelectedAvatar())) {
                    requireBinding().ivAvatarPlaceholder.setVisibility(View.VISIBLE)
                    requireBinding().ivDelAvatar.invisible()
                } else {
                    requireBinding().ivAvatarPlaceholder.setVisibility(View.GONE)
                    requireBinding().ivDelAvatar.visible()
                }
            }
            updateNextButton()
        }
    }

    /**
     * Closes this page when a login-success event arrives.
     */
    fun onEventMainThread(event: LoginSuccessEvent) {
        finish()
    }

    /**
     * The page event is sent on every pause, with the pause time recorded first.
     */
    override fun onPause() {
        super.onPause()
        pageTrackEvent.recordPauseTime()
        EventUploadUtils.trackAdjustEvent(pageTrackEvent)
    }

    override fun onResume() {
        super.onResume()
        pageTrackEvent.recordResumeTime()
        AccountTrackUtil.trackPageShow()
    }

    override fun onStop() {
        super.onStop()
        // Runs the dismiss only when the activity is finishing, not on a temporary stop.
        if (isFinishing) {
            datePickerDialog?.let {
                it.dismiss()
                datePickerDialog = null
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: gender, female avatar, nickname,
     * female birthday, then emoji in the nickname. Only the nickname and birthday failures move
     * the user to the field, and the birthday does so by opening the picker.
     */
    private fun submitRegister() {
        clearInputFocus()
        val nickName = requireBinding().editNickName.text.toString()
        val gender = when {
            requireBinding().layoutMale.isSelected -> "1"
            requireBinding().layoutFemale.isSelected -> "2"
            else -> ""
        }
        if (gender == "") {
            TimoToast.show(hb.hwsj.module_str.R.string.account_select_gender_tip)
            AccountTrackUtil.trackInfoSubmit(false, "完善个人信息页-没有选择性别")
            return
        }
        if (gender == "2" && StringUtils.isEmpty(getViewModel().getSelectedAvatar())) {
            TimoToast.show(hb.hwsj.module_str.R.string.account_upload_avatar_tip)
            return
        }
        if (StringUtils.isEmpty(nickName)) {
            TimoToast.show(hb.hwsj.module_str.R.string.account_input_nickname_tip)
            AccountTrackUtil.trackInfoSubmit(false, "完善个人信息页-没有填写昵称")
            focusNickname()
            return
        }
        if (gender == "2" && StringUtils.isEmpty(requireBinding().tvBirthday.text.toString())) {
            TimoToast.show(hb.hwsj.module_str.R.string.account_select_birthday_tip)
            // performClick runs the tvBirthday listener, which opens the birthday picker.
            requireBinding().tvBirthday.performClick()
            return
        }
        if (EmojiUtils.containsEmoji(nickName)) {
            AccountTrackUtil.trackInfoSubmit(false, "完善个人信息页-昵称包含Emoji")
            TimoToast.show(hb.hwsj.module_str.R.string.account_nickname_emoji_tip)
            return
        }
        // An empty invite field becomes null, so the view model gets null rather than "".
        val inviteCode = requireBinding().editInvitation.text?.trim().toString().takeUnless {
            StringUtils.isEmpty(it)
        }
        // Any gender other than "1" maps to 2, and the checks above limit it to "1" or "2".
        val sexCode = when (gender) {
            "1" -> 1
            else -> 2
        }
        // Invitation flag: 0 when no code came from the collector, 1 when one did. It becomes 2
        // when the trimmed or null inviteCode differs from the raw field text, for example when
        // the field has trailing spaces or is empty.
        if (StringUtils.isNotEmpty(avatarUrl)) {
            invitationChangeType = 1
            if (TextUtils.equals(
                    inviteCode, requireBinding().editInvitation.text.toString()
                ).not()
            ) {
                invitationChangeType = 2
            }
        }
        // Compares trimmed text with the baseline recorded at the last suggestion or gender
        // switch.
        if (TextUtils.equals(
                originalNickname, requireBinding().editNickName.text.toString().trim()
            ).not()
        ) {
            nicknameChangeType = 1
        }

        AccountShuTrackUtil.trackRegisterInfo(
            avatarChanged,
            sexCode,
            nicknameChangeType,
            birthdayChangeType,
            invitationChangeType
        )

        // The result LiveData is observed with this activity as owner. The user info refresh runs
        // for both outcomes and reports isSuccess to tracking.
        getViewModel().submitUserInfo(
            this, nickName, gender, requireBinding().tvBirthday.text.toString(), inviteCode
        ).observe(this) { result ->
            ShareAppViewModel.getInstance().refreshUserInfo { _ ->
                AccountTrackUtil.trackUserInfoRefresh(result.isSuccess)
            }
            if (result.isSuccess) {
                AccountTrackUtil.trackInfoSubmit(true, "完善个人信息页-信息填写通过接口成功")
                AccountTrackUtil.trackRegisterResult(true, "完善个人信息页-接口成功")
                EventUploadUtils.trackAdjustEvent(
                    TrackEventBean("act_RegisterData_success").apply {
                        params("type", intent.getStringExtra("LOGIN_TYPE") ?: "")
                    }
                )
                EventUploadUtils.trackAdjustEvent(
                    TrackEventBean("act_Login_success").apply {
                        params("type", intent.getStringExtra("LOGIN_TYPE") ?: "")
                    }
                )

                // isRegistered is checked before setRegistered, so each gender's register-success
                // event is sent only while the flag is still unset.
                val isRegister = AccountKVHelper.isRegistered()
                if (gender == "1") {
                    ShareAppViewModel.getInstance().inviteSent = true
                    if (!isRegister) {
                        EventUploadUtils.trackAdjustEvent(TrackEventBean("Register_success_Client_M"))
                        AccountKVHelper.setRegistered()
                    }
                } else {
                    if (!isRegister) {
                        EventUploadUtils.trackAdjustEvent(TrackEventBean("Register_success_Client_F"))
                        AccountKVHelper.setRegistered()
                    }
                }
                // setResult and finish come before opening the main page. The LoginSuccessEvent
                // handler would also call finish.
                setResult(RESULT_OK)
                finish()
                ShareAppViewModel.getInstance().requestUserCountryList()
                AppPinsRouter.openMainPage()
            } else if (result.isFailure && result.exceptionOrNull() is RuntimeException) {
                // A RuntimeException's message is used as the server error code. Other failures
                // are not tracked here.
                val errorCode = (result.exceptionOrNull() as RuntimeException).message
                AccountTrackUtil.trackRegisterResult(false, "完善个人信息页-接口失败-$errorCode")
                AccountTrackUtil.trackInfoSubmit(false, "完善个人信息页-接口失败-$errorCode")
                // These codes clear only the invite field. The user can still resubmit without a
                // code.
                if (TextUtils.equals(errorCode, "B01080")
                    || TextUtils.equals(errorCode, "B01214")
                    || TextUtils.equals(errorCode, "B01425")
                ) {
                    requireBinding().editInvitation.setText("")
                }
                // This code clears the nickname and restyles the button, because setting the text
                // empty makes the female and male rules fail.
                if (TextUtils.equals(errorCode, "B01399")) {
                    requireBinding().editNickName.setText("")
                    updateNextButton()
                }
            }
        }
    }


    /**
     * Registers the keyboard listener, sends the page-open events, loads any preset avatar, and
     * defers invite-code detection until after the first layout. It ends by rechecking the button
     * so a preset avatar is counted.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        KeyboardUtils.registerSoftInputChangedListener(window, this@AccountInputUserInfoActivity)

        val loginType = intent.getStringExtra("LOGIN_TYPE") ?: ""
        EventUploadUtils.trackAdjustEvent(
            TrackEventBean("act_open_register").apply { params("type", loginType) }
        )
        AccountShuTrackUtil.trackRegisterPageOpen(AccountPinsRouter.getLoginTypeName(loginType))

        run {
            // The placeholder is hidden as soon as a preset path exists, before any image loads.
            if (getAvatarPath().isNotEmpty()) {
                requireBinding().ivAvatarPlaceholder.setVisibility(View.GONE)
                requireBinding().ivDelAvatar.visible()
                // 账号头像
                if (TextUtils.equals("3", getLoginType())) {
                    // Login type "3" with a non-empty ID asks FacebookLoginHelper for the profile
                    // picture once AccountLoginHelper's Facebook init has run. A blank ID leaves
                    // the avatar unset.
                    val loginId = getLoginId().trim()
                    if (loginId.isNotEmpty()) {
                        AccountLoginHelper.instance.runAfterFacebookInit {
                            showLoading()
                            FacebookLoginHelper.fetchProfilePicture(
                                loginId, object : FaceUserImgCallBack {
                                    override fun onSuccess(url: String?) {
                                        // An empty URL still hides the loading view but keeps the
                                        // view model's avatar empty.
                                        if (!TextUtils.isEmpty(url)) {
                                            requireBinding().avater.loadImage(url, 0, 0, null, true)
                                            getViewModel().setSelectedAvatar(url)
                                            updateNextButton()
                                        }
                                        hideLoading()
                                    }

                                    // On failure the intent's avatar path is used instead, so a
                                    // usable image can still be set.
                                    override fun onFailure(error: String?) {
                                        hideLoading()
                                        requireBinding().avater.loadImage(getAvatarPath(), 0, 0, null, true)
                                        getViewModel().setSelectedAvatar(getAvatarPath())
                                        updateNextButton()
                                    }
                                })
                        }
                    }
                } else {
                    requireBinding().avater.loadImage(getAvatarPath(), 0, 0, null, true)
                    getViewModel().setSelectedAvatar(getAvatarPath())
                    updateNextButton()
                }
            }
        }

        // 邀请码
        requireBinding().root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing the listener first makes the detection run once, after the first layout
                // pass.
                view.removeOnLayoutChangeListener(this)
                // A deep-link parameter takes priority. The clipboard is read only when it is null
                // or empty.
                var pasteString = AdjustDeepLinkUtil.getDeepLinkParam()
                if (pasteString.isNullOrEmpty())
                    // runCatching discards any exception from reading the clipboard, and
                    // pasteString then keeps its previous value.
                    runCatching {
                        val clipText =
                            ClipboardManagerUtils.getClipboardText(this@AccountInputUserInfoActivity) ?: ""
                        // A clip of 30 characters or fewer is kept as it is, untrimmed. A longer
                        // clip is trimmed and cut to its first 30 characters, so a 45-character
                        // clip keeps characters 0 to 29.
                        pasteString = clipText
                        val trimmed = clipText.trim()
                        // 只截取前 30 个字符
                        if (trimmed.isNotEmpty() && trimmed.length > 30) {
                            pasteString = trimmed.substring(0, 30)
                        }
                    }
                // Only a non-empty value is passed to the view model as a pasted invite code.
                if (!TextUtils.isEmpty(pasteString)) {
                    getViewModel().setPasteInviteCode(pasteString ?: "")
                }
            }
        })
        // Gives the initial disabled look, since no gender is selected at this point.
        updateNextButton()
    }

}

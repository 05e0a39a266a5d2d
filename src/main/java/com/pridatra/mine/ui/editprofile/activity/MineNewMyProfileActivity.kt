/*
 * Builds the form in code: an 80 dp avatar, nickname and introduction fields, and a save text.
 * initData observes the view model's detail LiveData before starting the load. Each non-null
 * detail refills the fields and avatar and becomes the baseline that save compares against. save
 * checks the nickname, sends only the fields that differ from that baseline, and closes the page
 * once the server accepts them.
 */
package com.pridatra.mine.ui.editprofile.activity

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.loadUrl
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.TimoToast
import com.pridatra.mine.api.bean.MineUserDetailInfoBean
import com.pridatra.mine.ui.editprofile.vm.MineEditMyProfileViewModel
import hb.hwsj.module_str.R as StrR

/**
 * My profile editor (MinePinsRouter.openNewMyProfile, link "editProfile"): the own avatar,
 * nickname and introduction as the server has them; saving sends the changed fields, refreshes
 * the account and closes the page with RESULT_OK. A blank nickname is not sent.
 */
class MineNewMyProfileActivity : ChatMVVMActivity<MineEditMyProfileViewModel>() {

    private lateinit var avatarView: ImageView
    private lateinit var nickNameEdit: EditText
    private lateinit var introductionEdit: EditText
    private var loaded: MineUserDetailInfoBean? = null

    override fun createContentView(): Any {
        val padding = 16.dpToPx(this)
        avatarView = ImageView(this)
        nickNameEdit = EditText(this).apply { setHint(StrR.string.mine_edit_profile_nickname) }
        introductionEdit = EditText(this).apply { setHint(StrR.string.mine_edit_profile_introduction) }
        val save = TextView(this).apply {
            setText(StrR.string.mine_edit_profile_save)
            setPadding(padding, padding, padding, padding)
            setOnClickListener { save() }
        }
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(avatarView, LinearLayout.LayoutParams(80.dpToPx(context), 80.dpToPx(context)))
            addView(nickNameEdit)
            addView(introductionEdit)
            addView(save)
        }
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.mine_edit_profile_title).setShowBack(true)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        viewModel.userDetailLive.observe(this) { detail ->
            loaded = detail ?: return@observe
            nickNameEdit.setText(detail.nickName ?: "")
            introductionEdit.setText(detail.introduction ?: "")
            if (!detail.avatar.isNullOrEmpty()) {
                // The stored avatar value is turned into a full address with the image host before
                // loading; a null or empty one leaves the view unchanged.
                avatarView.loadUrl(ChatWebpUtil.buildUrl(detail.avatar, ChatHostHelper.imageHost))
            }
        }
        viewModel.loadUserDetail()
    }

    private fun save() {
        val nickName = nickNameEdit.text.toString().trim()
        val introduction = introductionEdit.text.toString().trim()
        // The check runs after trim, so a nickname of only spaces counts as empty and blocks
        // saving with a toast.
        if (nickName.isEmpty()) {
            TimoToast.show(StrR.string.mine_edit_profile_nickname_empty)
            return
        }
        val fields = HashMap<String, String>()
        // Before any detail arrives the baseline is empty strings, so any non-empty nickname or
        // introduction is sent.
        if (nickName != (loaded?.nickName ?: "")) fields["nickName"] = nickName
        if (introduction != (loaded?.introduction ?: "")) fields["introduction"] = introduction
        // With nothing changed the page closes without a request and without setting RESULT_OK.
        if (fields.isEmpty()) {
            finish()
            return
        }
        viewModel.saveProfile(fields) { saved ->
            if (saved) {
                ShareAppViewModel.getInstance().updateUserInfoChange()
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}

/*
 * Shows a full-screen preview of a collected dress item: an avatar frame drawn around an avatar
 * image when fromType is 2, otherwise a title. It can also let the user edit a custom DIY text
 * shown on that item. The factory functions pack every setting into the arguments bundle, and lazy
 * properties read those settings back the first time initData touches them. While editing, each
 * change to the text is pushed into whichever preview view is visible. Confirm passes the final
 * text to the listener given to the factory. Pause and resume stop and restart the frame
 * animation, but only while the avatar view is shown.
 */
package com.pridatra.mine.ui.bag.dialog

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.getResColor
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.pridatra.mine.api.bean.DressDiyInfoBean
import com.pridatra.mine.databinding.MineCollectionDetailPopupBinding

import hb.drawable.shape.extend.setShapeBackground
import hb.hwsj.module_str.R as StrR
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.KeyboardUtils
import hb.utils.StringUtils
import hb.xstyle.R
import hb.xstyle.xdialogfragment.DialogBarUtils
import hb.xstyle.xdialogfragment.XDialogFragment

class MineCollectionDetailPopup : XDialogFragment() {

    private val binding by lazy { MineCollectionDetailPopupBinding.inflate(layoutInflater) }
    private val iconUrl: String by lazy { arguments?.getString("iconUrl").orEmpty() }
    private val avatarUrl: String by lazy { arguments?.getString("avatarUrl").orEmpty() }
    /**
     * Bundle.getInt returns 0 for a missing key, so the fallback of 3 applies only when arguments
     * itself is null. Any value other than 2 takes the title branch.
     */
    private val fromType: Int by lazy { arguments?.getInt("fromType") ?: 3 }
    private val effectId: String by lazy { arguments?.getString("effectId").orEmpty() }
    private val dressContent: String by lazy { arguments?.getString("dressContent").orEmpty() }
    private val isSupportEdit: Boolean by lazy { arguments?.getBoolean("supportEdit") ?: false }
    /**
     * Stays null unless the factory was given diyInfo. For titles, whether this is non-null
     * decides DIY mode in updateTitle.
     */
    private val diyInfo: DressDiyInfoBean? by lazy { arguments?.let { ParcelableCompatUtils.getParcelable(it, "diyInfo", DressDiyInfoBean::class.java) } }
    /**
     * Kept only on this instance, not in the bundle. When it is null, confirmInput still dismisses
     * and nothing is delivered.
     */
    private var confirmListener: ((String) -> Unit)? = null

    companion object {
        fun newTitlePopup(
            titleUrl: String,
            supportEdit: Boolean = false,
            diyInfo: DressDiyInfoBean? = null,
            effectId: String? = null,
            dressContent: String? = null,
            confirmListener: ((String) -> Unit)? = null,
        ): MineCollectionDetailPopup {
            return MineCollectionDetailPopup().apply {
                arguments = Bundle().apply {
                    putInt("fromType", 3)
                    // Titles get only the icon URL converted; avatars also convert their avatar
                    // URL, using a different scope string.
                    putString("iconUrl", ChatWebpUtil.convertUrl(titleUrl, "COMMON_PUBLIC"))
                    putBoolean("supportEdit", supportEdit)
                    putString("effectId", effectId)
                    // Put only when non-null, so the lazy diyInfo reads back null instead of an
                    // empty object.
                    diyInfo?.let { putParcelable("diyInfo", it) }
                    dressContent?.let { putString("dressContent", it) }
                }
                this.confirmListener = confirmListener
            }
        }

        fun newAvatarPopup(
            avatarFrameUrl: String,
            avatarEffectId: String,
            avatarUrl: String,
            supportEdit: Boolean = false,
            diyInfo: DressDiyInfoBean? = null,
            confirmListener: ((String) -> Unit)? = null,
        ): MineCollectionDetailPopup {
            return MineCollectionDetailPopup().apply {
                arguments = Bundle().apply {
                    putInt("fromType", 2)
                    putString("effectId", avatarEffectId)
                    putString("iconUrl", ChatWebpUtil.convertUrl(avatarFrameUrl, "COMMON_PUBLIC"))
                    putString("avatarUrl", ChatWebpUtil.convertUrl(avatarUrl, "USER_ALBUM"))
                    putBoolean("supportEdit", supportEdit)
                    diyInfo?.let { putParcelable("diyInfo", it) }
                }
                this.confirmListener = confirmListener
            }
        }
    }

    override fun initArguments(argumentBundle: Bundle) {
        // Runs before initData, so the window style is already full-screen when the views are
        // filled.
        setWindowStyle(XDialogFragment.ConfigStyle.FULL.value)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // With no icon URL there is nothing to preview, so the popup closes before any view setup.
        if (StringUtils.isEmpty(iconUrl)) {
            dismiss()
            return
        }
        // fromType 2 previews an avatar frame, anything else a title
        if (fromType == 2) {
            binding.userAvatarView.setAvatar(avatarUrl)
            binding.userAvatarView.setAvatarFrameEffect(iconUrl, effectId)
            // Empty DIY content is not pushed to the avatar view.
            val content = diyInfo?.content.orEmpty()
            if (StringUtils.isNotEmpty(content)) {
                binding.userAvatarView.setDiyContent(content)
            }
            binding.userAvatarView.visible()
        } else {
            // Passes DIY mode, its content and background, the effect and dressContent. The live
            // refresh in onDiyTextChanged passes fewer of these.
            binding.newTitleView.updateTitle(iconUrl, diyInfo != null, diyInfo?.content.orEmpty(), diyInfo?.background.orEmpty(), effectId, dressContent)
            binding.newTitleView.visible()
        }
        if (isSupportEdit) {
            binding.inputContainer.visible()
            binding.inputContainer.run {
                setShapeBackground(topLeftRadius = 16.dp, topRightRadius = 16.dp, solidColor = Color.WHITE)
            }
            binding.editDiyName.run {
                setShapeBackground(radius = 50.dp, solidColor = getResColor(R.color.F1, binding.btnCancel.context))
                if (fromType == 2) {
                    // The limit falls back to 6 characters for avatar frames and 10 for titles
                    // when diyInfo or its textLimit is missing.
                    setInputLimit(diyInfo?.textLimit ?: 6, false, false)
                } else {
                    setInputLimit(diyInfo?.textLimit ?: 10, false, false)
                }
            }

            if (fromType == 2) {
                // The tip is built from the same limit used above and editTimes, with "0" used
                // when that is absent.
                binding.tvEditTips.text = getResString(StrR.string.i10, binding.tvEditTips.context, (diyInfo?.textLimit ?: 6).toString(), diyInfo?.editTimes ?: "0")
            } else {
                binding.tvEditTips.text = getResString(StrR.string.j10, binding.tvEditTips.context, (diyInfo?.textLimit ?: 10).toString(), diyInfo?.editTimes ?: "0")
            }

            // Every edit, including the setText below, refreshes the preview through
            // onDiyTextChanged.
            binding.editDiyName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    this@MineCollectionDetailPopup.onDiyTextChanged(s?.toString().orEmpty())
                }
            })
            binding.btnCancel.run {
                setShapeBackground(radius = 100.dp, solidColor = getResColor(R.color.d0, binding.btnCancel.context))
            }
            binding.btnCancel.setOnClickListener {
                if (isSupportEdit) {
                    KeyboardUtils.hideSoftInput(binding.editDiyName)
                }
                dismiss()
            }
            binding.btnConfirm.setOnClickListener {
                confirmInput()
            }
            // Runs after the view is laid out. Setting the stored content also fires the watcher,
            // so the preview shows it immediately. The cursor then moves to the end: for "abc" the
            // selection is 3.
            binding.editDiyName.post {
                val content = diyInfo?.content.orEmpty()
                if (StringUtils.isNotEmpty(content)) {
                    binding.editDiyName.setText(content)
                    // If the field holds fewer characters than content, for example after the
                    // input limit cuts it, setSelection would throw. runCatching swallows that.
                    runCatching {
                        binding.editDiyName.setSelection(content.length)
                    }
                }
            }
        } else {
            binding.inputContainer.gone()
        }
        dialog?.window?.run {
            // When editing, resizing lets the keyboard push the input container up. The
            // preview-only mode instead draws edge to edge, into the cutout and under a
            // transparent navigation bar.
            if (isSupportEdit) {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            } else {
                DialogBarUtils.applyFullScreen(this)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
                navigationBarColor = Color.TRANSPARENT
            }
        }
    }

    override fun initViews(view: View?) {
        binding.viewMask.setBackgroundColor(ContextCompat.getColor(binding.viewMask.context, R.color.r0))
        // Taps on the mask are ignored while editing, so a stray tap does not throw away typed
        // text.
        binding.viewMask.setOnClickListener {
            if (isSupportEdit) {
                return@setOnClickListener
            }
            dismiss()
        }
    }

    override fun createContentView(): Any {
        return binding.root
    }

    /**
     * Only an editable popup reports its text, which may be empty, to the listener. Otherwise this
     * just closes the popup.
     */
    fun confirmInput() {
        if (isSupportEdit) {
            confirmListener?.invoke(binding.editDiyName.text.toString())
            KeyboardUtils.hideSoftInput(binding.editDiyName)
        }
        dismiss()
    }

    override fun onPause() {
        super.onPause()
        // This view is made visible only in the avatar branch of initData, so title previews skip
        // the animation calls.
        if (binding.userAvatarView.isVisible) {
            binding.userAvatarView.stopAvatarFrame()
        }
    }

    override fun onResume() {
        super.onResume()
        if (binding.userAvatarView.isVisible) {
            binding.userAvatarView.playAvatarFrame()
        }
    }

    /**
     * The avatar view is checked first. The title refresh sends only four arguments, so effectId
     * and dressContent are not passed on each keystroke.
     */
    private fun onDiyTextChanged(text: String) {
        if (binding.userAvatarView.isVisible) {
            binding.userAvatarView.setDiyContent(text)
        } else if (binding.newTitleView.isVisible) {
            binding.newTitleView.updateTitle(iconUrl, diyInfo != null, text, diyInfo?.background.orEmpty())
        }
    }
}

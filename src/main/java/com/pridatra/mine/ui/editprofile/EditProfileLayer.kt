package com.pridatra.mine.ui.editprofile

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.hb.lib.base.bean.UserPhotoInfoItemBean
import com.pridatra.mine.ui.editprofile.vm.MineEditMyProfileViewModel
import com.pridatra.mine.ui.home.vm.MineUserHomeViewModel

/**
 * The profile's editing layer: the editors the user's own profile page opens over itself (one
 * layer a page, made by [create], dropped by [release]), and what its edits compare.
 */
object EditProfileLayer {

    private val layers = HashMap<FragmentActivity, Layer>()

    /** The album as one string (its photos' addresses in order), to tell whether it changed. */
    fun photoInfosToString(photos: List<UserPhotoInfoItemBean>?): String =
        photos.orEmpty().joinToString(",") { it.fileUrl.orEmpty() }

    /** The layer of [activity]'s page, saving through [viewModel]. */
    fun create(activity: FragmentActivity, viewModel: MineEditMyProfileViewModel): Layer =
        layers.getOrPut(activity) { Layer(activity, viewModel) }

    /** The page [activity] closes: its layer goes. */
    fun release(activity: FragmentActivity) {
        layers.remove(activity)
    }

    class Layer(private val activity: FragmentActivity, private val viewModel: MineEditMyProfileViewModel) {

        /**
         * The bio editor, filled with [introduction]. A saved bio is sent to the server; once it
         * took it, the page's profile shows the new one.
         */
        fun showBioEditor(introduction: String) {
            val input = EditText(activity).apply { setText(introduction) }
            AlertDialog.Builder(activity)
                .setTitle(hb.hwsj.module_str.R.string.bio)
                .setView(input)
                .setNegativeButton(hb.hwsj.module_str.R.string.LE, null)
                .setPositiveButton(hb.hwsj.module_str.R.string.Bx) { _, _ ->
                    val text = input.text.toString().trim()
                    viewModel.saveProfile(mapOf("introduction" to text)) { ok ->
                        if (ok) ViewModelProvider(activity)[MineUserHomeViewModel::class.java].updateProfile(11, text)
                    }
                }
                .show()
        }
    }
}

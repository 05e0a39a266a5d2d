/*
 * Decodes the source file into a Bitmap while the content view is built, shows it centre-cropped
 * as a preview, and offers cancel and confirm texts. Confirm cuts the centred square, scales it
 * down when too large, writes it to a new cache file and returns that path. Cancel, or confirm
 * with no decoded bitmap, returns RESULT_CANCELED. startForResult leaves the launch to the router.
 */
package com.pridatra.mine.ui.editprofile.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.hb.lib.base.extension.dp
import com.pridatra.mine.api.router.MinePinsRouter
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.vm.EmptyViewModel
import java.io.File
import java.io.FileOutputStream
import hb.hwsj.module_str.R as StrR

/**
 * Crops the picked image (path under [MinePinsRouter.KEY_BUNDLE_SOURCE_PATH]) to the square in
 * its middle, at most [MAX_SIZE] px a side, for an avatar. "Confirm" saves it as a JPEG in the
 * cache and returns its path under [MinePinsRouter.KEY_BUNDLE_SAVE_PATH] with RESULT_OK; "cancel"
 * or an unreadable image returns RESULT_CANCELED.
 */
class MineCropImageActivity : ChatMVVMActivity<EmptyViewModel>() {

    private var source: Bitmap? = null

    override fun createContentView(): Any {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val preview = ImageView(this)
        preview.scaleType = ImageView.ScaleType.CENTER_CROP
        root.addView(preview, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        val actions = FrameLayout(this)
        actions.addView(action(StrR.string.cancel) { finishCancelled() },
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START))
        actions.addView(action(StrR.string.confirm) { saveAndFinish() },
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END))
        root.addView(actions)
        val path = intent.getStringExtra(MinePinsRouter.KEY_BUNDLE_SOURCE_PATH)
        // A missing path or missing file leaves source null. decodeFile can also give null for a
        // file it cannot read, which shows a blank preview and makes confirm act as cancel.
        source = path?.takeIf { File(it).exists() }?.let { BitmapFactory.decodeFile(it) }
        preview.setImageBitmap(source)
        return root
    }

    private fun action(text: Int, onClick: () -> Unit) = TextView(this).apply {
        setText(text)
        setPadding(dp(16), dp(14), dp(16), dp(14))
        setOnClickListener { onClick() }
    }

    private fun finishCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun saveAndFinish() {
        val bitmap = source ?: return finishCancelled()
        val side = minOf(bitmap.width, bitmap.height)
        // side is the shorter edge, and the offsets centre the square. A 1200×800 image gives side
        // 800 and origin (200, 0), cutting 800×800 from the middle.
        var square = Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
        // Only squares larger than 1080 are scaled, to exactly 1080×1080; an 800 square keeps its
        // size.
        if (side > MAX_SIZE) {
            square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true)
        }
        // The millisecond stamp in the name gives each save its own file.
        val out = File(cacheDir, "avatar_crop_${System.currentTimeMillis()}.jpg")
        // use closes the stream even if compress throws; JPEG quality is 90 of 100.
        FileOutputStream(out).use { square.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        setResult(Activity.RESULT_OK, Intent().putExtra(MinePinsRouter.KEY_BUNDLE_SAVE_PATH, out.absolutePath))
        finish()
    }

    companion object {
        private const val MAX_SIZE = 1080

        @JvmStatic
        fun startForResult(fragment: Fragment, sourcePath: String, requestCode: Int) {
            MinePinsRouter.openCropImageForFragment(fragment, sourcePath, requestCode)
        }
    }
}

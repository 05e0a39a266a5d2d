package com.hb.lib.base.imgselector

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.io.File

/**
 * Picks images through the system picker (ACTION_GET_CONTENT, several when more than one is
 * allowed) and hands back the local paths of copies in the cache, at most maxCount of them.
 * Nothing picked (back, or the picker answers nothing) calls onCancel.
 */
object MediaSelector {

    @JvmStatic
    fun selectImage(
        fragment: Fragment,
        maxCount: Int,
        onResult: (List<String>) -> Unit,
        onCancel: () -> Unit = {}
    ) = pick(fragment.childFragmentManager, maxCount, onResult, onCancel)

    @JvmStatic
    fun selectImage(
        activity: FragmentActivity,
        maxCount: Int,
        onResult: (List<String>) -> Unit,
        onCancel: () -> Unit = {}
    ) = pick(activity.supportFragmentManager, maxCount, onResult, onCancel)

    /** A picture or video for a background (the system picker offers images). */
    @JvmStatic
    fun selectMedia(activity: FragmentActivity, maxCount: Int, onResult: (List<String>) -> Unit) =
        pick(activity.supportFragmentManager, maxCount, onResult, {})

    /** Several images (at most [maxSelectNum]) picked from a fragment. */
    @JvmStatic
    fun selectImages(
        context: Fragment,
        maxSelectNum: Int,
        onPictureSelectorResult: (List<String>) -> Unit,
        onPictureCancel: () -> Unit = {}
    ) = pick(context.childFragmentManager, maxSelectNum, onPictureSelectorResult, onPictureCancel)

    /** The same pick in the form with [onResult] and [onCancel] (the party room guide's photo page). */
    @JvmStatic
    @JvmName("selectImagesOnResult")
    fun selectImages(context: Fragment, maxSelectNum: Int, onResult: (MutableList<String>) -> Unit, onCancel: () -> Unit) =
        selectImages(context, maxSelectNum, { onResult(it.toMutableList()) }, onCancel)

    /** Several images picked from an activity (the JS bridge's form); one that is no FragmentActivity picks nothing. */
    @JvmStatic
    fun selectImages(
        activity: Activity,
        maxSelectNum: Int,
        onPictureSelectorResult: (List<String>) -> Unit,
        onPictureCancel: () -> Unit = {}
    ) {
        val host = activity as? FragmentActivity ?: return onPictureCancel()
        pick(host.supportFragmentManager, maxSelectNum, onPictureSelectorResult, onPictureCancel)
    }

    /**
     * Images for a cut-out of widthRatio:heightRatio (the page cuts them itself); the system picker
     * has no crop step, so they come back as picked.
     */
    @JvmStatic
    fun selectImagesWithCrop(
        activity: Activity,
        maxSelectNum: Int,
        widthRatio: Float,
        heightRatio: Float,
        onPictureSelectorResult: (List<String>) -> Unit,
        onPictureCancel: () -> Unit = {}
    ) = selectImages(activity, maxSelectNum, onPictureSelectorResult, onPictureCancel)

    private fun pick(
        manager: FragmentManager,
        maxCount: Int,
        onResult: (List<String>) -> Unit,
        onCancel: () -> Unit
    ) {
        val picker = PickFragment()
        picker.maxCount = maxCount
        picker.onResult = onResult
        picker.onCancel = onCancel
        manager.beginTransaction().add(picker, PickFragment.TAG).commitAllowingStateLoss()
    }

    /** Copies a picked item into the cache; null when it can't be read. */
    internal fun copyToCache(context: Context, uri: Uri): String? = runCatching {
        val out = File(context.cacheDir, "pick_${System.nanoTime()}")
        context.contentResolver.openInputStream(uri)?.use { input ->
            out.outputStream().use { input.copyTo(it) }
        } ?: return null
        out.absolutePath
    }.getOrNull()

    /** Headless fragment that starts the picker and receives its answer. */
    class PickFragment : Fragment() {
        var maxCount = 1
        var onResult: ((List<String>) -> Unit)? = null
        var onCancel: (() -> Unit)? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState != null) return
            val intent = Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
            @Suppress("DEPRECATION")
            startActivityForResult(intent, REQUEST_PICK)
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_PICK) return
            val uris = ArrayList<Uri>()
            if (resultCode == Activity.RESULT_OK && data != null) {
                val clip = data.clipData
                if (clip != null) {
                    for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
                } else {
                    data.data?.let { uris.add(it) }
                }
            }
            val paths = uris.take(maxCount).mapNotNull { copyToCache(requireContext(), it) }
            if (paths.isEmpty()) onCancel?.invoke() else onResult?.invoke(paths)
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        companion object {
            const val TAG = "MediaSelector"
            private const val REQUEST_PICK = 7301
        }
    }
}

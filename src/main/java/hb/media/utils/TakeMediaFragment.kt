/*
 * Headless fragment that records a video with the system camera into a given file and reports the
 * outcome to a listener. onCreate reads the target path and duration limits from its arguments,
 * then launches the capture intent with a FileProvider URI for that file. onActivityResult checks
 * the recorded length against the minimum. Every outcome, success or error, is followed by
 * closeSelf, which removes the fragment from its parent manager. The error codes are -1 for no
 * path, -2 when the camera fails to launch, -3 when the video is too short, and 0 when the user
 * cancels.
 */
package hb.media.utils

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import java.io.File

/**
 * 相机录制控件
 */
internal class TakeMediaFragment : Fragment() {
    companion object {
        const val REQUEST_TAKE_VIDEO = 12325
    }

    interface OnTakeMediaListener {
        fun onResult(path: String)
        fun onError(code: Int, message: String)
    }

    var listener: OnTakeMediaListener? = null
    /**
     * Assigned in onCreate before the camera launches. It stays unassigned when no path is given,
     * and the fragment then closes at once.
     */
    private lateinit var videoFile: File
    private var minDurationSecond = 0
    private var maxDurationSecond = 30

    private fun closeSelf() {
        parentFragmentManager.commit { remove(this@TakeMediaFragment) }
    }

    private fun launchCamera() {
        try {
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxDurationSecond)
            // The camera app writes into this content URI, whose authority is the package name
            // plus .fileProvider. If no matching provider covers the file's directory,
            // getUriForFile throws and the catch reports -2.
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    requireContext(),
                    "${
                        requireContext().packageName
                    }.fileProvider",
                    videoFile
                )
            )
            intent.putExtra(
                MediaStore.EXTRA_VIDEO_QUALITY,
                1
            ) // 视频流 1：高质量   0=低质量（彩信）
            intent.putExtra("android.intent.extra.quickCapture", true) // MediaStore.EXTRA_QUICK_CAPTURE is hidden in the SDK
            startActivityForResult(intent, REQUEST_TAKE_VIDEO)
        } catch (e: Exception) {
            listener?.onError(-2, "调用相机失败")
            closeSelf()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_TAKE_VIDEO -> if (resultCode == RESULT_OK) { // 录制成功
                // The media duration divided by 1000 is compared with the minimum; with a minimum
                // of 3, a duration of 2999 falls below 3 and is rejected.
                if (XMediaUtils.getMediaInfo(requireContext(), Uri.fromFile(videoFile)).duration
                        .div(1000) < minDurationSecond
                ) {
                    listener?.onError(-3, "视频时间至少${minDurationSecond}秒，请重新录制")
                    closeSelf()
                    return
                }
                listener?.onResult(videoFile.canonicalPath)
                closeSelf()
            } else { // 取消
                listener?.onError(0, "取消")
                closeSelf()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val path = arguments?.getString("videoPath")
        if (null == path) {
            listener?.onError(-1, "未设置存储路径")
            closeSelf()
            return
        }

        // Bundle.getInt returns 0 for a missing key, so no minimum applies unless one is given;
        // the maximum falls back to 30.
        minDurationSecond = arguments?.getInt("minDurationSecond") ?: 0
        maxDurationSecond = arguments?.getInt("maxDurationSecond", 30) ?: 30
        videoFile = File(path)
        videoFile.parentFile?.mkdirs()

        // Launches only on first creation, so a restored fragment waits for the pending capture
        // result instead of starting a second capture.
        if (null == savedInstanceState) {
            launchCamera()
        }
    }
}

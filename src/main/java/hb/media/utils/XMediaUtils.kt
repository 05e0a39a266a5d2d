package hb.media.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit

/**
 * Local media helpers: reading a media file's length and size, and recording a video with the
 * camera app (a headless TakeMediaFragment that starts the capture and reports the file).
 */
object XMediaUtils {

    /** Progress and result of a media job such as compression. */
    interface OnMediaListener {
        fun onSuccess(newPath: String)
        fun onCompressError() {}
        fun onCompressProgress(progress: Int) {}
    }

    data class MediaInfo(val duration: Long, val width: Int, val height: Int)

    /** Duration (ms) and size of the media at uri; zeros when it cannot be read. */
    @JvmStatic
    fun getMediaInfo(context: Context, uri: Uri): MediaInfo {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            MediaInfo(
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L,
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0,
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
            )
        } catch (e: Exception) {
            MediaInfo(0L, 0, 0)
        } finally {
            try {
                retriever.release()
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Records a video of minDurationSecond..maxDurationSecond seconds into videoPath. onResult gets
     * the file path; onError gets 0 (cancelled), -1 (no path), -2 (no camera), -3 (too short).
     */
    @JvmStatic
    fun takeVideo(
        activity: FragmentActivity,
        videoPath: String,
        minDurationSecond: Int,
        maxDurationSecond: Int,
        onResult: (String) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        val fragment = TakeMediaFragment()
        fragment.arguments = Bundle().apply {
            putString("videoPath", videoPath)
            putInt("minDurationSecond", minDurationSecond)
            putInt("maxDurationSecond", maxDurationSecond)
        }
        fragment.listener = object : TakeMediaFragment.OnTakeMediaListener {
            override fun onResult(path: String) = onResult(path)
            override fun onError(code: Int, message: String) = onError(code, message)
        }
        activity.supportFragmentManager.commit { add(fragment, "TakeMediaFragment") }
    }
}

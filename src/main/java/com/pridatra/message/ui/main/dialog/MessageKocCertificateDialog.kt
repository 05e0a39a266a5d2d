/*
 * Shows a centered certificate card with the signed-in user's avatar, name and a formatted
 * creation date, plus buttons to follow an account and to save the card as an image. The account
 * uuid and creation time are set through newInstance. The follow button sends the uuid to
 * BaseRepository.followUser and shows a toast on success. The save button snapshots the card view,
 * draws a QR image scaled to the full snapshot size over it, and writes the result to the photo
 * album as a PNG. Failures during capture are reported through XLogUpload.
 */
package com.pridatra.message.ui.main.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.extension.safeRecycle
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.PhotoAlbumUtils
import com.hb.lib.base.utils.SaveImage2AlbumCallback
import com.hb.lib.base.utils.TimoToast
import com.pridatra.common.api.utils.UserRelationExceptionHelper
import com.pridatra.message.R
import com.pridatra.message.databinding.MessageDialogKocCertificateBinding
import hb.common.data.AccountHelper
import hb.kotlin_extension.argument
import hb.logupload.XLogUpload
import hb.xrequest.launchRequest
import hb.xstyle.xdialogfragment.XDialogFragment
import java.io.File

class MessageKocCertificateDialog : XDialogFragment() {

    companion object {

        fun newInstance(accountUuid: String, createTime: Long) = MessageKocCertificateDialog().also {
            it.accountUuid = accountUuid
            it.createTime = createTime
        }
    }

    private lateinit var binding: MessageDialogKocCertificateBinding
    private val repository: BaseRepository by lazy { BaseRepository() }
    private var accountUuid by argument("")
    /**
     * Passed to formatDate the same way as System.currentTimeMillis later on, so it is read as a
     * millisecond timestamp; it stays 0 when newInstance was not used.
     */
    private var createTime by argument(0L)

    override fun initConfig(argumentBundle: Bundle) {
        val config = XDialogFragment.ConfigStyle.CENTER.createConfig()
        config.setHorizontalMargin(64)
        // Back presses and outside touches are both turned off, so in this class the close icon is
        // the only way to dismiss.
        config.setCancelable(false)
        config.setCanceledOnTouchOutside(false)
        setConfig(config)
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun initViews(rootView: View?) {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.ivAvatar.loadImage(ChatWebpUtil.getWebpUrl(AccountHelper.getAccountAvatar(), "USER_ALBUM"))
        binding.tvName.text = AccountHelper.getAccountName()
        binding.tvDate.text = NumberFormatUtil.formatDate(createTime, "yyyy.MM.dd")

        binding.tvFollow.setOnClickListener {
            // The success toast runs only if followUser returns without throwing; any failure goes
            // to UserRelationExceptionHelper with the same uuid.
            lifecycleScope.launchRequest({
                repository.followUser(accountUuid, 1)
                TimoToast.show(hb.hwsj.module_str.R.string.follow_success)
            }, { UserRelationExceptionHelper.handleRequestException(it, accountUuid) })
        }

        binding.tvSave.setOnClickListener {
            // Posting defers the capture until after the view's pending layout, so its width and
            // height are set when it is measured.
            binding.clContent.post {
                saveViewToAlbum(binding.clContent, binding.root.context)
            }
        }
    }

    override fun createLayout(): Any {
        // This must run before initViews, which reads the lateinit binding.
        binding = MessageDialogKocCertificateBinding.inflate(layoutInflater)
        return binding.root
    }


    /**
     * 图片缩放
     */
    fun scaleBitmap(origin: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val width = origin.width
        val height = origin.height
        // Example: scaling a 200×100 origin to 400×300 gives factors 2.0 and 3.0, so the result is
        // exactly the requested size and the aspect ratio is not kept.
        val scaleWidth = newWidth * 1.0f / width
        val scaleHeight = newHeight * 1.0f / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight, 0f, 0f)
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true)
    }

    /**
     * 截图保存图片到图库
     */
    fun saveViewToAlbum(view: View, context: Context) {
        try {
            // Re-measures and lays out the view at its current size and position, so the drawing
            // cache is built at the on-screen dimensions.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
            )
            view.layout(
                view.x.toInt(),
                view.y.toInt(),
                view.x.toInt() + view.measuredWidth,
                view.y.toInt() + view.measuredHeight
            )
            val bitMapQrcode = BitmapFactory.decodeResource(context.resources, R.drawable.koc_certificate_qrcode)
            view.isDrawingCacheEnabled = true
            // Transparent parts of the card are filled with the certificate background color in
            // the cache.
            view.setDrawingCacheBackgroundColor(
                ContextCompat.getColor(context, com.pridatra.resource.R.color.colorCertificateBackground)
            )
            view.buildDrawingCache()
            // The copy is mutable, so a Canvas can draw onto it after the cache is destroyed.
            val bitmapView: Bitmap = view.drawingCache.copy(Bitmap.Config.ARGB_8888, true)
            view.isDrawingCacheEnabled = false
            view.destroyDrawingCache()
            // 在截图上叠加绘制缩放后的二维码图片
            val canvas = Canvas(bitmapView)
            canvas.drawBitmap(bitmapView, 0f, 0f, null)
            // The QR image is stretched to the whole snapshot and drawn at the top-left, so it
            // covers the full card area. A null decode throws here and is caught below.
            val newBitmap = scaleBitmap(bitMapQrcode!!, bitmapView.width, bitmapView.height)
            canvas.drawBitmap(newBitmap, 0f, 0f, null)
            newBitmap.safeRecycle()

            //保存到本地相册
            val date = NumberFormatUtil.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss")
            val suffixDesc =
                binding.root.context.getString(hb.hwsj.module_str.R.string.koc_certificate_file_name)
            // Produces a name of the form <localized certificate name>_<yyyyMMddHHmmss>, so saves
            // made in different seconds get different names.
            val fileName = "${suffixDesc}_${date}"
            PhotoAlbumUtils.saveBitmapToAlbum(context, bitmapView, "$fileName.png", true, object :
                SaveImage2AlbumCallback {
                override fun onSuccess(file: File?) {
                    TimoToast.show(hb.hwsj.module_str.R.string.save_success)
                    bitmapView.safeRecycle()
                }

                override fun onError() {
                    TimoToast.show(hb.hwsj.module_str.R.string.save_failed)
                }
            })
        } catch (e: Throwable) {
            // Any exception during capture or save is only reported with its message, or an empty
            // string if the message is null; the user sees no toast in this case.
            XLogUpload.create("Monitor_save_pic").put("error", e.message ?: "").upload()
        }
    }
}

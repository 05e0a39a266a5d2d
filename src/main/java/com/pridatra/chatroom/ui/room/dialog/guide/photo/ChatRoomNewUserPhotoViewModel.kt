package com.pridatra.chatroom.ui.room.dialog.guide.photo

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.UserPhotoInfoItemBean
import com.pridatra.mine.api.repository.MinePinsRepository
import hb.upload.file.OnUploadListener
import hb.upload.file.XUpload
import hb.upload.file.XUploadResponseInfo
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The party room guide's photo page (ChatRoomNewUserPhotoFragment): the user's album (at most
 * [MAX_PHOTOS] photos, slot n holding the nth). A picked picture is uploaded to the user album
 * bucket and put in its slot; adding, replacing or removing a photo saves the album.
 */
class ChatRoomNewUserPhotoViewModel(app: Application) : XBaseViewModel(app) {

    private var extra: String? = null

    /** The album's photos, in slot order. */
    val imageList = mutableListOf<UserPhotoInfoItemBean>()

    val photoCount: Int get() = imageList.size

    /** The whole album, shown again after each change of its size. */
    val photoListLiveData = MutableLiveData<List<UserPhotoInfoItemBean>>()

    /** A photo whose picture was replaced in its slot. */
    val photoItemLiveData = MutableLiveData<UserPhotoInfoItemBean>()

    fun setExtra(extra: String?) {
        this.extra = extra
    }

    fun initPhotoList(photos: List<UserPhotoInfoItemBean>) {
        imageList.clear()
        imageList.addAll(photos.take(MAX_PHOTOS))
        photoListLiveData.value = imageList.toList()
    }

    /**
     * Uploads the picture at [path] for slot [itemId] (from 1): a filled slot gets the new picture,
     * an empty one adds the photo after the others. The album is saved while [owner] lives.
     */
    fun uploadImage(path: String, itemId: Int, owner: LifecycleOwner) {
        showLoading()
        XUpload.create()
            .setBucket("user_album")
            .setFileType(101)
            .setFilePath(path)
            .setListener(object : OnUploadListener {
                override fun onProgress(totalCount: Int, progress: Double) {
                }

                override fun onFailure() {
                    hideLoading()
                }

                override fun onSuccess(result: String?, info: List<XUploadResponseInfo>?) {
                    val name = info?.singleOrNull()?.imgName
                    if (name == null) {
                        hideLoading()
                        return
                    }
                    val slot = imageList.getOrNull(itemId - 1)
                    if (slot != null) {
                        slot.fileUrl = name
                        photoItemLiveData.postValue(slot)
                    } else if (imageList.size < MAX_PHOTOS) {
                        imageList.add(UserPhotoInfoItemBean(fileUrl = name))
                        photoListLiveData.postValue(imageList.toList())
                    }
                    saveAlbum(owner.lifecycleScope) { hideLoading() }
                }
            })
            .start()
    }

    /**
     * Takes [item] out of the album and saves it (showing the loading state when [showLoading]);
     * [onRemoved] runs once the save is answered.
     */
    fun removeImageItem(item: UserPhotoInfoItemBean, showLoading: Boolean = true, onRemoved: (() -> Unit)? = null) {
        if (!imageList.remove(item)) {
            onRemoved?.invoke()
            return
        }
        photoListLiveData.value = imageList.toList()
        if (showLoading) showLoading()
        saveAlbum(viewModelScope) {
            if (showLoading) hideLoading()
            onRemoved?.invoke()
        }
    }

    private fun saveAlbum(scope: CoroutineScope, done: () -> Unit) {
        val photos = imageList.joinToString(",") { it.fileUrl.orEmpty() }
        scope.launchRequest({
            MinePinsRepository().saveAlbumPhotos(photos, extra)
            done()
        }, {
            done()
            false
        })
    }

    companion object {
        const val MAX_PHOTOS = 5
    }
}

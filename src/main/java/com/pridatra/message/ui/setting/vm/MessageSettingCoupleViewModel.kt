/*
 * Backs the couple-space settings: getCoupleListData loads the couple info for a chat partner,
 * publishes its experience value in intimacyExperience and passes its dress list to a paging
 * callback. setCoupleDress applies a chosen dress and confirms it with a toast. Both run through
 * launchRequest on viewModelScope, but only setCoupleDress shows a loading state.
 */
package com.pridatra.message.ui.setting.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.kt.setLiveDataValue
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.utils.TimoToast
import com.pridatra.message.bean.MessageCoupleItem
import com.pridatra.message.repository.MessageRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.hwsj.module_str.R
import hb.xrequest.launchRequest

/**
 * @Description 情侣空间之设置Model
 */
class MessageSettingCoupleViewModel(application: Application) : BaseViewModel(application) {
    private val repository by lazy { MessageRepository() }
    //当前经验值
    val intimacyExperience: MutableLiveData<Double> = MutableLiveData(0.0)

    //获取情侣空间列表
    //chatUuid 聊天的UUid
    //type 情侣空间的设置类型
    fun getCoupleListData(
        chatUuid: String,
        type: Int,
        pageIndex: Int,
        loadCallback: HbPagingLoadCallback<MessageCoupleItem>
    ) {
        // Maps the screen's setting type to the prop type sent to the server: 1 gives "1", 3 gives
        // "2", and any other value, 2 included, gives "0".
        val propType = when (type) {
            1 -> "1"
            3 -> "2"
            else -> "0"
        }
        launchRequest(viewModelScope, {
            val coupleInfo = repository.getCoupleInfo(
                toUserId = chatUuid,
                propType = propType
            )
            // A null response resets the experience to 0.0 rather than keeping the previous value.
            intimacyExperience.setLiveDataValue(coupleInfo?.intimacyExperienceF ?: 0.0)
            // The whole dress list is handed over for pageIndex with a fixed 1, and a null
            // response yields an empty list. Errors go to onLoadError with the response code and
            // message.
            loadCallback.onLoadSuccess(
                true,
                coupleInfo?.dressList ?: emptyList(),
                pageIndex, 1
            )
        }, errorBlock = {
            loadCallback.onLoadError(true, it.code, it.responseMsg)
            return@launchRequest false
        })
    }

    //设置情侣空间
    fun setCoupleDress(
        targetUuid: String,
        intimacyLevel: String,
        type: String,
        successBlock: () -> Unit,
    ) {
        launchRequest(viewModelScope, {
            showLoading()
            // The intimacyLevel argument is forwarded as proDressUuid.
            repository.setCoupleDress(
                toUserId = targetUuid,
                proDressUuid = intimacyLevel,
                type = type,
            )
            // The toast and successBlock run only after the repository call returns. On error, the
            // loading state is hidden and successBlock is not called.
            TimoToast.showToast(R.string.he)
            successBlock.invoke()
            hideLoading()
        }, errorBlock = {
            hideLoading()
            return@launchRequest false
        })
    }
}

/*
 * Backs a tribe settings screen by running repository calls in coroutines and handing results
 * either to observable holders or to caller-supplied callbacks. Permissions and appoint info go
 * out through LiveData, and the manager list goes through a shared flow. Each call gets two
 * lambdas: a success body and a failure handler that returns a Boolean to the launch helper. Most
 * methods call hideLoading on both branches.
 */
package com.pridatra.tribe.ui.setting.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.communal
import com.hb.lib.base.kt.update
import com.hb.lib.base.utils.TimoToast
import com.pridatra.tribe.bean.TribeAppointInfoBean
import com.pridatra.tribe.bean.TribeUserBean
import com.pridatra.tribe.repository.TribeRepository
import hb.xrequest.launch
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class TribeSettingControlViewModel(app: Application) : XBaseViewModel(app) {
    private val repository by lazy { TribeRepository() }

    /**
     * Created with no replay, so a list reaches only collectors already subscribed when
     * requestManagerList emits.
     */
    val userListFlow by lazy { MutableSharedFlow<List<TribeUserBean>>() }
    private val _appointLiveData by lazy { MutableLiveData<TribeAppointInfoBean>() }
    /**
     * Exposes the same object as _appointLiveData, still typed as mutable, so code outside the
     * class can also set it.
     */
    val appointInfo: MutableLiveData<TribeAppointInfoBean> = _appointLiveData

    //群权限
    val userPermissions by lazy { MutableLiveData<List<Int>>() }


    fun getUserPermission(tribeUuid: Long) {
        communal({
            showLoading()
            val permissions = repository.obtainPermissions(tribeUuid)
            // A null result is published as an empty list, the same value the failure branch
            // posts, so observers cannot tell the two cases apart.
            userPermissions.update(permissions ?: listOf())
        }, {
            //进失败 默认不显示
            userPermissions.update(listOf())
            false
        })
    }

    //加载群里面默认权限设置
    fun obtainFamilyAppointSetting(familyId: Long) {
        showLoading()
        viewModelScope.launch({
            val result = repository.getTribeAppointSetting(familyId)
            // hideLoading runs only after the value is set; on failure the previous value stays.
            _appointLiveData.value = result
            hideLoading()
        }, {
            hideLoading()
            false
        })
    }

    //家族管理者 群主
    fun requestManagerList(familyUuid: Long) {
        viewModelScope.launch({
            showLoading()
            val list = repository.getManagerMemberList(familyUuid)
            // emit suspends until current collectors take the list, so hideLoading waits for them;
            // with no collector the list is dropped.
            userListFlow.emit(list ?: listOf())
            hideLoading()
        }, {

            hideLoading()
            false
        })
    }

    //任命
    fun requestMemberAppoint(
        familyUuid: Long,
        targetUserUuid: String,
        memberRole: Int,
        successBlock: () -> Unit
    ) {
        showLoading()
        viewModelScope.launch({
            // successBlock runs only after this call returns; a failure goes to the second lambda
            // instead, which never calls it.
            repository.requestMemberAppoint(familyUuid, targetUserUuid, memberRole)
            hideLoading()
            successBlock.invoke()
        }, {
            hideLoading()
            false
        })
    }

    //移除
    fun requestMemberRemove(familyUuid: Long, targetUserUuids: String, successBlock: () -> Unit) {
        showLoading()
        viewModelScope.launch({
            repository.requestMemberRemove(familyUuid, targetUserUuids)
            hideLoading()
            successBlock.invoke()
        }, {
            hideLoading()
            false
        })
    }

    //取消禁言
    fun requestUnProhibitChat(familyUuid: Long, targetUsersUuidList: String, successBlock: () -> Unit) {
        showLoading()
        viewModelScope.launch({
            repository.requestUnProhibitChat(familyUuid, targetUsersUuidList)
            hideLoading()
            successBlock.invoke()
        }, {
            hideLoading()
            false
        })
    }

    //发言限制
    fun setFamilyUserMute(
        familyUuid: String,
        targetUserUuid: String,
        duration: Int,
        successBlock: () -> Unit
    ) {
        // Every value is sent as a string, so a duration of 60 becomes "60".
        val param = hashMapOf<String, String>()
        param["familyUuid"] = familyUuid
        param["targetUserUuid"] = targetUserUuid
        param["duration"] = duration.toString()
        viewModelScope.launch({
            repository.setFamilyUserMute(param)
            successBlock.invoke()
        }, {
            // Unlike the other failure branches here, this one shows the server message and
            // returns true; this method never shows or hides loading.
            TimoToast.show(it.responseMsg)
            true
        })
    }
    fun targetUserIsFamilyMember(targetUserUuid: String, familyUuid: Long, successBlock: () -> Unit,failBlock: () -> Unit) {
        showLoading()
        viewModelScope.launch({
            // The return value is ignored: whether the call completes or fails is all that picks
            // successBlock or failBlock, and successBlock runs before hideLoading.
            repository.targetUserIsFamilyMember(targetUserUuid, familyUuid.toString())
            successBlock.invoke()
            hideLoading()
        }, {
            hideLoading()
            failBlock.invoke()
            false
        })
    }
}

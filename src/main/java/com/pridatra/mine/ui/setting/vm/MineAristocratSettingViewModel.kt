/*
 * The privilege list, or an empty list when the result is null or the request fails, is posted to
 * a LiveData created lazily on first access; savePrivilege sends one item's code and status to the
 * repository.
 */
package com.pridatra.mine.ui.setting.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.kt.updateValue
import com.pridatra.mine.bean.MineAristocratSettingBean
import com.pridatra.mine.repository.MineRepository
import hb.kotlin_extension.createLazy
import hb.xstatic.mvvm.XBaseViewModel

class MineAristocratSettingViewModel(application: Application) : XBaseViewModel(application) {

    private val repository by createLazy { MineRepository() }

    private val listLiveData: Lazy<MutableLiveData<List<MineAristocratSettingBean>>> = lazy { MutableLiveData() }

    fun getListLiveData() = listLiveData.value

    fun requestPrivilegeList() {
        launchSafely(this, {
            val ls = repository.requestAristocratPrivilegeList()
            updateValue(listLiveData.value, ls ?: emptyList())
        }, {
            updateValue(listLiveData.value, emptyList())
            false
        })
    }

    fun savePrivilege(data: MineAristocratSettingBean) {
        val code = data.code?:0
        // Items without a code, or with code 0, are never sent.
        if(code == 0){
            return
        }
        launchSafely(this, {
            repository.saveAristocratPrivilege(code,data.status?:0);
            // Code 105 also copies the status into the cached account's noble info, after the save
            // call has returned.
            if(code == 105){
                AppAccountBean.get().userNobleInfo?.broadcastBlock = data.status?:0
            }
        }, {
            false
        })
    }
}

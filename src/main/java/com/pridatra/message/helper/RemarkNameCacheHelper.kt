/*
 * Keeps the remark names the current account has given to other users in a key-value cache, with
 * each key scoped by the account's uuid. init fetches remarks from the repository, passing the
 * time saved after the last sync. It then stores every remark and the new sync time on a
 * background dispatcher. putRemark and getRemark use the same keys, so a value written locally and
 * one from sync replace each other.
 */
package com.pridatra.message.helper

import androidx.lifecycle.viewModelScope
import com.hb.lib.base.ShareAppViewModel
import com.pridatra.message.bean.RemarkNameBean
import com.pridatra.message.repository.MessageRepository
import hb.common.data.AccountHelper
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.launchRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object RemarkNameCacheHelper {
    const val cacheTimePrefix = "RemarkNameCacheTime"

    private val repository: MessageRepository by lazy {
        MessageRepository()
    }

    /**
     * Returns 0 before any sync for this account, so the first fetch passes 0.
     */
    private fun getCacheTime(): Long{
        val cacheTimeKey = cacheTimeKey()
        return KVCacheUtils.getLong(cacheTimeKey, 0)
    }

    private fun cacheTimeKey(): String{
        // The key contains the account's uuid, so switching accounts starts that account from its
        // own saved time.
        return "$cacheTimePrefix-${AccountHelper.getUserUuid()}-V2"
    }

    fun init(){
        launchRequest(ShareAppViewModel.getInstance().viewModelScope, {
            val list = repository.getRemarkNameList(getCacheTime())
            withContext(Dispatchers.Default){
                // A null list or time is treated as empty or 0. Saving 0 makes the next fetch pass
                // 0 again.
                saveRemarkList(list.list ?: arrayListOf(), list.time ?: 0)
            }
        }, {e -> return@launchRequest true})
    }

    private fun saveRemarkList(list: List<RemarkNameBean>, time: Long){
        val cacheTimeKey = cacheTimeKey()
        KVCacheUtils.putLong(cacheTimeKey, time)
        list.forEach {
            val userUuid = it.userUuid ?: ""
            val remark = it.remark ?: ""
            val key = remarkKey(userUuid)
            KVCacheUtils.putString(key, remark)
        }
    }

    fun putRemark(uuid: String, remark: String?){
        val key = remarkKey(uuid)
        KVCacheUtils.putString(key, remark ?: "")
    }

    fun getRemark(uuid: String): String?{
        if (uuid.isEmpty()){
            return null
        }
        val key = remarkKey(uuid)
        val remark = KVCacheUtils.getString(key, "")
        // An empty stored value means no remark, so putRemark(uuid, null) makes this return null.
        return if (StringUtils.isEmpty(remark)) null else remark
    }

    private fun remarkKey(userUuid: String): String{
        return "remarkname-${AccountHelper.getUserUuid()}-$userUuid"
    }
}

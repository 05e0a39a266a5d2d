package com.pridatra.message.ui.tribe.im

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.pridatra.message.repository.TribeMessageRepository
import hb.message.bean.FamilyAccountBean
import hb.message.db.entity.HBMessageContentDO
import hb.xrequest.launchRequest

/** The tribe chat's state held for the logged-in account. */
object TribeMsgHelper {

    /** The account's own profile in its tribe (avatar, frame), once the tribe chat told it. */
    private var selfFamilyUserInfo: FamilyAccountBean? = null

    /** The account's tribe (null: none). */
    private var familyUuid: Long? = null

    private var joined = false

    /** The tribe's join applications the account has not read. */
    private val familyApplyUnread = MutableLiveData<Int?>()

    /** The newest message of the account's tribe chat that it has not read. */
    private val lastMessage = MutableLiveData<HBMessageContentDO?>()

    private val repository by lazy { TribeMessageRepository() }

    fun getSelfFamilyUserInfo(): FamilyAccountBean? = selfFamilyUserInfo

    fun familyApplyUnreadState(): MutableLiveData<Int?> = familyApplyUnread

    fun lastMessageLiveData(): MutableLiveData<HBMessageContentDO?> = lastMessage

    fun setFamilyUuid(uuid: Long?) {
        familyUuid = uuid
    }

    fun onFamilyJoined() {
        joined = true
    }

    fun onFamilyNotJoined() {
        joined = false
        familyUuid = null
        lastMessage.value = null
    }

    /**
     * Asks for page [page] of the tribe's unread messages in [owner]'s scope; the newest becomes
     * [lastMessageLiveData] ([showLatest]). [onLoaded] runs when there were some, [onEmpty] when
     * none, [onFailed] when the request failed.
     */
    fun requestFamilyUnreadMsg(
        page: Int,
        showLatest: Boolean,
        owner: LifecycleOwner,
        onLoaded: () -> Unit,
        onEmpty: () -> Unit,
        onFailed: () -> Unit
    ) {
        val uuid = familyUuid ?: return onEmpty()
        owner.lifecycleScope.launchRequest({
            val list = repository.requestFamilyUnreadMsg(uuid.toString(), page)
            if (list.isNullOrEmpty()) {
                onEmpty()
            } else {
                if (showLatest) lastMessage.value = list.first()
                onLoaded()
            }
        }, {
            onFailed()
            true
        })
    }

    /** Forgets the tribe state (logout, leaving the tribe). */
    fun reset() {
        selfFamilyUserInfo = null
        familyUuid = null
        joined = false
        familyApplyUnread.value = null
        lastMessage.value = null
    }
}

/*
 * Holds a group's admin and member lists plus two kick-related flags as a Parcelable list bean.
 * getList() returns a filtered copy of memberList, and callers set filterMode beforehand to choose
 * the filter. adminList is never read there. Since filterMode sits outside the constructor, copy()
 * resets it to 0.
 */
package com.pridatra.message.bean.official

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import androidx.annotation.Keep

import hb.common.data.AccountHelper
import hb.xstatic.mvp.interf.IListBean

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class OfficialMemberInfoList(
    var adminList: MutableList<OfficialMemberInfoBean>?,
    var memberList: MutableList<OfficialMemberInfoBean>?,
    var kickLimitFlag: Int,
    var kickButtonSwitch: Int
) : Parcelable, IListBean<OfficialMemberInfoBean> {
    // Not part of the parcel; selects which members getList() returns
    var filterMode: Int = 0

    /**
     * Always returns a new ArrayList, and an empty one when memberList is null.
     */
    override fun getList(): List<OfficialMemberInfoBean> {
        return when (filterMode) {
            // managers other than the current user
            3 -> {
                ArrayList(
                    memberList?.filter {
                        // TextUtils.equals treats two nulls as equal, so null-uuid members drop
                        // out when no account uuid is present.
                        it.hasManagerPermission() && !TextUtils.equals(it.userUuid, AccountHelper.getAccountUuid())
                    } ?: ArrayList()
                )
            }

            // everyone except the current user
            4 -> {
                ArrayList(
                    memberList?.filter {
                        !TextUtils.equals(it.userUuid, AccountHelper.getAccountUuid())
                    } ?: ArrayList()
                )
            }

            // muted members
            1 -> {
                ArrayList(
                    memberList?.filter {
                        it.checkMuted()
                    } ?: ArrayList()
                )
            }

            else -> {
                ArrayList(memberList ?: ArrayList())
            }
        }
    }
}

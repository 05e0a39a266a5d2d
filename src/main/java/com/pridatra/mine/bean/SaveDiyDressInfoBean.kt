/*
 * Carries a DIY dress's ID, type, status and custom text.
 */
package com.pridatra.mine.bean

data class SaveDiyDressInfoBean(
    var dressUuid: String?, //ID
    var dressType: String?,
    var status: Int?, //1:过审
    var diyText: String? //自定义文本
) {
    /**
     * A null status or any status other than 1 yields false.
     */
    fun isCheckSuccess(): Boolean {
        return status == 1
    }
}

/*
 * Applies a picked room theme to the owner settings dialog. If the bean is not null, it turns the
 * picture into a WebP URL and shows it. It then stores the uuid for the view model and for
 * tracking, and posts EventUpdateTheme.
 */
package com.pridatra.chatroom.ui.room.detail

import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.kt.asyncValue
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.chatroom.api.bean.ChatRoomThemeBean
import com.pridatra.chatroom.event.EventUpdateTheme

import hb.utils.WebpUtils
import hb.xstatic.tools.XEventBus

private suspend fun ChatRoomOwnerSettingDialog.handleThemeUpdate(bean: ChatRoomThemeBean?) {
    bean?.run {
        val url = WebpUtils.getWebpUrl(pic, ChatHostHelper.getCommonPublicUrl2())
        // A null theme name is shown as empty text, and it is posted the same way below.
        updateThemeViewValue(url!!, themeName ?: "")
        chatRoomViewModel.themeUuidLiveData().asyncValue(bean.uuid.toString())
        ThinkingDataGlobalValue.setRoomThemeId(bean.uuid.toString())
        XEventBus.post(EventUpdateTheme(url, bean.themeName ?: ""))
    }
}

/*
 * Starts the chat marquee with the bean's count, content, config id, notice type and display type.
 * It skips null beans and empty content.
 */
package com.pridatra.message.ui.officialgroup.page.chat

import com.pridatra.wallet.api.bean.WalletMarqueeResBean
import hb.utils.StringUtils

internal fun showMarqueeNotice(bean: WalletMarqueeResBean?, activity: OfficialGroupChatActivity) {
    if (bean != null && StringUtils.isNotEmpty(bean.content)) {
        activity.getChatBindingOf().marqueeNotice.showMarquee(bean.displayCount, bean.content, bean.configUuid, bean.noticeType, bean.displayType)
    }
}

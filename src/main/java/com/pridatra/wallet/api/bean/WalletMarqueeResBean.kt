package com.pridatra.wallet.api.bean

/**
 * @Description: 跑马灯  金额波动
 */
data class WalletMarqueeResBean(
    // 内容
    var content: String?,
    // 显示次数
    var displayCount: Int,
    // 显示二进制标识【1=启用，0=禁用】
    var noticeType: Int,
    // 运营后台统一配置编号
    var configUuid: String?,
    // 显示类型【1=充值，2=提现】
    var displayType: Int
)

package com.pridatra.common.api.bean;

import androidx.annotation.Keep;

/**
 * 女神新手浮层（首页右侧）：新手任务的钻石数或提现进度
 */
@Keep
public class GirlFloatInfoBean {

    /** 新手任务 */
    public static final int TYPE_NEWBIE_TASK = 1;
    /** 提现引导 */
    public static final int TYPE_WITHDRAW = 2;

    private Integer type;
    private int progress;
    private String label;
    private String moneyStr;
    private Double currentDiamond;

    public Integer getType() {
        return type;
    }

    public int getProgress() {
        return progress;
    }

    public String getLabel() {
        return label;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public Double getCurrentDiamond() {
        return currentDiamond;
    }

    public void setCurrentDiamond(Double currentDiamond) {
        this.currentDiamond = currentDiamond;
    }

    public boolean isWithdrawType() {
        return type != null && type == TYPE_WITHDRAW;
    }

    /** Only the two floats above are shown; any other type keeps the view hidden. */
    public boolean isSupportType() {
        return type != null && (type == TYPE_NEWBIE_TASK || type == TYPE_WITHDRAW);
    }
}

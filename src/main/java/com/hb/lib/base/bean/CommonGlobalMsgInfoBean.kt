/*
 * Interprets a global message from the server by its code and type. handleData runs its checks on
 * an XThreadPool executor. Code C100 posts a LoginOutEvent, while C000 shows the message either as
 * a toast or as a tip dialog on the top activity. Other codes do nothing. isShowToast both tests
 * the type and shows the toast, so calling it has a visible effect.
 */
package com.hb.lib.base.bean

import android.content.DialogInterface
import android.text.TextUtils
import androidx.annotation.Keep
import com.hb.lib.base.event.LoginOutEvent
import com.hb.lib.base.utils.TimoToast
import hb.hwsj.module_str.R
import hb.utils.ActivityUtils
import hb.utils.StringUtils
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialog.XDialogUtils
import hb.xthread.XThreadPool

@Keep
data class CommonGlobalMsgInfoBean(
    var type: Int?,//0对话框 1toast
    var code: String?, //C000 正常处理数据,C100 自动退出登录
    var title: String?,
    var msg:String?,
) {
    companion object {
        const val TYPE_DIALOG = 0
        const val TYPE_TOAST = 1

        const val CODE_000 = "C000"
        const val CODE_100 = "C100"
    }

    fun handleData() {
        XThreadPool.getExecutor().execute {
            if (isAutoLoginOut()) {
                XEventBus.post(LoginOutEvent())
            }else if (isShowTipData()){
                if (isShowToast()){
                    // toast已在isShowToast()中弹出
                }else{
                    if (isShowDialog()){
                        ActivityUtils.getTopActivity()?.let { activity->
                            XDialogUtils.showTipDialog(activity,title?:"",msg?:"",StringUtils.getString(R.string.pl)){dialog,_->
                                dialog.dismiss()
                            }
                        }
                    }
                }
            }
        }
    }
    private fun isAutoLoginOut():Boolean{
        return TextUtils.equals(CODE_100,code)
    }
    private fun isShowTipData(): Boolean {
        return TextUtils.equals(CODE_000,code)
    }
    /**
     * 判断是否显示对话框
     */
    fun isShowDialog():Boolean{
        // A null type maps to -1, so it matches neither TYPE_DIALOG nor TYPE_TOAST.
        return (type?:-1)== TYPE_DIALOG
    }
    /**
     * 判断是否显示toast，是则弹出toast
     */
    fun isShowToast():Boolean{
        if ((type?:-1) != TYPE_TOAST) {
            return false
        }
        // Showing the toast is a side effect of the check, and handleData relies on it.
        TimoToast.show(msg ?: "", 1)
        return true
    }
}

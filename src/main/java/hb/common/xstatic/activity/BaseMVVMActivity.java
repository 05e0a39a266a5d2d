/*
 * Base page for MVVM screens: it sends network and response errors to XStaticUtils, keeps the font
 * scale at its default unless AppEnvironment.allowFontScale is set, and turns the view model's
 * "show_toast" and "show_dialog" commands into a toast or a dialog. Each read of getResources()
 * resets a non-default scale, and onConfigurationChanged uses that read before handing the change
 * on.
 */
package hb.common.xstatic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import cn.taqu.lib.base.http.NetErrorInfo;
import cn.taqu.lib.okhttp.model.IResponseInfo;

import hb.common.data.AppEnvironment;
import hb.common.xstatic.XStaticUtils;
import hb.xstatic.mvvm.XBaseViewData;
import hb.xstatic.mvvm.XBaseViewModel;
import hb.xstatic.mvvm.XBaseViewProxy;
import hb.xstatic.mvvm.ui.XBaseMVVMActivity;
import hb.xstyle.xdialog.XDialogUtils;
import hb.xtoast.XToastUtils;

public abstract class BaseMVVMActivity<T extends XBaseViewModel> extends XBaseMVVMActivity<T> {
    /** The page itself, as the pages that act on "the current activity" name it. */
    public Activity getCurrentActivity() {
        return this;
    }

    /** The toolbar with a title resource (another name of setupToolbarRes). */
    public hb.xstatic.core.view.XToolbarLayout initToolbar(int titleRes) {
        return setupToolbarRes(titleRes);
    }

    /** The toolbar with a plain title. */
    public hb.xstatic.core.view.XToolbarLayout initToolbar(String title) {
        return setupToolbar(title);
    }

    public Activity getActivity2() {
        return this;
    }

    public void showNetError(NetErrorInfo errorInfo) {
        XStaticUtils.showActivityNetError(this, errorInfo);
    }

    public void showResponseError(IResponseInfo responseInfo) {
        XStaticUtils.showActivityResponseError(this, responseInfo);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // When the app allows font scaling, the resources come back untouched.
        if(!AppEnvironment.allowFontScale){
            if(resources.getConfiguration().fontScale != 1.0f) {//非默认值
                // A new Configuration set to defaults replaces the whole configuration, not just
                // fontScale, so a scale of 1.3 returns to 1.0.
                Configuration configuration = new Configuration();
                configuration.setToDefaults();//设置默认
                resources.updateConfiguration(configuration,resources.getDisplayMetrics());
            }
        }

        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources() resets the page's resources if they hold the scale; newConfig itself is
        // passed on unchanged.
        if(newConfig.fontScale != 1.0f){//非默认值
            // 调用getResources()来恢复字体缩放比例为原始状态
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public XBaseViewProxy createViewProxy() {
        return new XBaseViewProxy(this){
            @Override
            public boolean onCommand(String cmd, Object param){
                // The param must be a CharSequence, or the cast fails.
                if("show_toast".equals(cmd)) {
                    XToastUtils.show((CharSequence) param);
                    return true;
                } else if("show_dialog".equals(cmd)) {
                    XBaseViewData.Dialog dialog = (XBaseViewData.Dialog) param;
                    // A null dialog shows nothing, yet the command still counts as handled.
                    if(null != dialog) {
                        XDialogUtils.showDialog(BaseMVVMActivity.this, dialog.title, dialog.message, dialog.positiveText, dialog.negativeText, dialog.callback, dialog.cancelable);
                    }
                    return true;
                }
                // Any other command goes to the base proxy.
                return super.onCommand(cmd, param);
            }
        };
    }

    public Context getContext() {
        return this;
    }
}

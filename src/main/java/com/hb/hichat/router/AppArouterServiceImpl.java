/*
 * Answers app-level questions for other modules through the protocol service named
 * AppRouterService: resource ids for sign-in and attribution setup, foreground state, unread
 * count, and which top-nav tab the main screen shows. Live answers come from the activity stack
 * via ActivityUtils and from the shared app view model's nav-top-index value. Several members
 * return fixed values or have empty bodies, so callers get false, null or no effect from them. The
 * notification restart closes the main activity through an event bus message before it relaunches
 * the splash screen.
 */
package com.hb.hichat.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hb.hichat.R;
import com.hb.hichat.app.MainActivity;
import com.hb.hichat.app.SplashActivity;
import com.hb.lib.base.ShareAppViewModel;
import com.hb.lib.base.event.EventFinishActivity;
import com.hb.lib.base.imevent.BaseAppIMGlobalEvent;
import com.protocol.annotation.ProtocolImpl;

import hb.utils.ActivityUtils;
import hb.utils.AppUtils;
import hb.utils.EventBusUtils;
import hb.utils.StringUtils;

@Keep
@ProtocolImpl("AppRouterService")
public class AppArouterServiceImpl {

    public boolean isSelectedTab() {
        return false;
    }

    public String getNavTabSelected() {
        return null;
    }

    public String getApiEnvironment() {
        return null;
    }

    public String getAdjustAppId() {
        return StringUtils.getString(R.string.adjust_app_id);
    }

    public String getFacebookId() {
        return StringUtils.getString(R.string.facebook_app_id);
    }

    public String getGoogleLoginId() {
        return StringUtils.getString(R.string.google_login_id);
    }

    public boolean isAppInForeground() {
        return AppUtils.isAppForeground();
    }

    public void registerAppGlobalIM() {
        (new BaseAppIMGlobalEvent()).register();
    }

    /**
     * Searches the activity stack for a running MainActivity, not just the top one; if none is
     * alive, the count is 0.
     */
    public int getUnreadCount() {
        MainActivity activity = ActivityUtils.findActivity(MainActivity.class);
        if (activity != null) {
            return activity.getUnreadCount();
        } else {
            return 0;
        }
    }

    public boolean isSplashActivity(Activity activity) {
        return activity instanceof SplashActivity;
    }

    public boolean guideActivityIsTop(Activity activity) {
        return false;
    }

    /**
     * The finish event carrying MainActivity's class name is posted first so the old main screen
     * closes. The splash screen then starts in a new task with the notification payload and a flag
     * marking the start as notification-driven. The new-task flag is required when the context is
     * not an activity.
     */
    public void restartSplashActivityFromNotification(Context context, String data) {
        EventBusUtils.post(new EventFinishActivity(MainActivity.class.getName()));
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("notification_data", data);
        intent.putExtra("is_notification_start", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True only while MainActivity is on top, and then the answer comes from MainActivity itself
     * rather than from the shared nav index.
     */
    public boolean isNavToTopTabCall() {
        Activity mainActivity = ActivityUtils.getTopActivity();
        if (mainActivity instanceof MainActivity) {
            return ((MainActivity)mainActivity).isNavToTopTabCall();
        }
        return false;
    }

    /**
     * This check and the tab checks below read the shared nav top index only when MainActivity is
     * on top. Each one matches a single fixed index value, and TextUtils.equals makes a null index
     * give false.
     */
    public boolean isNavToTopTabChatRoom() {
        Activity mainActivity = ActivityUtils.getTopActivity();
        if (mainActivity instanceof MainActivity) {
            String navTopIndex = ShareAppViewModel.getInstance().getNavTopIndex().getValue();
            return TextUtils.equals("6", navTopIndex);
        }
        return false;
    }

    public boolean isNavToTopTabForum() {
        Activity mainActivity = ActivityUtils.getTopActivity();
        if (mainActivity instanceof MainActivity) {
            String navTopIndex = ShareAppViewModel.getInstance().getNavTopIndex().getValue();
            return TextUtils.equals("5", navTopIndex);
        }
        return false;
    }

    public boolean isNavToTopTabMessage() {
        Activity mainActivity = ActivityUtils.getTopActivity();
        if (mainActivity instanceof MainActivity) {
            String navTopIndex = ShareAppViewModel.getInstance().getNavTopIndex().getValue();
            return TextUtils.equals("3", navTopIndex);
        }
        return false;
    }

    public boolean isNavToTopTabMine() {
        Activity mainActivity = ActivityUtils.getTopActivity();
        if (mainActivity instanceof MainActivity) {
            String navTopIndex = ShareAppViewModel.getInstance().getNavTopIndex().getValue();
            return TextUtils.equals("4", navTopIndex);
        }
        return false;
    }

    public boolean isNavigationActivity(Context context) {
        return context instanceof MainActivity;
    }

    public void launchMatchFragment() {
    }

    public void setToolsShow(boolean isHMProxyEnable) {
    }

    public void init(Context context) {
    }
}

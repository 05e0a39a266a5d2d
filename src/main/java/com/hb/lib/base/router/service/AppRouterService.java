/*
 * Answers the modules' questions to the app shell: foreground state, unread count, whether an
 * activity is the splash or navigation screen, which main tab is on top, and restarting splash
 * from a notification's data.
 */
package com.hb.lib.base.router.service;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.protocol.annotation.Protocol;

/** What the app shell tells the modules: main tabs, foreground, unread count, splash. */
@Keep
@Protocol("AppRouterService")
public interface AppRouterService {
    boolean isAppInForeground();

    int getUnreadCount();

    boolean isSplashActivity(Activity activity);

    void restartSplashActivityFromNotification(Context context, String data);

    boolean isNavToTopTabCall();

    boolean isNavToTopTabChatRoom();

    boolean isNavToTopTabForum();

    boolean isNavToTopTabMessage();

    boolean isNavToTopTabMine();

    boolean isNavigationActivity(Context context);
}

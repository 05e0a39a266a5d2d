/*
 * Turns a jump description into navigation to the right feature module. Each public entry either
 * parses a URL-style parameter string into a key/value map or takes a map directly. All of them
 * funnel into one private dispatcher, which reads the module key "m" and the action key "a" and
 * hands the whole map to that module's relation service or helper. The static methods are the
 * direct API, and the instance methods ending in an underscore expose the same calls to the
 * RouterStartService protocol. Exceptions inside dispatch are caught and printed, so a jump never
 * throws to its caller.
 */
package com.hb.hichat.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hb.lib.base.router.ARouterManager;
import com.hb.lib.base.router.service.RelationService;
import com.pridatra.call.api.router.CallPinsRouter;
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter;
import com.pridatra.forum.api.router.ForumPinsRouter;
import com.pridatra.game.api.router.GamePinsRouter;
import com.pridatra.message.api.router.MessagePinsRouter;
import com.pridatra.mine.api.router.MinePinsRouter;
import com.pridatra.tribe.api.router.TribePinsRouter;
import com.pridatra.wallet.api.helper.WalletAdmobHelper;
import com.protocol.annotation.ProtocolImpl;
import com.protocol.core.ProtocolFactory;

import hb.utils.ActivityUtils;
import hb.utils.StringUtils;
import hb.xstatic.core.XBaseActivity;

import java.util.HashMap;

/**
 * @description 处理任何场景跳转
 * <p>
 */
@ProtocolImpl("RouterStartService")
@Keep
public class CommonStartUtil {
    private static final String TAG = "CommonStartUtil";
    private static long lastClickTime = 0;

    /**
     * Lets the caller choose whether the screen transition animates; the other string and map
     * entries always pass true.
     */
    public static void dealJumpData(Context context, String param, boolean overridePendingTransition) {
        HashMap<String, String> maps = StringUtils.parseUrlParams(param);
        dealJumpData(context, maps, null, overridePendingTransition);
    }

    /**
     * Instance forwarders like this one let the protocol implementation reach the static
     * overloads.
     */
    public void dealJumpData_(Context context, String param, boolean overridePendingTransition) {
        dealJumpData(context, param, overridePendingTransition);
    }

    /**
     * 统一跳转方法（url）
     *
     * @param context 上下文
     * @param param   url参数
     */
    public static void dealJumpData(Context context, String param) {
        HashMap<String, String> maps = StringUtils.parseUrlParams(param);
        dealJumpData(context, maps, null, true);
    }

    public void dealJumpData_(Context context, String param) {
        dealJumpData(context, param);
    }

    /**
     * 统一跳转方法（url）
     *
     * @param context 上下文
     * @param maps    map数据
     */
    public static void dealJumpData(Context context, HashMap<String, String> maps) {
        dealJumpData(context, maps, null, true);
    }

    public void dealJumpData_(Context context, HashMap<String, String> maps) {
        dealJumpData(context, maps);
    }

    /**
     * 统一跳转方法（url）
     *
     * @param context 上下文
     * @param param   url参数
     */
    public static void dealJumpData(Context context, String param, String wechatData) {
        HashMap<String, String> maps = StringUtils.parseUrlParams(param);
        dealJumpData(context, maps, wechatData, true);
    }

    public void dealJumpData_(Context context, String param, String wechatData) {
        dealJumpData(context, param, wechatData);
    }

    /**
     * 统一跳转方法（url）
     *
     * @param context 上下文
     */
    private static void dealJumpData(Context context, HashMap<String, String> maps, String wechat, boolean overridePendingTransition) {
        // Null or empty input returns before the try block, so nothing is dispatched and the
        // transition setting is not applied.
        if (maps == null || maps.isEmpty()) {
            return;
        }
        try {
            // Of these locals, only moduleType, actionType and id steer the dispatch below;
            // branches that call a relation service pass the whole map rather than these values.
            String moduleType = maps.get("m");
            String actionType = maps.get("a");
            String title = maps.get("tl");
            String id = maps.get("id");
            String url = maps.get("ul");
            String channelId = maps.get("cid");
            String params = maps.get("p");
            String name = maps.get("name");

            // Switching on a null string throws, so a missing module key ends the call here, with
            // no dispatch and no change to the transition.
            if (moduleType == null) {
                return;
            }
            // Example: a map with m=game and a=x reaches the game relation service with action x
            // and the full map. A module that matches no case does nothing here and goes on to the
            // transition step.
            switch (moduleType) {
                case "cl":
                    // Where a router getter can return null, the branch checks for it and skips
                    // the call. The message, web and tribe branches call straight through, and any
                    // exception they raise is caught below.
                    RelationService callRouter = CallPinsRouter.getCallRelationService();
                    if (callRouter != null) {
                        callRouter.dealRelation(context, actionType, maps);
                    }
                    break;
                case "pm":
                case "message":
                    MessagePinsRouter.getMessageRelationService().dealRelation(context, actionType, maps);
                    break;
                case "common":
                case "wap":
                case "web":
                    ARouterManager.getInstance()
                        .dealRelation(context, actionType, maps);
                    break;
                case "game":
                case "lottery":
                    RelationService gameRouter = GamePinsRouter.getRelationService();
                    if (gameRouter != null) {
                        gameRouter.dealRelation(context, actionType, maps);
                    }
                    break;
                // Opens the winning-record dialog only for action "rewards" with a non-empty id;
                // other rocket actions do nothing.
                case "rocket":
                    if (TextUtils.equals(actionType, "rewards") && StringUtils.isNotEmpty(id)) {
                        ChatRoomPinsRouter.obtainChatRoomService()
                            .showChatRoomRocketMyWinningRecordDialog(id);
                    }
                    break;
                case "chatroom":
                    RelationService chatroomRouter = ChatRoomPinsRouter.getChatRoomRelationService();
                    if (chatroomRouter != null) {
                        chatroomRouter.dealRelation(context, actionType, maps);
                    }
                    break;
                case "forum":
                    RelationService forumRouter = ForumPinsRouter.getForumRelationService();
                    if (forumRouter != null) {
                        forumRouter.dealRelation(context, actionType, maps);
                    }
                    break;
                // This module is accepted but does nothing.
                case "sn":
                    break;
                case "personal":
                    RelationService mineRouter = MinePinsRouter.getMineRelationService();
                    if (mineRouter != null) {
                        mineRouter.dealRelation(context, actionType, maps);
                    }
                    break;
                case "task":
                    RelationService taskRouter = MinePinsRouter.getTaskRelationService();
                    if (taskRouter != null) {
                        taskRouter.dealRelation(context, actionType, maps);
                    }
                    break;
                case "tribe":
                    TribePinsRouter.getRelationService()
                        .dealRelation(context, actionType, maps);
                    break;
                case "activity":
                    // An ad action needs a non-empty sceneType and a live top activity of
                    // XBaseActivity type, because the ad helper takes that activity; a missing
                    // tadkId becomes an empty string. Any other activity action goes to the
                    // ActivityService protocol implementation.
                    if (TextUtils.equals(actionType, "ad")) {
                        String sceneType = maps.get("sceneType");
                        String tadkId = maps.get("tadkId");
                        if (tadkId == null) tadkId = "";
                        if (StringUtils.isNotEmpty(sceneType)) {
                            Activity top = ActivityUtils.getTopActivity();
                            if (top instanceof XBaseActivity && ActivityUtils.isActivityAlive(top)) {
                                WalletAdmobHelper adAdmobHelper = new WalletAdmobHelper();
                                adAdmobHelper.showAd((XBaseActivity)top, sceneType, "101", tadkId);
                            }
                        }
                    } else {
                        ProtocolFactory.getInstance().getApi(ActivityService.class).dealRelation(context, actionType, maps);
                    }
                    break;
            }
            // Runs after every dispatch, including unmatched modules. When the caller asked for no
            // animation and the context is an activity, the transition is set to none.
            if (!overridePendingTransition && context instanceof Activity) {
                ((Activity)context).overridePendingTransition(0, 0);//不需要跳转动画
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化
    public void init(Context context) {

    }

}

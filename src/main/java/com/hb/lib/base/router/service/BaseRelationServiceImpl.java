/*
 * Turns a relation request, given as an action string and a map of string parameters, into an app
 * action. dealRelation branches on the map's "m" value. For "common" it opens a recharge pay
 * dialog built from a BalanceConfigBean, or passes app update and review requests to the mine
 * service. For "web" and "wap" it opens the "ul" URL in the in-app web view, as a page or one of
 * two floating dialogs, or starts an external ACTION_VIEW intent for it. The class keeps no state
 * besides its log tag.
 */
package com.hb.lib.base.router.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.hb.lib.base.config.AppConfigHelper;
import com.hb.lib.base.router.ARouterManager;
import com.hb.lib.base.router.service.config.BalanceConfigBean;
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue;
import com.protocol.annotation.ProtocolImpl;

import hb.common.widget.webview.ChatXWeb;
import hb.common.widget.webview.TmUrlEncoder;
import hb.common.widget.webview.XWebDialogUIConfig;
import hb.utils.ActivityUtils;
import hb.utils.ScreenUtils;
import hb.utils.StringUtils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

@Keep
@ProtocolImpl("BaseRelationService")
public class BaseRelationServiceImpl {

    static final String TAG = "BaseRelationServiceImpl";

    /**
     * Gives the sliding web dialog's height as screen height times the "presentHeight" fraction,
     * truncated to int. For example, "0.6" on a 2000 px screen gives 1200. A missing or empty
     * value, or one that parses to zero or less, yields DEFAULT_HEIGHT.
     */
    private int getHeight(HashMap<String, String> map) {
        if (StringUtils.isNotEmpty(map.get("presentHeight"))) {
            float f = StringUtils.parseFloat(map.get("presentHeight"));
            if (f > 0) {
                return (int) ((float) (ScreenUtils.getAppScreenHeight()) * f);
            }
        } else {
            return XWebDialogUIConfig.DEFAULT_HEIGHT;
        }
        return XWebDialogUIConfig.DEFAULT_HEIGHT;
    }

    private static void startActivity(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an Activity. setFlags replaces any flags the intent already had rather than adding
        // to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void init(Context context) {

    }


    public void dealRelation(Context context, String action, HashMap<String, String> map) {
        // 关联类型
        String m = map.get("m");
        // 关联标题
        String title = map.get("tl");
        // 关联id
        String id = map.get("id");
        // 关联跳转链接
        String url = map.get("ul");
        String cid = map.get("cid");
        String p = map.get("p");
        //跳转名称
        String name = map.get("name");
        // Without "m" nothing happens, and unknown "m" values fall through to the empty default
        // case.
        if (m == null) {
            return;
        }
        switch (m) {
            case "common":
                if (TextUtils.equals(action, "popUpRecharge")) {
                    String sceneType = map.get("sceneType");
                    String position = map.get("position");
                    String shuRechargeSource = map.get("shuRechargeSource");
                    // An empty source becomes "33" and an empty scene becomes "0", so the bean and
                    // the scene test always get a value.
                    if (StringUtils.isEmpty(shuRechargeSource)) {
                        shuRechargeSource = String.valueOf(33);
                    }
                    if (TextUtils.isEmpty(sceneType)) {
                        sceneType = "0";
                    }
                    BalanceConfigBean balanceConfigBean = new BalanceConfigBean(1000, "", sceneType);
                    // Scene "5" recomputes the source: "12" gives 12, while a value that parses to
                    // 0 keeps 33. An empty source was already replaced by "33" above, so it also
                    // ends up as 33.
                    if (TextUtils.equals(sceneType, "5")) {
                        int rechargeSource = 33;
                        int sourceTemp = StringUtils.parseInt(shuRechargeSource);
                        if (sourceTemp != 0) {
                            rechargeSource = sourceTemp;
                        }
                        balanceConfigBean.setRechargeScene("5");
                        balanceConfigBean.updateShuTrackData(rechargeSource, true);
                        balanceConfigBean.setRechargeType("0");
                        balanceConfigBean.updateLakeCoin();
                    }
                    // This test is independent of the scene test and runs after it, so when both
                    // apply, this tracking update comes second. It first sets
                    // ThinkingDataGlobalValue.t to 11.
                    if (TextUtils.equals(position, "11")) {
                        ThinkingDataGlobalValue.t = 11;
                        balanceConfigBean.updateShuTrackData(24, false);
                        balanceConfigBean.updateLakeCoin();
                    }
                    // Reached for every popUpRecharge action, whichever of the blocks above ran.
                    ARouterManager.getBalanceService().showPayDialog(balanceConfigBean);
                } else if (TextUtils.equals(action, "updateApp")) {
                    ARouterManager.getMineService().requestUpdateApp();
                } else if (TextUtils.equals(action, "scoring")) {
                    ARouterManager.getMineService().launchReviewFromH5();
                }

                break;
            case "web":
            case "wap":
                // The comparison is case-insensitive, so "URL" also matches. A null action matches
                // none of the three names.
                if ("url".equalsIgnoreCase(action)) {   //网页跳转
                    if (StringUtils.isNotEmpty(url)) {
                        //web滑动弹层
                        String present = map.get("present");
                        //web居中弹层
                        String dialog = map.get("dialog");
                        String mStartUpH5 = map.get("s");
                        String mEndUpH5 = map.get("e");
                        String bgColor = TextUtils.equals(map.get("isBgTransparent"), "1") ? "#00000000" : "#FFFFFF";
                        try {
                            // A config value of 1 selects TmUrlEncoder and anything else selects
                            // URLDecoder. If decoding throws, the error is logged and url keeps
                            // its undecoded value, so the page still opens.
                            url = AppConfigHelper.getConfig().getUrlDecodeNewApi() == 1 ? TmUrlEncoder.decode(url, StandardCharsets.UTF_8) : URLDecoder.decode(url, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, e.getMessage());
                        }
                        boolean isHideNav = TextUtils.equals("1", map.get("hide_nav"));
                        // present wins over dialog when both are "1". Only the sliding dialog uses
                        // getHeight and bgColor.
                        if (TextUtils.equals("1", present)) {
                            if (context instanceof Activity) {
                                ChatXWeb.openFloatDialogWithBackground(context, url, isHideNav, getHeight(map), bgColor, false);
                            } else {
                                // For a non-Activity context, whatever ActivityUtils.P() returns
                                // is passed as the context instead. If that is null, nothing
                                // opens.
                                if (ActivityUtils.P() != null) {
                                    ChatXWeb.openFloatDialogWithBackground(ActivityUtils.P(), url, isHideNav, getHeight(map), bgColor, false);
                                }
                            }
                        } else if (TextUtils.equals("1", dialog)) {
                            ChatXWeb.openSmallFloatDialog(context, url);
                        } else {
                            ChatXWeb.openActivity(context, url, title, isHideNav);
                        }
                    }

                } else if ("app".equalsIgnoreCase(action)) {    //外部跳转
                    // The URL is used as received here, without the decoding done for "url".
                    if (StringUtils.isNotEmpty(url)) {
                        Uri launchUri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, launchUri);
                        startActivity(context, intent);
                    }
                } else if ("safari".equalsIgnoreCase(action)) {

                }
                break;
            default:
                break;
        }
    }

}

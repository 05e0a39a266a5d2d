/*
 * Declares what the message module offers to other modules: sending chat messages such as
 * thank-you notes, gifts, and tribe, party or match invites, caching user profile data and remark
 * names, showing intimacy and tribe dialogs, loading entrance, lucky-bag and translate configs,
 * and telling which chat screen a Context belongs to. Sends and queries return their results in
 * one of two ways. Some return LiveData carrying a kotlin Result, so one observer sees either the
 * success value or the failure. Others are suspend-style methods that take a Continuation. The
 * nested DefaultImpls fills in omitted arguments for two dialog methods and then delegates to the
 * instance.
 */
package com.pridatra.message.api.router.service;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.google.gson.JsonObject;
import com.hb.lib.base.bean.PartyShareInfoBean;
import com.hb.lib.base.bean.UserCardInfoBean;
import com.pridatra.api.bean.GiftBean;
import com.pridatra.message.api.bean.GirlChatConfigInfoBean;
import com.pridatra.message.api.bean.IntimacyPermissionGroupBean;
import com.pridatra.message.api.bean.SquareListBean;
import com.pridatra.message.api.bean.TribeNewbieJoinInfoBean;
import com.pridatra.message.api.bean.TribeTaskCompleteInfoBean;
import com.protocol.annotation.Protocol;

import hb.message.db.entity.HBAccountInfoDO;
import hb.message.db.entity.HBMessageContentDO;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
@Protocol("MessageService")
public interface MessageService {

    /**
     * 发送私信感谢信消息
     *
     * @param uuid     uuid
     * @param callback callback
     */
    void sendPrivateThankMessage(@NotNull String uuid, @NotNull String giftImg, @NotNull Function0<Unit> callback);

    /**
     * Only des may be null; localUuid and giftInfo are required.
     */
    void addGiftMessage(@NotNull String localUuid, @NotNull GiftBean giftInfo, @Nullable String des);

    /** 获取主消息页面 */
    @NotNull
    Fragment getMessageMainFragment();

    /**
     * 更新用户缓存信息
     *
     * @param localUuid     本地uuid
     * @param nickName      昵称
     * @param avatarUrl     头像地址
     * @param remarkName    备注名
     * @param gender        性别
     * @param city          城市
     * @param job           职业
     * @param introduction  简介
     * @param voiceUrl      录音地址
     * @param isRealPerson  是否真人
     */
    void updateUserCache(@NotNull String localUuid, @Nullable String nickName, @Nullable String avatarUrl, @NotNull String remarkName,  int gender, @NotNull String city, @NotNull String job,
                         @NotNull String introduction, @NotNull String voiceUrl, boolean isRealPerson);

    /**
     * The signature allows a null userCardInfo, so implementations must handle an absent card.
     */
    void updateUserCardInfo(@NotNull String localUuid, @Nullable UserCardInfoBean userCardInfo);


    /**
     *
     * 初始化备注名的Helper类
     *
     */
    void initRemarkNameHelper();

    /**
     * 获取好友或者联系人的备注名
     */
    @Nullable
    String getRemarkName(@NotNull String localUuid);


    /**
     *
     * 查询最近会话消息
     *
     */
    @NotNull
    LiveData<Result<List<HBAccountInfoDO>>> queryRecentConversationAccountInfo(int accountType);

    /** 获取意向提示语 */
    @Nullable
    GirlChatConfigInfoBean getGirlChatConfigInfoBean();

    /**
     * 显示创建Call亲密度解锁弹框
     *
     * @param localUuid         等级源id
     * @param setCall           是否需要自动setCall
     * @param buriedFrom        埋点来源
     * @param permissionGroup   权益包
     */
    void showCreateCallIntimacyUnLockDialog(@NotNull String localUuid, boolean setCall, @NotNull String buriedFrom, @Nullable IntimacyPermissionGroupBean permissionGroup);


    /**
     * 显示亲密度详情
     *
     * @param localUuid 等级源id
     * @param buriedFrom 埋点来源
     * @param throttle 是否节流
     * @param context 上下文
     */
    void showIntimacyDetailView(@NotNull Context context, @NotNull String localUuid,@NotNull String buriedFrom, boolean throttle);

    /**
     * 是否展示女性回复即看盈利弹框
     *
     * @param isSelectGame  是否游戏专区
     * @param isSelectVideo 是否视频专区
     */
    void showFemaleReplyMsgForIncomeDialog(boolean isSelectGame, boolean isSelectVideo);

    /**
     * 请求消息页入口配置
     */
    void requestMessageEntranceConfig();

    /**
     * 获取消息页入口配置
     */
    @Nullable
    List<Object> getMessageEntranceConfig();

    /**
     * Paired with getLuckBagConfig, which returns an untyped Object that may be null, so callers
     * must check and cast it.
     */
    void requestLuckBagConfig();

    @Nullable
    Object getLuckBagConfig();

    /**
     * Like the two type getters below, this returns a non-null string, so callers can compare it
     * without a null check.
     */
    @NotNull
    String getPrivateMsgType();

    @NotNull
    String getPrivacyMsgType();

    @NotNull
    String getNewbieUserBootMsgType();

    @NotNull
    String getTargetUserAvatarPath(@NotNull String localUuid);

    void requestTranslateConfig();

    boolean isHalfChatPage(@NotNull Context context);


    /**
     * 家族聊天界面
     *
     * @param context 上下文
     */
    boolean isFamilyChatActivity(@NotNull Context context);


    void closeFamilyChatActivity();

    /**
     * 部落聊天界面
     *
     * @param context 上下文
     */
    boolean isTribeChatActivity(@Nullable Context context);

    void closeTribeChatActivity();

    /**
     * Accepts a null list and may return null, so callers must handle a missing gift.
     */
    @Nullable
    GiftBean getAccostGiftInfo(@Nullable List<? extends HBMessageContentDO> list);

    int getKeyboardHeight();

    /**
     * The Context may be null here, unlike in isFamilyChatActivity and isHalfChatPage.
     */
    boolean isChatActivity(@Nullable Context context);

    void isVisibleMinimizeWindow(boolean isShow);

    boolean isPlayEffect();

    void initFoldMessageConfig();

    /**
     * The LiveData emits a kotlin Result, so observers read either the sent HBMessageContentDO or
     * the failure from one value.
     */
    @NotNull
    LiveData<Result<HBMessageContentDO>> sendTribeInviteUMsg(@NotNull String localUuid, @NotNull String itemId);

    /**
     * Seen from Java, this is a suspend function. The Continuation receives the
     * HBMessageContentDO, and the returned Object is either that result or the coroutine
     * suspension marker.
     */
    @Nullable
    Object sendTribeInviteUMsgSuspend(@NotNull String targetUuid,@NotNull String invitationCode,@NotNull Continuation<? super HBMessageContentDO> continuation);

    /**
     * Unlike the tribe invite, the Result here holds a list of messages.
     */
    @NotNull
    LiveData<Result<List<HBMessageContentDO>>> sendMatchUMsg(@NotNull String localUuid);


    @NotNull
    LiveData<Result<List<HBMessageContentDO>>> sendPartyInviteUMsg(@NotNull String localUuid, @NotNull String partId, boolean isMale);

    void showTribeTaskCompleteTop(@NotNull TribeTaskCompleteInfoBean top);

    void showTribeNewbieJoinTop(@NotNull TribeNewbieJoinInfoBean top);

    /**
     * Only the PartyShareInfoBean may be null; data and themeId are required.
     */
    void share2MyTribe(@NotNull JsonObject data, @NotNull String themeId, @Nullable PartyShareInfoBean jsonObject);

    void clearMessageStateByLogout();

    /**
     * isMinimizeWindow and stopMinimizeWindow act on the minimized window, while
     * isVisibleMinimizeWindow above takes the visibility as an argument instead of returning it.
     */
    boolean isMinimizeWindow();
    void stopMinimizeWindow();

    /**
     * The value is a plain String with no Result wrapper, so a failure cannot be reported through
     * it as a Result.
     */
    @NotNull LiveData<String> getConversationInfoByChatUuid(@NotNull String uuid);
    /**
     * Both arguments may be null.
     */
    void uploadMatchMsgReceived(@Nullable String userInfo, @Nullable String customerUuid);

    void setBackgroundRunningSuccess();

    boolean checkShowNotificationGuideDialog();

    /**
     * 缓存键盘高度
     */
    void setKeyboardHeightToCache(@NotNull Context context, int height);

    boolean isShowTribeTaskCompletedTipView(@NotNull ViewGroup rootView);

    void removeChatAppInnerNotifyView(@NotNull ViewGroup chatAppInnerNotifyViewContainer);

    /**
     * Tribe users are addressed by a long group id plus a string member id; the family dialog
     * below takes the same shape.
     */
    void showTribeChatUserDialog(long groupId, @NotNull String memberId);

    void showFamilyChatUserDialog(long familyId, @NotNull String targetId);

    void showIntimacyUpgrade();

    /**
     * Suspend-style like sendTribeInviteUMsgSuspend, but it resumes with a Deferred rather than
     * the SquareListBean itself, so the caller must still await it. The scope is passed in for
     * that work.
     */
    @Nullable Object requestSquareListAsync(@NotNull CoroutineScope scope,@NotNull Continuation<? super Deferred<SquareListBean>> continuation);

    // region Default implementations for default arguments
    final class DefaultImpls {
        /**
         * Supplies the default for permissionGroup. mask flags which arguments the caller left
         * out, and handler must be null.
         */
        public static void showCreateCallIntimacyUnLockDialog(MessageService messageService, String localUuid, boolean setCall, String buriedFrom, IntimacyPermissionGroupBean permissionGroup, int mask, Object handler) {
            // A non-null handler means a super call, which this path does not support, so it
            // throws instead of delegating.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showCreateCallIntimacyUnLockDialog");
            }
            // Bit 8 marks permissionGroup as omitted, so it becomes null; the other values pass
            // through unchanged. Example: mask 8 with any permissionGroup calls the instance with
            // null.
            if ((mask & 8) != 0) {
                permissionGroup = null;
            }
            // Delegates to the instance, so implementations only write the four-argument form.
            messageService.showCreateCallIntimacyUnLockDialog(localUuid, setCall, buriedFrom, permissionGroup);
        }

        /**
         * Uses the same mask and handler scheme as above, this time for throttle.
         */
        public static void showIntimacyDetailView(MessageService messageService, Context context, String localUuid, String buriedFrom, boolean throttle, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showIntimacyDetailView");
            }
            // Bit 8 here marks throttle as omitted and defaults it to true, so mask 8 with
            // throttle false still calls with true.
            if ((mask & 8) != 0) {
                throttle = true;
            }
            messageService.showIntimacyDetailView(context, localUuid, buriedFrom, throttle);
        }
    }
    // endregion

    /** Opens the chat with [uuid] over the call page (its avatar [avatarUrl] shows while it loads). */
    void openChatRoom(android.app.Activity activity, String uuid, String avatarUrl);

    /** Opens the chat with [uuid] from the call page (openChatRoom under the video page's name). */
    void startChat(android.app.Activity activity, String uuid, String avatarUrl);
}

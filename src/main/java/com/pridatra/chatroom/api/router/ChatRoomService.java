/*
 * Routing contract that other modules use to reach the chat-room feature without depending on its
 * classes. It opens room screens through HbIntentBuilder, joins rooms from a room id, an
 * extra-info bean and a completion callback, queries room state, and controls the minimized
 * window, the service and dialogs. Join calls report back through Function0 callbacks rather than
 * return values. DefaultImpls fills in omitted arguments for two methods from a bit mask, then
 * forwards to the interface method.
 */
package com.pridatra.chatroom.api.router;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.hb.lib.base.im.IMEventAbs;
import com.hb.lib.base.utils.HbIntentBuilder;
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean;
import com.pridatra.chatroom.api.view.UserAvatarView;
import com.protocol.annotation.Protocol;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
@Protocol("ChatRoomServiceProtocol")

public interface ChatRoomService {
    void initChatRoomApp();

    @NotNull
    HbIntentBuilder go2ChatRoomActivity(@Nullable Context context);

    /**
     * 当前在聊天房中，是否前台
     */
    boolean isChatRoomActivity(@Nullable Context context);

    @NotNull
    HbIntentBuilder go2ChatRoomActivityListActivity();

    @NotNull
    Fragment getChatRoomMainFragmentClass();

    boolean isLockRoom();

    void forceCloseChatRoomParty();

    void joinPartyWithShare(long roomId, @NotNull String roomPassword, @NotNull String from, @NotNull ChatRoomExtraBean extraBean, @NotNull Function0<Unit> callback);

    void joinPartyWithCheckRoomId(long roomId, int anchorLinkMicId, @NotNull ChatRoomExtraBean extraBean, @NotNull Function0<Unit> callback);

    void joinPartyWithCheckRoomId(long roomId, @NotNull ChatRoomExtraBean extraBean, @NotNull Function0<Unit> callback);

    /**
     * Takes two callbacks: nullableCallback may be null, callback may not. DefaultImpls below
     * passes null here when the caller omits the optional one.
     */
    void joinPartyWithCheckRoomId(long roomId, @NotNull ChatRoomExtraBean extraBean, @Nullable Function0<Unit> nullableCallback, @NotNull Function0<Unit> callback);

    void joinPartyWithOperate(long roomId, @NotNull String operateFrom, @NotNull String operateId, @NotNull ChatRoomExtraBean extraBean, @NotNull Function0<Unit> callback);

    void joinOtherRoomCheck(@NotNull Function0<Unit> onCanJoin, @NotNull Function0<Unit> onCannotJoin);

    boolean equalsChatRoomPartyId(long roomId);

    boolean checkRoomPartyId(@Nullable Long roomId);

    boolean isHallPage();

    boolean checkCoinRainShow();

    @NotNull
    HbIntentBuilder go2SharePartyActivity();

    void launchChatRoomCreateActivity();

    void isVisibleMinimizeWindow(boolean isVisible);

    void stopChatRoomService();

    @NotNull
    Intent getJoinChatRoomNotifyMiddleIntent(@NotNull Context context, long roomId);

    @Nullable
    IMEventAbs getIMEventAbs();

    void showConfirmDialogBeforeRTC(@NotNull Function0<Unit> callback);

    /**
     * 设置头像框
     */
    void setAvatarFrame(@NotNull UserAvatarView userAvatarView, @NotNull String avatarSmallUrl, @NotNull String avatarLinkUrl);

    void showChatRoomRocketMyWinningRecordDialog(@NotNull String rocketId);

    int mikeModel();

    void initUrdResource();

    public final static class DefaultImpls {

        /**
         * Calls go2ChatRoomActivity with context replaced by null when bit 0 of mask is set. For
         * example, mask 1 or 3 gives null, while mask 0 or 2 passes context through. A non-null
         * object throws instead of forwarding.
         */
        public static HbIntentBuilder go2ChatRoomActivity(ChatRoomService service, Context context, int mask, Object object) {
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: go2ChatRoomActivity");
            }
            if ((mask & 1) != 0) {
                context = null;
            }
            return service.go2ChatRoomActivity((Context) context);
        }

        /**
         * Bit 2 (value 4) of mask marks nullableCallback as omitted, so mask 4 or 5 forwards null
         * while mask 0 forwards it unchanged. Other bits leave id, extraBean and callback as
         * given, and a non-null object throws.
         */
        public static void joinPartyWithCheckRoomId(ChatRoomService service, long id, ChatRoomExtraBean extraBean, Function0 nullableCallback, Function0 callback, int mask, Object object) {
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: joinPartyWithCheckRoomId");
            }
            if ((mask & 4) != 0) {
                nullableCallback = null;
            }
            service.joinPartyWithCheckRoomId(id, extraBean, nullableCallback, callback);
        }
    }
}

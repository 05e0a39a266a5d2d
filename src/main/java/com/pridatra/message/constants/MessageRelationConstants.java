/*
 * Names 28 string tokens, each equal to its field name with the Relation suffix removed, reachable
 * statically or through INSTANCE. No code here reads them; as compile-time constants, any caller
 * that compares or switches on them has the literal built in and compares case-sensitively.
 * Keeping every value distinct matters for such a switch, where a duplicate literal would not
 * compile.
 */
package com.pridatra.message.constants;

import org.jetbrains.annotations.NotNull;

public final class MessageRelationConstants {

    @NotNull
    public static final MessageRelationConstants INSTANCE = new MessageRelationConstants();

    /**
     * Distinct from voiceCallRelation further down; the two values differ only by the invite
     * prefix.
     */
    @NotNull
    public static final String inviteVoiceCallRelation = "inviteVoiceCall";

    @NotNull
    public static final String showKocExamDialogRelation = "showKocExamDialog";

    @NotNull
    public static final String showQuickDialogRelation = "showQuickDialog";

    /**
     * Compared whole and case-sensitively, so this token does not match halfChat below.
     */
    @NotNull
    public static final String chatRelation = "chat";

    @NotNull
    public static final String officeMessageRelation = "officeMessage";

    @NotNull
    public static final String tabMessageListRelation = "tabMessageList";

    @NotNull
    public static final String loveBellMessageRelation = "loveBellMessage";

    @NotNull
    public static final String inviteRefineRelation = "inviteRefine";

    @NotNull
    public static final String sayHelloTipsRelation = "sayHelloTips";

    @NotNull
    public static final String shareLoveStoryRelation = "shareLoveStory";

    @NotNull
    public static final String sendTemporaryGiftRelation = "sendTemporaryGift";

    @NotNull
    public static final String openLoveBookRelation = "openLoveBook";

    @NotNull
    public static final String sendHeatUpGiftRelation = "sendHeatUpGift";

    @NotNull
    public static final String popUpGiftBoxRelation = "popUpGiftBox";

    @NotNull
    public static final String activityAssistantRelation = "activityAssistant";

    @NotNull
    public static final String officialGroupRelation = "officialGroup";

    @NotNull
    public static final String giftWindowRelation = "giftWindow";

    @NotNull
    public static final String videoCallRelation = "videoCall";

    @NotNull
    public static final String showPartyInviteEnterRelation = "showPartyInviteEnter";

    @NotNull
    public static final String voiceCallRelation = "voiceCall";

    @NotNull
    public static final String popUpAirDropRelation = "popUpAirDrop";

    @NotNull
    public static final String openAlbumRelation = "openAlbum";

    @NotNull
    public static final String popoverCallRelation = "popoverCall";

    @NotNull
    public static final String popoverIntimacyWindowRelation = "popoverIntimacyWindow";

    @NotNull
    public static final String panelRelation = "panel";

    @NotNull
    public static final String halfChatRelation = "halfChat";

    @NotNull
    public static final String halfMessageListRelation = "halfMessageList";

    /**
     * Pairs with videoCallRelation the way inviteVoiceCall pairs with voiceCall; all four are
     * separate values.
     */
    @NotNull
    public static final String inviteVideoCallRelation = "inviteVideoCall";

}

/*
 * Gives the base two forum calls: a check whether an activity is the notice message center, and
 * opening the publish screen prefilled with topic, picture, content, invite link and share scene.
 */
package com.hb.lib.base.protocol;

import android.app.Activity;

import androidx.annotation.Keep;

import com.protocol.annotation.Protocol;

/** What the forum module does for the base; answered by @ProtocolImpl("ForumService"). */
@Keep
@Protocol("ForumService")
public interface ForumService {
    boolean isNoticeMessageCenterActivity(Activity activity);

    void launchForumPublishActivity(String topicUuid, String topicName, String picUrl, String content,
                                    String inviteLinkTitle, String inviteLinkUrl, boolean stayPost,
                                    String shareTypeScene);
}

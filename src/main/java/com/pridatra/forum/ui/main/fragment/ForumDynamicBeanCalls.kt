/*
 * Every getter hands back the property unchanged and every setter assigns it directly, with no
 * conversion or checks. Nullable values stay nullable both ways.
 */
package com.pridatra.forum.ui.main.fragment

import com.pridatra.forum.bean.ForumDynamicBean

// The feed reads and writes a post through accessor calls (getPostUuid(), setLike(...)); the bean
// is a Kotlin data class, whose accessors Kotlin callers cannot name, so these join the two.

internal fun ForumDynamicBean.getPostUuid(): String = postUuid
internal fun ForumDynamicBean.getUserUuid(): String = userUuid
internal fun ForumDynamicBean.getTopicInfo(): ForumDynamicBean.ForumTopicInfoRespBean? = topicInfo
internal fun ForumDynamicBean.ForumTopicInfoRespBean.getTopicName(): String? = topicName
internal fun ForumDynamicBean.ForumShareActivityBean.getActivityUrl(): String? = activityUrl
internal fun ForumDynamicBean.isElite(): Boolean = isElite
internal fun ForumDynamicBean.isHot(): Boolean = isHot
internal fun ForumDynamicBean.isOfficial(): Boolean = isOfficial
internal fun ForumDynamicBean.isPoster(): Boolean = isPoster
/**
 * May be null, so callers must supply their own fallback before formatting a time.
 */
internal fun ForumDynamicBean.getPostTimeMillis(): Long? = postTimeMillis
/**
 * Null is returned as null, not as 0.
 */
internal fun ForumDynamicBean.getCommentCount(): Int? = commentCount
internal fun ForumDynamicBean.setCommentCount(count: Int?) { commentCount = count }
/**
 * Only the flag changes. Callers must also set the count, as the details page's like callback does
 * with both.
 */
internal fun ForumDynamicBean.setLike(like: Boolean) { isLike = like }
internal fun ForumDynamicBean.setLikeCount(count: Int?) { likeCount = count }
internal fun ForumDynamicBean.setAccosted(accosted: Boolean) { isAccosted = accosted }
/**
 * Null is stored as it is, not as false.
 */
internal fun ForumDynamicBean.setFollowed(followed: Boolean?) { isFollowed = followed }
internal fun ForumDynamicBean.setWealthLevel(level: Int?) { wealthLevel = level }
internal fun ForumDynamicBean.setWealthLevelName(name: String?) { wealthLevelName = name }
internal fun ForumDynamicBean.setWealthLevelSmallIcon(icon: String?) { wealthLevelSmallIcon = icon }

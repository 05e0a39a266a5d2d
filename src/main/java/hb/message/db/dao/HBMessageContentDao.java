/*
 * A Room DAO over the table hb_message_content. Room generates the abstract methods from their
 * SQL, while the concrete @Transaction methods combine them so that each runs its calls in one
 * database transaction. Inserts replace conflicting rows, and deletes select rows by conversation,
 * message id, type, creation time or expiry time. Reads order by create_time and use LIMIT to
 * return the newest or oldest rows. insertAndGetFirst writes a list of rows and then reads back
 * the newest row of the first row's conversation.
 */
package hb.message.db.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import hb.message.db.entity.HBMessageContentDO;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class HBMessageContentDao {

    /**
     * With REPLACE, a row that collides on the entity's key or a unique index is deleted and the
     * new row is written in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(HBMessageContentDO messageContent);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<HBMessageContentDO> messageContents);

    /**
     * The parameter is named messageId but is matched against conversation_id, with the list bound
     * into IN(...); an empty list deletes nothing.
     */
    @Query("DELETE FROM hb_message_content WHERE conversation_id IN(:messageId)")
    public abstract void deleteByConversationIds(List<String> messageId);

    /**
     * The bound is inclusive, so a row whose create_time equals createTime is also removed.
     */
    @Query("DELETE FROM hb_message_content WHERE conversation_id=:conversationId AND create_time <=:createTime")
    public abstract void deleteConversationBefore(@NonNull String conversationId, long createTime);

    /**
     * Only rows whose conversation_expire_time is exactly 0 are removed; rows with a positive
     * expiry are left for deleteExpiredByTypes.
     */
    @Query("DELETE FROM hb_message_content WHERE msg_type=:msgType AND conversation_expire_time == 0")
    public abstract void deleteNonExpiringByType(String msgType);

    /**
     * The bound is strict, so a row created exactly at deleteTime stays; returns the number of
     * rows removed.
     */
    @Query("DELETE FROM hb_message_content WHERE msg_type =:msgType AND create_time <:deleteTime")
    public abstract int deleteBeforeByType(String msgType, long deleteTime);

    /**
     * 按每批 50 个会话 ID 分批删除
     */
    @Transaction
    public void deleteMessagesInBatches(List<String> messageId) {
        // Each delete gets at most 50 ids in its IN(...) list. For 120 ids, counter 0 opens list
        // 0, counter 50 opens list 1 and counter 100 opens list 2, giving batches of 50, 50 and
        // 20.
        int batchSize = 50;
        List<List<String>> result = new ArrayList<>();
        int counter = 0;
        // Starts at -1 so that the first id opens a list and moves i to 0; an empty input creates
        // no lists and runs no delete.
        int i = -1;
        for (String str : messageId) {
            if (counter % batchSize == 0) {
                result.add(new ArrayList<>());
                i++;
            }
            counter++;
            result.get(i).add(str);
        }
        for (List<String> list : result) {
            deleteByConversationIds(list);
        }
    }

    @Transaction
    public void deleteMessagesByIds(String... messageId) {
        // Deletes the rows of the given message ids (msg_id), one delete each, as
        // deleteMessagesInBatches takes conversation ids. With no arguments nothing is deleted.
        for (String id : messageId) {
            deleteByMsgId(id);
        }
    }

    /**
     * Array form of deleteByConversationIds, binding the varargs into IN(...).
     */
    @Query("DELETE FROM hb_message_content WHERE conversation_id IN(:conversationId)")
    public abstract void deleteByConversationIdArray(String... conversationId);

    /** Deletes every stored message of the type [msgType] (e.g. all private chats). */
    @Query("DELETE FROM hb_message_content WHERE msg_type = :msgType")
    public abstract void deleteByMsgType(String msgType);

    /**
     * 按消息类型删除已过期的消息
     *
     * @param msgType 指定删除的消息类型
     */
    @Query("DELETE FROM hb_message_content WHERE msg_type IN(:msgType) AND conversation_expire_time >0 AND conversation_expire_time <:currentTime")
    public abstract void deleteExpiredByTypes(List<String> msgType, long currentTime);

    @Query("DELETE FROM hb_message_content WHERE msg_type IN(:msgType)")
    public abstract void deleteByTypes(String... msgType);

    @Query("DELETE FROM hb_message_content WHERE conversation_id=:conversationId")
    public abstract void deleteByConversationId(String conversationId);

    @Query("DELETE FROM hb_message_content WHERE msg_id=:msgId")
    public abstract void deleteByMsgId(String msgId);

    @Query("DELETE FROM hb_message_content WHERE msg_type =:msgType")
    public abstract void deleteByType(String msgType);

    /**
     * COUNT on a column skips NULL values, so this counts rows whose message_auto_generate_id is
     * set.
     */
    @Query("SELECT COUNT(message_auto_generate_id) FROM hb_message_content")
    public abstract int countAll();

    @Query("SELECT COUNT(message_auto_generate_id) FROM hb_message_content WHERE msg_type =:msgType")
    public abstract int countByType(String msgType);

    /**
     * Oldest row by create_time with that content type; Room returns null when nothing matches.
     */
    @Query("SELECT * FROM hb_message_content WHERE conversation_id=:conversationId AND msg_content_type=:msgContentType ORDER BY create_time ASC LIMIT 1")
    public abstract HBMessageContentDO getEarliestByConversationAndContentType(String conversationId, String msgContentType);

    /**
     * 升序排序,时间从小到大
     */
    @Query("SELECT * FROM hb_message_content WHERE conversation_id=:conversationId AND create_time>=:time ORDER BY create_time ASC LIMIT :limit")
    public abstract List<HBMessageContentDO> getMessagesFromTime(String conversationId, Long time, int limit);

    /**
     * 根据时间获取消息内容列表
     */
    @Query("SELECT * FROM hb_message_content WHERE conversation_id=:conversationId AND create_time>=:startTime AND create_time<=:endTime ORDER BY create_time DESC LIMIT :limit")
    public abstract List<HBMessageContentDO> getMessagesInTimeRange(String conversationId, Long startTime, Long endTime, int limit);

    /**
     * Inclusive of time and newest first, so with limit 20 it returns up to the 20 latest rows at
     * or before time.
     */
    @Query("SELECT * FROM hb_message_content WHERE conversation_id=:conversationId AND create_time<=:time ORDER BY create_time DESC LIMIT :limit")
    public abstract List<HBMessageContentDO> getRecentBeforeTime(String conversationId, Long time, int limit);

    /**
     * 筛选消息类型 检索最新消息
     */
    @Query("SELECT * FROM hb_message_content WHERE msg_type=:msgType AND msg_content_type!=:ignoreContentType ORDER BY create_time DESC LIMIT 1")
    public abstract HBMessageContentDO getLatestByTypeExcludingContent(String msgType, String ignoreContentType);

    /**
     * 按发送人查询最早的一条消息
     */
    @Query("SELECT * FROM hb_message_content WHERE msg_type =:msgType AND msg_content_type NOT IN (:ignoreContentType) AND sender_uuid=:senderUuid ORDER BY create_time ASC LIMIT 1")
    public abstract List<HBMessageContentDO> getEarliestBySenderExcluding(String msgType, String senderUuid, String... ignoreContentType);

    /**
     * The first argument is compared with msg_type, not msg_content_type, and the second with
     * receiver_uuid.
     */
    @Nullable
    @Query("SELECT * FROM hb_message_content WHERE msg_type=:msgContentType AND receiver_uuid =:chatUuid")
    public abstract List<HBMessageContentDO> getListByTypeAndReceiver(String msgContentType, String chatUuid);

    /**
     * Null when no row has that msg_id.
     */
    @Query("SELECT * FROM hb_message_content WHERE msg_id=:msgId LIMIT 1")
    public abstract HBMessageContentDO getByMsgId(String msgId);

    @Query("SELECT * FROM hb_message_content WHERE msg_id IN(:msgIds)")
    public abstract List<HBMessageContentDO> getByMsgIds(List<String> msgIds);

    @Query("SELECT * FROM hb_message_content WHERE conversation_id=:conversationId AND msg_code=:msgCode ORDER BY create_time DESC LIMIT :limit")
    public abstract List<HBMessageContentDO> getRecentByCode(String conversationId, String msgCode, int limit);

    /**
     * Matches searchContent anywhere in msg_content; % and _ inside it keep their LIKE meaning,
     * and rows must be strictly newer than lastTime. No LIMIT is applied, so every match is
     * returned.
     */
    @Query("SELECT * FROM hb_message_content WHERE  msg_type =:msgType AND msg_content_type=:contentType AND msg_content LIKE '%' || :searchContent || '%' AND create_time>:lastTime ORDER BY create_time DESC")
    public abstract List<HBMessageContentDO> searchByContent(String msgType, String contentType, String searchContent, long lastTime);

    /**
     * 多条数据返回，降序
     */
    @Query("SELECT * FROM hb_message_content WHERE conversation_id=:conversationId AND msg_content_type IN(:msgContentType) ORDER BY create_time DESC LIMIT :limit")
    public abstract List<HBMessageContentDO> getRecentByContentTypes(String conversationId, int limit, String... msgContentType);

    @Query("SELECT * FROM hb_message_content WHERE conversation_id=:conversationId AND msg_content_type=:msgContentType ORDER BY create_time DESC LIMIT :limit")
    public abstract List<HBMessageContentDO> getRecentByContentType(String conversationId, String msgContentType, int limit);

    @Query("SELECT * FROM hb_message_content WHERE conversation_id=:conversationId ORDER BY create_time DESC LIMIT :limit")
    public abstract List<HBMessageContentDO> getRecentByConversation(String conversationId, int limit);

    /**
     * Newest rows of the conversation whose content type differs from ignoreContentType;
     * insertAndGetFirst uses it with limit 1.
     */
    @Query("SELECT * FROM hb_message_content WHERE conversation_id=:conversationId AND msg_content_type!=:ignoreContentType ORDER BY create_time DESC LIMIT :limit")
    public abstract List<HBMessageContentDO> getRecentExcludingContentType(String conversationId, String ignoreContentType, int limit);

    @Nullable
    @Transaction
    public HBMessageContentDO insertAndGetFirst(List<HBMessageContentDO> messageDOS, String ignoreContentType) {
        // The insert runs first in the same transaction, so the read below already sees the new
        // rows.
        insertAll(messageDOS);
        // 先查最新消息
        List<HBMessageContentDO> check = getRecentExcludingContentType(messageDOS.get(0).getConversationId(), ignoreContentType, 1);
        if (check != null && !check.isEmpty()) {
            return check.get(0);
        }
        return null;
    }

    @Nullable
    @Transaction
    public HBMessageContentDO getLatestByContentType(String conversationId, String msgContentType) {
        // Limit 1 on a newest-first query, so the single element is the latest row of that content
        // type, or null when there is none.
        List<HBMessageContentDO> list = getRecentByContentType(conversationId, msgContentType, 1);
        if (list == null || list.size() == 0)
            return null;
        return list.get(0);
    }

    /**
     * 获取指定类型中最新的一条消息
     *
     * @param msgContentType 指定的消息类型
     */
    @Nullable
    @Transaction
    public HBMessageContentDO getFirstByContentTypes(String conversationId, String... msgContentType) {
        // One row across all the given content types: whichever of them has the newest
        // create_time.
        List<HBMessageContentDO> list = getRecentByContentTypes(conversationId, 1, msgContentType);
        if (list == null || list.size() == 0)
            return null;
        return list.get(0);
    }
}

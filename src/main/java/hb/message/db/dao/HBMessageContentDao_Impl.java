/*
 * Runs every query by turning its ":name" placeholders into "?" marks and binding the matching
 * values from name/value pairs. Result rows are mapped to HBMessageContentDO through column
 * lookups. Deletes go through execSQL with the bound values copied into a plain array, and
 * update() reads changes() to count the affected rows. Methods inherited as default bodies from
 * HBMessageContentDao are wrapped in one transaction each, and their results are carried out of
 * the lambda in a one-slot array. All work uses the helper's writable database.
 */
package hb.message.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import hb.message.db.entity.HBMessageContentDO;

/**
 * The HBMessageContentDao on SQLite, written the way Room generates it: each query runs the SQL
 * of its @Query with the named parameters bound (a list or array parameter becomes one "?" per
 * element), rows map to HBMessageContentDO by column name, @Transaction methods run in one
 * transaction.
 */
public class HBMessageContentDao_Impl extends HBMessageContentDao {

    public static final String TABLE = "hb_message_content";

    /**
     * Run by HBMessageDBHelper on create and upgrade. The unique index on msg_id means an insert
     * with a msg_id already present replaces that row under CONFLICT_REPLACE.
     */
    public static final String[] CREATE_SQL = {
            "CREATE TABLE IF NOT EXISTS `hb_message_content` (`message_auto_generate_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`msg_id` TEXT, `msg_type` TEXT NOT NULL, `msg_content_type` TEXT NOT NULL, `conversation_id` TEXT NOT NULL, "
                    + "`msg_content` TEXT, `create_time` INTEGER NOT NULL, `receiver_uuid` TEXT, `sender_uuid` TEXT, "
                    + "`sender_status` INTEGER NOT NULL, `show_reward` INTEGER NOT NULL, `conversation_expire_time` INTEGER NOT NULL, "
                    + "`new_version` INTEGER NOT NULL, `ack_code` INTEGER NOT NULL, `msg_code` INTEGER NOT NULL, `is_read` TEXT)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_hb_message_content_msg_id` ON `hb_message_content` (`msg_id`)",
            "CREATE INDEX IF NOT EXISTS `index_hb_message_content_conversation_id` ON `hb_message_content` (`conversation_id`)",
            "CREATE INDEX IF NOT EXISTS `index_hb_message_content_create_time` ON `hb_message_content` (`create_time`)",
            "CREATE INDEX IF NOT EXISTS `index_hb_message_content_msg_type` ON `hb_message_content` (`msg_type`)",
            "CREATE INDEX IF NOT EXISTS `index_hb_message_content_conversation_expire_time` ON `hb_message_content` (`conversation_expire_time`)"
    };

    /**
     * Matches a colon and the word after it, so ":msgType" captures "msgType"; the name ends at
     * the first character that is not a letter, digit or underscore.
     */
    private static final Pattern NAMED = Pattern.compile(":(\\w+)");

    private final SupportSQLiteOpenHelper helper;

    public HBMessageContentDao_Impl(SupportSQLiteOpenHelper helper) {
        this.helper = helper;
    }

    private SupportSQLiteDatabase db() {
        // Opens the database on first use and returns the same writable connection after that.
        return helper.getWritableDatabase();
    }

    /** Pairs name, value, name, value … */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Reads pairs of two; an odd last argument is dropped, and a repeated name keeps the later
        // value.
        for (int i = 0; i + 1 < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private static SimpleSQLiteQuery bind(String sql, Map<String, Object> params) {
        StringBuffer out = new StringBuffer();
        List<Object> bound = new ArrayList<>();
        Matcher m = NAMED.matcher(sql);
        while (m.find()) {
            // A name missing from params gives null, which is bound as SQL NULL.
            Object v = params.get(m.group(1));
            // Lists and arrays expand into one mark per element. Example: msgIds = [a, b, c] turns
            // "IN(:msgIds)" into "IN(?,?,?)", bound as a, b, c. An empty list gives "IN()" with
            // nothing bound.
            Collection<?> many = v instanceof Collection ? (Collection<?>) v
                    : v instanceof Object[] ? Arrays.asList((Object[]) v) : null;
            StringBuilder marks = new StringBuilder();
            if (many != null) {
                for (Object e : many) {
                    if (marks.length() > 0) marks.append(',');
                    marks.append('?');
                    bound.add(e);
                }
            } else {
                marks.append('?');
                // Single Booleans are bound as 1 or 0. Elements inside a list are added as they
                // are.
                bound.add(v instanceof Boolean ? (((Boolean) v) ? 1 : 0) : v);
            }
            // Each occurrence of a name gets its own marks and bound values, so a name used twice
            // is bound twice, in order.
            m.appendReplacement(out, marks.toString());
        }
        m.appendTail(out);
        return new SimpleSQLiteQuery(out.toString(), bound.toArray());
    }

    private void exec(String sql, Object... pairs) {
        SimpleSQLiteQuery q = bind(sql, args(pairs));
        // execSQL takes a plain Object array, so the query's bound values are copied out through
        // the bind callbacks below.
        Object[] a = new Object[q.getArgCount()];
        final int[] i = {0};
        q.bindTo(new androidx.sqlite.db.SupportSQLiteProgram() {
            private void put(int index, Object v) {
                // Bind indexes start at 1, so index 1 fills a[0].
                a[index - 1] = v;
            }

            @Override
            public void bindNull(int index) {
                put(index, null);
            }

            @Override
            public void bindLong(int index, long value) {
                put(index, value);
            }

            @Override
            public void bindDouble(int index, double value) {
                put(index, value);
            }

            @Override
            public void bindString(int index, String value) {
                put(index, value);
            }

            @Override
            public void bindBlob(int index, byte[] value) {
                put(index, value);
            }

            @Override
            public void clearBindings() {
            }

            @Override
            public void close() {
            }
        });
        // Runs the statement with the copied values; execSQL returns nothing, so row counts come
        // from update().
        db().execSQL(q.getSql(), a);
    }

    private int update(String sql, Object... pairs) {
        exec(sql, pairs);
        // changes() reports rows touched by the last statement on this connection, which is the
        // statement exec just ran on the same database.
        try (Cursor c = db().query("SELECT changes()")) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    private List<HBMessageContentDO> list(String sql, Object... pairs) {
        List<HBMessageContentDO> result = new ArrayList<>();
        // Each row is read fully before the next moveToNext; the cursor is closed by
        // try-with-resources even when read throws.
        try (Cursor c = db().query(bind(sql, args(pairs)))) {
            while (c.moveToNext()) result.add(read(c));
        }
        return result;
    }

    private HBMessageContentDO one(String sql, Object... pairs) {
        List<HBMessageContentDO> l = list(sql, pairs);
        // Null when no row matches; when several match, the first in the query's ORDER BY wins.
        return l.isEmpty() ? null : l.get(0);
    }

    private int count(String sql, Object... pairs) {
        try (Cursor c = db().query(bind(sql, args(pairs)))) {
            // First column of the first row, as for COUNT(...). No row gives 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    private static String str(Cursor c, String col) {
        int i = c.getColumnIndex(col);
        // A column the cursor does not have, or a NULL value, gives null.
        return i < 0 || c.isNull(i) ? null : c.getString(i);
    }

    private static long lng(Cursor c, String col) {
        int i = c.getColumnIndex(col);
        // A missing column or a NULL value gives 0, which is also what read uses for "false" and
        // "no time".
        return i < 0 || c.isNull(i) ? 0 : c.getLong(i);
    }

    public static HBMessageContentDO read(Cursor c) {
        HBMessageContentDO d = new HBMessageContentDO();
        d.setId(lng(c, "message_auto_generate_id"));
        d.setMsgId(str(c, "msg_id"));
        String type = str(c, "msg_type");
        // These columns are NOT NULL in the table, and a missing column still gives "" instead of
        // null.
        d.setMsgType(type == null ? "" : type);
        String contentType = str(c, "msg_content_type");
        d.setContentType(contentType == null ? "" : contentType);
        String conversation = str(c, "conversation_id");
        d.setConversationId(conversation == null ? "" : conversation);
        d.setMsgContent(str(c, "msg_content"));
        d.setCreateTime(lng(c, "create_time"));
        d.setReceiverUuid(str(c, "receiver_uuid"));
        d.setSenderUuid(str(c, "sender_uuid"));
        d.setSendStatus((int) lng(c, "sender_status"));
        // Any nonzero value reads as true, matching the 1/0 written by values().
        d.setShowReward(lng(c, "show_reward") != 0);
        d.setConversationExpireTime(lng(c, "conversation_expire_time"));
        d.setNewVersion((int) lng(c, "new_version"));
        d.setAckCode((int) lng(c, "ack_code"));
        d.setMsgCode((int) lng(c, "msg_code"));
        d.setIsRead(str(c, "is_read"));
        // Called last, after every column is set on the entity.
        d.readDBDoExtra();
        return d;
    }

    private static ContentValues values(HBMessageContentDO d) {
        ContentValues v = new ContentValues();
        // An id of 0 is left out, so SQLite assigns the next autoincrement id; a nonzero id
        // replaces the row with that key.
        if (d.getId() != 0) v.put("message_auto_generate_id", d.getId());
        v.put("msg_id", d.getMsgId());
        v.put("msg_type", d.getMsgType());
        v.put("msg_content_type", d.getContentType());
        v.put("conversation_id", d.getConversationId());
        v.put("msg_content", d.getMsgContent());
        v.put("create_time", d.getCreateTime());
        v.put("receiver_uuid", d.getReceiverUuid());
        v.put("sender_uuid", d.getSenderUuid());
        v.put("sender_status", d.getSendStatus());
        v.put("show_reward", d.isShowReward() ? 1 : 0);
        v.put("conversation_expire_time", d.getConversationExpireTime());
        v.put("new_version", d.getNewVersion());
        v.put("ack_code", d.getAckCode());
        v.put("msg_code", d.getMsgCode());
        v.put("is_read", d.getIsRead());
        return v;
    }

    @Override
    public void insert(HBMessageContentDO messageContent) {
        // insert returns the new row id, or -1 on failure; only a positive id is written back to
        // the entity.
        long id = db().insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values(messageContent));
        if (id > 0) messageContent.setId(id);
    }

    @Override
    public void insertAll(List<HBMessageContentDO> messageContents) {
        SupportSQLiteDatabase db = db();
        // The inserts run as one transaction: if one throws, endTransaction rolls back every row
        // of the batch.
        db.beginTransaction();
        try {
            for (HBMessageContentDO d : messageContents) insert(d);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private interface Body {
        void run();
    }

    private void inTransaction(Body body) {
        SupportSQLiteDatabase db = db();
        // Runs body in one transaction: it commits only when body returns normally and rolls back
        // when it throws.
        db.beginTransaction();
        try {
            body.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteMessagesInBatches(List<String> messageId) {
        // Runs the base class's method body inside one transaction.
        inTransaction(() -> HBMessageContentDao_Impl.super.deleteMessagesInBatches(messageId));
    }

    @Override
    public void deleteMessagesByIds(String... messageId) {
        inTransaction(() -> HBMessageContentDao_Impl.super.deleteMessagesByIds(messageId));
    }

    @Override
    public HBMessageContentDO insertAndGetFirst(List<HBMessageContentDO> messageDOS, String ignoreContentType) {
        final HBMessageContentDO[] r = new HBMessageContentDO[1];
        // The lambda cannot assign a local, so the result travels out through the one-slot array.
        inTransaction(() -> r[0] = HBMessageContentDao_Impl.super.insertAndGetFirst(messageDOS, ignoreContentType));
        return r[0];
    }

    @Override
    public HBMessageContentDO getLatestByContentType(String conversationId, String msgContentType) {
        final HBMessageContentDO[] r = new HBMessageContentDO[1];
        inTransaction(() -> r[0] = HBMessageContentDao_Impl.super.getLatestByContentType(conversationId, msgContentType));
        return r[0];
    }

    @Override
    public HBMessageContentDO getFirstByContentTypes(String conversationId, String... msgContentType) {
        final HBMessageContentDO[] r = new HBMessageContentDO[1];
        inTransaction(() -> r[0] = HBMessageContentDao_Impl.super.getFirstByContentTypes(conversationId, msgContentType));
        return r[0];
    }

    @Override
    public void deleteByConversationIds(List<String> messageId) {
        // Despite the parameter name, these values are matched against conversation_id; one mark
        // is made per list element.
        exec("DELETE FROM hb_message_content WHERE conversation_id IN(:messageId)", "messageId", messageId);
    }

    @Override
    public void deleteConversationBefore(String conversationId, long createTime) {
        // Inclusive: messages at exactly createTime are deleted too.
        exec("DELETE FROM hb_message_content WHERE conversation_id=:conversationId AND create_time <=:createTime",
                "conversationId", conversationId, "createTime", createTime);
    }

    @Override
    public void deleteNonExpiringByType(String msgType) {
        // An expire time of 0 marks messages that never expire; only those are deleted here.
        exec("DELETE FROM hb_message_content WHERE msg_type=:msgType AND conversation_expire_time == 0", "msgType", msgType);
    }

    @Override
    public int deleteBeforeByType(String msgType, long deleteTime) {
        // Strictly before deleteTime. The returned count is read from changes() after the delete.
        return update("DELETE FROM hb_message_content WHERE msg_type =:msgType AND create_time <:deleteTime",
                "msgType", msgType, "deleteTime", deleteTime);
    }

    @Override
    public void deleteByConversationIdArray(String... conversationId) {
        // The varargs array is expanded the same way as a list: one mark per element.
        exec("DELETE FROM hb_message_content WHERE conversation_id IN(:conversationId)", "conversationId", conversationId);
    }

    @Override
    public void deleteByMsgType(String msgType) {
        exec("DELETE FROM hb_message_content WHERE msg_type = :msgType", "msgType", msgType);
    }

    @Override
    public void deleteExpiredByTypes(List<String> msgType, long currentTime) {
        // Skips rows with an expire time of 0, so only messages whose positive expiry is already
        // before currentTime are removed.
        exec("DELETE FROM hb_message_content WHERE msg_type IN(:msgType) AND conversation_expire_time >0 AND conversation_expire_time <:currentTime",
                "msgType", msgType, "currentTime", currentTime);
    }

    @Override
    public void deleteByTypes(String... msgType) {
        exec("DELETE FROM hb_message_content WHERE msg_type IN(:msgType)", "msgType", msgType);
    }

    @Override
    public void deleteByConversationId(String conversationId) {
        exec("DELETE FROM hb_message_content WHERE conversation_id=:conversationId", "conversationId", conversationId);
    }

    @Override
    public void deleteByMsgId(String msgId) {
        exec("DELETE FROM hb_message_content WHERE msg_id=:msgId", "msgId", msgId);
    }

    @Override
    public void deleteByType(String msgType) {
        exec("DELETE FROM hb_message_content WHERE msg_type =:msgType", "msgType", msgType);
    }

    @Override
    public int countAll() {
        // Counts every row, since the primary key column is never NULL.
        return count("SELECT COUNT(message_auto_generate_id) FROM hb_message_content");
    }

    @Override
    public int countByType(String msgType) {
        return count("SELECT COUNT(message_auto_generate_id) FROM hb_message_content WHERE msg_type =:msgType", "msgType", msgType);
    }

    @Override
    public HBMessageContentDO getEarliestByConversationAndContentType(String conversationId, String msgContentType) {
        // Oldest message of that content type in the conversation, or null when there is none.
        return one("SELECT * FROM hb_message_content WHERE conversation_id=:conversationId AND msg_content_type=:msgContentType ORDER BY create_time ASC LIMIT 1",
                "conversationId", conversationId, "msgContentType", msgContentType);
    }

    @Override
    public List<HBMessageContentDO> getMessagesFromTime(String conversationId, Long time, int limit) {
        // Oldest first from time inclusive. Binding a null time makes the comparison NULL, so no
        // row matches.
        return list("SELECT * FROM hb_message_content WHERE conversation_id=:conversationId AND create_time>=:time ORDER BY create_time ASC LIMIT :limit",
                "conversationId", conversationId, "time", time, "limit", limit);
    }

    @Override
    public List<HBMessageContentDO> getMessagesInTimeRange(String conversationId, Long startTime, Long endTime, int limit) {
        // Both ends inclusive, newest first; limit caps the count from the newest end of the
        // range.
        return list("SELECT * FROM hb_message_content WHERE conversation_id=:conversationId AND create_time>=:startTime AND create_time<=:endTime ORDER BY create_time DESC LIMIT :limit",
                "conversationId", conversationId, "startTime", startTime, "endTime", endTime, "limit", limit);
    }

    @Override
    public List<HBMessageContentDO> getRecentBeforeTime(String conversationId, Long time, int limit) {
        // The limit newest messages at or before time, newest first.
        return list("SELECT * FROM hb_message_content WHERE conversation_id=:conversationId AND create_time<=:time ORDER BY create_time DESC LIMIT :limit",
                "conversationId", conversationId, "time", time, "limit", limit);
    }

    @Override
    public HBMessageContentDO getLatestByTypeExcludingContent(String msgType, String ignoreContentType) {
        // The newest message of that type across all conversations whose content type is not the
        // ignored one.
        return one("SELECT * FROM hb_message_content WHERE msg_type=:msgType AND msg_content_type!=:ignoreContentType ORDER BY create_time DESC LIMIT 1",
                "msgType", msgType, "ignoreContentType", ignoreContentType);
    }

    @Override
    public List<HBMessageContentDO> getEarliestBySenderExcluding(String msgType, String senderUuid, String... ignoreContentType) {
        // LIMIT 1 makes this a list of at most one row: the sender's oldest message not in the
        // excluded content types.
        return list("SELECT * FROM hb_message_content WHERE msg_type =:msgType AND msg_content_type NOT IN (:ignoreContentType) AND sender_uuid=:senderUuid ORDER BY create_time ASC LIMIT 1",
                "msgType", msgType, "ignoreContentType", ignoreContentType, "senderUuid", senderUuid);
    }

    @Override
    public List<HBMessageContentDO> getListByTypeAndReceiver(String msgContentType, String chatUuid) {
        // The parameter named msgContentType is matched against msg_type, not msg_content_type.
        return list("SELECT * FROM hb_message_content WHERE msg_type=:msgContentType AND receiver_uuid =:chatUuid",
                "msgContentType", msgContentType, "chatUuid", chatUuid);
    }

    @Override
    public HBMessageContentDO getByMsgId(String msgId) {
        // msg_id is unique by index, so at most one row can match anyway.
        return one("SELECT * FROM hb_message_content WHERE msg_id=:msgId LIMIT 1", "msgId", msgId);
    }

    @Override
    public List<HBMessageContentDO> getByMsgIds(List<String> msgIds) {
        return list("SELECT * FROM hb_message_content WHERE msg_id IN(:msgIds)", "msgIds", msgIds);
    }

    @Override
    public List<HBMessageContentDO> getRecentByCode(String conversationId, String msgCode, int limit) {
        // msgCode is bound as a string against an integer column, and SQLite's type affinity
        // compares it as a number.
        return list("SELECT * FROM hb_message_content WHERE conversation_id=:conversationId AND msg_code=:msgCode ORDER BY create_time DESC LIMIT :limit",
                "conversationId", conversationId, "msgCode", msgCode, "limit", limit);
    }

    @Override
    public List<HBMessageContentDO> searchByContent(String msgType, String contentType, String searchContent, long lastTime) {
        // The search text is joined between two wildcards, so it matches anywhere in msg_content.
        // Only rows strictly after lastTime are returned, newest first, with no limit.
        return list("SELECT * FROM hb_message_content WHERE  msg_type =:msgType AND msg_content_type=:contentType AND msg_content LIKE '%' || :searchContent || '%' AND create_time>:lastTime ORDER BY create_time DESC",
                "msgType", msgType, "contentType", contentType, "searchContent", searchContent, "lastTime", lastTime);
    }

    @Override
    public List<HBMessageContentDO> getRecentByContentTypes(String conversationId, int limit, String... msgContentType) {
        // The content-type array expands into one mark per element before the limit is bound.
        return list("SELECT * FROM hb_message_content WHERE conversation_id=:conversationId AND msg_content_type IN(:msgContentType) ORDER BY create_time DESC LIMIT :limit",
                "conversationId", conversationId, "msgContentType", msgContentType, "limit", limit);
    }

    @Override
    public List<HBMessageContentDO> getRecentByContentType(String conversationId, String msgContentType, int limit) {
        return list("SELECT * FROM hb_message_content WHERE conversation_id=:conversationId AND msg_content_type=:msgContentType ORDER BY create_time DESC LIMIT :limit",
                "conversationId", conversationId, "msgContentType", msgContentType, "limit", limit);
    }

    @Override
    public List<HBMessageContentDO> getRecentByConversation(String conversationId, int limit) {
        // The limit newest messages of the conversation, newest first.
        return list("SELECT * FROM hb_message_content WHERE conversation_id=:conversationId ORDER BY create_time DESC LIMIT :limit",
                "conversationId", conversationId, "limit", limit);
    }

    @Override
    public List<HBMessageContentDO> getRecentExcludingContentType(String conversationId, String ignoreContentType, int limit) {
        // As getRecentByConversation, but leaving out one content type.
        return list("SELECT * FROM hb_message_content WHERE conversation_id=:conversationId AND msg_content_type!=:ignoreContentType ORDER BY create_time DESC LIMIT :limit",
                "conversationId", conversationId, "ignoreContentType", ignoreContentType, "limit", limit);
    }
}

/*
 * Reads and writes conversation rows through the helper's writable database. Lookups build
 * parameterised SQL and hand it to query, which turns each cursor row into a
 * HBMessageConversationDO with read; writes either insert objects turned into ContentValues by
 * values or run execSQL directly. The class never runs CREATE_SQL itself. Null conversation ids
 * and target ids are bound as empty strings.
 */
package hb.message.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import hb.message.db.entity.HBMessageConversationDO;

/**
 * The conversations of the IM store (table hb_message_conversation, one row per conversation id)
 * on SQLite: the list reads them pinned first (priority) and newest first (last_time).
 */
public class HBMessageConversationDao {

    /**
     * Every statement builds on this name, but CREATE_SQL spells the table out itself, so a rename
     * has to change both.
     */
    public static final String TABLE = "hb_message_conversation";

    /**
     * The table comes first, then its two indexes. Its columns have to match the keys in values
     * and the names read looks up, so adding a column means changing all three.
     */
    public static final String[] CREATE_SQL = {
            "CREATE TABLE IF NOT EXISTS `hb_message_conversation` (`conversation_id` TEXT PRIMARY KEY NOT NULL, "
                    + "`target_id` TEXT, `last_msg_id` TEXT, `last_time` INTEGER NOT NULL, `last_read_time` INTEGER NOT NULL, "
                    + "`msg_type` TEXT, `msg_content_type` TEXT, `msg_content` TEXT, `draft` TEXT, `extra` TEXT, "
                    + "`conversation_expire_time` INTEGER NOT NULL, `conversation_tag` TEXT, `unread_num` INTEGER NOT NULL, "
                    + "`priority` INTEGER NOT NULL, `user_extra_info_hash_code` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `index_hb_message_conversation_target_id` ON `hb_message_conversation` (`target_id`)",
            "CREATE INDEX IF NOT EXISTS `index_hb_message_conversation_last_time` ON `hb_message_conversation` (`last_time`)"
    };

    /**
     * The leading space lets this be appended straight after a table name or a WHERE clause. For
     * example, priority 1 with last_time 100 comes before priority 0 with last_time 500, and
     * last_time only orders rows of equal priority.
     */
    private static final String ORDER = " ORDER BY priority DESC, last_time DESC";

    private final SupportSQLiteOpenHelper helper;

    public HBMessageConversationDao(SupportSQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Queries go through the writable database too, not a read-only one.
     */
    private SupportSQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    /**
     * conversation_id is the primary key, so there is at most one row; with none this returns
     * null.
     */
    public HBMessageConversationDO findConversationById(String conversationId) {
        List<HBMessageConversationDO> list = query("SELECT * FROM " + TABLE + " WHERE conversation_id=? LIMIT 1",
                new Object[]{conversationId == null ? "" : conversationId});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * With no matching rows this returns an empty list, not null.
     */
    public List<HBMessageConversationDO> findConversationsByTargetId(String targetId) {
        return query("SELECT * FROM " + TABLE + " WHERE target_id=?" + ORDER, new Object[]{targetId == null ? "" : targetId});
    }

    /** The conversations of these message types (all of them for none), pinned and newest first. */
    public List<HBMessageConversationDO> queryConversationList(List<String> msgTypes) {
        // A null or empty list applies no filter, so every conversation is returned.
        if (msgTypes == null || msgTypes.isEmpty()) {
            return query("SELECT * FROM " + TABLE + ORDER, new Object[0]);
        }
        // For three types marks gives "?,?,?", and toArray binds the types to those marks in list
        // order.
        return query("SELECT * FROM " + TABLE + " WHERE msg_type IN(" + marks(msgTypes.size()) + ")" + ORDER, msgTypes.toArray());
    }

    /**
     * A null array is ignored, and so are null elements and conversations without an id. All
     * inserts share one transaction. CONFLICT_REPLACE swaps an existing row with the same id for
     * the whole new row, so every column comes from the object and nothing is merged.
     */
    public void replaceConversations(HBMessageConversationDO... conversations) {
        if (conversations == null) return;
        SupportSQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (HBMessageConversationDO c : conversations) {
                if (c != null && c.getConversationId() != null) {
                    db.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values(c));
                }
            }
            // If an insert throws, this line is skipped and endTransaction rolls back every insert
            // of the call.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Works as a full replace: a missing row is inserted, and fields the object leaves at their
     * defaults overwrite the stored ones.
     */
    public void updateConversation(HBMessageConversationDO conversation) {
        replaceConversations(conversation);
    }

    /**
     * Zeroes unread_num on every row; last_read_time is left untouched.
     */
    public void markAllRead() {
        db().execSQL("UPDATE " + TABLE + " SET unread_num=0");
    }

    public void clearUnreadCount(String conversationId) {
        db().execSQL("UPDATE " + TABLE + " SET unread_num=0 WHERE conversation_id=?", new Object[]{conversationId == null ? "" : conversationId});
    }

    /**
     * Unlike queryConversationList, an empty or null list here returns without deleting anything.
     */
    public void deleteByMsgTypes(List<String> msgTypes) {
        if (msgTypes == null || msgTypes.isEmpty()) return;
        db().execSQL("DELETE FROM " + TABLE + " WHERE msg_type IN(" + marks(msgTypes.size()) + ")", msgTypes.toArray());
    }

    public void deleteById(String conversationId) {
        db().execSQL("DELETE FROM " + TABLE + " WHERE conversation_id=?", new Object[]{conversationId == null ? "" : conversationId});
    }

    /**
     * Makes n comma-separated placeholders, for example n = 2 gives "?,?". n = 0 gives an empty
     * string, which both callers rule out beforehand.
     */
    private static String marks(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(i == 0 ? "?" : ",?");
        return sb.toString();
    }

    /**
     * try-with-resources closes the cursor even if read throws. No rows gives an empty list.
     */
    private List<HBMessageConversationDO> query(String sql, Object[] args) {
        List<HBMessageConversationDO> list = new ArrayList<>();
        try (Cursor c = db().query(new SimpleSQLiteQuery(sql, args))) {
            while (c.moveToNext()) list.add(read(c));
        }
        return list;
    }

    /**
     * Keys are the column names in CREATE_SQL. The long and int fields always supply a number,
     * which fills the NOT NULL columns.
     */
    private static ContentValues values(HBMessageConversationDO c) {
        ContentValues v = new ContentValues();
        v.put("conversation_id", c.getConversationId());
        v.put("target_id", c.getTargetId());
        v.put("last_msg_id", c.getLastMsgId());
        v.put("last_time", c.getLastTime());
        v.put("last_read_time", c.getLastReadTime());
        v.put("msg_type", c.getMsgType());
        v.put("msg_content_type", c.getMsgContentType());
        v.put("msg_content", c.getMsgContent());
        v.put("draft", c.getDraft());
        v.put("extra", c.getExtra());
        v.put("conversation_expire_time", c.getConversationExpireTime());
        v.put("conversation_tag", c.getConversationTag());
        v.put("unread_num", c.getUnreadNum());
        v.put("priority", c.getPriority());
        v.put("user_extra_info_hash_code", c.getUserExtraInfoHashCode());
        return v;
    }

    /**
     * getColumnIndex returns -1 for a column the result lacks; both that and SQL NULL yield null.
     */
    private static String str(Cursor c, String col) {
        int i = c.getColumnIndex(col);
        return i < 0 || c.isNull(i) ? null : c.getString(i);
    }

    /**
     * A missing column or SQL NULL yields 0.
     */
    private static long num(Cursor c, String col) {
        int i = c.getColumnIndex(col);
        return i < 0 || c.isNull(i) ? 0L : c.getLong(i);
    }

    /**
     * unread_num, priority and user_extra_info_hash_code are read as long and cast to int. The
     * transient fields formatTimeStr, msgContentDOBean and userExtraInfoObj stay unset.
     */
    private static HBMessageConversationDO read(Cursor c) {
        HBMessageConversationDO d = new HBMessageConversationDO();
        d.setConversationId(str(c, "conversation_id"));
        d.setTargetId(str(c, "target_id"));
        d.setLastMsgId(str(c, "last_msg_id"));
        d.setLastTime(num(c, "last_time"));
        d.setLastReadTime(num(c, "last_read_time"));
        d.setMsgType(str(c, "msg_type"));
        d.setMsgContentType(str(c, "msg_content_type"));
        d.setMsgContent(str(c, "msg_content"));
        d.setDraft(str(c, "draft"));
        d.setExtra(str(c, "extra"));
        d.setConversationExpireTime(num(c, "conversation_expire_time"));
        d.setConversationTag(str(c, "conversation_tag"));
        d.setUnreadNum((int) num(c, "unread_num"));
        d.setPriority((int) num(c, "priority"));
        d.setUserExtraInfoHashCode((int) num(c, "user_extra_info_hash_code"));
        return d;
    }
}

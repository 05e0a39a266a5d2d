/*
 * Keeps one SQLite message store per account id, opened through the framework open helper with a
 * callback that creates the content and conversation tables. getInstance caches helpers by id, and
 * every call also marks the returned helper as current. The static insert methods write through
 * that current helper, so they only reach the last account asked for. close() undoes both the
 * caching and the current mark. Conversation queries run on an IO thread and report through a
 * listener.
 */
package hb.message.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import hb.message.db.dao.HBMessageContentDao;
import hb.message.db.dao.HBMessageContentDao_Impl;
import hb.message.db.dao.HBMessageConversationDao;
import hb.message.db.entity.HBAccountInfoDO;
import hb.message.db.entity.HBMessageContentDO;
import hb.message.db.entity.HBMessageConversationDO;
import hb.message.db.intf.HBMessageDataListener;
import hb.xthread.XThreadPool;

/**
 * The IM message store of one account: a SQLite database "hb_message_ACCOUNT.db" holding the
 * hb_message_content table. One helper per account id; the last one opened is the current one.
 */
public class HBMessageDBHelper {

    /**
     * Passed to the open-helper callback; onUpgrade runs when this is above the version stored in
     * an existing file.
     */
    public static final int DB_VERSION = 1;

    /**
     * Key is the account id, with null stored as "", so getInstance(null) and getInstance("")
     * share one helper.
     */
    private static final Map<String, HBMessageDBHelper> instances = new ConcurrentHashMap<>();
    /**
     * Volatile, so the static insert methods on any thread see the helper set by the latest
     * getInstance.
     */
    private static volatile HBMessageDBHelper current;

    public final String accountId;
    private final SupportSQLiteOpenHelper openHelper;
    private final HBMessageContentDao messageContentDao;
    private final HBMessageConversationDao conversationDao;

    private HBMessageDBHelper(Context context, String accountId) {
        this.accountId = accountId == null ? "" : accountId;
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(context.getApplicationContext())
                .name("hb_message_" + this.accountId + ".db")
                .callback(new SupportSQLiteOpenHelper.Callback(DB_VERSION) {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        // Every statement is "IF NOT EXISTS", so running it on a database that
                        // already has the tables does nothing.
                        for (String sql : HBMessageContentDao_Impl.CREATE_SQL) db.execSQL(sql);
                        for (String sql : HBMessageConversationDao.CREATE_SQL) db.execSQL(sql);
                    }

                    @Override
                    public void onUpgrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                        // Upgrading only re-runs the create statements: missing tables and indexes
                        // are added, and existing ones keep their columns.
                        for (String sql : HBMessageContentDao_Impl.CREATE_SQL) db.execSQL(sql);
                        for (String sql : HBMessageConversationDao.CREATE_SQL) db.execSQL(sql);
                    }
                })
                .build();
        // Creating the helper does not open the file; the database is opened on the first
        // getWritableDatabase call made by a DAO.
        openHelper = new FrameworkSQLiteOpenHelperFactory().create(config);
        messageContentDao = new HBMessageContentDao_Impl(openHelper);
        conversationDao = new HBMessageConversationDao(openHelper);
    }

    public static HBMessageDBHelper getInstance(Context context, String accountId) {
        String key = accountId == null ? "" : accountId;
        HBMessageDBHelper helper = instances.get(key);
        if (helper == null) {
            // Checked again under the lock, so two threads asking for a new account build only one
            // helper and one open helper for that file.
            synchronized (instances) {
                helper = instances.get(key);
                if (helper == null) {
                    helper = new HBMessageDBHelper(context, key);
                    instances.put(key, helper);
                }
            }
        }
        // Set on every call, including cache hits, so asking for any account switches the current
        // one.
        current = helper;
        return helper;
    }

    public static HBMessageDBHelper getCurrent() {
        return current;
    }

    public HBMessageContentDao getMessageContentDao() {
        return messageContentDao;
    }

    public HBMessageConversationDao getConversationDao() {
        return conversationDao;
    }

    /** Keeps [info] as the account's profile (the chat's bubbles, dress …) for this IM account. */
    public void updateAccountInfo(HBAccountInfoDO info) {
        // Goes to the shared in-memory profile cache, which holds no account id, so the profile is
        // not written to this account's database.
        hb.message.core.helper.HBMessageAccountHelper.getInstance().saveAccountInfo(info);
    }

    public void insertMessage(HBMessageContentDO message) {
        messageContentDao.insert(message);
    }

    /** Stores message in the current account's database (none open: dropped). */
    public static void insertMessageContent(HBMessageContentDO message) {
        HBMessageDBHelper helper = current;
        // A null message, or a call before any getInstance, does nothing.
        if (helper != null && message != null) helper.insertMessage(message);
    }

    public static void insertMessageContentList(List<HBMessageContentDO> messages) {
        HBMessageDBHelper helper = current;
        // An empty list is skipped; otherwise all messages go in one transaction in insertAll.
        if (helper != null && messages != null && !messages.isEmpty()) helper.messageContentDao.insertAll(messages);
    }

    /**
     * Hands listener (on an IO thread) the conversations of these message types whose last message
     * is not later than beforeTime (seconds), pinned and newest first, at most limit of them.
     */
    public void queryConversationList(List<String> msgTypes, long beforeTime, int limit,
                                      HBMessageDataListener<List<HBMessageConversationDO>> listener, Object extra) {
        XThreadPool.getIoExecutor().execute(() -> {
            List<HBMessageConversationDO> result = new java.util.ArrayList<>();
            try {
                for (HBMessageConversationDO c : conversationDao.queryConversationList(msgTypes)) {
                    // Checked before each add, so at most limit rows are kept; limit 0 or less
                    // gives an empty list, and rows come in the DAO's order.
                    if (result.size() >= limit) break;
                    // Inclusive: a conversation whose last time equals beforeTime is kept.
                    if (c.getLastTime() <= beforeTime) result.add(c);
                }
            } catch (RuntimeException e) {
                // Only RuntimeExceptions reach onFailure, and the listener runs on the IO thread,
                // not the caller's.
                listener.onFailure(e);
                return;
            }
            listener.onSuccess(result);
        });
    }

    public void close() {
        // Removed from the cache first, so a later getInstance for this account builds a new
        // helper and reopens the file.
        instances.remove(accountId);
        if (current == this) current = null;
        openHelper.close();
    }
}

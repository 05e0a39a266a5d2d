/*
 * Keeps the parameters in one table that has no primary key or unique column, so nothing stops two
 * rows for one url. insertParam adds a row without looking, while updateParam, updateFloatParam
 * and deleteParam act on every row of the url. Each method works on a database that the caller
 * opens and passes in. All reads go through query, which orders rows by order_num and turns the
 * 0/1 flag columns back into booleans.
 */
package com.veltavio.bytedance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The SQLite store of LocalParamManager: the effect parameters the user set, one row a parameter
 * (keyed by its resource url), grouped by the effect (group) it belongs to, in order.
 */
public class LocalParamHelper extends SQLiteOpenHelper {

    /**
     * Every statement uses this table name. The group column is called param_group, as a bare
     * GROUP is an SQL keyword.
     */
    private static final String TABLE = "local_param";

    /** One stored parameter. */
    public static class LocalParam {
        public String url;
        public String group;
        public float value;
        public int type;
        public int orderNum;
        public boolean isUsed;
        public boolean isExist;
    }

    public LocalParamHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT, param_group TEXT, value REAL, type INTEGER,"
                + " order_num INTEGER, is_used INTEGER, is_exist INTEGER)");
    }

    /**
     * Does nothing, so raising the version keeps the existing table and its rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private ArrayList<LocalParam> query(SQLiteDatabase db, String selection, String[] args) {
        ArrayList<LocalParam> params = new ArrayList<>();
        // Null columns read every column, and rows come back by order_num ascending: stored order
        // 2, 0, 1 reads as 0, 1, 2. The try block closes the cursor even when a column lookup
        // throws.
        try (Cursor c = db.query(TABLE, null, selection, args, null, null, "order_num")) {
            while (c.moveToNext()) {
                LocalParam p = new LocalParam();
                p.url = c.getString(c.getColumnIndexOrThrow("url"));
                p.group = c.getString(c.getColumnIndexOrThrow("param_group"));
                p.value = c.getFloat(c.getColumnIndexOrThrow("value"));
                p.type = c.getInt(c.getColumnIndexOrThrow("type"));
                p.orderNum = c.getInt(c.getColumnIndexOrThrow("order_num"));
                // Any non-zero value reads as true, matching the 1 or 0 that values and
                // updateFloatParam write.
                p.isUsed = c.getInt(c.getColumnIndexOrThrow("is_used")) != 0;
                p.isExist = c.getInt(c.getColumnIndexOrThrow("is_exist")) != 0;
                params.add(p);
            }
        }
        return params;
    }

    public ArrayList<LocalParam> getAllParams(SQLiteDatabase db) {
        return query(db, null, null);
    }

    public ArrayList<LocalParam> getParamsByGroup(SQLiteDatabase db, String group) {
        return query(db, "param_group = ?", new String[]{group});
    }

    public ArrayList<LocalParam> getParamsByGroupAndKey(SQLiteDatabase db, String group, String url) {
        return query(db, "param_group = ? AND url = ?", new String[]{group, url});
    }

    /** Deletes the parameter of the resource [url]. */
    public void deleteParam(SQLiteDatabase db, String url) {
        // Removes the rows of that url in every group, not just in one.
        db.delete(TABLE, "url = ?", new String[]{url});
    }

    public void deleteParamsByGroup(SQLiteDatabase db, String group) {
        db.delete(TABLE, "param_group = ?", new String[]{group});
    }

    public void clearParams(SQLiteDatabase db) {
        db.delete(TABLE, null, null);
    }

    public void insertParam(SQLiteDatabase db, String url, String group, float value, int type, int orderNum, boolean isUsed, boolean isExist) {
        // Adds a row even when the url is already stored; updateParam changes an existing row
        // instead.
        db.insert(TABLE, null, values(url, group, value, type, orderNum, isUsed, isExist));
    }

    public void updateParam(SQLiteDatabase db, String url, String group, float value, int type, int orderNum, boolean isUsed, boolean isExist) {
        // Rewrites all columns, group included, of each row with this url. When no row matches,
        // nothing is inserted.
        db.update(TABLE, values(url, group, value, type, orderNum, isUsed, isExist), "url = ?", new String[]{url});
    }

    /**
     * Changes only the value and the two flags, leaving group, type and order_num as stored.
     */
    public void updateFloatParam(SQLiteDatabase db, String url, float value, boolean isUsed, boolean isExist) {
        ContentValues v = new ContentValues();
        v.put("value", value);
        v.put("is_used", isUsed ? 1 : 0);
        v.put("is_exist", isExist ? 1 : 0);
        db.update(TABLE, v, "url = ?", new String[]{url});
    }

    private static ContentValues values(String url, String group, float value, int type, int orderNum, boolean isUsed, boolean isExist) {
        ContentValues v = new ContentValues();
        v.put("url", url);
        v.put("param_group", group);
        v.put("value", value);
        v.put("type", type);
        v.put("order_num", orderNum);
        v.put("is_used", isUsed ? 1 : 0);
        v.put("is_exist", isExist ? 1 : 0);
        return v;
    }
}

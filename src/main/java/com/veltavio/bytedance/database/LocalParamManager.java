/*
 * Process-wide access point to a SQLite store of effect parameters, kept in a database named
 * "EffectResConfig.db" at schema version 1. init must store a context before the first getInstance
 * call, which builds the single instance and then drops the stored context. Every data method
 * forwards to LocalParamHelper together with the one writable database opened in the constructor.
 * The cache limit is held in memory only and defaults to 30.
 */
package com.veltavio.bytedance.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class LocalParamManager {
    public final LocalParamHelper helper;
    public SQLiteDatabase database;
    public int cacheLimit = 30;

    /**
     * Double-checked locking: the unsynchronized read skips the lock once built, and the second
     * check inside the lock stops two threads from both constructing.
     */
    public static LocalParamManager getInstance() {
        if (instance == null) {
            synchronized (LocalParamManager.class) {
                if (instance == null) {
                    if (appContext == null) {
                        throw new IllegalStateException("must call init(Context) first");
                    }
                    instance = new LocalParamManager(appContext);
                    // After the instance exists, later init calls have no effect on it.
                    appContext = null;
                }
            }
        }
        return instance;
    }

    /**
     * Uses the application context so a passed Activity is not retained, and opens the writable
     * database eagerly, which can create it on first run.
     */
    public LocalParamManager(Context context) {
        helper = new LocalParamHelper(context.getApplicationContext(), "EffectResConfig.db", null, 1);
        database = helper.getWritableDatabase();
    }

    public static Context appContext;
    public static void init(Context appContext) {
        LocalParamManager.appContext = appContext;
    }

    public int getCacheLimit() {
        return cacheLimit;
    }

    public ArrayList<LocalParamHelper.LocalParam> getAllParams() {
        return helper.getAllParams(database);
    }

    public ArrayList<LocalParamHelper.LocalParam> getParamsByGroup(String resourceId){
        return helper.getParamsByGroup(database, resourceId);
    }

    public ArrayList<LocalParamHelper.LocalParam> getParamsByGroupAndKey(String resourceId, String key){
        return helper.getParamsByGroupAndKey(database, resourceId, key);
    }

    public void deleteParam(String resourceId){
        helper.deleteParam(database, resourceId);
    }

    public void clearParams(){
        helper.clearParams(database);
    }

    public void insertParam(String url, String group, float value, int type, int orderNum, boolean isUsed, boolean isExist){
        helper.insertParam(database, url, group, value, type, orderNum, isUsed, isExist);
    }

    public void setCacheLimit(int cacheLimit) {
        this.cacheLimit = cacheLimit;
    }

    public void deleteParamsByGroup(String url) {
        helper.deleteParamsByGroup(database, url);
    }

    /**
     * Takes the same fields as insertParam; the row chosen is decided by the helper.
     */
    public void updateParam(String url, String group, float value, int type, int orderNum, boolean isUsed, boolean isExist) {
        helper.updateParam(database, url, group, value, type, orderNum, isUsed, isExist);
    }

    public void updateFloatParam(String url, float value, boolean isUsed, boolean isExist) {
        helper.updateFloatParam(database, url, value, isUsed, isExist);
    }

    /**
     * Volatile so a thread reading outside the lock sees a fully constructed instance.
     */
    public static volatile LocalParamManager instance;

}

/*
 * Sets up the on-device SQLite database through ORMLite, where MessageModel is the only table it
 * creates, and shares one helper object across the app. When the stored schema version is lower
 * than DB_VERSION, onUpgrade drops the message table and recreates it, so stored messages are
 * lost. getDao hands out DAOs that are cached by class name after their first lookup.
 */
package com.zalmerix.wuliu.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zalmerix.wuliu.model.MessageModel;

import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "jjg.db";
    /**
     * Raising this value makes the next open run onUpgrade, which deletes every stored message
     * row.
     */
    private static final int DB_VERSION = 3;

    private static DatabaseHelper instance = null;
    /**
     * Keyed by the class's simple name, not its full name.
     */
    private Map<String, Dao> daoCache = new HashMap<>();

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, MessageModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the context passed on the first call is used. Later calls return the same helper and
     * ignore their argument.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {   // 单例
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true argument ignores errors, so a missing table does not stop the recreate step
            // that follows.
            TableUtils.dropTable(connectionSource, MessageModel.class, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onCreate(db, connectionSource);
    }

    @Override
    public synchronized Dao getDao(Class clazz) {
        Dao dao = null;
        try {
            String className = clazz.getSimpleName();

            if (daoCache.containsKey(className)) {
                dao = daoCache.get(className);
            }

            // A failed lookup leaves no cache entry and returns null, so the next call tries
            // again.
            if (dao == null) {
                dao = super.getDao(clazz);
                daoCache.put(className, dao);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dao;
    }

    @Override
    public void close() {
        super.close();
    }
}

/*
 * Room database for bookkeeping with a records table and a categories table, shared as one
 * process-wide instance stored in accounts.db. createOpenHelper supplies Room's open-helper
 * delegate for schema version 1. That delegate creates both tables from SCHEMA and drops them when
 * Room must recreate the schema. The invalidation tracker watches the same two tables, and
 * recordDao hands out one RecordDaoImpl per database.
 */
package com.xian.bc.accounts.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import dao.RecordDao;
import dao.RecordDaoImpl;

/** The bookkeeping database, written out the way Room generates it; AccountsDataBase_Impl is what Room instantiates. */
public abstract class AccountsDataBase extends RoomDatabase {
    /**
     * Both tables use AUTOINCREMENT ids, and CREATE TABLE IF NOT EXISTS lets the statements run
     * safely against a file that already has the tables. dateDD is TEXT while the year and month
     * are integers.
     */
    static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS `records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `money` REAL NOT NULL, `categoryName` TEXT, `color` INTEGER NOT NULL, `remark` TEXT, `dateYYYY` INTEGER NOT NULL, `dateMM` INTEGER NOT NULL, `dateDD` TEXT, `time` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `icon` INTEGER NOT NULL, `color` INTEGER NOT NULL, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL)"};
    /**
     * Passed to RoomOpenHelper as both the identity hash and the legacy hash, which Room compares
     * with the hash stored in the database file when opening.
     */
    static final String IDENTITY_HASH = "5b1f0c6a2d7e4e8f9a3c1b2d4e6f8a01";
    /**
     * volatile lets the double-checked lock below publish a fully built instance to other threads.
     */
    private static volatile AccountsDataBase instance;
    private RecordDao recordDao;

    public static AccountsDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountsDataBase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding on to an activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AccountsDataBase.class, "accounts.db").build();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized so that concurrent first callers still share a single DAO instance.
     */
    public synchronized RecordDao recordDao() {
        if (recordDao == null) {
            recordDao = new RecordDaoImpl(this);
        }
        return recordDao;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) declares schema version 1; createAllTables runs the SCHEMA statements in
        // order.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                for (String sql : SCHEMA) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `records`");
                db.execSQL("DROP TABLE IF EXISTS `categories`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Hands the opened database to RoomDatabase and starts table-change tracking for
                // it on every open.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables or views; only records and categories
        // are tracked.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "records", "categories");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, so callers must run this on a worker.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Both deletes run in one transaction, so either both tables are emptied or, if one fails,
        // neither is.
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `records`");
            db.execSQL("DELETE FROM `categories`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }
}

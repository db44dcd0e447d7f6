/*
 * Implements RecordDao by hand against Room. An insertion adapter binds a BillRecord's ten fields,
 * the two list queries share one cursor-to-record mapper, and the monthly sum query reads its two
 * columns by position. Every method asserts it is not inside a suspending transaction and runs
 * synchronously. Each acquired RoomSQLiteQuery is released after its cursor closes.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.bill.entity.BillRecord;
import model.MonthAmount;

/** RecordDao written out the way Room generates it. deleteAdapter deletes a record by id. */
public final class RecordDaoImpl implements RecordDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<BillRecord> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<BillRecord> deleteAdapter;

    public RecordDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<BillRecord>(database) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid; a
                // nonzero id is kept as given, and with OR ABORT a duplicate id fails the insert.
                return "INSERT OR ABORT INTO `records` (`id`,`type`,`money`,`categoryName`,`color`,`remark`,`dateYYYY`,`dateMM`,`dateDD`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement st, BillRecord r) {
                st.bindLong(1, r.id);
                st.bindLong(2, r.type);
                // The Java field amount maps to the money column.
                st.bindDouble(3, r.amount);
                bindText(st, 4, r.categoryName);
                st.bindLong(5, r.color);
                bindText(st, 6, r.remark);
                st.bindLong(7, r.dateYYYY);
                st.bindLong(8, r.dateMM);
                bindText(st, 9, r.dateDD);
                st.bindLong(10, r.time);
            }
        };
        deleteAdapter = new EntityDeletionOrUpdateAdapter<BillRecord>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `records` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement st, BillRecord r) {
                st.bindLong(1, r.id);
            }
        };
    }

    /**
     * A null string needs bindNull, because bindString does not accept null.
     */
    static void bindText(SupportSQLiteStatement st, int index, String value) {
        if (value == null) {
            st.bindNull(index);
        } else {
            st.bindString(index, value);
        }
    }

    @Override
    public long insert(BillRecord record) {
        database.assertNotSuspendingTransaction();
        // If setTransactionSuccessful is not reached, the endTransaction in finally rolls the
        // insert back, so an exception leaves the table unchanged.
        database.beginTransaction();
        try {
            long id = insertAdapter.insertAndReturnId(record);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<BillRecord> getRecords(int year, int month) {
        // Sorts by time, newest first; records with equal times come larger id first.
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM records WHERE dateYYYY = ? AND dateMM = ? ORDER BY time DESC, id DESC", 2);
        q.bindLong(1, year);
        q.bindLong(2, month);
        return records(q);
    }

    @Override
    public List<BillRecord> getAll() {
        return records(RoomSQLiteQuery.acquire("SELECT * FROM records ORDER BY time DESC, id DESC", 0));
    }

    private List<BillRecord> records(RoomSQLiteQuery q) {
        database.assertNotSuspendingTransaction();
        // The cursor is used as returned, not copied into memory first.
        Cursor c = DBUtil.query(database, q, false, null);
        try {
            // An empty result gives an empty list, never null.
            List<BillRecord> list = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                BillRecord r = new BillRecord();
                // Each column is found by name, so the column order of SELECT * does not matter; a
                // missing column throws.
                r.id = c.getLong(CursorUtil.getColumnIndexOrThrow(c, "id"));
                r.type = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "type"));
                r.amount = c.getFloat(CursorUtil.getColumnIndexOrThrow(c, "money"));
                r.categoryName = c.getString(CursorUtil.getColumnIndexOrThrow(c, "categoryName"));
                r.color = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "color"));
                r.remark = c.getString(CursorUtil.getColumnIndexOrThrow(c, "remark"));
                r.dateYYYY = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "dateYYYY"));
                r.dateMM = c.getInt(CursorUtil.getColumnIndexOrThrow(c, "dateMM"));
                r.dateDD = c.getString(CursorUtil.getColumnIndexOrThrow(c, "dateDD"));
                r.time = c.getLong(CursorUtil.getColumnIndexOrThrow(c, "time"));
                list.add(r);
            }
            return list;
        } finally {
            // On both normal and exceptional exit, the cursor closes before the query goes back to
            // Room's pool.
            c.close();
            q.release();
        }
    }

    @Override
    public List<MonthAmount> getMonthSums(int year, int type) {
        // Months with no records of that type are left out rather than given zero; for example,
        // records only in March and May give two rows, May first.
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT dateMM, SUM(money) AS money FROM records WHERE dateYYYY = ? AND type = ? GROUP BY dateMM ORDER BY dateMM DESC", 2);
        q.bindLong(1, year);
        q.bindLong(2, type);
        database.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(database, q, false, null);
        try {
            List<MonthAmount> list = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                MonthAmount m = new MonthAmount();
                // Positions 0 and 1 follow the SELECT list: dateMM, then the summed money.
                m.month = c.getInt(0);
                m.amount = c.getFloat(1);
                list.add(m);
            }
            return list;
        } finally {
            c.close();
            q.release();
        }
    }
}

/*
 * Reads categories of one type and status through the Room database's SQLite helper with a raw
 * query; the two public methods only fix the type.
 */
package app.bill.db;

import android.content.Context;
import android.database.Cursor;

import com.xian.bc.accounts.db.AccountsDataBase;

import java.util.ArrayList;
import java.util.List;

import app.bill.entity.Category;

/** Table categories: type 1 expense, 2 income; status 1 is a category in use. Small, so read on the caller's thread. */
public final class CategoryDao {
    public static List<Category> getExpendCategories(Context context, int status) {
        return query(context, 1, status);
    }

    public static List<Category> getIncomeCategories(Context context, int status) {
        return query(context, 2, status);
    }

    static List<Category> query(Context context, int type, int status) {
        Cursor c = AccountsDataBase.getInstance(context).getOpenHelper().getReadableDatabase()
                .query("SELECT id, name, icon, color FROM categories WHERE type = ? AND status = ? ORDER BY id", new Object[]{type, status});
        try {
            List<Category> list = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                Category category = new Category();
                // Columns are read by position, so they must match the SELECT order.
                category.id = c.getInt(0);
                category.name = c.getString(1);
                category.icon = c.getInt(2);
                category.color = c.getInt(3);
                list.add(category);
            }
            return list;
        } finally {
            // Closed even when reading throws; no matching row gives an empty list.
            c.close();
        }
    }
}

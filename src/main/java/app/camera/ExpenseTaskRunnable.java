/*
 * Runs one of three jobs chosen by a task code, casting three untyped operands to the types that
 * job needs. Code 0 registers a capture callback with its executor. Code 1 releases a camera
 * session and runs a callback once the release finishes. Any other code loads one year's expense
 * totals per month from the database and posts a twelve-entry list to a view model. The caller
 * must pair each code with operands of the matching types, since a mismatch fails as a
 * ClassCastException inside the chosen job.
 */
package app.camera;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import com.xian.bc.accounts.db.AccountsDataBase;

import dao.RecordDao;
import dao.RecordDaoImpl;

import androidx.room.util.DBUtil;

import model.MonthAmount;

import androidx.room.RoomSQLiteQuery;

import stats.ExpenseChartViewModel;

import cameracore.CameraCallback;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;
import camera2.CameraUnit;
import camera2.CaptureControl;

public final class ExpenseTaskRunnable implements Runnable {
    /**
     * Codes 0 and 1 select fixed jobs; every other value, negative ones included, runs the monthly
     * expense query.
     */
    public final int taskType;
    /**
     * The operand types depend on taskType; each job casts them on entry.
     */
    public final Object target;
    public final Object argument;
    public final Object extra;

    public ExpenseTaskRunnable(Object target, Object argument, Object extra, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    final public void run() {
        switch (taskType) {
            case 0:
                addListener(target, argument, extra);
                return;
            case 1:
                releaseSession( target,  argument,  extra);
                return;
            default:
                getMonthExpenseData( target,  argument,  extra);
            return;

        }

    }



    private  void addListener(Object target, Object argument, Object extra) {
        CaptureControl cameraControl=(CaptureControl) target;
        Executor executor=(Executor) argument;
        CameraCallback callback=(CameraCallback) extra;
        // A callback is stored in two collections that must stay in step: the callbacks collection
        // and the executor map keyed by that callback. MultiTaskRunnable task 1 removes the
        // callback from both.
        CaptureControl.CallbackRegistry callbackRegistry = cameraControl.callbackRegistry;
        callbackRegistry.callbacks.add(callback);
        callbackRegistry.executors.put(callback, executor);
    }
    private  void releaseSession(Object target, Object argument, Object extra) {
        CameraUnit camera=(CameraUnit) target;
        SessionHandle session=(SessionHandle) argument;
        Runnable onReleased=(Runnable) extra;
        // The session leaves releasingSessions before its release starts, and onReleased runs on
        // the direct executor, so it runs on whichever thread completes the release future.
        camera.releasingSessions.remove(session);
        camera.releaseSession(session, false).addListener(onReleased, CameraXExecutors.directExecutor());
    }

    private void getMonthExpenseData(Object target, Object argument, Object extra) {
        ExpenseChartViewModel viewModel=(ExpenseChartViewModel) target;
        Context context=(Context) argument;
        Integer year=(Integer) extra;

            Objects.requireNonNull(viewModel);
        RecordDao recordDao = AccountsDataBase.getInstance(context).recordDao();
        // Unboxing here throws NullPointerException when extra is null.
        int selectedYear = year;
        RecordDaoImpl dao = (RecordDaoImpl) recordDao;
        Objects.requireNonNull(dao);
        // Sums the type 1 records of the bound year per month, newest month first; months without
        // records produce no row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT dateMM, SUM(money) as money FROM records where dateYYYY = ? and type = 1  group by dateMM order by dateMM DESC", 1);
        query.bindLong(1, selectedYear);
        // Throws when called on the main thread, so this job has to run on a background executor.
        dao.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        ArrayList<MonthAmount> monthExpenses;
        try {
            int monthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dateMM");
            int moneyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "money");
            monthExpenses = new ArrayList<MonthAmount>(cursor.getCount());
            while (cursor.moveToNext()) {
            MonthAmount row = new MonthAmount();
                row.month = cursor.getInt(monthColumn);
                row.amount = cursor.getFloat(moneyColumn);
                monthExpenses.add(row);
            }
        } finally {
            // The cursor is closed and the pooled query released even when a column lookup throws.
            cursor.close();
            query.release();
        }
        Log.d("c"," expendList:"+monthExpenses.size());
        // One entry per month; months without expenses keep the default amount.
        ArrayList<MonthAmount> result=new ArrayList<>();
        // Example: rows for months 3 and 7 give twelve entries, with amounts set only at indexes 2
        // and 6.
        for (int i = 0; i < 12; i++) {
            MonthAmount  monthTotal= new MonthAmount();
            monthTotal.month = i + 1;
            result.add(monthTotal);
        }
        for (MonthAmount entry : monthExpenses) {
            // Relies on dateMM being 1 to 12; any other value throws IndexOutOfBoundsException.
            result.get(entry.month-1).amount=entry.amount;
        }
        // postValue lets this background thread hand the list to the LiveData.
        viewModel.monthTotals.postValue(result);
    }
}

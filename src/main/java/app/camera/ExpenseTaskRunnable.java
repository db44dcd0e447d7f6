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

import surface.CameraCallback;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * taskType 0 adds a camera callback, and 1 releases a session. Any other value loads the monthly
 * expense totals.
 */
public final class ExpenseTaskRunnable implements Runnable {
    public final int taskType;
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
                unregisterCameraStateCallback( target,  argument,  extra);
                return;
            default:
                getMonthExpenseData( target,  argument,  extra);
            return;

        }

    }



    private  void addListener(Object target, Object argument, Object extra) {
        CaptureControl addListener1=(CaptureControl) target;
        Executor addListener2=(Executor) argument;
        CameraCallback addListener3=(CameraCallback) extra;
        CaptureControl.CallbackRegistry s = addListener1.callbackRegistry;
        s.callbacks.add(addListener3);
        // The callback list and the executor map are filled together. Task 1 of MultiTaskRunnable
        // removes the entry from both.
        s.executors.put(addListener3, addListener2);
    }
    private  void unregisterCameraStateCallback(Object target, Object argument, Object extra) {
        CameraUnit unregisterCameraStateCallback1=(CameraUnit) target;
        SessionHandle unregisterCameraStateCallback2=(SessionHandle) argument;
        Runnable unregisterCameraStateCallback3=(Runnable) extra;
        // The session leaves the releasing set before its release starts. The runnable runs on the
        // direct executor once the release future completes.
        unregisterCameraStateCallback1.releasingSessions.remove(unregisterCameraStateCallback2);
        unregisterCameraStateCallback1.releaseSession(unregisterCameraStateCallback2, false).addListener(unregisterCameraStateCallback3, CameraXExecutors.directExecutor());
    }

    private void getMonthExpenseData(Object target, Object argument, Object extra) {
        ExpenseChartViewModel monthExpenseData1=(ExpenseChartViewModel) target;
        Context monthExpenseData2=(Context) argument;
        Integer monthExpenseData3=(Integer) extra;

            Objects.requireNonNull(monthExpenseData1);
        RecordDao it = AccountsDataBase.getInstance(monthExpenseData2).recordDao();
        int YYYY = monthExpenseData3;
        RecordDaoImpl monthExpense = (RecordDaoImpl) it;
        Objects.requireNonNull(monthExpense);
        // This sums only type 1 rows of the given year, grouped by month, with the latest month
        // first.
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT dateMM, SUM(money) as money FROM records where dateYYYY = ? and type = 1  group by dateMM order by dateMM DESC", 1);
        q.bindLong(1, YYYY);
        monthExpense.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(monthExpense.database, q, false, null);
        ArrayList<MonthAmount> monthExpenses;
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "dateMM");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "money");
            monthExpenses = new ArrayList<MonthAmount>(cursor.getCount());
            while (cursor.moveToNext()) {
            MonthAmount monthExpenses2 = new MonthAmount();
                monthExpenses2.month = cursor.getInt(columnIndexOrThrow);
                monthExpenses2.amount = cursor.getFloat(columnIndexOrThrow2);
                monthExpenses.add(monthExpenses2);
            }
        } finally {
            // The cursor is closed and the query released even if a column lookup throws.
            cursor.close();
            q.release();
        }
        Log.d("c"," expendList:"+monthExpenses.size());
        // One entry per month; months without expenses keep the default amount.
        ArrayList<MonthAmount> result=new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            MonthAmount  temp= new MonthAmount();
            temp.month = i + 1;
            result.add(temp);
        }
        for (MonthAmount entry : monthExpenses) {
            // dateMM must be 1 to 12, for example month 3 fills index 2. Any other value throws
            // IndexOutOfBoundsException.
            result.get(entry.month-1).amount=entry.amount;
        }
        monthExpenseData1.monthTotals.postValue(result);
    }
}

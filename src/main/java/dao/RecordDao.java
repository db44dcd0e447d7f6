/*
 * Room access contract for the bill records table: insert one record, list records by month or all
 * of them, and sum money per month of a year.
 */
package dao;

import java.util.List;

import app.bill.entity.BillRecord;
import model.MonthAmount;

/** Table records. Queries run off the main thread. */
public interface RecordDao {
    long insert(BillRecord record);

    /** The records of one month, newest first. */
    List<BillRecord> getRecords(int year, int month);

    /** Every record, newest first. */
    List<BillRecord> getAll();

    /** The sums of money per month of one year for one type, latest month first. */
    List<MonthAmount> getMonthSums(int year, int type);
}

/*
 * Plain mutable holder with no logic; there is one instance per month row.
 */
package app.records;

/** One row of the yearly bill list: a month's expense and income. */
public class MonthBill {
    public int month;
    public float expend;
    public float income;
}

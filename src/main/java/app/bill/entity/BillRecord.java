/*
 * Plain record data; Serializable lets RecordAdapter pass a whole record as an intent extra to
 * AddAccountActivity.
 */
package app.bill.entity;

import java.io.Serializable;

/** One row of table records: type 1 is expense, 2 is income; amount is column money. */
public class BillRecord implements Serializable {
    public long id;
    public int type;
    public float amount;
    public String categoryName;
    public int color;
    public String remark;
    public int dateYYYY;
    public int dateMM;
    public String dateDD;
    public long time;
}

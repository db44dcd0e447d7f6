/*
 * A plain mutable pair with no checks; callers fill both fields directly.
 */
package model;

/** The sum of one month (1 to 12). */
public class MonthAmount {
    public int month;
    public float amount;
}

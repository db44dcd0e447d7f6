/*
 * Filled by CategoryDao; CategoryFragment shows icon tinted with color.
 */
package app.bill.entity;

/** A bookkeeping category; icon is a drawable resource. */
public class Category {
    public int id;
    public String name;
    public int icon;
    public int color;
}

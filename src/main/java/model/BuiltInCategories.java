/*
 * Parallel arrays indexed by category position: the name, icon and colour at one index belong
 * together. Icon arrays take the names' lengths and use one shared drawable; colour arrays are
 * literal and must keep the names' lengths of 8 and 5. The name arrays must stay declared above
 * their icon arrays, because static fields are initialised in textual order.
 */
package model;

import com.yinhe.qingbiantong.R;

/** Built-in bill categories: names, icons and colours of the expense and of the income ones. */
public final class BuiltInCategories {
    public static final String[] EXPENSE_NAMES = {"餐饮", "购物", "交通", "住房", "娱乐", "医疗", "教育", "其他"};
    public static final int[] EXPENSE_ICONS = icons(EXPENSE_NAMES.length);
    public static final int[] EXPENSE_COLORS = {0xFFFF7043, 0xFFEC407A, 0xFF42A5F5, 0xFF8D6E63, 0xFFAB47BC, 0xFF26A69A, 0xFF5C6BC0, 0xFF78909C};
    public static final String[] INCOME_NAMES = {"工资", "奖金", "理财", "兼职", "其他"};
    public static final int[] INCOME_ICONS = icons(INCOME_NAMES.length);
    public static final int[] INCOME_COLORS = {0xFF66BB6A, 0xFFFFCA28, 0xFF29B6F6, 0xFF9CCC65, 0xFF78909C};

    private static int[] icons(int n) {
        int[] icons = new int[n];
        java.util.Arrays.fill(icons, R.drawable.bill_category);
        return icons;
    }
}

package x;

import com.yinhe.qingbiantong.R;

/** Built-in categories: I/J/K expense names, icons, colours; c/d_3/e the same for income. */
public final class e_2 {
    public static final String[] I = {"餐饮", "购物", "交通", "住房", "娱乐", "医疗", "教育", "其他"};
    public static final int[] J = icons(I.length);
    public static final int[] K = {0xFFFF7043, 0xFFEC407A, 0xFF42A5F5, 0xFF8D6E63, 0xFFAB47BC, 0xFF26A69A, 0xFF5C6BC0, 0xFF78909C};
    public static final String[] c = {"工资", "奖金", "理财", "兼职", "其他"};
    public static final int[] d_3 = icons(c.length);
    public static final int[] e = {0xFF66BB6A, 0xFFFFCA28, 0xFF29B6F6, 0xFF9CCC65, 0xFF78909C};

    private static int[] icons(int n) {
        int[] icons = new int[n];
        java.util.Arrays.fill(icons, R.drawable.bill_category);
        return icons;
    }
}

package c3;

import kotlin.jvm.internal.Intrinsics;

/** Another name of Kotlin's null and equality checks; each member hands on to {@link Intrinsics}. */
public final class p_2 {
    public static boolean c(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void f(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void h(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void i(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static String u(String first, Object second) {
        return Intrinsics.stringPlus(first, second);
    }
}

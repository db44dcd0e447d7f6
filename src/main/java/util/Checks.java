package util;

import kotlin.jvm.internal.Intrinsics;

/** Another name of Kotlin's null checks; each member hands on to {@link Intrinsics}. */
public final class Checks {
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}

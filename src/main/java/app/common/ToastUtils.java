/*
 * Passes the message to ToastUtil.show and adds nothing.
 */
package app.common;

import util.ToastUtil;

/** Another name of {@link ToastUtil}. */
public final class ToastUtils {
    public static void show(String message) {
        ToastUtil.show(message);
    }
}

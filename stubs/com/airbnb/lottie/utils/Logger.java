// Stand-in for Lottie's Logger (library not served here): warnings go to logcat.
package com.airbnb.lottie.utils;

import android.util.Log;

public class Logger {
    public static void warning(String msg) {
        Log.w("LOTTIE", msg);
    }
}

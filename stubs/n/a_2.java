// Stand-in for CameraX internal Camera2ImplConfig (library not served here).
package n;

import v.b_2;
import v.w_2;

public class a_2 implements w_2 {
    public static final b_2 t = new b_2("camera2.captureRequest.templateType", Integer.class, null);

    public a_2(w_2 config) {
    }
}

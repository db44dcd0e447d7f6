// Stand-in for CameraX internal runnable lambda group (library not served here).
package o;

import u.g1_2;

/** Kind 6 reports an image saver's saved file to its callback. */
public final class i_2 implements Runnable {
    private final Object target;

    public i_2(Object target, Object payload, int kind) {
        this.target = target;
    }

    @Override
    public void run() {
        ((g1_2) target).saved();
    }
}

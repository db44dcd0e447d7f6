// Stand-in for CameraX internal ObservableItem (unidentified observable) (library not served here).
package usecase;

public final class ObservableItem {
    public static final class Holder {
        public Object owner;
    }
}

// Stand-in for CameraX internal Observable (library not served here).
package surface;

public interface ObservableSource {
    interface Observer {
        void onNewValue(Object value);
    }
}

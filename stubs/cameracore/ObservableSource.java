// Stand-in for CameraX internal Observable (library not served here).
package cameracore;

public interface ObservableSource {
    interface Observer {
        void onNewValue(Object value);
    }
}

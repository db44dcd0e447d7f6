// Stand-in for CameraX internal value consumer (library not served here).
package cameracore;

public interface ValueConsumer {
    void accept(DeliveredValue value);
}

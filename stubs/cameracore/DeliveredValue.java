// Stand-in for CameraX internal DeliveredValue (unidentified value) (library not served here).
package cameracore;

public final class DeliveredValue {
}

// Stand-in for CameraX internal camera info value (library not served here).
package usecase;

public class CameraInfoItem {
}

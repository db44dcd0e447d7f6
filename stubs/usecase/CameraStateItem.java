// Stand-in for CameraX internal camera state value (library not served here).
package usecase;

public class CameraStateItem {
}

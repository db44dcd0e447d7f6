// Stand-in for CameraX internal analyzer lambda group (library not served here).
package o;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

public final class m_2 implements ImageAnalysis.Analyzer {
    public m_2(Object target, int kind) {
    }

    @Override
    public void analyze(ImageProxy image) {
        image.close();
    }
}

// Stand-in for CameraX internal value consumer (library not served here).
package v;

import app.pdfconvert.n_2;

public interface e_2 {
    void c(n_2 value);
}

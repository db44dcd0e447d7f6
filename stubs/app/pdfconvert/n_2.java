// Stand-in for CameraX internal n_2 (unidentified value) (library not served here).
package app.pdfconvert;

public final class n_2 {
}

/*
 * A stateless factory: each call returns a new renderer, so no renderer is shared between pickers.
 */
package picker;

import com.flask.colorpicker.renderer.ColorWheelRenderer;

/** Makes the colour-picker wheel renderer. */
public final class RendererFactory {
    /** The renderer for the given wheel type (only the flower wheel, 1, is used). */
    public static ColorWheelRenderer create(int type) {
        return new ColorWheelRenderer();
    }
}

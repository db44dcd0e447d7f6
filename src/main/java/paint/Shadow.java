/*
 * Carries a shadow radius, given at construction, for drawn text.
 */
package paint;

/**
 * 阴影
 */
public class Shadow {
    public double radius;

    public Shadow(double dx, double dy, double radius) {
        this.radius = radius;
    }
}

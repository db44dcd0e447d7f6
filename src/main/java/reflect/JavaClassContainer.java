package reflect;

/**
 * A declaration container which has a corresponding java.lang.Class instance.
 *
 */
public interface JavaClassContainer extends gb.c_2 {
    /**
     * The java.lang.Class instance which corresponds to this container.
     */
    Class<?> getJClass();
}

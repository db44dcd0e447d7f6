package reflect;

/**
 * A declaration container which has a corresponding java.lang.Class instance.
 *
 */
public interface JavaClassContainer extends kotlin.reflect.KDeclarationContainer {
    /**
     * The java.lang.Class instance which corresponds to this container.
     */
    Class<?> getJClass();
}

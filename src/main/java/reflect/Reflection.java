package reflect;

/*
 * Holds the reflection factory used by callable references and lambdas.
 *
 */
public class Reflection {
    public final static ReflectionFactory factory;

    static {
        ReflectionFactory result = null;
        try {
            // Use the full implementation when it can be loaded. Any failure below leaves result
            // null.
            result = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException e) {
            // the full reflection implementation is not available
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        // Fall back to the basic factory, so factory is never null.
        factory = result == null ? new ReflectionFactory() : result;
    }

    /**
     * Shared zero-length array, so callers need not allocate a new one.
     */
    public final static gb.b_2[] EMPTY_K_CLASSES = new gb.b_2[0];

    /**
     * Creates a {@link gb.b_2} instance corresponding to the given Java {@link Class} instance.
     */
    public static gb.b_2 createKotlinClass(Class jClass) {
        return new JavaClassReference(jClass);
    }

}

package reflect;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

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
    public final static KClass[] EMPTY_K_CLASSES = new KClass[0];

    /**
     * Creates a {@link KClass} instance corresponding to the given Java {@link Class} instance.
     */
    public static KClass createKotlinClass(Class jClass) {
        return new ClassReference(jClass);
    }

}

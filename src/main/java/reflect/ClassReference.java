/*
 * Wraps a Java Class and answers equality, hashing and text from it alone; listing members throws
 * KotlinReflectionNotSupportedError.
 */
package reflect;

import java.util.Collection;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;

/*
 * A class container which is used when Kotlin reflection is not available.
 *
 * @property `jClass` The java.lang.Class instance which corresponds to this container.
 *
 */
public final class ClassReference implements JavaClassContainer {

    public final Class<?> jClass;

    @Override
    public Class<?> getJClass() {
        return jClass;
    }

    /**
     * Two references are equal when they wrap the same Class; hashCode uses that Class too,
     * keeping the two consistent.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof ClassReference &&
                Intrinsics.areEqual(jClass, ((ClassReference) other).jClass);
    }

    @Override
    public Collection<KCallable<?>> getMembers() {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }

    /**
     * e.g. String.class gives "class java.lang.String (Kotlin reflection is not available)".
     */
    @Override
    public String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }

    /**
     * Both arguments must be non-null or checkNotNullParameter throws; moduleName is checked but
     * not kept.
     */
    public ClassReference(Class<?> jClass, String moduleName) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        this.jClass = jClass;
    }
}

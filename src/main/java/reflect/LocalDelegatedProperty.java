package reflect;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KCallable;

/**
 * This class is used for property references invoked without arguments.
 */
public class LocalDelegatedProperty extends PropertyReference implements Function0 {

    public LocalDelegatedProperty(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public KCallable computeReflected() {
        // No reflected counterpart exists, so toString falls back to its plain "property" text.
        return this;
    }

    @Override
    public Object invoke() {
        // Reads through the getter, which needs the reflected counterpart.
        return getGetter().call();
    }
}

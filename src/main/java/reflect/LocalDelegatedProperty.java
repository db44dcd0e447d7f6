package reflect;

import jb.v_2;

import mb.f_2$b;

/**
 * This class is used for property references invoked without arguments.
 */
public class LocalDelegatedProperty extends PropertyReference implements bb.a_2 {

    public LocalDelegatedProperty(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public gb.a_2 computeReflected() {
        // No reflected counterpart exists, so toString falls back to its plain "property" text.
        return this;
    }

    @Override
    public Object a() {
        // Valid only when this instance is also an f_2$b. Otherwise the cast throws
        // ClassCastException.
        return v_2.i(((f_2$b) this).b);
    }
}

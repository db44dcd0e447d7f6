/*
 * Base for property references: equality uses owner, name, signature and receiver, and the
 * property queries defer to the reflected KProperty.
 */
package reflect;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;

/**
 * This class is used as a base class for property references.
 */
public abstract class PropertyReference extends CallableReference implements KProperty {

    /**
     * Uses the no-receiver base constructor, leaving owner, name and signature null.
     */
    public PropertyReference() {
    }

    public PropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
        // the lowest flag bit marks a top-level reference
        super(receiver, owner, name, signature, (flags & 1) == 1);
    }

    @Override public boolean isLateinit() { return ((KProperty) reflectedOrFail()).isLateinit(); }
    @Override public boolean isConst() { return ((KProperty) reflectedOrFail()).isConst(); }
    @Override public KProperty.Getter getGetter() { return ((KProperty) reflectedOrFail()).getGetter(); }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (other instanceof PropertyReference) {
            PropertyReference that = (PropertyReference) other;

            return getOwner().equals(that.getOwner())
                    && name.equals(that.name)
                    && signature.equals(that.signature)
                    && Intrinsics.areEqual(receiver, that.receiver);

        } else if (other instanceof KProperty) {
            // Any other KProperty decides equality against this reference's reflected form.
            return other.equals(getReflected());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Receiver is left out, which still agrees with equals, since equal references share
        // owner, name and signature; each step multiplies by 31 before adding the next part.
        return (getOwner().hashCode() * 31 + name.hashCode()) * 31 + signature.hashCode();
    }

    @Override
    public String toString() {
        KCallable reflected = getReflected();
        // When computeReflected returned this there is no reflected text, so a fixed message with
        // the name is given instead.
        if (reflected != this) {
            return reflected.toString();
        }
        else {
            return "property " + name + " (Kotlin reflection is not available)";
        }
    }

}

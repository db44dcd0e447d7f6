package reflect;

/**
 * This class is used as a base class for property references.
 */
public abstract class PropertyReferenceBase extends PropertyReference {

    /**
     * Adds nothing; every argument passes straight to PropertyReference.
     */
    public PropertyReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

}

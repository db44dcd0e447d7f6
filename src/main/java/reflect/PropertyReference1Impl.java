package reflect;

/**
 * This class is used for property references taking one argument.
 */
public class PropertyReference1Impl extends PropertyReference1Base {
    /**
     * Unbound reference: the receiver is always the NO_RECEIVER sentinel.
     */
    public PropertyReference1Impl(Class owner, String name, String signature, int flags) {
        super(CallableReference.NoReceiver.NO_RECEIVER, owner, name, signature, flags);
    }
}

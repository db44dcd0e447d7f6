package reflect;

/**
 * This class is used as a base class for property references taking one argument.
 */
public abstract class PropertyReference1Base extends PropertyReferenceBase implements gb.d {

    public PropertyReference1Base(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public gb.a_2 computeReflected() {
        // Returns itself, so h() always throws unless a subclass overrides this method.
        return this;
    }

    @Override
    public Object i(Object receiver) {
        // Goes through h(), so it throws the same way when nothing is reflected.
        return h().b(receiver);
    }

    @Override
    public gb.e_2.a_2 h() {
        gb.a_2 reflected = getReflected();
        // no reflected counterpart is available
        if (reflected == this) {
            throw new ab.a_2();
        }
        return ((gb.d) reflected).h();
    }
}

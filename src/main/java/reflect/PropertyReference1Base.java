package reflect;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty1;

/**
 * This class is used as a base class for property references taking one argument.
 */
public abstract class PropertyReference1Base extends PropertyReferenceBase implements KProperty1 {

    public PropertyReference1Base(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public KCallable computeReflected() {
        // The full factory reflects the property; the basic one hands the reference back, and then
        // this stands for it, so getGetter() throws.
        kotlin.jvm.internal.PropertyReference1Impl reference = new kotlin.jvm.internal.PropertyReference1Impl(
                receiver == NoReceiver.NO_RECEIVER ? kotlin.jvm.internal.CallableReference.NO_RECEIVER : receiver,
                owner, name, signature, isTopLevel ? 1 : 0);
        KCallable reflected = Reflection.factory.property1(reference);
        return reflected == reference ? this : reflected;
    }

    @Override
    public Object get(Object receiver) {
        // Goes through getGetter(), so it throws the same way when nothing is reflected.
        return getGetter().invoke(receiver);
    }

    @Override
    public KProperty1.Getter getGetter() {
        KCallable reflected = getReflected();
        // no reflected counterpart is available
        if (reflected == this) {
            throw new KotlinReflectionNotSupportedError();
        }
        return ((KProperty1) reflected).getGetter();
    }

    @Override
    public Object getDelegate(Object receiver) {
        return ((KProperty1) reflectedOrFail()).getDelegate(receiver);
    }

    @Override
    public Object invoke(Object receiver) {
        return get(receiver);
    }
}

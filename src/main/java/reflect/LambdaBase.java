package reflect;

import java.io.Serializable;

/**
 * The base class for a Kotlin lambda. Type {@code R} is
 * the lambda's return type.
 *
 */
public abstract class LambdaBase<R> implements FunctionWithArity<R>, Serializable {

    /**
     * Number of parameters, fixed when the lambda is constructed.
     */
    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }

    @Override
    public String toString() {
        // Rendering is delegated to whichever factory Reflection loaded, either the full one or
        // the fallback.
        String result = Reflection.factory.renderLambdaToString(this);
        return result;
    }

}

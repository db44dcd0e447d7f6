package reflect;

/**
 * A {@link kotlin.jvm.internal.FunctionBase} instance which knows the number of its parameters.
 *
 */
public interface FunctionWithArity<R> extends kotlin.jvm.internal.FunctionBase<R> {
    /**
     * Number of parameters. castToFunction compares the requested arity against this value.
     */
    int getArity();
}

package reflect;

/**
 * A {@link ra.a_2} instance which knows the number of its parameters.
 *
 */
public interface FunctionWithArity<R> extends ra.a_2<R> {
    /**
     * Number of parameters. castToFunction compares the requested arity against this value.
     */
    int getArity();
}

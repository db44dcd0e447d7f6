/*
 * Checks at run time that an object is a Kotlin function of a given arity, returning it unchanged
 * or throwing ClassCastException.
 */
package reflect;

import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function9;


public class TypeIntrinsics {

    // Checks that a non-null object is a function of the given arity.
    public static Object castToFunction(Object instance, int arity) {
        // Null passes like any cast of null, whatever the arity.
        if (instance == null) {
            return null;
        }
        // Must be a kotlin.Function. The arity comes from FunctionWithArity if the instance implements it.
        // Otherwise it comes from the first listed interface the instance implements, 0 through
        // 22, e.g. Function2 gives 2. Unmatched instances get -1, which never equals a valid arity.
        boolean isFunction =
                instance instanceof kotlin.Function &&
                        (instance instanceof FunctionWithArity ? ((FunctionWithArity<?>) instance).getArity() :
                                instance instanceof kotlin.jvm.functions.Function0 ? 0 :
                                instance instanceof kotlin.jvm.functions.Function1 ? 1 :
                                instance instanceof kotlin.jvm.functions.Function2 ? 2 :
                                instance instanceof kotlin.jvm.functions.Function3 ? 3 :
                                instance instanceof kotlin.jvm.functions.Function4 ? 4 :
                                instance instanceof Function5 ? 5 :
                                instance instanceof Function6 ? 6 :
                                instance instanceof Function7 ? 7 :
                                instance instanceof Function8 ? 8 :
                                instance instanceof Function9 ? 9 :
                                instance instanceof kotlin.jvm.functions.Function10 ? 10 :
                                instance instanceof kotlin.jvm.functions.Function11 ? 11 :
                                instance instanceof kotlin.jvm.functions.Function12 ? 12 :
                                instance instanceof kotlin.jvm.functions.Function13 ? 13 :
                                instance instanceof kotlin.jvm.functions.Function14 ? 14 :
                                instance instanceof kotlin.jvm.functions.Function15 ? 15 :
                                instance instanceof kotlin.jvm.functions.Function16 ? 16 :
                                instance instanceof kotlin.jvm.functions.Function17 ? 17 :
                                instance instanceof kotlin.jvm.functions.Function18 ? 18 :
                                instance instanceof kotlin.jvm.functions.Function19 ? 19 :
                                instance instanceof kotlin.jvm.functions.Function20 ? 20 :
                                instance instanceof kotlin.jvm.functions.Function21 ? 21 :
                                instance instanceof kotlin.jvm.functions.Function22 ? 22 :
                                -1) == arity;

        // e.g. a Function2 lambda asked for arity 2 is returned; asked for 3 it fails with "...
        // cannot be cast to kotlin.jvm.functions.Function3". A FunctionWithArity is judged by
        // getArity even if it also implements a FunctionN interface, and anything not a
        // kotlin.Function fails for every arity.
        if (isFunction) {
            return instance;
        } else {
            ClassCastException e = new ClassCastException(
                    instance.getClass().getName() + " cannot be cast to " + "kotlin.jvm.functions.Function" + arity);
            // Kotlin's throwCce throws the exception with a trimmed stack trace; the throw on the
            // next line ends the branch for the compiler, so the method cannot fall through.
            kotlin.jvm.internal.TypeIntrinsics.throwCce(e);
            throw e;
        }
    }
}

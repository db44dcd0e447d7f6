package reflect;

import bb.s_2;
import bb.t_2;
import bb.u_2;
import bb.v_2;
import bb.w_2;

import c3.p_2;

public class TypeIntrinsics {

    // Checks that a non-null object is a function of the given arity.
    public static Object castToFunction(Object instance, int arity) {
        // Null passes through unchanged; only non-null values are checked.
        if (instance == null) {
            return null;
        }
        // Must be an ra.a_2. The arity comes from FunctionWithArity if the instance implements it.
        // Otherwise it comes from the first listed interface the instance implements, 0 through
        // 22, e.g. bb.p_2 gives 2. Unmatched instances get -1, which never equals a valid arity.
        boolean isFunction =
                instance instanceof ra.a_2 &&
                        (instance instanceof FunctionWithArity ? ((FunctionWithArity<?>) instance).getArity() :
                                instance instanceof bb.a_2 ? 0 :
                                instance instanceof bb.l_2 ? 1 :
                                instance instanceof bb.p_2 ? 2 :
                                instance instanceof bb.q_2 ? 3 :
                                instance instanceof bb.r_2 ? 4 :
                                instance instanceof s_2 ? 5 :
                                instance instanceof t_2 ? 6 :
                                instance instanceof u_2 ? 7 :
                                instance instanceof v_2 ? 8 :
                                instance instanceof w_2 ? 9 :
                                instance instanceof bb.b_2 ? 10 :
                                instance instanceof bb.c_2 ? 11 :
                                instance instanceof bb.d ? 12 :
                                instance instanceof bb.e_2 ? 13 :
                                instance instanceof bb.f_2 ? 14 :
                                instance instanceof bb.g_2 ? 15 :
                                instance instanceof bb.h_2 ? 16 :
                                instance instanceof bb.i_2 ? 17 :
                                instance instanceof bb.j_2 ? 18 :
                                instance instanceof bb.k_2 ? 19 :
                                instance instanceof bb.m_2 ? 20 :
                                instance instanceof bb.n_2 ? 21 :
                                instance instanceof bb.o_2 ? 22 :
                                -1) == arity;

        if (isFunction) {
            return instance;
        } else {
            // The message mirrors the JVM's own cast failure, e.g. "Foo cannot be cast to
            // kotlin.jvm.functions.Function2".
            ClassCastException e = new ClassCastException(
                    instance.getClass().getName() + " cannot be cast to " + "kotlin.jvm.functions.Function" + arity);
            p_2.s(e, TypeIntrinsics.class.getName());
            throw e;
        }
    }
}

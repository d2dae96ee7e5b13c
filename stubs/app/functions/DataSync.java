// Stand-in for kotlin.jvm.internal.Lambda (the Kotlin runtime is not in this build): the base of the
// material-preference library's lambdas, which implement app.util.Transformer (Kotlin's Function1).
package app.functions;

public abstract class DataSync {

    /** Number of parameters of the lambda. */
    public final int arity;

    public DataSync(int arity) {
        this.arity = arity;
    }
}

package app.util;

/**
 * Effettua una trasformazione su un oggetto.
 */
public interface Transformer<P1, R> {
    /**
     * Single abstract method, so implementations may be written as lambdas.
     */
    R apply2(P1 input);

}

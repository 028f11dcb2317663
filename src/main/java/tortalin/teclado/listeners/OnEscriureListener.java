/*
 * Declares a one-method callback interface whose onEscriure receives a single String.
 */
package tortalin.teclado.listeners;

public interface OnEscriureListener {
    void onEscriure(String op);
}

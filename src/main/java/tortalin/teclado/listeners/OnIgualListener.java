/*
 * Declares a one-method callback whose onIgual receives a single char, not a String.
 */
package tortalin.teclado.listeners;

public interface OnIgualListener {
	public void onIgual(char operador);
}

/*
 * Declares a one-method callback whose onParentesis receives a single char argument.
 */
package tortalin.teclado.listeners;

public interface OnParentesisListener {
	public void onParentesis(char tipo);
}

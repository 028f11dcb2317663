/*
 * Declares a one-method callback interface whose onBorrar receives a single String.
 */
package tortalin.teclado.listeners;

public interface OnBorrarListener {
	public void onBorrar(String operacionACalcular);
}

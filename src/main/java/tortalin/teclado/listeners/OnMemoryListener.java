/*
 * Declares a one-method callback interface whose onMemory receives a single String.
 */
package tortalin.teclado.listeners;

public interface OnMemoryListener {
	public void onMemory(String operacionACalcular);
}

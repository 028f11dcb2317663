/*
 * Declares a one-method callback, OnShiftHyp, that takes no arguments and returns nothing.
 */
package tortalin.teclado.listeners;

public interface OnShiftHypListener {
	
	public void OnShiftHyp();
}

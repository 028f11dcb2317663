package tortalin.teclado.listeners;

import matematicas.Mode;

/**
 * Callback that passes the selected Mode, the current mode text and the operation string.
 */
public interface OnModeListener {
	/**
	 * Obtiene el operador seleccionado y el modo en curso(DEG o RAD)
	 */
	public void onMode(Mode operador, String modoActual, String operacionACalcular);
}

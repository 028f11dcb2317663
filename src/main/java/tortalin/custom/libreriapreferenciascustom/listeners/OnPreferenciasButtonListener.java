/*
 * Declares four no-argument click callbacks for an implementing listener to provide.
 */
package tortalin.custom.libreriapreferenciascustom.listeners;

public interface OnPreferenciasButtonListener 
{
	void onPreferenciasClick();
	void onCompartirClick();
	void onActualizarClick();
	void onSalirClick();
}

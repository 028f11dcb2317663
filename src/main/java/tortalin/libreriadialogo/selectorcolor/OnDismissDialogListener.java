/*
 * Callback the color dialog invokes after it saves a chosen color and closes.
 */
package tortalin.libreriadialogo.selectorcolor;

public interface OnDismissDialogListener 
{
	void onDismiss();
}

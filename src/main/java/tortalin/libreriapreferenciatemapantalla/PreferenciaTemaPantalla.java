package tortalin.libreriapreferenciatemapantalla;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import libreriadialogoselectorpantalla.DialogoSelectorPantalla;

/**
 * Preference that opens a DialogoSelectorPantalla on click. The dialog gets this preference's key
 * when the preference is built, and again each time setKey gives it one.
 */
public class PreferenciaTemaPantalla extends Preference {
	
	// Objeto encargado de mostrar el dialogo con la lista de la opciones a elegir.
	private DialogoSelectorPantalla dialogoSelectorPantalla;

	public PreferenciaTemaPantalla(Context context) {
		super(context);
		inicializar(context);
	}

	public PreferenciaTemaPantalla(Context context, AttributeSet attrs) {
		super(context, attrs);
		inicializar(context);
	}

	public PreferenciaTemaPantalla(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inicializar(context);
	}

	private void inicializar(Context context) {
		// Se inicializa el Dialogo y se pasa la key de la preferencia.
		dialogoSelectorPantalla = new DialogoSelectorPantalla(context, getKey());
	}

	@Override
	public void setKey(String key) {
		super.setKey(key);
		inicializar(getContext());
	}

	@Override
	protected void onClick() {
		// The superclass click handling runs first. The isShowing check stops repeated taps from
		// opening the same dialog twice.
		super.onClick();
		// El dialogo solo se muestra si no se esta mostrando ya.
		if(!dialogoSelectorPantalla.isShowing()) {
			dialogoSelectorPantalla.show();
		}
	}

}

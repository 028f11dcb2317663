package tortalin.custom.libreriabotoncerrarcustom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * <b>Clase BotonCerrar.</b>
 * Se trata simlemente de un botón personalizado para
 * usarlo a modo de cerrar.
 * 
 */
public class BotonCerrar extends Button {

    /*
     * ================================ ATRIBUTOS PRIVADOS
     * ===============================
     */
    private Drawable botonNormal;
    private Drawable botonPresionado;
    private StateListDrawable sld;

    /*
     * ================================ CONSTRUCTORES ================================
     */

    /**
     * Constructor mediante contexto.
     * 
     * @param context
     *            Contexto de la aplicación
     */
    public BotonCerrar(Context context) {
        super(context);
        inicializar();
    }

    /**
     * Constructor mediante contexto y attrs.
     * 
     * @param context
     *            Contexto de la aplicación
     * @param attrs
     *            Atributos de la vista
     */
    public BotonCerrar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inicializar();
    }

    /**
     * Constructor mediante contexto, attrs y defStyle.
     * 
     * @param context
     *            Contexto de la aplicación
     * @param attrs
     *            Atributos de la vista
     * @param defStyle
     *            Número del estilo
     */
    public BotonCerrar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inicializar();
    }

    /*
     * ================================ MÉTODOS AUXILIARES ================================
     */
    /**
     * Inicializa, diseña el botón.
     */
    private void inicializar() {
        // Each instance loads its own drawables from the resources of this library.
        botonNormal = getResources().getDrawable(R.drawable.boton_cerrar);
        botonPresionado = getResources().getDrawable(
                R.drawable.boton_cerrar_presionado);

        // Crear State List Drawable
        sld = new StateListDrawable();
        // The pressed entry must be added before the enabled one. StateListDrawable uses the first
        // match, and a pressed button is also enabled. A disabled button matches neither entry and
        // has no background.
        sld.addState(new int[] { android.R.attr.state_pressed },
                botonPresionado);
        sld.addState(new int[] { android.R.attr.state_enabled }, botonNormal);

        // Establecer botón como background
        setBackgroundDrawable(sld);
    }
}

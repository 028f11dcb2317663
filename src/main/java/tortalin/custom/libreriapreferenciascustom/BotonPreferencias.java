/*
 * Provides a Button whose background is a normal/pressed icon pair chosen by one of four
 * preference codes. The code comes either from the layout attribute read in the attribute
 * constructors or later from setPreferencia. Both paths map it through the same switch to drawable
 * resources and install the pair in a StateListDrawable. setHeight and setWidth also record the
 * sizes they apply.
 */
package tortalin.custom.libreriapreferenciascustom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class BotonPreferencias extends Button{
	
	/**
	 * Codes 1 to 4 select the icon pair; any other value falls through to the configuration icons.
	 */
	public static final int PREFERENCIA_CONFIGURACION=1;
	public static final int PREFERENCIA_ACTUALIZACION=2;
	public static final int PREFERENCIA_COMPARTIR=3;
	public static final int PREFERENCIA_SALIR=4;
	
	private StateListDrawable sld;
	private Drawable dBoton;
	private Drawable dBotonPresionado;
	/**
	 * Only the attribute constructors assign this, so a button built with just a Context keeps 0
	 * here.
	 */
	private int valuePreferencia;
	
	/**
	 * Dimensiones establecidas mediante setHeight y setWidth.
	 */
	private int altura, anchura;
	
	public BotonPreferencias(Context context) {
		super(context);
		inicializar();
	}

	public BotonPreferencias(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Index 0 is the first attribute of the BotonPreferencias styleable; when the layout omits
		// it, PREFERENCIA_CONFIGURACION is used.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BotonPreferencias, 0, 0);
		valuePreferencia=a.getInt(0, BotonPreferencias.PREFERENCIA_CONFIGURACION);        
		a.recycle();
		
		inicializar();
	}

	public BotonPreferencias(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BotonPreferencias, 0, 0);
		valuePreferencia=a.getInt(0, BotonPreferencias.PREFERENCIA_CONFIGURACION);        
		a.recycle();
		
		inicializar();
	}

	/**
	 * Inicializa el botón de preferencias.
	 */
	private void inicializar(){
		//Cargamos los Drawables para establecerlos
        Resources resources=getResources();  
        // These defaults stand when the switch matches no case, e.g. valuePreferencia 0 from the
        // one-argument constructor still loads icono_preferencias.
        int dPref=R.drawable.icono_preferencias;
        int dPrefPresionado=R.drawable.icono_preferencias_presionado;
        altura=0;
        anchura=0;
        
        switch(valuePreferencia){
        case PREFERENCIA_CONFIGURACION:
        	dPref=R.drawable.icono_preferencias;
        	dPrefPresionado=R.drawable.icono_preferencias_presionado;
        	break;
        case PREFERENCIA_ACTUALIZACION:
        	dPref=R.drawable.icono_actualizar;
        	dPrefPresionado=R.drawable.icono_actualizar_presionado;
        	break;
        case PREFERENCIA_COMPARTIR:
        	dPref=R.drawable.icono_compartir;
        	dPrefPresionado=R.drawable.icono_compartir_presionado;
        	break;
        case PREFERENCIA_SALIR:
        	dPref=R.drawable.icono_salir;
        	dPrefPresionado=R.drawable.icono_salir_presionado;
        	break;
        }
        
        dBoton=resources.getDrawable(dPref);
        dBotonPresionado=resources.getDrawable(dPrefPresionado);

        //Crear State List Drawable
        sld=new StateListDrawable();
        // Pressed must be added before enabled: the list uses the first matching state and a
        // pressed button is also enabled, so reversed order would never show the pressed icon.
        sld.addState(new int[]{android.R.attr.state_pressed},dBotonPresionado);
        sld.addState(new int[]{android.R.attr.state_enabled},  dBoton);

        //Establecer botón como background
        setBackgroundDrawable(sld);
	}
	
	@Override
	public void setHeight(int pixels) {
		super.setHeight(pixels);
		// Recorded alongside the View's own size; inicializar resets both fields to 0 at
		// construction.
		altura=pixels;
	}
	
	@Override
	public void setWidth(int pixels) {
		super.setWidth(pixels);
		anchura=pixels;
	}
	
	/**
	 * Rebuilds the background for the given code without storing it in valuePreferencia;
	 * DialogPreferenciasCustom calls this right after the one-argument constructor to switch a
	 * button to the update, share or exit icons.
	 */
	public void setPreferencia(int preferencia){
		//Cargamos los Drawables para establecerlos
        Resources resources=getResources();  
        int dPref=R.drawable.icono_preferencias;
        int dPrefPresionado=R.drawable.icono_preferencias_presionado;
        
        switch(preferencia){
        case PREFERENCIA_CONFIGURACION:
        	dPref=R.drawable.icono_preferencias;
        	dPrefPresionado=R.drawable.icono_preferencias_presionado;
        	break;
        case PREFERENCIA_ACTUALIZACION:
        	dPref=R.drawable.icono_actualizar;
        	dPrefPresionado=R.drawable.icono_actualizar_presionado;
        	break;
        case PREFERENCIA_COMPARTIR:
        	dPref=R.drawable.icono_compartir;
        	dPrefPresionado=R.drawable.icono_compartir_presionado;
        	break;
        case PREFERENCIA_SALIR:
        	dPref=R.drawable.icono_salir;
        	dPrefPresionado=R.drawable.icono_salir_presionado;
        	break;
        }
        
        dBoton=resources.getDrawable(dPref);
        dBotonPresionado=resources.getDrawable(dPrefPresionado);

        //Crear State List Drawable
        sld=new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed},dBotonPresionado);
        sld.addState(new int[]{android.R.attr.state_enabled},  dBoton);

        //Establecer botón como background
        setBackgroundDrawable(sld);
	}
}

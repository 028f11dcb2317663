/*
 * Shows a dialog of seven color swatches and focuses the one that matches the color it was given.
 * When the user moves focus to a swatch, it saves that swatch's color as an int under the given
 * key in the default shared preferences, closes, and calls the registered OnDismissDialogListener.
 * Every constructor runs inicializar, which binds the views and sets the starting focus before
 * attaching the focus listeners, so the starting focus does not count as a choice. onStart draws a
 * translucent rounded background behind the content each time the dialog starts.
 */
package tortalin.libreriadialogo.selectorcolor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import tortalin.custom.libreriabotoncerrarcustom.BotonCerrar;
import tortalin.visorcolor.VisorColor;

public class DialogoSelectorColor extends Dialog 
{
	private LinearLayout contenedor;
	private VisorColor visorAzul, visorGris, visorMagenta, visorMorado, visorNaranja, visorVerde, visorVerdeLimon;
	private Context context;
	private BotonCerrar botonCerrar;
	/**
	 * Starts as the color passed in, or 0 from the other constructors, and is replaced by the
	 * color of whichever swatch gains focus.
	 */
	private int color;
	/**
	 * Preference key the chosen color is written under; only the constructor taking a color and
	 * key sets it, and the others leave it null.
	 */
	private String key;
	/**
	 * Called right after a choice dismisses the dialog; the close button does not call it.
	 */
	private OnDismissDialogListener listenerDialog;

	/**
	 * Leaves color at 0, so the starting focus falls back to the blue swatch unless a resource
	 * color equals 0.
	 */
	public DialogoSelectorColor(Context context) 
	{
		super(context);
		this.context = context;
		inicializar();
	}
	
	/**
	 * The color decides which swatch starts focused; the key names the preference that receives
	 * the choice.
	 */
	public DialogoSelectorColor(Context context, int color, String key) 
	{
		super(context);
		this.context = context;
		this.color = color;
		this.key = key;
		inicializar();
	}
	
	/**
	 * Works like the one-argument form, but also passes cancelability and a cancel listener to
	 * Dialog.
	 */
	protected DialogoSelectorColor(Context context, boolean cancelable,	DialogInterface.OnCancelListener cancelListener) 
	{
		super(context, cancelable, cancelListener);
		this.context = context;
		inicializar();
	}

	private void inicializar() 
	{
		// The title feature must be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_selector_color);
		// A transparent window background leaves only the rounded shape drawn in onStart visible
		// around the content.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));		
		visorAzul = this.findViewById(R.id.visorColorAzul);
		visorGris = this.findViewById(R.id.visorColorGris);
		visorMagenta = this.findViewById(R.id.visorColorMagenta);
		visorMorado = this.findViewById(R.id.visorColorMorado);
		visorNaranja = this.findViewById(R.id.visorColorNaranja);
		visorVerde = this.findViewById(R.id.visorColorVerde);
		visorVerdeLimon = this.findViewById(R.id.visorColorVerdeLimon);
		botonCerrar = this.findViewById(R.id.botonCerrar1);
		contenedor = this.findViewById(R.id.contenedorDialogoSelectorColor);	
		//Aqui definimos el foco
		visorAzul.setFocusable(true);
		// Focus in touch mode makes a tap move focus onto a swatch, and the listeners below treat
		// that focus change, not a click, as the choice.
		visorAzul.setFocusableInTouchMode(true);
		
		visorGris.setFocusable(true);
		visorGris.setFocusableInTouchMode(true);
		
		visorMagenta.setFocusable(true);
		visorMagenta.setFocusableInTouchMode(true);
		
		visorMorado.setFocusable(true);
		visorMorado.setFocusableInTouchMode(true);
		
		visorNaranja.setFocusable(true);
		visorNaranja.setFocusableInTouchMode(true);
		
		visorVerde.setFocusable(true);
		visorVerde.setFocusableInTouchMode(true);
		
		visorVerdeLimon.setFocusable(true);
		visorVerdeLimon.setFocusableInTouchMode(true);
		//Aqui definimos los clicks
		visorAzul.setClickable(true);
		
		visorGris.setClickable(true);
		
		visorMagenta.setClickable(true);
		
		visorMorado.setClickable(true);
		
		visorNaranja.setClickable(true);
		
		visorVerde.setClickable(true);
		
		visorVerdeLimon.setClickable(true);	
		
		Resources res = context.getResources();		
		
		// Compares the packed ARGB int with each resource color; for example, a color equal to
		// R.color.verde focuses visorVerde. No focus listener exists yet, so this selects a swatch
		// without saving or dismissing.
		if(color == res.getColor(R.color.azul))
		{
			visorAzul.requestFocus();
		}
		else if(color == res.getColor(R.color.gris_oscuro_m))
		{
			visorGris.requestFocus();
		}
		else if(color == res.getColor(R.color.magenta))
		{
			visorMagenta.requestFocus();
		}
		else if(color == res.getColor(R.color.morado_claro))
		{
			visorMorado.requestFocus();
		}
		else if(color == res.getColor(R.color.naranja))
		{
			visorNaranja.requestFocus();
		}
		else if(color == res.getColor(R.color.verde))
		{
			visorVerde.requestFocus();
		}
		else if(color == res.getColor(R.color.verde_limon))
		{
			visorVerdeLimon.requestFocus();
		}
		else
		{
			// Any color that matches none of the seven resource colors starts on the blue swatch.
			visorAzul.requestFocus();
		}
		
		// Closing this way keeps color as it was and writes nothing to preferences.
		botonCerrar.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				//NO HAY COLOR LUEGO NO HAY NADA QUE HACER
				DialogoSelectorColor.this.dismiss();
			}
		});
		
		// Each of the seven listeners repeats these steps for its own swatch: on gaining focus,
		// store its color, persist it, close, then notify.
		visorAzul.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{			
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				// The listener also fires on losing focus, so only the gaining side acts; touching
				// the swatch that already holds focus brings no new event.
				if(v.hasFocus())
				{
					color = ((VisorColor)v).getColor();
					SharedPreferences preferencias = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = preferencias.edit();
					editor.putInt(key,color);
					// commit writes synchronously, so the value is stored before the listener
					// below runs and can read it back.
					editor.commit();
					dismiss();
					// Runs after dismiss, so the receiver finds the dialog already closing and the
					// new color already in preferences.
					listenerDialog.onDismiss();
				}
			}
		});
		
		// Same steps as the blue listener, for the grey swatch.
		visorGris.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{			
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if(v.hasFocus())
				{
					color = ((VisorColor)v).getColor();
					SharedPreferences preferencias = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = preferencias.edit();
					editor.putInt(key,color);
					editor.commit();
					dismiss();
					listenerDialog.onDismiss();
				}
			}
		});
		
		visorMagenta.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{			
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if(v.hasFocus())
				{
					color = ((VisorColor)v).getColor();
					SharedPreferences preferencias = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = preferencias.edit();
					editor.putInt(key,color);
					editor.commit();
					dismiss();
					listenerDialog.onDismiss();
				}
			}
		});
		
		visorMorado.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{			
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if(v.hasFocus())
				{
					color = ((VisorColor)v).getColor();
					SharedPreferences preferencias = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = preferencias.edit();
					editor.putInt(key,color);
					editor.commit();
					dismiss();
					listenerDialog.onDismiss();
				}
			}
		});
		
		visorNaranja.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{			
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if(v.hasFocus())
				{
					color = ((VisorColor)v).getColor();
					SharedPreferences preferencias = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = preferencias.edit();
					editor.putInt(key,color);
					editor.commit();
					dismiss();
					listenerDialog.onDismiss();
				}
			}
		});
		
		visorVerde.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{			
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if(v.hasFocus())
				{
					color = ((VisorColor)v).getColor();
					SharedPreferences preferencias = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = preferencias.edit();
					editor.putInt(key,color);
					editor.commit();
					dismiss();
					listenerDialog.onDismiss();
				}
			}
		});
		
		visorVerdeLimon.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{			
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if(v.hasFocus())
				{
					color = ((VisorColor)v).getColor();
					SharedPreferences preferencias = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = preferencias.edit();
					editor.putInt(key,color);
					editor.commit();
					dismiss();
					listenerDialog.onDismiss();
				}
			}
		});
	}
	
	@Override
    protected void onStart() 
    {
		super.onStart();
      		
		Resources res = context.getResources();
		
		 // creamos el rectangulo del fondo
        int rOrigenX = res.getDimensionPixelSize(R.dimen.dialog_selector_padding)/2;
        // Half the padding insets the shape on each side; for example, a padding of 20 px and a
        // height of 200 px give an origin of 10 and a height of 200 - 2*10 = 180.
        int rOrigenY = res.getDimensionPixelSize(R.dimen.dialog_selector_padding)/2;
        int rAltura = res.getDimensionPixelSize(R.dimen.dialog_selector_altura) - rOrigenY*2; 
        int rAncho = res.getDimensionPixelSize(R.dimen.dialog_selector_ancho) - rOrigenX*2;
        int radio = res.getDimensionPixelSize(R.dimen.dialog_selector_radio);
              
        Paint pincelContenedor = new Paint();
        // An alpha of 150 out of 255 makes the black fill about 59% opaque, so what lies behind
        // the dialog shows through.
        pincelContenedor.setARGB(150,0,0,0);
        
        // The shape gets the inset origin, the reduced width and height, the radius passed twice,
        // and the translucent paint.
        RectanguloRedondeadoShape rrs = new RectanguloRedondeadoShape(rOrigenX,rOrigenY,rAncho,rAltura,radio,radio,pincelContenedor);
        ShapeDrawable sd = new ShapeDrawable(rrs);
        
        //establecemos el fondo
        contenedor.setBackgroundDrawable(sd);
    }
	
	/**
	 * Must be set before the user picks a swatch, because every focus listener calls it directly.
	 */
	public void setOnDialogDismissListener(OnDismissDialogListener listener)
	{
		listenerDialog = listener;
	}
	
	/**
	 * Returns the color given at construction until a swatch is chosen, and the chosen color after
	 * that.
	 */
	public int getColor()
	{
		return color;
	}
		
	/**
	 * Returns the key passed in, or null from the constructors that take none.
	 */
	public String getKey()
	{
		return key;
	}
		
}

package tortalin.custom.libreriapreferenciascustom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tortalin.custom.libreriabotoncerrarcustom.BotonCerrar;
import tortalin.custom.libreriapreferenciascustom.listeners.OnPreferenciasButtonListener;

/**
 * <b>Clase DialogPreferenciasCustom.</b>
 * Dialog con los botones necesarios para luego manejarlos desde
 * el activity en el que se esté usándolo mediante la interfaz
 * <i>OnPreferenciasButtonListener</i>.
 * Los botones se diseñan de forma dinámica, en una o dos filas.
 * 
 */
public class DialogPreferenciasCustom extends Dialog{

	/**
	 * Kept to read resources and to build the child views in inicializar.
	 */
	private Context context;
	private BotonCerrar btCerrar;// Botón para cerrar el cuadro
	private OnPreferenciasButtonListener listenerPreferencias;// Listener para manejar los botones
	private RelativeLayout rlGeneralGeneral;
	private boolean configuracion, actualizar, compartir;
	/**
	 * One for Salir plus one per enabled option, so from 1 to 4. Only the four-flag constructor
	 * can raise it above 1.
	 */
	private int totalPreferencias;
	
	/**
	 * Constructor del dialog.
	 * @param context Contexto de la aplicación
	 */
	public DialogPreferenciasCustom(Context context){
		super(context);
		this.context=context;
		configuracion=false;
		actualizar=false;
		compartir=false;
		totalPreferencias=1;// Por lo menos mostraremos el botón de salir
		inicializar();
	}

	/**
	 * Constructor del dialog.
	 * @param context Contexto de la aplicación
	 * @param configuracion Si muestra el botón de configuración o no
	 * @param actualizacion Si muestra el botón de actualizar o no
	 * @param compartir Si muestra el botón de compartir o no
	 * 
	 * El botón de salir será siempre mostrado. No hay posibilidad de quitarlo.
	 */
	public DialogPreferenciasCustom(Context context, boolean configuracion,
			boolean actualizacion, boolean compartir){
		super(context);
		this.context=context;
		this.configuracion=configuracion;
		this.actualizar=actualizacion;
		this.compartir=compartir;
		totalPreferencias=1;// Por lo menos mostraremos el botón de salir
		
		if(configuracion)
			++totalPreferencias;
		if(actualizar)
			++totalPreferencias;
		if(compartir)
			++totalPreferencias;
		
		inicializar();
	}
	
	protected DialogPreferenciasCustom(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context=context;
		configuracion=false;
		actualizar=false;
		compartir=false;
		totalPreferencias=1;// Por lo menos mostraremos el botón de salir
		inicializar();
	}

	/**
	 * compartir is not assigned here and keeps its default of false.
	 */
	public DialogPreferenciasCustom(Context context, int theme) {
		super(context, theme);
		this.context=context;
		configuracion=false;
		actualizar=false;
		totalPreferencias=1;// Por lo menos mostraremos el botón de salir
		inicializar();
	}
	
	private void inicializar(){
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Log.e("DialogPreferenciasCustom.inicializar", "Total preferencias: "+totalPreferencias);
		
		//Valores id
		final int idFila1=55555555;
		final int idFila2=66666666;
		final int idFila1Nombres=77777777;
		final int idFila2Nombres=88888888;
		final int idBtConfiguracion=55555556;
		final int idBtActualizar=55555557;
		final int idBtCompartir=55555558;
		final int idBtSalir=66666667;
		
		//Valores generales de la aplicación
		Resources res = context.getResources();
		int alturaBoton=res.getDimensionPixelSize(R.dimen.dialogo_preferencias_boton_altura);
		int anchoBoton=res.getDimensionPixelSize(R.dimen.dialogo_preferencias_boton_ancho);
		// Used as outer padding, as the height of each name row and in the height of the rounded
		// shape.
		int paddingFilaLL=res.getDimensionPixelSize(R.dimen.dialogo_preferencias_padding);// Para fila, contenedor y espacio entre los botones internos
		
		// findViewById below needs the content view set first.
		setContentView(R.layout.dialog_preferencias_custom);
		btCerrar = findViewById(R.id.btCerrarDialogoMenu);
		rlGeneralGeneral = findViewById(R.id.rlGeneralMenu);
		
		//Reestablecer el tamaño del único layout en función de la cantidad de botones
		//para evitar al máximo dejar espacios
		if(totalPreferencias>0&&totalPreferencias<=3){// Familia de una sola fila
			
			//Establecemos la anchura y la altura de la fila principal
			int alturaAux=0;
			int anchuraAux=0;
			if(totalPreferencias==1){
				anchuraAux=anchoBoton+paddingFilaLL*2;
				alturaAux=alturaBoton+paddingFilaLL*2;
			}else if(totalPreferencias==2){
				anchuraAux=anchoBoton*2+paddingFilaLL*2;
				alturaAux=alturaBoton+paddingFilaLL*2;
			}else if(totalPreferencias==3){
				anchuraAux=anchoBoton*3+paddingFilaLL*2;
				alturaAux=alturaBoton+paddingFilaLL*2;
			}
			
			rlGeneralGeneral.setLayoutParams(new FrameLayout.LayoutParams(anchuraAux, alturaAux));
		}else if(totalPreferencias>3&&totalPreferencias<=6){// Familia de dos filas
			//Tomado con tres columnas siempre
			rlGeneralGeneral.setLayoutParams(new FrameLayout.LayoutParams(anchoBoton*3+paddingFilaLL*2, alturaBoton*2+paddingFilaLL*2));
		}
		
		//Creador de estilo rounded rect
		int radio=res.getDimensionPixelSize(R.dimen.dialogo_preferencias_radio);
		int rrsWidth=0;
		int rrsHeight=0;
		if(totalPreferencias>0&&totalPreferencias<=3){// Familia de una sola fila
			if(totalPreferencias==1)
				rrsWidth=anchoBoton;
			else if(totalPreferencias==2)
				rrsWidth=anchoBoton*2;
			else if(totalPreferencias==3)
				rrsWidth=anchoBoton*3;
			rrsHeight=alturaBoton+paddingFilaLL;
		}else if(totalPreferencias>3&&totalPreferencias<=6){// Familia de dos filas
			//Tomado con tres columnas siempre
			rrsWidth=anchoBoton*3;
			rrsHeight=alturaBoton*2+paddingFilaLL;
		}
        // The shape starts paddingFilaLL in from the top-left corner, matching the padding of
        // rlGeneral.
        int x=paddingFilaLL;
        int y=paddingFilaLL;
        Paint pincelContenedor = new Paint();
        // Alpha 150 of 255 over black gives a translucent dark container.
        pincelContenedor.setARGB(150,0,0,0);// Color del contenedor general
        RectanguloRedondeadoShape rrs=new RectanguloRedondeadoShape(x, y, rrsWidth, rrsHeight, radio, radio, pincelContenedor);
        ShapeDrawable sd=new ShapeDrawable(rrs);//ShapeDrawable es un tipo de Drawable
        
        //Crear el RelativeLayout
        RelativeLayout rlGeneral=new RelativeLayout(context);
        rlGeneral.setPadding(paddingFilaLL, paddingFilaLL, paddingFilaLL, paddingFilaLL);
        rlGeneral.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        rlGeneral.setBackgroundDrawable(sd);
        //---------------------------------------------------------------------------------------------------------------------------------
        //Crear los LinearLayout que representan cada row de botones y nombres de botones (4 layouts)
        LinearLayout llFila1= new LinearLayout(context);
        llFila1.setOrientation(LinearLayout.HORIZONTAL);
        // These FrameLayout params are replaced when the view is added to the RelativeLayout. The
        // width and height set here carry over.
        llFila1.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, alturaBoton));
        llFila1.setId(idFila1);
        
        LinearLayout llFila1Nombres= new LinearLayout(context);
        llFila1Nombres.setOrientation(LinearLayout.HORIZONTAL);
        // The name row is paddingFilaLL high. It is later aligned to the bottom of the button row.
        llFila1Nombres.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, paddingFilaLL));
        llFila1Nombres.setId(idFila1Nombres);
        
        LinearLayout llFila2= new LinearLayout(context);
        llFila2.setOrientation(LinearLayout.HORIZONTAL);
        llFila2.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, alturaBoton));
        llFila2.setId(idFila2);
        
        LinearLayout llFila2Nombres= new LinearLayout(context);
        llFila2Nombres.setOrientation(LinearLayout.HORIZONTAL);
        llFila2Nombres.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, paddingFilaLL));
        llFila2Nombres.setId(idFila2Nombres);
        //---------------------------------------------------------------------------------------------------------------------------------
        
        //Crear los botones, con id's únicos para el RelativeLayout
        BotonPreferencias btConfiguracion=new BotonPreferencias(context);
        btConfiguracion.setId(idBtConfiguracion);
        btConfiguracion.setLayoutParams(new FrameLayout.LayoutParams(anchoBoton, alturaBoton));
        BotonPreferencias btActualizar=new BotonPreferencias(context);
        btActualizar.setId(idBtActualizar);
        btActualizar.setLayoutParams(new FrameLayout.LayoutParams(anchoBoton, alturaBoton));
        btActualizar.setPreferencia(BotonPreferencias.PREFERENCIA_ACTUALIZACION);
        BotonPreferencias btCompartir=new BotonPreferencias(context);
        btCompartir.setId(idBtCompartir);
        btCompartir.setLayoutParams(new FrameLayout.LayoutParams(anchoBoton, alturaBoton));
        btCompartir.setPreferencia(BotonPreferencias.PREFERENCIA_COMPARTIR);
        //---------------------------------------------------------------------------------------------------------------------------------
        
        //El nombre de los botones
        TextView tvConfiguracion=new TextView(context);
        tvConfiguracion.setLayoutParams(new FrameLayout.LayoutParams(anchoBoton, LayoutParams.FILL_PARENT));
        tvConfiguracion.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        tvConfiguracion.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        tvConfiguracion.setTextColor(Color.WHITE);
        tvConfiguracion.setText(res.getText(R.string.string_dialogo_preferencias_configuracion));
        TextView tvActualizar=new TextView(context);
        tvActualizar.setLayoutParams(new FrameLayout.LayoutParams(anchoBoton, LayoutParams.FILL_PARENT));
        tvActualizar.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        tvActualizar.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        tvActualizar.setTextColor(Color.WHITE);
        tvActualizar.setText(res.getText(R.string.string_dialogo_preferencias_actualizar));
        TextView tvCompartir=new TextView(context);
        tvCompartir.setLayoutParams(new FrameLayout.LayoutParams(anchoBoton, LayoutParams.FILL_PARENT));
        tvCompartir.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        tvCompartir.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        tvCompartir.setTextColor(Color.WHITE);
        tvCompartir.setText(res.getText(R.string.string_dialogo_preferencias_compartir));
        
        //El botón de Salir
        BotonPreferencias btSalir=new BotonPreferencias(context);
        btSalir.setId(idBtSalir);
        btSalir.setLayoutParams(new FrameLayout.LayoutParams(anchoBoton, alturaBoton));
        btSalir.setPreferencia(BotonPreferencias.PREFERENCIA_SALIR);
        //---------------------------------------------------------------------------------------------------------------------------------
        
        //Nombre de Salir
        TextView tvSalir=new TextView(context);
        tvSalir.setLayoutParams(new FrameLayout.LayoutParams(anchoBoton, LayoutParams.FILL_PARENT));
        tvSalir.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        tvSalir.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        tvSalir.setTextColor(Color.WHITE);
        tvSalir.setText(res.getText(R.string.string_dialogo_preferencias_salir));
        
        //Incorporar los botones en su LinearLayout correspondiente
        if(configuracion){
        	llFila1.addView(btConfiguracion);
        	llFila1Nombres.addView(tvConfiguracion);
        }
        if(actualizar){
        	llFila1.addView(btActualizar);
        	llFila1Nombres.addView(tvActualizar);
        }
        if(compartir){
        	llFila1.addView(btCompartir);
        	llFila1Nombres.addView(tvCompartir);
        }
        
        //Agregamos a este row el último botón, el de salir (quitar esta condición si se pudiera quitar salir)
        if(totalPreferencias>0&&totalPreferencias<=3){// Familia de una sola fila
        	llFila1.addView(btSalir);
        	llFila1Nombres.addView(tvSalir);
        }else if(totalPreferencias>3&&totalPreferencias<=6){// Familia de dos filas
        	llFila2.addView(btSalir);
        	llFila2Nombres.addView(tvSalir);
        }
        //---------------------------------------------------------------------------------------------------------------------------------
        
        //Asentar los layouts con el layout sobre relative layout general
        rlGeneral.addView(llFila1);
        rlGeneral.addView(llFila1Nombres);
        if(totalPreferencias>3&&totalPreferencias<=6){// Familia de dos filas
        	rlGeneral.addView(llFila2);
            rlGeneral.addView(llFila2Nombres);
        }
        rlGeneralGeneral.addView(rlGeneral);
        
        //Colocar las filas de nombres y la segunda fila mediante reglas del relative layout
        RelativeLayout.LayoutParams params1=(RelativeLayout.LayoutParams)llFila1Nombres.getLayoutParams();
        // Aligns the bottom of the name row with the bottom of the button row, so the labels
        // overlay the lower part of the buttons.
        params1.addRule(RelativeLayout.ALIGN_BOTTOM, idFila1);
        llFila1Nombres.setLayoutParams(params1);
        if(totalPreferencias>3&&totalPreferencias<=6){// Familia de dos filas
        	RelativeLayout.LayoutParams params2=(RelativeLayout.LayoutParams)llFila2.getLayoutParams();
            // Row two starts below the first name row, which ends where row one ends.
            params2.addRule(RelativeLayout.BELOW, idFila1Nombres);
            llFila2.setLayoutParams(params2);
            RelativeLayout.LayoutParams params3=(RelativeLayout.LayoutParams)llFila2Nombres.getLayoutParams();
            params3.addRule(RelativeLayout.ALIGN_BOTTOM, idFila2);
            llFila2Nombres.setLayoutParams(params3);
        }
        //---------------------------------------------------------------------------------------------------------------------------------
        
        //Establecer los listeners onclick de los botones
        btConfiguracion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	listenerPreferencias.onPreferenciasClick();
            }
        });
        btActualizar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	listenerPreferencias.onActualizarClick();
            }
        });
        btCompartir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	listenerPreferencias.onCompartirClick();
            }
        });
        btSalir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	listenerPreferencias.onSalirClick();
            }
        });
        //---------------------------------------------------------------------------------------------------------------------------------
        
        //Hacemos que el Dialog como tal no tenga fondo, para transparentar el contorno y mostrar solo
        //la form redondeada
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        //Establecer el comportamiento del botón para cerrar el dialogo
        btCerrar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	dismiss();
            }
        });
        
        //Ahora traemos el botón a front para que reciba los clicks y no pasen al layout por detrás
        btCerrar.bringToFront();
	}
	
	/**
	 * Define un listener para los botones.
	 * @param listener Listener para añadir al menú
	 */
	public void setOnPreferenciasClickListener(OnPreferenciasButtonListener listener){
		// Replaces any previous listener. One listener serves all four buttons.
		listenerPreferencias=listener;
	}
	
	/**
	 * Sobre escribelo para poder ocultar el propio menú
	 * cuando éste esté activo.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    // The menu key closes the dialog when it is showing, and is consumed even when it is not.
	    // Other keys go to the default handling.
	    boolean consumed = false;
	    switch (keyCode) {
	        case KeyEvent.KEYCODE_MENU:
	            if(super.isShowing()) 
	                super.dismiss();
	            consumed = true;
	            break;
	        default:
	            consumed = super.onKeyUp(keyCode, event);
	            break;
	    }
	    return consumed;
	}
}

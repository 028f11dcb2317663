package tortalin.preferencia;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import tortalin.libreriadialogo.selectorcolor.DialogoSelectorColor;
import tortalin.libreriadialogo.selectorcolor.OnDismissDialogListener;
import tortalin.prefencia.R;
import tortalin.visorcolor.VisorColor;

/**
 * Preference that shows the stored color inside widget_frame and opens a DialogoSelectorColor on
 * click. The dialog saves the color under this preference's key.
 */
public class PreferenciaColorCustom extends Preference {

	// Objeto que contiene toda la funcionalidad del dialogo y es el encargado de guardar el color.
	private DialogoSelectorColor dialogo;

	// Objeto encargado de mostrar el color.
	private VisorColor visorColor;

	// Color que se utiliza para inicializar el visor.
	private int color;

	// Contenedor del visor de colores.
	private LinearLayout llPrueba;

	// Objeto que representa al contexto.
	private Context context;

	public PreferenciaColorCustom(Context context)
	{
		super(context);
		this.context = context;
	}

	public PreferenciaColorCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The stored color is read here only when XML attributes are present, and again by setKey.
		// If no value is saved under the key, R.color.azul is used.
		if (attrs != null) {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			// Se recupera el color que contiene la preferencia del usuario.
			color = pref.getInt(getKey(), context.getResources().getColor(R.color.azul));
			inicializar();
		}
		inicializar();
	}

	public PreferenciaColorCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		if(attrs != null) {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			// Se recupera el color que contiene la preferencia del usuario.
			color = pref.getInt(getKey(), context.getResources().getColor(R.color.azul));
		}
		inicializar();
	}

	@Override
	public void setKey(String key) {
		super.setKey(key);
		// A preference built in code gets its key here, so the stored color is read now.
		color = PreferenceManager.getDefaultSharedPreferences(context).getInt(key, context.getResources().getColor(R.color.azul));
	}

	/**
	 * Each call builds a new dialog and a new VisorColor, both starting from color. The viewer's
	 * size comes from dimension resources, not from the row layout.
	 */
	private void inicializar()
	{
		// Inicializamos el dialogo, enviando la key para guardarlo cuando sea necesario.
		dialogo = new DialogoSelectorColor(context, color, getKey());

		// Inicializamos el VisorColor.
		visorColor = new VisorColor(this.context);
		visorColor.setColor(this.color);
		Resources res = context.getResources();
		int vcHeight = res.getDimensionPixelSize(R.dimen.dimen_preferencia_visor_color_altura);
		int vcWidth = res.getDimensionPixelSize(R.dimen.dimen_preferencia_visor_color_ancho);
		visorColor.setLayoutParams(new LinearLayout.LayoutParams(vcWidth, vcHeight));
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		//El visor de colores se agregara en el nuevo layout en la parte donde Android busca (widget_frame.)
		llPrueba = view.findViewById(android.R.id.widget_frame);
		// onBindView can run again for the same row. Without clearing the frame first, every bind
		// would add one more viewer.
		llPrueba.removeAllViews();
		// This gives a fresh VisorColor that has no parent. Adding a view that already has a
		// parent throws, so the fresh one is what lets addView succeed on every bind.
		inicializar();
		llPrueba.addView(visorColor);
		// The frame is made visible explicitly so the viewer appears even when the preference
		// layout hides widget_frame.
		llPrueba.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onClick() {
		super.onClick();
		// El dialogo solo se muestra si no se esta mostrando ya.
		if(!dialogo.isShowing())
		{
			// Se muestra el dialogo
			dialogo.show();
			// Se establece el Listener que se ejecutara cuando se cierre.
			dialogo.setOnDialogDismissListener(new OnDismissDialogListener() {
				// The chosen color is copied into the color field here. Later rebinds then start
				// the viewer and a new dialog from that color, not from the value read at
				// construction.
				@Override
				public void onDismiss() {
					// Se actualiza el color que se mostrara en el visor
					color = dialogo.getColor();
					// Se establece el color en el visor
					visorColor.setColor(color);
				}
			});
		}
	}
}

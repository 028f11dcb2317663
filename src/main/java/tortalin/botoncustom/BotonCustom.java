package tortalin.botoncustom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * <b>Clase BotonCustom.</b>
 * Se trata de un botón <i>Button</i> al que se le
 * aplican ligeras customizaciones. Tiene un diseño confeccionado para su
 * utilización dentro de formularios, o como botón para aceptar, cancelar, etc.
 * 
 */
public class BotonCustom extends Button {

    /**
     * Kept because inicializar and refrescarValores read resources through it.
     */
    private Context context;// Contexto de la aplicación
    private GradientDrawable gdDrawable;// Botón normal
    private GradientDrawable gdDrawablePressed;// Botón presionado
    private StateListDrawable sld;// State list del botón
    /**
     * Middle gradient stop and normal-state stroke colour. With the one-argument constructor it
     * stays 0, which is fully transparent, until setColor is called.
     */
    private int color;// Color del botón

    /**
     * Constructor mediante contexto.
     * 
     * @param context
     *            Contexto de la aplicación
     */
    public BotonCustom(Context context) {
        super(context);
        this.context = context;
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
    public BotonCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Index 0 below is the first attribute of AtributosBotonCustom. Color.BLUE is used when
        // the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AtributosBotonCustom, 0, 0);
        color = a
                .getColor(0, Color.BLUE);
        // The TypedArray must not be read after recycle, so the colour is copied out first.
        a.recycle();

        // Must run after color is read, because the gradients are built from it.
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
    public BotonCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // Same attribute read as in the two-argument constructor.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AtributosBotonCustom, 0, 0);
        color = a
                .getColor(0, Color.BLUE);
        a.recycle();

        inicializar();
    }

    /**
     * Inicializa, diseña el botón.
     */
    private void inicializar() {
        // Trabajo inicial
        setClickable(true);

        // Cargo todas las opciones comunes en variables para agilizar
        Resources res = context.getResources();
        // getDimension keeps the fraction for the corner radius. The pixel-size calls round to
        // whole pixels, giving at least 1 for a non-zero dimension.
        float radio = res.getDimension(R.dimen.dimen_boton_radio);
        int padding = res.getDimensionPixelSize(R.dimen.dimen_boton_padding);
        int borde = res.getDimensionPixelSize(R.dimen.dimen_boton_borde);

        // Establecemos el padding
        setPadding(padding, padding, padding, padding);

        // Diseñar botón normal
        gdDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE,
                        color, Color.BLACK });
        gdDrawable.setCornerRadius(radio);
        gdDrawable.setStroke(borde, color);

        // Diseñar botón presionado
        gdDrawablePressed = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE,
                        res.getColor(R.color.azul_claro) });
        gdDrawablePressed.setCornerRadius(radio);
        gdDrawablePressed.setStroke(borde, Color.BLACK);

        // Crear State List Drawable
        sld = new StateListDrawable();
        // Order matters. StateListDrawable takes the first matching entry, and a pressed button is
        // also enabled, so the pressed entry must come first. A disabled button matches neither
        // entry and shows no background.
        sld.addState(new int[] { android.R.attr.state_pressed },
                gdDrawablePressed);
        sld.addState(new int[] { android.R.attr.state_enabled }, gdDrawable);

        // Establecer botón como background
        setBackgroundDrawable(sld);
    }

    /**
     * Refresca valores de botón.
     */
    private void refrescarValores() {
        // Cargo todas las opciones comunes en variables para agilizar
        Resources res = context.getResources();
        float radio = res.getDimension(R.dimen.dimen_boton_radio);
        int padding = res.getDimensionPixelSize(R.dimen.dimen_boton_padding);
        int borde = res.getDimensionPixelSize(R.dimen.dimen_boton_borde);

        // Establecemos el padding
        setPadding(padding, padding, padding, padding);

        // Diseñar botón normal
        gdDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE,
                        color, Color.BLACK });
        gdDrawable.setCornerRadius(radio);
        gdDrawable.setStroke(borde, color);

        // Diseñar botón presionado
        gdDrawablePressed = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE,
                        res.getColor(R.color.azul_claro) });
        gdDrawablePressed.setCornerRadius(radio);
        gdDrawablePressed.setStroke(borde, Color.BLACK);

        // Crear State List Drawable
        sld = new StateListDrawable();
        sld.addState(new int[] { android.R.attr.state_pressed },
                gdDrawablePressed);
        sld.addState(new int[] { android.R.attr.state_enabled }, gdDrawable);

        // Establecer botón como background
        setBackgroundDrawable(sld);
    }

    /**
     * Establece el color del botón.
     * 
     * @param color
     *            Color del botón
     */
    public void setColor(int color) {
        // Rebuilds every drawable with the new colour. refrescarValores repeats the styling steps
        // of inicializar.
        this.color = color;
        refrescarValores();
    }
}

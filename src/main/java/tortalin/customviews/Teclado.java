/*
 * Builds an on-screen keypad as a LinearLayout. The constructors first read styling attributes,
 * then constructor() inflates the vista_teclado layout into this view, collects its Boton keys,
 * styles them and attaches click and long-click handlers. Every key except btShift and btHyp
 * forwards its press to the OnTecladoListener given to setOnTecladoListener. A key with a second
 * action uses it when btShift is checked or, if it has a long-click handler, when it is held; the
 * handler then unchecks btShift and btHyp so they apply to one key only. The Mode state cycles
 * through DEG, RAD and GRAD and lights the matching Texto, and destructor releases the bitmap and
 * sound pool.
 */
package tortalin.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tortalin.R;

import java.util.ArrayList;

import tortalin.interfaces.OnTecladoListener;

/**
 * Keys live in two groups: botones holds every Boton in a fixed order, while btShift and btHyp are
 * BotonFijo views kept outside it. That is why the methods that loop over botones reach those two
 * with separate calls.
 */
public class Teclado extends LinearLayout
{
    /**
     * Three states, visited in the order DEG, RAD, GRAD and back to DEG by cambiarMode; setMode
     * keeps exactly one of tvD, tvR and tvG lit to match the current one.
     */
    public static enum Mode
    {
        DEG,
        RAD,
        GRAD;

        @Override
        public String toString()
        {
            // Each constant yields its own name, the same text name() would give, so the final
            // empty string is returned for no constant.
            return equals(DEG) ? "DEG" : equals(RAD) ? "RAD" : equals(GRAD) ? "GRAD" : "";
        }
    }

    /**
     * Public and writable, but assigning it directly skips setMode, so the lit Texto would no
     * longer match the value read by getMode.
     */
    public Mode mode = Mode.DEG;

    /**
     * Kept because cargarAtributosCustom and constructor() run after super() and read the context
     * from this field; attrs stays null for the one-argument constructor.
     */
    private Context context;
    private AttributeSet attrs;

    /**
     * Filled in constructor() in a fixed order; indexes 2, 3 and 4 are btM, btMS and btMMas, which
     * constructor() colors with textColorMemory by position.
     */
    private ArrayList<Boton> botones;
    /**
     * Each of these is also an element of botones, assigned inside the add calls of constructor();
     * they are null until that method finds them in the inflated layout.
     */
    private Boton btMode, btnCr, btM, btMS, btMMas, btLog, btLn, btSin, btCos, btTan, btRaiz, btCuadrado, btCubo, btPotencia, btOP, btCP,
            bt7, bt8, bt9,
            btDEL, btAC,
            bt4, bt5, bt6,
            btMultiplicacion, btDivision,
            bt1, bt2, bt3,
            btSuma, btResta,
            bt0, btComa, btEXP,
            btAns, btIgual;
    /**
     * Their checked state is read by the other keys' handlers and reset to false after every
     * forwarded press, so a checked btShift or btHyp affects only the next key.
     */
    private BotonFijo btShift, btHyp;

    /**
     * The three Texto views shown for DEG, RAD and GRAD; setMode switches their iluminado flag.
     */
    private Texto tvD, tvR, tvG;
    private Texto tvPowerOff, tvMenu;

    /**
     * textSizeTexto goes to every Texto found by encontrarTodosLosTextos; textSize goes to
     * btShift, btHyp and every Boton in botones.
     */
    private float textSizeTexto = 70;
    private float textSize = 30;

    /**
     * Percent of a button's diagonal used as the outer margin and emboss blur radius in
     * encontrarTodosLosBotonesRelieves.
     */
    private float margenRelieve = 2;

    /**
     * Created by dibujarFondo at the view's size and recycled by destructor; it stays null until
     * dibujarFondo runs.
     */
    private Bitmap bmpFondo;
    private boolean dibujarSombra;

    private int colorBoton;
    /**
     * Text color that encontrarTodosLosTextos applies to every Texto in the tree.
     */
    private int colorShift = Color.YELLOW;

    private int colorPresionadoBotonTema1;

    private int colorPresionadoBotonTema2;

    private float radioSombraInteriorTema2;
    private float[] directionEmbossTema2;
    private float ambientEmbossTema2;
    private float specularEmbossTema2;
    private float blurRadiusEmbossTema2;

    private int colorPresionadoBotonTema3;

    private float[] directionEmbossTema3;
    private float ambientEmbossTema3;
    private float specularEmbossTema3;
    private float blurRadiusEmbossTema3;

    private float strokeWidthTema1;

    private float cornerRadiusTema1, cornerRadiusTema2, cornerRadiusTema3;

    /**
     * Percent passed to cambiarLuminosidadColor to lighten the button colors; 40 lifts each
     * channel by 40% of the gap between the darkest channel and 255.
     */
    private float porcentajeSuperior = 40;

    /**
     * Obtained in constructor() from the system; duracionVibrador is the 50 ms pulse used for
     * every key press and long press.
     */
    private Vibrator vibrator = null;
    private long duracionVibrador = 50;

    /**
     * Loaded from the naranja_memory color and applied to the text of the three memory keys.
     */
    private int textColorMemory;

    /**
     * Stored by setLargaPulsacion; the handlers themselves do not read it, since the switch is
     * made by adding or removing long-click listeners.
     */
    private boolean largaPulsacion = true;

    /**
     * Checked on every press: vibrar gates the pulse, sonidoActivo gates both the system click and
     * the SoundPool sound played by btDEL.
     */
    private boolean vibrar = true;

    private boolean sonidoActivo = true;

    /**
     * Read from attributes in cargarAtributosCustom and pushed to every key; BotonFijo keys get
     * the BotonFijo.Tema with the same integer value.
     */
    private Boton.Tema tema;

    /**
     * FontAwesome face loaded from assets in constructor() and applied to tvPowerOff and tvMenu
     * only.
     */
    private Typeface tfFontAwesome;

    /**
     * Rebuilt by each call to inicializarSonido; its loaded sound is played only by the btDEL
     * handler.
     */
    private SoundPool soundPool;
    /**
     * Id returned by soundPool.load for the chosen sound. It belongs to the pool that loaded it
     * and is left unchanged when the choice falls back to SONIDO_DEFAULT.
     */
    private int soundID;
    /**
     * Both set to the same 0 to 1 fraction at the end of inicializarSonido and passed to
     * soundPool.play.
     */
    private float leftVolume, rightVolume;
    private int priority = 1; // 0 es la menor
    private int loop = 0; // 0 es ninguna, -1 indica loop continuo sobre todas las repeticiones
    private float rate = 1; // La tasa de reproducción: 1 = normal; 0.5 = la mitad de lento; 2 = el doble de rapido
    /**
     * Starts as SONIDO14, so the constructor's inicializarSonido loads disparo_agudo and btDEL
     * plays it until setSonido changes the choice.
     */
    private Sonido sonido = Sonido.SONIDO14;
    /**
     * Upper limit of streams the pool plays at once, so up to ten quick DEL presses can overlap.
     */
    private final int MAX_STREAMS = 10;

    /**
     * While null, every key handler except those of btShift and btHyp returns at once, before any
     * sound, vibration or change to Shift, Hyp or the mode.
     */
    private OnTecladoListener listenerTeclado;

    /**
     * SONIDO_DEFAULT uses the system click. The other values select a raw resource in
     * inicializarSonido, and those without one there fall back to SONIDO_DEFAULT.
     */
    public enum Sonido
    {
        SONIDO_DEFAULT, SONIDO1, SONIDO2, SONIDO3, SONIDO4, SONIDO5, SONIDO6, SONIDO7, SONIDO8, SONIDO9, SONIDO10, SONIDO11, SONIDO12, SONIDO13, SONIDO14, SONIDO15, SONIDO16, SONIDO17, SONIDO18, SONIDO19, SONIDO20, SONIDO21, SONIDO22, SONIDO23, SONIDO24, SONIDO25, SONIDO26, SONIDO27, SONIDO28, SONIDO29, SONIDO30
    }

    /**
     * Without an AttributeSet, cargarAtributosCustom reads only its defaults, the same ones a layout
     * without these attributes gets.
     */
    public Teclado(Context context)
    {
        super(context);
        this.context = context;

        // Must run before constructor(), because asignarAtributosCustomBotones copies the fields
        // read here into the keys.
        cargarAtributosCustom();

        constructor();
    }

    /**
     * Used when the view is inflated from XML; the attributes set on the Teclado tag reach
     * cargarAtributosCustom through attrs.
     */
    public Teclado(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;

        cargarAtributosCustom();

        constructor();
    }

    /**
     * defStyleAttr goes only to LinearLayout; cargarAtributosCustom passes 0 for both default
     * style arguments, so no style attribute fills the AtributosBoton values.
     */
    public Teclado(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;

        cargarAtributosCustom();

        constructor();
    }

    /**
     * Reads the AtributosBoton attributes through the theme. A missing attribute gets the default
     * shown at each call: TEMA2, shadow on, blue button and pressed colors except cyan for Tema1,
     * stroke 1, corner radius 10.
     */
    private void cargarAtributosCustom()
    {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.AtributosBoton,
                0, 0
        );

        try
        {
            // The attribute is an integer turned into a Boton.Tema by getTema, with TEMA2's own
            // value as the default.
            tema = Boton.Tema.getTema(a.getInteger(R.styleable.AtributosBoton_temaBoton, Boton.Tema.TEMA2.getValue()));

            dibujarSombra = a.getBoolean(R.styleable.AtributosBoton_dibujarSombra, true);

            colorBoton = a.getColor(R.styleable.AtributosBoton_colorBoton, Color.BLUE);

            colorPresionadoBotonTema1 = a.getColor(R.styleable.AtributosBoton_colorPresionadoBotonTema1, Color.CYAN);

            colorPresionadoBotonTema2 = a.getColor(R.styleable.AtributosBoton_colorPresionadoBotonTema2, Color.BLUE);

            colorPresionadoBotonTema3 = a.getColor(R.styleable.AtributosBoton_colorPresionadoBotonTema3, Color.BLUE);

            // getDimension converts XML units such as dp to pixels, but the default passed here is
            // returned as is, so 1 means one raw pixel.
            strokeWidthTema1 = a.getDimension(R.styleable.AtributosBoton_strokeWidthTema1, 1);

            radioSombraInteriorTema2 = a.getDimension(R.styleable.AtributosBoton_radioSombraInteriorTema2Boton, 15);
            // The emboss light direction is read as three separate floats, x, y and z, giving (0,
            // 1, 0.8) when none is set.
            directionEmbossTema2 = new float[]{a.getFloat(R.styleable.AtributosBoton_xDirectionEmbossTema2Boton, 0),
                    a.getFloat(R.styleable.AtributosBoton_yDirectionEmbossTema2Boton, 1),
                    a.getFloat(R.styleable.AtributosBoton_zDirectionEmbossTema2Boton, 0.8f)};
            // Ambient is a plain float, while specular and blur radius go through getDimension and
            // are scaled by density when given in dp.
            ambientEmbossTema2 = a.getFloat(R.styleable.AtributosBoton_ambientEmbossTema2Boton, 0.4f);
            specularEmbossTema2 = a.getDimension(R.styleable.AtributosBoton_specularEmbossTema2Boton, 6);
            blurRadiusEmbossTema2 = a.getDimension(R.styleable.AtributosBoton_blurRadiusEmbossTema2Boton, 2.5f);

            directionEmbossTema3 = new float[]{a.getFloat(R.styleable.AtributosBoton_xDirectionEmbossTema3Boton, 0),
                    a.getFloat(R.styleable.AtributosBoton_yDirectionEmbossTema3Boton, 1),
                    a.getFloat(R.styleable.AtributosBoton_zDirectionEmbossTema3Boton, 0.8f)};
            ambientEmbossTema3 = a.getFloat(R.styleable.AtributosBoton_ambientEmbossTema3Boton, 0.4f);
            specularEmbossTema3 = a.getDimension(R.styleable.AtributosBoton_specularEmbossTema3Boton, 6);
            blurRadiusEmbossTema3 = a.getDimension(R.styleable.AtributosBoton_blurRadiusEmbossTema3Boton, 1f);

            cornerRadiusTema1 = a.getDimension(R.styleable.AtributosBoton_cornerRadiusTema1, 10);
            cornerRadiusTema2 = a.getDimension(R.styleable.AtributosBoton_cornerRadiusTema2, 10);
            cornerRadiusTema3 = a.getDimension(R.styleable.AtributosBoton_cornerRadiusTema3, 10);
        } finally
        {
            // In finally so the TypedArray is handed back even if a read throws; a must not be
            // used after this line.
            a.recycle();
        }
    }

    /**
     * Copies the attribute values into every Boton and redraws each, then overrides btDEL and
     * btAC, then styles btShift and btHyp separately. The loop must come first, or it would
     * overwrite the red set on btDEL and btAC.
     */
    private void asignarAtributosCustomBotones()
    {
        for (Boton bt : botones)
        {
            bt.setTema(tema);
            bt.setDibujarSombra(dibujarSombra);
            bt.setColorBoton(colorBoton);
            bt.setColorPresionadoBotonTema1(colorPresionadoBotonTema1);
            bt.setColorPresionadoBotonTema2(colorPresionadoBotonTema2);
            bt.setColorPresionadoBotonTema3(colorPresionadoBotonTema3);

            bt.setStrokeWidthTema1(strokeWidthTema1);

            bt.setRadioSombraInterior(radioSombraInteriorTema2);
            bt.setDirectionEmbossTema2(directionEmbossTema2);
            bt.setAmbientEmbossTema2(ambientEmbossTema2);
            bt.setSpecularEmbossTema2(specularEmbossTema2);
            bt.setBlurRadiusEmbossTema2(blurRadiusEmbossTema2);

            bt.setDirectionEmbossTema3(directionEmbossTema3);
            bt.setAmbientEmbossTema3(ambientEmbossTema3);
            bt.setSpecularEmbossTema3(specularEmbossTema3);
            bt.setBlurRadiusEmbossTema3(blurRadiusEmbossTema3);

            bt.setCornerRadiusTema1(cornerRadiusTema1);
            bt.setCornerRadiusTema2(cornerRadiusTema2);
            bt.setCornerRadiusTema3(cornerRadiusTema3);

            // Called once per key after all setters, so each key redraws with the full set of
            // values.
            bt.actualizarVista();
        }

        // btDEL and btAC get the rojo color for the base and Tema2 and Tema3 pressed states; their
        // Tema1 pressed color keeps the shared value from the loop.
        btDEL.setColorBoton(context.getResources().getColor(R.color.rojo));
        btDEL.setColorPresionadoBotonTema2(context.getResources().getColor(R.color.rojo));
        btDEL.setColorPresionadoBotonTema3(context.getResources().getColor(R.color.rojo));
        btDEL.actualizarVista();

        btAC.setColorBoton(context.getResources().getColor(R.color.rojo));
        btAC.setColorPresionadoBotonTema2(context.getResources().getColor(R.color.rojo));
        btAC.setColorPresionadoBotonTema3(context.getResources().getColor(R.color.rojo));
        btAC.actualizarVista();

        // BotonFijo has its own Tema type, found by the integer value of tema, so both enums must
        // use the same values for a theme to carry over.
        btShift.setTema(BotonFijo.Tema.getTema(tema.getValue()));
        // btShift gets no shadow and the amarillo color for its base and Tema2 and Tema3 pressed
        // states, while sizes, emboss and corners match the other keys.
        btShift.setDibujarSombra(false);
        btShift.setColorBoton(context.getResources().getColor(R.color.amarillo));
        btShift.setColorPresionadoBotonTema1(colorPresionadoBotonTema1);
        btShift.setColorPresionadoBotonTema2(context.getResources().getColor(R.color.amarillo));
        btShift.setColorPresionadoBotonTema3(context.getResources().getColor(R.color.amarillo));

        btShift.setStrokeWidthTema1(strokeWidthTema1);

        btShift.setRadioSombraInterior(radioSombraInteriorTema2);
        btShift.setDirectionEmbossTema2(directionEmbossTema2);
        btShift.setAmbientEmbossTema2(ambientEmbossTema2);
        btShift.setSpecularEmbossTema2(specularEmbossTema2);
        btShift.setBlurRadiusEmbossTema2(blurRadiusEmbossTema2);

        btShift.setDirectionEmbossTema3(directionEmbossTema3);
        btShift.setAmbientEmbossTema3(ambientEmbossTema3);
        btShift.setSpecularEmbossTema3(specularEmbossTema3);
        btShift.setBlurRadiusEmbossTema3(blurRadiusEmbossTema3);

        btShift.setCornerRadiusTema1(cornerRadiusTema1);
        btShift.setCornerRadiusTema2(cornerRadiusTema2);
        btShift.setCornerRadiusTema3(cornerRadiusTema3);

        btShift.actualizarVista();

        cambiarLuminosidadColor(colorBoton, porcentajeSuperior);
        cambiarLuminosidadColor(colorPresionadoBotonTema1, porcentajeSuperior);
        cambiarLuminosidadColor(colorPresionadoBotonTema2, porcentajeSuperior);
        cambiarLuminosidadColor(colorPresionadoBotonTema3, porcentajeSuperior);

        // btHyp gets exactly the shared values the loop gave to the botones, so it looks like an
        // ordinary key.
        btHyp.setTema(BotonFijo.Tema.getTema(tema.getValue()));
        btHyp.setDibujarSombra(dibujarSombra);
        btHyp.setColorBoton(colorBoton);
        btHyp.setColorPresionadoBotonTema1(colorPresionadoBotonTema1);
        btHyp.setColorPresionadoBotonTema2(colorPresionadoBotonTema2);
        btHyp.setColorPresionadoBotonTema3(colorPresionadoBotonTema3);

        btHyp.setStrokeWidthTema1(strokeWidthTema1);

        btHyp.setRadioSombraInterior(radioSombraInteriorTema2);
        btHyp.setDirectionEmbossTema2(directionEmbossTema2);
        btHyp.setAmbientEmbossTema2(ambientEmbossTema2);
        btHyp.setSpecularEmbossTema2(specularEmbossTema2);
        btHyp.setBlurRadiusEmbossTema2(blurRadiusEmbossTema2);

        btHyp.setDirectionEmbossTema3(directionEmbossTema3);
        btHyp.setAmbientEmbossTema3(ambientEmbossTema3);
        btHyp.setSpecularEmbossTema3(specularEmbossTema3);
        btHyp.setBlurRadiusEmbossTema3(blurRadiusEmbossTema3);

        btHyp.setCornerRadiusTema1(cornerRadiusTema1);
        btHyp.setCornerRadiusTema2(cornerRadiusTema2);
        btHyp.setCornerRadiusTema3(cornerRadiusTema3);

        btHyp.actualizarVista();
    }

    /**
     * Permite aumentar o disminuir el brillo de un color.
     *
     * @param color   El color en formato int RGB.
     * @param percent El porcentaje a aumentar o disminuir el brillo.
     *                Debe ser positivo (0 a 100) o negativo (0 a -100).
     * @return El color con luminosidad modificada.
     */
    private int cambiarLuminosidadColor(int color, float percent)
    {
        // Alpha is not read, and Color.rgb below builds an opaque color, so a changed color always
        // has alpha 255; with percent 0 the input is returned untouched, alpha included.
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        if (percent < 0) //Oscurecer
        {
            // Darkening subtracts a share of the brightest channel from all three, then clamps at
            // 0. Example: (200, 100, 50) at -40 gives amount 80 and (120, 20, 0), blue clamped
            // from -30.
            int amount = (int) (getMax(color) * -percent / 100);

            r = r - amount;
            g = g - amount;
            b = b - amount;

            if (r < 0)
                r = 0;
            if (g < 0)
                g = 0;
            if (b < 0)
                b = 0;

            color = Color.rgb(r, g, b);
        } else if (percent > 0) //Aclarar
        {
            // Lightening adds a share of the gap between the darkest channel and 255, then clamps
            // at 255. Example: (200, 100, 50) at 40 gives amount (205 * 40 / 100) = 82 and (255,
            // 182, 132), red clamped from 282.
            int amount = (int) ((255 - getMin(color)) * percent / 100);

            r = r + amount;
            g = g + amount;
            b = b + amount;

            if (r > 255)
                r = 255;
            if (g > 255)
                g = 255;
            if (b > 255)
                b = 255;

            color = Color.rgb(r, g, b);
        }

        return color;
    }

    /**
     * Smallest of the three color channels, alpha ignored; used as the base for lightening.
     */
    private int getMin(int color)
    {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        int min = r;
        if (g < min)
            min = g;
        if (b < min)
            min = b;

        return min;
    }

    /**
     * Largest of the three color channels, alpha ignored; used as the base for darkening.
     */
    private int getMax(int color)
    {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        int max = r;
        if (g > max)
            max = g;
        if (b > max)
            max = b;

        return max;
    }

    // Luminancia relativa del color
    private float getLuma(int color)
    {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // The weights add up to 1, so the result runs from 0 for black to 255 for white; pure
        // green (0, 255, 0) gives about 182.4.
        return 0.2126f * r + 0.7152f * g + 0.0722f * b;
    }

    /**
     * Stores the mode and then lights exactly one of the three Texto views; a null mode is stored
     * before mode.equals throws a NullPointerException.
     */
    public void setMode(Teclado.Mode mode)
    {
        this.mode = mode;

        if (mode.equals(Mode.DEG))
        {
            tvD.setIluminado(true);
            tvR.setIluminado(false);
            tvG.setIluminado(false);
        } else if (mode.equals(Mode.RAD))
        {
            tvD.setIluminado(false);
            tvR.setIluminado(true);
            tvG.setIluminado(false);
        } else if (mode.equals(Mode.GRAD))
        {
            tvD.setIluminado(false);
            tvR.setIluminado(false);
            tvG.setIluminado(true);
        }
    }

    public Mode getMode()
    {
        return mode;
    }

    /**
     * Advances DEG to RAD, RAD to GRAD and GRAD back to DEG, going through setMode so the lit
     * Texto follows.
     */
    public void cambiarMode()
    {
        if (mode.equals(Mode.DEG))
        {
            setMode(Mode.RAD);
        } else if (mode.equals(Mode.RAD))
        {
            setMode(Mode.GRAD);
        } else if (mode.equals(Mode.GRAD))
        {
            setMode(Mode.DEG);
        }
    }

    /**
     * Each call rebuilds the whole pool through inicializarSonido; a choice with no sound of its
     * own is stored as SONIDO_DEFAULT.
     */
    public void setSonido(Teclado.Sonido sonido)
    {
        this.sonido = sonido;

        inicializarSonido();
    }

    /**
     * Only the flag changes; the pool and its loaded sound are kept, so turning sound back on
     * needs no reload.
     */
    public void activarSonido(boolean sonidoActivo)
    {
        this.sonidoActivo = sonidoActivo;
    }

    /**
     * Releases the previous SoundPool, builds a new one and loads the sound chosen by sonido.
     * SONIDO1, SONIDO5 to SONIDO7 and SONIDO30 have no sound here, so they fall back to
     * SONIDO_DEFAULT, the system click, and load nothing, like SONIDO_DEFAULT itself.
     */
    private void inicializarSonido()
    {
        // The old pool is released before a new one replaces it, so the previous soundID stops
        // referring to anything playable.
        if (soundPool != null)
            soundPool.release();

        // From Lollipop on, the pool is built with audio attributes for media usage and
        // sonification content; older versions use the deprecated constructor on STREAM_MUSIC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setAudioAttributes(attrs).setMaxStreams(MAX_STREAMS);

            this.soundPool = builder.build();
        } else
        {
            //noinspection deprecation
            soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        }

        //PREPARAMOS EL SONIDO
        if (sonido.equals(Sonido.SONIDO2))
        {
            // SoundPool.load works in the background and returns an id at once, so a press right
            // after this call may come before the sound is ready.
            soundID = soundPool.load(this.getContext(), R.raw.apagar_calentador, 0);
        } else if (sonido.equals(Sonido.SONIDO3))
        {
            soundID = soundPool.load(this.getContext(), R.raw.barrido_galactico, 0);
        } else if (sonido.equals(Sonido.SONIDO4))
        {
            soundID = soundPool.load(this.getContext(), R.raw.boton_fotocopiadora, 0);
        } else if (sonido.equals(Sonido.SONIDO8))
        {
            soundID = soundPool.load(this.getContext(), R.raw.carpetazo_sobre_cuero, 0);
        } else if (sonido.equals(Sonido.SONIDO9))
        {
            soundID = soundPool.load(this.getContext(), R.raw.claxon_agudo, 0);
        } else if (sonido.equals(Sonido.SONIDO10))
        {
            soundID = soundPool.load(this.getContext(), R.raw.cuerda_metalica, 0);
        } else if (sonido.equals(Sonido.SONIDO11))
        {
            soundID = soundPool.load(this.getContext(), R.raw.cuerda_metalica2, 1);
        } else if (sonido.equals(Sonido.SONIDO12))
        {
            soundID = soundPool.load(this.getContext(), R.raw.cuerda_metalica3, 0);
        } else if (sonido.equals(Sonido.SONIDO13))
        {
            soundID = soundPool.load(this.getContext(), R.raw.deshinchado_de_pelota, 0);
        } else if (sonido.equals(Sonido.SONIDO14))
        {
            soundID = soundPool.load(this.getContext(), R.raw.disparo_agudo, 0);
        } else if (sonido.equals(Sonido.SONIDO15))
        {
            soundID = soundPool.load(this.getContext(), R.raw.enganche_metalico, 0);
        } else if (sonido.equals(Sonido.SONIDO16))
        {
            soundID = soundPool.load(this.getContext(), R.raw.galactico, 0);
        } else if (sonido.equals(Sonido.SONIDO17))
        {
            soundID = soundPool.load(this.getContext(), R.raw.golpe_agudo, 0);
        } else if (sonido.equals(Sonido.SONIDO18))
        {
            soundID = soundPool.load(this.getContext(), R.raw.golpe_de_pelota, 0);
        } else if (sonido.equals(Sonido.SONIDO19))
        {
            soundID = soundPool.load(this.getContext(), R.raw.golpe_duro_sobre_cuero, 0);
        } else if (sonido.equals(Sonido.SONIDO20))
        {
            soundID = soundPool.load(this.getContext(), R.raw.golpe_en_un_cristal, 0);
        } else if (sonido.equals(Sonido.SONIDO21))
        {
            soundID = soundPool.load(this.getContext(), R.raw.golpe_galactico, 0);
        } else if (sonido.equals(Sonido.SONIDO22))
        {
            soundID = soundPool.load(this.getContext(), R.raw.golpe_metalico, 0);
        } else if (sonido.equals(Sonido.SONIDO23))
        {
            soundID = soundPool.load(this.getContext(), R.raw.golpe_palo_metalico, 0);
        } else if (sonido.equals(Sonido.SONIDO24))
        {
            soundID = soundPool.load(this.getContext(), R.raw.golpe_sobre_cuero, 0);
        } else if (sonido.equals(Sonido.SONIDO25))
        {
            soundID = soundPool.load(this.getContext(), R.raw.golpe_sobre_tabla, 0);
        } else if (sonido.equals(Sonido.SONIDO26))
        {
            soundID = soundPool.load(this.getContext(), R.raw.palo_de_madera, 0);
        } else if (sonido.equals(Sonido.SONIDO27))
        {
            soundID = soundPool.load(this.getContext(), R.raw.palos_metalicos_agudos, 0);
        } else if (sonido.equals(Sonido.SONIDO28))
        {
            soundID = soundPool.load(this.getContext(), R.raw.rascar_botella_cristal, 0);
        } else if (sonido.equals(Sonido.SONIDO29))
        {
            soundID = soundPool.load(this.getContext(), R.raw.tijera_metalica, 0);
        } else
        {
            // Every choice not matched above lands here; soundID is not changed, and btDEL will
            // use the system click instead.
            this.sonido = Sonido.SONIDO_DEFAULT;
        }

        // Volumes are the current index of the system stream over its maximum, from 0 to 1, read
        // only here. Later volume changes are picked up only when inicializarSonido runs again.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The cast makes this a float division. Example: index 5 of a maximum of 7 gives about
        // 0.714, where integer division would give 0.
        leftVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) / audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        rightVolume = leftVolume;
    }


    /**
     * Runs after the attributes are read and does its setup in this order: sound, vibrator,
     * inflation and view lookup, mode, key list, text sizes and colors, fonts, text walk, styling,
     * handlers. Later steps use views found by earlier ones.
     */
    private void constructor()
    {
        inicializarSonido();

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        textColorMemory = context.getResources().getColor(R.color.naranja_memory);

        // A LinearLayout skips its own onDraw by default; clearing this flag lets the view draw
        // itself as well as its children.
        this.setWillNotDraw(false);

        // With this as the root, inflate adds the layout's views as children of this Teclado and
        // returns this same object, so view and this are the same LinearLayout.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.vista_teclado, this);

        // Loaded from the assets folder; the file path must match an asset packaged with the app
        // or the call throws.
        tfFontAwesome = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome_webfont.ttf");

        //obtenemos los elementos de la vista
        tvPowerOff = view.findViewById(R.id.tvPowerOff);
        tvMenu = view.findViewById(R.id.tvMenu);

        btShift = view.findViewById(R.id.btShift);
        btHyp = view.findViewById(R.id.btHyp);

        tvD = view.findViewById(R.id.tvD);
        tvR = view.findViewById(R.id.tvR);
        tvG = view.findViewById(R.id.tvG);
        // Marks the three mode labels as able to light up; setMode then switches which one is lit.
        tvD.setIluminable(true);
        tvR.setIluminable(true);
        tvG.setIluminable(true);

        // setMode touches only the three Texto views, so it can run before the key list exists.
        setMode(Mode.DEG);
        tvD.setIluminado(true);

        // The order of the add calls below fixes each key's index in botones; the memory text
        // colors below rely on it.
        botones = new ArrayList<>();

        botones.add(btMode = view.findViewById(R.id.btMode));

        botones.add(btnCr = view.findViewById(R.id.btnCr));

        botones.add(btM = view.findViewById(R.id.btM));
        botones.add(btMS = view.findViewById(R.id.btMS));
        botones.add(btMMas = view.findViewById(R.id.btMMas));
        botones.add(btLog = view.findViewById(R.id.btLog));
        botones.add(btLn = view.findViewById(R.id.btLn));
        botones.add(btSin = view.findViewById(R.id.btSin));
        botones.add(btCos = view.findViewById(R.id.btCos));
        botones.add(btTan = view.findViewById(R.id.btTan));

        botones.add(btRaiz = view.findViewById(R.id.btRaiz));
        botones.add(btCuadrado = view.findViewById(R.id.btCuadrado));
        botones.add(btCubo = view.findViewById(R.id.btCubo));
        botones.add(btPotencia = view.findViewById(R.id.btPotencia));
        botones.add(btOP = view.findViewById(R.id.btOP));
        botones.add(btCP = view.findViewById(R.id.btTP));

        botones.add(bt7 = view.findViewById(R.id.bt7));
        botones.add(bt8 = view.findViewById(R.id.bt8));
        botones.add(bt9 = view.findViewById(R.id.bt9));
        botones.add(btDEL = view.findViewById(R.id.btDEL));
        botones.add(btAC = view.findViewById(R.id.btAC));

        botones.add(bt4 = view.findViewById(R.id.bt4));
        botones.add(bt5 = view.findViewById(R.id.bt5));
        botones.add(bt6 = view.findViewById(R.id.bt6));
        botones.add(btMultiplicacion = view.findViewById(R.id.btMultiplicacion));
        botones.add(btDivision = view.findViewById(R.id.btDivision));

        botones.add(bt1 = view.findViewById(R.id.bt1));
        botones.add(bt2 = view.findViewById(R.id.bt2));
        botones.add(bt3 = view.findViewById(R.id.bt3));
        botones.add(btSuma = view.findViewById(R.id.btSuma));
        botones.add(btResta = view.findViewById(R.id.btResta));

        botones.add(bt0 = view.findViewById(R.id.bt0));
        botones.add(btComa = view.findViewById(R.id.btComa));
        botones.add(btEXP = view.findViewById(R.id.btEXP));
        botones.add(btAns = view.findViewById(R.id.btAns));
        botones.add(btIgual = view.findViewById(R.id.btIgual));

        // Indexes 2, 3 and 4 are btM, btMS and btMMas in the add order above; inserting a key
        // earlier in that list would shift the color to other keys.
        botones.get(2).setTextColor(textColorMemory);
        botones.get(3).setTextColor(textColorMemory);
        botones.get(4).setTextColor(textColorMemory);

        btShift.setTextSize(textSize);
        // btShift's text is colored cyan; btHyp keeps the color from the layout.
        btShift.setTextColor(Color.CYAN);

        btHyp.setTextSize(textSize);

        for (Boton bt : botones)
            bt.setTextSize(textSize);

        btDEL.setPulsacionRapida(true);

        // btM is the only key made illuminable, and setIluminarMemory later switches its light.
        btM.setIluminable(true);

        tvPowerOff.setTypeface(tfFontAwesome);
        tvMenu.setTypeface(tfFontAwesome);

        // Runs after inflation so every Texto exists; it overrides the colors and sizes of all of
        // them, the mode labels included. Offsets start at 0 and the canvas is null because this
        // walk only restyles text.
        encontrarTodosLosTextos(this, 0, 0, null); //ponemos el mismo color y tamaño a todos los textos

        // Needs botones, btDEL, btAC, btShift and btHyp already found, so it comes after all the
        // findViewById calls.
        asignarAtributosCustomBotones();

        // Last step, so no handler can run before the keys are fully styled.
        asignarEventos();
    }

    /**
     * Applies the face to the keys only; tvPowerOff and tvMenu keep the FontAwesome face and the
     * Texto labels keep theirs.
     */
    public void setTypeface(Typeface tf)
    {
        btShift.setTypeface(tf);
        btHyp.setTypeface(tf);

        for (Boton bt : botones)
            bt.setTypeface(tf);
    }

    /**
     * Until a listener is set, key presses do nothing at all; passing null returns the keypad to
     * that state.
     */
    public void setOnTecladoListener(OnTecladoListener listenerTeclado)
    {
        this.listenerTeclado = listenerTeclado;
    }

    //<editor-fold desc="BUSQUEDA TEXTOS">
    private void encontrarTodosLosTextos(ViewGroup root, int left, int top, Canvas canvas)
    {
        for (int i = 0; i < root.getChildCount(); ++i)
        {
            View child = root.getChildAt(i);

            if (child instanceof ViewGroup)
            {
                encontrarTodosLosTextos((ViewGroup) child, left + child.getLeft(), top + child.getTop(), canvas);
            } else if (child instanceof Texto)
            {
                Texto textView = ((Texto) child);
                textView.setTextColor(colorShift);
                textView.setTextSize(textSizeTexto);
            }
        }
    }
    //</editor-fold>

    private void reproducirSonido()
    {
        // View.playSoundEffect plays the standard click only when sound effects are enabled for
        // this view.
        if (sonidoActivo)
            playSoundEffect(SoundEffectConstants.CLICK);
    }

    /**
     * vibrate(long) pulses for duracionVibrador milliseconds and needs the VIBRATE permission
     * declared by the app.
     */
    private void vibrar()
    {
        if (vibrar)
            vibrator.vibrate(duracionVibrador);
    }

    /**
     * Installs one handler per key. A handler returns early without a listener, forwards the
     * press, unchecks btShift and btHyp, and gives feedback; a long-press handler returns true so
     * no click follows and plays no sound. Calling this again replaces the listeners.
     */
    private void asignarEventos()
    {
        // Shift and Hyp forward nothing; their handlers only give feedback, and their checked
        // state is read later by the other keys.
        btShift.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                reproducirSonido();
                vibrar();
            }
        });

        btHyp.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                reproducirSonido();
                vibrar();
            }
        });

        btMode.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Without a listener the mode is not cycled either, since cambiarMode comes after
                // this return.
                if (listenerTeclado == null)
                    return;

                // The Shift state is read before it is cleared two lines below; the listener is
                // told first, and the mode advances afterwards.
                listenerTeclado.onMode(btShift.isChecked());
                cambiarMode();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });
        btMode.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                // Holding the key reports Shift as pressed even when btShift is unchecked, and
                // still cycles the mode.
                listenerTeclado.onMode(true);
                cambiarMode();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });

        btnCr.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // Shift selects onPermutacion, otherwise onCombinacion; the long press below
                // always calls onPermutacion.
                if (btShift.isChecked())
                    listenerTeclado.onPermutacion();
                else
                    listenerTeclado.onCombinacion();

                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });
        btnCr.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onPermutacion();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });

        btM.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // btM ignores Shift and has no long-click handler, but still clears Shift and Hyp
                // like the other keys.
                listenerTeclado.onMemory();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btMS.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // Shift selects onMemoryClear, otherwise onMemorySave; holding the key always
                // clears.
                if (btShift.isChecked())
                    listenerTeclado.onMemoryClear();
                else
                    listenerTeclado.onMemorySave();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                if (vibrar)
                    vibrator.vibrate(duracionVibrador);
            }
        });

        btMS.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onMemoryClear();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                if (vibrar)
                    vibrator.vibrate(duracionVibrador);

                return true;
            }
        });

        btMMas.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // Shift selects onMemoryMenos, otherwise onMemoryMas; holding the key always calls
                // onMemoryMenos.
                if (btShift.isChecked())
                    listenerTeclado.onMemoryMenos();
                else
                    listenerTeclado.onMemoryMas();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btMMas.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onMemoryMenos();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });

        btLog.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // Shift selects onPotenciaEnesimaDe10 instead of onLogaritmo, and the long press
                // calls it too.
                if (btShift.isChecked())
                    listenerTeclado.onPotenciaEnesimaDe10();
                else
                    listenerTeclado.onLogaritmo();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btLog.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onPotenciaEnesimaDe10();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });

        btLn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // Shift selects onPotenciaEnesimaDeE instead of onLogaritmoNeperiano, and the long
                // press calls it too.
                if (btShift.isChecked())
                    listenerTeclado.onPotenciaEnesimaDeE();
                else
                    listenerTeclado.onLogaritmoNeperiano();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btLn.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onPotenciaEnesimaDeE();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });

        btSin.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // Both flags are passed as they stand and the listener picks the variant; the long
                // press below forces the Shift flag to true but keeps the current Hyp flag.
                listenerTeclado.onSeno(btShift.isChecked(), btHyp.isChecked());
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btSin.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onSeno(true, btHyp.isChecked());
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });

        btCos.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                listenerTeclado.onCoseno(btShift.isChecked(), btHyp.isChecked());
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btCos.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onCoseno(true, btHyp.isChecked());
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });

        btTan.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                listenerTeclado.onTangente(btShift.isChecked(), btHyp.isChecked());
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btTan.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onTangente(true, btHyp.isChecked());
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });

        btRaiz.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // btRaiz and btCuadrado ignore Shift and have no long-click handler; the press
                // still clears Shift and Hyp.
                listenerTeclado.onRaizCuadrada();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btCuadrado.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                listenerTeclado.onCuadrado();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btCubo.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // Shift selects onRaizCubica, otherwise onCubo; holding the key always calls
                // onRaizCubica.
                if (btShift.isChecked())
                    listenerTeclado.onRaizCubica();
                else
                    listenerTeclado.onCubo();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btCubo.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onRaizCubica();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });

        btPotencia.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // Shift selects onRaizEnesima, otherwise onPotencia; holding the key always calls
                // onRaizEnesima.
                if (btShift.isChecked())
                    listenerTeclado.onRaizEnesima();
                else
                    listenerTeclado.onPotencia();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btPotencia.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onRaizEnesima();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });

        btOP.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // The flag tells the listener which parenthesis: false for btOP, true for btCP.
                listenerTeclado.onParentesis(false);
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btCP.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                listenerTeclado.onParentesis(true);
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        bt7.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // Digit keys without a second action pass their text to onEscribir and have no
                // long-click handler.
                listenerTeclado.onEscribir("7");
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        bt8.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                listenerTeclado.onEscribir("8");
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        bt9.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                listenerTeclado.onEscribir("9");
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btDEL.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // btDEL has no long-click handler and so does not appear in
                // desactivarLargaPulsacion.
                listenerTeclado.onDEL();
                btShift.setChecked(false);
                btHyp.setChecked(false);

                if (sonidoActivo)
                {
                    // btDEL is the only key that plays the SoundPool sound; SONIDO_DEFAULT,
                    // whether chosen or reached by fallback, gives the system click instead.
                    if (sonido.equals(Sonido.SONIDO_DEFAULT))
                    {
                        playSoundEffect(SoundEffectConstants.CLICK);
                    } else
                    {
                        // Plays the loaded sound once (loop 0) at normal rate 1 and priority 1, at
                        // the volumes read in inicializarSonido.
                        soundPool.play(soundID, leftVolume, rightVolume, priority, loop, rate);
                    }
                }
                if (vibrar)
                    vibrator.vibrate(duracionVibrador);
            }
        });

        btAC.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // Shift turns btAC into onOFF, and holding it does the same; a plain press calls
                // onAC.
                if (btShift.isChecked())
                    listenerTeclado.onOFF();
                else
                    listenerTeclado.onAC();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btAC.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onOFF();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });

        bt4.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // Shift selects onConversion instead of writing "4"; holding the key always calls
                // onConversion.
                if (btShift.isChecked())
                    listenerTeclado.onConversion();
                else
                    listenerTeclado.onEscribir("4");
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        bt4.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onConversion();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });

        bt5.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // Shift selects onConstantes instead of writing "5"; holding the key always calls
                // onConstantes.
                if (btShift.isChecked())
                    listenerTeclado.onConstantes();
                else
                    listenerTeclado.onEscribir("5");
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        bt5.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onConstantes();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });

        bt6.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                listenerTeclado.onEscribir("6");
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btMultiplicacion.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                listenerTeclado.onMultiplicacion();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btDivision.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                listenerTeclado.onDivision();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        bt1.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // Shift selects onInversa instead of writing "1"; holding the key always calls
                // onInversa.
                if (btShift.isChecked())
                    listenerTeclado.onInversa();
                else
                    listenerTeclado.onEscribir("1");
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                if (vibrar)
                    vibrator.vibrate(duracionVibrador);
            }
        });

        bt1.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onInversa();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });

        bt2.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // Shift selects onFactorial instead of writing "2"; holding the key always calls
                // onFactorial.
                if (btShift.isChecked())
                    listenerTeclado.onFactorial();
                else
                    listenerTeclado.onEscribir("2");
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        bt2.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onFactorial();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });

        bt3.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                listenerTeclado.onEscribir("3");
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btSuma.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                listenerTeclado.onSuma();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btResta.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                listenerTeclado.onResta();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        bt0.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // Shift selects onMenu instead of writing "0"; holding the key always calls
                // onMenu.
                if (btShift.isChecked())
                    listenerTeclado.onMenu();
                else
                    listenerTeclado.onEscribir("0");
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        bt0.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onMenu();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });

        btComa.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // The key writes a period, not a comma; Shift or a long press calls onE instead.
                if (btShift.isChecked())
                    listenerTeclado.onE();
                else
                    listenerTeclado.onEscribir(".");
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btComa.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onE();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });

        btEXP.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // Shift selects onPi instead of onExponencial; holding the key always calls onPi.
                if (btShift.isChecked())
                    listenerTeclado.onPi();
                else
                    listenerTeclado.onExponencial();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                if (vibrar)
                    vibrator.vibrate(duracionVibrador);
            }
        });

        btEXP.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onPi();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });

        btAns.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                listenerTeclado.onAns();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btIgual.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listenerTeclado == null)
                    return;

                // Shift selects onPorCiento instead of onIgual; holding the key always calls
                // onPorCiento.
                if (btShift.isChecked())
                    listenerTeclado.onPorCiento();
                else
                    listenerTeclado.onIgual();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                reproducirSonido();
                vibrar();
            }
        });

        btIgual.setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                if (listenerTeclado == null)
                    return true;

                listenerTeclado.onPorCiento();
                btShift.setChecked(false);
                btHyp.setChecked(false);
                vibrar();

                return true;
            }
        });
    }

    /**
     * Removes the long-click listeners from the twenty keys that asignarEventos gives one. A held
     * key then no longer calls its second action directly; only a checked btShift reaches it
     * through the click handler.
     */
    private void desactivarLargaPulsacion()
    {
        btMode.setOnLongClickListener(null);
        btnCr.setOnLongClickListener(null);
        btMS.setOnLongClickListener(null);
        btMMas.setOnLongClickListener(null);
        btLog.setOnLongClickListener(null);
        btLn.setOnLongClickListener(null);
        btSin.setOnLongClickListener(null);
        btCos.setOnLongClickListener(null);
        btTan.setOnLongClickListener(null);
        btCubo.setOnLongClickListener(null);
        btPotencia.setOnLongClickListener(null);
        btAC.setOnLongClickListener(null);
        bt1.setOnLongClickListener(null);
        bt2.setOnLongClickListener(null);
        bt4.setOnLongClickListener(null);
        bt5.setOnLongClickListener(null);
        bt0.setOnLongClickListener(null);
        btComa.setOnLongClickListener(null);
        btEXP.setOnLongClickListener(null);
        btIgual.setOnLongClickListener(null);
    }

    public Boton.Tema getTema()
    {
        return tema;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        // Writes to standard output on every layout pass; LinearLayout's onLayout above has
        // already placed the children.
        System.out.println("Teclado.onLayout");

        if (changed && getWidth() != 0 && getHeight() != 0)
        {
            System.out.println("Teclado.onLayout dibujarFondo()");
        }
    }

    public void setCierreParentesisActivado(boolean cierreParentesisActivado)
    {
        // A disabled key gets no click, so the listener receives no closing parenthesis until it
        // is enabled again.
        btCP.setEnabled(cierreParentesisActivado);
    }

    public void setDELActivado(boolean DELActivado)
    {
        // While disabled, btDEL neither forwards onDEL nor plays its sound.
        btDEL.setEnabled(DELActivado);
    }

    public boolean isCierreParentesisActivado()
    {
        return btCP.isEnabled();
    }

    public boolean isDELActivado()
    {
        return btDEL.isEnabled();
    }

    /**
     * Sets the theme on every key but redraws none of them, unlike asignarAtributosCustomBotones;
     * actualizarVista below redraws them all.
     */
    public void setTema(Boton.Tema tema)
    {
        this.tema = tema;

        for (Boton bt : botones)
            bt.setTema(tema);

        btShift.setTema(BotonFijo.Tema.getTema(tema.getValue()));
        btHyp.setTema(BotonFijo.Tema.getTema(tema.getValue()));
    }

    /**
     * Redraws every Boton and then btShift and btHyp, which are outside botones.
     */
    public void actualizarVista()
    {
        for (Boton bt : botones)
        {
            bt.actualizarVista();
        }

        btShift.actualizarVista();
        btHyp.actualizarVista();
    }

    public void setIluminarMemory(boolean iluminarMemory)
    {
        btM.setIluminarBoton(iluminarMemory);
    }

    /**
     * true reruns asignarEventos, which installs fresh click and long-click handlers on every key;
     * false removes only the long-click ones.
     */
    public void setLargaPulsacion(boolean largaPulsacion)
    {
        this.largaPulsacion = largaPulsacion;

        if (largaPulsacion)
            asignarEventos();
        else
            desactivarLargaPulsacion();
    }

    public void setVibracion(boolean vibrar)
    {
        this.vibrar = vibrar;
    }

    /**
     * Paints a full-size black bitmap, then a rectangle filled with a vertical gradient and
     * embossed. getWidth() and getHeight() must both be above 0, since createBitmap rejects a zero
     * size.
     */
    private void dibujarFondo()
    {
        System.out.println("Teclado.dibujarFondo()");

        System.out.println("Creamos el bitmap: " + getWidth() + "*" + getHeight());

        bmpFondo = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmpFondo);
        canvas.drawColor(Color.BLACK);

        RectF rectF;
        Paint pt;

        Shader shader;
        MaskFilter mf;
        float[] direction;
        float radius;
        float ambient, specular;

        float hypotenusa;

        Resources resources = context.getResources();

        rectF = new RectF(0, 0, getWidth(), getHeight());

        hypotenusa = (float) Math.sqrt(Math.pow(getWidth(), 2) + Math.pow(getHeight(), 2));

        // Blur radius is 3% of the view's diagonal. Example: 1080 by 1200 gives a diagonal of
        // about 1614.4 and a radius of about 48.4.
        radius = 3 * hypotenusa / 100;

        direction = new float[]{0, 0.5f, 0};
        ambient = 0.8f;
        specular = 10;

        pt = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The gradient runs from color_fondo1 at the top to color_fondo2 at the bottom; MIRROR
        // reflects it outside that span.
        shader = new LinearGradient(0, 0, 0, getHeight(),

                resources.getColor(R.color.color_fondo1),
                resources.getColor(R.color.color_fondo2),

                Shader.TileMode.MIRROR);
        pt.setShader(shader);
        // Light comes from (0, 0.5, 0) with ambient 0.8 and specular 10, and the blur radius sets
        // the width of the raised edge.
        mf = new EmbossMaskFilter(direction, ambient, specular, radius);
        pt.setMaskFilter(mf);
        canvas.drawRect(rectF, pt);

    }

    /**
     * Walks the tree and, for each Boton or BotonFijo, draws an embossed rounded rectangle
     * slightly larger than the key onto the given canvas. Each nested group is passed its own left
     * and top within its parent.
     */
    private void encontrarTodosLosBotonesRelieves(ViewGroup root, int left, int top, Canvas canvas)
    {
        for (int i = 0; i < root.getChildCount(); ++i)
        {
            View child = root.getChildAt(i);

            if (child instanceof ViewGroup)
            {
                encontrarTodosLosBotonesRelieves((ViewGroup) child, child.getLeft(), child.getTop(), canvas);
            } else if (child instanceof Boton || child instanceof BotonFijo)
            {
                RectF rectF;
                float left2, top2, right2, bottom2;
                float rx, ry;
                Paint pt;

                Shader shader;
                MaskFilter mf;
                float[] direction;
                float radius;
                float ambient, specular;

                float hypotenusa;

                float margen;
                float cornerRadius;

                if (child instanceof Boton)
                {
                    Boton boton = (Boton) child;

                    // Every Boton whose text is not exactly "0" becomes INVISIBLE, keeping its
                    // space; the "0" key and the BotonFijo keys stay visible.
                    if (!boton.getText().toString().equals("0"))
                        boton.setVisibility(INVISIBLE);

                    hypotenusa = (float) Math.sqrt(Math.pow(boton.getWidth(), 2) + Math.pow(boton.getHeight(), 2));

                    // The margin is margenRelieve percent of the diagonal. Example: a 200 by 150
                    // key has a diagonal of 250 and a margin of 5, so its rectangle grows by 5 on
                    // each side.
                    margen = margenRelieve * hypotenusa / 100;

                    left2 = left + boton.getLeft() - margen;
                    top2 = top + boton.getTop() - margen;
                    right2 = left + boton.getRight() + margen;
                    bottom2 = top + boton.getBottom() + margen;

                    cornerRadius = boton.getCornerRadius();
                } else
                {
                    cornerRadius = ((BotonFijo) child).getCornerRadius();

                    BotonFijo boton = (BotonFijo) child;

                    hypotenusa = (float) Math.sqrt(Math.pow(boton.getWidth(), 2) + Math.pow(boton.getHeight(), 2));

                    margen = margenRelieve * hypotenusa / 100;

                    left2 = left + boton.getLeft() - margen;
                    top2 = top + boton.getTop() - margen;
                    right2 = left + boton.getRight() + margen;
                    bottom2 = top + boton.getBottom() + margen;
                }

                rectF = new RectF(left2, top2, right2, bottom2);

                // The key's corner radius is read as a percent of the diagonal here: 10 on a 250
                // diagonal gives 25.
                cornerRadius = cornerRadius * hypotenusa / 100;

                rx = cornerRadius;
                ry = rx;

                radius = margen;

                direction = new float[]{0, 0.5f, 0};
                ambient = 0.8f;
                specular = 10;

                pt = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The gradient is reversed from dibujarFondo, color_fondo2 first, and spans from
                // this view's top to its bottom as placed in its parent.
                shader = new LinearGradient(0, getTop(), 0, getBottom(),

                        context.getResources().getColor(R.color.color_fondo2),
                        context.getResources().getColor(R.color.color_fondo1),

                        Shader.TileMode.MIRROR);
                pt.setShader(shader);
                mf = new EmbossMaskFilter(direction, ambient, specular, radius);
                pt.setMaskFilter(mf);


                canvas.drawRoundRect(rectF, rx, ry, pt);
            }
        }
    }

    /**
     * Depth-first: it detaches each background's callback, visits every child, and only then
     * empties the group, so each subtree is handled before it is removed.
     */
    private void unbindDrawables(View view)
    {
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }

            ((ViewGroup) view).removeAllViews();
        }
    }


    /**
     * After this call bmpFondo must not be drawn again, nor the DEL sound played.
     */
    public void destructor()
    {
        // bmpFondo is null unless dibujarFondo has run, and soundPool is normally set, since
        // constructor() calls inicializarSonido.
        if (bmpFondo != null)
            bmpFondo.recycle();
        if (soundPool != null)
            soundPool.release();
    }

    /**
     * Net effect of the nested conditions: the sixteen keys from btMode to btCP always get the
     * color, and the other keys get it unless they are btAC or btDEL. So every Boton but those
     * two, plus btHyp, changes, while btShift keeps amarillo and nothing is redrawn.
     */
    public void setColorBoton(int colorBoton)
    {
        this.colorBoton = colorBoton;

        cambiarLuminosidadColor(colorBoton, porcentajeSuperior);

        for (Boton bt : botones)
        {
            if (!bt.equals(btMode) && !bt.equals(btnCr) && !bt.equals(btM) && !bt.equals(btMS) && !bt.equals(btMMas) && !bt.equals(btLog) && !bt.equals(btLn) && !bt.equals(btSin) && !bt.equals(btCos) && !bt.equals(btTan) && !bt.equals(btRaiz) && !bt.equals(btCuadrado) && !bt.equals(btCubo) && !bt.equals(btPotencia) && !bt.equals(btOP) && !bt.equals(btCP))
            {
                if (!bt.equals(btAC) && !bt.equals(btDEL))
                {
                    bt.setColorBoton(colorBoton);
                }
            } else
            {
                bt.setColorBoton(colorBoton);
            }
        }

        btHyp.setColorBoton(colorBoton);
    }

    /**
     * Every Boton except btAC and btDEL, plus btHyp, gets the new Tema1 pressed color; btShift
     * keeps its own.
     */
    public void setColorPresionadoBotonTema1(int colorPresionadoBotonTema1)
    {
        this.colorPresionadoBotonTema1 = colorPresionadoBotonTema1;

        for (Boton bt : botones)
        {
            if (!bt.equals(btAC) && !bt.equals(btDEL))
            {
                bt.setColorPresionadoBotonTema1(colorPresionadoBotonTema1);
            }
        }

        btHyp.setColorPresionadoBotonTema1(colorPresionadoBotonTema1);
    }

    /**
     * Same exclusions as setColorBoton: btAC, btDEL and btShift keep their own Tema2 pressed
     * color.
     */
    public void setColorPresionadoBotonTema2(int colorPresionadoBotonTema2)
    {
        this.colorPresionadoBotonTema2 = colorPresionadoBotonTema2;

        cambiarLuminosidadColor(colorPresionadoBotonTema2, porcentajeSuperior);

        for (Boton bt : botones)
        {
            if (!bt.equals(btMode) && !bt.equals(btnCr) && !bt.equals(btM) && !bt.equals(btMS) && !bt.equals(btMMas) && !bt.equals(btLog) && !bt.equals(btLn) && !bt.equals(btSin) && !bt.equals(btCos) && !bt.equals(btTan) && !bt.equals(btRaiz) && !bt.equals(btCuadrado) && !bt.equals(btCubo) && !bt.equals(btPotencia) && !bt.equals(btOP) && !bt.equals(btCP))
            {
                if (!bt.equals(btAC) && !bt.equals(btDEL))
                {
                    bt.setColorPresionadoBotonTema2(colorPresionadoBotonTema2);
                }
            } else
            {
                bt.setColorPresionadoBotonTema2(colorPresionadoBotonTema2);
            }
        }

        btHyp.setColorPresionadoBotonTema2(colorPresionadoBotonTema2);
    }

    /**
     * Same exclusions as setColorBoton: btAC, btDEL and btShift keep their own Tema3 pressed
     * color.
     */
    public void setColorPresionadoBotonTema3(int colorPresionadoBotonTema3)
    {
        this.colorPresionadoBotonTema3 = colorPresionadoBotonTema3;

        cambiarLuminosidadColor(colorPresionadoBotonTema3, porcentajeSuperior);

        for (Boton bt : botones)
        {
            if (!bt.equals(btMode) && !bt.equals(btnCr) && !bt.equals(btM) && !bt.equals(btMS) && !bt.equals(btMMas) && !bt.equals(btLog) && !bt.equals(btLn) && !bt.equals(btSin) && !bt.equals(btCos) && !bt.equals(btTan) && !bt.equals(btRaiz) && !bt.equals(btCuadrado) && !bt.equals(btCubo) && !bt.equals(btPotencia) && !bt.equals(btOP) && !bt.equals(btCP))
            {
                if (!bt.equals(btAC) && !bt.equals(btDEL))
                {
                    bt.setColorPresionadoBotonTema3(colorPresionadoBotonTema3);
                }
            } else
            {
                bt.setColorPresionadoBotonTema3(colorPresionadoBotonTema3);
            }
        }

        btHyp.setColorPresionadoBotonTema3(colorPresionadoBotonTema3);
    }
}

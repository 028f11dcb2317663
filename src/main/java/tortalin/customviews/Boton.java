/*
 * Custom Android button that paints its own look into bitmaps instead of relying on TextView
 * drawing. One of three themes draws a normal, a pressed, a disabled and a focused background,
 * each with the label painted in. The four are installed as a state-list background, so the
 * framework swaps them as the state changes. XML attributes fill the colour, radius and emboss
 * fields once at construction; onSizeChanged then refills every theme's paints and gradients for
 * the new size, redraws the backgrounds and, when enabled, builds a separate glowing-text bitmap
 * that onDraw paints over them. Setters only store values, so callers follow them with
 * actualizarVista or wait for the next size change. With fast repeat on, holding the button past a
 * delay starts a background loop that posts clicks to a Handler while it stays pressed.
 */
package tortalin.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.tortalin.R;

public class Boton extends Button {

    // ==========================
    // == Atributos de la vista

    private boolean pulsacionRapida = false;

    /**
     * Whether theme 2 paints its inner shadows; read from XML with default true and checked each
     * time the theme 2 face is drawn.
     */
    private boolean dibujarSombra;
    /**
     * Pixel radius written by setCornerRadius as a percentage of the view diagonal; the drawing
     * methods use the per-theme radii further down.
     */
    private float cornerRadius = 0;

    /**
     * iluminable decides whether the glowing-text bitmap is built; iluminarBoton decides whether
     * onDraw shows it. Both must be true for the glow to appear.
     */
    private boolean iluminable = false;
    private boolean iluminarBoton = false;
    
    /**
     * Active theme; every drawing branch and the per-theme getters and setters switch on it.
     */
    private Tema tema;

    /**
     * textSizeAux is the caller's size as a percentage of the view height; textSize is the pixel
     * size derived from it in onSizeChanged and read by both text renderers.
     */
    private float textSizeAux = 0;
    private float textSize = 0;
    /**
     * Label colour used by dibujarTexto; the overridden setTextColor writes here instead of
     * passing the colour to TextView.
     */
    private int textColor = Color.WHITE;

    // ==========================
    // == Atributos para el Temas

    private Bitmap bmpTexto;

    /**
     * Base face colour. Its luma also sets every disabled overlay alpha, the theme 2 shadow
     * strength and the highlight alpha.
     */
    private int colorBoton;

    /**
     * Pressed colours, one per theme; setColorPresionado writes only the one for the active theme.
     */
    private int colorPresionadoBotonTema1;
    private int colorPresionadoBotonTema2;
    private int colorPresionadoBotonTema3;

    /**
     * Theme 1 border width in pixels; the inner face and the pressed gradient are inset by it.
     */
    private float strokeWidthTema1;
    /**
     * Width in pixels of theme 2's inner shadow bands, measured inward from the blur inset.
     */
    private float radioSombraInteriorTema2;

    /**
     * Light direction {x, y, z} passed as-is to the theme 2 EmbossMaskFilter, together with the
     * ambient, specular and blur values below.
     */
    private float[] directionEmbossTema2;
    private float ambientEmbossTema2;
    private float specularEmbossTema2;
    /**
     * Besides blurring the emboss, this is the inset that separates the embossed rim from the
     * shadows and from the pressed inner face.
     */
    private float blurRadiusEmbossTema2;

    /**
     * Theme 3 counterparts of the emboss parameters; blurRadiusEmbossTema3 also insets the pressed
     * face.
     */
    private float[] directionEmbossTema3;
    private float ambientEmbossTema3;

	private float specularEmbossTema3;
    private float blurRadiusEmbossTema3;

    /**
     * Corner radii in pixels per theme. Inset shapes subtract their inset from these so the inner
     * curve stays concentric with the outer one.
     */
    private float cornerRadiusTema1;
    private float cornerRadiusTema2;
    private float cornerRadiusTema3;

    /**
     * Filters and shaders are rebuilt by the inicializarObjetosTema methods because the gradients
     * are tied to the current width and height.
     */
    private EmbossMaskFilter emfTema2 = null;
    private EmbossMaskFilter emfTema3 = null;
    /**
     * Paints are allocated once in constructor; the init methods reset and refill them on every
     * rebuild.
     */
    private Paint pincelBordeTema1 = null;
    private Paint pincelInteriorTema1 = null;
    private Paint pincelPresionadoTema1 = null;
    private Paint pincelRelieveTema2 = null;
    private Paint pincelReflejoTema2 = null;
    private Paint pincelSombraInteriorLeftTopTema2 = null;
    private Paint pincelSombraInteriorLeftBottomTema2 = null;
    private Paint pincelSombraInteriorRightTopTema2 = null;
    private Paint pincelSombraInteriorRightBottomTema2 = null;
    private Paint pincelSombraInteriorLeftTema2 = null;
    private Paint pincelSombraInteriorTopTema2 = null;
    private Paint pincelSombraInteriorRightTema2 = null;
    private Paint pincelSombraInteriorBottomTema2 = null;
    private Paint pincelPresionadoRectExtTema2 = null;
    private Paint pincelPresionadoRectIntTema2 = null;
    private Paint pincelRelieveTema3 = null;
    private Paint pincelRelievePresionadoTema3 = null;

    /**
     * Translucent black overlays drawn over the normal look to build each theme's disabled bitmap.
     */
    private Paint pincelDisabledTema1 = null;
    private Paint pincelDisabledTema2 = null;
    private Paint pincelDisabledTema3 = null;

    private LinearGradient lgEstadoNormalTema1 = null;
    private LinearGradient lgEstadoPresionadoTema1 = null;
    private LinearGradient lgReflejoTema2 = null;
    private LinearGradient lgSombraLeft = null;
    private LinearGradient lgSombraTop = null;
    private LinearGradient lgSombraRight = null;
    private LinearGradient lgSombraBottom = null;
    private LinearGradient lgReflejoTema3 = null;

    /**
     * Theme 2 corner shaders, each centred on the inner corner of its corner square.
     */
    private RadialGradient rgSombraLeftTop = null;
    private RadialGradient rgSombraLeftBottom = null;
    private RadialGradient rgSombraRightTop = null;
    private RadialGradient rgSombraRightBottom = null;

    // ============================
    // == Atributos para el Thread
    private Runnable runnableDEL;

    /**
     * handler schedules the start of repeating; handlerDEL receives one message per repeat tick
     * and clicks. Both are created in constructor, so they are bound to the looper of the thread
     * that builds the view.
     */
    private Handler handler;
    private Handler handlerDEL;

    /**
     * Milliseconds between repeated clicks while the button is held.
     */
    private long tiempoBorrado = 100;
    
    /**
     * Milliseconds the button must be held before repeating starts.
     */
    private long tiempoLargaPulsacion = 500;
    
    // =============================
    // == Atributos del Constructor
    private Context context;
    /**
     * Kept from the constructor because cargarAtributosCustom reads attrs and context from fields
     * rather than parameters.
     */
    private AttributeSet attrs;
    private int defStyle;

    // ========================
    // == Constructores

    public Boton(Context context) {
        super(context);
        // Each constructor stores its arguments before loading attributes, because the loader
        // reads them from fields; nothing is drawn until the view gets a size.
        this.context = context;
        cargarAtributosCustom();
        constructor();
    }

    public Boton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        cargarAtributosCustom();
        constructor();
    }

    public Boton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.attrs = attrs;
        this.defStyle = defStyle;
        cargarAtributosCustom();
        constructor();
    }

    // 25 - Métodos privados
    // ---------------------------------------------------------------------------------------------------------------------

    private void cargarAtributosCustom() {

        // Reads the AtributosBoton styleable through the theme with no default style, so each
        // value is either set in XML or takes the default shown. getDimension converts XML units
        // to pixels, but its defaults come back as given, already as raw pixels.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.AtributosBoton, 0, 0);

        try {

        	// Theme is an integer attribute mapped by Tema.getTema; 2 is the default, and an
        	// integer other than 1, 2 or 3 leaves tema null.
        	int temaBoton =  a.getInteger(R.styleable.AtributosBoton_temaBoton,
                    Tema.TEMA2.getValue());
            tema =  Tema.getTema(temaBoton);
            
            dibujarSombra =  a.getBoolean(R.styleable.AtributosBoton_dibujarSombra, true);
            colorBoton =  a.getColor(R.styleable.AtributosBoton_colorBoton, Color.BLUE);
            colorPresionadoBotonTema1 =  a.getColor(R.styleable.AtributosBoton_colorPresionadoBotonTema1, Color.CYAN);
            colorPresionadoBotonTema2 =  a.getColor(R.styleable.AtributosBoton_colorPresionadoBotonTema2, Color.BLUE);
            colorPresionadoBotonTema3 =  a.getColor(R.styleable.AtributosBoton_colorPresionadoBotonTema3, Color.BLUE);
            strokeWidthTema1 =  a.getDimension(R.styleable.AtributosBoton_strokeWidthTema1, 1);
            radioSombraInteriorTema2 =  a.getDimension(R.styleable.AtributosBoton_radioSombraInteriorTema2Boton, 15);

            float xDirectionEmbossTema2 =  a.getFloat(R.styleable.AtributosBoton_xDirectionEmbossTema2Boton, 0.0f);
            float yDirectionEmbossTema2 =  a.getFloat(R.styleable.AtributosBoton_yDirectionEmbossTema2Boton, 1.0f);
            float zDirectionEmbossTema2 =  a.getFloat(R.styleable.AtributosBoton_zDirectionEmbossTema2Boton, 0.8f);
            // Packed into the three-element array that EmbossMaskFilter takes as its direction.
            directionEmbossTema2 = new float[] { xDirectionEmbossTema2, yDirectionEmbossTema2, zDirectionEmbossTema2 };

            ambientEmbossTema2 =  a.getFloat(R.styleable.AtributosBoton_ambientEmbossTema2Boton, 0.4f);
            // Specular and blur values go through getDimension, so in XML they are dimensions
            // scaled to the screen, unlike ambient and the direction components.
            specularEmbossTema2 =  a.getDimension(R.styleable.AtributosBoton_specularEmbossTema2Boton, 6f);
            blurRadiusEmbossTema2 =  a.getDimension(R.styleable.AtributosBoton_blurRadiusEmbossTema2Boton, 2.5f);

            float xDirectionEmbossTema3 =  a.getFloat(R.styleable.AtributosBoton_xDirectionEmbossTema3Boton, 0.0f);
            float yDirectionEmbossTema3 =  a.getFloat(R.styleable.AtributosBoton_yDirectionEmbossTema3Boton, 1.0f);
            float zDirectionEmbossTema3 =  a.getFloat(R.styleable.AtributosBoton_zDirectionEmbossTema3Boton, 0.8f);
            directionEmbossTema3 = new float[] { xDirectionEmbossTema3, yDirectionEmbossTema3, zDirectionEmbossTema3 };
            
            ambientEmbossTema3 =  a.getFloat(R.styleable.AtributosBoton_ambientEmbossTema3Boton, 0.4f);
            specularEmbossTema3 =  a.getDimension(R.styleable.AtributosBoton_specularEmbossTema3Boton, 6f);
            blurRadiusEmbossTema3 =  a.getDimension(R.styleable.AtributosBoton_blurRadiusEmbossTema3Boton, 1f);

            // Corner radii are also dimensions; the 10-pixel default applies when XML omits them.
            cornerRadiusTema1 =  a.getDimension(R.styleable.AtributosBoton_cornerRadiusTema1, 10.0f);
            cornerRadiusTema2 =  a.getDimension(R.styleable.AtributosBoton_cornerRadiusTema2, 10.0f);
            cornerRadiusTema3 =  a.getDimension(R.styleable.AtributosBoton_cornerRadiusTema3, 10.0f);

        } finally {
            // release the TypedArray so that it can be reused.
            a.recycle();
        }
    }

    /**
     * Refills theme 1's paints for the current size. reset clears shaders and colours left by an
     * earlier call, since the same Paint objects are reused on every size change.
     */
    private void inicializarObjetosTema1() {
        
        pincelBordeTema1.reset();
        pincelInteriorTema1.reset();
        pincelPresionadoTema1.reset();
        pincelDisabledTema1.reset();

        // -----------------------------------------
        // -- Shaders
        // -----------------------------------------

        int color1 = Color.WHITE;
        // Three stops put white at the top edge, colorBoton at mid-height and black at the bottom,
        // so the normal face runs light to dark.
        int color2 = colorBoton;
        int color3 = Color.BLACK;
        int[] coloresLgEstadoNormalTema1 = { color1, color2, color3 };
        float[] posicionesLgEstadoNormalTema1 = { 0.0f, 0.5f, 1.0f };

        // The gradient spans exactly the view height, which is why it must be rebuilt when the
        // height changes; MIRROR only matters outside that span.
        lgEstadoNormalTema1 = new LinearGradient(0, 0, 0, getHeight(), coloresLgEstadoNormalTema1,
                posicionesLgEstadoNormalTema1, Shader.TileMode.MIRROR);

        // Pressed gradient reuses the stops but repeats the pressed colour at the middle and end,
        // so the top half fades from white and the lower half is flat.
        color2 = colorPresionadoBotonTema1;
        color3 = color2;
        int[] coloresLgEstadoPresionadoTema1 = { color1, color2, color3 };

        // Runs between the stroke insets to match the inset face it fills.
        lgEstadoPresionadoTema1 = new LinearGradient(0, strokeWidthTema1, 0, getHeight() - strokeWidthTema1, coloresLgEstadoPresionadoTema1,
                posicionesLgEstadoNormalTema1, Shader.TileMode.MIRROR);

        // -----------------------------------------
        // -- colorAlpha para disabled
        // -----------------------------------------

        int colorAlpha = getIncrementoLuma(colorBoton, 30.4f);

        // -----------------------------------------
        // -- Pinceles
        // -----------------------------------------

        pincelBordeTema1.setColor(colorBoton);

        pincelInteriorTema1.setShader(lgEstadoNormalTema1);

        pincelPresionadoTema1.setShader(lgEstadoPresionadoTema1);

        // Overlay alpha is the base luma raised 30.4% toward 255: pure blue has luma 18.41, giving
        // 18.41 + 236.59 × 0.304 ≈ 90, about 35% black.
        pincelDisabledTema1.setColor(Color.argb(colorAlpha, 0, 0, 0));
    }

    /**
     * Refills theme 2's paints: the emboss filter, corner and band shadow shaders, the highlight
     * gradient and the pressed and disabled colours. All shader geometry comes from the Ext and
     * Int points and the current view size.
     */
    private void inicializarObjetosTema2() {
     
        pincelRelieveTema2.reset();
        pincelReflejoTema2.reset();
        pincelSombraInteriorLeftTopTema2.reset();
        pincelSombraInteriorLeftBottomTema2.reset();
        pincelSombraInteriorRightTopTema2.reset();
        pincelSombraInteriorRightBottomTema2.reset();
        pincelSombraInteriorLeftTema2.reset();
        pincelSombraInteriorTopTema2.reset();
        pincelSombraInteriorRightTema2.reset();
        pincelSombraInteriorBottomTema2.reset();
        pincelPresionadoRectExtTema2.reset();
        pincelPresionadoRectIntTema2.reset();
        pincelDisabledTema2.reset();

        // -----------------------------------------
        // -- Filtros
        // -----------------------------------------
        
        emfTema2 = new EmbossMaskFilter(directionEmbossTema2, ambientEmbossTema2,
        		specularEmbossTema2, blurRadiusEmbossTema2);

        // -----------------------------------------
        // -- Shaders
        // -----------------------------------------

        float opac = 60.8f;
        getIncrementoLuma(colorBoton, opac);
        // Shadow base alpha is 180 minus the face luma, floored at 50, so darker faces get
        // stronger shadows: blue gives 180 − 18.41 ≈ 161, while white would give −75 and is raised
        // to 50.
        float lumaF = getLuma(colorBoton);
        
        float colorBaseSombraFloat = 180 - lumaF;

        colorBaseSombraFloat = colorBaseSombraFloat < 50 ? 50 : colorBaseSombraFloat;

        int colorBaseSombra = (int) colorBaseSombraFloat;
        
        // Corner-centre alpha subtracts corner radius over shadow width, scaled by the base, plus
        // the blur. With radius 10, width 15, blur 2.5 and base 161 that is 161 − (107.3 + 2.5) ≈
        // 51, lighter than the band colour.
        int colorFuerteSombraInt = (int) (colorBaseSombra - ((cornerRadiusTema2 * colorBaseSombra / radioSombraInteriorTema2) + blurRadiusEmbossTema2));

        // color1 is fully transparent, color2 the base shadow shade and color3 the corner-centre
        // shade.
        int color1 = Color.argb(0, 0, 0, 0);
        int color2 = Color.argb(colorBaseSombra, 0, 0, 0);
        int color3 = Color.argb(colorFuerteSombraInt, 0, 0, 0);

        // -----------------------------------------
        // -- RadialGradient sombras esquinas internas
        // -----------------------------------------
        
        rgSombraLeftTop = new RadialGradient(getPointLeftTopExt().x, getPointLeftTopExt().y, cornerRadiusTema2,
        		color3, color2, Shader.TileMode.MIRROR);

        // Each corner gradient is centred on its Ext point with radius cornerRadiusTema2, running
        // from color3 at the centre to color2 at the rounded edge.
        rgSombraLeftBottom = new RadialGradient(getPointLeftBottomExt().x, getPointLeftBottomExt().y, cornerRadiusTema2,
        		color3, color2, Shader.TileMode.MIRROR);

        rgSombraRightTop = new RadialGradient(getPointRightTopExt().x, getPointRightTopExt().y, cornerRadiusTema2,
        		color3, color2, Shader.TileMode.MIRROR);

        rgSombraRightBottom = new RadialGradient(getPointRightBottomExt().x, getPointRightBottomExt().y, cornerRadiusTema2,
        		color3, color2, Shader.TileMode.MIRROR);

        // -----------------------------------------
        // -- LinearGradient sombras internas rectas
        // -----------------------------------------

        lgSombraLeft = new LinearGradient(blurRadiusEmbossTema2, 0, blurRadiusEmbossTema2 + radioSombraInteriorTema2, 0, color2, color1,
                Shader.TileMode.MIRROR);

        // Straight bands fade from color2 at the blur inset to transparent
        // radioSombraInteriorTema2 pixels further in. The right and bottom ones run from their own
        // edges, so all four darken toward the rim.
        lgSombraTop = new LinearGradient(0, blurRadiusEmbossTema2, 0, blurRadiusEmbossTema2 + radioSombraInteriorTema2, color2, color1,
                Shader.TileMode.MIRROR);

        lgSombraRight = new LinearGradient(getRectFondo().width() - blurRadiusEmbossTema2, 0,
                getRectFondo().width() - blurRadiusEmbossTema2 - radioSombraInteriorTema2, 0, color2, color1, Shader.TileMode.MIRROR);

        lgSombraBottom = new LinearGradient(0, getRectFondo().height() - blurRadiusEmbossTema2 - radioSombraInteriorTema2, 0, getRectFondo().height()
                - blurRadiusEmbossTema2, color1, color2, Shader.TileMode.MIRROR);

        // -----------------------------------------
        // -- LinearGradient Reflejo
        // -----------------------------------------
        
        opac = 30.4f;
        // Highlight runs down the view from white at the luma raised 30.4% to white at the luma
        // raised 10.13%; for blue that is about 90 down to 42. Null positions spread the two
        // colours evenly.
        int colorAplhaMoreLuminous = getIncrementoLuma(colorBoton, opac);
        int colorAlphaLessLuminous = getIncrementoLuma(colorBoton, 10.13f);
        int[] cLG = new int[] { Color.argb(colorAplhaMoreLuminous, 255, 255, 255),
        		Color.argb(colorAlphaLessLuminous, 255, 255, 255) };
        
        lgReflejoTema2 = new LinearGradient(0, 0, 0, getRectFondo().bottom, cLG, null, Shader.TileMode.MIRROR);

        // -----------------------------------------
        // -- colorAlpha para presionado y disabled
        // -----------------------------------------

        int colorAlphaPresionadoTema2 = getIncrementoLuma(colorPresionadoBotonTema2, 30.4f);
        // The pressed inner face is white at an alpha from the pressed colour's luma, laid over
        // the solid pressed colour, so it lightens the face. Disabled uses the same 30.4% rule on
        // colorBoton.
        opac = 30.4f;
        int colorAlphaDisabled = getIncrementoLuma(colorBoton, opac);

        // -----------------------------------------
        // -- Pinceles
        // -----------------------------------------

        pincelRelieveTema2.setColor(colorBoton);
        // The emboss filter shades the edges of the flat face to produce the relief.
        pincelRelieveTema2.setMaskFilter(emfTema2);

        pincelSombraInteriorLeftTopTema2.setShader(rgSombraLeftTop);

        pincelSombraInteriorLeftBottomTema2.setShader(rgSombraLeftBottom);

        pincelSombraInteriorRightTopTema2.setShader(rgSombraRightTop);

        pincelSombraInteriorRightBottomTema2.setShader(rgSombraRightBottom);

        pincelSombraInteriorLeftTema2.setShader(lgSombraLeft);

        pincelSombraInteriorTopTema2.setShader(lgSombraTop);

        pincelSombraInteriorRightTema2.setShader(lgSombraRight);

        pincelSombraInteriorBottomTema2.setShader(lgSombraBottom);

        pincelReflejoTema2.setShader(lgReflejoTema2);

        pincelPresionadoRectExtTema2.setColor(colorPresionadoBotonTema2);

        pincelPresionadoRectIntTema2.setColor(Color.argb(colorAlphaPresionadoTema2, 255, 255, 255));

        pincelDisabledTema2.setColor(Color.argb(colorAlphaDisabled, 0, 0, 0));
    }

    /**
     * Theme 3 has no size-dependent shaders; only the filter and the colours are rebuilt.
     */
    private void inicializarObjetosTema3() {
        
        pincelRelieveTema3.reset();
        pincelRelievePresionadoTema3.reset();
        pincelDisabledTema3.reset();

        // -----------------------------------------
        // -- Filtros
        // -----------------------------------------
        
        emfTema3 = new EmbossMaskFilter(directionEmbossTema3, ambientEmbossTema3,
        		specularEmbossTema3, blurRadiusEmbossTema3);

        // -----------------------------------------
        // -- colorAplha para presionado y disabled
        // -----------------------------------------

        float opac = 30.4f;
        // Same 30.4% luma rule as the other themes for the disabled overlay.
        int colorAlpha = getIncrementoLuma(colorBoton, opac);

        // -----------------------------------------
        // -- Pinceles
        // -----------------------------------------

        pincelRelieveTema3.setColor(colorBoton);
        pincelRelieveTema3.setMaskFilter(emfTema3);

        pincelRelievePresionadoTema3.setColor(colorPresionadoBotonTema3);
        // Normal and pressed paints share one filter, so both get the same relief.
        pincelRelievePresionadoTema3.setMaskFilter(emfTema3);

        pincelDisabledTema3.setColor(Color.argb(colorAlpha, 0, 0, 0));
    }
    
	/**
	 * View diagonal in pixels, or 0 before layout; a 300 × 100 button gives √(90000 + 10000) ≈
	 * 316.2.
	 */
	private float getDiagonal() {
		
	 	if (getWidth() == 0 || getHeight() == 0)
	 		return 0;
	 	
	 	return (float)Math.sqrt(Math.pow(getWidth(),2) + Math.pow(getHeight(),2));
	}
	
    // ---------------------------------------------------------------------------------------------------------------------

    private void constructor() {
    	
        // performClick plays the click sound only when sound effects are enabled, so this also
        // silences every repeated click.
        this.setSoundEffectsEnabled(false);
        
        // Every paint is allocated here with anti-aliasing. The init methods only reset and refill
        // them, so these must exist before the first onSizeChanged.
        pincelBordeTema1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelInteriorTema1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelPresionadoTema1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelDisabledTema1 = new Paint(Paint.ANTI_ALIAS_FLAG);

        pincelRelieveTema2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelReflejoTema2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelSombraInteriorLeftTopTema2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelSombraInteriorLeftBottomTema2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelSombraInteriorRightTopTema2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelSombraInteriorRightBottomTema2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelSombraInteriorLeftTema2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelSombraInteriorTopTema2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelSombraInteriorRightTema2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelSombraInteriorBottomTema2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelPresionadoRectExtTema2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelPresionadoRectIntTema2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelDisabledTema2 = new Paint(Paint.ANTI_ALIAS_FLAG);

        pincelRelieveTema3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelRelievePresionadoTema3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelDisabledTema3 = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Posted by onTouchEvent after the hold delay; it starts the repeat thread.
        runnableDEL = new Runnable() {
            @Override
            public void run() {
                ejecutarHiloDEL();
            }
        };

        handler = new Handler();
        // Messages come from the repeat thread; handling them here runs performClick on this
        // handler's looper thread, not on the background thread.
        handlerDEL = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A message still queued at release is dropped, so no click follows the release.
                if (isPressed())
                    performClick();
            }
        };
    }

    // 26 - Métodos públicos
    // ---------------------------------------------------------------------------------------------------------------------

    /**
    * Establece un color para el estado presionado del botón sobreescribiendo el 
    * color de presionado por defecto en el tema activo.
    * @param color entero que codifica el color
    */
    public void setColorPresionado(int color) {

        // Stores into the active theme's field only; the drawn look changes once actualizarVista
        // or a size change rebuilds the paints.
        if (tema.equals(Tema.TEMA1))
            this.colorPresionadoBotonTema1 = color;
        else if (tema.equals(Tema.TEMA2))
            this.colorPresionadoBotonTema2 = color;
        else if (tema.equals(Tema.TEMA3))
            this.colorPresionadoBotonTema3 = color;
        
    }
    
    /**
    * Devuelve el color potencial de estado presionado para el tema activo
    * @return color potencial de presionado como entero de 32 bits
    */
    public int getColorPresionado() {

        // Reads the same per-theme field that setColorPresionado writes.
        if (tema.equals(Tema.TEMA1))
            return this.colorPresionadoBotonTema1;
        else if (tema.equals(Tema.TEMA2))
            return this.colorPresionadoBotonTema2;
        else if (tema.equals(Tema.TEMA3))
            return this.colorPresionadoBotonTema3;
        else
            return 0;
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
       
    	// Zero-size passes are skipped because the gradients, the bitmaps and the diagonal all
    	// need a real width and height.
    	if (h == 0 || w == 0) return;
    	
        // Text size is a percentage of height: 40 on a 120-pixel-tall button gives 48 pixels. It
        // is computed before drawing because both text renderers read it.
        textSize = textSizeAux * h / 100;
        
        // All three themes are refilled, and before dibujarVista, because every background bitmap
        // is painted with these objects.
        inicializarObjetosTema1();
        inicializarObjetosTema2();
        inicializarObjetosTema3();
        dibujarVista();
        
        // bmpTexto is rebuilt here for the new size, and by setIluminable once the view has one.
        if (iluminable) 
        	dibujarTextoIluminado();
        else
        	if (this.bmpTexto != null)
        		this.bmpTexto.recycle();
    }

    /**
     * Renders the label into a fresh view-sized bitmap in layers: a green pass, an orange
     * filled-and-stroked pass, a translucent white pass, then two blurred glow passes. The result
     * replaces bmpTexto.
     */
    private void dibujarTextoIluminado() {
    	
    	int  w, h;
    	w = getWidth();
    	h = getHeight();
    	Bitmap bmpIluminado = Bitmap.createBitmap( w , h, Bitmap.Config.ARGB_8888 );
    	
   	    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
     	p.setTextAlign(Paint.Align.CENTER);
     	p.setTextSize( textSize );
     	p.setColor(Color.GREEN);      	
    	Canvas c = new Canvas( bmpIluminado );
        // Baseline h/2 − (descent + ascent)/2 centres the glyphs vertically since ascent is
        // negative; with ascent −44 and descent 12 on a 100-pixel height the baseline is 50 + 16 =
        // 66.
        c.drawText(getText().toString(), w / 2, h / 2 - (p.descent() + p.ascent()) / 2, p);

        // Color de la letra
        Paint paintTexto= new Paint(Paint.ANTI_ALIAS_FLAG);
        // Fill plus a stroke of a tenth of the text size makes the orange glyphs wider than the
        // green pass beneath them.
        paintTexto.setStyle(Paint.Style.FILL_AND_STROKE);
        paintTexto.setStrokeWidth( textSize / 10 );
        paintTexto.setColor( context.getResources().getColor(R.color.naranja_memory) );
        paintTexto.setTextSize( textSize );
        paintTexto.setTextAlign(Paint.Align.CENTER);
        
        Paint paintHighTexto= new Paint(Paint.ANTI_ALIAS_FLAG);
        // White at alpha 100 over the orange lightens the glyph faces.
        paintHighTexto.setColor( Color.argb(100, 255, 255, 255) );
        paintHighTexto.setTextSize( textSize );
        paintHighTexto.setTextAlign(Paint.Align.CENTER);
        
        c.drawText(getText().toString(), w / 2, h/2 - (paintTexto.descent() + paintTexto.ascent()) / 2, paintTexto);
        c.drawText(getText().toString(), w / 2, h/2 - (paintHighTexto.descent() + paintHighTexto.ascent()) / 2, paintHighTexto);
        
        // Resaltado exterior

        BlurMaskFilter bmf;
        // Glow radius is 15% of the diagonal: about 47.4 pixels on a 300 × 100 button.
        float difuminado =  15.0f/100.0f * getDiagonal(); 
        
        // OUTER keeps only the blur outside the glyph shapes, so the halo surrounds the text
        // without covering it; drawing it twice strengthens the halo.
        bmf = new BlurMaskFilter( difuminado, BlurMaskFilter.Blur.OUTER);
        paintTexto.setMaskFilter( bmf );
        
        c.drawText(getText().toString(), w / 2, h/2 - (paintTexto.descent() + paintTexto.ascent()) / 2, paintTexto);
        c.drawText(getText().toString(), w / 2, h/2 - (paintTexto.descent() + paintTexto.ascent()) / 2, paintTexto);
        
        this.bmpTexto = bmpIluminado;
    }

    /**
     * Takes a percentage of the view height, not a text unit, and does not forward to TextView;
     * the pixel size is derived at the next size change.
     */
    @Override
    public void setTextSize(float size) {
        this.textSizeAux = size;
    }
    
    public int getColor() {
    	
    	return colorBoton;
    }

    /**
     * Enables hold-to-repeat handling in onTouchEvent; off by default.
     */
    public void setPulsacionRapida(boolean rapida) {
        
    	this.pulsacionRapida = rapida;
    }

    /**
     * Converts a percentage of the current diagonal to pixels: 10 on a 300 × 100 button gives
     * 31.6. Before layout width and height are 0, so the result is 0.
     */
    public void setCornerRadius(float radiusPorcentage) {
        this.cornerRadius = radiusPorcentage * (float) Math.sqrt(Math.pow(getWidth(), 2) + Math.pow(getHeight(), 2)) / 100.0f;
    }

    // 27 - Getters y Setters
    // ---------------------------------------------------------------------------------------------------------------------

    /**
     * Devuelve un rectángulo con las mismas dimensiones que las del botón
     * @return rectángulo con las dimensiones del botón
     */
    public RectF getRectFondo() {
        // A new rect in view coordinates on each call, so callers may change it freely.
        return new RectF(0, 0, getWidth(), getHeight());
    }
    
    /**
     * Uses the parent-relative bounds from getLeft and getTop shifted by the offsets, unlike
     * getRectFondo, which starts at 0, 0.
     */
    public RectF getRectF(float incrementoX, float incrementoY) {
        return new RectF(getLeft() + incrementoX, getTop() + incrementoY, getRight() + incrementoX, getBottom() + incrementoY);
    }

    public float getCornerRadius() {

        // Returns the active theme's attribute radius, independent of the field set by
        // setCornerRadius.
        if (tema.equals(Tema.TEMA1))
            return cornerRadiusTema1;
        else if (tema.equals(Tema.TEMA2))
            return cornerRadiusTema2;
        else if (tema.equals(Tema.TEMA3))
            return cornerRadiusTema3;
        else
            return 0;
    }

    // 28 - Callbacks
    // ---------------------------------------------------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	
        // Only fast-repeat mode adds anything. Every event still reaches super.onTouchEvent, so
        // Button keeps handling pressed state and its own click.
        if (pulsacionRapida) {

        	final int action = ev.getAction();
            switch (action) {

            case MotionEvent.ACTION_DOWN:
                // Arms the repeat start after tiempoLargaPulsacion (500 ms); a release sooner
                // removes it, so a quick tap gives a single click.
                handler.postDelayed(runnableDEL, tiempoLargaPulsacion);
                break;

            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(runnableDEL);
                break;
            }
        }
        return super.onTouchEvent(ev);
    }
    
    /**
     * Starts a background thread that, while the button reports pressed, sends one message to
     * handlerDEL every tiempoBorrado (100 ms), so holding gives about ten clicks a second. The
     * loop ends at the first check after release.
     */
    private void ejecutarHiloDEL() {

        Thread thread = new Thread() {

            @Override
            public void run() {

                // Repite el click mientras el botón siga pulsado
                while (isPressed()) {

                    if (handlerDEL != null) {
                        handlerDEL.sendMessage(handlerDEL.obtainMessage());
                        try {
                            sleep(tiempoBorrado);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        thread.start();
    }
    
    /**
     * Establece el color del texto 
     * @param color color del texto
     */
	@Override
	public void setTextColor(int color) {

		// Only stores the colour for the background bitmaps; it shows once dibujarVista runs
		// again.
		textColor = color;
	}
	
	/**
	 * Actualiza la vista según los atributos del tema activo
	 */
	public void actualizarVista() {
		
		 // Rebuilds only the active theme's paints, then regenerates all four state bitmaps. Call
		 // it after changing colours, radii, emboss values or the theme.
		 if (tema.equals(Tema.TEMA1))
			 inicializarObjetosTema1();	
		 else if(tema.equals(Tema.TEMA2))
			 inicializarObjetosTema2();
		 else if(tema.equals(Tema.TEMA3))
			 inicializarObjetosTema3();
		 
		 dibujarVista();	
	}
	
    // ---------------------------------------------------------------------------------------------------------------------
    // 29 - Método de dibujo
    // ---------------------------------------------------------------------------------------------------------------------

    private void dibujarVista() {

    	if (getWidth() <= 0 || getHeight() <= 0) 
    		return;  // Para que no falle la primerá vez

        // Four view-sized ARGB bitmaps are allocated on every call, one per state; the theme
        // painters draw into them in place and return the same bitmap.
        Bitmap bmpFondoNormal = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap bmpFondoPresionado = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap bmpFondoDisabled = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap bmpFondoFoco = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        // Themes 2 and 3 add the same highlight oval on top of their face. The focus bitmap is the
        // normal look plus corner brackets.
        if (tema.equals(Tema.TEMA1)) {
            bmpFondoNormal = dibujarEstadoNormalTema1(bmpFondoNormal);
            bmpFondoPresionado = dibujarEstadoPresionadoTema1(bmpFondoPresionado);
            bmpFondoDisabled = dibujarEstadoDisabledTema1(bmpFondoDisabled);
            bmpFondoFoco = dibujarFoco(dibujarEstadoNormalTema1(bmpFondoFoco));
        } else if (tema.equals(Tema.TEMA2)) {      	 
            bmpFondoNormal = dibujarEstadoNormalReflejoTema2(dibujarEstadoNormalTema2(bmpFondoNormal));
            bmpFondoPresionado = dibujarEstadoPresionadoTema2(bmpFondoPresionado);
            bmpFondoDisabled = dibujarEstadoDisabledTema2(bmpFondoDisabled);
            bmpFondoFoco = dibujarFoco(dibujarEstadoNormalReflejoTema2(dibujarEstadoNormalTema2(bmpFondoFoco)));
        } else if (tema.equals(Tema.TEMA3)) {
            bmpFondoNormal = dibujarEstadoNormalReflejoTema2(dibujarEstadoNormalTema3(bmpFondoNormal));
            bmpFondoPresionado = dibujarEstadoPresionadoTema3(bmpFondoPresionado);
            bmpFondoDisabled = dibujarEstadoDisabledTema3(bmpFondoDisabled);
            bmpFondoFoco = dibujarFoco(dibujarEstadoNormalReflejoTema2(dibujarEstadoNormalTema3(bmpFondoFoco)));
        }
        
        // The label is painted into every state bitmap, because onDraw does not draw TextView's
        // own text.
        bmpFondoNormal = dibujarTexto(bmpFondoNormal);
        bmpFondoPresionado = dibujarTexto(bmpFondoPresionado);
        bmpFondoDisabled = dibujarTexto(bmpFondoDisabled);
        bmpFondoFoco = dibujarTexto(bmpFondoFoco);
        
        // Acción:                 focused && press On
        // Resultado:              Fondo foco && Fondo presionado
        BitmapDrawable bmdPresionado = new BitmapDrawable(bmpFondoPresionado);
        BitmapDrawable bmdDisabled = new BitmapDrawable(bmpFondoDisabled);
        BitmapDrawable bmdEstadoNormal = new BitmapDrawable(bmpFondoNormal);
        BitmapDrawable bmdFoco = new BitmapDrawable(bmpFondoFoco);
        
        // Pressed-and-focused stacks the focus bitmap over the pressed one.
        Drawable resultadoPresionadoFoco[] = new Drawable[2];
        resultadoPresionadoFoco[0] =  bmdPresionado;
        resultadoPresionadoFoco[1] =  bmdFoco;
        
        LayerDrawable ldPresionadoFoco = new LayerDrawable(resultadoPresionadoFoco);
        
        StateListDrawable sld = new StateListDrawable();
        
        // StateListDrawable uses the first entry whose state set matches, so the most specific
        // combination comes first and the plain enabled entry comes last as the fallback.
        sld.addState(new int[] { android.R.attr.state_focused, android.R.attr.state_pressed, android.R.attr.state_enabled,},
        		ldPresionadoFoco);
        
        sld.addState(new int[] { android.R.attr.state_pressed, -android.R.attr.state_focused },
                bmdPresionado);

        sld.addState(new int[] { -android.R.attr.state_pressed, android.R.attr.state_focused },
                bmdFoco);

        // Placed before the enabled entry so a disabled view that is neither pressed nor focused
        // shows the dimmed bitmap.
        sld.addState(new int[] { -android.R.attr.state_enabled },
                bmdDisabled);

        sld.addState(new int[] { android.R.attr.state_enabled },
                bmdEstadoNormal);

        // With the whole list as background, the framework switches bitmaps on state changes
        // without redrawing them.
        this.setBackgroundDrawable(sld);
    }

    /**
     * Devuelve el valor de luminancia según la representación RGB
     * @param red Intensidad del color rojo (0 - 255)
     * @param green Intensidad del color verde (0 - 255)
     * @param blue Intensidad del color azul (0 - 255)
     * @return Valor de luminancia (0-255)
     */

    private float getLuma(int red, int green, int blue) {

        // The weights add up to 1, so 0–255 channels give 0–255. Green counts most: pure blue
        // gives 18.41 and pure green 182.38.
        return 0.2126f * red + 0.7152f * green + 0.0722f * blue;
    }
 
    /**
     * Paints the full rounded rect in the flat border colour, then the gradient face inset by the
     * stroke with its radius reduced by the same amount, leaving a border ring of even width;
     * radius 10 and stroke 1 give an inner radius of 9.
     */
    private Bitmap dibujarEstadoNormalTema1(Bitmap bmp) {

        if (bmp == null)
            return null;

        Canvas c = new Canvas(bmp);

        c.drawRoundRect(getRectFondo(), this.cornerRadiusTema1, this.cornerRadiusTema1, pincelBordeTema1);

        c.drawRoundRect(getRectFondoConMargen(strokeWidthTema1), cornerRadiusTema1 - strokeWidthTema1, cornerRadiusTema1 - strokeWidthTema1,
                pincelInteriorTema1);

        return bmp;
    }

    /**
     * Shrinks the view rect by offset on all four sides: 2.5 on a 300 × 100 view gives 2.5, 2.5,
     * 297.5, 97.5.
     */
    private RectF getRectFondoConMargen(float offset) {
        return new RectF(getRectFondo().left + offset, getRectFondo().top + offset, getRectFondo().right - offset, getRectFondo().bottom - offset);
    }

    /**
     * Only the inset face is painted, so the border ring stays transparent while pressed.
     */
    private Bitmap dibujarEstadoPresionadoTema1(Bitmap bmp) {

        if (bmp == null)
            return null;

        Canvas c = new Canvas(bmp);

        c.drawRoundRect(getRectFondoConMargen(strokeWidthTema1), cornerRadiusTema1 - strokeWidthTema1, cornerRadiusTema1 - strokeWidthTema1,
                pincelPresionadoTema1);

        return bmp;
    }

    /**
     * The disabled look is the normal look with the translucent black overlay over the whole
     * rounded rect.
     */
    private Bitmap dibujarEstadoDisabledTema1(Bitmap bmp) {

        if (bmp == null)
            return null;

        Bitmap bmpAux = dibujarEstadoNormalTema1(bmp);

        Canvas c = new Canvas(bmpAux);

        RectF lienzo = new RectF(0, 0, getWidth(), getHeight());

        c.drawRoundRect(lienzo, this.cornerRadiusTema1, this.cornerRadiusTema1, pincelDisabledTema1);

        return bmpAux;
    }

    /**
     * Moves the colour's luma the given percentage of the way toward 255 and returns it as an
     * alpha. opac 0 returns the luma itself and 100 returns 255; the clamp keeps other percentages
     * within 0–255.
     */
    private int getIncrementoLuma(int color, float opac) {
        float luma = getLuma(color);

        int apha = (int) (luma + (255 - luma) * opac / 100);
        
        if (apha > 255) {
            apha = 255;
        } else if (apha < 0) {
            apha = 0;
        }

        return apha;
    }

    private float getLuma(int color) {
        
    	return getLuma(Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Oval for the top highlight, sized from a tenth of the height: on a 300 × 100 view it spans
     * −20, −40 to 320, 55, overhanging both sides and the top and ending just past mid-height.
     */
    private RectF getRectReflejo() {

        float separacion = (getRectFondo().height() / 10);
        float margenHorizontal = separacion * 2;
        float margenVertical = separacion;

        float factor  = 4;
        float left = getRectFondo().left - margenHorizontal;
        float top = getRectFondo().top - factor * separacion;
        float right = getRectFondo().width() + margenHorizontal;

        float bottom = getRectFondo().height() / 2 + margenVertical / 2;

        return new RectF(left, top, right, bottom);
    }

    /**
     * Ext points sit blur plus corner radius in from two edges, the inner corner of each corner
     * square; Int points sit blur plus shadow width in, the inner ends of the bands. With the
     * defaults the left-top Ext point is 12.5, 12.5 and the Int point is 17.5, 17.5.
     */
    private PointF getPointLeftTopExt() {

        float x = blurRadiusEmbossTema2 + cornerRadiusTema2;
        float y = blurRadiusEmbossTema2 + cornerRadiusTema2;

        return new PointF(x, y);
    }

    private PointF getPointLeftTopInt() {

        float x = blurRadiusEmbossTema2 + radioSombraInteriorTema2;
        float y = blurRadiusEmbossTema2 + radioSombraInteriorTema2;

        return new PointF(x, y);
    }

    private PointF getPointLeftBottomExt() {

        float x = blurRadiusEmbossTema2 + cornerRadiusTema2;
        float y = getRectFondo().height() - blurRadiusEmbossTema2 - cornerRadiusTema2;

        return new PointF(x, y);
    }

    private PointF getPointLeftBottomInt() {

        float x = blurRadiusEmbossTema2 + radioSombraInteriorTema2;
        float y = getRectFondo().height() - blurRadiusEmbossTema2 - radioSombraInteriorTema2;

        return new PointF(x, y);
    }

    private PointF getPointRightTopExt() {

        float x = getRectFondo().width() - blurRadiusEmbossTema2 - cornerRadiusTema2;
        float y = blurRadiusEmbossTema2 + cornerRadiusTema2;

        return new PointF(x, y);
    }

    private PointF getPointRightTopInt() {

        float x = getRectFondo().width() - radioSombraInteriorTema2 - blurRadiusEmbossTema2;
        float y = radioSombraInteriorTema2 + blurRadiusEmbossTema2;

        return new PointF(x, y);
    }

    private PointF getPointRightBottomExt() {

        float x = getRectFondo().width() - blurRadiusEmbossTema2 - cornerRadiusTema2;
        float y = getRectFondo().height() - blurRadiusEmbossTema2 - cornerRadiusTema2;

        return new PointF(x, y);
    }

    private PointF getPointRightBottomInt() {

        float x = getRectFondo().width() - radioSombraInteriorTema2 - blurRadiusEmbossTema2;
        float y = getRectFondo().height() - blurRadiusEmbossTema2 - radioSombraInteriorTema2;

        return new PointF(x, y);
    }

    /**
     * Corner squares run from the blur inset to blur plus corner radius; the radial shadows are
     * painted into these.
     */
    private RectF getRectFSombraLeftTop() {

        float left = blurRadiusEmbossTema2;
        float top = blurRadiusEmbossTema2;
        float right = blurRadiusEmbossTema2 + cornerRadiusTema2;
        float bottom = blurRadiusEmbossTema2 + cornerRadiusTema2;

        return new RectF(left, top, right, bottom);
    }

    private RectF getRectSombraLeftBottom() {

        float left = blurRadiusEmbossTema2;
        float top = getRectFondo().height() - blurRadiusEmbossTema2 - cornerRadiusTema2;
        float right = blurRadiusEmbossTema2 + cornerRadiusTema2;
        float bottom = getRectFondo().height() - blurRadiusEmbossTema2;

        return new RectF(left, top, right, bottom);
    }

    private RectF getRectSombraRightTop() {

        float left = getRectFondo().width() - blurRadiusEmbossTema2 - cornerRadiusTema2;
        float top = blurRadiusEmbossTema2;
        float right = getRectFondo().width() - blurRadiusEmbossTema2;
        float bottom = blurRadiusEmbossTema2 + cornerRadiusTema2;

        return new RectF(left, top, right, bottom);
    }

    private RectF getRectSombraRightBottom() {

        float left = getRectFondo().width() - blurRadiusEmbossTema2 - cornerRadiusTema2;
        float top = getRectFondo().height() - blurRadiusEmbossTema2 - cornerRadiusTema2;
        float right = getRectFondo().width() - blurRadiusEmbossTema2;
        float bottom = getRectFondo().height() - blurRadiusEmbossTema2;

        return new RectF(left, top, right, bottom);
    }

    /**
     * Outline of the top shadow band: along the inset top edge between the corner squares, down to
     * the Ext points, diagonally to the Int points and across. On a 300-wide view with defaults
     * the vertices are (12.5, 2.5), (287.5, 2.5), (287.5, 12.5), (282.5, 17.5), (17.5, 17.5),
     * (12.5, 12.5).
     */
    private Path getPathSombraTop() {

        Path res = new Path();

        float x;
        float y;

        x = blurRadiusEmbossTema2 + cornerRadiusTema2;
        y = blurRadiusEmbossTema2;
        res.moveTo(x, y);

        x = getRectFondo().width() - blurRadiusEmbossTema2 - cornerRadiusTema2;
        y = blurRadiusEmbossTema2;
        res.lineTo(x, y);

        x = getPointRightTopExt().x;
        y = getPointRightTopExt().y;
        res.lineTo(x, y);

        x = getPointRightTopInt().x;
        y = getPointRightTopInt().y;
        res.lineTo(x, y);

        x = getPointLeftTopInt().x;
        y = getPointLeftTopInt().y;
        res.lineTo(x, y);

        x = getPointLeftTopExt().x;
        y = getPointLeftTopExt().y;
        res.lineTo(x, y);

        x = blurRadiusEmbossTema2 + cornerRadiusTema2;
        y = blurRadiusEmbossTema2;
        res.lineTo(x, y);

        res.close();

        return res;
    }

    /**
     * Left band, the same construction turned on its side: from the inset left edge between the
     * corner squares in to the Int points.
     */
    private Path getPathSombraLeft() {

        Path res = new Path();

        float x;
        float y;

        x = blurRadiusEmbossTema2;
        y = blurRadiusEmbossTema2 + cornerRadiusTema2;
        res.moveTo(x, y);

        x = getPointLeftTopExt().x;
        y = getPointLeftTopExt().y;
        res.lineTo(x, y);

        x = getPointLeftTopInt().x;
        y = getPointLeftTopInt().y;
        res.lineTo(x, y);

        x = getPointLeftBottomInt().x;
        y = getPointLeftBottomInt().y;
        res.lineTo(x, y);

        x = getPointLeftBottomExt().x;
        y = getPointLeftBottomExt().y;
        res.lineTo(x, y);

        x = blurRadiusEmbossTema2;
        y = getRectFondo().height() - blurRadiusEmbossTema2 - cornerRadiusTema2;
        res.lineTo(x, y);

        x = blurRadiusEmbossTema2;
        y = blurRadiusEmbossTema2 + cornerRadiusTema2;
        res.lineTo(x, y);

        res.close();

        return res;
    }

    /**
     * Right band, mirroring the left one from the inset right edge.
     */
    private Path getPathSombraRight() {

        Path res = new Path();

        float x;
        float y;

        x = getRectFondo().width() - blurRadiusEmbossTema2;
        y = blurRadiusEmbossTema2 + cornerRadiusTema2;
        res.moveTo(x, y);

        x = getPointRightTopExt().x;
        y = getPointRightTopExt().y;
        res.lineTo(x, y);

        x = getPointRightTopInt().x;
        y = getPointRightTopInt().y;
        res.lineTo(x, y);

        x = getPointRightBottomInt().x;
        y = getPointRightBottomInt().y;
        res.lineTo(x, y);

        x = getPointRightBottomExt().x;
        y = getPointRightBottomExt().y;
        res.lineTo(x, y);

        x = getRectFondo().width() - blurRadiusEmbossTema2;
        y = getRectFondo().height() - blurRadiusEmbossTema2 - cornerRadiusTema2;
        res.lineTo(x, y);

        x = getRectFondo().width() - blurRadiusEmbossTema2;
        y = blurRadiusEmbossTema2 + cornerRadiusTema2;
        res.lineTo(x, y);

        res.close();

        return res;
    }

    /**
     * Bottom band, mirroring the top one from the inset bottom edge.
     */
    private Path getPathSombraBottom() {

        Path res = new Path();

        float x;
        float y;

        x = blurRadiusEmbossTema2 + cornerRadiusTema2;
        y = getRectFondo().height() - blurRadiusEmbossTema2;
        res.moveTo(x, y);

        x = getRectFondo().width() - blurRadiusEmbossTema2 - cornerRadiusTema2;
        y = getRectFondo().height() - blurRadiusEmbossTema2;
        res.lineTo(x, y);

        x = getPointRightBottomExt().x;
        y = getPointRightBottomExt().y;
        res.lineTo(x, y);

        x = getPointRightBottomInt().x;
        y = getPointRightBottomInt().y;
        res.lineTo(x, y);

        x = getPointLeftBottomInt().x;
        y = getPointLeftBottomInt().y;
        res.lineTo(x, y);

        x = getPointLeftBottomExt().x;
        y = getPointLeftBottomExt().y;
        res.lineTo(x, y);

        x = blurRadiusEmbossTema2 + cornerRadiusTema2;
        y = getRectFondo().height() - blurRadiusEmbossTema2;
        res.lineTo(x, y);

        res.close();

        return res;
    }

    /**
     * Embossed face first, then optional shadows under two clips. The highlight oval is excluded
     * so shadows never land where the highlight goes, and everything stays inside the blur-inset
     * rounded rect so the embossed rim is left unshaded.
     */
    private Bitmap dibujarEstadoNormalTema2(Bitmap bmp) {

        if (bmp == null)
            return null;

        Canvas c = new Canvas(bmp);

        c.drawRoundRect(getRectFondo(), this.cornerRadiusTema2, this.cornerRadiusTema2, pincelRelieveTema2);

        if (!dibujarSombra)
            return bmp;

        c.save();

        Path pathRecorteReflejo = new Path();
        pathRecorteReflejo.addOval(getRectReflejo(), Path.Direction.CCW);

        c.clipPath(pathRecorteReflejo, Region.Op.DIFFERENCE);
        
        Path pathRecorte = new Path();
        pathRecorte.addRoundRect(getRectFondoConMargen(blurRadiusEmbossTema2), cornerRadiusTema2 - blurRadiusEmbossTema2,
                cornerRadiusTema2 - blurRadiusEmbossTema2, Path.Direction.CCW);
        c.clipPath(pathRecorte, Region.Op.INTERSECT);

        // Corners first, then bands. The bands' diagonal ends meet the corner squares, and the
        // clip trims both to the inset rounded shape.
        c.drawRect(getRectFSombraLeftTop(), pincelSombraInteriorLeftTopTema2);
        c.drawRect(getRectSombraRightTop(), pincelSombraInteriorRightTopTema2);
        c.drawRect(getRectSombraRightBottom(), pincelSombraInteriorRightBottomTema2);
        c.drawRect(getRectSombraLeftBottom(), pincelSombraInteriorLeftBottomTema2);
        c.drawPath(getPathSombraLeft(), pincelSombraInteriorLeftTema2);
        c.drawPath(getPathSombraTop(), pincelSombraInteriorTopTema2);
        c.drawPath(getPathSombraRight(), pincelSombraInteriorRightTema2);
        c.drawPath(getPathSombraBottom(), pincelSombraInteriorBottomTema2);

        c.restore();

        return bmp;
    }

    /**
     * Adds the translucent white oval from getRectReflejo, clipped to the button's rounded outline
     * so the oval's overhang is cut off. Themes 2 and 3 both call it.
     */
    private Bitmap dibujarEstadoNormalReflejoTema2(Bitmap bmp) {

        if (bmp == null)
            return null;

        Canvas c = new Canvas(bmp);

        Path p1 = new Path();
        p1.addRoundRect(getRectFondo(), this.cornerRadiusTema2, this.cornerRadiusTema2, Path.Direction.CCW);
        c.clipPath(p1, Region.Op.INTERSECT);
        
        c.drawOval(getRectReflejo(), pincelReflejoTema2);

        return bmp;
    }

    /**
     * Solid pressed colour with a lighter white-tinted face inset by the blur radius, leaving a
     * rim of the plain colour; no emboss is applied.
     */
    private Bitmap dibujarEstadoPresionadoTema2(Bitmap bmp) {

        if (bmp == null)
            return null;

        Canvas c = new Canvas(bmp);

        c.drawRoundRect(getRectFondo(), this.cornerRadiusTema2, this.cornerRadiusTema2, pincelPresionadoRectExtTema2);

        c.drawRoundRect(getRectFondoConMargen(blurRadiusEmbossTema2), cornerRadiusTema2 - blurRadiusEmbossTema2, cornerRadiusTema2
                - blurRadiusEmbossTema2, pincelPresionadoRectIntTema2);

        return bmp;
    }

    /**
     * Normal face, shadows and highlight, then the black overlay over the full rounded rect.
     */
    private Bitmap dibujarEstadoDisabledTema2(Bitmap bmp) {

        if (bmp == null)
            return null;

        Bitmap bmpAux = dibujarEstadoNormalReflejoTema2(dibujarEstadoNormalTema2(bmp));
        Canvas c = new Canvas(bmpAux);

        c.drawRoundRect(getRectFondo(), this.cornerRadiusTema2, this.cornerRadiusTema2, pincelDisabledTema2);

        return bmpAux;
    }

    /**
     * A single embossed rounded rect; dibujarVista adds the highlight afterwards.
     */
    private Bitmap dibujarEstadoNormalTema3(Bitmap bmp) {

        if (bmp == null)
            return null;

        Canvas c = new Canvas(bmp);

        c.drawRoundRect(getRectFondo(), this.cornerRadiusTema3, this.cornerRadiusTema3, pincelRelieveTema3);

        return bmp;
    }

    /**
     * The pressed face is inset by the theme 3 blur radius with a matching smaller corner radius,
     * so it is drawn smaller than the normal face.
     */
    private Bitmap dibujarEstadoPresionadoTema3(Bitmap bmp) {

        if (bmp == null)
            return null;

        Canvas c = new Canvas(bmp);

        c.drawRoundRect(getRectFondoConMargen(blurRadiusEmbossTema3), cornerRadiusTema3 - blurRadiusEmbossTema3, cornerRadiusTema3
                - blurRadiusEmbossTema3, pincelRelievePresionadoTema3);

        return bmp;
    }

    private Bitmap dibujarEstadoDisabledTema3(Bitmap bmp) {

        if (bmp == null)
            return null;

        // Disabled starts from the normal face with the highlight, then adds the overlay.
        Bitmap bmpAux = dibujarEstadoNormalReflejoTema2(dibujarEstadoNormalTema3(bmp));
        Canvas c = new Canvas(bmpAux);

        RectF lienzo = new RectF(0, 0, getWidth(), getHeight());

        c.drawRoundRect(lienzo, this.cornerRadiusTema3, this.cornerRadiusTema3, pincelDisabledTema3);

        return bmpAux;
    }

    /**
     * Centres the label horizontally with CENTER alignment at mid-width and vertically by the
     * ascent/descent baseline rule. The 1-pixel black shadow is offset one pixel above the glyphs.
     */
    private Bitmap dibujarTexto(Bitmap bmp) {

        if (bmp == null)
            return null;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);

        paint.setColor(textColor);
        paint.setShadowLayer(1, 0, -1, Color.BLACK);
        
        Canvas c = new Canvas(bmp);
        c.drawText(getText().toString(), getWidth() / 2, getHeight() / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        return bmp;
    }

    /**
     * Marks focus with L-shaped brackets at the four corners, each made of two bars 30 pixels long
     * and 5 thick; the sizes are fixed pixels, not scaled to the view or screen density.
     */
    private Bitmap dibujarFoco(Bitmap bmp) {
   	 
        if (bmp == null) return null;
        
        Canvas c = new Canvas(bmp);
        
        float dirX = 0.0f;
        float dirY = 1.0f;
        float dirZ = 0.8f;
        float ambientEmboss = 0.4f;
        float specularEmboss = 6f;
        float blurRadiusEmboss = 1f;
        EmbossMaskFilter emf;
        
        float[] direction = new float[] { dirX, dirY, dirZ };
       
        // These constants equal the theme 3 XML defaults for direction, ambient, specular and
        // blur.
        emf = new EmbossMaskFilter(direction, ambientEmboss,
        		specularEmboss, blurRadiusEmboss);
        
        Paint pincelInterior = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelInterior.setColor(Color.WHITE);
        pincelInterior.setMaskFilter(emf);
        
        Paint pincelDisabled = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincelDisabled.setColor(Color.WHITE);
        pincelDisabled.setShadowLayer(2, 0, 2, Color.BLACK);
        
        float SIZE_CORNER = 30;
        float SIZE_THICKNESS = 5;

        RectF cornerSupIzq_H = new RectF(0, 0, SIZE_CORNER, SIZE_THICKNESS);
        RectF cornerSupIzq_V= new RectF(0, 0, SIZE_THICKNESS, SIZE_CORNER);
        RectF cornerSupDer_H= new RectF(getWidth() - SIZE_CORNER, 0, getWidth(), SIZE_THICKNESS);
        RectF cornerSupDer_V= new RectF(getWidth() - SIZE_THICKNESS, 0, getWidth(), SIZE_CORNER);
        RectF cornerInfIzq_H= new RectF(0, getHeight() - SIZE_THICKNESS, SIZE_CORNER, getHeight());
        RectF cornerInfIzq_V= new RectF(0, getHeight() - SIZE_CORNER, SIZE_THICKNESS, getHeight());
        RectF cornerInfDer_H= new RectF(getWidth() - SIZE_CORNER, getHeight() - SIZE_THICKNESS, getWidth(), getHeight());
        RectF cornerInfDer_V= new RectF(getWidth() - SIZE_THICKNESS, getHeight() - SIZE_CORNER, getWidth(), getHeight());
        
     	Path pathRect = new Path();
     	
    	
       // Generación del Bitmap
       pathRect.addRect(cornerSupIzq_V, Path.Direction.CCW);
       // The eight bars are collected into one path so each pass draws all brackets at once.
       pathRect.addRect(cornerSupIzq_H, Path.Direction.CCW);
       
       pathRect.addRect(cornerSupDer_V, Path.Direction.CCW);
       pathRect.addRect(cornerSupDer_H, Path.Direction.CCW);
     
       pathRect.addRect(cornerInfIzq_V, Path.Direction.CCW);
       pathRect.addRect(cornerInfIzq_H, Path.Direction.CCW);
             
       pathRect.addRect(cornerInfDer_V, Path.Direction.CCW);
       pathRect.addRect(cornerInfDer_H, Path.Direction.CCW);     
       
       // Two passes: white with a black shadow 2 pixels below, then white through the emboss
       // filter on top for relief.
       c.drawPath(pathRect, pincelDisabled);
       c.drawPath(pathRect, pincelInterior);
        
        return bmp;
    }
    
    // ---------------------------------------------------------------------------------------------------------------------
    // 30 - Métodos adicionales
    // ---------------------------------------------------------------------------------------------------------------------

    /**
     * Habilita la visualización del texto estilo neón
     * @param iluminable true si se desea iluminar el texto del botón
     */
    public void setIluminable(boolean iluminable) {
        // Builds bmpTexto if the view already has a size; otherwise onSizeChanged builds it. Does
        // not redraw.
        this.iluminable = iluminable;
        if (iluminable && getWidth() > 0 && getHeight() > 0)
            dibujarTextoIluminado();
    }
    
    /**
     * Habilita o deshabilita el dibujado del texto estilo neón
     * @param  iluminarBoton true si se desea iluminable
     */
    public void setIluminarBoton(boolean iluminarBoton) {
        // Unlike the other setters this one triggers a redraw, since onDraw reads the flag
        // directly.
        this.iluminarBoton = iluminarBoton;
        invalidate();
    }
    
    /**
     * Overrides without calling super.onDraw, so TextView's text is never drawn. View paints the
     * state background before onDraw, and the glow bitmap, when built and switched on, goes over
     * it at the view origin.
     */
    @Override
    protected void onDraw(Canvas canvas) {

    	// setIluminable and onSizeChanged build bmpTexto whenever iluminable is true and the view
    	// has a size.
    	if (iluminable && iluminarBoton)
    		canvas.drawBitmap( bmpTexto,0, 0, null );
    }
    
    /**
     * Enumeración de temas de la vista
     */
    public enum Tema {
        /**
         * Themes map one-to-one to the integers stored in the temaBoton XML attribute.
         */
        TEMA1, TEMA2, TEMA3;

        /**
         * Returns the integer used by the temaBoton attribute.
         */
        public int getValue() {

            if (this.equals(TEMA1))
                return 1;
            else if (this.equals(TEMA2))
                return 2;
            else if (this.equals(TEMA3))
                return 3;
            else
                return -1;
        }

        /**
         * Inverse of getValue; any integer other than 1, 2 or 3 yields null.
         */
        public static Tema getTema(int temaEntero) {
        	
            if (temaEntero == 1)
                return TEMA1;
            else if (temaEntero == 2)
                return TEMA2;
            else if (temaEntero == 3)
                return TEMA3;
            else
                return null;
        }
    }

	
    /** 
     * Establece el tema de la vista
     * @param tema tema
     */
    public void setTema(Tema tema) {
        // Only stores the theme; actualizarVista then rebuilds that theme's paints and the
        // backgrounds.
        this.tema = tema;
    }
	
    /** 
     * Establece el indicador de dibujado de sombras
     * @param dibujarSombra true o false
     */
    public void setDibujarSombra(boolean dibujarSombra) {
        // Only theme 2's normal face reads it, and the change shows at the next redraw.
        this.dibujarSombra = dibujarSombra;
    }
    
    /**
     * Establece el color del botón
     * @param colorBoton Color del estado neutro del botón
     */
    public void setColorBoton(int colorBoton) {
        // Feeds every theme's face colour and the luma-based alphas; takes effect when the paints
        // are rebuilt.
        this.colorBoton = colorBoton;
    }
    
    /**
     * Establece el color del botón para un estado pulsado en el tema 1
     * @param colorPresionadoBotonTema1 color de pulsación del botón
     */
    public void setColorPresionadoBotonTema1(int colorPresionadoBotonTema1) {
        // Stored only; used when theme 1's pressed gradient is next built.
        this.colorPresionadoBotonTema1 = colorPresionadoBotonTema1;
    }
    
    /**
     * Establece el color del botón para un estado pulsado en el tema 2
     * @param colorPresionadoBotonTema2 color de pulsación del botón
     */
    public void setColorPresionadoBotonTema2(int colorPresionadoBotonTema2) {
        this.colorPresionadoBotonTema2 = colorPresionadoBotonTema2;
    }
    
    /**
     * Establece el color del botón para un estado pulsado en el tema 3
     * @param colorPresionadoBotonTema3 color de pulsación del botón
     */
    public void setColorPresionadoBotonTema3(int colorPresionadoBotonTema3) {
        this.colorPresionadoBotonTema3 = colorPresionadoBotonTema3;
    }
	
    /**
     * Establece el grosor del borde del botón para el tema 1
     * @param strokeWidthTema1 grosor del borde
     */
	public void setStrokeWidthTema1(float strokeWidthTema1) {
		// Also sets where theme 1's pressed gradient starts and ends and how far the inner face is
		// inset.
		this.strokeWidthTema1 = strokeWidthTema1;
	}
	
    /**
     * Establece el radio de las sombras para el tema 2
     * @param radioSombraInteriorTema2 radio en píxeles
     */
	public void setRadioSombraInterior(float radioSombraInteriorTema2) {
		// Changes the band width, the Int points and, through the corner-shade formula, the
		// corner-centre alpha.
		this.radioSombraInteriorTema2 = radioSombraInteriorTema2;
	}
	
    /** 
     * Establece la dirección de la luz con la que se produce el sombreado en  el tema 2
     * @param directionEmbossTema2 vector {x, y, z} que define el sentido de la luz
     */
	public void setDirectionEmbossTema2(float[] directionEmbossTema2) {
		// The array is kept by reference; its contents are read when the next theme 2 rebuild
		// creates the filter.
		this.directionEmbossTema2 = directionEmbossTema2;
	}
	
	/**
	 * Establece la fuerza de la luz ambiental para el cálculo del sombreado en el tema 2
	 * @param ambientEmbossTema2 nivel de luz
	 */
	public void setAmbientEmbossTema2(float ambientEmbossTema2) {
		this.ambientEmbossTema2 = ambientEmbossTema2;
	}
	
	/**
	 * Establece el brillo especular para el cálculo del efecto de relieve en el tema 2 
	 * @param specularEmbossTema2 grado de especularidad
	 */
	public void setSpecularEmbossTema2(float specularEmbossTema2) {
		this.specularEmbossTema2 = specularEmbossTema2;
	}
	
	/**
	 * Establece el radio de difuminado para el cálculo del efecto de relieve en el tema 2
	 * @param blurRadiusEmbossTema2 radio de difuminado
	 */
	public void setBlurRadiusEmbossTema2(float blurRadiusEmbossTema2) {
		// Besides the filter, this is the inset for theme 2's shadow clip, shadow geometry and
		// pressed face, and it is subtracted in the corner-shade alpha.
		this.blurRadiusEmbossTema2 = blurRadiusEmbossTema2;
	}
	
	/**
	 * Establece la dirección de la luz con la que se produce el sombreado en  el tema 3
     * @param directionEmbossTema3 vector {x, y, z} que define el sentido de la luz
	 */
	public void setDirectionEmbossTema3(float[] directionEmbossTema3) {
		// Kept by reference like the theme 2 direction; read at the next theme 3 rebuild.
		this.directionEmbossTema3 = directionEmbossTema3;
	}
	
	/**
	 * Establece la fuerza de la luz ambiental para el cálculo del sombreado en el tema 3
	 * @param ambientEmbossTema3 nivel de luz
	 */
	public void setAmbientEmbossTema3(float ambientEmbossTema3) {
		this.ambientEmbossTema3 = ambientEmbossTema3;
	}
	
	/**
	 * Establece el brillo especular para el cálculo del efecto de relieve en el tema 3
	 * @param specularEmbossTema3 grado de especularidad
	 */
	public void setSpecularEmbossTema3(float specularEmbossTema3) {
		this.specularEmbossTema3 = specularEmbossTema3;
	}
	
	/**
	 * Establece el radio de difuminado para el cálculo del efecto de relieve en el tema 3
	 * @param blurRadiusEmbossTema3 radio de difuminado
	 */
	public void setBlurRadiusEmbossTema3(float blurRadiusEmbossTema3) {
		// Also the inset of theme 3's pressed face and the amount its corner radius shrinks.
		this.blurRadiusEmbossTema3 = blurRadiusEmbossTema3;
	}
	
	/**
	 * Establece el radio de las esquinas del botón para el tema 1
	 * @param cornerRadiusTema1 radio de las esquinas
	 */
	public void setCornerRadiusTema1(float cornerRadiusTema1)  {
		// Applies to the border, the inner face and the disabled overlay of theme 1.
		this.cornerRadiusTema1 = cornerRadiusTema1;
	}
	
	/**
	 * Establece el radio de las esquinas del botón para el tema 2
	 * @param cornerRadiusTema2 radio de las esquinas
	 */
	public void setCornerRadiusTema2(float cornerRadiusTema2)  {
		// Sizes theme 2's corner squares, radial shadows, band ends and the highlight clip.
		this.cornerRadiusTema2 = cornerRadiusTema2;
	}
	
	/**
	 * Establece el radio de las esquinas del botón para el tema 3
	 * @param cornerRadiusTema3 radio de las esquinas
	 */
	public void setCornerRadiusTema3(float cornerRadiusTema3)  {
		// Used by theme 3's normal, pressed and disabled rounded rects.
		this.cornerRadiusTema3 = cornerRadiusTema3;
	}
}

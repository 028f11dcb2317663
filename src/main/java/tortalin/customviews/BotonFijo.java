/*
 * Renders a ToggleButton whose background is a set of pre-painted bitmaps, one per view state, in
 * one of three styles chosen by tema: a bordered vertical gradient, an embossed face with inner
 * shadows and an oval highlight, or a plain embossed face. The constructors read the XML
 * attributes first and then allocate every Paint. Once the view has a nonzero size, onSizeChanged
 * rebuilds the shaders for all three styles from the current width and height and calls
 * dibujarVista, which paints the normal, pressed, disabled and focused bitmaps, stamps the label
 * on each and installs them as a StateListDrawable. Public setters only store values, so a change
 * shows after actualizarVista or the next size change. Two optional behaviours sit on top:
 * repeated clicks while the button is held (pulsacionRapida), and a glow bitmap of the label drawn
 * in onDraw.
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
import android.widget.ToggleButton;

import com.tortalin.R;

public class BotonFijo extends ToggleButton {

	/**
	 * Selects which of the three styles dibujarVista paints, and which per-style field
	 * getCornerRadius, getColorPresionado and setColorPresionado use. It comes from the temaBoton
	 * attribute and defaults to 2 (TEMA2).
	 */
	private Tema tema;

	/**
	 * Vertical shaders for TEMA1 whose endpoints are pixel positions taken from getHeight(), so
	 * inicializarObjetosTema1 must rebuild them whenever the height changes.
	 */
	private LinearGradient gradienteEstadoNormalTema1;
	private LinearGradient gradienteEstadoPresionadoTema1;

	/**
	 * Every Paint is allocated once in constructor and then reset and refilled by the matching
	 * inicializarObjetosTema method on each rebuild, so the same objects are reused across sizes.
	 */
	private Paint pincelBordeTema1;
	private Paint pincelInteriorTema1;
	private Paint pincelPresionadoTema1;
	private Paint pincelDisabledTema1;

	/**
	 * Emboss filter for TEMA2, built from the four ...EmbossTema2 fields; a changed emboss setting
	 * reaches the drawing only after inicializarObjetosTema2 rebuilds it.
	 */
	private EmbossMaskFilter relieveTema2;
	private LinearGradient gradienteReflejoTema2;

	private Paint pincelRelieveTema2;
	private Paint pincelReflejoTema2;

	/**
	 * Corner paints carry the radial gradients below and fill the four small corner squares of the
	 * inner shadow.
	 */
	private Paint pincelSombraInteriorLeftTopTema2;
	private Paint pincelSombraInteriorRightTopTema2;
	private Paint pincelSombraInteriorLeftBottomTema2;
	private Paint pincelSombraInteriorRightBottomTema2;

	/**
	 * Edge paints carry the linear gradients below and fill the four trapezoids between the corner
	 * squares.
	 */
	private Paint pincelSombraInteriorLeftTema2;
	private Paint pincelSombraInteriorTopTema2;
	private Paint pincelSombraInteriorRightTema2;
	private Paint pincelSombraInteriorBottomTema2;

	/**
	 * Each is centred on the inner corner point of a rounded corner (the ...Ext points, inset by
	 * blur plus corner radius) with radius cornerRadiusTema2. It fades from colorSecundario at the
	 * centre to colorPrimario at the rim.
	 */
	private RadialGradient gradienteSombraInteriorLeftTop;
	private RadialGradient gradienteSombraInteriorLeftBottom;
	private RadialGradient gradienteSombraInteriorRightTop;
	private RadialGradient gradienteSombraInteriorRightBottom;

	/**
	 * Each runs from colorPrimario at the inset border to fully transparent
	 * radioSombraInteriorTema2 pixels inward, so every strip is darkest along its own edge of the
	 * face.
	 */
	private LinearGradient gradienteSombraInteriorLeft;
	private LinearGradient gradienteSombraInteriorTop;
	private LinearGradient gradienteSombraInteriorRight;
	private LinearGradient gradienteSombraInteriorBottom;

	/**
	 * Pressed TEMA2 face: an outer rounded rect in the pressed colour, with an inset translucent
	 * white one on top.
	 */
	private Paint pincelPresionadoRectExtTema2;
	private Paint pincelPresionadoRectIntTema2;

	private Paint pincelDisabledTema2;

	private EmbossMaskFilter relieveTema3;

	private Paint pincelRelieveTema3;
	private Paint pincelRelievePresionadoTema3;
	private Paint pincelDisabledTema3;


	/**
	 * Read only by dibujarEstadoNormalTema2, which TEMA2 uses for its normal, focused and disabled
	 * bitmaps; when false, those bitmaps get no inner shadow.
	 */
	private boolean dibujarSombra;
	/**
	 * Base fill of all three styles, and the input of every luma-based alpha: the disabled
	 * overlay, the highlight and the TEMA2 shadow strength.
	 */
	private int colorBoton;


	private float cornerRadiusTema1;
	private int colorPresionadoBotonTema1;
	private float strokeWidthTema1;


	/**
	 * Depth in pixels of the TEMA2 inner shadow. It is also a divisor when inicializarObjetosTema2
	 * derives the corner alpha, so it must be nonzero for that value to be finite.
	 */
	private float radioSombraInteriorTema2;
	private float[] directionEmbossTema2;
	private float ambientEmbossTema2;
	private float specularEmbossTema2;
	/**
	 * Besides blurring the emboss, this is the inset used for the TEMA2 pressed face, the shadow
	 * clip and every shadow corner point and path.
	 */
	private float blurRadiusEmbossTema2;
	private float cornerRadiusTema2;
	private int colorPresionadoBotonTema2;


	private float[] directionEmbossTema3;
	private float ambientEmbossTema3;
	private float specularEmbossTema3;
	private float blurRadiusEmbossTema3;
	private float cornerRadiusTema3;
	private int colorPresionadoBotonTema3;





	/**
	 * Written only by setCornerRadius, as a share of the view diagonal.
	 */
	private float cornerRadius = 0;
	/**
	 * Label size as a percentage of the view height, set by setTextSize; onSizeChanged turns it
	 * into pixels in textSize. Both start at 0, so the label has size 0 until setTextSize is
	 * called and a size change follows.
	 */
	private float textSizeAux = 0;
	private float textSize = 0;
	private int textColor = Color.WHITE;

	/**
	 * Glow bitmap drawn by onDraw, built from the label text and view size at the moment it is
	 * made.
	 */
	private Bitmap bmpTexto;
	private boolean iluminable = false;
	private boolean iluminarBoton = false;
	/**
	 * Kept so that cargarAtributosCustom can read attributes and dibujarTextoIluminado can fetch a
	 * colour resource after construction; attrs stays null for the one-argument constructor.
	 */
	private Context context;
	private AttributeSet attrs;
	private int defStyle;

	/**
	 * When true, onTouchEvent arms the repeat-click behaviour; it changes only through
	 * setPulsacionRapida.
	 */
	private boolean pulsacionRapida = false;
	/**
	 * Posted with a delay on ACTION_DOWN; when the delay passes, it starts the repeat thread.
	 */
	private Runnable runnableDEL = new Runnable() {
		@Override
		public void run() {
			ejecutarHiloDEL();
		}
	};
	/**
	 * A Handler built without a Looper attaches to the looper of the thread running the
	 * constructor, normally the UI thread, so runnableDEL runs there.
	 */
	private Handler handler = new Handler();
	/**
	 * Also bound to the constructing thread, it receives the messages that the worker thread in
	 * ejecutarHiloDEL sends. On this ToggleButton, each performClick also flips the checked state.
	 */
	private Handler handlerDEL = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A message still queued at release is dropped, so no click follows the release.
			if( isPressed() )
				performClick();
		}
	};
	/**
	 * Repeat interval and initial delay, in milliseconds. For a one-second hold, repeats start at
	 * 500 ms and messages go out near 500, 600, 700, 800, 900 and 1000 ms, so about six repeat
	 * clicks arrive before the release.
	 */
	private long tiempoBorrado = 100;
	private long tiempoLargaPulsacion = 500;



	/**
	 * With no XML attributes, every value takes the default of cargarAtributosCustom.
	 */
	public BotonFijo( Context context ) {
		super( context );
		this.context = context;
		cargarAtributosCustom();
		constructor();
	}

	/**
	 * Each constructor assigns context and attrs before cargarAtributosCustom, which reads them,
	 * and calls constructor afterwards; nothing is drawn until the view gets a size.
	 */
	public BotonFijo( final Context context, final AttributeSet attrs ) {
		super( context, attrs );
		this.context = context;
		this.attrs = attrs;
		cargarAtributosCustom();
		constructor();
	}

	public BotonFijo( final Context context, final AttributeSet attrs, final int defStyle ) {
		super( context, attrs, defStyle );
		this.context = context;
		this.attrs = attrs;
		cargarAtributosCustom();
		constructor();
	}


	/**
	 * Copies every styled attribute into its field, using the literal default shown when an
	 * attribute is absent.
	 */
	private void cargarAtributosCustom(){
		// With defStyleAttr and defStyleRes both 0, values come only from the given attrs and the
		// theme; with attrs null, each getter falls back to its default.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AtributosBoton, 0, 0);
		try {
			// Tema.getTema maps 1, 2 and 3 to the enum and any other number to null.
			tema = Tema.getTema( a.getInteger( R.styleable.AtributosBoton_temaBoton, Tema.TEMA2.getValue() ) );

			dibujarSombra = a.getBoolean( R.styleable.AtributosBoton_dibujarSombra, true );

			colorBoton = a.getColor( R.styleable.AtributosBoton_colorBoton, Color.BLUE );

			colorPresionadoBotonTema1 = a.getColor( R.styleable.AtributosBoton_colorPresionadoBotonTema1, Color.CYAN );

			colorPresionadoBotonTema2 = a.getColor( R.styleable.AtributosBoton_colorPresionadoBotonTema2, Color.BLUE );

			colorPresionadoBotonTema3 = a.getColor( R.styleable.AtributosBoton_colorPresionadoBotonTema3, Color.BLUE );

			// getDimension converts an XML dimension such as dp to pixels, but a missing attribute
			// returns the default number as it stands, so these defaults are raw pixels.
			strokeWidthTema1 = a.getDimension( R.styleable.AtributosBoton_strokeWidthTema1, 1 );

			radioSombraInteriorTema2 = a.getDimension( R.styleable.AtributosBoton_radioSombraInteriorTema2Boton, 15 );
			// Passed to EmbossMaskFilter as the light direction, which needs at least three values
			// (x, y, z).
			float[] atributoDirectionEmbossTema2 = {	a.getFloat( R.styleable.AtributosBoton_xDirectionEmbossTema2Boton, 0f ),
														a.getFloat( R.styleable.AtributosBoton_yDirectionEmbossTema2Boton, 1f ),
														a.getFloat( R.styleable.AtributosBoton_zDirectionEmbossTema2Boton, 0.8f )};
			directionEmbossTema2 = atributoDirectionEmbossTema2;

			ambientEmbossTema2 = a.getFloat( R.styleable.AtributosBoton_ambientEmbossTema2Boton, 0.4f );

			specularEmbossTema2 = a.getDimension( R.styleable.AtributosBoton_specularEmbossTema2Boton, 6 );

			blurRadiusEmbossTema2 = a.getDimension( R.styleable.AtributosBoton_blurRadiusEmbossTema2Boton, 2.5f );

			float[] atributoDirectionEmbossTema3 = {	a.getFloat( R.styleable.AtributosBoton_xDirectionEmbossTema3Boton, 0f ),
														a.getFloat( R.styleable.AtributosBoton_yDirectionEmbossTema3Boton, 1f ),
														a.getFloat( R.styleable.AtributosBoton_zDirectionEmbossTema3Boton, 0.8f )};
			directionEmbossTema3 = atributoDirectionEmbossTema3;
			ambientEmbossTema3 = a.getFloat( R.styleable.AtributosBoton_ambientEmbossTema3Boton, 0.4f );

			specularEmbossTema3 = a.getDimension( R.styleable.AtributosBoton_specularEmbossTema3Boton, 6 );

			blurRadiusEmbossTema3 = a.getDimension( R.styleable.AtributosBoton_blurRadiusEmbossTema3Boton, 1 );

			cornerRadiusTema1 = a.getDimension( R.styleable.AtributosBoton_cornerRadiusTema1, 10 );
			cornerRadiusTema2 = a.getDimension( R.styleable.AtributosBoton_cornerRadiusTema2, 10 );
			cornerRadiusTema3 = a.getDimension( R.styleable.AtributosBoton_cornerRadiusTema3, 10 );
		} finally {
			// Recycling in finally returns the TypedArray to the framework even when a getter
			// throws.
			a.recycle();
		}
	}

	/**
	 * Rebuilds the TEMA1 paint state for the current size. It is called from onSizeChanged and
	 * actualizarVista, both of which run after constructor has allocated the Paints.
	 */
	private void inicializarObjetosTema1(){
		// reset clears the shader, colour and mask filter left from an earlier size, so each
		// rebuild starts from a blank Paint.
		pincelBordeTema1.reset();
		pincelInteriorTema1.reset();
		pincelPresionadoTema1.reset();
		pincelDisabledTema1.reset();

		int[] gradienteEstadoNormalTema1Colores = {	Color.WHITE,
				colorBoton,
				Color.BLACK };

		float[] gradienteEstadoNormalTema1Posiciones = { 0, 0.5f, 1 };

		// Three stops over the full height: white at the top, colorBoton at the middle and black
		// at the bottom. MIRROR matters only outside 0..height.
		gradienteEstadoNormalTema1 = new LinearGradient(0, 0, 0, getHeight(), gradienteEstadoNormalTema1Colores, gradienteEstadoNormalTema1Posiciones, Shader.TileMode.MIRROR);

		int[] gradienteEstadoPresionadoTema1Colores = {	Color.WHITE,
				colorPresionadoBotonTema1,
				colorPresionadoBotonTema1 };

		float[] gradienteEstadoPresionadoTema1Posiciones = { 0, 0.5f, 1 };

		// The pressed gradient spans only the inset face, from strokeWidthTema1 to the height
		// minus strokeWidthTema1, matching the rect drawn by dibujarEstadoPresionadoTema1.
		gradienteEstadoPresionadoTema1 = new LinearGradient(0, strokeWidthTema1, 0, getHeight()-strokeWidthTema1, gradienteEstadoPresionadoTema1Colores, gradienteEstadoPresionadoTema1Posiciones, Shader.TileMode.MIRROR);

		// Alpha for the disabled overlay. For Color.BLUE the luma is 18.411, so 18.411 + 236.589 ×
		// 0.304 = 90.33, which gives a black overlay with alpha 90.
		int incremento = getIncrementoLuma( colorBoton, 30.4f );

		pincelBordeTema1.setColor( colorBoton );
		pincelInteriorTema1.setShader( gradienteEstadoNormalTema1 );
		pincelPresionadoTema1.setShader( gradienteEstadoPresionadoTema1 );
		pincelDisabledTema1.setColor( Color.argb( incremento, 0, 0, 0 ) );
	}

	/**
	 * Rebuilds the TEMA2 paint state. The shadow gradients use pixel positions from getRectFondo
	 * and the ...Ext points, so a size change needs this call before dibujarVista.
	 */
	private void inicializarObjetosTema2(){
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

		relieveTema2 = new EmbossMaskFilter( directionEmbossTema2, ambientEmbossTema2, specularEmbossTema2, blurRadiusEmbossTema2 );

		// Shadow strength falls as the button gets brighter and never goes below 50. For
		// Color.BLUE, 180 − 18.411 gives 161; for white, 180 − 255 = −75 is raised to 50.
		int incrementoFondo = (int) (180-getLuma( colorBoton ));
		if( incrementoFondo < 50 ) incrementoFondo = 50;
		// Alpha at the corner centres. With the defaults (corner 10, depth 15, blur 2.5) and 161,
		// this is 161 − (10 × 161 / 15 + 2.5) = 161 − 109.83, which gives 51.
		int incremento2 = (int) (incrementoFondo-( cornerRadiusTema2 * incrementoFondo / radioSombraInteriorTema2 + blurRadiusEmbossTema2 ));

		int colorTransparent = Color.argb(0, 0, 0, 0);
		int colorPrimario = Color.argb(incrementoFondo, 0, 0, 0);
		int colorSecundario = Color.argb(incremento2, 0, 0, 0);


		// The corner square runs from blur to blur plus cornerRadiusTema2, so its outer tip lies
		// about 1.41 radii from this centre, and MIRROR reflects the gradient beyond the radius.
		// With the defaults, the centre is (12.5, 12.5), the radius is 10 and the tip (2.5, 2.5)
		// is 14.14 away.
		gradienteSombraInteriorLeftTop = new RadialGradient(	getPointLeftTopExt().x,
																getPointLeftTopExt().y,
																cornerRadiusTema2, colorSecundario,
																colorPrimario,
																Shader.TileMode.MIRROR);

		gradienteSombraInteriorLeftBottom = new RadialGradient(	getPointLeftBottomExt().x,
																getPointLeftBottomExt().y,
																cornerRadiusTema2, colorSecundario,
																colorPrimario,
																Shader.TileMode.MIRROR);

		gradienteSombraInteriorRightTop = new RadialGradient(	getPointRightTopExt().x,
																getPointRightTopExt().y,
																cornerRadiusTema2,
																colorSecundario,
																colorPrimario,
																Shader.TileMode.MIRROR);

		gradienteSombraInteriorRightBottom = new RadialGradient(	getPointRightBottomExt().x,
																	getPointRightBottomExt().y,
																	cornerRadiusTema2,
																	colorSecundario,
																	colorPrimario,
																	Shader.TileMode.MIRROR);


		// Left edge: colorPrimario at x = blur and transparent at x = blur + depth, which is 2.5
		// to 17.5 with the defaults.
		gradienteSombraInteriorLeft = new LinearGradient(	blurRadiusEmbossTema2,
															0,
															blurRadiusEmbossTema2+radioSombraInteriorTema2,
															0,
															colorPrimario,
															colorTransparent,
															Shader.TileMode.MIRROR );

		gradienteSombraInteriorTop = new LinearGradient(	0,
															blurRadiusEmbossTema2,
															0,
															blurRadiusEmbossTema2+radioSombraInteriorTema2,
															colorPrimario,
															colorTransparent,
															Shader.TileMode.MIRROR );

		// The right edge runs leftward, from the width minus blur to the width minus blur minus
		// depth.
		gradienteSombraInteriorRight = new LinearGradient(	getRectFondo().width()-blurRadiusEmbossTema2,
															0,
															getRectFondo().width()-blurRadiusEmbossTema2-radioSombraInteriorTema2,
															0,
															colorPrimario,
															colorTransparent,
															Shader.TileMode.MIRROR );

		// The bottom gradient runs top to bottom, so its colours are listed transparent first to
		// keep the dark end at the lower border.
		gradienteSombraInteriorBottom = new LinearGradient(	0,
															getRectFondo().height()-blurRadiusEmbossTema2-radioSombraInteriorTema2,
															0,
															getRectFondo().height()-blurRadiusEmbossTema2,
															colorTransparent,
															colorPrimario,
															Shader.TileMode.MIRROR );

		// The highlight alpha fades from the 30.4 % value at the top to the 10.13 % value at the
		// bottom, which is 90 to 42 for Color.BLUE. Null positions spread the two colours evenly
		// over 0..bottom.
		int incrementoReflejo = getIncrementoLuma( colorBoton, 30.4f );

		int[] colorReflejo = {	Color.argb( incrementoReflejo, 255, 255, 255 ),
								Color.argb( getIncrementoLuma( colorBoton, 10.13f ), 255, 255, 255 ) };

		gradienteReflejoTema2 = new LinearGradient(	0, 0, 0, getRectFondo().bottom, colorReflejo, null, Shader.TileMode.MIRROR );


		// The pressed inner layer and the disabled overlay use the same rule; for Color.BLUE the
		// disabled alpha is 90.
		int incrementoPresionado = getIncrementoLuma( colorPresionadoBotonTema2, 30.4f );
		int incrementoDisabled = getIncrementoLuma( colorBoton, 30.4f );

		pincelRelieveTema2.setColor( colorBoton );
		pincelRelieveTema2.setMaskFilter( relieveTema2 );

		pincelSombraInteriorLeftTopTema2.setShader( gradienteSombraInteriorLeftTop );

		pincelSombraInteriorLeftBottomTema2.setShader( gradienteSombraInteriorLeftBottom );

		pincelSombraInteriorRightTopTema2.setShader( gradienteSombraInteriorRightTop );

		pincelSombraInteriorRightBottomTema2.setShader( gradienteSombraInteriorRightBottom );

		pincelSombraInteriorLeftTema2.setShader( gradienteSombraInteriorLeft );

		pincelSombraInteriorTopTema2.setShader( gradienteSombraInteriorTop );

		pincelSombraInteriorRightTema2.setShader( gradienteSombraInteriorRight );

		pincelSombraInteriorBottomTema2.setShader( gradienteSombraInteriorBottom );

		pincelReflejoTema2.setShader( gradienteReflejoTema2 );

		pincelPresionadoRectExtTema2.setColor( colorPresionadoBotonTema2 );
		pincelPresionadoRectIntTema2.setColor( Color.argb( incrementoPresionado, 255, 255, 255 ) );
		pincelDisabledTema2.setColor( Color.argb( incrementoDisabled, 0, 0, 0 ) );
	}

	/**
	 * Rebuilds the TEMA3 paints. Both face paints share one emboss filter, so a changed emboss
	 * setting affects the normal and pressed faces alike.
	 */
	private void inicializarObjetosTema3(){
		pincelRelieveTema3.reset();
		pincelRelievePresionadoTema3.reset();
		pincelDisabledTema3.reset();

		relieveTema3 = new EmbossMaskFilter( directionEmbossTema3, ambientEmbossTema3, specularEmbossTema3, blurRadiusEmbossTema3 );

		int incremento = getIncrementoLuma( colorBoton, 30.4f );

		pincelRelieveTema3.setColor( colorBoton );
		pincelRelieveTema3.setMaskFilter( relieveTema3 );
		pincelRelievePresionadoTema3.setColor( colorPresionadoBotonTema3 );
		pincelRelievePresionadoTema3.setMaskFilter( relieveTema3 );
		pincelDisabledTema3.setColor( Color.argb( incremento, 0, 0, 0 ) );
	}

	/**
	 * Length of the view diagonal, or 0 before layout; a 300 × 400 view gives 500.
	 */
	private float getDiagonal(){
		if( getWidth() ==0 || getHeight() ==0 ) return 0;
		return (float)Math.sqrt( Math.pow( getWidth(), 2 ) + Math.pow( getHeight(), 2 ) );
	}

	/**
	 * Allocates every Paint with anti-aliasing. It must run before any inicializarObjetosTema
	 * method, because those reset these objects.
	 */
	private void constructor(){
		// With sound effects off, neither the normal click nor the repeated clicks from
		// pulsacionRapida play the click sound.
		setSoundEffectsEnabled( false );

		pincelBordeTema1 = new Paint( Paint.ANTI_ALIAS_FLAG );
		pincelInteriorTema1 = new Paint( Paint.ANTI_ALIAS_FLAG );
		pincelPresionadoTema1 = new Paint( Paint.ANTI_ALIAS_FLAG );
		pincelDisabledTema1 = new Paint( Paint.ANTI_ALIAS_FLAG );


		pincelRelieveTema2 = new Paint( Paint.ANTI_ALIAS_FLAG );
		pincelReflejoTema2 = new Paint( Paint.ANTI_ALIAS_FLAG );

		pincelSombraInteriorLeftTopTema2 = new Paint( Paint.ANTI_ALIAS_FLAG );
		pincelSombraInteriorLeftBottomTema2 = new Paint( Paint.ANTI_ALIAS_FLAG );
		pincelSombraInteriorRightTopTema2 = new Paint( Paint.ANTI_ALIAS_FLAG );
		pincelSombraInteriorRightBottomTema2 = new Paint( Paint.ANTI_ALIAS_FLAG );

		pincelSombraInteriorLeftTema2 = new Paint( Paint.ANTI_ALIAS_FLAG );
		pincelSombraInteriorTopTema2 = new Paint( Paint.ANTI_ALIAS_FLAG );
		pincelSombraInteriorRightTema2 = new Paint( Paint.ANTI_ALIAS_FLAG );
		pincelSombraInteriorBottomTema2 = new Paint( Paint.ANTI_ALIAS_FLAG );

		pincelPresionadoRectExtTema2 = new Paint( Paint.ANTI_ALIAS_FLAG );
		pincelPresionadoRectIntTema2 = new Paint( Paint.ANTI_ALIAS_FLAG );

		pincelDisabledTema2 = new Paint( Paint.ANTI_ALIAS_FLAG );


		pincelRelieveTema3 = new Paint( Paint.ANTI_ALIAS_FLAG );
		pincelRelievePresionadoTema3 = new Paint( Paint.ANTI_ALIAS_FLAG );
		pincelDisabledTema3 = new Paint( Paint.ANTI_ALIAS_FLAG );
	}


	/**
	 * Stores the colour only for the current tema, while the other two styles keep theirs. The
	 * change takes effect after actualizarVista or a size change.
	 */
	public void setColorPresionado( int color ){
		if( tema.equals( Tema.TEMA1 ) )
			colorPresionadoBotonTema1 = color;
		else if( tema.equals( Tema.TEMA2 ) )
			colorPresionadoBotonTema2 = color;
		else if( tema.equals( Tema.TEMA3 ) )
			colorPresionadoBotonTema3 = color;
	}

	/**
	 * Returns the pressed colour of the current tema, or 0 if tema is none of the three.
	 */
	public int getColorPresionado(){
		if( tema.equals( Tema.TEMA1 ) )
			return colorPresionadoBotonTema1;
		else if( tema.equals( Tema.TEMA2 ) )
			return colorPresionadoBotonTema2;
		else if( tema.equals( Tema.TEMA3 ) )
			return colorPresionadoBotonTema3;
		else
			return 0;
	}

	/**
	 * Rebuilds everything that depends on the size. Paints for all three styles are refreshed, and
	 * then the background and, if enabled, the glow bitmap are redrawn.
	 */
	@Override
	protected void onSizeChanged( int w, int h, int oldw, int oldh ){
		super.onSizeChanged( w, h, oldw, oldh );
		System.out.println("BotonFijo.onSizeChanged");
		// A zero size occurs before layout. Bitmaps of zero size cannot be created, so nothing is
		// rebuilt.
		if( h == 0 || w == 0 ) return;
		// Turns the percentage into pixels; a height of 120 with setTextSize(40) gives 48.
		textSize = h * textSizeAux / 100;
		inicializarObjetosTema1();
		inicializarObjetosTema2();
		inicializarObjetosTema3();
		System.out.println("BotonFijo.onSizeChanged() dibujarVista()");
		dibujarVista();
		// When the glow is off, any old glow bitmap is recycled to free its pixels.
		if( iluminable )
			dibujarTextoIluminado();
		else if( bmpTexto != null )
			bmpTexto.recycle();
	}

	/**
	 * Paints the label glow into a new view-sized bitmap in layers: a green base, a thick
	 * fill-and-stroke copy in R.color.naranja_memory, a translucent white copy, and then two
	 * blurred outer-glow passes.
	 */
	private void dibujarTextoIluminado(){
		bmpTexto = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

		Paint textoGrosor = new Paint(Paint.ANTI_ALIAS_FLAG);
		textoGrosor.setTextAlign(Paint.Align.CENTER);
		textoGrosor.setTextSize(textSize);
		textoGrosor.setColor(Color.GREEN);

		Canvas canvas = new Canvas(bmpTexto);
		// Centres the baseline vertically with y = h/2 − (descent + ascent)/2. With h 120, ascent
		// −44 and descent 12, y = 60 + 16 = 76.
		canvas.drawText(getText().toString(), getWidth() / 2, getHeight() / 2 - ((textoGrosor.descent() + textoGrosor.ascent()) / 2), textoGrosor);

		Paint texto = new Paint(Paint.ANTI_ALIAS_FLAG);
		texto.setStyle(Paint.Style.FILL_AND_STROKE);
		// The stroke grows with the text; a textSize of 48 gives a 4.8-pixel outline.
		texto.setStrokeWidth(textSize / 10);
		texto.setColor(context.getResources().getColor( R.color.naranja_memory) );
		texto.setTextSize(textSize);
		texto.setTextAlign(Paint.Align.CENTER);

		Paint foco = new Paint(Paint.ANTI_ALIAS_FLAG);
		foco.setColor(Color.argb(100, 255, 255, 255));
		foco.setTextSize(textSize);
		foco.setTextAlign(Paint.Align.CENTER);

		canvas.drawText(getText().toString(), getWidth() / 2, getHeight() / 2 - ((texto.descent() + texto.ascent()) / 2), texto);
		canvas.drawText( getText().toString() , getWidth() / 2, getHeight() / 2 - ((foco.descent() + foco.ascent()) / 2), foco);
		// The blur radius is 15 % of the diagonal, so a 300 × 400 view gives 75. OUTER keeps only
		// the halo outside the glyphs, so the layers already drawn stay visible inside them.
		float radius = (float)Math.sqrt(Math.pow( getWidth(), 2 ) + Math.pow( getHeight(), 2 ) ) * 15 / 100;
		texto.setMaskFilter(new BlurMaskFilter( radius, BlurMaskFilter.Blur.OUTER));
		// Drawing the blurred pass twice makes the outer halo stronger.
		canvas.drawText(getText().toString(), getWidth() / 2, getHeight() / 2 - ((texto.descent() + texto.ascent()) / 2), texto);
		canvas.drawText(getText().toString(), getWidth() / 2, getHeight() / 2 - ((texto.descent() + texto.ascent()) / 2), texto);
	}

	/**
	 * Only stores the percentage of the view height; textSize is recomputed and applied on the
	 * next onSizeChanged.
	 */
	public void setTextSize( float sizePorcentaje ){
		textSizeAux = sizePorcentaje;
	}

	public int getColor(){ return colorBoton; }

	/**
	 * Turns the hold-to-repeat behaviour handled in onTouchEvent on or off.
	 */
	public void setPulsacionRapida( boolean rapida ){
		pulsacionRapida = rapida;
	}

	/**
	 * Radius as a percentage of the current diagonal; 10 on a 300 × 400 view gives 50. Before
	 * layout both sides are 0, so the result is 0.
	 */
	public void setCornerRadius( float porcentaje ){
		cornerRadius = porcentaje * (float)Math.sqrt( Math.pow( getWidth(), 2 ) + Math.pow( getHeight(), 2 ) )/100;
	}

	/**
	 * Full view area in local coordinates, with its origin at (0, 0); all face shapes and shadow
	 * geometry derive from it.
	 */
	public RectF getRectFondo(){
		return new RectF( 	0,
							0,
							getWidth(),
							getHeight() );
	}

	/**
	 * The view's frame in parent coordinates, shifted by (left, top) while keeping its width and
	 * height.
	 */
	public RectF getRectF( float left, float top ){
		return new RectF( 	getLeft()+left,
							getTop()+top,
							getRight()+left,
							getBottom()+top );
	}

	/**
	 * Returns the radius of the current tema, or 0 if tema is none of the three.
	 */
	public float getCornerRadius(){
		if( tema.equals( Tema.TEMA1 ) )
			return cornerRadiusTema1;
		else if( tema.equals( Tema.TEMA2 ) )
			return cornerRadiusTema2;
		else if( tema.equals( Tema.TEMA3 ) )
			return cornerRadiusTema3;
		else
			return 0;
	}

	/**
	 * Adds a timer on top of the normal handling. ACTION_DOWN schedules runnableDEL after
	 * tiempoLargaPulsacion, and only ACTION_UP removes it, so a release before 500 ms produces no
	 * repeats.
	 */
	@Override
	public boolean onTouchEvent( MotionEvent event ){
		if( pulsacionRapida )
			switch( event.getAction() ) {
				case MotionEvent.ACTION_DOWN:
					handler.postDelayed( runnableDEL, tiempoLargaPulsacion );
					break;
				case MotionEvent.ACTION_UP:
					handler.removeCallbacks( runnableDEL );
					break;
				default:
					break;
			}
		// super.onTouchEvent handles every event as usual, so the pressed state and the ordinary
		// click on release still happen, including after repeats.
		return super.onTouchEvent( event );
	}

	/**
	 * The worker thread keeps sending one message every tiempoBorrado ms while isPressed() is
	 * true. handlerDEL turns each message that arrives while still pressed into performClick on the
	 * view's thread.
	 */
	private void ejecutarHiloDEL() {
		new Thread() {
			@Override
			public void run() {
				while ( isPressed() ) {
					if ( handlerDEL != null ) {
						handlerDEL.sendMessage( handlerDEL.obtainMessage() );
						try {
							// sleep paces the messages to one per tiempoBorrado. An interrupt is
							// only printed, and the loop keeps running while the button is
							// pressed.
							sleep( tiempoBorrado );
						} catch ( InterruptedException e ) {
							e.printStackTrace();
						}
					}
				}
			}
		}.start();
	}

	public void setTextColor( int color ){
		textColor = color;
	}

	/**
	 * Rebuilds the current tema's paints and redraws the background; call it after the setters so
	 * the new values appear.
	 */
	public void actualizarVista(){
		if( tema.equals( Tema.TEMA1 ) )
			inicializarObjetosTema1();
		else if( tema.equals( Tema.TEMA2 ) )
			inicializarObjetosTema2();
		else if( tema.equals( Tema.TEMA3 ) )
			inicializarObjetosTema3();
		dibujarVista();
	}

	/**
	 * Paints four view-sized ARGB_8888 bitmaps (normal, pressed, disabled and focused) for the
	 * current tema, stamps the label on each and installs them as one state-dependent background.
	 */
	private void dibujarVista(){

		// createBitmap rejects zero sizes, so nothing is drawn before layout.
		if( getWidth() <= 0 || getHeight() <= 0 ) return;
		Bitmap estadoNormal = Bitmap.createBitmap( getWidth(), getHeight(), Bitmap.Config.ARGB_8888 );
		Bitmap estadoPresionado = Bitmap.createBitmap( getWidth(), getHeight(), Bitmap.Config.ARGB_8888 );
		Bitmap estadoDisabled = Bitmap.createBitmap( getWidth(), getHeight(), Bitmap.Config.ARGB_8888 );
		Bitmap estadoFoco = Bitmap.createBitmap( getWidth(), getHeight(), Bitmap.Config.ARGB_8888 );

		// The focused bitmap is the normal bitmap with the corner brackets of dibujarFoco drawn on
		// top.
		if( tema.equals( Tema.TEMA1 )) {
			estadoNormal = dibujarEstadoNormalTema1( estadoNormal );
			estadoPresionado = dibujarEstadoPresionadoTema1( estadoPresionado );
			estadoDisabled = dibujarEstadoDisabledTema1( estadoDisabled );
			estadoFoco = dibujarFoco( dibujarEstadoNormalTema1( estadoFoco ));
		} else
		if( tema.equals ( Tema.TEMA2) ) {
			// TEMA2 face: the embossed fill with the optional inner shadow, followed by the oval
			// highlight.
			estadoNormal = dibujarEstadoNormalReflejoTema2( dibujarEstadoNormalTema2(estadoNormal) );
			estadoPresionado = dibujarEstadoPresionadoTema2( estadoPresionado );
			estadoDisabled = dibujarEstadoDisabledTema2( estadoDisabled );
			estadoFoco = dibujarFoco( dibujarEstadoNormalReflejoTema2( dibujarEstadoNormalTema2(estadoFoco)) );
		} else
		if( tema.equals( Tema.TEMA3) ) {
			// TEMA3 reuses the TEMA2 highlight routine, whose clip uses cornerRadiusTema2.
			estadoNormal = dibujarEstadoNormalReflejoTema2( dibujarEstadoNormalTema3( estadoNormal ) );
			estadoPresionado = dibujarEstadoPresionadoTema3( estadoPresionado );
			estadoDisabled = dibujarEstadoDisabledTema3( estadoDisabled );
			estadoFoco = dibujarFoco( dibujarEstadoNormalReflejoTema2( dibujarEstadoNormalTema3( estadoFoco ) ) );
		}


		// The label is drawn after the face in every state, so shading never covers it. It uses
		// getText() at this moment, so a text change shows only after the next redraw.
		estadoNormal = dibujarTexto(estadoNormal);
		estadoPresionado = dibujarTexto(estadoPresionado);
		estadoDisabled = dibujarTexto(estadoDisabled);
		estadoFoco = dibujarTexto( estadoFoco );


		Drawable presionado = new BitmapDrawable( estadoPresionado );
		Drawable deshabilitado = new BitmapDrawable( estadoDisabled );
		Drawable normal = new BitmapDrawable( estadoNormal );
		Drawable foco = new BitmapDrawable( estadoFoco );

		// A focused and pressed button shows the pressed face with the focus bitmap layered above
		// it.
		Drawable focoPresionado = new LayerDrawable( new Drawable[]{ presionado, foco } );

		// A StateListDrawable uses the first entry whose states all match, so order matters. A
		// checked button shows the pressed bitmap in every state, even when disabled or focused,
		// and the final enabled entry catches whatever is left.
		StateListDrawable fondo = new StateListDrawable();
		fondo.addState( new int[]{ android.R.attr.state_checked }, presionado );
		fondo.addState( new int[]{ android.R.attr.state_focused, android.R.attr.state_pressed, android.R.attr.state_enabled }, focoPresionado );
		fondo.addState( new int[]{ android.R.attr.state_pressed, -android.R.attr.state_focused }, presionado );
		fondo.addState( new int[]{ -android.R.attr.state_pressed, android.R.attr.state_focused }, foco );
		// Disabled comes after the pressed and focused entries, so a disabled but focused button
		// shows the focus bitmap.
		fondo.addState( new int[]{ -android.R.attr.state_enabled }, deshabilitado );
		fondo.addState( new int[]{ android.R.attr.state_enabled }, normal );

		setBackgroundDrawable( fondo );
	}

	/**
	 * Draws the TEMA1 face: a full rounded rect in colorBoton, then the gradient face inset by
	 * strokeWidthTema1, which leaves a border ring of that width.
	 */
	private Bitmap dibujarEstadoNormalTema1( Bitmap estadoNormal ){
		if( estadoNormal == null ) return null;

		Canvas canvas = new Canvas( estadoNormal );
		canvas.drawRoundRect( getRectFondo(), cornerRadiusTema1, cornerRadiusTema1, pincelBordeTema1 );
		// The inner radius shrinks by the stroke so the ring keeps an even width around the
		// corners; the defaults 10 and 1 give 9.
		canvas.drawRoundRect( getRectFondoConMargen( strokeWidthTema1 ), cornerRadiusTema1-strokeWidthTema1, cornerRadiusTema1-strokeWidthTema1, pincelInteriorTema1 );
		return estadoNormal;
	}

	/**
	 * Insets every side by margen; a 300 × 120 view with 2.5 gives (2.5, 2.5, 297.5, 117.5).
	 */
	private RectF getRectFondoConMargen( float margen ){
		return new RectF( 	getRectFondo().left+margen,
							getRectFondo().top+margen,
							getRectFondo().right-margen,
							getRectFondo().bottom-margen );
	}

	/**
	 * The pressed TEMA1 face fills only the inset area, so the outer ring of strokeWidthTema1
	 * stays transparent.
	 */
	private Bitmap dibujarEstadoPresionadoTema1( Bitmap estadoPresionado ){
		if( estadoPresionado == null ) return null;

		Canvas canvas = new Canvas( estadoPresionado );
		canvas.drawRoundRect( getRectFondoConMargen( strokeWidthTema1 ), cornerRadiusTema1-strokeWidthTema1, cornerRadiusTema1-strokeWidthTema1, pincelPresionadoTema1 );
		return estadoPresionado;
	}

	/**
	 * Disabled TEMA1 is the normal face dimmed by a black rounded rect with the alpha from
	 * inicializarObjetosTema1.
	 */
	private Bitmap dibujarEstadoDisabledTema1( Bitmap estadoDisabled ){
		if( estadoDisabled == null ) return null;

		Bitmap bitmap = dibujarEstadoNormalTema1(estadoDisabled);
		Canvas canvas = new Canvas( bitmap );
		canvas.drawRoundRect( new RectF( 0, 0, getWidth(), getHeight() ), cornerRadiusTema1, cornerRadiusTema1, pincelDisabledTema1 );
		return bitmap;
	}


	/**
	 * Moves the colour's luma the given percentage of the way toward 255 and returns it as an
	 * alpha in 0..255. For example, Color.BLUE with 10.13 gives 18.411 + 236.589 × 0.1013 = 42.38,
	 * so 42.
	 */
	private int getIncrementoLuma(final int color, final float porcentaje){
		float luma = getLuma(color);
		int i = (int)( luma + ( (255 - luma) * porcentaje / 100) );

		// Luma already lies in 0..255, so the clamp comes into play only for percentages outside
		// 0..100.
		if( i > 255 ) i = 255;
		else
		if( i < 0 ) i = 0;

		return i;
	}

	/**
	 * Oval for the highlight, reaching well above and to the sides of the view, with its lower
	 * edge just past the middle. For 300 × 120, altura is 12 and the oval spans (−24, −48) to
	 * (324, 66).
	 */
	private RectF getRectReflejo(){
		float altura = getRectFondo().height() / 10;

		return new RectF(	getRectFondo().left-altura*2,
							getRectFondo().top-altura*4,
							getRectFondo().right+altura*2,
							getRectFondo().bottom/2+altura/2);
	}

	/**
	 * Shadow geometry for TEMA2. The ...Ext points lie at blur + cornerRadius from the two nearest
	 * borders, which is the inner corner of each rounded corner. The ...Int points lie at blur +
	 * depth, where the shadow fades out.
	 */
	private PointF getPointLeftTopExt(){ return new PointF( blurRadiusEmbossTema2+cornerRadiusTema2, blurRadiusEmbossTema2+cornerRadiusTema2 ); }
	private PointF getPointLeftTopInt(){ return new PointF( radioSombraInteriorTema2+blurRadiusEmbossTema2, radioSombraInteriorTema2+blurRadiusEmbossTema2 ); }

	private PointF getPointLeftBottomExt(){ return new PointF( blurRadiusEmbossTema2+cornerRadiusTema2, getRectFondo().height()-blurRadiusEmbossTema2-cornerRadiusTema2 ); }
	private PointF getPointLeftBottomInt(){ return new PointF( radioSombraInteriorTema2+blurRadiusEmbossTema2, getRectFondo().height()-blurRadiusEmbossTema2-radioSombraInteriorTema2 ); }

	private PointF getPointRightTopExt(){ return new PointF( getRectFondo().width()-blurRadiusEmbossTema2-cornerRadiusTema2, blurRadiusEmbossTema2+cornerRadiusTema2 ); }
	private PointF getPointRightTopInt(){ return new PointF( getRectFondo().width()-radioSombraInteriorTema2-blurRadiusEmbossTema2, radioSombraInteriorTema2+blurRadiusEmbossTema2 ); }

	private PointF getPointRightBottomExt(){ return new PointF( getRectFondo().width()-blurRadiusEmbossTema2-cornerRadiusTema2, getRectFondo().height()-blurRadiusEmbossTema2-cornerRadiusTema2 ); }
	private PointF getPointRightBottomInt(){ return new PointF( getRectFondo().width()-radioSombraInteriorTema2-blurRadiusEmbossTema2, getRectFondo().height()-blurRadiusEmbossTema2-radioSombraInteriorTema2 ); }

	/**
	 * Corner squares with sides of cornerRadiusTema2, placed just inside the blur inset, one per
	 * corner, and filled by the radial shadow paints.
	 */
	private RectF getRectFSombraLeftTop(){ return new RectF(	blurRadiusEmbossTema2,
																blurRadiusEmbossTema2,
																blurRadiusEmbossTema2+cornerRadiusTema2,
																cornerRadiusTema2+blurRadiusEmbossTema2); }

	private RectF getRectSombraLeftBottom(){ return new RectF(	blurRadiusEmbossTema2,
																getRectFondo().height()-blurRadiusEmbossTema2-cornerRadiusTema2,
																blurRadiusEmbossTema2+cornerRadiusTema2,
																getRectFondo().height()-blurRadiusEmbossTema2 ); }

	private RectF getRectSombraRightTop(){ return new RectF(	getRectFondo().width()-blurRadiusEmbossTema2-cornerRadiusTema2,
																blurRadiusEmbossTema2,
																getRectFondo().width()-blurRadiusEmbossTema2,
																blurRadiusEmbossTema2+cornerRadiusTema2 ); }

	private RectF getRectSombraRightBottom(){	return new RectF(	getRectFondo().width()-blurRadiusEmbossTema2-cornerRadiusTema2,
																	getRectFondo().height()-blurRadiusEmbossTema2-cornerRadiusTema2,
																	getRectFondo().width()-blurRadiusEmbossTema2,
																	getRectFondo().height()-blurRadiusEmbossTema2 );
	}

	/**
	 * Trapezoid along the top border between the corner squares, bevelled down to the fade line.
	 * With the defaults on a 300-wide view its points are (12.5, 2.5), (287.5, 2.5), (287.5,
	 * 12.5), (282.5, 17.5), (17.5, 17.5) and (12.5, 12.5).
	 */
	private Path getPathSombraTop(){
		Path path = new Path();

		path.moveTo( blurRadiusEmbossTema2+cornerRadiusTema2, blurRadiusEmbossTema2 );
		path.lineTo( getRectFondo().width()-blurRadiusEmbossTema2-cornerRadiusTema2, blurRadiusEmbossTema2 );
		path.lineTo( getPointRightTopExt().x, getPointRightTopExt().y );
		path.lineTo( getPointRightTopInt().x, getPointRightTopInt().y );
		path.lineTo( getPointLeftTopInt().x, getPointLeftTopInt().y );
		path.lineTo( getPointLeftTopExt().x, getPointLeftTopExt().y );
		path.lineTo( blurRadiusEmbossTema2+cornerRadiusTema2, blurRadiusEmbossTema2 );
		path.close();

		return path;
	}

	/**
	 * The same trapezoid shape along the left border, from the top corner square to the bottom
	 * one.
	 */
	private Path getPathSombraLeft(){
		Path path = new Path();

		path.moveTo( blurRadiusEmbossTema2, blurRadiusEmbossTema2+cornerRadiusTema2 );
		path.lineTo( getPointLeftTopExt().x, getPointLeftTopExt().y );
		path.lineTo( getPointLeftTopInt().x, getPointLeftTopInt().y );
		path.lineTo( getPointLeftBottomInt().x, getPointLeftBottomInt().y );
		path.lineTo( getPointLeftBottomExt().x, getPointLeftBottomExt().y );
		path.lineTo( blurRadiusEmbossTema2, getRectFondo().height()-blurRadiusEmbossTema2-cornerRadiusTema2 );
		path.lineTo( blurRadiusEmbossTema2, blurRadiusEmbossTema2+cornerRadiusTema2 );
		path.close();

		return path;
	}

	/**
	 * Mirror of the left strip along the right border.
	 */
	private Path getPathSombraRight(){
		Path path = new Path();

		path.moveTo( getRectFondo().width()-blurRadiusEmbossTema2, blurRadiusEmbossTema2+cornerRadiusTema2 );
		path.lineTo( getPointRightTopExt().x, getPointRightTopExt().y );
		path.lineTo( getPointRightTopInt().x, getPointRightTopInt().y );
		path.lineTo( getPointRightBottomInt().x, getPointRightBottomInt().y );
		path.lineTo( getPointRightBottomExt().x, getPointRightBottomExt().y );
		path.lineTo( getRectFondo().width()-blurRadiusEmbossTema2, getRectFondo().height()-blurRadiusEmbossTema2-cornerRadiusTema2 );
		path.lineTo( getRectFondo().width()-blurRadiusEmbossTema2, blurRadiusEmbossTema2+cornerRadiusTema2 );
		path.close();

		return path;
	}

	/**
	 * Mirror of the top strip along the bottom border.
	 */
	private Path getPathSombraBottom(){
		Path path = new Path();

		path.moveTo( blurRadiusEmbossTema2+cornerRadiusTema2, getRectFondo().height()-blurRadiusEmbossTema2 );
		path.lineTo( getRectFondo().width()-blurRadiusEmbossTema2-cornerRadiusTema2, getRectFondo().height()-blurRadiusEmbossTema2 );
		path.lineTo( getPointRightBottomExt().x, getPointRightBottomExt().y );
		path.lineTo( getPointRightBottomInt().x, getPointRightBottomInt().y );
		path.lineTo( getPointLeftBottomInt().x, getPointLeftBottomInt().y );
		path.lineTo( getPointLeftBottomExt().x, getPointLeftBottomExt().y );
		path.lineTo( blurRadiusEmbossTema2+cornerRadiusTema2, getRectFondo().height()-blurRadiusEmbossTema2 );
		path.close();

		return path;
	}

	/**
	 * Paints the embossed TEMA2 face and, when dibujarSombra is true, the inner shadow made of
	 * four corner squares and four edge strips.
	 */
	private Bitmap dibujarEstadoNormalTema2( Bitmap estadoNormal ){
		if( estadoNormal == null ) return null;

		Canvas canvas = new Canvas( estadoNormal );
		canvas.drawRoundRect( getRectFondo(), cornerRadiusTema2, cornerRadiusTema2, pincelRelieveTema2 );

		if( dibujarSombra ) {
			// save and restore limit the two clips to the shadow drawing.
			canvas.save();

			Path elipse = new Path();
			elipse.addOval( getRectReflejo(), Path.Direction.CCW );
			// The highlight oval is cut out so that no shadow lands where
			// dibujarEstadoNormalReflejoTema2 will paint the highlight.
			canvas.clipPath( elipse, Region.Op.DIFFERENCE );

			Path fondo = new Path();
			fondo.addRoundRect( getRectFondoConMargen( blurRadiusEmbossTema2 ), cornerRadiusTema2 - blurRadiusEmbossTema2, cornerRadiusTema2 - blurRadiusEmbossTema2, Path.Direction.CCW );
			// Keeps the shadow inside the face inset by the emboss blur, with the corner radius
			// reduced to match.
			canvas.clipPath( fondo, Region.Op.INTERSECT );

			canvas.drawRect( getRectFSombraLeftTop(), pincelSombraInteriorLeftTopTema2 );

			canvas.drawRect( getRectSombraRightTop(), pincelSombraInteriorRightTopTema2 );

			canvas.drawRect( getRectSombraRightBottom(), pincelSombraInteriorRightBottomTema2 );

			canvas.drawRect( getRectSombraLeftBottom(), pincelSombraInteriorLeftBottomTema2 );

			canvas.drawPath( getPathSombraLeft(), pincelSombraInteriorLeftTema2 );

			canvas.drawPath( getPathSombraTop(), pincelSombraInteriorTopTema2 );

			canvas.drawPath( getPathSombraRight(), pincelSombraInteriorRightTema2 );

			canvas.drawPath( getPathSombraBottom(), pincelSombraInteriorBottomTema2 );


			canvas.restore();
		}

		return estadoNormal;
	}

	/**
	 * Adds the oval highlight, clipped to the rounded face so it does not spill into the
	 * transparent corners.
	 */
	private Bitmap dibujarEstadoNormalReflejoTema2( Bitmap estadoNormal ){
		if( estadoNormal == null ) return null;

		Canvas canvas = new Canvas( estadoNormal );
		Path path = new Path();
		path.addRoundRect( getRectFondo(), cornerRadiusTema2, cornerRadiusTema2, Path.Direction.CCW );
		canvas.clipPath( path, Region.Op.INTERSECT );
		canvas.drawOval( getRectReflejo(), pincelReflejoTema2 );
		return estadoNormal;
	}

	/**
	 * Pressed TEMA2: the outer rounded rect in the pressed colour and a translucent white face
	 * inset by the blur radius, with no emboss or shadow.
	 */
	private Bitmap dibujarEstadoPresionadoTema2( Bitmap estadoPresionado ){
		if( estadoPresionado == null ) return null;

		Canvas canvas = new Canvas( estadoPresionado );
		canvas.drawRoundRect( getRectFondo(), cornerRadiusTema2, cornerRadiusTema2, pincelPresionadoRectExtTema2 );
		canvas.drawRoundRect( getRectFondoConMargen( blurRadiusEmbossTema2 ), cornerRadiusTema2-blurRadiusEmbossTema2, cornerRadiusTema2-blurRadiusEmbossTema2, pincelPresionadoRectIntTema2 );
		return estadoPresionado;
	}

	/**
	 * Disabled TEMA2 is the full normal face with its highlight, dimmed by a black overlay.
	 */
	private Bitmap dibujarEstadoDisabledTema2( Bitmap estadoDisabled ){
		if( estadoDisabled == null ) return null;

		Bitmap bitmap = dibujarEstadoNormalTema2(estadoDisabled);
		bitmap = dibujarEstadoNormalReflejoTema2(bitmap);
		Canvas canvas = new Canvas( bitmap );
		canvas.drawRoundRect( getRectFondo(), cornerRadiusTema2, cornerRadiusTema2, pincelDisabledTema2 );
		return bitmap;
	}

	/**
	 * TEMA3 face: one rounded rect in colorBoton with the emboss filter.
	 */
	private Bitmap dibujarEstadoNormalTema3( Bitmap estadoNormal ) {
		if( estadoNormal == null ) return null;

		Canvas canvas = new Canvas( estadoNormal );
		canvas.drawRoundRect( getRectFondo(), cornerRadiusTema3, cornerRadiusTema3, pincelRelieveTema3 );
		return estadoNormal;
	}

	/**
	 * Pressed TEMA3 is a smaller embossed face in the pressed colour, inset by the blur radius.
	 */
	private Bitmap dibujarEstadoPresionadoTema3( Bitmap estadoPresionado ){
		if( estadoPresionado == null ) return null;

		Canvas canvas = new Canvas( estadoPresionado );
		canvas.drawRoundRect( getRectFondoConMargen(blurRadiusEmbossTema3), cornerRadiusTema3-blurRadiusEmbossTema3, cornerRadiusTema3-blurRadiusEmbossTema3, pincelRelievePresionadoTema3 );
		return estadoPresionado;
	}

	/**
	 * Disabled TEMA3 is the normal face with the highlight, dimmed by a black rounded rect.
	 */
	private Bitmap dibujarEstadoDisabledTema3( Bitmap estadoDisabled ){
		if( estadoDisabled == null ) return null;

		Bitmap bitmap = dibujarEstadoNormalTema3(estadoDisabled);
		bitmap = dibujarEstadoNormalReflejoTema2(bitmap);
		Canvas canvas = new Canvas( bitmap );
		canvas.drawRoundRect( new RectF( 0, 0, getWidth(), getHeight() ), cornerRadiusTema3, cornerRadiusTema3, pincelDisabledTema3 );
		return bitmap;
	}

	/**
	 * Draws the current label centred on the given bitmap with textColor and textSize, and returns
	 * the same bitmap.
	 */
	private Bitmap dibujarTexto( Bitmap boton ){
		if( boton == null ) return null;

		Paint textoBoton = new Paint( Paint.ANTI_ALIAS_FLAG );
		textoBoton.setTextAlign( Paint.Align.CENTER );
		textoBoton.setTextSize( textSize );
		textoBoton.setColor( textColor );
		// Adds a one-pixel black shadow shifted one pixel up.
		textoBoton.setShadowLayer( 1, 0, -1, Color.BLACK );

		Canvas canvas = new Canvas( boton );
		canvas.drawText( getText().toString(), getWidth() / 2, getHeight() / 2 - ((textoBoton.descent() + textoBoton.ascent()) / 2), textoBoton);

		return boton;
	}

	/**
	 * Adds focus marks: eight bars of 30 × 5 and 5 × 30 forming an L-shaped bracket in each
	 * corner. The sizes are fixed pixels, so they do not scale with the view.
	 */
	private Bitmap dibujarFoco( Bitmap boton ){
		if( boton == null ) return null;

		Canvas canvas = new Canvas( boton );

		float[] direction = { 0, 1, 0.8f };
		EmbossMaskFilter relieve = new EmbossMaskFilter( direction, 0.4f, 6, 1 );
		Paint pincelRelieveFoco = new Paint( Paint.ANTI_ALIAS_FLAG );
		pincelRelieveFoco.setColor( Color.WHITE );
		pincelRelieveFoco.setMaskFilter( relieve );

		Paint pincelFoco = new Paint( Paint.ANTI_ALIAS_FLAG );
		pincelFoco.setColor( Color.WHITE );
		pincelFoco.setShadowLayer( 2, 0, 2, Color.BLACK );

		RectF izquierdaArribaH = new RectF( 0, 0, 30, 5 );
		RectF izquierdaArribaV = new RectF( 0, 0, 5, 30 );

		RectF derechaArribaH = new RectF( getWidth()-30, 0, getWidth(), 5);
		RectF derechaArribaV = new RectF( getWidth()-5, 0, getWidth(), 30);

		RectF izquierdaAbajoH = new RectF( 0, getHeight()-5, 30, getHeight());
		RectF izquierdaAbajoV = new RectF( 0, getHeight()-30, 5, getHeight());

		RectF derechaAbajoH = new RectF( getWidth()-30, getHeight()-5, getWidth(), getHeight() );
		RectF derechaAbajoV = new RectF( getWidth()-5, getHeight()-30, getWidth(), getHeight() );

		Path pathFoco = new Path();
		pathFoco.addRect(izquierdaArribaV, Path.Direction.CCW);
		pathFoco.addRect(izquierdaArribaH, Path.Direction.CCW);
		pathFoco.addRect(derechaArribaV, Path.Direction.CCW);
		pathFoco.addRect(derechaArribaH, Path.Direction.CCW);
		pathFoco.addRect(izquierdaAbajoV, Path.Direction.CCW);
		pathFoco.addRect(izquierdaAbajoH, Path.Direction.CCW);
		pathFoco.addRect(derechaAbajoV, Path.Direction.CCW);
		pathFoco.addRect(derechaAbajoH, Path.Direction.CCW);

		// The marks are drawn twice: first flat white with a drop shadow two pixels down, then
		// embossed white over it.
		canvas.drawPath( pathFoco, pincelFoco );
		canvas.drawPath( pathFoco, pincelRelieveFoco );

		return boton;
	}

	/**
	 * Setting true once the view has a size builds the glow bitmap at once; before layout,
	 * onSizeChanged builds it. Setting false keeps any existing bitmap until the next size change
	 * recycles it.
	 */
	public void setIluminable( boolean esIluminable ){
		iluminable = esIluminable;
		if( iluminable && getWidth() > 0 && getHeight() > 0 )
			dibujarTextoIluminado();
	}

	/**
	 * invalidate makes onDraw show or hide the glow. The glow bitmap is built by setIluminable(true)
	 * once the view has a size, or else by the next onSizeChanged.
	 */
	public void setIluminarBoton( boolean brillar ){
		iluminarBoton = brillar;
		invalidate();
	}

	/**
	 * Luma of a packed colour from its red, green and blue bytes; alpha is ignored.
	 */
	private float getLuma( final int color ){
		return getLuma(Color.red(color), Color.green(color), Color.blue(color));
	}


	/**
	 * The weights sum to 1, so the result lies in 0..255; pure blue gives 18.411 and pure green
	 * gives 182.376.
	 */
	private float getLuma( final int red, final int green, final int blue ){
		return (red * 0.2126f) + (green * 0.7152f) + (blue * 0.0722f);
	}


	/**
	 * Replaces the TextView drawing without calling super, so the text comes only from the
	 * background bitmaps, plus the glow bitmap on top when both flags are true. The view draws the
	 * background itself before onDraw.
	 */
	@Override
	protected void onDraw( Canvas canvas ){
		if(iluminable && iluminarBoton )
			canvas.drawBitmap(bmpTexto, 0, 0, null);
	}

	/**
	 * Like the other setters below, this only stores the value; actualizarVista or a size change
	 * is needed for it to show.
	 */
	public void setTema( final Tema tema) {
		this.tema = tema;
	}

	public void setDibujarSombra( final boolean dibujarSombra) {
		this.dibujarSombra = dibujarSombra;
	}

	public void setColorBoton( final int colorBoton) {
		this.colorBoton = colorBoton;
	}

	public void setColorPresionadoBotonTema1( final int colorPresionadoBotonTema1) {
		this.colorPresionadoBotonTema1 = colorPresionadoBotonTema1;
	}

	public void setColorPresionadoBotonTema2( final int colorPresionadoBotonTema2) {
		this.colorPresionadoBotonTema2 = colorPresionadoBotonTema2;
	}

	public void setColorPresionadoBotonTema3( final int colorPresionadoBotonTema3) {
		this.colorPresionadoBotonTema3 = colorPresionadoBotonTema3;
	}

	public void setStrokeWidthTema1( final float strokeWidthTema1) {
		this.strokeWidthTema1 = strokeWidthTema1;
	}

	public void setRadioSombraInterior( final float radioSombraInteriorTema2) {
		this.radioSombraInteriorTema2 = radioSombraInteriorTema2;
	}

	/**
	 * The array is stored as given, so later changes to it by the caller reach the next emboss
	 * filter that is built.
	 */
	public void setDirectionEmbossTema2( final float[] directionEmbossTema2) {
		this.directionEmbossTema2 = directionEmbossTema2;
	}

	public void setAmbientEmbossTema2( final float ambientEmbossTema2) {
		this.ambientEmbossTema2 = ambientEmbossTema2;
	}

	public void setSpecularEmbossTema2( final float specularEmbossTema2) {
		this.specularEmbossTema2 = specularEmbossTema2;
	}

	public void setBlurRadiusEmbossTema2( final float blurRadiusEmbossTema2) {
		this.blurRadiusEmbossTema2 = blurRadiusEmbossTema2;
	}

	public void setDirectionEmbossTema3( final float[] directionEmbossTema3) {
		this.directionEmbossTema3 = directionEmbossTema3;
	}

	public void setAmbientEmbossTema3( final float ambientEmbossTema3) {
		this.ambientEmbossTema3 = ambientEmbossTema3;
	}

	public void setSpecularEmbossTema3( final float specularEmbossTema3) {
		this.specularEmbossTema3 = specularEmbossTema3;
	}

	public void setBlurRadiusEmbossTema3( final float blurRadiusEmbossTema3) {
		this.blurRadiusEmbossTema3 = blurRadiusEmbossTema3;
	}

	public void setCornerRadiusTema1( final float cornerRadiusTema1) {
		this.cornerRadiusTema1 = cornerRadiusTema1;
	}

	public void setCornerRadiusTema2( final float cornerRadiusTema2) {
		this.cornerRadiusTema2 = cornerRadiusTema2;
	}

	public void setCornerRadiusTema3( final float cornerRadiusTema3) {
		this.cornerRadiusTema3 = cornerRadiusTema3;
	}

	/**
	 * Numeric form of the style as used by the temaBoton attribute: 1, 2 and 3.
	 */
	public enum Tema{
		TEMA1, TEMA2, TEMA3;

		public int getValue(){
			if( equals( TEMA1 ) )
				return 1;
			else if( equals( TEMA2 ) )
				return 2;
			else if( equals( TEMA3 ) )
				return 3;
			else
				return -1;
		}

		/**
		 * Inverse of getValue; any other number returns null.
		 */
		public static Tema getTema( final int value ){
			if( value==1 )
				return TEMA1;
			else if( value==2 )
				return TEMA2;
			else if( value==3 )
				return TEMA3;
			else
				return null;
		}
	}
}

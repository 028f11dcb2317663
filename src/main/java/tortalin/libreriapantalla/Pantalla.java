package tortalin.libreriapantalla;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortalin.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class Pantalla extends LinearLayout{
	
	//------------------------------Private-----------------------------
	
	/**
	 * Número de cifras significativas a la hora de hacer las conversiones a notación cientifica.
	 */
	private final int CIFRAS_SIGNIFICATIVAS = 16;
	
	/**
	 * HorizonalScrollView que contiene el TextView de la operación.
	 */
	private HorizontalScrollView hsv;
	
	/**
	 * Contexto general en el que se encuentra inmersa la libreria.
	 */
	private Context context;
	
	/**
	 * LinearLayout que contiene todos los componentes de la libreria.
	 */
	private LinearLayout lGeneral;
	
	/**
	 * Tema de la pantalla, actualmente existen 3 temas (ambos con las letras en diferentes colores).
	 */
	private Tema temaPantalla;
	
	/**
	 * TextView que contiene el texto indicador de la operación está realizando en la aplicación.
	 */
	private TextView tvOperacion;
	
	/**
	 * TextView que contiene el primer resultado de la operación.
	 */
	private TextView tvRes1;
	
	/**
	 * TextView que contiene el segundo resultado de la operación.
	 */
	private TextView tvRes2;
	
	/**
	 * TextView el cual contiene la primera potencia correspondiente al primer resultado.
	 */
	private TextView tvPot1;
	
	/**
	 * TextView el cual contiene la segunda potencia correspondiente al segundo resultado.
	 */
	private TextView tvPot2;
	
	/**
	 * Si la primera potencia está siendo mostrada.
	 */
	private boolean pot1Visible;
	
	/**
	 * Si la segunda potencia está siendo mostrada.
	 */
	private boolean pot2Visible;
	
	/**
	 * Si el primer resultado está siendo mostrado.
	 */
	private boolean res1Visible;
	
	/**
	 * Si esta activa la segunda representación decimal del resultado. En el caso de que no lo esté no es visible y por ende está referencia tampoco.
	 */
	private boolean res2Visible;
	
	/**
	 * Si se está mostrando el texto de la operación realizada por el usuario.
	 */
	private boolean operacionVisible;
	
	/**
	 * Si la pantalla esta a punto de mostrarse un error.
	 */
	private boolean error;
	
	/**
	 * Si un separador debe ser mostrado.
	 */
	private boolean separador;
	
	/**
	 * En el caso de que el separador esté activado, este se usará para separar en miles los números visualizados, los separadores disponibles son
	 * punto seguido de coma,coma seguido de punto, espacio seguido de coma y espacio seguido de punto.
	 */
	private int separadorMiles;
	
	/**
	 * Vista sobre la que están situados cada uno de los TextViews que muestran el contenido.
	 */
	private View vistaPantalla;
	
	/**
	 * Si el texto de pantalla 1 de muestra con algun efecto de brillo. 
	 */
	private boolean textoBrilloTema1;
	/**
	 * Si el texto de pantalla 2 de muestra con algun efecto de brillo. 
	 */
	private boolean textoBrilloTema2;
	/**
	 * Si el texto de pantalla 3 de muestra con algun efecto de brillo. 
	 */
	private boolean textoBrilloTema3;
	
	/**
	 * Radio del brillo aplicado al texto de la pantalla 1.
	 */
	private float textoBrilloRadioTema1;
	/**
	 * Radio del brillo aplicado al texto de la pantalla 2.
	 */
	private float textoBrilloRadioTema2;
	/**
	 * Radio del brillo aplicado al texto de la pantalla 3.
	 */
	private float textoBrilloRadioTema3;
	
	/**
	 * Radio del brillo aplicado al texto de la potencia de la pantalla 1.
	 */
	private float textoPotenciaBrilloRadioTema1;
	/**
	 * Radio del brillo aplicado al texto de la potencia de la pantalla 2.
	 */
	private float textoPotenciaBrilloRadioTema2;
	/**
	 * Radio del brillo aplicado al texto de la potencia de la pantalla 3.
	 */
	private float textoPotenciaBrilloRadioTema3;
	
	/**
	 * MaskFilter aplicado al texto de pantalla 1 en el caso de que tenga algun radio de aplicación. 
	 */
	private BlurMaskFilter bmfTextoTema1;
	/**
	 * MaskFilter aplicado al texto de pantalla 2 en el caso de que tenga algun radio de aplicación. 
	 */
	private BlurMaskFilter bmfTextoTema2;
	/**
	 * MaskFilter aplicado al texto de pantalla 3 en el caso de que tenga algun radio de aplicación. 
	 */
	private BlurMaskFilter bmfTextoTema3;
	
	/**
	 * MaskFilter aplicado al texto de las potencias de pantalla 1 en el caso de que tenga algun radio de aplicación. 
	 */
	private BlurMaskFilter bmfTextoPotTema1;
	/**
	 * MaskFilter aplicado al texto de las potencias de pantalla 2 en el caso de que tenga algun radio de aplicación. 
	 */
	private BlurMaskFilter bmfTextoPotTema2;
	/**
	 * MaskFilter aplicado al texto de las potencias de pantalla 3 en el caso de que tenga algun radio de aplicación. 
	 */
	private BlurMaskFilter bmfTextoPotTema3;
	
	/**
	 * MaskFilter aplicado al texto en el caso de error.
	 */
	private BlurMaskFilter bmfError; 
		
	/**
	 * Colores establecidos para el texto de la operación, usado en el tema1.
	 */
	private int[] textoOperacionColoresTema1;
	/**
	 * Colores establecidos para el texto de la operación, usado en el tema2.
	 */
	private int[] textoOperacionColoresTema2;
	/**
	 * Colores establecidos para el texto de la operación, usado en el tema3.
	 */
	private int[] textoOperacionColoresTema3;
	
	/**
	 * Colores establecidos para el texto del resultado, usado en el tema1.
	 */
	private int[] textoResultadoColoresTema1;
	/**
	 * Colores establecidos para el texto del resultado, usado en el tema2.
	 */
	private int[] textoResultadoColoresTema2;
	/**
	 * Colores establecidos para el texto del resultado, usado en el tema3.
	 */
	private int[] textoResultadoColoresTema3;
	
	/**
	 * LinearGradient que contiene los degradados del texto de operacion.
	 */
	private LinearGradient lgOperacion;
	/**
	 * LinearGradient que contiene los degradados de los resultados.
	 */
	private LinearGradient lgResultado;
	/**
	 * LinearGradient que contiene los degradados de las potencias.
	 */
	private LinearGradient lgPotencia;
	/**
	 * LinearGradient que contiene los degradados del texto en el caso de que se produzca un error.
	 */
	private LinearGradient lgError;
	
	/**
	 * Colores establecidos para el texto del caso de error.
	 */
	private int[] textoErrorColores;
	
	/**
	 * Radio del brillo aplicado al texto en el caso de error.
	 */
	private float textoBrilloRadioError;
	
	/**
	 * Si se activa la animación de las diferentes partes del TextView.
	 */
	private boolean animacionActivada;

	/**
	 * Guarda el separador que debe ser aplicado si está activado.
	 */
	private Separador separadorResultado;

	/**
	 * Si se establece una fuente personalizada para el TextView de los resultados.
	 */
	private boolean fuenteResultado;

	/**
	 * Tipo de letra usada en el resultado.
	 */
	private Typeface tf;
	
	/**
	 * Duración de la animación de las distintas partes del TextView. En milisegundos.
	 */
	private int animacionDuracion;
	
	//------------------------------Enums------------------------------------
	
	public static final int TEMA_PANTALLA_LETRAS_NEGRAS = 0;
	public static final int TEMA_PANTALLA_LETRAS_BLANCAS = 1;
	public static final int TEMA_PANTALLA3 = 2;
	
	/**
	 * Punto seguido de coma.
	 */
	public static final int SEPARADOR_MILES_PUNTO_COMA = 1;
	/**
	 * Coma seguido de punto.
	 */
	public static final int SEPARADOR_MILES_COMA_PUNTO = 2;
	/**
	 * Espacio seguido de coma.
	 */
	public static final int SEPARADOR_MILES_ESPACIO_COMA = 3;
	/**
	 * Espacio seguido de punto.
	 */
	public static final int SEPARADOR_MILES_ESPACIO_PUNTO = 4;

	/**
	 * Enum que contiene todos los posibles separadores que se pueden aplicar.
	 * @see Separador#PUNTO_COMA En el caso de que se quiera que la separación sea un punto para dividir las unidades y una coma para decimales.
	 * @see Separador#COMA_PUNTO En el caso de que se quiera que la separación sea una coma para dividir las unidades y un punto para decimales.
	 * @see Separador#ESPACIO_COMA En el caso de que se quiera que la separación sea un espacio para dividir las unidades y una coma para decimales.
	 * @see Separador#ESPACIO_PUNTO En el caso de que se quiera que la separación sea un espacio para dividir las unidades y un punto para decimales.
	 */
	public static enum Separador{
		PUNTO_COMA,COMA_PUNTO,ESPACIO_COMA,ESPACIO_PUNTO;
		/**
		 * Ids 1..4 here match the SEPARADOR_MILES_* constants.
		 */
		public int getValue(){
			if(equals(PUNTO_COMA))
				return SEPARADOR_MILES_PUNTO_COMA;
			else if(equals(COMA_PUNTO))
				return SEPARADOR_MILES_COMA_PUNTO;
			else if(equals(ESPACIO_COMA))
				return SEPARADOR_MILES_ESPACIO_COMA;
			else if(equals(ESPACIO_PUNTO))
				return SEPARADOR_MILES_ESPACIO_PUNTO;
			else
				return -1;
		}
		/**
		 * Any id outside 1..4 gives null.
		 */
		public static Separador getSeparador(int id){
			if(id == SEPARADOR_MILES_PUNTO_COMA)
				return Separador.PUNTO_COMA;
			else if(id == SEPARADOR_MILES_COMA_PUNTO)
				return Separador.COMA_PUNTO;
			else if(id == SEPARADOR_MILES_ESPACIO_COMA)
				return Separador.ESPACIO_COMA;
			else if(id == SEPARADOR_MILES_ESPACIO_PUNTO)
				return Separador.ESPACIO_PUNTO;
			else
				return null;
		}
	}
	/**
	 * Enum que contiene los 3 posibles temas de los que consta la libreria actualmente.
	 * @see Tema#TEMA1 Tema de pantalla con una imagen de fondo.
	 * @see Tema#TEMA2 Tema de pantalla con un fondo negro sólido.
	 * @see Tema#TEMA3 Tema de pantalla con un fondo degradado vertical.
	 */
	public static enum Tema{
		TEMA1,TEMA2,TEMA3;
		/**
		 * Tema ids are 1..3, while setTema takes the TEMA_PANTALLA_* constants 0..2.
		 */
		public int getValue(){
			if(equals(TEMA1))
				return 1;
			else if(equals(TEMA2))
				return 2;
			else if(equals(TEMA3))
				return 3;
			else
				return -1;
		}
		/**
		 * Any value outside 1..3 gives null.
		 */
		public static Tema getTema(int valor){
			if(valor == 1)
				return Tema.TEMA1;
			else if(valor == 2)
				return Tema.TEMA2;
			else if(valor == 3)
				return Tema.TEMA3;
			else
				return null;
				
		}
	}
	
	//-----------------------------------------Code------------------------------------

	/**
	 * Este constructor debe ser usado en el caso de que la Libreria sea llamada desde java, el uso 
	 * a través de XML usará el constructor normal:
	 * {@link Pantalla#Pantalla(Context, AttributeSet)}
	 * @param context Este es el contexto en el que se crean las vistas.
	 */
	public Pantalla(Context context){
		// With no attribute set every attribute takes its default, as in a layout that sets none.
		this(context, null);
	}
	
	/**
	 * Constructor de la libreria visual, el cual es llamado a través del parser de XML.
	 */
	public Pantalla(Context context, AttributeSet attrs){
		super(context,attrs);
		this.context = context;
		//1.Obtenemos los atributos del fichero XML
		TypedArray attrsXML = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AtributosPantalla,0,0);
		// The TypedArray is recycled in finally so it is returned even if a getter throws. The
		// theme attribute uses Tema values 1..3, and any other value gives a null theme.
		try{
			 //Estos argumentos pueden ser consultados en los estilos y sus documentaciones.
			 temaPantalla = Tema.getTema(attrsXML.getInt(R.styleable.AtributosPantalla_tema, Tema.TEMA1.getValue()));
			 
			 
			 textoBrilloTema1 = attrsXML.getBoolean(R.styleable.AtributosPantalla_textoBrilloTema1, true);
			 textoBrilloTema2 = attrsXML.getBoolean(R.styleable.AtributosPantalla_textoBrilloTema2, true);
			 textoBrilloTema3 = attrsXML.getBoolean(R.styleable.AtributosPantalla_textoBrilloTema3, true);
			 
			 textoBrilloRadioTema1 = attrsXML.getDimension(R.styleable.AtributosPantalla_textoRadioBrilloTema1, 0);
			 textoBrilloRadioTema2 = attrsXML.getDimension(R.styleable.AtributosPantalla_textoRadioBrilloTema2, 0);
			 textoBrilloRadioTema3 = attrsXML.getDimension(R.styleable.AtributosPantalla_textoRadioBrilloTema3, 0);
			 
			 
			 int c1,c2;
			 
			 c1 = attrsXML.getColor(R.styleable.AtributosPantalla_textoOperacionColor1Tema1, Color.parseColor("#BDBDBD"));
			 c2 = attrsXML.getColor(R.styleable.AtributosPantalla_textoOperacionColor1Tema2, Color.WHITE);
			 int c3 = attrsXML.getColor(R.styleable.AtributosPantalla_textoOperacionColor1Tema3, Color.WHITE);
			 
			 int c4,c5,c6;
			 c4 = attrsXML.getColor(R.styleable.AtributosPantalla_textoOperacionColor2Tema1, Color.BLACK);
			 c5 = attrsXML.getColor(R.styleable.AtributosPantalla_textoOperacionColor2Tema2, Color.parseColor("#848484"));
			 c6 = attrsXML.getColor(R.styleable.AtributosPantalla_textoOperacionColor2Tema3, Color.parseColor("#848484"));
			 
			 textoOperacionColoresTema1= new int[]{c1,c4};
			 textoOperacionColoresTema2= new int[]{c2,c5};
			 textoOperacionColoresTema3= new int[]{c3,c6};
			 
			 c1 = attrsXML.getColor(R.styleable.AtributosPantalla_textoResultadoColor1Tema1, Color.parseColor("#BDBDBD"));
			 c2 = attrsXML.getColor(R.styleable.AtributosPantalla_textoResultadoColor1Tema2, Color.WHITE);
			 c3 = attrsXML.getColor(R.styleable.AtributosPantalla_textoResultadoColor1Tema3, Color.WHITE);
			 

			 c4 = attrsXML.getColor(R.styleable.AtributosPantalla_textoResultadoColor2Tema1, Color.BLACK);
			 c5 = attrsXML.getColor(R.styleable.AtributosPantalla_textoResultadoColor2Tema2, Color.parseColor("#848484"));
			 c6 = attrsXML.getColor(R.styleable.AtributosPantalla_textoResultadoColor2Tema3, Color.parseColor("#848484"));
			 
			 textoResultadoColoresTema1= new int[]{c1,c4};
			 textoResultadoColoresTema2= new int[]{c2,c5};
			 textoResultadoColoresTema3= new int[]{c3,c6};
			 
			 textoErrorColores = new int[]{attrsXML.getColor(R.styleable.AtributosPantalla_textoErrorColor1, Color.RED),
					 					   attrsXML.getColor(R.styleable.AtributosPantalla_textoErrorColor2, Color.parseColor("#B40404"))};
			 
			 textoBrilloRadioError = attrsXML.getDimension(R.styleable.AtributosPantalla_textoRadioBrilloError, 0);
			 
			 animacionActivada = attrsXML.getBoolean(R.styleable.AtributosPantalla_animacion, true);
			 
			 // The separator attribute uses 1..4, as in Separador.getValue; other values leave
			 // separadorResultado null.
			 separadorResultado = Separador.getSeparador(attrsXML.getInt(R.styleable.AtributosPantalla_separador, SEPARADOR_MILES_PUNTO_COMA));
			 
			 fuenteResultado = attrsXML.getBoolean(R.styleable.AtributosPantalla_fuenteResultado, true);
			 // The duration is in milliseconds and defaults to 250 when the attribute is absent.
			 animacionDuracion = attrsXML.getInteger(R.styleable.AtributosPantalla_duracionAnimacion, 250);
			 
			 textoPotenciaBrilloRadioTema1 = attrsXML.getDimension(R.styleable.AtributosPantalla_textoRadioBrilloPotenciaTema1, 0);
			 textoPotenciaBrilloRadioTema2 = attrsXML.getDimension(R.styleable.AtributosPantalla_textoRadioBrilloPotenciaTema2, 0);
			 textoPotenciaBrilloRadioTema3 = attrsXML.getDimension(R.styleable.AtributosPantalla_textoRadioBrilloPotenciaTema3, 0);

			 
		}finally{
			attrsXML.recycle();
		}
		// This runs after recycle because inflation does not use the attribute array.
		inicializar();
	}
	
	/**
	 * Inicialización común usada por los constructores.
	 */
	private void inicializar(){
		//1.Creamos un LayoutInflater en el cual cargaremos todo nuestro XML
		LayoutInflater li = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		
		// Without an inflater the child views stay null, and later calls that touch them throw
		// NullPointerException.
		if(li == null)
			return;
		
		//2. Se obtiene la vista de la pantalla y se guarda como un miembro de la clase.
		vistaPantalla = li.inflate(R.layout.pantalla_vista, this);
		
		//3.Obtenemos todos los objetos que contiene en su interior nuestra vista, cada TextView y el LinearLayout principal.
		lGeneral = vistaPantalla.findViewById(R.id.layoutPantallaGeneral);
		hsv = vistaPantalla.findViewById(R.id.horizontalScrollViewPantalla);
		tvOperacion = vistaPantalla.findViewById(R.id.tvOperacionLibreria);
		tvRes1 = vistaPantalla.findViewById(R.id.tvRes1Libreria);
		tvRes2 = vistaPantalla.findViewById(R.id.tvRes2Libreria);
		tvPot1 = vistaPantalla.findViewById(R.id.tvPotencia1Libreria);
		tvPot2 = vistaPantalla.findViewById(R.id.tvPotencia2Libreria);
		
		// At start the results count as shown, while the exponents and the operation count as
		// hidden. The visibility setters only animate when the requested state differs from these
		// flags.
		pot1Visible = false;
		pot2Visible = false;
		res1Visible = true;
		res2Visible = true;
		operacionVisible = false;
		error = false;
		separador = false;
		separadorMiles = separadorResultado != null ? separadorResultado.getValue() : SEPARADOR_MILES_PUNTO_COMA;
		
		//4.Imprimimos una determinada potencia por defecto (que esta nunca se va a ver) para calcular su dimensión en función de la fuente,
		// así posteriormente como las diferentes potencias no van a cambiar para todas las fuentes, sabremos que anchura tiene cada una de ellas.
		SpannableStringBuilder SSB = new SpannableStringBuilder("×10"+999);

		// "×10"+999 is "×10999", six characters long. Indices 3 to 6 cover "999", which is raised
		// and drawn at half size. This gives both exponent views a three-digit sample text before
		// any result is shown.
		SSB.setSpan(new SuperscriptSpan(), 3, 6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		SSB.setSpan(new RelativeSizeSpan(0.5f), 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvPot1.setText(SSB);
		tvPot2.setText(SSB);
		// The sample is only measured: both exponents start faded out, as their flags say.
		pot1Visible = true;
		pot2Visible = true;
		setPotencia1Visible(false);
		setPotencia2Visible(false);
	}
		
	
	/**
	 * Inicializa los degradados usados para dar color al texto de la libreria visual.
	 */
	private void inicializarDegradados(){
		// Before the first layout the size is zero, so nothing is built; onLayout calls this again
		// once the size is known.
		if(getWidth() == 0 || getHeight() == 0)
			return;
		
		int lgColores[] = null;
		int lgColoresOp[] = null; //Colores usados para el LinearGradient del TextView de operación.
		
		// The gradients run vertically from the top to the view's height, and CLAMP extends the
		// end colours beyond that. Each colour array holds exactly two colours.
		lgError = new LinearGradient(0, 0, 0, tvOperacion.getHeight(), textoErrorColores, null, Shader.TileMode.CLAMP);
		
		if(temaPantalla.equals(Tema.TEMA1)){
			lgColoresOp = textoOperacionColoresTema1;
			lgColores = 	textoResultadoColoresTema1;
			}
		else{
		if(temaPantalla.equals(Tema.TEMA2)){
			lgColoresOp = textoOperacionColoresTema2;
			lgColores = 	textoResultadoColoresTema2;
			}
			else if(temaPantalla.equals(Tema.TEMA3)){
				lgColoresOp = textoOperacionColoresTema3;
				lgColores = 	textoResultadoColoresTema3;
				}
		}
		
		lgOperacion = new LinearGradient(0, 0, 0, tvOperacion.getHeight(), lgColoresOp, null, Shader.TileMode.CLAMP);
		lgResultado = new LinearGradient(0, 0, 0, tvRes1.getHeight(), lgColores, null, Shader.TileMode.CLAMP);
		lgPotencia = new LinearGradient(0,0,0,tvPot1.getHeight(),lgColores,null,Shader.TileMode.CLAMP);
	}
	
	/**
	 * Inicializa los filtros de blur para el texto.
	 */
	private void inicializarBrillos(){
		
		// BlurMaskFilter requires a positive radius, so a radius of 0, or a theme whose text glow
		// is turned off, leaves the filter null and the text is drawn without glow. Once created,
		// a filter is never cleared here.
		if(textoBrilloTema1 && textoBrilloRadioTema1>0)
		bmfTextoTema1 = new BlurMaskFilter(textoBrilloRadioTema1, BlurMaskFilter.Blur.SOLID);
		
		if(textoBrilloTema2 && textoBrilloRadioTema2>0)
		bmfTextoTema2 = new BlurMaskFilter(textoBrilloRadioTema2, BlurMaskFilter.Blur.SOLID);

		if(textoBrilloTema3 && textoBrilloRadioTema3>0)
		bmfTextoTema3 = new BlurMaskFilter(textoBrilloRadioTema3, BlurMaskFilter.Blur.SOLID);
		
		if(textoBrilloRadioError>0)
		bmfError = new BlurMaskFilter(textoBrilloRadioError, BlurMaskFilter.Blur.SOLID);

		if(textoPotenciaBrilloRadioTema1>0)
		bmfTextoPotTema1 = new BlurMaskFilter(textoPotenciaBrilloRadioTema1, BlurMaskFilter.Blur.SOLID);
		
		if(textoPotenciaBrilloRadioTema2>0)
		bmfTextoPotTema2 = new BlurMaskFilter(textoPotenciaBrilloRadioTema2, BlurMaskFilter.Blur.SOLID);

		if(textoPotenciaBrilloRadioTema3>0)
		bmfTextoPotTema3 = new BlurMaskFilter(textoPotenciaBrilloRadioTema3, BlurMaskFilter.Blur.SOLID);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// Everything is rebuilt only when the bounds changed and are non-zero, so a plain relayout
		// keeps the existing bitmaps and shaders.
		if(getWidth() == 0 || getHeight() == 0 || !changed)
			return;
		
		
		// Text sizes are set first. The gradients and glow filters are then built before
		// aplicarDegradados and insertarBrillos, which only install the fields these calls
		// produce.
		setTextoDimen(getHeight());
		
		//Degradado.
		inicializarDegradados();
		
		inicializarBrillos();
		
		insertarFondosPantalla();
		aplicarDegradados();
		
		insertarBrillos();
	}
	
	/**
	 * Permite cambiar el tema en función del tema se cambiará el fondo y los degradados aplicados al texto.
	 * @param tema El identificador del tema que se quiere establecer. Entre los posibles valores hay 3 temas hasta el momento.
	 */
	public void setTema(int tema){
				
		//Cargar el tema por parte del usuario.
		if(tema == TEMA_PANTALLA_LETRAS_NEGRAS)
			temaPantalla = Tema.TEMA1;
		else
		if(tema == TEMA_PANTALLA_LETRAS_BLANCAS)
			temaPantalla = Tema.TEMA2;
		else
		if(tema == TEMA_PANTALLA3)
			temaPantalla = Tema.TEMA3;
		
		// The ids here are 0..2 (TEMA_PANTALLA_*), not the 1..3 of Tema.getValue. An unknown id
		// keeps the current theme but still reapplies everything. Before the first layout, the
		// gradients and background are skipped until onLayout builds them.
		inicializarDegradados();
		
		inicializarBrillos();
		
		insertarFondosPantalla();
		aplicarDegradados();
		
		insertarBrillos();
		
	}
	
	/**
	 * Muestra u oculta con una animación el texto de la potencia del primer resultado.
	 * @param visible Se establece está variable en el caso de que se quiera mostrar la primera potencia. En el caso de que se estableciera a falso el texto
	 * dejaría de mostrarse.
	 */
	public void setPotencia1Visible(boolean visible){
		// With animation disabled this returns without changing the flag or the view, so
		// visibility is never toggled. The flag stops a repeated request from restarting the same
		// fade. setFillAfter keeps the final alpha after the animation ends, since AlphaAnimation
		// does not change the view's own visibility.
		if(animacionActivada == false)
			return;
		if(visible){
			if(pot1Visible==false){
				pot1Visible = true;
				AlphaAnimation animacionVisible = new AlphaAnimation(0.0f, 1.0f);
				animacionVisible.setDuration(animacionDuracion);
				animacionVisible.setFillAfter(true);
				tvPot1.startAnimation(animacionVisible);
				}
		}else{
			if(pot1Visible==true){
				pot1Visible = false;
				AlphaAnimation animacionOcultar = new AlphaAnimation(1.0f, 0.0f);
				animacionOcultar.setDuration(animacionDuracion);
				animacionOcultar.setFillAfter(true);
				tvPot1.startAnimation(animacionOcultar);
				}
		}
	}
	
	/**
	 * Muestra u oculta con una animación el texto del primer resultado.
	 * @param visible Se establece está variable en el caso de que se quiera mostrar el primer resultado. En el caso de que se estableciera a falso el texto
	 * dejaría de mostrarse.
	 */
	public void setResultado1Visible(boolean visible){
		// Same rules as setPotencia1Visible, applied to tvRes1.
		if(animacionActivada == false)
			return;
		if(visible){
			if(res1Visible==false){
				res1Visible = true;
				AlphaAnimation animacionVisible = new AlphaAnimation(0.0f, 1.0f);
				animacionVisible.setDuration(animacionDuracion);
				animacionVisible.setFillAfter(true);
				tvRes1.startAnimation(animacionVisible);
				}
		}else{
			if(res1Visible==true){
				res1Visible = false;
				AlphaAnimation animacionOcultar = new AlphaAnimation(1.0f, 0.0f);
				animacionOcultar.setDuration(animacionDuracion);
				animacionOcultar.setFillAfter(true);
				tvRes1.startAnimation(animacionOcultar);
				}
		}
	}
	
	/**
	 * Muestra u oculta con una animación el texto del segundo resultado.
	 * @param visible Se establece está variable en el caso de que se quiera mostrar el segundo resultado. En el caso de que se estableciera a falso el texto
	 * dejaría de mostrarse.
	 */
	public void setResultado2Visible(boolean visible){
		if(animacionActivada == false)
			return;
		if(visible){
			if(res2Visible==false){
				res2Visible = true;
				AlphaAnimation animacionVisible = new AlphaAnimation(0.0f, 1.0f);
				animacionVisible.setDuration(animacionDuracion);
				animacionVisible.setFillAfter(true);
				tvRes2.startAnimation(animacionVisible);
				}
		}else{
			if(res2Visible==true){
				res2Visible = false;
				AlphaAnimation animacionOcultar = new AlphaAnimation(1.0f, 0.0f);
				animacionOcultar.setDuration(animacionDuracion);
				animacionOcultar.setFillAfter(true);
				tvRes2.startAnimation(animacionOcultar);
				}
		}
	}
	
	/**
	 * Muestra u oculta con una animación el texto de la potencia del segundo resultado.
	 * @param visible Se establece está variable en el caso de que se quiera mostrar la segunda potencia. En el caso de que se estableciera a falso el texto
	 * dejaría de mostrarse.
	 */
	public void setPotencia2Visible(boolean visible){
		if(animacionActivada == false)
			return;
		if(visible){
			if(pot2Visible==false){
				pot2Visible = true;
				AlphaAnimation animacionVisible = new AlphaAnimation(0.0f, 1.0f);
				animacionVisible.setDuration(animacionDuracion);
				animacionVisible.setFillAfter(true);
				tvPot2.startAnimation(animacionVisible);
				}
		}else{
			if(pot2Visible==true){
				pot2Visible = false;
				AlphaAnimation animacionOcultar = new AlphaAnimation(1.0f, 0.0f);
				animacionOcultar.setDuration(animacionDuracion);
				animacionOcultar.setFillAfter(true);
				tvPot2.startAnimation(animacionOcultar);
				}
		}
	}
	
	/**
	 * Si la representación de la operación sería mostrada o escondida.
	 * @param visible Si el texto de operación realizada se encuentra en pantalla.
	 */
	public void setOperacionVisible(boolean visible){
		if(animacionActivada == false)
			return;
		if(visible){
			if(operacionVisible==false){
				operacionVisible = true;
				AlphaAnimation animacionVisible = new AlphaAnimation(0.0f, 1.0f);
				animacionVisible.setDuration(animacionDuracion);
				animacionVisible.setFillAfter(true);
				tvOperacion.startAnimation(animacionVisible);
				}
		}else{
			if(operacionVisible==true){
				operacionVisible = false;
				AlphaAnimation animacionOcultar = new AlphaAnimation(1.0f, 0.0f);
				animacionOcultar.setDuration(animacionDuracion);
				animacionOcultar.setFillAfter(true);
				tvOperacion.startAnimation(animacionOcultar);
				}
		}
	}
	
	/**
	 * Dibuja la viñeta de focus de la libreria.
	 * @param canvas Lienzo sobre el cual se pinta la viñeta de focus.
	 */
	private void dibujarFoco(Canvas canvas){
		
		float[] direction = new float[]{ 0, 1, 0.8f };//direccion de la luz
		int blurprofundidad = 6;//desenfoque
		int relieveprofundidad = 1;//profundidad relieve
		float relieveWeight = 0.4f;//fuerza del relieve
		
		//Efecto para dar relieve.
		EmbossMaskFilter em = new EmbossMaskFilter(direction, relieveWeight, blurprofundidad,relieveprofundidad);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setMaskFilter(em);
		
		Paint pfoco = new Paint(Paint.ANTI_ALIAS_FLAG);
		pfoco.setColor(Color.WHITE);
		pfoco.setShadowLayer(2, 0, 2, Color.BLACK);
		
		// Each corner is an L made of two 30×5 bars. The sizes are in raw pixels and are not
		// scaled by density.
		RectF superiorHoriX1Y1 = new RectF(0,0,30,5);
		RectF superiorVertX1Y1 = new RectF(0,0,5,30);

		
		RectF superiorHoriX2Y1 = new RectF(getWidth()-30,0, getWidth(),5);
		RectF superiorVertX2Y1 = new RectF(getWidth()-5, 0, getWidth(), 30);

		
		RectF inferiorHoriX1Y2 = new RectF(0,getHeight()-5, 30,getHeight());
		RectF inferiorVertX1Y2 = new RectF(0,getHeight()-30,5,getHeight());

		RectF inferiorHoriX2Y2 = new RectF(getWidth()-30,getHeight()-5, getWidth(),getHeight());
		RectF inferiorVertX2Y2 = new RectF(getWidth()-5,getHeight()-30, getWidth(),getHeight());

		Path r = new Path();
		r.addRect(superiorVertX1Y1, Path.Direction.CCW);
		r.addRect(superiorHoriX1Y1, Path.Direction.CCW);

		r.addRect(superiorVertX2Y1, Path.Direction.CCW);
		r.addRect(superiorHoriX2Y1, Path.Direction.CCW);

		r.addRect(inferiorVertX1Y2, Path.Direction.CCW);
		r.addRect(inferiorHoriX1Y2, Path.Direction.CCW);

		r.addRect(inferiorVertX2Y2, Path.Direction.CCW);
		r.addRect(inferiorHoriX2Y2, Path.Direction.CCW);
		
		// The marks are drawn twice: first with a drop shadow, then embossed on top.
		canvas.drawPath(r, pfoco);
		canvas.drawPath(r, paint);
	}
	
	/**
	 * Aplica los degradados correspondientes a cada uno de los TextViews que contiene esta libreria.
	 */
	private void aplicarDegradados(){
		// Shaders are set directly on each TextView's paint. Both results and both exponents share
		// the result gradient, and tvRes1 switches to the error gradient while error is set.
		tvOperacion.getPaint().setShader(lgOperacion);
		
		if(error)
			tvRes1.getPaint().setShader(lgError);
		else
			tvRes1.getPaint().setShader(lgResultado);
		
		tvRes2.getPaint().setShader(lgResultado);
		
		tvPot1.getPaint().setShader(lgResultado);
		tvPot2.getPaint().setShader(lgResultado);

		//Se vuelve a activar el TextView que va a mostrar en pantalla las operaciones.
		tvRes1.invalidate();
		this.invalidate();
	}
	
	/**
	 * Inserta los fondos correspondientes a la pantalla, estos pueden ser varios dependiendo del tema, de esta librería.
	 */
	private void insertarFondosPantalla(){
		
		Drawable d0;
		
		if(getWidth() == 0 || getHeight() == 0)
			return;
		
		if(this.temaPantalla.equals(Tema.TEMA1))
			//En el caso de tema1 lo único que tenemos que hacer es cargar la imagen
			//y asignarsela como fondo a nuestro layout tema_pantalla.
			d0 = new BitmapDrawable(decodeSampledBitmapFromResource(getResources(), R.drawable.pantalla, getWidth(),getHeight()));
		else
		if(this.temaPantalla.equals(Tema.TEMA2))
			//En el caso de tema2 lo único que tenemos que hacer es pintar todo de un color sólido.
			//y asignarsela como fonlo a nuestro layout tema_pantalla.
			d0 = new ColorDrawable(Color.BLACK);
		else
		if(this.temaPantalla.equals(Tema.TEMA3)){
			//En el caso de tema3 tenemos que hacer un poco más de trabajo ya que la pantalla se pinta con un degradado vertical.
			
			
			Bitmap bit = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			
			int[] colores = new int[]{Color.rgb(41, 79, 119),
								  	  Color.rgb(23,39,57),
						 		      Color.rgb(17,24,35),
						 		      Color.rgb(14,32,23)};
			
			// Position 0.5 is repeated, so the colour changes abruptly at mid-height. The top half
			// fades from the first colour to the second, and the bottom half from the third to the
			// fourth.
			float[] porcentajes = new float[]{0,0.5f,0.5f,1};
			
			LinearGradient lgFondoSimuladoLCD = new LinearGradient(0, 0, 0, getHeight(), colores, porcentajes, Shader.TileMode.MIRROR);
			Paint p = new Paint();
			p.setShader(lgFondoSimuladoLCD);
			Canvas c = new Canvas(bit);
			c.drawPaint(p);
			d0 = new BitmapDrawable(bit);
			
		}else
			d0 = null;
		
		// The focus marks are painted into a bitmap of the current size, so a new size needs a new
		// call, which onLayout makes.
		Bitmap areaFoco = Bitmap.createBitmap(getWidth(),getHeight(),Bitmap.Config.ARGB_8888);
		Canvas c1 = new Canvas(areaFoco);
		dibujarFoco(c1);
		//Esta línea pinta los 4 bordes con un color blanco
			
		Drawable d1 = new BitmapDrawable(areaFoco);
		
		LayerDrawable ld = new LayerDrawable(new Drawable[]{d0,d1});
		
		//Agregamos al layout el stateForm que contendrá los estados desde los cuales será inflado el drawable.
		StateListDrawable sd = new StateListDrawable();
		//StateForm de foco.
		sd.addState(new int[]{android.R.attr.state_focused} , ld);
		//StateForm de desenfocado.
		sd.addState(new int[]{android.R.attr.state_enabled}, d0);
		
		// StateListDrawable uses the first matching state, and a focused view is also enabled. The
		// focused entry must therefore stay first, or the corner marks would never show.
		lGeneral.setBackgroundDrawable(sd);

	}
	
	/**
	 * Calcula el factor en el cual la imagen debe ser decodificada en memoria para que esta quepa en el rectángulo con las dimensiones especificadas, dadas en píxeles.
	 * El factor devuelto es siempre una potencia de 2.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
				
		// Example: a 2000×1000 image for a 480×240 request has halves of 1000×500. The factor
		// grows 1→2→4 while 500/n > 240 and 1000/n > 480, giving 4 and a 500×250 decode. The
		// result is always a power of two and never below 1.
		int height = options.outHeight;
		int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) {

	        final int halfHeight = height / 2;
	        final int halfWidth = width / 2;

	        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
	        // height and width larger than the requested height and width.
	        while ((halfHeight / inSampleSize) > reqHeight
	                && (halfWidth / inSampleSize) > reqWidth) {
	            inSampleSize *= 2;
	        }
	    }
	    return inSampleSize;
	}

	/**
	 * Obtiene una imagen a partir de su id en memoria y la redimensiona, esto se hace utilizando el método {@link Pantalla#calculateInSampleSize(android.graphics.BitmapFactory.Options, int, int)} que nos 
	 * devolverá la decodificación con la que se debe cargar la imagen en memoria, la cual tendrá el tamaño indicado como parámetros.
	 * @param res Recursos de los que se obtiene la imagen.
	 * @param id Identificador del recurso particular, este identificador es único para cada recurso.
	 * @param reqWidth Anchura a la que esa imagen debe activarse.
	 * @param reqHeight Altura a la que esa imagen debe activarse.
	 * @return La imagen decodificada y posteriormente redimensiona.
	 */
	private static Bitmap decodeSampledBitmapFromResource(Resources res, int id,int reqWidth, int reqHeight){


	    // Decode bitmap with inSampleSize set
	    final BitmapFactory.Options options1 = new BitmapFactory.Options();
	    // The first decode only fills outWidth and outHeight and returns no bitmap.
	    // inJustDecodeBounds must be reset before the second decode, or that one also returns
	    // null.
	    options1.inJustDecodeBounds = true;
	    BitmapFactory.decodeResource(res, id, options1);
	    options1.inSampleSize = calculateInSampleSize(options1, reqWidth, reqHeight); //Obtenemos el factor de compresión.
	    options1.inJustDecodeBounds = false;
	    return BitmapFactory.decodeResource(res, id, options1);
	}
	
	/**
	 * The background holding the focus marks belongs to lGeneral, so focus is passed to it. Its
	 * result is returned in place of the one from super.
	 */
	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		super.requestFocus(direction, previouslyFocusedRect);
		
		return this.lGeneral.requestFocus();
	}
	
	/**
	 * This is mirrored to lGeneral so it can accept the focus that requestFocus hands to it.
	 */
	@Override
	public void setFocusable(boolean b) {
		super.setFocusable(b);
		lGeneral.setFocusable(b);
	}
	
	@Override
	public void setFocusableInTouchMode(boolean b) {
		//Cuando se pasa a permitir o denegar el focus como una acción secundaria se ocnfigura también en nuestro layout principal.
		super.setFocusableInTouchMode(b);
		lGeneral.setFocusableInTouchMode(b);
	}
	
	/**
	 * Reports focus held by either this view or lGeneral.
	 */
	@Override
	public boolean isFocused() {
		//En el caso de estar en el foco, tenemos que preguntar al layout general para que esté nos devuelva el.
		
		if(lGeneral.isFocused())
			return true;
		else
			return super.isFocused();
	}
	/**
	 * Aplica los filtros de brillo del tema actual a cada uno de los TextViews.
	 */
	private void insertarBrillos(){
		
		BlurMaskFilter bmf;
		BlurMaskFilter bmfPot;

		if(this.temaPantalla.equals(Tema.TEMA1)){
			bmf = bmfTextoTema1;
			bmfPot = bmfTextoPotTema1;
		}
		else
			if(this.temaPantalla.equals(Tema.TEMA2)){
				bmf = bmfTextoTema2;
				bmfPot = bmfTextoPotTema2;
			}
			else
				if(this.temaPantalla.equals(Tema.TEMA3)){
					bmf = bmfTextoTema3;
					bmfPot = bmfTextoPotTema3;
				}else
					bmf = bmfPot = null;
				
		tvOperacion.getPaint().setMaskFilter(bmf);
		// The error glow is used only while error is set and its radius is non-zero; otherwise
		// tvRes1 gets the theme glow. A null filter removes any glow.
		if(textoBrilloRadioError!=0 && error)
			tvRes1.getPaint().setMaskFilter(bmfError);//bmfError puede ser null sin ningún problema.
		else	
			tvRes1.getPaint().setMaskFilter(bmf);
		tvRes2.getPaint().setMaskFilter(bmf);
		tvPot1.getPaint().setMaskFilter(bmfPot);
		tvPot2.getPaint().setMaskFilter(bmfPot);
		
		// Changing a view's TextPaint does not redraw it, hence the explicit invalidations.
		tvOperacion.invalidate();
		tvRes1.invalidate();
		tvRes2.invalidate();
		
		tvPot1.invalidate();
		tvPot2.invalidate();
			
		this.invalidate();
		
	}
	
	//----------------------------Métodos de acceso---------------------------
	
	/**
	 * Obtiene el primer resultado actual que se está mostrando en el display de la librería visual.
	 * @return El texto del primer resultado.
	 */
	public String getResultado1(){
		return tvRes1.getText().toString();
	}
	
	/**
	 * El texto que será mostrado en la parte superior del display de la librería visual, el cual debe ser 
	 * la operación que actualmente está realizando el usuario como un String.
	 * @param s Texto HTML de la operación.
	 */
	public void setOperacion(String s){
		error = false;
		// The scroll is posted to run 100 ms later, after the text set below, so it scrolls to the
		// right end of the new content rather than the old one.
		postDelayed(new Runnable() {public void run() {hsv.fullScroll(View.FOCUS_RIGHT);}},
		        100L);
		// The string is parsed as HTML, so its markup is rendered and a literal '<' must be
		// escaped by the caller.
		tvOperacion.setText(Html.fromHtml(s), TextView.BufferType.SPANNABLE);
	}
	
	/**
	 * Si ocurre algún error cuando el usuario está realizando la operación, este debe 
	 * especificarse llamando a este método, el tipo de error de cualquier manera siempre será 
	 * "ERROR".
	 */
	public void setError(){

		// Hiding and then showing within the same call leaves only the fade-in running, because
		// startAnimation replaces the view's current animation.
		setResultado1Visible(false);
		setResultado2Visible(false);
		
		// This is set before aplicarDegradados and insertarBrillos, which read it to give tvRes1
		// the error gradient and, when its radius is non-zero, the error glow.
		error = true;
		
		setPotencia1Visible(false);
		setPotencia2Visible(false);
		
		tvRes2.setText("");
		tvRes1.setText("ERROR");

		aplicarDegradados();
		insertarBrillos();

		setResultado1Visible(true);
		setResultado2Visible(true);


	}
	
	/**
	 * El en resultado de la operación en la primera parte del display. Internamente se realiza la 
	 * conversión del resultado en el caso de que lo necesite, dependiendo de la longitud y las cifras 
	 * significativas del resultado a mostrar.
	 * @param s Resultado a mostrar.
	 */
	public void setResultado1(String s){

		// Both views are hidden first so the exponent of a previous result disappears.
		// notacionCientifica shows tvPot1 again only when it uses scientific form. Because the
		// hide and the show happen in one call, only the final fade-in is seen.
		setResultado1Visible(false);
		setPotencia1Visible(false);
		
		// This is cleared before aplicarDegradados and insertarBrillos so tvRes1 drops the error
		// gradient and glow.
		error = false;
		
		if(separador == true){
			//El int que se pasa después de la cadena de caracteres es el número de cifras significativas.
			if(s.contains("i")){
				// Strings containing "i" skip notacionCientifica and are shown as given.
				tvRes1.setText(s);
			}
			else{
				tvRes1.setText(notacionCientifica(s,CIFRAS_SIGNIFICATIVAS,false));
			}
		}else{
			if(s.contains("i")){
				tvRes1.setText(s);
			}
			else{
				tvRes1.setText(notacionCientifica(s,CIFRAS_SIGNIFICATIVAS,false));
			}
		}
		
		aplicarDegradados();
		insertarBrillos();

		setResultado1Visible(true);
	}
	
	/**
	 * El en resultado de la operación en la segunda parte del display. Esta segunda parte puede 
	 * simbolizar una representación alternativa de un número complejo o establecerse vacía.
	 * @param s Resultado a mostrar.
	 */
	public void setResultado2(String s){
		
		// This is the same hide-then-show sequence as in setResultado1, applied to the second
		// line.
		setResultado2Visible(false);
		setPotencia2Visible(false);
		
		error = false;
		if(separador == true){
			if(s.contains("i")){
				tvRes2.setText(s);
			}
			else{
				//CIFRAS_SIGNIFICATIVAS indica el número de cifras significativas que se van a mostrar.
				tvRes2.setText(notacionCientifica(s,CIFRAS_SIGNIFICATIVAS,true));
			}
			
		}else{
			if(s.contains("i")){
				tvRes2.setText(s);
			}else
				//CIFRAS_SIGNIFICATIVAS indica el número de cifras significativas que se van a mostrar.
				tvRes2.setText(notacionCientifica(s,CIFRAS_SIGNIFICATIVAS,true));
		}
		
		aplicarDegradados();
		insertarBrillos();
		
		setResultado2Visible(true);
	}
	
	/**
	 * Inicializa todos los valores de los diferentes TextViews de la librería visual.
	 */
	public void reset(){
		// This hides everything and writes "0" directly, without notacionCientifica. Then it fades
		// the operation and both results back in, leaving the exponent views hidden.
		setOperacionVisible(false);
		setResultado1Visible(false);
		setResultado2Visible(false);
		setPotencia1Visible(false);
		setPotencia2Visible(false);
		error = false;
		tvOperacion.setText("");
		tvRes1.setText("0");
		tvRes2.setText("");
		aplicarDegradados();
		insertarBrillos();
		
		setOperacionVisible(true);
		setResultado1Visible(true);
		setResultado2Visible(true);
	}
	/**
	 * Establece el tamaño del texto, en píxeles, en función de la altura total de la libreria.
	 * @param alturaTotal La altura en píxeles de la libreria.
	 */
	private void setTextoDimen(int alturaTotal){
		
		//1.Las dimensiones del texto siempre están en función de la altura disponible,
		// así se ajustan correctamente a cualquier tamaño de la libreria.
		float dimen1 = alturaTotal/8*2,
			  dimen2=alturaTotal/7*2;
		
		// Sizes come from the height, with integer division before doubling. A height of 100 gives
		// 100/8*2 = 24 px for the operation and the exponents, and 100/7*2 = 28 px for the
		// results.
		tvOperacion.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen1);
		tvRes1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen2);
		tvRes2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen2);
		
		tvPot1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen1);
		//Aunque las potencias no se ven deben tener el tamaño ajustado correctamente ya que para obtener sus dimensiones se preguntan los tamaños directamente.
		tvPot2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen1);
	}

	/**
	 * Cambia la fuente del TextView donde se está mostrando la operación que esté realizando el usuario en ese momento.
	 * @param tf Fuente a aplicar.
	 */
	public void setOperacionFuente(Typeface tf){
		this.tvOperacion.setTypeface(tf);	
	}
	
	/**
	 * Cambia la fuente del TextView donde se está mostrando el resultado de la operación que esté realizando el usuario en ese momento, tanto para el resultado 1 como para el resultado2.
	 * @param tf Fuente a aplicar.
	 */
	public void setResultadoFuente(Typeface tf){
		this.tf = tf;
		tvRes1.setTypeface(tf);
		tvRes2.setTypeface(tf);
	}
	
	//----------------------------Utilidades--------------------------------
	/**
	 * Separador de miles, este separador en el caso de estar activo no tiene problema con trabajar con números superiores a esta cantidad, ya que al añadir un punto o una coma estos se pueden sobrepasar.
	 * @param separadorMiles Uno de los valores SEPARADOR_MILES_* con el que se separan los miles.
	 */
	public void setSeparadorMiles(int separadorMiles){
		// The new separator applies from the next formatted result; text already on screen keeps
		// its old separators.
		this.separadorMiles = separadorMiles;
	}
	
	/**
	 * Modifica un número dado como String para mostrarlo en su notación cientifica.
	 * @param numero Número a convertir.
	 * @param cifras Número de cifras significativas.
	 * @param segundo Si el número es el segundo resultado, cuya potencia va en tvPot2.
	 * @return El número formateado.
	 */
	private String notacionCientifica(String numero, int cifras, boolean segundo){
		// The input must be a string BigDecimal can parse; an empty or non-numeric string throws
		// NumberFormatException to the caller. The symbols start from the default locale and are
		// overridden only for the four SEPARADOR_MILES_* values, so any other value keeps the
		// locale's separators.
		DecimalFormat df1 = (DecimalFormat)DecimalFormat.getInstance();
		DecimalFormatSymbols dfs = df1.getDecimalFormatSymbols();
		
		if(separadorMiles == SEPARADOR_MILES_PUNTO_COMA){
			dfs.setGroupingSeparator('.');
			dfs.setDecimalSeparator(',');
		}else
		if(separadorMiles == SEPARADOR_MILES_COMA_PUNTO){
			dfs.setGroupingSeparator(',');
			dfs.setDecimalSeparator('.');
		}
		else
		if(separadorMiles == SEPARADOR_MILES_ESPACIO_COMA){
			dfs.setGroupingSeparator((char) 0x20);
			dfs.setDecimalSeparator(',');
		}
		else
		if(separadorMiles == SEPARADOR_MILES_ESPACIO_PUNTO){
			dfs.setGroupingSeparator((char) 0x20);
			dfs.setDecimalSeparator('.');
		}
			
		// The pattern "###,###." followed by cifras '#' groups by three and allows up to cifras
		// decimals, with none forced. The decimal separator appears only when there are decimals.
		// With point-comma, 1234567.5 formats as 1.234.567,5 and 1234567 as 1.234.567.
		String patron = "###,###.";
		
		for(int  i = 0; i<cifras;i++){
			patron+="#";
		}

		DecimalFormat df = new DecimalFormat(patron,dfs);		
		
		//Indica el número de decimales que serán tomados al realizar la conversión.
		MathContext mc = new MathContext(cifras,RoundingMode.HALF_EVEN);
		
		//Lo primero que tenemos que hacer es redondear el número en función del número de cifras requeridas.
		
		BigDecimal bigNumero = new BigDecimal(numero, mc);
		
		//Se obtiene un String redondeado.
		String numString = bigNumero.toString();
		
		// The rounded value's toString uses E notation only for a negative scale or an adjusted
		// exponent below -6, so an ordinary input of up to 16 digits stays plain. For example,
		// "12345678901234567890" rounded HALF_EVEN to 16 significant digits prints as
		// 1.234567890123457E+19. Splitting on "E" then gives the mantissa "1.234567890123457" and
		// the exponent "+19". The plus sign is removed before parsing, while a minus sign is kept.
		if(numString.contains("E")){
			String nString[] = numString.split("E");

			if(nString[1].contains("+"))
				nString[1]=nString[1].replaceAll("\\+", "");
			
			int exponente =Integer.parseInt(nString[1]);
			// Exponents from -15 to -1 are shown in full positional form, so 1.234E-8 becomes
			// 0,00000001234 with the point-comma separator. This branch formats the original
			// string, not the rounded value, so any digits beyond the pattern's 16 decimals are
			// cut by DecimalFormat's own rounding.
			if(exponente<0 && exponente>-cifras){
				//Esto funciona pero una vez convertido el número a float o double practicamente vuelve a producirse el mismo problema ya que estos formatos
				// no están preparados tampoco para mostrar números tan bajos. En cualquier caso esta conversión sirve como indicado de que lo se debe hacer es en lugar de mostrar el carácter E 
				// se debe insertar los ceros necesarios para mostrar el número decimal adecuadamente.
				// Para mostrar un número más bajo de 0.0000001 o 0.0000001f es necesario utilizar un String ya que siempre se realizará la conversión siguiente:
				// 7.0E-8
				String base = String.format("%." + (-exponente) + "f", new BigDecimal(numero).doubleValue());
				return df.format(new BigDecimal(numero));
			}
			else 
				if(exponente>0 && exponente<cifras){	
					String decimal = new BigDecimal(numero).toPlainString();
					return df.format(new BigDecimal(numero));
				}
			
			else{
			//Generamos el texto de la potencia.
			String pot1Valor = "×10"+exponente;
			
			// Any other exponent, from 16 upwards or from -16 downwards, moves to the exponent
			// view of its own line. Its text is "×10" plus the exponent, and the spans start at
			// index 3 because "×10" is three characters. A negative exponent's minus sign is raised
			// with the digits. Only the mantissa is then formatted, so 1.234567890123457E+19 shows as
			// 1,234567890123457 next to a raised 19.
			int longitudPot1 = pot1Valor.length();
			
			SpannableStringBuilder ssb1 = new SpannableStringBuilder(pot1Valor);
			ssb1.setSpan(new SuperscriptSpan(), 3, longitudPot1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb1.setSpan(new RelativeSizeSpan(0.5f), 3, longitudPot1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			(segundo ? tvPot2 : tvPot1).setText(ssb1);
			// Showing the exponent relies on the fade-in; with animation disabled this call
			// changes nothing.
			if(segundo) setPotencia2Visible(true); else setPotencia1Visible(true);

			return df.format(new BigDecimal(nString[0]));
			}
		}else{
			return df.format(new BigDecimal(numString));
		}

	}
	
}

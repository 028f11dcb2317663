package tortalin.visorcolor;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * View that draws colorVisor as a rounded rectangle with the brillo image over it, plus a border
 * while focused. Everything is drawn through a StateListDrawable set as the background.
 */
public class VisorColor extends View {

	// Variable que contiene el color del visor
	private int colorVisor;

	// Variables para definir el grosor del borde del boton.
	private int grosorBorde;

	// Variable que almacena la altura del visor.
	private int altura;

	// Variable que almacena el ancho del visor.
	private int ancho;

	// Variables para crear el rectangulo redondeado.
	private int radioX, radioY, xOrigen, yOrigen;

	// Variable que almacena el pincel que dibuja el color del rectangulo redondeado.
	private Paint colorShapeRectangulo;

	// Objetos que se usaran para crear la apariencia del visor de colores.
	private RectanguloRedondeadoShape shapeRectanguloRedondeado;
	private RectanguloRedondeadoShape rectanguloRedondeadoPresionadoBorde;
	private ShapeDrawable shapeDrawableRectanguloRedondeado, sdPresionadoBorde;
	// Objeto que tiene las caracteristicas de la imagen de brillo
	private Drawable drawableImagenBrillo;
	private LayerDrawable drawableCapasUnidas, gdPressed;
	private Paint pincelPresionadoBorde;
	private Drawable[] estadosBotonNormal, botonPresionado;
	private StateListDrawable sld;

	// Variables que contienen el tamaño original de la imagen.
	private int anchoImagen, alturaImagen, radioImagen;

	// Objeto que sirve para obtener valores, propiedades, etc del contexto de la aplicacion donde
	// se declara el VisorColor.
	private Context context;

	/**
	 * No attributes are read here, so colorVisor stays 0 until setColor is called.
	 */
	public VisorColor(Context context) {
        super(context);
		this.context = context;
		
		inicializar();
    }
	
	public VisorColor(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		
		// Se obtienen los Atributos que estan descritos en el XML que define la vista 
		// en un contenedor con Stilo.
		TypedArray atributos = context.obtainStyledAttributes(attrs, R.styleable.AtributosColorVisor, 0, 0);
		// Index 0 is the first entry of AtributosColorVisor. When that attribute is absent, the
		// viewer starts red.
		colorVisor = atributos.getColor(0, Color.RED);
	    // The TypedArray must be recycled after reading and must not be used afterwards.
	    atributos.recycle();
	    
	    inicializar();
	}
	
	public VisorColor(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context = context;
		
		// Se obtienen los Atributos que estan descritos en el XML que define la vista 
		// en un contenedor con Stilo.
		TypedArray atributos = context.obtainStyledAttributes(attrs, R.styleable.AtributosColorVisor, defStyleAttr, 0);
		colorVisor = atributos.getColor(0, Color.RED);
	    atributos.recycle();
	    
	    inicializar();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		// In the constructor getWidth and getHeight are still 0. The shapes are rebuilt here once
		// the real size is known.
		refrescarValores();
	}
	
	/**
	 * Builds the background layers. The focused state is added to the StateListDrawable before the
	 * enabled one because the first matching state wins; in the other order a focused, enabled
	 * view would never show the border.
	 */
	private void inicializar()
	{
		//Se obtienen los recursos para posteriores usos
		Resources res = context.getResources();

		// Se carga el grozor del borde desde los Dimentions
		grosorBorde = res.getDimensionPixelSize(R.dimen.bordeVisor);

		// Se toman los valores originales de la imagen del brillo del elemento
		anchoImagen = 700;
		// The corner radius keeps the same ratio to the view that radioImagen has to the image
		// size. For example, a width of 350 gives radioX = 350*60/700 = 30.
		alturaImagen = 700;
		radioImagen = 60;

		// Se establece el punto de origen X y Y
		xOrigen = 0;
		yOrigen = 0;
		
		// Se toma el ancho y la altura del visor.
		ancho = getWidth();
		// When called from a constructor these are 0, so both radii and all shape sizes start at 0
		// until onSizeChanged runs.
		altura = getHeight();

		// Se obtienen el ancho y el alto del radio del rectangulo redondeado
		radioX = calcularRadioX();
		radioY = calcularRadioY();

		// Se crea el objeto Paint, el cual va a definir el color de fondo del rectangulo redondeado (el color del visor).
		colorShapeRectangulo = new Paint();
		colorShapeRectangulo.setColor(colorVisor);

		// Se inicializa el rectanguloRedondeado que contendra el color del visor
		shapeRectanguloRedondeado = new RectanguloRedondeadoShape(xOrigen, yOrigen, ancho, altura, radioX, radioY, colorShapeRectangulo);

		// Se inicializa el ShapeDrawable que contendra al objeto RectanguloRedondeadoShape que se dibujara
		// en el VisorColor.
		shapeDrawableRectanguloRedondeado = new ShapeDrawable(shapeRectanguloRedondeado);

		// Se crea el borde que aparecera cuando el visor tenga el foco.
		// Se crea el objeto Paint que contendra el color del rectangulo.
		pincelPresionadoBorde = new Paint();
		pincelPresionadoBorde.setColor(res.getColor(R.color.azul_claro));
		// A stroke is centred on its path. The border rectangle is therefore inset by half of
		// grosorBorde so the whole line stays inside the view. For example, grosorBorde 4 gives
		// origin 2,2 and a size of ancho-4 by altura-4.
		pincelPresionadoBorde.setStrokeWidth(grosorBorde);
		pincelPresionadoBorde.setStyle(Paint.Style.STROKE);

		// Se crea el rectangulo que se mostrara encimado al visor.
		rectanguloRedondeadoPresionadoBorde = new RectanguloRedondeadoShape(xOrigen+grosorBorde/2, yOrigen+grosorBorde/2,
				ancho-grosorBorde, altura-grosorBorde, radioX-grosorBorde/2, radioY-grosorBorde/2, pincelPresionadoBorde);

		sdPresionadoBorde = new ShapeDrawable(rectanguloRedondeadoPresionadoBorde);

		// Objeto que contiene las caracteristicas de la imagen de brillo.
		drawableImagenBrillo = getResources().getDrawable(R.drawable.brillo_elemento);

		// Se establece como LayerDrawable: abajo la figura del visor, encima
		// la imagen del brillo y arriba el borde.
		botonPresionado = new Drawable[]{shapeDrawableRectanguloRedondeado, drawableImagenBrillo, sdPresionadoBorde};
		gdPressed = null;
		gdPressed = new LayerDrawable(botonPresionado);

		// Crear array de Drawable con las imagenes a unir: la figura del visor y el brillo.
		estadosBotonNormal = new Drawable[]{shapeDrawableRectanguloRedondeado, drawableImagenBrillo};

		// Unimos imagenes con LayerDrawable
		drawableCapasUnidas = new LayerDrawable(estadosBotonNormal);

		// Agregamos los estados del elemento.
		sld = new StateListDrawable();

		// El elemento tiene el foco.
		sld.addState(new int[]{android.R.attr.state_focused}, gdPressed);
		// Se mostrara cuando no tenga el foco.
		sld.addState(new int[]{android.R.attr.state_enabled}, drawableCapasUnidas);

		// Se establece el Drawable definitivo al agregar el fondo de nuestro elemento.
		setBackgroundDrawable(sld);
	}
	
	// Metodo que recalcula los nuevos valores del ShapeRectangle con los nuevos locations
	// y se actualiza los estados y la vista se refresca.
	private void refrescarValores()
	{
		// Se toman los nuevos tamaños
		ancho = getWidth();
		altura = getHeight();
		
		// Se obtienen los nuevos radios del rectangulo redondeado
		radioX = calcularRadioX();
		radioY = calcularRadioY();
		
		// Por ultimo se actualiza tambien el ShapeRectangle con nuevos datos, 
		// con esto se refleja en pantalla su actualizacion.
		shapeRectanguloRedondeado.setValores(xOrigen, yOrigen, ancho, altura, radioX, radioY, colorShapeRectangulo);

		// Se actualiza el rectangulo que se mostrara al presionar el visor.
		rectanguloRedondeadoPresionadoBorde.setValores(xOrigen+grosorBorde/2, yOrigen+grosorBorde/2,
				ancho-grosorBorde, altura-grosorBorde, radioX-grosorBorde/2, radioY-grosorBorde/2, pincelPresionadoBorde);

		// Every size change and every setColor call comes through here and replaces the whole
		// background with new drawables.
		sdPresionadoBorde = new ShapeDrawable(rectanguloRedondeadoPresionadoBorde);

		botonPresionado = new Drawable[]{shapeDrawableRectanguloRedondeado, drawableImagenBrillo, sdPresionadoBorde};
		gdPressed = null;
		gdPressed = new LayerDrawable(botonPresionado);

		// Se actualiza el drawable del rectangulo redondeado.
		shapeDrawableRectanguloRedondeado = new ShapeDrawable(shapeRectanguloRedondeado);

		// Unimos imagenes con LayerDrawable
		drawableCapasUnidas = new LayerDrawable(estadosBotonNormal);

		// Agregamos los estados del elemento.
		sld = new StateListDrawable();

		// El elemento tiene el foco.
		sld.addState(new int[]{android.R.attr.state_focused}, gdPressed);
		// Se mostrara cuando no tenga el foco.
		sld.addState(new int[]{android.R.attr.state_enabled}, drawableCapasUnidas);

		// Se establece el Drawable definitivo al agregar el fondo de nuestro elemento.
		setBackgroundDrawable(sld);
	}
	
	// Metodo para establecer el color definitivo del visor
	public void setColor(int color)
	{
		// The Paint is updated before refrescarValores so the rebuilt shapes receive the new
		// color.
		colorVisor = color;
		colorShapeRectangulo.setColor(color);
		
		refrescarValores();
	}
	
	// Metodo para obtener el color que tiene almacenado el visor
	public int getColor()
	{
		return colorVisor;
	}
	
	// Metodo que nos regresa el valor del ancho del radio de la esquina del rectangulo redondeado.
	private int calcularRadioX()
	{
		// The multiplication comes before the division to keep integer precision. For example, a
		// width of 100 gives 100*60/700 = 8, while 100/700*60 would give 0.
		return (ancho * radioImagen) / anchoImagen;
	}
	
	// Metodo que nos regresa el valor del alto del radio de la esquina del rectangulo redondeado.
	private int calcularRadioY()
	{
		return (altura * radioImagen) / alturaImagen;
	}
}

/*
 * A LinearLayout that paints its own background into a cached bitmap and draws fading halos around
 * its button children. The constructors read styled attributes: the theme, the colors, and the
 * emboss and shadow settings. Each layout pass whose bounds changed, and each setTema, calls
 * repintar. That either fills bmpFondo with one color (TEMA1) or paints it with an embossed
 * vertical gradient with the button areas cut out (TEMA2). Every dispatchDraw installs bmpFondo as
 * the background through a StateListDrawable, so later layouts take the StateListDrawable branches
 * of the painting methods. When enabled, it also paints a halo around each pressed Boton and each
 * pressed or checked BotonFijo, found by walking the child tree with accumulated offsets.
 */
package tortalin.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tortalin.R;

import java.util.ArrayList;

public class ContenedorTeclado extends LinearLayout {
	/**
	 * The two background styles; the integer values are the ones used by the temaContenedorTeclado
	 * XML attribute.
	 */
	public enum Tema {
		TEMA1,
		TEMA2;
		
		/**
		 * Maps TEMA1 to 1 and TEMA2 to 2, the inverse of getTema.
		 */
		public int getValue() {
			if (equals(Tema.TEMA1)) return 1;
			else if (equals(Tema.TEMA2))return 2;
			else return -1;
		}
		
		/**
		 * Any value other than 1 or 2 yields null, and repintar then paints nothing because
		 * neither theme matches.
		 */
		public static Tema getTema(int value) {
			if (value == 1) return Tema.TEMA1;
			else if (value == 2) return Tema.TEMA2;
			else return null;
		}
	}
	
	/**
	 * Stays null with the one-argument constructor, since that path never reads attributes.
	 */
	private Tema tema;
	private Context context;
	
	/**
	 * Parallel lists: entry i of radios is the corner radius for entry i of rectangulos. Both are
	 * cleared and refilled by each collector method, so the two lists are shared scratch space
	 * between the relief pass and the shadow pass.
	 */
	private ArrayList<RectF> rectangulos;
	private ArrayList<Float> radios;
	/**
	 * When true, the TEMA2 background leaves holes where buttons sit, so the embossed edge of each
	 * hole outlines its button.
	 */
	private boolean relieveBotonesActivo;
	private boolean sombraBotonesActivo;	// NO IMPLEMENTADO
	/**
	 * Read on every dispatchDraw, so toggling it takes effect on the next draw pass.
	 */
	private boolean brilloBotonesActivo;
	/**
	 * Rebuilt on each TEMA2 repaint because its end point is the current height.
	 */
	private LinearGradient lgContenedor;
	/**
	 * Built once from the attributes and attached to the TEMA2 paint; its blur radius is also kept
	 * separately in blurRadiusEmboss.
	 */
	private EmbossMaskFilter emfContenedor;
	
	private int colorTema1;
	private int color1Tema2;
	private int color2Tema2;
	/**
	 * Also used to enlarge every button hole and its corner radius by this many pixels.
	 */
	private float blurRadiusEmboss;
	
	/**
	 * Shadow settings used only by dibujarSombrasBotonesTema2.
	 */
	private float sombraBlurRadius;
	private int sombraColor;
	private float sombraDX;
	private float sombraDY;
	
	/**
	 * Cached background, painted during layout and wrapped as the view background in dispatchDraw.
	 */
	private Bitmap bmpFondo;
	private Bitmap bmpFoco;
	/**
	 * Recreated by inicializarPincelFondoTema2 before each TEMA2 paint.
	 */
	private Paint pincelFondoTema2;
	private AttributeSet attrs;
	
	/**
	 * Reads no attributes, so tema stays null, brilloBotonesActivo and relieveBotonesActivo stay
	 * false, and repintar draws nothing.
	 */
	public ContenedorTeclado(Context context) {
		super(context);
		this.context = context;
		constructor();
	}

	public ContenedorTeclado(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attrs = attrs;
		// Attributes must load before constructor() so that fields such as emfContenedor exist
		// before any layout.
		cargarAtributosCustom();
		constructor();
	}


	/**
	 * defStyle goes only to the superclass; cargarAtributosCustom passes 0 for both default style
	 * arguments.
	 */
	public ContenedorTeclado(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.attrs = attrs;
		cargarAtributosCustom();
		constructor();
	}
	
	/**
	 * Reads every custom attribute from the current theme, applying the defaults given below when
	 * an attribute is absent.
	 */
	private void cargarAtributosCustom() {
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AtributosContenedorTeclado, 0, 0);
        try {
          // Absent attribute means TEMA2 (value 2).
          tema = Tema.getTema(a.getInteger(R.styleable.AtributosContenedorTeclado_temaContenedorTeclado,
        		  Tema.TEMA2.getValue()));
          colorTema1 = a.getColor(R.styleable.AtributosContenedorTeclado_colorContenedorTema1, Color.BLACK);
          color1Tema2 = a.getColor(R.styleable.AtributosContenedorTeclado_colorContenedor1Tema2, Color.parseColor("#545960"));
          color2Tema2 = a.getColor(R.styleable.AtributosContenedorTeclado_colorContenedor2Tema2, Color.parseColor("#222731"));
          // atributos del efecto emboss
          float vX, vY, vZ, amb, blu;
          vX = a.getFloat(R.styleable.AtributosContenedorTeclado_xDirectionEmbossTema2, 0F);
          vY = a.getFloat(R.styleable.AtributosContenedorTeclado_yDirectionEmbossTema2, 0.5F);
          vZ = a.getFloat(R.styleable.AtributosContenedorTeclado_zDirectionEmbossTema2, 0F);
          amb = a.getFloat(R.styleable.AtributosContenedorTeclado_ambientEmbossTema2, .8F);
          // getDimension converts the value to pixels, so XML can give it in dp.
          blu = a.getDimension(R.styleable.AtributosContenedorTeclado_specularEmbossTema2, 10F);
          blurRadiusEmboss = a.getDimension(R.styleable.AtributosContenedorTeclado_blurRadiusEmbossTema2, 1F);
          // Argument order is light direction vector, ambient light, specular strength, blur
          // radius.
          emfContenedor = new EmbossMaskFilter(new float[]{vX, vY, vZ}, amb, blu, blurRadiusEmboss);
          // atributos relieve botones
          relieveBotonesActivo = a.getBoolean(R.styleable.AtributosContenedorTeclado_relieveBotonesActivo, true);
          // atributos sombra botones
          sombraBotonesActivo = a.getBoolean(R.styleable.AtributosContenedorTeclado_sombraBotonesActivo, true);
          // Shadow blur and offsets are dimensions converted to pixels.
          sombraBlurRadius = a.getDimension(R.styleable.AtributosContenedorTeclado_sombraBotonesBlurRadius, 2F);
          sombraDX = a.getDimension(R.styleable.AtributosContenedorTeclado_sombraBotonesDX, 0F);
          sombraDY = a.getDimension(R.styleable.AtributosContenedorTeclado_sombraBotonesDY, 2F);
          sombraColor = a.getColor(R.styleable.AtributosContenedorTeclado_sombraBotonesColor, Color.BLACK);
          // atributos brillo botones
          brilloBotonesActivo = a.getBoolean(R.styleable.AtributosContenedorTeclado_brilloBotonesActivo, true);
        } finally {
          // The TypedArray is returned in finally, so it is recycled even if a read throws.
          a.recycle();
        }
	}
	
	private void constructor() {
		// A ViewGroup skips onDraw by default; without this the focus marks in onDraw would never
		// appear.
		setWillNotDraw(false);
		rectangulos = new ArrayList<RectF>();
		radios = new ArrayList<Float>();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	    super.onLayout(changed, l, t, r, b);

	    // Repaints only when the bounds changed and are non-zero, so layouts with unchanged bounds
	    // keep the cached bitmap.
	    if (changed) {
	    	if (getWidth() != 0 && getHeight() != 0) {
	    		repintar();
	    	}
	    }
	}
	
	/**
	 * Dispatches to the painter for the current theme; a zero width or height skips painting
	 * because a bitmap cannot be made at that size.
	 */
	private void repintar() {
		if (getWidth() != 0 && getHeight() != 0) {
			if (Tema.TEMA1.equals(tema)) {
				dibujarFondoTema1();
			} else if (Tema.TEMA2.equals(tema)) {
				// The paint must be rebuilt first because its gradient spans the current height.
				inicializarPincelFondoTema2();
				dibujarFondoTema2();
			}
		}
	}
	
	/**
	 * Paints a blurred shadow under each unpressed button into bmpFondo, so bmpFondo must already
	 * exist when this runs.
	 */
	private void dibujarSombrasBotonesTema2() {
		rectangulos.clear();
		radios.clear();
		encontrarTodosLosBotonesSombras(this, 0, 0);
		
		Path mascaraSombras = new Path();
		
		for (int i=0; i<rectangulos.size(); i++) {
			mascaraSombras.addRoundRect(rectangulos.get(i),
				radios.get(i), radios.get(i), Path.Direction.CCW);
		}
		
		// Draws straight into the cached bitmap rather than the screen.
		Canvas cacheCanvas = new Canvas(bmpFondo);
		
		Paint p = new Paint();
		p.setColor(sombraColor);
		// The shadow layer uses the same color as the fill, offset by sombraDX and sombraDY.
		p.setShadowLayer(sombraBlurRadius, sombraDX, sombraDY, sombraColor);
		cacheCanvas.drawPath(mascaraSombras, p);
	}
	
	/**
	 * Enables or disables the halo pass in dispatchDraw.
	 */
	public void setBrilloBotones(boolean activo) {
		brilloBotonesActivo = activo;
	}
	
	public boolean isBrilloBotones() {
		return brilloBotonesActivo;
	}
	
	/**
	 * Repaints bmpFondo at once if the view has a size; the new bitmap is installed on the next
	 * dispatchDraw.
	 */
	public void setTema(Tema tema) {
		this.tema = tema;
		repintar();
	}
	
	/**
	 * Combines the vertical gradient shader with the emboss mask so the painted area gets raised
	 * edges.
	 */
	private void inicializarPincelFondoTema2() {
		pincelFondoTema2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    	
    	// Runs top to bottom: color1Tema2 at y = 0, color2Tema2 at y = height, mirrored beyond
    	// that range.
    	lgContenedor = new LinearGradient(0, 0, 0, getHeight(),
    			color1Tema2, color2Tema2, Shader.TileMode.MIRROR);
    	pincelFondoTema2.setShader(lgContenedor);
    	pincelFondoTema2.setMaskFilter(emfContenedor);
	}
	
	/**
	 * With a BitmapDrawable background this paints into a mutable copy of that drawable's bitmap,
	 * so the shared resource bitmap is left as it is. With a StateListDrawable or ColorDrawable it
	 * reuses the previous bmpFondo, and allocates one when there is none yet.
	 */
	private void dibujarFondoTema1() {
		Drawable bg = getBackground();
		
		if (bg instanceof BitmapDrawable) {
			bmpFondo = ((BitmapDrawable)bg).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
		} else if ((bg instanceof StateListDrawable || bg instanceof StateListDrawable || bg instanceof ColorDrawable) && bmpFondo != null) {
			// nada
		} else {
			// Fresh bitmap at the current view size.
			bmpFondo = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		}
		
		Canvas cacheCanvas = new Canvas(bmpFondo);
		
		// drawColor covers the whole bitmap, so a copied background image ends up fully hidden
		// under colorTema1.
		cacheCanvas.drawColor(colorTema1);
	}
	
	/**
	 * Paints the gradient and emboss over the whole view area, minus the button holes when relief
	 * is on.
	 */
	private void dibujarFondoTema2() {
		if (getWidth() != 0 && getHeight() != 0) {
			// Trace output goes to standard output.
			System.out.println("ContenedorTeclado.dibujarFondoTema2()");
			Drawable bg = getBackground();
			
			if (bg instanceof BitmapDrawable) {
				// The copy keeps the source bitmap's own size, which need not match the view.
				bmpFondo = ((BitmapDrawable)bg).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
				System.out.println("bg instanceof BitmapDrawable (" + ((BitmapDrawable)bg).getBitmap().getWidth() + ", "
						+ ((BitmapDrawable)bg).getBitmap().getHeight() + ")");
			} else if (bg instanceof StateListDrawable) {
				System.out.println("bg instanceof StateListDrawable");
				// Reached on every relayout after the first dispatchDraw, because that method
				// installs a StateListDrawable; each pass then allocates a bitmap at the current
				// size.
				bmpFondo = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			} else if (bg instanceof ColorDrawable && bmpFondo != null) {
				System.out.println("bg instanceof ColorDrawable");
					// nada
			} else {
				// Also covers a null background and a first ColorDrawable pass.
				bmpFondo = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
				System.out.println("createBitmap(" + getWidth() + ", " + getHeight() + ")");
			}
			
			Canvas cacheCanvas = new Canvas(bmpFondo);
			
			// Clip region matching the view bounds, required by setPath.
			Region cContenedor = new Region();
			cContenedor.set(0, 0, getWidth(), getHeight());
			Path pathContenedor = new Path();
			pathContenedor.addRect(new RectF(0, 0, getWidth(), getHeight()), Path.Direction.CCW);
			Region rContenedor = new Region();
			// Region.setPath rasterizes the path to whole pixels inside the clip.
			rContenedor.setPath(pathContenedor, cContenedor);
			
			// Permite el relieve en los botones al habilitar esta opcion quitando el degradado
			// del area de cada boton
			if (relieveBotonesActivo) {
				// Clearing first keeps entries from an earlier pass, including the shadow pass,
				// out of this hole set.
				rectangulos.clear();
				radios.clear();
				encontrarTodosLosBotonesRelieves(this, 0, 0);
				
				Path pathBotones = new Path();
				
				System.out.println("Rectangulos size: " + rectangulos.size());
				for (int i=0; i<rectangulos.size(); i++) {
					pathBotones.addRoundRect(rectangulos.get(i),
						radios.get(i), radios.get(i), Path.Direction.CCW);
				}
				
				Region rBotones = new Region();
				rBotones.setPath(pathBotones, cContenedor);
				
				// Removes every button area from the container region, leaving a frame with holes.
				rContenedor.op(rBotones, Region.Op.DIFFERENCE);
			}
			
			// The boundary path outlines the remaining area, holes included; the emboss mask then
			// lights and shades the edges along each hole.
			cacheCanvas.drawPath(rContenedor.getBoundaryPath(), pincelFondoTema2);
		}
	}
	
	/**
	 * Depth-first walk that collects each Boton and BotonFijo bounds in container coordinates,
	 * grown by blurRadiusEmboss.
	 */
	private void encontrarTodosLosBotonesRelieves(ViewGroup parent, int offsetX, int offsetY) {
		for (int i=0; i<parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			
			if (child instanceof ViewGroup) {
				// getLeft and getTop are relative to the direct parent, so offsets accumulate. For
				// example, a group at left 20 inside a group at left 10 passes offsetX 30 to its
				// children.
				encontrarTodosLosBotonesRelieves((ViewGroup)child,
						child.getLeft() + offsetX, child.getTop() + offsetY);
			} else if (child instanceof Boton || child instanceof BotonFijo) {
				// Example: with blurRadiusEmboss 1 and a button at (10,20)-(50,60) with offset 0,
				// the hole is (9,19)-(51,61).
				RectF rect = new RectF(child.getLeft()+offsetX-blurRadiusEmboss,
						child.getTop()+offsetY-blurRadiusEmboss,
					child.getRight()+offsetX+blurRadiusEmboss, child.getBottom()+offsetY+blurRadiusEmboss);
				rectangulos.add(rect);
				
				if (child instanceof Boton) {
					Boton boton = (Boton)child;
					// The corner radius grows by the same amount; a radius of 4 becomes 5 in the
					// example above.
					radios.add(boton.getCornerRadius()+blurRadiusEmboss);
				} else if (child instanceof BotonFijo) {
					BotonFijo boton = (BotonFijo)child;
					radios.add(boton.getCornerRadius()+blurRadiusEmboss);
				}
			}
		}
	}
	
	/**
	 * Same walk as the relief collector, but it uses exact bounds and skips pressed buttons, so a
	 * pressed button casts no shadow.
	 */
	private void encontrarTodosLosBotonesSombras(ViewGroup parent, int offsetX, int offsetY) {
		for (int i=0; i<parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			
			if (child instanceof ViewGroup) {
				encontrarTodosLosBotonesSombras((ViewGroup)child,
						child.getLeft() + offsetX, child.getTop() + offsetY);
			} else if (child instanceof Boton || child instanceof BotonFijo) {
				RectF rect = new RectF(child.getLeft()+offsetX-0, child.getTop()+offsetY-0,
					child.getRight()+offsetX+0, child.getBottom()+offsetY+0);
				
				if (child instanceof Boton) {
					Boton boton = (Boton)child;
					// si no esta presionado
					if (!boton.isPressed()) {
						rectangulos.add(rect);
						radios.add(boton.getCornerRadius());
					}
				} else if (child instanceof BotonFijo) {
					BotonFijo boton = (BotonFijo)child;
					// si no esta presionado
					if (!boton.isPressed()) {
						rectangulos.add(rect);
						radios.add(boton.getCornerRadius());
					}
				}
			}
		}
	}
	
	
	/**
	 * Draws eight bars, one 30 x 5 and one 5 x 30 at each corner, which form an L-shaped mark in
	 * each of the four corners of the view.
	 */
	private void dibujarFoco(Canvas canvas) {
        // Creacion de pincel (interno)
		float valX, valY, valZ; 	// direccion de luz
	    valX = 0F;			
	    valY = 1F;
	    valZ = 0.8F;
	    float amb = 0.4F; 		// luz ambiental
	    float blu = 6F; 		// brillo especular
	    float eme = 1F; 		// radio de desenfoque
	    
	    // Fixed emboss for the marks, independent of the theme attributes.
	    EmbossMaskFilter emf = new EmbossMaskFilter(new float[]{valX, valY, valZ}, amb, blu, eme);
		
		Paint pInterno = new Paint(Paint.ANTI_ALIAS_FLAG);
		pInterno.setColor(Color.WHITE);
		pInterno.setMaskFilter(emf);
		
		Paint pSombra = new Paint(Paint.ANTI_ALIAS_FLAG);
		pSombra.setColor(Color.WHITE);
		float dx = 0;
		float dy = 2;
		float blurRadius = 2;
		int colorShadow = Color.BLACK;
		// White fill with a black shadow shifted 2 pixels down.
		pSombra.setShadowLayer(blurRadius, dx, dy, colorShadow);
		
		RectF sCuadrante = new RectF(0, 0, 30, 5);
		RectF iCuadrante = new RectF(0, 0, 5, 30);
		RectF sCuadrante2 = new RectF(getWidth()-30, 0, getWidth(), 5);
		RectF iCuadrante2 = new RectF(getWidth()-5, 0, getWidth(), 30);
		RectF sCuadrante3 = new RectF(0, getHeight()-5, 30, getHeight());
		RectF iCuadrante3 = new RectF(0, getHeight()-30, 5, getHeight());
		RectF sCuadrante4 = new RectF(getWidth()-30, getHeight()-5, getWidth(), getHeight());
		RectF iCuadrante4 = new RectF(getWidth()-5, getHeight()-30, getWidth(), getHeight());
		Path pathFoco = new Path();
		pathFoco.addRect(iCuadrante, Path.Direction.CCW);
		pathFoco.addRect(sCuadrante, Path.Direction.CCW);
		pathFoco.addRect(iCuadrante2, Path.Direction.CCW);
		pathFoco.addRect(sCuadrante2, Path.Direction.CCW);
		pathFoco.addRect(iCuadrante3, Path.Direction.CCW);
		pathFoco.addRect(sCuadrante3, Path.Direction.CCW);
		pathFoco.addRect(iCuadrante4, Path.Direction.CCW);
		pathFoco.addRect(sCuadrante4, Path.Direction.CCW);
		
		// The shadow paint goes first so the embossed white pass lands on top of it.
		canvas.drawPath(pathFoco, pSombra);
		canvas.drawPath(pathFoco, pInterno);
	}
	
	/**
	 * Paints onto the live canvas, not bmpFondo, a halo that fades outward from each lit button,
	 * using the same offset accumulation as the collectors.
	 */
	private void encontrarTodosLosBotonesBrillos(ViewGroup parent, int offsetX, int offsetY, Canvas canvas) {
		for (int i=0; i<parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			
			if (child instanceof ViewGroup) {
				encontrarTodosLosBotonesBrillos((ViewGroup)child,
						child.getLeft() + offsetX, child.getTop() + offsetY, canvas);
			} else if (child instanceof Boton) {
				Boton boton = (Boton)child;
				// si esta presionado
				if (boton.isPressed()) {
					// calcular 15% de la diagonal
					float porcentajeBrillo = (15*(float)Math.sqrt(Math.pow(child.getWidth(), 2) + Math.pow(child.getHeight(), 2))) / 100;
					
					// Outer bounds of the halo: the button bounds grown by the halo width on every
					// side.
					RectF rect = new RectF(child.getLeft()+offsetX-porcentajeBrillo, child.getTop()+offsetY-porcentajeBrillo,
							child.getRight()+offsetX+porcentajeBrillo, child.getBottom()+offsetY+porcentajeBrillo);
					Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
					
					// Outer corner radius, so the halo keeps the button's corner shape; a corner
					// of 10 with a halo of 15 gives 25.
					float radio = boton.getCornerRadius()+porcentajeBrillo;
					
			    	p.setColor(boton.getColorPresionado());
			    	
			    	Path pathSombra = new Path();
			    	
			    	// Rounded shape of the button itself, used to keep the halo off the button
			    	// face.
			    	pathSombra.addRoundRect(boton.getRectF(offsetX, offsetY),
			    			boton.getCornerRadius(), boton.getCornerRadius(), Path.Direction.CCW);
			    	
					// Each corner square runs from the outer halo corner to the point inset by the
					// corner radius from the button's own rectangle; that inner point is the
					// center of that corner's radial gradient.
					RectF esquinaSuperiorIzquierda = new RectF(rect.left, rect.top,
							boton.getRectF(offsetX, offsetY).left + boton.getCornerRadius(),
							boton.getRectF(offsetX, offsetY).top + boton.getCornerRadius());
					
					RectF esquinaSuperiorDerecha = new RectF(
							boton.getRectF(offsetX, offsetY).right - boton.getCornerRadius(),
							rect.top, rect.right,
							boton.getRectF(offsetX, offsetY).top + boton.getCornerRadius());
					
					RectF esquinaInferiorIzquierda = new RectF(rect.left,
							boton.getRectF(offsetX, offsetY).bottom - boton.getCornerRadius(),
							boton.getRectF(offsetX, offsetY).left + boton.getCornerRadius(), rect.bottom);
					
					RectF esquinaInferiorDerecha = new RectF(
							boton.getRectF(offsetX, offsetY).right - boton.getCornerRadius(),
							boton.getRectF(offsetX, offsetY).bottom - boton.getCornerRadius(),
							rect.right, rect.bottom);
					
					// The four edge strips fill the space between neighbouring corner squares.
					RectF bordeSuperior = new RectF(esquinaSuperiorIzquierda.right, esquinaSuperiorIzquierda.top,
							esquinaSuperiorDerecha.left, esquinaSuperiorDerecha.bottom);
					
					RectF bordeIzquierda = new RectF(esquinaSuperiorIzquierda.left, esquinaSuperiorIzquierda.bottom,
							esquinaInferiorIzquierda.right, esquinaInferiorIzquierda.top);
					
					RectF bordeDerecha = new RectF(esquinaSuperiorDerecha.left, esquinaSuperiorDerecha.bottom,
							esquinaInferiorDerecha.right, esquinaInferiorDerecha.top);
					
					RectF bordeInferior = new RectF(esquinaInferiorIzquierda.right, esquinaInferiorIzquierda.top,
							esquinaInferiorDerecha.left, esquinaInferiorDerecha.bottom);
					
					// Same RGB as the pressed color, fully opaque then fully transparent, so every
					// gradient fades to nothing at its far end.
					int[] colores = new int[] {Color.argb(255, Color.red(boton.getColorPresionado()), Color.green(boton.getColorPresionado()), Color.blue(boton.getColorPresionado())),
												Color.argb(0, Color.red(boton.getColorPresionado()), Color.green(boton.getColorPresionado()), Color.blue(boton.getColorPresionado()))};
					float[] posiciones = {0f, 1f};
					
					// guarda el estado del canvas
					canvas.save();
					// bloquea area boton para que no se dibuje el brillo
					canvas.clipPath(pathSombra, Region.Op.DIFFERENCE);
					// define clip para que solo se dibuje en el area de la sombra
					Path pathClip = new Path();
					pathClip.addRoundRect(rect, radio, radio, Path.Direction.CCW);
					// Together with the DIFFERENCE clip, drawing is limited to the ring between
					// the button shape and the rounded outer halo.
					canvas.clipPath(pathClip, Region.Op.INTERSECT);
					// dibuja las 4 esquinas
					p.setShader(new RadialGradient(esquinaSuperiorIzquierda.right,
							esquinaSuperiorIzquierda.bottom, boton.getCornerRadius()+porcentajeBrillo,
							colores, posiciones, Shader.TileMode.MIRROR));
					// Each corner gradient is centered on the inner corner point with radius
					// cornerRadius + halo width, reaching transparency at the outer rounded edge.
					canvas.drawRect(esquinaSuperiorIzquierda, p);
					p.setShader(new RadialGradient(esquinaSuperiorDerecha.left, esquinaSuperiorDerecha.bottom,
							boton.getCornerRadius()+porcentajeBrillo, colores, posiciones, Shader.TileMode.MIRROR));
					canvas.drawRect(esquinaSuperiorDerecha, p);
					p.setShader(new RadialGradient(esquinaInferiorIzquierda.right, esquinaInferiorIzquierda.top,
							boton.getCornerRadius()+porcentajeBrillo, colores, posiciones, Shader.TileMode.MIRROR));
					canvas.drawRect(esquinaInferiorIzquierda, p);
					p.setShader(new RadialGradient(esquinaInferiorDerecha.left, esquinaInferiorDerecha.top,
							boton.getCornerRadius()+porcentajeBrillo, colores, posiciones, Shader.TileMode.MIRROR));
					canvas.drawRect(esquinaInferiorDerecha, p);
					// dibuja los 4 bordes
					p.setShader(new LinearGradient(0,
							bordeSuperior.bottom, 0, bordeSuperior.top,
							colores, posiciones, Shader.TileMode.MIRROR));
					// Edge gradients start opaque at the side touching the button and end
					// transparent at the outer side.
					canvas.drawRect(bordeSuperior, p);
					p.setShader(new LinearGradient(
							bordeIzquierda.right, 0, bordeIzquierda.left, 0,
							colores, posiciones, Shader.TileMode.MIRROR));
					canvas.drawRect(bordeIzquierda, p);
					p.setShader(new LinearGradient(
							bordeDerecha.left, 0, bordeDerecha.right, 0,
							colores, posiciones, Shader.TileMode.MIRROR));
					canvas.drawRect(bordeDerecha, p);
					p.setShader(new LinearGradient(0,
							bordeInferior.top, 0, bordeInferior.bottom,
							colores, posiciones, Shader.TileMode.MIRROR));
					canvas.drawRect(bordeInferior, p);
					// restaura canvas
					canvas.restore();
				}
			} else if (child instanceof BotonFijo) {
				// BotonFijo also lights while checked, so the halo stays after the press ends; the
				// geometry below matches the Boton branch.
				BotonFijo boton = (BotonFijo)child;
				// si esta presionado o marcado
				if (boton.isPressed() || boton.isChecked()) {
					// calcular 15% de la diagonal
					float porcentajeBrillo = (15*(float)Math.sqrt(Math.pow(child.getWidth(), 2) + Math.pow(child.getHeight(), 2))) / 100;
					
					RectF rect = new RectF(child.getLeft()+offsetX-porcentajeBrillo, child.getTop()+offsetY-porcentajeBrillo,
							child.getRight()+offsetX+porcentajeBrillo, child.getBottom()+offsetY+porcentajeBrillo);
					Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
					
					float radio = boton.getCornerRadius()+porcentajeBrillo;
					
			    	p.setColor(boton.getColorPresionado());
			    	
			    	Path pathSombra = new Path();
			    	
			    	pathSombra.addRoundRect(boton.getRectF(offsetX, offsetY), boton.getCornerRadius(), boton.getCornerRadius(), Path.Direction.CCW);
			    	
					RectF esquinaSuperiorIzquierda = new RectF(rect.left, rect.top,
							boton.getRectF(offsetX, offsetY).left + boton.getCornerRadius(),
							boton.getRectF(offsetX, offsetY).top + boton.getCornerRadius());
					
					RectF esquinaSuperiorDerecha = new RectF(
							boton.getRectF(offsetX, offsetY).right - boton.getCornerRadius(),
							rect.top, rect.right,
							boton.getRectF(offsetX, offsetY).top + boton.getCornerRadius());
					
					RectF esquinaInferiorIzquierda = new RectF(rect.left,
							boton.getRectF(offsetX, offsetY).bottom - boton.getCornerRadius(),
							boton.getRectF(offsetX, offsetY).left + boton.getCornerRadius(), rect.bottom);
					
					RectF esquinaInferiorDerecha = new RectF(
							boton.getRectF(offsetX, offsetY).right - boton.getCornerRadius(),
							boton.getRectF(offsetX, offsetY).bottom - boton.getCornerRadius(),
							rect.right, rect.bottom);
					
					RectF bordeSuperior = new RectF(esquinaSuperiorIzquierda.right, esquinaSuperiorIzquierda.top,
							esquinaSuperiorDerecha.left, esquinaSuperiorDerecha.bottom);
					
					RectF bordeIzquierda = new RectF(esquinaSuperiorIzquierda.left, esquinaSuperiorIzquierda.bottom,
							esquinaInferiorIzquierda.right, esquinaInferiorIzquierda.top);
					
					RectF bordeDerecha = new RectF(esquinaSuperiorDerecha.left, esquinaSuperiorDerecha.bottom,
							esquinaInferiorDerecha.right, esquinaInferiorDerecha.top);
					
					RectF bordeInferior = new RectF(esquinaInferiorIzquierda.right, esquinaInferiorIzquierda.top,
							esquinaInferiorDerecha.left, esquinaInferiorDerecha.bottom);
					
					int[] colores = new int[] {Color.argb(255, Color.red(boton.getColorPresionado()), Color.green(boton.getColorPresionado()), Color.blue(boton.getColorPresionado())),
												Color.argb(0, Color.red(boton.getColorPresionado()), Color.green(boton.getColorPresionado()), Color.blue(boton.getColorPresionado()))};
					float[] posiciones = {0f, 1f};
					
					// guarda el estado del canvas
					canvas.save();
					// bloquea area boton para que no se dibuje el brillo
					canvas.clipPath(pathSombra, Region.Op.DIFFERENCE);
					// define clip para que solo se dibuje en el area de la sombra
					Path pathClip = new Path();
					pathClip.addRoundRect(rect, radio, radio, Path.Direction.CCW);
					canvas.clipPath(pathClip, Region.Op.INTERSECT);
					// dibuja las 4 esquinas
					p.setShader(new RadialGradient(esquinaSuperiorIzquierda.right,
							esquinaSuperiorIzquierda.bottom, boton.getCornerRadius()+porcentajeBrillo,
							colores, posiciones, Shader.TileMode.MIRROR));
					canvas.drawRect(esquinaSuperiorIzquierda, p);
					p.setShader(new RadialGradient(esquinaSuperiorDerecha.left, esquinaSuperiorDerecha.bottom,
							boton.getCornerRadius()+porcentajeBrillo, colores, posiciones, Shader.TileMode.MIRROR));
					canvas.drawRect(esquinaSuperiorDerecha, p);
					p.setShader(new RadialGradient(esquinaInferiorIzquierda.right, esquinaInferiorIzquierda.top,
							boton.getCornerRadius()+porcentajeBrillo, colores, posiciones, Shader.TileMode.MIRROR));
					canvas.drawRect(esquinaInferiorIzquierda, p);
					p.setShader(new RadialGradient(esquinaInferiorDerecha.left, esquinaInferiorDerecha.top,
							boton.getCornerRadius()+porcentajeBrillo, colores, posiciones, Shader.TileMode.MIRROR));
					canvas.drawRect(esquinaInferiorDerecha, p);
					// dibuja los 4 bordes
					p.setShader(new LinearGradient(0,
							bordeSuperior.bottom, 0, bordeSuperior.top,
							colores, posiciones, Shader.TileMode.MIRROR));
					canvas.drawRect(bordeSuperior, p);
					p.setShader(new LinearGradient(
							bordeIzquierda.right, 0, bordeIzquierda.left, 0,
							colores, posiciones, Shader.TileMode.MIRROR));
					canvas.drawRect(bordeIzquierda, p);
					p.setShader(new LinearGradient(
							bordeDerecha.left, 0, bordeDerecha.right, 0,
							colores, posiciones, Shader.TileMode.MIRROR));
					canvas.drawRect(bordeDerecha, p);
					p.setShader(new LinearGradient(0,
							bordeInferior.top, 0, bordeInferior.bottom,
							colores, posiciones, Shader.TileMode.MIRROR));
					canvas.drawRect(bordeInferior, p);
					// restaura canvas
					canvas.restore();
				}
			}
		}
	}
	
	/**
	 * Children and halos are drawn in dispatchDraw; this only adds the focus marks.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isFocused()) {
			dibujarFoco(canvas);
		}
	}
	
	/**
	 * Asigna el fondo en cache como fondo del contenedor (Layout) y dibuja
	 * los brillos de los botones si estan activos
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children draw first, so the halos land on top of them.
		super.dispatchDraw(canvas);
		
		// bmpFondo is shown only in the enabled state; when the view is disabled no state matches
		// and no background bitmap is shown.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_enabled },
	        new BitmapDrawable(bmpFondo));
		// A new background is set on every draw, which is why later layouts see a
		// StateListDrawable.
		setBackgroundDrawable(states);
		
		if (brilloBotonesActivo) {
			encontrarTodosLosBotonesBrillos(this, 0, 0, canvas);
		}
	}
}

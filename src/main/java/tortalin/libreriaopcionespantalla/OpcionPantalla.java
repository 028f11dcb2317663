/*
 * Shows a calculator-style display: an operation line and two result lines, each result with its
 * own superscript "×10" exponent label. Numeric results are rounded to 16 significant digits in
 * notacionCientifica, which either prints the number in full or splits off the exponent into
 * tvPot1 or tvPot2 and fades that label in. Text colour comes from a vertical gradient shader plus
 * a solid blur glow, both chosen from tema and error. Both depend on measured sizes, so they are
 * applied in onLayout and, after setTema, from a global layout listener. The background is a
 * StateListDrawable that adds a cyan rounded border while focused, and onMeasure sizes the text
 * from the available height.
 */
package tortalin.libreriaopcionespantalla;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class OpcionPantalla extends LinearLayout
{
	/**
	 * Only these two values select colours and glow sizes; any other tema matches no branch in
	 * setTema, onLayout, insertarEstadosPantalla or insertarBrillo.
	 */
	public static final int TEMA_PANTALLA_LETRAS_NEGRAS = 0;
	public static final int TEMA_PANTALLA_LETRAS_BLANCAS = 1;

	private Context context;
	private View vistaPantalla;
	/**
	 * The pot flags record the faded state of each exponent label so that fades run only on a
	 * change; error makes the layout passes paint tvRes1 red; separador picks the grouping pattern
	 * in notacionCientifica.
	 */
	private boolean pot1Visible, pot2Visible, error, separador;
	private int tema;
	private RectanguloRedondeadoShape rectanguloRedondeadoPresionadoBorde;
	private LinearLayout lGeneral;
	/**
	 * Kept so the next setTema can unregister it before adding its own; otherwise every theme
	 * change would leave one more listener on the tree.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener oyenteLayout;
	private TextView tvOperacion, tvRes1, tvRes2, tvPot1, tvPot2;
	/**
	 * Precision for the HALF_EVEN rounding and the number of optional fraction digits in the
	 * display pattern.
	 */
	private final int CIFRAS_SIGNIFICATIVAS = 16;

	public OpcionPantalla(Context context)
	{
		super(context);

		this.context = context;

		inicializar();
	}

	public OpcionPantalla(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.context = context;

		inicializar();
	}

	/**
	 * Inflates the layout with this view as root, so the inflated children are attached here and
	 * the lookups below find them.
	 */
	private void inicializar()
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);

		if (inflater != null)
		{
			vistaPantalla = inflater.inflate(R.layout.opcion_pantalla_vista, this);
		}

		lGeneral = vistaPantalla.findViewById(R.id.layoutOpcionPantallaGeneral);
		tvOperacion = vistaPantalla.findViewById(R.id.tvOpcionPantallaOperacion);
		tvRes1 = vistaPantalla.findViewById(R.id.tvOpcionPantallaRes1);
		tvRes2 = vistaPantalla.findViewById(R.id.tvOpcionPantallaRes2);
		tvPot1 = vistaPantalla.findViewById(R.id.tvOpcionPantallaPotencia1);
		tvPot2 = vistaPantalla.findViewById(R.id.tvOpcionPantallaPotencia2);

		pot1Visible = false;
		pot2Visible = false;
		error = false;
		separador = false;
		tema = TEMA_PANTALLA_LETRAS_NEGRAS;

		// The spans start at index 3, just after "×10", and run to the end, so only the digits are
		// raised and drawn at half size: "×10999" has length 6, so the span covers "999".
		String textoTvPot1 = "×10999";

		int desdeIndice = 3;
		int hastaIndice = textoTvPot1.length();
		float proporcion = (float) 0.5;

		SpannableStringBuilder textoPotencia1Spannable;
		textoPotencia1Spannable = new SpannableStringBuilder(textoTvPot1);
		textoPotencia1Spannable.setSpan(new SuperscriptSpan(), desdeIndice, hastaIndice, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textoPotencia1Spannable.setSpan(new RelativeSizeSpan(proporcion), desdeIndice, hastaIndice, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvPot1.setText(textoPotencia1Spannable);
		tvPot2.setText(textoPotencia1Spannable);
	}

	/**
	 * Shaders are rebuilt only when the bounds change, because each gradient is as tall as its
	 * TextView and the glow scales with its text size.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);

		if (changed)
		{
			// In the error case only tvRes1 gets a new shader; the other views keep whatever
			// shader they had before.
			if (error)
			{
				insertarDegradado(tvRes1, Color.RED);
			}
			else
			{
				int color = Color.TRANSPARENT;
				if (tema == TEMA_PANTALLA_LETRAS_NEGRAS)
				{
					color = Color.BLACK;
				}
				else if (tema == TEMA_PANTALLA_LETRAS_BLANCAS)
				{
					color = Color.WHITE;
				}

				insertarDegradado(tvOperacion, color);
				insertarDegradado(tvRes1, color);
				insertarDegradado(tvPot1, color);
				insertarDegradado(tvRes2, color);
				insertarDegradado(tvPot2, color);
			}

			insertarBrillo(tvOperacion);
			insertarBrillo(tvRes1);
			insertarBrillo(tvPot1);
			insertarBrillo(tvRes2);
			insertarBrillo(tvPot2);

			// Runs after super.onLayout, so lGeneral already has the width and height the border
			// shape needs.
			insertarEstadosPantalla();
		}
	}

	/**
	 * Builds the background: a focused state that layers the theme background under a cyan rounded
	 * border, and an enabled state with just the theme background.
	 */
	private void insertarEstadosPantalla()
	{
		int xOrigen = 0;
		int yOrigen = 0;
		int grosorBorde;
		int ancho, altura, radioX, radioY;
		Resources res;
		Paint pincelPresionadoBorde;
		ShapeDrawable sdPresionadoBorde;

		// Estado presionado

		res = getResources();

		grosorBorde = res.getDimensionPixelSize(R.dimen.dimen_borde_selector_pantalla);
		ancho = lGeneral.getWidth();
		altura = lGeneral.getHeight();
		radioX = grosorBorde;
		radioY = grosorBorde;

		pincelPresionadoBorde = new Paint();
		pincelPresionadoBorde.setColor(Color.rgb(0, 255, 255));
		pincelPresionadoBorde.setStrokeWidth(grosorBorde);
		pincelPresionadoBorde.setStyle(Paint.Style.STROKE);

		// Paint strokes are centred on their path, so the origin is shifted by half the stroke and
		// the size cut by a whole stroke to keep the border inside the view: with a stroke of 8
		// and a width of 200 the origin is 4, the width argument is 192 and each radius is 4.
		rectanguloRedondeadoPresionadoBorde = new RectanguloRedondeadoShape(
							  xOrigen + (grosorBorde/2),
							  yOrigen + (grosorBorde/2),
							  ancho - grosorBorde,
							  altura - grosorBorde,
							  radioX - (grosorBorde/2),
							  radioY - (grosorBorde/2),
							  pincelPresionadoBorde);
		sdPresionadoBorde = new ShapeDrawable(rectanguloRedondeadoPresionadoBorde);

		Drawable[] botonPresionado = new Drawable[]{sdPresionadoBorde};
		LayerDrawable ldDrawable;
		StateListDrawable sld;

		// LayerDrawable draws in array order, so the border is painted over the background; an
		// unknown tema leaves the border alone on no background.
		if (tema == TEMA_PANTALLA_LETRAS_BLANCAS)
		{
			botonPresionado = new Drawable[]{new ColorDrawable(Color.BLACK), sdPresionadoBorde};
		}
		else if (tema == TEMA_PANTALLA_LETRAS_NEGRAS)
		{
			botonPresionado = new Drawable[]{getResources().getDrawable(R.drawable.opcion_pantalla), sdPresionadoBorde};
		}
		ldDrawable = new LayerDrawable(botonPresionado);
		sld = new StateListDrawable();
		// StateListDrawable uses the first state that matches, in the order added, so focused must
		// come before enabled or a focused view would show the plain background.
		sld.addState(new int[] {android.R.attr.state_focused}, ldDrawable);

		// Fondo normal cuando no esté presionado
		if (tema == TEMA_PANTALLA_LETRAS_BLANCAS)
		{
			sld.addState(new int[] {android.R.attr.state_enabled},
						 new ColorDrawable(Color.BLACK));
		}
		else if (tema == TEMA_PANTALLA_LETRAS_NEGRAS)
		{
			sld.addState(new int[] {android.R.attr.state_enabled},
						 getResources().getDrawable(R.drawable.opcion_pantalla));
		}

		setBackgroundDrawable(sld);
	}

	/**
	 * Stores the theme and sets up the shaders for it; these are not applied here but on the next
	 * global layout pass, when sizes are known.
	 */
	public void setTema(int tema)
	{
		this.tema = tema;
		int color = Color.TRANSPARENT;
		if (tema == TEMA_PANTALLA_LETRAS_BLANCAS)
		{
			color = Color.WHITE;
		}
		else if (tema == TEMA_PANTALLA_LETRAS_NEGRAS)
		{
			color = Color.BLACK;
		}

		// A final copy is needed for the anonymous listener to capture the colour.
		final int colorAux = color;

		// Rewrites both exponent labels with the template text, which replaces any exponent that
		// notacionCientifica had written there.
		String textoTvPot1 = "×10999";

		int desdeIndice = 3;
		int hastaIndice = textoTvPot1.length();
		float proporcion = (float) 0.5;

		SpannableStringBuilder textoPotencia1Spannable;
		textoPotencia1Spannable = new SpannableStringBuilder(textoTvPot1);
		textoPotencia1Spannable.setSpan(new SuperscriptSpan(), desdeIndice, hastaIndice, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textoPotencia1Spannable.setSpan(new RelativeSizeSpan(proporcion), desdeIndice, hastaIndice, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvPot1.setText(textoPotencia1Spannable);
		tvPot2.setText(textoPotencia1Spannable);

		// El nuevo OnGlobalLayoutListener debe añadirse con este
		// ViewTreeObserver
		ViewTreeObserver vto = lGeneral.getViewTreeObserver();
		// Removes the listener from the previous call. The new one stays registered and runs on
		// every global layout pass, not just once, so the shaders are reapplied even when onLayout
		// sees no change.
		if (oyenteLayout != null)
		{
			vto.removeOnGlobalLayoutListener(oyenteLayout);
		}

		// Justo ahora es cuando añadimos el nuevo OnGlobalLayoutListener. Se pasa como argumento un objeto
		// OnGlobalLayoutListener().
		vto.addOnGlobalLayoutListener(oyenteLayout = new ViewTreeObserver.OnGlobalLayoutListener()
									  {

									   // Cuando este método sea invocado significa que los elementos de vista de
									   // la interfaz del usuario han sido distribuidos y las medidas aplicadas.
									   @Override
									   public void onGlobalLayout()
									   {
										   // Ahora ya tenemos las dimensiones disponibles
										   if (error)
										   {
											   insertarDegradado(tvRes1, Color.RED);
										   }
										   else
										   {
											   // Uses the colour captured when setTema ran, whereas
											   // onLayout works it out again from tema.
											   insertarDegradado(tvOperacion, colorAux);
											   insertarDegradado(tvRes1, colorAux);
											   insertarDegradado(tvPot1, colorAux);
											   insertarDegradado(tvRes2, colorAux);
											   insertarDegradado(tvPot2, colorAux);
										   }

										   insertarBrillo(tvOperacion);
										   insertarBrillo(tvRes1);
										   insertarBrillo(tvPot1);
										   insertarBrillo(tvRes2);
										   insertarBrillo(tvPot2);
									   }
								   });

		// Builds the background at once from lGeneral's current size; onLayout builds it again
		// when the bounds change.
		insertarEstadosPantalla();
	}

	public int getTema()
	{
		return tema;
	}

	/**
	 * setFillAfter keeps the final alpha after the fade, so the label stays hidden or shown
	 * without touching its visibility. The flag check means that calling with true twice runs only
	 * one fade-in.
	 */
	public void setPotencia1Visible(boolean si)
	{
		AlphaAnimation animation;

		final int duracionAnimacion = 250;

		if (si)
		{
			if (!pot1Visible)
			{
				pot1Visible = true;

				animation = new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(duracionAnimacion);
				animation.setFillAfter(true);
				tvPot1.startAnimation(animation);
			}
		}
		else
		{
			if (pot1Visible)
			{
				pot1Visible = false;

				animation = new AlphaAnimation(1.0f, 0.0f);
				animation.setDuration(duracionAnimacion);
				animation.setFillAfter(true);
				tvPot1.startAnimation(animation);
			}
		}
	}

	/**
	 * Same as setPotencia1Visible, but for the second result's exponent label and its flag.
	 */
	public void setPotencia2Visible(boolean si)
	{
		AlphaAnimation animation;

		final int duracionAnimacion = 250;

		if (si)
		{
			if (!pot2Visible)
			{
				pot2Visible = true;

				animation = new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(duracionAnimacion);
				animation.setFillAfter(true);
				tvPot2.startAnimation(animation);
			}
		}
		else
		{
			if (pot2Visible)
			{
				pot2Visible = false;

				animation = new AlphaAnimation(1.0f, 0.0f);
				animation.setDuration(duracionAnimacion);
				animation.setFillAfter(true);
				tvPot2.startAnimation(animation);
			}
		}
	}

	/**
	 * Draws a vertical LinearGradient from the top of the TextView to its current height, light at
	 * the top and dark at the bottom, with CLAMP beyond it. Because the gradient spans the view
	 * height, it is only useful after layout.
	 */
	private void insertarDegradado(TextView tv, int color)
	{
		int yFinal;
		Shader textShader;

		// White, red and black are the only colours handled; any other value, such as the
		// TRANSPARENT default, leaves the existing shader as it is.
		if (color == Color.WHITE)
		{
			yFinal = tv.getHeight();
			textShader = new LinearGradient(0,0,0,yFinal, new int[]{Color.WHITE,Color.parseColor("#848484")},null, Shader.TileMode.CLAMP);
			tv.getPaint().setShader(textShader);
		}
		else if (color == Color.RED)
		{
			yFinal = tv.getHeight();
			textShader = new LinearGradient(0,0,0,yFinal, new int[]{Color.RED,Color.parseColor("#B40404")},null, Shader.TileMode.CLAMP);
			tv.getPaint().setShader(textShader);
		}
		else if (color == Color.BLACK)
		{
			yFinal = tv.getHeight();
			textShader = new LinearGradient(0,0,0,yFinal, new int[]{Color.parseColor("#BDBDBD"),Color.BLACK},null, Shader.TileMode.CLAMP);
			tv.getPaint().setShader(textShader);
		}

		invalidate();
	}

	/**
	 * Adds a SOLID BlurMaskFilter, which keeps the glyphs opaque and blurs a halo around them,
	 * with a radius in proportion to the text size.
	 */
	private void insertarBrillo(TextView tv)
	{
		int dividendo = 0;
		if (tema == TEMA_PANTALLA_LETRAS_BLANCAS)
		{
			dividendo = 10;
		}
		else if (tema == TEMA_PANTALLA_LETRAS_NEGRAS)
		{
			dividendo = 35;
		}
		if (error)
		{
			if (tema == TEMA_PANTALLA_LETRAS_BLANCAS)
			{
				dividendo = 8;
			}
			else if (tema == TEMA_PANTALLA_LETRAS_NEGRAS)
			{
				dividendo = 35;
			}
		}
		BlurMaskFilter blurMaskFilter;
		// The radius is the text size divided by a divisor set by the theme and the error flag: 70
		// px with the white theme gives 7, with black 2, and in white error 8. Results under 1
		// truncate to 0, so no filter is set and any earlier filter stays.
		int radio = (int)(tv.getTextSize() / dividendo);
		if (radio > 0)
		{
			blurMaskFilter = new BlurMaskFilter(radio, BlurMaskFilter.Blur.SOLID);
			tv.getPaint().setMaskFilter(blurMaskFilter);
			invalidate();
		}
	}

	public String getOperacion()
	{
		return(tvOperacion.getText().toString());
	}

	/**
	 * Clears the error flag, but the red gradient set earlier stays until a layout pass redraws
	 * the shaders.
	 */
	public void setOperacion(String operacion)
	{
		error = false;

		tvOperacion.setText(operacion);
	}

	/**
	 * The flag is set before the texts change so that the next layout pass paints tvRes1 red. Both
	 * exponent labels are hidden, and the second line is emptied.
	 */
	public void setError()
	{
		AlphaAnimation animation;

		final int duracionAnimacion = 250;

		animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(duracionAnimacion);
		animation.setFillAfter(true);
		tvRes1.startAnimation(animation);
		tvRes2.startAnimation(animation);

		error = true;

		setPotencia1Visible(false);
		setPotencia2Visible(false);

		tvRes2.setText("");
		tvRes1.setText("ERROR");

		animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(duracionAnimacion);
		animation.setFillAfter(true);
		tvRes1.startAnimation(animation);
		tvRes2.startAnimation(animation);
	}

	/**
	 * Hides the exponent first, so notacionCientifica fades it back in only when the new value
	 * needs it. Strings containing "i" are shown as they are, with no rounding.
	 */
	public void setResultado1(String resultado)
	{
		AlphaAnimation animation;

		final int duracionAnimacion = 250;

		animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(duracionAnimacion);
		animation.setFillAfter(true);
		tvRes1.startAnimation(animation);

		setPotencia1Visible(false);

		error = false;


		// notacionCientifica reads separador itself, so both branches format in the same way. A
		// string that BigDecimal cannot parse throws NumberFormatException out of this method.
		if (separador)
		{
			if (!resultado.contains("i"))
			{
				tvRes1.setText(notacionCientifica(resultado, CIFRAS_SIGNIFICATIVAS, false));
			}
			else
			{
				tvRes1.setText(resultado);
			}
		}
		else
		{
			if (!resultado.contains("i"))
			{
				tvRes1.setText(notacionCientifica(resultado, CIFRAS_SIGNIFICATIVAS, false));
			}
			else
			{
				tvRes1.setText(resultado);
			}
		}

		animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(duracionAnimacion);
		animation.setFillAfter(true);
		tvRes1.startAnimation(animation);
	}

	/**
	 * Same as setResultado1 for the second line; segundo = true sends any exponent to tvPot2.
	 */
	public void setResultado2(String resultado)
	{
		AlphaAnimation animation;

		final int duracionAnimacion = 250;

		animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(duracionAnimacion);
		animation.setFillAfter(true);
		tvRes2.startAnimation(animation);

		setPotencia2Visible(false);

		error = false;


		if (separador)
		{
			if (!resultado.contains("i"))
			{
				tvRes2.setText(notacionCientifica(resultado, CIFRAS_SIGNIFICATIVAS, true));
			}
			else
			{
				tvRes2.setText(resultado);
			}
		}
		else
		{
			if (!resultado.contains("i"))
			{
				tvRes2.setText(notacionCientifica(resultado, CIFRAS_SIGNIFICATIVAS, true));
			}
			else
			{
				tvRes2.setText(resultado);
			}
		}

		animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(duracionAnimacion);
		animation.setFillAfter(true);
		tvRes2.startAnimation(animation);
	}

	/**
	 * Returns the display to its start state: empty operation, "0" on the first line, an empty
	 * second line and both exponents hidden.
	 */
	public void reset()
	{
		AlphaAnimation animation;

		final int duracionAnimacion = 250;

		animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(duracionAnimacion);
		animation.setFillAfter(true);
		tvOperacion.startAnimation(animation);
		tvRes1.startAnimation(animation);
		tvRes2.startAnimation(animation);

		setPotencia1Visible(false);
		setPotencia2Visible(false);

		error = false;

		tvOperacion.setText("");
		tvRes1.setText("0");
		tvRes2.setText("");

		animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(duracionAnimacion);
		animation.setFillAfter(true);
		tvOperacion.startAnimation(animation);
		tvRes1.startAnimation(animation);
		tvRes2.startAnimation(animation);
	}

	/**
	 * The text sizes are taken from the height in the spec after the normal measure.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Integer division happens before doubling: a height of 285 gives 285/8 = 35, so 70 px for
		// the operation and exponents, and 285/7 = 40, so 80 px for the results.
		tvOperacion.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((parentHeight/8)*2));
		tvRes1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((parentHeight/7)*2));
		tvRes2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((parentHeight/7)*2));
		tvPot1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((parentHeight/8)*2));
		tvPot2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((parentHeight/8)*2));
	}

	public void setOperacionFuente(Typeface tf)
	{
		tvOperacion.setTypeface(tf);
	}

	public void setResultadoFuente(Typeface tf)
	{
		tvRes1.setTypeface(tf);
		tvRes2.setTypeface(tf);
	}

	public void setSeparador(boolean separador)
	{
		this.separador = separador;
	}

	private String separadorMiles (String x)
	{
		String s;

		DecimalFormat formatejador;
		BigDecimal resultado = new BigDecimal(x);

		if (!x.contains("ERROR"))
		{
			formatejador = new DecimalFormat("0.#############E0");
			s = formatejador.format(resultado.stripTrailingZeros());
		}
		else
		{
			s = "ERROR";
		}

		return(s);
	}

	/**
	 * Returns the string to display for a numeric result. When the exponent falls outside the
	 * range shown in full, it also writes and fades in the exponent label picked by segundo.
	 */
	private String notacionCientifica(String resultado, int cifrasSignificativas, boolean segundo)
	{
		DecimalFormat df;
		String patron, resultadoFinal, salida;
		String [] resultados;
		BigDecimal retorno;
		int elevacion;

		Log.e("OpcionPantalla.notacionCientifica", "Entrada: " + resultado);

		// The pattern is grouping, only while the separator is on, plus 16 optional fraction
		// digits, one for each significant digit. Trailing zeros of the mantissa are therefore
		// dropped in the output.
		patron = separador ? "###,###." : "###.";

		// Adds 16 optional fraction digits, so trailing zeros are dropped: with the plain pattern
		// "2.50" prints as "2.5", and with grouping "1234567.5" prints as "1,234,567.5".
		for (int i = 0 ; i < cifrasSignificativas ; i++)
		{
			patron += "#";
		}

		MathContext mathContext = new MathContext(cifrasSignificativas,
										RoundingMode.HALF_EVEN);
		// Rounds to 16 significant digits. BigDecimal.toString uses E notation only for a negative
		// scale or a very small value: "123456789012345678" rounds to "1.234567890123457E+17",
		// while "0.0000001" becomes "1E-7".
		BigDecimal resultadoBD = new BigDecimal(resultado, mathContext);
		resultadoFinal = resultadoBD.toString();
		// Exponents are read from the text, and a "+" sign is removed before parseInt.
		if (resultadoFinal.contains("E"))
		{
			resultados = resultadoFinal.split("E");
			if (resultados[1].contains("+"))
			{
				resultados[1] = resultados[1].replaceAll("\\+", "");
			}
			elevacion = Integer.parseInt(resultados[1]);

			// Small negative exponents such as -7 are printed in full; this branch formats the
			// original string, not the rounded value.
			if ((elevacion < 0) && (elevacion > -cifrasSignificativas))
			{
				resultadoFinal = String.format("%." + -elevacion + "f",
						Double.valueOf(new BigDecimal(resultado).doubleValue()));

				System.err.println("Resultado final: " + resultadoFinal);

				df = new DecimalFormat(patron);
				salida = df.format(new BigDecimal(resultado));

				Log.e("OpcionPantalla.notacionCientifica", "Salida: " + salida);
			}
			else if ((elevacion > 0) && (elevacion < cifrasSignificativas))
			{
				// Positive exponents under 16 only come from a negative scale: "1E+5" prints as
				// "100000", or "100,000" with the separator on.
				resultadoFinal = new BigDecimal(resultado).toPlainString();

				System.err.println("Resultado final: " + resultadoFinal);

				df = new DecimalFormat(patron);
				salida = df.format(new BigDecimal(resultado));

				Log.e("OpcionPantalla.notacionCientifica", "Salida: " + salida);
			}
			else
			{
				// Exponente fuera de rango: se muestra la mantisa y el exponente aparte
				String textoTvPot1 = "×10" + elevacion;

				int desdeIndice = 3;
				int hastaIndice = textoTvPot1.length();
				float proporcion = (float) 0.5;

				SpannableStringBuilder textoPotencia1Spannable;
				textoPotencia1Spannable = new SpannableStringBuilder(textoTvPot1);
				textoPotencia1Spannable.setSpan(new SuperscriptSpan(), desdeIndice, hastaIndice, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				textoPotencia1Spannable.setSpan(new RelativeSizeSpan(proporcion), desdeIndice, hastaIndice, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				(segundo ? tvPot2 : tvPot1).setText(textoPotencia1Spannable);

				// setResultado1/2 have just hidden this label, so the fade-in always runs here.
				if (segundo)
				{
					setPotencia2Visible(true);
				}
				else
				{
					setPotencia1Visible(true);
				}

				// The mantissa is the part before "E": for "1.234567890123457E+17" it is
				// "1.234567890123457", with "17" as the superscript. Exponents of 16 or more, or
				// -16 or less, land here.
				resultadoFinal = resultados[0];
				retorno = new BigDecimal(resultadoFinal);

				df = new DecimalFormat(patron);
				salida = df.format(retorno);

				Log.e("OpcionPantalla.notacionCientifica", "Salida: " + salida);
			}
		}
		else
		{
			// With no E the rounded value is formatted directly, so the 16-digit rounding takes
			// effect in this branch.
			retorno = new BigDecimal(resultadoFinal);

			df = new DecimalFormat(patron);
			salida = df.format(retorno);

			Log.e("OpcionPantalla.notacionCientifica", "Salida: " + salida);
		}

		return(salida);
	}
}

/*
 * Lays out ContenedorTeclado and Texto views with exact measure specs, draws them into ARGB
 * bitmaps and compares single pixels or whole bitmaps. Containers are built from a Robolectric
 * attribute set carrying a theme value and a first-theme colour, then drawn twice by centro before
 * the middle pixel is read. Text views are built by texto with white text at size 50. The later
 * tests check that changing text or glow after a first measure and draw gives the same pixels as a
 * view built with those settings from the start.
 */
package tortalin.customviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.tortalin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** ContenedorTeclado and Texto laid out and drawn as a screen would, with real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VistasTest {

    private final Context contexto = RuntimeEnvironment.getApplication();

    /** Measures and lays the view out at that size, then draws it into a new bitmap. */
    private static Bitmap dibujar(View vista, int ancho, int alto) {
        vista.measure(View.MeasureSpec.makeMeasureSpec(ancho, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(alto, View.MeasureSpec.EXACTLY));
        vista.layout(0, 0, ancho, alto);
        // createBitmap rejects a zero width, so a view laid out 0 wide still gets a 1-pixel-wide
        // bitmap; alto gets no such guard and must stay positive.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(ancho, 1), alto, Bitmap.Config.ARGB_8888);
        vista.draw(new Canvas(bitmap));
        return bitmap;
    }

    private ContenedorTeclado contenedor(ContenedorTeclado.Tema tema) {
        return new ContenedorTeclado(contexto, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.temaContenedorTeclado, String.valueOf(tema.getValue()))
                .addAttribute(R.attr.colorContenedorTema1, "#ff00ff00").build());
    }

    /** The container puts its painted background in place during a draw, so the second draw shows it. */
    private static int centro(ContenedorTeclado contenedor) {
        dibujar(contenedor, 200, 100);
        // Pixel (100, 50) is the centre of the 200 x 100 bitmap.
        return dibujar(contenedor, 200, 100).getPixel(100, 50);
    }

    @Test
    public void contenedorConFondoDeColor() {
        ContenedorTeclado clasico = contenedor(ContenedorTeclado.Tema.TEMA1);
        clasico.setBackgroundColor(Color.RED);
        // Under TEMA1 the centre shows the attribute colour even though a red background was set
        // just before.
        assertEquals(0xff00ff00, centro(clasico));
        ContenedorTeclado moderno = contenedor(ContenedorTeclado.Tema.TEMA2);
        moderno.setBackgroundColor(Color.RED);
        // TEMA2 only has to show something other than plain red; its exact colour is left open.
        assertTrue(centro(moderno) != Color.RED);
    }

    @Test
    public void contenedorConFondoDeImagen() {
        Bitmap imagen = ((BitmapDrawable) contexto.getDrawable(R.drawable.pantalla)).getBitmap();
        // Read before any container draws, so the last assertion can check that painting
        // containers with this resource leaves the resource bitmap's pixel unchanged.
        int antes = imagen.getPixel(0, 0);
        for (ContenedorTeclado.Tema tema : ContenedorTeclado.Tema.values()) {
            ContenedorTeclado contenedor = contenedor(tema);
            contenedor.setBackgroundResource(R.drawable.pantalla);
            int pixel = centro(contenedor);
            // Every theme is drawn, but only TEMA1 has its centre colour checked; the others just
            // have to draw without throwing.
            if (tema == ContenedorTeclado.Tema.TEMA1) assertEquals(0xff00ff00, pixel);
        }
        assertEquals(antes, imagen.getPixel(0, 0));
    }

    private Texto texto(String cadena, boolean iluminable) {
        Texto texto = new Texto(contexto);
        // Wrap-content width and match-parent height; dibujar still imposes exact sizes through
        // its measure specs.
        texto.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        texto.setTextColor(Color.WHITE);
        texto.setTextSize(50);
        texto.setIluminable(iluminable);
        // The same flag feeds both glow setters, so a glowing text is always also marked as able
        // to glow.
        texto.setIluminado(iluminable);
        texto.setText(cadena);
        return texto;
    }

    @Test
    public void textoSinAnchoNoSeDibuja() {
        // Empty text at width 0; the test passes if measuring, layout and drawing throw nothing.
        dibujar(texto("", true), 0, 50);
    }

    @Test
    public void textoCambiadoTrasMedirseSeVe() {
        Texto texto = texto("1", false);
        dibujar(texto, 100, 50);
        // The text changes after the first measure and draw; the next drawing must match, through
        // sameAs, a view built with "7" from the start.
        texto.setText("7");
        assertTrue(dibujar(texto, 100, 50).sameAs(dibujar(texto("7", false), 100, 50)));
    }

    @Test
    public void brilloActivadoTrasMedirseSeVe() {
        Texto texto = texto("D", false);
        dibujar(texto, 100, 50);
        // Glow is turned on only after a first measure and draw, then compared with a view that
        // had it from construction.
        texto.setIluminable(true);
        texto.setIluminado(true);
        assertTrue(dibujar(texto, 100, 50).sameAs(dibujar(texto("D", true), 100, 50)));
    }
}

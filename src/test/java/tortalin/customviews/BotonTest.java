/*
 * Builds Boton and BotonFijo views either from a context alone or from a Robolectric attribute set
 * with no entries, lays them out at fixed sizes and draws them into native-graphics bitmaps. Each
 * test runs the same steps on both classes. The glow tests switch glow flags between draws or
 * across a resize and pass as long as nothing throws. The pressed-colour test reads one pixel from
 * the pressed-state background after a draw. Drawing goes through dibujar, which calls layout and
 * draw but never measure.
 */
package tortalin.customviews;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Boton and BotonFijo built, laid out and drawn on their own, outside the keyboard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BotonTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Both builders go through the two-argument constructor with an attribute set holding no
     * entries, unlike the context-only constructor used in creadoEnCodigoSoloConContexto.
     */
    private Boton boton() {
        return new Boton(context, Robolectric.buildAttributeSet().build());
    }

    private BotonFijo botonFijo() {
        return new BotonFijo(context, Robolectric.buildAttributeSet().build());
    }

    /** Lays the view out at w x h and draws it, as a screen's layout and draw passes do. */
    private static void dibujar(View vista, int w, int h) {
        vista.layout(0, 0, w, h);
        // Bitmap.createBitmap rejects a zero width or height, so w and h must be positive; every
        // call here passes 200 or 300 by 100.
        vista.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
    }

    /** Colour in the middle of the left edge's inner area of the background shown for the pressed state. */
    private static int colorPresionado(View vista) {
        Drawable fondo = vista.getBackground();
        // The state set decides which entry getCurrent returns; a background with no
        // state-dependent entries returns itself from getCurrent.
        fondo.setState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled });
        // The cast throws ClassCastException if the pressed-state background is not a
        // BitmapDrawable, and that fails the test instead of yielding a colour.
        Bitmap bmp = ((BitmapDrawable) fondo.getCurrent()).getBitmap();
        // x = 20 needs a bitmap wider than 20 pixels; the row is the vertical middle, e.g. 50 for
        // a bitmap 100 high.
        return bmp.getPixel(20, bmp.getHeight() / 2);
    }

    @Test
    public void creadoEnCodigoSoloConContexto() {
        Boton boton = new Boton(context);
        // The background is checked only after a full layout and draw at 200 x 100.
        dibujar(boton, 200, 100);
        assertNotNull(boton.getBackground());
        BotonFijo fijo = new BotonFijo(context);
        dibujar(fijo, 200, 100);
        assertNotNull(fijo.getBackground());
    }

    @Test
    public void brilloEncendidoTrasElTrazado() {
        Boton boton = boton();
        // The first draw runs with glow off, so glow is switched on for a view that has already
        // been laid out and drawn.
        dibujar(boton, 200, 100);
        boton.setIluminable(true);
        boton.setIluminarBoton(true);
        dibujar(boton, 200, 100);
        BotonFijo fijo = botonFijo();
        dibujar(fijo, 200, 100);
        fijo.setIluminable(true);
        fijo.setIluminarBoton(true);
        dibujar(fijo, 200, 100);
    }

    @Test
    public void brilloApagadoEnUnCambioDeTamanoYEncendidoDespues() {
        Boton boton = boton();
        boton.setIluminable(true);
        dibujar(boton, 200, 100);
        boton.setIluminable(false);
        // Width goes from 200 to 300 while glow is off, and the next lines turn glow back on and
        // draw at the new size.
        dibujar(boton, 300, 100);
        boton.setIluminable(true);
        boton.setIluminarBoton(true);
        dibujar(boton, 300, 100);
        BotonFijo fijo = botonFijo();
        fijo.setIluminable(true);
        dibujar(fijo, 200, 100);
        fijo.setIluminable(false);
        dibujar(fijo, 300, 100);
        fijo.setIluminable(true);
        fijo.setIluminarBoton(true);
        dibujar(fijo, 300, 100);
    }

    @Test
    public void temaTresPresionadoConSuColor() {
        Boton boton = boton();
        boton.setTema(Boton.Tema.TEMA3);
        boton.setColorPresionado(Color.RED);
        dibujar(boton, 200, 100);
        int color = colorPresionado(boton);
        // A red channel above blue shows that the colour given to setColorPresionado reaches the
        // pressed background under TEMA3; the hex string is the failure message.
        assertTrue(Integer.toHexString(color), Color.red(color) > Color.blue(color));
        BotonFijo fijo = botonFijo();
        fijo.setTema(BotonFijo.Tema.TEMA3);
        fijo.setColorPresionado(Color.RED);
        dibujar(fijo, 200, 100);
        color = colorPresionado(fijo);
        assertTrue(Integer.toHexString(color), Color.red(color) > Color.blue(color));
    }
}

/*
 * Runs the unit and constant dialogs through Calculadora's static helpers, which find a row in the
 * showing dialog's list by the text of one of its views and tap it as a user would. A conversion
 * walks three lists (group, from-unit, to-unit), and picking the to-unit rewrites the current
 * value and closes the dialog. Constants go from group to constant and add the constant's symbol
 * to the expression. Other tests cover moving back by button and by the back key, and an empty
 * expression being left as it is.
 */
package com.tortalin.calculatum;

import static com.tortalin.calculatum.Calculadora.dialogo;
import static com.tortalin.calculatum.Calculadora.elegir;
import static com.tortalin.calculatum.Calculadora.fila;
import static com.tortalin.calculatum.Calculadora.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shift+4 / long 4 converts units, Shift+5 / long 5 inserts constants, through the dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ConversionTest {

    /**
     * View id names of the three conversion lists, turned into ids by Calculadora.id.
     */
    private static final String GRUPOS = "lvGruposUnidadesMedida", DESDE = "lvUnidadesMedida", HASTA = "lvUnidadesMedidaTo";

    /** Picks group → from unit → to unit, each by the text its row shows. */
    private static void convertir(String grupo, String desde, String hasta) {
        elegir(GRUPOS, "tvNombreGrupoUnidadesMedida", grupo);
        elegir(DESDE, "tvSimboloUnidadMedida", desde);
        // A null hasta stops on the to-unit list, so a test can read its rows or move back.
        if (hasta != null) elegir(HASTA, "tvSimboloUnidadMedidaTo", hasta);
    }

    private static void constante(String grupo, String simbolo) {
        elegir("lvGrupoConstantes", "tvNombreGrupoConstantes", grupo);
        elegir("lvConstantes", "tvSimboloConstante", simbolo);
    }

    @Test
    public void longitud() {
        // Each to-row shows how much one from-unit is, 1000 for m, so 5 km becomes 5 × 1000 =
        // "5.000".
        Calculadora c = new Calculadora().pulsar("bt5 btShift bt4");
        elegir(GRUPOS, "tvNombreGrupoUnidadesMedida", "Longitud");
        assertEquals("km", texto(fila(DESDE, "tvNombreUnidadMedida", "Kilómetro"), "tvSimboloUnidadMedida"));
        elegir(DESDE, "tvSimboloUnidadMedida", "km");
        assertEquals("1000", texto(fila(HASTA, "tvSimboloUnidadMedidaTo", "m"), "tvValorUnidadMedidaTo"));
        elegir(HASTA, "tvSimboloUnidadMedidaTo", "m");
        assertNull(dialogo());
        assertEquals("5.000", c.resultado());
        // The converted value goes on as an ordinary result: ×2 gives 10.000.
        c.pulsar("btMultiplicacion bt2 btIgual");
        assertEquals("10.000", c.resultado());
    }

    @Test
    public void temperatura() {
        // 100 °C to °F gives 212, an offset as well as a factor; converting °C to °C keeps 37.
        Calculadora c = new Calculadora().pulsar("bt1 bt0 bt0").mantener("bt4");
        convertir("Temperatura", "°C", "°F");
        assertEquals("212", c.resultado());
        c.pulsar("btAC bt3 bt7 btShift bt4");
        convertir("Temperatura", "°C", "°C");
        assertEquals("37", c.resultado());
    }

    @Test
    public void tamanoDatos() {
        Calculadora c = new Calculadora().pulsar("bt1 btShift bt4");
        // 1 MB is shown as 1.024 kB, so data sizes step by 1024.
        convertir("Tamaño de datos", "MB", "kB");
        assertEquals("1.024", c.resultado());
        c.pulsar("btShift bt4");
        convertir("Tamaño de datos", "B", null);
        // 1 B is 2^-30 GB = 9.31322574615478515625E-10, shown to 16 significant digits.
        assertEquals("0.0000000009313225746154785", texto(fila(HASTA, "tvSimboloUnidadMedidaTo", "GB"), "tvValorUnidadMedidaTo"));
    }

    @Test
    public void barYQuintal() {
        // 1 bar gives 100.000 Pa; in Masa, Quintal métrico has the symbol q.
        Calculadora c = new Calculadora().pulsar("bt1 btShift bt4");
        convertir("Presión", "bar", "Pa");
        assertEquals("100.000", c.resultado());
        c.pulsar("btShift bt4");
        elegir(GRUPOS, "tvNombreGrupoUnidadesMedida", "Masa");
        assertEquals("q", texto(fila(DESDE, "tvNombreUnidadMedida", "Quintal métrico"), "tvSimboloUnidadMedida"));
    }

    @Test
    public void constante() {
        // Holding 5 after "2×" opens the constants; the c row shows its name and its value with
        // unit, and picking it adds the symbol, so '=' gives 2 × 299792458 = 599.584.916.
        Calculadora c = new Calculadora().pulsar("bt2 btMultiplicacion").mantener("bt5");
        elegir("lvGrupoConstantes", "tvNombreGrupoConstantes", "Universales");
        assertTrue(texto(fila("lvConstantes", "tvSimboloConstante", "c"), "tvNombreConstante").startsWith("Velocidad de la luz"));
        assertTrue(texto(fila("lvConstantes", "tvSimboloConstante", "c"), "tvValorConstante").startsWith("299792458 m"));
        elegir("lvConstantes", "tvSimboloConstante", "c");
        assertNull(dialogo());
        assertEquals("2×c", c.operacion());
        assertEquals("599.584.916", c.pulsar("btIgual").resultado());
    }

    /** As π does: after a result the pick starts a new expression on Ans (Ans·c = 5c), not 2+3c. */
    @Test
    public void constanteTrasResultado() {
        Calculadora c = new Calculadora().pulsar("bt2 btSuma bt3 btIgual btShift bt5");
        constante("Universales", "c");
        assertEquals("Ansc", c.operacion());
        // Ans is 5, so 5 × 299792458 = 1.498.962.290.
        assertEquals("1.498.962.290", c.pulsar("btIgual").resultado());
    }

    @Test
    public void atrasYCerrar() {
        // No conversion finishes in this walk: the back buttons and the back key each go up one
        // list, the close button ends the dialog, and a constant's back button returns to its
        // groups.
        Calculadora c = new Calculadora().pulsar("bt5 btShift bt4");
        convertir("Longitud", "km", null);
        pulsarEnDialogo("btAtrasUnidadesMedidaTo");
        muestra(DESDE);
        elegir(DESDE, "tvSimboloUnidadMedida", "m");
        atras();
        muestra(DESDE);
        atras();
        muestra(GRUPOS);
        elegir(GRUPOS, "tvNombreGrupoUnidadesMedida", "Longitud");
        pulsarEnDialogo("btAtrasUnidadesMedida");
        muestra(GRUPOS);
        pulsarEnDialogo("btCerrarGruposUnidadesMedida");
        assertNull(dialogo());
        c.pulsar("btShift bt5");
        elegir("lvGrupoConstantes", "tvNombreGrupoConstantes", "Universales");
        atras();
        muestra("lvGrupoConstantes");
        elegir("lvGrupoConstantes", "tvNombreGrupoConstantes", "Universales");
        pulsarEnDialogo("btAtrasConstantes");
        constante("Universales", "c");
        // The 5 typed first is untouched, since no conversion completed, and the picked c follows
        // it.
        assertEquals("5c", c.operacion());
    }

    @Test
    public void expresionVacia() {
        // With nothing typed, a finished conversion still closes the dialog but leaves the
        // operation empty and the result as it was.
        Calculadora c = new Calculadora().pulsar("btShift bt4");
        String antes = c.resultado();
        convertir("Longitud", "km", "m");
        assertNull(dialogo());
        assertEquals("", c.operacion());
        assertEquals(antes, c.resultado());
    }

    private static void muestra(String lista) {
        // Passes as long as the showing dialog contains a view with that list's id.
        assertNotNull(dialogo().findViewById(Calculadora.id(lista)));
    }

    private static void pulsarEnDialogo(String boton) {
        dialogo().findViewById(Calculadora.id(boton)).performClick();
        Calculadora.esperar();
    }

    private static void atras() {
        // A back press is sent as a down event and then an up event, each to the dialog showing at
        // that moment.
        dialogo().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialogo().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Calculadora.esperar();
    }
}

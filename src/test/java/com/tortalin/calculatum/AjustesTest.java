/*
 * Drives the calculator through the Shift+0 menu and SettingsActivity, then checks each setting's
 * effect back on MainActivity. The helpers chain in a fixed order. menu clicks an item, and
 * ajustes takes the intent that item 0 started, stops MainActivity and builds SettingsActivity
 * from it. tocar and elegir tap rows and dialog entries, and volver restarts MainActivity so its
 * onStart reads the stored preferences again. Every step idles the main looper through
 * Calculadora.esperar, so posted work has run before an assertion looks at the views.
 */
package com.tortalin.calculatum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Vibrator;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tortalin.preferencias.Preferencias;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import tortalin.customviews.Boton;
import tortalin.customviews.ContenedorTeclado;
import tortalin.customviews.Teclado;
import tortalin.libreriapantalla.Pantalla;

/** Menu dialog, Settings screen and each setting's effect back on the calculator. */
@RunWith(RobolectricTestRunner.class)
public class AjustesTest {

    /**
     * JUnit makes a new instance of the test class for each test method, so each test gets its own
     * MainActivity.
     */
    private final Calculadora calc = new Calculadora();

    /** Shift+0 opens the menu; clicks its item 0 Configuración, 1 Compartir or 2 Salir. */
    private Dialog menu(int item) {
        calc.pulsar("btShift bt0");
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ListView lista = dialogo.findViewById(R.id.lvPreferencias);
        // performItemClick needs a row view; getView with a null convertView builds one, and both
        // position and id are the item index.
        lista.performItemClick(lista.getAdapter().getView(item, null, lista), item, item);
        Calculadora.esperar();
        return dialogo;
    }

    /** Configuración from the menu, as the started intent asks. */
    private SettingsActivity ajustes() {
        menu(0);
        // getNextStartedActivity pops the intent that the Configuración item started, and building
        // SettingsActivity from it reproduces what the system would launch.
        Intent intent = shadowOf(calc.actividad).getNextStartedActivity();
        // MainActivity is paused and stopped as if it had left the foreground; volver's restart,
        // start and resume are only a valid lifecycle sequence after this.
        calc.controlador.pause().stop();
        SettingsActivity ajustes = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Calculadora.esperar();
        return ajustes;
    }

    /** Taps the preference's row in the settings list. */
    private static Preference tocar(SettingsActivity ajustes, String clave) {
        Preference p = ajustes.findPreference(clave);
        ListView lista = ajustes.getListView();
        ListAdapter adaptador = lista.getAdapter();
        // Compares by identity with the Preference found by key; if no row holds that object,
        // nothing is clicked and p is still returned.
        for (int i = 0; i < adaptador.getCount(); i++)
            if (adaptador.getItem(i) == p) lista.performItemClick(adaptador.getView(i, null, lista), i, i);
        Calculadora.esperar();
        return p;
    }

    /** Taps a list preference and picks the entry at that position in its dialog. */
    private static Preference elegir(SettingsActivity ajustes, String clave, int entrada) {
        Preference p = tocar(ajustes, clave);
        // clickOnItem picks by position in the dialog's entry list, so the index chooses the
        // value, e.g. entry 1 of separador turns the grouping into "1,234,567.5".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entrada);
        Calculadora.esperar();
        return p;
    }

    /** Back from Settings: MainActivity comes to the front again and reads the store in onStart. */
    private void volver() {
        // Only valid after ajustes or a manual pause/stop; start runs onStart, which rereads the
        // stored settings.
        calc.controlador.restart().start().resume();
        Calculadora.esperar();
    }

    private boolean completa() {
        // True only while the FLAG_FULLSCREEN bit is set in the window's layout flags.
        return (calc.actividad.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    private int dialogosMostrados() {
        // The count covers every dialog shown since the test began, so tests compare before and
        // after values rather than absolute numbers.
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void menuSeAbre() {
        // Holding 0 opens the same menu as Shift+0.
        calc.mantener("bt0");
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        dialogo.dismiss();
        // After dismissal, the menu key's key-up is expected to show the very same Dialog object
        // again.
        calc.actividad.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertTrue(dialogo.isShowing());
    }

    @Test
    public void pantallaCompleta() {
        // Full screen is on by default; the flag disappears only after volver, once MainActivity
        // has read the switched-off setting.
        assertTrue(completa());
        SettingsActivity ajustes = ajustes();
        TwoStatePreference p = (TwoStatePreference) tocar(ajustes, "pantalla_completa");
        assertFalse(p.isChecked());
        volver();
        assertFalse(completa());
    }

    @Test
    public void temaCalculadora() {
        Teclado teclado = calc.actividad.findViewById(R.id.teclado);
        // TEMA2 is the default; entry 0 moves keypad, key container and screen to TEMA1.
        assertEquals(Boton.Tema.TEMA2, teclado.getTema());
        elegir(ajustes(), "tema_calculadora", 0);
        volver();
        assertEquals(Boton.Tema.TEMA1, teclado.getTema());
        ContenedorTeclado contenedor = calc.actividad.findViewById(R.id.contenedorTeclado1);
        // tema and temaPantalla are private fields, read by name through ReflectionHelpers.
        assertEquals(ContenedorTeclado.Tema.TEMA1, ReflectionHelpers.getField(contenedor, "tema"));
        assertFalse(contenedor.isBrilloBotones());
        Pantalla pantalla = calc.actividad.findViewById(R.id.pantalla1);
        assertEquals(Pantalla.Tema.TEMA1, ReflectionHelpers.getField(pantalla, "temaPantalla"));
    }

    @Test
    public void separador() {
        // With the default separator, thousands are grouped with '.' and ',' marks decimals; entry
        // 1 swaps the two.
        String numero = "bt1 bt2 bt3 bt4 bt5 bt6 bt7 btComa bt5 btIgual";
        assertEquals("1.234.567,5", calc.pulsar(numero).resultado());
        elegir(ajustes(), "separador", 1);
        volver();
        // AC first, so the digits start a new expression instead of following the last result.
        assertEquals("1,234,567.5", calc.pulsar("btAC " + numero).resultado());
    }

    @Test
    public void colorTeclado() {
        // Entry 2 of color_teclado is summarized as Magenta and paints the keys with the opaque
        // colour 0xffff00ff.
        Preference p = elegir(ajustes(), "color_teclado", 2);
        assertEquals("Magenta", p.getSummary().toString());
        volver();
        Boton siete = calc.actividad.findViewById(R.id.bt7);
        assertEquals(0xffff00ff, siete.getColor());
    }

    @Test
    public void pulsacionLarga() {
        int antes = dialogosMostrados();
        // With long press on, holding 4 shows exactly one new dialog.
        calc.mantener("bt4");
        assertEquals(antes + 1, dialogosMostrados());
        ShadowDialog.getLatestDialog().dismiss();
        // tocar switches pulsacion_larga off; afterwards holding 0, 4 or 5 opens no dialog at all.
        tocar(ajustes(), "pulsacion_larga");
        volver();
        antes = dialogosMostrados();
        calc.mantener("bt0").mantener("bt4").mantener("bt5");
        assertEquals(antes, dialogosMostrados());
    }

    @Test
    public void sonidoDelTeclado() {
        Teclado teclado = calc.actividad.findViewById(R.id.teclado);
        calc.pulsar("bt1 btDEL");
        // soundPool is Teclado's private field; with the default key sound, these two taps never
        // play disparo_agudo.
        assertFalse(shadowOf((SoundPool) ReflectionHelpers.getField(teclado, "soundPool")).wasResourcePlayed(R.raw.disparo_agudo));
        // Written straight into the store, bypassing Settings; the pause/stop plus volver make
        // MainActivity read it, after which the same taps play disparo_agudo.
        new Preferencias(calc.actividad).setSonidoTeclado(Preferencias.SONIDO_TECLADO_14);
        calc.controlador.pause().stop();
        volver();
        calc.pulsar("bt1 btDEL");
        assertTrue(shadowOf((SoundPool) ReflectionHelpers.getField(teclado, "soundPool")).wasResourcePlayed(R.raw.disparo_agudo));
    }

    @Test
    public void vibracion() {
        ShadowVibrator vibrador = shadowOf((Vibrator) calc.actividad.getSystemService(Context.VIBRATOR_SERVICE));
        calc.pulsar("bt1");
        // By default a key tap vibrates for 50 ms.
        assertEquals(50, vibrador.getMilliseconds());
        tocar(ajustes(), "vibracion");
        volver();
        ShadowVibrator.reset();  // the menu's own key taps vibrated too
        calc.pulsar("bt1");
        // With vibracion off, a tap leaves the vibrator idle and the duration stays at the 0 left
        // by reset.
        assertFalse(vibrador.isVibrating());
        assertEquals(0, vibrador.getMilliseconds());
    }

    @Test
    public void restablecer() {
        // Every setting is moved away from its default before Settings opens, so the reset has
        // something to undo; "Clásico" shows that the stored theme 1 is read.
        Preferencias pref = new Preferencias(calc.actividad);
        pref.setPantallaCompleta(false);
        pref.setPreferenciaInt("tema_calculadora", 1);
        pref.setSeparador(3);
        pref.setColor(0xffff8000);
        pref.setLargaPulsacion(false);
        pref.setVibracion(false);
        SettingsActivity ajustes = ajustes();
        assertEquals("Clásico", ajustes.findPreference("tema_calculadora").getSummary().toString());
        tocar(ajustes, "reset_default_values");
        // The positive button confirms the reset dialog that tocar opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Calculadora.esperar();
        // Both the widgets and the store are checked: the switches are on again, the summaries are
        // back to Moderno, the '.'-grouped example and Azul, and the stored separator is 1 again.
        for (String clave : new String[]{"pantalla_completa", "pulsacion_larga", "vibracion"})
            assertTrue(clave, ((TwoStatePreference) ajustes.findPreference(clave)).isChecked());
        assertEquals("Moderno", ajustes.findPreference("tema_calculadora").getSummary().toString());
        assertEquals("1.234.567,89", ajustes.findPreference("separador").getSummary().toString());
        assertEquals("Azul", ajustes.findPreference("color_teclado").getSummary().toString());
        assertTrue(pref.isPantallaCompleta() && pref.isVibracion());
        assertEquals(1, pref.getSeparador());
    }

    @Test
    public void compartir() {
        menu(1);
        // The share item starts a chooser that wraps an ACTION_SEND plain-text intent carrying the
        // store link.
        Intent chooser = shadowOf(calc.actividad).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("text/plain", envio.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.tortalin.calculatum",
                envio.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void salir() {
        // Item 2 closes the menu and finishes the activity.
        Dialog dialogo = menu(2);
        assertFalse(dialogo.isShowing());
        assertTrue(calc.actividad.isFinishing());
    }
}

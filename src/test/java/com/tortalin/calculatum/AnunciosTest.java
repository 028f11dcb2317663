/*
 * Checks ads against the billing state. With no purchase, the banner shows and every 8th '='
 * brings an interstitial followed by the remove-ads modal. With a purchase already in
 * BillingClient.PURCHASES at startup, the app acknowledges it and turns ads off. Because the
 * purchase list is static, limpiar empties it after each test.
 */
package com.tortalin.calculatum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.android.billingclient.api.CompraDePrueba;
import com.android.billingclient.api.Purchase;
import com.tortalin.preferencias.Preferencias;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The banner, the interstitial every 8th '=', the remove-ads modal and the purchase. */
@RunWith(RobolectricTestRunner.class)
public class AnunciosTest {

    /**
     * Eight sums of 1+1=, the number of '=' presses that brings the modal.
     */
    private static final String OCHO_IGUALES = repetir("bt1 btSuma bt1 btIgual ", 8);

    @After
    public void limpiar() {
        CompraDePrueba.limpiar();
    }

    /** Unpaid: banner shown, the 8th '=' brings the modal, remove reaches the cancelled flow, close closes. */
    @Test
    public void sinCompra() {
        Calculadora calculadora = new Calculadora();
        assertEquals(View.VISIBLE, calculadora.vista("adView").getVisibility());

        // Seven '=' leave no dialog at all; the eighth shows the modal.
        calculadora.pulsar(repetir("bt1 btSuma bt1 btIgual ", 7));
        assertNull("antes del 8.º '=' no hay modal", ShadowDialog.getLatestDialog());
        calculadora.pulsar("bt1 btSuma bt1 btIgual");
        Dialog modal = ShadowDialog.getLatestDialog();
        assertNotNull("el 8.º '=' muestra el intersticial y luego el modal", modal);
        assertTrue(modal.isShowing());

        // Remove ads closes the modal and starts the purchase flow; the flow ends without a
        // purchase, since nothing is logged under the launchPurchase tag and the banner and the
        // stored ads flag stay on.
        modal.findViewById(R.id.btn_remove_ads).performClick();
        Calculadora.esperar();
        assertFalse(modal.isShowing());
        assertTrue("launchPurchase no llegó al flujo de compra", ShadowLog.getLogsForTag("launchPurchase").isEmpty());
        assertEquals(View.VISIBLE, calculadora.vista("adView").getVisibility());
        assertTrue(new Preferencias(calculadora.actividad).getMostrarAnuncios());

        // The count keeps going after the first modal: eight more '=' show a different Dialog
        // object, which the close button dismisses.
        calculadora.pulsar(OCHO_IGUALES);
        Dialog otro = ShadowDialog.getLatestDialog();
        assertTrue("cada 8 '=' vuelve el modal", otro != modal && otro.isShowing());
        otro.findViewById(R.id.btn_close_modal).performClick();
        Calculadora.esperar();
        assertFalse(otro.isShowing());
    }

    /** Paid: a previous, unacknowledged purchase is acknowledged and hides banner and interstitials. */
    @Test
    public void conCompra() {
        // The unacknowledged purchase is added before MainActivity is built, so startup sees it;
        // isAcknowledged being true afterwards shows that the app acknowledged it.
        Purchase compra = CompraDePrueba.comprar(false);
        Calculadora calculadora = new Calculadora();
        assertTrue(compra.isAcknowledged());
        assertEquals(View.GONE, calculadora.vista("adView").getVisibility());
        assertFalse(new Preferencias(calculadora.actividad).getMostrarAnuncios());

        calculadora.pulsar(OCHO_IGUALES);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Each piece ends with a space, so the repeated key lists stay separated when joined.
     */
    private static String repetir(String teclas, int veces) {
        StringBuilder texto = new StringBuilder();
        for (int i = 0; i < veces; i++) texto.append(teclas);
        return texto.toString();
    }
}

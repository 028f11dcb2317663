package com.tortalin.calculatum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity started under Robolectric, worked through its own keys as a user's taps. */
class Calculadora {

    final ActivityController<MainActivity> controlador;
    final MainActivity actividad;

    Calculadora() {
        controlador = Robolectric.buildActivity(MainActivity.class).setup();
        actividad = controlador.get();
        esperar();
    }

    /** Taps the keys named by their view ids, separated by spaces; a disabled key ignores the tap. */
    Calculadora pulsar(String teclas) {
        for (String tecla : teclas.trim().split("\\s+")) {
            if (tecla.isEmpty()) continue;
            View vista = vista(tecla);
            if (vista.isShown() && vista.isEnabled()) vista.performClick();
            esperar();
        }
        return this;
    }

    /** Holds the key down until its long press fires. */
    Calculadora mantener(String tecla) {
        vista(tecla).performLongClick();
        esperar();
        return this;
    }

    View vista(String id) {
        int numero = id(id);
        View vista = numero == 0 ? null : actividad.findViewById(numero);
        if (vista == null) throw new IllegalArgumentException("No hay tecla " + id);
        return vista;
    }

    String texto(String id) {
        return ((TextView) vista(id)).getText().toString();
    }

    String operacion() {
        return texto("tvOperacionLibreria");
    }

    /** The result line, with its exponent part where one is shown. */
    String resultado() {
        return texto("tvRes1Libreria") + (seVe(vista("tvPotencia1Libreria")) ? texto("tvPotencia1Libreria") : "");
    }

    /** Pantalla shows and hides its lines with fades that keep their end state. */
    static boolean seVe(View vista) {
        Animation animacion = vista.getAnimation();
        if (animacion == null) return vista.getVisibility() == View.VISIBLE;
        Transformation transformacion = new Transformation();
        long ahora = AnimationUtils.currentAnimationTimeMillis();
        animacion.getTransformation(ahora, transformacion);
        animacion.getTransformation(ahora + 60000, transformacion);
        return transformacion.getAlpha() > 0;
    }

    /** The dialog shown last, or null when none is showing. */
    static Dialog dialogo() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        return dialogo != null && dialogo.isShowing() ? dialogo : null;
    }

    /** The showing dialog's list of that id; below, a row is found by the text its view {@code campo} shows. */
    static ListView lista(String lista) {
        Dialog dialogo = dialogo();
        if (dialogo == null) throw new IllegalStateException("No hay diálogo");
        return dialogo.findViewById(id(lista));
    }

    static int posicion(ListView lista, String campo, String texto) {
        for (int i = 0; i < lista.getAdapter().getCount(); i++)
            if (texto(lista.getAdapter().getView(i, null, lista), campo).equals(texto)) return i;
        throw new IllegalArgumentException("No hay fila " + texto);
    }

    static View fila(String lista, String campo, String texto) {
        ListView vista = lista(lista);
        return vista.getAdapter().getView(posicion(vista, campo, texto), null, vista);
    }

    /** Taps that row as a user would. */
    static void elegir(String lista, String campo, String texto) {
        ListView vista = lista(lista);
        int i = posicion(vista, campo, texto);
        vista.performItemClick(vista.getAdapter().getView(i, null, vista), i, vista.getAdapter().getItemId(i));
        esperar();
    }

    /** The text a row's (or dialog's) view {@code campo} shows. */
    static String texto(View fila, String campo) {
        return ((TextView) fila.findViewById(id(campo))).getText().toString();
    }

    static int id(String nombre) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(nombre, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

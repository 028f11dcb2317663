package com.tortalin.calculatum;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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
        int numero = actividad.getResources().getIdentifier(id, "id", actividad.getPackageName());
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

    static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.tortalin.calculatum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on Robolectric: builds MainActivity through its lifecycle, taps the keys named
 * in the system property "teclas" (view ids, e.g. "bt2 btSuma bt3 btIgual") and prints what the
 * screen shows. Run it with: mvn -B -q test -Dtest=Lanzador -Dteclas="bt2 btSuma bt3 btIgual"
 */
@RunWith(RobolectricTestRunner.class)
public class Lanzador {

    @Test
    public void lanzar() {
        Calculadora calculadora = new Calculadora().pulsar(System.getProperty("teclas", ""));
        System.out.println("Operación: " + calculadora.operacion());
        System.out.println("Resultado: " + calculadora.resultado());
    }
}

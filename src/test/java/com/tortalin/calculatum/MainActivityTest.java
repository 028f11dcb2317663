/*
 * Starts MainActivity, types 2+3= and checks that the operation line reads "2+3" and the result
 * line reads "5".
 */
package com.tortalin.calculatum;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void arrancaYSuma() {
        Calculadora calculadora = new Calculadora().pulsar("bt2 btSuma bt3 btIgual");
        assertEquals("2+3", calculadora.operacion());
        assertEquals("5", calculadora.resultado());
    }
}

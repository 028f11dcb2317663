/*
 * Works the keypad through Calculadora, with a new MainActivity per test from arrancar, and checks
 * the operation and result lines as text. calcular starts each case with AC and ends it with '=',
 * so one case carries into the next only through Ans and memory, which some tests rely on. Results
 * use ',' as the decimal mark and '.' to group thousands, and a power of ten is read as mantissa
 * text plus exponent text, e.g. "1×10" and "20". Private view state such as key lights and the
 * sound pool is read by field name through ReflectionHelpers.
 */
package com.tortalin.calculatum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import tortalin.customviews.Boton;
import tortalin.customviews.Teclado;
import tortalin.libreriapantalla.Pantalla;

/** The calculator's keys, '=' and its errors, Ans, memory and the angle mode, as a user works them. */
@RunWith(RobolectricTestRunner.class)
public class TecladoTest {

    private Calculadora calculadora;

    @Before
    public void arrancar() {
        calculadora = new Calculadora();
    }

    /** AC, the keys, then '='; returns the result line. */
    private String calcular(String teclas) {
        return calculadora.pulsar("btAC " + teclas + " btIgual").resultado();
    }

    private static boolean encendido(View vista, String campo) {
        // Reads a private boolean field by its name; a misspelt name makes the reflection call
        // fail.
        return ReflectionHelpers.<Boolean>getField(vista, campo);
    }

    @Test
    public void operacionesBasicasYPrecedencia() {
        // × binds before +, so 2+3×4 = 14, while × and ÷ go left to right, so 8÷2×4 = 16.
        assertEquals("14", calcular("bt2 btSuma bt3 btMultiplicacion bt4"));
        assertEquals("2+3×4", calculadora.operacion());
        assertEquals("11", calcular("bt1 bt0 btResta bt2 btSuma bt3"));
        assertEquals("16", calcular("bt8 btDivision bt2 btMultiplicacion bt4"));
        assertEquals("0,75", calcular("bt1 btComa bt5 btDivision bt2"));
        assertEquals("1.234.567,5", calcular("bt1 bt2 bt3 bt4 bt5 bt6 bt7 btComa bt5"));
        assertEquals("1×1020", calcular("bt1 bt0 btPotencia bt2 bt0"));
        // A plain integer after an exponent result shows that the exponent text is hidden again.
        assertEquals("16", calcular("bt1 bt6"));
    }

    @Test
    public void potenciasYRaices() {
        // Shift gives the inverse: Shift cube is the cube root (27 → 3), and Shift power is the
        // root whose index comes first (3 Shift^ 8 = 2).
        assertEquals("9", calcular("bt3 btCuadrado"));
        assertEquals("8", calcular("bt2 btCubo"));
        assertEquals("1.024", calcular("bt2 btPotencia bt1 bt0"));
        assertEquals("4", calcular("btRaiz bt1 bt6"));
        assertEquals("3", calcular("btShift btCubo bt2 bt7"));
        assertEquals("2", calcular("bt3 btShift btPotencia bt8"));
    }

    @Test
    public void logaritmosYExponenciales() {
        // Shift+Coma enters e, so ln e = 1; Shift log is 10^x (10³ = 1.000) and Shift ln is e^x.
        assertEquals("2", calcular("btLog bt1 bt0 bt0"));
        assertEquals("log 100", calculadora.operacion());
        assertEquals("1", calcular("btLn btShift btComa"));
        assertEquals("1.000", calcular("btShift btLog bt3"));
        assertEquals("2,718281828459045", calcular("btShift btLn bt1"));
    }

    @Test
    public void trigonometriaConShiftYHyp() {
        // In the default DEG mode, sin 30 = 0,5, asin 0,5 = 30 and cos 180 = -1; Hyp gives the
        // hyperbolic functions, tanh 0 = 0 and cosh 0 = 1.
        assertEquals("0,5", calcular("btSin bt3 bt0"));
        assertEquals("30", calcular("btShift btSin bt0 btComa bt5"));
        assertEquals("-1", calcular("btCos bt1 bt8 bt0"));
        assertEquals("0", calcular("btHyp btTan bt0"));
        assertEquals("1", calcular("btHyp btCos bt0"));
        assertEquals("45", calcular("btShift btTan bt1"));
    }

    @Test
    public void inversaFactorialCombinacionesExponenteYConstantes() {
        // Shift 1 is the reciprocal (4 → 0,25) and Shift 2 the factorial (5! = 120); nCr 5,2 = 10
        // and Shift nCr gives 20 (5·4); 2 EXP 3 = 2×10³; Shift EXP is π.
        assertEquals("0,25", calcular("bt4 btShift bt1"));
        assertEquals("120", calcular("bt5 btShift bt2"));
        assertEquals("10", calcular("bt5 btnCr bt2"));
        assertEquals("20", calcular("bt5 btShift btnCr bt2"));
        assertEquals("2.000", calcular("bt2 btEXP bt3"));
        assertEquals("3,141592653589793", calcular("btShift btEXP"));
        assertEquals("5,43656365691809", calcular("bt2 btShift btComa"));
    }

    @Test
    public void parentesis() {
        // ')' is enabled only while a '(' is open, and closing the last one disables it again.
        View cierre = calculadora.vista("btTP");
        assertFalse(cierre.isEnabled());
        calculadora.pulsar("btOP bt2 btSuma bt3");
        assertTrue(cierre.isEnabled());
        calculadora.pulsar("btTP");
        assertFalse(cierre.isEnabled());
        assertEquals("20", calculadora.pulsar("btMultiplicacion bt4 btIgual").resultado());
        // "81" inside an expression with parentheses stays.
        assertEquals("181", calcular("btOP bt1 bt8 bt1 btTP"));
        assertEquals("5,43656365691809", calcular("bt2 btMultiplicacion btOP btShift btComa btTP"));
    }

    @Test
    public void segundoResultadoConSuPropiaPotencia() {
        assertEquals("1×1020", calcular("bt1 bt0 btPotencia bt2 bt0"));
        ((Pantalla) calculadora.vista("pantalla1")).setResultado2("2E+30");
        Calculadora.esperar();
        assertEquals("1×1020", calculadora.resultado());
        assertTrue(Calculadora.seVe(calculadora.vista("tvPotencia2Libreria")));
        assertEquals("2×1030", calculadora.texto("tvRes2Libreria") + calculadora.texto("tvPotencia2Libreria"));
    }

    @Test
    public void operandoEnteroConSignoYExponente() {
        // The square takes the whole bracketed operand with its sign: (2-5)² = 9, 2×(0-3)² = 18,
        // 2-(0-3)² = -7.
        assertEquals("9", calcular("btOP bt2 btResta bt5 btTP btCuadrado"));
        assertEquals("18", calcular("bt2 btMultiplicacion btOP bt0 btResta bt3 btTP btCuadrado"));
        assertEquals("-7", calcular("bt2 btResta btOP bt0 btResta bt3 btTP btCuadrado"));
        // 1 EXP -8 leaves 1×10⁻⁸ in Ans, and √Ans gives 0,0001.
        calcular("bt1 btEXP btResta bt8");
        assertEquals("0,0001", calculadora.pulsar("btAC btRaiz btAns btIgual").resultado());
        // The exponent belongs to the squared operand: (5×10³)² = 25.000.000.
        assertEquals("25.000.000", calcular("bt5 btEXP bt3 btCuadrado"));
    }

    @Test
    public void borrarApagarYRepetirDel() throws Exception {
        // DEL removes the last character; AC empties the operation, shows 0 and disables DEL.
        calculadora.pulsar("btAC bt1 bt2 bt3 btDEL");
        assertEquals("12", calculadora.operacion());
        calculadora.pulsar("btAC");
        assertEquals("", calculadora.operacion());
        assertEquals("0", calculadora.resultado());
        assertFalse(calculadora.vista("btDEL").isEnabled());

        // Held down, DEL repeats until the key is let go.
        calculadora.pulsar("bt1 bt2 bt3 bt4 bt5 bt6 bt7 bt8");
        View del = calculadora.vista("btDEL");
        long t = SystemClock.uptimeMillis();
        // The down event is sent by hand, so no click fires; 600 ms of looper time and 450 ms of
        // real time pass before the up event, and at least 3 of the 8 digits must be gone by then.
        del.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(450);
        Calculadora.esperar();
        del.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Calculadora.esperar();
        assertTrue(calculadora.operacion(), calculadora.operacion().length() <= 5);

        // Shift+AC switches the calculator off by finishing the activity.
        calculadora.pulsar("btShift btAC");
        assertTrue(calculadora.actividad.isFinishing());
    }

    @Test
    public void erroresMuestranErrorYSiguenSinBloquear() {
        // Each pair is keys and the expected toast; after each error, 2+2 must still give 4, so an
        // error never blocks later input.
        String[][] casos = {
                {"bt5 btDivision bt0", "División por cero"},
                {"bt2 btSuma", "Error de sintaxis"},
                {"btRaiz btResta bt4", "Raíz negativa"},
                {"bt1 bt0 btPotencia bt4 bt0 bt0", "Fuera de rango"},
                {"btResta bt2 btPotencia bt0 btComa bt5", "Potencia negativa con exponente fraccionario"},
                {"btLog bt0", "Error de sintaxis"},
                {"btLn btResta bt1", "Error de sintaxis"},
        };
        for (String[] caso : casos) {
            assertEquals(caso[0], "ERROR", calcular(caso[0]));
            assertEquals(caso[0], caso[1], ShadowToast.getTextOfLatestToast());
            assertEquals("4", calcular("bt2 btSuma bt2"));
        }
        // asin 2 is outside the domain, and only the start of that toast is fixed.
        assertEquals("ERROR", calcular("btShift btSin bt2"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Fuera de dominio: "));
    }

    @Test
    public void ansContinuaTrasElResultado() {
        // After a result, an operator starts from Ans: 5×2 = 10, shown as "Ans×2"; pressing Ans
        // and then +1 gives 11.
        calcular("bt2 btSuma bt3");
        assertEquals("10", calculadora.pulsar("btMultiplicacion bt2 btIgual").resultado());
        assertEquals("Ans×2", calculadora.operacion());
        calculadora.pulsar("btAns btSuma bt1");
        assertEquals("Ans+1", calculadora.operacion());
        assertEquals("11", calculadora.pulsar("btIgual").resultado());
    }

    @Test
    public void memoriaYSuLuzSobrevivenAlReinicio() {
        // The M light is on only while memory holds a value: MS stores 5, M+ adds 3, Shift M+
        // takes away 1, and recall gives 7.
        View m = calculadora.vista("btM");
        assertFalse(encendido(m, "iluminarBoton"));
        calculadora.pulsar("btAC bt5 btMS");
        assertTrue(encendido(m, "iluminarBoton"));
        calculadora.pulsar("btAC bt3 btMMas btAC bt1 btShift btMMas");
        assertEquals("7", calcular("btM"));

        // A new Calculadora builds a new activity, and the light and the value 7 are still there;
        // 2 M gives 2×7 = 14.
        calculadora = new Calculadora();
        assertTrue(encendido(calculadora.vista("btM"), "iluminarBoton"));
        assertEquals("14", calcular("bt2 btM"));
        // Shift MS clears the memory, so the light goes out and M recalls 0.
        calculadora.pulsar("btShift btMS");
        assertFalse(encendido(calculadora.vista("btM"), "iluminarBoton"));
        assertEquals("0", calcular("btM"));
    }

    @Test
    public void modoCambiaLucesTrigonometriaYConvierte() {
        Teclado teclado = (Teclado) calculadora.vista("teclado");
        String[] luces = {"tvD", "tvR", "tvG"};
        Teclado.Mode[] modos = {Teclado.Mode.DEG, Teclado.Mode.RAD, Teclado.Mode.GRAD};
        // sin 100 in DEG, RAD and GRAD; 100 grad is a right angle, so the third is 1. MODE cycles
        // DEG → RAD → GRAD → DEG, and only the matching light among tvD, tvR and tvG is on.
        String[] senoDe100 = {"0,984807753012208", "-0,5063656411097588", "1"};
        for (int m = 0; m < 3; m++) {
            assertEquals(modos[m], teclado.getMode());
            for (int l = 0; l < 3; l++) assertEquals(l == m, encendido(calculadora.vista(luces[l]), "iluminado"));
            assertEquals(senoDe100[m], calcular("btSin bt1 bt0 bt0"));
            calculadora.pulsar("btMode");
        }
        assertEquals(Teclado.Mode.DEG, teclado.getMode());
        // Shift+MODE converts the value to the next unit and moves to it: 180° to π rad.
        calculadora.pulsar("btAC bt1 bt8 bt0 btShift btMode");
        assertEquals("3,141592653589793", calculadora.resultado());
        assertEquals(Teclado.Mode.RAD, teclado.getMode());
    }

    @Test
    public void porcentaje() {
        // Shift after the second operand acts as percent: 200+10 adds 10 % of 200 (220), − takes
        // it away (180), × gives that 10 % (20), and the ÷ case expects 40.
        assertEquals("220", calcular("bt2 bt0 bt0 btSuma bt1 bt0 btShift"));
        assertEquals("180", calcular("bt2 bt0 bt0 btResta bt1 bt0 btShift"));
        assertEquals("20", calcular("bt2 bt0 bt0 btMultiplicacion bt1 bt0 btShift"));
        assertEquals("40", calcular("bt2 bt0 bt0 btDivision bt5 btShift"));
    }

    /** A keypad built in code, without XML attributes, takes the same defaults as one from XML. */
    @Test
    public void tecladoCreadoEnCodigo() {
        assertEquals(Boton.Tema.TEMA2, new Teclado(calculadora.actividad).getTema());
    }
}

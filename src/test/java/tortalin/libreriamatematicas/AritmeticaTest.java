/*
 * Exercises Aritmetica on BigDecimal values: the four operations, powers, roots, logarithms, and
 * mcm and mcd on two ints or on a list. Most results are compared by value through igual, so scale
 * matters only where assertEquals is used on a BigDecimal directly. Results past the double range
 * raise FueraDeRangoException, and each operation's other invalid inputs raise their own
 * exceptions. bd and igual have package visibility and are reused by other tests in the package.
 */
package tortalin.libreriamatematicas;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tortalin.libreriamatematicas.excepciones.*;

// Aritmetica logs through android.util.Log, so it runs on Robolectric.
@RunWith(RobolectricTestRunner.class)
public class AritmeticaTest {

    static BigDecimal bd(String s) { return new BigDecimal(s); }

    static void igual(String esperado, BigDecimal real) {
        // compareTo ignores scale, so "5.5" matches 5.50; the message shows both values.
        assertEquals(esperado + " <> " + real, 0, bd(esperado).compareTo(real));
    }

    /**
     * Wraps the arguments in a new ArrayList, so the list can be changed; with no arguments it is
     * empty.
     */
    static ArrayList<Integer> lista(Integer... n) { return new ArrayList<>(Arrays.asList(n)); }

    @Test
    public void sumarRestarMultiplicar() throws Exception {
        igual("5.5", Aritmetica.sumar(bd("2.25"), bd("3.25")));
        igual("-1", Aritmetica.restar(bd("2"), bd("3")));
        igual("6.25", Aritmetica.multiplicar(bd("2.5"), bd("2.5")));
        // 9E307 + 9E307 = 1.8E308, just above Double.MAX_VALUE (about 1.797E308), so the sum is
        // rejected.
        assertThrows(FueraDeRangoException.class, () -> Aritmetica.sumar(bd("9E307"), bd("9E307")));
        assertThrows(FueraDeRangoException.class, () -> Aritmetica.multiplicar(bd("1E200"), bd("1E200")));
    }

    @Test
    public void dividirEInversa() throws Exception {
        igual("0.25", Aritmetica.dividir(bd("1"), bd("4")));
        // Sin expansión finita: 307 decimales redondeando hacia arriba.
        assertTrue(Aritmetica.dividir(bd("1"), bd("3")).toString().matches("0\\.3{306}4"));
        igual("0.25", Aritmetica.inversa(bd("4")));
        // A zero with scale 2 still counts as a zero divisor, and the exception message is checked
        // word for word.
        assertEquals("División por cero", assertThrows(DivisionPorCeroException.class, () -> Aritmetica.dividir(bd("1"), bd("0.00"))).getMessage());
    }

    @Test
    public void potencia() throws Exception {
        igual("1024", Aritmetica.potencia(bd("2"), bd("10")));
        // A negative exponent gives the reciprocal, 2^−1 = 0.5, and 4^0.5 takes a square root.
        igual("0.5", Aritmetica.potencia(bd("2"), bd("-1")));
        igual("2", Aritmetica.potencia(bd("4"), bd("0.5")));
        assertThrows(PotenciaNegativaExponencialFraccionarioException.class,
                () -> Aritmetica.potencia(bd("-8"), bd("0.5")));
        igual("4", Aritmetica.potencia(bd("-2"), bd("2.0"))); // exponente entero escrito con decimales
        // 0^−1 is reported as out of range, not as a division by zero.
        assertThrows(FueraDeRangoException.class, () -> Aritmetica.potencia(bd("0"), bd("-1")));
        assertThrows(FueraDeRangoException.class, () -> Aritmetica.potencia(bd("10"), bd("400")));
    }

    @Test
    public void raices() throws Exception {
        // assertEquals on BigDecimal compares scale too, so the square root of 16 comes back with
        // twelve decimals.
        assertEquals(bd("4.000000000000"), Aritmetica.raizCuadrada(bd("16")));
        // For 2, the result converts back to exactly Math.sqrt(2).
        assertEquals(Math.sqrt(2), Aritmetica.raizCuadrada(bd("2")).doubleValue(), 0);
        igual("3", Aritmetica.raizCubica(bd("27")));
        // The index comes first: the index-3 root of 8 is 2.
        igual("2", Aritmetica.raizDeIndiceX(bd("3"), bd("8")));
        igual("10", Aritmetica.raizDeIndiceX(bd("3"), bd("1000")));
        Class<RaizNegativaException> negativa = RaizNegativaException.class;
        assertThrows(negativa, () -> Aritmetica.raizCuadrada(bd("-1")));
        // A negative radicand is rejected even for a cube root or another odd index.
        assertThrows(negativa, () -> Aritmetica.raizCubica(bd("-8")));
        assertThrows(negativa, () -> Aritmetica.raizDeIndiceX(bd("2"), bd("-9")));
        // Index 0 is reported as a division by zero.
        assertThrows(DivisionPorCeroException.class, () -> Aritmetica.raizDeIndiceX(bd("0"), bd("8")));
    }

    @Test
    public void logaritmos() throws Exception {
        // The value comes first and the base second: log₂ 8 = 3, within 1e-12.
        assertEquals(3, Aritmetica.logaritmo(8, 2).doubleValue(), 1e-12);
        assertThrows(DivisionPorCeroException.class, () -> Aritmetica.logaritmo(5, 1));
        igual("3", Aritmetica.logaritmoDecimal(bd("1000")));
        assertEquals(1, Aritmetica.logaritmoNeperiano(Constantes.E).doubleValue(), 1e-15);
    }

    @Test
    public void mcmYMcd() throws Exception {
        assertEquals(12, Aritmetica.mcm(4, 6));
        assertEquals(6, Aritmetica.mcd(12, 18));
        // The two-int mcd accepts a negative argument, while the list forms checked below reject
        // one.
        assertEquals(2, Aritmetica.mcd(-4, 6));
        assertEquals(7, Aritmetica.mcm(lista(7)));
        assertEquals(12, Aritmetica.mcm(lista(4, 6)));
        assertEquals(60, Aritmetica.mcm(lista(4, 6, 10)));
        assertEquals(7, Aritmetica.mcd(lista(7)));
        assertEquals(6, Aritmetica.mcd(lista(12, 18)));
        assertEquals(2, Aritmetica.mcd(lista(12, 18, 8)));
        assertThrows(ArrayVacioException.class, () -> Aritmetica.mcm(lista()));
        assertThrows(ArrayVacioException.class, () -> Aritmetica.mcd(lista()));
        Class<NumeroNoValidoException> noValido = NumeroNoValidoException.class;
        // The list forms reject zero and negative members wherever they sit in the list.
        assertThrows(noValido, () -> Aritmetica.mcm(lista(0)));
        assertThrows(noValido, () -> Aritmetica.mcd(lista(4, -6)));
        assertThrows(noValido, () -> Aritmetica.mcm(lista(4, 6, -2)));
    }
}

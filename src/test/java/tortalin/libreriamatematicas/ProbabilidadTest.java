/*
 * Checks factorial, combinations and permutations on BigDecimal arguments. Integer values are
 * accepted even when written with decimals, and non-integers raise NumeroNoValidoException.
 * Negative arguments, a choice larger than the set, and results past the double range raise
 * FueraDeRangoException.
 */
package tortalin.libreriamatematicas;

import static org.junit.Assert.*;
import static tortalin.libreriamatematicas.AritmeticaTest.bd;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tortalin.libreriamatematicas.excepciones.*;

// Probabilidad calls Aritmetica, which logs through android.util.Log.
@RunWith(RobolectricTestRunner.class)
public class ProbabilidadTest {

    @Test
    public void factorial() throws Exception {
        // assertEquals on BigDecimal also checks scale, so these results come back with scale 0,
        // even from "5.0".
        assertEquals(bd("1"), Probabilidad.factorial(bd("0")));
        assertEquals(bd("120"), Probabilidad.factorial(bd("5")));
        assertEquals(bd("120"), Probabilidad.factorial(bd("5.0")));
        // 170! is the largest factorial a double can hold, and 171! exceeds it.
        assertEquals(7.257415615307999E306, Probabilidad.factorial(bd("170")).doubleValue(), 1E293);
        assertThrows(FueraDeRangoException.class, () -> Probabilidad.factorial(bd("171")));
        // A negative argument is reported as out of range, not as an invalid number.
        assertThrows(FueraDeRangoException.class, () -> Probabilidad.factorial(bd("-3")));
        assertThrows(NumeroNoValidoException.class, () -> Probabilidad.factorial(bd("5.5")));
    }

    @Test
    public void combinacion() throws Exception {
        // compareTo is used here, so these checks leave the scale of the combination result open.
        assertEquals(0, bd("10").compareTo(Probabilidad.combinacion(bd("5"), bd("2"))));
        assertEquals(0, bd("1").compareTo(Probabilidad.combinacion(bd("5"), bd("0"))));
        assertThrows(NumeroNoValidoException.class, () -> Probabilidad.combinacion(bd("2.5"), bd("1")));
        // Choosing 5 from 3 is rejected as out of range.
        assertThrows(FueraDeRangoException.class, () -> Probabilidad.combinacion(bd("3"), bd("5")));
    }

    @Test
    public void permutacion() throws Exception {
        // 5 × 4 = 20, with scale 0.
        assertEquals(bd("20"), Probabilidad.permutacion(bd("5"), bd("2")));
        assertEquals(bd("1"), Probabilidad.permutacion(bd("5"), bd("0")));
        assertThrows(NumeroNoValidoException.class, () -> Probabilidad.permutacion(bd("5"), bd("1.5")));
        // 200! / 0! = 200!, far past the double range.
        assertThrows(FueraDeRangoException.class, () -> Probabilidad.permutacion(bd("200"), bd("200")));
    }
}

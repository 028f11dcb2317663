/*
 * Feeds expression strings to OperarString.resoldreString, together with an angle mode and two
 * extra values, and checks the BigDecimal result or the exception raised. ferPercentatge is
 * checked on expressions whose last number is a percentage. Most cases go through resolver, which
 * fixes degrees and sets both extra values to zero. Results compare by value through igual from
 * AritmeticaTest.
 */
package tortalin.libreriamatematicas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static tortalin.libreriamatematicas.AritmeticaTest.igual;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tortalin.libreriamatematicas.excepciones.*;

// OperarString logs through android.util.Log, so it runs on Robolectric.
@RunWith(RobolectricTestRunner.class)
public class OperarStringTest {

    private static BigDecimal resolver(String operacion) throws Exception {
        // DEG mode, with both extra values zero, for expressions that do not read them.
        return OperarString.resoldreString(operacion, "DEG", BigDecimal.ZERO, BigDecimal.ZERO);
    }

    @Test
    public void productoAntesQueSuma() throws Exception {
        // 3×4 is done first: 2 + 12 = 14, not 5 × 4 = 20.
        igual("14", resolver("2+3×4"));
    }

    @Test
    public void ansMemoriaYConstantes() throws Exception {
        // The result 5 is the sum of the two extra values passed, 2 and 3.
        igual("5", OperarString.resoldreString("▄+M", "DEG", new BigDecimal("2"), new BigDecimal("3")));
        // A number written before π multiplies it without a ×.
        assertEquals(2 * Math.PI, resolver("2π").doubleValue(), 1e-15);
        igual("20", resolver("(2+3)×4"));
        igual("9.27400949E-24", resolver("" + Operadores.CONSTANTE_MAGNETON_BOHR_CHAR));
    }

    @Test
    public void funcionesYModosAngulares() throws Exception {
        // 4 + 9 = 13.
        igual("13", resolver("√16+3²"));
        igual("120", resolver("5!"));
        // A root that is not an integer, so the check allows 1e-12.
        assertEquals(Math.sqrt(45) + 2, resolver("√45+√4").doubleValue(), 1e-12);
        // In resoldreString a bare 50% is 50 / 100 = 0.5.
        igual("0.5", resolver("50%"));
        // The same prefix gives 0.5 for 30 in DEG, 0 for π in RAD and 1 for 100 in GRAD, so the
        // mode string sets the unit the argument is read in.
        igual("0.5", resolver("Ù30"));
        igual("0", OperarString.resoldreString("Ùπ", "RAD", BigDecimal.ZERO, BigDecimal.ZERO));
        igual("1", OperarString.resoldreString("Ù100", "GRAD", BigDecimal.ZERO, BigDecimal.ZERO));
    }

    @Test
    public void erroresPropios() {
        // Unbalanced brackets are rejected in either order.
        assertThrows(NumeroNoValidoException.class, () -> resolver("(2+3"));
        assertThrows(NumeroNoValidoException.class, () -> resolver("2)+(3"));
        assertThrows(NumeroNoValidoException.class, () -> resolver("√4+Ù"));
        assertThrows(NumeroNoValidoException.class, () -> resolver(""));
        assertThrows(NumeroNoValidoException.class, () -> resolver("3+"));
        // Factorial needs an integer.
        assertThrows(NumeroNoValidoException.class, () -> resolver("5.5!"));
        assertThrows(DivisionPorCeroException.class, () -> resolver("5÷0"));
        assertThrows(RaizNegativaException.class, () -> resolver("2▀-8"));
        // The minus belongs to the base, so this is a fractional power of a negative number and is
        // rejected.
        assertThrows(PotenciaNegativaExponencialFraccionarioException.class, () -> resolver("-2^0.5"));
        assertThrows(FueraDeRangoException.class, () -> resolver("10^400"));
        assertThrows(FueraDeDominioException.class, () -> resolver("█2"));
    }

    @Test
    public void porcentaje() throws Exception {
        BigDecimal ans = new BigDecimal("200");
        // In ferPercentatge, after + or − the last number is a percentage of the left operand: 200
        // ± 20 gives 220 and 180, and this first expression takes its 200 from the ans argument.
        igual("220", OperarString.ferPercentatge("▄+10", "DEG", ans, BigDecimal.ZERO));
        igual("180", OperarString.ferPercentatge("200-10", "DEG", ans, BigDecimal.ZERO));
        // After × the result is 10% of 200, which is 20; after ÷ the expected value is 40, and a
        // lone number comes back unchanged.
        igual("20", OperarString.ferPercentatge("200×10", "DEG", ans, BigDecimal.ZERO));
        igual("40", OperarString.ferPercentatge("200÷5", "DEG", ans, BigDecimal.ZERO));
        igual("50", OperarString.ferPercentatge("50", "DEG", ans, BigDecimal.ZERO));
        // 10^x dentro de una función: error de sintaxis, no un bucle sin fin.
        assertThrows(NumberFormatException.class, () -> OperarString.ferPercentatge("√Ï2+1", "DEG", ans, BigDecimal.ZERO));
    }
}

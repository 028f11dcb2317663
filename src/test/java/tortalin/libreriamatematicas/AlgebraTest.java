/*
 * Checks the quadratic solver two ways. ecuacionSegundoGrado returns doubles, with NaN for roots
 * that are not real. ecuacionSegundoGradoIrreales returns strings that can hold imaginary parts,
 * or a message for degenerate equations, with null where there is no second root; it also parses
 * an equation given as text.
 */
package tortalin.libreriamatematicas;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tortalin.libreriamatematicas.excepciones.*;

@RunWith(RobolectricTestRunner.class)
public class AlgebraTest {

    static String[] raices(double a, double b, double c) {
        return Algebra.ecuacionSegundoGradoIrreales(a, b, c);
    }

    @Test
    public void formulaConCoeficientes() {
        // x² − 3x + 2 gives 2 then 1, the larger root first.
        assertArrayEquals(new double[] {2, 1}, Algebra.ecuacionSegundoGrado(1, -3, 2), 0);
        double[] complejas = Algebra.ecuacionSegundoGrado(1, 0, 1);
        assertTrue(Double.isNaN(complejas[0]) && Double.isNaN(complejas[1]));
    }

    @Test
    public void irrealesDeGradoUno() {
        // With a = 0 the equation is linear; 0 = 0 yields a message and a null second slot.
        assertArrayEquals(new String[] {"x tiene infinitas soluciones", null}, raices(0, 0, 0));
        assertEquals("x no tiene solución", raices(0, 0, 1)[0]);
        // A zero root is written "0", while other roots carry ".0", as in "2.0".
        assertArrayEquals(new String[] {"0", null}, raices(0, 2, 0));
        assertArrayEquals(new String[] {"2.0", null}, raices(0, 2, -4));
    }

    @Test
    public void irrealesDeGradoDos() {
        assertArrayEquals(new String[] {"2.0 × i", "-2.0 × i"}, raices(1, 0, 4));
        assertArrayEquals(new String[] {"2.0", "-2.0"}, raices(1, 0, -4));
        assertArrayEquals(new String[] {"2.0", "-2.0"}, raices(-1, 0, 4));
        // Flipping the signs of both a and c leaves the roots unchanged: −x² − 4 = 0 still gives
        // ±2i.
        assertArrayEquals(new String[] {"2.0 × i", "-2.0 × i"}, raices(-1, 0, -4));
        assertArrayEquals(new String[] {"0", "3.0"}, raices(1, -3, 0));
        // Discriminant 4 − 20 = −16 gives −1 ± 2i, real part first.
        assertArrayEquals(new String[] {"-1.0 + 2.0 × i", "-1.0 - 2.0 × i"}, raices(1, 2, 5));
        assertArrayEquals(new String[] {"2.0", "1.0"}, raices(1, -3, 2));
    }

    @Test
    public void irrealesDesdeTexto() throws Exception {
        // A negative coefficient is written "+-"; × between a coefficient and x is also accepted.
        assertArrayEquals(new String[] {"2.0", "1.0"}, Algebra.ecuacionSegundoGradoIrreales("1x²+-3x+2"));
        assertArrayEquals(new String[] {"-1.0 + 2.0 × i", "-1.0 - 2.0 × i"},
                Algebra.ecuacionSegundoGradoIrreales("1×x²+2×x+5"));
        // The plain minus form "-3x" is rejected with NumeroNoValidoException.
        assertThrows(NumeroNoValidoException.class, () -> Algebra.ecuacionSegundoGradoIrreales("1x²-3x+2"));
    }
}

/*
 * Checks Estadistica's mode, mean, median and standard deviation on values given with a parallel
 * array of frequencies, and the empty-array and length-mismatch errors that each of them raises.
 */
package tortalin.libreriamatematicas;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tortalin.libreriamatematicas.excepciones.*;

@RunWith(RobolectricTestRunner.class)
public class EstadisticaTest {

    // Valores y frecuencias: 1,1,2,2,2,2,2,3,3,3,3,3.
    private final int[] x = {1, 2, 3}, f = {2, 5, 5};

    @Test
    public void estadisticosConFrecuencias() throws Exception {
        // Values 2 and 3 both appear 5 times, so both are modes, in value order.
        assertArrayEquals(new int[] {2, 3}, Estadistica.moda(x, f));
        // (1×2 + 2×5 + 3×5) / 12 = 27 / 12 = 2.25.
        assertEquals(2.25, Estadistica.mediaAritmetica(x, f), 1e-15);
        // Of the 12 values, the 6th and 7th are 2 and 3, and the expected result is 2.
        assertEquals(2, Estadistica.mediana(x, f));
        // The mean of squares, 67/12 from 2 + 20 + 45, minus the squared mean: a division by 12,
        // not 11.
        assertEquals(Math.sqrt(67.0 / 12 - 2.25 * 2.25), Estadistica.desviacionTipica(x, f), 1e-15);
    }

    @Test
    public void arraysVaciosODeDistintaLongitud() {
        int[] v = {}, g = {1, 2};
        Class<ArrayVacioException> vacio = ArrayVacioException.class;
        Class<DiferentesDimensionesException> distintas = DiferentesDimensionesException.class;
        assertThrows(vacio, () -> Estadistica.moda(v, f));
        assertThrows(vacio, () -> Estadistica.mediaAritmetica(x, v));
        assertThrows(vacio, () -> Estadistica.mediana(v, v));
        assertThrows(vacio, () -> Estadistica.desviacionTipica(v, f));
        // Lengths 3 and 2 differ.
        assertThrows(distintas, () -> Estadistica.moda(x, g));
        assertThrows(distintas, () -> Estadistica.mediaAritmetica(x, g));
        assertThrows(distintas, () -> Estadistica.mediana(x, g));
        assertThrows(distintas, () -> Estadistica.desviacionTipica(x, g));
    }
}

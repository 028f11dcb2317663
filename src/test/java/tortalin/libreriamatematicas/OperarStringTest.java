package tortalin.libreriamatematicas;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// OperarString logs through android.util.Log, so it runs on Robolectric.
@RunWith(RobolectricTestRunner.class)
public class OperarStringTest {

    private static BigDecimal resolver(String operacion) throws Exception {
        return OperarString.resoldreString(operacion, "DEG", BigDecimal.ZERO, BigDecimal.ZERO);
    }

    @Test
    public void productoAntesQueSuma() throws Exception {
        assertEquals(0, resolver("2+3×4").compareTo(new BigDecimal("14")));
    }
}

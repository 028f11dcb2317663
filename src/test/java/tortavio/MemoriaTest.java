/*
 * Checks under Robolectric that a value set through one Memoria is returned by another new Memoria
 * on the same context.
 */
package tortavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemoriaTest {

    @Test
    public void laMemoriaSobreviveAUnaNuevaInstancia() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(new Memoria(context).isBuida());
        new Memoria(context).setMemory(new BigDecimal("12.5"));
        // BigDecimal equals also compares scale, so 12.5 must come back as 12.5, not as 12.50.
        assertEquals(new BigDecimal("12.5"), new Memoria(context).getMemory());
    }
}

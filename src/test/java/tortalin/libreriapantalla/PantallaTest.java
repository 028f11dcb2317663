/*
 * Robolectric test that builds the screen from code alone, measures and lays it out at exactly 400
 * by 200, then requires its general layout view to have a background.
 */
package tortalin.libreriapantalla;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tortalin.R;

/** The screen created in code, with no layout attributes. */
@RunWith(RobolectricTestRunner.class)
public class PantallaTest {

    @Test
    public void creadaEnCodigoSeDistribuyeConLosValoresPorDefecto() {
        Pantalla pantalla = new Pantalla(RuntimeEnvironment.getApplication());
        pantalla.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pantalla.layout(0, 0, 400, 200);
        // If no view with that id exists, findViewById gives null and the test fails with an
        // exception rather than the assertion.
        assertNotNull(pantalla.findViewById(R.id.layoutPantallaGeneral).getBackground());
    }
}

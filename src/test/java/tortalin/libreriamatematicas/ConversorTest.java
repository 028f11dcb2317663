/*
 * Checks Conversor's angle conversions among degrees, radians and gradians, and its temperature
 * conversions among Celsius, Kelvin and Fahrenheit. It reuses bd and igual from AritmeticaTest, so
 * results compare by value.
 */
package tortalin.libreriamatematicas;

import static org.junit.Assert.*;
import static tortalin.libreriamatematicas.AritmeticaTest.bd;
import static tortalin.libreriamatematicas.AritmeticaTest.igual;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Conversor goes through Aritmetica, which logs through android.util.Log.
@RunWith(RobolectricTestRunner.class)
public class ConversorTest {

    @Test
    public void unidadesDeAngulo() throws Exception {
        // Math.PI in BigDecimal form, the radian input for the conversions below.
        BigDecimal pi = BigDecimal.valueOf(Math.PI);
        igual("90", Conversor.graToDeg(bd("100")));
        igual("100", Conversor.degToGra(bd("90")));
        igual("180", Conversor.radToDeg(pi)); // casi entero, redondeado a 180
        // The reverse direction yields Constantes.PI, compared by value.
        igual(Constantes.PI.toString(), Conversor.degToRad(bd("180")));
        igual("200", Conversor.radToGra(pi));
        igual(Constantes.PI.toString(), Conversor.graToRad(bd("200")));
        igual("0", Conversor.radToDeg(BigDecimal.ZERO)); // atajo del cero
    }

    @Test
    public void unidadesDeTemperatura() throws Exception {
        // 0 °C is 273.15 K, and the same offset works in both directions.
        igual("273.15", Conversor.celsiusToKelvin(bd("0")));
        igual("-273.15", Conversor.kelvinToCelsius(bd("0")));
        // 100 °C = 100 × 9/5 + 32 = 212 °F; kelvinToFahrenheit(273.15) lands on 32.
        igual("212", Conversor.celsiusToFahrenheit(bd("100")));
        igual("100", Conversor.fahrenheitToCelsius(bd("212")));
        igual("32", Conversor.kelvinToFahrenheit(bd("273.15")));
        igual("373.15", Conversor.fahrenheitToKelvin(bd("212")));
    }
}

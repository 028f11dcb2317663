/*
 * Checks Geometria's trigonometric functions in degrees, radians and gradians, their inverses, and
 * the hyperbolic functions and their inverses. Each BigDecimal result is compared through cerca,
 * within 1e-12 of a double. The exceptions cover tangent poles, inverse sine and cosine arguments
 * outside [−1, 1], and hyperbolic results judged too large. Sine and cosine take doubles, and the
 * tangents take BigDecimal.
 */
package tortalin.libreriamatematicas;

import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tortalin.libreriamatematicas.excepciones.*;

// Geometria goes through Conversor and Aritmetica, which log through android.util.Log.
@RunWith(RobolectricTestRunner.class)
public class GeometriaTest {

    static final double PI = Math.PI;

    static void cerca(double esperado, BigDecimal real) {
        // The tolerance is absolute and applies after conversion to double, so it is tight for
        // results near 1 and loose for very small ones.
        assertEquals(esperado, real.doubleValue(), 1e-12);
    }

    // Ángulos exactos (0, 1, -1 sin pasar por Math.sin/cos) y uno calculado, en cada unidad.
    @Test
    public void senoYCoseno() throws Exception {
        cerca(0, Geometria.senoDeg(180));
        cerca(1, Geometria.senoDeg(90));
        cerca(-1, Geometria.senoDeg(-90));
        cerca(0.5, Geometria.senoDeg(30));
        cerca(0, Geometria.cosenoDeg(90));
        cerca(-1, Geometria.cosenoDeg(180));
        cerca(0.5, Geometria.cosenoDeg(60));
        cerca(0, Geometria.senoRad(PI));
        cerca(1, Geometria.senoRad(PI / 2));
        cerca(Math.sin(1), Geometria.senoRad(1));
        cerca(0, Geometria.cosenoRad(PI / 2));
        cerca(-1, Geometria.cosenoRad(PI));
        cerca(Math.cos(1), Geometria.cosenoRad(1));
        // 300 gradians is 270°, so the sine is −1; 50 gradians is 45°, which gives √0.5.
        cerca(-1, Geometria.senoGra(300));
        cerca(Math.sqrt(0.5), Geometria.senoGra(50));
        // 400 gradians is a full turn.
        cerca(1, Geometria.cosenoGra(400));
        cerca(Math.sqrt(0.5), Geometria.cosenoGra(50));
    }

    @Test
    public void tangenteYSusPolos() throws Exception {
        cerca(1, Geometria.tangenteDeg(new BigDecimal("45")));
        cerca(1, Geometria.tangenteRad(BigDecimal.valueOf(PI / 4)));
        cerca(1, Geometria.tangenteGra(new BigDecimal("50")));
        Class<DivisionPorCeroException> polo = DivisionPorCeroException.class;
        // −450° is −90°, and 500 gradians is 450°; both are poles.
        assertThrows(polo, () -> Geometria.tangenteDeg(new BigDecimal("-450")));
        // PI/2 as a double is not exactly π/2, yet it is still treated as a pole.
        assertThrows(polo, () -> Geometria.tangenteRad(BigDecimal.valueOf(PI / 2)));
        assertThrows(polo, () -> Geometria.tangenteGra(new BigDecimal("500")));
    }

    @Test
    public void inversas() throws Exception {
        cerca(90, Geometria.arcoSenoDeg(1));
        // compareTo with 30 demands exactly 30, not just a close value.
        assertEquals(0, new BigDecimal("30").compareTo(Geometria.arcoSenoDeg(0.5))); // casi entero, redondeado
        cerca(-PI / 2, Geometria.arcoSenoRad(-1));
        // 1 maps to 100 gradians, a quarter turn.
        cerca(100, Geometria.arcoSenoGra(1));
        cerca(180, Geometria.arcoCosenoDeg(-1));
        cerca(60, Geometria.arcoCosenoDeg(0.5));
        cerca(PI, Geometria.arcoCosenoRad(-1));
        cerca(100, Geometria.arcoCosenoGra(0));
        cerca(45, Geometria.arcoTangenteDeg(1));
        cerca(PI / 4, Geometria.arcoTangenteRad(1));
        cerca(50, Geometria.arcoTangenteGra(1));
        Class<FueraDeDominioException> dominio = FueraDeDominioException.class;
        assertThrows(dominio, () -> Geometria.arcoSenoDeg(1.5));
        assertThrows(dominio, () -> Geometria.arcoSenoRad(-2));
        assertThrows(dominio, () -> Geometria.arcoSenoGra(2));
        assertThrows(dominio, () -> Geometria.arcoCosenoDeg(-1.5));
        assertThrows(dominio, () -> Geometria.arcoCosenoRad(2));
        assertThrows(dominio, () -> Geometria.arcoCosenoGra(-2));
    }

    @Test
    public void hiperbolicas() throws Exception {
        cerca(Math.sinh(1), Geometria.senoHiperbolico(1));
        cerca(1, Geometria.cosenoHiperbolico(0));
        cerca(Math.tanh(0.5), Geometria.tangenteHiperbolica(0.5));
        // asinh(0.75) = ln(0.75 + √(0.5625 + 1)) = ln(0.75 + 1.25) = ln 2, and acosh(1.25)
        // likewise gives ln(1.25 + 0.75).
        cerca(Math.log(2), Geometria.arcoSenoHiperbolico(0.75));
        cerca(Math.log(2), Geometria.arcoCosenoHiperbolico(1.25));
        // atanh(0.5) = ½ ln(1.5 / 0.5) = ln 3 / 2.
        cerca(Math.log(3) / 2, Geometria.arcoTangenteHiperbolica(0.5));
        // Negativo grande (la suma no se anula) y positivo cuyo cuadrado desborda.
        cerca(-Math.log(2E9), Geometria.arcoSenoHiperbolico(-1E9));
        // For large x, both asinh(x) and acosh(x) approach ln(2x), which gives ln 2E200 here and
        // −ln 2E9, with sign, just above.
        cerca(Math.log(2E200), Geometria.arcoSenoHiperbolico(1E200));
        cerca(Math.log(2E200), Geometria.arcoCosenoHiperbolico(1E200));
        // sinh of 708 and cosh of −708 are already rejected as out of range.
        assertThrows(FueraDeRangoException.class, () -> Geometria.senoHiperbolico(708));
        assertThrows(FueraDeRangoException.class, () -> Geometria.cosenoHiperbolico(-708));
    }
}

package tortalin.libreriamatematicas;

import java.math.BigDecimal;

import tortalin.libreriamatematicas.excepciones.DivisionPorCeroException;
import tortalin.libreriamatematicas.excepciones.FueraDeRangoException;

/**
 * Clase que contiene los métodos de conversión de unidades.
 */
public class Conversor {

    /**
     * Método para convertir grados a sexagesimales.
     * @param numero el número a convertir.
     * @return el número convertido.
     * @throws FueraDeRangoException
     */
    public static BigDecimal graToDeg(BigDecimal numero) throws FueraDeRangoException, DivisionPorCeroException {
        // A value whose double form underflows to 0, such as 1E-400, also takes this branch. Zero
        // comes back as 0 with scale 12, after passing through the rounding helper.
        if(numero.doubleValue() == 0){
            return redondearSiSeRequiere(BigDecimal.ZERO);
        }
        // Gradians to degrees is ×9/10; for example, 100 gradians gives 90.
        return redondearSiSeRequiere(Aritmetica.dividir(Aritmetica.multiplicar(numero, BigDecimal.valueOf(9)), BigDecimal.valueOf(10)));
    }

    /**
     * Método para convertir sexagesimales a grados.
     * @param numero el número a convertir.
     * @return el número convertido.
     * @throws FueraDeRangoException
     */
    public static BigDecimal degToGra(BigDecimal numero) throws FueraDeRangoException, DivisionPorCeroException {
        if(numero.doubleValue() == 0){
            return redondearSiSeRequiere(BigDecimal.ZERO);
        }
        // Degrees to gradians is ×10/9; for example, 90 degrees gives 100.
        return redondearSiSeRequiere(Aritmetica.dividir(Aritmetica.multiplicar(numero, BigDecimal.valueOf(10)), BigDecimal.valueOf(9)));
    }

    /**
     * Método para convertir radianes a sexagesimales.
     * @param numero el número a convertir.
     * @return el número convertido.
     * @throws FueraDeRangoException
     */
    public static BigDecimal radToDeg(BigDecimal numero) throws FueraDeRangoException, DivisionPorCeroException {
        if(numero.doubleValue() == 0){
            return redondearSiSeRequiere(BigDecimal.ZERO);
        }
        // Dividing by PI rarely terminates, so this result can carry a long fraction. For example,
        // 1 radian is about 57.2958 degrees.
        return redondearSiSeRequiere(Aritmetica.dividir(Aritmetica.multiplicar(numero, BigDecimal.valueOf(180)),Constantes.PI));
    }

    /**
     * Método para convertir sexagesimales a radianes.
     * @param numero el número a convertir.
     * @return el número convertido.
     * @throws FueraDeRangoException
     */
    public static BigDecimal degToRad(BigDecimal numero) throws FueraDeRangoException, DivisionPorCeroException {
        if(numero.doubleValue() == 0){
            return redondearSiSeRequiere(BigDecimal.ZERO);
        }
        return redondearSiSeRequiere(Aritmetica.dividir(Aritmetica.multiplicar(numero, Constantes.PI), BigDecimal.valueOf(180)));
    }

    /**
     * Método para convertir radianes a grados.
     * @param numero el número a convertir.
     * @return el número convertido.
     * @throws FueraDeRangoException
     */
    public static BigDecimal radToGra(BigDecimal numero) throws FueraDeRangoException, DivisionPorCeroException {
        if(numero.doubleValue() == 0){
            return redondearSiSeRequiere(BigDecimal.ZERO);
        }
        // A full turn is 400 gradians, so the factor is 200/π, not 180/π.
        return redondearSiSeRequiere(Aritmetica.dividir(Aritmetica.multiplicar(numero, BigDecimal.valueOf(200)), Constantes.PI));
    }

    /**
     * Método para convertir grados a radianes.
     * @param numero el número a convertir.
     * @return el número convertido.
     * @throws FueraDeRangoException
     */
    public static BigDecimal graToRad(BigDecimal numero) throws FueraDeRangoException, DivisionPorCeroException {
        if(numero.doubleValue() == 0){
            return redondearSiSeRequiere(BigDecimal.ZERO);
        }
        return redondearSiSeRequiere(Aritmetica.dividir(Aritmetica.multiplicar(numero, Constantes.PI), BigDecimal.valueOf(200)));
    }

    /**
     * Método para convertir grados Kelvin a grados Farenheit.
     * @param numero grados Kelvin a convertir.
     * @return el número convertido.
     * @throws FueraDeRangoException
     */
    public static BigDecimal kelvinToFahrenheit(BigDecimal numero) throws FueraDeRangoException{
        // F = 1.8 × (K − 273.15) + 32; for example, 373.15 K gives 212 and 273.15 K gives 32.
        return redondearSiSeRequiere(Aritmetica.sumar(Aritmetica.multiplicar(new BigDecimal("1.8"), Aritmetica.restar(numero, new BigDecimal("273.15"))), new BigDecimal("32")));
    }

    /**
     * Método para convertir grados Farenheit a grados Kelvin.
     * @param numero grados Farenheit a convertir.
     * @return el número convertido.
     * @throws FueraDeRangoException
     */
    public static BigDecimal fahrenheitToKelvin(BigDecimal numero) throws FueraDeRangoException, DivisionPorCeroException {
        // Inverse of kelvinToFahrenheit; for example, 212 gives 180 / 1.8 + 273.15 = 373.15.
        return redondearSiSeRequiere(Aritmetica.sumar(Aritmetica.dividir(Aritmetica.restar(numero, new BigDecimal("32")), new BigDecimal("1.8")), new BigDecimal("273.15")));
    }

    /**
     * Método para convertir gradios Celsius a grados Kelvin.
     * @param numero grados Celsius a convertir.
     * @return el número convertido.
     * @throws FueraDeRangoException
     */
    public static BigDecimal celsiusToKelvin(BigDecimal numero) throws FueraDeRangoException{
        return redondearSiSeRequiere(Aritmetica.sumar(numero, new BigDecimal("273.15")));
    }

    /**
     * Método para convertir gradios Kelvin a grados Celsius.
     * @param numero grados Kelvin a convertir.
     * @return el número convertido.
     * @throws FueraDeRangoException
     */
    public static BigDecimal kelvinToCelsius(BigDecimal numero) throws FueraDeRangoException{
        return redondearSiSeRequiere(Aritmetica.restar(numero, new BigDecimal("273.15")));
    }

    /**
     * Método para convertir gradios Celsius a grados Farenheit.
     * @param numero grados Celsius a convertir.
     * @return el número convertido.
     * @throws FueraDeRangoException
     */
    public static BigDecimal celsiusToFahrenheit(BigDecimal numero) throws FueraDeRangoException{
        // Goes through Kelvin, so 0 °C becomes 273.15 K and then 32 °F.
        return redondearSiSeRequiere(kelvinToFahrenheit(celsiusToKelvin(numero)));
    }

    /**
     * Método para convertir gradios Farenheit a grados Celsius.
     * @param numero grados Farenheit a convertir.
     * @return el número convertido.
     * @throws FueraDeRangoException
     */
    public static BigDecimal fahrenheitToCelsius(BigDecimal numero) throws FueraDeRangoException, DivisionPorCeroException {
        return redondearSiSeRequiere(kelvinToCelsius(fahrenheitToKelvin(numero)));
    }

    /**
     * Método para redondear el resultado de las conversiones.
     * Solo redondea a 12 decimales si el resultado redondeado es un entero; si no, devuelve el número original.
     * @param numero el número a redondear.
     * @return el número redondeado o el original.
     */
    private static BigDecimal redondearSiSeRequiere(BigDecimal numero) {
        // Snaps results that sit within half of 1E-12 of a whole number. For example,
        // 31.9999999999999 becomes 32.000000000000 with scale 12. Any other result is returned
        // unchanged, at its full scale.
        BigDecimal redondeado = numero.setScale(12, BigDecimal.ROUND_HALF_EVEN);
        BigDecimal bd = redondeado.stripTrailingZeros();
        // compareTo ignores scale, so this passes when the stripped number is whole and fits in an
        // int, as 32 and 180 (1.8E+2 once stripped) do. In every other case the unrounded input is
        // returned.
        if(bd.compareTo(BigDecimal.valueOf(bd.intValue())) == 0) {
            return redondeado;
        }
        return numero;
    }
}

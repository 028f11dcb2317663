package tortalin.libreriamatematicas;

import java.math.BigDecimal;

import tortalin.libreriamatematicas.excepciones.DivisionPorCeroException;
import tortalin.libreriamatematicas.excepciones.FueraDeDominioException;
import tortalin.libreriamatematicas.excepciones.FueraDeRangoException;
import tortalin.libreriamatematicas.excepciones.NumeroNoValidoException;

/**
 * Clase Geometria es el espacio que contiene las funciones trigonométricas tanto
 * directas, como inversas e hiperbólicas, operan con número reales, pueden ser
 * grados, radianes, gradianes. En caso de ser necesario lanzan
 * una excepción.
 */
public class Geometria {

    private static final int CIFRAS_SIGNIFICATIVAS = 16;
    /**
     * Results whose double value is at or beyond plus or minus 10^307 make the inverse tangent and
     * hyperbolic functions throw FueraDeRangoException.
     */
    private static final int RANGO = 307;

    /**
     * senoDeg permite obtener el seno de un número en grados.
     * @param angulo es el argumento del seno.
     * @return retorna el valor del seno de un angulo, revisa si el angulo
     * existe en el rango definido, sino para el flujo y lanza en consecuencia
     * una excepción.
     */
    public static BigDecimal senoDeg(double angulo) throws FueraDeRangoException,
            DivisionPorCeroException {
        // Exact angles are answered without Math.sin, whose radian input is inexact:
        // Math.sin(Math.PI) returns about 1.22E-16 rather than 0. Java's % keeps the sign of the
        // dividend and -0.0 == 0.0 holds, so negative angles match too: -270 gives (-270 - 90) %
        // 360 = -0.0 and returns 1.
        BigDecimal resultado = BigDecimal.ZERO;
        /*
        Si el angulo es tal, que su periodo sea algún múltiplo de PI entonces
        es igual a CERO.
         */
        if (angulo % 180.0 == 0.0) {
            resultado = BigDecimal.ZERO;
            return resultado;
        }
        // En caso de ser 90° más un múltiplo de 360° entonces el seno = 1.
        if ((angulo - 90.0) % 360.0 == 0.0) {
            resultado = BigDecimal.ONE;
            return resultado;
        }
        // En caso de ser 270° más un múltiplo de 360° entonces el seno = -1.
        if ((90.0 + angulo) % 360.0 == 0.0) {
            // Example: 270 gives (90 + 270) % 360 = 0, and -90 gives 0 as well; both return -1.
            resultado = BigDecimal.ONE.negate();
            return resultado;
        }

        // Math.sin takes radians as a double, so the angle passes through Conversor as a
        // BigDecimal and back to a double.
        resultado = BigDecimal.valueOf(Math.sin(
                Conversor.degToRad(BigDecimal.valueOf(angulo)).doubleValue()));
        if (resultado.doubleValue() >= 1E308
                || resultado.doubleValue() <= -1E308) {
            throw new FueraDeRangoException("Fuera de rango");
        }

        // Only a result within 12 decimals of an integer is snapped, so 0.9999999999999999 becomes
        // 1 while a value near 0.5 stays as computed.
        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * senoRad permite obtener el seno de un número en radianes.
     * @param angulo es el argumento del seno.
     * @return retorna el valor del seno de un angulo, revisa si el angulo
     * existe en el rango definido, sino para el flujo y lanza en consecuencia
     * una excepción.
     */
    public static BigDecimal senoRad(double angulo) throws FueraDeRangoException,
            DivisionPorCeroException {
        // 1.5707963267948966 is Math.PI / 2 as a double. The exact tests only match inputs that
        // are exact double multiples under %, such as Math.PI itself, which then returns 0 instead
        // of about 1.22E-16.
        BigDecimal resultado = BigDecimal.ZERO;
        /*
        Si el angulo es tal, que su periodo sea algún múltiplo de PI entonces
        es igual a CERO.
         */
        if (angulo % Math.PI == 0.0) {
            resultado = BigDecimal.ZERO;
            return resultado;
        }
        // En caso de ser PI/2 más un múltiplo de 2*PI entonces el seno = 1.
        if ((angulo - 1.5707963267948966) % (2.0 * Math.PI) == 0.0) {
            resultado = BigDecimal.ONE;
            return resultado;
        }
        // En caso de ser 3*PI/2 más un múltiplo de 2*PI entonces el seno = -1.
        if ((1.5707963267948966 + angulo) % (2.0 * Math.PI) == 0.0) {
            resultado = BigDecimal.ONE.negate();
            return resultado;
        }

        resultado = BigDecimal.valueOf(Math.sin(angulo));
        if (resultado.doubleValue() >= 1E308
                || resultado.doubleValue() <= -1E308) {
            throw new FueraDeRangoException("Fuera de rango");
        }

        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * senoGra permite obtener el seno de un número en gradianes.
     * @param angulo es el argumento del seno.
     * @return retorna el valor del seno de un angulo, revisa si el angulo
     * existe en el rango definido, sino para el flujo y lanza en consecuencia
     * una excepción.
     */
    public static BigDecimal senoGra(double angulo) throws FueraDeRangoException,
            DivisionPorCeroException {
        // A full turn is 400 gradians, so 200 is the half turn where the sine is 0. Example: 300
        // gives (100 + 300) % 400 = 0 and returns -1.
        BigDecimal resultado = BigDecimal.ZERO;
        /*
        Si el angulo es tal, que su periodo sea algún múltiplo de PI entonces
        es igual a CERO.
         */
        if (angulo % 200 == 0.0) {
            resultado = BigDecimal.ZERO;
            return resultado;
        }
        // En caso de ser 100 gradianes más un múltiplo de 400 entonces el seno = 1.
        if ((angulo - 100) % 400 == 0.0) {
            resultado = BigDecimal.ONE;
            return resultado;
        }
        // En caso de ser 300 gradianes más un múltiplo de 400 entonces el seno = -1.
        if ((100 + angulo) % 400 == 0.0) {
            resultado = BigDecimal.ONE.negate();
            return resultado;
        }

        resultado = BigDecimal.valueOf(Math.sin(
                Conversor.graToRad(BigDecimal.valueOf(angulo)).doubleValue()));
        if (resultado.doubleValue() >= 1E308
                || resultado.doubleValue() <= -1E308) {
            throw new FueraDeRangoException("Fuera de rango");
        }

        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * cosenoDeg permite obtener el coseno de un número en grados.
     * @param angulo es el argumento del coseno.
     * @return retorna el valor del coseno de un angulo, revisa si el angulo
     * existe en el rango definido, sino para el flujo y lanza en consecuencia
     * una excepción.
     */
    public static BigDecimal cosenoDeg(double angulo) throws FueraDeRangoException,
            DivisionPorCeroException {
        // The shortcuts matter here because Math.cos(Math.PI / 2) returns about 6.12E-17.
        // Examples: 90, -90 and 270 all give (90 + angulo) % 180 = 0 and return 0; -180 gives (180
        // - 180) % 360 = 0 and returns -1.
        BigDecimal resultado = BigDecimal.ZERO;
        /*
        Si el angulo es tal, que su periodo sea algún múltiplo de PI/2 entonces
        es igual a CERO.
         */
        if ((90 + angulo) % 180 == 0.0) {
            resultado = BigDecimal.ZERO;
            return resultado;
        }
        // En caso de ser un múltiplo de 360° entonces el coseno = 1.
        if (angulo % 360 == 0.0) {
            resultado = BigDecimal.ONE;
            return resultado;
        }
        // En caso de ser 180° más un múltiplo de 360° entonces el coseno = -1.
        if ((180 + angulo) % 360 == 0.0) {
            resultado = BigDecimal.ONE.negate();
            return resultado;
        }

        resultado = BigDecimal.valueOf(Math.cos(
                Conversor.degToRad(BigDecimal.valueOf(angulo)).doubleValue()));
        if (resultado.doubleValue() >= 1E308
                || resultado.doubleValue() <= -1E308) {
            throw new FueraDeRangoException("Fuera de rango");
        }

        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * cosenoRad permite obtener el coseno de un número en radianes.
     * @param angulo es el argumento del coseno.
     * @return retorna el valor del coseno de un angulo, revisa si el angulo
     * existe en el rango definido, sino para el flujo y lanza en consecuencia
     * una excepción.
     */
    public static BigDecimal cosenoRad(double angulo) throws FueraDeRangoException,
            DivisionPorCeroException {
        // Only exact double inputs match. Math.PI / 2 gives Math.PI % Math.PI = 0 and returns 0;
        // any other rounding of the quarter turn falls through to Math.cos.
        BigDecimal resultado = BigDecimal.ZERO;
        /*
        Si el angulo es tal, que su periodo sea algún múltiplo de PI/2
        entonces es igual a CERO.
         */
        if ((1.5707963267948966 + angulo) % Math.PI == 0.0) {
            resultado = BigDecimal.ZERO;
            return resultado;
        }
        // En caso de ser un múltiplo de 2*PI entonces el coseno = 1.
        if (angulo % (2.0 * Math.PI) == 0.0) {
            resultado = BigDecimal.ONE;
            return resultado;
        }
        // En caso de ser PI más un múltiplo de 2*PI entonces el coseno = -1.
        if ((Math.PI + angulo) % (2.0 * Math.PI) == 0.0) {
            resultado = BigDecimal.ONE.negate();
            return resultado;
        }

        resultado = BigDecimal.valueOf(Math.cos(angulo));
        if (resultado.doubleValue() >= 1E308
                || resultado.doubleValue() <= -1E308) {
            throw new FueraDeRangoException("Fuera de rango");
        }

        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * cosenoGra permite obtener el coseno de un número en gradianes.
     * @param angulo es el argumento del coseno.
     * @return retorna el valor del coseno de un angulo, revisa si el angulo
     * existe en el rango definido, sino para el flujo y lanza en consecuencia
     * una excepción.
     */
    public static BigDecimal cosenoGra(double angulo) throws FueraDeRangoException,
            DivisionPorCeroException {
        // 100 gradians is the quarter turn. Example: 300 gives (300 + 100) % 200 = 0 and returns
        // 0, and -200 fails the first two tests and then gives 0 % 400, returning -1.
        BigDecimal resultado = BigDecimal.ZERO;
        /*
        Si el angulo es tal, que su periodo sea algún múltiplo de PI/2 entonces
        es igual a CERO.
         */
        if ((angulo + 100) % 200 == 0.0) {
            resultado = BigDecimal.ZERO;
            return resultado;
        }
        // En caso de ser un múltiplo de 400 gradianes entonces el coseno = 1.
        if (angulo % 400 == 0.0) {
            resultado = BigDecimal.ONE;
            return resultado;
        }
        // En caso de ser 200 gradianes más un múltiplo de 400 entonces el coseno = -1.
        if ((angulo + 200) % 400 == 0.0) {
            resultado = BigDecimal.ONE.negate();
            return resultado;
        }

        if ((100 + angulo) % 200 != 0.0) {
            resultado = BigDecimal.valueOf(Math.cos(
                    Conversor.graToRad(BigDecimal.valueOf(angulo)).doubleValue()));
        }
        if (resultado.doubleValue() >= 1E308
                || resultado.doubleValue() <= -1E308) {
            throw new FueraDeRangoException("Fuera de rango");
        }

        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * tangenteDeg permite calcular la tangente de un número en grados.
     * @param angulo recibe el argumento que se quiere calcular.
     * @return retorna la tangente, en caso de existir, sino, lanza una
     * excepción.
     */
    public static BigDecimal tangenteDeg(BigDecimal angulo) throws
            DivisionPorCeroException, FueraDeRangoException {
        // The BigDecimal remainder runs before the conversion to double, so large arguments keep
        // their low digits: 1E20 + 45 reduces exactly to 325, whereas as a double the 45 would be
        // lost. The remainder keeps the sign of the dividend, so -450 reduces to -90, whose cosine
        // is exactly 0 and makes the method throw DivisionPorCeroException.
        BigDecimal anguloReducido;
        BigDecimal resultado = BigDecimal.ZERO;
        BigDecimal coseno;
        BigDecimal seno;
        // Periodicidad de la función tangente.
        anguloReducido = angulo.remainder(new BigDecimal(360));
        seno = Geometria.senoDeg(anguloReducido.doubleValue());
        coseno = Geometria.cosenoDeg(anguloReducido.doubleValue());
        // equals also compares scale; it matches the BigDecimal.ZERO that the exact-angle branches
        // of cosenoDeg return. Example: 90 or 270 throw, while 45 divides its sine by its cosine.
        if (coseno.equals(BigDecimal.ZERO)) {
            throw new DivisionPorCeroException("Imposible dividir por cero");
        } else {
            resultado = Aritmetica.dividir(seno, coseno);
        }
        return resultado;
    }

    /**
     * tangenteRad permite calcular la tangente de un número en radianes.
     * @param angulo recibe el argumento que se quiere calcular.
     * @return retorna la tangente, en caso de existir, sino, lanza una
     * excepción.
     */
    public static BigDecimal tangenteRad(BigDecimal angulo) throws
            DivisionPorCeroException, FueraDeRangoException {
        // The period is twice Constantes.PI, formed with Aritmetica.multiplicar. As in
        // tangenteDeg, the reduced value keeps the sign of the dividend. The cosine is ZERO only
        // when the reduced double passes the exact test in cosenoRad.
        BigDecimal resultado = BigDecimal.ZERO;
        BigDecimal anguloReducido;
        BigDecimal coseno;
        BigDecimal seno;
        // Periodicidad de la función tangente.
        anguloReducido = angulo.remainder(Aritmetica.multiplicar(
                Constantes.PI, BigDecimal.valueOf(2)));
        seno = Geometria.senoRad(anguloReducido.doubleValue());
        coseno = Geometria.cosenoRad(anguloReducido.doubleValue());
        if (coseno.equals(BigDecimal.ZERO)) {
            throw new DivisionPorCeroException("Imposible dividir por cero");
        } else {
            resultado = Aritmetica.dividir(seno, coseno);
        }
        return resultado;
    }

    /**
     * tangenteGra permite calcular la tangente de un número en gradianes.
     * @param angulo recibe el argumento que se quiere calcular.
     * @return retorna la tangente, en caso de existir, sino, lanza una
     * excepción.
     */
    public static BigDecimal tangenteGra(BigDecimal angulo) throws
            DivisionPorCeroException, FueraDeRangoException {
        // The reduction uses a full turn of 400 gradians. Example: 500 reduces to 100, whose
        // cosine is ZERO, so the method throws DivisionPorCeroException.
        BigDecimal anguloReducido;
        BigDecimal resultado = BigDecimal.ZERO;
        BigDecimal coseno;
        BigDecimal seno;
        // Periodicidad de la función tangente.
        anguloReducido = angulo.remainder(new BigDecimal(400));
        seno = Geometria.senoGra(anguloReducido.doubleValue());
        coseno = Geometria.cosenoGra(anguloReducido.doubleValue());
        if (coseno.equals(BigDecimal.ZERO)) {
            throw new DivisionPorCeroException("Imposible dividir por cero");
        } else {
            resultado = Aritmetica.dividir(seno, coseno);
        }
        return resultado;
    }

    /**
     * arcoSenoDeg permite calcular el arcoSeno de un número en grados, para esto
     * aplica directamente una operación reducida de lo que dice la función
     * Math.asin(double angulo).
     * 
     * Tiene en cuenta el dominio de la función arcoSeno, si el número está
     * fuera del mismo, arroja un error, sino retorna el arcoSeno del número.
     * Los extremos del dominio se evalúan manualmente.
     * @param valor recibe el valor a obtener como arcosenoDeg.
     * @return retorna el arcoseno de un número en grados; si el número está
     * fuera del dominio de la función arcoseno, lanza la excepción declarada.
     */
    public static BigDecimal arcoSenoDeg(double valor)
            throws FueraDeRangoException, DivisionPorCeroException,
            NumeroNoValidoException, FueraDeDominioException {
        // Math.asin runs before the domain test. For valor outside [-1, 1] it yields NaN, which is
        // never used because the throw comes first. The exception message is the domain "[-1, 1]".
        double angulo = Math.asin(valor);
        BigDecimal resultado = BigDecimal.ZERO;

        if (valor < -1 || valor > 1) {
            throw new FueraDeDominioException("[-1, 1]");
        }
        // Los extremos del dominio se evalúan manualmente.
        if (valor == 1) {
            // The endpoints return exact 90 and -90 instead of converting Math.asin(1), which is
            // 1.5707963267948966 radians.
            resultado = BigDecimal.valueOf(90.0);
        } else if (valor == -1) {
            resultado = BigDecimal.valueOf(-90.0);
        } else {
            // Example: 0.5 gives about 0.5236 radians, about 30 degrees after conversion.
            // redondearSiSeRequiere snaps it only if it lies within 12 decimals of 30.
            resultado = Conversor.radToDeg(BigDecimal.valueOf(angulo));
        }
        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * arcoSenoRad permite calcular el arcoSeno de un número en radianes,
     * para esto
     * aplica directamente una operación reducida de lo que dice la función
     * Math.asin(double angulo).
     *
     * Tiene en cuenta el dominio de la función arcoSeno, si el número está
     * fuera del mismo, arroja un error, sino retorna el arcoSeno del número.
     * @param valor recibe el valor a obtener como arcosenoRad.
     * @return retorna el arcoseno de un número en radianes; si el número está
     * fuera del dominio de la función arcoseno, lanza la excepción declarada.
     */
    public static BigDecimal arcoSenoRad(double valor)
            throws FueraDeRangoException, DivisionPorCeroException,
            FueraDeDominioException {
        // Math.asin keeps the result in [-π/2, π/2]. Example: 1 returns 1.5707963267948966
        // unchanged, since that value is not near an integer.
        double angulo = Math.asin(valor);
        BigDecimal resultado = BigDecimal.ZERO;

        if (valor < -1 || valor > 1) {
            throw new FueraDeDominioException("[-1, 1]");
        }

        resultado = BigDecimal.valueOf(angulo);
        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * arcoSenoGra permite calcular el arcoSeno de un número en gradianes,
     * para esto
     * aplica directamente una operación reducida de lo que dice la función
     * Math.asin(double angulo).
     *
     * Tiene en cuenta el dominio de la función arcoSeno, si el número está
     * fuera del mismo, arroja un error, sino retorna el arcoSeno del número.
     * @param valor recibe el valor a obtener como arcosenoGra.
     * @return retorna el arcoseno de un número en gradianes; si el número está
     * fuera del dominio de la función arcoseno, lanza la excepción declarada.
     */
    public static BigDecimal arcoSenoGra(double valor)
            throws FueraDeRangoException, DivisionPorCeroException,
            FueraDeDominioException {
        double angulo = Math.asin(valor);
        BigDecimal resultado = BigDecimal.ZERO;

        if (valor < -1 || valor > 1) {
            throw new FueraDeDominioException("[-1, 1]");
        }

        resultado = Conversor.radToGra(BigDecimal.valueOf(angulo));
        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * arcoCosenoDeg permite calcular el arcoCoseno de un número en grados,
     * para esto
     * aplica directamente una operación reducida de lo que dice la función
     * Math.acos(double angulo).
     *
     * Tiene en cuenta el dominio de la función arcoCoseno, si el número está
     * fuera del mismo, arroja un error, sino retorna el arcoCoseno del número.
     * Los extremos del dominio se evalúan manualmente.
     * @param valor recibe el valor a obtener como arcoCosenoDeg.
     * @return retorna el arcoCoseno de un número en grados; si el número está
     * fuera del dominio de la función arcoCoseno, lanza la excepción declarada.
     */
    public static BigDecimal arcoCosenoDeg(double valor)
            throws FueraDeRangoException, DivisionPorCeroException,
            NumeroNoValidoException, FueraDeDominioException {
        // The endpoints return exact 0 and 180 instead of converting Math.acos(-1), which is
        // Math.PI as a double.
        double angulo = Math.acos(valor);
        BigDecimal resultado = BigDecimal.ZERO;
        if (valor < -1 || valor > 1) {
            throw new FueraDeDominioException("[-1, 1]");
        }

        // Evaluación manual de los extremos del dominio.
        if (valor == 1) {
            resultado = BigDecimal.ZERO;
        } else if (valor == -1) {
            resultado = BigDecimal.valueOf(180.0);
        } else {
            resultado = Conversor.radToDeg(BigDecimal.valueOf(angulo));
        }
        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * arcoCosenoRad permite calcular el arcoCoseno de un número en radianes,
     * para esto
     * aplica directamente una operación reducida de lo que dice la función
     * Math.acos(double angulo).
     *
     * Tiene en cuenta el dominio de la función arcoCoseno, si el número está
     * fuera del mismo, arroja un error, sino retorna el arcoCoseno del número.
     * @param valor recibe el valor a obtener como arcoCosenoRad.
     * @return retorna el arcoCoseno de un número en radianes; si el número está
     * fuera del dominio de la función arcoCoseno, lanza la excepción declarada.
     */
    public static BigDecimal arcoCosenoRad(double valor)
            throws FueraDeRangoException, DivisionPorCeroException,
            FueraDeDominioException {
        // Math.acos keeps the result in [0, π]. Example: valor 1 gives 0, and -1 gives Math.PI
        // without snapping.
        double angulo = Math.acos(valor);
        BigDecimal resultado = BigDecimal.ZERO;
        if (valor < -1 || valor > 1) {
            throw new FueraDeDominioException("[-1, 1]");
        }
        resultado = BigDecimal.valueOf(angulo);
        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * arcoCosenoGra permite calcular el arcoCoseno de un número en gradianes,
     * para esto
     * aplica directamente una operación reducida de lo que dice la función
     * Math.acos(double angulo).
     *
     * Tiene en cuenta el dominio de la función arcoCoseno, si el número está
     * fuera del mismo, arroja un error, sino retorna el arcoCoseno del número.
     * @param valor recibe el valor a obtener como arcoCosenoGra.
     * @return retorna el arcoCoseno de un número en gradianes; si el número está
     * fuera del dominio de la función arcoCoseno, lanza la excepción declarada.
     */
    public static BigDecimal arcoCosenoGra(double valor)
            throws FueraDeRangoException, DivisionPorCeroException,
            FueraDeDominioException {
        double angulo = Math.acos(valor);
        BigDecimal resultado = BigDecimal.ZERO;
        if (valor < -1 || valor > 1) {
            throw new FueraDeDominioException("[-1, 1]");
        }
        resultado = Conversor.radToGra(BigDecimal.valueOf(angulo));
        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * arcoTangenteDeg permite calcular el arcoTangente de un número en grados,
     * para esto
     * aplica directamente una operación reducida de lo que dice la función
     * Math.atan(double angulo).
     *
     * El método Math.atan(double angulo) no tiene restricción en
     * su dominio.
     * @param valor recibe el valor el arcoTangente en grados.
     * @return retorna el arcoTangente en grados, los posibles errores tienen
     * que ver con los rangos de respuesta.
     */
    public static BigDecimal arcoTangenteDeg(double valor)
            throws FueraDeRangoException, DivisionPorCeroException {
        // Math.atan accepts any double, infinities included, and keeps the angle within [-π/2,
        // π/2]. So positive Infinity yields about 90 degrees.
        double angulo = Math.atan(valor);
        BigDecimal resultado = BigDecimal.ZERO;

        resultado = Conversor.radToDeg(BigDecimal.valueOf(angulo));
        if (resultado.doubleValue() >= Math.pow(10, RANGO) ||
                resultado.doubleValue() <= -Math.pow(10, RANGO)) {
            throw new FueraDeRangoException("Fuera de rango");
        }
        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * arcoTangenteRad permite calcular el arcoTangente de un número en radianes,
     * para esto
     * aplica directamente una operación reducida de lo que dice la función
     * Math.atan(double angulo).
     *
     * El método Math.atan(double angulo) no tiene restricción en
     * su dominio.
     * @param valor recibe el valor el arcoTangente en radianes.
     * @return retorna el arcoTangente en radianes, los posibles errores tienen
     * que ver con los rangos de respuesta.
     */
    public static BigDecimal arcoTangenteRad(double valor)
            throws FueraDeRangoException, DivisionPorCeroException {
        double angulo = Math.atan(valor);
        BigDecimal resultado = BigDecimal.ZERO;

        resultado = BigDecimal.valueOf(angulo);
        if (resultado.doubleValue() >= Math.pow(10, RANGO) ||
                resultado.doubleValue() <= -Math.pow(10, RANGO)) {
            throw new FueraDeRangoException("Fuera de rango");
        }
        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * arcoTangenteGra permite calcular el arcoTangente de un número en gradianes,
     * para esto
     * aplica directamente una operación reducida de lo que dice la función
     * Math.atan(double angulo).
     *
     * El método Math.atan(double angulo) no tiene restricción en
     * su dominio.
     * @param valor recibe el valor el arcoTangente en gradianes.
     * @return retorna el arcoTangente en gradianes, los posibles errores tienen
     * que ver con los rangos de respuesta.
     */
    public static BigDecimal arcoTangenteGra(double valor)
            throws FueraDeRangoException, DivisionPorCeroException {
        double angulo = Math.atan(valor);
        BigDecimal resultado = BigDecimal.ZERO;

        resultado = Conversor.radToGra(BigDecimal.valueOf(angulo));
        if (resultado.doubleValue() >= Math.pow(10, RANGO) ||
                resultado.doubleValue() <= -Math.pow(10, RANGO)) {
            throw new FueraDeRangoException("Fuera de rango");
        }
        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * Seno hiperbólico del valor envíado.
     * @param valor recibe el valor para ser representado como seno hiperbólico.
     * @return retorna el seno hiperbólico.
     */
    public static BigDecimal senoHiperbolico(double valor)
            throws FueraDeRangoException {
        // Finite results of 10^307 or more are rejected. Example: valor 708 gives about 1.5e307
        // and throws FueraDeRangoException. Past about 710, Math.sinh returns an infinity, which
        // BigDecimal.valueOf cannot hold, so NumberFormatException is raised before the check.
        BigDecimal resultado = BigDecimal.valueOf(Math.sinh(valor));
        if (resultado.doubleValue() >= Math.pow(10, RANGO) ||
                resultado.doubleValue() <= -Math.pow(10, RANGO)) {
            throw new FueraDeRangoException("Fuera de rango");
        }
        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * Coseno hiperbólico del valor envíado.
     * @param valor recibe el valor para ser representado como coseno hiperbólico.
     * @return retorna el coseno hiperbólico.
     */
    public static BigDecimal cosenoHiperbolico(double valor)
            throws FueraDeRangoException {
        // The result is at least 1 and the function is even. -708 is rejected just like 708, and
        // larger magnitudes end in NumberFormatException as in senoHiperbolico.
        BigDecimal resultado = BigDecimal.valueOf(Math.cosh(valor));
        if (resultado.doubleValue() >= Math.pow(10, RANGO) ||
                resultado.doubleValue() <= -Math.pow(10, RANGO)) {
            throw new FueraDeRangoException("Fuera de rango");
        }
        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * Tangente hiperbólica del valor envíado.
     * @param valor recibe el valor para ser representado como tangente hiperbólica.
     * @return retorna la tangente hiperbólica.
     */
    public static BigDecimal tangenteHiperbolica(double valor)
            throws FueraDeRangoException {
        // Math.tanh keeps the result within [-1, 1]. Example: 0 returns 0.
        BigDecimal resultado = BigDecimal.valueOf(Math.tanh(valor));
        if (resultado.doubleValue() >= Math.pow(10, RANGO) ||
                resultado.doubleValue() <= -Math.pow(10, RANGO)) {
            throw new FueraDeRangoException("Fuera de rango");
        }
        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * arcoSeno hiperbólico del valor dado.
     * @param valor caja de entrada para el arcoseno hiperbólico.
     * @return arcoseno hiperbólico del número.
     */
    public static BigDecimal arcoSenoHiperbolico(double valor)
            throws FueraDeRangoException {
        // Computes log(|valor| + sqrt(valor^2 + 1)) with the sign of valor, since the function is
        // odd: a large negative valor would otherwise cancel the sum to 0. hypot keeps valor^2
        // from overflowing. Examples: 0 gives log(1) = 0, and 0.75 gives log(0.75 + 1.25) = log 2,
        // about 0.6931.
        BigDecimal resultado = BigDecimal.valueOf(Math.signum(valor)
                * Math.log(Math.abs(valor) + Math.hypot(valor, 1)));
        if (resultado.doubleValue() >= Math.pow(10, RANGO) ||
                resultado.doubleValue() <= -Math.pow(10, RANGO)) {
            throw new FueraDeRangoException("Fuera de rango");
        }
        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * arcoCoseno hiperbólico del valor dado.
     * @param valor caja de entrada para el arcocoseno hiperbólico.
     * @return arcocoseno hiperbólico del número.
     */
    public static BigDecimal arcoCosenoHiperbolico(double valor)
            throws FueraDeRangoException {
        // Defined for valor of at least 1. Examples: 1 gives log(1) = 0, and 1.25 gives log(1.25 +
        // 0.75) = log 2. sqrt(valor^2 - 1) is taken as sqrt(valor - 1)·sqrt(valor + 1) so that
        // valor^2 cannot overflow. Below 1 the square root is NaN, and BigDecimal.valueOf throws
        // NumberFormatException on NaN.
        BigDecimal resultado = BigDecimal.valueOf(
                Math.log(valor + Math.sqrt(valor - 1) * Math.sqrt(valor + 1)));
        if (resultado.doubleValue() >= Math.pow(10, RANGO) ||
                resultado.doubleValue() <= -Math.pow(10, RANGO)) {
            throw new FueraDeRangoException("Fuera de rango");
        }
        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * arcoTangente hiperbólica del valor dado.
     * @param valor caja de entrada para el arcotangente hiperbólico.
     * @return arcotangente hiperbólico del número.
     */
    public static BigDecimal arcoTangenteHiperbolica(double valor)
            throws FueraDeRangoException {
        // Half the logarithm of (1 + valor) / (1 - valor). Example: 0.5 gives log(3) / 2, about
        // 0.5493. Inputs of 1 or -1 produce an infinity and inputs beyond them give NaN; both make
        // BigDecimal.valueOf throw NumberFormatException.
        BigDecimal resultado = BigDecimal.valueOf(
                Math.log((valor + 1) / (1 - valor)) / 2);
        if (resultado.doubleValue() >= Math.pow(10, RANGO) ||
                resultado.doubleValue() <= -Math.pow(10, RANGO)) {
            throw new FueraDeRangoException("Fuera de rango");
        }
        resultado = redondearSiSeRequiere(resultado);
        return resultado;
    }

    /**
     * Método redondearSiSeRequiere.
     * @param valor recibe el valor a redondear o no; se redondea a 12
     * decimales y, si el redondeo es un número entero, se usa el redondeo.
     * @return retorna el mismo valor o el respectivo redondeo.
     */
    private static BigDecimal redondearSiSeRequiere(BigDecimal valor) {
        // Rounds a copy half-even to 12 decimals. If that copy has no fractional part, the
        // 12-scale copy is returned; otherwise the untouched input is returned. compareTo ignores
        // scale, so 30.000000000000 (3E+1 once stripped) counts as whole too. Examples:
        // 0.9999999999999999 returns 1.000000000000, while 2.5000000000001 rounds to 2.5, intValue
        // gives 2, and the input comes back unchanged.
        BigDecimal resultado;
        resultado = valor.setScale(12, BigDecimal.ROUND_HALF_EVEN);
        BigDecimal temporal = resultado.stripTrailingZeros();
        BigDecimal valorTemporal = BigDecimal.valueOf(temporal.intValue());
        if (temporal.compareTo(valorTemporal) == 0) {
            return resultado;
        }
        return valor;
    }
}

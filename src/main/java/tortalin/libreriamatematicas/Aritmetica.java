/*
 * Calculator arithmetic on BigDecimal, all in static methods whose only shared state is the RANGO
 * constant. Sums, differences, products, quotients and powers throw FueraDeRangoException when the
 * result's double value reaches 1E+308 in magnitude, and division also rejects a zero divisor.
 * Powers, logarithms and roots compute through Math on doubles and wrap the answer back into
 * BigDecimal. Power and root results then pass through redondearSiSeRequiere, so near-whole values
 * come out whole. The int-based mcm and mcd, with their list forms, give the least common multiple
 * and greatest common divisor.
 */
package tortalin.libreriamatematicas;

import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import tortalin.libreriamatematicas.excepciones.ArrayVacioException;
import tortalin.libreriamatematicas.excepciones.DivisionPorCeroException;
import tortalin.libreriamatematicas.excepciones.FueraDeRangoException;
import tortalin.libreriamatematicas.excepciones.NumeroNoValidoException;
import tortalin.libreriamatematicas.excepciones.PotenciaNegativaExponencialFraccionarioException;
import tortalin.libreriamatematicas.excepciones.RaizNegativaException;

public class Aritmetica {

    /**
     * Decimal places kept when a quotient has no exact decimal form. The fallback in dividir
     * rounds away from zero, so 1/3 comes back as 0.333…334 with 307 digits after the point.
     */
    private static final int RANGO = 307;

    public static BigDecimal sumar(BigDecimal sumando1, BigDecimal sumando2) throws FueraDeRangoException{
        BigDecimal suma = BigDecimal.ZERO;
        suma = sumando1.add(sumando2);
        // doubleValue maps magnitudes past the double range to infinity, which still meets these
        // comparisons, so such overflow is caught too. restar, multiplicar, dividir and potencia
        // use the same bound.
        if (suma.doubleValue() >= 1E+308 || suma.doubleValue() <= -1E+308){
            throw new FueraDeRangoException("Fuera de rango");
        }
        return suma;
    }

    public static BigDecimal restar(BigDecimal minuendo, BigDecimal sustraendo) throws FueraDeRangoException{
        BigDecimal diferencia = BigDecimal.ZERO;
        diferencia = minuendo.subtract(sustraendo);
        if (diferencia.doubleValue() >= 1E+308 || diferencia.doubleValue() <= -1E+308){
            throw new FueraDeRangoException("Fuera de rango");
        }
        return diferencia;
    }

    public static BigDecimal multiplicar(BigDecimal factor1, BigDecimal factor2) throws FueraDeRangoException{
        BigDecimal producto = BigDecimal.ZERO;
        producto = factor1.multiply(factor2);
        if (producto.doubleValue() >= 1E+308 || producto.doubleValue() <= -1E+308){
            throw new FueraDeRangoException("Fuera de rango");
        }
        return producto;
    }

    public static BigDecimal dividir(BigDecimal dividendo, BigDecimal divisor) throws DivisionPorCeroException, FueraDeRangoException{
        Log.e("Aritmetica.dividir", "Dividendo: " + dividendo);
        Log.e("Aritmetica.dividir", "Divisor: " + divisor);
        // compareTo ignores scale, so a divisor of 0.00 is refused here just like 0.
        if (divisor.compareTo(BigDecimal.ZERO) == 0) {
            throw new DivisionPorCeroException("Divisi\u00F3n por cero");
        }
        BigDecimal cociente = BigDecimal.ZERO;
        try {
            // The exact divide succeeds when the quotient terminates, as 1/4 giving 0.25.
            // Otherwise it throws ArithmeticException and falls back to rounding at RANGO places.
            cociente = dividendo.divide(divisor);
        } catch (ArithmeticException e) {
            // Cociente con expansión decimal infinita
            cociente = dividendo.divide(divisor,RANGO, RoundingMode.UP);
        }
        if (cociente.doubleValue() >= 1E+308 || cociente.doubleValue() <= -1E+308){
            throw new FueraDeRangoException("Fuera de rango");
        }
        Log.e("Aritmetica.dividir", "Resultado: " + cociente);
        return cociente;
    }

    public static BigDecimal inversa(BigDecimal divisor) throws DivisionPorCeroException, FueraDeRangoException{
        // Reciprocal through dividir: 4 gives 0.25, 3 gives the 307-place rounded value, and 0
        // throws DivisionPorCeroException.
        return dividir(BigDecimal.ONE, divisor);
    }

    public static int mcm(int a, int b) {
        int m = mcd(a,b);
        // Evaluated left to right as (a/m)*m*(b/m), which equals a*(b/m). For 4 and 6, m is 2 and
        // the result is 4*3 = 12. With both arguments 0, m is 0 and the division throws
        // ArithmeticException.
        return a / m * m * (b/ m);
    }

    public static int mcm(ArrayList<Integer> numeros) throws ArrayVacioException, NumeroNoValidoException{
        // Throws on an empty list, and on any entry at or below zero before it is used. The valid
        // entries are then folded pairwise through mcm.
        if (numeros.size() == 0) {
            throw new ArrayVacioException("Array vacio");
        }
        int solucion = 0;
        if (numeros.size() == 1) {
            if (numeros.get(0) <= 0) {
                throw new NumeroNoValidoException("Debe introducir un n\u00FAmero positivo");
            }
            solucion = numeros.get(0);
        } else if (numeros.size() == 2) {
            if (numeros.get(0) <= 0 || numeros.get(1) <= 0) {
                throw  new NumeroNoValidoException("Debe introducir un n\u00FAmero positivo");
            }
            solucion = mcm(numeros.get(0), numeros.get(1));
        } else if (numeros.size() > 2) {
            if (numeros.get(0) <= 0 || numeros.get(1) <= 0) {
                throw  new NumeroNoValidoException("Debe introducir un n\u00FAmero positivo");
            }
            solucion = mcm(numeros.get(0), numeros.get(1));
            // Each pass checks entry i+1 but folds entry i, and the last entry is folded after the
            // loop. Folding an entry that already divides the running result leaves it unchanged.
            // Example: [2,3,4] gives mcm(2,3)=6, then mcm(6,3)=6, then mcm(6,4)=12.
            for (int i = 1; i < numeros.size() - 1; i++) {
                if (numeros.get(i + 1) <= 0) {
                    throw  new NumeroNoValidoException("Debe introducir un n\u00FAmero positivo");
                }
                solucion = mcm(solucion, numeros.get(i));
            }
            solucion = mcm(solucion, numeros.get(numeros.size() - 1));
        }
        return solucion;
    }

    /**
     * Euclid's algorithm on the absolute values, so (-4,6) gives 2. The swap puts the smaller value
     * in a so that b % a shrinks. Example: (12,18) → (12,6) → (6,0) → returns 6. mcd(0,0) returns 0.
     */
    public static int mcd(int a, int b) {
        a = Math.abs(a);
        b = Math.abs(b);
        if (a >= b) {
            int c = a;
            a = b;
            b = c;
        }
        if (a == 0) {
            return b;
        }
        return mcd(a, b % a);
    }

    public static int mcd(ArrayList<Integer> numeros) throws ArrayVacioException, NumeroNoValidoException{
        // Validates the list exactly as the list form of mcm does.
        if (numeros.size() == 0) {
            throw new ArrayVacioException("Array vacio");
        } else if (numeros.size() == 1) {
            if (numeros.get(0) <= 0) {
                throw new NumeroNoValidoException("Debe introducir un n\u00FAmero positivo");
            }
            return numeros.get(0);
        } else if (numeros.size() == 2) {
            if (numeros.get(0) <= 0 || numeros.get(1) <= 0) {
                throw  new NumeroNoValidoException("Debe introducir un n\u00FAmero positivo");
            }
            return mcd(numeros.get(0), numeros.get(1));
        } else if (numeros.size() > 2) {
            if (numeros.get(0) <= 0 || numeros.get(1) <= 0) {
                throw  new NumeroNoValidoException("Debe introducir un n\u00FAmero positivo");
            }
            int solucion = 0;
            solucion = mcd(numeros.get(0), numeros.get(1));
            // Folds each later entry into the running gcd after checking it. Example: [12,18,8]
            // gives mcd(12,18)=6, then mcd(6,8)=2.
            for (int i = 1; i < numeros.size() - 1; i++) {
                if (numeros.get(i + 1) <= 0) {
                    throw  new NumeroNoValidoException("Debe introducir un n\u00FAmero positivo");
                }
                solucion = mcd(solucion, numeros.get(i + 1));
            }
            return solucion;
        }
        return 0;
    }

    /**
     * Positive integer exponents use exact BigDecimal.pow. Zero, negative or fractional exponents
     * go through Math.pow on doubles. Example: 2^10 gives exactly 1024, and 2^-1 gives 0.5 via
     * double. A negative base with a fractional exponent throws; a whole exponent written with a
     * scale, such as 2.0 or 1E+1, is not fractional and goes through Math.pow.
     */
    public static BigDecimal potencia(BigDecimal base, BigDecimal exponente) throws FueraDeRangoException, NumeroNoValidoException, PotenciaNegativaExponencialFraccionarioException{
        BigDecimal resultado = BigDecimal.ZERO;
        // stripTrailingZeros makes 2.50 report scale 1 and 3.0 report scale 0. Only an exponent
        // with a real fractional part therefore counts as fractional here.
        if (exponente.stripTrailingZeros().scale() > 0 && base.doubleValue() < 0) {
            throw new PotenciaNegativaExponencialFraccionarioException("No se puede hacer una potencia con base negativa y exponencial fraccionario. Es como hacer una ra\u00EDz de un n\u00FAmero negativo.");
        }
        if (esEntero(exponente) && exponente.compareTo(BigDecimal.ZERO) > 0) {
            // BigDecimal.pow is exact, so 1.1^2 gives 1.21. intValue loses nothing here because
            // esEntero only accepts exponents equal to their intValue.
            resultado = base.pow(exponente.intValue());
            Log.e("Aritmetica.potencia", "La potencia es entera");
        } else {
            double dAux = Math.pow(base.doubleValue(), exponente.doubleValue());
            if (dAux ==  Double.NaN || dAux ==  Double.POSITIVE_INFINITY || dAux == Double.NEGATIVE_INFINITY) {
                throw new FueraDeRangoException("El resultado es infinity o nan");
            } else {
                Log.e("Aritmetica.potencia", "Resultado double: " + dAux);
                // valueOf goes through the double's shortest decimal text, so 0.5 stays 0.5 rather
                // than a long binary expansion.
                resultado = BigDecimal.valueOf(dAux);
            }
        }
        if (resultado.doubleValue() >= 1E+308 || resultado.doubleValue() <= -1E+308){
            throw new FueraDeRangoException("Fuera de rango");
        }
        Log.e("Aritmetica.potencia", "Resultado limpio: " + resultado);
        resultado = redondearSiSeRequiere(resultado);
        Log.e("Aritmetica.potencia", "Resultado redondeado: " + resultado);
        return resultado;
    }

    public static BigDecimal logaritmo(int numero, int base) throws DivisionPorCeroException, FueraDeRangoException{
        // Change of base on natural logarithms: log(8, 2) is ln 8 / ln 2, divided as BigDecimal.
        // Base 1 gives ln 1 = 0 and so DivisionPorCeroException. A number or base at or below zero
        // gives NaN or negative infinity, which valueOf rejects with NumberFormatException.
        return dividir(BigDecimal.valueOf(Math.log(numero)), BigDecimal.valueOf(Math.log(base)));
    }

    public static BigDecimal logaritmoDecimal(BigDecimal numero) {
        // new BigDecimal(double) keeps the full binary expansion and nothing rounds it: log10 of
        // 100 is exactly 2, while log10 of 2 carries dozens of digits. Zero or negative input
        // throws NumberFormatException.
        return new BigDecimal(Math.log10(numero.doubleValue()));
    }

    public static BigDecimal logaritmoNeperiano(BigDecimal numero) {
        // Same conversion as logaritmoDecimal but with the natural logarithm, so 1 gives 0.
        return new BigDecimal(Math.log(numero.doubleValue()));
    }

    public static BigDecimal raizCuadrada(BigDecimal radicando) throws FueraDeRangoException, NumeroNoValidoException, DivisionPorCeroException, RaizNegativaException {
        BigDecimal resultado = BigDecimal.ZERO;
        // The sign test runs on the double value, so negatives throw before Math.sqrt. The
        // rounding step turns sqrt(16) into 4.000000000000 but leaves sqrt(2) at full binary
        // length.
        if (radicando.doubleValue() < 0) {
            throw new RaizNegativaException("No se puede hacer la ra\u00EDz cuadrada de un n\u00FAmero negativo");
        } else {
            resultado = new BigDecimal(Math.sqrt(radicando.doubleValue()));
        }

        return redondearSiSeRequiere(resultado);
    }

    public static BigDecimal raizCubica(BigDecimal radicando) throws FueraDeRangoException, NumeroNoValidoException, DivisionPorCeroException, RaizNegativaException {
        BigDecimal resultado = BigDecimal.ZERO;
        // Negative radicands are refused here before Math.cbrt is reached, by the same test as
        // raizCuadrada.
        if (radicando.doubleValue() < 0) {
            throw new RaizNegativaException("No se puede hacer la ra\u00EDz con radicando negativo");
        } else {
            resultado = new BigDecimal(Math.cbrt(radicando.doubleValue()));
        }

        return redondearSiSeRequiere(resultado);
    }

    public static BigDecimal raizDeIndiceX(BigDecimal indice, BigDecimal radicando) throws FueraDeRangoException, NumeroNoValidoException, DivisionPorCeroException, RaizNegativaException, PotenciaNegativaExponencialFraccionarioException{
        BigDecimal resultado = BigDecimal.ZERO;
        if (radicando.doubleValue() < 0) {
            throw new RaizNegativaException("No se puede hacer la ra\u00EDz con radicando negativo");
        } else {
            System.out.println("raizDeIndiceX(" + indice.toString() + ", " + radicando.toString() + ")");
            // The root becomes a power with exponent 1/indice. Index 2 gives exponent 0.5, so
            // raizDeIndiceX(2, 9) returns 3.000000000000. Index 3 gives the 307-place rounded
            // third, and index 0 makes dividir throw DivisionPorCeroException.
            resultado = potencia(radicando, dividir(BigDecimal.ONE, indice));
        }

        return redondearSiSeRequiere(resultado);
    }

    /**
     * Rounds to 12 places half-even and keeps that only when the result is whole. So
     * 2.9999999999999996 becomes 3.000000000000, while 2.5 fails the test and is returned as
     * given. The whole test uses intValue, which keeps only the low 32 bits, so whole values
     * beyond int range come back unrounded.
     */
    public static BigDecimal redondearSiSeRequiere(BigDecimal valor) {
        BigDecimal resultado;
        BigDecimal redondeado = valor.setScale( 12, RoundingMode.HALF_EVEN );
        BigDecimal striped = redondeado.stripTrailingZeros();
        BigDecimal bigIntegerStriped = BigDecimal.valueOf(striped.intValue());
        if (striped.compareTo(bigIntegerStriped) == 0) {
            resultado = redondeado;
        } else {
            resultado = valor;
        }
        return resultado;
    }

    /**
     * equals also compares scale, and valueOf(int) has scale 0. So 3 counts as whole but 3.0 and
     * 3.00 do not, and values beyond int range fail as well.
     */
    private static boolean esEntero(BigDecimal numero) {
        boolean esEntero = false;
        BigDecimal bigIntegerNumero = BigDecimal.valueOf(numero.intValue());
        if (numero.equals(bigIntegerNumero)) {
            esEntero = true;
        }
        return esEntero;
    }
}

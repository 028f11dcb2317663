/*
 * Solves a x² + b x + c = 0 in three forms. ecuacionSegundoGrado returns both roots as doubles
 * straight from the formula. The double overload of ecuacionSegundoGradoIrreales branches on zero
 * coefficients to produce display strings, including complex roots. The String overload parses the
 * coefficients from equation text and passes them to the double overload.
 */
package tortalin.libreriamatematicas;

import tortalin.libreriamatematicas.excepciones.NumeroNoValidoException;

public class Algebra {
    /**
     * No case is checked here. A negative discriminant makes Math.sqrt return NaN for both roots,
     * and a = 0 divides by zero. Example: a=1, b=-3, c=2 gives discriminant 1, so x1 = (3+1)/2 =
     * 2.0 and x2 = 1.0.
     */
    public static double[] ecuacionSegundoGrado(double a, double b, double c) {

        /*
         a * x^2 + b * x + c = 0
         x1 = (-b + sqrt(b^2 - 4*a*c)) / (2*a)
         x2 = (-b - sqrt(b^2 - 4*a*c)) / (2*a)
        */

        double elMenosB = -b;
        double potenciaDeBAlCuadrado = Math.pow(b, 2);
        double cuatroCosasMultiplicadas = 4 * a * c;
        double izquierdaArriba = Math.sqrt(potenciaDeBAlCuadrado - cuatroCosasMultiplicadas);
        double sumando1 = elMenosB + izquierdaArriba;
        double elDoblaDelNumeroQueMultiplicaALaX2 = 2 * a;
        double sumando2 = elMenosB - Math.sqrt(Math.pow(b, 2) - cuatroCosasMultiplicadas);


        double x1 = sumando1 / elDoblaDelNumeroQueMultiplicaALaX2;
        double x2 = sumando2 / elDoblaDelNumeroQueMultiplicaALaX2;

        return new double[] {x1, x2};
    }

    public static String[] ecuacionSegundoGradoIrreales(double a, double b, double c) {
        String[] respuesta = new String[2];
        // With a = 0 the equation is linear, so only respuesta[0] is set and respuesta[1] stays
        // null. For example, b=2 and c=4 give "-2.0".
        if (a == 0) {
            if (b == 0) {
                if (c == 0) {
                    respuesta[0] = "x tiene infinitas soluciones";
                } else {
                    respuesta[0] = "x no tiene soluci\u00F3n";
                }
            } else {
                if (c == 0) {
                    respuesta[0] = "0";
                } else {
                    respuesta[0] = (-c / b) + "";
                }
            }
        } else {
            if (b == 0) {
                if (c / a > 0) {
                    // With b = 0 and c/a > 0 the roots are imaginary. For example, a=1 and c=4 give
                    // "2.0 × i" and "-2.0 × i".
                    respuesta[0] = Math.sqrt(c / a) + " \u00D7 i";
                    respuesta[1] = -Math.sqrt(c / a) + " \u00D7 i";
                } else {
                    // When c/a is at or below zero the roots are real: a=1 and c=-9 give "3.0" and
                    // "-3.0".
                    respuesta[0] = Math.sqrt(- c / a) + "";
                    respuesta[1] = -Math.sqrt(- c / a) + "";
                }
            } else {
                if (c == 0) {
                    // With c = 0 the roots are 0 and -b/a, so a=1 and b=3 give "0" and "-3.0".
                    respuesta[0] = 0 + "";
                    respuesta[1] = -(b / a) + "";
                } else {
                    double discriminante = Math.pow(b, 2) - 4 * a * c;
                    if (discriminante < 0) {
                        // For a negative discriminant the real part is -b/(2a). Example: a=1, b=2,
                        // c=5 gives discriminant -16 and the strings "-1.0 + 2.0 × i" and "-1.0 -
                        // 2.0 × i".
                        double primeraParteRespuesta = -b / (2 * a);
                        respuesta[0] = primeraParteRespuesta + " + " + (Math.sqrt(-discriminante) / (2 * a) + " \u00D7 i");
                        respuesta[1] = primeraParteRespuesta + " - " + (Math.sqrt(-discriminante) / (2 * a) + " \u00D7 i");
                    } else {
                        double x1 = (-b + Math.sqrt(Math.pow(b, 2) - 4 * a * c)) / (2 * a);
                        double x2 = (-b - Math.sqrt(Math.pow(b, 2) - 4 * a * c)) / (2 * a);
                        respuesta[0] = x1 + "";
                        respuesta[1] = x2 + "";
                    }
                }
            }
        }
        return respuesta;
    }

    public static String[] ecuacionSegundoGradoIrreales(String ecuacion) throws NumeroNoValidoException {
        // Expects text like "2×x²+3×x+1". Splitting on x² gives the a text, and splitting the rest
        // on x gives "+3×" and "+1". Text without x², or with no c term, leaves too few pieces and
        // throws ArrayIndexOutOfBoundsException.
        String[] aux = ecuacion.split("x²");
        String[] aux2 = aux[1].split("x");
        String sA = aux[0];
        if (sA.startsWith("+")) {
            sA = sA.substring(1);
        }
        if (sA.endsWith("\u00D7")) {
            sA = sA.substring(0, sA.length() - 1);
        }

        String sB = aux2[0];

        // The b term needs a leading +. Anything else, including a minus, throws
        // NumeroNoValidoException.
        if (sB.startsWith("+")) {
            sB = sB.substring(1);
            if (sB.endsWith("\u00D7")) {
                sB = sB.substring(0, sB.length() - 1);
            }
        } else {
            throw new NumeroNoValidoException("No se sabe si se suma o se resta");
        }
        String sC = aux2[1];

        if (sC.startsWith("+")) {
            sC = sC.substring(1);
        }
        // An empty piece, such as sA when the text starts with a bare x², makes parseDouble throw
        // NumberFormatException.
        return ecuacionSegundoGradoIrreales(Double.parseDouble(sA),Double.parseDouble(sB),Double.parseDouble(sC));
    }


}

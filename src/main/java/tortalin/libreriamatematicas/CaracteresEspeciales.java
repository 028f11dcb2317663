/*
 * Public static symbol constants for calculator text, all chars except INVERSA, which is a
 * two-character String. None is final, so an assignment anywhere changes the value every reader
 * sees.
 */
package tortalin.libreriamatematicas;

public class CaracteresEspeciales {
    public static char CIERRE_PARENTESIS_SUPERINDICE = 0x207E;
    public static char CUADRADO = 0x00B2;
    public static char CUBO = 0x00B3;
    public static char DIVISION = 0x00F7;
    public static String INVERSA = "\u00AF\u00B9";
    public static char MAS_MENOS = 0x00B1;
    public static char MAS_SUPERINDICE = 0x207A;
    public static char MENOS_SUPERINDICE = 0x00AF;
    public static char MULTIPLICACION = 0x00D7;
    public static char N_SUPERINDICE = 0x207F;
    public static char OBERTURA_PARENTESIS_SUPERINDICE = 0x207D;
    public static char PI = 0x03C0;
    public static char RAIZ = 0x221A;
}

/*
 * Holds the display labels for operators and functions as final instance fields, all fixed in the
 * constructor. Since the class is abstract, the labels are read only through an instance of a
 * subclass, and every such instance gets the same strings.
 */
package constantes;

public abstract class Operadores {
    public final String SENO;
    public final String COSENO;
    public final String TANGENTE;
    public final String SENO_HIPERBOLICO;
    public final String COSENO_HIPERBOLICO;
    public final String TANGENTE_HIPERBOLICA;
    public final String ARCOSENO;
    public final String ARCOCOSENO;
    public final String ARCOTANGENTE;
    public final String INVERSA_SENO;
    public final String INVERSA_COSENO;
    public final String INVERSA_TANGENTE;
    public final String INVERSA_SENO_HIPERBOLICO;
    public final String INVERSA_COSENO_HIPERBOLICO;
    public final String INVERSA_TANGENTE_HIPERBOLICA;
    public final String INVERSA_ARCOSENO;
    public final String INVERSA_ARCOCOSENO;
    public final String INVERSA_ARCOTANGENTE;
    public final String MULTIPLICACION;
    public final String DIVISION;
    public final String SUMA;
    public final String RESTA;
    public final String LOGARITMO_NEPERIANO;
    public final String LOGARITMO;
    public final String RAIZ_CUADRADA;
    public final String RAIZ_CUBICA;
    public final String RAIZ_DE_X;
    public final String POTENCIA;
    public final String CUADRADO;
    public final String CUBO;
    public final String EXPONENCIAL;
    public final String FACTORIAL;

    public Operadores() {
        // Function names end in a space, so an argument written after the label stays apart from
        // it: SENO followed by 30 reads "sin 30".
        SENO = "sin ";
        COSENO = "cos ";
        TANGENTE = "tan ";
        SENO_HIPERBOLICO = "sinh ";
        COSENO_HIPERBOLICO = "cosh ";
        TANGENTE_HIPERBOLICA = "tanh ";
        ARCOSENO = "asin ";
        ARCOCOSENO = "acos ";
        ARCOTANGENTE = "atan ";
        // Inverse forms put a macron (U+00AF) and a superscript one (U+00B9) after the name,
        // showing a raised ¯¹ before the trailing space, so ARCOSENO and INVERSA_SENO are
        // different strings.
        INVERSA_SENO = "sin" + '\u00af' + '\u00b9' + ' ';
        INVERSA_COSENO = "cos" + '\u00af' + '\u00b9' + ' ';
        INVERSA_TANGENTE = "tan" + '\u00af' + '\u00b9' + ' ';
        INVERSA_SENO_HIPERBOLICO = "sinh" + '\u00af' + '\u00b9' + ' ';
        INVERSA_COSENO_HIPERBOLICO = "cosh" + '\u00af' + '\u00b9' + ' ';
        INVERSA_TANGENTE_HIPERBOLICA = "tanh" + '\u00af' + '\u00b9' + ' ';
        INVERSA_ARCOSENO = "asin" + '\u00af' + '\u00b9' + ' ';
        INVERSA_ARCOCOSENO = "acos" + '\u00af' + '\u00b9' + ' ';
        INVERSA_ARCOTANGENTE = "atan" + '\u00af' + '\u00b9' + ' ';
        // Binary operators and the postfix marks below have no trailing space; these two are the
        // Unicode multiplication and division signs.
        MULTIPLICACION = "\u00D7";
        DIVISION = "\u00F7";
        SUMA = "+";
        RESTA = "-";
        LOGARITMO_NEPERIANO = "ln ";
        LOGARITMO = "log ";
        // The roots share the radical sign U+221A; the cube and n-th roots put a superscript three
        // or superscript n in front of it.
        RAIZ_CUADRADA = "\u221A";
        RAIZ_CUBICA = "\u00b3" + "\u221A";
        RAIZ_DE_X = "\u207F" + "\u221A";
        POTENCIA = "^";
        // Superscript two and three follow the base; CUBO is the same character that starts
        // RAIZ_CUBICA.
        CUADRADO = "\u00b2";
        CUBO = "\u00b3";
        EXPONENCIAL = "E";
        FACTORIAL = "!";
    }
}

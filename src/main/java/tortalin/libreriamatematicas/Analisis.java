/*
 * Declares an empty public class with no members.
 */
package tortalin.libreriamatematicas;

public class Analisis {
}

/*
 * Declares an empty final class with no members in this package.
 */
package tortalin.libreriamatematicas;

public final class Aritmetica$$ExternalSyntheticBackportWithForwarding0 {
}

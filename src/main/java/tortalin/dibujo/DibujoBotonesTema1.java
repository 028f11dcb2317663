/*
 * Theme variant of DibujoBotones that inherits everything unchanged.
 */
package tortalin.dibujo;

public class DibujoBotonesTema1 extends DibujoBotones {
}

package tortalin.libreriamatematicas.excepciones;

/**
 * Excepción lanzada cuando se intenta operar con arrays vacíos.
 */
public class ArrayVacioException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Takes only a message; no underlying cause can be attached here.
     */
    public ArrayVacioException(String mensaje) {
        super(mensaje);
    }

}

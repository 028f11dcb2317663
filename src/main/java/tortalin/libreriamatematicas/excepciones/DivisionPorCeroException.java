package tortalin.libreriamatematicas.excepciones;

/**
 * Excepción lanzada cuando se intenta dividir por cero.
 */
public class DivisionPorCeroException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * This is a checked exception, so every caller must catch or declare it.
     */
    public DivisionPorCeroException(String mensaje) {
        super(mensaje);
    }

}

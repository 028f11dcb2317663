package tortalin.libreriamatematicas.excepciones;

/**
 * Excepción lanzada cuando un valor no es un número válido.
 */
public class NumeroNoValidoException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * It extends Exception directly, so callers must catch or declare it.
     */
    public NumeroNoValidoException(String mensaje) {
        super(mensaje);
    }

}

package tortalin.libreriamatematicas.excepciones;

/**
 * Excepción lanzada cuando una función no está definida en el valor proporcionado.
 */
public class FueraDeDominioException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The message is kept by the superclass and returned by getMessage().
     */
    public FueraDeDominioException(String mensaje) {
        super(mensaje);
    }

}

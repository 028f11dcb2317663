package tortalin.libreriamatematicas.excepciones;

/**
 * Excepción lanzada cuando una raíz no puede calcularse por tratarse de un caso negativo.
 */
public class RaizNegativaException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * It shares no parent with PotenciaNegativaExponencialFraccionarioException except Exception,
     * so a catch for one misses the other.
     */
    public RaizNegativaException(String mensaje) {
        super(mensaje);
    }

}

package tortalin.libreriamatematicas.excepciones;

/**
 * Excepción lanzada cuando se intenta elevar un número negativo a una potencia fraccionaria.
 */
public class PotenciaNegativaExponencialFraccionarioException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * It extends Exception directly, so a catch for ArithmeticException will not intercept it.
     */
    public PotenciaNegativaExponencialFraccionarioException(String mensaje) {
        super(mensaje);
    }

}

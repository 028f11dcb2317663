package tortalin.libreriamatematicas.excepciones;

/**
 * Excepción lanzada cuando los operandos tienen dimensiones incompatibles.
 */
public class DiferentesDimensionesException extends Exception {

    /**
     * A fixed version ID keeps serialized instances readable; change it if the fields change.
     */
    private static final long serialVersionUID = 1L;

    public DiferentesDimensionesException(String mensaje) {
        super(mensaje);
    }

}

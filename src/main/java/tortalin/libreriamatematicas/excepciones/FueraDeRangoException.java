package tortalin.libreriamatematicas.excepciones;

/**
 * Excepción lanzada cuando un parámetro está fuera del rango válido.
 */
public class FueraDeRangoException extends Exception {

    /**
     * Serializable comes from Throwable, so this ID pins the serialized form.
     */
    private static final long serialVersionUID = 1L;

    public FueraDeRangoException(String mensaje) {
        super(mensaje);
    }

}

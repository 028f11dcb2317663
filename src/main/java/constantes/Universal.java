package constantes;

import java.math.BigDecimal;

/**
 * Universal constants as exact BigDecimal strings. The speed of light is in km/s, so scale it by
 * 1000 before mixing it with metre-based values.
 */
public class Universal {
    /** The scientific symbol denotation is 'c0'. Unit: km·s^(-1). */
    public static final BigDecimal SPEED_OF_LIGHT_IN_VACUUM = new BigDecimal("299792.458");
    /** The scientific symbol denotation is 'G'. Unit: m^3·kg^(-1)·s^(-2). */
    public static final BigDecimal GRAVITATIONAL_CONSTANT = new BigDecimal("6.67408E-11");
    /** The scientific symbol denotation is 'h'. Unit: J·s. */
    public static final BigDecimal PLANCK_CONSTANT = new BigDecimal("6.62607004E-34");
    /** The scientific symbol denotation is 'ħ' (ħ = h/(2·π)). Unit: J·s. */
    public static final BigDecimal REDUCED_PLANCK_CONSTANT = new BigDecimal("1.0545718E-34");
}

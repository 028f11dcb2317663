package constantes;

import java.math.BigDecimal;

/**
 * Electromagnetic constants as static BigDecimal values parsed from strings, so the written digits
 * are kept exactly and every caller shares the same immutable objects.
 */
public class Electromagnetic {
    /** The scientific symbol denotation is μ0. Unit: N·A^(-2). */
    public static final BigDecimal MAGNETIC_CONSTANT = new BigDecimal("1.256637061E-6");
    /** The scientific symbol denotation is ε0 (ε0 = 1/(μ0·c^2)). Unit: F·m^(-1). */
    public static final BigDecimal ELECTRIC_CONSTANT = new BigDecimal("8.854187818E-12");
    /** The scientific symbol denotation is e. */
    public static final BigDecimal ELEMENTARY_CHARGE = new BigDecimal("1.602176621E-19");
    /** The scientific symbol denotation is Φ0. Unit: Wb. */
    public static final BigDecimal MAGNETIC_FLUX_QUANTUM = new BigDecimal("2.067833831E-15");
    /** The scientific symbol denotation is G0. Unit: S. */
    public static final BigDecimal CONDUCTANCE_QUANTUM = new BigDecimal("7.748091731E-5");
}

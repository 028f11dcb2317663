package constantes;

import java.math.BigDecimal;

/**
 * Atomic and nuclear constants held as BigDecimal built from decimal strings, so each value keeps
 * exactly the digits written instead of a binary double approximation.
 */
public class AtomicAndNuclear {
    /** The scientific symbol denotation is 'me'. Unit: kg. */
    public static final BigDecimal ELECTRON_MASS = new BigDecimal("9.10938356E-31");
    /** The scientific symbol denotation is  'mp'. Unit: kg. */
    public static final BigDecimal PROTON_MASS = new BigDecimal("1.672621898E-27");
    /** The scientific symbol denotation is 'α'. */
    public static final BigDecimal FINE_STRUCTURE_CONSTANT = new BigDecimal("0.007297353");
    /** The scientific symbol denotation is 'R∞' (R∞ = α^2·me·c/(2·h)). Unit: m^(-1). */
    public static final BigDecimal RYDBERG_CONSTANT = new BigDecimal("10973731.57");
    /** The scientific symbol denotation is 'a0' (a0 = α/(4·π·R∞)). Unit: m. */
    public static final BigDecimal BOHR_RADIUS = new BigDecimal("5.291772107E-11");
    /** The scientific symbol denotation is 're'. Unit: m. */
    public static final BigDecimal CLASSICAL_ELECTRON_RADIUS = new BigDecimal("2.817940323E-15");
}

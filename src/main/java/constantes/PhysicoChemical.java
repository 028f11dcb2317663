package constantes;

import java.math.BigDecimal;

/**
 * Physico-chemical constants parsed from strings to keep the exact written digits. ELECTRON_VOLT
 * has the same digits as Electromagnetic.ELEMENTARY_CHARGE, since one electronvolt in joules
 * equals e in coulombs.
 */
public class PhysicoChemical {
    /** The scientific symbol denotation is 'u'. Unit: kg. */
    public static final BigDecimal ATOMIC_MASS_UNIT = new BigDecimal("1.66053904E-27");
    /** The scientific symbol denotation is 'NA, L'. */
    public static final BigDecimal AVOGADRO_CONSTANT = new BigDecimal("6.022140857E23");
    /** The scientific symbol denotation is 'F'. Unit: C·mol^(-1). */
    public static final BigDecimal FARADAY_CONSTANT = new BigDecimal("96485.33289");
    /** The scientific symbol denotation is 'R'. Unit: J·mol^(-1) K^(-1). */
    public static final BigDecimal MOLAR_GAS_CONSTANT = new BigDecimal("8.3144598");
    /** The scientific symbol denotation is 'k'. Unit: J·K^(-1). */
    public static final BigDecimal BOLTZMANN_CONSTANT = new BigDecimal("1.38064852E-23");
    /** The scientific symbol denotation is 'σ'. Unit: W·m^(-2) ·K^(-4). */
    public static final BigDecimal STEFAN_BOLTZMAN_CONSTANT = new BigDecimal("5.670367E-8");
    /** The scientific symbol denotation is 'eV'. Unit: J. */
    public static final BigDecimal ELECTRON_VOLT = new BigDecimal("1.602176621E-19");
}

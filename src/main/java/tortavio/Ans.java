package tortavio;

import java.math.BigDecimal;

/**
 * Clase para simular la memoria más reciente.
 */
public class Ans {
    //Variables
    /** Indica si hay algo en la memoria ans. */
    private boolean ansPle = false;
    /** Número con las últimas operaciones. */
    private BigDecimal ans = BigDecimal.ZERO;

    //Métodos
    /** Ingresamos el resultado más reciente en el objeto. */
    public void setAns(BigDecimal ans) {
        this.ans = ans;
        this.ansPle = true;
    }

    /** Obtenemos el ans más reciente. */
    public BigDecimal getAns() {
        return ans;
    }

    /** Vaciamos el ans. */
    public void buidarAns() {
        // Only the flag is cleared and getAns still returns the last value, so callers must check
        // isAnsPle first.
        ansPle = false;
    }

    /** Nos indica si hay algún valor en el ans. */
    public boolean isAnsPle() {
        return ansPle;
    }
}

/*
 * Single-method callback interface whose implementer receives onDEL calls.
 */
package tortalin.interfaces;

public interface OnBorrarListener {
    void onDEL();
}

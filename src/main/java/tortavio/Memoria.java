package tortavio;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;

/**
 * Clase (Objeto) que encapsula almacena un solo número.
 * Para simular una memoria para una calculadora.
 */
public class Memoria {
    //Variables
    /** número referido a la memoria. */
    private BigDecimal memory;
    /** Context para el guardado. */
    private Context context;

    //Constructor
    public Memoria(Context context){
        this.context = context;
        // Reads the text saved under "memory" in the private "datos" preferences. An empty string
        // means nothing was saved, and the memory stays zero.
        SharedPreferences preferences = context.getSharedPreferences("datos",Context.MODE_PRIVATE);
        String guardado = preferences.getString("memory","");
        memory = BigDecimal.ZERO;
        if(guardado.length() != 0){
            // Throws NumberFormatException if the stored text is not a decimal number.
            memory = new BigDecimal(guardado);
        }
    }

    //Métodos
    /** Obtenemos la memoria. */
    public BigDecimal getMemory() {
        return memory;
    }

    /** Ingresamos un número como memoria. */
    public void setMemory(BigDecimal memory) {
        this.memory = memory;
        guardarMemory();
    }

    /** Sumamos un número a la memoria. */
    public void sumarMemory(BigDecimal num) {
        this.memory = memory.add(num);
        guardarMemory();
    }

    /** Restamos un número a la memoria. */
    public void restarMemory(BigDecimal num) {
        this.memory = memory.subtract(num);
        guardarMemory();
    }

    /** Comprobar si la memoria está vacía. */
    public boolean isBuida(){
        // Empty means numerically zero. compareTo ignores scale, so 0.00 also counts as empty.
        if(memory.compareTo(BigDecimal.ZERO) == 0)
            return true;
        else
            return false;
    }

    /** Metodo para guardar la memoria en el sharedPreferences con el context del contructor. */
    private void guardarMemory(){
        SharedPreferences preferences = context.getSharedPreferences("datos", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("memory",memory.toString()+"");
        // commit writes synchronously, so every change is saved before the setter returns.
        editor.commit();
    }
}

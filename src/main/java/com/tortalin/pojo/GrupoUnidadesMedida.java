/*
 * Holds a named list of measurement units plus a flag marking the group as temperature. Units are
 * appended with addUnidadMedida, and ordenar sorts them in ascending order of value through
 * UnidadMedida.compareTo.
 */
package com.tortalin.pojo;

import java.util.ArrayList;
import java.util.Collections;

public class GrupoUnidadesMedida 
{
  private String nombre;
  private ArrayList<UnidadMedida> unidadesMedida;
  private boolean temperatura;
  
  public GrupoUnidadesMedida(String nombre,boolean temperatura)
  {
    setNombre(nombre);
    setTemperatura(temperatura);
    unidadesMedida = new ArrayList<UnidadMedida>();
  }
  

  public String getNombre()
  {
    return nombre;
  }

  public void setNombre(String nombre)
  {
    this.nombre = nombre;
  }

  /**
   * Returns the group's own list, so edits made by the caller change the group.
   */
  public ArrayList<UnidadMedida> getUnidadesMedida()
  {
    return unidadesMedida;
  }
  
  public void ordenar()
  {
    Collections.sort(unidadesMedida);
  }

  public void setUnidadesMedida(ArrayList<UnidadMedida> unidadesMedida)
  {
    // Replaces the list reference; later adds and sorts act on the new list.
    this.unidadesMedida = unidadesMedida;
  }
  
  public void addUnidadMedida(UnidadMedida unidad)
  {
    this.unidadesMedida.add(unidad);
  }
  
  /**
   * Throws IndexOutOfBoundsException for a position outside 0 to size-1.
   */
  public UnidadMedida getUnidadMedida(int posicion)
  {
    return this.unidadesMedida.get(posicion);
  }


  public boolean isTemperatura()
  {
    return temperatura;
  }


  public void setTemperatura(boolean temperatura)
  {
    this.temperatura = temperatura;
  }

}

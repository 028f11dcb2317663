package com.tortalin.pojo;

import java.util.ArrayList;

/**
 * A named list of constants, empty at construction.
 */
public class GrupoConstante 
{
  private int id;
  private String nombre;
  private ArrayList<Constante> constantes;
  
  public GrupoConstante(int id,String nombre)
  {
    this.id = id;
    this.nombre = nombre;
    constantes = new ArrayList<Constante>();
  }

  public String getNombre()
  {
    return nombre;
  }

  /**
   * The list itself, not a copy, so adds through either reference affect both.
   */
  public ArrayList<Constante> getConstantes()
  {
    return constantes;
  }
  
  public void addConstante(Constante constante)
  {
    this.constantes.add(constante);
  }

}

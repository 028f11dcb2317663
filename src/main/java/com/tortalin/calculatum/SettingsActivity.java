/*
 * Shows the calculator's settings screen from the pref_general XML and keeps each preference
 * widget in step with the values held in a Preferencias object. onCreate must set the static
 * context and preferencias before any binding, because the shared change listener reads both.
 * bindPreferenceSummaryToValue attaches that listener and then calls it directly with the stored
 * value. As a result, the code that handles user edits also sets checked states, selected entries
 * and summaries at startup. Picking a calculator theme also writes three dependent theme settings.
 * A confirmed reset clears Preferencias and re-runs the binding so the widgets show defaults
 * again.
 */
package com.tortalin.calculatum;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.SwitchPreference;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortalin.preferencias.DialogResetDefaultValuesPreference;
import com.tortalin.preferencias.Preferencias;

/**
 * PreferenceActivity's addPreferencesFromResource and findPreference are deprecated, and this
 * silences those warnings.
 */
@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivity
{
  /**
   * Application context used by the listener to read the color array resource; it is assigned in
   * onCreate before any binding.
   */
  private static Context context;

  /**
   * These match the key strings PreferenceActivity uses for opening a given fragment directly and
   * for hiding the header list.
   */
  public static final String EXTRA_SHOW_FRAGMENT = ":android:show_fragment";
  public static final String EXTRA_NO_HEADERS    = ":android:no_headers";
  
  
  /**
   * Store that the listener writes to and bindPreferenceSummaryToValue reads from; a new instance
   * is made on each onCreate, before the preferences are bound.
   */
  private static Preferencias preferencias;
  
/**
   * A preference value change listener that updates the preference's summary
   * to reflect its new value.
   */
  private Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener()
  {
    @Override
    public boolean onPreferenceChange(Preference preference, Object value)
    {
      // For a stored int passed in by bindPreferenceSummaryToValue this is its decimal text, which
      // is why list values are parsed back with Integer.parseInt below.
      String stringValue = value.toString();
      
      int indice;

      if (preference instanceof ListPreference)
      {
        ListPreference listPreference = (ListPreference) preference;
        // This is -1 when stringValue is not one of the list's entry values; for the color list,
        // the scan below may replace it.
        indice = listPreference.findIndexOfValue(stringValue);

        if (preference.getKey().equals(Preferencias.COLOR_TECLADO_PREFERENCIA))
        {

          int color;
          try
          {
            // A user pick arrives as the entry-value string, which parseColor reads. The initial
            // bind passes the stored int, whose decimal text parseColor rejects and
            // Integer.parseInt accepts.
            color = Color.parseColor(stringValue);
          }
          catch (IllegalArgumentException e)
          {
            e.printStackTrace();
            color = Integer.parseInt(stringValue);
          }
          
          String[] colores = context.getResources().getStringArray(R.array.array_color_values);
          // Matching by parsed color rather than by text lets a stored int find its entry; if
          // several entries parse to the same color, the last one wins.
          for (int i = 0; i < colores.length; i++)
          {
            if (Color.parseColor(colores[i]) == color)
            {
              indice = i;
            }
          }
          // Stores the resolved ARGB int, not the entry string.
          preferencias.setPreferenciaInt(preference.getKey(), color);
          
          // Skipped for a color that matches no entry, leaving the list selection as it was.
          if (indice >= 0)
          {
            listPreference.setValueIndex(indice);
          }
          
        }
        else if(preference.getKey().equals(Preferencias.TEMA_CALCULADORA_PREFERENCIA))
        {
          //Valor que seleccionó
          if (Integer.parseInt(stringValue) == 1) //Tema 1
          {
            // Themes 1 and 2 each set the keyboard background, display and keyboard themes
            // together; any other value leaves those three unchanged, and only the theme key below
            // is written.
            preferencias.setPreferenciaInt(Preferencias.TEMA_FONDO_TECLADO_PREFERENCIA,Preferencias.TEMA_FONDO_TECLADO_0);
            preferencias.setPreferenciaInt(Preferencias.TEMA_PANTALLA_PREFERENCIA,Preferencias.TEMA_PANTALLA_0);
            preferencias.setPreferenciaInt(Preferencias.TEMA_TECLADO_PREFERENCIA,Preferencias.TEMA_TECLADO_1);
          }else if(Integer.parseInt(stringValue) == 2){
            preferencias.setPreferenciaInt(Preferencias.TEMA_FONDO_TECLADO_PREFERENCIA,Preferencias.TEMA_FONDO_TECLADO_1);
            preferencias.setPreferenciaInt(Preferencias.TEMA_PANTALLA_PREFERENCIA,Preferencias.TEMA_PANTALLA_2);
            preferencias.setPreferenciaInt(Preferencias.TEMA_TECLADO_PREFERENCIA,Preferencias.TEMA_TECLADO_2);
          }     
          preferencias.setPreferenciaInt(preference.getKey(),Integer.parseInt(stringValue));
          listPreference.setValue(stringValue);
          
        }
        else
        {
          preferencias.setPreferenciaInt(preference.getKey(), Integer.parseInt(stringValue));
          listPreference.setValue(stringValue);
        }

        // The summary shows the readable entry at the resolved index, or is cleared when no entry
        // matched.
        preference.setSummary(indice >= 0 ? listPreference.getEntries()[indice] : null);
      }
      else if (preference instanceof DialogResetDefaultValuesPreference)
      {
        // On the initial bind this preference receives a String from getPreferenciaString, so only
        // a Boolean true from the dialog triggers the reset.
        if (!(value instanceof String) && value instanceof Boolean)
        {
          Boolean bool = (Boolean) value;
          if (bool)
          {
            // After clearing, rebinding each preference reads the emptied store with its defaults
            // and pushes them back into the widgets; the reset preference itself is not rebound.
            preferencias.clear();
            //Actualización de cada una de las preferencias
            
            //Pantalla completa
            bindPreferenceSummaryToValue(findPreference(Preferencias.PANTALLA_COMPLETA_PREFERENCIA));
            
            bindPreferenceSummaryToValue(findPreference(Preferencias.TEMA_CALCULADORA_PREFERENCIA));
            
            //Separador
            bindPreferenceSummaryToValue(findPreference(Preferencias.SEPARADOR_PREFERENCIA));
            //Color
            bindPreferenceSummaryToValue(findPreference(Preferencias.COLOR_TECLADO_PREFERENCIA));
            
            bindPreferenceSummaryToValue(findPreference(Preferencias.PULSACION_LARGA_PREFERENCIA));
            
            //Vibración
            bindPreferenceSummaryToValue(findPreference(Preferencias.VIBRACION_PREFERENCIA));
          }
        }
      }
      else if (preference instanceof SwitchPreference)
      {
        // Switch values arrive as Boolean, both from the framework and from
        // bindPreferenceSummaryToValue.
        preferencias.setPreferenciaBoolean(preference.getKey(), (Boolean) value);
        SwitchPreference switchPreference = (SwitchPreference) preference;
        switchPreference.setChecked((Boolean) value);
      }
      else
      {
        // For these non-list preference values, update the summary to reflect
        // the new value.
        preference.setSummary(stringValue);
      }
      // Returning true lets the framework accept a user change; when called directly from
      // bindPreferenceSummaryToValue the result is ignored.
      return true;
    }
  };

  /**
   * Binds a preference's summary to its value. More specifically, when the
   * preference's value is changed, its summary (line of text below the
   * preference title) is updated to reflect the value. The summary is also
   * immediately updated upon calling this method. The exact display format is
   * dependent on the type of preference.
   * 
   * @see #sBindPreferenceSummaryToValueListener
   */
  private void bindPreferenceSummaryToValue(Preference preference)
  {
    // Set the listener to watch for value changes.
    preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

    // Trigger the listener immediately with the preference's
    // current value.
    Object valor;
    
    // List preferences are stored as ints; the three known keys fall back to their own defaults
    // and any other list key falls back to -1.
    if (preference instanceof ListPreference)
    {
    	if(preference.getKey().equals(Preferencias.COLOR_TECLADO_PREFERENCIA))
    	{
    		valor = preferencias.getPreferenciaInt(preference.getKey(), Preferencias.DEFAULT_COLOR_TECLADO);
    	}
    	else if(preference.getKey().equals(Preferencias.TEMA_CALCULADORA_PREFERENCIA))
    	{
    		valor = preferencias.getPreferenciaInt(preference.getKey(), Preferencias.DEFAULT_TEMA_CALCULADORA);
    	}
    	else if(preference.getKey().equals(Preferencias.SEPARADOR_PREFERENCIA))
    	{
    		valor = preferencias.getPreferenciaInt(preference.getKey(), Preferencias.DEFAULT_SEPARADOR);
    	}
    	else
    	{
    		valor = preferencias.getPreferenciaInt(preference.getKey(), -1);
    	}
    }
    else if (preference instanceof SwitchPreference)
    {
      // The three known switch keys are read through dedicated getters; any other switch reads its
      // stored boolean, with true as the default.
      if(preference.getKey().equals(Preferencias.PANTALLA_COMPLETA_PREFERENCIA))
      {
    	  valor = preferencias.isPantallaCompleta();
      }
      else if(preference.getKey().equals(Preferencias.PULSACION_LARGA_PREFERENCIA))
      {
    	  valor = preferencias.isLargaPulsacion();
      }
      else if(preference.getKey().equals(Preferencias.VIBRACION_PREFERENCIA))
      {
    	  valor = preferencias.isVibracion();
      }
      else
      {
    	  valor = preferencias.getPreferenciaBoolean(preference.getKey(), true);
      }
    }
    else
    {
      // Any other preference type gets a String, empty when nothing is stored.
      valor = preferencias.getPreferenciaString(preference.getKey(), "");
    }
    // Calling the listener directly reuses its update logic for the initial state; for list and
    // switch preferences this also writes the value back into Preferencias.
    sBindPreferenceSummaryToValueListener.onPreferenceChange(preference, valor);
  }

  // Applies the typeface to every TextView inside the view hierarchy
  private void loopOverViewGroup(View view, Typeface font)
  {
	    // Walks children depth-first; if the starting view is not a ViewGroup nothing happens, and
	    // leaves that are not TextViews (or subclasses such as Button) are skipped.
	    if (view instanceof ViewGroup)
	    {
	      ViewGroup gp = (ViewGroup) view;
	      for (int i = 0; i < gp.getChildCount(); i++)
	      {
	        View v = gp.getChildAt(i);
	        if (v instanceof ViewGroup)
	        {
	          loopOverViewGroup(v, font);
	        }
	        else
	        {
	          if (v instanceof TextView)
	          {
	            ((TextView) v).setTypeface(font);
	          }
	        }
	      }
	    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Must run before any findPreference call, since the preferences come from this XML.
    addPreferencesFromResource(R.xml.pref_general);
    setupActionBar();
    
    // Needed before binding, because the color branch of the listener reads resources through it.
    SettingsActivity.context = getApplicationContext();

    // getView(null, null) inflates a new view for the color preference.
    View vista = getPreferenceManager().findPreference(Preferencias.COLOR_TECLADO_PREFERENCIA).getView(null,null);
    if(vista == null)
    {
    	System.out.println("Vista == null");

    }
    else
    {
    	  TextView title = vista.findViewById(android.R.id.title);
	      TextView summary = vista.findViewById(android.R.id.summary);
	      System.out.println("TextTitle: " +title.getText().toString());
	      System.out.println("TextSummary: " +summary.getText().toString());
	      // Loaded from the app's assets. The title and summary get it first, then every TextView
	      // in the same view.
	      Typeface font = Typeface.createFromAsset(getAssets(), "fonts/fontawesome_webfont.ttf"); 
	      title.setTypeface(font);
	      summary.setTypeface(font);
	      loopOverViewGroup(vista, font);
    }

    // Created after the view setup but before any binding, since both the listener and the bind
    // method use it.
    preferencias = new Preferencias(this);
    // Bind the summaries of EditText/List/Dialog/Ringtone preferences to
    // their values. When their values change, their summaries are updated
    // to reflect the new value, per the Android Design guidelines.
    
    //Pantalla completa
    bindPreferenceSummaryToValue(findPreference(Preferencias.PANTALLA_COMPLETA_PREFERENCIA));

    //Tema calculadora
    bindPreferenceSummaryToValue(findPreference(Preferencias.TEMA_CALCULADORA_PREFERENCIA));
    
    //Separador
    bindPreferenceSummaryToValue(findPreference(Preferencias.SEPARADOR_PREFERENCIA));
    
    //Color
    bindPreferenceSummaryToValue(findPreference(Preferencias.COLOR_TECLADO_PREFERENCIA));
    
    //Long Click
    bindPreferenceSummaryToValue(findPreference(Preferencias.PULSACION_LARGA_PREFERENCIA));
    
    //Vibración
    bindPreferenceSummaryToValue(findPreference(Preferencias.VIBRACION_PREFERENCIA));
    
    //Reset preferences
    bindPreferenceSummaryToValue(findPreference("reset_default_values"));

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int id = item.getItemId();
    // The action bar's Up button sends android.R.id.home; finishing returns to whichever activity
    // started this one.
    if (id == android.R.id.home)
    {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void setupActionBar()
  {
    // getActionBar returns null when the theme provides no action bar, and then no Up button is
    // shown.
    ActionBar actionBar = getActionBar();
    if (actionBar != null)
    {
      // Show the Up button in the action bar.
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }


}

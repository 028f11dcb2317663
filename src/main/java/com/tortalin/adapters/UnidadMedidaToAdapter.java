/*
 * Lists target units of measure, each with its name, symbol and the value obtained by converting
 * from one fixed source unit. getView builds a row and asks getConversion for that row's number.
 * getConversion either dispatches on the Celsius, Kelvin or Fahrenheit type of both units, or, for
 * other kinds of units, divides the two units' values with Aritmetica.dividir. A failed conversion
 * yields null, and getView then shows an empty value.
 */
package com.tortalin.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tortalin.calculatum.R;
import com.tortalin.pojo.UnidadMedida;
import com.tortalin.pojo.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;

import tortalin.libreriamatematicas.Aritmetica;
import tortalin.libreriamatematicas.Conversor;
import tortalin.libreriamatematicas.excepciones.DivisionPorCeroException;
import tortalin.libreriamatematicas.excepciones.FueraDeRangoException;

public class UnidadMedidaToAdapter extends ArrayAdapter<UnidadMedida> {

	private ArrayList<UnidadMedida> unidadesMedida;
	/**
	 * This is the unit every row converts from. It is set only in the constructor, so all rows
	 * share it.
	 */
	private UnidadMedida unidadMedidaDesde;
	/**
	 * Chooses between the per-scale temperature formulas and the plain value ratio in
	 * getConversion.
	 */
	private boolean esTemperatura;
	private Context context;
	
	public UnidadMedidaToAdapter(Context context, ArrayList<UnidadMedida> unidadesMedida, UnidadMedida unidadMedidaDesde, boolean esTemperatura) {
		super(context, R.layout.item_unidad_medida_to, unidadesMedida);
		this.unidadesMedida = unidadesMedida;
		this.unidadMedidaDesde = unidadMedidaDesde;
		this.esTemperatura = esTemperatura;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return this.unidadesMedida.size();
	}

	@Override
	public UnidadMedida getItem(int position) {
		return this.unidadesMedida.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it is not tied to a particular unit.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final UnidadMedida unidadMedida = getItem(position);
		
		final ViewHolder holder;
		
		// The row is inflated only when no recycled view is supplied. A recycled view returns its
		// holder from the tag.
		if (convertView == null) {
			
			holder = new ViewHolder();
			
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.item_unidad_medida_to, parent, false);
			
			holder.tvNombreUnidadMedida = convertView.findViewById(R.id.tvNombreUnidadMedidaTo);
			holder.tvSimboloUnidadMedida = convertView.findViewById(R.id.tvSimboloUnidadMedidaTo);
			holder.tvValorUnidadMedida = convertView.findViewById(R.id.tvValorUnidadMedidaTo);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvNombreUnidadMedida.setText(unidadMedida.getNombre());
		holder.tvSimboloUnidadMedida.setText(Html.fromHtml(unidadMedida.getSimbolo()));
		
		// getConversion returns null only after a caught range or division-by-zero exception. In
		// that case the value text is cleared for this row.
		final BigDecimal valorConversion = getConversion(position);
		
		if (valorConversion != null) {
			// The conversion's plain string goes through Utils.notacionCientifica with
			// Utils.SIZE_NUMBERS, then Utils.convertirNotacion, and the result is parsed as HTML
			// for display.
			String conversionNE = Utils.notacionCientifica(valorConversion.toString(), Utils.SIZE_NUMBERS);
			holder.tvValorUnidadMedida.setText(Html.fromHtml(Utils.convertirNotacion(conversionNE)));
		} else {
			holder.tvValorUnidadMedida.setText("");
		}
		
		return convertView;
	}
	
	/**
	 * Computes the value shown for the target unit at position, converted from unidadMedidaDesde.
	 * It returns a BigDecimal, or null when a FueraDeRangoException or DivisionPorCeroException is
	 * caught.
	 */
	public BigDecimal getConversion(int position) {
		
		final UnidadMedida unidadMedidaTo = getItem(position);
		
		try {
			// Temperature units depend on their scale type rather than on a stored value. For
			// example, a Kelvin source and a Celsius target reach kelvinToCelsius.
			if (this.esTemperatura) {
				System.out.println("UnidadMedidaToAdapter.getConversion() esTemperatura");
				if (this.unidadMedidaDesde.getTipoTemperatura() == UnidadMedida.TEMPERATURA_CELSIUS) {
					System.out.println("de Celsius");
					if (unidadMedidaTo.getTipoTemperatura() == UnidadMedida.TEMPERATURA_FAHRENHEIT) {
						System.out.println("a Fahrenheit");
						// The converter runs twice in each matched branch, once for the printed
						// trace and once for the returned value, so either call can be the one
						// that throws.
						System.out.println(Conversor.celsiusToFahrenheit(this.unidadMedidaDesde.getValor()).toString());
						return Conversor.celsiusToFahrenheit(this.unidadMedidaDesde.getValor());
					} else if (unidadMedidaTo.getTipoTemperatura() == UnidadMedida.TEMPERATURA_KELVIN) {
						System.out.println("a Kelvin");
						System.out.println(Conversor.celsiusToKelvin(this.unidadMedidaDesde.getValor()).toString());
						return Conversor.celsiusToKelvin(this.unidadMedidaDesde.getValor());
					} else {
						// A target whose type is neither Fahrenheit nor Kelvin, Celsius included,
						// returns zero rather than a conversion.
						return BigDecimal.ZERO;
					}
				} else if (this.unidadMedidaDesde.getTipoTemperatura() == UnidadMedida.TEMPERATURA_KELVIN) {
					System.out.println("de Kelvin");
					if (unidadMedidaTo.getTipoTemperatura() == UnidadMedida.TEMPERATURA_FAHRENHEIT) {
						System.out.println("a Fahrenheit");
						System.out.println(Conversor.kelvinToFahrenheit(this.unidadMedidaDesde.getValor()).toString());
						return Conversor.kelvinToFahrenheit(this.unidadMedidaDesde.getValor());
					} else if (unidadMedidaTo.getTipoTemperatura() == UnidadMedida.TEMPERATURA_CELSIUS) {
						System.out.println("a Celsius");
						System.out.println(Conversor.kelvinToCelsius(this.unidadMedidaDesde.getValor()).toString());
						return Conversor.kelvinToCelsius(this.unidadMedidaDesde.getValor());
					} else {
						// A target that is neither Fahrenheit nor Celsius, Kelvin included,
						// returns zero.
						return BigDecimal.ZERO;
					}
				} else if (this.unidadMedidaDesde.getTipoTemperatura() == UnidadMedida.TEMPERATURA_FAHRENHEIT) {
					System.out.println("de Fahrenheit");
					if (unidadMedidaTo.getTipoTemperatura() == UnidadMedida.TEMPERATURA_CELSIUS) {
						System.out.println("a Celsius");
						System.out.println(Conversor.fahrenheitToCelsius(this.unidadMedidaDesde.getValor()).toString());
						return Conversor.fahrenheitToCelsius(this.unidadMedidaDesde.getValor());
					} else if (unidadMedidaTo.getTipoTemperatura() == UnidadMedida.TEMPERATURA_KELVIN) {
						System.out.println("a Kelvin");
						System.out.println(Conversor.fahrenheitToKelvin(this.unidadMedidaDesde.getValor()).toString());
						return Conversor.fahrenheitToKelvin(this.unidadMedidaDesde.getValor());
					} else {
						// A target that is neither Celsius nor Kelvin, Fahrenheit included,
						// returns zero.
						return BigDecimal.ZERO;
					}
				} else {
					// A source whose temperature type matches none of the three constants makes
					// every row zero.
					return BigDecimal.ZERO;
				}
			} else {
				// Non-temperature units convert by the ratio of their values
				return Aritmetica.dividir(unidadMedidaTo.getValor(), this.unidadMedidaDesde.getValor());
			}
		} catch (FueraDeRangoException e) {
			// Only these two exception types are caught here. Each prints its stack trace and then
			// falls through to return null.
			e.printStackTrace();
		} catch (DivisionPorCeroException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	private static class ViewHolder {
		TextView tvNombreUnidadMedida;
		TextView tvSimboloUnidadMedida;
		TextView tvValorUnidadMedida;
	}
	
}

/*
 * Binds a list of UnidadMedida objects to rows of R.layout.item_unidad_medida, showing each unit's
 * name and symbol. Rows are reused through a ViewHolder stored in the view tag, so the two
 * TextViews are found once per inflated row.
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

import java.util.ArrayList;

public class UnidadMedidaAdapter extends ArrayAdapter<UnidadMedida> {

	/**
	 * This is the same list given to the superclass. getCount and getItem index it directly.
	 */
	private ArrayList<UnidadMedida> unidadesMedida;
	private Context context;
	
	public UnidadMedidaAdapter(Context context, ArrayList<UnidadMedida> unidadesMedida) {
		super(context, R.layout.item_unidad_medida, unidadesMedida);
		this.unidadesMedida = unidadesMedida;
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
		// Ids are positions, not a property of the unit, so they change when the list changes
		// order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final UnidadMedida unidadMedida = getItem(position);
		
		final ViewHolder holder;
		
		// Only a missing convertView triggers inflation. Otherwise the cast relies on the tag set
		// below on an earlier call.
		if (convertView == null) {
			
			holder = new ViewHolder();
			
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.item_unidad_medida, parent, false);
			
			holder.tvNombreUnidadMedida = convertView.findViewById(R.id.tvNombreUnidadMedida);
			holder.tvSimboloUnidadMedida = convertView.findViewById(R.id.tvSimboloUnidadMedida);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvNombreUnidadMedida.setText(unidadMedida.getNombre());
		// The symbol is parsed as HTML so that markup in it renders as styled text.
		holder.tvSimboloUnidadMedida.setText(Html.fromHtml(unidadMedida.getSimbolo()));
		
		return convertView;
	}

	private static class ViewHolder {
		TextView tvNombreUnidadMedida;
		TextView tvSimboloUnidadMedida;
	}
	
}

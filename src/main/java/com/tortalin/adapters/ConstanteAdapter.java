/*
 * Binds a list of Constante objects to rows of R.layout.item_constante, showing each one's name,
 * its symbol, and its value with its unit. Rows are recycled through a ViewHolder kept in each
 * row's tag, so the id lookups run only when a row is first inflated.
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
import com.tortalin.pojo.Constante;

import java.util.ArrayList;

public class ConstanteAdapter extends ArrayAdapter<Constante> {

	/**
	 * This is the same list handed to the superclass. getCount and getItem read it directly, so
	 * the rows follow whatever the caller puts in it.
	 */
	private ArrayList<Constante> constantes;
	private Context context;
	
	public ConstanteAdapter(Context context, ArrayList<Constante> constantes) {
		super(context, R.layout.item_constante, constantes);
		this.constantes = constantes;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return this.constantes.size();
	}

	@Override
	public Constante getItem(int position) {
		return this.constantes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Constante constante = getItem(position);
		
		final ViewHolder holder;
		
		// A null convertView means there is no recycled row to reuse. Otherwise the holder is read
		// back from the tag, which assumes the row was inflated by this method.
		if (convertView == null) {
			
			holder = new ViewHolder();
			
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.item_constante, parent, false);
			
			holder.tvNombreConstante = convertView.findViewById(R.id.tvNombreConstante);
			holder.tvSimboloConstante = convertView.findViewById(R.id.tvSimboloConstante);
			holder.tvValorConstante = convertView.findViewById(R.id.tvValorConstante);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvNombreConstante.setText(getItem(position).getNombre());
		// The symbol, and the value and unit joined by one space, are parsed as HTML so that
		// markup in them shows as styled text.
		holder.tvSimboloConstante.setText(Html.fromHtml(getItem(position).getSimbolo()));
		holder.tvValorConstante.setText(Html.fromHtml(getItem(position).getValorString() + " " + getItem(position).getUnidadMedida()));
		
		return convertView;
	}

	private static class ViewHolder {
		TextView tvNombreConstante;
		TextView tvSimboloConstante;
		TextView tvValorConstante;
	}
	
}

/*
 * Binds a list of GrupoConstante objects to rows of R.layout.item_grupo_constante, each showing
 * only the group's name. Recycled rows keep their ViewHolder in the view tag, so the name view is
 * looked up once per inflated row and is then rewritten on every bind.
 */
package com.tortalin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tortalin.calculatum.R;
import com.tortalin.pojo.GrupoConstante;

import java.util.ArrayList;

public class GrupoConstantesAdapter extends ArrayAdapter<GrupoConstante> {

	/**
	 * This is the same list given to the superclass. getCount and getItem index it directly.
	 */
	private ArrayList<GrupoConstante> grupoConstantes;
	private Context context;
	
	public GrupoConstantesAdapter(Context context, ArrayList<GrupoConstante> grupoConstantes) {
		super(context, R.layout.item_grupo_constante, grupoConstantes);
		this.grupoConstantes = grupoConstantes;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return this.grupoConstantes.size();
	}

	@Override
	public GrupoConstante getItem(int position) {
		return this.grupoConstantes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions and shift whenever the list changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final GrupoConstante grupoConstante = getItem(position);
		
		final ViewHolder holder;
		
		// A fresh row is inflated only when no recycled view is offered. A recycled view must
		// carry the ViewHolder set here, or the cast fails.
		if (convertView == null) {
			
			holder = new ViewHolder();
			
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.item_grupo_constante, parent, false);
			
			holder.tvNombreGrupoConstantes = convertView.findViewById(R.id.tvNombreGrupoConstantes);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvNombreGrupoConstantes.setText(getItem(position).getNombre());
		
		return convertView;
	}

	private static class ViewHolder {
		TextView tvNombreGrupoConstantes;
	}
	
}

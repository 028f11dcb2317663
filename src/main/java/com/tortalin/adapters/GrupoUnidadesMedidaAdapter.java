/*
 * Binds a list of GrupoUnidadesMedida objects to rows of R.layout.item_grupo_unidades_medida,
 * showing each group's name. The adapter reuses recycled rows by keeping a ViewHolder in the view
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.tortalin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tortalin.calculatum.R;
import com.tortalin.pojo.GrupoUnidadesMedida;

import java.util.ArrayList;

public class GrupoUnidadesMedidaAdapter extends ArrayAdapter<GrupoUnidadesMedida> {

	/**
	 * This is the list also passed to the superclass. The count and item lookups read it directly.
	 */
	private ArrayList<GrupoUnidadesMedida> gruposUnidadesMedida;
	private Context context;
	
	public GrupoUnidadesMedidaAdapter(Context context, ArrayList<GrupoUnidadesMedida> gruposUnidadesMedida) {
		super(context, R.layout.item_grupo_unidades_medida, gruposUnidadesMedida);
		this.gruposUnidadesMedida = gruposUnidadesMedida;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return this.gruposUnidadesMedida.size();
	}

	@Override
	public GrupoUnidadesMedida getItem(int position) {
		return this.gruposUnidadesMedida.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across reordering.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final GrupoUnidadesMedida grupoUnidadesMedida = getItem(position);
		
		final ViewHolder holder;
		
		// Inflates with attachToRoot false so that the parent's layout params apply while the list
		// itself adds the row. A recycled row gets its holder back from the tag.
		if (convertView == null) {
			
			holder = new ViewHolder();
			
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.item_grupo_unidades_medida, parent, false);
			
			holder.tvNombreGrupoUnidadesMedida = convertView.findViewById(R.id.tvNombreGrupoUnidadesMedida);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvNombreGrupoUnidadesMedida.setText(getItem(position).getNombre());
		
		return convertView;
	}

	private static class ViewHolder {
		TextView tvNombreGrupoUnidadesMedida;
	}
	
}

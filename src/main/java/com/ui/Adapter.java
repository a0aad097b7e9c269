/*
 * Binds a caller-supplied list of drawable ids to grid cells inflated from per_word_1, one image
 * per cell. It reuses WordList.HViewHolder through the view tag.
 */
package com.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvolio.bnalphabet.R;
import com.melvolio.bnalphabet.WordList.HViewHolder;

import java.util.ArrayList;

public class Adapter extends BaseAdapter {
	int pos;
	LayoutInflater inflater;
	HViewHolder holder;
	ArrayList<Integer> image_id;

	/**
	 * The list is kept by reference, so later changes appear after notifyDataSetChanged. Because
	 * it is a raw ArrayList, a non-Integer entry fails only when getView reads it.
	 */
	public Adapter(Context context, ArrayList image_id) {
		inflater = LayoutInflater.from(context);
		this.image_id = image_id;
	}

	@Override
	public int getCount() {
		return image_id.size();

	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		this.pos = pos;
		if (v == null) {
			v = inflater.inflate(R.layout.per_word_1, null);
			holder = new HViewHolder();
			v.setTag(holder);
		} else {
			holder = (HViewHolder) v.getTag();
		}

		holder.img = (ImageView) v.findViewById(R.id.each_word);

		holder.img.setImageResource(image_id.get(pos));

		return v;
	}

}

/*
 * Shows letter images from Alphabt's static lists in two full-screen grids and plays a matching
 * raw sound when a cell is tapped. onCreate clears and refills Alphabt.image_id with drawables b_1
 * to b_49. It appends image_id_o and then image_id to Alphabt.image_all. It then binds HAdapter_1
 * (image_id_o) to gridView1 and HAdapter (image_id) to gridView2. Both adapters read the shared
 * lists live on every getCount and getView, so the lists must be filled before the grids draw. One
 * clickable flag, shared by both grids' click handlers, lets only one sound play at a time, and
 * the image button opens Al_Raw.
 */
package com.melvolio.bnalphabet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class WordList extends Activity {

	/**
	 * Holds the most recently created player so onDestroy can release it; each accepted tap
	 * replaces the reference.
	 */
	MediaPlayer mediaPlayer = null;
	GridView gv, gv1;
	HAdapter hi;
	ImageView rawButton, firstImage;
	ArrayList<String> word;
	ArrayList<Integer> audio = new ArrayList<Integer>();
	Typeface type;
	AdRequest adRequest;
	/**
	 * Shared gate for both grids: it is false from an accepted tap until that tap's sound
	 * completes or fails to load, so taps in between are ignored.
	 */
	private boolean clickable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.all_alph_grid_screen);
		clickable = true;
		gv = (GridView) findViewById(R.id.gridView1);
		gv1 = (GridView) findViewById(R.id.gridView2);
		rawButton = (ImageView) findViewById(R.id.button2);
		word = new ArrayList<String>();

		// Both lists are cleared first so a repeated onCreate does not append the letters a second
		// time; image_id_o is left empty by this method.
		Alphabt.image_id.clear();
		Alphabt.image_id_o.clear();
		// Storing all the letter images in image_id
		Alphabt.image_id.add(R.drawable.b_1);
		Alphabt.image_id.add(R.drawable.b_2);
		Alphabt.image_id.add(R.drawable.b_3);
		Alphabt.image_id.add(R.drawable.b_4);
		Alphabt.image_id.add(R.drawable.b_5);
		Alphabt.image_id.add(R.drawable.b_6);
		Alphabt.image_id.add(R.drawable.b_7);
		Alphabt.image_id.add(R.drawable.b_8);
		Alphabt.image_id.add(R.drawable.b_9);
		Alphabt.image_id.add(R.drawable.b_10);
		Alphabt.image_id.add(R.drawable.b_11);
		Alphabt.image_id.add(R.drawable.b_12);
		Alphabt.image_id.add(R.drawable.b_13);
		Alphabt.image_id.add(R.drawable.b_14);
		Alphabt.image_id.add(R.drawable.b_15);
		Alphabt.image_id.add(R.drawable.b_16);
		Alphabt.image_id.add(R.drawable.b_17);
		Alphabt.image_id.add(R.drawable.b_18);
		Alphabt.image_id.add(R.drawable.b_19);
		Alphabt.image_id.add(R.drawable.b_20);
		Alphabt.image_id.add(R.drawable.b_21);
		Alphabt.image_id.add(R.drawable.b_22);
		Alphabt.image_id.add(R.drawable.b_23);
		Alphabt.image_id.add(R.drawable.b_24);
		Alphabt.image_id.add(R.drawable.b_25);
		Alphabt.image_id.add(R.drawable.b_26);
		Alphabt.image_id.add(R.drawable.b_27);
		Alphabt.image_id.add(R.drawable.b_28);
		Alphabt.image_id.add(R.drawable.b_29);
		Alphabt.image_id.add(R.drawable.b_30);
		Alphabt.image_id.add(R.drawable.b_31);
		Alphabt.image_id.add(R.drawable.b_32);
		Alphabt.image_id.add(R.drawable.b_33);
		Alphabt.image_id.add(R.drawable.b_34);
		Alphabt.image_id.add(R.drawable.b_35);
		Alphabt.image_id.add(R.drawable.b_36);
		Alphabt.image_id.add(R.drawable.b_37);
		Alphabt.image_id.add(R.drawable.b_38);
		Alphabt.image_id.add(R.drawable.b_39);
		Alphabt.image_id.add(R.drawable.b_40);
		Alphabt.image_id.add(R.drawable.b_41);
		Alphabt.image_id.add(R.drawable.b_42);
		Alphabt.image_id.add(R.drawable.b_43);
		Alphabt.image_id.add(R.drawable.b_44);
		Alphabt.image_id.add(R.drawable.b_45);
		Alphabt.image_id.add(R.drawable.b_46);
		Alphabt.image_id.add(R.drawable.b_47);
		Alphabt.image_id.add(R.drawable.b_48);
		Alphabt.image_id.add(R.drawable.b_49);

		// Order matters: image_all receives the image_id_o entries first, then the image_id
		// entries.
		for (int j = 0; j < Alphabt.image_id_o.size(); j++) {
			Alphabt.image_all.add(Alphabt.image_id_o.get(j));
		}
		for (int j = 0; j < Alphabt.image_id.size(); j++) {
			Alphabt.image_all.add(Alphabt.image_id.get(j));
		}

		hi = new HAdapter(this);
		HAdapter_1 hj = new HAdapter_1(this);

		// Adapters are set only after the lists are filled, since their getCount reads the list
		// sizes directly.
		gv.setAdapter(hj);
		gv1.setAdapter(hi);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> views, View view, int pos,
					long id) {

				// Ignore touches while a sound is still playing
				if (clickable) {
					clickable = false;
					// Marks the tapped cell as selected so its selector state can show which
					// letter is playing.
					view.setSelected(true);

					Resources res = getResources();
					// Cell position maps to the raw resource by number, e.g. tapping the third
					// cell (pos 2) looks up raw "b_3".
					final String soundName = "b_" + (pos + 1);

					// getIdentifier returns 0 when no such resource exists, and MediaPlayer.create
					// then returns null, which the else branch below handles by reopening the
					// grid.
					int resID = res.getIdentifier(soundName, "raw",
							getApplicationInfo().packageName);

					mediaPlayer = MediaPlayer.create(getApplicationContext(),
							resID);

					if (mediaPlayer != null) {
						mediaPlayer.start();

						mediaPlayer
								.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer player) {
										// Frees the player as soon as its sound ends, then reopens
										// both grids for taps.
										player.release();
										clickable = true;
									}
								});
					} else {
						// No sound to wait for
						clickable = true;
					}
				}
			}
		});

		gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> views, View view, int pos,
					long id) {

				// Ignore touches while a sound is still playing
				if (clickable) {
					clickable = false;
					view.setSelected(true);

					Resources res = getResources();
					// Same mapping as gridView1: position n plays raw "b_(n+1)", so both grids
					// share one sound numbering even though they show different image lists.
					final String soundName = "b_" + (pos + 1);

					int resID = res.getIdentifier(soundName, "raw",
							getApplicationInfo().packageName);

					mediaPlayer = MediaPlayer.create(getApplicationContext(),
							resID);

					if (mediaPlayer != null) {
						mediaPlayer.start();

						mediaPlayer
								.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer player) {
										player.release();
										clickable = true;
									}
								});
					} else {
						// No sound to wait for
						clickable = true;
					}
				}
			}
		});

		// Open the raw alphabet screen
		rawButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(WordList.this, Al_Raw.class);
				startActivity(intent);

			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops and frees a player whose sound may still be running when the activity goes away.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	/**
	 * Feeds gridView2 from Alphabt.image_id; the item and its id are both just the cell index.
	 */
	class HAdapter extends BaseAdapter {
		int pos;
		LayoutInflater inflater;
		HViewHolder holder;

		HAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return Alphabt.image_id.size();

		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled cell when one is passed in, finding its HViewHolder through the view
		 * tag. It then sets the drawable at image_id[pos], so a position past the list size would
		 * throw IndexOutOfBoundsException.
		 */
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

			holder.img.setImageResource(Alphabt.image_id.get(pos));

			return v;
		}

		/**
		 * Lets callers redraw the grid after changing Alphabt.image_id, since the adapter keeps no
		 * copy of the list.
		 */
		void notif_whenchange() {

			this.notifyDataSetChanged();
		}

	}

	/**
	 * Works like HAdapter but reads Alphabt.image_id_o, and backs gridView1.
	 */
	class HAdapter_1 extends BaseAdapter {
		int pos;
		LayoutInflater inflater;
		HViewHolder holder;

		public HAdapter_1(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return Alphabt.image_id_o.size();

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

			holder.img.setImageResource(Alphabt.image_id_o.get(pos));

			return v;
		}

		void notif_whenchange() {

			this.notifyDataSetChanged();
		}

	}

	/**
	 * Tag object stored on each cell view; getView looks the ImageView up again on every call and
	 * stores it here.
	 */
	public static class HViewHolder {
		public ImageView img;
	}

}

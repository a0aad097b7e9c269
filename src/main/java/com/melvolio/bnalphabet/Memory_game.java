/*
 * Runs an eight-card memory match game. Four pictures are drawn at random from a list of asset
 * names, each is placed twice in a shuffled slot list, and every card starts out showing one
 * randomly chosen card back. onCreate must call init before set_random_data, because the random
 * draw reads the size of the name list that init fills. Taps go through onClick, which reveals a
 * card's asset picture through show_image and getAssetImage, and every second tap hands the pair
 * to check_image. check_image counts matches and misses, turns mismatched cards back after a
 * delay, and shows a rating dialog once all four pairs match.
 */
package com.melvolio.bnalphabet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ui.Util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public class Memory_game extends Activity implements View.OnClickListener {

	ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8;
	/**
	 * Holds eight indices into image_name after set_random_data, so entry n is the picture hidden
	 * under slot n; every value appears exactly twice.
	 */
	ArrayList<Integer> image_track = new ArrayList<Integer>();
	ArrayList<Integer> image_track_other = new ArrayList<Integer>();
	static ArrayList<Integer> position_track = new ArrayList<Integer>();
	ImageView iv_track;
	/**
	 * Slot index of the first card of the current pair. The starting value 99 is never compared,
	 * because check reaches 2 only after a first tap has overwritten it.
	 */
	int track_1 = 99;
	ArrayList<String> image_name = new ArrayList<String>();
	/**
	 * id selects the card back chosen by load_image and is reused to turn cards face down; im1 and
	 * im2 hold the slot indices of the last compared pair.
	 */
	int id, im1, im2;
	Integer[] card_images = { R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4 };
	/**
	 * correct counts matched pairs from 0 to 4, and check counts taps in the current pair, sitting
	 * at 0 or 1 between taps.
	 */
	int correct = 0;
	int check = 0;
	int wrong_ans = 0;
	MediaPlayer correct_sound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memory_game);
		// Util.ad_flag is cleared once the ad load starts, so a later creation of this screen
		// skips the load while the flag stays false.
		if (Util.ad_flag) {
			Util.ad_load(Memory_game.this);
			Util.ad_flag = false;
		}

		init();
		set_random_data();
		load_image();
		correct_sound = MediaPlayer.create(getApplicationContext(), R.raw.currect);

	}

	private void load_image() {
		Random number = new Random();
		// Picks one of the four backs, index 0 to 3. id is kept so that check_image can restore
		// the same back on mismatched cards.
		id = number.nextInt(4);
		iv1.setImageResource(card_images[id]);
		iv2.setImageResource(card_images[id]);
		iv3.setImageResource(card_images[id]);
		iv4.setImageResource(card_images[id]);
		iv5.setImageResource(card_images[id]);
		iv6.setImageResource(card_images[id]);
		iv7.setImageResource(card_images[id]);
		iv8.setImageResource(card_images[id]);
	}

	private void init() {
		iv1 = (ImageView) this.findViewById(R.id.iv1);
		iv2 = (ImageView) this.findViewById(R.id.iv2);
		iv3 = (ImageView) this.findViewById(R.id.iv3);
		iv4 = (ImageView) this.findViewById(R.id.iv4);
		iv5 = (ImageView) this.findViewById(R.id.iv5);
		iv6 = (ImageView) this.findViewById(R.id.iv6);
		iv7 = (ImageView) this.findViewById(R.id.iv7);
		iv8 = (ImageView) this.findViewById(R.id.iv8);
		iv1.setOnClickListener(this);
		iv2.setOnClickListener(this);
		iv3.setOnClickListener(this);
		iv4.setOnClickListener(this);
		iv5.setOnClickListener(this);
		iv6.setOnClickListener(this);
		iv7.setOnClickListener(this);
		iv8.setOnClickListener(this);

		image_name.add("A_bag_money");
		image_name.add("A_Blanket");
		image_name.add("A_confused_person");
		image_name.add("A_singleman");
		image_name.add("Bowman");
		image_name.add("Branch_of_tree");
		image_name.add("Bullock_cart");
		image_name.add("Cart");
		image_name.add("Cereal");
		image_name.add("cow");
		image_name.add("Drum");
		image_name.add("Elephant");
		image_name.add("Farm");
		image_name.add("Fir_Tree");
		image_name.add("Fishing_dock");
		image_name.add("Footwear");
		image_name.add("Fruit_2");
		image_name.add("Harbor");
		image_name.add("Incense_stick");
		image_name.add("Magician");
		image_name.add("Mother");
		image_name.add("Musical_instrument");
		image_name.add("Nail");
		image_name.add("Necklace");
		image_name.add("Number_five");
		image_name.add("Oil");
		image_name.add("Peacock");
		image_name.add("Police_station");
		image_name.add("Postman");
		image_name.add("Radio");
	}

	/**
	 * Maps slot 0 to 7 onto iv1 to iv8 and loads that slot's picture; any other value changes
	 * nothing. An IOException from a missing asset reaches onClick, where it is only printed, so
	 * the card keeps its back.
	 */
	private void show_image(int track) throws IOException {
		if (track == 0) {
			iv1.setImageDrawable(getAssetImage(this, image_name.get(image_track.get(track))));
		}

		if (track == 1) {
			iv2.setImageDrawable(getAssetImage(this, image_name.get(image_track.get(track))));
		}
		if (track == 2) {
			iv3.setImageDrawable(getAssetImage(this, image_name.get(image_track.get(track))));
		}
		if (track == 3) {
			iv4.setImageDrawable(getAssetImage(this, image_name.get(image_track.get(track))));
		}
		if (track == 4) {
			iv5.setImageDrawable(getAssetImage(this, image_name.get(image_track.get(track))));
		}
		if (track == 5) {
			iv6.setImageDrawable(getAssetImage(this, image_name.get(image_track.get(track))));
		}
		if (track == 6) {
			iv7.setImageDrawable(getAssetImage(this, image_name.get(image_track.get(track))));
		}
		if (track == 7) {
			iv8.setImageDrawable(getAssetImage(this, image_name.get(image_track.get(track))));
		}

	}

	private void set_random_data() {
		Random generator = new Random();
		image_track.clear();
		image_track_other.clear();
		position_track.clear();
		// nextInt() can be negative, so nextInt() % size + 1 ranges from -(size-2) to size. With
		// 30 names that is -28 to 30, and the filter keeps 1 to 29, never index 0. The contains
		// check rejects repeats, so the four picks are distinct.
		while (image_track.size() < 4) {
			int i1 = generator.nextInt() % image_name.size() + 1;
			if (!image_track.contains(i1) && i1 > 0 && i1 < image_name.size()) {
				image_track.add(i1);
				Log.e("Random", i1 + "");
			}
		}
		// Appends a copy of each of the four picks, giving eight entries in which every picture
		// occurs twice, before the shuffle below.
		for (int i = 0; i < 4; i++) {
			image_track.add(image_track.get(i));
		}

		for (int i = 0; i < 8; i++) {
			position_track.add(i);
		}

		Collections.shuffle(position_track);
		Collections.shuffle(image_track);

		for (int i = 0; i < position_track.size(); i++) {
			Log.e("Teq", String.valueOf(position_track.get(i)));
		}

	}

	/**
	 * Fisher-Yates pass over the static position_track: it walks from the last index down to 0 and
	 * swaps each element with a random index in [0, i]. For size 8, i=7 draws from 0 to 7, and the
	 * last step, i=0, can only swap element 0 with itself.
	 */
	static void shuffleArray(ArrayList<Integer> ar) {
		Random rnd = ThreadLocalRandom.current();
		for (int i = position_track.size() - 1; i >= 0; i--) {
			int index = rnd.nextInt(i + 1);
			// Simple swap
			int a = position_track.get(index);
			position_track.set(index, position_track.get(i));
			position_track.set(i, a);
		}
	}

	@Override
	public void onClick(View v) {
		// Each case follows one pattern. The tap reveals the card; on a first tap the slot is
		// remembered and that view is disabled so it cannot be tapped again as its own pair; on a
		// second tap the pair is checked.
		switch (v.getId()) {
		case R.id.iv1:
			check++;
			try {
				show_image(0);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (check == 2) {
				// Here check is reset before check_image and in the other cases after it; the
				// order has no effect because check_image never reads check.
				check = 0;
				check_image(track_1, 0, iv1, iv_track);

			} else {
				iv_track = iv1;
				track_1 = 0;
				iv_track.setEnabled(false);

			}
			break;

		case R.id.iv2:

			check++;
			try {
				show_image(1);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (check == 2) {
				check_image(track_1, 1, iv2, iv_track);
				check = 0;
			} else {
				iv_track = iv2;
				track_1 = 1;
				iv_track.setEnabled(false);

			}
			break;
		case R.id.iv3:

			check++;
			try {
				show_image(2);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (check == 2) {

				check_image(track_1, 2, iv3, iv_track);
				check = 0;
			} else {
				track_1 = 2;
				iv_track = iv3;
				track_1 = 2;
				iv_track.setEnabled(false);

			}

			break;
		case R.id.iv4:
			check++;
			try {
				show_image(3);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (check == 2) {

				check_image(track_1, 3, iv4, iv_track);
				check = 0;
			} else {
				iv_track = iv4;
				track_1 = 3;
				iv_track.setEnabled(false);

			}
			break;
		case R.id.iv5:
			check++;
			try {
				show_image(4);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (check == 2) {

				check_image(track_1, 4, iv5, iv_track);
				check = 0;
			} else {
				track_1 = 4;
				iv_track = iv5;

				iv_track.setEnabled(false);

			}

			break;
		case R.id.iv6:
			check++;
			try {
				show_image(5);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (check == 2) {

				check_image(track_1, 5, iv6, iv_track);
				check = 0;
			} else {
				track_1 = 5;
				iv_track = iv6;
				iv_track.setEnabled(false);

			}
			break;
		case R.id.iv7:
			check++;
			try {
				show_image(6);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (check == 2) {

				check_image(track_1, 6, iv7, iv_track);
				check = 0;
			} else {
				track_1 = 6;
				iv_track = iv7;

				iv_track.setEnabled(false);

			}
			break;
		case R.id.iv8:
			check++;
			try {
				show_image(7);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (check == 2) {

				check_image(track_1, 7, iv8, iv_track);
				check = 0;
			} else {
				track_1 = 7;
				iv_track = iv8;

				iv_track.setEnabled(false);

			}
			break;

		}
	}

	/**
	 * The track_1 parameter shadows the field of the same name, and the two pictures are compared
	 * by their image_track values, not by their views. Example: image_track [5,12,5,...] with taps
	 * on slots 0 then 2 compares 5 with 5 and counts a match.
	 */
	private void check_image(int track_1, int i, ImageView view, ImageView iv_track2) {
		// Rewinds nothing, only pauses, so the start call below resumes a playback that an earlier
		// match cut short.
		if (correct_sound.isPlaying()) {
			correct_sound.pause();
		}

		// The delayed task below copies these when it is posted, so a pair tapped in the 500 ms
		// before it runs cannot change which cards it turns back.
		this.im1 = track_1;
		this.im2 = i;

		if (image_track.get(track_1).equals(image_track.get(im2))) {
			correct++;
			Toast.makeText(Memory_game.this, "Correct", Toast.LENGTH_SHORT).show();

			if (!correct_sound.isPlaying()) {
				correct_sound.start();
			}

			// Matched cards stay disabled for the rest of the game, which keeps correct from
			// counting the same pair twice.
			view.setEnabled(false);
			iv_track2.setEnabled(false);
			if (correct == 4) {
				Toast.makeText(Memory_game.this, "Game Completed", Toast.LENGTH_SHORT).show();
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						finish();

					}
				};

				// Rating by misses: 0 gives the top message, 1 or 2 the middle one, and 3 or more
				// the last. Each dialog's button finishes the activity.
				if (wrong_ans == 0) {
					Util.showAlertDialog(Memory_game.this, "wow, excellent performance. carry on", listener);

				} else if (wrong_ans < 3 && wrong_ans > 0) {
					Util.showAlertDialog(Memory_game.this, "doing well. try again to score better", listener);

				} else if (wrong_ans >= 3) {
					Util.showAlertDialog(Memory_game.this, "you can do much better. i know it for sure", listener);

				}

			}

		} else {
			wrong_ans++;
			// Turn both mismatched cards face down again after a short delay
			new Handler().postDelayed(new Runnable() {
				final int im1 = Memory_game.this.im1, im2 = Memory_game.this.im2;

				@Override
				public void run() {
					if (im1 == 0) {
						iv1.setImageResource(card_images[id]);
					}
					if (im2 == 0) {
						iv1.setImageResource(card_images[id]);
					}
					if (im1 == 1) {
						iv2.setImageResource(card_images[id]);
					}
					if (im2 == 1) {
						iv2.setImageResource(card_images[id]);
					}
					if (im1 == 2) {
						iv3.setImageResource(card_images[id]);
					}
					if (im2 == 2) {
						iv3.setImageResource(card_images[id]);
					}
					if (im1 == 3) {
						iv4.setImageResource(card_images[id]);
					}
					if (im2 == 3) {
						iv4.setImageResource(card_images[id]);
					}
					if (im1 == 4) {
						iv5.setImageResource(card_images[id]);
					}
					if (im2 == 4) {
						iv5.setImageResource(card_images[id]);
					}
					if (im1 == 5) {
						iv6.setImageResource(card_images[id]);
					}
					if (im2 == 5) {
						iv6.setImageResource(card_images[id]);
					}
					if (im1 == 6) {
						iv7.setImageResource(card_images[id]);
					}
					if (im2 == 6) {
						iv7.setImageResource(card_images[id]);
					}
					if (im1 == 7) {
						iv8.setImageResource(card_images[id]);
					}
					if (im2 == 7) {
						iv8.setImageResource(card_images[id]);
					}
				}
			}, 500);
			// Both views are enabled again right away, not when the delayed task runs, so they
			// accept taps while their faces are still showing.
			view.setEnabled(true);
			iv_track2.setEnabled(true);
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the player made in onCreate; calling it after release would throw, so it is not
		// used past this point.
		correct_sound.release();
		super.onDestroy();
	}

	public static Drawable getAssetImage(Context context, String answer) throws IOException {
		AssetManager assetManager = context.getResources().getAssets();
		// Asset names are built as bn_images/<name>.JPG, so each entry in image_name must match a
		// file name exactly, including case. open throws IOException when the file is absent.
		InputStream inputStream = new BufferedInputStream(assetManager.open("bn_images/" + answer + ".JPG"));
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
		inputStream.close();
		// Passing the resources lets the drawable scale the bitmap to the screen density.
		// decodeStream returns null for data it cannot decode.
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}

/*
 * Runs a ten-round quiz in which a picture and a spoken word are shown and the player taps the
 * matching letter among four image choices. onCreate draws ten distinct question ids and builds
 * the first option list, and set_image_question loads the pictures and sound from the database,
 * assets and resources. A correct tap calls set_option and then check_time, which redraws after a
 * delay. A wrong tap counts a miss and shakes the right choice through showHint. The static lists
 * questionIds and option, together with pos, are the state all these methods share; option order
 * decides which view holds which id.
 */
package com.melvolio.bnalphabet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.database.DataAdapter;
import com.ui.Util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class FindLetter extends Activity {
	MediaPlayer wrong, correctSound;
	/**
	 * Ten distinct ids in 1..49, refilled on every onCreate; pos indexes the current question.
	 */
	static ArrayList<Integer> questionIds;
	Random random;
	/**
	 * Four distinct ids for the current question, where index i is shown in choiceView(i+1); the
	 * correct id is added first and then moved by the shuffle in set_image_question.
	 */
	static ArrayList<Integer> option;
	ImageView question;
	ImageView choiceView1, choiceView2, choiceView3, choiceView4;
	ImageView choiceView5, choiceView6, choiceView7, choiceView8, choiceView9;
	/**
	 * Milliseconds the confetti plays before the next question is drawn.
	 */
	private final long NEXT_QUESTION_WAIT_DURATION = 3000;
	int pos = 0;
	String question_text;
	ImageView tappedView;
	String answer;
	int ans_flag;
	/**
	 * Taps on the choices are handled only while this value is even.
	 */
	int sound_flag = 0;
	/**
	 * Misses across the whole session; after the last question it picks which closing message is
	 * shown.
	 */
	int wrong_ans = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.find_letter);
		questionIds = new ArrayList<Integer>();
		option = new ArrayList<Integer>();

		choiceView1 = (ImageView) findViewById(R.id.iv1);
		choiceView2 = (ImageView) findViewById(R.id.iv2);
		choiceView3 = (ImageView) findViewById(R.id.iv3);
		choiceView4 = (ImageView) findViewById(R.id.iv4);
		
		if(Util.ad_flag){
			Util.ad_load(FindLetter.this);
			Util.ad_flag = false;
		}

		question = (ImageView) findViewById(R.id.question);

		correctSound = MediaPlayer.create(getApplicationContext(),
				R.raw.currect);
		wrong = MediaPlayer.create(getApplicationContext(), R.raw.wrong);

		random = new Random();

		findViewById(R.id.question).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});

		// pick 10 distinct question ids in 1..49
		while (questionIds.size() < 10) {
			// nextInt() may be negative, so the result spans -48..50 and the filter keeps only
			// 1..49. For example, -103 % 50 = -3, which gives -2 and is rejected, while 149 % 50 =
			// 49, which gives 50 and is also rejected.
			int id = (random.nextInt() % 50) + 1;
			if (!questionIds.contains(id) && id > 0 && id < 50) {
				questionIds.add(id);
			}
		}

		// Options for the first question are the correct id plus three distinct decoys that differ
		// from it.
		option.clear();
		option.add(questionIds.get(pos));
		while (option.size() < 4) {
			int id = (random.nextInt() % 50) + 1;
			if (!option.contains(id) && id > 0 && id < 50
					&& id != questionIds.get(pos)) {
				option.add(id);
			}
		}

		ans_flag = questionIds.get(pos);

		set_image_question(pos, option);

		// Each of the four listeners compares its own slot in option with the current question id,
		// so the listeners only stay right if option order matches what set_image_question drew.
		choiceView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sound_flag % 2 == 0) {
					if (option.get(0).equals(questionIds.get(pos))) {
						choiceView1.setImageResource(android.R.color.transparent);
						choiceView1.setBackgroundResource(R.drawable.confetti_animation);
						AnimationDrawable frameAnimation = (AnimationDrawable) choiceView1
								.getBackground();
						frameAnimation.start();
						correctSound.start();
						// pos advances and the next options are built before the delay starts, so
						// the delayed redraw in check_time shows the next question.
						set_option();
						check_time(choiceView1);
					} else {
						wrong.start();
						wrong_ans++;
						showHint();
					}
				}

			}
		});

		choiceView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sound_flag % 2 == 0) {
					if (option.get(1).equals(questionIds.get(pos))) {
						choiceView2.setImageResource(android.R.color.transparent);
						choiceView2.setBackgroundResource(R.drawable.confetti_animation);
						AnimationDrawable frameAnimation = (AnimationDrawable) choiceView2
								.getBackground();
						frameAnimation.start();
						correctSound.start();
						set_option();
						check_time(choiceView2);
					} else {

						wrong.start();
						wrong_ans++;
						showHint();
					}
				}

			}
		});

		choiceView3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sound_flag % 2 == 0) {
					if (option.get(2).equals(questionIds.get(pos))) {
						choiceView3.setImageResource(android.R.color.transparent);
						choiceView3.setBackgroundResource(R.drawable.confetti_animation);
						AnimationDrawable frameAnimation = (AnimationDrawable) choiceView3
								.getBackground();
						frameAnimation.start();
						correctSound.start();
						set_option();
						check_time(choiceView3);
					} else {
						wrong.start();
						wrong_ans++;
						showHint();
					}
				}

			}
		});

		choiceView4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sound_flag % 2 == 0) {
					if (option.get(3).equals(questionIds.get(pos))) {
						choiceView4.setImageResource(android.R.color.transparent);
						choiceView4.setBackgroundResource(R.drawable.confetti_animation);
						AnimationDrawable frameAnimation = (AnimationDrawable) choiceView4
								.getBackground();
						frameAnimation.start();
						correctSound.start();
						set_option();
						check_time(choiceView4);
					} else {
						wrong.start();
						wrong_ans++;
						showHint();
					}
				}

			}
		});

	}

	// advance to the next question and build its four options
	void set_option() {
		// pos can reach 9 here; questionIds holds ten ids, so get(9) still works, and
		// set_image_question(9) then shows the closing dialog instead of a question.
		pos++;

		option.clear();
		option.add(questionIds.get(pos));
		while (option.size() < 4) {
			int id = (random.nextInt() % 50) + 1;
			if (!option.contains(id) && id > 0 && id < 50
					&& id != questionIds.get(pos)) {
				option.add(id);
			}
		}
	}

	// shake the correct choice after a wrong answer
	private void showHint() {
		// The options are distinct, so only one of these four checks matches, and only that view
		// shakes.
		if (option.get(0).equals(questionIds.get(pos))) {
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			choiceView1.startAnimation(shake);
			check_time_for_stop(choiceView1);
		}
		if (option.get(1).equals(questionIds.get(pos))) {
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			choiceView2.startAnimation(shake);
			check_time_for_stop(choiceView2);
		}
		if (option.get(2).equals(questionIds.get(pos))) {
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			choiceView3.startAnimation(shake);
			check_time_for_stop(choiceView3);
		}

		if (option.get(3).equals(questionIds.get(pos))) {
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			choiceView4.startAnimation(shake);
			check_time_for_stop(choiceView4);
		}

	}

	/**
	 * Stops the shake after 300 ms. tappedView is shared with check_time, so a later call replaces
	 * the view before this runnable reads it.
	 */
	void check_time_for_stop(ImageView v) {
		tappedView = v;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				tappedView.clearAnimation();
			}
		}, 300);
	}

	/**
	 * Disables all four choices so the player cannot tap again while the confetti plays. After the
	 * delay it draws the question at the already advanced pos, and set_image_question enables the
	 * choices again.
	 */
	void check_time(ImageView v) {
		choiceView1.setEnabled(false);
		choiceView2.setEnabled(false);
		choiceView3.setEnabled(false);
		choiceView4.setEnabled(false);

		tappedView = v;

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				set_image_question(pos, option);
				AnimationDrawable frameAnimation = (AnimationDrawable) tappedView
						.getBackground();
				// The background was set to the confetti drawable in the tap handler, which is why
				// the cast to AnimationDrawable holds.
				frameAnimation.stop();
			}
		}, NEXT_QUESTION_WAIT_DURATION);
	}

	/**
	 * For pos 0..8 it loads the question picture and its audio plus the four choice images, and
	 * otherwise shows a closing message whose OK button finishes the activity.
	 */
	void set_image_question(int pos, ArrayList<Integer> num) {
		if (pos < 9) {
			choiceView1.setEnabled(true);
			choiceView2.setEnabled(true);
			choiceView3.setEnabled(true);
			choiceView4.setEnabled(true);

			DataAdapter dbHelper = new DataAdapter(FindLetter.this);
			dbHelper.createDatabase();
			dbHelper.open();

			Cursor fetch1 = dbHelper.getTestquestion(questionIds.get(pos));

			for (int i = 0; i < option.size(); i++) {
				Log.e("Main", String.valueOf(option.get(i)));
			}
			// Callers pass option itself, so this reorders option in place and moves the correct
			// id to a random view slot.
			Collections.shuffle(num);
			for (int i = 0; i < option.size(); i++) {
				Log.e("Question", String.valueOf(option.get(i)));
			}
			ans_flag = questionIds.get(pos);

			Log.e("Ans", "" + ans_flag);

			DataAdapter dbHelper3 = new DataAdapter(FindLetter.this);
			dbHelper3.open();

			Cursor fetch2 = dbHelper3.getTestquestion(questionIds.get(pos));

			if (fetch2 != null) {
				fetch2.moveToFirst();
				question_text = fetch2.getString(1);
				Log.e("jorim", fetch2.getString(1).toLowerCase());
				Log.e("jorim",fetch2.getString(1).toLowerCase().replace("-","").replace(" ","").trim());
				// The resource name is column 1 lowercased, with hyphens and spaces removed, so
				// "Ka-Ta Ma" becomes "katama"; getIdentifier returns 0 when nothing matches.
				int resID = getResources().getIdentifier(fetch2.getString(1).toLowerCase().replace("-","").replace(" ","").trim() , "drawable", getPackageName());
				
				question.setImageResource(resID);
				
				// The asset picture from bn_images replaces the resource image set above. If the
				// asset cannot be opened, the IOException skips the rest, so the resource image
				// stays and no audio plays.
				try {
					int id = fetch2.getInt(0);
					Log.e("jorim********", ""+id);
					String wordEnglish = dbHelper3.getWordEnglish(id);
					Drawable drawable = getAssetImage_bn_images(this, wordEnglish);
					question.setImageDrawable(drawable);
					Log.e("Word English", wordEnglish);
					Context context = AlphabetApplication.getAppContext();
					// The audio is the raw resource named after the lowercased English word.
					int audio_id = context.getResources().getIdentifier(wordEnglish.toLowerCase(),
							"raw", getApplicationInfo().packageName);
					MediaPlayer mediaPlayer = MediaPlayer
							.create(getApplicationContext(), audio_id);
					mediaPlayer.start();
					// Each question creates a new player, and this listener releases it once
					// playback ends.
					mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer player) {
							mediaPlayer.release();                	
							}
					});
				} catch (IOException ex) {
					ex.printStackTrace();
					Log.v("sefan", "exception paay");
				}
				
				Log.e("Try", "" + fetch2.getString(1));
				fetch2.close();
				
				dbHelper3.close();
			}

			

			DataAdapter dbHelper2 = new DataAdapter(FindLetter.this);
			dbHelper2.open();
			// Slot 0 of the shuffled option list feeds choiceView1, and the next blocks fill slots
			// 1 to 3 in order.
			Cursor fetch3 = dbHelper2.getTestquestion(option.get(0));

			if (fetch3 != null) {
				fetch3.moveToFirst();
				int id = fetch3.getInt(0);

				try {
					// Choice images come from assets, named after the row id in column 0: id 7
					// loads alpha/b_7.png.
					choiceView1.setImageDrawable(getAssetImage(this, "b_" + id));
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.e("Try", "" + fetch3.getString(1));
				fetch3.close();
				dbHelper2.close();
			}

			DataAdapter dbHelper4 = new DataAdapter(FindLetter.this);
			dbHelper4.open();
			Cursor fetch4 = dbHelper4.getTestquestion(option.get(1));

			if (fetch4 != null) {
				fetch4.moveToFirst();
				int id = fetch4.getInt(0);

				try {
					choiceView2.setImageDrawable(getAssetImage(this, "b_" + id));
				} catch (IOException e) {
					e.printStackTrace();
					Log.e("sefan", "exception paay: " + e.getMessage());
				}
				Log.e("Try", "" + fetch4.getString(1));
				fetch4.close();
			}

			// One adapter serves the lookups for slots 1 to 3 and is closed once after the last.
			Cursor fetch5 = dbHelper4.getTestquestion(option.get(2));

			if (fetch5 != null) {
				fetch5.moveToFirst();
				int id = fetch5.getInt(0);

				try {
					choiceView3.setImageDrawable(getAssetImage(this, "b_" + id));
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.e("Try", "" + fetch5.getString(1));
				fetch5.close();
			}

			Cursor fetch6 = dbHelper4.getTestquestion(option.get(3));

			if (fetch6 != null) {
				fetch6.moveToFirst();
				int id = fetch6.getInt(0);

				try {
					choiceView4.setImageDrawable(getAssetImage(this, "b_" + id));
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.e("Try", "" + fetch6.getString(1));
				fetch6.close();
			}

			dbHelper4.close();
			fetch1.close();
			dbHelper.close();
		} else {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					finish();
				}
			};
			// Zero misses gives praise, one or two misses an encouraging note, and three or more a
			// push to improve.
			if (wrong_ans == 0) {
				Util.showAlertDialog(FindLetter.this,
						"wow, excellent performance. carry on", listener);
			} else if (wrong_ans < 3 && wrong_ans > 0) {
				Util.showAlertDialog(FindLetter.this,
						"doing well. try again to score better", listener);

			} else if (wrong_ans >= 3) {
				Util.showAlertDialog(FindLetter.this,
						"you can do much better. i know it for sure", listener);
			}

		}
	}

	@Override
	protected void onDestroy() {
		// Releases the two shared effect players; the per-question players release themselves on
		// completion.
		correctSound.release();
		wrong.release();
		super.onDestroy();
	}

	/**
	 * Decodes alpha/<filename>.png from the APK assets into a drawable; a missing file raises
	 * IOException to the caller.
	 */
	public static Drawable getAssetImage(Context context, String filename)
			throws IOException {
		AssetManager assets = context.getResources().getAssets();
		InputStream buffer = new BufferedInputStream(
				(assets.open("alpha/" + filename + ".png")));
		Bitmap bitmap = BitmapFactory.decodeStream(buffer);
		buffer.close();
		return new BitmapDrawable(context.getResources(), bitmap);
	}
	
	/**
	 * Same decoding as getAssetImage, but from the drawable folder with a .JPG extension.
	 */
	public static Drawable getAssetImage_draw(Context context, String filename)
			throws IOException {
		AssetManager assets = context.getResources().getAssets();
		InputStream buffer = new BufferedInputStream(
				(assets.open("drawable/" + filename + ".JPG")));
		Bitmap bitmap = BitmapFactory.decodeStream(buffer);
		buffer.close();
		return new BitmapDrawable(context.getResources(), bitmap);
	}
	
	
	/**
	 * Same decoding, from bn_images with a .JPG extension; set_image_question uses it for the
	 * question picture.
	 */
	public static Drawable getAssetImage_bn_images(Context context, String filename)
			throws IOException {
		AssetManager assets = context.getResources().getAssets();
		InputStream buffer = new BufferedInputStream(
				(assets.open("bn_images/" + filename + ".JPG")));
		Bitmap bitmap = BitmapFactory.decodeStream(buffer);
		buffer.close();
		return new BitmapDrawable(context.getResources(), bitmap);
	}
	

}

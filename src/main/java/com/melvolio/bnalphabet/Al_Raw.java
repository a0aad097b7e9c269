/*
 * An Android screen for learning letters: a strip of 49 letter thumbnails scrolls sideways by
 * itself, and tapping one enlarges it, shows the big letter, fills four word slots and the main
 * picture with that letter's words from the DataAdapter in random order, and plays the letter
 * sound followed by the first word's sound. Tapping a slot shows that word and plays the letter
 * and the word again, and tapping the main picture plays the word alone. Three Timers drive the
 * scrolling, the resume after a tap and the shrink back, and their tasks reach the views through
 * runOnUiThread or a Handler. The index fields pos, soundPosition and objectPosition, together
 * with wordsByLetterList and sound_on, carry the current letter, word slot and mute state between
 * these handlers.
 */
package com.melvolio.bnalphabet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.database.DataAdapter;
import com.model.Word;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class Al_Raw extends Activity implements OnTouchListener {
	static final int MIN_DISTANCE = 100;
	public static String write_in_board ="A";
	public MediaPlayer alphabet_sound, word_sound, mediaPlayer,te_sound;
	final int FIRST_WORD_INDEX = 0;
	final int SECOND_WORD_INDEX = 1;
	final int THIRD_WORD_INDEX = 2;
	final int FOURTH_WORD_INDEX = 3;
	TextView person_name_detail;
	ImageView iv,tv_letter,iv1,iv2,iv3,iv4, sound, write;
	ArrayList<Integer> list_view_content;
	ArrayList<String> image_name;
	private Activity activity;
	DataAdapter mDbHelper;
	public static ArrayList<Integer> image_id = new ArrayList<Integer>();
	/**
	 * Ids of the words now in slots one to four, set by show_image; being static, they are shared
	 * by every instance of this screen.
	 */
	static int check_1=0,check_2=0,check_3=0,check_4=0;
	/**
	 * scrollMax is set once by getScrollMaxAmount after the first layout pass and read on every
	 * scroll tick.
	 */
	private int scrollPos = 0, scrollMax;
	private ImageView clickedButton = null;
	ImageView coin;
	private TimerTask scrollerSchedule, clickSchedule, faceAnimationSchedule;
	private Timer scrollTimer = null, clickTimer = null, faceTimer = null;
	private HorizontalScrollView horizontalScrollview;
	private LinearLayout horizontalOuterLayout;
	private float downX, downY, upX, upY;
	private Boolean isFaceDown = true;
	/**
	 * 0-based index of the letter last passed to setSound; the slot taps replay this letter.
	 */
	public int soundPosition;
	ArrayList<Word> wordsByLetterList = new ArrayList<>();
	public boolean sound_on;
	/**
	 * Static 0-based index of the current letter; onCreate resets it to 0 and each thumbnail tap
	 * sets it from that thumbnail's tag.
	 */
	public static int pos;
	/**
	 * Counts taps on the sound button; an even count means sound on and an odd count means muted.
	 */
	int sound_flag = 0;
	/**
	 * Slot of the word shown in the main picture, so a tap on the picture knows which word to
	 * play.
	 */
	public int objectPosition;
	int mCompleted = 0;

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views. faceTimer sends it a message 750 ms after the scale-up ends, and it
	 * then shrinks the tapped thumbnail over 1500 ms if that thumbnail is still selected.
	 */
	private Handler faceScaleHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (clickedButton.isSelected()) {
				clickedButton.startAnimation(scaleFaceDownAnimation(1500));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.card_letter_screen);

		// Must run before addImagesToView, which builds one thumbnail per entry in
		// Alphabt.image_all.
		setData();
		sound_on = true;
		list_view_content = new ArrayList<Integer>();
		// Holds the numbers 1 to 49, so the entry at a 0-based pos gives the 1-based asset number;
		// pos 0 gives "b_1".
		for(int i=1; i<50; i++){
			list_view_content.add(i);
		}
		image_name = new ArrayList<String>();
		tv_letter = (ImageView)findViewById(R.id.person_name);
		person_name_detail = (TextView)findViewById(R.id.person_name_detail);
		iv = (ImageView)findViewById(R.id.person_photo);
		iv1 = (ImageView)findViewById(R.id.iv1);
		iv2 = (ImageView)findViewById(R.id.iv2);
		iv3 = (ImageView)findViewById(R.id.iv3);
		iv4 = (ImageView)findViewById(R.id.iv4);
		coin = (ImageView)findViewById(R.id.coin_icon);
		sound = (ImageView)findViewById(R.id.sound);
		write=(ImageView)findViewById(R.id.write);
		// pos is static and can keep the letter from an earlier instance, so it is reset to start
		// at the first letter.
		pos=0;
		write.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Al_Raw.this,AndroidCanvasExample.class);
				startActivity(intent);
			}
		});
		try {
			// Fills the four slots and the main picture for letter 0; an IOException from a
			// missing asset is only printed.
			show_image(pos);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		sound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sound_flag++;
				// The first tap makes the count 1, which is odd, so sound turns off; the second
				// tap makes it 2 and turns sound back on.
				if (sound_flag % 2 == 0) {
					sound.setImageResource(R.drawable.sound);
					sound_on=true;
				}
				else
				{
					sound.setImageResource(R.drawable.sound_off);
					sound_on=false;
				}
			}
		});

		LinearLayout ll =(LinearLayout)findViewById(R.id.lion);
		ll.setOnTouchListener(this);

		person_name_detail = (TextView) findViewById(R.id.person_name_detail);
		final Animation shake_anim = AnimationUtils.loadAnimation(this, R.anim.shake);

		iv1.startAnimation(shake_anim);
		iv2.startAnimation(shake_anim);
		iv3.startAnimation(shake_anim);
		iv4.startAnimation(shake_anim);

		button_action();
		try {
			// For pos 0 this loads "alpha/b_1.png" into the large letter view.
			tv_letter.setImageDrawable(getAssetImage_al(Al_Raw.this, "b_"+String.valueOf(list_view_content.get(pos))));
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			tv_letter.setImageDrawable(getAssetImage_al(Al_Raw.this, "b_"+String.valueOf(list_view_content.get(pos))));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Get the HorizontalScrollView and the outer Linear layout which holds the images.
		horizontalScrollview = (HorizontalScrollView) this.findViewById(R.id.horiztonal_scrollview_id);
		horizontalOuterLayout = (LinearLayout) this.findViewById(R.id.horiztonal_outer_layout_id);
		horizontalScrollview.setHorizontalScrollBarEnabled(false);

		addImagesToView();

		/*
		 * Get the max scroll amount. The listener is set so
		 * that the sizes are measured during the execution of the GUI thread.
		 * After their measurement, the Scrolling is started.
		 * */
		ViewTreeObserver vto = horizontalOuterLayout.getViewTreeObserver();
		// Measured widths are zero until layout has run, so the maximum scroll is read here.
		// Removing the listener first makes this body run once, so the scroll limit is set a
		// single time and scrolling is started a single time.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() 
			{	
				// Remove the global layout listener first.
				horizontalOuterLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				getScrollMaxAmount();
				startAutoScrolling();
			}
		});
	}

	/**
	 * Fills the shared Alphabt lists with the 49 letter drawables in order. addImagesToView adds
	 * one view per entry in image_all.
	 */
	private void setData() {
		// The Alphabt lists are static, so they are cleared first; otherwise reopening the screen
		// would append another 49 entries and double the thumbnails.
		Alphabt.image_id.clear();
		Alphabt.image_id_o.clear();
		Alphabt.image_all.clear();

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


		// image_all keeps the order of image_id, so thumbnail index i shows drawable b_(i+1).
		for(int i=0; i<Alphabt.image_id.size();i++){
			Alphabt.image_all.add(Alphabt.image_id.get(i));
			}
	}

	/**
	 * This function initializes the scrollMax field from the measured width of the outer layout.
	 * It needs the whole scrollview layout, so it must be called after all views are measured and assigned to the appropriate position, NOT before that.
	 * This must be called just once, since the maximum scroll width is not changing. It stays the same during the execution of the Application.
	 * */
	public void getScrollMaxAmount()
	{		
		// If the layout is narrower than 512 px the result is negative, and moveScrollView then
		// resets to 0 on every tick, so the strip stays at its start.
		scrollMax = horizontalOuterLayout.getMeasuredWidth() - 512;
	}

	/**
	 * Starts a new timer whose task moves the position of the scrollView every 60 miliseconds
	 * on the main UI thread. Does nothing while a scroll timer is already running.
	 * */
	public void startAutoScrolling()
	{	
		// stopAutoScrolling nulls scrollTimer, which is what lets a later call pass this guard and
		// start again.
		if (scrollTimer != null) 
		{
			return;
		}
		scrollTimer = new Timer();

		// Do the work on the main UI thread.
		final Runnable Timer_Tick = new Runnable() {
			public void run() {
				moveScrollView();
			}
		};

		// Cancel and set null before assigning a new value.
		if (scrollerSchedule != null)
		{
			scrollerSchedule.cancel();
			scrollerSchedule = null;
		}

		scrollerSchedule = new TimerTask() {
			public void run() {
				// Do the job on the main thread.
				Al_Raw.this.runOnUiThread(Timer_Tick);
			}
		};

		// The first tick comes after 60 ms and then one every 60 ms, which at one pixel a tick is
		// about 16.7 px per second. The clickSchedule task also calls this method, on its Timer
		// thread, which is why the movement is posted to the UI thread.
		scrollTimer.schedule(scrollerSchedule, 60, 60);
	}

	/**
	 * Moves the scroll view by incrementing its position by one pixel.
	 * If it reaches to the max scroll amount, then sets it to 0.
	 * */
	public void moveScrollView()
	{
			// Starts from the view's current scrollX rather than the stored scrollPos, so
			// scrolling continues from wherever a manual drag left the strip.
			scrollPos = horizontalScrollview.getScrollX() + 1;
		// With scrollMax 2000, a view at 1999 gives 2000, which is not below the limit, so the
		// strip jumps back to 0.
		if(scrollPos >= scrollMax){
			scrollPos=0;}
		horizontalScrollview.scrollTo(scrollPos, 0);
	}

	/**
	 * position is the 0-based letter index. The words are shuffled, so slot-to-word mapping holds
	 * only until the next call. At least four words must come back, or get(FOURTH_WORD_INDEX)
	 * throws.
	 */
	void show_image(int position) throws IOException{
		// A fresh DataAdapter is opened for each call and closed once all four slots are filled.
		DataAdapter dbHelper = new DataAdapter(Al_Raw.this);
		dbHelper.open();
		wordsByLetterList = dbHelper.getWordsByLetter(position);
		// Shuffling gives a new order on every visit; the word in slot one also fills the main
		// picture and the caption.
		Collections.shuffle(wordsByLetterList);

		for (Word word : wordsByLetterList) {
			Log.e("kavren====", "Position: " + word.getId()
					+ " -- Words : " + word.getWordBangla() + " -- Objects : " + word.getWordEnglish());
		}

		check_1 = wordsByLetterList.get(FIRST_WORD_INDEX).getId();
		// Word pictures come from assets under bn_images, named by the word's English text.
		Drawable dr1=getAssetImage_sub(Al_Raw.this,wordsByLetterList.get(FIRST_WORD_INDEX).getWordEnglish());
		Log.e("kavren->IV1",""+wordsByLetterList.get(FIRST_WORD_INDEX).getWordEnglish());
		iv1.setImageDrawable(dr1);
		iv.setImageDrawable(dr1);
		person_name_detail.setText(wordsByLetterList.get(FIRST_WORD_INDEX).getWordBangla());


		check_2 = wordsByLetterList.get(SECOND_WORD_INDEX).getId();
		Drawable dr2=getAssetImage_sub(Al_Raw.this,wordsByLetterList.get(SECOND_WORD_INDEX).getWordEnglish());
		Log.e("kavren->IV2",""+wordsByLetterList.get(SECOND_WORD_INDEX).getWordEnglish());
		iv2.setImageDrawable(dr2);

		check_3 = wordsByLetterList.get(THIRD_WORD_INDEX).getId();
		Drawable dr3=getAssetImage_sub(Al_Raw.this,wordsByLetterList.get(THIRD_WORD_INDEX).getWordEnglish());
		Log.e("kavren->IV3",""+wordsByLetterList.get(THIRD_WORD_INDEX).getWordEnglish());
		iv3.setImageDrawable(dr3);

		check_4 = wordsByLetterList.get(FOURTH_WORD_INDEX).getId();
		Drawable dr4=getAssetImage_sub(Al_Raw.this,wordsByLetterList.get(FOURTH_WORD_INDEX).getWordEnglish());
		Log.e("kavren->IV4",""+wordsByLetterList.get(FOURTH_WORD_INDEX).getWordEnglish());
		iv4.setImageDrawable(dr4);
	
		dbHelper.close();
	}
	/**
	 *  Add all the images to the LinearView.
	 * You must specify the height, width or padding of the images, which will be shown in the ScrollView here.
	 * */
	public void addImagesToView(){

		// One thumbnail is made per image_all entry, and its tag i is the 0-based letter index
		// that scaleFaceUpAnimation reads to choose the letter.
		for(int i=0; i< Alphabt.image_all.size();i++){
			final 	ImageView iv = new ImageView(this);
			final int n = Alphabt.image_all.get(i);
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			params.leftMargin = 10;
			params.rightMargin = 10;
			params.weight=1;
			iv.setLayoutParams(params);
			Log.e("Toatal", ""+Alphabt.image_id.size());
			iv.setImageDrawable(getResources().getDrawable(n));

			iv.setTag(i);
			final int finalI = i;

			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new tap cancels any pending resume, so the 2500 ms wait always counts from
					// the latest tap.
					if (clickTimer != null) {
						clickTimer.cancel();
						clickTimer = null;
					}

					clickedButton = (ImageView) v;
					stopAutoScrolling();

					// Start scaling up the selected image.
					clickedButton.startAnimation(scaleFaceUpAnimation());
					clickedButton.setSelected(true);

					// Initialize the new clickTimer, which will wait for 2500 miliseconds and will restart the ticker timer again.
					clickTimer = new Timer();

					// Cancel the previous schedule method which will wait for clickTimer to finish.
					if (clickSchedule != null) {
						clickSchedule.cancel();
						clickSchedule = null;
					}

					clickSchedule = new TimerTask() {
						@Override
						public void run() {
							startAutoScrolling();
						}
					};

					// Scrolling resumes 2500 ms after the tap. The scale-up takes 500 ms and the
					// shrink starts 750 ms later and lasts 1500 ms, so scrolling restarts at 2500
					// ms while the shrink runs until 2750 ms.
					clickTimer.schedule(clickSchedule, 2500);
					// Plays letter i+1 followed by the word in slot one, and records slot one as
					// the word in the main picture.
					setSound(finalI,FIRST_WORD_INDEX);
					objectPosition = FIRST_WORD_INDEX;
				}
			});
			// These final layout params give every thumbnail 100 by 100 px, with 25 px above and
			// below.
			LayoutParams params1 = new LayoutParams(100, 100);
			params1.setMargins(0, 25, 0, 25);
			iv.setLayoutParams(params1);
			horizontalOuterLayout.addView(iv);
		}
	}

	public void setSound(int position, final int objectPosition){
		// Stored before the increment, and also while muted, so thumbnail taps replay the letter
		// last picked using the 0-based index.
		this.soundPosition = position;
		if(sound_on==true){

			// The picture and all four slots stay disabled until the word sound ends, so taps
			// cannot start overlapping clips.
			iv.setEnabled(false);
			iv1.setEnabled(false);
			iv2.setEnabled(false);
			iv3.setEnabled(false);
			iv4.setEnabled(false);

			// The raw resource is 1-based, so position 4 looks up raw resource "b_5".
			position += 1;
			int temp = getResources().getIdentifier("b_" + position ,"raw", getApplicationInfo().packageName);
			// A strip letter tapped while the last one still plays ends that one's players, so
			// their completions cannot release the new ones.
			if (alphabet_sound != null) {
				alphabet_sound.release();
			}
			if (word_sound != null) {
				word_sound.release();
			}
			alphabet_sound = MediaPlayer.create(getApplicationContext(), temp);

			Log.i("Alphabet", "Sound ("+ soundPosition +") : "+wordsByLetterList.get(objectPosition).getWordEnglish()+ " ("+ objectPosition + ")" );
			if (!alphabet_sound.isPlaying()) {
				alphabet_sound.start();
				alphabet_sound.setOnCompletionListener(new OnCompletionListener() {

					// The objectPosition read here is the final parameter, not the field, so the
					// word played is the slot passed in, even if the field changes before the
					// letter clip ends.
					public void onCompletion(MediaPlayer mp) {
						// After the letter sound, play the sound of the selected word.
						String word = wordsByLetterList.get(objectPosition).getWordEnglish().toLowerCase();
						Log.e("kavren@@@@@@@@",""+wordsByLetterList.get(objectPosition).getWordEnglish()+"=="+word);
						// The word's raw resource name is its English text in lower case, so
						// "Apple" looks up "apple".
						int temp = getResources().getIdentifier(word, "raw", getApplicationInfo().packageName);
						word_sound = MediaPlayer.create(getApplicationContext(), temp);

						word_sound.start();
						word_sound.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								// Both players are released and the views re-enabled only after
								// the word clip ends, so one letter and one word always play as a
								// pair.
								alphabet_sound.release();
								word_sound.release();
								iv.setEnabled(true);
								iv1.setEnabled(true);
								iv2.setEnabled(true);
								iv3.setEnabled(true);
								iv4.setEnabled(true);
							}
						});
					}
				});
			}
		}
	}

	/**
	 * Plays only the clip named by sound, with views disabled until it ends; when muted nothing
	 * happens and the views stay enabled.
	 */
	public void setObjectSound(String sound){
		if(sound_on==true) {
			iv.setEnabled(false);
			iv1.setEnabled(false);
			iv2.setEnabled(false);
			iv3.setEnabled(false);
			iv4.setEnabled(false);
			int temp = getResources().getIdentifier(sound, "raw", getApplicationInfo().packageName);
			mediaPlayer = MediaPlayer.create(getApplicationContext(), temp);
			mediaPlayer.setVolume(1,1);
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Only the player that finished is released here.
					mp.release();
					iv.setEnabled(true);
					iv1.setEnabled(true);
					iv2.setEnabled(true);
					iv3.setEnabled(true);
					iv4.setEnabled(true);
				}
			});
		}
	}

	/**
	 * It scales up the clicked button.
	 * */
	public Animation scaleFaceUpAnimation()
	{
		Animation scaleAnimation = new ScaleAnimation(
				1.0f, 1.2f, // Start and end values for the X axis scaling
				1.0f, 1.2f, // Start and end values for the Y axis scaling
				Animation.RELATIVE_TO_SELF, 0.5f, //Pivot point of X scaling
				Animation.RELATIVE_TO_SELF, 0.5f); //Pivot point of Y scaling
		scaleAnimation.setDuration(500);
		// fillAfter keeps the thumbnail at 1.2x after the scale-up ends, until
		// scaleFaceDownAnimation shrinks it.
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setInterpolator(new AccelerateInterpolator());
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() 
		{
			@Override 
			public void onAnimationStart(Animation animation)
			{
				// The tag gives the letter index, so tag 2 shows "alpha/b_3.png" and reloads the
				// slots through show_image(2).
				pos =(Integer) clickedButton.getTag();
				int n=pos+1;
				try {
					tv_letter.setImageDrawable(getAssetImage_al(Al_Raw.this,
							"b_" +n));
					show_image(pos);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// Each tap replaces mDbHelper with a newly opened adapter, which stays open until
				// the next tap or onDestroy.
				if (mDbHelper != null) {
					mDbHelper.close();
				}
				mDbHelper = new DataAdapter(Al_Raw.this);
				mDbHelper.open();
			}

			@Override 
			public void onAnimationRepeat(Animation animation){} 

			@Override 
			public void onAnimationEnd(Animation animation)
			{
				if (faceTimer != null) {

					faceTimer.cancel();
					faceTimer = null;
				}

				// faceTimer runs on its own thread, so it only posts to faceScaleHandler, which
				// starts the shrink on the main thread 750 ms after the scale-up.
				faceTimer = new Timer();

				if (faceAnimationSchedule != null) {
					faceAnimationSchedule.cancel();
					faceAnimationSchedule = null;
				}

				faceAnimationSchedule = new TimerTask() {

					@Override
					public void run() {
						faceScaleHandler.sendEmptyMessage(0);
					}
				};

				faceTimer.schedule(faceAnimationSchedule, 750);
			}
		});
		return scaleAnimation;
	}

	/**
	 * Returns the reverse of scaleFaceUpAnimation, from 1.2x to 1.0x about the centre over
	 * downtime ms, and sets isFaceDown when it ends.
	 */
	public Animation scaleFaceDownAnimation(int downtime) {

		Animation scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(downtime);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setInterpolator(new AccelerateInterpolator());
		scaleAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation scaledownanimation) {
			}

			@Override
			public void onAnimationRepeat(Animation scaledownanimation) {
			}

			@Override
			public void onAnimationEnd(Animation scaledownanimation) {
				isFaceDown = true;
			}
		});
		return scaleAnimation;
	}

	public void stopAutoScrolling()
	{
		// Cancelling and nulling the timer lets the guard in startAutoScrolling accept a new start
		// later.
		if(scrollTimer != null)
		{
			scrollTimer.cancel();
			scrollTimer = null;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
public void onPause() {
    super.onPause();
    // The screen finishes whenever it is paused, including when the write button opens
    // AndroidCanvasExample, so it is destroyed rather than kept in the back stack.
    finish();
}
	@Override
	public void onDestroy() {
		// Tasks and timers are cancelled so that no tick runs against views after the activity is
		// gone; the adapter opened on the last tap is closed as well.
		clearTimerTasks(clickSchedule);		
		clearTimerTasks(scrollerSchedule);		
		clearTimerTasks(faceAnimationSchedule);

		clearTimers(scrollTimer);
		clearTimers(clickTimer);
		clearTimers(faceTimer);

		clickSchedule = null;
		scrollerSchedule = null;
		faceAnimationSchedule = null;

		scrollTimer = null;
		clickTimer = null;
		faceTimer = null;
		if (mDbHelper != null) {
			mDbHelper.close();
		}
		super.onDestroy();
	}

	/**
	 * Accepts null, because a timer is only created once its action has first run.
	 */
	private void clearTimers(Timer timer) {
		if (timer != null) {
			timer.cancel();
		}
	}

	private void clearTimerTasks(TimerTask timerTask) {
		if (timerTask != null) {
			timerTask.cancel();
		}
	}

	private void button_action(){
		// Each slot listener puts its word's picture and Bangla caption in the main view, replays
		// the letter stored in soundPosition with that word, and records the slot in
		// objectPosition.
		iv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
				try {
					iv.setImageDrawable(getAssetImage_sub(Al_Raw.this, wordsByLetterList.get(FIRST_WORD_INDEX).getWordEnglish()));
					person_name_detail.setText(wordsByLetterList.get(FIRST_WORD_INDEX).getWordBangla());
					setSound(soundPosition,FIRST_WORD_INDEX);
					objectPosition = FIRST_WORD_INDEX;
				} catch (IOException e) {
					e.printStackTrace();
				}
				}
		});
		iv2.setOnClickListener(new OnClickListener() {

			int mCompleted;

			@Override
			public void onClick(View v) {
				try {
					iv.setImageDrawable(getAssetImage_sub(Al_Raw.this, wordsByLetterList.get(SECOND_WORD_INDEX).getWordEnglish()));
					person_name_detail.setText(wordsByLetterList.get(SECOND_WORD_INDEX).getWordBangla());
					setSound(soundPosition,SECOND_WORD_INDEX);
					objectPosition = SECOND_WORD_INDEX;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	   });
		iv3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					iv.setImageDrawable(getAssetImage_sub(Al_Raw.this, wordsByLetterList.get(THIRD_WORD_INDEX).getWordEnglish()));
					person_name_detail.setText(wordsByLetterList.get(THIRD_WORD_INDEX).getWordBangla());
					setSound(soundPosition,THIRD_WORD_INDEX);
					objectPosition = THIRD_WORD_INDEX;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		iv4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					iv.setImageDrawable(getAssetImage_sub(Al_Raw.this, wordsByLetterList.get(FOURTH_WORD_INDEX).getWordEnglish()));
					person_name_detail.setText(wordsByLetterList.get(FOURTH_WORD_INDEX).getWordBangla());
					setSound(soundPosition,FOURTH_WORD_INDEX);
					objectPosition = FOURTH_WORD_INDEX;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		// Plays the word for objectPosition on its own, without the letter sound.
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("Alphabet", "ArraySize: "+wordsByLetterList.size() + " objectPosition: "+ objectPosition);
                setObjectSound(wordsByLetterList.get(objectPosition).getWordEnglish().toLowerCase());
			}
		});
	}

	public final void onRightToLeftSwipe() { Log.e("hi", "RightToLeftSwipe!"); }
	public void onLeftToRightSwipe() { Log.e("hi", "LeftToRightSwipe!"); }
	public void onTopToBottomSwipe() { Log.e("hi", "onTopToBottomSwipe!"); }
	public void onBottomToTopSwipe() { Log.e("hi", "onBottomToTopSwipe!"); }
	/**
	 * Opens "bn_images/" + filename + ".JPG" from the assets, with the name used exactly as given.
	 * An inSampleSize of 0 is treated as 1 by BitmapFactory, so the picture is decoded at full
	 * size.
	 */
	public static Drawable getAssetImage_sub(Context context, String filename) throws IOException {
		AssetManager assets = context.getResources().getAssets();

		InputStream buffer = new BufferedInputStream((assets.open("bn_images/" + filename + ".JPG")));

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 0;
		Bitmap bitmap = BitmapFactory.decodeStream(buffer,null,options);
		buffer.close();
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * Loads "alpha/" + filename + ".png" at full size; "b_3" becomes "alpha/b_3.png".
	 */
	public static Drawable getAssetImage_al(Context context, String filename) throws IOException {
		AssetManager assets = context.getResources().getAssets();
		InputStream buffer = new BufferedInputStream((assets.open("alpha/" + filename + ".png")));
		Bitmap bitmap = BitmapFactory.decodeStream(buffer);
		buffer.close();
		return new BitmapDrawable(context.getResources(), bitmap);
	}

    /**
     * Decodes in two passes. The first reads only the bounds, and since it uses up the stream, the
     * asset is opened again for the real decode with a power-of-two sample size.
     */
    private Bitmap decodeFile(Context context, String file_name) throws IOException {
    	Bitmap b;
    	AssetManager assets = context.getResources().getAssets();
    	//Decode image size
    	BitmapFactory.Options o = new BitmapFactory.Options();
    	o.inJustDecodeBounds = true;

    	InputStream buffer = new BufferedInputStream((assets.open("alpha/" + file_name + ".png")));
    	BitmapFactory.decodeStream(buffer, null, o);
    	buffer.close();
    	
    	int scale = 1;
    	// The sample is 2 to the ceiling of log base 0.5 of 100 over the larger side. A 400x300
    	// image gives 0.25, exponent 2 and scale 4, so 100x75; a 250 px side gives 0.4, exponent
    	// ceil(1.32) = 2 and scale 4, so about 62 px.
    	if (o.outHeight > 100 || o.outWidth > 100) {
    	    scale = (int)Math.pow(2, (int) Math.ceil(Math.log(100 / 
    	       (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
    	}

    	//Decode with inSampleSize
    	BitmapFactory.Options o2 = new BitmapFactory.Options();
    	o2.inSampleSize = scale;
    	buffer = new BufferedInputStream((assets.open("alpha/" + file_name + ".png")));
    	b = BitmapFactory.decodeStream(buffer, null, o2);
    	buffer.close();
    	
    	return b;
	}

    	/**
    	 * Returns null when the file does not exist.
    	 */
    	private Bitmap decodeFile(File f){
    	    try {
    	        //Decode image size
    	        BitmapFactory.Options o = new BitmapFactory.Options();
    	        o.inJustDecodeBounds = true;
    	        FileInputStream fis = new FileInputStream(f);
    	        BitmapFactory.decodeStream(fis, null, o);
    	        
    	        int scale = 1;
    	        // Doubles the scale while both sides would still be at least 70 px after halving
    	        // again. For 600x400, scale 2 gives 150 and 100, scale 4 gives 75 and 50, so it
    	        // stops at 4 and decodes 150x100.
    	        while (o.outWidth  / scale / 2 >= 70 &&
    	               o.outHeight / scale / 2 >= 70) {
    	            scale *= 2;
    	        }

    	        //Decode with inSampleSize
    	        BitmapFactory.Options o2 = new BitmapFactory.Options();
    	        o2.inSampleSize = scale;
    	        fis = new FileInputStream(f);
    	        return BitmapFactory.decodeStream(fis, null, o2);
    	    } catch (FileNotFoundException e) {
    	    }
    	    return null;
    	}
    

	/**
	 * Returning false leaves every touch on the layout unconsumed, so the layout's own touch
	 * handling still runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}

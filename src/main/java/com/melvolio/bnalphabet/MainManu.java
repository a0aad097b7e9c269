/*
 * Builds the main menu, a full-screen screen whose image buttons each zoom when tapped and then
 * open another screen. onCreate first sets static liveness flags and runs the DataAdapter
 * createDatabase/open/close sequence. It then starts a repeating 15-second timer that keeps
 * setting Util.ad_flag, loads the button images from assets through getAssetImage and wires the
 * click listeners. Every listener goes through check_time, which disables the buttons and starts
 * the target screen 700 ms later. onStart, onRestart and onResume enable the buttons again when
 * the menu comes back, and onDestroy clears the flags and cancels the timer.
 */
package com.melvolio.bnalphabet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.database.DataAdapter;
import com.ui.Util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainManu extends Activity {
	
	Animation aani;
	ImageView iv1, iv2, iv3,iv4,love, human,learnAnimals;
	RelativeLayout rv1;
	static int take_flag;
	CountDownTimer myCountdownTimer,myCountdownTimer1;
	public static SharedPreferences settings;
	static Context c;
	/**
	 * Set true in onCreate and false in onDestroy. Because they are public and static, other code
	 * can read whether the menu currently exists.
	 */
	public static boolean is_active,isHomeAlive;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		isHomeAlive = true;
		Util.ad_flag = true;	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mainscreen);
		is_active = true;

		// The helper is opened and then closed straight away; nothing is read from it here.
		DataAdapter myDbHelper = new DataAdapter(MainManu.this);		
		myDbHelper.createDatabase();		
		myDbHelper.open();	
		myDbHelper.close();
		c=MainManu.this;
	
		// Runs for 15000 ms with 1000 ms ticks and an empty onTick. onFinish sets Util.ad_flag and
		// restarts this same timer, so the flag is set again every 15 seconds until onDestroy
		// cancels it.
		myCountdownTimer = new CountDownTimer(15000,1000) {

			@Override
			public void onTick(long arg0) {
			}

			@Override
			public void onFinish() {

				Util.ad_flag=true;
				myCountdownTimer.start();
			}
		}.start();		
		
		rv1 = (RelativeLayout) findViewById(R.id.rv1);
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		iv4 = (ImageView) findViewById(R.id.number);
		love=(ImageView)findViewById(R.id.love);
		human = (ImageView) findViewById(R.id.human);
		learnAnimals=(ImageView)findViewById(R.id.learnAnimals);
		
		final Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		final Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		love.setAnimation(zoomIn);
		// This second call replaces the first, so love carries only zoomOut.
		love.setAnimation(zoomOut);
	
		love.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainManu.this,More_App.class));
				
			}
		});

		// All the images share one try block, so if one asset fails to open, the images after it
		// in the block are left unset.
		try {
			rv1.setBackgroundDrawable(getAssetImage(this, "mainbackground.jpg"));
			iv1.setImageDrawable(getAssetImage(this, "play_bttn.png"));
			iv2.setImageDrawable(getAssetImage(this, "try_bttn.png"));
			iv3.setImageDrawable(getAssetImage(this, "learn_bttn.png"));
			iv4.setImageDrawable(getAssetImage(this, "sonkha.png"));
			
			human.setImageDrawable(getAssetImage(this,"hbody.png"));
					
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		iv3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Animation zoom_in=AnimationUtils.loadAnimation(MainManu.this, R.anim.zooming);		
				// Only this button's zoom sets a linear interpolator; the other buttons keep
				// whatever interpolator the animation already has.
				zoom_in.setInterpolator(new LinearInterpolator());
				v.startAnimation(zoom_in);
				
				Intent intent = new Intent(MainManu.this, Al_Raw.class);
				check_time(intent);
			
			}
		});
		
		human.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Animation zoom_in=AnimationUtils.loadAnimation(MainManu.this, R.anim.zooming);				
				v.startAnimation(zoom_in);		
				Intent intent = new Intent(MainManu.this, Bodyfull.class);
				check_time(intent);
				
			}
		});
		
		iv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Animation zoom_in=AnimationUtils.loadAnimation(MainManu.this, R.anim.zooming);				
				v.startAnimation(zoom_in);		
				Intent intent = new Intent(MainManu.this, AndroidCanvasExample.class);
				check_time(intent);
				
			}
		});

		iv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Animation zoom_in=AnimationUtils.loadAnimation(MainManu.this, R.anim.zooming);				
				v.startAnimation(zoom_in);
				
				Intent intent = new Intent(MainManu.this, GameScreen.class);
				check_time(intent);
			}
		});
		
		iv4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Animation zoom_in=AnimationUtils.loadAnimation(MainManu.this, R.anim.zooming);				
				v.startAnimation(zoom_in);
				
				Intent intent = new Intent(MainManu.this, Number_Demo.class);
				check_time(intent);
			}
				
		});
		
		learnAnimals.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Animation zoom_in=AnimationUtils.loadAnimation(MainManu.this, R.anim.zooming);				
				v.startAnimation(zoom_in);
				
				Intent intent = new Intent(MainManu.this,LearnAnimals.class);
				check_time(intent);
				
			}
		});
	}
	
	/**
	 * Reports whether getPackageInfo finds the named package, turning NameNotFoundException into
	 * false.
	 */
	private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
	    try {
	        packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	        return true;
	    } catch (NameNotFoundException e) {
	        return false;
	    }
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Guards against null, unlike onStart and onRestart. It re-enables only the first four
		// buttons; onStart, which runs before onResume whenever the screen returns, has already
		// enabled all six.
		if(iv1!=null)
		{
			iv1.setEnabled(true);
			iv2.setEnabled(true);
			iv3.setEnabled(true);
			iv4.setEnabled(true);
		}
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		iv1.setEnabled(true);
		iv2.setEnabled(true);
		iv3.setEnabled(true);
		iv4.setEnabled(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return from a screen opened by check_time. This is the callback that also
		// re-enables human and learnAnimals.
		iv1.setEnabled(true);
		iv2.setEnabled(true);
		iv3.setEnabled(true);
		iv4.setEnabled(true);
		human.setEnabled(true);
		learnAnimals.setEnabled(true);
	}

	// Disables the menu buttons and starts the activity after a short delay
	void check_time(final Intent i) {
	
		// The buttons that open a screen this way are disabled. This stops a second tap on them
		// from queuing another screen during the delay.
		iv1.setEnabled(false);
		iv2.setEnabled(false);
		iv3.setEnabled(false);
		iv4.setEnabled(false);
		human.setEnabled(false);
		learnAnimals.setEnabled(false);
		// Handler() binds to the calling thread's looper, here the main thread. startActivity
		// therefore runs there 700 ms after the tap, while the zoom started by the listener is
		// playing.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(i);
	
			}
		}, 700L);
	
	}

	/**
	 * Opens assets/drawable/<filename>, decodes it into a bitmap, closes the stream and wraps the
	 * bitmap with this context's resources. A failure to open the asset reaches the caller as
	 * IOException.
	 */
	public static Drawable getAssetImage(Context context, String filename) throws IOException 
	{
	    AssetManager assets = context.getResources().getAssets();
	    InputStream buffer = new BufferedInputStream((assets.open("drawable/" + filename)));
	    Bitmap bitmap = BitmapFactory.decodeStream(buffer);
	    buffer.close();
	    return new BitmapDrawable(context.getResources(), bitmap);
	}
	
	@Override
	protected void onDestroy() { 
		// The flags go false before teardown. Cancelling the timer afterwards stops its 15-second
		// restart loop.
		is_active = false;
		isHomeAlive=false;
		super.onDestroy();
		myCountdownTimer.cancel();
	}

}

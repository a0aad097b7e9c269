/*
 * Shows a menu of three game tiles over an asset background and launches the game tapped after its
 * zoom animation plays. onCreate first creates and opens the database once, so the games can open
 * it later. check_time disables the tiles and starts the chosen activity after 700 ms. onRestart
 * enables the tiles again when the player returns to the menu.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrenix.Coin;
import com.database.DataAdapter;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GameScreen extends Activity {
	ImageView iv1;
	ImageView iv2;
	ImageView iv3;
	ImageView iv4;
	LinearLayout rv1;
	Animation zoomAnimation;

	int currentapiVersion;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.game_screen);

		currentapiVersion = Build.VERSION.SDK_INT;

		rv1 = (LinearLayout) findViewById(R.id.rv1);
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		iv4 = (ImageView) findViewById(R.id.iv4);

		// make sure the database exists before any game opens it
		DataAdapter dbHelper = new DataAdapter(GameScreen.this);
		dbHelper.createDatabase();
		dbHelper.open();
		dbHelper.close();

		try {
			// Names include their extension because getAssetImage appends none; if any file fails,
			// the tiles after it keep their layout images.
			rv1.setBackgroundDrawable(getAssetImage(GameScreen.this,
					"mainbackground.jpg"));
			iv1.setImageDrawable(getAssetImage(GameScreen.this,
					"find_pictur.png"));
			iv2.setImageDrawable(getAssetImage(GameScreen.this,
					"find_letter.png"));
			iv3.setImageDrawable(getAssetImage(GameScreen.this,
					"memory_game.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		iv3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The duration is set to 700 ms here to match the delay in check_time; the other
				// two tiles keep whatever duration the zooming resource defines.
				Animation zoom = AnimationUtils.loadAnimation(
						GameScreen.this, R.anim.zooming);
				zoom.setInterpolator(new LinearInterpolator());
				zoom.setRepeatCount(0);
				zoom.setDuration(700);

				v.startAnimation(zoom);
				Intent i = new Intent(GameScreen.this, Memory_game.class);
				check_time(i);

			}
		});

		iv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The coin count is reset before FindLetter and FindImage start, but not before
				// the memory game.
				Coin.setCoin(0);
				Animation zoom = AnimationUtils.loadAnimation(
						GameScreen.this, R.anim.zooming);
				v.startAnimation(zoom);
				Intent i = new Intent(GameScreen.this, FindLetter.class);
				check_time(i);
			}
		});

		iv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Coin.setCoin(0);
				Animation zoom = AnimationUtils.loadAnimation(
						GameScreen.this, R.anim.zooming);
				v.startAnimation(zoom);
				Intent i = new Intent(GameScreen.this, FindImage.class);
				check_time(i);
			}
		});

	}

	// disable the menu and start the game once the zoom animation has played
	void check_time(final Intent i) {
		iv1.setEnabled(false);
		iv2.setEnabled(false);
		iv3.setEnabled(false);

		// The delay lets the 700 ms zoom finish before the new activity covers the menu.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				startActivity(i);

			}
		}, 700);
	}

	/**
	 * Opens assets under drawable/ using the exact file name given and decodes it into a drawable;
	 * IOException reaches the caller.
	 */
	public static Drawable getAssetImage(Context context, String filename)
			throws IOException {
		AssetManager assets = context.getResources().getAssets();
		InputStream buffer = new BufferedInputStream(
				(assets.open("drawable/" + filename)));
		Bitmap bitmap = BitmapFactory.decodeStream(buffer);
		buffer.close();
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	@Override
	protected void onRestart() {
		// check_time left the tiles disabled, so they are enabled again here when the player comes
		// back from a game.
		super.onRestart();
		iv1.setEnabled(true);
		iv2.setEnabled(true);
		iv3.setEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
}

/*
 * Shows a full-screen drawing screen. It loads the first column of every alphabet row into the
 * static word_list and reads the "draw" character from the intent into draw_char, both before
 * setContentView inflates the layout holding the CanvasView. It then wires the next, eraser and
 * back buttons to the canvas. The activity finishes itself as soon as it stops, so each visit
 * starts fresh.
 */
package com.melvolio.bnalphabet;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.database.DataAdapter;

import java.util.ArrayList;

public class AndroidCanvasExample extends Activity {

	Cursor c;

	private CanvasView customCanvas;
	static ImageView dust;
	public static ArrayList<String> word_list = new ArrayList<String>();
	public static char draw_char;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Bundle extras = getIntent().getExtras();
		DataAdapter mDbHelper = new DataAdapter(this);
		// Both run before getTestData, which needs the mDb handle that open() sets.
		mDbHelper.createDatabase();
		mDbHelper.open();
		Cursor mCursor = mDbHelper.getTestData();
		Log.e("Total", "" + mCursor.getCount());

		// Refilled on every visit. moveToFirst is false on an empty table, so nothing is added in
		// that case.
		word_list.clear();
		// getTestData has already stepped onto the first row, so moveToFirst rewinds to it and the
		// first row is not skipped.
		if (mCursor.moveToFirst() && mCursor != null) {
			do {
				Log.e("tarikul", mCursor.getString(0));
				word_list.add(mCursor.getString(0));
			} while (mCursor.moveToNext());
		}
		mCursor.close();
		mDbHelper.close();

		// Only lists longer than 55 are trimmed, always by the first ten. For example, 60 rows
		// leave 50, while 55 rows stay as they are.
		if(word_list.size()>55){
			for(int i=0;i<10;i++){
				word_list.remove(0);
			}
		}
		// Without extras, draw_char keeps whatever value it held from an earlier visit.
		if (extras != null) {
			draw_char = extras.getChar("draw");
			Log.e("Now", "" + draw_char);
		}

		setContentView(R.layout.drawing_screen);

		// The eraser image starts hidden; its click clears the whole canvas.
		dust = (ImageView) findViewById(R.id.button34);
		dust.setVisibility(View.INVISIBLE);
		customCanvas = (CanvasView) findViewById(R.id.signature_canvas);


		findViewById(R.id.button1).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(
						AndroidCanvasExample.this, R.anim.zooming));
				customCanvas.next();
			}
		});
		dust.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(
						AndroidCanvasExample.this, R.anim.zooming));
				customCanvas.clearScreen();
			}
		});
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(
						AndroidCanvasExample.this, R.anim.zooming));
				customCanvas.back();

			}

		});

	}

	/**
	 * Each of these takes a View so it matches the signature a layout onClick attribute needs, and
	 * forwards to the canvas.
	 */
	public void next(View v) {
		customCanvas.next();
	}

	public void clearHits(View v) {
		customCanvas.clearHint();
	}

	public void clearScreen(View v) {
		customCanvas.clearScreen();
	}

	/**
	 * Finishes the activity once it is no longer visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		this.finish();
	}

}

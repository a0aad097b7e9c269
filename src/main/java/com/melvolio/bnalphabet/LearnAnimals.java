/*
 * Shows a menu of category buttons for animals, birds and insects, each opening its own pager
 * activity. A tap checks that the category's picture folder and sound folder on external storage
 * exist and reach fixed minimum sizes. If they do, the activity starts after one second; otherwise
 * both packs are downloaded one after the other through Util.downloadLogoPack, and the activity
 * starts three seconds after the second finishes. While a launch is pending the three buttons are
 * disabled, and onRestart enables them again.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixrenix.Coin;
import com.database.DataAdapter;
import com.ui.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class LearnAnimals extends Activity {
	LinearLayout rv1;
	ImageView iv1, iv2, iv3, iv4;
	Context context;
	int currentapiVersion;
	Animation aani;
	/**
	 * Decodes an image from the assets folder drawable/ into a drawable, and throws IOException
	 * when the asset cannot be opened.
	 */
	public static Drawable getAssetImage(Context ctx, String Imagename)
			throws IOException {
		AssetManager assets = ctx.getResources().getAssets();

		InputStream buffer = new BufferedInputStream(
				assets.open("drawable/" + Imagename));
		Bitmap bitmap = BitmapFactory.decodeStream(buffer);
		buffer.close();

		return new BitmapDrawable(ctx.getResources(), bitmap);
		
		

	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.learn_animal);
		
		
		 // This is the same static flag InsectActivity checks on back press, so whichever screen
		 // finds it set first calls ad_load.
		 currentapiVersion = Build.VERSION.SDK_INT;
			if(Util.ad_flag){
				Util.ad_load(this);
				Util.ad_flag=false;
			}
		context= this;
		rv1 = (LinearLayout) findViewById(R.id.rv1);
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		iv4 = (ImageView) findViewById(R.id.iv4);
		// The database is created, opened and closed once here; the category activities open it
		// again for their own queries.
		final DataAdapter db = new DataAdapter(this);

		db.createDatabase();
		db.open();
		db.close();
		

				rv1.setBackgroundResource(R.drawable.animal_background);

			iv1.setImageResource(R.drawable.ic_animal);
			iv2.setImageResource(R.drawable.ic_birds);
			iv3.setImageResource(R.drawable.ic_insects);
	

		iv3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Each tap gets a fresh 500 ms linear zoom that runs once on the tapped view.
				Animation zoomAnimation = AnimationUtils.loadAnimation(LearnAnimals.this, R.anim.zooming);
				zoomAnimation.setInterpolator(new LinearInterpolator());
				zoomAnimation.setRepeatCount(0);
				zoomAnimation.setDuration(500);			
				v.startAnimation(zoomAnimation);
				 // Asks the media scanner to scan the external storage root before the folders are
				 // checked.
				 sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						 Uri.parse("file://" +
								                Environment.getExternalStorageDirectory())));
				
				// Open directly only when the images and sounds are already fully downloaded
				File dir = new File(Environment.getExternalStorageDirectory()+"/bnAlphabate/insects");
				File dirMp3 = new File(Environment.getExternalStorageDirectory()+"/bnAlphabate/insectsMp3");
				long dirSize = Util.getFolderSize(dir);
				long dirSizeMp3 =Util.getFolderSize(dirMp3);
				// Both folders must be directories, and their totals from Util.getFolderSize must
				// reach the insects minimums; anything less, such as a partial download, takes the
				// download branch.
				if(dir.isDirectory() && dirMp3.isDirectory() && dirSize>=2454140 && dirSizeMp3>=359720){
					Intent i= new Intent(LearnAnimals.this, InsectActivity.class);
					check_time_afterDownload(i);
					
				}
				else{
					// The downloads run in sequence: the mp3 pack starts only inside the picture
					// pack's handler, and the activity launches only from the second handler.
					Util.downloadLogoPack("insects", context, new Handler(){
						public void handleMessage(Message msg) {
				Util.downloadLogoPack("insectsMp3", context, new Handler(){
					public void handleMessage(Message msg) {
						Toast.makeText(context,"Download Completed", Toast.LENGTH_LONG).show();
			    		Intent i= new Intent(LearnAnimals.this, InsectActivity.class);
			    		check_time(i);
					      super.handleMessage(msg);
					}
				});
		      super.handleMessage(msg);
		}
	});
				}				
				}
		});
		iv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The birds and animals buttons reset Coin to 0 before opening; the insects button
				// does not.
				Coin.setCoin(0);
				Animation zoomAnimation = AnimationUtils.loadAnimation(LearnAnimals.this, R.anim.zooming);
				zoomAnimation.setInterpolator(new LinearInterpolator());
				zoomAnimation.setRepeatCount(0);
				zoomAnimation.setDuration(500);			
				v.startAnimation(zoomAnimation);
				 sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						 Uri.parse("file://" +
								                Environment.getExternalStorageDirectory())));
				
				File dir = new File(Environment.getExternalStorageDirectory()+"/bnAlphabate/birds");
				File dirMp3 = new File(Environment.getExternalStorageDirectory()+"/bnAlphabate/birdsMp3");
				long dirSize = Util.getFolderSize(dir);
				long dirSizeMp3 =Util.getFolderSize(dirMp3);
				// Same check as for insects, using the birds folders and their own minimums.
				if(dir.isDirectory() && dirMp3.isDirectory() && dirSize>=4580700 && dirSizeMp3>=479290){
					Intent i= new Intent(LearnAnimals.this, BirdsActivity.class);
					check_time_afterDownload(i);
					
				}
				else{
					Util.downloadLogoPack("birds", context, new Handler(){
						public void handleMessage(Message msg) {
				Util.downloadLogoPack("birdsMp3", context, new Handler(){
					public void handleMessage(Message msg) {
						Toast.makeText(context,"Download Completed", Toast.LENGTH_LONG).show();
			    		Intent i= new Intent(LearnAnimals.this, BirdsActivity.class);
			    		check_time(i);
					      super.handleMessage(msg);
					}
				});
		      super.handleMessage(msg);
		}
	});
				}
				
			}
		});
		iv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Coin.setCoin(0);

				Animation zoomAnimation = AnimationUtils.loadAnimation(LearnAnimals.this, R.anim.zooming);
				zoomAnimation.setInterpolator(new LinearInterpolator());
				zoomAnimation.setRepeatCount(0);
				zoomAnimation.setDuration(500);			
				v.startAnimation(zoomAnimation);
				 sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						 Uri.parse("file://" +
								                Environment.getExternalStorageDirectory())));
				
				File dir = new File(Environment.getExternalStorageDirectory()+"/bnAlphabate/animals");
				File dirMp3 = new File(Environment.getExternalStorageDirectory()+"/bnAlphabate/animalsMp3");
				long dirSize = Util.getFolderSize(dir);
				long dirSizeMp3 =Util.getFolderSize(dirMp3);
				// Same check again, using the animals folders and their minimums.
				if(dir.isDirectory() && dirMp3.isDirectory() && dirSize>=5312180 && dirSizeMp3>=266070){
					Intent i= new Intent(LearnAnimals.this, AnimalActivity.class);
					check_time_afterDownload(i);
					
				}
				else{
					Util.downloadLogoPack("animals", context, new Handler(){
						public void handleMessage(Message msg) {
				Util.downloadLogoPack("animalsMp3", context, new Handler(){
					public void handleMessage(Message msg) {
						Toast.makeText(context,"Download Completed", Toast.LENGTH_LONG).show();
			    		Intent i= new Intent(LearnAnimals.this, AnimalActivity.class);
			    		check_time(i);
					      super.handleMessage(msg);
					}
				});
		      super.handleMessage(msg);
		}
	});
				}
			}
		});

	}

	/**
	 * Disables all three buttons so further taps cannot queue a second launch, then starts the
	 * activity for result with request code 100 after 3000 ms.
	 */
	void check_time(final Intent i)
	{			
		iv1.setEnabled(false);
		iv2.setEnabled(false);
		iv3.setEnabled(false);
		new Handler().postDelayed(new Runnable() {
			public void run() {			
				startActivityForResult(i,100, null);				
			}
		}, 3000);		
	}
	/**
	 * Same as check_time but waits only 1000 ms; used when the content is already on disk.
	 */
	void check_time_afterDownload(final Intent i)
	{			
		iv1.setEnabled(false);
        iv2.setEnabled(false);
        iv3.setEnabled(false);
		new Handler().postDelayed(new Runnable() {
			public void run() {			
				startActivityForResult(i,100, null);				
			}
		}, 1000);		
	}
	@Override
	protected void onRestart() {

		super.onRestart();
		// Returning from the launched activity re-enables the buttons that check_time or
		// check_time_afterDownload disabled.
		iv1.setEnabled(true);
		iv2.setEnabled(true);
		iv3.setEnabled(true);
		
	}
	
	@Override
	protected void onResume() {


		super.onResume();

	}
}

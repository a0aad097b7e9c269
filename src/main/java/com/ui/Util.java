/*
 * Static helpers shared across screens: network checks, dialogs and toasts, sharing and Play Store
 * links, interstitial ad loading, device id hashing, logo pack download, folder sizing and
 * ViewPager page transformers. Ad state lives in static fields (adRequest, interstitial,
 * mInterstitial), so each load call overwrites what the previous one stored. Ad display is driven
 * by listeners: a load is started, and the ad is shown from onAdLoaded once it arrives.
 */
package com.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.melvolio.bnalphabet.MainManu;
import com.melvolio.bnalphabet.R;
import com.beltarel.Constants;
import com.beltarel.DownloaderTask;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Util {
	public static boolean ad_flag=false;
	/**
	 * Returns true only when an active network exists and reports itself connected; having no
	 * active network yields false rather than an exception.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetInfo != null && activeNetInfo.isConnected();
	}

	/**
	 * Uses a centered red 20sp TextView as the dialog body instead of a plain message. The dialog
	 * cannot be closed by back or an outside touch, only by its Ok button, which runs listener and
	 * then closes the dialog.
	 */
	public static void showAlertDialog(Context context, String msg,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		TextView tv = new TextView(context);
		tv.setText(msg);
		tv.setTextColor(Color.RED);
		tv.setTextSize(20);
		tv.setGravity(Gravity.CENTER);
		builder.setView(tv);
		builder.setCancelable(false).setPositiveButton("Ok", listener);

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Unlike showAlertDialog, this dialog keeps the builder's default cancelable behaviour, and
	 * its Ok button only dismisses it.
	 */
	public static void showAlert(Context context, String title, String message) {
		AlertDialog alert = new AlertDialog.Builder(context)
				.setIcon(R.drawable.ic_launcher).setMessage(message)
				.setTitle(title)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		alert.show();
	}

	public static void showToast(Context context, String msg, boolean isLong) {
		if (isLong)
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		else
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns the dialog unshown, so the caller must call show and later dismiss. It is an
	 * indeterminate spinner that back can cancel.
	 */
	public static final ProgressDialog getProgressDialogBar(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("Processing ...");
		progressDialog.setMessage("Please wait ...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setIndeterminate(true);
		return progressDialog;
	}

	/**
	 * Returns false when the path does not exist or cannot be removed; File.delete also refuses
	 * non-empty directories.
	 */
	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/**
	 * Shares a Play Store link to this app, built from the running package name, as plain text
	 * through the system chooser.
	 */
	public static void sendViaIntent(String subject, Context context) {
		String packageName = context.getPackageName();
		String shareText = "";
		try {
			shareText = "https://play.google.com/store/apps/details?id=" + packageName;
		} catch (ActivityNotFoundException e) {
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		context.startActivity(Intent.createChooser(intent, "Share app"));
	}

	/**
	 * Passes an empty listener, so Ok only closes the dialog.
	 */
	public static void showAlertDialog_show(Context context, String msg) {
		showAlertDialog(context, msg, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
	}

	/**
	 * Tries the market scheme first so a store app can open. If no activity handles it, it falls
	 * back to the web URL. With no network it shows an alert and opens nothing.
	 */
	public static void gotoLink(Context context, String packageName) {
		if (isNetworkAvailable(context)) {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + packageName)));
			} catch (ActivityNotFoundException e) {
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
			}
		} else {
			showAlertDialog_show(context, "Please check your internet connection");
		}
	}

	public static AdRequest adRequest;
	public static InterstitialAd interstitial, interstitial_reloaded;

	public static String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Builds a family-tagged request (an extras bundle plus the child-directed flag) and stores it
	 * in the shared adRequest. It starts loading, then hands the ad to displayInterstitial, which
	 * shows it once loaded. The hashed device id is only logged.
	 */
	public static void ad_load(Context context) {

		// Create an ad.
		InterstitialAd interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(AD_UNIT_ID);

		// Create ad request.
		Bundle extras = new Bundle();
		extras.putBoolean("is_designed_for_families", true);

		Log.v("Ads", "Device Id : " + getDeviceId(context));
		adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.setIsDesignedForFamilies(true).tagForChildDirectedTreatment(true)
				.build();

		// Begin loading your interstitial.
		interstitialAd.loadAd(adRequest);

		// Set the ad listener.
		displayInterstitial(interstitialAd);
	}

	/**
	 * Stores the ad in the static interstitial and sets a listener that calls back here on load.
	 * The ad therefore shows either now, if it has already loaded, or as soon as onAdLoaded fires.
	 */
	public static void displayInterstitial(InterstitialAd interstitial2) {
		interstitial = interstitial2;
		interstitial2.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Re-enters with the static field, not this listener's own ad, so the ad stored
				// most recently is the one checked and shown.
				displayInterstitial(interstitial);
			}
		});

		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	public static InterstitialAd mInterstitial;

	/**
	 * Warns the user with a long toast and the default notification sound. It then loads a plain
	 * interstitial into mInterstitial and shows it on load only while MainManu.is_active is true.
	 */
	public static void loadAdmobAd(Activity activity) {

		Toast.makeText(activity,
				"কিছুক্ষনের মধ্যেই একটি অ্যাড দেখানো হবে", Toast.LENGTH_LONG).show();
		Log.v("advert", "splash theke advertisment");

		try
		{
			// A failure to play the sound is printed and ignored, so the ad load still goes ahead.
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(activity, notification);
			r.play();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		mInterstitial = new InterstitialAd(activity);
		mInterstitial.setAdUnitId(AD_UNIT_ID);
		adRequest = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequest);
		Log.v("advert", "ekhon just load howar kotha");

		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (mInterstitial.isLoaded()) {

					// Clearing is_active before show means a later loaded ad is not shown until
					// MainManu sets the flag again. If the flag is false when loading finishes,
					// this ad is never shown.
					if (MainManu.is_active) {
						Log.v("advert", "mainmenu active paay");
						MainManu.is_active = false;
						mInterstitial.show();
					}else{
						Log.v("advert", "mainmenu active na");
					}
				}
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

		});

	}


	/**
	 * @return device id
	 */
	public static String getDeviceId(Context context) {
		// Returns the MD5 of the device's ANDROID_ID as upper-case hex, 32 characters, or an empty
		// string when getMD5 fails.
		String android_id = Settings.Secure.getString(context
				.getContentResolver(), Settings.Secure.ANDROID_ID);

		return getMD5(android_id).toUpperCase();
	}

	/**
	 * @param string
	 * @return MD5 of the string
	 */
	public static final String getMD5(String string) {
		try {
			// getBytes uses the platform default charset; a null input throws NullPointerException
			// here, outside the catch.
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(string.getBytes());
			byte[] messageDigest = md.digest();

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF turns a negative byte into 0 to 255 before hex conversion,
				// e.g. byte -1 becomes 255 and "ff" rather than "ffffffff".
				String hex = Integer.toHexString(0xFF & messageDigest[i]);
				// Pads short results so every byte takes two characters, e.g. 10 gives "a", padded
				// to "0a"; the 16 digest bytes give 32 characters.
				while (hex.length() < 2)
					hex = "0" + hex;
				hexString.append(hex);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached only when MD5 is unavailable; callers then receive an empty string.
		return "";
	}

	/**
	 * Download the LogoPack
	 */
	public static void downloadLogoPack(final String logoPackName, final Context context, final Handler handler) {
		// On Honeycomb or later, runs DownloaderTask with the zip name (pack name plus
		// Constants.FILE_EXTENSION_ZIP) and Constants.LOGO_IMAGE_FILE_URL. Any message from the
		// task is logged and forwarded to the caller's handler. Older versions get an alert with
		// the your_os_version_is_not_compitable string instead.
		String zipFileName = logoPackName + Constants.FILE_EXTENSION_ZIP;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			DownloaderTask task = new DownloaderTask(context,
					true, logoPackName + "", new Handler() {
				@Override
				public void handleMessage(Message msg) {
					Log.e("tarikul Message", "" + msg);
					Message mg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("Test", "Image Download Complete !");
					mg.setData(bundle);
					// The caller's handler receives only an empty message with what set to 5; the
					// task's msg contents are not passed on.
					handler.sendEmptyMessage(5);
					super.handleMessage(msg);
				}
			});
			task.execute(zipFileName, Constants.LOGO_IMAGE_FILE_URL);
		} else {
			if (Constants.IS_GREATER_THAN_HONEYCOMB)
				showAlert(context, null, context.getResources().getString(
						R.string.your_os_version_is_not_compitable));
			else
				showAlert(context, null, context.getResources().getString(
						R.string.your_os_version_is_not_compitable));
		}
	}

	/**
	 * @param dir
	 * @return actual size of the directory
	 */
	public static long getFolderSize(File dir) {
		// Recursively sums the lengths of all regular files below dir; a plain file returns its
		// own length. For example, a folder holding a 100-byte file and a subfolder with a 50-byte
		// file gives 150.
		long size = 0;
		if (dir.isDirectory()) {
			for (File file : dir.listFiles()) {
				if (file.isFile()) {
					size += file.length();
				} else
					size += getFolderSize(file);
			}
		} else {
			size += dir.length();
		}
		return size;
	}

	/**
	 * Depth-style page transition: a page leaving to the right stays in place, fading and
	 * shrinking, while a page on the left slides normally.
	 */
	public static class DepthPageTransformer implements ViewPager.PageTransformer {

		private static final float MIN_SCALE = 0.75f;

		public DepthPageTransformer() {
		}

		@Override
		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();

			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0);

			} else if (position <= 0) { // [-1,0]
				// Use the default slide transition when moving to the left page
				view.setAlpha(1);
				// Resets every property, since the same view may have been faded or shrunk while
				// it was on the right.
				view.setTranslationX(0);
				view.setScaleX(1);
				view.setScaleY(1);

			} else if (position <= 1) { // (0,1]
				// Fade the page out.
				view.setAlpha(1 - position);

				// Counteract the default slide transition
				view.setTranslationX(pageWidth * -position);

				// Scale the page down (between MIN_SCALE and 1)
				float scaleFactor = MIN_SCALE
						+ (1 - MIN_SCALE) * (1 - Math.abs(position));
				// Example at position 0.5: alpha 0.5, translationX of minus half the width, and
				// scale 0.75 + 0.25 × 0.5 = 0.875. At position 1 the page is fully transparent at
				// 0.75 scale.
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);

			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}
	}

	/**
	 * One transformer with four effects, chosen by TransformType at construction. Each page starts
	 * from neutral values (scale 1, alpha 1, no translation), the chosen case adjusts them, and
	 * they are applied together at the end. Pages outside a case's range are therefore reset to
	 * neutral.
	 */
	public static class ReaderViewPagerTransformer implements ViewPager.PageTransformer {
		public static enum TransformType {
			FLOW,
			DEPTH,
			ZOOM,
			SLIDE_OVER
		}

		private final TransformType mTransformType;
		private static final float MIN_SCALE_DEPTH = 0.75f;
		private static final float MIN_SCALE_ZOOM = 0.85f;
		private static final float MIN_ALPHA_ZOOM = 0.5f;
		private static final float MIN_ALPHA_SLIDE = 0.35f;
		private static final float SCALE_FACTOR_SLIDE = 0.85f;

		public ReaderViewPagerTransformer(TransformType transformType) {
			mTransformType = transformType;
		}

		@Override
		public void transformPage(View view, float position) {

			float scale = 1;

			float alpha = 1;
			float translationX = 0;

			switch (mTransformType) {
				case ZOOM:
					if (position >= -1 && position <= 1) { // [-1,1]
						// Modify the default slide transition to shrink the page as well
						scale = Math.max(MIN_SCALE_ZOOM, 1 - Math.abs(position));
						// Scale never drops below 0.85, and the margins pull the shrunk page
						// toward the centre. Example: position 0.1 gives scale max(0.85, 0.9) =
						// 0.9 and alpha 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.67. From |position| 0.15 on,
						// scale stays 0.85 and alpha 0.5.
						float vertMargin = view.getHeight() * (1 - scale) / 2;
						float horizMargin = view.getWidth() * (1 - scale) / 2;
						if (position < 0) {
							translationX = (horizMargin - vertMargin / 2);
						} else {
							translationX = (-horizMargin + vertMargin / 2);
						}

						// Fade the page relative to its size.
						alpha = (MIN_ALPHA_ZOOM +
								(scale - MIN_SCALE_ZOOM) / (1 - MIN_SCALE_ZOOM) * (1 - MIN_ALPHA_ZOOM));
					}
					break;

				case DEPTH:
					// Matches DepthPageTransformer for pages moving right, but positions exactly 0
					// and 1 stay neutral here.
					if (position > 0 && position < 1) { // (0,1)
						// This page is moving out to the right
						translationX = view.getWidth() * -position;
						alpha = 1 - position;
						scale = MIN_SCALE_DEPTH + (1 - MIN_SCALE_DEPTH) * (1 - Math.abs(position));
					}
					break;
				case FLOW:
					// FLOW returns early, so it only rotates around the Y axis and leaves alpha,
					// translation and scale as they were; position 1 gives -30 degrees.
					view.setRotationY(position * -30);
					return;
				case SLIDE_OVER:
					if (position < 0 && position > -1) { // (-1,0)
						// Modify the default slide transition to shrink the page as well
						scale = SCALE_FACTOR_SLIDE + (1 - SCALE_FACTOR_SLIDE)
								* Math.abs(Math.abs(position) - 1);

						// Fade the page out. Minimum alpha is MIN_ALPHA_SLIDE
						alpha = Math.max(MIN_ALPHA_SLIDE, 1 - Math.abs(position));

						// Example at position -0.5: scale 0.85 + 0.15 × 0.5 = 0.925 and alpha
						// max(0.35, 0.5) = 0.5. xOffset is half the width, which cancels the
						// leftward slide, so the page stays put while the next one slides over it.
						float pageWidth = view.getWidth();
						float xOffset = position * -pageWidth;
						if (xOffset > -pageWidth) {
							translationX = xOffset;
						}
					}
					break;
				default:
					return;
			}

			view.setAlpha(alpha);
			view.setTranslationX(translationX);
			view.setScaleX(scale);
			view.setScaleY(scale);
		}
	}

}

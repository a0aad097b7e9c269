/*
 * Downloads one zip pack over HTTP into the app folder on external storage, then hands it to
 * ExtractTask for unpacking. execute takes the file name and then the base URL, and doInBackground
 * joins them and calls downloadFile. downloadFile records byte counts in shared fields and sets
 * isDownloadSucceeded, which onPostExecute reads on the UI thread. From that flag it either starts
 * extraction and notifies the handler, or reports an error and deletes the zip.
 */
package com.beltarel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.melvolio.bnalphabet.ExtractTask;
import com.melvolio.bnalphabet.R;
import com.ui.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class DownloaderTask extends AsyncTask<String, String, String> {

	private Context mContext;
	private ProgressDialog mProDialog;
	private String message;
	/**
	 * downloadFile writes these byte counts on the worker thread, and onCancelled and the getters
	 * read them; lengthOfFile is -1 when the server sends no length.
	 */
	private long completed, lengthOfFile;
	private Handler handler;

	private final String TAG = "LocationQuiz";
	private boolean foregroundDownload = false;
	private boolean isDownloadSucceeded = false;
	private String zipFileName;
	private int currentLevel;
	
	int val = 0;
	
	public final File ROOT = Environment.getExternalStorageDirectory();

	public DownloaderTask(Context mContext, boolean foregroundDownload,
			final String message, final Handler handler1) {
		super();
		this.mContext = mContext;
		this.handler = handler1;
		this.message = message;
		this.foregroundDownload = foregroundDownload;
	}

	@Override
	protected void onPreExecute() {
		// The dialog exists only in foreground mode, so every later use of mProDialog is guarded
		// by the same flag.
		if (this.foregroundDownload) {
			mProDialog = Util.getProgressDialogBar(mContext);
			mProDialog.setTitle("Downloading");
			mProDialog.setMessage(message);
			mProDialog.setIndeterminate(false);
			mProDialog.setCancelable(false);
			mProDialog.setMax(100);
			mProDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProDialog.show();
		}
	}
	
	/*
	 * params[0] = zip file name
	 * params[1] = url
	 */
	@Override
	protected String doInBackground(String... params) {
		
		try {
			
			Log.i("TEST", "URL: " + params[1] + params[0]);
			
			zipFileName = params[0];

			// downloadFile catches its own exceptions, so a failure shows up only as
			// isDownloadSucceeded staying false.
			downloadFile(params[0], params[1] + params[0], mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		if (Integer.parseInt(values[0]) >= val) {
			Log.i("DREG", "Percentage: " + values[0]);
		}

		if (foregroundDownload) {
			mProDialog.setProgress(Integer.parseInt(values[0]));
		}
	}

	@Override
	protected void onPostExecute(String result) {

		if (foregroundDownload)
			mProDialog.dismiss();

		// AsyncTask.execute returns at once, so message 0 reaches the handler while extraction is
		// still running, not after it ends.
		if (isDownloadSucceeded) { // if file successfully downloaded
			new ExtractTask(mContext)
					.execute(Constants.EXTERNAL_STORAGE_DIRECTORY_LOGO_QUIZ
							+ zipFileName,
							Constants.EXTERNAL_STORAGE_DIRECTORY_LOGO_QUIZ); // Unzip
			handler.sendEmptyMessage(0);
		} else {
			Log.i("TEST", "Download Failed");
			if (foregroundDownload) {
				// In foreground mode the context must be an Activity, because the error dialog
				// needs its FragmentManager.
				Activity activity = (Activity) mContext;
				if (Constants.IS_GREATER_THAN_HONEYCOMB)
					new WarningDialogFragment(mContext.getResources()
							.getString(R.string.error), mContext
							.getResources()
							.getString(
									R.string.please_try_again_in_awhile_or_check_your_network_connection),
							false).show(activity.getFragmentManager(),
							Constants.TAG_ERROR_DOWNLOAD);
				else
					Util.showAlert(mContext,
							mContext.getResources()
									.getString(R.string.error),
							mContext.getResources()
									.getString(
											R.string.please_try_again_in_awhile_or_check_your_network_connection));
			}

			// Deleting the zip here stops a partial file from passing the exists check in
			// downloadFile on the next attempt.
			Util.deleteFile(Constants.EXTERNAL_STORAGE_DIRECTORY_LOGO_QUIZ
					+ zipFileName);
		}
	}

	@Override
	protected void onCancelled(String result) {
		// A retry is scheduled only when the received count differs from the reported length. The
		// delay of 5 * 60 * 1000 gives 300000 ms, and the new task always uses
		// Constants.LOGO_IMAGE_FILE_URL as its base, not the URL first given.
		if (lengthOfFile != completed) {
			Log.i("TEST", "Task Cancelled, thus Failed");

			// Retry the download after five minutes
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					Log.i("TEST", "Start Downloading Again");
					if (foregroundDownload)
						mProDialog.dismiss();
					new DownloaderTask(mContext, foregroundDownload, message,
							handler).execute(zipFileName, Constants.LOGO_IMAGE_FILE_URL);
				}
			}, 5 * 60 * 1000);
		}

		super.onCancelled(result);
	}
	
	/*
	 * Download relevant files
	 */
	public void downloadFile(String fileName, String strUrl, Context ctx)
			throws Exception {
		
		File temp = null;
		int count; // used in progress bar display

		temp = getFile(fileName, ctx);
		Log.i("TEST", "DownloaderTask - FilePath: " + temp.getAbsolutePath());

		// An existing file is treated as a finished earlier download and goes straight to success,
		// which relies on failed runs having deleted it.
		if (!temp.exists()){ // Ensures it downloads files if it not downloaded / does not exist
			try {
				URL url = new URL(strUrl);

				HttpURLConnection c = (HttpURLConnection) url
						.openConnection();
				c.setConnectTimeout(5 * 1000);
				c.setRequestMethod("GET");
				c.connect();

				lengthOfFile = c.getContentLength();
				Log.i("DREG", "File length: " + lengthOfFile);

				if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// The body comes from a second request made by url.openStream, while c only
					// supplies the status code and the length.
					InputStream input = new BufferedInputStream(
							url.openStream(), 10240);
					OutputStream output = new FileOutputStream(temp);

					byte data[] = new byte[1024];

					long downloaded = 0;

					while ((count = input.read(data)) != -1) {
						// Example: with lengthOfFile 1024000 and 512000 bytes read so far, the
						// published value is (512000 * 100) / 1024000 = 50.
						downloaded += count; // total downloaded byte till
											// now

						completed = downloaded;
						// A length of -1 means the server gave none, so no share can be shown.
						if (lengthOfFile > 0)
							publishProgress("" + (int) ((downloaded * 100) / lengthOfFile));
						output.write(data, 0, count);
					}

					Log.i("TEST", "Length Of File: " + lengthOfFile
							+ "\nTotal Downloaded: " + downloaded);
					// An unknown length of -1 counts as success whatever was received, because
					// there is nothing to compare against.
					if (lengthOfFile == downloaded || lengthOfFile < 0) {
						isDownloadSucceeded = true;
						Log.i("TEST", "Download Succeeded.");
					}

					output.flush();
					output.close();
					input.close();
				} else
					Log.i("TEST", "Response error.");

				c.disconnect();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		} else // downloaded before and not yet extracted
			isDownloadSucceeded = true;
	
	}

	/**
	 * Creates the pack folder on first use and returns the file inside it; the result is null only
	 * if building the path throws.
	 */
	public final File getFile(String fileName, Context ctx) {
		File file = null;
		
		try {
			File dir = new File(ROOT, Constants.DIRECTORY_LOGO_QUIZ);
			if (!dir.exists())
				dir.mkdirs();

			file = new File(dir, fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return file;
	}

	/**
	 * Both getters report units of 1024 bytes by integer division, so 1024000 bytes reads as 1000.
	 */
	public long getTotalLength() {
		return lengthOfFile / 1024;
	}

	public long getCompletedLength() {
		return completed / 1024;
	}

	/**
	 * Returns 0 when the length is unknown or zero, which also avoids dividing by zero.
	 */
	public long getCompletedPercentage() {
		if (lengthOfFile > 0)
			return (completed * 100) / lengthOfFile;
		else{
			Log.i("DREG", "Total is Zero");
			return 0;
		}
	}

}

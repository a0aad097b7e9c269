/*
 * Unpacks a downloaded zip archive into a target folder in the background, then deletes the
 * archive on the main thread. doInBackground takes the archive path and the target folder as its
 * two arguments. It passes each entry through unzipEntry, then runs UnzipUtil over the same
 * archive and target, and any exception makes the result false. On success, onPostExecute raises a
 * stored download level and, when background download is on, asks the callback for the next
 * download.
 */
package com.melvolio.bnalphabet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.ui.Util;
import com.beltarel.Constants;
import com.beltarel.Keys;
import com.beltarel.UnzipUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ExtractTask extends AsyncTask<String, Integer, Boolean> {
    private Context mContext;
    private String zipFileLocation;
    private DownloadCallback caller;
    public static SharedPreferences sharedPreferences;
    private int compressedSize = 0;
    private int currentEntry = 0;

    public ExtractTask(Context mContext) {
        this.mContext = mContext;
        // Kept in a static field that onPostExecute reads; when background download is on, the
        // context passed in must implement DownloadCallback or this cast throws.
        sharedPreferences = mContext.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean(Keys.KEY_IS_BACKGROUND_DOWNLOAD_ON, false)){
            caller = (DownloadCallback) this.mContext;
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();

    }

    protected Boolean doInBackground(final String... args) {
        String zipFile = args[0];
        String targetLocation = args[1];
        this.zipFileLocation = zipFile;
        File archive = new File(zipFile);
        Log.i("DREG", "Unzipping  - archive: " + archive.getAbsolutePath());
        try {
            ZipFile zipfile = new ZipFile(archive);
            int unCompressedSize = 0;
            try {
                Enumeration<? extends ZipEntry> e = zipfile.entries();
                while (e.hasMoreElements()) {
                    ZipEntry entry = e.nextElement();
                    unzipEntry(zipfile, entry, targetLocation);
                    // Both totals feed only the log line below; getSize may be -1 when unknown,
                    // and the compound assignment narrows each long to int.
                    compressedSize += entry.getCompressedSize();
                    unCompressedSize += entry.getSize();
                }
            } finally {
                zipfile.close();
            }

            UnzipUtil unzipper = new UnzipUtil(zipFileLocation, targetLocation);
            long size = unzipper.unzip();
            Log.i("TEST", "Total Size: "+unCompressedSize+"\n Uncompressed Size: "+size+"\nCompressed Size: "+compressedSize);
        } catch (Exception e) {
            Log.i("DREG", "Unzipping Failed");
            e.printStackTrace();
            return false;
        }

        return true;
    }

    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

    }

    protected void onPostExecute(Boolean ifSuccess) {
        // The archive is deleted whatever ifSuccess is, so a failed one is downloaded afresh. The
        // level counter, default 2, advances only after a successful extraction: a stored 2
        // becomes 3, and the log prints 2.
        if (Util.deleteFile(zipFileLocation) && ifSuccess) {
            sharedPreferences.edit().putInt(Keys.KEY_LEVEL_TO_DOWNLOAD, (sharedPreferences.getInt(Keys.KEY_LEVEL_TO_DOWNLOAD, 2) + 1)).apply();
            // caller is non-null only if the preference was already on when this task was built.
            if (sharedPreferences.getBoolean(Keys.KEY_IS_BACKGROUND_DOWNLOAD_ON, false) && MainManu.isHomeAlive && caller != null) {
                Log.i("TEST", "File Extracted: " + (sharedPreferences.getInt(Keys.KEY_LEVEL_TO_DOWNLOAD, 2) - 1));
                caller.nextDownload(0);
            }
        }

        super.onPostExecute(ifSuccess);
    }

    private void unzipEntry(ZipFile zipfile, ZipEntry entry, String directory) throws IOException {
        if (entry.isDirectory()) {
            createDir(resolveEntry(directory, entry));
            return;
        }

        File outputFile = resolveEntry(directory, entry);
        // Entries can come without their folder entries, so the parent folder is created on
        // demand.
        if (!outputFile.getParentFile().exists()) {
            createDir(outputFile.getParentFile());
        }

        BufferedInputStream inputStream = new BufferedInputStream(zipfile.getInputStream(entry));
        try {
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            outputStream.flush();
            outputStream.close();
        } finally {
            inputStream.close();
        }
    }

    private File resolveEntry(String directory, ZipEntry entry) throws IOException {
        File target = new File(directory, entry.getName());
        // Canonical paths resolve .. and links before the comparison: with directory /data/a, the
        // entry ../x becomes /data/x, which fails the check and throws.
        String basePath = new File(directory, "").getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/ab from passing as inside /data/a.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
            throw new IOException("Entry is outside of the target dir: " + entry.getName());
        }
        return target;
    }

    private void createDir(File dir) {
        if (dir.exists()) {
            return;
        }
        // mkdirs reports failure only by returning false, so it is turned into an exception here.
        if (!dir.mkdirs()) {
            throw new RuntimeException("Can not create dir " + dir);
        }
    }

    /**
     * Implemented by the context given to the constructor; nextDownload(0) is its only call here,
     * made after a successful extraction.
     */
    public interface DownloadCallback {

        void nextDownload(int flag);
    }
}

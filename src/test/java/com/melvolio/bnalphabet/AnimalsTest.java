package com.melvolio.bnalphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.Word;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import packserver.PackServer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;

/** Animal packs from the pack server and the three browsers. */
@RunWith(RobolectricTestRunner.class)
public class AnimalsTest {

    private static final int[] BUTTONS = {R.id.iv1, R.id.iv2, R.id.iv3};
    private static final String[] PACKS = {"animals", "birds", "insects"};
    private static final Class<?>[] BROWSERS = {AnimalActivity.class, BirdsActivity.class, InsectActivity.class};
    private static final String[] FIRST = {"উট", "ঈগল", "উকুন"};
    /**
     * The index of each browser's last page, so a pack pages through LAST + 1 items; the download
     * test also expects more than LAST files in each sound folder.
     */
    private static final int[] LAST = {42, 35, 17};

    private HttpServer packs;

    @Before
    public void setUp() {
        Host.prepare();
    }

    @After
    public void tearDown() {
        if (packs != null) {
            packs.stop(0);
        }
    }

    private static LearnAnimals learnAnimals() {
        MainManu menu = Robolectric.buildActivity(MainManu.class).setup().get();
        menu.findViewById(R.id.learnAnimals).performClick();
        // Menu buttons start their screen after a delay, so 700 ms of device time passes before
        // the started screen is opened.
        return Host.open(menu, 700, LearnAnimals.class);
    }

    /** Lets device time pass while the downloads run on their threads, until a screen or a dialog opens. */
    private static void await(Activity activity) throws InterruptedException {
        // At most 300 rounds of 10 ms real sleep and 50 ms device time, about 3 s of wall time and
        // 15 s of device time. The loop stops early once a screen is pending or a dialog other
        // than a progress dialog shows.
        for (int i = 0; i < 300 && shadowOf(activity).peekNextStartedActivity() == null
                && !isError(ShadowAlertDialog.getLatestAlertDialog()); i++) {
            Thread.sleep(10);
            Host.idle(50);
        }
    }

    private static boolean isError(AlertDialog dialog) {
        // ProgressDialog extends AlertDialog, so the download's progress dialog must be excluded
        // or await would stop as soon as a download begins.
        return dialog != null && !(dialog instanceof ProgressDialog);
    }

    @Test
    public void eachCategoryDownloadsItsPacksThenOpensItsBrowser() throws Exception {
        packs = Host.startPacks();
        LearnAnimals learn = learnAnimals();
        // One LearnAnimals serves all three categories. Host.next consumes each started intent, so
        // the next round's await waits for a new screen rather than the old one.
        for (int i = 0; i < 3; i++) {
            learn.findViewById(BUTTONS[i]).performClick();
            await(learn);
            assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
            Activity browser = Host.next(learn);
            assertEquals(BROWSERS[i], browser.getClass());
            assertTrue(new File(Host.STORAGE, "bnAlphabate/" + PACKS[i] + "Mp3").list().length > LAST[i]);
            assertEquals(FIRST[i], ((TextView) browser.findViewById(R.id.titleTV)).getText().toString());
            ViewPager pager = browser.findViewById(R.id.animalViewpager);
            ImageView page = pager.getChildAt(0).findViewById(R.id.mainImage);
            assertTrue(page.getDrawable() instanceof BitmapDrawable);
        }
    }

    @Test
    public void aFailedDownloadShowsTheErrorDialog() throws Exception {
        // No server is started here, so the request goes to a port nothing listens on and the
        // download fails.
        LearnAnimals learn = learnAnimals();
        learn.findViewById(R.id.iv2).performClick();
        await(learn);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(error);
        assertEquals(learn.getString(R.string.error), shadowOf(error).getTitle().toString());
        assertNull(shadowOf(learn).peekNextStartedActivity());
    }

    @Test
    public void aCategoryCompleteOnStorageOpensWithoutDownloading() throws Exception {
        // the packs, grown to the sizes that LearnAnimals takes for complete
        for (String[] folder : new String[][] {{"insects", "2454140"}, {"insectsMp3", "359720"}}) {
            install(folder[0]);
            try (RandomAccessFile file = new RandomAccessFile(new File(Host.STORAGE, "bnAlphabate/" + folder[0] + "/pad"), "rw")) {
                file.setLength(Long.parseLong(folder[1]));
            }
        }
        LearnAnimals learn = learnAnimals();
        learn.findViewById(R.id.iv3).performClick();
        // The browser must open within 1000 ms with no download, hence no progress or error
        // dialog.
        Host.open(learn, 1000, InsectActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void swipingPastTheFirstPageWrapsToTheLast() throws Exception {
        // The menu is set up first, as in every test that builds a screen directly, so the app's
        // start-up work has run.
        Robolectric.buildActivity(MainManu.class).setup();
        install("birds");
        Activity browser = Robolectric.buildActivity(BirdsActivity.class).setup().get();
        ViewPager pager = browser.findViewById(R.id.animalViewpager);
        pager.beginFakeDrag();
        // A positive drag moves toward the previous page, so dragging right from page 0 wraps to
        // 35, the last birds page.
        pager.fakeDragBy(200);
        pager.endFakeDrag();
        Host.idle(500);
        assertEquals(35, pager.getCurrentItem());
        List<Word> words = ReflectionHelpers.getField(browser, "words");
        assertEquals(words.get(35).getWordBangla(), ((TextView) browser.findViewById(R.id.titleTV)).getText().toString());
    }

    private static File leaveZip(String pack) throws IOException {
        File zip = new File(Host.STORAGE, "bnAlphabate/" + pack + ".zip");
        zip.getParentFile().mkdirs();
        // PackServer's private static zip builds the archive bytes from a stub folder; writing
        // them under bnAlphabate mimics a pack fetched earlier but never extracted.
        Files.write(zip.toPath(), (byte[]) ReflectionHelpers.callStaticMethod(PackServer.class, "zip",
                ReflectionHelpers.ClassParameter.from(File.class, new File("stubs/packs", pack))));
        return zip;
    }

    /** Lets the extraction of zip end, which deletes it, and returns the download level then. */
    private static int levelAfterExtracting(Activity activity, File zip) throws InterruptedException {
        // Extraction deletes the zip when it ends, so up to 100 rounds of 10 ms real and 10 ms
        // device time wait for it to vanish. The level reads 2 if it was never written.
        for (int i = 0; i < 100 && zip.exists(); i++) {
            Thread.sleep(10);
            Host.idle(10);
        }
        return activity.getSharedPreferences("BanglaAlphabatePreferences", 0).getInt("level_to_download", 2);
    }

    @Test
    public void packsLeftByAnEarlierRunAreExtractedAndOnlyAGoodOneCounts() throws Exception {
        leaveZip("birds");
        // The sound pack's zip is overwritten with three bytes, so only its extraction fails while
        // the birds images still extract.
        Files.write(leaveZip("birdsMp3").toPath(), new byte[] {1, 2, 3});
        LearnAnimals learn = learnAnimals();
        learn.findViewById(R.id.iv2).performClick();
        await(learn);
        // The browser opens with no server running, from the leftover birds pack alone.
        assertEquals(BirdsActivity.class, Host.next(learn).getClass());
        assertTrue(new File(Host.STORAGE, "bnAlphabate/birds").list().length > LAST[1]);
        // The corrupt zip is gone once its extraction ends, and the level must then read 3.
        assertEquals(3, levelAfterExtracting(learn, new File(Host.STORAGE, "bnAlphabate/birdsMp3.zip")));
    }

    @Test
    public void anExtractionEndsWellWhenBackgroundDownloadIsSwitchedOnMeanwhile() throws Exception {
        LearnAnimals learn = learnAnimals();
        File zip = leaveZip("insects");
        ExtractTask task = new ExtractTask(learn);
        // The preference is switched on after the task is made but before it runs; commit writes
        // it at once so the task can see it.
        learn.getSharedPreferences("BanglaAlphabatePreferences", 0).edit().putBoolean("is_background_download_on", true).commit();
        task.execute(zip.getPath(), zip.getParent() + "/");
        assertEquals(3, levelAfterExtracting(learn, zip));
    }

    private static void install(String pack) throws IOException {
        File to = new File(Host.STORAGE, "bnAlphabate/" + pack);
        to.mkdirs();
        // Files.copy throws when a target file exists, so install relies on Host.prepare having
        // emptied storage.
        for (File file : new File("stubs/packs", pack).listFiles()) {
            Files.copy(file.toPath(), new File(to, file.getName()).toPath());
        }
    }

    @Test
    public void browsersWrapAtTheirLastPageAndTheSoundToggleMutes() throws Exception {
        Robolectric.buildActivity(MainManu.class).setup();
        for (int i = 0; i < 3; i++) {
            install(PACKS[i]);
            install(PACKS[i] + "Mp3");
            Activity browser = Robolectric.buildActivity(BROWSERS[i].asSubclass(Activity.class)).setup().get();
            ViewPager pager = browser.findViewById(R.id.animalViewpager);
            TextView title = browser.findViewById(R.id.titleTV);
            assertEquals(LAST[i] + 1, pager.getAdapter().getCount());
            assertTrue(((ImageView) browser.findViewById(R.id.nextImage)).getDrawable() instanceof BitmapDrawable);

            // Previous from page 0 wraps to the last page, whose sound is kept in mediaPlayer.
            browser.findViewById(R.id.previousImage).performClick();
            assertEquals(LAST[i], pager.getCurrentItem());
            MediaPlayer sound = ReflectionHelpers.getField(browser, "mediaPlayer");
            assertNotNull("no page sound", sound);
            browser.findViewById(R.id.nextImage).performClick();
            assertEquals(0, pager.getCurrentItem());
            // The message names the failure: the last page's player must be released once the
            // pager wraps to page 0.
            assertEquals("the last page's sound goes on", ShadowMediaPlayer.State.END, shadowOf(sound).getState());
            assertEquals(FIRST[i], title.getText().toString());

            browser.findViewById(R.id.soundImage).performClick();
            // Clearing the field first is how the test tells whether the next page makes a new
            // player while muted.
            ReflectionHelpers.setField(browser, "mediaPlayer", null);
            browser.findViewById(R.id.nextImage).performClick();
            assertEquals(1, pager.getCurrentItem());
            assertNull("muted, yet a page sound was played", ReflectionHelpers.getField(browser, "mediaPlayer"));
        }
    }
}

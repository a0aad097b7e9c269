/*
 * Shows the insect words as a swipeable picture pager, one page per word read from the database
 * category "insects", with a Bangla title, thumbnails of the neighbouring pages on the next and
 * previous buttons, and a sound per page. Pictures and sounds come from per-category folders on
 * external storage through getFile; when the next picture is missing, changeNextImage starts
 * downloading both packs. Every page change, whether from a swipe, an arrow button or a
 * wrap-around jump, goes through CircularViewPagerHandler.onPageSelected, which refreshes the
 * title and thumbnails and calls musicPlay while sound_on is set. The sound button only flips
 * sound_on and its icon.
 */
package com.melvolio.bnalphabet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.database.DataAdapter;
import com.model.Word;
import com.ui.Util;

import java.io.File;
import java.util.ArrayList;

public class InsectActivity extends AppCompatActivity {

    ViewPager animalViewPager;
    Context context;
    ImageView  nextImage, previousImage, soundImage;
     /**
      * Filled once in onCreate and shared with the adapter and the page handler, so a list index
      * always equals a pager position.
      */
     ArrayList<Word> words;
    TextView titleTV;
    /**
     * English name of the most recently selected word, set in onPageSelected.
     */
    String wordName = "";
    /**
     * Player for the current page's sound; musicPlay replaces it on each call and onDestroy
     * releases the last one.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Counts taps on the sound button; its parity decides sound_on.
     */
    int sound_flag = 0;
    /**
     * While true, selecting a page plays its sound; it starts out true.
     */
    public boolean sound_on;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The word list is read and the database closed before any view is built, so the adapter
        // receives a complete list.
        final DataAdapter db = new DataAdapter(this);
        db.open();
        words = db.getAllIntroduceInfo("insects");
        db.close();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.annimal_viewpager);
        titleTV = (TextView) findViewById(R.id.titleTV);
        sound_on = true;
        context = this;
        animalViewPager = (ViewPager) findViewById(R.id.animalViewpager);
        previousImage = (ImageView) findViewById(R.id.previousImage);
        nextImage = (ImageView) findViewById(R.id.nextImage);
        soundImage = (ImageView) findViewById(R.id.soundImage);
        // The adapter gets the same list object the activity uses, so page positions and indices
        // into words agree.
        CustomePageAdapter adapter = new CustomePageAdapter(InsectActivity.this, words);
        animalViewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        synchronized (nextImage) {
            nextImage.notifyAll();
        }
        synchronized (previousImage) {
            previousImage.notifyAll();
        }
        // The page listener is attached only further down, so this first selection fires no
        // onPageSelected; that is why the title and both thumbnails are set by hand here and no
        // sound plays for the first page.
        animalViewPager.setCurrentItem(0);
        titleTV.setText("উকুন");
        changeNextImage();
        changePreviousImage();
        animalViewPager.setOnPageChangeListener(new CircularViewPagerHandler(animalViewPager));
        // Swipes start with the ZOOM transform; the first tap on either arrow switches to DEPTH,
        // and nothing switches back.
        animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.ZOOM));
        soundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicPlay();
            }
        });
        // Replaces the listener above: the sound button toggles automatic playback
        soundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Odd counts mean off and even counts mean on: the first tap (1) mutes, the second
                // (2) unmutes, and so on.
                sound_flag++;

                if (sound_flag % 2 == 0) {
                    soundImage.setImageResource(R.drawable.sound);
                    sound_on = true;
                } else {
                    soundImage.setImageResource(R.drawable.sound_off);
                    sound_on = false;
                }
            }
        });
        nextImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Index 17 is treated as the last page, so the list must hold at least 18 words;
                // page 16 goes to 17, and page 17 wraps to 0.
                if (animalViewPager.getCurrentItem() < 17) {
                    animalViewPager.setCurrentItem(animalViewPager.getCurrentItem() + 1);
                    // setCurrentItem has already fired onPageSelected for the new page, which sets
                    // the same title and may play its sound.
                    titleTV.setText(words.get(animalViewPager.getCurrentItem()).getWordBangla());
                    animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.DEPTH));
                } else {
                    animalViewPager.setCurrentItem(0);
                    titleTV.setText(words.get(0).getWordBangla());
                    animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.DEPTH));
                }

            }
        });
        previousImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the next button: page 0 wraps to the fixed last index 17, and any
                // other page steps back by one.
                if (animalViewPager.getCurrentItem() == 0) {
                    animalViewPager.setCurrentItem(17);
                    titleTV.setText(words.get(17).getWordBangla());
                    animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.DEPTH));
                } else {
                    animalViewPager.setCurrentItem(animalViewPager.getCurrentItem() - 1);
                    titleTV.setText(words.get(animalViewPager.getCurrentItem()).getWordBangla());
                    animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.DEPTH));
                }

            }
        });
    }

    /**
     * Builds one page per word by inflating animal_play and showing the word's picture from the
     * insects folder, or a placeholder when the file is absent.
     */
    public class CustomePageAdapter extends PagerAdapter {

         Context context;
         ArrayList<Word> words;
        LayoutInflater layoutInflater;
        /**
         * Holds only the file of the most recently instantiated page; each instantiateItem call
         * overwrites it.
         */
        File file;


        public CustomePageAdapter(Context context, ArrayList<Word> words) {
            this.context = context;
            this.words = words;
            layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // Each page's key is its inflated root view, so keys are compared by identity; the
            // cast requires animal_play's root to be a LinearLayout.
            return v == (LinearLayout) o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = layoutInflater.inflate(R.layout.animal_play, container, false);
            ImageView mainImage = (ImageView) itemView.findViewById(R.id.mainImage);
            // Picture files are named by the English word plus ".PNG", so a word "ant" maps to
            // ant.PNG in the insects folder.
            String imageName = words.get(position).getWordEnglish() + ".PNG";
            file = getFile(imageName, context, "insects");
            // A missing file shows the swipe_view drawable; nothing is downloaded from here.
            if (!file.exists()) {
                mainImage.setImageResource(R.drawable.swipe_view);
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                mainImage.setImageBitmap(bitmap);
            }
            // The view is both added to the container and returned as its own key, which is what
            // isViewFromObject and destroyItem rely on.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * Reacts to the pager. On each selection it updates the title, the thumbnails and the sound,
     * and when a drag comes to rest on the first or last page without settling, it jumps to the
     * other end.
     */
    public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {
        private ViewPager mViewPager;
        /**
         * Last selected page; handleSetNextItem reads it to decide whether to wrap.
         */
        private int mCurrentPosition;
        /**
         * Scroll state from before the current change; isScrollStateSettling reads it.
         */
        private int mScrollState;

        public CircularViewPagerHandler(final ViewPager viewPager) {
            mViewPager = viewPager;
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            mCurrentPosition = position;
            wordName = words.get(position).getWordEnglish();
            titleTV.setText(words.get(position).getWordBangla());
            changePreviousImage();
            changeNextImage();
            // Sound plays for every selection while sound_on is set, including selections made by
            // the arrow buttons and by the wrap-around jumps.
            if (sound_on == true) {
                musicPlay();
            }
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            // handleScrollState runs before mScrollState is updated, so it sees the previous
            // state. Idle after settling, which is a completed swipe, does nothing. Idle straight
            // after dragging, such as a drag past an end that moved no page, triggers the wrap.
            handleScrollState(state);
            mScrollState = state;

        }

        private void handleScrollState(final int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                setNextItemIfNeeded();
            }
        }

        private void setNextItemIfNeeded() {
            if (!isScrollStateSettling()) {
                handleSetNextItem();
            }
        }

        private boolean isScrollStateSettling() {
            return mScrollState == ViewPager.SCROLL_STATE_SETTLING;
        }

        // Wraps around: the first page jumps to the last and the last to the first
        private void handleSetNextItem() {
            // With 18 pages lastPosition is 17: resting at 0 jumps to 17 and resting at 17 jumps
            // to 0, both without animation, and middle pages are left alone.
            final int lastPosition = mViewPager.getAdapter().getCount() - 1;
            if (mCurrentPosition == 0) {
                mViewPager.setCurrentItem(lastPosition, false);
            } else if (mCurrentPosition == lastPosition) {
                mViewPager.setCurrentItem(0, false);
            }
        }
    }

    /**
     * Sets the next button's thumbnail to the following word's picture, or to the first word's
     * picture when the current page is 17 or beyond.
     */
    public void changeNextImage() {
        Bitmap bitmap = null;
        if (animalViewPager.getCurrentItem() < 17) {
            nextImage.setVisibility(View.VISIBLE);
            File f = getFile(words.get(animalViewPager.getCurrentItem() + 1).getWordEnglish() + ".PNG", context, "insects");
            // A missing picture starts the insects pack download and, from its handler, the
            // insectsMp3 pack. The thumbnail is still decoded right away, and decodeFile gives
            // null for a missing file, so it stays blank until a later call finds the file.
            if (!f.exists()) {
                Util.downloadLogoPack("insects", context, new Handler() {
                    public void handleMessage(Message msg) {
                        Util.downloadLogoPack("insectsMp3", context, new Handler() {
                            public void handleMessage(Message msg) {
                                synchronized (animalViewPager) {
                                    animalViewPager.notifyAll();
                                }
                                super.handleMessage(msg);
                            }
                        });
                        super.handleMessage(msg);
                    }
                });
            }
            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            nextImage.setImageBitmap(bitmap);
        } else {
            nextImage.setVisibility(View.VISIBLE);
            File f = getFile(words.get(0).getWordEnglish() + ".PNG", context, "insects");
            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            nextImage.setImageBitmap(bitmap);
        }

    }

    /**
     * Page 0 shows word 17, the fixed last page, and any other page shows the word before it; no
     * download is started from here.
     */
    public void changePreviousImage() {
        Bitmap bitmap;
        if (animalViewPager.getCurrentItem() == 0) {
            previousImage.setVisibility(View.VISIBLE);
            File f = getFile(words.get(17).getWordEnglish() + ".PNG", context, "insects");
            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            previousImage.setImageBitmap(bitmap);
        } else {
            previousImage.setVisibility(View.VISIBLE);
            File f = getFile(words.get(animalViewPager.getCurrentItem() - 1).getWordEnglish() + ".PNG", context, "insects");
            f.exists();
            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            previousImage.setImageBitmap(bitmap);
        }

    }

    /**
     * Plays the sound named by the current word's English name plus ".mp3" from the insectsMp3
     * folder.
     */
    public void musicPlay() {
        int position = animalViewPager.getCurrentItem();
        String soundName = words.get(position).getWordEnglish() + ".mp3";
        File file = getFile(soundName, context, "insectsMp3");
        // The last page's sound, if it still plays, ends here rather than under this one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // MediaPlayer.create returns null when the file cannot be prepared, for example when it is
        // not downloaded yet, so a missing sound is skipped without error.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.fromFile(file));
        if (mediaPlayer != null) {
            mediaPlayer.start();
            // The completion listener frees each player as soon as its sound ends.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    /**
     * Root of all downloaded content; getFile places each category in a bnAlphabate subfolder
     * beneath it.
     */
    public final static File ROOT = Environment.getExternalStorageDirectory();

    /**
     * Builds ROOT/bnAlphabate/<imageType>/<fileName>, creating the folder if needed but not
     * checking the file itself; for example ("ant.mp3", ctx, "insectsMp3") gives
     * .../bnAlphabate/insectsMp3/ant.mp3. It returns null only if building the path throws.
     */
    public final File getFile(final String fileName, final Context context, final String imageType) {
        File f = null;
        try {
            File directory = new File(ROOT, "/bnAlphabate/" + imageType + "/");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            f = new File(directory, fileName);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return f;
    }
    @Override
    protected void onDestroy() {
        // Releases the player musicPlay created last, so its sound stops along with the activity.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Util.ad_flag is static state shared with LearnAnimals; the first back press that finds
        // it set calls ad_load and clears it, so later presses skip the call.
        if(Util.ad_flag){
            Util.ad_load(this);
            Util.ad_flag=false;
        }
        super.onBackPressed();
    }
}

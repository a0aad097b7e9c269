/*
 * Lets the user page through animal pictures. Entries come from the "animals" category of
 * introductiontbl, and images and sounds are read from the bnAlphabate/animals and
 * bnAlphabate/animalsMp3 folders under external storage. The title shows the Bangla word of the
 * current page. The previous and next thumbnails show the neighbouring pictures, wrapping between
 * index 0 and 42. Selecting a page updates the title and thumbnails and plays its sound when
 * sound_on is set. A missing next picture starts a download of both packs.
 */
package com.melvolio.bnalphabet;

import android.content.Context;
import android.content.Intent;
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

public class AnimalActivity extends AppCompatActivity {

    /**
     * Every path built by getFile is rooted here.
     */
    public static final File ROOT = Environment.getExternalStorageDirectory();

    Context context;
    ArrayList<Word> words;
    public boolean sound_on;
    ViewPager animalViewPager;
    ImageView nextImage, previousImage, soundImage;
    TextView titleTV;
    /**
     * Set on each page selection to that word's English name.
     */
    String wordName = "";
    MediaPlayer mediaPlayer = null;
    /**
     * Counts taps on the sound icon; an odd count means sound off. The first tap gives 1, which
     * turns sound off.
     */
    int sound_flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.annimal_viewpager);
        titleTV = (TextView) findViewById(R.id.titleTV);
        sound_on = true;
        context = this;
        animalViewPager = (ViewPager) findViewById(R.id.animalViewpager);
        previousImage = (ImageView) findViewById(R.id.previousImage);
        nextImage = (ImageView) findViewById(R.id.nextImage);
        soundImage = (ImageView) findViewById(R.id.soundImage);
        DataAdapter dbDataAdapter = new DataAdapter(this);

        // The word list is read once and the database closed before the adapter is built; the list
        // stays in memory for the activity's life.
        dbDataAdapter.open();
        words = dbDataAdapter.getAllIntroduceInfo("animals");
        dbDataAdapter.close();

        // Asks the media scanner to scan the external storage root.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));

        CustomePageAdapter animalPageAdaptar = new CustomePageAdapter(AnimalActivity.this, words);
        animalViewPager.setAdapter(animalPageAdaptar);
        // With getItemPosition returning POSITION_NONE, notifyDataSetChanged makes the pager
        // rebuild each page it shows.
        animalViewPager.removeAllViews();
        animalPageAdaptar.notifyDataSetChanged();
        animalViewPager.setCurrentItem(0);
        // notifyAll may only be called while holding the object's monitor, which is why each call
        // sits in a synchronized block.
        synchronized (nextImage) {
            nextImage.notifyAll();
        }
        synchronized (previousImage) {
            previousImage.notifyAll();
        }
        // The first page's title is set directly here; later titles come from onPageSelected and
        // the arrow handlers.
        titleTV.setText("উট");
        changeNextImage();
        changePreviousImage();
        animalViewPager.setOnPageChangeListener(new CircularViewPagerHandler(animalViewPager));
        animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.DEPTH));
        soundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicPlay();
            }
        });

        soundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the icon and sound_on change here; a sound already playing is not stopped.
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
                // Below 42 the pager steps forward one page; otherwise it jumps to 0. For example,
                // 41 goes to 42 and 42 goes to 0. The title is read from the item the pager now
                // holds.
                if (animalViewPager.getCurrentItem() < 42) {
                    animalViewPager.setCurrentItem(animalViewPager.getCurrentItem() + 1);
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
                // Mirror of the next arrow: from 0 it jumps to 42, otherwise it steps back one.
                if (animalViewPager.getCurrentItem() == 0) {
                    animalViewPager.setCurrentItem(42);
                    titleTV.setText(words.get(42).getWordBangla());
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
     * On each selection it records the position, refreshes the title and thumbnails, and plays the
     * sound if enabled. When scrolling turns idle at the first or last page, it jumps without
     * animation to the other end.
     */
    public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {
        private ViewPager mViewPager;
        private int mCurrentPosition;
        private int mScrollState;

        public CircularViewPagerHandler(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // handleSetNextItem compares this position against the ends of the list.
            this.mCurrentPosition = position;
            wordName = words.get(position).getWordEnglish();
            titleTV.setText(words.get(position).getWordBangla());
            changePreviousImage();
            changeNextImage();
            if (sound_on == true) {
                musicPlay();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // handleScrollState runs before mScrollState is updated, so isScrollStateSettling
            // tests the previous state. An IDLE arriving right after SETTLING therefore causes no
            // jump.
            handleScrollState(state);
            this.mScrollState = state;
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

        private void handleSetNextItem() {
            // Derived from the adapter's count, e.g. 43 words give 42.
            final int lastPosition = mViewPager.getAdapter().getCount() - 1;
            if (mCurrentPosition == 0) {
                mViewPager.setCurrentItem(lastPosition, false);
            } else if (mCurrentPosition == lastPosition) {
                mViewPager.setCurrentItem(0, false);
            }
        }
    }

    /**
     * Shows the next word's picture, or word 0's picture from index 42 on. The bitmap is decoded
     * right away even while a download is pending; decodeFile gives null for a file not yet
     * present.
     */
    public void changeNextImage() {
        if (animalViewPager.getCurrentItem() < 42) {
            nextImage.setVisibility(View.VISIBLE);
            File file = getFile(words.get(animalViewPager.getCurrentItem() + 1).getWordEnglish() + ".PNG", context, "animals");
            if (!file.exists()) {
                // Fetch the image pack first, then the sound pack
                Util.downloadLogoPack("animals", context, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        Util.downloadLogoPack("animalsMp3", context, new Handler() {
                            @Override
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
            Bitmap myBitmapnext = BitmapFactory.decodeFile(file.getAbsolutePath());
            nextImage.setImageBitmap(myBitmapnext);
        } else {
            nextImage.setVisibility(View.VISIBLE);
            Bitmap myBitmapnext = BitmapFactory.decodeFile(getFile(words.get(0).getWordEnglish() + ".PNG", context, "animals").getAbsolutePath());
            nextImage.setImageBitmap(myBitmapnext);
        }
    }

    public void changePreviousImage() {
        // On page 0 it shows word 42; otherwise the previous word. Unlike changeNextImage, nothing
        // is downloaded when the file is missing.
        if (animalViewPager.getCurrentItem() == 0) {
            previousImage.setVisibility(View.VISIBLE);
            Bitmap myBitmapprevious = BitmapFactory.decodeFile(getFile(words.get(42).getWordEnglish() + ".PNG", context, "animals").getAbsolutePath());
            previousImage.setImageBitmap(myBitmapprevious);
        } else {
            previousImage.setVisibility(View.VISIBLE);
            File file = getFile(words.get(animalViewPager.getCurrentItem() - 1).getWordEnglish() + ".PNG", context, "animals");
            file.exists();
            Bitmap myBitmapprevious = BitmapFactory.decodeFile(file.getAbsolutePath());
            previousImage.setImageBitmap(myBitmapprevious);
        }
    }
    /**
     * One page per word, inflated from animal_play. Pages fall back to the swipe_view drawable
     * when the picture file is absent. isViewFromObject and destroyItem cast pages to
     * LinearLayout, so that layout's root must be one.
     */
    public class CustomePageAdapter extends PagerAdapter {
        /**
         * Overwritten by every instantiateItem; it holds only the file of the last page built.
         */
        File file;
        Context context;
        ArrayList<Word> words;
        LayoutInflater layoutInflater;

        public CustomePageAdapter(Context context, ArrayList<Word> words) {
            this.context = context;
            this.words = words;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = layoutInflater.inflate(R.layout.animal_play, container, false);
            ImageView mainImage = (ImageView) itemView.findViewById(R.id.mainImage);
            String filename = words.get(position).getWordEnglish()+".PNG";
            file = getFile(filename, context, "animals");
            if (!file.exists()) {
                mainImage.setImageResource(R.drawable.swipe_view);
            } else {
                Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                mainImage.setImageBitmap(myBitmap);

            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }


    }

    /**
     * Plays animalsMp3/<English name>.mp3 for the current page. MediaPlayer.create returns null
     * when the file cannot be prepared, such as when it has not been downloaded, and then nothing
     * plays. The completion listener frees the player once playback ends.
     */
    public void musicPlay() {
        int pos = animalViewPager.getCurrentItem();
        File soundFile = getFile(words.get(pos).getWordEnglish() + ".mp3", context, "animalsMp3");
        // The last page's sound, if it still plays, ends here rather than under this one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.fromFile(soundFile));
        if (mediaPlayer != null) {
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    /**
     * Creates the folder when needed and returns a File whether or not it exists; null only if
     * building it throws. For example, ("Lion.PNG", ctx, "animals") gives <storage
     * root>/bnAlphabate/animals/Lion.PNG.
     */
    public final File getFile(String fileName, Context context, String fileFor) {
        File rtnFile = null;
        try {
            File folder = new File(ROOT, "/bnAlphabate/" + fileFor + "/");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            rtnFile = new File(folder, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtnFile;
    }
    @Override
    protected void onDestroy() {
        // Frees the last player created by musicPlay when the activity is destroyed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The ad loads only while Util.ad_flag is set. Clearing it means later back presses skip
        // the load until the flag is set again.
        if (Util.ad_flag) {
            Util.ad_load(AnimalActivity.this);
            Util.ad_flag = false;
        }
        super.onBackPressed();
    }
    

}

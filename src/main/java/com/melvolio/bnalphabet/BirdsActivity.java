/*
 * Shows a swipeable set of bird pictures, loading the word list from the birds category of the
 * database and reading each picture and mp3 from folders under external storage. onCreate loads
 * the words once and hands them to a pager adapter. From then on the shared words list and the
 * current pager position drive navigation. A page change, from a swipe or from the previous and
 * next buttons, reaches CircularViewPagerHandler. It updates the title, refreshes both side
 * thumbnails, and plays the word's sound when sound_on is set. getFile maps a file name and folder
 * to a path, and the media player is released on destroy.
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
import android.util.Log;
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

public class BirdsActivity extends AppCompatActivity {

    Context context;

    /**
     * Base directory for all pictures and sounds; getFile builds every path beneath it.
     */
    public static final File ROOT = Environment.getExternalStorageDirectory();

    ViewPager animalViewPager;
    ImageView nextImage;

    TextView titleTV;
    String wordName = "";
    ImageView previousImage;
    /**
     * Read by the page-change listener to decide whether to play a word's sound; starts true and
     * flips with each tap of the sound button.
     */
    public boolean sound_on;
    ImageView soundImage;
    /**
     * Holds the player for the most recent sound so the next musicPlay and onDestroy can release
     * it; null until the first sound plays.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Counts taps on the sound button; its parity sets sound_on, with an even count meaning on.
     */
    int sound_flag = 0;
    /**
     * Word list shared by the adapter, the navigation buttons and the page listener; pager
     * positions are indexes into it.
     */
    ArrayList<Word> words;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.annimal_viewpager);

        titleTV = (TextView) findViewById(R.id.titleTV);

        sound_on = true;
        context = this;
        DataAdapter dataAdapter;
        animalViewPager = (ViewPager) findViewById(R.id.animalViewpager);
        previousImage = (ImageView) findViewById(R.id.previousImage);
        nextImage = (ImageView) findViewById(R.id.nextImage);
        soundImage = (ImageView) findViewById(R.id.soundImage);

        dataAdapter = new DataAdapter(BirdsActivity.this);
        // The adapter is opened only for this one query and closed right after, so words is a
        // snapshot taken at creation.
        dataAdapter.open();
        words = dataAdapter.getAllIntroduceInfo("birds");
        dataAdapter.close();
        CustomePageAdapter customePageAdapter = new CustomePageAdapter(BirdsActivity.this, words);
        animalViewPager.setAdapter(customePageAdapter);
        customePageAdapter.notifyDataSetChanged();
        synchronized (nextImage) {
            nextImage.notifyAll();
        }
        synchronized (previousImage) {
            previousImage.notifyAll();
        }
        // Position 0 is shown first with a fixed title string, and both thumbnails are filled
        // directly, because the page listener is not yet registered and so does not run for this
        // starting page.
        animalViewPager.setCurrentItem(0);
        titleTV.setText("ঈগল");
        changeNextImage();
        changePreviousImage();
        // From here on, every page change, including the button jumps below, goes through this
        // handler.
        animalViewPager.setOnPageChangeListener(new CircularViewPagerHandler(animalViewPager));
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
                // Example: the first tap makes the count 1, odd, so sound turns off; the second
                // makes it 2 and turns it back on.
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



                // Index 35 is treated as the last page, so the list must hold at least 36 words;
                // from there the button wraps to page 0.
                if (animalViewPager.getCurrentItem() < 35) {
                    animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.ZOOM));
                    // Changing the item fires onPageSelected, which refreshes the thumbnails and
                    // may play the sound; the title set here matches what that handler sets.
                    animalViewPager.setCurrentItem(animalViewPager.getCurrentItem() + 1);
                    titleTV.setText(words.get(animalViewPager.getCurrentItem()).getWordBangla());
                } else {
                    animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.ZOOM));
                    animalViewPager.setCurrentItem(0);
                    titleTV.setText(words.get(0).getWordBangla());
                }

            }
        });
        previousImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Mirror of the next button: from page 0 it wraps to page 35, otherwise it steps
               // back one.
               if(animalViewPager.getCurrentItem()==0){
                   animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.ZOOM));
                   animalViewPager.setCurrentItem(35);
                   titleTV.setText(words.get(35).getWordBangla());
               }else {
                   animalViewPager.setPageTransformer(true, new Util.ReaderViewPagerTransformer(Util.ReaderViewPagerTransformer.TransformType.ZOOM));
                   animalViewPager.setCurrentItem(animalViewPager.getCurrentItem() - 1);
                   titleTV.setText(words.get(animalViewPager.getCurrentItem()).getWordBangla());
               }
            }
        });
    }

    /**
     * Shows the picture of the word after the current page in the next button, or the first word's
     * picture when the current page is 35, so the button previews where it leads.
     */
    public void changeNextImage() {

        if (animalViewPager.getCurrentItem() < 35) {
            nextImage.setVisibility(View.VISIBLE);
            // Example: on page 3 this reads word 4 and looks for its English name plus .PNG in the
            // birds folder.
            String imageName = words.get(animalViewPager.getCurrentItem() + 1).getWordEnglish() + ".PNG";
            Log.e("sample_dev",imageName);
            File imageFile = getFile(imageName, context, "birds");
            // When that picture is absent, it requests the birds pack and, once that request's
            // handler receives a message, the birdsMp3 pack; both Handler instances are bound to
            // the looper of the thread calling this method.
            if (!imageFile.exists()) {
                Util.downloadLogoPack("birds", context, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        Util.downloadLogoPack("birdsMp3", context, new Handler() {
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
            // The bitmap is decoded right away; BitmapFactory.decodeFile returns null for a file
            // it cannot read, which leaves the button without an image.
            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            nextImage.setImageBitmap(myBitmap);
        } else {
            nextImage.setVisibility(View.VISIBLE);
            String imageName = words.get(0).getWordEnglish() + ".PNG";
            File imageFile = getFile(imageName, context, "birds");
            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            nextImage.setImageBitmap(myBitmap);
        }


    }

    /**
     * Fills the previous button with the prior word's picture, wrapping to word 35 from page 0;
     * unlike changeNextImage it starts no download.
     */
    public void changePreviousImage() {

        if (animalViewPager.getCurrentItem() == 0) {
            previousImage.setVisibility(View.VISIBLE);
            String imageName = words.get(35).getWordEnglish() + ".PNG";

            File imageFile = getFile(imageName, context, "birds");

            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            previousImage.setImageBitmap(myBitmap);
        } else {
            previousImage.setVisibility(View.VISIBLE);
            String imageName = words.get(animalViewPager.getCurrentItem() - 1).getWordEnglish() + ".PNG";

            File imageFile = getFile(imageName, context, "birds");
            imageFile.exists();
            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            previousImage.setImageBitmap(myBitmap);
        }


    }


    /**
     * Plays the current page's sound, found in the birdsMp3 folder under the word's English name
     * plus .mp3.
     */
    public void musicPlay() {

        int position = animalViewPager.getCurrentItem();
        String musicName = words.get(position).getWordEnglish() + ".mp3";
        File soundFile = getFile(musicName, context, "birdsMp3");

        // MediaPlayer.create returns null when the file is missing or unreadable, so a word
        // without a sound is skipped silently.
        // The last page's sound, if it still plays, ends here rather than under this one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.fromFile(soundFile));


        if (mediaPlayer != null) {
            mediaPlayer.start();
            // Each player frees itself when its sound finishes.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                }
            });

        }
    }

    /**
     * Builds one page per word, showing the word's picture from the birds folder or a placeholder
     * drawable when the file is absent.
     */
    public class CustomePageAdapter extends PagerAdapter {

        Context context;
        ArrayList<Word> words;
        LayoutInflater layoutInflater;
        /**
         * Holds the file for the page built most recently; each instantiateItem call overwrites
         * it.
         */
        File file;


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
            // The page key is the inflated view itself, so key and view are compared by identity;
            // the cast requires the root of the page layout to be a LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated with attachToRoot false and added explicitly below, because the pager
            // expects instantiateItem to add the view it returns.
            View itemView = layoutInflater.inflate(R.layout.animal_play, container, false);
            ImageView mainImage = (ImageView) itemView.findViewById(R.id.mainImage);


            String imageName = words.get(position).getWordEnglish() + ".PNG";

            file = getFile(imageName, context, "birds");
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
            // Removes the view added in instantiateItem when the pager drops that page.
            container.removeView((LinearLayout) object);

        }
    }




    // Wraps around to the other end when the pager settles on the first or last page
    public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {
        private ViewPager mViewPager;
        /**
         * Last selected position, set by onPageSelected and checked when scrolling stops.
         */
        private int mCurrentPosition;
        /**
         * State from the previous scroll-state change.
         */
        private int mScrollState;

        public CircularViewPagerHandler(final ViewPager viewPager) {
            mViewPager = viewPager;
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;

            wordName = words.get(position).getWordEnglish();
            titleTV.setText(words.get(position).getWordBangla());


            // Both thumbnails depend on the new position, so they are recomputed on every
            // selection.
            changePreviousImage();
            changeNextImage();

            if (sound_on) {
                musicPlay();
            }


        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // handleScrollState runs before mScrollState is updated, so the settling check sees
            // the state that preceded this one. An IDLE that directly follows SETTLING causes no
            // jump. An IDLE after DRAGGING on page 0 sends the pager to the last page.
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

        /**
         * Jumps without animation to the opposite end: position 0 goes to count minus 1, and the
         * last position goes to 0. Example: with 36 words, position 35 goes to 0. The jump itself
         * fires onPageSelected, so the title, thumbnails and sound follow the new page.
         */
        private void handleSetNextItem() {
            final int lastPosition = mViewPager.getAdapter().getCount() - 1;
            if (mCurrentPosition == 0) {
                mViewPager.setCurrentItem(lastPosition, false);
            } else if (mCurrentPosition == lastPosition) {
                mViewPager.setCurrentItem(0, false);
            }
        }
    }

    /**
     * Returns fileName inside ROOT/bnAlphabate/folderName, creating that folder first if needed;
     * it builds a path only and does not check that the file exists. The result stays null only if
     * an exception is thrown before f is assigned.
     */
    public final File getFile(String fileName, Context context, String folderName) {

        File f = null;

        try {
            File wallpaperDirectory = new File(ROOT, "/bnAlphabate/" + folderName + "/");
            if (!wallpaperDirectory.exists()) {
                wallpaperDirectory.mkdirs();

            }
            f = new File(wallpaperDirectory, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return f;

    }


    @Override
    protected void onDestroy() {
        // Releases the last player so it does not outlive the activity.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // The ad is loaded on the first back press while Util.ad_flag is set, and the flag is
        // cleared so later presses skip it.
        if (Util.ad_flag) {
            Util.ad_load(BirdsActivity.this);
            Util.ad_flag = false;
        }
        super.onBackPressed();

    }

}

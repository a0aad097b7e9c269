/*
 * Runs a picture quiz from DataAdapter rows and asset images. onCreate picks ten distinct ids into
 * questionIds and builds four choices for pos in option. set_image_question shows the question
 * image and hint, plays its word audio and fills the choices in shuffled order. A correct tap
 * shows confetti, set_option advances pos and rebuilds option, and check_time loads the next
 * question three seconds later. A wrong tap counts in wrong_ans and shakes the right choice, and
 * at pos 9 a score dialog closes the activity.
 */
package com.melvolio.bnalphabet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.database.DataAdapter;
import com.ui.Util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class FindImage extends Activity{
    String question_text;
    int pos=0;
    MediaPlayer correctSound;
    Random random;
    String answer;
    ImageView question;
    TextView question_hint;
    ImageView tappedView;
    int ans_flag;
    int wrong_ans=0;
    /**
     * Milliseconds between a correct tap and loading the next question, during which all four
     * choices stay disabled.
     */
    private final long NEXT_QUESTION_WAIT_DURATION = 3000;

    MediaPlayer wrong;

    ImageView choiceView1,choiceView2,choiceView3,choiceView4;
    /**
     * Static lists read by every handler: option holds the four ids for the current round, with
     * questionIds.get(pos) always among them, and both are rebuilt in onCreate.
     */
    static ArrayList<Integer> option;
    static ArrayList<Integer> questionIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.findpicture);
        questionIds = new ArrayList<>();
        option = new ArrayList<>();
        choiceView1 = (ImageView) findViewById(R.id.iv1);
        choiceView2 = (ImageView) findViewById(R.id.iv2);
        choiceView3 = (ImageView) findViewById(R.id.iv3);
        choiceView4 = (ImageView) findViewById(R.id.iv4);
        question = (ImageView)findViewById(R.id.question);
        question_hint = (TextView) findViewById(R.id.question_hi);
        if(Util.ad_flag){
            Util.ad_load(FindImage.this);
            Util.ad_flag = false;
        }
        // Shared players for the right and wrong sounds, reused on every tap except in the second
        // choice's handler.
        correctSound=MediaPlayer.create(getApplicationContext(), R.raw.currect);
        wrong=MediaPlayer.create(getApplicationContext(), R.raw.wrong);
        random = new Random();

        // Loops until ten distinct ids are found; there are 49 valid candidates, so it ends.
        while (questionIds.size() < 10) {
            // nextInt can be negative, so nextInt() % 50 + 1 lies in -48..50; the check keeps only
            // 1..49, e.g. -37 gives -36 and is drawn again.
            int ID = random.nextInt() % 50 + 1;
            if (!questionIds.contains(ID) && ID > 0 && ID < 50) {
                questionIds.add(ID);
            }
        }
        // Empty listener for clicks on the question image
        View ml = findViewById(R.id.question);
        ml.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        // The correct id goes in first, then three different distractors from the same 1..49
        // range; set_image_question shuffles their order.
        option.clear();
        option.add(questionIds.get(pos));
        while (option.size() < 4) {
            int ID = random.nextInt() % 50 + 1;
            if (!option.contains(ID) && ID > 0 && ID < 50 && ID != questionIds.get(pos)) {
                option.add(ID);
            }
        }

        // ans_flag mirrors the current answer id; set_image_question sets it again for each round.
        ans_flag = questionIds.get(pos);
        try
        {
            set_image_question(pos,option);
        }
        catch (IOException e1) {
            Log.v("ovii","exception paay: "+e1.getMessage());
            e1.printStackTrace();
        }


        // Each handler compares the id in its own slot with the current answer; option is
        // shuffled, so the right slot changes each round.
        choiceView1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(option.get(0).equals(questionIds.get(pos))) {
                    choiceView1.setImageResource(android.R.color.transparent);
                    choiceView1.setBackgroundResource(R.drawable.confetti_animation);
                    ((AnimationDrawable)choiceView1.getBackground()).start();
                    correctSound.start();
                    // set_option must run before check_time: it advances pos and rebuilds option,
                    // which the delayed set_image_question then displays.
                    set_option();
                    check_time(choiceView1);
                }

                else {
                    // A wrong tap leaves pos alone, so the same question stays until the right
                    // choice is tapped.
                    wrong.start();
                    wrong_ans++;
                    showHint();
                }
            }
        });
        choiceView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (option.get(1).equals(questionIds.get(pos))) {
                    choiceView2.setImageResource(android.R.color.transparent);
                    choiceView2.setBackgroundResource(R.drawable.confetti_animation);
                    ((AnimationDrawable)choiceView2.getBackground()).start();
                    // This handler plays a fresh player that releases itself on completion,
                    // instead of the shared correctSound.
                    MediaPlayer correct=MediaPlayer.create(FindImage.this, R.raw.currect);
                    correct.start();
                    correct.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    set_option();
                    check_time(choiceView2);
                }
                else{
                    wrong.start();
                    wrong_ans++;
                    showHint();
                }
            }
        });
        choiceView3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (option.get(2).equals(questionIds.get(pos))) {
                    choiceView3.setImageResource(android.R.color.transparent);
                    choiceView3.setBackgroundResource(R.drawable.confetti_animation);
                    ((AnimationDrawable)choiceView3.getBackground()).start();
                    set_option();
                    check_time(choiceView3);

                    correctSound.start();
                }
                else {
                    wrong.start();
                    wrong_ans++;
                    showHint();
                }
            }
        });
        choiceView4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (option.get(3).equals(questionIds.get(pos))) {
                    choiceView4.setImageResource(android.R.color.transparent);
                    choiceView4.setBackgroundResource(R.drawable.confetti_animation);
                    ((AnimationDrawable)choiceView4.getBackground()).start();
                    correctSound.start();
                    set_option();
                    check_time(choiceView4);
                }
                else {
                    wrong.start();
                    wrong_ans++;
                    showHint();
                }
            }
        });
    }

    /**
     * After the ninth correct answer pos becomes 9, still a valid index into the ten ids, and
     * set_image_question then ends the quiz instead of showing that question.
     */
    void set_option(){
        pos++;
        option.clear();
        option.add(questionIds.get(pos));
        while (option.size() < 4) {
            int ID = random.nextInt() % 50 + 1;
            if (!option.contains(ID) && ID > 0 && ID < 50 && ID != questionIds.get(pos)) {
                option.add(ID);
            }
        }
    }
    /**
     * Tests every slot; option holds the answer only once, since distractors exclude it, so one
     * view shakes.
     */
    private void showHint(){
        // shake the correct choice
        if(option.get(0).equals(questionIds.get(pos))) {
            Animation h = AnimationUtils.loadAnimation(this, R.anim.shake);
            choiceView1.startAnimation(h);
            check_time_for_stop(choiceView1);
        }
        if(option.get(1).equals(questionIds.get(pos))) {
            Animation h = AnimationUtils.loadAnimation(this, R.anim.shake);
            choiceView2.startAnimation(h);
            check_time_for_stop(choiceView2);
        }
        if(option.get(2).equals(questionIds.get(pos))) {
            Animation h = AnimationUtils.loadAnimation(this, R.anim.shake);
            choiceView3.startAnimation(h);
            check_time_for_stop(choiceView3);
        }
        if(option.get(3).equals(questionIds.get(pos))) {
            Animation h = AnimationUtils.loadAnimation(this, R.anim.shake);
            choiceView4.startAnimation(h);
            check_time_for_stop(choiceView4);
        }
    }
    /**
     * The delayed task reads tappedView when it runs, not when posted, so another call within 300
     * ms changes which view is cleared.
     */
    void check_time_for_stop(ImageView t1){
        tappedView = t1;
        // Created inside a click handler, this Handler uses the main thread's looper, so the
        // runnable may touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tappedView.clearAnimation();
            }
        }, 300);
    }
    /**
     * Disables every choice so no further tap counts until the next question loads;
     * set_image_question re-enables them for positions below 9.
     */
    void check_time(ImageView t1){
        choiceView1.setEnabled(false);
        choiceView2.setEnabled(false);
        choiceView3.setEnabled(false);
        choiceView4.setEnabled(false);
        tappedView = t1;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    choiceView1.setEnabled(false);
                    choiceView2.setEnabled(false);
                    choiceView3.setEnabled(false);
                    choiceView4.setEnabled(false);
                    set_image_question(pos, option);
                    ((AnimationDrawable) tappedView.getBackground()).stop();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, NEXT_QUESTION_WAIT_DURATION);
    }
    void set_image_question(int position,ArrayList<Integer> options) throws IOException {
        Log.v("ovii","setImageQuestion call hoy");

        // Positions 0 through 8 are played; at 9 the closing dialog is shown instead, so a round
        // has nine questions.
        if(position < 9)
        {
            Drawable dr;
            Log.v("ovii","setImageQuestion call hoy 1");
            choiceView1.setEnabled(true);
            choiceView2.setEnabled(true);
            choiceView3.setEnabled(true);
            choiceView4.setEnabled(true);



            DataAdapter dataAdapter = new DataAdapter(this);
            dataAdapter.open();
            for(int i=0;i<option.size();i++){
                Log.e("Main", String.valueOf(option.get(i)));
            }
            // Every call here passes the shared option list as options, so this shuffle reorders
            // the slots the tap handlers check.
            Collections.shuffle(options);
            for(int i=0;i<option.size();i++){
                Log.e("Question", String.valueOf(option.get(i)));
            }
            ans_flag = questionIds.get(pos);
            Log.e("Ans", "" + ans_flag);

            Log.v("ovii","setImageQuestion call hoy 11");
        DataAdapter adapter1 = new DataAdapter(this);
        adapter1.open();
        // Fetched by the question id: column 1 gives the hint text shown in capitals, and column 0
        // builds the image name and keys the audio lookup.
        Cursor c2 = adapter1.getTestquestion2(questionIds.get(pos));

            Log.v("ovii","setImageQuestion call hoy 111");
        if (c2 != null)
        {
            c2.moveToFirst();
            Log.v("ovii",c2.getString(1)+" 1");
            question_text = ""+c2.getString(1).charAt(0);
            // The name is b_ plus column 0, lowercased and trimmed, and is loaded from the alpha
            // asset folder as a png.
            String imageName = ("b_"+(c2.getString(0))).toLowerCase().trim();

            dr = getAssetImage_al(this, imageName);
            question.setImageDrawable(dr);
            question_hint.setText(c2.getString(1).toUpperCase());
            String audioName = adapter1.getWordEnglish(c2.getInt(0));
            // The audio is a raw resource named by the lowercased English word; its player
            // releases itself when playback ends.
            int audioId = AlphabetApplication.getAppContext().getResources().getIdentifier(audioName.toLowerCase(), "raw", getApplicationInfo().packageName);
            final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), audioId);
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    mp.release();
                }
            });

            c2.close();
            adapter1.close();
        }
        else
            Log.v("ovii","cursor null paay setImageQuestion call hoy 111");


        DataAdapter adapter2 = new DataAdapter(this);
        adapter2.open();
        // Each choice image comes from the bn_images folder, named by column 1 of that option id's
        // row, and fills the slot in option order.
        Cursor c = adapter2.getTestquestion(option.get(0));

            if (c != null)
            {
              c.moveToFirst();
                Log.v("ovi", c.getString(1)+" 2");
                int ID = option.get(0);

                Log.e("ovii", "image name: "+adapter2.getWordEnglish(c.getInt(0)));
                Log.e("ovii", "image name: "+"a" + (ID + ((ID-1) * 4)));
                dr = getAssetImage_bn_images(this, c.getString(1));
                choiceView1.setImageDrawable(dr);
              c.close();
                adapter2.close();

            }
            else
               Log.v("ovi", "null paay");



        DataAdapter adapter3 = new DataAdapter(this);
        adapter3.open();
        Cursor c1 = adapter3.getTestquestion(option.get(1));
        if (c1 != null){
          c1.moveToFirst();
            Log.v("ovii", c1.getString(1)+" 3");
            dr = getAssetImage_bn_images(this, c1.getString(1));
            choiceView2.setImageDrawable(dr);
          c1.close();

        }
        DataAdapter adapter4 = new DataAdapter(this);
        adapter4.open();
        Cursor c3 = adapter4.getTestquestion(option.get(2));
        if (c3 != null){
          c3.moveToFirst();
            Log.v("ovii", c3.getString(1)+" 4");
            dr = getAssetImage_bn_images(this, c3.getString(1));
            choiceView3.setImageDrawable(dr);
          c3.close();

        }
        DataAdapter adapter5 = new DataAdapter(this);
        adapter5.open();
        Cursor c4 = adapter5.getTestquestion(option.get(3));
        if (c4 != null){
          c4.moveToFirst();
            dr = getAssetImage_bn_images(this, c4.getString(1));
            choiceView4.setImageDrawable(dr);
          Log.e("Try", c4.getString(1));
            Log.v("ovii", c4.getString(1)+" 4");
          c4.close();

        }
        adapter5.close();
        adapter4.close();
        adapter3.close();
        dataAdapter.close();
        }

        else
        {

            Log.v("ovii","setImageQuestion call hoy 3");
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            };
            // Messages by wrong taps: none, one or two, or three and more; any button on the
            // dialog closes the activity.
            if (wrong_ans == 0) {
                Util.showAlertDialog(this, "wow, excellent performance. carry on", dialogClickListener);
            } else if (wrong_ans < 3 && wrong_ans > 0) {
                Util.showAlertDialog(this, "doing well. try again to score better", dialogClickListener);
            } else if (wrong_ans >= 3) {
                Util.showAlertDialog(this, "you can do much better. i know it for sure", dialogClickListener);
            }


        }
    }

    @Override
    protected void onDestroy() {
        // Releases the two shared players; the per-tap and audio players release themselves on
        // completion.
        correctSound.release();
        wrong.release();
        super.onDestroy();
    }

    /**
     * Each loader opens a file from a fixed asset folder with a fixed extension, decodes it to a
     * bitmap and wraps it; a missing file throws IOException to the caller.
     */
    public static Drawable getAssetImage(Context context, String filename) throws IOException {
        AssetManager assets = context.getResources().getAssets();
        InputStream buffer = new BufferedInputStream((assets.open("drawable/" + filename + ".JPG")));
        Bitmap bitmap = BitmapFactory.decodeStream(buffer);
        buffer.close();
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Used for the question image; it looks for .png, while the other two loaders look for .JPG,
     * and asset names are case sensitive.
     */
    public static Drawable getAssetImage_al(Context context, String filename) throws IOException {
        AssetManager assets = context.getResources().getAssets();
        InputStream buffer = new BufferedInputStream((assets.open("alpha/" + filename + ".png")));
        Bitmap bitmap = BitmapFactory.decodeStream(buffer);
        buffer.close();
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable getAssetImage_bn_images(Context context, String filename) throws IOException {
        AssetManager assets = context.getResources().getAssets();
        InputStream buffer = new BufferedInputStream((assets.open("bn_images/" + filename + ".JPG")));
        Bitmap bitmap = BitmapFactory.decodeStream(buffer);
        buffer.close();
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}

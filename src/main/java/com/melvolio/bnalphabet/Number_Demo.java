/*
 * Runs a counting screen with nine tappable images and nine cards that appear one at a time.
 * onCreate must call set_id before set_animation, because set_id finds the views and loads the
 * first slide-in animation that set_animation then uses on card1. One shared listener ends each
 * slide by raising count, which picks the next number's clip, big image and label, and starts the
 * next card's slide. After the ninth number, a delayed callback plays one more clip and then a
 * sound chosen by the random category. Tapping any of the nine small images plays that number's
 * clip on its own player.
 */
package com.melvolio.bnalphabet;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.Util;

import java.util.Random;

public class Number_Demo extends Activity {

    TextView number_text;
    /**
     * Holds the slide-in animation now running. set_id loads the first one, and each step of the
     * listener replaces it with a fresh one for the next card.
     */
    Animation right_left;
    /**
     * All nine cards start invisible; card1 is shown by set_animation and card N is shown when
     * count reaches N.
     */
    CardView card1, card2, card3, card4, card5, card6, card7, card8, card9;
    /**
     * number1 to number9 are the tappable images that share one picture set chosen by category;
     * number is the large image that changes at each step.
     */
    ImageView imageView, number1, number2, number3,
            number4, number5, number6, number7, number8, number9, number;
    /**
     * Starts at 1 so that the end of card1's slide raises it to 2, the step for number one; in
     * general count N plays the clip for N - 1.
     */
    int count = 1;
    /**
     * sound_number holds the player for the current step's clip and is replaced at each step.
     * object is created in set_animation and released in onDestroy. uiSound holds the player from
     * the latest tap.
     */
    MediaPlayer sound_number, object, uiSound;

    Random random;
    /**
     * Static, so it is shared by all instances of this screen; set_id writes it and the final
     * delayed sound reads it.
     */
    static int category;
    /**
     * A single listener is attached to every slide animation, so each card's slide ending advances
     * the same sequence.
     */
    Animation.AnimationListener animationListener;
    /**
     * Lets each number's player go once its clip ends, since the next step replaces the field.
     */
    MediaPlayer.OnCompletionListener releaseOnCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before set_id's findViewById lookups, or they would find nothing.
        setContentView(R.layout.test_lay);
        // Must run before set_animation, which uses card1, right_left and the views found here.
        set_id();
        set_animation();

    }

    void set_id() {


        number1 = (ImageView) findViewById(R.id.number1);
        number2 = (ImageView) findViewById(R.id.number2);
        number3 = (ImageView) findViewById(R.id.number3);
        number4 = (ImageView) findViewById(R.id.number4);
        number5 = (ImageView) findViewById(R.id.number5);
        number6 = (ImageView) findViewById(R.id.number6);
        number7 = (ImageView) findViewById(R.id.number7);
        number8 = (ImageView) findViewById(R.id.number8);
        number9 = (ImageView) findViewById(R.id.number9);
        random = new Random();
        // nextInt(10) gives 0 to 9, and % 4 folds that into 0 to 3. For example, 9 gives 1, 7
        // gives 3 and 8 gives 0, so 0 and 1 each come from three values while 2 and 3 each come
        // from two.
        category = random.nextInt(10);
        category = category % 4;
        Log.e("fuck", category + "");
        // With category 0 none of these branches runs, and the images keep whatever the layout
        // sets.
        if (category == 1) {
            number1.setImageResource(R.drawable.a4);
            number2.setImageResource(R.drawable.a4);
            number3.setImageResource(R.drawable.a4);
            number4.setImageResource(R.drawable.a4);
            number5.setImageResource(R.drawable.a4);
            number6.setImageResource(R.drawable.a4);
            number7.setImageResource(R.drawable.a4);
            number8.setImageResource(R.drawable.a4);
            number9.setImageResource(R.drawable.a4);
        }
        if (category == 2) {
            number1.setImageResource(R.drawable.a2);
            number2.setImageResource(R.drawable.a2);
            number3.setImageResource(R.drawable.a2);
            number4.setImageResource(R.drawable.a2);
            number5.setImageResource(R.drawable.a2);
            number6.setImageResource(R.drawable.a2);
            number7.setImageResource(R.drawable.a2);
            number8.setImageResource(R.drawable.a2);
            number9.setImageResource(R.drawable.a2);
        }
        if (category == 3) {
            number1.setImageResource(R.drawable.camel);
            number2.setImageResource(R.drawable.camel);
            number3.setImageResource(R.drawable.camel);
            number4.setImageResource(R.drawable.camel);
            number5.setImageResource(R.drawable.camel);
            number6.setImageResource(R.drawable.camel);
            number7.setImageResource(R.drawable.camel);
            number8.setImageResource(R.drawable.camel);
            number9.setImageResource(R.drawable.camel);
        }
        if (category == 4) {
            number1.setImageResource(R.drawable.a6);
            number2.setImageResource(R.drawable.a6);
            number3.setImageResource(R.drawable.a6);
            number4.setImageResource(R.drawable.a6);
            number5.setImageResource(R.drawable.a6);
            number6.setImageResource(R.drawable.a6);
            number7.setImageResource(R.drawable.a6);
            number8.setImageResource(R.drawable.a6);
            number9.setImageResource(R.drawable.a6);
        }



        // Must come after number1 to number9 are assigned above, since it registers a listener on
        // each of them.
        set_on_click();
        // The first slide-in, which set_animation attaches to card1.
        right_left = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
        card1 = (CardView) findViewById(R.id.one);
        card2 = (CardView) findViewById(R.id.two);
        card3 = (CardView) findViewById(R.id.three);
        card4 = (CardView) findViewById(R.id.four);
        card5 = (CardView) findViewById(R.id.five);
        card6 = (CardView) findViewById(R.id.six);
        card7 = (CardView) findViewById(R.id.seven);
        card8 = (CardView) findViewById(R.id.eight);
        card9 = (CardView) findViewById(R.id.nine);
        number = (ImageView) findViewById(R.id.number_img);
        number_text = (TextView) findViewById(R.id.number_text);
        // Hidden at the start so that only the animation sequence reveals them, in order.
        card1.setVisibility(View.INVISIBLE);
        card2.setVisibility(View.INVISIBLE);
        card3.setVisibility(View.INVISIBLE);
        card4.setVisibility(View.INVISIBLE);
        card5.setVisibility(View.INVISIBLE);
        card6.setVisibility(View.INVISIBLE);
        card7.setVisibility(View.INVISIBLE);
        card8.setVisibility(View.INVISIBLE);
        card9.setVisibility(View.INVISIBLE);
    }

    /**
     * Each image's tap creates a new player for its own number's clip, for example number3 plays
     * three_a.
     */
    void set_on_click() {
        number1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reassigning uiSound does not stop the player from an earlier tap, so quick taps
                // can overlap. Each player releases itself in its own completion callback.
                uiSound = MediaPlayer.create(Number_Demo.this, R.raw.one_a);
                uiSound.start();
                uiSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        });
        number2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiSound = MediaPlayer.create(Number_Demo.this, R.raw.two_a);
                uiSound.start();
                uiSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        });
        number3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiSound = MediaPlayer.create(Number_Demo.this, R.raw.three_a);
                uiSound.start();
                uiSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        });
        number4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiSound = MediaPlayer.create(Number_Demo.this, R.raw.four_a);
                uiSound.start();
                uiSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        });
        number5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiSound = MediaPlayer.create(Number_Demo.this, R.raw.five_a);
                uiSound.start();
                uiSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        });
        number6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiSound = MediaPlayer.create(Number_Demo.this, R.raw.six_a);
                uiSound.start();
                uiSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        });
        number7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiSound = MediaPlayer.create(Number_Demo.this, R.raw.seven_a);
                uiSound.start();
                uiSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        });
        number8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiSound = MediaPlayer.create(Number_Demo.this, R.raw.eight_a);
                uiSound.start();
                uiSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        });
        number9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiSound = MediaPlayer.create(Number_Demo.this, R.raw.nine_a);
                uiSound.start();
                uiSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Neither object nor the player last held in sound_number is released anywhere else in
        // this class, so both are released here when the screen closes.
        object.release();
        sound_number.release();
        // When the shared Util.ad_flag is set, this calls Util.ad_load with this activity and
        // clears the flag, so the load happens once for each time the flag is set.
        if(Util.ad_flag){
            Util.ad_load(this);
            Util.ad_flag = false;
        }
    }

    void set_animation() {
        card1.setVisibility(View.VISIBLE);
        // setAnimation only attaches the animation, which then starts when card1 is next drawn,
        // after onCreate has returned.
        card1.setAnimation(right_left);
        object = MediaPlayer.create(this, R.raw.dog);
        // Created in advance, so the count 2 step only starts it instead of creating a player.
        sound_number = MediaPlayer.create(this, R.raw.one_a);

        // Each finished slide-in plays the current number and slides in the next card
        animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Moves to the next step; the first slide end gives 2, and the last step runs at
                // 10.
                count++;

                if (count == 2) {
                    // The one_a player was created in set_animation, so this step starts it
                    // without creating a new one.
                    sound_number.start();
                    sound_number.setOnCompletionListener(releaseOnCompletion);
                    number_text.setText("ಒಂದು");
                    number.setImageResource(R.drawable.one);
                    card2.setVisibility(View.VISIBLE);
                    // A fresh animation is loaded so each card runs its own instance, and the
                    // listener goes on the instance now running. Attaching it right after
                    // startAnimation still works because the animation begins on the next frame.
                    right_left = AnimationUtils.loadAnimation(Number_Demo.this, R.anim.slide_in_from_right);
                    card2.startAnimation(right_left);
                    right_left.setAnimationListener(animationListener);

                }
                if (count == 3) {
                    // Replaces the reference to the previous number's player, which releases
                    // itself, with a player for this step's clip.
                    sound_number = MediaPlayer.create(Number_Demo.this, R.raw.two_a);
                    sound_number.start();
                    sound_number.setOnCompletionListener(releaseOnCompletion);
                    number_text.setText("ಎರಡು");
                    number.setImageResource(R.drawable.two);
                    card3.setVisibility(View.VISIBLE);
                    right_left = AnimationUtils.loadAnimation(Number_Demo.this, R.anim.slide_in_from_right);
                    card3.startAnimation(right_left);
                    right_left.setAnimationListener(animationListener);
                }
                if (count == 4) {
                    sound_number = MediaPlayer.create(Number_Demo.this, R.raw.three_a);
                    sound_number.start();
                    sound_number.setOnCompletionListener(releaseOnCompletion);
                    number_text.setText("ಮೂರು");
                    number.setImageResource(R.drawable.three);
                    card4.setVisibility(View.VISIBLE);
                    right_left = AnimationUtils.loadAnimation(Number_Demo.this, R.anim.slide_in_from_right);
                    card4.startAnimation(right_left);
                    right_left.setAnimationListener(animationListener);

                }
                // Worked example: when count reaches 5, this plays four_a, shows the image for
                // four, and slides in card5.
                if (count == 5) {
                    sound_number = MediaPlayer.create(Number_Demo.this, R.raw.four_a);
                    sound_number.start();
                    sound_number.setOnCompletionListener(releaseOnCompletion);
                    number_text.setText("ನಾಲ್ಕು");
                    number.setImageResource(R.drawable.four);
                    card5.setVisibility(View.VISIBLE);
                    right_left = AnimationUtils.loadAnimation(Number_Demo.this, R.anim.slide_in_from_right);
                    card5.startAnimation(right_left);
                    right_left.setAnimationListener(animationListener);


                }
                if (count == 6) {
                    sound_number = MediaPlayer.create(Number_Demo.this, R.raw.five_a);
                    sound_number.start();
                    sound_number.setOnCompletionListener(releaseOnCompletion);
                    number_text.setText("ಐದು");
                    number.setImageResource(R.drawable.five);
                    card6.setVisibility(View.VISIBLE);
                    right_left = AnimationUtils.loadAnimation(Number_Demo.this, R.anim.slide_in_from_right);
                    card6.startAnimation(right_left);
                    right_left.setAnimationListener(animationListener);


                }
                if (count == 7) {
                    sound_number = MediaPlayer.create(Number_Demo.this, R.raw.six_a);
                    sound_number.start();
                    sound_number.setOnCompletionListener(releaseOnCompletion);
                    number_text.setText("ಆರು");
                    number.setImageResource(R.drawable.six);
                    card7.setVisibility(View.VISIBLE);
                    right_left = AnimationUtils.loadAnimation(Number_Demo.this, R.anim.slide_in_from_right);
                    card7.startAnimation(right_left);
                    right_left.setAnimationListener(animationListener);


                }
                if (count == 8) {
                    sound_number = MediaPlayer.create(Number_Demo.this, R.raw.seven_a);
                    sound_number.start();
                    sound_number.setOnCompletionListener(releaseOnCompletion);
                    number_text.setText("ಏಳು");
                    number.setImageResource(R.drawable.seven);
                    card8.setVisibility(View.VISIBLE);
                    right_left = AnimationUtils.loadAnimation(Number_Demo.this, R.anim.slide_in_from_right);
                    card8.startAnimation(right_left);
                    right_left.setAnimationListener(animationListener);

                }
                if (count == 9) {
                    sound_number = MediaPlayer.create(Number_Demo.this, R.raw.eight_a);
                    sound_number.start();
                    sound_number.setOnCompletionListener(releaseOnCompletion);
                    number_text.setText("ಎಂಟು");
                    number.setImageResource(R.drawable.eight);
                    card9.setVisibility(View.VISIBLE);
                    right_left = AnimationUtils.loadAnimation(Number_Demo.this, R.anim.slide_in_from_right);
                    card9.startAnimation(right_left);
                    right_left.setAnimationListener(animationListener);

                }
                // Last step. No card is shown and no listener is attached to a new animation, so
                // the chain of slides stops here and count stays at 10.
                if (count == 10) {
                    sound_number = MediaPlayer.create(Number_Demo.this, R.raw.nine_a);
                    sound_number.start();
                    sound_number.setOnCompletionListener(releaseOnCompletion);
                    number_text.setText("ಒಂಬತ್ತು");
                    number.setImageResource(R.drawable.nine);

                    // The Handler is created on the UI thread where onAnimationEnd runs, so the
                    // callback runs there 1500 ms later, after nine_a has had time to play.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Nothing more plays once the screen is gone.
                            if (isDestroyed()) {
                                return;
                            }
                            // Replaces the reference to the nine_a player, which releases itself
                            // through releaseOnCompletion.
                            sound_number = MediaPlayer.create(Number_Demo.this, R.raw.nineti);
                            sound_number.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // The finished player is released before the field is pointed
                                    // at the category's sound.
                                    sound_number.release();
                                    // category 0, the only value that no branch before the final
                                    // else matches, plays the dog clip.
                                    if(category == 1) {
                                        sound_number = MediaPlayer.create(Number_Demo.this, R.raw.elephant);
                                    }

                                    else if(category == 2){
                                        sound_number = MediaPlayer.create(Number_Demo.this, R.raw.apel);
                                    }
                                    else if(category == 3){
                                        sound_number = MediaPlayer.create(Number_Demo.this, R.raw.camel);
                                    }
                                    else if(category == 4){
                                        sound_number = MediaPlayer.create(Number_Demo.this, R.raw.clock);
                                    }
                                    else{
                                        sound_number = MediaPlayer.create(Number_Demo.this, R.raw.dog);

                                    }
                                    // The category sound also releases itself when it ends, since
                                    // nothing follows it.
                                    sound_number.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            sound_number.release();
                                        }
                                    });
                                    sound_number.start();
                                }
                            });
                            // Started only after the completion listener is set, so the follow-up
                            // sound is chained before playback begins.
                            sound_number.start();



                        }
                    }, 1500);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        // Hooks the listener onto the first animation, which is already attached to card1; without
        // this, the sequence would stop after card1.
        right_left.setAnimationListener(animationListener);
    }

}

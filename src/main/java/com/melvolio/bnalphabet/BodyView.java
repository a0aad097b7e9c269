/*
 * Shows one body-part group (head, body or legs), chosen by an int extra, as a main picture with
 * captioned cards, and plays a spoken clip for each part. On entry and on each tap of the main
 * picture, startContinuousPlay walks the group's paired image and audio arrays through playAudio.
 * playAudio chains itself from each clip's completion listener and turns the current caption red,
 * then green once it is done. Tapping a card calls resetContinuousPlay first, then plays one clip
 * with a brief image swap. Both paths share body_sound, continuousPlayOn and
 * currentPlayingPosition, and continuousPlayOn decides whether resetContinuousPlay may stop and
 * release body_sound.
 */
package com.melvolio.bnalphabet;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltarel.Constants;
import com.beltarel.Keys;

public class BodyView extends Activity{
    /**
     * The arrays are paired per group: index n of an image array and index n of the matching audio
     * array describe the same part, and playAudio walks both together from index 0. The head and
     * body pairs hold six entries each and the leg pair holds three, which fits the six captions
     * that switchColor can colour.
     */
    int[] headImages = new int[]{R.drawable.eyes, R.drawable.nose, R.drawable.tongue, R.drawable.teeth, R.drawable.hair, R.drawable.ears};
    int[] headAudios = new int[]{R.raw.eye, R.raw.nose, R.raw.tongue, R.raw.teeth, R.raw.hair, R.raw.ear};
    int[] bodyImages = new int[]{R.drawable.arms, R.drawable.cheast, R.drawable.hands, R.drawable.neck, R.drawable.neval, R.drawable.belly};
    int[] bodyAudios = new int[]{R.raw.arm, R.raw.cheast, R.raw.hand, R.raw.neck, R.raw.bellybutton, R.raw.belly};
    int[] legImages = new int[]{R.drawable.foot, R.drawable.knee, R.drawable.nail};
    int[] legAudios = new int[]{R.raw.footwear, R.raw.knee, R.raw.nail};

    /**
     * Captions indexed by playback position: switchColor maps position 0 to tv1, and so on up to
     * position 5 to tv6.
     */
    TextView tv1, tv2, tv3, tv4, tv5,tv6;
    /**
     * Tap targets. Each card plays the clip at one fixed position of the selected group; for
     * example, eye is position 0 and ears is position 5 (see the click handlers).
     */
    CardView eye, tongue, nose, ears, teeth, hairs;
    ImageView main;
    MediaPlayer body_sound;
    /**
     * Start index for every continuous run, and the value currentPlayingPosition returns to after
     * a reset.
     */
    private final int INITIAL_POSITION = 0;
    /**
     * Index of the clip that playAudio last started. resetContinuousPlay uses it to turn that
     * caption green before setting it back to 0.
     */
    private int currentPlayingPosition;
    /**
     * One of the Constants group flags. It is read once in onCreate and used by every branch that
     * picks images, clips and captions.
     */
    private int selectedBodyPartGroup;
    /**
     * While true, body_sound holds the player created by playAudio, and resetContinuousPlay will
     * stop and release it.
     */
    boolean continuousPlayOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bodylayout);
        final Intent i1 = getIntent();
        // When the extra is absent, the screen falls back to the head group.
        selectedBodyPartGroup = i1.getIntExtra(Keys.SELECTED_BODY_PART_GROUP, Constants.FLAG_HEAD_SELECTED);

        // set_id must run first, because set_content, updateMainView and startContinuousPlay all
        // dereference the views it looks up.
        set_id();
        set_content();
        // Shows the group's base picture. The playAudio call inside startContinuousPlay replaces
        // it right away with the image at position 0.
        updateMainView();
        // Playback starts automatically on entry. continuousPlayOn stays true from here until the
        // run ends or a card is tapped.
        startContinuousPlay();
        // Tapping the main picture restarts the run from position 0, because startContinuousPlay
        // first resets any run in progress.
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startContinuousPlay();
            }
        });
        // Each card handler branches on the group. A branch plays a single clip, shows that part's
        // image and posts a switch back to the group's base picture 300 ms later. The eye card
        // uses position 0: eye in the head group, arm in the body group, footwear in the leg
        // group.
        eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each card tap first ends continuous play. That clears the flag, so the
                // single-clip player assigned below is never stopped or released by
                // resetContinuousPlay.
                resetContinuousPlay();

                // The group checks are separate ifs. The flag holds a single value, so at most one
                // branch runs, and an unrecognised flag plays nothing.
                if (selectedBodyPartGroup == Constants.FLAG_HEAD_SELECTED) {
                    body_sound = MediaPlayer.create(getApplicationContext(), R.raw.eye);
                    body_sound.start();
                    // The listener releases the finished player itself, because continuousPlayOn
                    // is false and no other path will release it.
                    body_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    main.setImageResource(R.drawable.eyes);

                    // onClick runs on the main thread, so the no-argument Handler posts back to
                    // the main looper and the Runnable may touch main. The base picture returns
                    // after 300 ms even if the clip is still playing.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            main.setImageResource(R.drawable.head);
                        }
                    }, 300L);
                }
                // Body group, position 0: arm clip and arms image, then back to the body picture.
                if (selectedBodyPartGroup == Constants.FLAG_BODY_SELECTED) {
                    body_sound = MediaPlayer.create(getApplicationContext(), R.raw.arm);
                    body_sound.start();
                    body_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    main.setImageResource(R.drawable.arms);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            main.setImageResource(R.drawable.body);
                        }
                    }, 300L);
                }
                // Leg group, position 0: footwear clip and foot image. The base picture restored
                // here is legs, whereas updateMainView shows legsdown for this group.
                if (selectedBodyPartGroup == Constants.FLAG_LEG_SELECTED) {
                    body_sound = MediaPlayer.create(getApplicationContext(), R.raw.footwear);
                    body_sound.start();
                    body_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    main.setImageResource(R.drawable.foot);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            main.setImageResource(R.drawable.legs);

                        }
                    }, 300L);
                }
            }
        });
        // The tongue card uses position 2 in every group: tongue, hand, nail.
        tongue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetContinuousPlay();

                if (selectedBodyPartGroup == Constants.FLAG_HEAD_SELECTED) {
                    body_sound = MediaPlayer.create(getApplicationContext(), R.raw.tongue);
                    body_sound.start();
                    body_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    main.setImageResource(R.drawable.tongue);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            main.setImageResource(R.drawable.head);
                        }
                    }, 300L);
                }
                if (selectedBodyPartGroup == Constants.FLAG_BODY_SELECTED) {
                    body_sound = MediaPlayer.create(getApplicationContext(), R.raw.hand);
                    body_sound.start();
                    body_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    main.setImageResource(R.drawable.hands);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            main.setImageResource(R.drawable.body);
                        }
                    }, 300L);
                }
                if (selectedBodyPartGroup == Constants.FLAG_LEG_SELECTED) {
                    body_sound = MediaPlayer.create(getApplicationContext(), R.raw.nail);
                    body_sound.start();
                    body_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    main.setImageResource(R.drawable.nail);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            main.setImageResource(R.drawable.legs);
                        }
                    }, 300L);
                }

            }
        });
        // The nose card uses position 1: nose, cheast, knee.
        nose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetContinuousPlay();

                if (selectedBodyPartGroup == Constants.FLAG_HEAD_SELECTED) {
                    body_sound = MediaPlayer.create(getApplicationContext(), R.raw.nose);
                    body_sound.start();
                    body_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    main.setImageResource(R.drawable.nose);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            main.setImageResource(R.drawable.head);
                        }
                    }, 300L);
                }
                if (selectedBodyPartGroup == Constants.FLAG_BODY_SELECTED) {
                    body_sound = MediaPlayer.create(getApplicationContext(), R.raw.cheast);
                    body_sound.start();
                    body_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    main.setImageResource(R.drawable.cheast);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            main.setImageResource(R.drawable.body);
                        }
                    }, 300L);
                }
                if (selectedBodyPartGroup == Constants.FLAG_LEG_SELECTED) {
                    body_sound = MediaPlayer.create(getApplicationContext(), R.raw.knee);
                    body_sound.start();
                    body_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    main.setImageResource(R.drawable.knee);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            main.setImageResource(R.drawable.legs);

                        }
                    }, 300L);
                }


            }
        });
        // The hairs card uses position 4 (hair, bellybutton) and has no leg branch. set_content
        // hides this card for the leg group, whose arrays have no position 4.
        hairs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetContinuousPlay();

                if (selectedBodyPartGroup == Constants.FLAG_HEAD_SELECTED) {
		    
                    body_sound = MediaPlayer.create(getApplicationContext(), R.raw.hair);
                    body_sound.start();
                    body_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    main.setImageResource(R.drawable.hair);

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                           
                                main.setImageResource(R.drawable.head);
                        }
                    }, 300L);

                }
                // Here the image is set before the player is created. Both steps happen within the
                // same click, so the order has no visible effect.
                if (selectedBodyPartGroup == Constants.FLAG_BODY_SELECTED) {
                    main.setImageResource(R.drawable.neval);
                    body_sound = MediaPlayer.create(getApplicationContext(), R.raw.bellybutton);
                    body_sound.start();
                    body_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            main.setImageResource(R.drawable.body);
                        }
                    }, 300L);

                }
            }
        });
        // The ears card uses position 5 (ear, belly). Like hairs, it has no leg branch and is
        // hidden for the leg group.
        ears.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetContinuousPlay();

                if (selectedBodyPartGroup == Constants.FLAG_HEAD_SELECTED) {
                    body_sound = MediaPlayer.create(getApplicationContext(), R.raw.ear);
                    body_sound.start();
                    body_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    main.setImageResource(R.drawable.ears);

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            main.setImageResource(R.drawable.head);
                        }
                    }, 300L);

                }
                if (selectedBodyPartGroup == Constants.FLAG_BODY_SELECTED) {
                    body_sound = MediaPlayer.create(getApplicationContext(), R.raw.belly);
                    body_sound.start();
                    body_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    main.setImageResource(R.drawable.belly);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            main.setImageResource(R.drawable.body);
                        }
                    }, 300L);

                }
            }
        });
        // The teeth card uses position 3 (teeth, neck). It is hidden for the leg group and has no
        // branch for it.
        teeth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetContinuousPlay();

                if (selectedBodyPartGroup == Constants.FLAG_HEAD_SELECTED) {
                    body_sound = MediaPlayer.create(getApplicationContext(), R.raw.teeth);
                    body_sound.start();
                    body_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    main.setImageResource(R.drawable.teeth);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            main.setImageResource(R.drawable.head);
                        }
                    }, 300L);
                }
                if (selectedBodyPartGroup == Constants.FLAG_BODY_SELECTED) {
                    body_sound = MediaPlayer.create(getApplicationContext(), R.raw.neck);
                    body_sound.start();
                    body_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    main.setImageResource(R.drawable.neck);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            main.setImageResource(R.drawable.body);
                        }
                    }, 300L);
                }
            }
        });

    }

    /**
     * Looks up every view field. Each cast assumes the id names a view of that type; otherwise a
     * ClassCastException is thrown here, inside onCreate.
     */
    void set_id() {
        tv1 = (TextView) findViewById(R.id.text1);
        tv2 = (TextView) findViewById(R.id.text2);
        tv3 = (TextView) findViewById(R.id.text3);
        tv4 = (TextView) findViewById(R.id.text4);
        tv5 = (TextView) findViewById(R.id.text5);
        tv6 = (TextView) findViewById(R.id.text6);
        eye = (CardView) findViewById(R.id.eye);
        main = (ImageView) findViewById(R.id.main);
        tongue = (CardView) findViewById(R.id.tongue);
        nose = (CardView) findViewById(R.id.nose);
        ears = (CardView) findViewById(R.id.ear);
        hairs = (CardView) findViewById(R.id.hair);
        teeth = (CardView) findViewById(R.id.teeth);
    }


    @Override
    protected void onDestroy() {
        // Stops and releases the player of an active continuous run before the activity goes away.
        // A clip started by a card tap is released only by its own completion listener.
        resetContinuousPlay();
        super.onDestroy();
    }

    /**
     * Sets caption text per group. The head group sets none here, so its captions keep the text
     * from the layout.
     */
    void set_content() {
        if (selectedBodyPartGroup == Constants.FLAG_BODY_SELECTED) {

            tv1.setText("ಆರ್ಮ್");
            tv2.setText("ಎದೆ");
            tv3.setText("ಹ್ಯಾಂಡ್");
            tv4.setText("ಗಂಟಲು");
            tv5.setText("\u0ca8\u0cc6\u0cd5\u0cb5\u0cb2\u0ccd");
            tv6.setText("\u0cb9\u0cc6\u0cc2\u0c9f\u0ccd\u0c9f\u0cc6");
        }
        // The leg group fills only the first three captions and hides the teeth, hairs and ears
        // cards, which fits its three-entry arrays.
        if (selectedBodyPartGroup == Constants.FLAG_LEG_SELECTED) {

            tv1.setText("ಪಾದ");
            tv2.setText("\u0cae\u0cc6\u0cc2\u0ca3\u0c95\u0cbe\u0cb2\u0cc1");
            tv3.setText("ಉಗುರು");

            teeth.setVisibility(View.GONE);
            hairs.setVisibility(View.GONE);
            ears.setVisibility(View.GONE);
        }
    }

    void startContinuousPlay() {
        // Ends any earlier run first, so its player is stopped and released before the flag is
        // raised again. Without this, a second tap on main would start a new player while the old
        // one kept playing.
        resetContinuousPlay();
        // Raised before playAudio so that the first clip's completion listener sees it and chains
        // on to the next clip.
        continuousPlayOn = true;
        switch (selectedBodyPartGroup) {
            case Constants.FLAG_HEAD_SELECTED:
                playAudio(INITIAL_POSITION, headImages, headAudios);
                break;
            case Constants.FLAG_BODY_SELECTED:
                playAudio(INITIAL_POSITION, bodyImages, bodyAudios);
                break;
            case Constants.FLAG_LEG_SELECTED:
                playAudio(INITIAL_POSITION, legImages, legAudios);
                break;
            // An unrecognised flag plays the leg sequence, while updateMainView shows the head
            // picture for the same case.
            default:
                playAudio(INITIAL_POSITION, legImages, legAudios);
        }
    }

    /**
     * Plays audios[position] while images[position] is shown and the caption at that position is
     * red, then on completion either moves on to position + 1 or ends the run. Each call replaces
     * body_sound, and the next call starts from the completion callback rather than from the
     * current call. Example for the leg group: positions 0, 1 and 2 play in turn; at 2 the test 2
     * < 2 fails, so resetContinuousPlay ends the run and turns tv3 green.
     */
    void playAudio(final int position, final int[] images, final int[] audios) {
        // Recorded so resetContinuousPlay knows which caption to turn green if the run is cut
        // short.
        currentPlayingPosition = position;
        body_sound = MediaPlayer.create(getApplicationContext(), audios[position]);
        main.setImageResource(images[position]);
        switchColor(position, ContextCompat.getColor(this, R.color.text_color_red));
        body_sound.start();
        Log.d("Alphabet", "Current Position : " + currentPlayingPosition + " - Audio Duration : " + body_sound.getDuration());
        body_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Shows the base picture between clips. When the run continues, the next playAudio
                // call replaces it at once with the next part's image.
                updateMainView();
                if (continuousPlayOn) {
                    // With six-entry arrays the run continues after positions 0 to 4 and stops
                    // after 5; with the three leg entries it stops after 2.
                    if (position < images.length - 1 && position < audios.length - 1) {// continue only while a next item exists in both arrays
                        // The finished player is released here and then replaced by the one the
                        // next call creates, so body_sound always refers to the current clip's
                        // player.
                        body_sound.release();
                        // The finished caption turns green before the next one turns red, so at
                        // most one caption is red at a time.
                        switchColor(position, ContextCompat.getColor(BodyView.this, R.color.text_color_green));
                        playAudio(position + 1, images, audios);
                    } else {
                        // The last clip has finished. resetContinuousPlay clears the flag, stops
                        // and releases the player, and turns the last caption green.
                        resetContinuousPlay();
                    }
                } else {
                    // The flag is already false here, so resetContinuousPlay returns without doing
                    // anything.
                    resetContinuousPlay();
                }
            }
        });
    }

    /**
     * Base picture per group, shown between clips and restored after the last clip of a run.
     */
    void updateMainView() {
        switch (selectedBodyPartGroup) {
            case Constants.FLAG_HEAD_SELECTED:
                main.setImageResource(R.drawable.head);
                break;
            case Constants.FLAG_BODY_SELECTED:
                main.setImageResource(R.drawable.body);
                break;
            case Constants.FLAG_LEG_SELECTED:
                main.setImageResource(R.drawable.legsdown);
                break;
            default:
                main.setImageResource(R.drawable.head);
                break;
        }
    }

    /**
     * Positions 0 to 5 map to tv1 to tv6, and any other position falls back to tv1. Callers pass
     * red for the clip now playing and green for one that is done.
     */
    void switchColor(int position, int color) {
        switch (position) {
            case 0:
                tv1.setTextColor(color);
                break;
            case 1:
                tv2.setTextColor(color);
                break;
            case 2:
                tv3.setTextColor(color);
                break;
            case 3:
                tv4.setTextColor(color);
                break;
            case 4:
                tv5.setTextColor(color);
                break;
	    case 5:
                tv6.setTextColor(color);
                break;
            default:
                tv1.setTextColor(color);
        }
    }

    /**
     * Ends a continuous run if one is active and does nothing otherwise. This lets card taps,
     * onDestroy and the end of a run all call it, and this path releases body_sound at most once
     * per run.
     */
    void resetContinuousPlay() {
        if (continuousPlayOn) {
            // Cleared before the player is stopped. With the flag false, any later call skips the
            // stop and release.
            continuousPlayOn = false;
            body_sound.stop();
            body_sound.release();

            Log.d("Alphabet", "Current Position : " + currentPlayingPosition + " Reste Colors");
            // The caption of the interrupted or last clip turns green; for example, stopping
            // during position 3 turns tv4 green.
            switchColor(currentPlayingPosition, ContextCompat.getColor(this, R.color.text_color_green));
            // Reset to 0 so that currentPlayingPosition points at tv1 again until the next run
            // sets it.
            currentPlayingPosition = INITIAL_POSITION;
        }
    }
}

/*
 * Covers the menu and the screens that need no letter data: the menu images, each button's delayed
 * start, the store link, the numbers demo, the body-part chooser and views, and the number lesson.
 * Screens are built through the menu or directly. Sound chains are checked by advancing device
 * time in multiples of Host.CLIP_MS and then reading each player's state, where END means
 * released.
 */
package com.melvolio.bnalphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The start, the menu's screens that need no letter data, numbers and body parts. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    private static MainManu start() {
        return Robolectric.buildActivity(MainManu.class).setup().get();
    }

    private static int resourceOf(ImageView view) {
        // The drawable resource the image was set from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsTheMenuImagesFromAssets() {
        MainManu menu = start();
        assertNotNull(menu.findViewById(R.id.rv1).getBackground());
        for (int id : new int[] {R.id.iv1, R.id.iv2, R.id.iv3, R.id.number, R.id.human}) {
            assertNotNull(((ImageView) menu.findViewById(id)).getDrawable());
        }
    }

    @Test
    public void eachMenuButtonOpensItsScreenAfter700ms() {
        // Each pair is a menu button and the screen it must start.
        Object[][] buttons = {{R.id.iv1, GameScreen.class}, {R.id.number, Number_Demo.class},
                {R.id.human, Bodyfull.class}, {R.id.learnAnimals, LearnAnimals.class}};
        for (Object[] button : buttons) {
            // A fresh menu per button, so no started intent from the previous button is left over.
            MainManu menu = start();
            menu.findViewById((Integer) button[0]).performClick();
            // At 600 ms nothing may have started; 100 ms more reaches the 700 ms delay.
            Host.idle(600);
            assertNull(shadowOf(menu).peekNextStartedActivity());
            Host.open(menu, 100, ((Class<?>) button[1]).asSubclass(Activity.class));
        }
    }

    @Test
    public void moreAppsOpensTheStorePageOfThisApp() {
        MainManu menu = start();
        menu.findViewById(R.id.love).performClick();
        More_App more = Host.open(menu, 0, More_App.class);
        ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals("market://details?id=" + more.getPackageName(), store.getDataString());
    }

    @Test
    public void numbersSlideInTheNineCardsAndPlayToTheEnd() {
        MainManu menu = start();
        menu.findViewById(R.id.number).performClick();
        Number_Demo demo = Host.open(menu, 700, Number_Demo.class);
        // The first player is kept, since sound_number is replaced as the demo plays on.
        MediaPlayer one = demo.sound_number;
        // 15 s of device time covers the whole demo, up to the last card and the closing clips.
        Host.idle(15000);
        assertEquals("the player of one was kept", ShadowMediaPlayer.State.END, shadowOf(one).getState());
        for (int id : new int[] {R.id.one, R.id.five, R.id.nine}) {
            assertEquals(View.VISIBLE, demo.findViewById(id).getVisibility());
        }
        assertEquals(R.drawable.nine, resourceOf(demo.number));
        // the category clip after the closing clip has played and been released
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(demo.sound_number).getState());
        demo.number3.performClick();
        // number3 plays its clip on uiSound.
        assertEquals(R.raw.three_a, shadowOf(demo.uiSound).getSourceResId());
    }

    @Test
    public void bodyPartsHighlightACardAndOpenEachGroupThatPlaysToTheEnd() {
        MainManu menu = start();
        menu.findViewById(R.id.human).performClick();
        Bodyfull chooser = Host.open(menu, 700, Bodyfull.class);
        chooser.findViewById(R.id.leg_f).performClick();
        // Tapping the leg picture marks its card red and leaves the head card white.
        assertEquals(Color.RED, ((CardView) chooser.findViewById(R.id.leg_text)).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.WHITE, ((CardView) chooser.findViewById(R.id.head_text)).getCardBackgroundColor().getDefaultColor());

        int[] cards = {R.id.head_text, R.id.body_text, R.id.leg_text};
        // Parts per group: head and body have six labels each, and legs three.
        int[] parts = {6, 6, 3};
        int green = chooser.getResources().getColor(R.color.text_color_green, null);
        for (int group = 0; group < 3; group++) {
            chooser.findViewById(cards[group]).performClick();
            BodyView body = Host.open(chooser, 0, BodyView.class);
            assertEquals(group, body.getIntent().getIntExtra("selected_body_part_group", -1));
            // Each part takes one clip plus 50 ms, so six parts need 2700 ms and three need 1350
            // ms.
            Host.idle(parts[group] * (Host.CLIP_MS + 50));
            TextView[] labels = {body.tv1, body.tv2, body.tv3, body.tv4, body.tv5, body.tv6};
            for (int i = 0; i < parts[group]; i++) {
                assertEquals("label " + (i + 1), green, labels[i].getCurrentTextColor());
            }
            // teeth shows for every group but the legs.
            assertEquals(group == 2 ? View.GONE : View.VISIBLE, body.teeth.getVisibility());
        }
    }

    @Test
    public void aBodyPartCardShowsAndPlaysThatPartAlone() {
        BodyView body = Robolectric.buildActivity(BodyView.class,
                new Intent().putExtra("selected_body_part_group", 1)).setup().get();
        // The nose card of group 1 shows and plays cheast. 300 ms later, before its 400 ms clip
        // ends, the main image must be back to body.
        body.nose.performClick();
        assertEquals(R.drawable.cheast, resourceOf(body.main));
        assertEquals(R.raw.cheast, shadowOf(body.body_sound).getSourceResId());
        Host.idle(300);
        assertEquals(R.drawable.body, resourceOf(body.main));

        // the whole group, started while the card's clip still plays, plays to its end
        body.main.performClick();
        Host.idle(6 * (Host.CLIP_MS + 50));
        assertEquals(body.getResources().getColor(R.color.text_color_green, null), body.tv6.getCurrentTextColor());
        // Tapping a card after the whole group has played must not throw.
        body.eye.performClick();
    }

    @Test
    public void numberLessonChainsNumberTiAndWordClips() {
        // mp2 is cleared so that a non-null value proves the lesson reached its word clip.
        Learn_number.mp2 = null;
        Learn_number lesson = Robolectric.buildActivity(Learn_number.class).setup().get();
        // Three chained clips of 400 ms each plus a 100 ms margin.
        Host.idle(3 * Host.CLIP_MS + 100);
        assertNotNull("the word clip was never reached", Learn_number.mp2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(Learn_number.mp2).getState());

        // a right-to-left swipe on the first page plays two, ti and apple
        lesson.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        lesson.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
        Host.idle(3 * Host.CLIP_MS + 100);
        // After the swipe, the last clip of the chain is apel.
        assertEquals(R.raw.apel, shadowOf(Learn_number.mp2).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(Learn_number.mp2).getState());
    }
}

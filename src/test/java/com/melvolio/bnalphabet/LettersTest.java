/*
 * Exercises the letter screens on the shipped data: picking and hearing letters in Al_Raw, tracing
 * in AndroidCanvasExample, the picture, letter and memory games, and the WordList grid. Screens
 * are reached through the menu with its 700 ms delay, or built directly after the menu, and each
 * test starts from cleared statics. Sound order is checked by advancing device time in steps of
 * Host.CLIP_MS, since each playable source reports a clip of that length and a chain such as
 * letter then word moves on only when a clip completes. The quiz helper play maps a count of wrong
 * taps to the grade shown.
 */
package com.melvolio.bnalphabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.Word;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

/** Learning, tracing, the three games and the letter grid, on the shipped data. */
@RunWith(RobolectricTestRunner.class)
public class LettersTest {

    @Before
    public void setUp() {
        Host.prepare();
        // a fresh process: these screens keep their state in statics
        AndroidCanvasExample.word_list.clear();
        Alphabt.image_all.clear();
    }

    private static <T extends Activity> T fromMenu(int button, Class<T> screen) {
        MainManu menu = Robolectric.buildActivity(MainManu.class).setup().get();
        menu.findViewById(button).performClick();
        return Host.open(menu, 700, screen);
    }

    private static <T extends Activity> T game(int button, Class<T> screen) {
        // The games are reached from the menu's iv1 through GameScreen, each step waiting 700 ms.
        GameScreen games = fromMenu(R.id.iv1, GameScreen.class);
        games.findViewById(button).performClick();
        return Host.open(games, 700, screen);
    }

    private static int raw(Activity activity, String name) {
        // Returns 0 when no raw resource has that name, which then fails any comparison with a
        // real source.
        return activity.getResources().getIdentifier(name, "raw", activity.getPackageName());
    }

    private static int source(MediaPlayer player) {
        // The raw resource id the player was created from.
        return shadowOf(player).getSourceResId();
    }

    @Test
    public void learnLettersShowsThePickedLetterWithItsWordsAndPlaysLetterThenWord() {
        Al_Raw learn = fromMenu(R.id.iv3, Al_Raw.class);
        LinearLayout strip = learn.findViewById(R.id.horiztonal_outer_layout_id);
        assertEquals(49, strip.getChildCount());
        // The first and last of the 49 letters, at strip indexes 0 and 48.
        for (int letter : new int[] {0, 48}) {
            strip.getChildAt(letter).performClick();
            Host.idle(50);
            // Letter index n plays b_(n + 1), so index 48 plays b_49.
            assertEquals(raw(learn, "b_" + (letter + 1)), source(learn.alphabet_sound));
            // Each letter owns four word ids starting at letter * 4 + 1: index 0 owns 1 to 4, and
            // index 48 owns 193 to 196.
            int firstId = letter * 4 + 1;
            for (Word word : learn.wordsByLetterList) {
                assertTrue(word.getId() >= firstId && word.getId() < firstId + 4);
            }
            Word first = learn.wordsByLetterList.get(0);
            assertEquals(first.getWordBangla(), learn.person_name_detail.getText().toString());
            // After one clip the letter sound has ended and the first word's sound has started,
            // named by its English word in lower case.
            Host.idle(Host.CLIP_MS + 10);
            assertEquals(raw(learn, first.getWordEnglish().toLowerCase()), source(learn.word_sound));
            Host.idle(Host.CLIP_MS + 10);
            // Once both clips have ended, iv1 must be enabled.
            assertTrue(learn.iv1.isEnabled());
        }

        Word third = learn.wordsByLetterList.get(2);
        // iv3 shows the third word and replays letter then word for the letter still chosen, hence
        // b_49 and a wait of two clips.
        learn.iv3.performClick();
        assertEquals(third.getWordBangla(), learn.person_name_detail.getText().toString());
        assertEquals(raw(learn, "b_49"), source(learn.alphabet_sound));
        Host.idle(2 * Host.CLIP_MS + 20);
        assertEquals(raw(learn, third.getWordEnglish().toLowerCase()), source(learn.word_sound));
        // iv plays the shown word alone, on mediaPlayer.
        learn.iv.performClick();
        assertEquals(raw(learn, third.getWordEnglish().toLowerCase()), source(learn.mediaPlayer));
        Host.idle(Host.CLIP_MS + 10);

        // sound mutes, so iv1 must create no new alphabet player and the field keeps the same
        // object.
        learn.sound.performClick();
        MediaPlayer before = learn.alphabet_sound;
        learn.iv1.performClick();
        assertSame("muted, yet a sound was played", before, learn.alphabet_sound);

        learn.write.performClick();
        // write starts tracing at once, so no time passes before opening it.
        Host.open(learn, 0, AndroidCanvasExample.class);
    }

    @Test
    public void learnLettersEndsTheSoundsOfALetterLeftForAnotherAndLetsEachGo() {
        Al_Raw learn = fromMenu(R.id.iv3, Al_Raw.class);
        LinearLayout strip = learn.findViewById(R.id.horiztonal_outer_layout_id);
        strip.getChildAt(0).performClick();
        Host.idle(50);
        MediaPlayer first = learn.alphabet_sound;
        // Switching letters must release the earlier letter's player. The new letter's first word
        // must then play to its end.
        strip.getChildAt(48).performClick();
        Host.idle(50);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        Host.idle(2 * Host.CLIP_MS);
        Word word = learn.wordsByLetterList.get(0);
        assertEquals(raw(learn, word.getWordEnglish().toLowerCase()), source(learn.word_sound));
        assertEquals("the word was cut off", ShadowMediaPlayer.State.END, shadowOf(learn.word_sound).getState());
        assertTrue(learn.iv1.isEnabled());

        learn.iv.performClick();
        Host.idle(Host.CLIP_MS + 10);
        // The player started by iv is released once its clip ends.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(learn.mediaPlayer).getState());
    }

    @Test
    public void learnLettersShowsTheFortyNineLettersOnEveryVisit() {
        fromMenu(R.id.iv3, Al_Raw.class);
        Al_Raw again = fromMenu(R.id.iv3, Al_Raw.class);
        // A second visit must not add to the strip built from statics.
        assertEquals(49, ((LinearLayout) again.findViewById(R.id.horiztonal_outer_layout_id)).getChildCount());
    }

    @Test
    public void tracingWalksTheLettersBothWaysClearsAndTogglesTheHint() {
        AndroidCanvasExample trace = fromMenu(R.id.iv2, AndroidCanvasExample.class);
        CanvasView canvas = trace.findViewById(R.id.signature_canvas);
        assertEquals(49, AndroidCanvasExample.word_list.size());
        assertEquals("অ", canvas.currentLetter);
        // back moves to the previous letter and wraps from the first to the last. button1 moves
        // forward, so two taps from the last wrap to the first and then reach the second.
        trace.findViewById(R.id.back).performClick();
        assertEquals("ঃ", canvas.currentLetter);
        trace.findViewById(R.id.button1).performClick();
        trace.findViewById(R.id.button1).performClick();
        assertEquals("আ", canvas.currentLetter);

        // A touch down and a move draw a stroke, which shows the static dust button; tapping it
        // hides it again.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90, 90, 0));
        assertEquals(View.VISIBLE, AndroidCanvasExample.dust.getVisibility());
        AndroidCanvasExample.dust.performClick();
        assertEquals(View.INVISIBLE, AndroidCanvasExample.dust.getVisibility());

        Button hint = null;
        LinearLayout bar = (LinearLayout) trace.findViewById(R.id.back).getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The hint button is the bar's child with no id; if several lacked one, the last would
            // be taken.
            if (bar.getChildAt(i).getId() == View.NO_ID) {
                hint = (Button) bar.getChildAt(i);
            }
        }
        // Taps cycle the hint: the first keeps the letter, the second blanks it to a space, and
        // the third restores it.
        hint.performClick();
        assertEquals("আ", canvas.currentLetter);
        hint.performClick();
        assertEquals(" ", canvas.currentLetter);
        hint.performClick();
        assertEquals("আ", canvas.currentLetter);

        fromMenu(R.id.iv2, AndroidCanvasExample.class);
        assertEquals("a second visit", 49, AndroidCanvasExample.word_list.size());
    }

    /** Plays nine rounds, with wrongTaps wrong taps on pictures other than the first; returns the grade. */
    private static String play(Activity quiz, ImageView[] choices, Supplier<List<Integer>> option,
            IntSupplier answer, int wrongTaps) {
        for (int round = 0; round < 9; round++) {
            // right is the answer's place among the four options shown this round.
            int right = option.get().indexOf(answer.getAsInt());
            if (round < wrongTaps) {
                // A wrong tap hits choice 2 when the answer is at 1, otherwise choice 1, so it
                // never hits the answer or choice 0. With the answer at 0, choices[1] is tapped.
                choices[right == 1 ? 2 : 1].performClick();
                Host.idle(300);
            }
            choices[right].performClick();
            // A right tap animates the picked choice's background.
            assertTrue(choices[right].getBackground() instanceof AnimationDrawable);
            // 3000 ms lets the round's feedback end before option and the answer are read for the
            // next round.
            Host.idle(3000);
        }
        AlertDialog grade = ShadowAlertDialog.getLatestAlertDialog();
        // The grade dialog's body is a TextView set as its view, and its text is the grade.
        String text = ((TextView) shadowOf(grade).getView()).getText().toString();
        grade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(10);
        // Confirming the grade must finish the quiz.
        assertTrue(quiz.isFinishing());
        return text;
    }

    @Test
    public void findPictureGradesEveryWrongTap() {
        FindImage find = game(R.id.iv1, FindImage.class);
        assertTrue(find.question_hint.getText().length() > 0);
        ImageView[] choices = {find.choiceView1, find.choiceView2, find.choiceView3, find.choiceView4};
        String grade = play(find, choices, () -> FindImage.option, () -> FindImage.questionIds.get(find.pos), 3);
        // Three wrong taps in nine rounds earn this lower grade here, where one wrong tap in the
        // letter quiz earns the better one.
        assertEquals("you can do much better. i know it for sure", grade);
    }

    @Test
    public void findLetterPlaysNineRoundsToItsGrade() {
        FindLetter find = game(R.id.iv2, FindLetter.class);
        ImageView[] choices = {find.choiceView1, find.choiceView2, find.choiceView3, find.choiceView4};
        String grade = play(find, choices, () -> FindLetter.option, () -> FindLetter.questionIds.get(find.pos), 1);
        assertEquals("doing well. try again to score better", grade);
    }

    @Test
    public void theQuizzesLetTheirSoundsGoWhenClosed() {
        Robolectric.buildActivity(MainManu.class).setup();
        ActivityController<FindImage> picture = Robolectric.buildActivity(FindImage.class).setup();
        ActivityController<FindLetter> letter = Robolectric.buildActivity(FindLetter.class).setup();
        picture.destroy();
        letter.destroy();
        // After destroy, both quizzes' right and wrong players must be released.
        for (MediaPlayer player : new MediaPlayer[] {picture.get().correctSound, picture.get().wrong,
                letter.get().correctSound, letter.get().wrong}) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void memoryGameTurnsBackAMismatchAndEndsAfterFourPairs() {
        Memory_game memory = game(R.id.iv3, Memory_game.class);
        ImageView[] cards = {memory.iv1, memory.iv2, memory.iv3, memory.iv4, memory.iv5, memory.iv6, memory.iv7, memory.iv8};
        List<Integer> faces = memory.image_track;
        // other is the first card whose face differs from card 0, first is a card matching
        // neither, and second is its partner at the last index of that face. For faces
        // A,A,B,C,B,D,C,D this gives other 2, first 3 and second 6.
        int other = 1;
        while (faces.get(other).equals(faces.get(0))) {
            other++;
        }
        // a pair found before the mismatch has turned back
        int first = 1;
        while (first == other || faces.get(first).equals(faces.get(0)) || faces.get(first).equals(faces.get(other))) {
            first++;
        }
        int second = faces.lastIndexOf(faces.get(first));
        // The four taps come without waiting, so the pair is found while the mismatch is still
        // face up.
        cards[0].performClick();
        cards[other].performClick();
        cards[first].performClick();
        cards[second].performClick();
        Host.idle(500);
        // card_images[memory.id] is the back image: both mismatched cards must show it after 500
        // ms, while the found pair stays face up.
        int back = memory.card_images[memory.id];
        assertEquals(back, shadowOf(cards[0].getDrawable()).getCreatedFromResId());
        assertEquals(back, shadowOf(cards[other].getDrawable()).getCreatedFromResId());
        assertTrue(back != shadowOf(cards[first].getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 8; i++) {
            for (int j = i + 1; j < 8; j++) {
                // Every remaining pair is tapped as i with its later partner j. Skipping i ==
                // first leaves out the pair already found, and each match must show the Correct
                // toast.
                if (faces.get(i).equals(faces.get(j)) && i != first) {
                    cards[i].performClick();
                    cards[j].performClick();
                    assertTrue(ShadowToast.showedToast("Correct"));
                }
            }
        }
        AlertDialog grade = ShadowAlertDialog.getLatestAlertDialog();
        // One mismatch over four pairs gives the same grade as one wrong tap in the letter quiz.
        assertEquals("doing well. try again to score better", ((TextView) shadowOf(grade).getView()).getText().toString());
    }

    @Test
    public void letterGridPlaysTheTappedLetterAndOpensLearning() {
        Robolectric.buildActivity(MainManu.class).setup();
        WordList grid = Robolectric.buildActivity(WordList.class).setup().get();
        GridView letters = grid.findViewById(R.id.gridView2);
        for (int cell : new int[] {0, 48}) {
            // performItemClick needs the cell's view, which is made fresh from the adapter.
            letters.performItemClick(letters.getAdapter().getView(cell, null, letters), cell, cell);
            assertEquals(raw(grid, "b_" + (cell + 1)), source(grid.mediaPlayer));
            Host.idle(Host.CLIP_MS + 10);
            // The letter's player is released once its clip ends.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(grid.mediaPlayer).getState());
        }
        // a letter whose sound can't be played leaves the grid tappable
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        letters.performItemClick(letters.getAdapter().getView(1, null, letters), 1, 1);
        // Host.prepare puts the normal provider back, so the next tap must play b_3.
        Host.prepare();
        letters.performItemClick(letters.getAdapter().getView(2, null, letters), 2, 2);
        assertEquals(raw(grid, "b_3"), source(grid.mediaPlayer));
        grid.findViewById(R.id.button2).performClick();
        // button2 opens Al_Raw at once.
        Host.open(grid, 0, Al_Raw.class);
    }
}

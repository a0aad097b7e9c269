/*
 * Drives the launcher activity through a list of taps and records each screen it reaches. start()
 * calls Host.prepare() before building MainManu and keeps the shown activities on a stack. After
 * each tap it pushes any activity that Host.next reports and pops finished ones. The two print
 * methods always report the top of that stack.
 */
package com.melvolio.bnalphabet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app at its launcher under Robolectric, the app's host here: prints each screen
 * reached and saves it as target/screen-N.png. -Dtaps=iv1,iv3 taps those view ids in order;
 * after each tap six seconds of device time pass.
 * Run: mvn test -Dtest=StartApp [-Dtaps=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Numbers the screenshot files. The post-increment makes the first file screen-0.png.
     */
    private int shots;

    @Test
    public void start() throws IOException, InterruptedException {
        Host.prepare();
        // The top of the stack is the screen that taps and prints act on. The launcher stays at
        // the bottom, because popping stops at one entry.
        Deque<Activity> screens = new ArrayDeque<>();
        screens.push(Robolectric.buildActivity(MainManu.class).setup().get());
        Host.idle(500);
        print(screens.peek());
        // An unset property splits into a single empty string, so no taps run. "iv1,,iv3" skips
        // the empty middle entry.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            Activity current = screens.peek();
            // getIdentifier gives 0 for a name that is not in the app's resources. The tap is then
            // reported and skipped, as it is for an id that is not on this screen.
            View view = current.findViewById(current.getResources().getIdentifier(tap, "id", current.getPackageName()));
            System.out.println("\n> tap " + tap + (view == null ? ": no such view here" : ""));
            if (view == null) {
                continue;
            }
            view.performClick();
            // 60 rounds of 100 ms of idle time make the six device seconds. The 10 ms sleeps add
            // 600 ms of real time per tap.
            for (int i = 0; i < 60; i++) {
                Thread.sleep(10);
                Host.idle(100);
                Activity next = Host.next(screens.peek());
                if (next != null) {
                    screens.push(next);
                }
                // Finishing activities are popped so that the screen beneath gets printed. The
                // size check keeps the stack from ever emptying.
                while (screens.size() > 1 && screens.peek().isFinishing()) {
                    screens.pop();
                }
            }
            print(screens.peek());
        }
    }

    private void print(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root, "  ");
        // The decor view must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen-" + (shots++) + ".png");
        // The target directory must exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screenshot " + file + ")");
        // A dialog is outlined only while it is showing. Its window is not part of the decor view
        // drawn above, so it never appears in the PNG.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private void print(View view, String indent) {
        // A view that is INVISIBLE or GONE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only views with an id, or TextViews and their subclasses, are listed. A TextView with no
        // id is printed as "-".
        if (view.getId() != View.NO_ID || view instanceof TextView) {
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children get the same indent, so the outline is a flat list in tree order.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}

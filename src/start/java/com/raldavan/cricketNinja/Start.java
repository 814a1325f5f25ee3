/*
 * Walks three screens in sequence on one main looper. The splash is set up first, its next started
 * intent is opened as the theme screen, and a click on Continue yields the main screen's intent.
 * Each wait idles the looper until its condition holds. Each screen is printed as its visible text
 * tree and drawn to a bitmap the size of the window's decor view.
 */
package com.raldavan.cricketNinja;

import static com.raldavan.cricketNinja.AppHarness.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldavan.cricketNinja.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as its host would, against the stand-in backend and its seed data, with nothing stored:
 * the splash, the theme choice (Continue is pressed) and the main screen with its live cards, upcoming
 * matches and news. Prints what each screen shows and saves a picture of it as target/screen-N.png.
 * Not part of the test run: mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class Start {

    @Test
    public void start() throws IOException {
        // base() starts the backend, so it is already up before the splash makes its first
        // request.
        System.out.println("Stand-in backend at " + AppHarness.base());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(1, splash);
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still take
        // it.
        waitFor("the splash to move on", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity themes = AppHarness.open(shadowOf(splash).getNextStartedActivity());
        show(2, themes);
        themes.findViewById(R.id.continue_main_button_button).performClick();
        // The next intent started after the click is opened as the main screen.
        Activity main = AppHarness.open(shadowOf(themes).getNextStartedActivity());
        // All three lists need an adapter with at least one item; waitFor fails after 10 seconds.
        waitFor("live cards, upcoming matches and news", () -> filled(main, R.id.home_score_pager)
                && filled(main, R.id.upcoming_match_recycler) && filled(main, R.id.home_news_recycler));
        // A fixed 2 s of looper time beyond the lists being filled, to give image loads time to
        // land before screen 3 is drawn.
        long imagesLoaded = System.currentTimeMillis() + 2000;
        waitFor("the images", () -> System.currentTimeMillis() > imagesLoaded);
        show(3, main);
    }

    private static boolean filled(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // False while the list has no adapter or an empty one, so a list filled later passes on a
        // later poll.
        return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
    }

    private static void show(int number, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen " + number + ": " + activity.getClass().getSimpleName());
        print(root);
        // The bitmap takes the decor view's laid-out size, which the w400dp-h800dp qualifier
        // fixes; a zero width or height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and each run overwrites the file of the
        // same number.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + number + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden group's whole
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become spaces so each text stays on one output line.
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

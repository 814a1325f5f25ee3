/*
 * Opens NewsDetailsActivity with one story's extras under each theme stored in the app database.
 * It checks that the heading, date and body show those extras and that the root layout's
 * background matches the theme. The details helper writes the theme before building the intent, so
 * each newly opened screen sees the theme just stored.
 */
package com.raldavan.cricketNinja;

import static com.raldavan.cricketNinja.AppHarness.text;
import static com.raldavan.cricketNinja.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.activity.NewsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsTest {

    /** Stores the theme and opens the details of a story, as a news row does. */
    private static Activity details(String theme) {
        // The theme is stored before the activity opens. In this test "Light" is expected to give
        // white and "Dark" to give dark_theme_back.
        new DBHelper(RuntimeEnvironment.getApplication()).insertFielduser("theme", theme);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class)
                .putExtra("title", "Hawks post 172").putExtra("date", "17 Dec").putExtra("body", "Mehta made 64.")
                .putExtra("image", "n1.png");
        return AppHarness.open(intent);
    }

    private static int background(Activity screen) {
        // The cast assumes the background is a plain ColorDrawable. Any other drawable throws
        // ClassCastException here and fails the test.
        return ((ColorDrawable) screen.findViewById(R.id.news_main_layout).getBackground()).getColor();
    }

    @Test
    public void detailsShowTheStoryOnTheThemesBackground() {
        Activity light = details("Light");
        assertEquals("Hawks post 172|17 Dec|Mehta made 64.",
                text(light, R.id.news_heading) + "|" + text(light, R.id.news_date) + "|" + text(light, R.id.news_body));
        assertEquals(light.getResources().getColor(R.color.white), background(light));
        ImageView image = light.findViewById(R.id.news_thumbnail);
        // The image arrives asynchronously, so the test only waits for some drawable to be set,
        // whether the story image or the logo.
        waitFor("the story image (or the logo)", () -> image.getDrawable() != null);

        // A second details screen opened after storing "Dark" shows the same extras on the dark
        // background.
        Activity dark = details("Dark");
        assertEquals("Hawks post 172", text(dark, R.id.news_heading));
        assertEquals(dark.getResources().getColor(R.color.dark_theme_back), background(dark));
    }
}

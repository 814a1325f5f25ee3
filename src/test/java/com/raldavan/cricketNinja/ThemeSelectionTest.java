package com.raldavan.cricketNinja;

import static com.raldavan.cricketNinja.AppHarness.put;
import static com.raldavan.cricketNinja.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeSelectionTest {

    private static final String TEAMS = "[{'f_key':'ALP','n':'Alpha'},{'f_key':'BET','n':'Beta'}]";
    private static final String VENUES = "[{'f_key':'OVL','n':'Oval'},{'f_key':'PRK','n':'Park'}]";

    private static int background(Activity choice) {
        return ((ColorDrawable) choice.findViewById(R.id.theme_selection_layout).getBackground()).getColor();
    }

    private static int welcomeColour(Activity choice) {
        return ((TextView) choice.findViewById(R.id.welcome_theme_text_view)).getCurrentTextColor();
    }

    @Test
    public void darkIsStoredRadiosRestyleAndStoreContinueOpensMainMapsAreCached() {
        put("maps/teams", TEAMS);
        put("maps/venues", VENUES);
        Activity choice = AppHarness.launch(null);
        DBHelper db = new DBHelper(choice);
        assertEquals("Dark", db.getFieldValueUser("theme"));
        assertEquals(choice.getColor(R.color.darkThemeBackground), background(choice));

        choice.findViewById(R.id.white_checkbox).performClick();
        assertEquals("Light", db.getFieldValueUser("theme"));
        assertEquals(choice.getColor(R.color.white), background(choice));
        assertEquals(choice.getColor(R.color.red), welcomeColour(choice));

        choice.findViewById(R.id.dark_checkbox).performClick();
        assertEquals("Dark", db.getFieldValueUser("theme"));
        assertEquals(choice.getColor(R.color.white), welcomeColour(choice));

        waitFor("the maps to be cached", () -> TEAMS.replace('\'', '"').equals(db.getFieldValueUser("team_map"))
                && VENUES.replace('\'', '"').equals(db.getFieldValueUser("venue_map")));

        for (int id : new int[] {R.id.continue_main_button, R.id.continue_main_button_button, R.id.continue_main_button_image}) {
            choice.findViewById(id).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

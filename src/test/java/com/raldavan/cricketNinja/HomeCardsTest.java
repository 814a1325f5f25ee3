/*
 * Robolectric tests of the home screen's match cards. Each test writes MatchLiveData through
 * AppHarness, launches the main screen and reads the card views out of the pager. They check the
 * order of the cards, that a later write to one match's score reaches its card, that leaving for
 * the schedule tab stops those updates, and which image slot a second-innings card fills.
 */
package com.raldavan.cricketNinja;

import static com.raldavan.cricketNinja.AppHarness.cards;
import static com.raldavan.cricketNinja.AppHarness.item;
import static com.raldavan.cricketNinja.AppHarness.match;
import static com.raldavan.cricketNinja.AppHarness.put;
import static com.raldavan.cricketNinja.AppHarness.text;
import static com.raldavan.cricketNinja.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    @Test
    public void cardsAreSortedLiveThenUpcomingThenResult() {
        // The cards' status follows match's second argument here: Final (2) reads RESULT, Opener
        // (0) UPCOMING and Semi (1) LIVE. So although they are written in the order a, b, c, they
        // must come back as Semi, Opener, Final.
        put("MatchLiveData", "{'a':" + match("Final", "2", "2", "0", "") + ",'b':" + match("Opener", "0", "1", "0", "")
                + ",'c':" + match("Semi", "1", "1", "0", "") + "}");
        RecyclerView pager = cards(AppHarness.launch("Dark"), 3);
        assertEquals("Semi LIVE", text(item(pager, 0), R.id.match_title) + " " + text(item(pager, 0), R.id.game_status));
        assertEquals("Opener UPCOMING", text(item(pager, 1), R.id.match_title) + " " + text(item(pager, 1), R.id.game_status));
        assertEquals("Final RESULT", text(item(pager, 2), R.id.match_title) + " " + text(item(pager, 2), R.id.game_status));
    }

    @Test
    public void liveUpdateOfAMatchWithScoreCardIdReachesItsCard() {
        put("MatchLiveData", "{'m1':" + match("Semi", "1", "1", "0", ",'ScoreCardid':'sc9'") + "}");
        Activity main = AppHarness.launch("Light");
        RecyclerView pager = cards(main, 1);
        // Only the score child of m1 is written, so the card must follow a partial update, not
        // just a whole new match.
        put("MatchLiveData/m1/score", "'200'");
        waitFor("the new score on the card", () -> text(item(pager, 0), R.id.bat_team_score).equals("200"));

        // The ScoreCardid added to this match's data is what the card passes on, as the scoreid
        // extra, to the activity it starts.
        item(pager, 0).findViewById(R.id.current_match_card).performClick();
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals("sc9", report.getStringExtra("scoreid"));
    }

    @Test
    public void homePageLeftForTheScheduleTakesNoMoreLiveUpdates() {
        put("MatchLiveData", "{'m1':" + match("Semi", "1", "1", "0", "") + "}");
        Activity main = AppHarness.launch("Light");
        RecyclerView pager = cards(main, 1);
        ((BottomNavigationView) main.findViewById(R.id.light_bottom_navigation)).setSelectedItemId(R.id.bottom_schedule);
        // The short run lets the tab switch settle before the score is written. The longer run
        // afterwards gives any still-live listener time to deliver it, so the card must keep 30,
        // the score match puts in the data.
        AppHarness.runFor(100);
        put("MatchLiveData/m1/score", "'200'");
        AppHarness.runFor(1500);
        assertEquals("30", text(item(pager, 0), R.id.bat_team_score));
    }

    @Test
    public void secondInningsCardShowsTheSecondFlagFirstEvenWhenTheFirstIsEmpty() {
        put("MatchLiveData", "{'m1':" + match("Semi", "1", "2", "0", "").replace("'flag2':''",
                "'flag2':'" + AppHarness.base() + "/img/flags/BET.png'") + "}");
        RecyclerView pager = cards(AppHarness.launch("Dark"), 1);
        android.view.View card = item(pager, 0);
        ImageView firstSlot = card.findViewById(R.id.current_match_team1_image_view);
        waitFor("the flag in the first slot", () -> firstSlot.getDrawable() != null);
        assertNull(((ImageView) card.findViewById(R.id.current_match_team2_image_view)).getDrawable());
    }
}

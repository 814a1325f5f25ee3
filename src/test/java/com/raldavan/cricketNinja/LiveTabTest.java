/*
 * Robolectric tests of the Live tab, the first page of the live report's pager, in both themes.
 * Each test writes feed nodes under the match's id (P0 rates, P1 ball and batter data, P2 players
 * and partnership, MatchOdds and MatchLiveData), opens the report and waits until the tab shows
 * them. It reads several text views at once through texts. Other tests cover speaking ball events,
 * leaving no listener after the screen closes, and late ad answers. Loops over THEMES add the
 * theme to the match id, so one run's nodes never feed the other.
 */
package com.raldavan.cricketNinja;

import static com.raldavan.cricketNinja.AppHarness.item;
import static com.raldavan.cricketNinja.AppHarness.match;
import static com.raldavan.cricketNinja.AppHarness.put;
import static com.raldavan.cricketNinja.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raldavan.cricketNinja.activity.LiveReportActivity;
import com.raldavan.cricketNinja.fragments.FragmentLiveReportDark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {

    /**
     * P2 has no closing brace, so a test can append more keys, such as the partnership, before
     * closing it.
     */
    private static final String P2 = "{'rt':'Alpha','so':'15 Over','so__2':'0','p1':'Ann Lee','p2':'Bo Ray','c2':'',"
            + "'b':'Cy Dow','lw':'Di Fox 14(11)','c':'Need 40'";

    /**
     * Three-way odds for a match that can be drawn; tests drop or change single values with
     * replace.
     */
    private static final String ODDS = "{'team_1':'Alpha','team_2':'Beta','team_3':'Draw','back_1':'1.72','lay_1':'1.74',"
            + "'back_2':'3.10','lay_2':'3.20','back_3':'5.40','lay_3':'5.60'}";
    /**
     * Extra match fields, appended through match's last argument, for the test-match cases.
     */
    private static final String TEST = ",'i1':'0','i2':'0','i3':'0'";
    private static final String[] THEMES = {"Light", "Dark"};

    /** A P1 node; player 1's fours (p14) are left out, as the feed may do. */
    private static String p1(String ball, String score) {
        // lb is split on dots into four balls, the last carrying WD after the bar. ap names player
        // 2, whose score gets the star.
        return "{'lb':'1.4.W.0|WD','ap':'p2','p1b':'22','p1r':'31','p2b':'9','p2r':'12','p24':'1','p16':'0','p26':'2',"
                + "'bd':'45','cb':'" + ball + "','nr':'50','rb':'30','s':'" + score + "','w':'3'}";
    }

    private static Fragment liveTab(Activity report) {
        ViewPager pager = report.findViewById(R.id.viewPager);
        // This waits until the fragment that getItem(0) returns is resumed and has a view, since
        // the tests read its views right after.
        Fragment live = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        waitFor("the Live tab", () -> live.isResumed() && live.getView() != null);
        return live;
    }

    private static String texts(View view, int... ids) {
        StringBuilder all = new StringBuilder();
        for (int id : ids) {
            // Each text is followed by a bar, so several ids compare against one string such as
            // "4|1.72|".
            all.append(((TextView) view.findViewById(id)).getText()).append('|');
        }
        return all.toString();
    }

    @Test
    public void p0P1AndP2FillTheLiveTab() {
        put("P0/lt1", "{'r':'1.45','r2':'1.50','sn':'118','sn2':'120','s_mi':'100','s_mx':'5000','s_o':'1.90',"
                + "'sn__2':'158','sn2__2':'161','s_mi__2':'200','s_mx__2':'4000','s_o__2':'1.85'}");
        put("P1/lt1", p1("4", "87"));
        put("P2/lt1", P2 + ",'par':'34(21)'}");
        View live = liveTab(AppHarness.openReport("Light", "lt1", match("Semi", "1", "2", "0", ""))).getView();

        // CRR is the score per over: 87 runs in 45 balls (7.5 overs) gives 11.6.
        waitFor("P1 on the tab", () -> texts(live, R.id.crr).equals("CRR: 11.6|"));
        // RR is runs needed per over left: 50 runs on 30 balls (5 overs) gives 10.00. Player 1's
        // fours show a dash because p14 is missing; player 2's sixes come from p26.
        assertEquals("RR: 10.00|Need 50 runs on 30 balls|31(22)|12(9)*|4s\n-|6s\n2|",
                texts(live, R.id.rr, R.id.nr, R.id.player1_run, R.id.player2_run, R.id.player1_4s, R.id.player2_6s));
        assertEquals(View.GONE, live.findViewById(R.id.test_rates_lay).getVisibility());
        RecyclerView balls = live.findViewById(R.id.last_ball_recycler);
        // The four balls from lb; the last shows 0 with WD as its over marker, and that marker is
        // visible.
        assertEquals(4, balls.getAdapter().getItemCount());
        View overBall = item(balls, 3);
        assertEquals("0|WD|", texts(overBall, R.id.last_ball, R.id.last_ball_over));
        assertEquals(View.VISIBLE, overBall.findViewById(R.id.last_ball_over).getVisibility());

        waitFor("P0 on the tab", () -> texts(live, R.id.rate1).equals("1.45|"));
        // Keys without a suffix fill the first fancy, and keys ending in __2 fill the second.
        assertEquals("1.50|118|120|1.90|200|4000|", texts(live, R.id.rate2, R.id.first_fancy_no, R.id.first_fancy_yes,
                R.id.first_fancy_open_odds, R.id.second_fancy_min_odds, R.id.second_fancy_max_odds));
        waitFor("P2 on the tab", () -> texts(live, R.id.live_report_player_one_name).equals("Ann Lee|"));
        // rt names the favourite team, and so__2 of 0 shows as -- for the second fancy's team.
        assertEquals("Bo Ray|Cy Dow|Di Fox 14(11)|34(21)|Alpha|15 Over|--|", texts(live, R.id.live_report_player_two_name,
                R.id.bowler_name, R.id.last_wicket, R.id.partnership, R.id.favourite_odds_team_name,
                R.id.first_fancy_odds_team_name, R.id.second_fancy_odds_team_name));
    }

    @Test
    public void runsBeforeTheFirstLegalBallGiveACurrentRateOfZero() {
        for (String theme : THEMES) {
            // bd of 0 means no legal ball yet, so the current rate shows 0.0 instead of dividing
            // by no overs.
            put("P1/lt8" + theme, p1("WD", "1").replace("'bd':'45'", "'bd':'0'"));
            View live = liveTab(AppHarness.openReport(theme, "lt8" + theme, match("Semi", "1", "1", "0", ""))).getView();
            waitFor(theme + " P1 on the tab", () -> texts(live, R.id.ball_status).equals("WD|"));
            assertEquals(theme, "CRR: 0.0|", texts(live, R.id.crr));
        }
    }

    @Test
    public void ballEventsAreSpokenUntilTheSwitchIsTurnedOff() {
        put("P1/lt2", p1("4", "87"));
        Fragment tab = liveTab(AppHarness.openReport("Light", "lt2", match("Semi", "1", "1", "0", "")));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The init listener is called by hand with SUCCESS, so the tab takes the engine as ready
        // to speak.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // A ball of 4 is spoken as the word three times over.
        waitFor("the four spoken", () -> "Four Four Four".equals(shadowOf(tts).getLastSpokenText()));

        SwitchCompat speech = tab.getView().findViewById(R.id.ballUpdateSpeechSwitch);
        assertTrue(speech.isChecked());
        speech.performClick();
        // Turning the switch off is stored at once in the speech preferences. The default read
        // here is true, so only a written false passes.
        assertFalse(tab.requireContext().getSharedPreferences("speech", 0).getBoolean("ballUpdateSpeechOn", true));
        put("P1/lt2", p1("6", "93"));
        waitFor("the six on screen", () -> texts(tab.getView(), R.id.ball_status).equals("6|"));
        // The six reached the screen, but the spoken list still holds only the four.
        assertEquals(1, shadowOf(tts).getSpokenTextList().size());
    }

    @Test
    public void darkThemeTestMatchShowsTheThreeWayOddsAndADefaultPartnership() {
        // Back values fill the rate1 views and lay values the rate2 views, for teams 1, 2 and 3 in
        // turn.
        put("MatchOdds/lt3", "{'team_1':'Alpha','team_2':'Beta','team_3':'Draw','back_1':'1.72','lay_1':'1.74',"
                + "'back_2':'3.10','lay_2':'3.20','back_3':'5.40','lay_3':'5.60'}");
        put("P2/lt3", P2 + "}"); // no partnership: the dark tab shows 0(0)
        Fragment tab = liveTab(AppHarness.openReport("Dark", "lt3", match("Test", "1", "1", "1", ",'i1':'0','i2':'0','i3':'0'")));
        assertTrue(tab instanceof FragmentLiveReportDark);
        View live = tab.getView();
        waitFor("the match odds", () -> texts(live, R.id.rate1_test).equals("1.72|"));
        // In a test match the two-way odds block is hidden and the three-way one is shown instead.
        assertEquals(View.GONE, live.findViewById(R.id.odds_lay_main).getVisibility());
        assertEquals("Alpha|Beta|Draw|1.74|3.10|3.20|5.40|5.60|", texts(live, R.id.favourite_odds_team_name_test,
                R.id.favourite_odds_team_name_test1, R.id.favourite_odds_team_name_test2, R.id.rate2_test,
                R.id.rate1_test1, R.id.rate2_test1, R.id.rate1_test2, R.id.rate2_test2));
        waitFor("P2 on the tab", () -> texts(live, R.id.live_report_player_one_name).equals("Ann Lee|"));
        assertEquals("0(0)|", texts(live, R.id.partnership));
    }

    @Test
    public void aResumedThenClosedTabLeavesNoDatabaseOrOddsListener() {
        for (String theme : THEMES) {
            put("MatchOdds/lt4" + theme, ODDS);
            put("P1/lt4" + theme, p1("4", "87"));
            ActivityController<LiveReportActivity> screen =
                    AppHarness.reportController(theme, "lt4" + theme, match("Test", "1", "1", "1", TEST));
            View live = liveTab(screen.get()).getView();
            // Both P1 and the odds must be on screen before closing, so the later check compares
            // against values the listeners did deliver.
            waitFor("P1 and the odds", () -> texts(live, R.id.ball_status, R.id.rate1_test).equals("4|1.72|"));
            screen.pause().resume().close(); // the user looks away, comes back, then leaves

            put("P1/lt4" + theme, p1("6", "93"));
            put("MatchOdds/lt4" + theme, ODDS.replace("1.72", "1.80"));
            AppHarness.runFor(1500); // no listener is left to show the changes
            // The theme is the assertion message, so a failure names its run.
            assertEquals(theme, "4|1.72|", texts(live, R.id.ball_status, R.id.rate1_test));
        }
    }

    @Test
    public void anOddsDocumentLackingAKeyIsSkippedAndTheNextWholeOneShows() {
        for (String theme : THEMES) {
            // This first document lacks team_3; the tab must skip it and still take the full one
            // written next.
            put("MatchOdds/lt5" + theme, ODDS.replace("'team_3':'Draw',", ""));
            put("P1/lt5" + theme, p1("4", "87"));
            View live = liveTab(AppHarness.openReport(theme, "lt5" + theme, match("Test", "1", "1", "1", TEST))).getView();
            waitFor("P1 on the tab", () -> texts(live, R.id.ball_status).equals("4|")); // the odds came too, without a draw
            put("MatchOdds/lt5" + theme, ODDS);
            waitFor("the whole odds", () -> texts(live, R.id.rate1_test, R.id.favourite_odds_team_name_test2)
                    .equals("1.72|Draw|"));
        }
    }

    @Test
    public void anAdAnswerArrivingAfterTheUserLeftIsIgnored() {
        for (String theme : THEMES) {
            ActivityController<LiveReportActivity> screen =
                    AppHarness.reportController(theme, "lt6" + theme, match("Semi", "1", "1", "0", ""));
            Fragment tab = liveTab(screen.get());
            FragmentManager pages = tab.getParentFragmentManager();
            pages.beginTransaction().detach(tab).commitNow(); // the page's view is built again, as the pager
            pages.beginTransaction().attach(tab).commitNow(); // does, and asks for the two ad nodes
            View live = tab.getView();
            screen.close(); // the user leaves before they answer
            // The wait shows that at least one ad answer reached the closed screen's view. The
            // test passes only if handling that answer and the next throws nothing.
            waitFor("the ad nodes to answer", () -> texts(live, R.id.third_add).equals("Every ball, live|"));
            AppHarness.runFor(300); // the second ad's answer is let through too
        }
    }

    @Test
    public void darkThemeThirdInningsUpdateOfTheMatchShowsItsScoreBelow() {
        View live = liveTab(AppHarness.openReport("Dark", "lt7", match("Test", "1", "3", "1", TEST))).getView();
        // Rewriting the whole match with score 88 and 46 balls done must show 88 for 1 below, and
        // 7.4 overs, since 46 balls is seven overs and four balls.
        put("MatchLiveData/lt7", match("Test", "1", "3", "1", TEST).replace("'score':'30'", "'score':'88'")
                .replace("'ballsdone':'20'", "'ballsdone':'46'"));
        waitFor("the live score below", () -> texts(live, R.id.current_down_match_runs, R.id.current_down_match_wicket,
                R.id.current_down_match_over).equals("88|1|7.4|"));
    }
}

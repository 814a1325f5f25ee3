/*
 * Seeds a match-info node, opens the live report for score id "mi1" in the Light theme, and checks
 * tab 1, the MatchInfo_Fragment. The team names and squad lists come from the match record, and
 * the info rows come from the node. The test then clicks the two drop-down buttons to show that
 * each squad panel opens and closes independently of the other.
 */
package com.raldavan.cricketNinja;

import static com.raldavan.cricketNinja.AppHarness.item;
import static com.raldavan.cricketNinja.AppHarness.match;
import static com.raldavan.cricketNinja.AppHarness.put;
import static com.raldavan.cricketNinja.AppHarness.text;
import static com.raldavan.cricketNinja.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raldavan.cricketNinja.fragments.MatchInfo_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchInfoTest {

    @Test
    public void showsTeamsSquadsAndInfoRowsAndTheDropDownsToggleEachSquad() {
        // the card's key is the score id; an entry that is not an object is skipped
        put("matchInfo/mi1", "{'a1':{'Match':'Final, Cup'},'a2':'not an object','a3':{'Venue':'Oval'}}");
        // The replace adds a third name to team two's eleven, so the squads hold 2 and 3 players.
        // Different counts show that each list reads its own team's field.
        View tab = AppHarness.tab(AppHarness.openReport("Light", "mi1", match("Final", "2", "2", "0", "")
                .replace("'team2_playing_eleven':'Cy Dow,Di Fox'", "'team2_playing_eleven':'Cy Dow,Di Fox,Ed Gray'")),
                1, MatchInfo_Fragment.class).getView();

        assertEquals("Alpha", text(tab, R.id.team1_name));
        assertEquals("Beta Squad", text(tab, R.id.team2_tag));
        RecyclerView squad1 = tab.findViewById(R.id.team1_squad);
        RecyclerView squad2 = tab.findViewById(R.id.team2_squad);
        assertEquals(2, squad1.getAdapter().getItemCount());
        assertEquals("Bo Ray", text(item(squad1, 1), R.id.player_name));
        assertEquals(3, squad2.getAdapter().getItemCount());
        assertEquals("Ed Gray", text(item(squad2, 2), R.id.player_name));

        RecyclerView info = tab.findViewById(R.id.info_list);
        // The info list only gets its adapter after the node is read, so the test waits before
        // counting. The count is two because 'a2' is a string and is skipped.
        waitFor("the info rows", () -> info.getAdapter() != null);
        assertEquals(2, info.getAdapter().getItemCount());
        assertEquals("Match: Final, Cup", text(item(info, 0), R.id.title) + ": " + text(item(info, 0), R.id.detail));
        assertEquals("Venue: Oval", text(item(info, 1), R.id.title) + ": " + text(item(info, 1), R.id.detail));

        View animated1 = tab.findViewById(R.id.animate_team1);
        View animated2 = tab.findViewById(R.id.animate_team2);
        // Both panels start hidden, and each dropdown click flips only its own team's panel.
        assertEquals(View.GONE, animated1.getVisibility());
        tab.findViewById(R.id.team1_dropdown_button).performClick();
        assertEquals(View.VISIBLE, animated1.getVisibility());
        assertEquals(View.GONE, animated2.getVisibility());
        tab.findViewById(R.id.team2_dropdown_button).performClick();
        assertEquals(View.VISIBLE, animated2.getVisibility());
        tab.findViewById(R.id.team1_dropdown_button).performClick();
        // Hiding team one's panel is awaited rather than asserted right after the click, because
        // it may finish later. Team two's panel stays visible throughout.
        waitFor("squad 1 to fold away", () -> animated1.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, animated2.getVisibility());
    }
}

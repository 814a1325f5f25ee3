/*
 * Shows the details of one match. onCreateView fills in the team names, flags and squad grids from
 * the fragment arguments, then getInfo fetches a JSON document keyed by the "scoreid" argument,
 * and InfoResponse turns it into a list of title/description rows. Each squad section is a
 * collapsible panel whose open or closed state lives in flag (team one) or dataflag (team two),
 * where 1 means collapsed. The queue field is created by getInfo and stopped in onDestroyView, so
 * getInfo must have run before the view is destroyed.
 */
package com.raldavan.cricketNinja.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.raldavan.cricketNinja.Adapter.Match_Info_Adapter;
import com.raldavan.cricketNinja.Adapter.Squad_Adapater;
import com.raldavan.cricketNinja.Model.Match_Info_Model;
import com.raldavan.cricketNinja.Model.Squad_Model;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.utils.Constants;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchInfo_Fragment extends Fragment {
 /**
  * infoList shows the match-info rows, and the two squad recyclers each show one team's players in
  * a three-column grid.
  */
 RecyclerView infoList, Team1_Squad_Recycler, Team2_Squad_Recycler;
    ArrayList<String> title,detail;
    ArrayList<Match_Info_Model> Info = new ArrayList<>();
    Match_Info_Adapter adapter;
    Squad_Adapater squad_adapater;
    TextView Team1_Name, Team2_Name, Team1_Tag, Team2_Tag;
    LinearLayout Team2_Data;
    ImageView Flag_Team1, Flag_Team2;
    RelativeLayout Team1_Drop_Down, Team2_Drop_Down, Team1_lay, Team2_lay;
    ImageView Team1_dropdown_button, Team2_dropdown_button;
    LinearLayout Team1_Data;
    /**
     * Toggle state for the squad panels: 1 means collapsed, so the next tap expands, and 0 means
     * expanded. flag belongs to team one and dataflag to team two.
     */
    int flag = 0, dataflag = 0;
    /**
     * All of these are copied from the fragment arguments in onCreateView. ScoreId forms part of
     * both request URLs.
     */
    String flag1, flag2, team1,team2, team1_full, team2_full, key, status, ScoreId;
    ArrayList<Squad_Model> Team1_List = new ArrayList<Squad_Model>();
    ArrayList<Squad_Model> Team2_List = new ArrayList<Squad_Model>();
    ProgressBar progressBar;
    /**
     * Holds the queue from getInfo so that onDestroyView can stop it.
     */
    RequestQueue queue;
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.match_info_lite, container, false);

        Team1_Name = v.findViewById(R.id.team1_name);
        Team2_Name = v.findViewById(R.id.team2_name);

        Team1_Tag = v.findViewById(R.id.team1_tag);
        Team2_Tag = v.findViewById(R.id.team2_tag);


        Flag_Team1 = v.findViewById(R.id.team_1_flag);
        Flag_Team2 = v.findViewById(R.id.team_2_flag);

        // Every getArguments() call assumes the fragment was created with an arguments Bundle
        // carrying these keys.
        Team1_Name.setText(getArguments().getString("team1_full"));
        Team2_Name.setText(getArguments().getString("team2_full"));

        Team1_Tag.setText(getArguments().getString("team1_full")+" Squad");
        Team2_Tag.setText(getArguments().getString("team2_full")+" Squad");

        team1 = getArguments().getString("team1");
        team2 = getArguments().getString("team2");
        team1_full = getArguments().getString("team1_full");
        team2_full = getArguments().getString("team2_full");
        flag1 = getArguments().getString("flag1");
        flag2 = getArguments().getString("flag2");
        key = getArguments().getString("key");
        status = getArguments().getString("status");
        ScoreId = getArguments().getString("scoreid");

        // Glide loads the flag image from the URL string and falls back to the app logo if the
        // load fails.
        Glide.with(getActivity()).load(flag1).error(R.mipmap.cricket_ninja_logo)

                .into(Flag_Team1);

        Glide.with(getActivity()).load(flag2).error(R.mipmap.cricket_ninja_logo)

                .into(Flag_Team2);

         infoList = v.findViewById(R.id.info_list);
        Team1_Squad_Recycler = v.findViewById(R.id.team1_squad);
        Team2_Squad_Recycler = v.findViewById(R.id.team2_squad);

        Team1_Drop_Down = v.findViewById(R.id.team1_dropdown);
        Team2_Drop_Down = v.findViewById(R.id.team1_dropdown);

        Team1_lay = v.findViewById(R.id.animate_team1);
        Team2_lay = v.findViewById(R.id.animate_team2);


        Team1_dropdown_button = v.findViewById(R.id.team1_dropdown_button);
        Team2_dropdown_button = v.findViewById(R.id.team2_dropdown_button);

        Team1_Data = v.findViewById(R.id.team1_main);
        Team2_Data = v.findViewById(R.id.team2_player_lay);

        // Both squad sections start collapsed
        Team2_dropdown_button.setImageResource(R.mipmap.ic_action_keyboard_arrow_down);
        // These run before the first layout pass, so getHeight() may still be 0. Hiding the
        // containers with GONE is what actually collapses the panels.
        Team2_Data.animate().alpha(0.0f).translationY(-Team2_Data.getHeight());
        Team1_Data.animate().alpha(0.0f).translationY(-Team1_Data.getHeight());
        Team2_lay.setVisibility(View.GONE);


        // Matches the collapsed look set above, so the first tap on team two's button takes the
        // expand branch.
        dataflag = 1;

        Team1_dropdown_button.setImageResource(R.mipmap.ic_action_keyboard_arrow_down);
        Team1_lay.setVisibility(View.GONE);


        // Same as dataflag for team one: the first tap expands the panel.
        flag = 1;

        Team1_dropdown_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collapse branch. The content fades out and slides up by its own height over 650
                // ms.
                if (flag == 0) {


                    Team1_dropdown_button.setImageResource(R.mipmap.ic_action_keyboard_arrow_down);
                    Team1_Data.animate().setDuration(650).alpha(0.0f).translationY(-Team1_Data.getHeight());
                    // The container is hidden only after the 650 ms animation finishes, so the
                    // fade stays visible instead of vanishing at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Team1_lay.setVisibility(View.GONE);
                        }
                    }, 650);
                    flag = 1;
                } else{
                    Team1_dropdown_button.setImageResource(R.mipmap.ic_action_keyboard_arrow_up);
                    // The container must be visible before the animation starts, or the fade-in
                    // would play on a view that is not shown.
                    Team1_lay.setVisibility(View.VISIBLE);
                    Team1_Data.animate().setDuration(650).alpha(1.0f).translationY(0);
                    flag = 0;
                }
            }
        });
        Team2_dropdown_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle as team one, but with a 600 ms animation and delay.
                if (dataflag == 0) {
                    Team2_dropdown_button.setImageResource(R.mipmap.ic_action_keyboard_arrow_down);
                    Team2_Data.animate().setDuration(600).alpha(0.0f).translationY(-Team2_Data.getHeight());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Team2_lay.setVisibility(View.GONE);
                        }
                    }, 600);
                    dataflag = 1;
                } else{
                    Team2_dropdown_button.setImageResource(R.mipmap.ic_action_keyboard_arrow_up);
                    Team2_lay.setVisibility(View.VISIBLE);
                    Team2_Data.animate().setDuration(600).alpha(1.0f).translationY(0);
                    dataflag = 0;
                }
            }
        });
        // The request is asynchronous, so its response fills infoList later, after the squad grids
        // below are already built.
        getInfo();

        Team1_List = new ArrayList<Squad_Model>();
        Team2_List = new ArrayList<Squad_Model>();
            // The lists were just created empty, so both blocks run. For example, "A,B,C" under
            // "play11_one" gives three Squad_Model entries in that order.
            if (Team1_List.isEmpty()) {

                String[] team1Players = getArguments().getString("play11_one").split(",");
                for (String name : team1Players) {
                    Squad_Model model = new Squad_Model();
                    model.setPlayer_Name(name);
                    Team1_List.add(model);
                }
            }
            if (Team2_List.isEmpty()) {

                String[] team2Players = getArguments().getString("play11_two").split(",");
                for (String name : team2Players) {

                    Squad_Model model = new Squad_Model();
                    model.setPlayer_Name(name);
                    Team2_List.add(model);


                }

        }
        squad_adapater = new Squad_Adapater(getActivity(), Team1_List, "Light");
        // Three players per row. Nested scrolling is turned off so the grid scrolls with the outer
        // layout.
        Team1_Squad_Recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        Team1_Squad_Recycler.setAdapter(squad_adapater);
        Team1_Squad_Recycler.setNestedScrollingEnabled(false);

        // The field is reused, so afterwards squad_adapater refers to team two's adapter.
        squad_adapater = new Squad_Adapater(getActivity(), Team2_List, "Light");
        Team2_Squad_Recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        Team2_Squad_Recycler.setAdapter(squad_adapater);
        Team2_Squad_Recycler.setNestedScrollingEnabled(false);

        return v;
    }
    private void getInfo() {
        // A new RequestQueue is created on every call; onDestroyView stops it.
        queue = Volley.newRequestQueue(getActivity());

        // A null request body makes this a GET for Constants.MATCH_INFO + ScoreId + ".json".
        JsonObjectRequest request = new JsonObjectRequest(
                Constants.MATCH_INFO +ScoreId+".json", null, new InfoResponse(), new InfoError());

        queue.add(request);
    }
    class InfoResponse implements com.android.volley.Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            // Every response builds fresh lists, so a repeated response replaces the rows instead
            // of adding to them. Team1_List and Team2_List are also replaced with empty lists
            // here.
            title = new ArrayList<String>();
            detail = new ArrayList<String>();
            Info = new ArrayList<Match_Info_Model>();
            Team1_List = new ArrayList<Squad_Model>();
            Team2_List = new ArrayList<Squad_Model>();

            // Each entry holds a single title/description pair
            for (Iterator<String> iter = response.keys(); iter.hasNext(); ) {
                String key = iter.next();
                try {
                    Match_Info_Model model = new Match_Info_Model();
                    JSONObject value = response.getJSONObject(key);

                    // Only the first key of each inner object is read. For example,
                    // {"1":{"Venue":"Ground X"}} gives a row titled "Venue" with the description
                    // "Ground X".
                    String loopkey = value.keys().next();

                    model.setTitle(loopkey);
                    model.setDescription(value.getString(loopkey));
                    Info.add(model);
                } catch (JSONException e) {
                    // If an entry's value is not a JSON object, that entry is skipped and the
                    // other rows are still added.
                    e.printStackTrace();
                }


            }
            // Volley delivers responses on the main thread, so the adapter can be attached
            // directly here.
            adapter = new Match_Info_Adapter(getActivity(), Info,"Light");
            infoList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            infoList.setAdapter(adapter);
            infoList.setNestedScrollingEnabled(false);






        }
    }

    class InfoError implements com.android.volley.Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The error can arrive after the fragment has been detached. The null check avoids
            // building a Toast without a Context.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the dispatchers of the queue that getInfo created. This relies on onCreateView
        // having called getInfo, which sets queue.
        queue.stop();
    }

    private void getPLayerImages() {
        // This queue is local and not stored in the field, so onDestroyView does not stop it.
        RequestQueue queue = Volley.newRequestQueue(getActivity());

        JsonObjectRequest request = new JsonObjectRequest(
                Constants.MATCH_INFO_2 +ScoreId+".json", null, new imageResponse(), new imageError());

        queue.add(request);
    }
    class imageResponse implements com.android.volley.Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            try {

                // Expects a "tp" string with the two teams separated by "/".
                String mainString = response.getString("tp");

                // A value with no "/" gives one element, and reading teamString[1] then throws
                // ArrayIndexOutOfBoundsException, which the JSONException catch does not handle.
                String[] teamString = mainString.split("/");

                String[] team1 = teamString[0].split("-");
                String[] team2 = teamString[1].split("-");

            // Rebuilds both squad grids from the current Team1_List and Team2_List, with the same
            // three-column layout that onCreateView uses.
            squad_adapater = new Squad_Adapater(getActivity(), Team1_List,"Light");
            Team1_Squad_Recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            Team1_Squad_Recycler.setAdapter(squad_adapater);
            Team1_Squad_Recycler.setNestedScrollingEnabled(false);

            squad_adapater = new Squad_Adapater(getActivity(), Team2_List,"Light");
            Team2_Squad_Recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            Team2_Squad_Recycler.setAdapter(squad_adapater);
            Team2_Squad_Recycler.setNestedScrollingEnabled(false);

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }
    class imageError implements com.android.volley.Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
        }

    }
}

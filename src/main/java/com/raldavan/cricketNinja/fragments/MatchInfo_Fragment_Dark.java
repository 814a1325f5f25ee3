/*
 * Shows a match's details in a dark theme. Team names, flag URLs, a score id and two
 * comma-separated playing-eleven strings come from the fragment arguments; the playing elevens
 * fill two three-column squad grids. A Volley request then fetches the match info JSON, and
 * InfoResponse fills a vertical list with one title/description row per entry. Two arrow buttons
 * open and close each squad panel with a fade-and-slide animation, tracked in flag and dataflag.
 * The request queue that getInfo creates during onCreateView is the one onDestroyView stops.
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

public class MatchInfo_Fragment_Dark extends Fragment {
    RecyclerView infoList,Team1_Squad_Recycler,Team2_Squad_Recycler;
    RelativeLayout Team1_Drop_Down,Team1_lay,Team2_Drop_Down,Team2_lay;
    LinearLayout Team1_Data,Team2_Data;
    // 1 while the team's squad panel is collapsed, 0 while it is shown
    int flag=0,dataflag=0;
    TextView Team1_Name,Team1_Tag,Team2_Name,Team2_Tag;
    ImageView Flag_Team1,Flag_Team2,Team1_dropdown_button,Team2_dropdown_button;
    ProgressBar progressBar;
    String team1_full,flag1,flag2,team2_full,status,ScoreId,key,team1,team2;
    /**
     * Replaced with fresh lists in onCreateView and again at the start of InfoResponse.
     */
    ArrayList<Squad_Model> Team1_List=new ArrayList<>(),Team2_List=new ArrayList<>();
    ArrayList<String> title,detail;
    Match_Info_Adapter adapter;
    Squad_Adapater squad_adapater;
    ArrayList<Match_Info_Model> Info=new ArrayList<>();
    /**
     * Created in getInfo and stopped in onDestroyView.
     */
    RequestQueue queue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.match_info_dark,container,false);
        Team1_Name=view.findViewById(R.id.team1_name);
        Team2_Name=view.findViewById(R.id.team2_name);
        Team1_Tag=view.findViewById(R.id.team1_tag);
        Team2_Tag=view.findViewById(R.id.team2_tag);
        Flag_Team1=view.findViewById(R.id.team_1_flag);
        Flag_Team2=view.findViewById(R.id.team_2_flag);
        // getArguments() must be non-null here. A key that is missing yields null, which string
        // concatenation on the tag lines turns into "null Squad".
        Team1_Name.setText(getArguments().getString("team1_full"));
        Team2_Name.setText(getArguments().getString("team2_full"));
        Team1_Tag.setText(getArguments().getString("team1_full")+" Squad");
        Team2_Tag.setText(getArguments().getString("team2_full")+" Squad");
        team1=getArguments().getString("team1");
        team2=getArguments().getString("team2");
        team1_full=getArguments().getString("team1_full");
        team2_full=getArguments().getString("team2_full");
        flag1=getArguments().getString("flag1");
        flag2=getArguments().getString("flag2");
        key=getArguments().getString("key");
        status=getArguments().getString("status");
        ScoreId=getArguments().getString("scoreid");
        // If a flag image fails to load, the app logo is shown in its place.
        Glide.with(getActivity()).load(flag1).error(R.mipmap.cricket_ninja_logo).into(Flag_Team1);
        Glide.with(getActivity()).load(flag2).error(R.mipmap.cricket_ninja_logo).into(Flag_Team2);
        infoList=view.findViewById(R.id.info_list);
        Team1_Squad_Recycler=view.findViewById(R.id.team1_squad);
        Team2_Squad_Recycler=view.findViewById(R.id.team2_squad);
        Team1_Drop_Down=view.findViewById(R.id.team1_dropdown);
        Team2_Drop_Down=view.findViewById(R.id.team1_dropdown);
        Team1_lay=view.findViewById(R.id.animate_team1);
        Team2_lay=view.findViewById(R.id.animate_team2);
        Team1_dropdown_button=view.findViewById(R.id.team1_dropdown_button);
        Team2_dropdown_button=view.findViewById(R.id.team2_dropdown_button);
        Team1_Data=view.findViewById(R.id.team1_main);
        Team2_Data=view.findViewById(R.id.team2_player_lay);
        Team2_dropdown_button.setImageResource(R.mipmap.ic_action_keyboard_arrow_down);
        // Both panels start closed. Before layout getHeight() is 0, so at this point the views
        // only fade and the upward slide applies on later taps.
        Team2_Data.animate().alpha(0.0f).translationY(-Team2_Data.getHeight());
        Team1_Data.animate().alpha(0.0f).translationY(-Team1_Data.getHeight());
        Team2_lay.setVisibility(View.GONE);
        // Set to 1 so that the first tap on each arrow opens its panel.
        dataflag=1;
        Team1_dropdown_button.setImageResource(R.mipmap.ic_action_keyboard_arrow_down);
        Team1_lay.setVisibility(View.GONE);
        flag=1;
        // Toggle example: flag is 1, so a tap shows the up arrow, makes the panel visible, fades
        // it in to its resting position and sets flag to 0. The next tap fades it out over 650 ms
        // and sets flag back to 1.
        Team1_dropdown_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag==0) {
                    Team1_dropdown_button.setImageResource(R.mipmap.ic_action_keyboard_arrow_down);
                    Team1_Data.animate().setDuration(650).alpha(0.0f).translationY(-Team1_Data.getHeight());
                    // GONE is delayed by the same 650 ms as the fade, so the animation plays out
                    // before the layout collapses.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Team1_lay.setVisibility(View.GONE);
                        }
                    },650);
                    flag=1;
                }
                else{
                    Team1_dropdown_button.setImageResource(R.mipmap.ic_action_keyboard_arrow_up);
                    Team1_lay.setVisibility(View.VISIBLE);
                    Team1_Data.animate().setDuration(650).alpha(1.0f).translationY(0);
                    flag=0;
                }
            }
        });
        // Works like the team 1 toggle, but uses dataflag and a 600 ms animation and delay.
        Team2_dropdown_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dataflag==0) {
                    Team2_dropdown_button.setImageResource(R.mipmap.ic_action_keyboard_arrow_down);
                    Team2_Data.animate().setDuration(600).alpha(0.0f).translationY(-Team2_Data.getHeight());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Team2_lay.setVisibility(View.GONE);
                        }
                    },600);
                    dataflag=1;
                }
                else{
                    Team2_dropdown_button.setImageResource(R.mipmap.ic_action_keyboard_arrow_up);
                    Team2_lay.setVisibility(View.VISIBLE);
                    Team2_Data.animate().setDuration(600).alpha(1.0f).translationY(0);
                    dataflag=0;
                }
            }
        });
        // The request is asynchronous, so the squad grids below are built before any info response
        // arrives.
        getInfo();
        // The lists are new here, so both isEmpty checks pass.
        Team1_List=new ArrayList<>();Team2_List=new ArrayList<>();
        if(Team1_List.isEmpty()) {
            // "A,B,C" gives three players named A, B and C. Names are not trimmed, so "A, B"
            // yields " B". If the key is absent, getString returns null and split throws.
            for (String name : getArguments().getString("play11_one").split(",")) {
                Squad_Model model = new Squad_Model();
                model.setPlayer_Name(name);
                Team1_List.add(model);
            }
        }
        if(Team2_List.isEmpty()){
            for(String name:getArguments().getString("play11_two").split(",")){
                Squad_Model model=new Squad_Model();
                model.setPlayer_Name(name);
                Team2_List.add(model);
            }
        }
        // The same field is reused for both grids, so after this block it points at the team 2
        // adapter. Turning off nested scrolling leaves scrolling to the enclosing parent.
        squad_adapater = new Squad_Adapater(getActivity(), Team1_List,"Dark");
        Team1_Squad_Recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        Team1_Squad_Recycler.setAdapter(squad_adapater);
        Team1_Squad_Recycler.setNestedScrollingEnabled(false);
        squad_adapater = new Squad_Adapater(getActivity(), Team2_List,"Dark");
        Team2_Squad_Recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        Team2_Squad_Recycler.setAdapter(squad_adapater);
        Team2_Squad_Recycler.setNestedScrollingEnabled(false);
        return view;
    }
    /**
     * With a null body this is a GET for the match keyed by ScoreId. The queue is stopped in
     * onDestroyView.
     */
    private void getInfo(){
        // Each call builds a new queue and overwrites the field.
        queue = Volley.newRequestQueue(getActivity());
        // With ScoreId "123" the URL is Constants.MATCH_INFO + "123.json".
        queue.add(new JsonObjectRequest(Constants.MATCH_INFO+ScoreId+".json", null, new InfoResponse(), new InfoError()));
    }
    private void getPLayerImages(){
        // This queue is not kept in a field, so onDestroyView does not stop it.
        Volley.newRequestQueue(getActivity()).add(new JsonObjectRequest(Constants.MATCH_INFO_2 + ScoreId+".json", null, new imageResponse(), new imageError()));
    }
    /**
     * Errors are ignored: the squad grids keep their current contents.
     */
    class imageError implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }
    /**
     * Reads "tp" and splits it on "/" and then "-": "a-b/c-d" gives team_one [a, b] and team_two
     * [c, d]. The grids are then rebuilt from whatever Team1_List and Team2_List hold at that
     * moment.
     */
    class imageResponse implements Response.Listener<JSONObject>{
        @Override
        public void onResponse(JSONObject response) {
            try {
                String s=response.getString("tp");
                String data[]=s.split("/");
                String team_one[]=data[0].split("-");
                // A "tp" value with no "/" makes data[1] throw ArrayIndexOutOfBoundsException,
                // which the JSONException catch does not handle.
                String team_two[]=data[1].split("-");
                    squad_adapater = new Squad_Adapater(getActivity(), Team1_List,"Dark");
                    Team1_Squad_Recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    Team1_Squad_Recycler.setAdapter(squad_adapater);
                    Team1_Squad_Recycler.setNestedScrollingEnabled(false);
                    squad_adapater = new Squad_Adapater(getActivity(), Team2_List,"Dark");
                    Team2_Squad_Recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    Team2_Squad_Recycler.setAdapter(squad_adapater);
                    Team2_Squad_Recycler.setNestedScrollingEnabled(false);

            } catch (JSONException e) {
                // A missing or non-string "tp" lands here and the grids stay as they were.
                e.printStackTrace();

            }
        }
    }
    /**
     * A failed info request leaves the info list as it was and tells the user; nothing is retried.
     */
    class InfoError implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error) {
            // getActivity() is null once the fragment is detached, so a late error shows no toast.
            if(getActivity()!=null){
                Toast.makeText(getActivity(),"Something went wrong",Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the queue keeps it from dispatching further requests after the view is gone.
        queue.stop();
    }
    class InfoResponse implements Response.Listener<JSONObject>{
        @Override
        public void onResponse(JSONObject response) {
            // Every list is rebuilt before filling, so a second response replaces the rows instead
            // of appending to them.
            title = new ArrayList<>();detail = new ArrayList<>();Info = new ArrayList<>();Team1_List = new ArrayList<>();Team2_List = new ArrayList<>();
            Iterator<String> iterator=response.keys();
            while(iterator.hasNext()){
                try {
                    Match_Info_Model model = new Match_Info_Model();
                    // The response is an object of objects: {"0":{"Venue":"X"}} gives title Venue
                    // and description X. If an entry is not an object, a JSONException skips only
                    // that entry, because next() has already advanced the iterator.
                    JSONObject jsonObject = response.getJSONObject(iterator.next());
                    // each entry holds a single title/description pair
                    String key = jsonObject.keys().next();
                    model.setTitle(key);
                    model.setDescription(jsonObject.getString(key));
                    Info.add(model);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A new adapter over the fresh Info list is set on each response, laid out as a
            // vertical list.
            adapter = new Match_Info_Adapter(getActivity(), Info,"Dark");
            infoList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
            infoList.setAdapter(adapter);
            infoList.setNestedScrollingEnabled(false);
        }
    }
}

/*
 * Binds one ball-by-ball odds entry from an Odds_Hoistory_Model to the child row views of an
 * expandable list. The constructor looks up the ten TextViews once, and onBind fills them from the
 * model each time the row is shown. Ball outcomes are shortened to codes, and session figures are
 * blanked for an over-run entry. isNumeric decides which ball values show unchanged, and
 * returnDate turns the stored timestamp into a 12-hour clock time.
 */
package com.raldavan.cricketNinja.Model;

import android.view.View;
import android.widget.TextView;

import com.raldavan.cricketNinja.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Odds_History_data_holder extends ChildViewHolder {
    TextView Current_Score;
    TextView Current_Over;
    TextView Current_Ball;
    TextView Fav_team;
    TextView Rate1;
    TextView Rate2;
    TextView Session_Name;
    TextView Session_No;
    TextView Session_Yes;
    TextView Ball_Time;



    public Odds_History_data_holder(View itemView) {
        super(itemView);
        Ball_Time=itemView.findViewById(R.id.ball_time);
        Current_Score=itemView.findViewById(R.id.current_score);
        Current_Over=itemView.findViewById(R.id.current_over);
        Current_Ball=itemView.findViewById(R.id.current_ball);
        Fav_team=itemView.findViewById(R.id.fav_team_name);
        Rate1=itemView.findViewById(R.id.rate1);
        Rate2=itemView.findViewById(R.id.rate2);
        Session_Name=itemView.findViewById(R.id.session_name);
        Session_No=itemView.findViewById(R.id.ssnno);
        Session_Yes=itemView.findViewById(R.id.ssnyes);
    }
    /**
     * The group argument is not read. Any exception while binding is caught and printed, so the
     * views after the failing step keep whatever text they held before.
     */
    public void onBind(Odds_Hoistory_Model ohm,ExpandableGroup group){
        try {


            // Semicolons in the stored time become colons first so the string can match the
            // pattern returnDate parses, e.g. "14;07;09" becomes "14:07:09".
            Ball_Time.setText(returnDate(ohm.getBall_time().replaceAll(";", ":")));
            Current_Score.setText(ohm.getCurrent_score());
            Current_Over.setText(ohm.getCurrent_over() + " Overs");
            // Numeric outcomes such as "4" show as they are, and the recognised words map,
            // ignoring case, to two-letter codes. Any other value shows only its first character,
            // e.g. "Six" becomes "S".
            if(isNumeric(ohm.getCurrent_ball()))
            {
                Current_Ball.setText(ohm.getCurrent_ball());
            }
            else if(ohm.getCurrent_ball().equalsIgnoreCase("Wicket"))
            {
                Current_Ball.setText("WK");
            }
            else if(ohm.getCurrent_ball().equalsIgnoreCase("Wide"))
            {
                Current_Ball.setText("WD");
            }
            else if(ohm.getCurrent_ball().equalsIgnoreCase("LEG BYE"))
            {
                Current_Ball.setText("LB");
            }
            else if(ohm.getCurrent_ball().equalsIgnoreCase("NOBALL") || ohm.getCurrent_ball().equalsIgnoreCase("NO BALL"))
            {
                Current_Ball.setText("NB");
            }
            else
            {
                // An empty string shows as empty.
                Current_Ball.setText(ohm.getCurrent_ball().substring(0, Math.min(1, ohm.getCurrent_ball().length())));
            }
            Fav_team.setText(ohm.getFav_team_name());
            Rate1.setText(ohm.getRate1());
            Rate2.setText(ohm.getRate2());
            // The session label is trimmed and compared ignoring case, so " over run " also
            // replaces the name, no and yes values with "--".
            if(ohm.getSession().trim().equalsIgnoreCase("OVER RUN")) {
                Session_Name.setText("--");
                Session_No.setText("--");
                Session_Yes.setText("--");
            }
            else {
                Session_Name.setText(ohm.getSession());
                Session_No.setText(ohm.getSsnno());
                Session_Yes.setText(ohm.getSsnyes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Accepts anything Double.parseDouble accepts, such as "4", "1.5" or "1e2". A null string
     * raises NullPointerException, which this method does not catch.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
    /**
     * Parses and formats in the same default time zone, so only the layout changes: a time part of
     * 14:07:09 comes out as 02:07 followed by the locale's PM marker. Input that cannot be parsed
     * is printed and yields null.
     */
    public String returnDate(String utc){
        String finalDate=null;
        try
        {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date= sdf.parse(utc);
            sdf=new SimpleDateFormat("hh:mm a");
            sdf.setTimeZone(TimeZone.getDefault());
            finalDate=sdf.format(date);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return finalDate;
    }
}

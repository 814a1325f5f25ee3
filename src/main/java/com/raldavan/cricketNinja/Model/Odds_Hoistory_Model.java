/*
 * Carries one ball-by-ball odds entry as ten strings: time, score, over, ball outcome, favourite
 * team, two rates, and a session name with its no and yes values. It is built either from the
 * ten-argument constructor or from a Parcel. writeToParcel writes the same fields, so an entry can
 * be passed wherever Android expects a Parcelable. Odds_History_data_holder reads the getters when
 * it binds a row.
 */
package com.raldavan.cricketNinja.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Odds_Hoistory_Model implements Parcelable{
    String ball_time;
    String current_score;
    String current_over;
    String current_ball;
    String fav_team_name;
    String rate1;
    String rate2;
    String session;
    String ssnno;
    String ssnyes;

    /**
     * Arguments are taken by position; fav_team_name and current_ball are assigned in swapped
     * order, but each goes to its matching field.
     */
    public Odds_Hoistory_Model(String ball_time, String current_score, String current_over, String current_ball, String fav_team_name, String rate1, String rate2, String session, String ssnno, String ssnyes) {
        this.ball_time = ball_time;
        this.current_score = current_score;
        this.current_over = current_over;
        this.fav_team_name = fav_team_name;
        this.current_ball = current_ball;
        this.rate1 = rate1;
        this.rate2 = rate2;
        this.session = session;
        this.ssnno = ssnno;
        this.ssnyes = ssnyes;
    }

    public String getBall_time() {
        return ball_time;
    }

    public void setBall_time(String ball_time) {
        this.ball_time = ball_time;
    }

    public String getCurrent_score() {
        return current_score;
    }

    public void setCurrent_score(String current_score) {
        this.current_score = current_score;
    }

    public String getCurrent_over() {
        return current_over;
    }

    public void setCurrent_over(String current_over) {
        this.current_over = current_over;
    }

    public String getCurrent_ball() {
        return current_ball;
    }

    public void setCurrent_ball(String current_ball) {
        this.current_ball = current_ball;
    }

    public String getFav_team_name() {
        return fav_team_name;
    }

    public void setFav_team_name(String fav_team_name) {
        this.fav_team_name = fav_team_name;
    }

    public String getRate1() {
        return rate1;
    }

    public void setRate1(String rate1) {
        this.rate1 = rate1;
    }

    public String getRate2() {
        return rate2;
    }

    public void setRate2(String rate2) {
        this.rate2 = rate2;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getSsnno() {
        return ssnno;
    }

    public void setSsnno(String ssnno) {
        this.ssnno = ssnno;
    }

    public String getSsnyes() {
        return ssnyes;
    }

    public void setSsnyes(String ssnyes) {
        this.ssnyes = ssnyes;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel strings carry no
     * names, so reordering or adding a field on one side only would shift every later value into
     * the wrong field. A null string written there comes back as null.
     */
    public Odds_Hoistory_Model(Parcel in) {
        ball_time = in.readString();
        current_score = in.readString();
        current_over = in.readString();
        current_ball = in.readString();
        fav_team_name = in.readString();
        rate1 = in.readString();
        rate2 = in.readString();
        session = in.readString();
        ssnno = in.readString();
        ssnyes = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel and to allocate typed arrays,
     * so the field must keep this name and stay public static final.
     */
    public static final Creator<Odds_Hoistory_Model> CREATOR = new Creator<Odds_Hoistory_Model>() {
        @Override
        public Odds_Hoistory_Model createFromParcel(Parcel in) {
            return new Odds_Hoistory_Model(in);
        }

        @Override
        public Odds_Hoistory_Model[] newArray(int size) {
            return new Odds_Hoistory_Model[size];
        }
    };


    /**
     * Zero means no special contents, such as file descriptors, are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are ignored, since every field is written as a plain string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ball_time);
        dest.writeString(current_score);
        dest.writeString(current_over);
        dest.writeString(current_ball);
        dest.writeString(fav_team_name);
        dest.writeString(rate1);
        dest.writeString(rate2);
        dest.writeString(session);
        dest.writeString(ssnno);
        dest.writeString(ssnyes);
    }
}

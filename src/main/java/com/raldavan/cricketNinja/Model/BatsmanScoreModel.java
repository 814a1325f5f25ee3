package com.raldavan.cricketNinja.Model;

/**
 * One scoreboard row. The batting, bowling and fall-of-wickets pages each give the six slots their own
 * meaning (see the ScoreChild fragments); all are null until set.
 */
public class BatsmanScoreModel {
    String name;
    String runs;
    String balls;
    String fours;
    String sixes;
    String sr;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public String getBalls() {
        return balls;
    }

    public void setBalls(String balls) {
        this.balls = balls;
    }

    public String getFours() {
        return fours;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public String getSixes() {
        return sixes;
    }

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }
}

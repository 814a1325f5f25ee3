/*
 * Holds a match's teams, scores, rates, wickets and extra values as plain strings. The constructor
 * sets them once, and getters read them back; there are no setters. compareTo looks only at the
 * order string, so sorting a list of these groups matches by that text alone. Matches with equal
 * order keep their relative order under List.sort, which is stable.
 */
package com.raldavan.cricketNinja.Model;

/**
 * One match of MatchLiveData as the home cards show it. The constructor takes the node's values in
 * MainHomeFragment's order; the values no screen reads are accepted and not kept. Matches sort by their
 * order key: live ("0"), then upcoming ("1"), then the rest ("2").
 */
public class LiveMatchDetails implements Comparable<LiveMatchDetails> {
    String key;
    String ballsdone;
    String ballsdone2;
    String comment;
    String event_time;
    String flag1;
    String flag2;
    String inning;
    String rate;
    String rate2;
    String rate_team;
    String score;
    String score2;
    String status;
    String t1;
    String t2;
    String team1;
    String team2;
    String title;
    String type;
    String venue;
    String wicket;
    String wicket2;
    /**
     * compareTo dereferences this field, so it must be non-null on the receiving match; a null
     * order on the other match also makes String.compareTo throw.
     */
    String order;
    /**
     * Kept as raw text; isAd compares it with "1".equals, so null here simply reads as not an ad.
     */
    String ad;
    String scoreCardId;
    String i1;
    String i2;
    String i3;
    String isSuperOver;
    String play11_one;
    String play11_two;

    /**
     * All 42 parameters are Strings matched by position, so an argument shifted by one place still
     * compiles but fills every later field wrongly. Keep each call site in step with this list. Of
     * the 42, match_number, series_name, target, total_balls, reserved1 to reserved3, source1,
     * source2 and who are the ten not stored.
     */
    public LiveMatchDetails(String key, String ballsdone, String ballsdone2, String comment, String event_time,
                            String flag1, String flag2, String inning, String match_number, String rate, String rate2,
                            String rate_team, String score, String score2, String series_name, String status,
                            String t1, String t2, String team1, String team2, String title, String type, String venue,
                            String wicket, String wicket2, String target, String total_balls, String order, String ad,
                            String scoreCardId, String reserved1, String reserved2, String reserved3, String i1,
                            String i2, String i3, String source1, String source2, String isSuperOver, String who,
                            String play11_one, String play11_two) {
        this.key = key;
        this.ballsdone = ballsdone;
        this.ballsdone2 = ballsdone2;
        this.comment = comment;
        this.event_time = event_time;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.inning = inning;
        this.rate = rate;
        this.rate2 = rate2;
        this.rate_team = rate_team;
        this.score = score;
        this.score2 = score2;
        this.status = status;
        this.t1 = t1;
        this.t2 = t2;
        this.team1 = team1;
        this.team2 = team2;
        this.title = title;
        this.type = type;
        this.venue = venue;
        this.wicket = wicket;
        this.wicket2 = wicket2;
        // Stored untouched and compared as text. Single digits sort as numbers do ("0" < "1" <
        // "2"), but a two-digit key such as "10" would sort before "2".
        this.order = order;
        this.ad = ad;
        this.scoreCardId = scoreCardId;
        this.i1 = i1;
        this.i2 = i2;
        this.i3 = i3;
        // Kept as the given string; no boolean parsing happens in this class.
        this.isSuperOver = isSuperOver;
        this.play11_one = play11_one;
        this.play11_two = play11_two;
    }

    public String getKey() {
        return key;
    }

    public String getBallsdone() {
        return ballsdone;
    }

    public String getBallsdone2() {
        return ballsdone2;
    }

    public String getComment() {
        return comment;
    }

    /** The event time, shown after the venue on the cards. */
    public String getDate() {
        return event_time;
    }

    public String getFlag1() {
        return flag1;
    }

    public String getFlag2() {
        return flag2;
    }

    public String getInning() {
        return inning;
    }

    public String getRate() {
        return rate;
    }

    public String getRate2() {
        return rate2;
    }

    public String getRate_team() {
        return rate_team;
    }

    public String getScore() {
        return score;
    }

    public String getScore2() {
        return score2;
    }

    public String getStatus() {
        return status;
    }

    public String getT1() {
        return t1;
    }

    public String getT2() {
        return t2;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam2() {
        return team2;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVenue() {
        return venue;
    }

    public String getWicket() {
        return wicket;
    }

    public String getWicket2() {
        return wicket2;
    }

    public String getOrder() {
        return order;
    }

    /** True only for an entry whose ad argument is "1"; matches built from MatchLiveData pass "0". */
    public boolean isAd() {
        return "1".equals(ad);
    }

    public String getScoreCardId() {
        return scoreCardId;
    }

    public String getI1() {
        return i1;
    }

    public String getI2() {
        return i2;
    }

    public String getI3() {
        return i3;
    }

    public String getIsSuperOver() {
        return isSuperOver;
    }

    /**
     * Both playing-eleven values come back exactly as passed; any splitting into names is left to
     * the caller.
     */
    public String getPlay11_one() {
        return play11_one;
    }

    public String getPlay11_two() {
        return play11_two;
    }

    @Override
    public int compareTo(LiveMatchDetails other) {
        // Lexical comparison of the order strings; a negative result puts this match first. For
        // example, "0" against "2" returns -2, so a live match sorts ahead of the rest.
        return order.compareTo(other.order);
    }
}

/*
 * Holds a single ball status string, filled through a no-argument constructor and its setter.
 */
package com.raldavan.cricketNinja.Model;

public class LastBall {
    String ball_status;

    public LastBall() {
    }

    public String getBall_status() {
        return ball_status;
    }

    public void setBall_status(String ball_status) {
        this.ball_status = ball_status;
    }
}

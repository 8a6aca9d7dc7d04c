/*
 * Holds one match's time, the two team names, and the half-time and full-time scores for each
 * side. Every field has a setter, but only teamAName can be read back. The other values cannot be
 * read through this class.
 */
package com.raltelin.ffsport.activity.browse.bean;

import java.io.Serializable;

public class MatchBean implements Serializable {

    private String time;
    private String teamAName;
    private String teamBName;
    /**
     * The half-time and full-time scores are separate ints and stay 0 until set.
     */
    private int teamAHalfScore;
    private int teamAScore;
    private int teamBHalfScore;
    private int teamBScore;

    public void setTime(String time) {
        this.time = time;
    }

    public String getTeamAName() {
        return teamAName;
    }

    public void setTeamAName(String teamAName) {
        this.teamAName = teamAName;
    }

    public void setTeamBName(String teamBName) {
        this.teamBName = teamBName;
    }

    public void setTeamAHalfScore(int teamAHalfScore) {
        this.teamAHalfScore = teamAHalfScore;
    }

    public void setTeamAScore(int teamAScore) {
        this.teamAScore = teamAScore;
    }

    public void setTeamBHalfScore(int teamBHalfScore) {
        this.teamBHalfScore = teamBHalfScore;
    }

    public void setTeamBScore(int teamBScore) {
        this.teamBScore = teamBScore;
    }
}

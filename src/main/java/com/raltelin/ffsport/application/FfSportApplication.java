package com.raltelin.ffsport.application;

import android.app.Application;

import com.raltelin.ffsport.activity.sport.live.bean.LeagueBean;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: a handle on the running instance, and the ids of the matches and leagues
 * that the user has made favourites, shared by the lists that mark them.
 */
public class FfSportApplication extends Application {

    private static FfSportApplication instance;

    /** Ids of the favourite matches, as strings. */
    public static List<String> matchList = new ArrayList<>();
    /** The favourite leagues. */
    public static List<LeagueBean> leagueList = new ArrayList<>();

    private int totalCount;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
    }

    public static FfSportApplication getInstance() {
        return instance;
    }

    public static FfSportApplication getApplication() {
        return instance;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

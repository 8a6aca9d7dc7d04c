package com.raltelin.ffsport.activity.sport.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.raltelin.ffsport.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts and icons for the codes of the odds feed: sport ids, match states, periods, settlement
 * results, market-type tags and virtual league phases.
 */
public class MatchStringUtils {
    /** Game id of the sports book on the main server (favourites, leagues). */
    public static String gameId = "1";

    private static final class Sport {
        final String name;
        final int icon;
        final int iconUnSelect;

        Sport(String name, int icon, int iconUnSelect) {
            this.name = name;
            this.icon = icon;
            this.iconUnSelect = iconUnSelect;
        }
    }

    private static final Map<Integer, Sport> SPORTS = new HashMap<>();
    private static final Map<Integer, String> PERIODS = new HashMap<>();
    private static final Map<String, String> TPS = new HashMap<>();

    private static void sport(int id, String name, int icon, int iconUnSelect) {
        SPORTS.put(id, new Sport(name, icon, iconUnSelect));
    }

    static {
        sport(1, "Football", R.drawable.football_icon, R.drawable.icon_football);
        sport(2, "Tennis", R.drawable.tennis_icon_gef, R.drawable.icontennisun);
        sport(3, "Basketball", R.drawable.basketball_icon, R.drawable.icon_basketball_selectun);
        sport(4, "Volleyball", R.drawable.volleyball_icon, R.drawable.iconvolleyballun);
        sport(5, "Ice hockey", R.drawable.ice_hockey_icon, R.drawable.iconicehockeyun);
        sport(6, "Baseball", R.drawable.baseball_icon, R.drawable.iconbaseballun);
        sport(7, "American Football", R.drawable.american_football_icon, R.drawable.iconamericanfootballun);
        sport(8, "Table Tennis", R.drawable.table_tennis_icon, R.drawable.icontabletennisun);
        sport(9, "Handball", R.drawable.handball_icon, R.drawable.iconhandballun);
        sport(10, "Badminton", R.drawable.badminton_icon, R.drawable.iconbadmintonun);
        sport(11, "Boxing", R.drawable.boxing_iconn, R.drawable.iconboxingun);
        sport(12, "Cricket", R.drawable.cricket_icon, R.drawable.iconcricketun);
        sport(13, "Snooker", R.drawable.icon_hotgamesnooker, R.drawable.iconsnookerun);
        sport(14, "Darts", R.drawable.darts_icon, R.drawable.icondartsun);
        sport(15, "Rugby", R.drawable.rugby_icon, R.drawable.iconrugbyun);
        sport(16, "Futsal", R.drawable.horse_racing_icon_football, R.drawable.iconfutsalun);
        sport(17, "MMA", R.drawable.mma_icon, R.drawable.iconmmaun);
        sport(18, "Golf", R.drawable.golf_icon, R.drawable.icongolfun);
        sport(19, "Cycling", R.drawable.cycling_icon, R.drawable.iconcyclingun);
        sport(20, "BeachVolleyball", R.drawable.beachvolleyball_icon, R.drawable.iconbeachvolleyballun);
        sport(21, "Floorball", R.drawable.hotgamefloorball_icon, R.drawable.iconfloorballun);
        sport(22, "Bowls", R.drawable.bowls_icon, R.drawable.iconbowlsun);
        sport(23, "WaterPolo", R.drawable.hotgamewaterpolo_icon, R.drawable.iconwaterpoloun);
        sport(24, "Motorcycle Racing", R.drawable.motorcycleracing_icon, R.drawable.iconmotorcycleracingun);
        sport(25, "Stock Car Racing", R.drawable.hotgamestockcarracing_icon, R.drawable.iconstockcarracingun);
        sport(26, "Specials", R.drawable.specials_icon, R.drawable.iconspecialsun);
        sport(27, "Olympic", R.drawable.olympic, R.drawable.iconolympicun);
        sport(28, "Asian Game", R.drawable.asiangame, R.drawable.iconasiangameun);
        sport(29, "Dota2", R.drawable.dota_icon, R.drawable.icondotaun);
        sport(30, "LOL", R.drawable.lol_icon, R.drawable.iconlolun);
        sport(31, "CS:GO", R.drawable.csgo_icon, R.drawable.iconcsgoun);
        sport(32, "KOG", R.drawable.kog_icon, R.drawable.iconkogun);
        sport(33, "E-Football", R.drawable.e_football_icon, R.drawable.iconefootballun);
        sport(34, "E-Basketball", R.drawable.e_basketball_icon, R.drawable.iconebasketballun);
        sport(35, "Virtual Soccer", R.drawable.e_football_icon, R.drawable.iconvirtualfootballun);
        sport(36, "Virtual Horse", R.drawable.virtualhorse_icon, R.drawable.iconhorseun);
        sport(37, "Virtual Greyhounds", R.drawable.virtualgreyhounds_icon, R.drawable.icongreyhoundsun);
        sport(38, "Virtual Speedway", R.drawable.virtualspeedway_icon, R.drawable.iconspeedwayun);
        sport(39, "Virtual Motobike", R.drawable.virtualmotorbike_icon, R.drawable.iconmotorbikeun);

        // A period code is sportId * 1000 + the period's number within that sport.
        String[] football = {"1st Half", "2nd Half", "Half Time", "Extra Time 1st Half", "Extra Time 2nd Half", "Penalties"};
        for (int i = 0; i < football.length; i++) {
            PERIODS.put(1001 + i, football[i]);
        }
        for (int i = 1; i <= 5; i++) {
            PERIODS.put(2000 + i, "Set " + i);
        }
        String[] basketball = {"Q1", "Q2", "Q3", "Q4", "1st Half", "2nd Half", "Overtime", "Half Time"};
        for (int i = 0; i < basketball.length; i++) {
            PERIODS.put(3001 + i, basketball[i]);
        }

        TPS.put("1", "Popular");
        TPS.put("2", "Full Time");
        TPS.put("3", "Half Time");
        TPS.put("4", "Handicap");
        TPS.put("5", "Over/Under");
        TPS.put("6", "Goals");
        TPS.put("7", "Corners");
        TPS.put("8", "Specials");
    }

    private static Drawable drawable(Context context, int res) {
        return ContextCompat.getDrawable(context, res);
    }

    /** The sport's icon; the all-sports icon for an unknown id. */
    public static Drawable getSportId(int sportId, Context context) {
        Sport sport = SPORTS.get(sportId);
        return drawable(context, sport == null ? R.drawable.all_icon : sport.icon);
    }

    /** The sport's grey (not selected) icon; the grey all-sports icon for an unknown id. */
    public static Drawable getSportNameByIdUnSelect(Context context, int sportId) {
        Sport sport = SPORTS.get(sportId);
        return drawable(context, sport == null ? R.drawable.icon_all_sports : sport.iconUnSelect);
    }

    /** The sport's name; "" for an unknown id. */
    public static String getSportNameByType(int sportId) {
        Sport sport = SPORTS.get(sportId);
        return sport == null ? "" : sport.name;
    }

    /** The name of a period code (see the table above); "" for an unknown code. */
    public static String getPe(int pe) {
        return PERIODS.getOrDefault(pe, "");
    }

    /** The name of the period a match clock is in, as {@link #getPe(int)}. */
    public static String getMcPeString(int pe) {
        return getPe(pe);
    }

    /** Match state: 0 ended, 4 not started, 5 live; "" otherwise. */
    public static String getMatchState(int ms) {
        switch (ms) {
            case 0:
                return "Ended";
            case 4:
                return "Not Started";
            case 5:
                return "Live";
            default:
                return "";
        }
    }

    /** Settlement result of a bet selection; "Settled" for an unknown code. */
    public static String getOutComeString(int sr) {
        switch (sr) {
            case 0:
                return "No Result";
            case 2:
                return "Draw";
            case 3:
                return "Lost";
            case 4:
                return "Won";
            case 5:
                return "Half Won";
            case 6:
                return "Half Lost";
            case 7:
                return "Cancelled";
            default:
                return "Settled";
        }
    }

    /** The tab title of a market-type tag; the tag itself when it is unknown. */
    public static String getTpsString(String tps) {
        return TPS.getOrDefault(tps, tps);
    }

    /**
     * Knock-out phase of a virtual league (group stage 1001 and league rounds 1002 are written by
     * the caller); "" otherwise.
     */
    public static String getVirtualLgPhase(int ph) {
        switch (ph) {
            case 1003:
                return "Round of 16";
            case 1004:
                return "Quarter-final";
            case 1005:
                return "Semi-final";
            case 1006:
                return "3rd Place";
            case 1007:
                return "Final";
            default:
                return "";
        }
    }

    /** Whether a league region is the intercontinental one, listed apart from the countries. */
    public static boolean isIntercontinental(String rnm) {
        return "Intercontinental".equalsIgnoreCase(rnm) || "International".equalsIgnoreCase(rnm)
                || "World".equalsIgnoreCase(rnm);
    }
}

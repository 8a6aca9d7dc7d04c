// The replacement server for this app: the odds catalogue (catalogue.json) and the virtual rounds,
// computed for the current time.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.Json.a;
import static stubserver.Json.o;

final class Sports {
    static final String[] MKT = {"", "1x2", "Over/Under", "Double Chance"};
    static final int VBASE = 100_000_000, VMOD = 1_000_000;
    final Map<Integer, JsonObject> sports = new LinkedHashMap<>(), leagues = new LinkedHashMap<>();
    final Map<Integer, Match> matches = new LinkedHashMap<>();
    final JsonObject virt;
    final List<JsonObject> vLeagues = new ArrayList<>();

    static final class Match {
        int id, sid, round;
        JsonObject lg;
        String h, a;
        long bt, end;
        int[] sc = {0, 0}, res;
        double[] odds;
        boolean video, anim, virtual;

        int ms(long now) {
            return now < bt ? 4 : now < end ? 5 : 6;
        }

        /** The state as the app reads it: 4 not started, 5 live, 0 ended. */
        int shownMs(long now) {
            return ms(now) % 6;
        }

        int[] score(long now) {
            int ms = ms(now);
            if (ms == 4) return new int[]{0, 0};
            if (ms == 6 || !virtual) return ms == 6 ? res : sc;
            double f = (now - bt) / (double) (end - bt);
            return new int[]{(int) (res[0] * f), (int) (res[1] * f)};
        }

        String name() {
            return h + " vs " + a;
        }
    }

    /** One selection: option `ty` of market `k` (1 1x2, 2 Over/Under, 3 Double Chance) of a match. */
    static final class Opt {
        Match m;
        int k, ty;
        double od;
        String na, nm, li = "";

        int marketId() {
            return m.id * 10 + k;
        }

        boolean wins(int[] s) {
            int h = s[0], a = s[1];
            double line = li.isEmpty() ? 0 : Double.parseDouble(li);
            switch (ty) {
                case 1: return h > a;
                case 2: return a > h;
                case 3: return h == a;
                case 4: return h + a > line;
                case 5: return h + a < line;
                case 6: return h >= a;
                case 7: return h != a;
                default: return a >= h;
            }
        }
    }

    Sports(JsonObject cat, long t0) {
        Map<Integer, String> regions = new LinkedHashMap<>();
        for (JsonElement e : cat.getAsJsonArray("sports")) sports.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : cat.getAsJsonArray("regions")) regions.put(e.getAsJsonObject().get("id").getAsInt(), Json.s(e.getAsJsonObject(), "name"));
        for (JsonElement e : cat.getAsJsonArray("leagues")) {
            JsonObject l = e.getAsJsonObject();
            l.addProperty("rnm", regions.get(l.get("rid").getAsInt()));
            l.addProperty("lurl", StubServer.img(Json.s(l, "na")));
            leagues.put(l.get("id").getAsInt(), l);
        }
        for (JsonElement e : cat.getAsJsonArray("matches")) {
            JsonObject j = e.getAsJsonObject();
            Match m = new Match();
            m.id = j.get("id").getAsInt();
            m.lg = leagues.get(j.get("lg").getAsInt());
            m.sid = m.lg.get("sid").getAsInt();
            m.h = Json.s(j, "h");
            m.a = Json.s(j, "a");
            m.bt = t0 + j.get("t").getAsLong() * 60000;
            m.end = m.bt + sports.get(m.sid).get("dur").getAsLong() * 60000;
            if (j.has("sc")) m.sc = Json.GSON.fromJson(j.get("sc"), int[].class);
            m.res = Json.GSON.fromJson(j.get("res"), int[].class);
            m.odds = Json.GSON.fromJson(j.get("odds"), double[].class);
            m.video = j.has("video");
            m.anim = j.has("anim");
            matches.put(m.id, m);
        }
        virt = cat.getAsJsonObject("virtual");
        for (JsonElement e : virt.getAsJsonArray("leagues")) vLeagues.add(e.getAsJsonObject());
    }

    // ---- matches and markets

    Match match(int id, long now) {
        if (id < VBASE) return matches.get(id);
        int k = id - VBASE, rc = round(now), r = rc - rc % VMOD + k / 100;
        if (r > rc + VMOD / 2) r -= VMOD;
        return k % 100 / 10 < vLeagues.size() && k % 10 < 3 ? virtual(r, k % 100 / 10, k % 10) : null;
    }

    Opt opt(int marketId, int ty, long now) {
        Match m = match(marketId / 10, now);
        if (m == null) return null;
        for (Opt o : opts(m, marketId % 10)) if (o.ty == ty) return o;
        return null;
    }

    List<Opt> opts(Match m, int k) {
        List<Opt> l = new ArrayList<>();
        if (k == 1) {
            l.add(opt(m, 1, 1, 0, m.h, "Home"));
            l.add(opt(m, 1, 3, 1, "Draw", "Draw"));
            l.add(opt(m, 1, 2, 2, m.a, "Away"));
        } else if (k == 2) {
            String li = String.valueOf(m.odds[3]);
            l.add(opt(m, 2, 4, 4, "Over " + li, "Over"));
            l.add(opt(m, 2, 5, 5, "Under " + li, "Under"));
            for (Opt o : l) o.li = li;
        } else if (k == 3) {
            l.add(opt(m, 3, 6, 6, m.h + " or Draw", "1X"));
            l.add(opt(m, 3, 7, 7, m.h + " or " + m.a, "12"));
            l.add(opt(m, 3, 8, 8, "Draw or " + m.a, "X2"));
        }
        return l;
    }

    private static Opt opt(Match m, int k, int ty, int i, String na, String nm) {
        Opt o = new Opt();
        o.m = m;
        o.k = k;
        o.ty = ty;
        o.od = m.odds[i];
        o.na = na;
        o.nm = nm;
        return o;
    }

    /** On sale: real matches until they end, virtual ones until they start. */
    static boolean open(Match m, long now) {
        return m.virtual ? m.ms(now) == 4 : m.ms(now) != 6;
    }

    /** An option; its id is its market's, which the lists' OpData.id carries into a bet's marketId. */
    static JsonObject op(Opt o) {
        return o("id", o.marketId(), "na", o.na, "nm", o.nm, "ty", o.ty, "od", o.od, "bod", Json.str(o.od), "odt", 1, "li", o.li);
    }

    JsonArray markets(Match m, long now) {
        JsonArray mg = new JsonArray();
        for (int k = 1; k <= 3; k++) {
            JsonArray ops = new JsonArray();
            List<Opt> l = opts(m, k);
            int ss = open(m, now) ? 1 : -1;
            for (Opt o : l) {
                JsonObject op = op(o);
                op.addProperty("ss", ss);  // the list adapters read ss and au from each option
                op.addProperty("au", 1);
                ops.add(op);
            }
            JsonObject mk = o("id", m.id * 10 + k, "ss", ss, "au", 1, "mbl", 1, "li", l.get(0).li, "op", ops);
            mg.add(o("nm", MKT[k], "mty", k, "pe", 1000, "tps", a("Popular"), "mks", a(mk)));
        }
        return mg;
    }

    int period(Match m, long now) {
        if (m.ms(now) != 5) return 0;
        int n = sports.get(m.sid).get("periods").getAsInt();
        return m.sid * 1000 + 1 + (int) Math.min(n - 1, (now - m.bt) * n / (m.end - m.bt));
    }

    JsonObject league(Match m) {
        return o("id", m.lg.get("id"), "na", m.lg.get("na"), "lurl", m.lg.get("lurl"), "sid", m.sid);
    }

    JsonArray teams(Match m) {
        return a(o("na", m.h, "id", m.id * 2, "lurl", StubServer.img(m.h)), o("na", m.a, "id", m.id * 2 + 1, "lurl", StubServer.img(m.a)));
    }

    /** A match record of getCompetitionList / queryMatchByRecommend. */
    JsonObject record(Match m, long now) {
        int ms = m.ms(now);
        int[] s = m.score(now);
        String media = StubServer.FB + "/media/" + m.id;
        return o("id", m.id, "nm", m.name(), "bt", m.bt, "ms", m.shownMs(now), "sid", m.sid, "tms", 3, "ssi", 0,
                "as", m.anim ? a(media + "/animation") : a(), "lg", league(m),
                "mc", o("s", ms == 5 ? (now - m.bt) / 1000 : 0, "pe", period(m, now), "r", ms == 5),
                "ts", teams(m), "nsg", a(o("pe", 1000, "tyg", 5, "sc", a(s[0], s[1]))), "mg", markets(m, now),
                "vs", o("have", m.video && ms == 5, "m3u8SD", media + "/live.m3u8", "flvSD", media + "/live.flv", "web", media + "/live"));
    }

    /** Real matches for a getCompetitionList-like request; live first, then by begin time. */
    List<Match> find(String type, String sportIds, String leagueId, long begin, long endT, long now) {
        List<Match> l = new ArrayList<>();
        long b = Math.min(begin, endT), e = Math.max(begin, endT);
        if (e == 0) {
            b = now;
            e = now + 3600_000;
        }
        for (Match m : matches.values()) {
            int ms = m.ms(now);
            boolean ok = "1".equals(type) ? ms == 5 : "2".equals(type) ? ms == 4 && m.bt >= b && m.bt <= e : ms != 6;
            if (ok && (sportIds.isEmpty() || List.of(sportIds.split(",")).contains(String.valueOf(m.sid)))
                    && (leagueId.isEmpty() || leagueId.equals(Json.s(m.lg, "id")))) l.add(m);
        }
        l.sort(Comparator.comparing((Match m) -> m.ms(now) != 5).thenComparingLong(m -> m.bt));
        return l;
    }

    JsonArray nav(boolean withVirtual) {
        JsonArray l = new JsonArray();
        for (JsonObject s : sports.values()) l.add(navItem(s.get("nav").getAsInt(), Json.s(s, "name"), s.get("id").getAsInt(), false));
        if (withVirtual) l.add(navItem(virt.get("nav").getAsInt(), Json.s(virt, "name"), virt.get("sid").getAsInt(), true));
        return l;
    }

    static JsonObject navItem(int id, String name, int sid, boolean virtual) {
        return o("id", id, "name", name, "image", StubServer.img(name), "imageHighlight", StubServer.img(name + " on"),
                "games", a(o("id", 1, "sportId", sid, "virtual", virtual)));
    }

    // ---- virtual rounds: round r begins at r * period; it is live for `live` seconds

    int round(long now) {
        return (int) (now / (virt.get("period").getAsLong() * 1000));
    }

    Match virtual(int r, int lgIdx, int idx) {
        JsonObject lg = vLeagues.get(lgIdx);
        List<String> teams = new ArrayList<>();
        for (JsonElement t : lg.getAsJsonArray("teams")) teams.add(t.getAsString());
        java.util.Collections.shuffle(teams, new Random(r * 31L + lgIdx));
        Random rnd = new Random(r * 131L + lgIdx * 7L + idx);
        Match m = new Match();
        m.virtual = true;
        m.round = r;
        m.id = VBASE + (r % VMOD) * 100 + lgIdx * 10 + idx;
        m.sid = virt.get("sid").getAsInt();
        m.lg = o("id", lg.get("id"), "na", lg.get("na"), "lurl", StubServer.img(Json.s(lg, "na")), "sid", m.sid);
        m.h = teams.get(idx * 2);
        m.a = teams.get(idx * 2 + 1);
        m.bt = r * virt.get("period").getAsLong() * 1000;
        m.end = m.bt + virt.get("live").getAsLong() * 1000;
        double ph = 0.25 + rnd.nextDouble() * 0.35, pd = 0.22 + rnd.nextDouble() * 0.08, pa = 1 - ph - pd, po = 0.45 + rnd.nextDouble() * 0.15;
        m.odds = new double[]{q(ph), q(pd), q(pa), 2.5, q(po), q(1 - po), q(ph + pd), q(ph + pa), q(pd + pa)};
        double x = rnd.nextDouble();
        int w = 1 + rnd.nextInt(3), g = rnd.nextInt(3);
        m.res = x < ph ? new int[]{w, rnd.nextInt(w)} : x < ph + pd ? new int[]{g, g} : new int[]{rnd.nextInt(w), w};
        m.video = true;
        return m;
    }

    private static double q(double p) {
        return Math.max(1.01, Math.round(93 / p) / 100.0);
    }

    /** The rounds of the virtual leagues of `leagueId` (a league id, or a sport id for all its leagues). */
    JsonArray rounds(String leagueId, long now) {
        JsonArray out = new JsonArray();
        int rc = round(now);
        for (int li = 0; li < vLeagues.size(); li++) {
            JsonObject lg = vLeagues.get(li);
            if (!leagueId.equals(Json.s(lg, "id")) && !leagueId.equals(Json.s(virt, "sid"))) continue;
            for (int r = rc; r <= rc + 3; r++) {
                Match first = virtual(r, li, 0);
                if (first.ms(now) == 6) continue;
                JsonObject rd = roundInfo(first, now);
                JsonArray ms = new JsonArray();
                for (int i = 0; i < 3; i++) ms.add(vRecord(i == 0 ? first : virtual(r, li, i), now));
                rd.add("ms", ms);
                out.add(rd);
            }
        }
        return out;
    }

    JsonObject roundInfo(Match m, long now) {
        long cd = Math.max(0, (m.bt - now) / 1000);
        return o("id", String.valueOf(m.round), "na", m.lg.get("na"), "bnm", "Round " + m.round % 1000, "bid", m.round,
                "lurl", m.lg.get("lurl"), "sid", m.sid, "tm", m.bt / 60000 % 1440, "cd", cd, "cpid", m.lg.get("id"),
                "ph", m.ms(now) == 5 ? 2 : 1, "md", 1, "lv", m.ms(now) == 5);
    }

    /** A virtual match (CompetitionVirtualListData ms[] and getVirtualMatchDetail data). */
    JsonObject vRecord(Match m, long now) {
        int[] s = m.score(now);
        long clock = m.ms(now) == 5 ? (now - m.bt) / 1000 : 0;
        String url = StubServer.FB + "/media/" + m.id + "/live.m3u8";
        return o("id", m.id, "bt", m.bt, "cd", Math.max(0, m.bt - now), "ms", m.shownMs(now), "sid", m.sid, "nm", m.name(),
                "lg", roundInfo(m, now), "t2t", o("hs", a(m.res[1] + "-" + m.res[0], (m.res[0] + 1) % 3 + "-" + m.res[1] % 2)),
                "tms", 3, "ts", teams(m), "mg", markets(m, now), "nsg", a(o("pe", 1000, "tyg", 5, "sc", a(s[0], s[1]))),
                "scs", a(o("scores", a(s[0], s[1]), "clockTime", clock, "videoTime", clock)),
                "vs", a(o("url", url, "m3u8SD", url, "dl", 1, "isHave", true)));
    }
}

// The replacement server for this app: the odds server's endpoints (match lists, statistics,
// virtual sports, bets, orders and cash-out), dispatched by the last path segment.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Json.a;
import static stubserver.Json.money;
import static stubserver.Json.o;
import static stubserver.Json.page;
import static stubserver.Json.str;
import static stubserver.StubServer.Err;
import static stubserver.StubServer.Req;

final class FbApi {
    static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    final State st;
    final Sports sp;
    final JsonObject lim;

    FbApi(State st, StubServer server) {
        this.st = st;
        this.sp = st.sports;
        this.lim = st.cat.getAsJsonObject("limits");
        Map<String, StubServer.Api> m = server.fb;
        m.put("getStatisticalList", r -> stats(now()));
        m.put("getCompetitionList", this::competitionList);
        m.put("getOnSaleLeagues", this::onSaleLeagues);
        m.put("queryMatchByRecommend", this::search);
        m.put("batchBetMatchMarketOfJumpLine", this::batch);
        m.put("batchVirtualBetMatchMarketOfJumpLine", this::batch);
        m.put("singlePass", this::singlePass);
        m.put("betMultiple", this::betMultiple);
        m.put("singleVirtualPass", this::singleVirtualPass);
        m.put("getStakeOrderStatus", this::orderStatus);
        m.put("getOrderBetList", this::orders);
        m.put("getCashOutList", this::cashOutList);
        m.put("getCashOutBetList", this::cashOut);
        m.put("getVirtualStatisticalList", r -> virtualStats());
        m.put("getVirtualCompetitionList", r -> sp.rounds(r.s("leagueId"), now()));
        m.put("getVirtualMatchDetail", this::virtualDetail);
        m.put("getMatchDetail", r -> sp.record(match(r), now()));
    }

    static long now() {
        return Json.now();
    }

    State.Acct user(Req r) {
        State.Acct a = st.fbTokens.get(r.token);
        if (a == null) throw new Err(14010, "The token is invalid, please get a new one");
        return a;
    }

    // ---- catalogue

    Object stats(long now) {
        JsonArray sl = new JsonArray();
        String[][] types = {{"3", "3"}, {"4", "2"}, {"6", "1"}};
        for (String[] t : types) {
            List<Sports.Match> l = sp.find(t[1], "", "", 0, 0, now);
            Map<Integer, Integer> c = new LinkedHashMap<>();
            for (int sid : sp.sports.keySet()) for (Sports.Match m : l) if (m.sid == sid) c.merge(sid, 1, Integer::sum);
            JsonArray ssl = new JsonArray();
            c.forEach((sid, n) -> ssl.add(o("sid", sid, "c", n)));
            sl.add(o("ty", Integer.parseInt(t[0]), "tc", l.size(), "ssl", ssl));
        }
        return o("sl", sl);
    }

    Object competitionList(Req r) {
        long now = now();
        List<Sports.Match> l = new ArrayList<>();
        JsonArray ids = r.a("matchIds");
        for (JsonElement id : ids) {
            Sports.Match m = sp.match(id.getAsInt(), now);
            if (m != null) l.add(m);
        }
        if (ids.size() == 0) l = sp.find(r.s("type"), r.s("sportId"), r.s("leagueId"), r.l("beginTime"), r.l("endTime"), now);
        int size = r.size("size");
        JsonArray records = new JsonArray();
        for (Sports.Match m : ids.size() > 0 ? l : page(l, r.current(), size)) records.add(sp.record(m, now));
        return o("pageTotal", ids.size() > 0 ? 1 : (l.size() + size - 1) / size, "total", l.size(), "current", r.current(), "size", size, "records", records);
    }

    Object onSaleLeagues(Req r) {
        String sids = r.s("sportIds").isEmpty() ? r.s("sportId") : r.s("sportIds");
        Map<Integer, Integer> count = new LinkedHashMap<>();
        for (Sports.Match m : sp.find(r.s("type"), sids, "", r.l("beginTime"), r.l("endTime"), now()))
            count.merge(m.lg.get("id").getAsInt(), 1, Integer::sum);
        JsonArray out = new JsonArray();
        for (JsonObject l : sp.leagues.values())
            if (count.containsKey(l.get("id").getAsInt()))
                out.add(o("id", l.get("id"), "na", l.get("na"), "lurl", l.get("lurl"), "sid", l.get("sid"), "rid", l.get("rid"), "rnm", l.get("rnm"),
                        "or", l.get("or"), "mt", count.get(l.get("id").getAsInt()), "hot", l.get("hot")));
        return out;
    }

    Object search(Req r) {
        String q = r.s("recommend").toLowerCase();
        JsonArray out = new JsonArray();
        long now = now();
        if (!q.isEmpty())
            for (Sports.Match m : sp.find("3", "", "", 0, 0, now))
                if ((m.name() + " " + Json.s(m.lg, "na")).toLowerCase().contains(q)) out.add(sp.record(m, now));
        return out;
    }

    Object virtualStats() {
        JsonArray ls = new JsonArray();
        for (JsonObject l : sp.vLeagues) ls.add(o("id", l.get("id"), "na", l.get("na"), "lurl", StubServer.img(Json.s(l, "na"))));
        return o("ssl", a(o("sid", sp.virt.get("sid").getAsString(), "ty", 1, "ls", ls)));
    }

    Sports.Match match(Req r) {
        Sports.Match m = sp.match(r.i("matchId"), now());
        if (m == null) throw new Err(14040, "The match does not exist");
        return m;
    }

    Object virtualDetail(Req r) {
        Sports.Match m = match(r);
        State.Acct a = st.fbTokens.get(r.token);
        if (a != null) st.addMatch(a.viewed, m, "1", true);
        return sp.vRecord(m, now());
    }

    // ---- markets and bets

    Object batch(Req r) {
        long now = now();
        JsonArray bms = new JsonArray(), sos = new JsonArray();
        List<Sports.Opt> opts = new ArrayList<>();
        for (JsonElement e : r.a("betMatchMarketList")) {
            JsonObject x = e.getAsJsonObject();
            Sports.Opt o = sp.opt(x.get("marketId").getAsInt(), x.get("type").getAsInt(), now);
            if (o == null || o.m.id != x.get("matchId").getAsInt()) {
                bms.add(o("mid", x.get("marketId"), "matchId", x.get("matchId"), "ss", -1, "au", 0, "smin", lim.get("smin"), "smax", lim.get("smax"), "re", "", "ip", 0));
                continue;
            }
            opts.add(o);
            bms.add(o("mid", o.marketId(), "matchId", o.m.id, "marketId", o.marketId(), "ss", Sports.open(o.m, now) ? 1 : -1, "au", 1,
                    "smin", lim.get("smin"), "smax", lim.get("smax"), "re", "", "ip", o.m.ms(now) == 5 ? 1 : 0, "op", Sports.op(o),
                    "hTName", o.m.h, "aTName", o.m.a, "beginTime", o.m.bt, "marketName", Sports.MKT[o.k]));
        }
        if (r.s("isSelectSeries").equals("true") && opts.size() >= 2 && opts.size() == bms.size() && distinct(opts)) {
            double p = 1;
            for (Sports.Opt o : opts) p *= o.od;
            sos.add(o("sn", opts.size(), "sodd", money(p), "mi", lim.get("mi"), "mx", lim.get("mx"), "nm", opts.size() + " Folds", "in", 1));
        }
        return o("bms", bms, "sos", sos);
    }

    static boolean distinct(List<Sports.Opt> opts) {
        HashSet<Integer> s = new HashSet<>();
        for (Sports.Opt o : opts) if (!s.add(o.m.id)) return false;
        return true;
    }

    /** Reads betOptionList-like entries ({optionType, odds, marketId}) into selections, checking they are on sale. */
    List<Sports.Opt> legs(JsonArray list, int oddsChange, long now) {
        List<Sports.Opt> l = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject x = e.getAsJsonObject();
            Sports.Opt o = sp.opt(x.get("marketId").getAsInt(), x.get("optionType").getAsInt(), now);
            if (o == null) throw new Err(14021, "The selection does not exist");
            if (!Sports.open(o.m, now)) throw new Err(14022, "The event is not on sale");
            if (x.has("odds") && Math.abs(x.get("odds").getAsDouble() - o.od) > 0.001 && oddsChange == 0)
                throw new Err(14025, "The odds have changed to " + o.od);
            l.add(o);
        }
        if (l.isEmpty()) throw new Err(14021, "No selection");
        return l;
    }

    /** A bet checked against limits, coupon and balance; `commit` takes the money and records it. */
    State.Bet prepare(State.Acct a, List<Sports.Opt> legs, double stake, String relatedId, boolean parlay, long now) {
        State.Bet b = new State.Bet();
        b.acct = a;
        b.legs = legs;
        b.parlay = parlay;
        b.stake = b.left = money(stake);
        b.odds = 1;
        List<Double> odds = new ArrayList<>();
        for (Sports.Opt o : legs) {
            b.odds *= o.od;
            odds.add(o.od);
            b.live.add(o.m.ms(now) == 5);
            b.virtual |= o.m.virtual;
        }
        b.odds = Math.round(b.odds * 1000) / 1000.0;
        if (parlay) b.accaRate = MainApi.accaRate(st.cat, odds);
        double min = lim.get(parlay ? "mi" : "smin").getAsDouble(), max = lim.get(parlay ? "mx" : "smax").getAsDouble();
        if (!(b.stake >= min && b.stake <= max)) throw new Err(14026, "The stake must be between ₦" + (int) min + " and ₦" + (int) max);
        if (!relatedId.isEmpty()) {
            JsonObject rel = com.google.gson.JsonParser.parseString(relatedId).getAsJsonObject();
            State.Coupon c = st.coupon(a, Json.s(rel, "couponId"));
            if (!sign(rel).equals(Json.s(rel, "sign")) || c == null || c.status(now) != 1 || c.type() == 3
                    || b.stake < c.tmpl.get("minStake").getAsDouble()) throw new Err(14027, "The coupon cannot be used for this bet");
            b.couponId = String.valueOf(c.id);
            b.couponValue = c.value(b.stake);
            double asked = Json.s(rel, "bonusAmount").isEmpty() ? 0 : Double.parseDouble(Json.s(rel, "bonusAmount"));
            b.bonusUsed = money(Math.max(0, Math.min(Math.min(asked, st.bonusLeft(a)), b.stake - b.couponValue)));
        }
        b.paid = money(b.stake - b.couponValue - b.bonusUsed);
        return b;
    }

    static String sign(JsonObject rel) {
        TreeMap<String, String> m = new TreeMap<>();
        for (String k : new String[]{"userId", "couponId", "stakeAmount", "couponAmount", "ts"}) m.put(k, rel.has(k) ? Json.s(rel, k) : "null");
        if (!Json.s(rel, "bonusAmount").isEmpty()) m.put("bonusAmount", Json.s(rel, "bonusAmount"));
        StringBuilder sb = new StringBuilder();
        m.forEach((k, v) -> sb.append(k).append(v));
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((sb + SIGN_SECRET).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JsonArray commit(State.Acct a, List<State.Bet> bets, long now) {
        if (bets.isEmpty()) throw new Err(14021, "No selection");
        double total = 0;
        for (State.Bet b : bets) total += b.paid;
        if (total > a.balance + 1e-9) throw new Err(14028, "Insufficient balance");
        JsonArray out = new JsonArray();
        for (State.Bet b : bets) {
            State.Coupon c = st.coupon(a, b.couponId);
            if (c != null) c.status = 2;
            st.useBonus(a, b.bonusUsed);
            st.money(a, -b.paid, "Bet");
            b.id = String.valueOf(880_000_000L + st.next());
            b.cte = now;
            st.bets.put(b.id, b);
            out.add(o("id", b.id, "st", 0));
        }
        return out;
    }

    /** A bet entry's oddsChange (0: refuse changed odds); accepting is the default. */
    static int oddsChange(JsonObject x) {
        return x.has("oddsChange") ? x.get("oddsChange").getAsInt() : 1;
    }

    Object singlePass(Req r) {
        State.Acct a = user(r);
        long now = now();
        List<State.Bet> bets = new ArrayList<>();
        for (JsonElement e : r.a("singleBetList")) {
            JsonObject x = e.getAsJsonObject();
            List<Sports.Opt> legs = legs(x.getAsJsonArray("betOptionList"), oddsChange(x), now);
            for (Sports.Opt o : legs) bets.add(prepare(a, List.of(o), x.get("unitStake").getAsDouble(), Json.s(x, "relatedId"), false, now));
        }
        return commit(a, bets, now);
    }

    Object betMultiple(Req r) {
        State.Acct a = user(r);
        long now = now();
        List<State.Bet> bets = new ArrayList<>();
        for (JsonElement e : r.a("betMultipleData")) {
            JsonObject x = e.getAsJsonObject();
            List<Sports.Opt> legs = legs(r.a("betOptionList"), oddsChange(x), now);
            if (legs.size() < 2 || !distinct(legs)) throw new Err(14023, "An accumulator needs selections from different events");
            if (x.get("seriesValue").getAsInt() != legs.size()) throw new Err(14024, "Unknown series " + x.get("seriesValue"));
            bets.add(prepare(a, legs, x.get("unitStake").getAsDouble(), Json.s(x, "relatedId"), true, now));
        }
        return commit(a, bets, now);
    }

    Object singleVirtualPass(Req r) {
        State.Acct a = user(r);
        long now = now();
        List<State.Bet> bets = new ArrayList<>();
        for (JsonElement e : r.a("options")) {
            Sports.Opt o = legs(a(e), r.i("oddsChange"), now).get(0);
            bets.add(prepare(a, List.of(o), e.getAsJsonObject().get("unitStake").getAsDouble(), "", false, now));
        }
        return commit(a, bets, now);
    }

    State.Bet bet(State.Acct a, String id) {
        State.Bet b = st.bets.get(id);
        if (b == null || b.acct != a) throw new Err(14029, "The order does not exist");
        return b;
    }

    Object orderStatus(Req r) {
        State.Acct a = user(r);
        JsonArray out = new JsonArray();
        for (JsonElement id : r.a("orderIds")) {
            State.Bet b = bet(a, id.getAsString());
            out.add(o("id", b.id, "st", b.st, "rjs", ""));
        }
        return out;
    }

    /** What a bet returns now for each unit of its remaining stake if cashed out (0: not cashable). */
    double cashRate(State.Bet b, long now) {
        if (b.st == 5 || b.virtual) return 0;
        double v = b.odds;
        for (Sports.Opt o : b.legs) {
            Sports.Match m = o.m;
            double p = 1 / o.od;
            if (m.ms(now) == 6) p = o.wins(m.res) ? 1 : 0;
            if (m.ms(now) == 5) {
                double f = (now - m.bt) / (double) (m.end - m.bt);
                p = o.wins(m.score(now)) ? p + (1 - p) * f : p * (1 - f);
            }
            v *= p;
        }
        return Math.floor(v * 95) / 100;
    }

    Object orders(Req r) {
        State.Acct a = user(r);
        long now = now(), b = r.l("startTime"), e = r.l("endTime");
        boolean settled = r.s("isSettled").equals("true");
        if (settled && (b > 0 || e > 0) && (e < b || e - b > 93 * State.DAY)) throw new Err(14052, "The query time range is illegal");
        List<State.Bet> l = new ArrayList<>();
        double tamt = 0, tsamt = 0;
        for (State.Bet x : st.bets.values())
            if (x.acct == a && (x.st == 5) == settled && (!settled || e == 0 || x.settled >= b && x.settled <= e)) {
                l.add(0, x);
                tamt += x.stake;
                tsamt += x.payout + x.cashed;
            }
        JsonArray records = new JsonArray();
        for (State.Bet x : page(l, r.current(), r.size("size"))) records.add(record(x, now));
        // the app shows "size" as the number of bets listed ("<size> bets")
        return o("total", l.size(), "size", records.size(), "current", r.current(), "tamt", money(tamt), "tsamt", money(tsamt), "records", records);
    }

    JsonObject record(State.Bet b, long now) {
        JsonArray ops = new JsonArray();
        for (int i = 0; i < b.legs.size(); i++) {
            Sports.Opt o = b.legs.get(i);
            Sports.Match m = o.m;
            int[] s = m.score(now);
            boolean fin = m.ms(now) == 6;
            ops.add(o("bt", m.bt, "bo", str(o.od), "on", o.na, "od", o.od, "mid", m.id, "mrid", o.marketId(), "mty", o.k, "mgn", Sports.MKT[o.k],
                    "mn", m.name(), "cr", "", "pe", 1000, "rs", m.ms(now) == 4 ? "" : s[0] + "-" + s[1], "sid", m.sid, "onm", o.nm,
                    "sr", fin ? (o.wins(m.res) ? 4 : 3) : 0, "ln", m.lg.get("na"), "ty", o.ty, "mtp", 1, "li", o.li, "ip", b.live.get(i), "of", 1,
                    "te", sp.teams(m)));
        }
        double rate = cashRate(b, now);
        return o("id", b.id, "bn", 1, "sat", b.stake, "st", b.st, "uwl", str(b.st == 5 ? b.payout + b.cashed - b.stake : 0), "co", rate > 0 ? 1 : 0,
                "cops", money(rate * b.left), "cte", b.cte, "mla", money(b.left * b.odds), "mwa", money(b.left * b.odds - b.left),
                "lwa", money(b.payout + b.cashed), "bt", b.parlay ? b.legs.size() + " Folds" : "Single", "rjs", "", "sert", b.parlay ? 1 : 0,
                "crl", a(b.crl), "ops", ops, "sv", b.legs.size());
    }

    Object cashOutList(Req r) {
        State.Acct a = user(r);
        JsonArray pr = new JsonArray();
        int mxc = 0;
        for (JsonElement id : r.a("orderIds")) {
            State.Bet b = bet(a, id.getAsString());
            int min = (int) Math.min(10, Math.floor(b.left));
            mxc = Math.max(mxc, (int) Math.floor(b.left));
            pr.add(o("oid", b.id, "amt", cashRate(b, now()), "st", b.st, "smis", min, "pmis", min));
        }
        return o("mxc", mxc, "pr", pr);
    }

    Object cashOut(Req r) {
        State.Acct a = user(r);
        long now = now();
        State.Bet b = bet(a, r.s("orderId"));
        double rate = cashRate(b, now), cs = money(r.d("cashOutStake"));
        if (rate <= 0) throw new Err(14031, "Cannot settle in advance");
        if (cs <= 0 || cs > b.left + 1e-9) throw new Err(14032, "The cash-out stake must be between ₦1 and ₦" + str(b.left));
        if (Math.abs(r.d("unitCashOutPayoutStake") - rate) > 0.005 && !r.s("acceptOddsChange").equals("true"))
            throw new Err(14033, "The cash-out amount has changed");
        double pay = money(cs * rate);
        b.left = money(b.left - cs);
        b.cashed = money(b.cashed + pay);
        b.crl.add(o("id", String.valueOf(st.next()), "ct", now, "cst", Math.round(cs), "cops", pay, "st", 1));
        st.money(a, pay, "Cash out");
        if (b.left <= 0) {
            b.st = 5;
            b.settled = now;
        }
        return o("orderId", b.id, "cashOutAmount", pay, "st", b.st);
    }
}

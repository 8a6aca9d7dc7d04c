// The replacement server for this app: its in-memory state (accounts, tokens, codes, wallet, bets,
// coupons, bonuses, messages), and the API through which tests change it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Json.o;

public final class State {
    static final long DAY = 86_400_000L, GRANT_MS = 600_000, CODE_MS = 300_000;
    final JsonObject cat;
    final Sports sports;
    final long t0 = Json.now();
    final Map<Integer, Acct> accts = new LinkedHashMap<>();
    final Map<String, Acct> tokens = new HashMap<>(), fbTokens = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, Object[]> grants = new HashMap<>();
    final Map<String, Bet> bets = new LinkedHashMap<>();
    final Map<Integer, Long> finished = new HashMap<>();
    final SecureRandom rnd = new SecureRandom();
    int seq = 1000;

    public static final class Acct {
        public int id;
        public String account, nickname, email = "", phoneNum = "", areaCode = "234", password, payPassword = "";
        public String avatar = "1", gender = "0", yearOfBirth = "0", monthOfBirth = "0", dayOfBirth = "0";
        public String state = "", region = "", address = "", inviteCode;
        public int handicapDisplayType = 1, oddsChange = 1;
        public long createTime, welcomeStart;
        public double balance;
        List<Integer> topbar;
        final List<JsonObject> favLeagues = new ArrayList<>(), favMatches = new ArrayList<>(), viewed = new ArrayList<>(), slip = new ArrayList<>();
        final List<JsonObject> ledger = new ArrayList<>(), deposits = new ArrayList<>(), withdraws = new ArrayList<>(), cards = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>(), casino = new ArrayList<>();
        final List<String> keys = new ArrayList<>();
        final Map<String, List<String>> marketTop = new HashMap<>();
        final Set<String> checkins = new LinkedHashSet<>(), claimed = new LinkedHashSet<>(), noticesRead = new LinkedHashSet<>();
        final List<Coupon> coupons = new ArrayList<>();
        final List<Bonus> bonuses = new ArrayList<>();
    }

    static final class Coupon {
        int id, status = 1;
        JsonObject tmpl;
        long claimTime, expire;

        /** 1 valid, 2 used, 3 expired. */
        int status(long now) {
            return status == 2 ? 2 : now > expire ? 3 : 1;
        }

        int type() {
            return tmpl.get("type").getAsInt();
        }

        double value(double amount) {
            double v = tmpl.get("mainValue").getAsDouble();
            return Json.money(Math.min(amount, type() == 1 ? v : amount * v / 100));
        }
    }

    static final class Bonus {
        double amount, left;
        String text, depositId;
        long created, expire;
        boolean pending;
    }

    static final class Bet {
        String id, couponId = "";
        Acct acct;
        List<Sports.Opt> legs = new ArrayList<>();
        List<Boolean> live = new ArrayList<>();
        double stake, left, odds, paid, payout, cashed, couponValue, bonusUsed, accaRate;
        int st = 4;
        long cte, settled;
        boolean parlay, virtual;
        final List<JsonObject> crl = new ArrayList<>();
    }

    State(JsonObject cat) {
        this.cat = cat;
        this.sports = new Sports(cat, t0);
    }

    // ---- test API

    /** The account whose phone number (with or without the area code) or email is `login`. */
    public synchronized Acct account(String login) {
        for (Acct a : accts.values())
            if (login.equalsIgnoreCase(a.email) || login.equals(a.phoneNum) || login.equals(a.areaCode + a.phoneNum)) return a;
        return null;
    }

    /** Opens an account, as signing up does; test code may open one here instead of through the app. */
    public synchronized Acct open(String login, boolean byPhone, String password) {
        Acct a = new Acct();
        a.id = next();
        a.account = login;
        a.nickname = "Player" + a.id;
        if (byPhone) a.phoneNum = login;
        else a.email = login;
        a.password = password;
        a.createTime = Json.now();
        a.inviteCode = Integer.toString(100000 + a.id * 7919 % 900000, 36).toUpperCase();
        accts.put(a.id, a);
        JsonObject w = cat.getAsJsonObject("welcomeMessage");
        message(a, Json.s(w, "title"), Json.s(w, "body"), Json.s(w, "link"));
        return a;
    }

    /** Credits an account's main wallet (test money). */
    public synchronized void credit(String login, double amount) {
        money(account(login), amount, "Deposit");
    }

    /** Records a pending deposit order by one of the catalogue's payment ways, as a recharge does; returns its id. */
    public synchronized String deposit(String login, int wayId, double amount) {
        return deposit(account(login), find("ways", String.valueOf(wayId)), amount, null);
    }

    /** Adds a bank card of one of the catalogue's banks to the account, as the app does; returns the card's id. */
    public synchronized String addCard(String login, int bankId, String accountNum, String accountName) {
        return Json.s(addCard(account(login), find("banks", String.valueOf(bankId)), accountNum, accountName), "id");
    }

    /** Records a pending withdrawal to one of the account's cards and takes the amount, as a withdrawal does; returns its id. */
    public synchronized String withdraw(String login, String cardId, double amount) {
        Acct a = account(login);
        return withdraw(a, card(a, cardId), amount);
    }

    /** Marks a pending deposit paid: credits the amount and any coupon or first-deposit bonus. */
    public synchronized void markDepositPaid(String userOrderId) {
        for (Acct a : accts.values())
            for (JsonObject d : a.deposits)
                if (Json.s(d, "userOrderId").equals(userOrderId) && d.get("status").getAsInt() == 1) {
                    boolean first = firstDeposit(a);
                    d.addProperty("status", 4);
                    double amt = d.get("orderAmount").getAsDouble();
                    money(a, amt, "Deposit");
                    for (Bonus b : a.bonuses) if (userOrderId.equals(b.depositId)) b.pending = false;
                    JsonObject db = cat.getAsJsonObject("depositBonus");
                    if (first) {
                        double v = Json.money(Math.min(db.get("max").getAsDouble(), amt * db.get("rate").getAsDouble() / 100));
                        bonus(a, v, Json.s(db, "text"), null);
                        d.addProperty("bonusAmount", d.get("bonusAmount").getAsDouble() + v);
                    }
                    message(a, "Deposit received", "Your deposit " + userOrderId + " of ₦" + Json.str(amt) + " has been credited.", "");
                    return;
                }
        throw new IllegalArgumentException("no pending deposit " + userOrderId);
    }

    /** The id of the account's latest deposit order (pending until markDepositPaid). */
    public synchronized String lastDepositId(String login) {
        List<JsonObject> d = account(login).deposits;
        return d.isEmpty() ? null : Json.s(d.get(0), "userOrderId");
    }

    /** Grants an account a coupon of the catalogue template as if claimed at claimTime (ms); it expires its days later. */
    public synchronized void grantCoupon(String login, int templateId, long claimTime) {
        Acct a = account(login);
        grantCoupons(a, List.of(new JsonPrimitive(templateId)));
        Coupon c = a.coupons.get(a.coupons.size() - 1);
        c.expire += claimTime - c.claimTime;
        c.claimTime = claimTime;
    }

    /** Puts a catalogue league in an account's favourites, as favorite/leagueAdd does. */
    public synchronized void favouriteLeague(String login, int leagueId) {
        account(login).favLeagues.add(o("id", next(), "gameId", "1", "lId", String.valueOf(leagueId), "logoUrl", "", "name", ""));
    }

    /** Grants an account an active bonus (test money), as a paid first deposit does. */
    public synchronized void grantBonus(String login, double amount, String text) {
        bonus(account(login), amount, text, null);
    }

    /** The last verification code sent to a phone number (without area code) or an email. */
    public synchronized String lastCode(String target) {
        String[] c = codes.get(target.toLowerCase());
        return c == null ? null : c[0];
    }

    /** Ends a catalogue match now with the given final score; its bets settle on the next request. */
    public synchronized void finishMatch(int id, int home, int away) {
        Sports.Match m = sports.matches.get(id);
        m.res = new int[]{home, away};
        m.end = Math.min(m.end, Json.now());
        m.bt = Math.min(m.bt, m.end - 1);
    }

    /** Plays a round of a live-casino (category 3) or slot (4) game as its game page does: takes the stake, pays double on a win. */
    public synchronized double casinoRound(Acct a, String game, int categoryId, double stake, boolean won) {
        double win = won ? stake * 2 : 0;
        money(a, -stake, "Casino");
        if (won) money(a, win, "Casino");
        String id = String.valueOf(next());
        a.casino.add(0, o("id", id, "oId", "C" + id, "gameName", game, "categoryId", categoryId, "amount", stake, "settleAmount", won ? win : stake,
                "result", won ? 4 : 3, "status", 5, "seriesType", 1, "oCreateTime", Json.now()));
        return win;
    }

    /** Gives the account a coupon of the catalogue's template, as claiming a reward does. */
    public synchronized void grantCoupon(String login, int templateId) {
        grantCoupons(account(login), List.of(new com.google.gson.JsonPrimitive(templateId)));
    }

    /** The match of the first selection of the account's latest bet (for finishMatch). */
    public synchronized int lastBetMatch(String login) {
        Acct a = account(login);
        int id = 0;
        for (Bet b : bets.values()) if (b.acct == a) id = b.legs.get(0).m.id;
        return id;
    }

    // ---- accounts, codes and grants

    int next() {
        return ++seq;
    }

    String token() {
        return Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
    }

    Acct byToken(String t) {
        return t == null || t.isEmpty() ? null : tokens.get(t);
    }

    void sendCode(String target, String via) {
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        codes.put(target.toLowerCase(), new String[]{code, String.valueOf(Json.now() + CODE_MS)});
        String line = Instant.now() + " " + via + " to " + target + ": your verification code is " + code + " (valid 5 minutes)";
        System.out.println("[stub-server] " + line);
        try {
            Files.writeString(Path.of(System.getProperty("stub.outbox", "target/outbox.txt")), line + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.out.println("[stub-server] outbox not written: " + e);
        }
    }

    /** Checks and uses up a code sent to one of the targets. */
    void useCode(String code, String... targets) {
        for (String t : targets) {
            String[] c = t.isEmpty() ? null : codes.get(t.toLowerCase());
            if (c != null && c[0].equals(code) && Long.parseLong(c[1]) > Json.now()) {
                codes.remove(t.toLowerCase());
                return;
            }
        }
        throw new StubServer.Err(2002, "The verification code is wrong or has expired");
    }

    String grant(Acct a, String purpose) {
        String t = token();
        grants.put(t, new Object[]{a, purpose, Json.now() + GRANT_MS});
        return t;
    }

    /** Adds a match to favourites or recently viewed ones (`toFront`: first, moved there if listed already). */
    void addMatch(List<JsonObject> l, Sports.Match m, String gameId, boolean toFront) {
        l.removeIf(x -> x.get("mId").getAsInt() == m.id && toFront);
        if (l.stream().noneMatch(x -> x.get("mId").getAsInt() == m.id))
            l.add(toFront ? 0 : l.size(), o("id", next(), "gameId", gameId, "mId", m.id, "beginTime", m.bt, "isVirtual", m.virtual,
                    "name", m.name(), "createTime", Json.now()));
    }

    /** The account of a valid access token of one of the purposes. */
    Acct grantee(String t, String... purposes) {
        Object[] g = grants.get(t);
        if (g != null && (long) g[2] > Json.now())
            for (String p : purposes) if (p.equals(g[1])) return (Acct) g[0];
        throw new StubServer.Err(2004, "The access token is invalid or has expired, please verify again");
    }

    // ---- money, bonuses, coupons, messages

    void money(Acct a, double delta, String bizType) {
        a.balance = Json.money(a.balance + delta);
        ledger(a, bizType, Json.now(), Json.money(delta), delta < 0 ? 2 : 1);
    }

    /** A wallet log row (tType 1 in, 2 out with a negative amount, which the app shows as it is), newest first. */
    static void ledger(Acct a, String bizType, long createTime, double amount, int tType) {
        a.ledger.add(0, o("bizType", bizType, "createTime", createTime, "amount", amount, "tType", tType, "balance", a.balance));
    }

    double bonusLeft(Acct a) {
        double s = 0;
        for (Bonus b : a.bonuses) if (!b.pending && b.expire > Json.now()) s += b.left;
        return Json.money(s);
    }

    void bonus(Acct a, double amount, String text, String depositId) {
        Bonus b = new Bonus();
        b.amount = b.left = amount;
        b.text = text;
        b.depositId = depositId;
        b.pending = depositId != null;
        b.created = Json.now();
        b.expire = b.created + 30 * DAY;
        a.bonuses.add(b);
        if (!b.pending) ledger(a, "Bonus", b.created, amount, 1);
    }

    void useBonus(Acct a, double amount) {
        for (Bonus b : a.bonuses) {
            if (b.pending || b.expire <= Json.now()) continue;
            double u = Math.min(b.left, amount);
            b.left = Json.money(b.left - u);
            amount -= u;
        }
    }

    void grantCoupons(Acct a, Iterable<JsonElement> templateIds) {
        for (JsonElement id : templateIds)
            for (JsonElement t : cat.getAsJsonArray("couponTemplates"))
                if (t.getAsJsonObject().get("id").equals(id)) {
                    Coupon c = new Coupon();
                    c.id = next();
                    c.tmpl = t.getAsJsonObject();
                    c.claimTime = Json.now();
                    c.expire = c.claimTime + c.tmpl.get("days").getAsLong() * DAY;
                    a.coupons.add(c);
                }
    }

    Coupon coupon(Acct a, String id) {
        for (Coupon c : a.coupons) if (String.valueOf(c.id).equals(id)) return c;
        return null;
    }

    static JsonObject couponJson(Coupon c, long now) {
        JsonObject t = c.tmpl;
        return o("id", c.id, "status", c.status(now), "type", c.type(), "claimTime", c.claimTime, "expireTime", c.expire,
                "configId", t.get("id"), "mainValue", t.get("mainValue"), "desc", t.get("desc"), "limitationShow", t.get("limitationShow"),
                "validityText", "Valid until " + java.time.LocalDate.ofInstant(Instant.ofEpochMilli(c.expire), java.time.ZoneId.systemDefault()));
    }

    /** Sends the account a message, an H5 one when link (a path on the main server) is not empty; tests may send one too. */
    public synchronized void message(Acct a, String title, String body, String link) {
        a.messages.add(0, o("id", String.valueOf(next()), "title", title, "body", body, "createTime", Json.now(),
                "status", 1, "isH5", !link.isEmpty(), "link", link.isEmpty() ? "" : StubServer.MAIN + link));
    }

    boolean firstDeposit(Acct a) {
        for (JsonObject d : a.deposits) if (d.get("status").getAsInt() == 4) return false;
        return true;
    }

    // ---- catalogue, deposits, withdrawals and cards

    JsonObject find(String arrayKey, String id) {
        for (JsonElement e : cat.getAsJsonArray(arrayKey)) if (Json.s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** A pending deposit order; a coupon is used up and its bonus waits for the payment. */
    String deposit(Acct a, JsonObject way, double amt, Coupon c) {
        String id = "D" + next();
        double bonus = 0;
        if (c != null) {
            c.status = 2;
            bonus = c.value(amt);
            bonus(a, bonus, "Deposit coupon " + c.tmpl.get("desc").getAsString(), id);
        }
        a.deposits.add(0, order(id, "deposit", amt, bonus, way.get("name"), a.nickname, "", ""));
        return id;
    }

    /** A pending deposit or withdrawal order record. */
    static JsonObject order(String id, String orderType, double amt, Object bonusAmount, Object payWayName, Object accountName, Object accountNum,
            Object bankName) {
        return o("userOrderId", id, "orderType", orderType, "status", 1, "createTime", Json.now(), "orderAmount", amt, "bonusAmount", bonusAmount,
                "currency", "NGN", "payWayName", payWayName, "accountName", accountName, "accountNum", accountNum, "bankName", bankName);
    }

    JsonObject card(Acct a, String id) {
        for (JsonObject c : a.cards) if (Json.s(c, "id").equals(id)) return c;
        return null;
    }

    JsonObject addCard(Acct a, JsonObject bank, String num, String name) {
        JsonObject c = o("id", next(), "bankId", bank.get("id"), "bankName", bank.get("name"), "bankIcon", StubServer.img(Json.s(bank, "name")),
                "accountName", name, "accountNum", num);
        a.cards.add(c);
        return c;
    }

    String withdraw(Acct a, JsonObject card, double amt) {
        money(a, -amt, "Withdraw");
        String id = "W" + next();
        a.withdraws.add(0, order(id, "withdraw", amt, 0, "Bank transfer", card.get("accountName"), card.get("accountNum"), card.get("bankName")));
        message(a, "Withdrawal requested", "Your withdrawal " + id + " of ₦" + Json.str(amt) + " is waiting to be processed.", "");
        return id;
    }

    // ---- bets

    /** Settles the bets whose matches have all finished, by the final scores. */
    void settle(long now) {
        for (Bet b : bets.values()) {
            if (b.st == 5) continue;
            boolean done = true, won = true;
            for (Sports.Opt o : b.legs) {
                done &= o.m.ms(now) == 6;
                won &= o.m.ms(now) == 6 && o.wins(o.m.res);
            }
            if (!done) continue;
            b.payout = won ? Json.money(b.left * b.odds * (1 + b.accaRate / 100) - b.left * b.accaRate / 100) : 0;
            b.st = 5;
            b.settled = now;
            if (won) money(b.acct, b.payout, "Payout");
            message(b.acct, "Bet settled", "Your bet " + b.id + " has been settled: " + (won ? "won ₦" + Json.str(b.payout) : "lost") + ".", "");
        }
    }

    double staked(Acct a, long since) {
        double s = 0;
        for (Bet b : bets.values()) if (b.acct == a && b.cte >= since) s += b.stake;
        return s;
    }
}

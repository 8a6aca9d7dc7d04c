// The replacement server for this app: the main server's endpoints (/uapi/...) and its pages
// (payment, game, invite, promotion, media).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.Json.a;
import static stubserver.Json.o;
import static stubserver.Json.page;
import static stubserver.Json.str;
import static stubserver.StubServer.Err;
import static stubserver.StubServer.FB;
import static stubserver.StubServer.MAIN;
import static stubserver.StubServer.Req;

final class MainApi {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    final State st;
    final JsonObject cat;
    final Map<String, Object[]> games = new HashMap<>();

    MainApi(State st, StubServer server) {
        this.st = st;
        this.cat = st.cat;
        Map<String, StubServer.Api> m = server.main;
        String u = "/uapi/";
        // launch and odds-server access
        m.put(u + "game/accessWithoutAuth", r -> o("baseUrl", FB, "virtualUrl", FB + "/virtual"));
        m.put(u + "game/accessToken", r -> fbAccess(user(r)));
        m.put(u + "sys/timeNow", r -> o("timeNow", Json.now()));
        // account
        m.put(u + "common/fetchCaptchaByPhone", r -> send(phone(r), "SMS"));
        m.put(u + "common/fetchCaptchaByEmail", r -> send(email(r), "Mail"));
        m.put(u + "user/signUpByPhone", r -> signUp(r, phone(r), true));
        m.put(u + "user/signUpByEmail", r -> signUp(r, email(r), false));
        m.put(u + "user/signInByPhone", r -> signIn(r, r.s("phoneNum")));
        m.put(u + "user/signInByEmail", r -> signIn(r, r.s("email")));
        m.put(u + "user/resetPasswordAskingByPhone", r -> resetAsking(r, r.s("phoneNum")));
        m.put(u + "user/resetPasswordAskingByEmail", r -> resetAsking(r, r.s("email")));
        m.put(u + "user/resetPasswordConfirm", this::resetConfirm);
        m.put(u + "user/self", r -> self(user(r)));
        m.put(u + "user/verifyPhone", r -> verify(r, user(r).phoneNum, r.s("phoneNum")));
        m.put(u + "user/verifyEmail", r -> verify(r, user(r).email, r.s("email")));
        m.put(u + "user/bindPhone", r -> bind(r, true));
        m.put(u + "user/bindEmail", r -> bind(r, false));
        m.put(u + "user/createPayPassword", this::createPayPassword);
        m.put(u + "user/verifyPayPassword", this::verifyPayPassword);
        m.put(u + "user/resetPayPasswordAsking", this::resetPayAsking);
        m.put(u + "user/resetPayPasswordConfirm", this::resetPayConfirm);
        m.put(u + "user/editHandicapDisplayType", this::editHandicap);
        m.put(u + "user/userLoginOut", this::logout);
        m.put(u + "userEditProfile/nickname", r -> edit(r, "nickName", 1, 20, (a, v) -> a.nickname = v));
        m.put(u + "userEditProfile/address", r -> edit(r, "address", 1, 200, (a, v) -> a.address = v));
        m.put(u + "userEditProfile/avatar", this::avatar);
        m.put(u + "userEditProfile/gender", this::gender);
        m.put(u + "userEditProfile/birthday", this::birthday);
        m.put(u + "userEditProfile/region", this::region);
        m.put(u + "userEditProfile/regionHome", r -> regionHome(user(r)));
        m.put(u + "userEditProfile/regionByState", r -> o("regions", regions(r.s("state"))));
        m.put(u + "inviteLink", r -> o("link", "/invite/" + user(r).inviteCode));
        // sports navigation, favourites, search
        m.put(u + "visitor/navClassAll", this::navClassAll);
        m.put(u + "visitor/navClassListOfTopbar", r -> o("list", st.sports.nav(true)));
        m.put(u + "user/navClassListOfTopbar", r -> topbar(user(r)));
        m.put(u + "user/navClassListOfTopbarEdit", this::topbarEdit);
        m.put(u + "favorite/leagueAdd", this::leagueAdd);
        m.put(u + "favorite/leagueRemove", r -> remove(user(r).favLeagues, x -> Json.s(x, "lId").equals(r.s("lId")), "The league is not in your favourites"));
        m.put(u + "favorite/leagueList", r -> o("list", user(r).favLeagues));
        m.put(u + "favorite/leagueBatchRemove", r -> removeIds(user(r).favLeagues, r));
        m.put(u + "favorite/matchAdd", r -> matchAdd(r, user(r).favMatches, false));
        m.put(u + "favorite/matchRemove", r -> remove(user(r).favMatches, x -> Json.s(x, "mId").equals(r.s("mId")), "The match is not in your favourites"));
        m.put(u + "favorite/matchList", r -> o("list", user(r).favMatches));
        m.put(u + "favorite/matchBatchRemove", r -> removeIds(user(r).favMatches, r));
        m.put(u + "favorite/matchViewed", r -> matchAdd(r, user(r).viewed, true));
        m.put(u + "favorite/matchViewedList", r -> o("list", user(r).viewed));
        m.put(u + "favorite/matchViewedBatchRemove", r -> removeIds(user(r).viewed, r));
        m.put(u + "favorite/marketTopList", r -> o("list", marketTop(r)));
        m.put(u + "favorite/marketTop", r -> edit(marketTop(r), r.s("mkName"), true));
        m.put(u + "favorite/marketTopRemove", r -> edit(marketTop(r), r.s("mkName"), false));
        m.put(u + "search/hotKeyList", r -> o("list", cat.get("hotKeys")));
        m.put(u + "search/recentKeyList", r -> o("list", user(r).keys));
        m.put(u + "search/keyAdd", this::keyAdd);
        m.put(u + "search/keyRemove", r -> edit(keys(r), r.s("key"), false));
        m.put(u + "search/keyClear", r -> {
            keys(r).clear();
            return null;
        });
        // games
        m.put(u + "game/categoryList", r -> o("all", cat.get("categories")));
        m.put(u + "game/list", this::gameList);
        m.put(u + "game/details/list", this::gameDetails);
        m.put(u + "game/accessUrl", this::gameUrl);
        m.put(u + "order/list", this::casinoOrders);
        // bet slip and bet-time rewards
        m.put(u + "cart/betSlipAdd", this::slipAdd);
        m.put(u + "cart/betSlipList", r -> o("list", user(r).slip));
        m.put(u + "cart/betSlipRemove", r -> remove(user(r).slip, x -> Json.s(x, "marketId").equals(r.s("marketId")), "The selection is not in the bet slip"));
        m.put(u + "cart/betSlipBatchRemove", r -> {
            user(r).slip.clear();
            return null;
        });
        m.put(u + "coupon/availableAndBonus", this::availableAndBonus);
        m.put(u + "accabonus/calc", r -> o("amount", str(accaBonus(r.d("amount"), oddsOf(r.a("odds"))))));
        m.put(u + "awardTask/accaBonus/status", this::accaStatus);
        m.put(u + "awardTask/accaBonus/list", r -> accaList());
        m.put(u + "awardTask/req", this::awardTaskReq);
        // wallet
        m.put(u + "pay/wayAll", r -> o("list", ways()));
        m.put(u + "pay/recharge", this::recharge);
        m.put(u + "pay/withdraw", this::withdraw);
        m.put(u + "pay/rwList", this::rwList);
        m.put(u + "pay/rwDetail", this::rwDetail);
        m.put(u + "finance/walletLogListType", r -> walletTypes());
        m.put(u + "finance/walletLogList", this::walletLog);
        m.put(u + "finance/wallet", this::wallet);
        m.put(u + "sys/bankList", r -> banks());
        m.put(u + "user/bankCardList", r -> user(r).cards);
        m.put(u + "user/addBankCard", this::addBankCard);
        m.put(u + "user/removeBankCard", r -> remove(user(r).cards, x -> Json.s(x, "id").equals(r.s("id")), "The card does not exist"));
        m.put(u + "coupon/available", this::depositCoupons);
        // rewards
        m.put(u + "awardTask/dailyCheckin/do", this::checkin);
        m.put(u + "awardTask/dailyCheckin/list", this::checkinList);
        m.put(u + "coupon/awardClaimList", r -> claimList(user(r), r));
        m.put(u + "awardTask/noAuth/dailyCheckin/awardClaimList", r -> claimList(st.byToken(r.token), r));
        m.put(u + "coupon/claim", this::claim);
        m.put(u + "awardTask/noAuth/welcomeBonus/status", r -> welcome(st.byToken(r.token)));
        m.put(u + "awardTask/welcomeBonus/create", this::welcomeCreate);
        m.put(u + "awardTask/welcomeBonus/claim", this::welcomeClaim);
        m.put(u + "awardTask/depositBonus/status", r -> depositBonus(user(r)));
        m.put(u + "awardTask/noAuth/depositBonus/status", r -> depositBonus(st.byToken(r.token)));
        m.put(u + "awardTask/noAuth/list", r -> list(promotions(), r, "pageSize"));
        m.put(u + "coupon/list", this::couponList);
        m.put(u + "bonus/list", this::bonusList);
        // messages, notices, help, support
        m.put(u + "msg/list", r -> byDate(user(r).messages, r));
        m.put(u + "msg/read", r -> msgEach(r, (a, x) -> x.addProperty("status", 2)));
        m.put(u + "msg/del", r -> msgEach(r, (a, x) -> a.messages.remove(x)));
        m.put(u + "msg/unreadCount", r -> o("unreadCount", user(r).messages.stream().filter(x -> x.get("status").getAsInt() == 1).count()));
        m.put(u + "announcement/list", r -> byDate(notices(user(r)), r));
        m.put(u + "announcement/read", this::noticeRead);
        m.put(u + "helpCenter/listTab", r -> o("list", helpTabs(cat.getAsJsonArray("help"))));
        m.put(u + "helpCenter/detailInfo", this::helpDetail);
        m.put(u + "sys/cs/setting", r -> cat.get("cs"));
        // pages
        m.put("GET /pay/", this::payPage);
        m.put("GET /game/", this::gamePage);
        m.put("GET /invite/", r -> html("Invite friends", "<p>Join me with invite code <b>" + r.path.substring(8) + "</b>.</p>"));
        m.put("GET /promo/", r -> promoPage(r.path.substring(7)));
        m.put("GET /media/", r -> html("Match " + r.path.split("/")[2], "<p>Live stream and animation stand-in: no video is played.</p>"));
    }

    // ---- helpers

    State.Acct user(Req r) {
        State.Acct a = st.byToken(r.token);
        if (a == null) throw new Err(1101, "Please log in first");
        return a;
    }

    interface Setter {
        void set(State.Acct a, String v);
    }

    interface Each {
        void on(State.Acct a, JsonObject x);
    }

    static long now() {
        return Json.now();
    }

    static LocalDate day(long ms) {
        return LocalDate.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault());
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }

    static JsonObject list(Collection<?> all, Req r, String sizeKey) {
        List<?> l = new ArrayList<>(all);
        return o("list", page(l, r.current(), r.size(sizeKey)), "total", l.size());
    }

    Object remove(List<JsonObject> l, Predicate<JsonObject> p, String notFound) {
        if (!l.removeIf(p)) throw new Err(2040, notFound);
        return null;
    }

    Object removeIds(List<JsonObject> l, Req r) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : r.a("ids")) ids.add(e.getAsString());
        return remove(l, x -> ids.contains(Json.s(x, "id")), "Nothing to remove");
    }

    static Object edit(List<String> l, String v, boolean add) {
        if (v.isEmpty()) throw new Err(2041, "The value is empty");
        l.remove(v);
        if (add) l.add(0, v);
        return null;
    }

    static JsonArray names(Collection<String> l) {
        JsonArray a = new JsonArray();
        for (String s : l) a.add(o("name", s));
        return a;
    }

    JsonObject find(String arrayKey, String id) {
        return st.find(arrayKey, id);
    }

    // ---- account

    String phone(Req r) {
        String p = r.s("phoneNum");
        if (!p.matches("\\d{7,15}")) throw new Err(2001, "The mobile number is incorrect");
        return p;
    }

    String email(Req r) {
        String e = r.s("email").toLowerCase();
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Err(2001, "The email is incorrect");
        return e;
    }

    Object send(String target, String via) {
        st.sendCode(target, via);
        return null;
    }

    static void checkPassword(String p) {
        if (p.length() < 8 || !p.matches(".*[A-Za-z].*") || !p.matches(".*\\d.*"))
            throw new Err(2006, "The password needs at least 8 characters with a letter and a digit");
    }

    static void checkAge(Req r) {
        int y = r.i("yearOfBirth");
        if (y > 0 && LocalDate.of(y, Math.max(1, r.i("monthOfBirth")), Math.max(1, r.i("dayOfBirth"))).plusYears(18).isAfter(LocalDate.now()))
            throw new Err(2008, "You must be 18 or older");
    }

    static void setBirthday(State.Acct a, Req r) {
        a.yearOfBirth = String.valueOf(r.i("yearOfBirth"));
        a.monthOfBirth = String.valueOf(r.i("monthOfBirth"));
        a.dayOfBirth = String.valueOf(r.i("dayOfBirth"));
    }

    Object signUp(Req r, String login, boolean byPhone) {
        if (st.account(login) != null) throw new Err(2005, (byPhone ? "The mobile number" : "The email") + " is already registered");
        checkPassword(r.s("password"));
        checkAge(r);
        String inv = r.s("inviteCode");
        if (!inv.isEmpty() && st.accts.values().stream().noneMatch(x -> inv.equalsIgnoreCase(x.inviteCode)))
            throw new Err(2007, "The invite code does not exist");
        st.useCode(r.s("optCode"), login);
        State.Acct a = st.open(login, byPhone, r.s("password"));
        setBirthday(a, r);
        return session(a);
    }

    Object signIn(Req r, String login) {
        State.Acct a = login.isEmpty() ? null : st.account(login);
        if (a == null || !a.password.equals(r.s("password"))) throw new Err(2001, "Incorrect account or password");
        return session(a);
    }

    JsonObject session(State.Acct a) {
        String t = st.token();
        st.tokens.put(t, a);
        return o("token", t, "self", self(a), "fb", fbAccess(a));
    }

    JsonObject fbAccess(State.Acct a) {
        String t = st.token();
        st.fbTokens.put(t, a);
        return o("baseUrl", FB, "token", t, "virtualUrl", FB + "/virtual");
    }

    JsonObject self(State.Acct a) {
        return o("id", a.id, "account", a.account, "nickname", a.nickname, "avatar", a.avatar, "email", a.email, "phoneNum", a.phoneNum,
                "areaCode", a.areaCode, "currency", "NGN", "language", "ENG", "oddsChange", a.oddsChange,
                "handicapDisplayType", a.handicapDisplayType, "hasPayPassword", !a.payPassword.isEmpty(), "gender", a.gender,
                "yearOfBirth", a.yearOfBirth, "monthOfBirth", a.monthOfBirth, "dayOfBirth", a.dayOfBirth, "state", a.state,
                "region", a.region, "address", a.address, "createTime", a.createTime, "inviteCode", a.inviteCode,
                "walletList", a(o("balance", a.balance, "bonus", st.bonusLeft(a), "currency", "NGN")));
    }

    Object resetAsking(Req r, String login) {
        State.Acct a = login.isEmpty() ? null : st.account(login);
        if (a == null) throw new Err(2009, "The account does not exist");
        st.useCode(r.s("optCode"), login);
        return o("accessToken", st.grant(a, "pwd"));
    }

    Object resetConfirm(Req r) {
        State.Acct a = st.grantee(r.s("access_token"), "pwd");
        checkPassword(r.s("password"));
        a.password = r.s("password");
        st.grants.remove(r.s("access_token"));
        return null;
    }

    Object verify(Req r, String own, String given) {
        State.Acct a = user(r);
        if (own.isEmpty() || !own.equalsIgnoreCase(given)) throw new Err(2010, "This is not the account's own mobile number or email");
        st.useCode(r.s("optCode"), own);
        return o("accessToken", st.grant(a, "verify"));
    }

    Object bind(Req r, boolean byPhone) {
        State.Acct a = user(r);
        checkGrant(r, a, "verify", "Please verify the account first");
        String v = byPhone ? phone(r) : email(r);
        if (!(byPhone ? a.phoneNum : a.email).isEmpty()) throw new Err(2042, "The account has one bound already");
        if (st.account(v) != null) throw new Err(2005, "It is used by another account");
        st.useCode(r.s("optCode"), v);
        if (byPhone) a.phoneNum = v;
        else a.email = v;
        return null;
    }

    /** Checks that the request's accessToken is the account's, granted for `purpose`. */
    void checkGrant(Req r, State.Acct a, String purpose, String notGranted) {
        if (st.grantee(r.s("accessToken"), purpose) != a) throw new Err(2004, notGranted);
    }

    static String payPassword(Req r) {
        if (!r.s("password").matches("\\d{6}")) throw new Err(2011, "The payment password must be 6 digits");
        return r.s("password");
    }

    Object createPayPassword(Req r) {
        State.Acct a = user(r);
        checkGrant(r, a, "verify", "Please verify the account first");
        a.payPassword = payPassword(r);
        return o("accessToken", st.grant(a, "pay"));
    }

    Object verifyPayPassword(Req r) {
        State.Acct a = user(r);
        if (a.payPassword.isEmpty()) throw new Err(2012, "Please set a payment password first");
        if (!a.payPassword.equals(r.s("password"))) throw new Err(2003, "The payment password is incorrect");
        return o("accessToken", st.grant(a, "pay"));
    }

    Object resetPayAsking(Req r) {
        State.Acct a = user(r);
        boolean byPhone = !r.s("phoneNum").isEmpty();
        String own = byPhone ? a.phoneNum : a.email;
        if (own.isEmpty() || !own.equalsIgnoreCase(byPhone ? r.s("phoneNum") : r.s("email"))) throw new Err(2010, "This is not the account's own mobile number or email");
        st.useCode(r.s("optCode"), own);
        return o("accessToken", st.grant(a, "paypwd"));
    }

    Object resetPayConfirm(Req r) {
        State.Acct a = user(r);
        checkGrant(r, a, "paypwd", "Please verify the account first");
        a.payPassword = payPassword(r);
        st.grants.remove(r.s("accessToken"));
        return null;
    }

    Object editHandicap(Req r) {
        State.Acct a = user(r);
        if (r.i("handicapDisplayType") != 1 && r.i("handicapDisplayType") != 2) throw new Err(2043, "Unknown display type");
        a.handicapDisplayType = r.i("handicapDisplayType");
        return self(a);
    }

    Object logout(Req r) {
        State.Acct a = user(r);
        st.tokens.remove(r.token);
        st.fbTokens.values().removeIf(x -> x == a);
        return null;
    }

    Object edit(Req r, String key, int min, int max, Setter s) {
        State.Acct a = user(r);
        String v = r.s(key);
        if (v.length() < min || v.length() > max) throw new Err(2013, "Please enter " + min + " to " + max + " characters");
        s.set(a, v);
        return null;
    }

    Object avatar(Req r) {
        if (r.i("avatarUrl") < 1 || r.i("avatarUrl") > 16) throw new Err(2044, "Unknown avatar");
        user(r).avatar = String.valueOf(r.i("avatarUrl"));
        return null;
    }

    Object gender(Req r) {
        if (!r.s("gender").matches("[012]")) throw new Err(2045, "Unknown gender");
        user(r).gender = r.s("gender");
        return null;
    }

    Object birthday(Req r) {
        State.Acct a = user(r);
        try {
            LocalDate.of(r.i("yearOfBirth"), r.i("monthOfBirth"), r.i("dayOfBirth"));
        } catch (RuntimeException e) {
            throw new Err(2046, "The date is not valid");
        }
        checkAge(r);
        setBirthday(a, r);
        return null;
    }

    List<String> regions(String state) {
        JsonArray l = cat.getAsJsonObject("states").getAsJsonArray(state);
        if (l == null) throw new Err(2047, "Unknown state");
        List<String> out = new ArrayList<>();
        for (JsonElement e : l) out.add(e.getAsString());
        return out;
    }

    Object region(Req r) {
        State.Acct a = user(r);
        if (!regions(r.s("state")).contains(r.s("region"))) throw new Err(2047, "Unknown region");
        a.state = r.s("state");
        a.region = r.s("region");
        return null;
    }

    Object regionHome(State.Acct a) {
        List<String> states = new ArrayList<>(cat.getAsJsonObject("states").keySet());
        return o("states", states, "regions", regions(a.state.isEmpty() ? states.get(0) : a.state));
    }

    // ---- sports navigation and favourites

    Object navClassAll(Req r) {
        int type = r.i("navType");
        long now = now();
        JsonArray out = new JsonArray();
        for (JsonElement e : st.sports.nav(false)) {
            String sid = e.getAsJsonObject().getAsJsonArray("games").get(0).getAsJsonObject().get("sportId").getAsString();
            if ((type != 2 && type != 3) || !st.sports.find(type == 3 ? "1" : "3", sid, "", 0, 0, now).isEmpty()) out.add(e);
        }
        return o("all", out);
    }

    Object topbar(State.Acct a) {
        JsonArray all = st.sports.nav(true);
        if (a.topbar == null) return o("list", all);
        JsonArray l = new JsonArray();
        for (int id : a.topbar) for (JsonElement e : all) if (e.getAsJsonObject().get("id").getAsInt() == id) l.add(e);
        return o("list", l);
    }

    Object topbarEdit(Req r) {
        State.Acct a = user(r);
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : r.a("navClassIds")) ids.add(e.getAsInt());
        String known = st.sports.nav(true).toString();
        for (int id : ids) if (!known.contains("\"id\":" + id + ",")) throw new Err(2048, "Unknown sport " + id);
        a.topbar = ids;
        return topbar(a);
    }

    Object leagueAdd(Req r) {
        State.Acct a = user(r);
        String id = r.s("lId");
        boolean known = st.sports.leagues.containsKey(r.i("lId")) || st.sports.vLeagues.stream().anyMatch(l -> Json.s(l, "id").equals(id));
        if (!known) throw new Err(2015, "Unknown league");
        if (a.favLeagues.stream().noneMatch(x -> Json.s(x, "lId").equals(id)))
            a.favLeagues.add(o("id", st.next(), "gameId", r.s("gameId"), "lId", id, "logoUrl", r.s("logoUrl"), "name", r.s("name")));
        return null;
    }

    Object matchAdd(Req r, List<JsonObject> l, boolean toFront) {
        Sports.Match m = st.sports.match(r.i("mId"), now());
        if (m == null) throw new Err(2017, "Unknown match");
        st.addMatch(l, m, r.s("gameId"), toFront);
        return null;
    }

    List<String> marketTop(Req r) {
        return user(r).marketTop.computeIfAbsent(r.s("mId"), k -> new ArrayList<>());
    }

    /** A user's recent search words; a visitor's (the app sends them too) are not kept. */
    List<String> keys(Req r) {
        State.Acct a = st.byToken(r.token);
        return a == null ? new ArrayList<>() : a.keys;
    }

    Object keyAdd(Req r) {
        List<String> keys = keys(r);
        edit(keys, r.s("key"), true);
        while (keys.size() > 10) keys.remove(10);
        return null;
    }

    // ---- games

    List<JsonObject> gamesOf(int category) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("games")) if (e.getAsJsonObject().get("categoryId").getAsInt() == category) l.add(e.getAsJsonObject());
        return l;
    }

    Object gameList(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : gamesOf(r.i("categoryId"))) {
            JsonArray sub = g.getAsJsonArray("sub");
            l.add(o("id", g.get("id"), "cnName", g.get("name"), "name", g.get("name"), "coverImgUrl", StubServer.img(Json.s(g, "name")),
                    "gameSubCount", sub == null ? 0 : sub.size(), "subType", g.get("subType"), "isMaintaining", g.has("maintaining") ? 1 : 0,
                    "maintainingDesc", Json.s(g, "maintaining"), "isNew", g.get("isNew"), "isRecommend", g.get("isRecommend"), "tagCnName", g.get("tag")));
        }
        return list(l, r, "pageSize");
    }

    JsonObject game(String id) {
        JsonObject g = find("games", id);
        if (g == null) throw new Err(2049, "The game does not exist");
        return g;
    }

    Object gameDetails(Req r) {
        JsonObject g = game(r.s("gameId"));
        List<JsonObject> l = new ArrayList<>();
        if (g.has("sub"))
            for (JsonElement e : g.getAsJsonArray("sub")) {
                JsonObject s = e.getAsJsonObject();
                l.add(o("gameId", g.get("id"), "gameCode", s.get("gameCode"), "enName", s.get("enName"), "imgDefault", StubServer.img(Json.s(s, "enName")),
                        "hot", s.get("hot"), "recommend", s.get("recommend"), "status", s.get("status")));
            }
        return list(l, r, "pageSize");
    }

    Object gameUrl(Req r) {
        State.Acct a = user(r);
        JsonObject g = game(r.s("gameId"));
        String name = Json.s(g, "name"), code = r.b.has("config") ? Json.s(r.b.getAsJsonObject("config"), "gameCode") : "";
        if (g.has("maintaining")) throw new Err(2019, "The game is under maintenance");
        if (g.has("sub")) {
            JsonObject s = null;
            for (JsonElement e : g.getAsJsonArray("sub")) if (Json.s(e.getAsJsonObject(), "gameCode").equals(code)) s = e.getAsJsonObject();
            if (s == null) throw new Err(2049, "Please choose a table or game");
            if (s.get("status").getAsInt() == 2) throw new Err(2019, "The game is under maintenance");
            name = Json.s(s, "enName");
        }
        String t = st.token();
        games.put(t, new Object[]{a, name, g.get("categoryId").getAsInt()});
        return o("url", MAIN + "/game/" + t);
    }

    /** The game stand-in: each ?stake=N plays a round (wins double with chance 45%). */
    Object gamePage(Req r) {
        Object[] g = games.get(r.path.substring(6));
        if (g == null) return html("Game", "<p>This game session has ended.</p>");
        State.Acct a = (State.Acct) g[0];
        String msg = "";
        double stake = Json.money(r.q.containsKey("stake") ? Double.parseDouble(r.q.get("stake")) : 0);
        if (stake > 0 && stake > a.balance) msg = "<p>Insufficient balance.</p>";
        else if (stake > 0) {
            double win = st.casinoRound(a, (String) g[1], (int) g[2], stake, st.rnd.nextDouble() < 0.45);
            msg = "<p>Round " + a.casino.get(0).get("id").getAsString() + ": " + (win > 0 ? "you won ₦" + str(win) : "no win") + ".</p>";
        }
        return html(String.valueOf(g[1]), msg + "<p>Balance ₦" + str(a.balance) + "</p><p><a href=\"?stake=10\">Play ₦10</a> · <a href=\"?stake=100\">Play ₦100</a></p>");
    }

    Object casinoOrders(Req r) {
        State.Acct a = user(r);
        long b = Math.min(r.l("startTime"), r.l("endTime")), e = Math.max(r.l("startTime"), r.l("endTime"));
        List<JsonObject> l = new ArrayList<>();
        double total = 0;
        for (JsonObject x : a.casino) {
            long t = x.get("oCreateTime").getAsLong();
            if (x.get("categoryId").getAsInt() == r.i("categoryId") && (e == 0 || t >= b && t <= e)) {
                l.add(x);
                total += x.get("amount").getAsDouble();
            }
        }
        return o("total", l.size(), "totalAmount", Json.money(total), "orderList", page(l, r.current(), r.size("pageSize")));
    }

    // ---- bet slip, coupons at bet, accumulator bonus

    Object slipAdd(Req r) {
        State.Acct a = user(r);
        Sports.Match m = st.sports.match(r.i("marketId") / 10, now());
        if (m == null || m.id != r.i("matchId")) throw new Err(2020, "The market does not exist");
        a.slip.removeIf(x -> x.get("matchId").getAsInt() == m.id);
        a.slip.add(o("gameId", 1, "matchId", m.id, "marketId", r.i("marketId"), "hTName", m.h, "aTName", m.a, "beginTime", m.bt,
                "marketTag", r.s("marketTag"), "marketName", r.s("marketName")));
        return null;
    }

    List<State.Coupon> coupons(State.Acct a, boolean deposit, double amount) {
        List<State.Coupon> l = new ArrayList<>();
        for (State.Coupon c : a.coupons)
            if ((c.type() == 3) == deposit && c.status(now()) == 1 && (amount <= 0 || amount >= c.tmpl.get("minStake").getAsDouble())) l.add(c);
        return l;
    }

    JsonArray couponJson(List<State.Coupon> l) {
        JsonArray a = new JsonArray();
        for (State.Coupon c : l) a.add(State.couponJson(c, now()));
        return a;
    }

    Object availableAndBonus(Req r) {
        State.Acct a = user(r);
        double amt = r.d("amount"), cv = 0;
        List<State.Coupon> l = coupons(a, false, amt);
        boolean use = r.i("couponUsage") == 2;
        for (State.Coupon c : l) if (use && String.valueOf(c.id).equals(r.s("couponId"))) cv = c.value(amt);
        double bonus = st.bonusLeft(a), cost = use ? Json.money(Math.max(0, Math.min(bonus, amt - cv))) : 0;
        return o("items", couponJson(page(l, r.current(), r.size("pageSize"))), "total", l.size(), "bonus", bonus > 0 ? str(bonus) : "0", "costBonus", str(cost),
                "afterAmount", str(amt - cv - cost));
    }

    static List<Double> oddsOf(JsonArray a) {
        List<Double> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.isJsonObject() ? e.getAsJsonObject().get("betOdds").getAsDouble() : e.getAsDouble());
        return l;
    }

    /** The accumulator bonus rate in percent for these odds (legs of at least minOdds count). */
    static double accaRate(JsonObject cat, List<Double> odds) {
        JsonObject ab = cat.getAsJsonObject("accaBonus");
        long legs = odds.stream().filter(o -> o >= ab.get("minOdds").getAsDouble()).count();
        double rate = 0;
        for (JsonElement e : ab.getAsJsonArray("rates")) if (legs >= e.getAsJsonArray().get(0).getAsInt()) rate = e.getAsJsonArray().get(1).getAsDouble();
        return rate;
    }

    double accaBonus(double amount, List<Double> odds) {
        double p = 1;
        for (double o : odds) p *= o;
        return Json.money((amount * p - amount) * accaRate(cat, odds) / 100);
    }

    Object accaStatus(Req r) {
        double rate = accaRate(cat, oddsOf(r.a("odds")));
        return o("status", rate > 0 ? 1 : 0, "result", String.valueOf((int) rate));
    }

    Object accaList() {
        JsonArray items = new JsonArray();
        for (JsonElement e : cat.getAsJsonObject("accaBonus").getAsJsonArray("rates")) {
            JsonArray p = e.getAsJsonArray();
            items.add(o("selections", p.get(0), "result", p.get(1).getAsString()));
        }
        return o("items", items, "minOdds", cat.getAsJsonObject("accaBonus").get("minOdds"));
    }

    List<JsonObject> promotions() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("bgImg", StubServer.img(Json.s(p, "name")));
            p.addProperty("linkH5", MAIN + Json.s(p, "linkH5"));
            l.add(p);
        }
        return l;
    }

    Object awardTaskReq(Req r) {
        State.Acct a = st.byToken(r.token);
        for (JsonObject p : promotions())
            if (p.get("id").getAsInt() == r.i("id")) {
                int status = a == null ? 1 : r.i("id") == 3 ? (st.firstDeposit(a) ? 1 : 2) : r.i("id") == 2 ? (a.welcomeStart == 0 ? 1 : 2) : 1;
                return o("id", p.get("id"), "status", status, "name", p.get("name"), "linkH5", p.get("linkH5"));
            }
        throw new Err(2050, "The promotion does not exist");
    }

    Object promoPage(String id) {
        for (JsonObject p : promotions())
            if (Json.s(p, "id").equals(id)) return html(Json.s(p, "name"), "<p>" + Json.s(p, "desc") + "</p>");
        return html("Promotion", "<p>This promotion has ended.</p>");
    }

    // ---- wallet

    JsonArray ways() {
        JsonArray l = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("ways")) {
            JsonObject w = e.getAsJsonObject();
            JsonArray q = new JsonArray();
            for (JsonElement v : w.getAsJsonArray("quick")) q.add(o("value", v));
            l.add(o("id", w.get("id"), "name", w.get("name"), "icon", StubServer.img(Json.s(w, "name")), "minAmount", w.get("min"), "maxAmount", w.get("max"), "amountQuick", q));
        }
        return l;
    }

    Object recharge(Req r) {
        State.Acct a = user(r);
        JsonObject w = find("ways", r.s("wayId"));
        if (w == null) throw new Err(2021, "Please select the method of payment");
        double amt = Json.money(r.d("orderAmount"));
        if (amt < w.get("min").getAsDouble() || amt > w.get("max").getAsDouble())
            throw new Err(2022, "The amount must be between ₦" + w.get("min") + " and ₦" + w.get("max"));
        State.Coupon c = null;
        if (!r.s("couponId").isEmpty()) {
            c = st.coupon(a, r.s("couponId"));
            if (c == null || !coupons(a, true, amt).contains(c)) throw new Err(2023, "The coupon cannot be used for this deposit");
        }
        return o("method", "Redirect", "redirect", o("url", MAIN + "/pay/" + st.deposit(a, w, amt, c)));
    }

    /** The payment page stand-in: it shows the order and takes no payment. */
    Object payPage(Req r) {
        String id = r.path.substring(5);
        for (State.Acct a : st.accts.values())
            for (JsonObject d : a.deposits)
                if (Json.s(d, "userOrderId").equals(id))
                    return html("Payment", "<p>Order " + id + "</p><p>Amount ₦" + str(d.get("orderAmount").getAsDouble()) + " by " + Json.s(d, "payWayName")
                            + "</p><p>Status: " + (d.get("status").getAsInt() == 4 ? "paid" : "awaiting payment") + "</p>"
                            + "<p>Payment gateway stand-in: no payment can be made here.</p>");
        return html("Payment", "<p>Unknown order.</p>");
    }

    Object withdraw(Req r) {
        State.Acct a = user(r);
        if (a.payPassword.isEmpty()) throw new Err(2012, "Please set a payment password first");
        JsonObject card = st.card(a, r.s("receiveId"));
        if (card == null) throw new Err(2024, "Please select a receiving card");
        double amt = Json.money(r.d("orderAmount"));
        if (amt < cat.get("withdrawMin").getAsDouble()) throw new Err(2025, "The minimum withdrawal is ₦" + cat.get("withdrawMin"));
        if (amt > a.balance) throw new Err(2026, "Insufficient balance");
        return o("userOrderId", st.withdraw(a, card, amt));
    }

    List<JsonObject> records(State.Acct a) {
        List<JsonObject> l = new ArrayList<>(a.deposits);
        l.addAll(a.withdraws);
        l.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
        return l;
    }

    Object rwList(Req r) {
        return list(records(user(r)), r, "pageSize");
    }

    Object rwDetail(Req r) {
        for (JsonObject x : records(user(r)))
            if (Json.s(x, "userOrderId").equals(r.s("userOrderId")) && Json.s(x, "orderType").equals(r.s("orderType"))) return x;
        throw new Err(2027, "The order does not exist");
    }

    JsonArray walletTypes() {
        List<String> l = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("walletLogTypes")) l.add(e.getAsString());
        return names(l);
    }

    Object walletLog(Req r) {
        State.Acct a = user(r);
        long b = Math.min(r.l("startTime"), r.l("endTime")), e = Math.max(r.l("startTime"), r.l("endTime"));
        String type = r.s("bizType");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : a.ledger) {
            long t = x.get("createTime").getAsLong();
            if ((type.isEmpty() || type.equalsIgnoreCase("ALL") || type.equals(Json.s(x, "bizType"))) && (e == 0 || t >= b && t <= e)) l.add(x);
        }
        return list(l, r, "pageSize");
    }

    Object wallet(Req r) {
        State.Acct a = user(r);
        double block = 0;
        for (JsonObject w : a.withdraws) if (w.get("status").getAsInt() == 1) block += w.get("orderAmount").getAsDouble();
        return o("balance", str(a.balance), "block", str(block));
    }

    JsonArray banks() {
        JsonArray l = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("icon", StubServer.img(Json.s(b, "name")));
            l.add(b);
        }
        return l;
    }

    Object addBankCard(Req r) {
        State.Acct a = user(r);
        checkGrant(r, a, "pay", "Please enter the payment password again");
        JsonObject bank = find("banks", r.s("bankId"));
        if (bank == null) throw new Err(2028, "Please choose a bank");
        String num = r.s("accountNum");
        if (!num.matches("\\d{10,19}")) throw new Err(2029, "The account number must have 10 to 19 digits");
        if (r.s("accountName").isEmpty()) throw new Err(2029, "Please enter the account name");
        if (a.cards.stream().anyMatch(c -> Json.s(c, "accountNum").equals(num))) throw new Err(2030, "This card is already added");
        if (a.cards.size() >= 5) throw new Err(2030, "At most 5 cards can be added");
        return st.addCard(a, bank, num, r.s("accountName"));
    }

    Object depositCoupons(Req r) {
        List<State.Coupon> l = coupons(user(r), true, r.d("amount"));
        return o("total", l.size(), "couponList", couponJson(page(l, r.current(), r.size("pageSize"))));
    }

    // ---- rewards

    static LocalDate date(Req r) {
        try {
            return LocalDate.parse(r.s("date"), DAY);
        } catch (RuntimeException e) {
            return day(now());
        }
    }

    Object checkin(Req r) {
        State.Acct a = user(r);
        if (!a.checkins.add(day(now()).format(DAY))) throw new Err(2031, "You have already checked in today");
        return null;
    }

    static LocalDate monday(LocalDate d) {
        return d.with(DayOfWeek.MONDAY);
    }

    static int weekCount(State.Acct a, LocalDate monday) {
        int n = 0;
        for (int i = 0; i < 7; i++) if (a != null && a.checkins.contains(monday.plusDays(i).format(DAY))) n++;
        return n;
    }

    Object checkinList(Req r) {
        State.Acct a = st.byToken(r.token);
        LocalDate mon = monday(date(r)), today = day(now());
        JsonArray l = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate d = mon.plusDays(i);
            boolean done = a != null && a.checkins.contains(d.format(DAY));
            l.add(o("date", d.format(DAY), "status", done ? 1 : d.isBefore(today) ? 2 : 0));
        }
        return o("count", weekCount(a, mon), "signInStateList", l);
    }

    JsonArray templates(JsonArray ids, int status) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject t = find("couponTemplates", id.getAsString());
            out.add(o("id", t.get("id"), "status", status, "type", t.get("type"), "configId", t.get("id"), "mainValue", t.get("mainValue"),
                    "desc", t.get("desc"), "limitationShow", t.get("limitationShow"), "validityText", "Valid " + t.get("days") + " days after claiming"));
        }
        return out;
    }

    Object claimList(State.Acct a, Req r) {
        LocalDate mon = monday(date(r));
        int count = weekCount(a, mon);
        JsonArray tiers = cat.getAsJsonArray("checkin"), out = new JsonArray();
        for (int i = 0; i < tiers.size(); i++) {
            JsonObject t = tiers.get(i).getAsJsonObject();
            int status = a != null && a.claimed.contains(mon + ":" + i) ? 1 : count >= t.get("days").getAsInt() ? 2 : 0;
            out.add(o("claimStatus", status, "weekDay", t.get("days"), "text", t.get("text"), "coupons", templates(t.getAsJsonArray("coupons"), 0),
                    "toClaimIds", status == 2 ? a(mon.toEpochDay() * 10 + i) : a()));
        }
        return out;
    }

    Object claim(Req r) {
        State.Acct a = user(r);
        JsonArray tiers = cat.getAsJsonArray("checkin");
        int n = 0;
        for (JsonElement e : r.a("ids")) {
            long id = e.getAsLong();
            LocalDate mon = LocalDate.ofEpochDay(id / 10);
            int i = (int) (id % 10);
            if (i >= tiers.size() || !mon.equals(monday(mon))) continue;
            JsonObject t = tiers.get(i).getAsJsonObject();
            if (weekCount(a, mon) >= t.get("days").getAsInt() && a.claimed.add(mon + ":" + i)) {
                st.grantCoupons(a, t.getAsJsonArray("coupons"));
                n++;
            }
        }
        if (n == 0) throw new Err(2032, "There is no reward to claim");
        return null;
    }

    boolean taskDone(State.Acct a, JsonObject t) {
        switch (Json.s(t, "kind")) {
            case "bind":
                return !a.phoneNum.isEmpty() && !a.email.isEmpty();
            case "deposit":
                double s = 0;
                for (JsonObject d : a.deposits)
                    if (d.get("status").getAsInt() == 4 && d.get("createTime").getAsLong() >= a.welcomeStart) s += d.get("orderAmount").getAsDouble();
                return s >= t.get("need").getAsDouble();
            default:
                return st.staked(a, a.welcomeStart) >= t.get("need").getAsDouble();
        }
    }

    Object welcome(State.Acct a) {
        JsonObject w = cat.getAsJsonObject("welcome");
        boolean joined = a != null && a.welcomeStart > 0;
        long exp = joined ? a.welcomeStart + w.get("days").getAsLong() * State.DAY : 0;
        boolean over = joined && now() > exp, all = joined;
        JsonObject out = o("status", joined ? 2 : 1, "expireTime", exp, "richText", w.get("richText"));
        JsonArray tasks = w.getAsJsonArray("tasks");
        for (int i = 0; i < tasks.size(); i++) {
            JsonObject t = tasks.get(i).getAsJsonObject();
            boolean claimed = joined && a.claimed.contains("welcome:" + i), done = claimed || joined && !over && taskDone(a, t);
            all &= claimed;
            out.add("task" + (i + 1), o("status", done ? 2 : over ? 3 : 1, "processes", a(o("status", done ? 2 : 1, "text", t.get("text"))),
                    "coupons", templates(t.getAsJsonArray("coupons"), claimed ? 6 : done ? 5 : 0)));
        }
        out.addProperty("finished", all || over ? 1 : 0);
        return out;
    }

    Object welcomeCreate(Req r) {
        State.Acct a = user(r);
        if (a.welcomeStart > 0) throw new Err(2033, "You have already joined the welcome bonus");
        a.welcomeStart = now();
        return null;
    }

    Object welcomeClaim(Req r) {
        State.Acct a = user(r);
        JsonObject w = (JsonObject) welcome(a), task = w.getAsJsonObject("task" + r.i("taskN"));
        if (a.welcomeStart == 0 || task == null) throw new Err(2034, "Please join the welcome bonus first");
        if (task.get("status").getAsInt() != 2) throw new Err(2035, "The task is not finished yet");
        if (!a.claimed.add("welcome:" + (r.i("taskN") - 1))) throw new Err(2035, "The reward is already claimed");
        JsonArray ids = cat.getAsJsonObject("welcome").getAsJsonArray("tasks").get(r.i("taskN") - 1).getAsJsonObject().getAsJsonArray("coupons");
        st.grantCoupons(a, ids);
        return null;
    }

    Object depositBonus(State.Acct a) {
        return o("id", 3, "status", a != null && !st.firstDeposit(a) ? 2 : 1, "taskTotalAwardText", cat.getAsJsonObject("depositBonus").get("text"));
    }

    Object couponList(Req r) {
        State.Acct a = user(r);
        Map<String, Integer> tabs = new LinkedHashMap<>(Map.of("Valid", 0, "Previous", 0, "Invalid", 0));
        String[] names = {"", "Valid", "Previous", "Invalid"};
        List<State.Coupon> l = new ArrayList<>();
        for (State.Coupon c : a.coupons) {
            String tab = names[c.status(now())];
            tabs.merge(tab, 1, Integer::sum);
            if (tab.equals(r.s("tab"))) l.add(0, c);
        }
        return o("items", couponJson(page(l, r.current(), r.size("pageSize"))), "total", l.size(), "countByTab", tabs);
    }

    Object bonusList(Req r) {
        State.Acct a = user(r);
        JsonArray items = new JsonArray();
        for (State.Bonus b : a.bonuses) {
            String tab = b.pending ? "Inactive" : b.left > 0 && b.expire > now() ? "Active" : "Previous";
            if (tab.equals(r.s("tab")))
                items.add(o("amount", b.left, "total", b.amount, "conditionText", b.text, "expireTime", b.expire, "createTime", b.created,
                        "status", tab.equals("Active") ? 1 : tab.equals("Inactive") ? 2 : 3));
        }
        List<JsonElement> l = new ArrayList<>();
        items.forEach(l::add);
        return o("items", page(l, r.current(), r.size("pageSize")), "total", l.size());
    }

    // ---- messages and notices

    Object byDate(List<JsonObject> all, Req r) {
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject x : page(all, r.current(), r.size("pageSize")))
            days.computeIfAbsent(day(x.get("createTime").getAsLong()).toString(), k -> new JsonArray()).add(x);
        JsonArray items = new JsonArray();
        days.forEach((d, msgs) -> items.add(o("date", d, "msgs", msgs)));
        return o("items", items, "total", all.size());
    }

    Object msgEach(Req r, Each each) {
        State.Acct a = user(r);
        int n = 0;
        for (JsonElement id : r.a("id"))
            for (JsonObject x : new ArrayList<>(a.messages))
                if (Json.s(x, "id").equals(id.getAsString())) {
                    each.on(a, x);
                    n++;
                }
        if (n == 0) throw new Err(2036, "The message does not exist");
        return null;
    }

    List<JsonObject> notices(State.Acct a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            l.add(o("id", Json.s(n, "id"), "title", n.get("title"), "body", n.get("body"), "createTime", st.t0 + n.get("t").getAsLong() * 60000,
                    "status", a.noticesRead.contains(Json.s(n, "id")) ? 2 : 1));
        }
        l.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
        return l;
    }

    Object noticeRead(Req r) {
        State.Acct a = user(r);
        for (JsonElement id : r.a("id")) {
            if (find("notices", id.getAsString()) == null) throw new Err(2036, "The notice does not exist");
            a.noticesRead.add(id.getAsString());
        }
        return null;
    }

    // ---- help

    static JsonArray helpTabs(JsonArray nodes) {
        JsonArray out = new JsonArray();
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            out.add(o("id", n.get("id"), "name", n.get("name"), "tabType", n.get("tabType"), "child", n.has("child") ? helpTabs(n.getAsJsonArray("child")) : a()));
        }
        return out;
    }

    static JsonObject helpNode(JsonArray nodes, String id) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject(), c = n.has("child") ? helpNode(n.getAsJsonArray("child"), id) : null;
            if (c != null) return c;
            if (Json.s(n, "id").equals(id) && n.has("html")) return n;
        }
        return null;
    }

    Object helpDetail(Req r) {
        JsonObject n = helpNode(cat.getAsJsonArray("help"), r.s("tabId"));
        if (n == null) throw new Err(2037, "The help page does not exist");
        return o("detailInfo", o("title", n.get("name"), "detailContent", n.get("html")));
    }
}

// Stand-in for the app API server's data and rules (servers.md 1.6): the state that StubApiServer's endpoints read and change.
package com.quasanex.game.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The data file's collections plus one user per account, each with its own records (claimed codes,
 * sign-in dates, tasks, orders, coin records) under "mine"; a token answers with its account's.
 * Answers use the HttpResult envelope: code, msg and data or list_data.
 */
class StubApiState {
    /** Routes that answer 1002 without a valid token, besides app/user/* (see needsLogin). */
    private static final Set<String> LOGIN_ROUTES = new HashSet<>(Arrays.asList(
            "app/shop/goods/exchange", "app/shop/goods/exchange_list", "app/shop/goods/exchange_detail",
            "app/trygame/UserTaskList", "app/trygame/getTask", "app/comments/addCommentScore",
            "app/comments/updown", "app/comments/like", "app/v8/comments/add", "app/game/appointment",
            "app/game/appointment/list", "app/userCenter/upload/playGame", "app/msg/list", "app/msg/del",
            "app/asset/upload", "app/account/deal/index", "app/account/goods/sell", "app/account/order/list"));
    /** The task type (tab of app/trygame/userTaskTypes) of each task status: doing 5, reward 4, done 3. */
    private static final Map<Integer, String> TASK_TYPES = Map.of(5, "1", 4, "2", 3, "3");
    private static final Set<String> PUBLIC_USER_ROUTES = new HashSet<>(Arrays.asList(
            "app/user/login/status", "app/user/mobile/login", "app/user/guide/imgs", "app/user/agreement"));

    /** The logged-in tokens, each with the mem_id of its user. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final List<Map<String, String>> crashLogs = new CopyOnWriteArrayList<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final JsonObject data;
    /** Each account's "user" and "mine" by mem_id; answer() works on its token's account, else the data's user's. */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final String dataUserId;
    private JsonObject user;
    private JsonObject mine;

    StubApiState(JsonObject data) {
        this.data = data;
        dataUserId = addAccount(data.getAsJsonObject("user").deepCopy());
    }

    /** Keeps the user with empty records of its own; returns its mem_id. */
    private String addAccount(JsonObject user) {
        JsonObject mine = new JsonObject();
        for (String key : new String[]{"codes", "tasks", "attitudes", "challenges"}) {
            mine.add(key, new JsonObject());
        }
        for (String key : new String[]{"sign_dates", "subscribed", "played", "orders", "awards", "coin_records", "likes", "wanted", "rebates", "shares", "lottery"}) {
            mine.add(key, new JsonArray());
        }
        JsonObject account = new JsonObject();
        account.add("user", user);
        account.add("mine", mine);
        accounts.put(str(user, "mem_id"), account);
        return str(user, "mem_id");
    }

    /**
     * Accepts the token as a login of the sign-in server's account (uid, nickName, mobile), whose
     * user is made from the data's defaults on its first ticket; of the data's user when null.
     */
    synchronized void login(String token, JsonObject account) {
        String id = account == null ? dataUserId : str(account, "uid");
        if (!accounts.containsKey(id)) {
            JsonObject user = data.getAsJsonObject("user").deepCopy();
            user.add("mem_id", account.get("uid"));
            user.add("mg_mem_id", account.get("uid"));
            user.add("nickname", account.get("nickName"));
            user.add("mobile", account.get("mobile"));
            user.addProperty("has_bind_mobile", str(account, "mobile").isEmpty() ? 0 : 2);
            addAccount(user);
        }
        tokens.put(token, id);
    }

    static JsonObject ok(JsonElement payload) {
        JsonObject answer = fail(200, "ok");
        answer.add(payload != null && payload.isJsonArray() ? "list_data" : "data", payload);
        return answer;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static boolean needsLogin(String route) {
        return LOGIN_ROUTES.contains(route) || (route.startsWith("app/user/") && !PUBLIC_USER_ROUTES.contains(route));
    }

    /** The answer for an API route, or null when the route is unknown. */
    synchronized JsonObject answer(String route, Map<String, String> p, String token) {
        boolean login = token != null && tokens.containsKey(token);
        JsonObject account = accounts.get(login ? tokens.get(token) : dataUserId);
        user = account.getAsJsonObject("user");
        mine = account.getAsJsonObject("mine");
        if (needsLogin(route) && !login) {
            return fail(1002, "not logged in");
        }
        switch (route) {
            case "app/app/appinit": {
                JsonObject init = expand(data.get("appinit"), login).getAsJsonObject();
                init.addProperty("user_token", login ? token : "");
                init.add("up_info", upInfo());
                return ok(init);
            }
            case "app/app/checkupdate":
                return ok(upInfo());
            case "app/app/getch": {
                JsonObject channel = new JsonObject();
                Map<String, String> channelMap = new TreeMap<>(p);
                channelMap.remove("ts");
                // In this stub the channel is not looked up anywhere: it is the hex hash code of
                // the request's parameters with ts removed. Any two calls with the same other
                // parameters get the same value, whatever ts they carry.
                channel.addProperty("data", Integer.toHexString(channelMap.toString().hashCode()));
                return ok(channel);
            }
            case "app/app/crash":
                crashLogs.add(new TreeMap<>(p));
                return ok(new JsonObject());
            case "app/aegis/activity":
                return ok(null);
            case "app/upload/want/game":
                mine.getAsJsonArray("wanted").add(p.getOrDefault("game_name", ""));
                return ok(null);
            case "app/user/login/status": {
                JsonObject status = new JsonObject();
                status.addProperty("status", login ? 1003 : 1002);
                status.addProperty("token", login ? token : "");
                return ok(status);
            }
            case "app/sms/send": {
                // In this stub no message is sent. The six-digit code is drawn at random and
                // zero-padded, so a draw of 4213 gives "004213". It is kept in smsCodes under the
                // sms-mobile value and printed to standard output. The login, phone-bind and
                // account-sale routes remove it on their first check, so each code can be tried
                // only once.
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(p.getOrDefault("sms-mobile", ""), code);
                System.out.println("StubApiServer: SMS code for " + p.get("sms-mobile") + " is " + code);
                return ok(new JsonObject());
            }
            case "app/user/mobile/login":
                return mobileLogin(p);
            case "app/user/logout":
                tokens.remove(token);
                return ok(new JsonObject());
            case "app/user/phone/bind":
                if (!p.getOrDefault("code", "").equals(smsCodes.remove(p.getOrDefault("mobile", "")))) {
                    return fail(400, "wrong code");
                }
                user.addProperty("mobile", p.get("mobile"));
                user.addProperty("has_bind_mobile", 2);
                return ok(new JsonObject());
            case "app/user/detail":
                return ok(userDetail());
            case "app/user/nickname/update":
                user.addProperty("nickname", p.get("nickname"));
                return ok(new JsonObject());
            case "app/user/avatar/update":
                user.addProperty("avatar", p.get("avatar"));
                return ok(new JsonObject());
            case "app/asset/upload": {
                JsonObject upload = new JsonObject();
                upload.addProperty("url", "$HOST/img/" + Integer.toHexString(random.nextInt(0xffffff)) + ".png");
                return ok(upload);
            }
            case "app/user/msg/count": {
                JsonObject count = new JsonObject();
                count.addProperty("count", filter(data.getAsJsonArray("messages"), "status", "0").size());
                return ok(count);
            }
            case "app/msg/list":
                return ok(page(filter(data.getAsJsonArray("messages"), "type", "0".equals(p.get("type")) ? null : p.get("type")), p));
            case "app/msg/detail": {
                JsonObject message = find("messages", "id", p.get("id"));
                if (message != null) {
                    message.addProperty("status", 1);
                }
                return message == null ? fail(404, "no such message") : ok(message);
            }
            case "app/msg/del":
                // Messages live in the data file's shared array rather than under "mine". In this
                // stub, deleting a message therefore removes it for every account, and marking one
                // read in app/msg/detail likewise changes it for all.
                data.getAsJsonArray("messages").remove(find("messages", "id", p.get("id")));
                return ok(new JsonObject());
            case "app/news/detail": {
                JsonObject news = find("news", "news_id", p.get("news_id"));
                return news == null ? fail(404, "no such news") : ok(news);
            }
            case "app/help/index":
                return ok(data.get("help"));
            case "app/user/guide/imgs":
                return ok(page(data.getAsJsonArray("guide_imgs"), p));
            case "app/user/share/memlist":
                return ok(page(data.getAsJsonArray("invitees"), p));
            case "app/home/v2/index":
                if (number(p.get("page"), 1) > 1) {
                    return ok(new JsonArray());
                }
                JsonArray home = modules("home", login);
                // The popup and floating-ad modules (2009-2012) run only while the stub's
                // campaign is on: system property stub.floating=true.
                if (Boolean.getBoolean("stub.floating")) {
                    // The popup and floating-ad modules are added only when the JVM was started
                    // with -Dstub.floating=true. Without that property, the home page carries only
                    // the "home" modules.
                    home.addAll(modules("home_floating", login));
                }
                return ok(home);
            case "app/search/v2/index":
                return ok(modules("search", login));
            case "app/welfare/v2/index":
                return ok(modules("welfare", login));
            case "app/welfare/v2/signin/detail":
                return ok(modules("signin", login));
            case "app/taskCenter/v2/index":
                return ok(modules("task_center", login));
            case "app/userCenter/v2/index":
                return ok(modules("user_center", login));
            case "app/materiel/next/level/list":
                return ok(page(expand(children(p.get("materiel_id")), login).getAsJsonArray(), p));
            case "app/materiel/level/one/list":
                return ok(page(expand(children(p.get("adv_id")), login).getAsJsonArray(), p));
            case "app/home/page/tags":
                return ok(page(data.getAsJsonArray("home_tags"), p));
            case "app/game/major/cate":
                return ok(page(data.getAsJsonArray("categories"), p));
            case "app/game/gametype":
                return ok(page(data.getAsJsonArray("game_types"), p));
            case "app/game/ranking/types":
                return ok(page(data.getAsJsonArray("ranking_types"), p));
            case "app/trygame/userTaskTypes":
                return ok(page(data.getAsJsonArray("task_types"), p));
            case "app/usercenter/welfare/list":
                return ok(page(data.getAsJsonArray("welfare_tasks"), p));
            case "app/game/list": {
                JsonArray games = games(login);
                for (String key : new String[]{"type_id", "is_bt", "is_rate", "classify"}) {
                    // 0 asks for no condition, e.g. type_id=0 when no classification is chosen.
                    games = filter(games, key, "0".equals(p.get(key)) ? null : p.get(key));
                }
                return ok(page(games, p));
            }
            case "app/game/search": {
                JsonObject found = page(search(games(login), "game_name", p.getOrDefault("keywords", p.get("keyword"))), p);
                found.add("skw", data.get("hot_keys"));
                return ok(found);
            }
            case "app/game/detail": {
                JsonObject game = game(p.get("game_id"), login);
                if (game == null) {
                    return fail(404, "no such game");
                }
                // "Guess you like": the other games of the same classify.
                JsonArray like = new JsonArray();
                for (JsonElement other : games(login)) {
                    JsonObject o = other.getAsJsonObject();
                    if (!o.get("game_id").equals(game.get("game_id")) && o.get("classify").equals(game.get("classify"))) {
                        like.add(o);
                    }
                }
                JsonObject likeList = new JsonObject();
                likeList.add("list", like);
                likeList.addProperty("count", like.size());
                game.add("game_list", likeList);
                game.add("serlist", page(filter(data.getAsJsonArray("servers"), "game_id", p.get("game_id")), p));
                return ok(game);
            }
            case "app/game/ranking/list": {
                JsonObject type = find("ranking_types", "ranking_type", p.get("ranking_type"));
                String field = type == null ? "down_cnt" : type.get("sort_by").getAsString();
                List<JsonElement> games = list(games(login));
                games.sort(Comparator.comparingDouble((JsonElement game) -> -game.getAsJsonObject().get(field).getAsDouble()));
                return ok(page(array(games), p));
            }
            case "app/game/subject": {
                JsonObject subject = find("subjects", "subject_id", p.get("subject_id"));
                if (subject == null) {
                    return fail(404, "no such subject");
                }
                JsonObject answer = expand(subject, login).getAsJsonObject();
                JsonObject games = page(answer.getAsJsonArray("game_list"), p);
                answer.add("game_list", games.get("list"));
                answer.add("count", games.get("count"));
                return ok(answer);
            }
            case "app/Game/v2/exclusive/gift/list": {
                JsonArray withGifts = new JsonArray();
                for (JsonElement game : search(games(login), "game_name", p.get("keywords"))) {
                    JsonArray gifts = new JsonArray();
                    // Try-game tasks (gifts with an activity_method) are not gift packs.
                    for (JsonElement gift : filter(data.getAsJsonArray("gifts"), "game_id", game.getAsJsonObject().get("game_id").getAsString())) {
                        if (!gift.getAsJsonObject().has("activity_method")) {
                            gifts.add(gift(gift.getAsJsonObject(), login));
                        }
                    }
                    if (gifts.size() > 0) {
                        game.getAsJsonObject().add("gift_list", gifts);
                        withGifts.add(game);
                    }
                }
                JsonObject games = page(withGifts, p);
                JsonObject answer = new JsonObject();
                answer.add("game_list", games.get("list"));
                answer.add("count", games.get("count"));
                return ok(answer);
            }
            case "app/game/special": {
                JsonObject special = data.getAsJsonObject("special").deepCopy();
                special.add("discounts", page(filter(data.getAsJsonArray("goods"), "game_id", p.get("game_id")), p).get("list"));
                return ok(special);
            }
            case "app/game/down": {
                JsonObject game = find("games", "game_id", p.get("game_id"));
                if (game == null) {
                    return fail(404, "no such game");
                }
                game.addProperty("down_cnt", game.get("down_cnt").getAsLong() + 1);
                JsonObject down = new JsonObject();
                down.add("down_url", game.get("down_url"));
                down.add("down_cnt", game.get("down_cnt"));
                // In this stub every download answer has is_web 0. Each call adds one to the
                // game's shared down_cnt before it is copied into the reply.
                down.addProperty("is_web", 0);
                return ok(down);
            }
            case "app/rebate/game/info":
                return gameRebate(p.get("game_id"));
            case "app/share/detail": {
                if ("app".equals(p.get("share_type"))) {
                    return ok(appShare(login));
                }
                JsonObject game = find("games", "game_id", p.get("game_id"));
                if (game == null) {
                    return fail(404, "no such game");
                }
                JsonObject share = new JsonObject();
                share.add("share_id", game.get("game_id"));
                share.add("title", game.get("game_name"));
                share.add("content", game.get("one_word"));
                share.add("icon", game.get("icon"));
                share.add("url", game.get("down_url"));
                return ok(share);
            }
            case "app/share/notify": {
                mine.getAsJsonArray("shares").add(p.get("share_type") + ":" + p.get("share_id") + ":" + p.get("to_target"));
                JsonObject result = new JsonObject();
                result.addProperty("share_cnt", mine.getAsJsonArray("shares").size());
                return ok(result);
            }
            case "app/game/appointment":
                toggle(mine.getAsJsonArray("subscribed"), p.get("game_id"));
                return ok(new JsonObject());
            case "app/game/appointment/list":
                return ok(page(filterIn(games(login), "game_id", mine.getAsJsonArray("subscribed")), p));
            case "app/userCenter/upload/playGame":
                return playGame(p.get("game_id"));
            case "app/gameserver/list": {
                // Each server row also carries its game's fields: the open-server list reads the rows as games.
                JsonArray rows = new JsonArray();
                for (JsonElement server : filter(data.getAsJsonArray("servers"), "game_id", p.get("game_id"))) {
                    JsonObject row = game(str(server.getAsJsonObject(), "game_id"), login);
                    server.getAsJsonObject().entrySet().forEach(entry -> row.add(entry.getKey(), entry.getValue()));
                    rows.add(row);
                }
                return ok(page(rows, p));
            }
            case "app/gift/list":
                // gift_type 0 asks for no condition, as type_id does in app/game/list.
                return ok(page(gifts(filter(filter(data.getAsJsonArray("gifts"), "game_id", p.get("game_id")), "gift_type",
                        "0".equals(p.get("gift_type")) ? null : p.get("gift_type")), login), p));
            case "app/gift/detail": {
                JsonObject gift = find("gifts", "gift_id", p.get("gift_id"));
                return gift == null ? fail(404, "no such gift") : ok(gift(gift, true));
            }
            case "app/activity/v2/details":
            case "app/activity/newuser/signin": {
                JsonArray gifts = data.getAsJsonArray("gifts");
                for (String key : new String[]{"activity_id", "activity_method"}) {
                    gifts = filter(gifts, key, "0".equals(p.get(key)) ? null : p.get(key));
                }
                // game_id may name several games joined by "_" (the new-user popup's choice).
                if (p.get("game_id") != null && !p.get("game_id").isEmpty() && !"0".equals(p.get("game_id"))) {
                    JsonArray ids = new JsonArray();
                    Arrays.stream(p.get("game_id").split("_")).forEach(ids::add);
                    gifts = filterIn(gifts, "game_id", ids);
                }
                JsonObject answer = page(gifts(gifts, login), p);
                JsonObject activity = p.containsKey("activity_id") ? find("activities", "activity_id", p.get("activity_id"))
                        : find("activities", "activity_method", p.get("activity_method"));
                if (activity != null) {
                    activity.entrySet().forEach(entry -> answer.add(entry.getKey(), entry.getValue()));
                }
                if (answer.has("award_bean")) {
                    answer.add("award_bean", answer.getAsJsonObject("award_bean").deepCopy());
                    answer.getAsJsonObject("award_bean").addProperty("times", login ? lotteryTimes() : 0);
                }
                return ok(answer);
            }
            case "app/user/gift/add":
                return claimGifts(p);
            case "app/user/gift/list":
                return ok(page(gifts(filterIn(data.getAsJsonArray("gifts"), "gift_id", keys(mine.getAsJsonObject("codes"))), true), p));
            case "app/user/sign/add": {
                JsonArray today = filter(data.getAsJsonArray("gifts"), "signin_day", Integer.toString(LocalDate.now().getDayOfWeek().getValue()));
                return today.size() == 0 ? fail(404, "no sign-in today") : claim(today.get(0).getAsJsonObject(), p);
            }
            case "app/trygame/UserTaskList": {
                JsonArray tasks = new JsonArray();
                for (JsonElement task : gifts(filterIn(data.getAsJsonArray("gifts"), "gift_id", keys(mine.getAsJsonObject("tasks"))), true)) {
                    if (p.get("type") == null || p.get("type").equals(TASK_TYPES.get(task.getAsJsonObject().get("status").getAsInt()))) {
                        tasks.add(task);
                    }
                }
                return ok(page(tasks, p));
            }
            case "app/trygame/taskDetails": {
                JsonObject gift = find("gifts", "gift_id", p.get("gift_id"));
                return gift == null ? fail(404, "no such task") : ok(gift(gift, login));
            }
            case "app/trygame/getTask":
                return finishTask(p.get("gift_id"));
            case "app/comments/list": {
                List<JsonElement> comments = list(filter(data.getAsJsonArray("comments"), "game_id", p.get("game_id")));
                String order = "1".equals(p.get("order_type")) ? "ups" : "create_time";
                comments.sort(Comparator.comparingLong((JsonElement comment) -> -comment.getAsJsonObject().get(order).getAsLong()));
                JsonArray shown = new JsonArray();
                for (JsonElement comment : comments) {
                    JsonObject copy = comment.deepCopy().getAsJsonObject();
                    JsonElement attitude = mine.getAsJsonObject("attitudes").get(copy.get("comment_id").getAsString());
                    copy.addProperty("attitude_status", login && attitude != null ? attitude.getAsInt() : 0);
                    shown.add(copy);
                }
                return ok(page(shown, p));
            }
            case "app/comments/addCommentScore": {
                JsonObject comment = new JsonObject();
                comment.addProperty("comment_id", Integer.toString(data.getAsJsonArray("comments").size() + 1));
                comment.addProperty("game_id", p.get("game_id"));
                comment.add("nick_name", user.get("nickname"));
                comment.add("avatar", user.get("avatar"));
                comment.addProperty("comment", p.get("comment"));
                comment.addProperty("score", number(p.get("score"), 5));
                comment.addProperty("create_time", System.currentTimeMillis() / 1000);
                comment.addProperty("ups", 0);
                comment.addProperty("downs", 0);
                data.getAsJsonArray("comments").add(comment);
                return ok(null);
            }
            case "app/comments/updown":
                return upDown(p);
            case "app/v8/comments/list": {
                JsonArray comments = new JsonArray();
                for (JsonElement comment : filter(data.getAsJsonArray("v8_comments"), "object_id", p.get("object_id"))) {
                    JsonObject copy = comment.deepCopy().getAsJsonObject();
                    copy.addProperty("is_like", login && mine.getAsJsonArray("likes").contains(copy.get("id")) ? 1 : 0);
                    comments.add(copy);
                }
                return ok(page(comments, p));
            }
            case "app/v8/comments/add": {
                JsonObject comment = new JsonObject();
                comment.addProperty("id", data.getAsJsonArray("v8_comments").size() + 1);
                comment.addProperty("object_id", p.get("object_id"));
                comment.addProperty("type_name", p.get("type_name"));
                comment.add("icon", user.get("avatar"));
                comment.add("full_name", user.get("nickname"));
                comment.addProperty("content", p.get("content"));
                comment.addProperty("star_cnt", number(p.get("star_cnt"), 5));
                comment.addProperty("create_time", System.currentTimeMillis() / 1000);
                data.getAsJsonArray("v8_comments").add(comment);
                return ok(new JsonObject());
            }
            case "app/comments/like":
                toggle(mine.getAsJsonArray("likes"), new JsonPrimitive(number(p.get("comment_id"), 0)));
                return ok(new JsonObject());
            case "app/shop/goods/list": {
                JsonArray goods = filter(data.getAsJsonArray("goods"), "is_real", p.get("is_real"));
                goods = "1".equals(p.get("free")) ? filter(goods, "integral", "0") : goods;
                return ok(page(claimed(search(goods, "goods_name", p.get("keywords")), login), p));
            }
            case "app/shop/goods/detail": {
                JsonObject goods = find("goods", "goods_id", p.get("goods_id"));
                return goods == null ? fail(404, "no such goods") : ok(goods);
            }
            case "app/shop/goods/exchange":
                return exchange(find("goods", "goods_id", p.get("goods_id")), number(p.get("num"), 1));
            case "app/shop/goods/exchange_list":
                return ok(page(mine.getAsJsonArray("orders"), p));
            case "app/shop/goods/exchange_detail": {
                JsonObject order = find(mine.getAsJsonArray("orders"), "order_id", p.get("order_id"));
                return order == null ? fail(404, "no such order") : ok(order);
            }
            case "app/user/award/list":
                return ok(page(mine.getAsJsonArray("awards"), p));
            case "app/user/award/details": {
                JsonObject award = find(mine.getAsJsonArray("awards"), "id", p.get("id"));
                return award == null ? fail(404, "no such award") : ok(award);
            }
            case "app/user/gold/record":
            case "app/user/itg/list":
                return ok(page(filter(mine.getAsJsonArray("coin_records"), "itg_type", "0".equals(p.get("itg_type")) ? null : p.get("itg_type")), p));
            case "app/account/deal/index":
                return ok(dealSummary());
            case "app/account/goods/list":
                return ok(page(accountGoods(p), p));
            case "app/account/goods/sell":
                return sellAccount(p);
            case "app/account/order/list":
                // In this stub the account-trade orders are one shared list from the data file.
                // They are filtered only by the status parameter, not by the logged-in account, so
                // every token sees the same orders.
                return ok(page(filter(data.getAsJsonArray("account_orders"), "status", p.get("status")), p));
            case "app/account/order/query": {
                JsonObject order = find("account_orders", "order_id", p.get("order_id"));
                return order == null ? fail(404, "no such order") : ok(order);
            }
            case "app/account/order/cancel": {
                // Only an unpaid order (1) can be cancelled (3).
                JsonObject order = find("account_orders", "order_id", p.get("order_id"));
                if (order == null || order.get("status").getAsInt() != 1) {
                    return fail(400, "order cannot be cancelled");
                }
                order.addProperty("status", 3);
                return ok(new JsonObject());
            }
            case "app/user/server/list":
                return ok(page(filter(data.getAsJsonArray("account_roles"), "mg_mem_id", p.get("mg_mem_id")), p));
            case "app/user/rebate/roles_info":
                return ok(rebateServers(p.get("game_id")));
            case "app/user/rebate/add":
                return applyRebate(p);
            case "app/user/rebate/rlist":
                return ok(page(mine.getAsJsonArray("rebates"), p));
            default:
                return null;
        }
    }

    /**
     * No newer version; while the stub's upgrade is on (system property stub.upgrade=full or hot),
     * the data's "up_offer": a full package, or for hot also its afu_upgrade_info (a hot upgrade).
     */
    private JsonElement upInfo() {
        // The offered upgrade is chosen by the JVM property stub.upgrade, not by anything the
        // client sends. "full" gives the data's up_offer without afu_upgrade_info, and "hot" gives
        // it whole. Any other value, or none, falls back to appinit's up_info.
        String upgrade = System.getProperty("stub.upgrade", "");
        if (!upgrade.equals("full") && !upgrade.equals("hot")) {
            return data.getAsJsonObject("appinit").get("up_info");
        }
        JsonObject offer = data.getAsJsonObject("up_offer").deepCopy();
        if (upgrade.equals("full")) {
            offer.remove("afu_upgrade_info");
        }
        return offer;
    }

    /** Trade summary: the account's paid orders, its goods on sale (status 2) and sold (3), its game accounts. */
    private JsonObject dealSummary() {
        JsonArray mySales = filter(data.getAsJsonArray("account_goods"), "seller", str(user, "mem_id"));
        JsonObject summary = new JsonObject();
        summary.addProperty("buy_cnt", filter(data.getAsJsonArray("account_orders"), "status", "2").size());
        summary.addProperty("selling_cnt", filter(mySales, "status", "2").size());
        summary.addProperty("sell_cnt", filter(mySales, "status", "3").size());
        JsonArray accounts = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement role : data.getAsJsonArray("account_roles")) {
            if (seen.add(str(role.getAsJsonObject(), "mg_mem_id"))) {
                accounts.add(role);
            }
        }
        summary.add("game_account", page(accounts, new TreeMap<>()));
        return summary;
    }

    /** Goods by status, game, keyword and own sales (is_me_sell=2); sort_type 1 newest, 2 price high to low, 3 low to high. */
    private JsonArray accountGoods(Map<String, String> p) {
        JsonArray goods = filter(filter(data.getAsJsonArray("account_goods"), "status", p.get("status")), "game_id", p.get("game_id"));
        goods = filter(goods, "seller", "2".equals(p.get("is_me_sell")) ? str(user, "mem_id") : null);
        List<JsonElement> sorted = list(search(goods, "title", p.get("keyword")));
        String sortType = p.getOrDefault("sort_type", "1");
        String field = "2".equals(sortType) || "3".equals(sortType) ? "price" : "create_time";
        Comparator<JsonElement> order = Comparator.comparingDouble((JsonElement item) -> item.getAsJsonObject().get(field).getAsDouble());
        sorted.sort("3".equals(sortType) ? order : order.reversed());
        return array(sorted);
    }

    /** Puts one of the account's roles on sale once the SMS code sent to the mobile is given. */
    private JsonObject sellAccount(Map<String, String> p) {
        if (!p.getOrDefault("sms-code", "").equals(smsCodes.remove(p.getOrDefault("sms-mobile", "")))) {
            return fail(400, "wrong code");
        }
        JsonObject role = find("account_roles", "mg_role_id", p.get("mg_role_id"));
        if (role == null) {
            return fail(404, "no such role");
        }
        if (number(p.get("price"), 0) <= 0) {
            return fail(400, "price must be above 0");
        }
        JsonArray goods = data.getAsJsonArray("account_goods");
        JsonObject item = new JsonObject();
        item.addProperty("goods_id", 601 + goods.size());
        item.add("game_id", role.get("game_id"));
        item.add("gamename", role.get("gamename"));
        item.add("mg_role_id", role.get("mg_role_id"));
        item.addProperty("server_name", p.get("server_name"));
        item.addProperty("title", p.get("title"));
        item.addProperty("description", p.get("description"));
        item.addProperty("price", number(p.get("price"), 0));
        item.addProperty("image", p.get("image"));
        item.addProperty("status", 2);
        item.add("seller", user.get("mem_id"));
        item.addProperty("create_time", System.currentTimeMillis() / 1000);
        goods.add(item);
        return ok(new JsonObject());
    }

    /** The game's servers, each with the account's roles on it. */
    private JsonObject rebateServers(String gameId) {
        JsonObject servers = new JsonObject();
        for (JsonElement element : filter(data.getAsJsonArray("account_roles"), "game_id", gameId)) {
            JsonObject role = element.getAsJsonObject();
            if (!servers.has(str(role, "server_id"))) {
                JsonObject server = new JsonObject();
                server.add("server_id", role.get("server_id"));
                server.add("server_name", role.get("server_name"));
                server.add("role_list", new JsonArray());
                servers.add(str(role, "server_id"), server);
            }
            servers.getAsJsonObject(str(role, "server_id")).getAsJsonArray("role_list").add(role);
        }
        JsonArray list = new JsonArray();
        servers.entrySet().forEach(entry -> list.add(entry.getValue()));
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /**
     * The game's rebate rules; rebate_diff is 0 while a role of the game has a recharge not yet applied
     * for, -2 when all are applied for, -1 without recharge.
     */
    private JsonObject gameRebate(String gameId) {
        JsonObject game = find("games", "game_id", gameId);
        if (game == null || !game.has("rebate_description_obj")) {
            return fail(404, "no rebate for this game");
        }
        int recharged = 0;
        int applied = 0;
        for (JsonElement role : filter(data.getAsJsonArray("account_roles"), "game_id", gameId)) {
            if (role.getAsJsonObject().get("recharge").getAsInt() > 0) {
                recharged++;
                if (find(mine.getAsJsonArray("rebates"), "role_id", str(role.getAsJsonObject(), "role_id")) != null) {
                    applied++;
                }
            }
        }
        JsonObject rebate = new JsonObject();
        rebate.add("rebate_description_obj", game.get("rebate_description_obj"));
        rebate.add("max_rebate_rate", game.get("max_rebate_rate"));
        rebate.add("rebate_basic_amount", game.get("rebate_basic_amount"));
        // In this stub rebate_type is the fixed value 2. The target links are built from appinit's
        // url_cfg.apply_url, and the same link is used for both the apply page and the record
        // page.
        rebate.addProperty("rebate_type", 2);
        rebate.addProperty("rebate_diff", recharged == 0 ? -1 : applied < recharged ? 0 : -2);
        // Router links to the web apply page, as the page hands them to jumpTarget.
        String applyPage = "zkyandroid://zkylaunch.app/?zkyPageType=H5&zkyWebUrl="
                + data.getAsJsonObject("appinit").getAsJsonObject("url_cfg").get("apply_url").getAsString();
        rebate.addProperty("rebate_target_url", applyPage);
        rebate.addProperty("rebate_record_target_url", applyPage);
        return ok(rebate);
    }

    /** One application per role of the game; its amount is the role's recharge. */
    private JsonObject applyRebate(Map<String, String> p) {
        JsonObject role = find(filter(data.getAsJsonArray("account_roles"), "game_id", p.get("game_id")), "role_id", p.get("role_id"));
        JsonArray rebates = mine.getAsJsonArray("rebates");
        if (role == null) {
            return fail(404, "no such role");
        }
        if (find(rebates, "role_id", p.get("role_id")) != null) {
            return fail(400, "already applied");
        }
        if (role.get("recharge").getAsInt() <= 0) {
            return fail(400, "no recharge to rebate");
        }
        JsonObject rebate = new JsonObject();
        rebate.addProperty("rebate_id", Integer.toString(rebates.size() + 1));
        for (String key : new String[]{"game_id", "gamename", "server_name", "role_id", "role_name"}) {
            rebate.add(key, role.get(key));
        }
        rebate.add("amount", role.get("recharge"));
        rebate.addProperty("status", 1);
        rebate.addProperty("create_time", System.currentTimeMillis() / 1000);
        rebates.add(rebate);
        return ok(new JsonObject());
    }

    /** The package_name of the game with this id, or null. */
    synchronized String packageName(String gameId) {
        JsonObject game = find("games", "game_id", gameId);
        return game == null ? null : str(game, "package_name");
    }

    /** A plain HTML page for the web paths of servers.md 1.5, or null for other routes. */
    synchronized String page(String route, Map<String, String> p) {
        JsonObject page = data.getAsJsonObject("web_pages").getAsJsonObject(route);
        if (page == null) {
            return null;
        }
        String title = page.get("title").getAsString();
        String text = page.get("text").getAsString();
        JsonObject item = route.equals("app/news/detail") ? find("news", "news_id", p.get("news_id"))
                : route.equals("msg/detail") ? find("messages", "id", p.get("id")) : null;
        if (item != null) {
            title = item.get("title").getAsString();
            text = item.has("post_content") ? item.get("post_content").getAsString() : item.get("content").getAsString();
        }
        title = title.replace("&", "&amp;").replace("<", "&lt;");
        String challenge = p.getOrDefault("challenge_id", "");
        // The challenge page reports its passed challenge through zkyJsHandle, then closes.
        String pass = route.equals("aegis/challenge") && mine.getAsJsonObject("challenges").has(challenge)
                ? "<button onclick=\"zkyJsHandle.actionToZkyFunc('actH5AegisChallengeSucc', JSON.stringify({from: 'aegis', params: ['"
                + challenge + "']}));zkyJsHandle.actionToZkyFunc('actClose', '{}')\">验证</button>" : "";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</p>" + pass + "</body></html>";
    }

    private JsonObject mobileLogin(Map<String, String> p) {
        String mobile = p.getOrDefault("sms-mobile", "");
        if (mobile.isEmpty() || !p.getOrDefault("sms-code", "").equals(smsCodes.remove(mobile))) {
            return fail(400, "wrong code");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        // In this stub every SMS login maps its new token to the data file's user; the mobile does
        // not pick an account. The mobile is written onto the user the request's own token
        // resolved to, which is the data file's user when the request carries no valid token. The
        // reply's is_reg is always "0".
        tokens.put(token, dataUserId);
        user.addProperty("mobile", mobile);
        user.addProperty("has_bind_mobile", 2);
        JsonObject result = userDetail();
        result.addProperty("token", token);
        result.addProperty("is_reg", "0");
        return ok(result);
    }

    /** The account's plain fields with the counts that follow from its records. */
    private JsonObject userDetail() {
        JsonObject detail = user.deepCopy();
        JsonArray dates = mine.getAsJsonArray("sign_dates");
        detail.addProperty("gift_cnt", mine.getAsJsonObject("codes").size());
        detail.addProperty("game_cnt", mine.getAsJsonArray("played").size());
        detail.addProperty("has_sign", dates.contains(new JsonPrimitive(LocalDate.now().toString())) ? 1 : 0);
        int days = 0;
        LocalDate day = LocalDate.now();
        if (!dates.contains(new JsonPrimitive(day.toString()))) {
            day = day.minusDays(1);
        }
        while (dates.contains(new JsonPrimitive(day.minusDays(days).toString()))) {
            days++;
        }
        detail.addProperty("sign_days", days);
        detail.addProperty("msg_cnt", filter(data.getAsJsonArray("messages"), "status", "0").size());
        return detail;
    }

    /** Claims each gift of a comma-separated gift_id; the reply is the last one claimed. */
    private JsonObject claimGifts(Map<String, String> p) {
        JsonObject answer = fail(404, "no such gift");
        for (String id : p.getOrDefault("gift_id", "").split("[,_]")) {
            JsonObject gift = find("gifts", "gift_id", id.trim());
            answer = gift == null ? fail(404, "no such gift") : claim(gift, p);
            if (answer.get("code").getAsInt() != 200) {
                return answer;
            }
        }
        return answer;
    }

    /**
     * A sign-in gift (signin_day) is today's sign-in; a TryGame gift takes the task; any other gift
     * hands out a code once, costs its "cost" in coins and pays its "golds".
     */
    private JsonObject claim(JsonObject gift, Map<String, String> p) {
        String id = gift.get("gift_id").getAsString();
        JsonObject codes = mine.getAsJsonObject("codes");
        if (gift.has("signin_day")) {
            JsonPrimitive today = new JsonPrimitive(LocalDate.now().toString());
            if (gift.get("signin_day").getAsInt() != LocalDate.now().getDayOfWeek().getValue()
                    || mine.getAsJsonArray("sign_dates").contains(today)) {
                return fail(400, "cannot sign in");
            }
            mine.getAsJsonArray("sign_dates").add(today);
        } else if ("TryGame".equals(str(gift, "activity_method"))) {
            if (!mine.getAsJsonObject("tasks").has(id)) {
                mine.getAsJsonObject("tasks").addProperty(id, 5);
            }
            return ok(gift(gift, true));
        } else if ("InviteFriendsLottery".equals(str(gift, "activity_method"))) {
            if (lotteryTimes() < 1) {
                return fail(400, "no box to open");
            }
            mine.getAsJsonArray("lottery").add(gift.get("golds"));
        } else if (!codes.has(id)) {
            int cost = gift.has("cost") ? gift.get("cost").getAsInt() : 0;
            // A risky gift answers 1021 with a challenge page until the claim carries (as
            // challenge_data) a challenge of this gift that its page reported as passed.
            JsonElement passed = mine.getAsJsonObject("challenges").remove(p.getOrDefault("challenge_data", ""));
            if (gift.has("risky") && (passed == null || !passed.getAsString().equals(id))) {
                String challenge = UUID.randomUUID().toString().replace("-", "");
                mine.getAsJsonObject("challenges").addProperty(challenge, id);
                return fail(1021, "$HOST/aegis/challenge?challenge_id=" + challenge);
            }
            if (gift.get("remain_cnt").getAsInt() <= 0) {
                return fail(400, "gift is gone");
            }
            if (cost > user.get("my_integral").getAsInt()) {
                return fail(400, "not enough coins");
            }
            gift.addProperty("remain_cnt", gift.get("remain_cnt").getAsInt() - 1);
            // In this stub the gift code is made up on the spot: "G", the gift id, "-", and a
            // random long written in base 36 and upper-cased. For gift 12 that gives something
            // like "G12-3K9Z…". It is stored once per account under "codes", so claiming the same
            // gift again returns the stored code instead of a new one.
            codes.addProperty(id, "G" + id + "-" + Long.toString(Math.abs(random.nextLong()), 36).toUpperCase());
            coins(-cost, str(gift, "title"));
        } else {
            return ok(gift(gift, true));
        }
        coins(gift.has("golds") ? gift.get("golds").getAsInt() : 0, str(gift, "title"));
        return ok(gift(gift, true));
    }

    /** The invite boxes left to open: one per invitee, less those opened (the golds each paid are under "lottery"). */
    private int lotteryTimes() {
        // Every account counts its boxes against the same shared invitees array. With 3 invitees
        // and 1 box already opened, this gives 2 boxes left, for each account separately.
        return data.getAsJsonArray("invitees").size() - mine.getAsJsonArray("lottery").size();
    }

    /** The app's share; for the account also its invitees (mem_cnt) and what they and the opened boxes paid (share_total). */
    private JsonObject appShare(boolean login) {
        JsonObject share = data.getAsJsonObject("appinit").getAsJsonObject("share_data").deepCopy();
        if (login) {
            double total = 0;
            for (JsonElement invitee : data.getAsJsonArray("invitees")) {
                total += invitee.getAsJsonObject().get("reward").getAsDouble();
            }
            for (JsonElement golds : mine.getAsJsonArray("lottery")) {
                total += golds.getAsDouble();
            }
            share.addProperty("mem_cnt", data.getAsJsonArray("invitees").size());
            share.addProperty("share_total", total);
        }
        return share;
    }

    /** Playing a game marks the taken try-game tasks (status 5) of that game as played (status 4, reward to claim). */
    private JsonObject playGame(String gameId) {
        if (!mine.getAsJsonArray("played").contains(new JsonPrimitive(gameId))) {
            mine.getAsJsonArray("played").add(gameId);
        }
        for (Map.Entry<String, JsonElement> task : mine.getAsJsonObject("tasks").entrySet()) {
            JsonObject gift = find("gifts", "gift_id", task.getKey());
            if (task.getValue().getAsInt() == 5 && gift != null && str(gift, "game_id").equals(gameId)) {
                task.setValue(new JsonPrimitive(4));
            }
        }
        return ok(null);
    }

    /** Finishing a played task (status 4 to 3) pays its golds. */
    private JsonObject finishTask(String giftId) {
        JsonObject tasks = mine.getAsJsonObject("tasks");
        JsonObject gift = find("gifts", "gift_id", giftId);
        if (gift == null || !tasks.has(giftId) || tasks.get(giftId).getAsInt() != 4) {
            return fail(400, "task not done");
        }
        tasks.addProperty(giftId, 3);
        coins(gift.get("golds").getAsInt(), str(gift, "title"));
        return ok(null);
    }

    private JsonObject upDown(Map<String, String> p) {
        JsonObject comment = find("comments", "comment_id", p.get("comment_id"));
        if (comment == null) {
            return fail(404, "no such comment");
        }
        String field = "1".equals(p.get("opt_type")) ? "ups" : "downs";
        JsonObject attitudes = mine.getAsJsonObject("attitudes");
        boolean cancel = "1".equals(p.get("is_cancel"));
        if (cancel == attitudes.has(p.get("comment_id"))) {
            comment.addProperty(field, comment.get(field).getAsInt() + (cancel ? -1 : 1));
            if (cancel) {
                attitudes.remove(p.get("comment_id"));
            } else {
                attitudes.addProperty(p.get("comment_id"), number(p.get("opt_type"), 1));
            }
        }
        return ok(null);
    }

    private JsonObject exchange(JsonObject goods, int num) {
        if (goods == null) {
            return fail(404, "no such goods");
        }
        int cost = goods.get("integral").getAsInt() * num;
        if (num <= 0 || goods.get("remain_cnt").getAsInt() < num) {
            return fail(400, "sold out");
        }
        if (cost > user.get("my_integral").getAsInt()) {
            return fail(400, "not enough coins");
        }
        goods.addProperty("remain_cnt", goods.get("remain_cnt").getAsInt() - num);
        coins(-cost, str(goods, "goods_name"));
        JsonArray orders = mine.getAsJsonArray("orders");
        // In this stub an order id is the current time in milliseconds with the account's existing
        // order count appended. At 1700000000000 ms with 2 earlier orders, that gives
        // "17000000000002".
        String orderId = Long.toString(System.currentTimeMillis()) + orders.size();
        JsonObject order = new JsonObject();
        order.addProperty("order_id", orderId);
        order.add("goods_id", goods.get("goods_id"));
        order.add("goods_name", goods.get("goods_name"));
        order.add("original_img", goods.get("original_img"));
        order.addProperty("num", num);
        order.addProperty("integral", cost);
        order.addProperty("code", "E" + Long.toString(Math.abs(random.nextLong()), 36).toUpperCase());
        order.addProperty("create_time", System.currentTimeMillis() / 1000);
        order.add("is_real", goods.get("is_real"));
        // Real goods wait to be shipped (1); codes are handed over at once (2).
        order.addProperty("shipping_status", goods.get("is_real").getAsInt() == 1 ? 1 : 2);
        order.add("mobile", user.get("mobile"));
        orders.add(order);
        JsonObject award = new JsonObject();
        award.addProperty("id", mine.getAsJsonArray("awards").size() + 1);
        award.addProperty("status", 1);
        award.add("gift_id", goods.get("goods_id"));
        award.add("title", goods.get("goods_name"));
        award.add("content", goods.get("goods_name"));
        award.add("icon", goods.get("original_img"));
        award.addProperty("card_no", orderId);
        award.add("card_pwd", order.get("code"));
        award.addProperty("award_time", System.currentTimeMillis() / 1000);
        // A prize stays valid for 30 days after the exchange.
        award.addProperty("dead_time", System.currentTimeMillis() / 1000 + 30 * 86400);
        mine.getAsJsonArray("awards").add(award);
        JsonObject result = new JsonObject();
        result.addProperty("order_id", orderId);
        return ok(result);
    }

    /** Copies of the goods; one the account already has an order of is claimed (status 2). */
    private JsonArray claimed(JsonArray goods, boolean login) {
        JsonArray copies = new JsonArray();
        for (JsonElement item : goods) {
            JsonObject copy = item.deepCopy().getAsJsonObject();
            if (login && find(mine.getAsJsonArray("orders"), "goods_id", str(copy, "goods_id")) != null) {
                copy.addProperty("status", 2);
            }
            copies.add(copy);
        }
        return copies;
    }

    private void coins(int amount, String name) {
        if (amount == 0) {
            return;
        }
        user.addProperty("my_integral", user.get("my_integral").getAsInt() + amount);
        JsonObject record = new JsonObject();
        record.addProperty("ia_name", name);
        record.addProperty("integral", (amount > 0 ? "+" : "") + amount);
        record.addProperty("create_time", System.currentTimeMillis() / 1000);
        record.addProperty("itg_type", amount > 0 ? 1 : 2);
        mine.getAsJsonArray("coin_records").add(record);
    }

    /** A gift as the account sees it: its code once claimed (status 2), sign-in and task status. */
    private JsonObject gift(JsonObject gift, boolean login) {
        JsonObject copy = gift.deepCopy();
        String id = gift.get("gift_id").getAsString();
        if (gift.has("signin_day")) {
            int today = LocalDate.now().getDayOfWeek().getValue();
            int day = gift.get("signin_day").getAsInt();
            boolean signed = login && mine.getAsJsonArray("sign_dates")
                    .contains(new JsonPrimitive(LocalDate.now().minusDays(today - day).toString()));
            copy.addProperty("signin_today", day == today ? 1 : 0);
            copy.addProperty("status", signed ? 2 : day < today ? -1 : day == today ? 1 : 0);
        } else if (login && mine.getAsJsonObject("tasks").has(id)) {
            copy.add("status", mine.getAsJsonObject("tasks").get(id));
        } else if (login && mine.getAsJsonObject("codes").has(id)) {
            copy.add("gift_code", mine.getAsJsonObject("codes").get(id));
            copy.addProperty("status", 2);
        } else if (!"TryGame".equals(str(gift, "activity_method"))) {
            // Not claimed yet: it can be claimed (1); a try-game task keeps its own statuses.
            copy.addProperty("status", 1);
        }
        return copy;
    }

    private JsonArray gifts(JsonArray gifts, boolean login) {
        JsonArray copies = new JsonArray();
        gifts.forEach(gift -> copies.add(gift(gift.getAsJsonObject(), login)));
        return copies;
    }

    private JsonArray games(boolean login) {
        return expand(data.get("games"), login).getAsJsonArray();
    }

    private JsonObject game(String id, boolean login) {
        JsonObject game = find("games", "game_id", id);
        return game == null ? null : expand(game, login).getAsJsonObject();
    }

    private JsonElement children(String materielId) {
        JsonElement children = data.getAsJsonObject("materiel_children").get(materielId == null ? "" : materielId);
        return children == null ? new JsonArray() : children;
    }

    private JsonArray modules(String page, boolean login) {
        return expand(data.getAsJsonObject("pages").get(page), login).getAsJsonArray();
    }

    /**
     * A copy in which references become data: "game_ids" adds "game_list", "game_ref" adds
     * "game_obj", a materiel's "activity_id" adds its "activity_gift_list", and a game gets its
     * gift count and reservation flag (and status 5 once subscribed).
     */
    private JsonElement expand(JsonElement element, boolean login) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(item -> copy.add(expand(item, login)));
            return copy;
        }
        if (!element.isJsonObject()) {
            return element;
        }
        JsonObject copy = new JsonObject();
        element.getAsJsonObject().entrySet().forEach(entry -> copy.add(entry.getKey(), expand(entry.getValue(), login)));
        if (copy.has("game_ids")) {
            copy.add("game_list", filterIn(games(login), "game_id", copy.getAsJsonArray("game_ids")));
        }
        if (copy.has("game_ref")) {
            copy.add("game_obj", game(copy.get("game_ref").getAsString(), login));
        }
        if (copy.has("activity_id") && copy.has("jump_target") && !copy.has("activity_gift_list")) {
            copy.add("activity_gift_list", gifts(filter(data.getAsJsonArray("gifts"), "activity_id", copy.get("activity_id").getAsString()), login));
        }
        if (copy.has("game_name") && copy.has("down_url")) {
            String id = copy.get("game_id").getAsString();
            copy.addProperty("gift_cnt", filter(data.getAsJsonArray("gifts"), "game_id", id).size());
            boolean subscribed = login && mine.getAsJsonArray("subscribed").contains(new JsonPrimitive(id));
            copy.addProperty("is_reservation", subscribed ? 1 : 0);
            // A game open for subscription (status 4) is subscribed (5) for the account that subscribed it.
            if (subscribed && "4".equals(str(copy, "status"))) {
                copy.addProperty("status", "5");
            }
        }
        return copy;
    }

    /** One page as ListData: list and count; page from 1, size in "offset" (default 10). */
    private static JsonObject page(JsonArray all, Map<String, String> p) {
        int size = Math.max(1, (int) Double.parseDouble(p.getOrDefault("offset", "10")));
        int from = (Math.max(1, number(p.get("page"), 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("count", all.size());
        return page;
    }

    /** Items whose field equals the value, or contains it when the field is an array; all for a null value. */
    private static JsonArray filter(JsonArray items, String field, String value) {
        if (value == null || value.isEmpty()) {
            return items;
        }
        JsonArray kept = new JsonArray();
        for (JsonElement item : items) {
            JsonElement own = item.getAsJsonObject().get(field);
            for (JsonElement one : own == null ? new JsonArray() : own.isJsonArray() ? own.getAsJsonArray() : array(List.of(own))) {
                if (!one.isJsonNull() && one.getAsString().equals(value)) {
                    kept.add(item);
                    break;
                }
            }
        }
        return kept;
    }

    private static JsonArray filterIn(JsonArray items, String field, JsonArray ids) {
        JsonArray kept = new JsonArray();
        for (JsonElement id : ids) {
            kept.addAll(filter(items, field, id.getAsString()));
        }
        return kept;
    }

    private static JsonArray search(JsonArray items, String field, String keyword) {
        JsonArray kept = new JsonArray();
        for (JsonElement item : items) {
            if (keyword == null || item.getAsJsonObject().get(field).getAsString().toLowerCase().contains(keyword.toLowerCase())) {
                kept.add(item);
            }
        }
        return kept;
    }

    private JsonObject find(String collection, String field, String value) {
        return find(data.getAsJsonArray(collection), field, value);
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        JsonArray found = value == null ? new JsonArray() : filter(items, field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static void toggle(JsonArray set, String id) {
        toggle(set, new JsonPrimitive(id == null ? "" : id));
    }

    private static void toggle(JsonArray set, JsonPrimitive id) {
        if (!set.remove(id)) {
            set.add(id);
        }
    }

    private static JsonArray keys(JsonObject object) {
        JsonArray keys = new JsonArray();
        object.keySet().forEach(keys::add);
        return keys;
    }

    private static List<JsonElement> list(JsonArray array) {
        List<JsonElement> list = new ArrayList<>();
        array.forEach(list::add);
        return list;
    }

    private static JsonArray array(List<JsonElement> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

// Stand-in for the sign-in server's accounts, tickets and profile services (servers.md section 2), behind StubAccountServer.
package com.quasanex.game.stubaccount;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * Accounts start from data.json ("accounts": loginName, password, nickName, avatarUrl) and are
 * keyed by login name; an SMS login of an unknown number opens a new account. Every login gives a
 * new service ticket. Answers are {"state": {"code", "msg"}, "data"}; 2xxxx is success.
 */
class StubAccountState {
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> tickets = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final List<String> trackLogs = new CopyOnWriteArrayList<>();
    private final BiConsumer<String, JsonObject> ticketListener;
    private final Random random = new Random();
    private long nextUid = 20001;

    StubAccountState(JsonObject data, BiConsumer<String, JsonObject> ticketListener) {
        this.ticketListener = ticketListener;
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject().deepCopy();
            account.addProperty("uid", nextUid++);
            accounts.put(account.get("loginName").getAsString(), account);
        }
    }

    static JsonObject ok(JsonObject data) {
        JsonObject answer = fail(20000, "ok");
        answer.add("data", data);
        return answer;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject state = new JsonObject();
        state.addProperty("code", code);
        state.addProperty("msg", msg);
        JsonObject answer = new JsonObject();
        answer.add("state", state);
        return answer;
    }

    private static String text(JsonObject data, String name) {
        return data.has(name) && !data.get(name).isJsonNull() ? data.get(name).getAsString() : "";
    }

    /** The answer for a service; host is this server's own address, for the routes it hands out. */
    synchronized JsonObject answer(String service, JsonObject data, String host) {
        JsonObject account = tickets.get(text(data, "serviceTicket"));
        switch (service) {
            case "config.initial.query":
                return ok(config(host));
            case "account.moblie.sendSmsCode": {
                String mobile = text(data, "loginName");
                if (!mobile.matches("1\\d{10}")) {
                    return fail(50001, "手机号格式不正确");
                }
                String code = String.format("%04d", random.nextInt(10000));
                smsCodes.put(mobile, code);
                System.out.println("StubAccountServer: SMS code for " + mobile + " is " + code);
                return ok(new JsonObject());
            }
            case "account.moblie.loginWithSmsCode": {
                String mobile = text(data, "loginName");
                if (!text(data, "smsCode").equals(smsCodes.get(mobile))) {
                    return fail(50050, "验证码错误");
                }
                smsCodes.remove(mobile);
                boolean created = !accounts.containsKey(mobile);
                if (created) {
                    JsonObject opened = new JsonObject();
                    opened.addProperty("loginName", mobile);
                    opened.addProperty("nickName", "玩家" + mobile.substring(7));
                    opened.addProperty("uid", nextUid++);
                    accounts.put(mobile, opened);
                }
                JsonObject login = login(accounts.get(mobile));
                login.addProperty("isNewAccount", created);
                return created ? answer(20003, login) : ok(login);
            }
            case "account.pwd.loginWithPassword": {
                JsonObject held = accounts.get(text(data, "loginName"));
                if (held == null || !held.has("password") || !text(held, "password").equals(text(data, "password"))) {
                    return fail(50040, "账号或密码错误");
                }
                return ok(login(held));
            }
            case "account.third.loginWithAuthCode":
            case "account.moblie.loginWithMobileAuth": {
                String token = text(data, "thirdPartyToken").isEmpty() ? text(data, "authToken") : text(data, "thirdPartyToken");
                if (token.isEmpty()) {
                    return fail(50060, "授权失败");
                }
                String name = text(data, "thirdPartyName") + ":" + (text(data, "openId").isEmpty() ? token : text(data, "openId"));
                boolean created = !accounts.containsKey(name);
                if (created) {
                    JsonObject opened = new JsonObject();
                    opened.addProperty("loginName", name);
                    opened.addProperty("nickName", "玩家" + nextUid);
                    opened.addProperty("uid", nextUid++);
                    accounts.put(name, opened);
                }
                JsonObject login = login(accounts.get(name));
                login.addProperty("isNewAccount", created);
                login.addProperty("thirdNickName", text(accounts.get(name), "nickName"));
                login.addProperty("thirdAvatarUrl", text(accounts.get(name), "avatarUrl"));
                return ok(login);
            }
            case "device.history.queryAccount": {
                JsonObject history = new JsonObject();
                history.add("list", new JsonArray());
                return ok(history);
            }
            case "log.track.up":
                for (JsonElement item : data.has("contentList") ? data.getAsJsonArray("contentList") : new JsonArray()) {
                    trackLogs.add(item.getAsString());
                }
                return ok(new JsonObject());
            default:
                break;
        }
        // The services below act on the account of a valid service ticket.
        if (account == null) {
            return fail(50051, "登录态已失效");
        }
        switch (service) {
            case "account.auto.loginWithServiceTicket":
                return ok(login(account));
            case "account.auth.getVerifyCode": {
                JsonObject code = new JsonObject();
                code.addProperty("verifyCode", Integer.toString(100000 + random.nextInt(900000)));
                return ok(code);
            }
            case "user.personality.getBasicInfoByServiceTicket": {
                JsonObject info = new JsonObject();
                info.addProperty("nickName", text(account, "nickName"));
                info.addProperty("avatarUrl", text(account, "avatarUrl"));
                info.addProperty("mobile", text(account, "loginName").matches("1\\d{10}") ? text(account, "loginName") : "");
                info.addProperty("isDefaultNickName", !account.has("nickNameSet"));
                info.addProperty("showName", text(account, "nickName"));
                return ok(info);
            }
            case "user.personality.getSuggestInfo": {
                JsonObject suggest = new JsonObject();
                suggest.addProperty("suggestNickName", "玩家" + account.get("uid").getAsLong());
                suggest.add("suggestAvatarList", new JsonArray());
                return ok(suggest);
            }
            case "user.personality.getNeedSetInfo": {
                JsonObject need = new JsonObject();
                need.addProperty("uid", account.get("uid").getAsLong());
                need.addProperty("isNeedSetInfo", false);
                need.addProperty("isUseSuggestNickName", !account.has("nickNameSet"));
                need.addProperty("isUseSuggestAvatar", !account.has("avatarUrl"));
                return ok(need);
            }
            case "user.personality.updateNickName":
                account.addProperty("nickName", text(data, "nickName"));
                account.addProperty("nickNameSet", true);
                return ok(new JsonObject());
            case "user.personality.updateAvatarPic":
                account.addProperty("avatarUrl", text(data, "avatarPic").isEmpty()
                        ? "avatar-" + text(data, "suggestAvatarId") : "avatar-" + Integer.toHexString(text(data, "avatarPic").hashCode()));
                return ok(new JsonObject());
            default:
                return fail(40400, "unknown service " + service);
        }
    }

    private static JsonObject answer(int code, JsonObject data) {
        JsonObject answer = fail(code, "ok");
        answer.add("data", data);
        return answer;
    }

    /** A new service ticket for the account, also handed to the ticket listener with the account's uid, nickName and mobile. */
    private JsonObject login(JsonObject account) {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(ticket, account);
        JsonObject owner = new JsonObject();
        owner.add("uid", account.get("uid"));
        owner.addProperty("nickName", text(account, "nickName"));
        owner.addProperty("mobile", text(account, "loginName").matches("1\\d{10}") ? text(account, "loginName") : "");
        ticketListener.accept(ticket, owner);
        JsonObject login = new JsonObject();
        login.addProperty("uid", account.get("uid").getAsLong());
        login.addProperty("serviceTicket", ticket);
        login.addProperty("isNewAccount", false);
        return login;
    }

    /** Every service on this server; no third-party types are switched on. */
    private static JsonObject config(String host) {
        JsonObject route = new JsonObject();
        route.addProperty("url", host);
        JsonArray scope = new JsonArray();
        for (String name : new String[]{"account", "user", "config", "device", "log"}) {
            scope.add(name);
        }
        route.add("scope", scope);
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject config = new JsonObject();
        config.add("routes", routes);
        config.add("thirdPartyLoginTypes", new JsonArray());
        config.add("systemSchemes", new JsonArray());
        return config;
    }
}

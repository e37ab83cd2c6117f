// Part of the backend stand-in (see BackendServer): the users, their tokens, their gold and what
// each has followed, collected and bought, kept in memory and seeded from data/users.json.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Users {

    private final BackendServer server;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Map<String, Set<String>>> sets = new HashMap<>();
    private final Map<String, JSONArray> flows = new HashMap<>();

    Users(BackendServer server) {
        this.server = server;
    }

    /** The user whose token the request carries, or null (no token, or one this server never gave). */
    public JSONObject of(Map<String, String> params) {
        String userId = tokens.get(params.get("token"));
        return userId == null ? null : server.find("users", "user_id", userId);
    }

    /** Gives the user a new token; earlier ones stay valid. */
    public String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("user_id"));
        return token;
    }

    public JSONObject byMobile(String mobile) {
        return server.find("users", "mobile", mobile);
    }

    /** A new user with the mobile number (may be null until one is bound), no gold. */
    public JSONObject create(String mobile) {
        JSONArray users = server.table("users");
        JSONObject user = new JSONObject();
        String id = String.valueOf(10001 + users.size());
        user.put("user_id", id);
        user.put("mobile", mobile);
        user.put("nick_name", mobile == null ? "用户" + id : "用户" + mobile.substring(mobile.length() - 4));
        user.put("head_image", "");
        user.put("balance", 0);
        user.put("invite_code", "W" + id);
        users.add(user);
        return user;
    }

    /** One of the user's sets of ids, e.g. "follow_authors", "collects", "purchases", "follow_matches". */
    public Set<String> set(JSONObject user, String name) {
        return sets.computeIfAbsent(user.getString("user_id"), k -> new HashMap<>())
                .computeIfAbsent(name, k -> new LinkedHashSet<>());
    }

    public int balance(JSONObject user) {
        return user.getIntValue("balance");
    }

    /** Takes the gold if the balance holds it, recording the spending; false leaves all as it was. */
    public boolean spend(JSONObject user, int gold, JSONObject record) {
        if (gold > balance(user)) {
            return false;
        }
        user.put("balance", balance(user) - gold);
        record.put("p_type", "1");
        record.put("change", "-" + gold);
        flow(user).add(0, record);
        return true;
    }

    public void earn(JSONObject user, int gold, JSONObject record) {
        user.put("balance", balance(user) + gold);
        record.put("p_type", "0");
        record.put("change", "+" + gold);
        flow(user).add(0, record);
    }

    /** The user's gold record, newest first. */
    public JSONArray flow(JSONObject user) {
        return flows.computeIfAbsent(user.getString("user_id"), k -> new JSONArray());
    }
}

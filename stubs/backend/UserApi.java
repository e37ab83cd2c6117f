// Part of the backend stand-in (see BackendServer): routes of one area of the app.
package backend;

import com.alibaba.fastjson.JSONObject;

class UserApi {

    UserApi(BackendServer server) {
        // 用户信息：余额按字符串给出，未填邀请码时 p_id 为 "0"
        server.route("user/user/get", p -> {
            JSONObject user = server.users.of(p);
            if (user == null) {
                return BackendServer.sessionOver();
            }
            JSONObject data = new JSONObject();
            data.put("user_id", user.getString("user_id"));
            data.put("nick_name", user.getString("nick_name"));
            data.put("head_image", user.getString("head_image"));
            data.put("balance", String.valueOf(server.users.balance(user)));
            data.put("p_id", user.getString("p_id") == null ? "0" : user.getString("p_id"));
            data.put("p_invite_code", user.getString("p_invite_code"));
            return BackendServer.ok(data);
        });
    }
}

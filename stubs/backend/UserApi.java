// Part of the backend stand-in (see BackendServer): routes of one area of the app.
// Log in by SMS code and by WeChat (then a phone bound), the user's info, the push registration.
// The SMS gateway sends nothing: it writes each message to its log (System.out) and keeps it, so a
// test reads the code a number was sent with UserApi.of(server).codeSentTo(mobile).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

public class UserApi {

    /** How long an SMS code may be used. */
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Map<BackendServer, UserApi> APIS = new WeakHashMap<>();

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    /** The code last sent to each number and when it stops being valid: {code, expires}. */
    private final Map<String, JSONObject> codes = new HashMap<>();
    /** The gateway's log: the last message text sent to each number. */
    private final Map<String, String> sent = new HashMap<>();

    UserApi(BackendServer server) {
        this.server = server;
        synchronized (APIS) {
            APIS.put(server, this);
        }

        // 短信验证码：6位数字，5分钟内有效，用过即失效
        server.route("push/sms/send", p -> {
            String mobile = p.get("mobile");
            if (mobile == null || !MOBILE.matcher(mobile).matches()) {
                return BackendServer.fail("请输入正确的手机号");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            JSONObject issued = new JSONObject();
            issued.put("code", code);
            issued.put("expires", System.currentTimeMillis() + CODE_LIFETIME_MS);
            codes.put(mobile, issued);
            String text = "【WWE电竞】您的验证码是" + code + "，5分钟内有效。";
            sent.put(mobile, text);
            System.out.println("[sms] to " + mobile + ": " + text);
            JSONObject answer = BackendServer.ok(new JSONObject());
            answer.put("message", "验证码已发送");
            return answer;
        });

        // 手机号+验证码登录，首次登录即注册
        server.route("user/user/login", p -> {
            String mobile = p.get("mobile");
            if (mobile == null || !MOBILE.matcher(mobile).matches()) {
                return BackendServer.fail("请输入正确的手机号");
            }
            if (!useCode(mobile, p.get("sms_code"))) {
                return BackendServer.fail("验证码错误或已过期");
            }
            JSONObject user = server.users.byMobile(mobile);
            if (user == null) {
                user = server.users.create(mobile);
            }
            return BackendServer.ok(token(server.users.login(user)));
        });

        // 微信登录：按微信身份（unionid，没有时 openid）找用户；没有绑定手机号时给出用于绑定的 token
        server.route("user/user/wxLogin", p -> {
            JSONObject info;
            try {
                info = JSON.parseObject(p.get("user_info"));
            } catch (JSONException e) {
                info = null;
            }
            String identity = info == null ? null : identity(info);
            if (identity == null) {
                return BackendServer.fail("微信授权信息有误");
            }
            JSONObject user = server.find("users", "wx_id", identity);
            if (user == null) {
                user = server.users.create(null);
                user.put("wx_id", identity);
                if (info.getString("nickname") != null) {
                    user.put("nick_name", info.getString("nickname"));
                }
                if (info.getString("headimgurl") != null) {
                    user.put("head_image", info.getString("headimgurl"));
                }
            }
            JSONObject data = token(server.users.login(user));
            data.put("is_bind", user.getString("mobile") != null);
            JSONObject answer = BackendServer.ok(data);
            if (user.getString("mobile") == null) {
                answer.put("message", "请先绑定手机号");
            }
            return answer;
        });

        // 绑定手机号：token 是微信登录给出的；号码已属于别的账号时，微信身份转到那个账号
        server.userRoute("user/user/bindMobile", (p, user) -> {
            String mobile = p.get("mobile");
            if (mobile == null || !MOBILE.matcher(mobile).matches()) {
                return BackendServer.fail("请输入正确的手机号");
            }
            JSONObject owner = server.users.byMobile(mobile);
            if (owner != null && owner != user && owner.getString("wx_id") != null) {
                return BackendServer.fail("该手机号已绑定其他微信");
            }
            if (!useCode(mobile, p.get("sms_code"))) {
                return BackendServer.fail("验证码错误或已过期");
            }
            if (owner == null) {
                user.put("mobile", mobile);
            } else if (owner != user) {
                owner.put("wx_id", user.remove("wx_id"));
                user = owner;
            }
            return BackendServer.ok(token(server.users.login(user)));
        });

        // 用户信息：余额按字符串给出，未填邀请码时 p_id 为 "0"
        server.userRoute("user/user/get", (p, user) -> {
            JSONObject data = new JSONObject();
            data.put("user_id", user.getString("user_id"));
            data.put("nick_name", user.getString("nick_name"));
            data.put("head_image", user.getString("head_image"));
            data.put("balance", String.valueOf(server.users.balance(user)));
            data.put("p_id", user.getString("p_id") == null ? "0" : user.getString("p_id"));
            data.put("p_invite_code", user.getString("p_invite_code"));
            return BackendServer.ok(data);
        });

        // 推送注册：用户的极光 registration_id 集合
        server.userRoute("push/news/relationPush", (p, user) -> {
            if (p.get("registration_id") == null || p.get("registration_id").isEmpty()) {
                return BackendServer.fail("缺少推送注册ID");
            }
            server.users.set(user, "push_registrations").add(p.get("registration_id"));
            return BackendServer.ok(new JSONObject());
        });

        server.userRoute("push/news/delRelationPush", (p, user) -> {
            server.users.set(user, "push_registrations").remove(p.get("registration_id"));
            return BackendServer.ok(new JSONObject());
        });
    }

    /** The routes of user accounts of that server. */
    public static UserApi of(BackendServer server) {
        synchronized (APIS) {
            return APIS.get(server);
        }
    }

    /** The code in the last SMS the gateway sent to the number, or null if it sent none. */
    public String codeSentTo(String mobile) {
        synchronized (server) {
            String text = sent.get(mobile);
            return text == null ? null : text.replaceAll("\\D*(\\d{6}).*", "$1");
        }
    }

    /** True if the code is the one last sent to the number and still valid; a code serves once. */
    private boolean useCode(String mobile, String code) {
        JSONObject issued = codes.get(mobile);
        if (issued == null || code == null || !code.equals(issued.getString("code"))) {
            return false;
        }
        codes.remove(mobile);
        return System.currentTimeMillis() <= issued.getLongValue("expires");
    }

    private static String identity(JSONObject info) {
        String unionid = info.getString("unionid");
        if (unionid != null && !unionid.isEmpty()) {
            return unionid;
        }
        String openid = info.getString("openid");
        return openid == null || openid.isEmpty() ? null : openid;
    }

    private static JSONObject token(String token) {
        JSONObject data = new JSONObject();
        data.put("token", token);
        return data;
    }
}

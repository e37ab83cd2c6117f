// Part of the backend stand-in (see BackendServer): routes of one area of the app — the follows tab
// and the Mine tab: followed authors and their articles, collections, purchases, the gold record,
// system messages and their read flags (data/messages.json), the invite and contact links, the
// invite-code gift and the avatar upload (data/mine.json). The avatar goes up as Qiniu's form
// upload would take it: a multipart POST to /qiniu, whose stored pictures (and the seeded ones, such
// as the invite poster) are served back under /qiniu/<key>.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class MineApi {

    private final BackendServer server;
    /** Upload tokens given out, each with the key it lets the user write. */
    private final Map<String, String> uploadTokens = new HashMap<>();
    /** Pictures uploaded, by key. */
    private final Map<String, byte[]> uploads = new HashMap<>();

    MineApi(BackendServer server) {
        this.server = server;
        Users users = server.users;

        // 关注的作者：最近关注的在前
        server.userRoute("author/author/getFollow", (p, user) -> {
            JSONArray list = new JSONArray();
            for (String authorId : newestFirst(users.set(user, "follow_authors"))) {
                JSONObject author = server.catalog.author(authorId);
                if (author == null) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("author_id", authorId);
                item.put("author_name", author.getString("author_name"));
                item.put("head_image", author.getString("head_image"));
                JSONObject game = server.find("games", "game_id", author.getString("game_id"));
                item.put("game_name", game == null ? "" : game.getString("game_name"));
                item.put("is_show", AuthorApi.isShow(author));
                list.add(item);
            }
            return BackendServer.ok(new JSONArray(BackendServer.page(list, p, 10)));
        });

        // 关注的文章：关注的作者发布的文章，最新的在前
        server.userRoute("article/article/getFollow", (p, user) -> {
            List<JSONObject> articles = new ArrayList<>();
            for (Object row : server.table("articles")) {
                JSONObject article = (JSONObject) row;
                if (users.set(user, "follow_authors").contains(article.getString("author_id"))) {
                    articles.add(article);
                }
            }
            articles.sort((a, b) -> b.getString("online_time").compareTo(a.getString("online_time")));
            JSONArray list = new JSONArray();
            for (JSONObject article : articles) {
                list.add(server.catalog.item(article, user));
            }
            return listOf(new JSONArray(BackendServer.page(list, p, 10)));
        });

        // 收藏的文章：最近收藏的在前
        server.userRoute("article/article/getCollect", (p, user) -> {
            JSONArray list = new JSONArray();
            for (String articleId : newestFirst(users.set(user, "collects"))) {
                JSONObject article = server.catalog.article(articleId);
                if (article != null) {
                    list.add(server.catalog.item(article, user));
                }
            }
            return listOf(new JSONArray(BackendServer.page(list, p, 10)));
        });

        // 购买的文章：最近购买的在前，购买时间取自金币记录
        server.userRoute("order/order/getList", (p, user) -> {
            JSONArray list = new JSONArray();
            for (String articleId : newestFirst(users.set(user, "purchases"))) {
                JSONObject article = server.catalog.article(articleId);
                if (article == null) {
                    continue;
                }
                JSONObject item = server.catalog.item(article, user);
                item.put("pay_time", "");
                for (Object row : users.flow(user)) {
                    JSONObject record = (JSONObject) row;
                    if (articleId.equals(record.getString("article_id")) && record.getString("add_time") != null) {
                        item.put("pay_time", record.getString("add_time"));
                        break;
                    }
                }
                list.add(item);
            }
            return listOf(new JSONArray(BackendServer.page(list, p, 10)));
        });

        // 蛙币明细：余额和收支记录，最新的在前
        server.userRoute("user/user/flow", (p, user) -> {
            JSONObject data = new JSONObject();
            data.put("balance", String.valueOf(users.balance(user)));
            data.put("list", new JSONArray(BackendServer.page(users.flow(user), p, 10)));
            return BackendServer.ok(data);
        });

        // 邀请返佣、联系我们的链接：不需登录
        server.route("app/app/info", p -> BackendServer.ok(mine().getJSONObject("info")));

        // 系统消息
        server.userRoute("push/news/getNewsNum", (p, user) -> {
            int unread = 0;
            for (JSONObject news : newsOf(user)) {
                if ("0".equals(news.getString("status"))) {
                    unread++;
                }
            }
            JSONObject data = new JSONObject();
            data.put("news_num", String.valueOf(unread));
            return BackendServer.ok(data);
        });

        server.userRoute("push/news/getList", (p, user) -> {
            JSONArray list = new JSONArray();
            for (JSONObject news : newsOf(user)) {
                JSONObject item = new JSONObject();
                for (String key : new String[]{"type", "article_id", "status", "content", "add_time"}) {
                    item.put(key, news.getString(key));
                }
                list.add(item);
            }
            return listOf(new JSONArray(BackendServer.page(list, p, 10)));
        });

        // 全部标为已读
        server.userRoute("push/news/setNews", (p, user) -> {
            for (JSONObject news : newsOf(user)) {
                news.put("status", "1");
            }
            return BackendServer.ok(null);
        });

        // 一篇文章的评论消息标为已读
        server.userRoute("push/news/setNewsOne", (p, user) -> {
            for (JSONObject news : newsOf(user)) {
                if ("0".equals(news.getString("type")) && news.getString("article_id").equals(p.get("article_id"))) {
                    news.put("status", "1");
                }
            }
            return BackendServer.ok(null);
        });

        // 实时评论弹窗：未读的评论消息，一条时指向其文章
        server.userRoute("push/news/getPopup", (p, user) -> {
            List<JSONObject> unread = new ArrayList<>();
            for (JSONObject news : newsOf(user)) {
                if ("0".equals(news.getString("type")) && "0".equals(news.getString("status"))) {
                    unread.add(news);
                }
            }
            JSONObject data = new JSONObject();
            data.put("on_off", mine().getBooleanValue("comment_popup"));
            data.put("news_num", unread.size());
            data.put("popup_text", unread.size() == 1 ? unread.get(0).getString("content") : "您有" + unread.size() + "条新的评论回复");
            data.put("article_id", unread.isEmpty() ? 0 : unread.get(0).getIntValue("article_id"));
            return BackendServer.ok(data);
        });

        // 填写邀请码：其他用户的邀请码或推广码，只能填一次，送蛙币
        server.userRoute("user/user/bind", (p, user) -> {
            String code = p.get("invite_code") == null ? "" : p.get("invite_code").trim();
            if (user.getString("p_id") != null && !"0".equals(user.getString("p_id"))) {
                return BackendServer.fail("您已填写过邀请码");
            }
            if (code.equalsIgnoreCase(user.getString("invite_code"))) {
                return BackendServer.fail("不能填写自己的邀请码");
            }
            String inviter = null;
            for (Object row : server.table("users")) {
                if (code.equalsIgnoreCase(((JSONObject) row).getString("invite_code"))) {
                    inviter = ((JSONObject) row).getString("user_id");
                }
            }
            for (Object row : mine().getJSONObject("invite").getJSONArray("codes")) {
                if (code.equalsIgnoreCase(((JSONObject) row).getString("invite_code"))) {
                    inviter = ((JSONObject) row).getString("p_id");
                }
            }
            if (inviter == null) {
                return BackendServer.fail("邀请码不存在，请核对后重新填写");
            }
            user.put("p_id", inviter);
            user.put("p_invite_code", code.toUpperCase());
            int gift = mine().getJSONObject("invite").getIntValue("gift");
            JSONObject record = new JSONObject();
            record.put("pay_type", "推荐有礼");
            record.put("add_time", now());
            users.earn(user, gift, record);
            JSONObject news = new JSONObject();
            news.put("news_id", String.valueOf(server.table("messages").size() + 1));
            news.put("user_id", user.getString("user_id"));
            news.put("type", "1");
            news.put("article_id", "");
            news.put("content", "您通过推荐有礼获得了" + gift + "蛙币");
            news.put("add_time", record.getString("add_time"));
            news.put("status", "0");
            server.table("messages").add(news);
            JSONObject data = new JSONObject();
            data.put("msg", "填写成功，" + gift + "蛙币已到账");
            return BackendServer.ok(data);
        });

        // 七牛上传凭证：一次一个key，凭证只许写这个key
        server.userRoute("app/upload/getUploadConf", (p, user) -> {
            JSONObject upload = mine().getJSONObject("upload");
            String key = upload.getString("key_prefix") + user.getString("user_id") + "_" + System.currentTimeMillis() + ".jpg";
            JSONObject policy = new JSONObject();
            policy.put("scope", upload.getString("bucket") + ":" + key);
            policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
            Base64.Encoder base64 = Base64.getUrlEncoder();
            // The middle part is the URL-safe Base64 of a random UUID, whereas Qiniu puts there
            // the HMAC-SHA1 of the encoded policy under the secret key, so Qiniu itself would not
            // accept this token; here it is only looked up in uploadTokens.
            String token = upload.getString("access_key") + ":"
                    + base64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8)) + ":"
                    + base64.encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
            uploadTokens.put(token, key);
            JSONObject data = new JSONObject();
            data.put("token", token);
            data.put("key", key);
            data.put("host", server.getUrl() + "qiniu/");
            return BackendServer.ok(data);
        });

        // 头像地址
        server.userRoute("user/user/update", (p, user) -> {
            if (p.get("head_image") == null || p.get("head_image").isEmpty()) {
                return BackendServer.fail("头像地址不能为空");
            }
            user.put("head_image", p.get("head_image"));
            return BackendServer.ok(null);
        });

        // 已有的图片（如邀请海报），与上传的头像一样在 /qiniu/<key> 下给出
        JSONObject pictures = mine().getJSONObject("pictures");
        for (String key : pictures.keySet()) {
            uploads.put(key, Base64.getDecoder().decode(pictures.getString(key)));
        }
        server.handler("qiniu", this::qiniu);
    }

    /** Qiniu's form upload (multipart: token, key, file) and the pictures it stored. */
    private void qiniu(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status;
        JSONObject answer = new JSONObject();
        byte[] picture = null;
        synchronized (server) {
            if ("GET".equals(exchange.getRequestMethod())) {
                picture = uploads.get(exchange.getRequestURI().getPath().replaceFirst("^/qiniu/", ""));
                status = picture == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK;
            } else {
                Map<String, byte[]> parts = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                String token = text(parts.get("token"));
                // A token is known here only by lookup in uploadTokens, and the policy's deadline
                // is never read, while Qiniu refuses a token once its deadline has passed.
                String key = uploadTokens.get(token);
                if (key == null) {
                    status = HttpURLConnection.HTTP_UNAUTHORIZED;
                    answer.put("error", "invalid token");
                } else if (!key.equals(text(parts.get("key"))) || parts.get("file") == null) {
                    status = HttpURLConnection.HTTP_BAD_REQUEST;
                    answer.put("error", "key doesn't match with scope");
                } else {
                    // Removing the token lets it serve one upload only; Qiniu takes the same token
                    // again until its deadline.
                    uploadTokens.remove(token);
                    uploads.put(key, parts.get("file"));
                    status = HttpURLConnection.HTTP_OK;
                    answer.put("key", key);
                    // The hash is the hex of Arrays.hashCode over the bytes, not Qiniu's etag of
                    // the file content, so it will not match a hash Qiniu would give for the same
                    // file.
                    answer.put("hash", Integer.toHexString(java.util.Arrays.hashCode(parts.get("file"))));
                }
            }
        }
        byte[] out = picture != null ? picture : answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", picture != null ? "image/" + (exchange.getRequestURI().getPath().endsWith(".png") ? "png" : "jpeg") : "application/json");
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** The parts of a multipart/form-data body by their names. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return parts;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 keeps one char a byte, so the file's bytes come back unchanged.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headersEnd < 0 || nameAt < 0 || nameAt > headersEnd) {
                continue;
            }
            String value = part.substring(headersEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            parts.put(part.substring(nameAt + 6, part.indexOf('"', nameAt + 6)), value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String text(byte[] part) {
        return part == null ? null : new String(part, StandardCharsets.UTF_8);
    }

    private JSONObject mine() {
        return server.object("mine");
    }

    /** The user's system messages, newest first. */
    private List<JSONObject> newsOf(JSONObject user) {
        List<JSONObject> news = new ArrayList<>();
        for (Object row : server.table("messages")) {
            if (user.getString("user_id").equals(((JSONObject) row).getString("user_id"))) {
                news.add((JSONObject) row);
            }
        }
        news.sort((a, b) -> b.getString("add_time").compareTo(a.getString("add_time")));
        return news;
    }

    private static List<String> newestFirst(Iterable<String> ids) {
        List<String> list = new ArrayList<>();
        ids.forEach(list::add);
        Collections.reverse(list);
        return list;
    }

    /** An ok answer with the rows under "list". */
    private static JSONObject listOf(JSONArray list) {
        JSONObject data = new JSONObject();
        data.put("list", list);
        return BackendServer.ok(data);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}

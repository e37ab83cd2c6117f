// Part of the backend stand-in (see BackendServer): routes of one area of the app. Articles: the
// headlines (data/headlines.json), banners, marquee and gift popup (data/adverts.json), the article
// lists and details (data/articles.json, the authors' live comments in data/comments.json),
// following authors, collecting articles, and buying a paid article with gold.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ArticleApi {

    private final BackendServer server;

    ArticleApi(BackendServer server) {
        this.server = server;

        // 头条列表：按发布时间倒序，按 page/page_size 分页
        server.route("recommend/headlines/get", p -> {
            List<JSONObject> all = sorted(server.table("headlines"), "add_time");
            JSONArray list = new JSONArray();
            for (JSONObject row : BackendServer.page(all, p, 10)) {
                JSONObject item = new JSONObject();
                for (String key : new String[]{"news_id", "title", "add_time", "front_cover"}) {
                    item.put(key, row.get(key));
                }
                item.put("read_num", row.getString("read_num"));
                list.add(item);
            }
            return BackendServer.ok(listOf(list));
        });

        // 头条详情：每读一次阅读数加一；font_color 1 为深色模式的字色
        server.route("recommend/headlines/detail", p -> {
            JSONObject row = server.find("headlines", "news_id", p.get("news_id"));
            if (row == null) {
                return BackendServer.fail("资讯不存在");
            }
            row.put("read_num", row.getIntValue("read_num") + 1);
            JSONObject data = new JSONObject();
            for (String key : new String[]{"news_id", "title", "head_image", "nick_name", "add_time"}) {
                data.put(key, row.get(key));
            }
            data.put("content", styled(row.getString("content"), p.get("font_color")));
            return BackendServer.ok(data);
        });

        // 轮播与跑马灯：tab 0 蛙神页，1 推荐页
        server.route("advert/advert/getAdvert", p -> {
            String tab = p.get("tab") == null ? "0" : p.get("tab");
            JSONArray banner = new JSONArray();
            for (Object o : server.object("adverts").getJSONArray("banner")) {
                JSONObject row = (JSONObject) o;
                if (tab.equals(row.getString("tab"))) {
                    JSONObject item = new JSONObject();
                    for (String key : new String[]{"advert_image", "advert_url", "type", "third_id"}) {
                        item.put(key, row.get(key));
                    }
                    banner.add(item);
                }
            }
            JSONObject data = new JSONObject();
            data.put("banner", banner);
            data.put("lamp", server.object("adverts").getJSONArray("lamp"));
            return BackendServer.ok(data);
        });

        // 推荐有礼：还没有填写邀请码（没有上级）的用户弹出，info 为弹框图片
        server.userRoute("app/app/popup", (p, user) -> {
            String parent = user.getString("p_id");
            JSONObject data = new JSONObject();
            data.put("on_off", parent == null || parent.isEmpty() || "0".equals(parent));
            data.put("info", server.object("adverts").getString("popup"));
            return BackendServer.ok(data);
        });

        // 文章列表：type 0 推荐（按上线时间倒序），1 最近浏览（需登录，最近的在前）
        server.route("article/article/recommend", p -> {
            JSONObject user = server.users.of(p);
            List<JSONObject> all;
            if ("1".equals(p.get("type"))) {
                if (user == null) {
                    return hasToken(p) ? BackendServer.sessionOver() : BackendServer.ok(listOf(new JSONArray()));
                }
                all = new ArrayList<>();
                for (String id : server.users.set(user, "history")) {
                    all.add(0, server.catalog.article(id));
                }
            } else {
                all = sorted(server.table("articles"), "online_time");
            }
            JSONArray list = new JSONArray();
            for (JSONObject article : BackendServer.page(all, p, 10)) {
                list.add(server.catalog.item(article, user));
            }
            return BackendServer.ok(listOf(list));
        });

        // 文章详情：付费文章的正文只给买过的用户；登录用户的浏览记入最近浏览
        server.route("article/article/detail", p -> {
            JSONObject article = server.catalog.article(p.get("article_id"));
            if (article == null) {
                return BackendServer.fail("文章不存在");
            }
            JSONObject user = server.users.of(p);
            String articleId = article.getString("article_id");
            JSONObject author = server.catalog.author(article.getString("author_id"));
            JSONObject data = new JSONObject();
            data.put("title", article.getString("title"));
            data.put("online_time", article.getString("online_time"));
            data.put("author_id", author.getString("author_id"));
            data.put("author_name", author.getString("author_name"));
            data.put("head_image", author.getString("head_image"));
            boolean readable = server.catalog.status(article, user) != Catalog.UNPAID;
            data.put("content", styled(readable ? article.getString("content") : "<p>购买后可查看全文</p>", p.get("type")));
            data.put("is_follow", user != null && server.users.set(user, "follow_authors").contains(author.getString("author_id")));
            data.put("is_collect", user != null && server.users.set(user, "collects").contains(articleId));
            JSONArray comment = new JSONArray();
            if (readable) {
                for (Object o : server.table("comments")) {
                    JSONObject row = (JSONObject) o;
                    if (articleId.equals(row.getString("article_id"))) {
                        JSONObject commenter = server.catalog.author(row.getString("author_id"));
                        JSONObject item = new JSONObject();
                        item.put("author_id", commenter.getString("author_id"));
                        item.put("author_name", commenter.getString("author_name"));
                        item.put("head_image", commenter.getString("head_image"));
                        item.put("online_time", row.getString("online_time"));
                        item.put("content", row.getString("content"));
                        comment.add(item);
                    }
                }
            }
            data.put("comment", comment);
            if (user != null) {
                Set<String> history = server.users.set(user, "history");
                history.remove(articleId);
                history.add(articleId);
            }
            return BackendServer.ok(data);
        });

        // 关注作者：follow 1 关注 2 取消；is_follow 0 表示现已关注（调用方如此读取）
        server.userRoute("author/author/follow", (p, user) -> {
            JSONObject author = server.catalog.author(p.get("author_id"));
            if (author == null) {
                return BackendServer.fail("作者不存在");
            }
            boolean followed = toggle(server.users.set(user, "follow_authors"), author.getString("author_id"), p.get("follow"));
            JSONObject data = new JSONObject();
            data.put("is_follow", followed ? 0 : 1);
            return BackendServer.ok(data);
        });

        // 收藏文章：collect 1 收藏 2 取消；is_collect 0 表示现已收藏
        server.userRoute("article/article/collect", (p, user) -> {
            JSONObject article = server.catalog.article(p.get("article_id"));
            if (article == null) {
                return BackendServer.fail("文章不存在");
            }
            boolean collected = toggle(server.users.set(user, "collects"), article.getString("article_id"), p.get("collect"));
            JSONObject data = new JSONObject();
            data.put("is_collect", collected ? 0 : 1);
            return BackendServer.ok(data);
        });

        // 订单确认：文章、所属比赛、价格与用户余额
        server.userRoute("order/order/confirm", (p, user) -> {
            JSONObject article = server.catalog.article(p.get("article_id"));
            if (article == null) {
                return BackendServer.fail("文章不存在");
            }
            if (server.catalog.status(article, user) != Catalog.UNPAID) {
                return BackendServer.fail("该文章无需购买");
            }
            JSONObject match = match(article.getString("match_id"));
            JSONObject data = new JSONObject();
            data.put("article_id", article.getString("article_id"));
            data.put("title", article.getString("title"));
            JSONObject league = server.find("leagues", "league_id", match.getString("league_id"));
            data.put("league_name", league == null ? "" : league.getString("name"));
            data.put("league_logo", league == null ? "" : league.getString("logo"));
            for (String key : new String[]{"team_name", "team_logo", "battle_team_name", "battle_team_logo"}) {
                data.put(key, match.getString(key) == null ? "" : match.getString(key));
            }
            data.put("end_time", article.getString("end_time"));
            data.put("price", article.getIntValue("price"));
            data.put("coupon_price", article.getIntValue("coupon_price"));
            data.put("balance", server.users.balance(user));
            return BackendServer.ok(data);
        });

        // 金币购买：有优惠价付优惠价，否则付原价；余额不足不扣
        server.userRoute("order/order/make", (p, user) -> {
            JSONObject article = server.catalog.article(p.get("article_id"));
            if (article == null) {
                return BackendServer.fail("文章不存在");
            }
            if (server.catalog.status(article, user) != Catalog.UNPAID) {
                return BackendServer.fail("该文章无需购买");
            }
            int gold = article.getIntValue("coupon_price") > 0 ? article.getIntValue("coupon_price") : article.getIntValue("price");
            JSONObject record = new JSONObject();
            record.put("author_name", server.catalog.author(article.getString("author_id")).getString("author_name"));
            record.put("title", article.getString("title"));
            record.put("article_id", article.getString("article_id"));
            record.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            record.put("pay_type", "蛙币");
            if (!server.users.spend(user, gold, record)) {
                return BackendServer.fail("余额不足，请先充值");
            }
            server.users.set(user, "purchases").add(article.getString("article_id"));
            return BackendServer.ok(null);
        });
    }

    private static boolean hasToken(Map<String, String> p) {
        return p.get("token") != null && !p.get("token").isEmpty();
    }

    /** Adds (flag "1") or removes (otherwise) the id; answers whether the set now holds it. */
    private static boolean toggle(Set<String> set, String id, String flag) {
        if ("1".equals(flag)) {
            set.add(id);
        } else {
            set.remove(id);
        }
        return set.contains(id);
    }

    /** The match an article is about, from data/matches.json where that table exists. */
    private JSONObject match(String matchId) {
        try {
            JSONObject match = server.find("matches", "match_id", matchId);
            return match == null ? new JSONObject() : match;
        } catch (IllegalStateException noTable) {
            return new JSONObject();
        }
    }

    private static List<JSONObject> sorted(JSONArray table, String timeKey) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : table) {
            rows.add((JSONObject) o);
        }
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString(timeKey)).reversed());
        return rows;
    }


    private static JSONObject listOf(JSONArray list) {
        JSONObject data = new JSONObject();
        data.put("list", list);
        return data;
    }

    /** The html in the text colour of the reader's mode: "1" dark mode, otherwise normal. */
    private static String styled(String html, String mode) {
        return "<div style=\"color:" + ("1".equals(mode) ? "#D8D8D8" : "#333333") + "\">" + html + "</div>";
    }
}

// Part of the backend stand-in (see BackendServer): routes of one area of the app.
// The authors, their boards and the search. Each author's "results" in data/authors.json is their
// record of recent tips, newest first, one character a tip: 红 won, 黑 lost. Every figure below is
// computed from it.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.ToDoubleFunction;

class AuthorApi {

    /** A streak this long marks the author as 红人 (is_show 1). */
    static final int HOT_STREAK = 3;

    private final BackendServer server;

    AuthorApi(BackendServer server) {
        this.server = server;

        // 推荐作者：某游戏的作者，按总胜率排，最多 page_size 个
        server.route("author/author/recommend", p -> {
            JSONArray data = new JSONArray();
            for (JSONObject author : ranked(AuthorApi::winRate)) {
                if (p.get("game_id") == null || p.get("game_id").equals(author.getString("game_id"))) {
                    data.add(listed(author));
                }
            }
            JSONObject list = new JSONObject();
            list.put("data", data.subList(0, Math.min(data.size(), BackendServer.number(p.get("page_size"), 20))));
            JSONObject answer = new JSONObject();
            answer.put("list", list);
            return BackendServer.ok(answer);
        });

        // 作者详情：作者信息（是否已关注看用户的 follow_authors）和其文章，新的在前，分页
        server.route("author/author/detail", p -> {
            JSONObject author = server.catalog.author(p.get("author_id"));
            if (author == null) {
                return BackendServer.fail("作者不存在");
            }
            JSONObject user = server.users.of(p);
            JSONObject info = new JSONObject();
            info.put("author_name", author.getString("author_name"));
            info.put("head_image", author.getString("head_image"));
            JSONObject game = server.find("games", "game_id", author.getString("game_id"));
            info.put("game_name", game == null ? "" : game.getString("game_name"));
            info.put("synopsis", author.getString("synopsis"));
            info.put("is_follow", user != null && server.users.set(user, "follow_authors").contains(author.getString("author_id")));
            List<JSONObject> articles = new ArrayList<>();
            for (JSONObject article : newestFirst()) {
                if (author.getString("author_id").equals(article.getString("author_id"))) {
                    articles.add(article);
                }
            }
            JSONObject data = new JSONObject();
            data.put("info", info);
            data.put("list", page(articles, p, 10, user));
            return BackendServer.ok(data);
        });

        // 三个榜：总胜率、近十场胜率、连红场数，各按自己的数值从高到低
        server.route("author/author/winRate", p -> board(AuthorApi::winRate, "win_rate"));
        server.route("author/author/winRateTen", p -> board(AuthorApi::winRateTen, "win_rate_ten"));
        server.route("author/author/lianHong", p -> board(AuthorApi::lianHong, "lian_hong"));

        // 搜索：名字或简介含所有关键字的作者，标题或标签含所有关键字的文章（分页）；空搜索什么也不含
        server.route("article/article/search", p -> {
            String[] words = p.get("content") == null ? new String[0] : p.get("content").trim().toLowerCase(Locale.ROOT).split("\\s+");
            boolean empty = words.length == 0 || words[0].isEmpty();
            JSONArray authors = new JSONArray();
            for (JSONObject author : ranked(AuthorApi::winRate)) {
                if (!empty && matches(author.getString("author_name") + " " + author.getString("synopsis"), words)) {
                    authors.add(listed(author));
                }
            }
            List<JSONObject> articles = new ArrayList<>();
            for (JSONObject article : newestFirst()) {
                if (!empty && matches(article.getString("title") + " " + String.join(" ", article.getJSONArray("label").toJavaList(String.class)), words)) {
                    articles.add(article);
                }
            }
            JSONObject author = new JSONObject();
            author.put("count", authors.size());
            author.put("list", authors);
            JSONObject article = new JSONObject();
            article.put("count", articles.size());
            article.put("list", page(articles, p, 20, server.users.of(p)));
            JSONObject data = new JSONObject();
            data.put("author", author);
            data.put("article", article);
            return BackendServer.ok(data);
        });
    }

    /** Share of tips won, in percent, rounded: "70". */
    static double winRate(JSONObject author) {
        String results = author.getString("results");
        return results.isEmpty() ? 0 : Math.round(100.0 * wins(results) / results.length());
    }

    static double winRateTen(JSONObject author) {
        String results = author.getString("results");
        String ten = results.substring(0, Math.min(10, results.length()));
        return ten.isEmpty() ? 0 : Math.round(100.0 * wins(ten) / ten.length());
    }

    /** Tips won in a row up to the newest. */
    static int lianHong(JSONObject author) {
        String results = author.getString("results");
        int streak = 0;
        while (streak < results.length() && results.charAt(streak) == '红') {
            streak++;
        }
        return streak;
    }

    private static int wins(String results) {
        return (int) results.chars().filter(c -> c == '红').count();
    }

    /** All authors, highest figure first; equal figures keep the order of the data file. */
    private List<JSONObject> ranked(ToDoubleFunction<JSONObject> figure) {
        List<JSONObject> authors = rows("authors");
        authors.sort(Comparator.comparingDouble(figure).reversed());
        return authors;
    }

    private JSONObject board(ToDoubleFunction<JSONObject> figure, String field) {
        JSONArray data = new JSONArray();
        for (JSONObject author : ranked(figure)) {
            JSONObject row = new JSONObject();
            row.put("author_id", author.getString("author_id"));
            row.put("author_name", author.getString("author_name"));
            row.put("head_image", author.getString("head_image"));
            double value = figure.applyAsDouble(author);
            row.put(field, field.equals("lian_hong") ? Integer.valueOf((int) value) : String.valueOf((int) value));
            data.add(row);
        }
        return BackendServer.ok(data);
    }

    /** An author as the recommend and search lists read it. */
    private static JSONObject listed(JSONObject author) {
        JSONObject row = new JSONObject();
        row.put("author_id", author.getString("author_id"));
        row.put("author_name", author.getString("author_name"));
        row.put("author_image", author.getString("head_image"));
        row.put("is_show", isShow(author));
        return row;
    }

    /** 1 when the author's streak marks them as 红人, as every author list sends it. */
    static int isShow(JSONObject author) {
        return lianHong(author) >= HOT_STREAK ? 1 : 0;
    }

    private List<JSONObject> newestFirst() {
        List<JSONObject> articles = rows("articles");
        articles.sort(Comparator.comparing((JSONObject a) -> a.getString("online_time")).reversed());
        return articles;
    }

    private List<JSONObject> rows(String table) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : server.table(table)) {
            rows.add((JSONObject) row);
        }
        return rows;
    }

    private static boolean matches(String text, String[] words) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (!lower.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** One page (1-based "page", "page_size") of the articles as list items for the user. */
    private JSONArray page(List<JSONObject> articles, Map<String, String> p, int defaultSize, JSONObject user) {
        JSONArray list = new JSONArray();
        for (JSONObject article : BackendServer.page(articles, p, defaultSize)) {
            list.add(server.catalog.item(article, user));
        }
        return list;
    }

}

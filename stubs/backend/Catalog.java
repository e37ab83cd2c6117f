// Part of the backend stand-in (see BackendServer): the article items that every list answers,
// built from data/articles.json, data/authors.json and data/games.json for the asking user.
package backend;

import com.alibaba.fastjson.JSONObject;

public class Catalog {

    /** Free to read: shown as "查看". */
    public static final int FREE = 2;
    public static final int UNPAID = 0;
    public static final int BOUGHT = 1;

    private final BackendServer server;

    Catalog(BackendServer server) {
        this.server = server;
    }

    public JSONObject article(String articleId) {
        return server.find("articles", "article_id", articleId);
    }

    public JSONObject author(String authorId) {
        return server.find("authors", "author_id", authorId);
    }

    /** 0 to buy, 1 bought, 2 free; logged out (user null) a paid article is to buy. */
    public int status(JSONObject article, JSONObject user) {
        if (article.getIntValue("price") == 0) {
            return FREE;
        }
        return user != null && server.users.set(user, "purchases").contains(article.getString("article_id")) ? BOUGHT : UNPAID;
    }

    /** One article as the list beans read it (no content). */
    public JSONObject item(JSONObject article, JSONObject user) {
        JSONObject item = new JSONObject();
        for (String key : new String[]{"article_id", "title", "author_id", "label", "price", "coupon_price", "end_time", "front_cover", "online_time", "match_id"}) {
            item.put(key, article.get(key));
        }
        JSONObject author = author(article.getString("author_id"));
        item.put("author_name", author.getString("author_name"));
        item.put("head_image", author.getString("head_image"));
        JSONObject game = server.find("games", "game_id", article.getString("game_id"));
        item.put("game_ico", game == null ? "" : game.getString("game_ico"));
        item.put("status", status(article, user));
        return item;
    }
}

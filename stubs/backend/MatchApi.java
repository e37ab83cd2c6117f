// Part of the backend stand-in (see BackendServer): games, leagues, matches by game and date, match
// details with their articles, race recommendations and videos with their play count. Seed data:
// data/games.json, data/leagues.json, data/matches.json, data/videos.json. A match's date is "day"
// days after the server's today, so the lists are never empty whatever the date.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class MatchApi {

    private final BackendServer server;

    MatchApi(BackendServer server) {
        this.server = server;

        // 所有游戏
        server.route("game/game/all", p -> {
            JSONArray games = new JSONArray();
            for (Object row : server.table("games")) {
                JSONObject game = (JSONObject) row;
                JSONObject item = new JSONObject();
                item.put("game_id", game.getString("game_id"));
                item.put("game_name", game.getString("game_name"));
                item.put("game_ico", game.getString("game_ico"));
                games.add(item);
            }
            return BackendServer.ok(games);
        });

        // 某游戏的联赛（筛选用）
        server.route("match/match/getLeague", p -> {
            String gameId = p.get("game_id");
            if (gameId == null || server.find("games", "game_id", gameId) == null) {
                return BackendServer.fail("游戏不存在");
            }
            JSONArray leagues = new JSONArray();
            for (Object row : server.table("leagues")) {
                JSONObject league = (JSONObject) row;
                if (gameId.equals(league.getString("game_id"))) {
                    JSONObject item = new JSONObject();
                    item.put("league_id", league.getString("league_id"));
                    item.put("name", league.getString("name"));
                    item.put("logo", league.getString("logo"));
                    item.put("start_time", LocalDate.now().plusDays(league.getIntValue("start_day")).toString());
                    item.put("end_time", LocalDate.now().plusDays(league.getIntValue("end_day")).toString());
                    leagues.add(item);
                }
            }
            return BackendServer.ok(leagues);
        });

        // 某游戏某天的比赛，可按联赛（逗号分隔）筛选，分页
        server.route("match/match/getMatch", p -> {
            LocalDate date = date(p.get("date"));
            if (date == null) {
                return BackendServer.fail("日期格式错误");
            }
            String gameId = p.get("game_id");
            String leagueIds = p.get("league_id");
            List<String> leagues = leagueIds == null || leagueIds.isEmpty() ? null : Arrays.asList(leagueIds.split(","));
            List<JSONObject> found = matches(m -> date.equals(dateOf(m))
                    && (gameId == null || gameId.isEmpty() || gameId.equals(m.getString("game_id")))
                    && (leagues == null || leagues.contains(m.getString("league_id"))));
            JSONArray list = new JSONArray();
            for (JSONObject match : BackendServer.page(found, p, 10)) {
                list.add(item(match));
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            return BackendServer.ok(data);
        });

        // 某天的推荐比赛
        server.route("match/match/recommend", p -> {
            LocalDate date = date(p.get("time"));
            if (date == null) {
                return BackendServer.fail("日期格式错误");
            }
            JSONArray list = new JSONArray();
            for (JSONObject match : matches(m -> m.getBooleanValue("recommend") && date.equals(dateOf(m)))) {
                list.add(item(match));
            }
            return BackendServer.ok(list);
        });

        // 比赛详情：对阵信息和这场比赛的文章（分页）
        server.route("match/match/detail", p -> {
            JSONObject match = server.find("matches", "match_id", p.get("match_id"));
            if (match == null) {
                return BackendServer.fail("比赛不存在");
            }
            JSONObject user = server.users.of(p);
            JSONObject info = new JSONObject();
            for (String key : new String[]{"team_name", "team_logo", "battle_team_name", "battle_team_logo", "status"}) {
                info.put(key, match.getString(key));
            }
            info.put("match_time", matchTime(match));
            info.put("battle_progress", match.getString("team_score") + ":" + match.getString("battle_score"));
            List<JSONObject> articles = articlesOf(match.getString("match_id"));
            articles.sort(Comparator.comparing((JSONObject a) -> a.getString("online_time")).reversed());
            JSONArray list = new JSONArray();
            for (JSONObject article : BackendServer.page(articles, p, 10)) {
                list.add(server.catalog.item(article, user));
            }
            JSONObject data = new JSONObject();
            data.put("info", info);
            data.put("list", list);
            return BackendServer.ok(data);
        });

        // 我喜欢的比赛，按联赛分组
        server.userRoute("match/match/getFollow", (p, user) -> {
            Map<String, JSONArray> byLeague = new LinkedHashMap<>();
            for (String matchId : server.users.set(user, "follow_matches")) {
                JSONObject match = server.find("matches", "match_id", matchId);
                if (match != null) {
                    JSONObject league = server.find("leagues", "league_id", match.getString("league_id"));
                    byLeague.computeIfAbsent(league.getString("name"), k -> new JSONArray()).add(item(match));
                }
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONArray> entry : byLeague.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("match_name", entry.getKey());
                item.put("race", entry.getValue());
                list.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            return BackendServer.ok(data);
        });

        // 推荐视频，game_id 为空时是全部，分页
        server.route("recommend/video/get", p -> {
            String gameId = p.get("game_id");
            List<JSONObject> found = new ArrayList<>();
            for (Object row : server.table("videos")) {
                JSONObject video = (JSONObject) row;
                if (gameId == null || gameId.isEmpty() || gameId.equals(video.getString("game_id"))) {
                    found.add(video);
                }
            }
            JSONArray list = new JSONArray();
            for (JSONObject video : BackendServer.page(found, p, 10)) {
                JSONObject item = new JSONObject();
                for (String key : new String[]{"video_id", "title", "content", "front_cover", "play_num"}) {
                    item.put(key, video.get(key));
                }
                list.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            return BackendServer.ok(data);
        });

        // 记一次播放
        server.route("recommend/video/detail", p -> {
            JSONObject video = server.find("videos", "video_id", p.get("video_id"));
            if (video == null) {
                return BackendServer.fail("视频不存在");
            }
            video.put("play_num", video.getIntValue("play_num") + 1);
            JSONObject data = new JSONObject();
            data.put("play_num", video.getIntValue("play_num"));
            return BackendServer.ok(data);
        });
    }

    /** yyyy-MM-dd as the app sends it (util/GetDateUtil), or null. */
    private static LocalDate date(String text) {
        try {
            return text == null ? null : LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static LocalDate dateOf(JSONObject match) {
        return LocalDate.now().plusDays(match.getIntValue("day"));
    }

    private static String matchTime(JSONObject match) {
        return dateOf(match).toString().substring(5) + " " + match.getString("time");
    }

    /** The matches that pass, by date and time. */
    private List<JSONObject> matches(Predicate<JSONObject> filter) {
        List<JSONObject> found = new ArrayList<>();
        for (Object row : server.table("matches")) {
            if (filter.test((JSONObject) row)) {
                found.add((JSONObject) row);
            }
        }
        found.sort(Comparator.comparing((JSONObject m) -> m.getIntValue("day")).thenComparing(m -> m.getString("time")));
        return found;
    }

    private List<JSONObject> articlesOf(String matchId) {
        List<JSONObject> found = new ArrayList<>();
        for (Object row : server.table("articles")) {
            if (matchId.equals(((JSONObject) row).getString("match_id"))) {
                found.add((JSONObject) row);
            }
        }
        return found;
    }

    /** One match as the list beans read it; logos and status are never null. */
    private JSONObject item(JSONObject match) {
        JSONObject item = new JSONObject();
        for (String key : new String[]{"match_id", "team_name", "team_logo", "team_score", "battle_team_name",
                "battle_team_logo", "battle_score", "status", "bo"}) {
            item.put(key, match.getString(key) == null ? "" : match.getString(key));
        }
        JSONObject league = server.find("leagues", "league_id", match.getString("league_id"));
        item.put("league_name", league.getString("name"));
        item.put("logo", league.getString("logo"));
        item.put("match_time", matchTime(match));
        item.put("article_num", articlesOf(match.getString("match_id")).size());
        return item;
    }

}

// Part of the backend stand-in (see BackendServer): routes of one area of the app.
// Recharge (price list, unpaid orders with the payment parameters of each pay way) and the app
// version check, from data/pay.json. No payment service reaches this stand-in, so an order stays
// unpaid and adds no gold. The current version's package is served by this server under
// /download/wwesports-<version>.apk: a small zip made here, holding the version and its notes.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class PayApi {

    private final BackendServer server;
    /** Every recharge order made, newest last. */
    private final JSONArray orders = new JSONArray();

    PayApi(BackendServer server) {
        this.server = server;

        // 充值列表：余额、温馨提示（按 font_color 0普通 1深色 着色）、价格档位
        server.userRoute("app/app/pay", (p, user) -> {
            JSONObject pay = server.object("pay");
            String color = pay.getJSONObject("font_colors").getString("1".equals(p.get("font_color")) ? "1" : "0");
            JSONObject data = new JSONObject();
            data.put("balance", String.valueOf(server.users.balance(user)));
            data.put("info", "<div style=\"color:" + color + "\">" + pay.getString("reminder") + "</div>");
            data.put("list", pay.getJSONArray("prices"));
            return BackendServer.ok(data);
        });

        // 充值下单：金额须是价格档位之一，type 须是支付方式之一；订单未支付，不加金币
        server.userRoute("order/recharge/make", (p, user) -> {
            JSONObject price = find(server.object("pay").getJSONArray("prices"), "fee", p.get("fee"));
            if (price == null) {
                return BackendServer.fail("充值金额有误");
            }
            JSONObject way = find(server.object("pay").getJSONArray("pay_ways"), "type", p.get("type"));
            if (way == null) {
                return BackendServer.fail("不支持的支付方式");
            }
            JSONObject order = new JSONObject();
            order.put("order_no", "R" + System.currentTimeMillis() + (orders.size() + 1));
            order.put("user_id", user.getString("user_id"));
            order.put("fee", price.getIntValue("fee"));
            order.put("coin", price.getString("coin"));
            order.put("type", way.getString("type"));
            order.put("paid", false);
            orders.add(order);
            return BackendServer.ok(payParams(way, order));
        });

        // 检测更新：比较上传的版本与当前版本；低于最低版本时强制更新
        server.route("app/app/version", p -> {
            JSONObject version = server.object("pay").getJSONObject("version");
            String sentVersion = p.get("version");
            JSONObject data = new JSONObject();
            data.put("is_up", compare(version.getString("version"), sentVersion) > 0);
            data.put("is_force", compare(version.getString("min_version"), sentVersion) > 0);
            data.put("version", version.getString("version"));
            data.put("content", version.getString("content"));
            data.put("app_url", server.getUrl() + "download/" + apkName(version));
            return BackendServer.ok(data);
        });
        server.handler("download", this::download);
    }

    private static String apkName(JSONObject version) {
        return "wwesports-" + version.getString("version") + ".apk";
    }

    /** The current version's package (GET /download/NAME); any other name is 404. */
    private void download(HttpExchange exchange) throws IOException {
        byte[] apk = null;
        synchronized (server) {
            JSONObject version = server.object("pay").getJSONObject("version");
            if (exchange.getRequestURI().getPath().equals("/download/" + apkName(version))) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("assets/version.txt"));
                    zip.write((version.getString("version") + "\n" + version.getString("content")).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                apk = bytes.toByteArray();
            }
        }
        exchange.getRequestBody().readAllBytes();
        if (apk == null) {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, apk.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(apk);
        }
    }

    /** What the app hands to the pay way: WeChat's pay request, Alipay's order string, or the web checkout. */
    private static JSONObject payParams(JSONObject way, JSONObject order) {
        JSONObject data = new JSONObject();
        String orderNo = order.getString("order_no");
        String yuan = order.getIntValue("fee") + ".00";
        switch (way.getString("type")) {
            case "1":
                data.put("partnerid", way.getString("partnerid"));
                // The prepay id is made from the local order number instead of coming from WeChat
                // Pay's unified order.
                data.put("prepayid", "wx" + orderNo);
                data.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
                data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                // Only these four fields are signed; WeChat Pay's app sign also covers appid and
                // package=Sign=WXPay and appends the merchant key before the MD5.
                data.put("sign", md5("noncestr=" + data.getString("nonceStr") + "&partnerid=" + data.getString("partnerid")
                        + "&prepayid=" + data.getString("prepayid") + "&timestamp=" + data.getString("timeStamp")).toUpperCase());
                break;
            case "2":
                String content = "app_id=" + way.getString("app_id") + "&method=alipay.trade.app.pay&biz_content="
                        + "{\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\"" + yuan + "\",\"subject\":\""
                        + order.getString("coin") + "蛙币\"}";
                // An MD5 of the content stands as the sign here; Alipay signs app order strings
                // with the app's RSA key and names it in sign_type.
                data.put("params", content + "&sign=" + md5(content));
                break;
            default:
                data.put("url", way.getString("checkout_url") + "?order_no=" + orderNo + "&amount=" + yuan);
                break;
        }
        return data;
    }

    private static JSONObject find(JSONArray rows, String key, String value) {
        for (Object row : rows) {
            if (value != null && value.equals(((JSONObject) row).getString(key))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** Compares dotted versions part by part as numbers ("1.10.0" is above "1.9.2"); a missing part is 0. */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

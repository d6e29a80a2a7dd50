// Stand-in for the game's backend server and its payment gateways (Razorpay, IMB, UPI page): in memory, on localhost.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class ApiServer {
    interface Handler { void handle(JsonObject user, Map<String, String> p, JsonObject reply); }

    static final class Fail extends RuntimeException { Fail(String msg) { super(msg); } }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Set<String> OPEN = Set.of("sendOtp", "login", "recoverMpin", "getContactInfo", "fetchAppConfig", "fetchPaymentConfig");
    static final String[] BANK = {"bank_name", "branch_address", "ac_holder_name", "ac_number", "ifsc_code"};
    final Map<String, Handler> api = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();
    final JsonObject orders = new JsonObject();
    final SecureRandom random = new SecureRandom();
    final HttpServer http;
    final String base;
    final JsonObject state;
    int seq = 5000;

    ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        base = "http://localhost:" + http.getAddress().getPort() + "/";
        state = JsonParser.parseString(Files.readString(Path.of(System.getProperty("tara.seed", "stubs/server/seed.json")))
                .replace("{base}", base)).getAsJsonObject();
        http.createContext("/api/", this::api);
        http.createContext("/razorpay/v1/orders", this::razorpay);
        http.createContext("/imb/api/deposit", this::imb);
        http.createContext("/gateway/", this::gateway);
        http.createContext("/chart", this::chart);
        http.createContext("/videos/", x -> send(x, 200, "text/html", html("Video", clean(x.getRequestURI().getPath().substring(8)))));

        on((u, p, r) -> {
            String otp = String.format("%06d", random.nextInt(1000000));
            otps.put(s(byMobile(p), "mobile"), otp);
            put(r, "otp", otp, "msg", "OTP sent to your mobile number");
        }, "sendOtp");
        on((u, p, r) -> {
            JsonObject x = byMobile(p);
            checkOtp(p);
            put(r, "mobile", s(x, "mobile"), "unique_token", s(x, "unique_token"), "user_name", s(x, "name"), "app_key", s(x, "app_key"),
                    "withdraw_status", s(obj("withdraw"), "withdraw_status"), "msg", "Login successful");
            copy(r, obj("bid_limits"));
        }, "login");
        on((u, p, r) -> {
            if (!need(p, "mpin").equals(s(u, "mpin"))) throw new Fail("Invalid MPIN");
            put(r, "token", token(), "msg", "MPIN verified");
        }, "checkMpin");
        on((u, p, r) -> {
            JsonObject x = byMobile(p);
            String mpin = mpin(p);
            checkOtp(p);
            x.addProperty("mpin", mpin);
            put(r, "mobile", s(x, "mobile"), "unique_token", s(x, "unique_token"), "user_name", s(x, "name"), "token", token(),
                    "refresh_token", token(), "msg", "MPIN reset successfully");
        }, "recoverMpin");
        on((u, p, r) -> {
            u.addProperty("mpin", mpin(p));
            r.addProperty("msg", "MPIN changed successfully");
        }, "changeMpin");
        on((u, p, r) -> r.add("result", games("main")), "getMarkets");
        on((u, p, r) -> r.add("result", games("kingjackpot")), "getGameList");
        on((u, p, r) -> {
            r.add("result", games("starline"));
            JsonObject last = put(new JsonObject(), "game_name", "", "open_result", "", "open_time", "", "result_date", today());
            for (JsonElement g : games("starline")) {
                if (!s(g, "open_result").isEmpty() && !s(g, "open_result").contains("*")) {
                    put(last, "game_name", s(g, "game_name"), "open_result", s(g, "open_result"), "open_time", s(g, "open_time"));
                }
            }
            r.add("last_result", last);
        }, "getStarlines", "refreshStarlines");
        on((u, p, r) -> copy(r, game("kingjackpot", p)), "getJackpotOptions");
        on((u, p, r) -> copy(r, game("starline", p)), "getGameDetails");
        on((u, p, r) -> r.addProperty("game_status", s(game("main", p), "game_status")), "fetchGameStatus");
        on(rates("main"), "getGameRates");
        on(rates("starline"), "getGameRatesTwo");
        on(rates("kingjackpot"), "getGameRatesThree");
        on(results("main"), "fetchResults");
        on(results("starline"), "getStarlineResults");
        on(results("kingjackpot"), "getResults");
        on((u, p, r) -> r.addProperty("wallet_amt", s(u, "wallet")), "getWalletBalance", "fetchWallet", "getWallet", "fetchWalletDetails");
        on((u, p, r) -> copy(put(r, "wallet_amt", s(u, "wallet")), obj("bid_limits")), "getAppInfo");
        on((u, p, r) -> copy(put(r, "wallet_amt", s(u, "wallet"), "bank_status", u.has("bank") ? "1" : "0"), obj("withdraw")), "fetchBalance");
        on((u, p, r) -> copy(r, obj("contact")), "getContactInfo", "getContactDetails", "fetchMobile");
        on((u, p, r) -> {
            String market = need(p, "market");
            JsonObject game = game(market, p);
            if (!"1".equals(s(game, "market_status"))) throw new Fail("Market is closed");
            JsonArray bids;
            try {
                bids = JsonParser.parseString(need(p, "bid_data")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Fail("Invalid bid data");
            }
            int min = num(s(obj("bid_limits"), "min_bid_amount"), "min"), max = num(s(obj("bid_limits"), "max_bid_amount"), "max"), total = 0;
            for (JsonElement b : bids) {
                int points = num(s(b, "points"), "points");
                if (points < min || points > max) throw new Fail("Points must be between " + min + " and " + max);
                if (s(b, "digit").isEmpty()) throw new Fail("Invalid digit");
                if ("2".equals(s(game, "game_status")) && "OPEN".equals(s(b, "session"))) throw new Fail("Open session is closed");
                total += points;
            }
            if (bids.isEmpty() || total != num(p.get("total_points"), "total_points")) throw new Fail("Invalid total points");
            if (total > wallet(u)) throw new Fail("Insufficient wallet balance");
            for (JsonElement b : bids) {
                arr(u, "bids").add(put(new JsonObject(), "bid_id", String.valueOf(++seq), "bid_tx_id", token().substring(0, 12), "market", market,
                        "game_id", s(game, "game_id"), "game_name", s(game, "game_name"), "game_type", s(b, "game_type"), "pana", s(b, "pana"),
                        "session", s(b, "session"), "digits", s(b, "digit"), "closedigits", s(b, "closedigits"), "points", s(b, "points"),
                        "bid_date", today(), "insert_date", now(), "result_date", today(), "pay_status", "0", "open_decleare_status", "0"));
            }
            move(u, -total, "Bid placed on " + s(game, "game_name"));
            put(r, "wallet_amt", s(u, "wallet"), "msg", "Bid submitted successfully");
        }, "placeBids");
        on(bids("main"), "fetchBidHistory");
        on(bids("kingjackpot"), "getBids");
        on(bids("starline"), "getStarBitHistory");
        on((u, p, r) -> r.add("passbook", page(arr(u, "passbook"), p)), "fetchPassbook");
        on((u, p, r) -> {
            if (!u.has("bank")) throw new Fail("Bank details not added");
            r.add("result", one(u.get("bank")));
        }, "fetchBankDetails");
        on((u, p, r) -> {
            JsonObject bank = new JsonObject();
            for (String k : BANK) bank.addProperty(k, need(p, k));
            u.add("bank", put(bank, "verifivation_status", "0"));
            arr(u, "bank_history").add(put(copy(new JsonObject(), bank), "insert_date", now()));
            r.addProperty("msg", "Bank details saved");
        }, "addBankDetails");
        on((u, p, r) -> r.add("result", page(arr(u, "bank_history"), p)), "fetchBankChangeHistory");
        on((u, p, r) -> {
            JsonObject w = obj("withdraw");
            int amount = num(p.get("request_amount"), "request_amount");
            int min = num(s(w, "min_withdraw"), "min"), max = num(s(w, "max_withdraw"), "max");
            if (!"1".equals(s(w, "withdraw_status"))) throw new Fail("Withdrawal is closed now");
            if (!u.has("bank")) throw new Fail("Please add bank details first");
            if (amount < min) throw new Fail("Minimum withdraw is " + min);
            if (amount > max) throw new Fail("Maximum withdraw is " + max);
            if (amount > wallet(u)) throw new Fail("Insufficient wallet balance");
            move(u, -amount, "Withdraw request");
            JsonObject request = copy(new JsonObject(), u.getAsJsonObject("bank"));
            arr(u, "withdraws").add(put(request, "request_amount", String.valueOf(amount), "request_number", "WR" + ++seq, "insert_date", now(),
                    "request_status", "0", "payment_method", p.getOrDefault("payment_method", "1")));
            put(r, "wallet_amt", s(u, "wallet"), "msg", "Withdraw request submitted");
        }, "withdraw");
        on((u, p, r) -> r.add("withdrawdata", page(arr(u, "withdraws"), p)), "fetchFundHistory");
        on((u, p, r) -> r.add("result", page(arr(u, "deposits"), p)), "fetchFundDepositHistory");
        on((u, p, r) -> r.add("bank_details", state.get("deposit_upi")), "fetchAppConfig");
        on((u, p, r) -> r.add("paymentGateway_details", state.get("payment_gateways")), "fetchPaymentConfig");
        on((u, p, r) -> copy(r, obj("deposit_limits")), "fetchUserProfile");
        on((u, p, r) -> r.add("video_link", state.get("help_video")), "fetchDepositOptions");
        on((u, p, r) -> {
            String id = need(p, "orderid");
            JsonObject order = orders.getAsJsonObject(id);
            if (order == null || !"paid".equals(s(order, "status"))) throw new Fail("Payment not received");
            if (order.has("credited")) throw new Fail("This payment is already added");
            credit(u, id, order, order.has("amount") ? num(s(order, "amount"), "amount") : num(p.get("amount"), "amount"));
            put(r, "wallet_amt", s(u, "wallet"), "msg", "Points added successfully");
        }, "addFund");
        on((u, p, r) -> r.add("notices", state.get("notices")), "getNotifications");
        on((u, p, r) -> r.add("support_data", state.get("support")), "getSupportData");
        on((u, p, r) -> r.add("content", state.get("languages")), "getHowToPlay");
        on((u, p, r) -> {
            String name = need(p, "langname");
            for (JsonElement l : state.getAsJsonArray("languages")) {
                if (name.equalsIgnoreCase(s(l, "id")) || name.equalsIgnoreCase(s(l, "language_eng")) || name.equals(s(l, "lenguage_org"))) {
                    r.add("content", l.getAsJsonObject().get("videos"));
                    return;
                }
            }
            throw new Fail("No videos found");
        }, "getVideos");
        on((u, p, r) -> r.add("ticket_data", page(arr(u, "tickets"), p)), "getTickets");
        on((u, p, r) -> {
            if (arr(u, "tickets").isEmpty()) throw new Fail("No support ticket found");
            r.add("ticket_data", page(arr(u, "tickets"), p));
        }, "getRefreshedData");
        on((u, p, r) -> r.add("chat", arr(ticket(u, p), "chat")), "getTicketChat");
        on((u, p, r) -> {
            arr(ticket(u, p), "chat").add(put(new JsonObject(), "message", need(p, "message"), "sender", "user", "insert_date", now()));
            r.addProperty("msg", "Message sent");
        }, "sendTicketMessage");
        on((u, p, r) -> {
            arr(state, "ideas").add(put(new JsonObject(), "mobile", s(u, "mobile"), "idea", need(p, "idea"), "insert_date", now()));
            r.addProperty("msg", "Thank you for your idea");
        }, "submitIdea");
    }

    public static ApiServer start(int port) {
        try {
            ApiServer server = new ApiServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The SMS side: the OTP last sent to a mobile (what the user reads on the phone). */
    public synchronized String sentOtp(String mobile) { return otps.get(mobile); }

    /**
     * The billing side: the only way an order (gateway or UPI transaction id) becomes paid. IMB reports a paid order to
     * the backend, which credits the customer's wallet once; the others are credited when the app calls addFund.
     */
    public synchronized void markPaid(String orderId) {
        JsonObject order = orders.has(orderId) ? orders.getAsJsonObject(orderId) : put(new JsonObject(), "method", "UPI");
        orders.add(orderId, put(order, "status", "paid"));
        if ("Imbpay".equals(s(order, "method")) && !order.has("credited")) {
            credit(byMobile(Map.of("mobile", s(order, "mobile"))), orderId, order, num(s(order, "amount"), "amount"));
        }
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in listening on " + server.base);
    }

    void on(Handler handler, String... names) { for (String n : names) api.put(n, handler); }

    void api(HttpExchange x) throws IOException {
        String name = x.getRequestURI().getPath().substring(5), body = new String(x.getRequestBody().readAllBytes(), UTF_8), out;
        synchronized (this) {
            JsonObject r = put(new JsonObject(), "status", "true");
            try {
                if (!sign(x.getRequestHeaders().getFirst("nonce"), body).equals(x.getRequestHeaders().getFirst("signature"))) throw new Fail("Invalid signature");
                Handler h = api.get(name);
                if (h == null) throw new Fail("Unknown request " + name);
                Map<String, String> p = new HashMap<>();
                try {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                        p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                } catch (RuntimeException e) {
                    throw new Fail("Invalid request");
                }
                h.handle(OPEN.contains(name) ? null : user(p), p, r);
                if (!r.has("msg")) r.addProperty("msg", "Success");
            } catch (Fail f) {
                r = put(new JsonObject(), "status", "false", "msg", f.getMessage());
            }
            out = GSON.toJson(r);
        }
        send(x, 200, "application/json", out);
    }

    void razorpay(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), id = path.length() > 20 ? path.substring(20) : null, out;
        int code = 200;
        synchronized (this) {
            JsonObject g = gateway("Razorpay"), r, order = id == null ? null : orders.getAsJsonObject(id);
            String auth = "Basic " + Base64.getEncoder().encodeToString((s(g, "gatewaykey") + ":" + s(g, "gatewayapi")).getBytes(UTF_8));
            try {
                if (!auth.equals(x.getRequestHeaders().getFirst("Authorization"))) throw new Fail("401 Authentication failed");
                if (id == null && "POST".equals(x.getRequestMethod())) {
                    JsonObject body = JsonParser.parseString(new String(x.getRequestBody().readAllBytes(), UTF_8)).getAsJsonObject();
                    int paise = s(body, "amount").matches("\\d{3,9}") ? Integer.parseInt(s(body, "amount")) : 0;
                    if (paise < 100) throw new Fail("400 Invalid amount");
                    // The amount is stored divided by 100 with any remainder dropped, so a request
                    // for 150 becomes "1" and is later reported as 100, whereas the payment
                    // gateway echoes the exact amount it was given.
                    order = put(new JsonObject(), "id", "order_" + token().substring(0, 14), "amount", String.valueOf(paise / 100),
                            "currency", s(body, "currency"), "status", "created", "method", "Razorpay");
                    orders.add(s(order, "id"), order);
                } else if (order == null || !"Razorpay".equals(s(order, "method"))) throw new Fail("404 Order not found");
                // The reply carries only id, currency, status and amount; the payment gateway's
                // order object has more fields, such as amount_paid and receipt, and its status
                // can also be attempted, which never appears here.
                r = put(new JsonObject(), "id", s(order, "id"), "currency", s(order, "currency"), "status", "paid".equals(s(order, "status")) ? "paid" : "created");
                r.addProperty("amount", Integer.parseInt(s(order, "amount")) * 100);
            } catch (Fail | IllegalStateException | com.google.gson.JsonParseException f) {
                String msg = f instanceof Fail ? f.getMessage() : "400 Invalid request";
                code = Integer.parseInt(msg.substring(0, 3));
                r = new JsonObject();
                r.add("error", put(new JsonObject(), "code", "BAD_REQUEST_ERROR", "description", msg.substring(4)));
            }
            out = GSON.toJson(r);
        }
        send(x, code, "application/json", out);
    }

    void imb(HttpExchange x) throws IOException {
        Map<String, String> f = form(new String(x.getRequestBody().readAllBytes(), UTF_8), new HashMap<>());
        JsonObject r = put(new JsonObject(), "status", "true", "msg", "Order created");
        synchronized (this) {
            try {
                String id = need(f, "order_id"), amount = String.valueOf(num(f.get("amount"), "amount"));
                if (!s(gateway("Imbpay"), "gatewaykey").equals(f.get("user_token"))) throw new Fail("Invalid user token");
                if (orders.has(id)) throw new Fail("Duplicate order id");
                orders.add(id, put(new JsonObject(), "amount", amount, "status", "created", "method", "Imbpay", "mobile", need(f, "customer_mobile")));
                r.add("result", put(new JsonObject(), "orderId", id, "payment_url", base + "gateway/pay?orderId=" + URLEncoder.encode(id, UTF_8)
                        + "&mobile=" + URLEncoder.encode(f.get("customer_mobile"), UTF_8) + "&amount=" + amount));
            } catch (Fail e) {
                r = put(new JsonObject(), "status", "false", "msg", e.getMessage());
            }
        }
        send(x, 200, "application/json", GSON.toJson(r));
    }

    void gateway(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        if (path.equals("/gateway/success.html")) {
            send(x, 200, "text/html", html("Payment successful", "You can return to the app."));
            return;
        }
        if (!path.equals("/gateway/pay")) {
            send(x, 404, "text/html", html("Not found", path));
            return;
        }
        Map<String, String> f = form(new String(x.getRequestBody().readAllBytes(), UTF_8), form(x.getRequestURI().getRawQuery(), new HashMap<>()));
        String id = f.getOrDefault("orderId", ""), text = "Order " + clean(id) + ", mobile " + clean(f.getOrDefault("mobile", "")) + ", amount " + clean(f.getOrDefault("amount", ""));
        boolean paid;
        synchronized (this) {
            paid = orders.has(id) && "paid".equals(s(orders.get(id), "status"));
        }
        send(x, 200, "text/html", paid ? html("Payment received", text).replace("<head>", "<head><meta http-equiv=\"refresh\" content=\"0;url="
                + s(gateway("Razorpay"), "successweburl") + "success.html\">") : html("Payment pending", text));
    }

    /** The chart page: each main market's results, by date. */
    void chart(HttpExchange x) throws IOException {
        StringBuilder text = new StringBuilder();
        synchronized (this) {
            Set<String> dates = new LinkedHashSet<>(obj("results").keySet());
            dates.add(today());
            for (JsonElement g : games("main")) {
                text.append("<h3>").append(clean(s(g, "game_name"))).append("</h3>");
                for (String date : dates) {
                    for (JsonElement r : resultsOn("main", date)) {
                        if (s(r, "game_name").equals(s(g, "game_name")))
                            text.append(date).append(": ").append(clean(s(r, "open_result"))).append(" - ").append(clean(s(r, "close_result"))).append("<br>");
                    }
                }
            }
        }
        send(x, 200, "text/html", html("Chart", text.toString()));
    }

    static String html(String title, String text) {
        return "<html><head><title>" + title + "</title></head><body><h2>" + title + "</h2><p>" + text + "</p></body></html>";
    }

    static String clean(String s) { return s.replaceAll("[<>&\"']", ""); }

    static Map<String, String> form(String s, Map<String, String> m) {
        if (s != null) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
        return m;
    }

    static void send(HttpExchange x, int code, String type, String text) throws IOException {
        byte[] b = text.getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        x.sendResponseHeaders(code, b.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(b);
        }
    }

    static String sign(String nonce, String body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(System.getProperty("tara.api.secret", "tara567").getBytes(UTF_8), "HmacSHA256"));
            return HexFormat.of().formatHex(mac.doFinal((nonce + body).getBytes(UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    Handler rates(String market) { return (u, p, r) -> r.add("game_rates", one(obj("game_rates").get(market))); }

    Handler results(String market) {
        return (u, p, r) -> {
            String date = need(p, "app_date");
            try {
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                format.setLenient(false);
                format.parse(date);
            } catch (ParseException e) {
                throw new Fail("Invalid date");
            }
            r.add("result", resultsOn(market, date));
        };
    }

    /** A day's declared results of a market; today's are the games' own while the day has no entry. */
    JsonArray resultsOn(String market, String date) {
        JsonObject day = obj("results").getAsJsonObject(date);
        return day != null && day.has(market) ? day.getAsJsonArray(market) : date.equals(today()) ? games(market) : new JsonArray();
    }

    Handler bids(String market) {
        return (u, p, r) -> {
            JsonArray mine = new JsonArray();
            for (JsonElement b : arr(u, "bids")) if (market.equals(s(b, "market"))) mine.add(b);
            r.add("bid_data", page(mine, p));
        };
    }

    /** Newest first: skips "start" entries and returns at most "end" (the page size). */
    static JsonArray page(JsonArray a, Map<String, String> p) {
        int start = num(p.getOrDefault("start", "0"), "start"), size = num(p.getOrDefault("end", String.valueOf(a.size())), "end");
        JsonArray out = new JsonArray();
        for (int i = a.size() - 1 - start; i >= 0 && out.size() < size; i--) out.add(a.get(i));
        return out;
    }

    void credit(JsonObject u, String id, JsonObject order, int amount) {
        order.addProperty("credited", s(u, "mobile"));
        move(u, amount, "Points added (" + s(order, "method") + ")");
        arr(u, "deposits").add(put(new JsonObject(), "amount", String.valueOf(amount), "tx_request_number", "DR" + ++seq, "txn_id", id,
                "txn_ref", "REF" + seq, "insert_date", now(), "payment_method", s(order, "method"), "fund_status", "1", "deposit_type", "Online"));
    }

    void move(JsonObject u, int amount, String note) {
        String balance = String.valueOf(wallet(u) + amount);
        u.addProperty("wallet", balance);
        arr(u, "passbook").add(put(new JsonObject(), "insert_date", now(), "transaction_note", note, "amount", String.valueOf(Math.abs(amount)),
                "tx_type", amount < 0 ? "debit" : "credit", "balance", balance));
    }

    JsonObject user(Map<String, String> p) {
        for (JsonElement u : state.getAsJsonArray("users")) if (s(u, "unique_token").equals(p.get("unique_token"))) return u.getAsJsonObject();
        throw new Fail("Invalid user, please login again");
    }

    JsonObject byMobile(Map<String, String> p) {
        String mobile = need(p, "mobile");
        for (JsonElement u : state.getAsJsonArray("users")) if (s(u, "mobile").equals(mobile)) return u.getAsJsonObject();
        throw new Fail("Mobile number is not registered");
    }

    void checkOtp(Map<String, String> p) {
        if (!need(p, "otp").equals(otps.get(need(p, "mobile")))) throw new Fail("Invalid OTP");
        otps.remove(need(p, "mobile"));
    }

    static String mpin(Map<String, String> p) {
        String mpin = need(p, "mpin");
        if (!mpin.matches("\\d{4}")) throw new Fail("MPIN must be 4 digits");
        return mpin;
    }

    JsonObject ticket(JsonObject u, Map<String, String> p) {
        String id = need(p, "ticket_id");
        for (JsonElement t : arr(u, "tickets")) if (s(t, "ticketid").equals(id)) return t.getAsJsonObject();
        throw new Fail("Ticket not found");
    }

    JsonObject game(String market, Map<String, String> p) {
        String id = need(p, "game_id");
        for (JsonElement g : games(market)) if (s(g, "game_id").equals(id)) return g.getAsJsonObject();
        throw new Fail("Game not found");
    }

    JsonArray games(String market) {
        if (!state.has(market) || !state.get(market).isJsonArray()) throw new Fail("Unknown market");
        return state.getAsJsonArray(market);
    }

    JsonObject gateway(String name) {
        for (JsonElement g : state.getAsJsonArray("payment_gateways")) if (s(g, "gateway_name").equals(name)) return g.getAsJsonObject();
        return new JsonObject();
    }

    JsonObject obj(String key) { return state.getAsJsonObject(key); }

    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static int wallet(JsonObject u) { return num(s(u, "wallet"), "wallet"); }

    static String today() { return new SimpleDateFormat("dd-MM-yyyy").format(new Date()); }

    static String now() { return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()); }

    static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail("Please enter " + key.replace('_', ' '));
        return v.trim();
    }

    static int num(String v, String key) {
        try {
            return new BigDecimal(v.trim()).intValueExact();
        } catch (RuntimeException e) {
            throw new Fail("Please enter a valid " + key.replace('_', ' '));
        }
    }

    static String s(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    static JsonObject copy(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) to.add(e.getKey(), e.getValue());
        return to;
    }

    static JsonObject put(JsonObject o, String... kv) {
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }
}

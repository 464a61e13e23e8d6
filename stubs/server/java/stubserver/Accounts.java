// Part of the stand-in API server: users, SMS codes, login, user info and trade passwords; also the pay result
// reports and statistics events the app sends.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Accounts {
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tradePasswords = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String riskHint;
    public final List<Map<String, String>> payReports = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> statistics = new CopyOnWriteArrayList<>();

    Accounts(StubServer server) {
        JsonObject seed = server.seed("accounts");
        riskHint = seed.get("riskHint").getAsString();
        for (JsonElement user : seed.getAsJsonArray("users")) {
            add(user.getAsJsonObject());
        }
        server.register("sms/send", r -> {
            String phone = phone(r);
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            return "验证码已发送";
        });
        server.register("login", r -> {
            String phone = phone(r);
            String code = codes.get(phone);
            if (code == null || !code.equals(r.get("code"))) {
                throw new StubServer.ApiError(10003, "验证码错误");
            }
            codes.remove(phone);
            JsonObject user = users.get(phone);
            boolean registered = user == null;
            if (registered) {
                user = new JsonObject();
                user.addProperty("mobile", phone);
                add(user);
            }
            user.addProperty("token", UUID.randomUUID().toString());
            JsonObject answer = user.deepCopy();
            answer.addProperty("loginType", registered ? 2 : 1);
            answer.addProperty("loginTypeTip", registered ? "注册成功" : "登录成功");
            return answer;
        });
        server.register("user/info", StubServer.Request::user);
        server.register("tradePassword/set", r -> {
            JsonObject user = r.user();
            tradePasswords.put(user.get("mobile").getAsString(), sixDigits(r.get("password")));
            return user;
        });
        server.register("tradePassword/verify", r -> {
            checkTradePassword(r.user(), r.get("password"));
            return null;
        });
        server.register("tradePassword/modify", r -> {
            JsonObject user = r.user();
            checkTradePassword(user, r.get("original"));
            String password = r.get("password");
            if (password == null || password.isEmpty()) {
                tradePasswords.remove(user.get("mobile").getAsString());
            } else {
                tradePasswords.put(user.get("mobile").getAsString(), sixDigits(password));
            }
            return user;
        });
        server.register("pay/report", r -> {
            payReports.add(r.params);
            return "ok";
        });
        server.register("statistic", r -> {
            statistics.add(r.params);
            return null;
        });
    }

    /** Keeps the user; one who has not done the risk evaluation gets the server's hint. */
    private void add(JsonObject user) {
        if (!user.has("riskEvaluated")) {
            user.addProperty("riskHint", riskHint);
        }
        users.put(user.get("mobile").getAsString(), user);
    }

    /** The code last sent to this phone and not yet used. */
    public String codeSentTo(String phone) {
        return codes.get(phone);
    }

    public String tradePasswordOf(String phone) {
        return tradePasswords.get(phone);
    }

    JsonObject byToken(String token) {
        for (JsonObject user : users.values()) {
            if (user.has("token") && token.equals(user.get("token").getAsString())) {
                return user;
            }
        }
        return null;
    }

    private static String phone(StubServer.Request r) {
        String phone = r.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new StubServer.ApiError(10002, "手机号码格式不正确");
        }
        return phone;
    }

    private static String sixDigits(String password) {
        if (password == null || !password.matches("\\d{6}")) {
            throw new StubServer.ApiError(20010, "支付密码须为6位数字");
        }
        return password;
    }

    private void checkTradePassword(JsonObject user, String password) {
        String stored = tradePasswords.get(user.get("mobile").getAsString());
        if (stored == null) {
            throw new StubServer.ApiError(20021, "尚未设置支付密码");
        }
        if (!stored.equals(password)) {
            throw new StubServer.ApiError(20020, "支付密码错误");
        }
    }
}

// Stands in for the shop server's backend: in-memory state seeded from seed.json and the logic of each v1 endpoint.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public class Shop {
    /** Endpoints that act on the token's user: without a known token they answer "401". */
    private static final Set<String> USER_CALLS = new HashSet<>(Arrays.asList("getMyinformation", "getMyAddress",
            "addAddress", "saveAddress", "delAddress", "addMyCart", "getMyCart", "saveMyCart", "delMyCart", "focusGoods",
            "getCollection", "preOrder", "placeOrder", "pay", "getOrderlist", "getOrderDetails", "cancelOrder", "confirmGoods"));
    private static final String[] ADDRESS_KEYS = {"name", "phone", "provinceName", "cityName", "countyName", "detail"};
    private static final int HOME_LIST_SIZE = 6;

    /** An error answer thrown from inside an endpoint. */
    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final String seedText;
    private final Random random = new Random();
    private JsonObject seed;
    private final Map<String, JsonObject> goods = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> stores = new LinkedHashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(); // phone + "/" + purpose -> code
    private final Map<String, String> lastCodes = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>(); // oldest first
    private int nextId;

    public Shop(String seedText) {
        this.seedText = seedText;
        reset();
    }

    /** Drops all state and loads the seed again. */
    public synchronized void reset() {
        seed = JsonParser.parseString(seedText).getAsJsonObject();
        goods.clear();
        stores.clear();
        users.clear();
        tokens.clear();
        codes.clear();
        lastCodes.clear();
        orders.clear();
        nextId = seed.get("nextId").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("stores")) {
            stores.put(e.getAsJsonObject().get("mem_id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!g.has("speci")) { // goods without specs get one default SKU with the code ""
                JsonObject sku = new JsonObject();
                sku.addProperty("code", "");
                sku.addProperty("name", "默认");
                sku.add("price", g.get("price"));
                sku.add("stock", g.remove("stock"));
                sku.add("image", g.get("image"));
                g.add("speci", new JsonArray());
                g.add("speci_details", new JsonArray());
                g.getAsJsonArray("speci_details").add(sku);
            }
            if (!g.has("banner")) {
                g.add("banner", new JsonArray());
                g.getAsJsonArray("banner").add(g.get("image"));
            }
            if (!g.has("content")) g.add("content", new JsonArray());
            goods.put(g.get("goods_id").getAsString(), g);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) users.add(e.getAsJsonObject());
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject user = userById(s.get("user").getAsInt());
            JsonObject order = newOrder(s.get("order_no").getAsString(), user, address(user, str(s, "address")),
                    stores.get(s.get("store").getAsInt()), s.getAsJsonArray("lines"),
                    now - s.get("minutesAgo").getAsLong() * 60000L);
            order.addProperty("status", s.get("status").getAsInt());
            order.addProperty("courier", str(s, "courier"));
            order.addProperty("courier_no", str(s, "courier_no"));
            orders.add(order);
        }
    }

    // ---------------------------------------------------------------- the Java API for tests

    /** The last SMS code made for the phone (any purpose), or null. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** The status of an order, or null for an unknown number. */
    public synchronized Integer orderStatus(String orderNo) {
        JsonObject o = order(orderNo);
        return o == null ? null : o.get("status").getAsInt();
    }

    /** Sets an order's status, e.g. 1 once a payment is confirmed, as the payment notification would. */
    public synchronized void setOrderStatus(String orderNo, int status) {
        order(orderNo).addProperty("status", status);
    }

    /** The user's order numbers, newest first. */
    public synchronized List<String> orderNos(String phone) {
        List<String> out = new ArrayList<>();
        JsonObject u = userByPhone(phone);
        for (JsonObject o : orders) {
            if (u != null && o.get("user").getAsInt() == u.get("id").getAsInt()) out.add(0, str(o, "order_no"));
        }
        return out;
    }

    /** The user's cart as "goodsId/skuCode" -> count, in cart order. */
    public synchronized Map<String, Integer> cart(String phone) {
        Map<String, Integer> out = new LinkedHashMap<>();
        for (JsonElement e : userByPhone(phone).getAsJsonArray("cart")) {
            JsonObject l = e.getAsJsonObject();
            out.put(str(l, "goods_id") + "/" + str(l, "code"), l.get("count").getAsInt());
        }
        return out;
    }

    /** The stock of one SKU ("" for goods without specs). */
    public synchronized int stock(String goodsId, String code) {
        return sku(goods.get(goodsId), code).get("stock").getAsInt();
    }

    /** Sets the app version that v1/checkVersion serves, until the next reset. */
    public synchronized void setVersion(String version) {
        seed.getAsJsonObject("version").addProperty("version", version);
    }

    // ---------------------------------------------------------------- dispatch

    /** Answers one call: name is the part after v1/, data the request's "data", token the header. */
    public synchronized JsonObject call(String name, JsonElement data, String token) {
        JsonObject d = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        JsonArray a = data != null && data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
        JsonObject user = token == null ? null : tokens.get(token);
        if (user == null && USER_CALLS.contains(name)) return reply("401", "请先登录", null);
        try {
            switch (name) {
                case "getArea": return ok(seed.get("areas"));
                case "getPhoneCode": return phoneCode(str(d, "phone"), num(d, "status", 0));
                case "checkVersion": return ok(seed.get("version"));
                case "home": return home();
                case "getFirstCategory": return firstCategories();
                case "recommend": return ok(page(d, summaries(goodsWhere(g -> g.has("recommend") && g.get("recommend").getAsBoolean()))));
                case "getVipGoods": return ok(page(d, summaries(goodsWhere(g -> g.getAsJsonArray("rank_type").contains(new JsonPrimitive("5"))))));
                case "getGoodsCategory": return ok(category(num(d, "parentId", 0)));
                case "getCategoryGoods": return ok(page(d, summaries(goodsWhere(g -> g.get("category").getAsInt() == num(d, "parentId", 0)))));
                case "searchGoods": return search(d);
                case "getGoodsDetails": return goodsDetails(str(d, "goodsId"), user);
                case "getStatusData": return entranceItems(d);
                case "getStore": return store(str(d, "store_id"));
                case "getStoreGoods": return storeGoods(d);
                case "registered": return register(d);
                case "login": return login(d);
                case "loginOut":
                    if (token != null) tokens.remove(token);
                    return reply("200", "已退出登录", null);
                case "getMyinformation": return ok(userInfo(user));
                case "updatePassword": return updatePassword(d, user);
                case "courier": return courier(str(d, "shipperCode"), str(d, "logisticCode"));
                case "addAddress": return addAddress(user, d);
                case "getMyAddress": return ok(user.get("addresses"));
                case "saveAddress": return saveAddress(user, d);
                case "delAddress": return delAddress(user, str(d, "id"));
                case "focusGoods": return focus(user, str(d, "goods_id"));
                case "getCollection": return collection(user, d);
                case "addMyCart": return addToCart(user, d);
                case "getMyCart": return myCart(user);
                case "saveMyCart": return saveCart(user, a);
                case "delMyCart": return deleteCart(user, a);
                case "preOrder": return ok(price(a));
                case "placeOrder": return placeOrder(user, a);
                case "getOrderlist": return orderList(user, d);
                case "getOrderDetails": return ok(orderDetail(userOrder(user, str(d, "orderNo"))));
                case "pay": return pay(user, d);
                case "cancelOrder": return cancelOrder(user, str(d, "orderNo"));
                case "confirmGoods": return confirmGoods(user, str(d, "orderNo"));
                default: return reply("400", "接口不存在", null);
            }
        } catch (Fail f) {
            return reply(f.code, f.getMessage(), null);
        }
    }

    static JsonObject reply(String code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data);
        return r;
    }

    private static JsonObject ok(JsonElement data) {
        return reply("200", "成功", data);
    }

    private static Fail fail(String msg) {
        return new Fail("400", msg);
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject phoneCode(String phone, int purpose) {
        if (!isPhone(phone)) throw fail("请输入正确的手机号");
        if (purpose == 2 && userByPhone(phone) != null) throw fail("该手机号已注册");
        if (purpose == 1 && userByPhone(phone) == null) throw fail("该手机号未注册");
        if (purpose != 1 && purpose != 2) throw fail("验证码类型错误");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(phone + "/" + purpose, code);
        lastCodes.put(phone, code);
        // No text message leaves this stub, unlike a real server, which sends the code to the
        // phone. The code is only printed to the console and kept in codes and lastCodes, so a
        // test reads it back through lastCode().
        System.out.println("[shop server] SMS code for " + phone + " (status " + purpose + "): " + code);
        return reply("200", "验证码已发送", null);
    }

    /** Checks and uses up the code of the phone for a purpose (2 register, 1 reset or change the password). */
    private void useCode(String phone, int purpose, String code) {
        String key = phone + "/" + purpose;
        if (code == null || !code.equals(codes.get(key))) throw fail("验证码错误");
        codes.remove(key);
    }

    private JsonObject register(JsonObject d) {
        String phone = str(d, "phone"), password = str(d, "password"), nickname = str(d, "nickname");
        if (!isPhone(phone)) throw fail("请输入正确的手机号");
        if (userByPhone(phone) != null) throw fail("该手机号已注册");
        if (isEmpty(password)) throw fail("请输入密码");
        useCode(phone, 2, str(d, "phoneCode"));
        JsonObject u = new JsonObject();
        u.addProperty("id", nextId++);
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("nickname", isEmpty(nickname) ? "用户" + phone.substring(7) : nickname);
        for (String k : new String[]{"image", "name", "email", "sex", "birthday", "promotion_code", "store_id"}) u.addProperty(k, "");
        u.addProperty("merchant", 0);
        for (String k : new String[]{"addresses", "collection", "cart"}) u.add(k, new JsonArray());
        users.add(u);
        return reply("200", "注册成功", null);
    }

    private JsonObject login(JsonObject d) {
        if (num(d, "status", 1) != 1) throw fail("请使用密码登录");
        JsonObject u = userByPhone(str(d, "phone"));
        if (u == null || !str(u, "password").equals(str(d, "password"))) throw fail("账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        JsonObject info = userInfo(u);
        info.addProperty("token", token);
        return reply("200", "登录成功", info);
    }

    private JsonObject updatePassword(JsonObject d, JsonObject user) {
        String phone = str(d, "phone"), password = str(d, "password");
        int status = num(d, "status", 0);
        JsonObject target;
        if (status == 1) { // change: logged in, own phone, old password
            if (user == null) return reply("401", "请先登录", null);
            if (!str(user, "phone").equals(phone)) throw fail("手机号与当前账号不符");
            if (!str(user, "password").equals(str(d, "oldPassword"))) throw fail("原密码错误");
            target = user;
        } else if (status == 2) { // forgotten
            target = userByPhone(phone);
            if (target == null) throw fail("该手机号未注册");
        } else {
            throw fail("参数错误");
        }
        if (isEmpty(password)) throw fail("请输入新密码");
        useCode(phone, 1, str(d, "phoneCode"));
        target.addProperty("password", password);
        tokens.values().removeIf(u -> u == target);
        return reply("200", "密码修改成功", null);
    }

    private static JsonObject userInfo(JsonObject u) {
        JsonObject info = new JsonObject();
        for (String k : new String[]{"nickname", "image", "name", "email", "sex", "phone", "birthday", "promotion_code", "store_id", "merchant"}) {
            info.add(k, u.get(k));
        }
        return info;
    }

    // ---------------------------------------------------------------- catalogue

    private JsonObject home() {
        JsonObject r = new JsonObject(), top = new JsonObject();
        top.addProperty("size", HOME_LIST_SIZE);
        r.add("banner", seed.get("banners"));
        JsonArray entrances = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("entrances")) {
            JsonObject src = e.getAsJsonObject(), en = new JsonObject();
            for (String k : new String[]{"title", "image", "href", "mark_id"}) en.add(k, src.get(k));
            entrances.add(en);
        }
        r.add("entrance", entrances);
        JsonArray tiles = new JsonArray();
        for (JsonObject s : stores.values()) {
            JsonObject t = new JsonObject();
            t.add("image", s.get("image"));
            t.addProperty("href", "qqh://seller?id=" + s.get("mem_id").getAsInt());
            tiles.add(t);
        }
        r.add("store", tiles);
        r.add("newest", page(top, summaries(sorted(new ArrayList<>(goods.values()), 2))).get("data"));
        r.add("heat", page(top, summaries(sorted(new ArrayList<>(goods.values()), 3))).get("data"));
        return ok(r);
    }

    private JsonObject firstCategories() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject c = new JsonObject();
            c.add("gId", e.getAsJsonObject().get("gId"));
            c.add("name", e.getAsJsonObject().get("name"));
            out.add(c);
        }
        return ok(out);
    }

    private JsonArray category(int parentId) {
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("gId").getAsInt() == parentId) return e.getAsJsonObject().getAsJsonArray("sub");
        }
        return new JsonArray();
    }

    private JsonObject search(JsonObject d) {
        String keyword = str(d, "keyword");
        if (isEmpty(keyword) || keyword.trim().isEmpty()) throw fail("请输入搜索内容");
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        return ok(page(d, summaries(goodsWhere(g -> str(g, "name").toLowerCase(Locale.ROOT).contains(k)))));
    }

    private JsonObject goodsDetails(String goodsId, JsonObject user) {
        JsonObject g = goods.get(goodsId);
        if (g == null) throw fail("商品不存在");
        JsonObject r = summary(g);
        for (String k : new String[]{"mem_store_id", "banner", "content", "speci"}) r.add(k, g.get(k));
        r.add("speci_details", g.get("speci_details").deepCopy());
        r.add("store", storeRef(storeOf(g)));
        r.addProperty("focus", user != null && user.getAsJsonArray("collection").contains(new JsonPrimitive(goodsId)) ? 1 : 0);
        return ok(r);
    }

    private JsonObject entranceItems(JsonObject d) {
        JsonObject entrance = null;
        for (JsonElement e : seed.getAsJsonArray("entrances")) {
            if (str(e.getAsJsonObject(), "mark_id").equals(str(d, "id"))) entrance = e.getAsJsonObject();
        }
        if (entrance == null) throw fail("入口不存在");
        List<JsonElement> items = new ArrayList<>();
        if (entrance.has("goods")) {
            for (JsonElement id : entrance.getAsJsonArray("goods")) items.add(summary(goods.get(id.getAsString())));
        }
        if (entrance.has("stores")) {
            for (JsonElement id : entrance.getAsJsonArray("stores")) {
                JsonObject s = stores.get(id.getAsInt()), item = new JsonObject();
                item.addProperty("mem_id", String.valueOf(s.get("mem_id").getAsInt()));
                for (String k : new String[]{"name", "image", "scope"}) item.add(k, s.get(k));
                items.add(item);
            }
        }
        JsonObject p = page(d, items);
        return reply("200", p.getAsJsonArray("data").size() == 0 ? "暂无数据" : "成功", p);
    }

    private JsonObject store(String storeId) {
        JsonObject s = stores.get(parseInt(storeId, -1)), r = new JsonObject();
        if (s == null) { // the app reads a null store as "no such store"
            r.add("store", null);
            r.addProperty("fans", 0);
            return ok(r);
        }
        r.add("store", storeFull(s));
        r.add("fans", s.get("fans"));
        int count = goodsWhere(g -> g.get("mem_store_id").getAsInt() == s.get("mem_id").getAsInt()).size();
        JsonObject counts = new JsonObject();
        for (String k : new String[]{"all", "newest", "heat"}) counts.addProperty(k, count);
        r.add("goods", counts);
        return ok(r);
    }

    private JsonObject storeGoods(JsonObject d) {
        int storeId = parseInt(str(d, "store_id"), -1), order = num(d, "status", 1);
        if (order < 1 || order > 3) throw fail("参数错误");
        return ok(page(d, summaries(sorted(goodsWhere(g -> g.get("mem_store_id").getAsInt() == storeId), order))));
    }

    private JsonObject courier(String shipperCode, String logisticCode) {
        for (JsonElement e : seed.getAsJsonArray("logistics")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "shipperCode").equals(shipperCode) && str(l, "logisticCode").equals(logisticCode)) return ok(l.get("events"));
        }
        return ok(new JsonArray());
    }

    // ---------------------------------------------------------------- addresses and collection

    private JsonObject addAddress(JsonObject user, JsonObject d) {
        JsonObject a = new JsonObject();
        a.addProperty("gId", String.valueOf(nextId++));
        fillAddress(a, d);
        user.getAsJsonArray("addresses").add(a);
        return reply("200", "添加成功", a);
    }

    private JsonObject saveAddress(JsonObject user, JsonObject d) {
        JsonObject a = address(user, str(d, "id"));
        if (a == null) throw fail("地址不存在");
        fillAddress(a, d);
        return reply("200", "保存成功", a);
    }

    private static void fillAddress(JsonObject a, JsonObject d) {
        for (String k : ADDRESS_KEYS) {
            if (isEmpty(str(d, k)) || str(d, k).trim().isEmpty()) throw fail("请填写完整的收货信息");
        }
        if (!isPhone(str(d, "phone").trim())) throw fail("请输入正确的手机号");
        for (String k : ADDRESS_KEYS) a.addProperty(k, str(d, k).trim());
    }

    private JsonObject delAddress(JsonObject user, String id) {
        JsonObject a = address(user, id);
        if (a == null) throw fail("地址不存在");
        user.getAsJsonArray("addresses").remove(a);
        return reply("200", "删除成功", null);
    }

    private JsonObject focus(JsonObject user, String goodsId) {
        if (goods.get(goodsId) == null) throw fail("商品不存在");
        JsonArray c = user.getAsJsonArray("collection");
        if (c.remove(new JsonPrimitive(goodsId))) return reply("200", "已取消收藏", null);
        c.add(goodsId);
        return reply("200", "收藏成功", null);
    }

    private JsonObject collection(JsonObject user, JsonObject d) {
        List<JsonElement> items = new ArrayList<>();
        if ("2".equals(str(d, "status"))) { // 2: goods, the only kind the app collects
            for (JsonElement id : user.getAsJsonArray("collection")) {
                JsonObject item = new JsonObject();
                item.add("address", summary(goods.get(id.getAsString())));
                items.add(item);
            }
        }
        return ok(page(d, items));
    }

    // ---------------------------------------------------------------- cart

    private JsonObject addToCart(JsonObject user, JsonObject d) {
        JsonObject g = goods.get(str(d, "goodsId"));
        if (g == null) throw fail("商品不存在");
        if (d.has("storeId") && parseInt(str(d, "storeId"), -1) != g.get("mem_store_id").getAsInt()) throw fail("商品不属于该店铺");
        JsonObject sku = sku(g, str(d, "speciId"));
        if (sku == null) throw fail("请选择商品规格");
        int count = num(d, "count", 1);
        if (count < 1) throw fail("商品数量不正确");
        JsonObject line = cartLine(user, g, sku);
        int total = count + (line == null ? 0 : line.get("count").getAsInt());
        if (total > sku.get("stock").getAsInt()) throw fail("库存不足");
        if (line == null) {
            line = new JsonObject();
            line.add("goods_id", g.get("goods_id"));
            line.add("code", sku.get("code"));
            user.getAsJsonArray("cart").add(line);
        }
        line.addProperty("count", total);
        return reply("200", "已加入购物车", null);
    }

    private JsonObject myCart(JsonObject user) {
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement e : user.getAsJsonArray("cart")) {
            JsonObject l = e.getAsJsonObject(), g = goods.get(str(l, "goods_id"));
            JsonObject group = groups.computeIfAbsent(g.get("mem_store_id").getAsInt(), id -> {
                JsonObject c = new JsonObject();
                c.add("store_id", storeRef(stores.get(id)));
                c.add("goods", new JsonArray());
                return c;
            });
            JsonObject item = new JsonObject();
            item.add("goods_id", g.get("goods_id"));
            item.add("gId", summary(g));
            item.add("speci", sku(g, str(l, "code")).deepCopy());
            item.add("count", l.get("count"));
            group.getAsJsonArray("goods").add(item);
        }
        JsonArray out = new JsonArray();
        for (JsonObject group : groups.values()) out.add(group);
        return ok(out);
    }

    private JsonObject saveCart(JsonObject user, JsonArray a) {
        for (JsonElement e : a) {
            if (num(e.getAsJsonObject(), "count", 0) < 1) throw fail("商品数量不正确");
        }
        for (JsonElement e : a) {
            JsonObject line = requestedLine(user, e.getAsJsonObject());
            if (line != null) line.addProperty("count", num(e.getAsJsonObject(), "count", 1));
        }
        return reply("200", "保存成功", null);
    }

    private JsonObject deleteCart(JsonObject user, JsonArray a) {
        for (JsonElement e : a) {
            JsonObject line = requestedLine(user, e.getAsJsonObject());
            if (line != null) user.getAsJsonArray("cart").remove(line);
        }
        return reply("200", "删除成功", null);
    }

    /** The cart line a {goodsId, speciId} request names, or null. */
    private JsonObject requestedLine(JsonObject user, JsonObject r) {
        JsonObject g = goods.get(str(r, "goodsId"));
        JsonObject sku = g == null ? null : sku(g, str(r, "speciId"));
        return sku == null ? null : cartLine(user, g, sku);
    }

    private static JsonObject cartLine(JsonObject user, JsonObject g, JsonObject sku) {
        for (JsonElement e : user.getAsJsonArray("cart")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "goods_id").equals(str(g, "goods_id")) && str(l, "code").equals(str(sku, "code"))) return l;
        }
        return null;
    }

    // ---------------------------------------------------------------- orders

    /** Prices [{storeId, goods:[{goodsId, specId, count}]}] from the state: [{store (with totalPrice, freight), goods}]. */
    private JsonArray price(JsonArray a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            JsonObject group = e.getAsJsonObject();
            JsonObject store = group.has("storeId") ? stores.get(num(group, "storeId", -1)) : null;
            if (group.has("storeId") && store == null) throw fail("店铺不存在");
            JsonArray lines = new JsonArray();
            double total = 0;
            for (JsonElement ge : group.has("goods") ? group.getAsJsonArray("goods") : new JsonArray()) {
                JsonObject r = ge.getAsJsonObject(), g = goods.get(str(r, "goodsId"));
                if (g == null) throw fail("商品不存在");
                if (store == null) store = storeOf(g);
                if (g.get("mem_store_id").getAsInt() != store.get("mem_id").getAsInt()) throw fail("商品不属于该店铺");
                JsonObject sku = sku(g, str(r, "specId"));
                if (sku == null) throw fail(str(g, "name") + "的规格不存在");
                int count = num(r, "count", 0);
                if (count < 1) throw fail("商品数量不正确");
                JsonObject line = new JsonObject();
                for (String k : new String[]{"goods_id", "name", "image"}) line.add(k, g.get(k));
                line.addProperty("count", count);
                line.add("spec", sku.deepCopy());
                lines.add(line);
                total += sku.get("price").getAsDouble() * count;
            }
            if (lines.size() == 0) continue;
            JsonObject s = storeFull(store);
            s.addProperty("totalPrice", round(total));
            JsonObject priced = new JsonObject();
            priced.add("store", s);
            priced.add("goods", lines);
            out.add(priced);
        }
        return out;
    }

    private JsonObject placeOrder(JsonObject user, JsonArray a) {
        JsonObject address = a.size() == 0 ? null : address(user, str(a.get(0).getAsJsonObject(), "address"));
        if (address == null) throw fail("请选择收货地址");
        JsonArray groups = price(a);
        if (groups.size() == 0) throw fail("没有要结算的商品");
        Map<JsonObject, Integer> need = new IdentityHashMap<>();
        for (JsonElement ge : groups) {
            for (JsonElement le : ge.getAsJsonObject().getAsJsonArray("goods")) {
                JsonObject l = le.getAsJsonObject();
                need.merge(sku(goods.get(str(l, "goods_id")), str(l.getAsJsonObject("spec"), "code")), l.get("count").getAsInt(), Integer::sum);
            }
        }
        List<String> lacking = new ArrayList<>();
        for (Map.Entry<JsonObject, Integer> n : need.entrySet()) {
            if (n.getValue() > n.getKey().get("stock").getAsInt()) lacking.add(skuLabel(n.getKey()) + "库存不足");
        }
        if (!lacking.isEmpty()) return reply("403", String.join(",", lacking), null);
        for (Map.Entry<JsonObject, Integer> n : need.entrySet()) addStock(n.getKey(), -n.getValue());
        String first = null;
        for (JsonElement ge : groups) {
            JsonArray lines = new JsonArray();
            for (JsonElement le : ge.getAsJsonObject().getAsJsonArray("goods")) {
                JsonObject l = le.getAsJsonObject(), line = new JsonObject();
                line.add("goods_id", l.get("goods_id"));
                line.add("code", l.getAsJsonObject("spec").get("code"));
                line.add("count", l.get("count"));
                lines.add(line);
                user.getAsJsonArray("cart").remove(cartLine(user, goods.get(str(l, "goods_id")), l.getAsJsonObject("spec")));
            }
            String no = String.format(Locale.ROOT, "QQH%06d", nextId++);
            orders.add(newOrder(no, user, address, stores.get(ge.getAsJsonObject().getAsJsonObject("store").get("mem_id").getAsInt()),
                    lines, System.currentTimeMillis()));
            if (first == null) first = no;
        }
        JsonObject r = new JsonObject();
        r.addProperty("orderNo", first);
        return reply("200", "下单成功", r);
    }

    /** An unpaid order of the lines [{goods_id, code, count}] with a snapshot of the address, goods and prices. */
    private JsonObject newOrder(String no, JsonObject user, JsonObject address, JsonObject store, JsonArray lines, long created) {
        JsonObject o = new JsonObject();
        o.addProperty("order_no", no);
        o.add("user", user.get("id"));
        o.add("store", store.get("mem_id"));
        o.addProperty("status", 0);
        o.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(created)));
        o.add("username", address.get("name"));
        o.add("phone", address.get("phone"));
        o.addProperty("address", str(address, "provinceName") + str(address, "cityName") + str(address, "countyName") + " " + str(address, "detail"));
        JsonArray snap = new JsonArray();
        double total = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject(), g = goods.get(str(l, "goods_id")), sku = sku(g, str(l, "code"));
            int count = l.get("count").getAsInt();
            double lineTotal = sku.get("price").getAsDouble() * count;
            JsonObject s = new JsonObject();
            for (String k : new String[]{"goods_id", "name", "image"}) s.add(k, g.get(k));
            s.addProperty("count", String.valueOf(count));
            s.addProperty("totalPrice", money(lineTotal));
            s.add("speci", sku.deepCopy());
            snap.add(s);
            total += lineTotal;
        }
        o.add("order_snap", snap);
        o.addProperty("price", round(total));
        o.addProperty("freight", freight(store, total));
        return o;
    }

    /** The store's freight for a goods total: type 0 the fixed freight, type 2 free from reduce2 on, else none. */
    private static double freight(JsonObject store, double total) {
        JsonObject f = store.getAsJsonObject("freight");
        switch (f.get("reduce_type").getAsInt()) {
            case 0: return f.get("fixed_freight").getAsDouble();
            case 2: return total >= f.get("reduce2").getAsDouble() ? 0 : f.get("activity_freight").getAsDouble();
            default: return 0;
        }
    }

    private JsonObject orderList(JsonObject user, JsonObject d) {
        int status = num(d, "status", -2);
        List<JsonElement> items = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            if (o.get("user").getAsInt() != user.get("id").getAsInt()) continue;
            if (status != -2 && o.get("status").getAsInt() != status) continue;
            JsonObject item = new JsonObject();
            for (String k : new String[]{"order_no", "status", "create_time", "courier", "courier_no", "order_snap"}) item.add(k, o.get(k));
            item.addProperty("price", money(o.get("price").getAsDouble() + o.get("freight").getAsDouble()));
            item.add("store_id", storeRef(stores.get(o.get("store").getAsInt())));
            JsonObject first = o.getAsJsonArray("order_snap").get(0).getAsJsonObject();
            for (String k : new String[]{"goods_id", "name", "image"}) item.add(k, first.get(k));
            items.add(item);
        }
        return ok(page(d, items));
    }

    private static JsonObject orderDetail(JsonObject o) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"order_no", "status", "create_time", "username", "phone", "address", "courier", "courier_no", "order_snap"}) {
            r.add(k, o.get(k));
        }
        r.addProperty("freight", money(o.get("freight").getAsDouble()));
        r.addProperty("price", money(o.get("price").getAsDouble()));
        return r;
    }

    private JsonObject pay(JsonObject user, JsonObject d) {
        JsonObject o = userOrder(user, str(d, "orderNo"));
        if (o.get("status").getAsInt() != 0) throw fail("该订单不是待付款订单");
        if (num(d, "status", 0) != 2) throw fail("不支持的支付方式");
        JsonObject p = new JsonObject();
        p.add("orderNo", o.get("order_no"));
        p.addProperty("amount", money(o.get("price").getAsDouble() + o.get("freight").getAsDouble()));
        p.addProperty("subject", "订单" + str(o, "order_no"));
        return ok(new JsonPrimitive(p.toString()));
    }

    private JsonObject cancelOrder(JsonObject user, String orderNo) {
        JsonObject o = userOrder(user, orderNo);
        if (o.get("status").getAsInt() != 0) throw fail("只能取消待付款的订单");
        for (JsonElement e : o.getAsJsonArray("order_snap")) {
            JsonObject s = e.getAsJsonObject();
            addStock(sku(goods.get(str(s, "goods_id")), str(s.getAsJsonObject("speci"), "code")), Integer.parseInt(str(s, "count")));
        }
        o.addProperty("status", -1);
        return reply("200", "订单已取消", null);
    }

    private JsonObject confirmGoods(JsonObject user, String orderNo) {
        JsonObject o = userOrder(user, orderNo);
        if (o.get("status").getAsInt() != 2) throw fail("只能确认已发货的订单");
        o.addProperty("status", 3); // 3: completed, as the order list reads it
        return reply("200", "确认收货成功", null);
    }

    private JsonObject userOrder(JsonObject user, String orderNo) {
        JsonObject o = order(orderNo);
        if (o == null || o.get("user").getAsInt() != user.get("id").getAsInt()) throw fail("订单不存在");
        return o;
    }

    private JsonObject order(String orderNo) {
        for (JsonObject o : orders) {
            if (str(o, "order_no").equals(orderNo)) return o;
        }
        return null;
    }

    // ---------------------------------------------------------------- goods, stores and users

    private List<JsonObject> goodsWhere(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (test.test(g)) out.add(g);
        }
        return out;
    }

    /** Goods in order 1 as seeded, 2 newest first, 3 best-selling first. */
    private static List<JsonObject> sorted(List<JsonObject> list, int order) {
        if (order == 2) list.sort(Comparator.comparing((JsonObject g) -> str(g, "created")).reversed());
        if (order == 3) list.sort(Comparator.comparingInt((JsonObject g) -> g.get("volume").getAsInt()).reversed());
        return list;
    }

    private static List<JsonElement> summaries(List<JsonObject> list) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject g : list) out.add(summary(g));
        return out;
    }

    /** A goods tile: the keys of CommodityData. */
    private static JsonObject summary(JsonObject g) {
        JsonObject s = new JsonObject();
        for (String k : new String[]{"goods_id", "name", "image", "price", "out_price", "volume", "rank_type", "postage", "source"}) s.add(k, g.get(k));
        int stock = 0;
        for (JsonElement e : g.getAsJsonArray("speci_details")) stock += e.getAsJsonObject().get("stock").getAsInt();
        s.addProperty("stock", stock);
        return s;
    }

    /** The SKU of a code; no code or "" names the only SKU of goods without specs. */
    private static JsonObject sku(JsonObject g, String code) {
        JsonArray skus = g.getAsJsonArray("speci_details");
        if (isEmpty(code)) return g.getAsJsonArray("speci").size() == 0 ? skus.get(0).getAsJsonObject() : null;
        for (JsonElement e : skus) {
            if (code.equals(str(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
        }
        return null;
    }

    private String skuLabel(JsonObject sku) {
        for (JsonObject g : goods.values()) {
            for (JsonElement e : g.getAsJsonArray("speci_details")) {
                if (e == sku) return str(g, "name") + (isEmpty(str(sku, "code")) ? "" : "(" + str(sku, "name") + ")");
            }
        }
        return str(sku, "name");
    }

    private static void addStock(JsonObject sku, int delta) {
        sku.addProperty("stock", sku.get("stock").getAsInt() + delta);
    }

    private JsonObject storeOf(JsonObject g) {
        return stores.get(g.get("mem_store_id").getAsInt());
    }

    /** The store as goods, carts and orders carry it: {mem_id, name, service}. */
    private static JsonObject storeRef(JsonObject s) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"mem_id", "name", "service"}) r.add(k, s.get(k));
        return r;
    }

    /** The store's profile (StoreData) with its freight rule. */
    private static JsonObject storeFull(JsonObject s) {
        JsonObject r = s.deepCopy();
        r.remove("fans");
        r.remove("service");
        return r;
    }

    private JsonObject userById(int id) {
        for (JsonObject u : users) {
            if (u.get("id").getAsInt() == id) return u;
        }
        return null;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users) {
            if (str(u, "phone").equals(phone)) return u;
        }
        return null;
    }

    private static JsonObject address(JsonObject user, String id) {
        for (JsonElement e : user.getAsJsonArray("addresses")) {
            if (str(e.getAsJsonObject(), "gId").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---------------------------------------------------------------- values

    /** One page of a list, {"data": [...]}, by the request's page (from 1) and size; empty past the end. */
    private static JsonObject page(JsonObject d, List<? extends JsonElement> items) {
        int page = Math.max(1, num(d, "page", 1)), size = num(d, "size", 20);
        if (size < 1) size = 20;
        JsonArray out = new JsonArray();
        for (long i = (long) (page - 1) * size; i < items.size() && i < (long) page * size; i++) out.add(items.get((int) i));
        JsonObject r = new JsonObject();
        r.add("data", out);
        return r;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** An int sent as a number or a numeric string; def when missing or not a number. */
    private static int num(JsonObject o, String key, int def) {
        return parseInt(str(o, key), def);
    }

    private static int parseInt(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}

// Stand-in for the app's server (which can't be had): the request handlers. One method per path, each computing
// its reply from State. Replies are Result {"resultCode","resultMsg","resultBody"}; config/show_ad answers ConfigResult
// {"code","msg","data"}. Bean keys are the Java field names of the app's entity classes.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.State.Batch;
import backend.State.Bot;
import backend.State.Card;
import backend.State.Code;
import backend.State.Help;
import backend.State.Order;
import backend.State.Product;
import backend.State.User;

class Api {
    final State state;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> open = new HashMap<>();
    private final Map<String, Handler> user = new HashMap<>();

    interface Handler {
        Object handle(Call c);
    }

    static class Reply {
        final int status;
        final String json;

        Reply(int status, String json) {
            this.status = status;
            this.json = json;
        }
    }

    /** A reply that is not wrapped in Result. */
    private static class Raw {
        final Map<String, Object> json;

        Raw(Map<String, Object> json) {
            this.json = json;
        }
    }

    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    static class Call {
        final User u;
        final Map<String, String> p;

        Call(User u, Map<String, String> p) {
            this.u = u;
            this.p = p;
        }

        String s(String... keys) {
            for (String k : keys) {
                String v = p.get(k);
                if (v != null && !v.isEmpty()) return v;
            }
            return null;
        }

        double d(String... keys) {
            String v = s(keys);
            try {
                return v == null ? 0 : Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail("参数错误");
            }
        }

        int i(String key, int def) {
            return s(key) == null ? def : (int) d(key);
        }

        int req(String key) {
            if (s(key) == null) throw new Fail("参数错误：缺少" + key);
            return (int) d(key);
        }
    }

    Api(State state) {
        this.state = state;
        open.put("config/show_ad", this::showAd);
        open.put("config/getCommonConfig", this::commonConfig);
        open.put("app/appLogin", this::login);
        open.put("app/getIntegralCacheType", this::types);
        open.put("app/getNewIntegralActivities", this::productList);
        open.put("app/getActivityById", this::search);
        open.put("daka/get_cache_pifu", this::cardTabs);
        open.put("card/get_cache_cards", this::cardGoods);
        open.put("snapUpNew/getNewBanner", this::snapBanner);
        open.put("snapUpNew/getNewDetails", this::snapDetails);
        open.put("news/add_read_count", c -> count("read:" + c.req("id")));
        open.put("app/getPraisies", c -> count("praise:" + c.req("id")));
        open.put("app/feedback", this::feedback);

        user.put("app/getIntegralInfo", c -> m("integral", c.u.integral, "activity", c.u.activity));
        user.put("app/takeIntegral", this::takeIntegral);
        user.put("app/reduceIntegral", this::reduceIntegral);
        user.put("app/getUserActivity", c -> m("activity", c.u.activity));
        user.put("app/addActivity", this::addActivity);
        user.put("app/migrateActivity", this::migrateActivity);
        user.put("app/updateTelephone", this::updateTelephone);
        user.put("app/addCollect", c -> collect(c, true));
        user.put("app/cancelCollect", c -> collect(c, false));
        user.put("app/new_exchange", this::exchange);
        user.put("user_exchange/toNewWelfareExchange", this::exchange);
        user.put("app/getCardList", this::codeList);
        user.put("app/exchangeCardNum", this::redeemCode);
        user.put("snapUpNew/takeDrawNew", this::snapTake);
        // sign-in
        user.put("app/getNewSigns", c -> signData(c.u));
        user.put("app/newSign", this::sign);
        user.put("app/supNewSign", this::supSign);
        user.put("app/newGiveUpSupSign", this::giveUpSupSign);
        user.put("app/toNewRanking", this::toRanking);
        // exchange records and the ranking of each
        user.put("user_exchange/getNewExchangeList", c -> orderList(c.u, false));
        user.put("user_exchange/getExchangeList", c -> orderList(c.u, true));
        user.put("user_exchange/hasTowerCount", this::hasTowerCount);
        user.put("user_exchange/hasOldTowerRecord", c -> m("hasOldTowerRecord", !oldOrders(c.u).isEmpty()));
        user.put("user_exchange/hasOldRecord", c -> m("hasOldRecord", !oldOrders(c.u).isEmpty()));
        user.put("user_exchange/getWelfareExchangeOrder", this::orderProduct);
        user.put("user_exchange/updateWelfareExchangeOrder", this::updateOrder);
        // the won prize's order, with its session in "num" as every other answer about an order has it
        user.put("user_exchange/getReceivingOrder", c -> {
            Order o = own(c);
            Map<String, Object> d = orderDetail(o);
            d.put("num", o.num());
            return d;
        });
        user.put("app/user-address/getUserDefaultAddress", this::address);
        user.put("user_exchange/getNewExchangeById", c -> ranking(c.u, own(c)));
        user.put("user_exchange/getExchangeById", c -> ranking(c.u, own(c)));
        user.put("user_exchange/newJumpRanking", this::jump);
        user.put("user_exchange/jumpRanking", this::jump);
        user.put("user_exchange/newAddJump", this::addJump);
        user.put("user_exchange/addJump", this::addJump);
        user.put("user_exchange/getSprintCardRecord", this::cardRecord);
        user.put("user_exchange/getSprintCard", this::cardRecord);
        user.put("user_exchange/newUseSprintCard", this::useCard);
        user.put("user_exchange/useSprintCard", this::useCard);
        user.put("user_exchange/helpList", this::helpList);
        user.put("user_exchange/getHelpInfo", this::helpInfo);
        user.put("user_exchange/newFriendHelp", this::friendHelp);
        user.put("user_exchange/friendHelp", this::friendHelp);
        user.put("user_exchange/receiveNew", c -> receive(c.u, own(c)));
        user.put("user_exchange/receiveOld", c -> receive(c.u, own(c)));
        user.put("user_exchange/updateQueueStatus", this::updateQueueStatus);
        user.put("user_exchange/getLastQueueInfo", this::lastQueue);
        user.put("app/getFragmentOrder", this::fragmentOrder);
        user.put("app/updateFragmentOrder", this::updateFragmentOrder);
        // draws, fragments, backpack
        user.put("user_exchange/getUserDrawCount", c -> m("pid", c.req("pid"), "count", c.u.draws.getOrDefault(c.req("pid"), 0)));
        user.put("user_exchange/drawFragment", this::draw);
        user.put("user_exchange/getFragmentRecord", this::drawRecords);
        user.put("user_exchange/getExchangeFragment", c -> fragments(c.u, c.req("pid")));
        user.put("user_exchange/getLastExchangeFragment", this::lastFragments);
        user.put("user_exchange/getLastDrawInfo", this::lastDraw);
        user.put("user_exchange/getOutTimeFragmentRecord", this::expiredList);
        user.put("user_exchange/getOutTimeFragmentRecordByBatchId", this::expiredBatch);
        user.put("user_exchange/getKnapsackInfo", this::backpack);
    }

    Reply call(String path, String token, Map<String, String> params) {
        synchronized (state) {
            Handler h = user.get(path);
            boolean needsUser = h != null;
            if (h == null) h = open.get(path);
            if (h == null) return new Reply(404, result(0, "没有这个接口：" + path, null));
            User u = token == null ? null : state.usersByToken.get(token);
            if (needsUser && u == null) return new Reply(200, result(-1, "token失效，请重新登录", null));
            try {
                Object body = h.handle(new Call(u, params));
                if (body instanceof Raw) return new Reply(200, gson.toJson(((Raw) body).json));
                return new Reply(200, result(1, "成功", body));
            } catch (Fail f) {
                return new Reply(200, result(0, f.getMessage(), null));
            }
        }
    }

    private String result(int code, String msg, Object body) {
        return gson.toJson(m("resultCode", code, "resultMsg", msg, "resultBody", body));
    }

    /** For paths whose wrapper the app's code does not show: both Result and ConfigResult keys. */
    private static Raw both(Object body) {
        return new Raw(m("resultCode", 1, "resultMsg", "成功", "resultBody", body, "code", 1, "msg", "", "data", body));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    // ---------------------------------------------------------------- config, login, coins, activity

    private Object showAd(Call c) {
        return new Raw(m("code", 1, "msg", "", "data",
                m("open", true, "cpm", 0, "keep_alive", false, "video_count", 2, "random_count", 100)));
    }

    private Object commonConfig(Call c) {
        return m("needActive", 200, "openShare", true,
                "privacyPolicyUrl", "http://www.app-host.example/static/html/privacy.html",
                "userAgreementUrl", "http://www.app-host.example/static/html/mzsm.html",
                "users", state.usersById.size(), "today", java.time.LocalDate.ofEpochDay(state.today()).toString());
    }

    private Object login(Call c) {
        String wxId = c.s("wxId");
        if (wxId == null) throw new Fail("参数错误：缺少wxId");
        int type = c.i("type", 3);
        User u = state.usersByLogin.computeIfAbsent(type + ":" + wxId, k -> {
            User n = new User();
            n.id = state.nextUid++;
            n.wxId = wxId;
            n.loginType = type;
            n.name = c.s("name") != null ? c.s("name") : "用户" + n.id;
            n.imgUrl = c.s("imgUrl") != null ? c.s("imgUrl") : State.HEAD;
            state.usersById.put(n.id, n);
            return n;
        });
        String token = UUID.randomUUID().toString().replace("-", "");
        state.usersByToken.put(token, u);
        return m("id", u.id, "wxId", u.wxId, "name", u.name, "imgUrl", u.imgUrl, "telephone", u.telephone,
                "token", token, "activity", u.activity, "integral", u.integral, "type", u.loginType);
    }

    private Object takeIntegral(Call c) {
        double amount = c.d("score", "integral", "amount", "num", "count");
        if (amount <= 0) throw new Fail("参数错误");
        if ("5".equals(c.s("type"))) { // activity-to-coins exchange: the activity price by the coins held (FreeFragment's tiers)
            int price = c.u.integral < 7000 ? 10 : c.u.integral < 8500 ? 15 : c.u.integral < 9500 ? 30 : 50;
            if (c.u.activity < price) throw new Fail("活跃度不足");
            c.u.activity -= price;
        }
        c.u.integral += amount;
        return m("rewardScore", amount, "integral", c.u.integral, "type", c.s("type"));
    }

    private Object reduceIntegral(Call c) {
        double amount = c.d("score", "integral", "amount", "num", "count");
        if (amount <= 0) throw new Fail("参数错误");
        if (c.u.integral < amount) throw new Fail("金币不足");
        c.u.integral -= amount;
        return m("rewardScore", amount, "integral", c.u.integral);
    }

    private Object addActivity(Call c) {
        int delta = c.req("activity");
        if (c.u.activity + delta < 0) throw new Fail("活跃度不足");
        c.u.activity += delta;
        if ("12".equals(c.s("type")) && delta < 0) c.u.rankCredit -= delta;
        return m("activity", c.u.activity);
    }

    private Object migrateActivity(Call c) {
        if (!c.u.migrated && c.u.activity == 0) c.u.activity = Math.max(0, c.i("activity", 0));
        c.u.migrated = true;
        return m("activity", c.u.activity);
    }

    private Object updateTelephone(Call c) {
        String phone = c.s("telephone", "phone");
        if (phone == null) throw new Fail("请输入手机号");
        c.u.telephone = phone;
        return m("telephone", phone);
    }

    private Object feedback(Call c) {
        String advise = c.s("advise", "content");
        if (advise == null) throw new Fail("请输入反馈内容");
        Map<String, String> f = new LinkedHashMap<>(c.p);
        f.put("time", State.date(state.now()));
        state.feedback.add(f);
        return "success";
    }

    private Object count(String key) {
        return m("count", state.counters.merge(key, 1, Integer::sum));
    }

    // ---------------------------------------------------------------- store: categories, products, collect, exchange

    private Object types(Call c) {
        List<Object> list = new ArrayList<>();
        state.types.values().forEach(t -> list.add(m("id", t.id, "title", t.title)));
        return m("list", list);
    }

    private Map<String, Object> product(Product p, User u) {
        int orders = 0;
        for (Order o : state.orders.values()) if (o.pid == p.pid) orders++;
        return m("id", String.valueOf(p.pid), "pid", p.pid, "typeId", p.typeId, "name", p.name, "img", p.img,
                "imgs", p.imgs, "url", "", "amount", p.amount, "isLimit", 0, "convertCount", p.baseConvert + orders,
                "remarks", p.remarks, "desc1", p.remarks, "proxyId", 0, "num", "1", "type", p.type, "toType", 0,
                "collect", u != null && u.collects.contains(p.pid));
    }

    private Object productList(Call c) {
        int typeId = c.i("id", 1);
        int page = Math.max(1, c.i("page", 1));
        int size = Math.max(1, c.i("pageSize", 10));
        List<Object> all = new ArrayList<>();
        for (Product p : state.products.values()) {
            if (typeId == 1 ? p.recommend : p.typeId == typeId) all.add(product(p, c.u));
        }
        int from = Math.min(all.size(), (page - 1) * size);
        return m("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), "total", all.size(),
                "page", page);
    }

    private Object search(Call c) {
        String key = c.s("keyword");
        List<Object> list = new ArrayList<>();
        for (Product p : state.products.values()) {
            if (key == null || p.name.contains(key)) list.add(product(p, c.u));
        }
        return m("list", list);
    }

    private Product productOf(int pid) {
        Product p = state.products.get(pid);
        if (p == null) throw new Fail("商品不存在");
        return p;
    }

    private Object collect(Call c, boolean add) {
        int pid = productOf(c.req("pid")).pid;
        if (add) c.u.collects.add(pid);
        else c.u.collects.remove(pid);
        return "success";
    }

    private Order newOrder(User u, Product p, int type) {
        Order o = new Order();
        o.id = state.nextOrderId++;
        o.uid = u.id;
        o.pid = p.pid;
        o.type = type;
        o.name = p.name;
        o.img = p.img;
        o.remarks = p.remarks;
        o.created = state.now();
        o.startDay = state.today();
        o.lastAction = o.created;
        state.orders.put(o.id, o);
        return o;
    }

    private void noRunningQueue(User u, int pid) {
        for (Order o : state.orders.values()) {
            if (o.uid == u.id && o.pid == pid && status(o) == 1) throw new Fail("该福利正在进行中，请等本场次结束");
        }
    }

    /** Pays for a new order: free when it claims a sign-in prize or the videos were watched (doTask 2). */
    private void pay(User u, Product p, int doTask, boolean prize) {
        if (prize || doTask == 2) return;
        if (u.integral < p.amount) throw new Fail("金币不足");
        u.integral -= p.amount;
    }

    private Object exchange(Call c) {
        Product p = productOf(c.req("pid"));
        int type = c.i("type", p.type);
        noRunningQueue(c.u, p.pid);
        boolean prize = type == 3 && c.u.status7 == 1;
        pay(c.u, p, c.i("doTask", 1), prize);
        if (prize) c.u.status7 = 2;
        Order o = newOrder(c.u, p, type);
        if (c.s("num") != null) o.orderNum = c.s("num");
        if (c.s("remarks") != null) o.remarks = c.s("remarks");
        for (String k : c.p.keySet()) {
            if (!List.of("pid", "type", "num", "remarks", "doTask").contains(k)) o.address.put(k, c.p.get(k));
        }
        if (!o.address.isEmpty()) c.u.address.putAll(o.address);
        return m("integral", c.u.integral, "id", o.id);
    }

    // ---------------------------------------------------------------- sign-in

    private boolean todaySign(User u) {
        if (u.sign >= 7 && u.lastSignDay < state.today()) u.sign = 0;
        return u.lastSignDay == state.today();
    }

    private boolean supPending(User u) {
        return !todaySign(u) && u.sign >= 1 && u.sign <= 6 && u.lastSignDay < state.today() - 1;
    }

    private Object signData(User u) {
        boolean today = todaySign(u);
        return m("sign", u.sign, "supSign", supPending(u), "todaySign", today, "sixHasExchange", u.sixHasExchange,
                "statusReceive6Days", u.status6, "statusReceive7Days", u.status7);
    }

    private Object sign(Call c) {
        if (todaySign(c.u)) throw new Fail("今天已经签到过了");
        if (supPending(c.u)) throw new Fail("请先完成补签");
        c.u.sign++;
        c.u.lastSignDay = state.today();
        return signReward(c.u);
    }

    private Object supSign(Call c) {
        if (!supPending(c.u)) throw new Fail("没有需要补签的日期");
        c.u.sign++;
        c.u.lastSignDay = state.today() - 1;
        return signReward(c.u);
    }

    private Object giveUpSupSign(Call c) {
        if (!supPending(c.u)) throw new Fail("没有需要补签的日期");
        c.u.sign = 0;
        return "success";
    }

    /** The reward of the day just signed (u.sign): coins, activity, a ticket-fragment pack, the 60 福券, a free product. */
    private Object signReward(User u) {
        int coins = 0, act = 0, draws = 0;
        List<Object> fragments = null;
        switch (u.sign) {
            case 1: coins = 288; break;
            case 2: act = 20; break;
            case 3: coins = 888; break;
            case 4: act = 50; break;
            case 5:
                Batch b = batch(u, 1, true);
                for (int i = 0; i < 2; i++) if (addPiece(u, b, pickPiece(b))) break;
                draws = 1;
                fragments = List.of(m("name", "福券碎片", "count", "2"));
                break;
            case 6:
                if (u.sixHasExchange) coins = 288;
                else u.status6 = 1;
                break;
            default:
                u.status7 = 1;
        }
        u.integral += coins;
        u.activity += act;
        if (draws > 0) grantDraws(u, 1, draws);
        return m("fragments", fragments, "getIntegral", coins, "activity", act, "drawCount", draws,
                "sixHasExchange", u.sixHasExchange, "integral", u.integral, "sign", u.sign);
    }

    private Object toRanking(Call c) {
        int pid = c.i("fragmentId", 0) > 0 ? c.i("fragmentId", 0) : 1;
        Product p = productOf(pid);
        String account = c.s("account");
        if (account == null) throw new Fail("请填写收款账号");
        noRunningQueue(c.u, pid);
        boolean prize = pid == 1 && c.u.status6 == 1;
        pay(c.u, p, c.i("doTask", 1), prize);
        if (prize) {
            c.u.status6 = 2;
            c.u.sixHasExchange = true;
        }
        Order o = newOrder(c.u, p, 2);
        o.account = account;
        o.accountType = c.i("type", 1);
        String num = c.s("orderNum", "num", "order", "orderNo");
        if (num != null) o.orderNum = num;
        return "success";
    }

    // ---------------------------------------------------------------- orders and their rankings

    private Order own(Call c) {
        Order o = state.orders.get(c.req("id"));
        if (o == null || o.uid != c.u.id) throw new Fail("未找到该记录");
        return o;
    }

    private boolean running(Order o) {
        return !o.won && state.now() < o.endMs();
    }

    /** 1 running, 2 ended and not claimed, 3 claimed; a won prize: 4 to confirm, 5 on its way, 6 done. */
    private int status(Order o) {
        if (o.won) {
            if (o.deliveredAt == 0) return 4;
            return state.now() < o.deliveredAt + 3 * State.DAY ? 5 : 6;
        }
        if (running(o)) return 1;
        return o.received ? 3 : 2;
    }

    private void refreshSlot(Order o) {
        long s = state.slot();
        if (o.slot != s) {
            o.slot = s;
            o.takeCount = State.FREE_JUMPS;
            o.limit = State.JUMP_LIMIT;
        }
    }

    private Map<String, Object> listItem(Order o, User u) {
        if (running(o)) refreshSlot(o);
        int st = status(o);
        return m("id", o.id, "pid", o.pid, "name", o.name, "type", o.type, "status", st, "img", o.img, "num", o.num(),
                "canTake", st == 1 && o.takeCount > 0,
                "hasDrawCount", st == 3 && u.draws.getOrDefault(o.pid, 0) > 0);
    }

    private List<Order> orders(User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : state.orders.values()) if (o.uid == u.id) list.add(0, o);
        return list;
    }

    private List<Order> oldOrders(User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders(u)) {
            int st = status(o);
            if (st == 6 || st == 3 && u.draws.getOrDefault(o.pid, 0) == 0) list.add(o);
        }
        return list;
    }

    private Object orderList(User u, boolean old) {
        List<Object> list = new ArrayList<>();
        for (Order o : old ? oldOrders(u) : orders(u)) list.add(listItem(o, u));
        return m("list", list);
    }

    private Object hasTowerCount(Call c) {
        for (Order o : orders(c.u)) {
            Map<String, Object> item = listItem(o, c.u);
            int st = (int) item.get("status");
            if (st == 2 || st == 4 || (boolean) item.get("canTake") || (boolean) item.get("hasDrawCount")) return st;
        }
        throw new Fail("none");
    }

    private Map<String, Object> orderDetail(Order o) {
        Map<String, Object> d = product(productOf(o.pid), null);
        d.put("id", String.valueOf(o.id));
        d.put("orderId", o.id);
        d.put("type", o.type);
        d.put("num", o.orderNum);
        d.put("remarks", o.remarks);
        d.put("status", status(o));
        d.put("createDate", State.date(o.created));
        o.address.forEach(d::putIfAbsent);
        return d;
    }

    private Object orderProduct(Call c) {
        if (c.s("id") != null) return orderDetail(own(c));
        List<Order> list = orders(c.u);
        if (list.isEmpty()) throw new Fail("none");
        return orderDetail(list.get(0));
    }

    private Object updateOrder(Call c) {
        Order o = own(c);
        for (Map.Entry<String, String> e : c.p.entrySet()) if (!e.getKey().equals("id")) o.address.put(e.getKey(), e.getValue());
        c.u.address.putAll(o.address);
        c.u.address.remove("remarks");
        if (o.won && o.deliveredAt == 0) o.deliveredAt = state.now();
        return "success";
    }

    private Object address(Call c) {
        if (c.u.address.isEmpty()) throw new Fail("暂无默认地址");
        Map<String, Object> a = m("id", c.u.id, "name", c.u.address.get("name"),
                "telephone", c.u.address.getOrDefault("telephone", c.u.address.get("phone")), "address", c.u.address.get("address"));
        c.u.address.forEach(a::putIfAbsent);
        return a;
    }

    private Object fragmentOrder(Call c) {
        Order o = own(c);
        return m("id", o.id, "num", o.orderNum, "pid", o.pid, "img", o.img, "name", o.name, "account", o.account,
                "type", o.accountType);
    }

    private Object updateFragmentOrder(Call c) {
        Order o = own(c);
        String account = c.s("account");
        if (account == null) throw new Fail("请填写收款账号");
        o.account = account.trim();
        o.accountType = c.i("type", o.accountType);
        if (o.won && o.deliveredAt == 0) o.deliveredAt = state.now();
        return "success";
    }

    private static class Row {
        int id, count, uid;
        String name, img;
        boolean online;
    }

    /** Everybody in the order's period, rivals and users, by floors. */
    private List<Row> rows(Order o, User me) {
        List<Row> rows = new ArrayList<>();
        for (Bot b : state.bots(o)) {
            Row r = new Row();
            r.id = b.id;
            r.name = b.name;
            r.img = State.HEAD;
            r.count = state.botCount(b, o);
            r.online = state.botOnline(b, o);
            rows.add(r);
        }
        for (Order x : state.orders.values()) {
            if (x.won || !x.periodKey().equals(o.periodKey())) continue;
            User owner = state.usersById.get(x.uid);
            Row r = new Row();
            r.id = x.id;
            r.uid = x.uid;
            r.name = x.uid == me.id ? "我" : owner.name;
            r.img = owner.imgUrl;
            r.count = x.count;
            r.online = running(x) && state.now() - x.lastAction < 600_000;
            rows.add(r);
        }
        rows.sort(Comparator.comparingInt((Row r) -> -r.count).thenComparingInt(r -> r.id));
        return rows;
    }

    private int position(Order o, User me) {
        List<Row> rows = rows(o, me);
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).id == o.id) return i + 1;
        return rows.size();
    }

    private Map<String, Object> ranking(User u, Order o) {
        boolean run = running(o);
        if (run) refreshSlot(o);
        List<Row> rows = rows(o, u);
        List<Object> list = new ArrayList<>();
        Map<String, Object> jump = null;
        for (int i = 0; i < rows.size(); i++) {
            Row r = rows.get(i);
            if (i < 11) list.add(m("id", r.id, "position", i + 1, "name", r.name, "img", r.img, "count", r.count, "Online", r.online));
            if (r.id == o.id) jump = m("id", r.id, "name", r.name, "img", r.img, "count", r.count, "position", i + 1);
        }
        return m("id", o.id, "pid", o.pid, "type", o.type, "img", o.img, "name", o.name, "num", o.num(),
                "status", status(o), "countDown", run ? (int) (o.endMs() - state.now()) : 0,
                "takeCount", run ? o.takeCount : 0, "limit", run ? o.limit : -1, "addCount", o.addCount,
                "list", list, "jumpInfo", o.won ? null : jump);
    }

    private Order runningOwn(Call c) {
        Order o = own(c);
        if (!running(o)) throw new Fail("本场次已结束");
        refreshSlot(o);
        return o;
    }

    private Object jump(Call c) {
        Order o = runningOwn(c);
        if (o.takeCount <= 0) throw new Fail("本时段垒楼次数已用完");
        o.takeCount--;
        o.addCount = 1 + state.random.nextInt(3);
        o.count += o.addCount;
        o.lastAction = state.now();
        return ranking(c.u, o);
    }

    private Object addJump(Call c) {
        Order o = runningOwn(c);
        if (o.limit <= 0) throw new Fail("本时段兑换次数已用完");
        if (c.u.rankCredit <= 0) throw new Fail("活跃度不足");
        c.u.rankCredit--;
        o.limit--;
        o.takeCount++;
        return ranking(c.u, o);
    }

    private Card unusedCard(User u) {
        for (Card k : u.cards) if (k.usedOrder == 0) return k;
        return null;
    }

    private Object cardRecord(Call c) {
        Order o = own(c);
        int unused = 0;
        for (Card k : c.u.cards) if (k.usedOrder == 0) unused++;
        Card used = null;
        for (Card k : c.u.cards) if (k.usedOrder == o.id) used = k;
        Card card = used != null ? used : unusedCard(c.u);
        return m("status", used != null ? 2 : card != null ? 1 : 3, "count", unused,
                "sprintCard", card == null ? null : m("id", card.id, "name", "冲刺卡", "createDate", State.date(card.created)));
    }

    private Object useCard(Call c) {
        Order o = runningOwn(c);
        if (o.cardUsed) throw new Fail("本场次已使用过冲刺卡");
        int cardId = c.req("cardId");
        Card card = null;
        for (Card k : c.u.cards) if (k.id == cardId && k.usedOrder == 0) card = k;
        if (card == null) throw new Fail("没有可用的冲刺卡");
        card.usedOrder = o.id;
        o.cardUsed = true;
        o.addCount = 20 + state.random.nextInt(31);
        o.count += o.addCount;
        o.lastAction = state.now();
        return ranking(c.u, o);
    }

    private Object helpList(Call c) {
        Order o = own(c);
        List<Object> list = new ArrayList<>();
        for (Help h : o.helps) {
            list.add(m("id", h.id, "userId", h.uid, "name", h.name, "imgUrl", h.imgUrl, "img", h.imgUrl, "count", h.floors,
                    "createTime", State.date(h.time)));
        }
        return m("list", list, "count", list.size());
    }

    private Object helpInfo(Call c) {
        Order o = state.orders.get(c.req("id"));
        if (o == null) throw new Fail("助力信息不存在");
        User owner = state.usersById.get(o.uid);
        return m("id", o.id, "name", owner.name, "imgUrl", owner.imgUrl, "type", o.type, "pid", o.pid, "productName", o.name);
    }

    private Object friendHelp(Call c) {
        Order o = state.orders.get(c.req("id"));
        if (o == null) throw new Fail("助力信息不存在");
        if (o.uid == c.u.id) throw new Fail("不可以自己给自己助力哦");
        if (!running(o)) throw new Fail("该场次已结束");
        if (o.endMs() - state.now() >= State.DAY) throw new Fail("冲刺阶段才可以助力哦");
        for (Help h : o.helps) if (h.uid == c.u.id && h.day == state.today()) throw new Fail("今天已经为他助力过了");
        Help h = new Help();
        h.id = state.nextHelpId++;
        h.uid = c.u.id;
        h.name = c.u.name;
        h.imgUrl = c.u.imgUrl;
        h.floors = State.HELP_FLOORS;
        h.time = state.now();
        h.day = state.today();
        o.helps.add(h);
        o.count += h.floors;
        o.lastAction = h.time;
        return "success";
    }

    /** The end reward: the top ten get draws (11 - rank), the rest coins for their floors. */
    private Object receive(User u, Order o) {
        if (o.received || o.won) throw new Fail("奖励已领取");
        if (running(o)) throw new Fail("本场次还未结束");
        int rank = position(o, u);
        int coins = 0, draws = 0;
        if (rank <= 10) {
            draws = 11 - rank;
            grantDraws(u, o.pid, draws);
        } else {
            coins = Math.max(100, o.count * 10);
            u.integral += coins;
        }
        o.received = true;
        o.ranking = rank;
        o.drawCount = draws;
        return m("id", o.id, "ranking", rank, "getIntegral", coins, "integral", u.integral, "drawCount", draws);
    }

    private Object updateQueueStatus(Call c) {
        Order o = own(c);
        if (!o.won && !running(o) && !o.received) receive(c.u, o);
        if (o.won && o.deliveredAt == 0) { // a won prize confirmed with the default address: on its way
            o.address.putAll(c.u.address);
            o.deliveredAt = state.now();
        }
        return m("id", o.id, "status", status(o));
    }

    private Order latestOrder(User u, int pid) {
        for (Order o : orders(u)) if (o.pid == pid) return o;
        return null;
    }

    private Object lastQueue(Call c) {
        int pid = c.req("pid");
        for (Order o : orders(c.u)) {
            if (o.pid == pid && running(o)) return m("id", o.id, "pid", pid, "num", o.num(), "countDown", (int) (o.endMs() - state.now()));
        }
        throw new Fail("none");
    }

    // ---------------------------------------------------------------- draws and fragments

    private void grantDraws(User u, int pid, int n) {
        u.draws.merge(pid, n, Integer::sum);
        u.drawGrantedAt.put(pid, state.now());
    }

    /** The running fragment batch of a pid; an expired one is moved to the expired list first. */
    private Batch batch(User u, int pid, boolean create) {
        Batch b = u.batches.get(pid);
        if (b != null && state.now() >= b.expiresAt()) {
            b.outAt = b.expiresAt();
            u.expired.add(0, b);
            u.timedOut.add(pid);
            u.batches.remove(pid);
            b = null;
        }
        if (b == null && create) {
            b = new Batch();
            b.id = state.nextBatchId++;
            b.pid = pid;
            b.created = state.now();
            u.timedOut.remove(pid);
            Order o = null;
            for (Order x : orders(u)) if (x.pid == pid && !x.won && (o == null || running(o) && !running(x))) o = x;
            b.queueId = o == null ? 0 : o.id;
            b.type = o == null ? productOf(pid).type : o.type;
            u.batches.put(pid, b);
        }
        return b;
    }

    private void sweep(User u) {
        for (Integer pid : new ArrayList<>(u.batches.keySet())) batch(u, pid, false);
    }

    /** A missing piece half of the time, any piece otherwise. */
    private int pickPiece(Batch b) {
        List<Integer> missing = new ArrayList<>();
        for (int i = 0; i < State.PIECES; i++) if (b.pieces[i] == 0) missing.add(i + 1);
        if (!missing.isEmpty() && state.random.nextBoolean()) return missing.get(state.random.nextInt(missing.size()));
        return 1 + state.random.nextInt(State.PIECES);
    }

    /** Adds a piece; with all nine the prize is won: the batch is used up and its order becomes a prize to confirm. */
    private boolean addPiece(User u, Batch b, int k) {
        b.pieces[k - 1]++;
        Product p = productOf(b.pid);
        record(u, p, p.name + "碎片" + k, 1, k);
        if (b.owned() < State.PIECES) return false;
        u.batches.remove(b.pid);
        Order o = state.orders.get(b.queueId);
        if (o == null || o.won || o.uid != u.id) o = newOrder(u, p, p.type);
        o.won = true;
        record(u, p, p.name + "（集齐碎片兑换）", 3, 0);
        return true;
    }

    private void record(User u, Product p, String name, int type, int fragment) {
        u.records.add(0, m("id", state.nextRecordId++, "pid", p.pid, "name", name, "img", p.img, "type", type,
                "fragment", fragment, "createTime", State.date(state.now())));
    }

    private Object draw(Call c) {
        int pid = productOf(c.req("pid")).pid;
        if (c.u.draws.getOrDefault(pid, 0) <= 0) throw new Fail("抽奖次数不足");
        batch(c.u, pid, false);
        if (c.u.timedOut.remove(pid)) {
            return m("exchange", false, "hasSpringCard", false, "fragments", List.of(), "fragmentTimeOut", true,
                    "count", c.u.draws.get(pid));
        }
        c.u.draws.merge(pid, -1, Integer::sum);
        Batch b = batch(c.u, pid, true);
        int roll = state.random.nextInt(100);
        boolean card = roll < 10;
        int n = roll >= 10 && roll < 25 ? 2 + state.random.nextInt(2) : 1;
        List<Integer> got = new ArrayList<>();
        boolean exchange = false;
        for (int i = 0; i < n && !exchange; i++) {
            int k = pickPiece(b);
            got.add(k);
            exchange = addPiece(c.u, b, k);
        }
        if (card) {
            Card k = new Card();
            k.id = state.nextCardId++;
            k.created = state.now();
            c.u.cards.add(k);
            record(c.u, productOf(pid), "冲刺卡", 2, 0);
        }
        return m("exchange", exchange, "hasSpringCard", card, "fragments", got, "fragmentTimeOut", false,
                "count", c.u.draws.get(pid));
    }

    private Object drawRecords(Call c) {
        int pid = c.req("pid");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : c.u.records) if ((int) r.get("pid") == pid) list.add(r);
        return m("list", list);
    }

    private Map<String, Object> fragmentBean(User u, int pid, Batch b, long countDown) {
        Product p = productOf(pid);
        Map<String, Object> pieces = new LinkedHashMap<>();
        for (int i = 0; i < State.PIECES; i++) pieces.put(String.valueOf(i + 1), b == null ? 0 : b.pieces[i]);
        Order o = latestOrder(u, pid);
        int queueId = b != null && b.queueId > 0 ? b.queueId : o == null ? 0 : o.id;
        Order q = state.orders.get(queueId);
        return m("pid", pid, "fragments", pieces, "countDown", countDown, "queueId", queueId,
                "type", q != null ? q.type : p.type, "name", p.name, "img", p.img, "batchId", b == null ? 0 : b.id);
    }

    private Object fragments(User u, int pid) {
        Batch b = batch(u, pid, false);
        return fragmentBean(u, pid, b, b == null ? 0 : b.expiresAt() - state.now());
    }

    private Object lastFragments(Call c) {
        sweep(c.u);
        Batch last = null;
        for (Batch b : c.u.batches.values()) if (b.owned() > 0 && (last == null || b.created >= last.created)) last = b;
        if (last == null) throw new Fail("none");
        return m("pid", last.pid, "countDown", last.expiresAt() - state.now(), "queueId", last.queueId,
                "name", productOf(last.pid).name, "img", productOf(last.pid).img);
    }

    private Object lastDraw(Call c) {
        Integer pid = null;
        for (Map.Entry<Integer, Integer> e : c.u.draws.entrySet()) {
            if (e.getValue() > 0 && (pid == null || c.u.drawGrantedAt.get(e.getKey()) >= c.u.drawGrantedAt.get(pid))) pid = e.getKey();
        }
        if (pid == null) throw new Fail("none");
        Product p = productOf(pid);
        Order o = latestOrder(c.u, pid);
        return m("pid", pid, "img", p.img, "queueId", o == null ? 0 : o.id, "type", o == null ? p.type : o.type,
                "count", c.u.draws.get(pid));
    }

    private Object expiredList(Call c) {
        sweep(c.u);
        List<Object> list = new ArrayList<>();
        for (Batch b : c.u.expired) {
            Product p = productOf(b.pid);
            list.add(m("id", b.id, "batchId", b.id, "pid", b.pid, "name", p.name + "碎片", "img", p.img, "status", 3,
                    "outDate", State.date(b.outAt), "userId", c.u.id, "fragmentType", b.type, "createDate", State.date(b.created)));
        }
        return m("list", list);
    }

    private Object expiredBatch(Call c) {
        sweep(c.u);
        int id = c.req("batchId");
        for (Batch b : c.u.expired) if (b.id == id) return fragmentBean(c.u, b.pid, b, 0);
        throw new Fail("未找到该批次");
    }

    private Object backpack(Call c) {
        sweep(c.u);
        List<Object> list = new ArrayList<>();
        for (Batch b : c.u.batches.values()) {
            Product p = productOf(b.pid);
            list.add(m("pid", b.pid, "name", p.name + "碎片", "img", p.img, "count", b.owned(), "allCount", State.PIECES, "type", 1));
        }
        int cards = 0;
        for (Card k : c.u.cards) if (k.usedOrder == 0) cards++;
        if (cards > 0) list.add(m("pid", 0, "name", "冲刺卡", "img", "", "count", cards, "allCount", cards, "type", 2));
        return m("list", list);
    }

    // ---------------------------------------------------------------- free codes, clock-in cards, flash sale

    /** Four free codes per user, each worth coins once redeemed (by anybody) with exchangeCardNum. */
    private List<Code> codes(User u) {
        if (u.codes.isEmpty()) {
            for (int i = 1; i <= 4; i++) {
                Code k = new Code();
                k.id = i;
                k.name = i * 500 + "金币兑换码";
                k.amount = i * 500;
                u.codes.add(k);
            }
        }
        return u.codes;
    }

    private Map<String, Object> code(Code k) {
        return m("id", k.id, "name", k.name, "amount", k.amount, "show", k.shownAt > 0, "cardNum", k.cardNum,
                "hasExchange", k.usedBy != 0);
    }

    /** The user's free codes; with an id, that code is handed out (its number shown) first. */
    private Object codeList(Call c) {
        if (c.s("id") != null) {
            int id = c.req("id");
            for (Code k : codes(c.u)) {
                if (k.id == id && k.shownAt == 0) {
                    k.shownAt = state.now();
                    k.cardNum = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
                    state.codes.put(k.cardNum, k);
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (Code k : codes(c.u)) list.add(code(k));
        return m("list", list);
    }

    private Object redeemCode(Call c) {
        String num = c.s("cardNum");
        Code k = num == null ? null : state.codes.get(num.trim().toUpperCase());
        if (k == null) throw new Fail("兑换码无效");
        if (k.usedBy != 0) throw new Fail("兑换码已被使用");
        k.usedBy = c.u.id;
        c.u.integral += k.amount;
        return m("getIntegral", k.amount, "integral", c.u.integral);
    }

    private Object cardTabs(Call c) {
        List<Object> list = new ArrayList<>();
        state.types.values().forEach(t -> {
            if (t.id != 1) list.add(m("id", t.id, "name", t.title, "title", t.title));
        });
        return both(m("list", list));
    }

    private Object cardGoods(Call c) {
        int typeId = c.i("id", c.i("typeId", c.i("type", 0)));
        List<Object> list = new ArrayList<>();
        for (Product p : state.products.values()) {
            if (typeId == 0 || p.typeId == typeId) list.add(m("id", p.pid, "name", p.name, "good_image", p.img, "amount", p.amount));
        }
        return both(m("list", list));
    }

    /** Flash-sale items: the products of the 福券 and 数码 shelves plus a sprint card (pid 0). */
    private List<Object> snapItems(User u) {
        List<Object> list = new ArrayList<>();
        list.add(snapItem(0, "冲刺卡", "http://www.asset-host.example/static/goods/rush.png", u));
        for (Product p : state.products.values()) if (p.typeId == 5 || p.typeId == 2) list.add(snapItem(p.pid, p.name, p.img, u));
        return list;
    }

    private Map<String, Object> snapItem(int id, String name, String img, User u) {
        return m("id", id, "name", name, "img_url", img, "drawCount", u == null ? 0 : u.snapMine.getOrDefault(id, 0),
                "allDrawCount", state.snapAll.getOrDefault(id, 0));
    }

    private Object snapBanner(Call c) {
        List<Object> list = new ArrayList<>();
        for (Object o : snapItems(c.u)) {
            @SuppressWarnings("unchecked") Map<String, Object> i = (Map<String, Object>) o;
            list.add(m("id", i.get("id"), "name", i.get("name"), "img_url", i.get("img_url")));
        }
        return both(m("list", list));
    }

    private Object snapDetails(Call c) {
        List<Object> items = snapItems(c.u);
        return both(m("list", List.of(m("id", 1, "title", "今日秒杀", "list", items))));
    }

    private Object snapTake(Call c) {
        int id = c.req("id");
        if (id != 0) productOf(id);
        String today = id + ":" + state.today();
        if (c.u.snapToday.getOrDefault(today, 0) >= 3) throw new Fail("今天的参与次数已用完");
        c.u.snapToday.merge(today, 1, Integer::sum);
        c.u.snapMine.merge(id, 1, Integer::sum);
        state.snapAll.merge(id, 1, Integer::sum);
        boolean card = id == 0;
        if (card) {
            Card k = new Card();
            k.id = state.nextCardId++;
            k.created = state.now();
            c.u.cards.add(k);
        }
        for (Object o : snapItems(c.u)) {
            @SuppressWarnings("unchecked") Map<String, Object> r = (Map<String, Object>) o;
            if ((int) r.get("id") == id) {
                r.put("hasSprintCard", card);
                return both(r);
            }
        }
        throw new Fail("活动不存在");
    }
}

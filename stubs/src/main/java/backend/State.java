// Stand-in for the app's server (which can't be had): the in-memory state it keeps, its clock and its store
// catalogue. Every reply of Api is computed from what is held here.
package backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class State {
    static final long DAY = 86_400_000L;
    static final int PERIOD_DAYS = 3;        // a ranking period lasts three days from the order's day
    static final int FREE_JUMPS = 3;         // free jumps per 8-hour slot
    static final int JUMP_LIMIT = 5;         // activity-to-jump conversions per slot
    static final int HELP_FLOORS = 5;        // floors a friend's help adds
    static final int FRAGMENT_DAYS = 7;      // a fragment batch expires this many days after its first piece
    static final int PIECES = 9;
    static final String HEAD = "http://www.asset-host.example/static/head/head.png";

    final Random random = new Random();
    long offsetMs;                            // moved by advanceDays
    int nextUid = 10001, nextOrderId = 1001, nextCardId = 1, nextBatchId = 1, nextRecordId = 1, nextHelpId = 1;

    final Map<String, User> usersByLogin = new HashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    final Map<Integer, User> usersById = new HashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Type> types = new LinkedHashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final Map<String, List<Bot>> bots = new HashMap<>();       // per period key
    final Map<String, Integer> counters = new HashMap<>();     // read counts, praises
    final Map<Integer, Integer> snapAll = new HashMap<>();     // flash-sale entries of all users per item
    final Map<String, Code> codes = new HashMap<>();           // handed-out free codes by number
    final List<Map<String, String>> feedback = new ArrayList<>();

    State() {
        type(1, "推荐");
        type(2, "数码");
        type(3, "美食");
        type(4, "日用");
        type(5, "福券");
        product(1, 5, "60福券", 6000, 2, true, "60元福券，可提现到QQ、微信或支付宝");
        product(2, 2, "蓝牙耳机", 12000, 1, true, "无线蓝牙耳机，长续航");
        product(3, 2, "充电宝", 8000, 1, false, "10000毫安移动电源");
        product(4, 2, "智能手环", 15000, 1, false, "心率监测运动手环");
        product(5, 3, "坚果礼盒", 5000, 1, true, "每日坚果30包");
        product(6, 3, "牛奶一箱", 4000, 1, false, "纯牛奶250ml×12");
        product(7, 3, "零食大礼包", 6000, 1, false, "精选零食组合");
        product(8, 4, "抽纸一提", 2000, 1, true, "原木抽纸6包");
        product(9, 4, "洗衣液", 3000, 1, false, "洗衣液2kg");
        product(10, 4, "保温杯", 5000, 1, false, "不锈钢保温杯500ml");
        product(11, 5, "30福券", 3000, 2, false, "30元福券，可提现到QQ、微信或支付宝");
        // enough daily goods for a second page of 日用 (Config.PAGE_SIZE is 20)
        for (int i = 0; i < 20; i++) product(12 + i, 4, "日用好物" + (i + 1), 1000 + i * 250, 1, false, "居家日用精选");
    }

    private void type(int id, String title) {
        types.put(id, new Type(id, title));
    }

    private void product(int pid, int typeId, String name, int amount, int type, boolean recommend, String remarks) {
        Product p = new Product();
        p.pid = pid;
        p.typeId = typeId;
        p.name = name;
        p.amount = amount;
        p.type = type;
        p.recommend = recommend;
        p.remarks = remarks;
        String base = "http://www.asset-host.example/static/goods/" + pid;
        p.img = base + ".png";
        p.imgs = base + "_1.png," + base + "_2.png," + base + "_3.png";
        p.baseConvert = 50 + pid * 37 % 200;
        products.put(pid, p);
    }

    // ---- clock ----

    long now() {
        return System.currentTimeMillis() + offsetMs;
    }

    long today() {
        return LocalDate.ofInstant(Instant.ofEpochMilli(now()), ZoneId.systemDefault()).toEpochDay();
    }

    static long dayStart(long epochDay) {
        return LocalDate.ofEpochDay(epochDay).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Day slots 00-08, 08-16, 16-24 of the server's local clock. */
    long slot() {
        int hour = Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).getHour();
        return today() * 3 + hour / 8;
    }

    static String date(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDateTime().toString().replace('T', ' ').substring(0, 19);
    }

    // ---- rivals of a period ----

    /** The rivals of one period, drawn once from a seed of the period, each growing at its own pace. */
    List<Bot> bots(Order o) {
        return bots.computeIfAbsent(o.periodKey(), k -> {
            Random r = new Random(k.hashCode() * 31L + 7);
            List<Bot> list = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                Bot b = new Bot();
                b.id = 900000 + Math.abs(k.hashCode() % 1000) * 100 + i;
                int n = 1000 + r.nextInt(9000);
                b.name = "用户" + String.valueOf(n).charAt(0) + "**" + n % 10;
                b.base = r.nextInt(10);
                b.rate = 0.25 + r.nextDouble() * (i < 3 ? 2.2 : 1.2);
                list.add(b);
            }
            return list;
        });
    }

    int botCount(Bot b, Order o) {
        long t = Math.min(now(), o.endMs()) - o.startMs();
        return b.base + (int) (b.rate * Math.max(0, t) / 3_600_000d);
    }

    boolean botOnline(Bot b, Order o) {
        long t = Math.min(now(), o.endMs()) - o.startMs();
        return t > 0 && botCount(b, o) > b.base + (int) (b.rate * Math.max(0, t - 600_000) / 3_600_000d);
    }

    // ---- kinds ----

    static class Type {
        final int id;
        final String title;

        Type(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    static class Product {
        int pid, typeId, amount, type, baseConvert;
        String name, img, imgs, remarks;
        boolean recommend;
    }

    static class Bot {
        int id, base;
        double rate;
        String name;
    }

    static class User {
        int id, loginType, activity;
        String wxId, name, imgUrl, telephone = "";
        double integral;
        boolean migrated;
        int rankCredit;                        // activity spent on jumps (addActivity type 12), not yet turned into a jump
        final Set<Integer> collects = new LinkedHashSet<>();
        // sign-in
        int sign;                              // days signed in the current 7-day cycle
        long lastSignDay = Long.MIN_VALUE / 2;
        int status6, status7;                  // 1 = claimable, 2 = claimed
        boolean sixHasExchange;
        // draws, fragments, cards
        final Map<Integer, Integer> draws = new LinkedHashMap<>();
        final Map<Integer, Long> drawGrantedAt = new HashMap<>();
        final Map<Integer, Batch> batches = new LinkedHashMap<>();   // the running batch of each pid
        final List<Batch> expired = new ArrayList<>();
        final Set<Integer> timedOut = new LinkedHashSet<>();  // pids whose batch expired since the last draw
        final List<Card> cards = new ArrayList<>();
        final List<Map<String, Object>> records = new ArrayList<>();
        final Map<String, String> address = new LinkedHashMap<>();
        final List<Code> codes = new ArrayList<>();
        final Map<Integer, Integer> snapMine = new HashMap<>();
        final Map<String, Integer> snapToday = new HashMap<>();
    }

    static class Order {
        int id, uid, pid, type, count, addCount, takeCount, limit, ranking, drawCount;
        String name, img, remarks, orderNum = "1", account = "";
        int accountType;
        long created, startDay, slot = -1, deliveredAt;
        boolean received, cardUsed, won;
        long lastAction;
        final Map<String, String> address = new LinkedHashMap<>();
        final List<Help> helps = new ArrayList<>();

        String periodKey() {
            return pid + ":" + startDay;
        }

        long startMs() {
            return dayStart(startDay);
        }

        long endMs() {
            return dayStart(startDay + PERIOD_DAYS);
        }

        String num() {
            return LocalDate.ofEpochDay(startDay).toString().replace("-", "");
        }
    }

    static class Help {
        int id, uid, floors;
        String name, imgUrl;
        long time;
        long day;
    }

    static class Batch {
        int id, pid, queueId, type;
        long created;
        final int[] pieces = new int[PIECES];
        long outAt;

        long expiresAt() {
            return created + FRAGMENT_DAYS * DAY;
        }

        int owned() {
            int n = 0;
            for (int c : pieces) if (c > 0) n++;
            return n;
        }
    }

    static class Card {
        int id;
        long created;
        int usedOrder;
    }

    static class Code {
        int id, amount, usedBy;
        String name, cardNum;
        long shownAt;
    }
}

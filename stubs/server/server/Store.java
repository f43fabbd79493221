// Stands in for the app server's database: everything the server replacement keeps, in memory.
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All server state. Handlers (StubServer's and ImRoutes') run while holding the lock of this object
 * (synchronized (store)), so plain collections are safe; a handler that must wait uses store.wait(ms)
 * and anything that changes data others wait for calls store.notifyAll().
 * User ids are the IM ids ("txCode"); a user registered with phone P gets the id "tx" + P.
 */
public class Store {

    public static final SecureRandom RANDOM = new SecureRandom();

    /** A login device of a user; written at each login. */
    public static class Device {
        public String deviceId, version, phoneType, place, longitude;
        public long time;      // last login, ms
        public String token;   // the session token of this device's last login (removed when logged out)
    }

    public static class User {
        public String id;          // IM id = txCode, "tx" + phone
        public String phone, region, password;
        public String userCode;    // the short code shown to people
        public String nickname = "", avatarUrl = "";
        public String userSig;     // issued at each login; the IM login must present it
        public String language = "zh";
        public double money;
        public final Map<String, Device> devices = new LinkedHashMap<>(); // by device id, in login order
        public String lastDevice;                                 // device of the last login (keeps its userSig on re-login)
    }

    /** One side of a friendship; friends.get(a).get(b) is what a sees of b. */
    public static class Friend {
        public String remark = "";
        public boolean mute;       // do-not-disturb
    }

    /** A friend application (groupId null) or a group join application (groupId set). */
    public static class Apply {
        public String id;
        public String from, to;    // applicant and addressee (for a group: the owner at the time)
        public String groupId;     // null for a friend application
        public String message = "";
        public long time = System.currentTimeMillis();
        public int state = 1;      // 1 pending, 2 agreed, 3 refused
        public boolean read;
    }

    public static final int ROLE_MEMBER = 200, ROLE_ADMIN = 300, ROLE_OWNER = 400; // V2TIM member roles

    public static class Member {
        public String userId;
        public int role = ROLE_MEMBER;
    }

    public static class Group {
        public String id, name = "", faceUrl = "";
        public String owner;
        public final Map<String, Member> members = new LinkedHashMap<>(); // by user id, in join order
    }

    public static class SysMessage {
        public String id, title, content;
        public long time = System.currentTimeMillis();
    }

    // ---- accounts ----
    public final Map<String, User> users = new LinkedHashMap<>();      // by id (txCode)
    public final Map<String, String> tokens = new LinkedHashMap<>();   // token -> user id
    public final Map<String, String> smsCodes = new LinkedHashMap<>(); // phone -> last code sent
    // ---- friends ----
    public final Map<String, Map<String, Friend>> friends = new LinkedHashMap<>(); // user -> (friend -> data), kept both ways
    public final Map<String, Set<String>> blackList = new LinkedHashMap<>();       // user -> blocked user ids
    public final List<Apply> applies = new ArrayList<>();                          // friend and group applications
    // ---- groups ----
    public final Map<String, Group> groups = new LinkedHashMap<>();    // by group id
    // ---- misc ----
    public final List<SysMessage> sysMessages = new ArrayList<>();     // for everyone, newest last
    public final Map<String, String> config = new LinkedHashMap<>();   // ConfigInfo keys (Chinese pinyin names) -> value
    public final List<String[]> help = new ArrayList<>();              // {question ("bangzhu"), answer ("fankui")}
    public int seq = 1000;                                             // id counter

    public Store() {
        config.put("yonghuxieyi", "User agreement: use this service lawfully.");
        config.put("yinsixieyi", "Privacy policy: we keep only what the service needs.");
        // service accounts: ordinary users (phones 10001..10004) whose ids the config names
        config.put("guanfangkefu", serviceUser("10001", "Customer service"));
        config.put("wangdiandaigou", serviceUser("10002", "Buying agent"));
        config.put("huafeichongzhi", serviceUser("10003", "Prepaid recharge"));
        config.put("zijinzhuanzhang", serviceUser("10004", "Transfer"));
        config.put("changjianwenti", "Frequently asked questions");
        config.put("chongzhishuoming", "Recharge instructions");
        config.put("tixianshuoming", "Withdrawal instructions");
        config.put("xiazailianjie", "https://example.invalid/download");
        help.add(new String[]{"How do I add a friend?", "Search the user code and send an application."});
        help.add(new String[]{"How do I change my password?", "Settings, password, then enter the old and the new one."});
        SysMessage m = new SysMessage();
        m.id = "1";
        m.title = "Welcome";
        m.content = "Welcome to the chat service.";
        sysMessages.add(m);
    }

    private String serviceUser(String phone, String nickname) {
        User u = addUser(phone, randomDigits(12), "86");
        u.nickname = nickname;
        return u.id;
    }

    /** Creates the account of a phone (its id is "tx" + phone). */
    public User addUser(String phone, String password, String region) {
        User u = new User();
        u.id = "tx" + phone;
        u.phone = phone;
        u.password = password;
        u.region = region;
        u.userCode = String.valueOf(1000000 + users.size());
        users.put(u.id, u);
        return u;
    }

    public String nextId() {
        return String.valueOf(++seq);
    }

    public User userByPhone(String phone) {
        return users.get("tx" + phone);
    }

    public Map<String, Friend> friendsOf(String userId) {
        return friends.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    public Set<String> blackOf(String userId) {
        return blackList.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    public boolean areFriends(String a, String b) {
        return friendsOf(a).containsKey(b);
    }

    /** Makes a and b friends both ways (no-op if they are). */
    public void makeFriends(String a, String b) {
        friendsOf(a).putIfAbsent(b, new Friend());
        friendsOf(b).putIfAbsent(a, new Friend());
    }

    /** Removes the friendship both ways. */
    public void unfriend(String a, String b) {
        friendsOf(a).remove(b);
        friendsOf(b).remove(a);
    }

    public static String randomDigits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(RANDOM.nextInt(10));
        return s.toString();
    }
}

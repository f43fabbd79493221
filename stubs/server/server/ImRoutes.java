// Stands in for the IM service (Tencent IM's server side): IM login checked against the userSig the app server issued,
// forced offline, friends / profiles / black list / joined groups read from the shared Store, conversations and C2C and
// group messages, and a poll that hands each session its new messages, friend applications and "kicked".
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints under /im/ (form parameters; every one but login takes "session", the id login answers):
 * login(userId, userSig) → {session}; logout; poll → {kicked, messages, applications} (waits up to POLL_MS for news);
 * users(userIds); friend/list; friend/info(userIds); black/add|delete(userIds); black/list; group/joined;
 * group/members(groupId, userIds: the members among them, with their roles; refused to a non-member);
 * conversation/list; conversation/pin(conversationId, pinned); conversation/delete(conversationId);
 * message/send(userId | groupId, elemType 1 text | 2 custom, text | data); message/history(userId | groupId, count);
 * message/read(userId | groupId). Lists of ids are comma-separated. Conversation ids: "c2c_" + user id, "group_" + group id.
 */
public class ImRoutes {

    static final long POLL_MS = 500;
    static final int ELEM_TEXT = 1, ELEM_CUSTOM = 2;

    static class Session {
        String id, user, userSig;
        long delivered;            // last message seq handed to this session
        final Set<String> applies = new HashSet<>(); // friend applications handed to this session
        boolean kicked;
    }

    static class Msg {
        long seq;
        String sender, receiver, groupId, text, data;
        int elemType;
    }

    /** One user's state of one conversation. */
    static class Conv {
        boolean pinned;
        long readSeq, clearedSeq;
    }

    private final Store store;
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final Map<String, Map<String, Conv>> convs = new HashMap<>(); // user -> conversation id -> state
    private long msgSeq;

    private ImRoutes(Store store) {
        this.store = store;
    }

    public static void register(StubServer s) {
        ImRoutes im = new ImRoutes(s.store);
        s.route("/im/login", im::login);
        s.route("/im/logout", r -> {
            im.sessions.remove(r.s("session"));
            return null;
        });
        s.route("/im/poll", im::poll);
        s.route("/im/users", r -> {
            im.session(r);
            List<Object> out = new ArrayList<>();
            for (String id : ids(r)) {
                if (r.store.users.containsKey(id)) out.add(im.profile(id));
            }
            return out;
        });
        s.route("/im/friend/list", r -> {
            String me = im.session(r).user;
            List<Object> out = new ArrayList<>();
            for (String id : r.store.friendsOf(me).keySet()) out.add(im.friendInfo(me, id));
            return out;
        });
        s.route("/im/friend/info", im::friendInfos);
        s.route("/im/black/add", r -> im.black(r, true));
        s.route("/im/black/delete", r -> im.black(r, false));
        s.route("/im/black/list", r -> {
            String me = im.session(r).user;
            List<Object> out = new ArrayList<>();
            for (String id : r.store.blackOf(me)) out.add(im.friendInfo(me, id));
            return out;
        });
        s.route("/im/group/joined", im::joinedGroups);
        s.route("/im/group/members", im::groupMembers);
        s.route("/im/conversation/list", im::conversations);
        s.route("/im/conversation/pin", r -> {
            im.conv(im.session(r).user, r.need("conversationId", "No conversation")).pinned = Boolean.parseBoolean(r.s("pinned"));
            return null;
        });
        s.route("/im/conversation/delete", r -> {
            im.conv(im.session(r).user, r.need("conversationId", "No conversation")).clearedSeq = im.msgSeq;
            return null;
        });
        s.route("/im/message/send", im::send);
        s.route("/im/message/history", im::history);
        s.route("/im/message/read", r -> {
            String me = im.session(r).user;
            im.conv(me, convId(r)).readSeq = im.msgSeq;
            return null;
        });
    }

    // ---- login and poll ----

    private Object login(StubServer.Req r) {
        String userId = r.need("userId", "No user id");
        Store.User u = r.store.users.get(userId);
        if (u == null || u.userSig == null || !u.userSig.equals(r.s("userSig"))) {
            throw new StubServer.Fail(70003, "userSig is invalid");
        }
        for (Session old : sessions.values()) {
            if (old.user.equals(userId)) old.kicked = true; // logged in elsewhere: the older session goes offline
        }
        Session s = new Session();
        s.id = "im" + Store.randomDigits(16);
        s.user = userId;
        s.userSig = u.userSig;
        s.delivered = msgSeq;
        sessions.put(s.id, s);
        r.store.notifyAll();
        return Routes.map("session", s.id);
    }

    private Session session(StubServer.Req r) {
        Session s = sessions.get(r.s("session"));
        if (s == null || kicked(s)) throw new StubServer.Fail(6014, "Not logged in");
        return s;
    }

    /** Kicked by a newer IM login, or the app server issued the user a new userSig (a login on another device). */
    private boolean kicked(Session s) {
        Store.User u = store.users.get(s.user);
        return s.kicked || u == null || !s.userSig.equals(u.userSig);
    }

    private Object poll(StubServer.Req r) {
        Session s = sessions.get(r.s("session"));
        if (s == null) throw new StubServer.Fail(6014, "Not logged in");
        long end = System.currentTimeMillis() + POLL_MS;
        List<Object> msgs = new ArrayList<>();
        List<Object> applies = new ArrayList<>();
        while (true) {
            for (Msg m : messages) {
                if (m.seq > s.delivered && !m.sender.equals(s.user) && visible(s.user, m)) msgs.add(message(s.user, m));
            }
            s.delivered = msgSeq;
            for (Store.Apply a : r.store.applies) {
                if (a.groupId == null && a.state == 1 && s.user.equals(a.to) && s.applies.add(a.id)) {
                    applies.add(Routes.map("applyId", a.id, "userID", a.from, "addWording", a.message));
                }
            }
            long left = end - System.currentTimeMillis();
            if (kicked(s) || !msgs.isEmpty() || !applies.isEmpty() || left <= 0) break;
            try {
                r.store.wait(left);
            } catch (InterruptedException e) {
                break;
            }
        }
        boolean kicked = kicked(s);
        if (kicked) sessions.remove(s.id);
        return Routes.map("kicked", kicked, "messages", msgs, "applications", applies);
    }

    // ---- users, friends, black list, groups ----

    private Map<String, Object> profile(String id) {
        Store.User u = store.users.get(id);
        return Routes.map("userID", id, "nickName", u == null ? "" : u.nickname, "faceUrl", u == null ? "" : u.avatarUrl);
    }

    /** What me sees of id: remark and mute when they are friends. */
    private Map<String, Object> friendInfo(String me, String id) {
        Store.Friend f = store.friendsOf(me).get(id);
        return Routes.map("userID", id, "friendRemark", f == null ? "" : f.remark, "userProfile", profile(id), "friendCustomInfo",
                Routes.map("Tag_SNS_Custom_Mute", (f != null && f.mute ? "1" : "0").getBytes(StandardCharsets.UTF_8)));
    }

    private Object friendInfos(StubServer.Req r) {
        String me = session(r).user;
        List<Object> out = new ArrayList<>();
        for (String id : ids(r)) {
            out.add(r.store.users.containsKey(id) ? Routes.map("friendInfo", friendInfo(me, id)) : Routes.map());
        }
        return out;
    }

    private Object black(StubServer.Req r, boolean add) {
        String me = session(r).user;
        List<Object> out = new ArrayList<>();
        for (String id : ids(r)) {
            boolean ok = add ? r.store.users.containsKey(id) && !id.equals(me) && r.store.blackOf(me).add(id)
                    : r.store.blackOf(me).remove(id);
            out.add(Routes.map("userID", id, "resultCode", ok ? 0 : 30001,
                    "resultInfo", ok ? "OK" : add ? "No such user or already blocked" : "Not in the black list"));
        }
        return out;
    }

    private Object joinedGroups(StubServer.Req r) {
        String me = session(r).user;
        List<Object> out = new ArrayList<>();
        for (Store.Group g : r.store.groups.values()) {
            if (g.members.containsKey(me)) out.add(Routes.map("groupID", g.id, "groupName", g.name, "faceUrl", g.faceUrl));
        }
        return out;
    }

    private Object groupMembers(StubServer.Req r) {
        String me = session(r).user;
        Store.Group g = r.store.groups.get(r.need("groupId", "No group"));
        if (g == null) throw new StubServer.Fail(10010, "No such group");
        if (!g.members.containsKey(me)) throw new StubServer.Fail(10007, "Not a member of this group");
        List<Object> out = new ArrayList<>();
        for (String id : ids(r)) {
            Store.Member m = g.members.get(id);
            if (m != null) out.add(Routes.map("role", m.role));
        }
        return out;
    }

    // ---- conversations and messages ----

    private static List<String> ids(StubServer.Req r) {
        List<String> out = new ArrayList<>();
        for (String id : r.s("userIds").split(",")) {
            if (!id.trim().isEmpty()) out.add(id.trim());
        }
        return out;
    }

    private static String convId(StubServer.Req r) {
        if (!r.s("groupId").isEmpty()) return "group_" + r.s("groupId");
        return "c2c_" + r.need("userId", "No user id");
    }

    private Conv conv(String user, String convId) {
        return convs.computeIfAbsent(user, k -> new HashMap<>()).computeIfAbsent(convId, k -> new Conv());
    }

    /** The conversation id of m as user sees it. */
    private static String convOf(String user, Msg m) {
        if (m.groupId != null) return "group_" + m.groupId;
        return "c2c_" + (m.sender.equals(user) ? m.receiver : m.sender);
    }

    private boolean visible(String user, Msg m) {
        if (m.groupId != null) {
            Store.Group g = store.groups.get(m.groupId);
            return g != null && g.members.containsKey(user);
        }
        return m.sender.equals(user) || m.receiver.equals(user);
    }

    private Map<String, Object> message(String viewer, Msg m) {
        return Routes.map("sender", m.sender, "userID", m.groupId != null ? null : m.sender.equals(viewer) ? m.receiver : m.sender,
                "groupID", m.groupId, "elemType", m.elemType, "text", m.text, "data", m.data);
    }

    private Object send(StubServer.Req r) {
        String me = session(r).user;
        Msg m = new Msg();
        m.sender = me;
        if (!r.s("groupId").isEmpty()) {
            Store.Group g = r.store.groups.get(r.s("groupId"));
            if (g == null) throw new StubServer.Fail(10010, "No such group");
            if (!g.members.containsKey(me)) throw new StubServer.Fail(10007, "Not a member of this group");
            m.groupId = g.id;
        } else {
            m.receiver = r.need("userId", "No receiver");
            if (!r.store.users.containsKey(m.receiver)) throw new StubServer.Fail(20003, "No such user");
            if (r.store.blackOf(m.receiver).contains(me)) throw new StubServer.Fail(20007, "Blocked by the receiver");
        }
        m.elemType = r.i("elemType", 0);
        if (m.elemType == ELEM_TEXT) {
            m.text = r.need("text", "Empty message");
        } else if (m.elemType == ELEM_CUSTOM) {
            m.data = r.need("data", "Empty message");
        } else {
            throw new StubServer.Fail(400, "Unknown element type");
        }
        m.seq = ++msgSeq;
        messages.add(m);
        conv(me, convOf(me, m)).readSeq = m.seq; // one's own message is read
        r.store.notifyAll();
        return message(me, m);
    }

    private Object history(StubServer.Req r) {
        String me = session(r).user;
        String id = convId(r);
        long cleared = conv(me, id).clearedSeq;
        int count = r.i("count", 20);
        List<Object> out = new ArrayList<>();
        // Walks back from the newest message until count matches are found and inserts each at the
        // front, so the answer is oldest first, unlike the SDK's history lists, which come newest
        // first.
        for (int i = messages.size() - 1; i >= 0 && out.size() < count; i--) {
            Msg m = messages.get(i);
            if (m.seq > cleared && visible(me, m) && convOf(me, m).equals(id)) out.add(0, message(me, m));
        }
        return out;
    }

    /** The user's conversations with a message since it was last cleared: pinned first, then the newest first. */
    private Object conversations(StubServer.Req r) {
        String me = session(r).user;
        Map<String, Map<String, Object>> byId = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Msg m = messages.get(i);
            if (!visible(me, m)) continue;
            String id = convOf(me, m);
            Conv c = conv(me, id);
            if (m.seq <= c.clearedSeq) continue;
            if (!m.sender.equals(me) && m.seq > c.readSeq) unread.merge(id, 1, Integer::sum);
            if (byId.containsKey(id)) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("conversationID", id);
            if (m.groupId != null) {
                Store.Group g = r.store.groups.get(m.groupId);
                o.put("type", 2);
                o.put("groupID", m.groupId);
                o.put("showName", g.name.isEmpty() ? g.id : g.name);
            } else {
                String peer = m.sender.equals(me) ? m.receiver : m.sender;
                Store.User u = r.store.users.get(peer);
                Store.Friend f = r.store.friendsOf(me).get(peer);
                o.put("type", 1);
                o.put("userID", peer);
                o.put("showName", f != null && !f.remark.isEmpty() ? f.remark
                        : u != null && !u.nickname.isEmpty() ? u.nickname : peer);
            }
            o.put("pinned", c.pinned);
            o.put("lastMessage", message(me, m));
            byId.put(id, o);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : byId.values()) {
            o.put("unreadCount", unread.getOrDefault(o.get("conversationID"), 0));
            if ((Boolean) o.get("pinned")) out.add(o);
        }
        for (Map<String, Object> o : byId.values()) {
            if (!(Boolean) o.get("pinned")) out.add(o);
        }
        return out;
    }
}

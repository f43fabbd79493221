// Stands in for the app server's HTTP endpoints (accounts, config, devices, friends, applications, groups,
// system messages), each answering the form parameters the app's API classes send; the IM endpoints are in ImRoutes,
// the QR code and avatar pictures in StubServer.
package server;

import server.StubServer.Fail;
import server.StubServer.Ok;
import server.StubServer.Req;
import server.Store.Apply;
import server.Store.Device;
import server.Store.Group;
import server.Store.Member;
import server.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class Routes {
    static final int PAGE = 10; // rows per page of every list

    private Routes() {
    }

    static void register(StubServer s) {
        // ---- accounts ----
        s.route("/appuser/registersms", r -> sendSms(r, false));
        s.route("/appuser/register", r -> {
            String phone = r.need("phone", "Please enter the phone number");
            String password = r.need("password", "Please enter the password");
            checkCode(r, phone);
            if (r.store.userByPhone(phone) != null) throw new Fail(1004, "This phone number is already registered");
            r.store.addUser(phone, password, r.s("region")).avatarUrl = r.base + "img/avatar.png";
            return new Ok("Registration succeeded", null);
        });
        s.route("/appuser/login", r -> {
            User u = known(r);
            if (!u.password.equals(r.s("password"))) throw new Fail(1001, "Wrong phone number or password");
            if (!u.devices.isEmpty() && !u.devices.containsKey(r.s("deviceId"))) {
                throw new Fail(1009, "New device: please verify with an SMS code");
            }
            return login(r, u);
        });
        s.route("/appuser/loginfirstsms", r -> sendSms(r, true));
        s.route("/appuser/loginfirst", r -> {
            User u = known(r);
            if (!u.password.equals(r.s("password"))) throw new Fail(1001, "Wrong phone number or password");
            checkCode(r, u.phone);
            return login(r, u);
        });
        s.route("/appuser/loginsms", r -> sendSms(r, true));
        s.route("/appuser/verifylogin", r -> {
            User u = known(r);
            checkCode(r, u.phone);
            return login(r, u);
        });
        s.route("/appuser/modifypwdsms", r -> sendSms(r, true));
        s.route("/appuser/setpwd", r -> {
            String newPassword = r.need("newPassword", "Please enter the new password");
            User u;
            if (!r.s("phone").isEmpty()) { // forgotten password: phone + SMS code
                u = known(r);
                checkCode(r, u.phone);
            } else { // change: logged in, with the old password
                u = r.me();
                if (!u.password.equals(r.s("password"))) throw new Fail(1001, "Wrong old password");
            }
            u.password = newPassword;
            return new Ok("Password changed", null);
        });
        s.route("/appuser/info", r -> map("user", userInfo(r, r.me())));
        s.route("/appuser/logout", r -> {
            User u = r.me();
            r.store.tokens.remove(r.token);
            u.devices.values().forEach(d -> {
                if (r.token.equals(d.token)) d.token = null;
            });
            return null;
        });
        s.route("/appuser/language", r -> {
            r.me().language = r.need("language", "No language given");
            return new Ok("Language changed", null);
        });

        // ---- config, help, devices ----
        s.route("/appconfig/get", r -> map("config", r.store.config));
        s.route("/appconfig/serveraccount", r -> {
            r.me();
            return r.store.config.get("guanfangkefu");
        });
        s.route("/appconfig/help", r -> {
            List<Object> list = new ArrayList<>();
            for (String[] h : r.store.help) list.add(map("bangzhu", h[0], "fankui", h[1]));
            return map("list", list);
        });
        s.route("/appconfig/devices", r -> {
            User u = r.me();
            Device cur = u.devices.get(r.s("deviceId"));
            if (cur == null) throw new Fail(404, "This device is not logged in");
            List<Object> others = new ArrayList<>();
            for (Device d : u.devices.values()) if (d != cur) others.add(device(d));
            return map("device", map("curDevice", device(cur), "otherDevices", others));
        });
        s.route("/appconfig/logoutothersms", r -> {
            if (!r.me().phone.equals(r.s("phone"))) throw new Fail(400, "Not the account's phone number");
            return sendSms(r, true);
        });
        s.route("/appconfig/logoutother", r -> {
            User u = r.me();
            checkCode(r, u.phone);
            String keep = r.need("deviceId", "No device given");
            u.devices.values().removeIf(d -> {
                if (d.deviceId.equals(keep)) return false;
                if (d.token != null) r.store.tokens.remove(d.token);
                return true;
            });
            return new Ok("The other devices are logged out", null);
        });

        // ---- friends ----
        s.route("/apphaoyou/get", r -> {
            User me = r.me();
            User u = r.user(r.need("haoyouid", "No friend given"));
            Store.Friend f = r.store.friendsOf(me.id).get(u.id);
            Map<String, Object> info = map("userId", u.id, "txCode", u.id, "userCode", u.userCode, "nickname", u.nickname,
                    "avatarUrl", u.avatarUrl, "remark", f == null ? "" : f.remark,
                    "mute", f != null && f.mute);
            return map("haoyou", info, "shifouhaoyou", f == null ? "0" : "1");
        });
        s.route("/apphaoyou/updatebeizhu", r -> {
            friend(r).remark = r.s("beizhu");
            return new Ok("Remark changed", null);
        });
        s.route("/apphaoyou/updatexiaoximiandarao", r -> {
            friend(r).mute = "1".equals(r.s("state"));
            return new Ok("Setting changed", null);
        });
        s.route("/apphaoyou/del", r -> {
            friend(r);
            r.store.unfriend(r.me().id, r.s("haoyouid"));
            r.store.notifyAll();
            return new Ok("Friend deleted", null);
        });
        s.route("/apphaoyou/apply", r -> {
            User me = r.me();
            User u = r.user(r.need("haoyouid", "No user given"));
            if (u == me) throw new Fail(1012, "You cannot add yourself");
            if (r.store.areFriends(me.id, u.id)) throw new Fail(1013, "Already friends");
            apply(r, me.id, u.id, null);
            return new Ok("Application sent", null);
        });
        s.route("/apphaoyou/applylist", r -> {
            User me = r.me();
            return page(r, applies(r, a -> a.groupId == null && a.to.equals(me.id)));
        });
        s.route("/apphaoyou/dealapply", r -> {
            Apply a = pending(r, false);
            if (a.state == 2) r.store.makeFriends(a.from, a.to);
            r.store.notifyAll();
            return new Ok(a.state == 2 ? "Friend added" : "Application refused", null);
        });
        s.route("/apphaoyou/readapply", r -> {
            mine(r, false).read = true;
            return null;
        });

        // ---- groups ----
        s.route("/appqun/create", r -> {
            User me = r.me();
            Group g = new Group();
            g.id = "g" + r.store.nextId();
            g.name = r.need("name", "Please enter the group name");
            g.owner = me.id;
            addMember(g, me.id).role = Store.ROLE_OWNER;
            for (String id : r.s("members").split(",")) if (!id.trim().isEmpty()) addMember(g, r.user(id.trim()).id);
            r.store.groups.put(g.id, g);
            r.store.notifyAll();
            return g.id;
        });
        s.route("/appqun/apply", r -> {
            User me = r.me();
            Group g = group(r);
            if (g.members.containsKey(me.id)) throw new Fail(1014, "Already a member");
            apply(r, me.id, g.owner, g.id);
            return new Ok("Application sent", null);
        });
        s.route("/appqun/applylist", r -> {
            User me = r.me();
            return page(r, applies(r, a -> a.groupId != null && manages(r.store.groups.get(a.groupId), me.id)));
        });
        s.route("/appqun/dealapply", r -> {
            Apply a = pending(r, true);
            if (a.state == 2) addMember(r.store.groups.get(a.groupId), a.from);
            r.store.notifyAll();
            return new Ok(a.state == 2 ? "Member added" : "Application refused", null);
        });
        s.route("/appqun/readapply", r -> {
            mine(r, true).read = true;
            return null;
        });
        s.route("/appqun/state", r -> group(r).members.containsKey(r.me().id) ? "1" : "0");
        s.route("/appqun/members", r -> {
            User me = r.me();
            Group g = group(r);
            if (!g.members.containsKey(me.id)) throw new Fail(1015, "Not a member of this group");
            List<String> roles = Arrays.asList(r.s("shenfen").split(","));
            String kw = r.s("nichengorcode");
            List<Object> rows = new ArrayList<>();
            List<Member> members = new ArrayList<>(g.members.values());
            members.sort(Comparator.comparingInt((Member m) -> -m.role)); // owner, admins, then the others (stable: join order)
            for (Member m : members) {
                User u = r.store.users.get(m.userId);
                String code = m.role == Store.ROLE_OWNER ? "1" : m.role == Store.ROLE_ADMIN ? "2" : "3";
                if (!r.s("shenfen").isEmpty() && !roles.contains(code)) continue;
                if (!kw.isEmpty() && !matches(kw, u.nickname, u.userCode, u.id)) continue;
                rows.add(map("txCode", u.id, "userId", u.id, "groupId", g.id, "nickname", u.nickname, "avatarUrl", u.avatarUrl,
                        "role", m.role));
            }
            return page(r, rows);
        });
        s.route("/appqun/setadmin", r -> {
            Group g = owned(r);
            Member m = member(r, g);
            boolean set = "2".equals(r.s("type"));
            if (!set && !"3".equals(r.s("type"))) throw new Fail(400, "Unknown type");
            if (m.role == Store.ROLE_OWNER) throw new Fail(1016, "The owner's role cannot change");
            if (set == (m.role == Store.ROLE_ADMIN)) {
                throw new Fail(1017, set ? "Already an administrator" : "Not an administrator");
            }
            m.role = set ? Store.ROLE_ADMIN : Store.ROLE_MEMBER;
            r.store.notifyAll();
            return new Ok(set ? "Administrator set" : "Administrator revoked", null);
        });
        s.route("/appqun/transfer", r -> {
            Group g = owned(r);
            Member m = member(r, g);
            if (m.role == Store.ROLE_OWNER) throw new Fail(1016, "Already the owner");
            g.members.get(g.owner).role = Store.ROLE_MEMBER;
            m.role = Store.ROLE_OWNER;
            g.owner = m.userId;
            r.store.notifyAll();
            return new Ok("Ownership transferred", null);
        });

        // ---- system messages ----
        s.route("/appxitong/list", r -> {
            r.me();
            List<Object> rows = new ArrayList<>(r.store.sysMessages);
            java.util.Collections.reverse(rows);
            return page(r, rows);
        });

        // ---- test only: read back SMS codes and set data up ----
        s.route("/test/sms", r -> {
            String code = r.store.smsCodes.get(r.need("phone", "No phone given"));
            if (code == null) throw new Fail(404, "No code sent to this phone");
            return code;
        });
        s.route("/test/token", r -> {
            User u = known(r);
            String token = UUID.randomUUID().toString();
            r.store.tokens.put(token, u.id);
            return token;
        });
        s.route("/test/set", r -> {
            User u = known(r);
            if (r.p.containsKey("nickname")) u.nickname = r.s("nickname");
            if (r.p.containsKey("avatarUrl")) u.avatarUrl = r.s("avatarUrl");
            if (r.p.containsKey("money")) u.money = Double.parseDouble(r.s("money"));
            return null;
        });
        s.route("/test/help", r -> {
            r.store.help.add(new String[]{r.s("bangzhu"), r.s("fankui")});
            return null;
        });
    }

    // ---- accounts ----

    /** Sends a random 6-digit code to the phone (printed); registered: the phone must (true) or must not matter. */
    private static Object sendSms(Req r, boolean registered) {
        String phone = r.need("phone", "Please enter the phone number");
        if (registered && r.store.userByPhone(phone) == null) throw new Fail(1002, "This phone number is not registered");
        String code = Store.randomDigits(6);
        r.store.smsCodes.put(phone, code);
        StubServer.log("SMS code for " + phone + ": " + code);
        return new Ok("The code has been sent", null);
    }

    /** Checks and uses up the SMS code sent to the phone. */
    private static void checkCode(Req r, String phone) {
        String code = r.need("code", "Please enter the verification code");
        if (!code.equals(r.store.smsCodes.get(phone))) throw new Fail(1003, "Wrong verification code");
        r.store.smsCodes.remove(phone);
    }

    private static User known(Req r) {
        User u = r.store.userByPhone(r.need("phone", "Please enter the phone number"));
        if (u == null) throw new Fail(1002, "This phone number is not registered");
        return u;
    }

    /** Records the device, opens a session and answers {"user": LoginResult}; a new device gets a new userSig. */
    private static Object login(Req r, User u) {
        String deviceId = r.s("deviceId");
        if (u.userSig == null || !deviceId.equals(u.lastDevice)) u.userSig = UUID.randomUUID().toString();
        u.lastDevice = deviceId;
        Device d = u.devices.computeIfAbsent(deviceId, k -> new Device());
        d.deviceId = deviceId;
        d.version = r.s("loginVersion");
        d.phoneType = r.s("phoneType");
        d.place = r.s("loginSite");
        d.longitude = r.s("longitude");
        d.time = System.currentTimeMillis();
        if (d.token != null) r.store.tokens.remove(d.token);
        d.token = UUID.randomUUID().toString();
        r.store.tokens.put(d.token, u.id);
        r.store.notifyAll();
        return new Ok("Login succeeded", map("user",
                map("token", d.token, "txCode", u.id, "userSig", u.userSig, "userInfo", userInfo(r, u))));
    }

    private static Map<String, Object> userInfo(Req r, User u) {
        return map("txCode", u.id, "userCode", u.userCode, "nickname", u.nickname, "avatarUrl", u.avatarUrl,
                "qrCode", r.base + "img/qr.png?text=user:" + u.id, "receiptQRCode", r.base + "img/qr.png?text=pay:" + u.id,
                "userPhone", u.phone, "region", u.region, "money", u.money);
    }

    private static Map<String, Object> device(Device d) {
        return map("deviceId", d.deviceId, "loginVersion", d.version, "loginType", d.phoneType, "loginSite", d.place,
                "loginTime", d.time);
    }

    // ---- friends and applications ----

    private static Store.Friend friend(Req r) {
        Store.Friend f = r.store.friendsOf(r.me().id).get(r.need("haoyouid", "No friend given"));
        if (f == null) throw new Fail(1010, "Not your friend");
        return f;
    }

    /** Adds a pending application, or renews the pending one of the same applicant and target. */
    private static void apply(Req r, String from, String to, String groupId) {
        Apply a = null;
        for (Apply x : r.store.applies) {
            if (x.state == 1 && x.from.equals(from) && (groupId == null ? x.groupId == null && x.to.equals(to) : groupId.equals(x.groupId))) a = x;
        }
        if (a == null) {
            a = new Apply();
            a.id = r.store.nextId();
            a.from = from;
            a.to = to;
            a.groupId = groupId;
            r.store.applies.add(a);
        }
        a.message = r.s("message");
        a.time = System.currentTimeMillis();
        a.read = false;
        r.store.notifyAll();
    }

    /** The applications the filter keeps and the keyword (applicant name, code, id, group name) matches, newest first. */
    private static List<Object> applies(Req r, Predicate<Apply> filter) {
        String kw = r.s("keyword");
        List<Object> rows = new ArrayList<>();
        for (int i = r.store.applies.size() - 1; i >= 0; i--) {
            Apply a = r.store.applies.get(i);
            if (!filter.test(a)) continue;
            User u = r.store.users.get(a.from);
            Group g = a.groupId == null ? null : r.store.groups.get(a.groupId);
            String groupName = g == null ? "" : g.name;
            if (!kw.isEmpty() && !matches(kw, u.nickname, u.userCode, u.id, u.phone, groupName)) continue;
            rows.add(map("id", a.id, "userId", u.id, "txCode", u.id, "nickname", u.nickname, "avatar", u.avatarUrl,
                    "groupId", a.groupId, "groupName", groupName, "message", a.message, "state", a.state, "read", a.read,
                    "time", a.time, "group", g != null));
        }
        return rows;
    }

    /** The application of "id" the caller may handle (addressed to them, or to a group they manage). */
    private static Apply mine(Req r, boolean group) {
        User me = r.me();
        String id = r.need("id", "No application given");
        for (Apply a : r.store.applies) {
            if (!a.id.equals(id) || (a.groupId != null) != group) continue;
            if (group ? manages(r.store.groups.get(a.groupId), me.id) : a.to.equals(me.id)) return a;
        }
        throw new Fail(404, "No such application");
    }

    /** Sets the state of a pending application from "agree" (1 agreed, else refused). */
    private static Apply pending(Req r, boolean group) {
        Apply a = mine(r, group);
        if (a.state != 1) throw new Fail(1011, "This application was already handled");
        a.state = "1".equals(r.s("agree")) ? 2 : 3;
        a.read = true;
        return a;
    }

    // ---- groups ----

    private static Group group(Req r) {
        Group g = r.store.groups.get(r.need("qunid", "No group given"));
        if (g == null) throw new Fail(404, "No such group");
        return g;
    }

    /** The group of "qunid", which the caller must own. */
    private static Group owned(Req r) {
        Group g = group(r);
        if (!g.owner.equals(r.me().id)) throw new Fail(1018, "Only the group owner may do this");
        return g;
    }

    private static Member member(Req r, Group g) {
        Member m = g.members.get(r.need("userid", "No member given"));
        if (m == null) throw new Fail(1015, "Not a member of this group");
        return m;
    }

    private static boolean manages(Group g, String userId) {
        Member m = g == null ? null : g.members.get(userId);
        return m != null && m.role >= Store.ROLE_ADMIN;
    }

    private static Member addMember(Group g, String userId) {
        return g.members.computeIfAbsent(userId, k -> {
            Member m = new Member();
            m.userId = k;
            return m;
        });
    }

    // ---- answers ----

    /** Page "pageNo" (from 1) of the rows: {"list": [...], "next": the next page or -1}. */
    private static Object page(Req r, List<?> rows) {
        int page = Math.max(1, r.i("pageNo", 1));
        int from = Math.min(rows.size(), (page - 1) * PAGE), to = Math.min(rows.size(), page * PAGE);
        return map("list", rows.subList(from, to), "next", to < rows.size() ? page + 1 : -1);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static boolean matches(String kw, String... fields) {
        for (String f : fields) if (f != null && f.toLowerCase().contains(kw.toLowerCase())) return true;
        return false;
    }
}

/* Stand-in for the cloud's account side: profiles (nickname and avatar, which also update the
 * sign-in SDK's user), linked third-party accounts, messages and notice settings, feedback tickets,
 * device shares, the devices shown on the widget, and virtual users bound to lock keys. */
package com.aliyun.iot.aep.sdk.apiclient.cloud;

import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class Users {

    static void register(Cloud c) {
        c.on("/iotx/account/queryIdentityList", p -> {
            JSONArray out = new JSONArray();
            for (String id : Cloud.strings(p.getJSONObject("request").getJSONArray("identityIds"))) {
                JSONObject a = c.row("account", "identityId", id);
                if (a != null) {
                    out.put(Cloud.obj("identityId", id, "nickName", a.opt("nickName"), "avatarUrl", a.opt("avatarUrl"),
                            "phone", a.opt("phone"), "email", a.opt("email")));
                }
            }
            return out;
        });
        c.on("/iotx/account/modifyAccount", p -> {
            JSONObject request = p.getJSONObject("request");
            if (!c.user.equals(Cloud.str(request, "identityId"))) {
                throw new Cloud.Fault(460, "not the signed-in identity: " + request.get("identityId"));
            }
            JSONObject meta = request.getJSONObject("accountMetaV2");
            if (meta.has("nickName")) {
                c.me().put("nickName", Cloud.str(meta, "nickName"));
                LoginBusiness.getUserInfo().userNick = meta.getString("nickName");
            }
            if (meta.has("avatarUrl")) {
                c.me().put("avatarUrl", Cloud.str(meta, "avatarUrl"));
                LoginBusiness.getUserInfo().userAvatarUrl = meta.getString("avatarUrl");
            }
            return null;
        });
        c.on("/account/taobao/bind", p -> {
            c.me().put("TAOBAO", Cloud.obj("accountType", "TAOBAO", "authCode", Cloud.str(p, "authCode"),
                    "gmtCreate", System.currentTimeMillis()));
            return null;
        });
        c.on("/account/thirdparty/get", p -> c.me().has(Cloud.str(p, "accountType")) ? c.me().get(p.getString("accountType")) : "");
        c.on("/account/thirdparty/unbind", p -> {
            if (c.me().remove(Cloud.str(p, "accountType")) == null) {
                throw new Cloud.Fault(460, "no linked account of type " + p.get("accountType"));
            }
            return null;
        });

        // messages: device notices (bind, unbind) and share notices; the app reads and marks them
        c.on("/message/center/record/query", p -> {
            JSONObject dto = p.getJSONObject("requestDTO");
            List<JSONObject> list = messages(c, dto);
            return Cloud.page(dto, list, "data").put("count", list.size());
        });
        c.on("/message/center/record/messagetype/count", p -> {
            JSONObject counts = Cloud.obj("device", 0, "share", 0);
            for (JSONObject m : messages(c, p.getJSONObject("requestDTO"))) {
                counts.put(m.getString("messageType"), counts.optInt(m.getString("messageType")) + 1);
            }
            return counts;
        });
        c.on("/message/center/record/modify", p -> {
            JSONObject dto = p.getJSONObject("requestDTO");
            int isRead = dto.optInt("isRead", 1);
            dto.remove("isRead");
            for (JSONObject m : messages(c, dto.has("id") ? Cloud.obj("id", dto.get("id")) : dto)) {
                m.put("isRead", isRead).put("gmtModified", System.currentTimeMillis());
            }
            return null;
        });
        c.on("/living/message/device/notice/user/config/get", p -> c.me().getString("noticeMode"));
        c.on("/living/message/device/notice/user/config/set", p -> {
            c.me().put("noticeMode", noticeMode(p));
            return null;
        });
        c.on("/message/center/device/global/notice/get", p -> Things.mine(c, p).optString("noticeMode", "MESSAGE_AND_NOTICE"));
        c.on("/message/center/device/global/notice/set", p -> {
            Things.mine(c, p).put("noticeMode", noticeMode(p));
            return null;
        });

        // feedback tickets and their replies
        c.on("/feedback/add", p -> {
            long now = System.currentTimeMillis();
            JSONObject ticket = new JSONObject(p.toString()).put("id", Long.parseLong(c.newId())).put("uid", c.user)
                    .put("content", Cloud.str(p, "content")).put("gmtCreate", now).put("gmtModified", now)
                    .put("feedbackStatus", 0).put("replyStatus", 1);
            c.add("feedback", ticket);
            return ticket.getLong("id");
        });
        c.on("/feedbacklist/querybyuid", p -> {
            List<JSONObject> list = c.rows("feedback", "uid", c.user);
            Collections.reverse(list);
            return Cloud.page(p, list, "data");
        });
        c.on("/feedback/getbytopicId", p -> {
            JSONObject ticket = new JSONObject(ticket(c, p.opt("feedbackTopicId")).toString());
            JSONArray replies = new JSONArray();
            for (JSONObject r : c.rows("reply", "topicid", ticket.get("id"))) {
                replies.put(r);
            }
            return ticket.put("feedBackReplyList", replies);
        });
        c.on("/feedback/reply/add", p -> reply(c, ticket(c, p.opt("topicid")), Cloud.str(p, "content"), p.optInt("type", 1)).get("id"));
        // replyStatus 0: the ticket has an answer of the support desk not read yet (the app marks
        // such tickets); reading the ticket sets it to 1
        c.on("/feedback/reply/status/readable/update", p -> {
            ticket(c, p.opt("feedbackTopicId")).put("replyStatus", 1);
            return null;
        });
        c.on("/feedback/redpoint/get", p -> !c.rows("feedback", "uid", c.user, "replyStatus", 0).isEmpty());

        // shares: straight to another account (autoAccept binds at once) or by a QR code key
        c.on("/uc/shareDevicesAndScenes", p -> {
            JSONObject target = p.has("targetIdentityId") ? c.need("account", "identityId", p.get("targetIdentityId")) : null;
            for (JSONObject a : c.table("account")) {
                String attr = p.optString("accountAttr");
                if (target == null && !attr.isEmpty() && (attr.equals(a.optString("phone")) || attr.equals(a.optString("email")))) {
                    target = a;
                }
            }
            if (target == null || target.getString("identityId").equals(c.user)) {
                throw new Cloud.Fault(460, "no other account with " + p.optString("accountAttr"));
            }
            String to = target.getString("identityId");
            for (String iotId : Cloud.strings(p.getJSONArray("iotIdList"))) {
                c.need("binding", "iotId", iotId, "identityId", c.user, "owned", 1);
                if (c.row("binding", "iotId", iotId, "identityId", to) != null) {
                    continue;
                }
                if (p.optBoolean("autoAccept")) {
                    c.add("binding", Cloud.obj("iotId", iotId, "identityId", to, "owned", 0,
                            "homeId", target.opt("currentHomeId"), "gmtCreate", System.currentTimeMillis()));
                } else {
                    c.add("share", Cloud.obj("recordId", c.newId(), "iotId", iotId, "from", c.user, "to", to, "status", "pending"));
                }
                message(c, to, "NOTICE", "share", iotId, "Share", c.me().optString("phone", c.me().optString("email")));
            }
            return null;
        });
        c.on("/uc/generateShareQrCode", p -> {
            List<String> ids = Cloud.strings(p.optJSONArray("iotIdList"));
            for (String iotId : ids) {
                c.need("binding", "iotId", iotId, "identityId", c.user, "owned", 1);
            }
            String qrKey = "share" + c.newId();
            c.add("share", Cloud.obj("qrKey", qrKey, "from", c.user, "iotIdList", new JSONArray(ids),
                    "sceneIdList", p.optJSONArray("sceneIdList"), "groupId", p.opt("groupId"), "status", "pending"));
            return qrKey;
        });
        c.on("/uc/scanBindByShareQrCode", p -> {
            JSONObject s = c.need("share", "qrKey", Cloud.str(p, "qrKey"));
            for (String iotId : Cloud.strings(s.getJSONArray("iotIdList"))) {
                if (c.row("binding", "iotId", iotId, "identityId", c.user) == null) {
                    c.add("binding", Cloud.obj("iotId", iotId, "identityId", c.user, "owned", 0,
                            "homeId", p.opt("homeId"), "gmtCreate", System.currentTimeMillis()));
                }
            }
            return null;
        });
        c.on("/uc/getShareNoticeList", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject s : c.table("share")) {
                if (s.has("iotId") && (c.user.equals(s.getString("from")) || c.user.equals(s.getString("to")))) {
                    JSONObject owner = c.row("binding", "iotId", s.get("iotId"), "identityId", s.getString("from"));
                    list.add(0, Things.view(c, Things.thing(c, s.getString("iotId")), owner)
                            .put("recordId", s.get("recordId")).put("batchId", s.get("recordId")).put("status", s.get("status"))
                            .put("isReceiver", c.user.equals(s.getString("to")))
                            .put("initiatorAlias", alias(c, s.getString("from"))).put("receiverAlias", alias(c, s.getString("to"))));
                }
            }
            return Cloud.page(p, list, "data");
        });
        c.on("/uc/confirmShare", p -> {
            for (String id : Cloud.strings(p.getJSONArray("recordIdList"))) {
                JSONObject s = c.need("share", "recordId", id, "to", c.user, "status", "pending");
                s.put("status", p.getInt("agree") == 1 ? "accepted" : "declined");
                if (p.getInt("agree") == 1 && c.row("binding", "iotId", s.get("iotId"), "identityId", c.user) == null) {
                    c.add("binding", Cloud.obj("iotId", s.get("iotId"), "identityId", c.user, "owned", 0,
                            "homeId", c.me().opt("currentHomeId"), "gmtCreate", System.currentTimeMillis()));
                }
            }
            return null;
        });

        // the devices on the home-screen widget, with the properties each one shows
        c.on("/iotx/ilop/updateComponentProduct", p -> {
            JSONArray list = p.getJSONArray("componentProductList");
            for (int i = 0; i < list.length(); i++) {
                Things.mine(c, list.getJSONObject(i));
            }
            c.me().put("widgetDevices", list);
            return null;
        });
        c.on("/iotx/ilop/queryComponentProduct", p -> {
            JSONArray out = new JSONArray();
            JSONArray list = c.me().optJSONArray("widgetDevices");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject b = c.row("binding", "iotId", list.getJSONObject(i).getString("iotId"), "identityId", c.user);
                if (b == null) {
                    continue;
                }
                JSONObject t = Things.thing(c, b.getString("iotId"));
                JSONArray props = new JSONArray();
                JSONArray shown = list.getJSONObject(i).optJSONArray("properties");
                for (int j = 0; shown != null && j < shown.length(); j++) {
                    String id = shown.getJSONObject(j).getString("propertyIdentifier");
                    JSONObject value = t.getJSONObject("props").optJSONObject(id);
                    if (value != null) {
                        props.put(Cloud.obj(id, value.get("value")));
                    }
                }
                out.put(Things.view(c, t, b).put("deviceStatus", t.get("status")).put("properties", props));
            }
            return out;
        });

        // virtual users (people without an account) and the lock keys bound to them
        c.on("/uc/virtual/user/create", p -> {
            String id = c.newId();
            c.add("vuser", Cloud.obj("userId", id, "owner", c.user, "attrList", p.getJSONArray("attrList")));
            return Cloud.obj("userId", id);
        });
        c.on("/uc/virtual/user/update", p -> {
            JSONArray attrs = vuser(c, p).getJSONArray("attrList");
            JSONArray changes = p.getJSONArray("attrList");
            for (int i = 0; i < changes.length(); i++) {
                JSONObject old = Things.find(attrs, changes.getJSONObject(i).getString("attrKey"), "attrKey");
                if (old != null) {
                    old.put("attrValue", changes.getJSONObject(i).get("attrValue"));
                } else {
                    attrs.put(changes.getJSONObject(i));
                }
            }
            return null;
        });
        c.on("/uc/virtual/user/delete", p -> {
            c.table("vuser").remove(vuser(c, p));
            c.remove("lockkey", "virtualUserId", p.get("virtualUserId"));
            return null;
        });
        c.on("/lock/key/user/bind", p -> {
            vuser(c, p);
            String iotId = Things.mine(c, p).getString("iotId");
            c.remove("lockkey", "iotId", iotId, "lockUserId", Cloud.str(p, "lockUserId"), "lockUserType", p.get("lockUserType"));
            c.add("lockkey", Cloud.obj("virtualUserId", p.get("virtualUserId"), "iotId", iotId, "lockUserId", p.get("lockUserId"),
                    "lockUserType", p.get("lockUserType"), "lockUserPermType", p.opt("lockUserPermType")));
            return null;
        });
        c.on("/lock/dev/virtual/user/get", p -> {
            JSONArray out = new JSONArray();
            List<Object> seen = new ArrayList<>();
            for (JSONObject key : c.rows("lockkey", "iotId", Things.mine(c, p).getString("iotId"))) {
                JSONObject user = c.row("vuser", "userId", key.get("virtualUserId"));
                if (user != null && !seen.contains(user)) {
                    seen.add(user);
                    out.put(user);
                }
            }
            return out;
        });
    }

    /** Adds a message for an account: NOTICE or MESSAGE, about a device or a share. */
    static JSONObject message(Cloud c, String identityId, String type, String messageType, String iotId, String title, String body) throws Exception {
        long now = System.currentTimeMillis();
        String id = c.newId();
        return c.add("message", Cloud.obj("id", Long.parseLong(id), "messageId", id, "identityId", identityId, "type", type,
                "messageType", messageType, "iotId", iotId, "title", title, "body", body, "isRead", 0,
                "gmtCreate", now, "gmtModified", now));
    }

    /** The caller's messages that match the request's type, messageType, iotId, isRead and id,
     * newest first. */
    private static List<JSONObject> messages(Cloud c, JSONObject dto) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : c.rows("message", "identityId", c.user)) {
            boolean match = true;
            for (String key : new String[]{"type", "messageType", "iotId", "isRead", "id"}) {
                match &= !dto.has(key) || dto.isNull(key) || dto.getString(key).equals(m.optString(key));
            }
            if (match) {
                out.add(0, m);
            }
        }
        return out;
    }

    /** An account's phone, else its e-mail. */
    private static String alias(Cloud c, String identityId) {
        JSONObject a = c.row("account", "identityId", identityId);
        return a == null ? "" : a.optString("phone", a.optString("email"));
    }

    private static String noticeMode(JSONObject p) {
        String mode = Cloud.str(p, "noticeMode");
        if (!mode.equals("MESSAGE_AND_NOTICE") && !mode.equals("MESSAGE")) {
            throw new Cloud.Fault(460, "unknown notice mode: " + mode);
        }
        return mode;
    }

    /** Adds a message to a feedback ticket: type 1 from the user, 2 from the support desk. */
    static JSONObject reply(Cloud c, JSONObject ticket, String content, int type) throws Exception {
        long now = System.currentTimeMillis();
        JSONObject reply = c.add("reply", Cloud.obj("id", Long.parseLong(c.newId()), "topicid", ticket.get("id"),
                "uid", ticket.get("uid"), "content", content, "type", type, "gmtCreate", now));
        ticket.put("gmtLastFeedback", now).put("lastFeedback", content).put("gmtModified", now);
        return reply;
    }

    private static JSONObject ticket(Cloud c, Object id) {
        return c.need("feedback", "uid", c.user, "id", id);
    }

    private static JSONObject vuser(Cloud c, JSONObject p) {
        return c.need("vuser", "owner", c.user, "userId", Cloud.str(p, "virtualUserId"));
    }
}

// Stands in for the app's server: the calls of <host>/api/ipad/default.aspx (picked by "method"), each
// computed from and stored into StubServer.data(). Callers hold the StubServer class lock.
package heyuan.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

class StubApi {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Random RND = new Random();
    private static final Map<String, String> PROFILE = Map.of("username", "Username", "usermobile", "Mobile", "useremail", "Email", "useridcard", "IdCard");

    static Object call(Map<String, String> p) {
        String m = g(p, "method").toLowerCase();
        String uid = g(p, "UserID");
        int page = i(g(p, "Page"), 1), size = i(g(p, "PageCount"), 0);
        JsonObject u = user(uid);
        switch (m) {
            case "validateuser": {
                int res = u == null ? 4 : bool(u, "disabled") ? 3 : bool(u, "noService") ? 5
                        : s(u, "password").equals(p.getOrDefault("password", "")) ? 1 : 2;
                if (res != 1) return obj("Result", res);
                if (p.containsKey("mac")) u.addProperty("mac", mac(p.get("mac")));
                return userInfo(u);
            }
            case "checkloginstatus": {
                String mac = mac(p.get("Mac")), last = s(u, "mac");
                return u == null || mac.isEmpty() || last.isEmpty() || last.equals(mac) ? "1" : "0";
            }
            case "updateloginstatus":
                if (u == null) return "0";
                u.addProperty("islogin", g(p, "islogin"));
                return "1";
            case "register": { // Type=update: the four form fields change the user; the other non-empty ones are kept aside
                if (u == null || !g(p, "Type").equalsIgnoreCase("update")) return "0";
                JsonObject extra = u.has("registered") ? u.getAsJsonObject("registered") : new JsonObject();
                u.add("registered", extra);
                for (Map.Entry<String, String> e : p.entrySet()) {
                    String k = e.getKey(), v = e.getValue().trim(), to = PROFILE.get(k.toLowerCase());
                    if (v.isEmpty() || k.matches("(?i)method|type|userid|userpwd")) continue;
                    if (to != null) u.addProperty(to, v);
                    else extra.addProperty(k, v);
                }
                return "1";
            }
            case "setuserpassword": {
                String pw = p.getOrDefault("Password", "");
                boolean ok = u != null && !pw.isEmpty();
                if (ok) u.addProperty("password", pw);
                return obj("Result", ok ? 1 : 0);
            }
            case "getcreateaccount":
                return createAccount(g(p, "MobileNo"), p.getOrDefault("PWD", ""), g(p, "SmgCode"));
            case "getchannelinfolist": {
                JsonArray a = new JsonArray();
                for (JsonObject c : list("channels")) {
                    JsonObject r = c.deepCopy();
                    int n = 0;
                    for (JsonObject x : list("courses")) if (inChannel(s(x, "ChannelID"), s(c, "Channel_id"))) n++;
                    r.add("Parent_id", c.get("Parent_ID"));
                    r.addProperty("Channel_coursecount", String.valueOf(n));
                    a.add(r);
                }
                return envelope("ChannelInfoList", a, a.size());
            }
            case "getcourseinfolist": { // channelid -3 = the courses flagged Recommend; a group channel includes its children
                String ch = g(p, "channelid").isEmpty() ? g(p, "Channel_id") : g(p, "channelid"), kw = g(p, "Keyword");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : list("courses"))
                    if ((ch.isEmpty() || (ch.equals("-3") ? bool(c, "Recommend") : inChannel(s(c, "ChannelID"), ch))) && s(c, "Course_Name").contains(kw))
                        l.add(courseOut(c, uid));
                return page("CourseInfoList", l, page, size);
            }
            case "getusercourseinfo": { // newest enrolment first; Finish 1 = progress >= 100, 0 = below, "" = all
                String num = g(p, "Coursenumber"), fin = g(p, "Finish");
                JsonObject rs = recs(uid);
                List<JsonObject> l = new ArrayList<>();
                for (String k : rs.keySet()) {
                    boolean done = n(s(rs.getAsJsonObject(k), "currentProgress")) >= 100;
                    if (course(k) == null || !num.isEmpty() && !num.equals(k) || fin.equals("1") && !done || fin.equals("0") && done) continue;
                    l.add(0, courseOut(course(k), uid));
                }
                return page("UserCourseInfoList", l, page, size);
            }
            case "updateusercourse": {
                String num = g(p, "CourseNumber");
                boolean ok = u != null && course(num) != null;
                if (ok && g(p, "AddAndDel").equalsIgnoreCase("del")) recs(uid).remove(num);
                else if (ok) rec(uid, num);
                return obj("result", ok ? 1 : 0);
            }
            case "syncuserstudydata":
                return sync(dec(uid), dec(g(p, "coursenumber")), g(p, "Data"));
            case "uploadtimenode": { // timenode HHMMSS -> LastLocation seconds; nstdc progress = position / Duration
                String id = dec(g(p, "userid")), num = dec(g(p, "coursenumber")), t = dec(g(p, "timenode")).trim();
                JsonObject c = course(num);
                if (c == null || user(id) == null || !t.matches("\\d+")) return "0";
                long sec = t.length() == 6 ? Long.parseLong(t.substring(0, 2)) * 3600 + Long.parseLong(t.substring(2, 4)) * 60 + Long.parseLong(t.substring(4)) : Long.parseLong(t);
                JsonObject r = rec(id, num);
                r.addProperty("LastLocation", String.valueOf(sec));
                double dur = n(s(c, "Duration")) * 60;
                if (dur > 0 && s(c, "CourseType").equals("nstdc"))
                    r.addProperty("currentProgress", fmt(Math.max(n(s(r, "currentProgress")), Math.min(100, sec * 100 / dur))));
                return "1";
            }
            case "getcoursecommentlist": { // newest first; totalCount = all comments of the course
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : list("courseComments")) {
                    if (!s(o, "Course_id").equals(g(p, "course_id"))) continue;
                    JsonObject r = o.deepCopy();
                    r.addProperty("userName", s(o, "UserName"));
                    r.addProperty("content", s(o, "Content"));
                    r.addProperty("postDate", s(o, "PostDate"));
                    l.add(0, r);
                }
                JsonObject r = page("CourseComentList", l, page, size);
                r.addProperty("totalCount", l.size());
                return r;
            }
            case "coursecomment": {
                String cid = g(p, "course_id"), txt = g(p, "content");
                u = user(g(p, "userId"));
                boolean ok = u != null && course(cid) != null && !txt.isEmpty() && !g(p, "del").equalsIgnoreCase("true");
                if (ok) d().getAsJsonArray("courseComments").add(obj("Course_id", cid, "UserID", s(u, "UserID"), "UserName", s(u, "Username"),
                        "Content", txt, "Score", g(p, "score"), "PostDate", now("yyyy/MM/dd HH:mm:ss")));
                return back(ok);
            }
            case "getcomment": { // topics of ParentId newest first, each with its replies oldest first
                String pid = g(p, "ParentId").isEmpty() ? "0" : g(p, "ParentId");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : list("posts")) {
                    if (!s(o, "ParentId").equals(pid)) continue;
                    JsonObject t = post(o);
                    JsonArray rep = new JsonArray();
                    for (JsonObject x : list("posts")) if (s(x, "ParentId").equals(s(o, "Id"))) rep.add(post(x));
                    JsonObject cl = new JsonObject();
                    cl.add("comments", rep);
                    t.add("CommentLists", cl);
                    l.add(0, t);
                }
                return page("comments", l, page, size);
            }
            case "insertcomment": {
                String pid = g(p, "parentId").isEmpty() ? "0" : g(p, "parentId"), txt = g(p, "content");
                u = user(g(p, "userId"));
                boolean ok = u != null && !txt.isEmpty() && (pid.equals("0") || find("posts", "Id", pid) != null);
                if (ok) addPost(u, pid, txt);
                return back(ok);
            }
            case "addcomment": {
                String txt = g(p, "title").isEmpty() ? g(p, "content") : g(p, "title") + "：" + g(p, "content");
                if (u == null || g(p, "content").isEmpty()) return "0";
                addPost(u, "0", txt);
                return "1";
            }
            case "commenttype":
                return envelope("TrainClassInfoList", d().getAsJsonArray("commentTypes").deepCopy(), d().getAsJsonArray("commentTypes").size());
            case "getlink": {
                JsonArray a = new JsonArray();
                for (JsonObject o : list("articles")) a.add(article(o));
                return a;
            }
            case "getarticleinfolist": {
                String ch = g(p, "channel_id"), kw = g(p, "Keyword");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : list("articles"))
                    if ((ch.isEmpty() || s(o, "Articlechannel").equals(ch)) && s(o, "Articletitle").contains(kw)) l.add(article(o));
                return page("articleInfoList", l, page, size);
            }
            case "getarticlechannelinfolist":
                return envelope("ChannelInfoList", d().getAsJsonArray("articleChannels").deepCopy(), d().getAsJsonArray("articleChannels").size());
            case "getnoticeinfolist": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : list("notices")) l.add(0, o.deepCopy());
                return page("NoticeInfoList", l, page, size);
            }
            case "getnoticeinfocontent": {
                JsonObject o = find("notices", "Noticeid", g(p, "Noticeid"));
                return o == null ? html("通知", "<p>该通知不存在</p>")
                        : html(s(o, "Noticetitle"), "<p>" + s(o, "NoticeAuthor") + " " + s(o, "Noticecreatedate") + "</p>" + s(o, "NoticeContent"));
            }
            case "pushmessagelist":
                return d().getAsJsonArray("pushMessages").deepCopy();
            case "gettrainingclass": { // all classes (filtered by typeid/trainname); IsUp = the UserID is a student
                String type = g(p, "typeid"), name = g(p, "trainname");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : list("trainingClasses")) {
                    if (!type.isEmpty() && !s(c, "TypeID").equals(type) || !s(c, "Name").contains(name)) continue;
                    JsonObject r = trainingClass(c);
                    r.addProperty("IsUp", student(c, uid) != null ? 1 : 0);
                    l.add(r);
                }
                return page("TrainClassInfoList", l, page, size);
            }
            case "gettrainingdetail": {
                JsonObject c = find("trainingClasses", "Id", g(p, "traniningId"));
                return c == null ? new JsonObject() : trainingClass(c);
            }
            case "updatetrainningstudentup":
            case "updatetrainningstudentdown": {
                JsonObject c = find("trainingClasses", "Id", g(p, "tcid"));
                if (c == null || u == null) return "0";
                JsonObject st = student(c, uid);
                if (m.endsWith("up") && st == null) c.getAsJsonArray("students").add(obj("UserID", uid, "Value", "0"));
                if (m.endsWith("down") && st != null) c.getAsJsonArray("students").remove(st);
                return "1";
            }
            case "getrankinfolist":
                return rank(i(g(p, "ranktype"), 1), i(g(p, "totalCount"), 100), g(p, "id"));
            case "getexamlist": { // page is 0-based here; highscore/lattemptnumber from the user's attempts
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject e : list("exams")) {
                    JsonObject r = copy(e, "questions");
                    int hi = 0, k = 0;
                    for (JsonObject a : list("examAttempts"))
                        if (s(a, "UserID").equals(uid) && s(a, "ExamID").equals(s(e, "ExamID"))) {
                            k++;
                            hi = Math.max(hi, i(s(a, "Score"), 0));
                        }
                    r.addProperty("highscore", hi);
                    r.addProperty("lattemptnumber", k);
                    l.add(r);
                }
                return page("ExamInfoList", l, i(g(p, "page"), 0) + 1, size);
            }
            case "getexam": {
                JsonObject e = find("exams", "ExamID", g(p, "ExamID"));
                JsonArray a = new JsonArray();
                if (e != null) for (JsonElement q : e.getAsJsonArray("questions")) {
                    JsonObject r = copy(q.getAsJsonObject(), "Key", "Score");
                    r.addProperty("RID", s(r, "ThemeID"));
                    a.add(r);
                }
                JsonObject r = new JsonObject();
                r.add("ThemeString", a);
                return r;
            }
            case "updateuserexam":
                return scoreExam(find("exams", "ExamID", g(p, "ExamID")), u, g(p, "Date"), p.getOrDefault("Data", ""));
            case "getbooksort": {
                JsonObject r = new JsonObject();
                r.add("Data", d().getAsJsonArray("bookSorts").deepCopy());
                return r;
            }
            case "getbookinfolist": {
                String t = g(p, "BookTypeID");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject b : list("books")) if (t.isEmpty() || s(b, "BookTypeID").equals(t)) l.add(copy(b, "chapters"));
                return page("bookInfoList", l, page, size);
            }
            case "getbookchapterinfolist": {
                JsonObject b = find("books", "BookNameID", g(p, "BookNameID"));
                List<JsonObject> l = new ArrayList<>();
                if (b != null) for (JsonElement c : b.getAsJsonArray("chapters")) l.add(copy(c.getAsJsonObject(), "Text"));
                return page("chapterInfoList", l, page, size);
            }
            case "getbookchaptercontent": {
                JsonObject c = chapter("BookTitleID", g(p, "BookTitleID"));
                return obj("content", s(c, "Text"));
            }
            default:
                return "0";
        }
    }

    /** Files by path (not .aspx/media/images): chapter texts by DownloadUrl, bytime course pages, article pages. */
    static String file(String path) {
        JsonObject c = chapter("DownloadUrl", path.replaceFirst("^/", ""));
        if (c != null) return s(c, "Text");
        for (JsonObject o : list("courses"))
            if (path.equals(StubServer.pathOf(s(o, "ONLINE_URL")))) return html(s(o, "Course_Name"), "<p>" + s(o, "Teachername") + "</p><p>" + s(o, "DESCRIPTION") + "</p>");
        for (JsonObject o : list("articles"))
            if (path.equals(StubServer.pathOf(s(o, "articleContent"))))
                return html(s(o, "Articletitle"), "<p>" + s(o, "ArticleAuthor") + " " + s(o, "Articlecreatedate") + "</p><p>" + s(o, "Body") + "</p>");
        return null;
    }

    /** Read (no Data): the course's nodes merged with the user's per-node records. Write: stores the node(s) and progress sent. */
    private static Object sync(String uid, String num, String data) {
        JsonObject c = course(num);
        if (!data.isEmpty()) {
            if (c == null || user(uid) == null) return "0";
            JsonObject in = JsonParser.parseString(dec(data).trim()).getAsJsonObject().getAsJsonArray("UserStudyInfoList").get(0).getAsJsonObject();
            JsonObject r = rec(uid, num), nodes = r.getAsJsonObject("Nodes");
            for (String k : new String[]{"CurrentProgress", "LastNodeID", "LastLocation"})
                if (!s(in, k).isEmpty()) r.addProperty(k.equals("CurrentProgress") ? "currentProgress" : k, s(in, k));
            if (in.has("NodeList")) for (JsonElement e : in.getAsJsonArray("NodeList")) {
                JsonObject nd = e.getAsJsonObject();
                String id = s(nd, "NodeID"), st = s(nd, "Status").isEmpty() ? "S" : s(nd, "Status");
                if (s(nodes.getAsJsonObject(id), "Status").equals("C")) st = "C";
                nodes.add(id, obj("Status", st, "Time", String.valueOf((long) n(s(nd, "Time"))), "Date", s(nd, "Date")));
            }
            return "1";
        }
        JsonArray a = new JsonArray();
        if (c != null) {
            JsonObject r = recs(uid).getAsJsonObject(num), nodes = r == null ? new JsonObject() : r.getAsJsonObject("Nodes");
            JsonArray nl = new JsonArray();
            if (c.has("nodes")) for (JsonElement e : c.getAsJsonArray("nodes")) {
                JsonObject nd = e.getAsJsonObject().deepCopy(), st = nodes.getAsJsonObject(s(nd, "NodeID"));
                nd.addProperty("Status", st == null ? "none" : s(st, "Status"));
                nd.addProperty("Time", st == null ? "0" : s(st, "Time"));
                nd.addProperty("Date", s(st, "Date"));
                nl.add(nd);
            }
            JsonObject x = obj("CourseNumber", num, "StartTime", s(r, "Date"), "CurrentProgress", r == null ? "0" : s(r, "currentProgress"),
                    "LastLocation", r == null ? "0" : s(r, "LastLocation"), "LastNodeID", s(r, "LastNodeID"));
            x.add("NodeList", nl);
            a.add(x);
        }
        return envelope("UserStudyInfoList", a, a.size());
    }

    /** Empty code: sends one (printed) for a new number. With a code: creates the account (UserID = the number). */
    private static String createAccount(String mob, String pwd, String code) {
        JsonObject codes = d().getAsJsonObject("smsCodes");
        if (mob.isEmpty()) return "0";
        for (JsonObject u : list("users")) if (s(u, "UserID").equals(mob) || s(u, "Mobile").equals(mob)) return "2";
        if (code.isEmpty()) {
            String c = String.format("%04d", RND.nextInt(10000));
            codes.addProperty(mob, c);
            System.out.println("SMS code for " + mob + ": " + c);
            return "1";
        }
        if (!codes.has(mob) || pwd.isEmpty()) return "0";
        if (!codes.get(mob).getAsString().equals(code)) return "3";
        codes.remove(mob);
        d().getAsJsonArray("users").add(obj("UserID", mob, "password", pwd, "Username", mob, "Mobile", mob,
                "RequiredCredit", "0", "ElectiveCredit", "0", "ExamCredit", "0", "TrainCredit", "0"));
        return "1";
    }

    /** Each question's Score (or an equal share) when right: letters compared as a set; written answers are right
     *  when they contain the key text (whitespace ignored), or are non-empty when the key is empty. */
    private static String scoreExam(JsonObject e, JsonObject u, String date, String data) {
        if (e == null || u == null) return "-1";
        Map<String, String> ans = new HashMap<>();
        for (String r : data.split("♂")) {
            String[] f = r.split("△", 3);
            if (f.length == 3) ans.put(f[1].trim(), f[2].trim());
        }
        JsonArray qs = e.getAsJsonArray("questions");
        double score = 0;
        for (JsonElement x : qs) {
            JsonObject q = x.getAsJsonObject();
            String a = ans.getOrDefault(s(q, "ThemeID"), ""), key = s(q, "Key");
            boolean right = q.get("ThemeType").getAsInt() == 3
                    ? key.isEmpty() ? !a.isEmpty() : a.replaceAll("\\s", "").contains(key.replaceAll("\\s", ""))
                    : !key.isEmpty() && letters(a).equals(letters(key));
            if (right) score += q.has("Score") ? n(s(q, "Score")) : 100.0 / qs.size();
        }
        int sc = (int) Math.round(score);
        JsonObject a = obj("UserID", s(u, "UserID"), "Date", date.isEmpty() ? now("yyyy-MM-dd HH:mm:ss") : date, "Data", data, "Score", sc);
        a.add("ExamID", e.get("ExamID"));
        d().getAsJsonArray("examAttempts").add(a);
        return String.valueOf(sc);
    }

    /** 1 students by total credit, 2 courses by enrolled users, 3 departments by summed credit, 8 students of class id by value. */
    private static JsonObject rank(int type, int max, String id) {
        Map<String, Double> m = new LinkedHashMap<>();
        if (type == 8) {
            JsonObject c = find("trainingClasses", "Id", id);
            if (c != null) for (JsonElement e : c.getAsJsonArray("students")) {
                String sid = s(e.getAsJsonObject(), "UserID");
                m.put(user(sid) == null ? sid : s(user(sid), "Username"), n(s(e.getAsJsonObject(), "Value")));
            }
        } else if (type == 2) {
            for (JsonObject c : list("courses")) {
                int k = 0;
                for (String uid : d().getAsJsonObject("records").keySet()) if (recs(uid).has(s(c, "Course_Number"))) k++;
                m.put(s(c, "Course_Name"), (double) k);
            }
        } else {
            for (JsonObject u : list("users"))
                if (type != 3 || !s(u, "GroupName").isEmpty()) m.merge(s(u, type == 3 ? "GroupName" : "Username"), total(u), Double::sum);
        }
        List<Map.Entry<String, Double>> l = new ArrayList<>(m.entrySet());
        l.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        JsonArray a = new JsonArray();
        for (int k = 0; k < l.size() && k < (max > 0 ? max : 100); k++) {
            double v = l.get(k).getValue();
            JsonObject r = obj("Name", l.get(k).getKey(), "Value", fmt(v));
            r.addProperty("Id", k + 1);
            r.addProperty("UserCount", (int) v);
            a.add(r);
        }
        JsonObject r = envelope("RankInfoList", a, a.size());
        r.addProperty("ranktype", type);
        return r;
    }

    /** UserInfo and ProfileInfo keys together; totals, rank and counts computed. */
    private static JsonObject userInfo(JsonObject u) {
        JsonObject r = copy(u, "password", "mac", "islogin", "disabled", "noService", "registered");
        String id = s(u, "UserID");
        double t = total(u);
        int rank = 1;
        for (JsonObject o : list("users")) if (total(o) > t) rank++;
        String n = String.valueOf(recs(id).size());
        for (String[] kv : new String[][]{{"UserAccount", id}, {"TotalCredit", fmt(t)}, {"Ranking", "" + rank}, {"ScoreRank", "" + rank},
                {"CourseRegCount", n}, {"Learncount", n}, {"UserMobile", s(u, "Mobile")}, {"traincredit", s(u, "TrainCredit")},
                {"UserBatch_statuscheck", s(u, "UserBatch_StatusCheck")}})
            r.addProperty(kv[0], kv[1]);
        for (String k : new String[]{"DepartmentName", "UserDepart", "Usergroup"}) if (!r.has(k)) r.addProperty(k, s(u, "GroupName"));
        r.addProperty("Result", 1);
        r.addProperty("TotalUserCount", list("users").size());
        return r;
    }

    private static JsonObject courseOut(JsonObject c, String uid) {
        JsonObject r = copy(c, "nodes", "Recommend"), rec = recs(uid).getAsJsonObject(s(c, "Course_Number"));
        for (String[] kv : new String[][]{{"CourseNumber", s(c, "Course_Number")}, {"CourseName", s(c, "Course_Name")}, {"CourseCredit", s(c, "Credit")},
                {"ChannelName", s(channel(s(c, "ChannelID")), "Channel_name")}, {"currentProgress", rec == null ? "0" : s(rec, "currentProgress")},
                {"LastLocation", rec == null ? "0" : s(rec, "LastLocation")}, {"LastNodeID", s(rec, "LastNodeID")}})
            r.addProperty(kv[0], kv[1]);
        return r;
    }

    private static JsonObject article(JsonObject a) {
        JsonObject r = copy(a, "Body");
        r.add("Id", a.get("Articleid"));
        r.addProperty("Url", s(a, "articleContent"));
        if (!r.has("Articleimg")) r.addProperty("Articleimg", s(a, "Icon"));
        return r;
    }

    private static JsonObject trainingClass(JsonObject c) {
        JsonObject r = copy(c, "students");
        r.addProperty("UserCount", c.getAsJsonArray("students").size());
        return r;
    }

    private static JsonObject student(JsonObject c, String uid) {
        for (JsonElement e : c.getAsJsonArray("students")) if (s(e.getAsJsonObject(), "UserID").equals(uid)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject post(JsonObject o) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"Id", "content1", "createDate", "user_name", "UserId", "ParentId"}) r.addProperty(k, s(o, k));
        return r;
    }

    private static void addPost(JsonObject u, String pid, String txt) {
        int id = 0;
        for (JsonObject o : list("posts")) id = Math.max(id, i(s(o, "Id"), 0));
        JsonObject o = obj("UserId", s(u, "UserID"), "user_name", s(u, "Username"), "content1", txt, "createDate", now("yyyy-MM-dd HH:mm:ss"));
        o.addProperty("Id", id + 1);
        o.addProperty("ParentId", i(pid, 0));
        d().getAsJsonArray("posts").add(o);
    }

    private static JsonObject chapter(String field, String value) {
        for (JsonObject b : list("books"))
            for (JsonElement c : b.getAsJsonArray("chapters")) if (s(c.getAsJsonObject(), field).equals(value)) return c.getAsJsonObject();
        return null;
    }

    private static boolean inChannel(String cid, String target) { // cid is target or below it; 0 is the root above the top-level channels
        for (int k = 0; k < 10 && !cid.isEmpty() && !cid.equals("0"); k++) {
            if (cid.equals(target)) return true;
            cid = s(channel(cid), "Parent_ID");
        }
        return cid.equals(target);
    }

    /** AES/ECB/PKCS5Padding with the key of utils.Operator, Base64 text; a value that is not such a text is returned as is. */
    static String dec(String s) {
        if (s.isEmpty()) return s;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("hyjyzxOperator16".getBytes(UTF_8), "AES"));
            return new String(c.doFinal(Base64.getDecoder().decode(s.trim().replace(' ', '+'))), UTF_8);
        } catch (Exception e) {
            return s;
        }
    }

    private static JsonObject page(String key, List<JsonObject> all, int page, int size) {
        int from = size > 0 ? (Math.max(page, 1) - 1) * size : 0, to = size > 0 ? Math.min(all.size(), from + size) : all.size();
        JsonArray a = new JsonArray();
        for (int k = from; k < to; k++) a.add(all.get(k));
        return envelope(key, a, a.size() == 0 ? 0 : all.size());
    }

    private static JsonObject envelope(String key, JsonArray a, int total) {
        JsonObject r = new JsonObject();
        r.addProperty("totalCount", total);
        r.add(key, a);
        return r;
    }

    private static JsonObject back(boolean ok) {
        JsonObject r = obj("Result", ok ? 1 : 0);
        r.addProperty("Type", ok ? 1 : 0);
        return r;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject r = new JsonObject();
        for (int k = 0; k < kv.length; k += 2)
            if (kv[k + 1] instanceof Number) r.addProperty((String) kv[k], (Number) kv[k + 1]);
            else r.addProperty((String) kv[k], String.valueOf(kv[k + 1]));
        return r;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static JsonObject d() {
        return StubServer.data();
    }

    private static List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : d().getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonObject find(String key, String field, String value) {
        for (JsonObject o : list(key)) if (s(o, field).equals(value)) return o;
        return null;
    }

    private static JsonObject user(String id) {
        return id.isEmpty() ? null : find("users", "UserID", id);
    }

    private static JsonObject course(String num) {
        return num.isEmpty() ? null : find("courses", "Course_Number", num);
    }

    private static JsonObject channel(String id) {
        return find("channels", "Channel_id", id);
    }

    private static JsonObject recs(String uid) { // the user's course records (not stored when the user has none)
        JsonObject r = d().getAsJsonObject("records").getAsJsonObject(uid);
        return r == null ? new JsonObject() : r;
    }

    private static JsonObject rec(String uid, String num) { // the user's record of a course, created on first use (enrolment)
        JsonObject all = d().getAsJsonObject("records");
        if (!all.has(uid)) all.add(uid, new JsonObject());
        JsonObject rs = all.getAsJsonObject(uid);
        if (!rs.has(num)) {
            JsonObject r = obj("currentProgress", "0", "LastLocation", "0", "LastNodeID", "");
            r.add("Nodes", new JsonObject());
            r.addProperty("Date", now("yyyy-MM-dd HH:mm:ss"));
            rs.add(num, r);
        }
        return rs.getAsJsonObject(num);
    }

    private static double total(JsonObject u) {
        return n(s(u, "RequiredCredit")) + n(s(u, "ElectiveCredit")) + n(s(u, "ExamCredit")) + n(s(u, "TrainCredit"));
    }

    private static boolean bool(JsonObject o, String k) {
        return o.has(k) && o.get(k).getAsBoolean();
    }

    private static String mac(String m) { // a missing mac and "null" are the same device
        return m == null || m.trim().equals("null") ? "" : m.trim();
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String g(Map<String, String> p, String k) {
        return p.getOrDefault(k, "").trim();
    }

    private static int i(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double n(String s) {
        try {
            return Double.parseDouble(s.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
    }

    private static String now(String f) {
        return new SimpleDateFormat(f).format(new Date());
    }

    private static String letters(String s) {
        char[] c = s.toUpperCase().replaceAll("[^A-Z]", "").toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    private static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String k : drop) c.remove(k);
        return c;
    }
}

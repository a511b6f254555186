/*
 * Part of the stand-in for the fitness app's backend (see BackendServer): the in-memory state and
 * one handler per path the app calls (Constant.java plus the URLs built in code), written from the
 * callers. Answers are {code, msg, data} with code 1 = success and
 * 0 = failure. Where the callers read the body, a rejection is code 0 with the Chinese msg; where
 * they only react to HTTP success or failure (phonecode, backPwd, updateName, upload/files,
 * savePEC, uploadOpinion), a rejection is HTTP 500 with the same envelope.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer.Reply;
import server.BackendServer.Req;

final class Backend {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final long SMS_TTL = 5 * 60_000L, IMAGE_CODE_TTL = 10 * 60_000L, SESSION_GRACE = 120_000L;
    private static final Pattern LEADING_NUMBER = Pattern.compile("^\\s*(\\d+(\\.\\d+)?)");
    private static final Pattern BIRTHDAY = Pattern.compile("^(\\d{4})-(\\d{1,2})(-(\\d{1,2}))?$");
    private static final String SHARE_PAGE = "znjs/img/promo/html/sport_share.html";

    private final SecureRandom rnd = new SecureRandom();
    private final JSONObject seed;
    private final Map<String, JSONObject> equipment = new LinkedHashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, String> imageCodeByClient = new HashMap<>();
    private final Map<String, Long> imageCodeIssued = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Rec> records = new ArrayList<>();
    private final List<Session> sessions = new ArrayList<>();
    private final Map<String, Plan> plans = new HashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<JSONObject> healthTests = new ArrayList<>();
    private final List<JSONObject> opinions = new ArrayList<>(), contacts = new ArrayList<>(), scans = new ArrayList<>();
    private long nextUserId = 1001, nextId = 101;
    private byte[] video;

    static JSONObject loadSeed() {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in != null) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            return JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found on the class path nor at stubs/server/seed.json", e);
        }
    }

    Backend(JSONObject seed) {
        this.seed = seed;
        for (Object o : seed.getJSONArray("equipment")) {
            JSONObject e = (JSONObject) o;
            equipment.put(e.getString("deviceId"), e);
        }
        for (Map.Entry<String, Object> image : seed.getJSONObject("images").entrySet()) {
            files.put(image.getKey(), Media.placeholder(image.getValue().toString()));
        }
        int testId = 1;
        for (Object o : seed.getJSONArray("healthTests")) {
            JSONObject t = ((JSONObject) o).clone();
            t.put("id", String.valueOf(testId++));
            t.put("createTime", millis(LocalDateTime.parse(t.getString("createTime"), MINUTE)));
            healthTests.add(t);
        }
        healthTests.sort(Comparator.comparing((JSONObject t) -> t.getLongValue("createTime")).reversed());
        for (Object o : seed.getJSONArray("users")) {
            JSONObject s = (JSONObject) o;
            User u = newUser(s.getString("phone"), s.getString("password"));
            u.name = s.getString("name");
            u.sex = s.getIntValue("sex");
            u.birthday = s.getString("birthday");
            u.height = s.getDoubleValue("height");
            u.weight = s.getDoubleValue("weight");
            u.fitnessGoal = s.getIntValue("fitnessGoal");
            u.tests = healthTests;
            for (Object ro : s.getJSONArray("records")) {
                JSONObject r = (JSONObject) ro;
                JSONObject e = equipment.get(r.getString("deviceId"));
                LocalDate date = LocalDate.now().minusDays(r.getIntValue("daysAgo"));
                Rec rec = new Rec(u.id, e, date, millis(date.atTime(LocalTime.of(10, 0))));
                rec.aG = r.getDoubleValue("aGroupOrDistance");
                rec.aN = r.getDoubleValue("aNumberOrTime");
                rec.aW = r.getDoubleValue("aWeightOrRate");
                rec.calorie = r.getDoubleValue("calorie");
                rec.score = r.getDoubleValue("score");
                records.add(rec);
            }
        }
    }

    synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    synchronized double[] openAppLocation(long userId) {
        User u = users.get(userId);
        return u == null || u.openedAt == 0 ? null : new double[]{u.lat, u.lng};
    }

    synchronized Reply route(Req r) {
        switch (r.path) {
            case "servlet/AuthImageServlet": return authImage(r);
            case "memberApi/getNumrand": return numrand(r);
            case "memberApi/phonecode": return phoneCode(r);
            case "memberApi/register": return register(r);
            case "memberApi/login": return login(r);
            case "memberApi/ifLogin": return ifLogin(r);
            case "memberApi/offLogin": return offLogin(r);
            case "memberApi/backPwd": return backPwd(r);
            case "userApi/userDetail": return userDetail(r);
            case "userApi/updateName": return updateName(r);
            case "upload/files": return upload(r);
            case "userApi/openApp": return openApp(r);
            case "equApi/blueToothLogin": return blueToothLogin(r);
            case "taskApi/findTaskCourseListByEqu": return findTask(r);
            case "pushApi/savePEC": return savePEC(r);
            case "pushApi/exitLogin": return exitLogin(r);
            case "motiondata/api/getTodayMotionData": return todayMotion(r);
            case "motiondata/api/getCalorieToWeek": return calorieToWeek(r);
            case "userApi/getHistoryData": return historyData(r);
            case "motapi/motiondata": return motionData(r);
            case "motapi/dataRanking": return ranking(r);
            case "userApi/getShareData": return shareData(r);
            case "taskApi/latest2": return latest2(r);
            case "msgApi/myList": return myList(r);
            case "msgApi/isRead": return isRead(r);
            case "msgApi/getUnreadCount": return unreadCount(r);
            case "QRapi/process": return qrProcess(r);
            case "gymApi/gymList": return gymList(r);
            case "catalogApi/resource2": return resource2(r);
            case "healthTest/getHealthDataList": return healthData(r);
            case "contactToJoinApi/insert": return contact(r);
            case "userOpinionApi/uploadOpinion": return opinion(r);
            case "versionApi/maxVersion": return maxVersion(r);
            case SHARE_PAGE: return sharePage(r);
            default: return file(r);
        }
    }

    // ------------------------------------------------------------------ accounts

    private Reply authImage(Req r) {
        long now = System.currentTimeMillis();
        imageCodeIssued.values().removeIf(t -> now - t > IMAGE_CODE_TTL);
        String code = digits(4);
        imageCodeByClient.put(r.client, code);
        imageCodeIssued.put(code, now);
        Reply reply = new Reply(200, "image/png", Media.captcha(code, rnd));
        reply.headers.put("Cache-Control", "no-store");
        return reply;
    }

    /** The code drawn in this client's last AuthImageServlet image. */
    private Reply numrand(Req r) {
        String code = imageCodeByClient.get(r.client);
        return code == null ? fail("请先获取图形验证码") : ok(code, "");
    }

    private Reply phoneCode(Req r) {
        String phone = r.s("phone");
        int scene = (int) r.l("scene", 0);
        Long issued = r.s("numrand") == null ? null : imageCodeIssued.get(r.s("numrand"));
        if (!validPhone(phone)) {
            return reject("请输入11位手机号码");
        } else if (issued == null || System.currentTimeMillis() - issued > IMAGE_CODE_TTL) {
            return reject("图形验证码错误");
        } else if (scene != 1 && scene != 3) {
            return reject("验证码类型错误");
        } else if (scene == 1 && byPhone(phone) != null) {
            return reject("手机号已注册");
        } else if (scene == 3 && byPhone(phone) == null) {
            return reject("手机号码还没注册");
        }
        String code = digits(6);
        sms.put(phone + "#" + scene, new Sms(code, System.currentTimeMillis() + SMS_TTL));
        lastSms.put(phone, code);
        // No SMS is sent. The code only goes to standard output and to lastSms, which lastSmsCode
        // hands out.
        System.out.println("SMS code for " + phone + " (scene " + scene + "): " + code);
        return ok(null, "验证码已发送");
    }

    private Reply register(Req r) {
        String phone = r.s("phone"), password = r.s("password");
        if (!validPhone(phone)) {
            return fail("请输入11位手机号码");
        } else if (byPhone(phone) != null) {
            return fail("手机号已注册");
        }
        String error = checkSms(phone, 1, r.s("Verification"));
        if (error != null) {
            return fail(error);
        } else if (!validPassword(password)) {
            return fail("请输入6到12位密码");
        }
        sms.remove(phone + "#1");
        User u = newUser(phone, password);
        u.phoneModel = r.s("phoneModel");
        return ok(null, "注册成功");
    }

    private Reply login(Req r) {
        User u = byPhone(r.s("phone"));
        if (u == null) {
            return fail("手机号码还没注册");
        } else if (!u.pwdHash.equals(hash(u.salt, r.s("password")))) {
            return fail("密码错误");
        }
        u.cid = token();
        u.phoneModel = r.s("phoneModel");
        u.os = r.s("os");
        return ok(obj("id", u.id, "cid", u.cid, "mobile", u.mobile, "name", u.name), "登录成功");
    }

    private Reply ifLogin(Req r) {
        User u = user(r);
        boolean same = u != null && u.cid != null && u.cid.equals(r.s("cid"));
        return same ? ok(null, "已登录") : fail("账号已在其他设备登录");
    }

    private Reply offLogin(Req r) {
        User u = user(r);
        if (u == null) {
            return fail("用户不存在");
        }
        u.cid = null;
        return ok(null, "退出成功");
    }

    private Reply backPwd(Req r) {
        String phone = r.s("phone"), password = r.s("password");
        User u = byPhone(phone);
        if (u == null) {
            return reject("手机号码还没注册");
        }
        String error = checkSms(phone, 3, r.s("Verification"));
        if (error != null) {
            return reject(error);
        } else if (!validPassword(password)) {
            return reject("请输入6到12位密码");
        }
        sms.remove(phone + "#3");
        u.pwdHash = hash(u.salt, password);
        u.cid = null;
        return ok(null, "修改密码成功");
    }

    private String checkSms(String phone, int scene, String code) {
        Sms s = sms.get(phone + "#" + scene);
        if (s == null || code == null || !s.code.equals(code)) {
            return "短信验证码错误";
        }
        return System.currentTimeMillis() > s.expires ? "短信验证码已过期" : null;
    }

    // ------------------------------------------------------------------ profile

    private Reply userDetail(Req r) {
        User u = user(r);
        return u == null ? reply(0, "用户不存在", profile(null)) : ok(profile(u), "");
    }

    private JSONObject profile(User u) {
        return obj("name", u == null ? "" : u.name, "mobile", u == null ? "" : u.mobile, "headImg", u == null ? "" : u.headImg,
                "sex", u == null ? 0 : u.sex, "birthdayStr", u == null ? "" : u.birthday,
                "height", u == null ? 0.0 : round1(u.height), "weight", u == null ? 0.0 : round1(u.weight),
                "integral", u == null ? 0.0 : round2(sum(recs(u.id, null), "score")),
                "fitnessGoal", u == null ? 0 : u.fitnessGoal);
    }

    /** Partial update: only the fields present and not empty; all are checked before any is stored. */
    private Reply updateName(Req r) {
        User u = user(r);
        if (u == null) {
            return reject("用户不存在");
        }
        String name = blankToNull(r.s("userName")), sex = blankToNull(r.s("userSex")), birthday = blankToNull(r.s("userBirthday"));
        String height = blankToNull(r.s("userHeight")), weight = blankToNull(r.s("userWeight"));
        String head = blankToNull(r.s("userHeadImg")), goal = blankToNull(r.s("fitnessGoal"));
        Double sexValue = sex == null ? null : leadingNumber(sex), goalValue = goal == null ? null : leadingNumber(goal);
        Double heightValue = height == null ? null : leadingNumber(height), weightValue = weight == null ? null : leadingNumber(weight);
        String birthdayValue = birthday == null ? null : birthday(birthday);
        if (sex != null && (sexValue == null || sexValue > 2)) {
            return reject("性别错误");
        } else if (birthday != null && birthdayValue == null) {
            return reject("出生年月错误");
        } else if (height != null && (heightValue == null || heightValue <= 0 || heightValue >= 300)) {
            return reject("身高错误");
        } else if (weight != null && (weightValue == null || weightValue <= 0 || weightValue >= 500)) {
            return reject("体重错误");
        } else if (goal != null && (goalValue == null || goalValue > 3)) {
            return reject("健身目标错误");
        }
        if (name != null) {
            u.name = name;
        }
        if (sexValue != null) {
            u.sex = sexValue.intValue();
        }
        if (birthdayValue != null) {
            u.birthday = birthdayValue;
        }
        if (heightValue != null) {
            u.height = round1(heightValue);
        }
        if (weightValue != null) {
            u.weight = round1(weightValue);
        }
        if (head != null) {
            u.headImg = head;
        }
        if (goalValue != null) {
            u.fitnessGoal = goalValue.intValue();
        }
        return ok(null, "修改成功");
    }

    /** "yyyy-MM-dd", "yyyy-MM-00" (the app's day 00) or "yyyy-MM" → "yyyy-MM-dd"; null if not a date. */
    private static String birthday(String text) {
        Matcher m = BIRTHDAY.matcher(text);
        if (!m.matches()) {
            return null;
        }
        int year = Integer.parseInt(m.group(1)), month = Integer.parseInt(m.group(2));
        int day = m.group(4) == null ? 1 : Math.max(1, Integer.parseInt(m.group(4)));
        if (month < 1 || month > 12 || year < 1900 || year > LocalDate.now().getYear()) {
            return null;
        }
        LocalDate first = LocalDate.of(year, month, 1);
        return first.withDayOfMonth(Math.min(day, first.lengthOfMonth())).format(DAY);
    }

    /** filestr = Base64 of the image (line breaks and a data: prefix tolerated), or a multipart file part. */
    private Reply upload(Req r) {
        byte[] data = null;
        String text = r.s("filestr");
        if (text != null && !text.isEmpty()) {
            text = text.substring(text.indexOf(',') + 1).replaceAll("[\\r\\n\\t]", "").replace(' ', '+');
            try {
                data = Base64.getDecoder().decode(text);
            } catch (IllegalArgumentException e) {
                try {
                    data = Base64.getUrlDecoder().decode(text);
                } catch (IllegalArgumentException e2) {
                    return reject("图片数据错误");
                }
            }
        } else if (!r.files.isEmpty()) {
            data = r.files.values().iterator().next();
        }
        String type = data == null ? null : imageType(data);
        if (type == null) {
            return reject("图片数据错误");
        }
        String path = "upload/head/" + token().substring(0, 16) + (type.equals("image/png") ? ".png" : type.equals("image/jpeg") ? ".jpg"
                : "." + type.substring(6));
        files.put(path, data);
        return ok(obj("path", path), "上传成功");
    }

    private Reply openApp(Req r) {
        User u = user(r);
        if (u == null) {
            return fail("用户不存在");
        }
        u.lat = r.d("lat", 0);
        u.lng = r.d("lng", 0);
        u.openedAt = System.currentTimeMillis();
        return ok(null, "");
    }

    // ------------------------------------------------------------------ training

    private Reply blueToothLogin(Req r) {
        JSONObject e = equipment.get(r.s("deviceId"));
        if (e == null) {
            return fail("器械不存在");
        }
        User u = user(r);
        if (u != null) {
            long now = System.currentTimeMillis();
            for (Session s : sessions) {
                if (s.userId == u.id && s.end == 0) {
                    s.end = now;
                }
            }
            sessions.add(new Session(nextId++, u.id, e.getString("deviceId"), now));
        }
        return ok(obj("name", e.getString("name"), "equipmentType", e.getIntValue("equipmentType"),
                "equipmentInfo", e.getString("equipmentInfo")), "");
    }

    private Reply exitLogin(Req r) {
        User u = user(r);
        String deviceId = r.s("deviceId");
        for (Session s : sessions) {
            if (u != null && s.userId == u.id && s.deviceId.equals(deviceId) && s.end == 0) {
                s.end = System.currentTimeMillis();
                return ok(null, "已断开器械");
            }
        }
        return fail("没有连接的器械");
    }

    private Reply findTask(Req r) {
        JSONObject e = equipment.get(r.s("deviceId"));
        if (e == null) {
            return fail("器械不存在");
        }
        User u = user(r);
        LocalDate today = LocalDate.now();
        Plan p = u == null ? null : plan(u, today, e);
        double[] progress = progress(u, today, e, p);
        JSONArray task = new JSONArray();
        if (p != null) {
            for (Row row : p.rows) {
                task.add(obj("id", row.id, "taskId", p.taskId, "type", p.type, "status", row.status, "times", row.times,
                        "tgroupordistance", row.tG, "agroupordistance", round2(row.aG), "tnumberortime", row.tN,
                        "anumberortime", round2(row.aN), "tweightorrate", row.tW, "aweightorrate", round2(row.aW),
                        "theightorslope", 0.0, "aheightorslope", 0.0, "calorie", round2(row.calorie), "score", row.score));
            }
        }
        return ok(obj("taskId", p == null ? 0 : p.taskId, "type", e.getIntValue("type"), "actualValue", progress[0],
                "targetValue", progress[1], "finishRate", progress[2], "defaultNumber", e.getIntValue("defaultNumber"),
                "defaultTime", e.getIntValue("defaultTime"), "defaultDistance", e.getDoubleValue("defaultDistance"),
                "defaultWeight", e.getIntValue("defaultWeight"), "task", task), "");
    }

    /** Today's plan of a user on one equipment; made from the seed plan on first use. */
    private Plan plan(User u, LocalDate date, JSONObject e) {
        String key = u.id + "#" + date + "#" + e.getString("deviceId");
        Plan p = plans.get(key);
        if (p == null) {
            p = new Plan(nextId++, e.getIntValue("type"));
            JSONArray template = e.getJSONArray("plan");
            for (int i = 0; i < template.size(); i++) {
                JSONObject t = template.getJSONObject(i);
                p.rows.add(new Row(nextId++, i + 1, t.getDoubleValue("tGroupOrDistance"), t.getDoubleValue("tNumberOrTime"),
                        t.getDoubleValue("tWeightOrRate")));
            }
            plans.put(key, p);
        }
        return p;
    }

    /** {actual, target, finishRate}: km for aerobic (type 1), Σ kg × reps for strength (type 2). */
    private double[] progress(User u, LocalDate date, JSONObject e, Plan p) {
        boolean aerobic = e.getIntValue("type") == 1;
        double target = 0;
        if (p != null) {
            for (Row row : p.rows) {
                target += row.extra ? 0 : aerobic ? row.tG : row.tW * row.tN * Math.max(1, row.tG);
            }
        }
        if (target <= 0) {
            target = aerobic ? e.getDoubleValue("defaultDistance") : e.getDoubleValue("defaultWeight") * e.getDoubleValue("defaultNumber");
        }
        double actual = 0;
        if (u != null) {
            for (Rec rec : recs(u.id, date)) {
                if (rec.deviceId.equals(e.getString("deviceId"))) {
                    actual += aerobic ? rec.aG : rec.aW * rec.aN;
                }
            }
        }
        return new double[]{round2(actual), round2(target), target > 0 ? Math.round(actual / target * 10000) / 10000.0 : 0};
    }

    /** Raw JSON body {userId, deviceId, task:[0 or 1 row]}; values may be numbers or strings. */
    private Reply savePEC(Req r) {
        User u = user(r);
        JSONObject e = equipment.get(r.s("deviceId"));
        if (u == null) {
            return reject("用户不存在");
        } else if (e == null) {
            return reject("器械不存在");
        }
        JSONArray task = r.json == null ? null : r.json.getJSONArray("task");
        int saved = 0;
        LocalDate today = LocalDate.now();
        for (int i = 0; task != null && i < task.size(); i++) {
            JSONObject t = task.getJSONObject(i);
            Rec rec = new Rec(u.id, e, today, System.currentTimeMillis());
            rec.aG = num(t.get("aGroupOrDistance"));
            rec.aN = num(t.get("aNumberOrTime"));
            rec.aW = num(t.get("aWeightOrRate"));
            rec.calorie = num(t.get("calorie"));
            rec.score = num(t.get("score"));
            if (rec.type == 2 ? rec.aN <= 0 : rec.aN <= 0 && rec.aG <= 0) {
                continue;
            }
            rec.sessionId = sessionOf(u.id, e.getString("deviceId"), rec.time);
            Plan p = plans.get(u.id + "#" + today + "#" + e.getString("deviceId"));
            Row row = p == null ? null : p.row(t.getLongValue("id"));
            if (row == null && p != null && rec.type == 2 && t.getLongValue("id") == 0) {
                // the app appends a group beyond the plan when all are done; kept as an extra row
                Row last = p.rows.get(p.rows.size() - 1);
                row = new Row(nextId++, last.times + 1, 1, last.tN, num(t.get("tWeightOrRate")) > 0 ? num(t.get("tWeightOrRate")) : last.tW);
                row.extra = true;
                p.rows.add(row);
            }
            if (row != null) {
                row.status = 1;
                row.aG = rec.type == 1 ? row.aG + rec.aG : rec.aG;
                row.aN = rec.type == 1 ? row.aN + rec.aN : rec.aN;
                row.aW = rec.aW;
                row.calorie += rec.calorie;
                row.score += rec.score;
            }
            rec.taskId = p != null ? p.taskId : t.getLongValue("taskId");
            records.add(rec);
            saved++;
        }
        return ok(obj("saved", saved), "上传成功");
    }

    /** The device session an upload belongs to: open, or ended just before (the app ends it first). */
    private long sessionOf(long userId, String deviceId, long time) {
        for (int i = sessions.size() - 1; i >= 0; i--) {
            Session s = sessions.get(i);
            if (s.userId == userId && s.deviceId.equals(deviceId) && s.date.equals(LocalDate.now())
                    && (s.end == 0 || time - s.end < SESSION_GRACE)) {
                return s.id;
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------ derived from the uploads

    private Reply todayMotion(Req r) {
        User u = user(r);
        LocalDate date = date(r.s("countDate"));
        List<Rec> rs = u == null ? new ArrayList<Rec>() : recs(u.id, date);
        double calorie = round2(sum(rs, "calorie")), target = targetCalorie(u);
        String level = calorie <= 0 ? "还没有训练记录，动起来吧" : calorie < target / 2 ? "继续加油，离目标还有一段距离"
                : calorie < target ? "表现不错，快要完成目标了" : "太棒了，已完成训练目标";
        return ok(obj("todayCalorie", calorie, "targetCalorie", target, "todaySportTime", u == null ? 0.0 : sportMinutes(u.id, date),
                "todayScore", whole(sum(rs, "score")), "levelMsg", level), "");
    }

    private static double targetCalorie(User u) {
        int goal = u == null ? 0 : u.fitnessGoal;
        return goal == 1 ? 500.0 : goal == 2 ? 400.0 : 300.0;
    }

    /** The 7 days ending at "time", keyed yyyy-MM-dd. */
    private Reply calorieToWeek(Req r) {
        User u = user(r);
        LocalDate end = date(r.s("time"));
        JSONObject data = new JSONObject(true);
        for (int i = 6; i >= 0; i--) {
            LocalDate day = end.minusDays(i);
            data.put(day.format(DAY), u == null ? 0.0 : round2(sum(recs(u.id, day), "calorie")));
        }
        return ok(data, "");
    }

    private Reply historyData(Req r) {
        User u = user(r);
        List<Rec> rs = u == null ? new ArrayList<Rec>() : recs(u.id, null);
        TreeSet<LocalDate> days = new TreeSet<>();
        for (Rec rec : rs) {
            days.add(rec.date);
        }
        TreeSet<LocalDate> sportDays = new TreeSet<>(days);
        for (Session s : sessions) {
            if (u != null && s.userId == u.id) {
                sportDays.add(s.date);
            }
        }
        double minutes = 0;
        for (LocalDate day : sportDays) {
            minutes += sportMinutes(u.id, day);
        }
        return ok(obj("totalCalorie", round2(sum(rs, "calorie")), "calorieText", "千卡", "totalIntegral", round2(sum(rs, "score")),
                "integralText", "分", "totalSportTime", round1(minutes), "sportTimeText", "分钟", "fitnessDays", days.size()), "");
    }

    /** Minutes of a day: each device session counts its length (or its aerobic minutes if longer). */
    private double sportMinutes(long userId, LocalDate date) {
        double minutes = 0;
        for (Session s : sessions) {
            if (s.userId == userId && s.date.equals(date)) {
                double aerobic = 0;
                for (Rec rec : records) {
                    if (rec.sessionId == s.id && rec.type == 1) {
                        aerobic += rec.aN;
                    }
                }
                minutes += Math.max(s.end == 0 ? 0 : (s.end - s.start) / 60000.0, aerobic);
            }
        }
        for (Rec rec : recs(userId, date)) {
            if (rec.sessionId == 0 && rec.type == 1) {
                minutes += rec.aN;
            }
        }
        return round1(minutes);
    }

    /** The uploads of one day (motionId carries the date). */
    private Reply motionData(Req r) {
        User u = user(r);
        JSONArray list = new JSONArray();
        for (Rec rec : u == null ? new ArrayList<Rec>() : recs(u.id, date(r.s("motionId")))) {
            boolean aerobic = rec.type == 1;
            long seconds = Math.round(rec.aN * 60);
            list.add(obj("equipment", rec.name, "cal", text(round2(rec.calorie)), "wOrs", text(rec.aW),
                    "tOrd", aerobic ? (seconds / 60) + ":" + String.format("%02d", seconds % 60) : text(rec.aN),
                    "gOrd", text(rec.aG), "score", text(rec.score)));
        }
        return ok(list, "");
    }

    /** Σ calorie or score per user over today / this month / this year, highest first. */
    private Reply ranking(Req r) {
        String key = "score".equals(r.s("Type")) ? "score" : "calorie";
        String time = r.s("time") == null ? "day" : r.s("time");
        LocalDate today = LocalDate.now();
        Map<Long, Double> totals = new HashMap<>();
        for (Rec rec : records) {
            boolean in = "year".equals(time) ? rec.date.getYear() == today.getYear()
                    : "month".equals(time) ? rec.date.getYear() == today.getYear() && rec.date.getMonth() == today.getMonth()
                    : rec.date.equals(today);
            if (in) {
                totals.merge(rec.userId, "score".equals(key) ? rec.score : rec.calorie, Double::sum);
            }
        }
        List<Long> ranked = new ArrayList<>();
        for (Map.Entry<Long, Double> t : totals.entrySet()) {
            if (t.getValue() > 0) {
                ranked.add(t.getKey());
            }
        }
        ranked.sort(Comparator.comparing((Long id) -> -totals.get(id)).thenComparing(id -> id));
        int page = (int) Math.max(1, r.l("pageNumber", 1)), size = (int) Math.max(1, r.l("pageSize", 10));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < ranked.size() && i < page * size; i++) {
            list.add(rankRow(String.valueOf(i + 1), users.get(ranked.get(i)), key, totals.get(ranked.get(i))));
        }
        User u = user(r);
        int mine = u == null ? -1 : ranked.indexOf(u.id);
        JSONObject own = rankRow(mine < 0 ? "未上榜" : String.valueOf(mine + 1), u, key, u == null ? null : totals.get(u.id));
        if (u == null) {
            own.put("name", "游客" + r.s("userId"));
        }
        return ok(obj("dcData", own, "dcList", list), "");
    }

    private JSONObject rankRow(String ranking, User u, String key, Double value) {
        double v = value == null ? 0 : value;
        return obj("ranking", ranking, "name", u == null ? "" : displayName(u), "headImg", u == null ? "" : u.headImg,
                key, "score".equals(key) ? whole(v) : round2(v));
    }

    private Reply shareData(Req r) {
        User u = user(r);
        LocalDate today = LocalDate.now();
        List<Rec> rs = u == null ? new ArrayList<Rec>() : recs(u.id, today);
        JSONArray list = new JSONArray();
        for (Rec rec : rs) {
            boolean aerobic = rec.type == 1;
            list.add(obj("name", rec.name, "type", rec.type, "speed", aerobic ? rec.aW : 0.0, "runTime", aerobic ? round2(rec.aN) : 0.0,
                    "weight", aerobic ? 0.0 : rec.aW, "times", aerobic ? 0 : (int) rec.aN, "calorie", round2(rec.calorie)));
        }
        JSONObject data = obj("totalCalorie", String.valueOf(round2(sum(rs, "calorie"))),
                "totalSportTime", String.valueOf(u == null ? 0.0 : sportMinutes(u.id, today)), "list", list);
        return u == null ? reply(0, "用户不存在", data) : ok(data, "");
    }

    /** Today's plan over all seeded equipment, with the user's body data and latest health test. */
    private Reply latest2(Req r) {
        User u = user(r);
        if (u == null) {
            return fail("用户不存在");
        }
        LocalDate today = LocalDate.now();
        JSONObject test = u.tests.isEmpty() ? null : u.tests.get(0);
        String birthday = u.birthday == null || u.birthday.isEmpty() ? null : u.birthday;
        JSONObject health = obj("headImg", u.headImg, "name", displayName(u), "sex", u.sex,
                "fitnessGoal", u.fitnessGoal == 0 ? 3 : u.fitnessGoal,
                "age", birthday == null ? 0 : Period.between(LocalDate.parse(birthday, DAY), today).getYears(),
                "weight", round1(u.weight), "height", round1(u.height),
                "fat", test == null ? "" : test.getString("fat"), "skeletalMuscle", test == null ? "" : test.getString("skeletalMuscle"));
        JSONArray tasks = new JSONArray();
        for (JSONObject e : equipment.values()) {
            Plan p = plan(u, today, e);
            boolean aerobic = p.type == 1;
            double done = 0;
            JSONArray diff = new JSONArray();
            JSONObject group = null;
            int planned = 0;
            for (Row row : p.rows) {
                done += aerobic ? row.aG : row.status;
                if (row.extra) {
                    continue;
                }
                planned++;
                if (!aerobic && group != null && group.getDoubleValue("tWeightOrRate") == row.tW && group.getDoubleValue("tNumberOrTime") == row.tN) {
                    group.put("tGroupOrDistance", group.getDoubleValue("tGroupOrDistance") + 1);
                } else if (!aerobic) {
                    group = obj("tGroupOrDistance", 1.0, "tWeightOrRate", row.tW, "tNumberOrTime", row.tN);
                    diff.add(group);
                }
            }
            Row first = p.rows.get(0);
            tasks.add(obj("equipmentTypeName", e.getString("equipmentTypeName"), "tabletImg", e.getString("tabletImg"),
                    "bodyPartsName", e.getString("bodyPartsName"), "equipmentType", e.getIntValue("category"), "type", p.type,
                    "ifScan", scannedToday(u, e.getString("deviceId")), "finishRate", progress(u, today, e, p)[2],
                    "aGroupOrDistance", round2(done), "tGroupOrDistance", aerobic ? first.tG : (double) planned,
                    "tNumberOrTime", first.tN, "tWeightOrRate", first.tW, "difflist", diff));
        }
        return ok(obj("healthList", health, "taskList", tasks), "");
    }

    /** Connected to (blueToothLogin) or scanned (QRapi) this equipment today. */
    private boolean scannedToday(User u, String deviceId) {
        for (Session s : sessions) {
            if (s.userId == u.id && s.deviceId.equals(deviceId) && s.date.equals(LocalDate.now())) {
                return true;
            }
        }
        for (JSONObject scan : scans) {
            if (scan.getLongValue("userId") == u.id && deviceId.equals(scan.getString("deviceId"))
                    && LocalDate.now().toString().equals(scan.getString("date"))) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ the rest

    private Reply myList(Req r) {
        User u = user(r);
        List<Msg> mine = new ArrayList<>();
        for (Msg m : messages) {
            if (u != null && m.userId == u.id) {
                mine.add(m);
            }
        }
        mine.sort(Comparator.comparing((Msg m) -> m.createTime).thenComparing(m -> m.id).reversed());
        JSONArray list = new JSONArray();
        for (Msg m : mine) {
            list.add(obj("id", m.id, "title", m.title, "content", m.content, "create_time", m.createTime, "isread", m.isRead));
        }
        return ok(list, "");
    }

    private Reply isRead(Req r) {
        User u = user(r);
        long id = r.l("userMsgId", -1);
        for (Msg m : messages) {
            if (u != null && m.userId == u.id && m.id == id) {
                m.isRead = 1;
                return ok(null, "");
            }
        }
        return fail("消息不存在");
    }

    private Reply unreadCount(Req r) {
        User u = user(r);
        int count = 0;
        for (Msg m : messages) {
            if (u != null && m.userId == u.id && m.isRead == 0) {
                count++;
            }
        }
        return ok(count, "");
    }

    /** The scanned text names an equipment by its deviceId. */
    private Reply qrProcess(Req r) {
        User u = user(r);
        String text = r.s("url") == null ? "" : r.s("url");
        JSONObject found = null;
        for (JSONObject e : equipment.values()) {
            if (text.contains(e.getString("deviceId"))) {
                found = e;
            }
        }
        if (u == null) {
            return reply(0, "请先登录", obj("qrType", 0));
        } else if (found == null) {
            return reply(0, "无法识别的二维码", obj("qrType", 0));
        }
        scans.add(obj("userId", u.id, "deviceId", found.getString("deviceId"), "date", LocalDate.now().toString(), "text", text));
        return ok(obj("qrType", found.getIntValue("equipmentType"), "deviceId", found.getString("deviceId"),
                "name", found.getString("name")), "扫码成功");
    }

    /** Seeded gyms with their distance in km from lat/lng, nearest first. */
    private Reply gymList(Req r) {
        double lat = r.d("lat", 0), lng = r.d("lng", 0);
        List<JSONObject> gyms = new ArrayList<>();
        for (Object o : seed.getJSONArray("gyms")) {
            JSONObject g = (JSONObject) o;
            gyms.add(obj("name", g.getString("name"), "address", g.getString("address"), "logo", g.getString("logo"),
                    "distance", round2(km(lat, lng, g.getDoubleValue("lat"), g.getDoubleValue("lng"))),
                    "lat", g.getDoubleValue("lat"), "lng", g.getDoubleValue("lng")));
        }
        gyms.sort(Comparator.comparing((JSONObject g) -> g.getDoubleValue("distance")));
        return ok(new JSONArray(new ArrayList<Object>(gyms)), "");
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(a));
    }

    /** Teaching videos of an equipment type (qrType); partner_url is absolute. */
    private Reply resource2(Req r) {
        long qrType = r.l("qrType", -1);
        JSONArray list = new JSONArray();
        for (Object o : seed.getJSONArray("videos")) {
            JSONObject v = (JSONObject) o;
            if (v.getLongValue("qrType") == qrType) {
                list.add(obj("name", v.getString("name"), "partner_url", r.absolute(v.getString("file"))));
            }
        }
        return ok(list, "");
    }

    private Reply healthData(Req r) {
        User u = user(r);
        int page = (int) Math.max(1, r.l("pageNumber", 1)), size = (int) Math.max(1, r.l("pageSize", 10));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; u != null && i < u.tests.size() && i < page * size; i++) {
            list.add(u.tests.get(i));
        }
        return ok(obj("list", list, "pageNumber", page, "pageSize", size, "total", u == null ? 0 : u.tests.size()), "");
    }

    private Reply contact(Req r) {
        contacts.add(obj("name", r.s("name"), "mobile", r.s("mobile"), "address", r.s("address"), "type", r.s("type"),
                "time", System.currentTimeMillis()));
        return ok(null, "提交成功");
    }

    private Reply opinion(Req r) {
        String content = r.s("content");
        if (content == null || content.isEmpty()) {
            return reject("反馈内容不能为空");
        }
        opinions.add(obj("userId", r.l("userId", -1), "content", content, "time", System.currentTimeMillis()));
        return ok(null, "提交成功");
    }

    /** The newest version and what it brings, as BaseActivity.checkAppUpdate reads them. */
    private Reply maxVersion(Req r) {
        JSONObject v = seed.getJSONObject("appVersion");
        return ok(obj("version", v.getString("version"), "description", v.getString("description")), "");
    }

    /** The share page a WeChat recipient opens (the app links it, never loads it). */
    private Reply sharePage(Req r) {
        String[][] rows = {{"训练器械", "instrumentName"}, {"日期", "shareDate"}, {"训练时长", "trainTime"},
                {r.s("type") != null && r.s("type").equals("2") ? "距离(千米)" : "次数", "distanceAndNumber"},
                {r.s("type") != null && r.s("type").equals("2") ? "速度(千米/小时)" : "重量(千克)", "speedAndWeight"},
                {"本次消耗(千卡)", "trianCalories"}, {"今日消耗(千卡)", "totalCalorie"}, {"今日运动(分钟)", "totalSportTime"}};
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>运动分享</title></head><body><h2>")
                .append(escape(r.s("userName"))).append(" 的训练</h2><table>");
        for (String[] row : rows) {
            html.append("<tr><td>").append(row[0]).append("</td><td>").append(escape(r.s(row[1]))).append("</td></tr>");
        }
        html.append("</table></body></html>");
        return new Reply(200, "text/html;charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Uploaded head images, seeded images and the teaching video (with Range for resumed downloads). */
    private Reply file(Req r) {
        byte[] data = files.get(r.path);
        String type = data == null ? null : imageType(data);
        for (Object o : seed.getJSONArray("videos")) {
            if (data == null && r.path.equals(((JSONObject) o).getString("file"))) {
                if (video == null) {
                    video = Media.video();
                }
                data = video;
                type = "video/mp4";
            }
        }
        if (data == null) {
            return Reply.json(404, envelope(0, "资源不存在", null));
        }
        Reply reply;
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(r.range == null ? "" : r.range);
        if (m.matches()) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(m.group(2)));
            if (from >= data.length || from > to) {
                reply = new Reply(416, type, new byte[0]);
                reply.headers.put("Content-Range", "bytes */" + data.length);
                return reply;
            }
            byte[] part = new byte[to - from + 1];
            System.arraycopy(data, from, part, 0, part.length);
            reply = new Reply(206, type, part);
            reply.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        } else {
            reply = new Reply(200, type, data);
        }
        reply.headers.put("Accept-Ranges", "bytes");
        return reply;
    }

    private static String imageType(byte[] d) {
        if (d.length > 8 && (d[0] & 0xFF) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return "image/png";
        } else if (d.length > 3 && (d[0] & 0xFF) == 0xFF && (d[1] & 0xFF) == 0xD8) {
            return "image/jpeg";
        } else if (d.length > 12 && d[0] == 'R' && d[1] == 'I' && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') {
            return "image/webp";
        } else if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
            return "image/gif";
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    private User newUser(String phone, String password) {
        User u = new User(nextUserId++, phone);
        u.salt = token().substring(0, 8);
        u.pwdHash = hash(u.salt, password);
        users.put(u.id, u);
        for (Object o : seed.getJSONArray("messages")) {
            JSONObject m = (JSONObject) o;
            String time = m.getString("createTime");
            messages.add(new Msg(nextId++, u.id, m.getString("title"), m.getString("content"),
                    time == null || time.isEmpty() ? LocalDateTime.now().format(MINUTE) : time));
        }
        return u;
    }

    private User user(Req r) {
        return users.get(r.l("userId", -1));
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.mobile.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private List<Rec> recs(long userId, LocalDate date) {
        List<Rec> list = new ArrayList<>();
        for (Rec rec : records) {
            if (rec.userId == userId && (date == null || rec.date.equals(date))) {
                list.add(rec);
            }
        }
        return list;
    }

    private static double sum(List<Rec> rs, String field) {
        double total = 0;
        for (Rec rec : rs) {
            total += "score".equals(field) ? rec.score : rec.calorie;
        }
        return total;
    }

    private static String displayName(User u) {
        return u.name == null || u.name.isEmpty() ? "游客" + u.id : u.name;
    }

    private static LocalDate date(String text) {
        try {
            return text == null || text.isEmpty() ? LocalDate.now() : LocalDate.parse(text, DAY);
        } catch (DateTimeParseException e) {
            return LocalDate.now();
        }
    }

    private static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static boolean validPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 12;
    }

    private static String blankToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    private static Double leadingNumber(String s) {
        Matcher m = LEADING_NUMBER.matcher(s);
        return m.find() ? Double.valueOf(m.group(1)) : null;
    }

    /** A JSON value (number or numeric text such as "2.87") as a double; 0 when not a number. */
    private static double num(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        Double d = v == null ? null : leadingNumber(v.toString());
        return d == null ? 0 : d;
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Whole numbers without ".0" (scores), others with 2 decimals. */
    private static Object whole(double v) {
        return v == Math.rint(v) ? (Object) (long) v : (Object) round2(v);
    }

    private static String text(double v) {
        return whole(v).toString();
    }

    private static long millis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(rnd.nextInt(10));
        }
        return sb.toString();
    }

    private String token() {
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject envelope(int code, String msg, Object data) {
        JSONObject o = obj("code", code, "msg", msg);
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static Reply ok(Object data, String msg) {
        return Reply.json(envelope(1, msg, data));
    }

    private static Reply reply(int code, String msg, Object data) {
        return Reply.json(envelope(code, msg, data));
    }

    private static Reply fail(String msg) {
        return Reply.json(envelope(0, msg, null));
    }

    /** A rejection the app can only see as an HTTP failure (its caller does not read the body). */
    private static Reply reject(String msg) {
        return Reply.json(500, envelope(0, msg, null));
    }

    // ------------------------------------------------------------------ state

    private static final class User {
        final long id;
        final String mobile;
        String salt, pwdHash, cid, phoneModel, os;
        String name = "", birthday = "", headImg = "";
        int sex, fitnessGoal;
        double height, weight, lat, lng;
        long openedAt;
        List<JSONObject> tests = new ArrayList<>();

        User(long id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }

    private static final class Sms {
        final String code;
        final long expires;

        Sms(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    /** One uploaded training row (savePEC), or a seeded one. */
    private static final class Rec {
        final long userId, time;
        final LocalDate date;
        final String deviceId, name;
        final int type;
        long taskId, sessionId;
        double aG, aN, aW, calorie, score;

        Rec(long userId, JSONObject e, LocalDate date, long time) {
            this.userId = userId;
            this.deviceId = e.getString("deviceId");
            this.name = e.getString("name");
            this.type = e.getIntValue("type");
            this.date = date;
            this.time = time;
        }
    }

    /** A user on a device: blueToothLogin to exitLogin. */
    private static final class Session {
        final long id, userId, start;
        final String deviceId;
        final LocalDate date = LocalDate.now();
        long end;

        Session(long id, long userId, String deviceId, long start) {
            this.id = id;
            this.userId = userId;
            this.deviceId = deviceId;
            this.start = start;
        }
    }

    /** A user's task plan of one day on one equipment. */
    private static final class Plan {
        final long taskId;
        final int type;
        final List<Row> rows = new ArrayList<>();

        Plan(long taskId, int type) {
            this.taskId = taskId;
            this.type = type;
        }

        Row row(long id) {
            for (Row row : rows) {
                if (row.id == id) {
                    return row;
                }
            }
            return null;
        }
    }

    private static final class Row {
        final long id;
        final int times;
        final double tG, tN, tW;
        int status;
        boolean extra;
        double aG, aN, aW, calorie, score;

        Row(long id, int times, double tG, double tN, double tW) {
            this.id = id;
            this.times = times;
            this.tG = tG;
            this.tN = tN;
            this.tW = tW;
        }
    }

    private static final class Msg {
        final long id, userId;
        final String title, content, createTime;
        int isRead;

        Msg(long id, long userId, String title, String content, String createTime) {
            this.id = id;
            this.userId = userId;
            this.title = title;
            this.content = content;
            this.createTime = createTime;
        }
    }
}

// Stand-in for the app's server: its stored state (in memory, seeded) and one handler per api.
// The protocol table is at the top of StubServer.java.
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Api {

    static final String SEED_USERNAME = "13800000001";
    static final String SEED_PASSWORD = "123456";

    /** An uploaded file part. */
    static final class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private static final String[] MERCHANT_KEYS = {"id", "parentId", "username", "password", "mobile", "name",
            "phone", "address", "summary", "merchantInfo", "discount", "vipInfo", "merchantNo", "province", "city",
            "district", "category1", "category2", "image", "images", "gender", "birthday", "longitude", "latitude",
            "createTime"};
    /** Form parameter -> stored merchant field (editMerchantInfo, add/editLianSuoDian). */
    private static final String[] EDIT_FIELDS = {"merchantName", "name", "merchantMobile", "phone",
            "merchantAddress", "address", "merchantJianJie", "summary", "merchantXiangQing", "merchantInfo",
            "merchantZheKou", "discount", "merchantZhengCe", "vipInfo", "merchantYuanGongBianHao", "merchantNo",
            "province", "province", "city", "city", "district", "district", "category1", "category1",
            "category2", "category2", "longitude", "longitude", "latitude", "latitude"};

    /** mobile -> last SMS code sent; pending holds the mobiles whose code is not used yet. */
    final Map<String, String> codes = new HashMap<>();
    private final Set<String> pending = new HashSet<>();
    final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final ObjectMapper json = new ObjectMapper();
    private final Random random = new Random();

    Api(String baseUrl) {
        seed(baseUrl);
    }

    synchronized ObjectNode handle(String api, Map<String, String> p, Map<String, Upload> files) {
        ObjectNode r = json.createObjectNode();
        r.put("status", "200");
        switch (api) {
            case "login": login(p, r); break;
            case "version": version(r); break;
            case "sendRandomCode": sendRandomCode(p, r); break;
            case "register": register(p, r); break;
            case "resetPassword": resetPassword(p, r); break;
            case "obtainCode": obtainCode(p, r); break;
            case "resetPassWordNew": resetPassWordNew(p, r); break;
            case "saveMemberInfo": saveMemberInfo(p, r); break;
            case "initData": initData(r); break;
            case "subCategoryList": list(r, "subCategoryList", where("categories", "parentId", s(p, "categoryId"))); break;
            case "subAreaList": list(r, "subAreaList", where("areas", "parentId", s(p, "areaId"))); break;
            case "editMerchantInfo": editMerchantInfo(p, r); break;
            case "uploadMerchantLogo": uploadMerchantImage(p, files, r, true); break;
            case "uploadMerchantImage": uploadMerchantImage(p, files, r, false); break;
            case "merchantInfo": merchantInfo(p, r); break;
            case "memberJoinMerchant": memberJoinMerchant(p, r); break;
            case "scanning": scanning(p, r); break;
            case "lianSuoDianList": lianSuoDianList(p, r); break;
            case "initDataLSD": initDataLSD(p, r); break;
            case "addLianSuoDian": addLianSuoDian(p, r); break;
            case "editLianSuoDian": editLianSuoDian(p, r); break;
            case "deleteLianSuoDian": deleteLianSuoDian(p, r); break;
            case "dianyuanList": list(r, "dianyuanList", where("dianyuan", "merchantId", s(p, "merchantId"))); break;
            case "dianyuanAdd": dianyuanAdd(p, r); break;
            case "memberList": memberList(p, r); break;
            case "memberAdd": memberAdd(p, r); break;
            case "myWelfare": myWelfare(p, r); break;
            case "welfareInfo": welfareInfo(p, r); break;
            case "welfareApply": welfareApply(p, r); break;
            case "shake": list(r, "welfareList", shakeable(s(p, "merchantId"))); break;
            case "shakeWinning": shakeWinning(p, r); break;
            case "shakeChoose": shakeChoose(p, r); break;
            case "noGetWishList": noGetWishList(p, r); break;
            case "getWishList": wishList(r, w -> !w.get("merchantId").isEmpty() && w.get("merchantId").equals(s(p, "merchantId"))); break;
            case "wishAdd": wishAdd(p, r); break;
            case "merchantTypes": list(r, "merchantTypeList", where("categories", "parentId", "0")); break;
            case "merchantWish": merchantWish(p, r); break;
            case "phoneAndReply":
            case "phoneAndReplyWQ": phoneAndReply(p, r); break;
            case "wishRanking": wishRanking(p, r); break;
            case "wishJoin": wishJoin(p, r); break;
            case "merchantTypeList": merchantTypeList(r); break;
            case "merchantList": merchantList(p, r); break;
            case "screening": screening(r); break;
            case "card": card(p, r); break;
            case "uploadCard": uploadCard(p, files, r); break;
            case "cardDetail": cardDetail(p, r); break;
            case "homeLogin": homeLogin(p, r); break;
            default:
                r.put("status", "404");
                r.put("message", "未知接口：" + api);
        }
        return r;
    }

    // ---------------------------------------------------------------- account

    private void login(Map<String, String> p, ObjectNode r) {
        Map<String, String> m = find("merchants", "username", s(p, "username"));
        if (m == null || m.get("password").isEmpty() || !m.get("password").equalsIgnoreCase(s(p, "password"))) {
            fail(r, "用户名或密码错误");
            return;
        }
        ok(r, "登录成功");
        obj(r, "merchant", view(m));
    }

    private void version(ObjectNode r) {
        Map<String, String> v = new LinkedHashMap<>(table("version").get(0));
        v.remove("id");
        r.setAll((ObjectNode) json.valueToTree(v));
    }

    private void sendRandomCode(Map<String, String> p, ObjectNode r) {
        String mobile = s(p, "mobile");
        if (mobile.isEmpty()) {
            fail(r, "手机号不能为空");
        } else if (find("merchants", "username", mobile) != null) {
            fail(r, "该手机号已注册");
        } else {
            r.put("randomCode", md5(sms(mobile)));
            ok(r, "验证码已发送");
        }
    }

    private void register(Map<String, String> p, ObjectNode r) {
        String username = s(p, "username");
        if (username.isEmpty() || s(p, "password").isEmpty()) {
            fail(r, "手机号和密码不能为空");
        } else if (find("merchants", "username", username) != null) {
            fail(r, "该手机号已注册");
        } else if (!pending.remove(username)) {
            fail(r, "请先获取验证码");
        } else {
            Map<String, String> m = newMerchant();
            m.put("username", username);
            m.put("mobile", username);
            m.put("password", md5Param(s(p, "password")));
            ok(r, "注册成功");
        }
    }

    private void resetPassword(Map<String, String> p, ObjectNode r) {
        Map<String, String> m = find("merchants", "username", s(p, "mobile"));
        if (m == null || !m.get("password").equalsIgnoreCase(md5Param(s(p, "oldPassword")))) {
            fail(r, "原密码错误");
        } else if (s(p, "newPassword").isEmpty()) {
            fail(r, "新密码不能为空");
        } else {
            m.put("password", md5Param(s(p, "newPassword")));
            ok(r, "密码修改成功");
        }
    }

    private void obtainCode(Map<String, String> p, ObjectNode r) {
        String mobile = s(p, "mobile");
        if (find("merchants", "username", mobile) == null) {
            fail(r, "该手机号未注册");
        } else {
            r.put("randomCode", sms(mobile));
            ok(r, "验证码已发送");
        }
    }

    private void resetPassWordNew(Map<String, String> p, ObjectNode r) {
        String mobile = s(p, "mobile");
        Map<String, String> m = find("merchants", "username", mobile);
        if (m == null) {
            fail(r, "该手机号未注册");
        } else if (s(p, "password").isEmpty()) {
            fail(r, "新密码不能为空");
        } else if (!pending.remove(mobile)) {
            fail(r, "请先获取验证码");
        } else {
            m.put("password", md5Param(s(p, "password")));
            ok(r, "密码重置成功");
        }
    }

    private void saveMemberInfo(Map<String, String> p, ObjectNode r) {
        Map<String, String> m = find("merchants", "id", s(p, "memberId"));
        if (m == null) {
            fail(r, "请先登录");
            return;
        }
        m.put("name", s(p, "memberName"));
        m.put("gender", s(p, "memberSex"));
        m.put("birthday", s(p, "memberBirthday"));
        ok(r, "保存成功");
    }

    // ---------------------------------------------------------------- merchant

    private void initData(ObjectNode r) {
        list(r, "categoryList", where("categories", "parentId", "0"));
        list(r, "areaList", where("areas", "parentId", "0"));
    }

    private void editMerchantInfo(Map<String, String> p, ObjectNode r) {
        Map<String, String> m = find("merchants", "id", s(p, "merchantId"));
        if (m == null) {
            fail(r, "商家不存在");
        } else if (p.containsKey("merchantName") && s(p, "merchantName").isEmpty()) {
            fail(r, "商家名称不能为空");
        } else {
            applyEdit(m, p);
            ok(r, "保存成功");
            obj(r, "merchant", view(m));
        }
    }

    private void uploadMerchantImage(Map<String, String> p, Map<String, Upload> files, ObjectNode r, boolean logo) {
        Map<String, String> m = find("merchants", "id", s(p, "merchantId"));
        Upload front = files.get("front");
        if (m == null) {
            fail(r, "请先保存店铺信息");
        } else if (front == null || front.bytes.length == 0) {
            fail(r, "请选择图片");
        } else {
            String path = store(front, logo ? "logo" : "image");
            if (logo) {
                m.put("image", path);
            } else {
                m.put("images", m.get("images").isEmpty() ? path : m.get("images") + "," + path);
            }
            r.put("url", path);
            ok(r, "上传成功");
        }
    }

    private void merchantInfo(Map<String, String> p, ObjectNode r) {
        Map<String, String> m = find("merchants", "id", s(p, "merchantId"));
        if (m == null) {
            fail(r, "商家不存在");
            obj(r, "merchantInfo", new HashMap<>());
            list(r, "welfareList", new ArrayList<>());
            return;
        }
        List<Map<String, String>> joined = where("participations", "merchantId", m.get("id"));
        if (!m.get("id").equals(s(p, "memberId"))) {
            for (Map<String, String> j : joined) {
                j.put("numberOfRead", String.valueOf(num(j.get("numberOfRead")) + 1));
            }
        }
        Map<String, String> info = merchantRow(m, p);
        info.put("merchantInfo", m.get("merchantInfo"));
        info.put("vipInfo", m.get("vipInfo"));
        info.put("images", m.get("images"));
        obj(r, "merchantInfo", info);
        List<Map<String, String>> welfare = new ArrayList<>();
        for (Map<String, String> j : joined) {
            welfare.add(welfareView(find("welfare", "id", j.get("welfareId"))));
        }
        list(r, "welfareList", welfare);
        ok(r, "");
    }

    private void memberJoinMerchant(Map<String, String> p, ObjectNode r) {
        Map<String, String> account = find("merchants", "id", s(p, "memberId"));
        Map<String, String> m = find("merchants", "id", s(p, "merchantId"));
        if (account == null) {
            fail(r, "请先登录");
        } else if (m == null) {
            fail(r, "商家不存在");
        } else if (!join(m.get("id"), memberFor(account.get("username"), account.get("name"), account.get("gender"),
                account.get("birthday")))) {
            fail(r, "您已是该店会员");
        } else {
            ok(r, "入会成功");
        }
    }

    /** Redeems a welfare code (the QR "w_" + code a member got from shakeChoose) at this store. */
    private void scanning(Map<String, String> p, ObjectNode r) {
        Map<String, String> claim = find("claims", "code", s(p, "resultString"));
        if (claim == null) {
            fail(r, "无效的福利码");
        } else if (!claim.get("merchantId").equals(s(p, "merchantId"))) {
            fail(r, "该福利不属于本店");
        } else if ("1".equals(claim.get("state"))) {
            fail(r, "该福利已使用");
        } else {
            claim.put("state", "1");
            claim.put("redeemTime", now());
            ok(r, "验证成功：" + find("welfare", "id", claim.get("welfareId")).get("name")
                    + "（" + claim.get("memberName") + " " + claim.get("memberMobile") + "）");
        }
    }

    // ---------------------------------------------------------------- stores, staff, members

    private void lianSuoDianList(Map<String, String> p, ObjectNode r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> m : where("merchants", "parentId", s(p, "merchantId"))) {
            rows.add(view(m));
        }
        page(r, "merchantList", rows, p);
    }

    private void initDataLSD(Map<String, String> p, ObjectNode r) {
        initData(r);
        Map<String, String> store = chainStore(p);
        Map<String, String> merchant = store == null ? new HashMap<>() : view(store);
        if (store != null) {
            merchant.put("positionEmployeeId", store.get("merchantNo")); // the store form's name for it
        }
        obj(r, "merchant", merchant);
    }

    private void addLianSuoDian(Map<String, String> p, ObjectNode r) {
        Map<String, String> parent = find("merchants", "id", s(p, "merchantId"));
        String username = s(p, "merchantUsername");
        obj(r, "merchant", new HashMap<>()); // the store form reads merchant from every reply
        if (parent == null) {
            fail(r, "请先登录");
        } else if (s(p, "merchantName").isEmpty()) {
            fail(r, "店铺名称不能为空");
        } else if (!username.isEmpty() && find("merchants", "username", username) != null) {
            fail(r, "该账号已存在");
        } else {
            Map<String, String> store = newMerchant();
            store.put("parentId", parent.get("id"));
            store.put("username", username);
            store.put("mobile", username);
            applyEdit(store, p);
            ok(r, "添加成功");
            obj(r, "merchant", view(store));
        }
    }

    private void editLianSuoDian(Map<String, String> p, ObjectNode r) {
        Map<String, String> store = chainStore(p);
        if (store == null) {
            fail(r, "店铺不存在");
        } else if (p.containsKey("merchantName") && s(p, "merchantName").isEmpty()) {
            fail(r, "店铺名称不能为空");
        } else {
            applyEdit(store, p);
            ok(r, "保存成功");
        }
        obj(r, "merchant", store == null ? new HashMap<>() : view(store));
    }

    private void deleteLianSuoDian(Map<String, String> p, ObjectNode r) {
        Map<String, String> store = chainStore(p);
        if (store == null) {
            fail(r, "店铺不存在");
        } else {
            table("merchants").remove(store);
            ok(r, "删除成功");
        }
    }

    /** The chain store lianSuoDianId of the merchant merchantId, or null. */
    private Map<String, String> chainStore(Map<String, String> p) {
        Map<String, String> store = find("merchants", "id", s(p, "lianSuoDianId"));
        return store != null && store.get("parentId").equals(s(p, "merchantId")) ? store : null;
    }

    private void dianyuanAdd(Map<String, String> p, ObjectNode r) {
        String merchantId = s(p, "merchantId");
        String username = s(p, "dianyuanUsername");
        if (find("merchants", "id", merchantId) == null) {
            fail(r, "请先登录");
        } else if (username.isEmpty() || s(p, "dianyuanName").isEmpty()) {
            fail(r, "手机号和姓名不能为空");
        } else if (where("dianyuan", "merchantId", merchantId).stream().anyMatch(d -> d.get("username").equals(username))) {
            fail(r, "该店员已存在");
        } else {
            insert("dianyuan", "merchantId", merchantId, "username", username, "name", s(p, "dianyuanName"),
                    "sex", s(p, "dianyuanSex"), "birthday", s(p, "dianyuanBirthday"), "url", "",
                    "longitude", s(p, "longitude"), "latitude", s(p, "latitude"));
            ok(r, "添加成功");
        }
    }

    private void memberList(Map<String, String> p, ObjectNode r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> link : where("memberships", "merchantId", s(p, "merchantId"))) {
            rows.add(find("members", "id", link.get("memberId")));
        }
        list(r, "memberList", rows);
    }

    private void memberAdd(Map<String, String> p, ObjectNode r) {
        String merchantId = s(p, "merchantId");
        String mobile = s(p, "memberMobile");
        if (find("merchants", "id", merchantId) == null) {
            fail(r, "请先登录");
        } else if (mobile.isEmpty()) {
            fail(r, "手机号不能为空");
        } else if (!join(merchantId, memberFor(mobile, s(p, "memberName"), s(p, "memberSex"), s(p, "memberBirthday")))) {
            fail(r, "该会员已存在");
        } else {
            ok(r, "添加成功");
        }
    }

    /** The member row of the mobile, created (with the given details) when there is none. */
    private Map<String, String> memberFor(String mobile, String name, String gender, String birthday) {
        Map<String, String> member = find("members", "username", mobile);
        if (member == null) {
            member = insert("members", "username", mobile, "name", name, "gender", gender, "birthday", birthday,
                    "url", "");
        }
        return member;
    }

    /** Links the member to the merchant; false when already linked. */
    private boolean join(String merchantId, Map<String, String> member) {
        for (Map<String, String> link : where("memberships", "merchantId", merchantId)) {
            if (link.get("memberId").equals(member.get("id"))) {
                return false;
            }
        }
        insert("memberships", "merchantId", merchantId, "memberId", member.get("id"), "createTime", now());
        return true;
    }

    // ---------------------------------------------------------------- welfare

    private void myWelfare(Map<String, String> p, ObjectNode r) {
        String merchantId = s(p, "merchantId");
        boolean joined = "1".equals(s(p, "type"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> w : table("welfare")) {
            Map<String, String> j = participation(merchantId, w.get("id"));
            if ((j != null) == joined) {
                Map<String, String> row = welfareView(w);
                row.put("surplusQuantity", String.valueOf(j != null ? surplus(j) : platformSurplus(w)));
                rows.add(row);
            }
        }
        list(r, "myWelfareList", rows);
    }

    private void welfareInfo(Map<String, String> p, ObjectNode r) {
        Map<String, String> w = find("welfare", "id", s(p, "welfareId"));
        if (w == null) {
            fail(r, "福利不存在");
            obj(r, "welfareInfo", new HashMap<>());
            return;
        }
        Map<String, String> info = welfareView(w);
        Map<String, String> j = participation(s(p, "merchantId"), w.get("id"));
        if (j == null) {
            info.put("welfareQuantity", w.get("totalQuantity"));
            info.put("surplusQuantity", String.valueOf(platformSurplus(w)));
            info.put("numberOfRead", "0");
            info.put("numberOfReply", "0");
            info.put("receiveQuantity", "0");
        } else {
            List<Map<String, String>> claims = claims(j);
            info.put("welfareQuantity", j.get("welfareQuantity"));
            info.put("surplusQuantity", String.valueOf(surplus(j)));
            info.put("numberOfRead", j.get("numberOfRead"));
            info.put("numberOfReply", String.valueOf(claims.size()));
            info.put("receiveQuantity", String.valueOf(claims.stream().filter(c -> "1".equals(c.get("state"))).count()));
        }
        obj(r, "welfareInfo", info);
        ok(r, "");
    }

    private void welfareApply(Map<String, String> p, ObjectNode r) {
        String merchantId = s(p, "merchantId");
        Map<String, String> w = find("welfare", "id", s(p, "welfareId"));
        int number = num(s(p, "number"));
        if (find("merchants", "id", merchantId) == null) {
            fail(r, "请先登录");
        } else if (w == null) {
            fail(r, "福利不存在");
        } else if (participation(merchantId, w.get("id")) != null) {
            fail(r, "已申请过该福利");
        } else if (number <= 0 || number > platformSurplus(w)) {
            fail(r, "请输入正确的数量（剩余" + platformSurplus(w) + "份）");
        } else {
            insert("participations", "merchantId", merchantId, "welfareId", w.get("id"),
                    "welfareQuantity", String.valueOf(number), "numberOfRead", "0", "createTime", now());
            ok(r, "申请已提交");
        }
    }

    /** The welfare this store can still hand out (joined, with shares left). */
    private List<Map<String, String>> shakeable(String merchantId) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> j : where("participations", "merchantId", merchantId)) {
            if (surplus(j) > 0) {
                Map<String, String> row = welfareView(find("welfare", "id", j.get("welfareId")));
                row.put("surplusQuantity", String.valueOf(surplus(j)));
                rows.add(row);
            }
        }
        return rows;
    }

    private void shakeWinning(Map<String, String> p, ObjectNode r) {
        List<Map<String, String>> candidates = shakeable(s(p, "merchantId"));
        if (candidates.isEmpty()) {
            r.put("isWinning", "0");
            fail(r, "暂无可摇的福利");
            return;
        }
        Map<String, String> w = candidates.get(random.nextInt(candidates.size()));
        Map<String, String> info = new LinkedHashMap<>();
        for (String k : new String[]{"id", "name", "content", "url"}) {
            info.put(k, w.get(k));
        }
        r.put("isWinning", "1");
        obj(r, "welfareInfo", info);
        ok(r, "恭喜摇中：" + w.get("name"));
    }

    private void shakeChoose(Map<String, String> p, ObjectNode r) {
        String merchantId = s(p, "merchantId");
        Map<String, String> j = participation(merchantId, s(p, "welfareId"));
        if (j == null) {
            fail(r, "福利不存在");
        } else if (!"1".equals(s(p, "chooseFlag"))) {
            ok(r, "已放弃该福利");
        } else if (s(p, "memberMobile").isEmpty()) {
            fail(r, "请输入手机号");
        } else if (surplus(j) <= 0) {
            fail(r, "福利已领完");
        } else {
            String code;
            do {
                code = String.valueOf(10000000 + random.nextInt(90000000));
            } while (find("claims", "code", code) != null);
            insert("claims", "code", code, "merchantId", merchantId, "welfareId", j.get("welfareId"),
                    "memberMobile", s(p, "memberMobile"), "memberName", s(p, "memberName"), "state", "0",
                    "createTime", now(), "redeemTime", "");
            r.put("code", code);
            ok(r, "领取成功，福利码：" + code);
        }
    }

    private Map<String, String> participation(String merchantId, String welfareId) {
        for (Map<String, String> j : where("participations", "merchantId", merchantId)) {
            if (j.get("welfareId").equals(welfareId)) {
                return j;
            }
        }
        return null;
    }

    private List<Map<String, String>> claims(Map<String, String> j) {
        return select("claims", c -> c.get("merchantId").equals(j.get("merchantId"))
                && c.get("welfareId").equals(j.get("welfareId")));
    }

    private int surplus(Map<String, String> j) {
        return num(j.get("welfareQuantity")) - claims(j).size();
    }

    /** Shares of the welfare no store has applied for yet. */
    private int platformSurplus(Map<String, String> w) {
        int applied = 0;
        for (Map<String, String> j : where("participations", "welfareId", w.get("id"))) {
            applied += num(j.get("welfareQuantity"));
        }
        return num(w.get("totalQuantity")) - applied;
    }

    private static Map<String, String> welfareView(Map<String, String> w) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String k : new String[]{"id", "name", "content", "url", "startDate", "endDate"}) {
            row.put(k, w.get(k));
        }
        return row;
    }

    // ---------------------------------------------------------------- wishes

    private void noGetWishList(Map<String, String> p, ObjectNode r) {
        Map<String, String> m = find("merchants", "id", s(p, "merchantId"));
        String category = m == null ? "" : m.get("category1");
        wishList(r, w -> w.get("merchantId").isEmpty()
                && (w.get("merchantType").isEmpty() || category.isEmpty() || w.get("merchantType").contains(category)));
    }

    private void wishList(ObjectNode r, Predicate<Map<String, String>> filter) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> w : select("wishes", filter)) {
            rows.add(wishRow(w));
        }
        list(r, "wishList", rows);
    }

    private static Map<String, String> wishRow(Map<String, String> w) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("wishId", w.get("id"));
        for (String k : new String[]{"content", "memberName", "createTime", "url", "state"}) {
            row.put(k, w.get(k));
        }
        return row;
    }

    private void wishAdd(Map<String, String> p, ObjectNode r) {
        Map<String, String> account = find("merchants", "id", s(p, "memberId"));
        if (account == null) {
            fail(r, "请先登录");
        } else if (s(p, "wishContent").isEmpty()) {
            fail(r, "心愿内容不能为空");
        } else {
            insert("wishes", "memberId", account.get("id"), "memberName", account.get("name"),
                    "username", account.get("username"), "url", account.get("image"), "content", s(p, "wishContent"),
                    "merchantType", s(p, "merchantType"), "createTime", now(), "state", "0", "merchantId", "",
                    "merchantReply", "");
            ok(r, "许愿成功");
        }
    }

    private void merchantWish(Map<String, String> p, ObjectNode r) {
        String merchantId = s(p, "merchantId");
        Map<String, String> w = find("wishes", "id", s(p, "wishId"));
        if (find("merchants", "id", merchantId) == null) {
            fail(r, "请先登录");
        } else if (w == null) {
            fail(r, "心愿不存在");
        } else if (!w.get("merchantId").isEmpty() && !w.get("merchantId").equals(merchantId)) {
            fail(r, "该心愿已被其他商家抢走");
        } else if (s(p, "replyContent").isEmpty()) {
            fail(r, "回复内容不能为空");
        } else {
            w.put("merchantId", merchantId);
            w.put("merchantReply", s(p, "replyContent"));
            w.put("state", "1");
            ok(r, "提交成功");
        }
    }

    private void phoneAndReply(Map<String, String> p, ObjectNode r) {
        Map<String, String> w = find("wishes", "id", s(p, "wishId"));
        Map<String, String> wish = new LinkedHashMap<>();
        if (w != null) {
            boolean mine = !w.get("merchantId").isEmpty() && w.get("merchantId").equals(s(p, "merchantId"));
            wish.put("wishId", w.get("id"));
            wish.put("name", w.get("memberName"));
            wish.put("createTime", w.get("createTime"));
            wish.put("content", w.get("content"));
            wish.put("state", mine ? "1" : "0");
            wish.put("username", mine ? w.get("username") : "");
            wish.put("merchantReply", mine ? w.get("merchantReply") : "");
        }
        obj(r, "wish", wish);
    }

    private void wishRanking(Map<String, String> p, ObjectNode r) {
        String memberId = s(p, "memberId");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> w : table("wishes")) {
            Map<String, String> row = wishRow(w);
            row.put("count", String.valueOf(where("wishJoins", "wishId", w.get("id")).size()));
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt((Map<String, String> row) -> num(row.get("count"))).reversed());
        list(r, "wishList", rows);
        r.put("wishIdsStr", where("wishJoins", "memberId", memberId).stream()
                .map(j -> j.get("wishId")).collect(Collectors.joining(",")));
    }

    private void wishJoin(Map<String, String> p, ObjectNode r) {
        String memberId = s(p, "memberId");
        String wishId = s(p, "wishId");
        if (find("merchants", "id", memberId) == null) {
            fail(r, "请先登录");
        } else if (find("wishes", "id", wishId) == null) {
            fail(r, "心愿不存在");
        } else if (where("wishJoins", "wishId", wishId).stream().anyMatch(j -> j.get("memberId").equals(memberId))) {
            fail(r, "您已加过愿力");
        } else {
            insert("wishJoins", "wishId", wishId, "memberId", memberId);
            ok(r, "加愿力成功");
        }
    }

    // ---------------------------------------------------------------- browsing

    private void merchantTypeList(ObjectNode r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> c : where("categories", "parentId", "0")) {
            Map<String, Object> row = new LinkedHashMap<>(c);
            row.put("subCategory", where("categories", "parentId", c.get("id")));
            rows.add(row);
        }
        r.set("merchantTypeList", json.valueToTree(rows));
    }

    private void merchantList(Map<String, String> p, ObjectNode r) {
        String category = s(p, "category");
        String city = s(p, "cityName");
        String keyword = s(p, "keyword");
        String sort = s(p, "sort");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> m : table("merchants")) {
            if (m.get("name").isEmpty()
                    || !category.isEmpty() && !category.equals(m.get("category1")) && !category.equals(m.get("category2"))
                    && !category.equals(categoryName(m.get("category1"))) && !category.equals(categoryName(m.get("category2")))
                    || !city.isEmpty() && !m.get("city").contains(city)
                    || !keyword.isEmpty() && !(m.get("name") + m.get("summary") + m.get("address")).contains(keyword)) {
                continue;
            }
            rows.add(merchantRow(m, p));
        }
        if ("1".equals(sort) || "距离最近".equals(sort)) {
            rows.sort(Comparator.comparingDouble(row -> metres(row.get("distance"))));
        } else if ("2".equals(sort) || "折扣最低".equals(sort)) {
            rows.sort(Comparator.comparingDouble(row -> decimal(row.get("discount"))));
        }
        page(r, "merchantList", rows, p);
        r.put("category", category);
        r.put("sort", sort);
        r.put("city", city);
        r.put("keywords", keyword);
    }

    private void screening(ObjectNode r) {
        list(r, "categorys", where("categories", "parentId", "0"));
        list(r, "citys", select("areas", a -> !"0".equals(a.get("parentId")) && a.get("id").length() == 4));
        List<Map<String, String>> sorts = new ArrayList<>();
        String[] names = {"默认排序", "距离最近", "折扣最低"};
        for (int i = 0; i < names.length; i++) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", String.valueOf(i));
            row.put("name", names[i]);
            sorts.add(row);
        }
        list(r, "sorts", sorts);
    }

    private void card(Map<String, String> p, ObjectNode r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> m : table("merchants")) {
            if (!m.get("name").isEmpty()) {
                rows.add(merchantRow(m, p));
            }
        }
        rows.sort(Comparator.comparingDouble(row -> metres(row.get("distance"))));
        list(r, "merchantList", rows);
        ok(r, "");
    }

    private void uploadCard(Map<String, String> p, Map<String, Upload> files, ObjectNode r) {
        if (find("merchants", "id", s(p, "memberId")) == null) {
            fail(r, "请先登录");
        } else if (s(p, "title").isEmpty() || s(p, "code").isEmpty()) {
            fail(r, "信息不能为空");
        } else {
            Upload front = files.get("front");
            Upload side = files.get("side");
            Map<String, String> c = insert("cards", "memberId", s(p, "memberId"), "title", s(p, "title"),
                    "code", s(p, "code"), "remark", s(p, "remark"),
                    "front", front == null ? "" : store(front, "card"), "side", side == null ? "" : store(side, "card"),
                    "createTime", now());
            r.put("cardId", c.get("id"));
            ok(r, "上传成功");
        }
    }

    private void cardDetail(Map<String, String> p, ObjectNode r) {
        Map<String, String> c = find("cards", "id", s(p, "cardId"));
        if (c == null || !c.get("memberId").equals(s(p, "memberId"))) {
            fail(r, "会员卡不存在");
            obj(r, "card", new HashMap<>());
            return;
        }
        Map<String, String> card = new LinkedHashMap<>();
        for (String k : new String[]{"id", "title", "code", "remark", "front", "side"}) {
            card.put(k, c.get(k));
        }
        obj(r, "card", card);
        ok(r, "");
    }

    /** IDao4Home's "login": the merchants the member (userId) has joined. */
    private void homeLogin(Map<String, String> p, ObjectNode r) {
        Map<String, String> account = find("merchants", "id", s(p, "userId"));
        Map<String, String> member = account == null ? null : find("members", "username", account.get("username"));
        List<Map<String, String>> rows = new ArrayList<>();
        if (member != null) {
            Map<String, String> q = new HashMap<>(p);
            q.put("memberId", account.get("id"));
            for (Map<String, String> link : where("memberships", "memberId", member.get("id"))) {
                Map<String, String> m = find("merchants", "id", link.get("merchantId"));
                if (m != null) {
                    rows.add(merchantRow(m, q));
                }
            }
        }
        list(r, "merchantList", rows);
    }

    private Map<String, String> merchantRow(Map<String, String> m, Map<String, String> p) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("merchantId", m.get("id"));
        for (String k : new String[]{"name", "summary", "discount", "address", "phone", "category1", "category2"}) {
            row.put(k, m.get(k));
        }
        row.put("imageLogo", m.get("image"));
        row.put("distance", distance(p, m));
        row.put("welfare", where("participations", "merchantId", m.get("id")).stream()
                .map(j -> find("welfare", "id", j.get("welfareId")).get("name")).collect(Collectors.joining("、")));
        Map<String, String> account = find("merchants", "id", s(p, "memberId"));
        Map<String, String> member = account == null ? null : find("members", "username", account.get("username"));
        row.put("isMember", member != null && select("memberships", l -> l.get("merchantId").equals(m.get("id"))
                && l.get("memberId").equals(member.get("id"))).size() > 0 ? "1" : "0");
        return row;
    }

    private String categoryName(String id) {
        Map<String, String> c = find("categories", "id", id);
        return c == null ? null : c.get("name");
    }

    // ---------------------------------------------------------------- helpers

    List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private Map<String, String> find(String table, String key, String value) {
        for (Map<String, String> row : table(table)) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    private List<Map<String, String>> where(String table, String key, String value) {
        return select(table, row -> value != null && value.equals(row.get(key)));
    }

    private List<Map<String, String>> select(String table, Predicate<Map<String, String>> filter) {
        return table(table).stream().filter(filter).collect(Collectors.toList());
    }

    /** Adds a row with the next free id (unless the pairs give one). */
    private Map<String, String> insert(String table, String... pairs) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", nextId(table));
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        table(table).add(row);
        return row;
    }

    private String nextId(String table) {
        int max = 0;
        for (Map<String, String> row : table(table)) {
            max = Math.max(max, num(row.get("id")));
        }
        return String.valueOf(max + 1);
    }

    private Map<String, String> newMerchant() {
        Map<String, String> m = insert("merchants");
        for (String k : MERCHANT_KEYS) {
            m.putIfAbsent(k, "");
        }
        m.put("discount", "10");
        m.put("createTime", now());
        return m;
    }

    private static void applyEdit(Map<String, String> m, Map<String, String> p) {
        for (int i = 0; i < EDIT_FIELDS.length; i += 2) {
            String v = p.get(EDIT_FIELDS[i]);
            boolean noPosition = EDIT_FIELDS[i].endsWith("itude") && (v == null || decimal(v) == 0);
            if (v != null && !noPosition) {
                m.put(EDIT_FIELDS[i + 1], v.trim());
            }
        }
    }

    /** The record as the app sees it: everything but the password. */
    private static Map<String, String> view(Map<String, String> m) {
        Map<String, String> v = new LinkedHashMap<>(m);
        v.remove("password");
        return v;
    }

    private String store(Upload upload, String kind) {
        String name = upload.filename == null ? "" : upload.filename;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String path;
        do {
            path = "upload/" + kind + "_" + (images.size() + 1) + "_" + Integer.toHexString(random.nextInt()) + ext;
        } while (images.containsKey(path));
        images.put(path, upload.bytes);
        return path;
    }

    private String sms(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile, code);
        pending.add(mobile);
        System.out.println("[stubserver] SMS to " + mobile + ": 您的验证码是 " + code);
        return code;
    }

    private void page(ObjectNode r, String name, List<Map<String, String>> rows, Map<String, String> p) {
        int per = Math.max(1, num(s(p, "countPerPage")) > 0 ? num(s(p, "countPerPage")) : 15);
        int page = Math.max(1, num(s(p, "currentPage")));
        int from = Math.min(rows.size(), (page - 1) * per);
        list(r, name, rows.subList(from, Math.min(rows.size(), from + per)));
        r.put("currentPage", String.valueOf(page));
        r.put("totalNumberOfPages", String.valueOf((rows.size() + per - 1) / per));
    }

    private static String distance(Map<String, String> p, Map<String, String> m) {
        double lon1 = decimal(p.get("longitude")), lat1 = decimal(p.get("latitude"));
        double lon2 = decimal(m.get("longitude")), lat2 = decimal(m.get("latitude"));
        if (lat1 == 0 && lon1 == 0 || lat2 == 0 && lon2 == 0) {
            return "";
        }
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        long metres = Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
        return metres < 1000 ? metres + "m" : String.format("%.1fkm", metres / 1000.0);
    }

    /** A distance text back in metres; unknown distances sort last. */
    private static double metres(String distance) {
        if (distance == null || distance.isEmpty()) {
            return Double.MAX_VALUE;
        }
        return distance.endsWith("km") ? decimal(distance.substring(0, distance.length() - 2)) * 1000
                : decimal(distance.substring(0, distance.length() - 1));
    }

    private static ObjectNode ok(ObjectNode r, String message) {
        r.put("success", "1");
        return r.put("message", message);
    }

    private static ObjectNode fail(ObjectNode r, String message) {
        r.put("success", "0");
        return r.put("message", message);
    }

    private void list(ObjectNode r, String name, List<Map<String, String>> rows) {
        r.set(name, json.valueToTree(rows));
    }

    private void obj(ObjectNode r, String name, Map<String, String> row) {
        r.set(name, json.valueToTree(row));
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double decimal(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Passwords come as MD5 hex; a plain one (resetPassword's callers) is hashed here. */
    private static String md5Param(String v) {
        return v.matches("[0-9a-fA-F]{32}") ? v.toLowerCase() : md5(v);
    }

    // ---------------------------------------------------------------- seed

    private void seed(String baseUrl) {
        String[] tops = {"美食", "购物", "休闲娱乐", "丽人", "生活服务", "酒店", "教育培训", "运动健身"};
        String[][] subs = {{"鲁菜", "咖啡", "火锅"}, {"超市", "服装"}, {"KTV", "电影"}, {"美发", "美容"},
                {"洗衣", "家政"}, {"快捷酒店"}, {"语言培训"}, {"健身房", "游泳馆"}};
        for (int i = 0; i < tops.length; i++) {
            insert("categories", "id", String.valueOf(i + 1), "parentId", "0", "name", tops[i], "image", "");
            for (int j = 0; j < subs[i].length; j++) {
                insert("categories", "id", String.valueOf((i + 1) * 100 + j + 1), "parentId", String.valueOf(i + 1),
                        "name", subs[i][j], "image", "");
            }
        }
        String[][] areas = {{"37", "0", "山东省"}, {"3701", "37", "济南市"}, {"3702", "37", "青岛市"},
                {"370102", "3701", "历下区"}, {"370103", "3701", "市中区"}, {"370112", "3701", "历城区"},
                {"370202", "3702", "市南区"}, {"370203", "3702", "市北区"}, {"11", "0", "北京市"},
                {"1101", "11", "北京市"}, {"110101", "1101", "东城区"}, {"110105", "1101", "朝阳区"},
                {"32", "0", "江苏省"}, {"3201", "32", "南京市"}, {"3205", "32", "苏州市"},
                {"320505", "3205", "虎丘区"}, {"320506", "3205", "吴中区"}};
        for (String[] a : areas) {
            insert("areas", "id", a[0], "parentId", a[1], "name", a[2]);
        }
        String[][] merchants = {
                // id, parentId, username, name, phone, address, summary, discount, city, district, cat1, cat2, lon, lat
                {"1", "", SEED_USERNAME, "有容小馆", "0531-88880001", "济南市历下区泉城路1号", "地道鲁菜，家常味道", "8.8",
                        "济南市", "历下区", "1", "101", "117.029782", "36.670976"},
                {"2", "", "", "泉城咖啡", "0531-88880002", "济南市历下区芙蓉街12号", "手冲咖啡与甜点", "9.0",
                        "济南市", "历下区", "1", "102", "117.024", "36.668"},
                {"3", "", "", "大明湖健身", "0531-88880003", "济南市历下区明湖路8号", "器械、游泳、私教", "8.5",
                        "济南市", "历下区", "8", "801", "117.021", "36.676"},
                {"4", "", "", "京味烤鸭", "010-66660004", "北京市东城区前门大街3号", "果木烤鸭", "9.5",
                        "北京市", "东城区", "1", "101", "116.397", "39.899"},
                {"5", "1", "13800000002", "有容小馆（历城店）", "0531-88880005", "济南市历城区花园路20号", "地道鲁菜，家常味道",
                        "8.8", "济南市", "历城区", "1", "101", "117.068", "36.684"},
                {"6", "1", "13800000003", "有容小馆（市中店）", "0531-88880006", "济南市市中区经四路66号", "地道鲁菜，家常味道",
                        "8.8", "济南市", "市中区", "1", "101", "116.998", "36.662"}};
        for (String[] d : merchants) {
            Map<String, String> m = newMerchant();
            m.put("id", d[0]);
            m.put("parentId", d[1]);
            m.put("username", d[2]);
            m.put("mobile", d[2]);
            m.put("name", d[3]);
            m.put("phone", d[4]);
            m.put("address", d[5]);
            m.put("summary", d[6]);
            m.put("merchantInfo", d[6] + "，欢迎光临。");
            m.put("discount", d[7]);
            m.put("vipInfo", "会员享" + d[7] + "折");
            m.put("merchantNo", "YR000" + d[0]);
            m.put("province", d[8].equals("北京市") ? "北京市" : "山东省");
            m.put("city", d[8]);
            m.put("district", d[9]);
            m.put("category1", d[10]);
            m.put("category2", d[11]);
            m.put("longitude", d[12]);
            m.put("latitude", d[13]);
        }
        find("merchants", "id", "1").put("password", md5(SEED_PASSWORD));
        insert("dianyuan", "merchantId", "1", "username", "13700000001", "name", "王五", "sex", "男",
                "birthday", "1995-03-03", "url", "", "longitude", "", "latitude", "");
        insert("dianyuan", "merchantId", "1", "username", "13700000002", "name", "赵六", "sex", "女",
                "birthday", "1996-04-04", "url", "", "longitude", "", "latitude", "");
        join("1", memberFor("13900000001", "张三", "男", "1990-01-01"));
        join("1", memberFor("13900000002", "李四", "女", "1992-05-06"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        String start = day.format(new Date(System.currentTimeMillis() - 30L * 86400000));
        String end = day.format(new Date(System.currentTimeMillis() + 365L * 86400000));
        String[][] welfare = {{"免费咖啡一杯", "到店出示福利码即可领取美式咖啡一杯", "100"},
                {"满100减20", "单笔消费满100元立减20元", "50"}, {"生日蛋糕一份", "会员生日当天到店领取6寸蛋糕", "20"}};
        for (String[] w : welfare) {
            insert("welfare", "name", w[0], "content", w[1], "url", "", "startDate", start, "endDate", end,
                    "totalQuantity", w[2]);
        }
        insert("participations", "merchantId", "1", "welfareId", "1", "welfareQuantity", "10", "numberOfRead", "0",
                "createTime", now());
        insert("participations", "merchantId", "2", "welfareId", "2", "welfareQuantity", "5", "numberOfRead", "0",
                "createTime", now());
        String[][] wishes = {{"张三", "13900000001", "想吃正宗的九转大肠", "1"},
                {"李四", "13900000002", "找一家安静的咖啡馆看书", "1"}, {"张三", "13900000001", "附近有没有带泳池的健身房", "8"}};
        for (String[] w : wishes) {
            insert("wishes", "memberId", "", "memberName", w[0], "username", w[1], "url", "", "content", w[2],
                    "merchantType", w[3], "createTime", now(), "state", "0", "merchantId", "", "merchantReply", "");
        }
        insert("wishJoins", "wishId", "2", "memberId", "2");
        insert("wishJoins", "wishId", "2", "memberId", "3");
        insert("wishJoins", "wishId", "1", "memberId", "2");
        insert("cards", "memberId", "1", "title", "泉城书店会员卡", "code", "88880001", "remark", "金卡",
                "front", "", "side", "", "createTime", now());
        insert("version", "version", "1", "apkUrl", baseUrl + "page/yrhy.apk",
                "apkVerIntro", "1. 优化福利与心愿功能\n2. 修复已知问题", "shareUrl", baseUrl + "page/about.html");
    }
}

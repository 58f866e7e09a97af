// Stand-in for the app's server (Constants.URL, MEMBER_URL, IMAGE_URL): a small in-memory HTTP
// server on the JDK's com.sun.net.httpserver. State and handlers are in Api.java.
package stubserver;

/*
 * Protocol. A request goes to /yrhy/<api>.shtml (or /member/<api>.shtml), or to the bare /yrhy/
 * with an "api" parameter; GET query, urlencoded POST and multipart POST are all read. Every reply
 * is a JSON object with "status":"200" (an unknown api gives "404"); business refusals carry
 * "success":"0" and a "message", success is "1". Scalars are strings. Passwords travel as MD5 hex.
 * Paged lists take currentPage (from 1; 0 counts as 1) and countPerPage (default 15) and reply
 * currentPage and totalNumberOfPages; the app stops when currentPage >= totalNumberOfPages.
 * Image paths are relative to /images/. "m" = merchant id param, "mem" = memberId (the logged-in
 * account's id; an account is a merchant record).
 *
 * api                 params                                    reply fields
 * login               username, password                        success, message, merchant{account, no password}
 * version             -                                         version, apkUrl, apkVerIntro, shareUrl
 * sendRandomCode      mobile (must be unregistered)             success, message, randomCode = MD5 hex of the SMS code
 * register            username, password (needs a sent code)    success, message
 * resetPassword       mobile, oldPassword, newPassword          success, message
 * obtainCode          mobile (must be registered)               success, message, randomCode = the SMS code itself
 * resetPassWordNew    mobile, password (needs an obtained code) success, message
 * saveMemberInfo      mem, memberName, memberSex, memberBirthday success, message
 * initData            m                                         categoryList[id,name], areaList[id,name] (provinces)
 * subCategoryList     m, categoryId                             subCategoryList[id,name,image]
 * subAreaList         m, areaId                                 subAreaList[id,name]
 * editMerchantInfo    m, merchantName, merchantMobile, merchantAddress, merchantJianJie, merchantXiangQing,
 *                     merchantZheKou, merchantZhengCe, merchantYuanGongBianHao, province, city, district,
 *                     category1, category2, longitude, latitude success, message, merchant
 *     (stored as name, phone, address, summary, merchantInfo, discount, vipInfo, merchantNo, ...)
 * uploadMerchantLogo  m (or a chain store id), file "front"    success, message, url  (merchant "image")
 * uploadMerchantImage m (or a chain store id), file "front"    success, message, url  (appended to "images", comma list)
 * merchantInfo        mem, m   (on /member/)                    merchantInfo{merchantId,name,phone,address,summary,
 *                                                               merchantInfo,discount,vipInfo,imageLogo,images,distance,
 *                                                               isMember}, welfareList[id,name,content,url,startDate,endDate]
 * memberJoinMerchant  mem, m                                    success, message
 * scanning            m, resultString (a welfare code)          success, message  (redeems the code at this store)
 * lianSuoDianList     m, currentPage, countPerPage (paged)      merchantList[merchant records], currentPage, totalNumberOfPages
 * initDataLSD         m, lianSuoDianId                          categoryList, areaList, merchant ({} when no id;
 *                                                               merchantNo also as positionEmployeeId)
 * addLianSuoDian      m, merchantUsername + editMerchantInfo's  success, message, merchant ({} when refused)
 * editLianSuoDian     lianSuoDianId, m + the same fields        success, message, merchant (as stored)
 * deleteLianSuoDian   lianSuoDianId, m                          success, message
 * dianyuanList        m                                         dianyuanList[id,username,name,sex,birthday,url]
 * dianyuanAdd         m, dianyuanUsername, dianyuanName, dianyuanSex, dianyuanBirthday   success, message
 * memberList          m                                         memberList[id,username,name,gender,birthday,url]
 * memberAdd           m, memberMobile, memberName, memberSex, memberBirthday             success, message
 * myWelfare           m, type (0 not joined / 1 joined)         myWelfareList[id,name,content,url,startDate,endDate,surplusQuantity]
 * welfareInfo         m, type, welfareId                        welfareInfo{id,name,content,url,startDate,endDate,welfareQuantity,
 *                                                               surplusQuantity,numberOfRead,numberOfReply,receiveQuantity}
 * welfareApply        m, welfareId, number                      success, message
 * shake               m                                         welfareList[id,name,content,url,surplusQuantity]
 * shakeWinning        m                                         success, message, isWinning, welfareInfo{id,name,content,url}
 * shakeChoose         m, welfareId, chooseFlag (1 take/0 give up), memberMobile, memberName
 *                                                               success, message, code (the welfare code, QR "w_"+code)
 * noGetWishList       m                                         wishList[wishId,content,memberName,createTime,url,state]
 * getWishList         m                                         wishList (wishes this store has taken)
 * wishAdd             mem, merchantType (category ids 1-8 as digits), wishContent   success, message
 * merchantTypes       mem                                       merchantTypeList[id,name]
 * merchantWish        m, wishId, replyContent                   success, message  (takes the wish)
 * phoneAndReply(WQ)   m, wishId                                 wish{wishId,name,createTime,content,state,username,merchantReply}
 *                                                               (username/merchantReply only for the store that took it)
 * wishRanking         mem                                       wishList[wishId,content,memberName,url,createTime,count], wishIdsStr
 * wishJoin            mem, wishId                               success, message
 * merchantTypeList    userId                                    merchantTypeList[id,name,image,subCategory[id,name,image]]
 * merchantList        mem, longitude, latitude, category, sort, cityName, keyword, currentPage, countPerPage (paged)
 *                                                               merchantList[merchant rows], category, sort, city, keywords
 *     merchant row: merchantId,name,summary,distance,discount,welfare,imageLogo,address,phone,category1,category2,isMember
 * screening (bare)    -                                         categorys, citys, sorts  [id,name]
 * card                mem, longitude, latitude                  success, message, merchantList[merchant rows, nearest first]
 * uploadCard          mem, title, code, remark, files "front","side"   success, message, cardId
 * cardDetail          mem, cardId                               success, card{id,title,code,remark,front,side}
 * login (bare)        userId                                    merchantList[merchant rows the member has joined]
 *
 * Also served: GET /images/<path> (uploaded bytes), GET /page/about.html (a small page for WebActivity).
 */

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private static final String ABOUT_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<title>关于有容</title></head><body><h1>有容会员</h1>"
            + "<p>有容会员商户端：会员、店员、连锁店、福利与心愿管理。</p></body></html>";

    private final HttpServer server;
    private final ExecutorService executor;
    private final ObjectMapper json = new ObjectMapper();
    private final Api api;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        api = new Api("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        server.createContext("/yrhy/", this::handleApi);
        server.createContext("/member/", this::handleApi);
        server.createContext("/images/", this::handleImage);
        server.createContext("/page/", this::handlePage);
    }

    /** Starts a server on the port (0 = a free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:8080/", the value of the app's "yrhy.server" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to the mobile (sendRandomCode or obtainCode), or null. */
    public String lastCodeFor(String mobile) {
        synchronized (api) {
            return api.codes.get(mobile);
        }
    }

    /**
     * The live rows of a stored collection: merchants, categories, areas, dianyuan, members,
     * memberships, welfare, participations, claims, wishes, wishJoins, cards, version.
     */
    public List<Map<String, String>> table(String name) {
        synchronized (api) {
            return api.table(name);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + s.baseUrl()
                + " (run the app with -Dyrhy.server=" + s.baseUrl() + ")");
        System.out.println("Seeded merchant account: " + Api.SEED_USERNAME + " / " + Api.SEED_PASSWORD);
    }

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Api.Upload> files = new HashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            readBody(ex, params, files);
            String path = ex.getRequestURI().getPath();
            String last = path.substring(path.lastIndexOf('/') + 1);
            String name;
            if (last.endsWith(".shtml")) {
                name = last.substring(0, last.length() - ".shtml".length());
            } else {
                name = params.getOrDefault("api", "");
                if ("login".equals(name)) {
                    name = "homeLogin"; // IDao4Home's list request shares the name with the account login
                }
            }
            System.out.println("[stubserver] " + ex.getRequestMethod() + " " + path + " api=" + name);
            byte[] body = json.writeValueAsBytes(api.handle(name, params, files));
            send(ex, 200, "application/json;charset=UTF-8", body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            String msg = "{\"status\":\"500\",\"message\":" + json.writeValueAsString(String.valueOf(e)) + "}";
            send(ex, 200, "application/json;charset=UTF-8", msg.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handleImage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/images/".length());
        byte[] bytes;
        synchronized (api) {
            bytes = api.images.get(path);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, contentType(bytes), bytes);
        }
    }

    private void handlePage(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().equals("/page/about.html")) {
            send(ex, 200, "text/html;charset=UTF-8", ABOUT_PAGE.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 1 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void readBody(HttpExchange ex, Map<String, String> params, Map<String, Api.Upload> files)
            throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (body.length == 0) {
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, boundaryOf(type), params, files);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    private static String boundaryOf(String type) {
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                String b = part.substring("boundary=".length());
                return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    /** Parts are delimited by CRLF "--boundary"; each has headers, a blank line and its bytes. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       Map<String, Api.Upload> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next delimiter
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            if (name != null) {
                if (filename != null) {
                    files.put(name, new Api.Upload(filename, data));
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) {
                    String v = part.substring(key.length() + 1);
                    return v.startsWith("\"") ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

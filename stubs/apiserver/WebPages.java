package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static apiserver.ApiServer.*;

/**
 * Part of the stand-in for the salon app's servers (see ApiServer): the web pages under the web
 * URL (RequestUrl's HOME_PAGE, the reports, the QR code, about/help), plain HTML built from the
 * stored data. A page opened without ?access_token asks the app's JS bridge
 * (window.android.getConfigInfo) for it and reloads itself; every page reports its title through
 * android.setTitle(title, 1) and passes a tapped row to the app through android.sendData(id, json).
 */
final class WebPages {

    private static final String W = "/webapp/{}/view/";

    private WebPages() {
    }

    interface Page {
        String body(Req r, Map<String, String> salonScope) throws ApiError;
    }

    static void define() {
        page("home.html", "首页", new Page() {
            public String body(Req r, Map<String, String> c) {
                long today = now() - now() % (24 * 3600);
                int open = 0;
                for (JsonObject task : table(r, "tasks").values()) {
                    open += d(child(task, "basic"), "status") == 0 ? 1 : 0;
                }
                return grid(new String[]{"今日营业额", "今日结账单数", "进行中的单据", "顾客数", "会员卡数"},
                        new Object[][]{{Routes.money(Routes.income(r, today, Long.MAX_VALUE)), count(r, today), open,
                                table(r, "customers").size(), table(r, "cards").size()}});
            }
        });
        Page shopReport = new Page() {
            public String body(Req r, Map<String, String> c) {
                long today = now() - now() % (24 * 3600);
                long month = now() - 30L * 24 * 3600;
                // the statement's day/week/month switch calls selectDate, which reloads the page with ?period=
                String period = r.q("period");
                long since = "day".equals(period) ? today : "week".equals(period) ? today - 6L * 24 * 3600 : month;
                String name = "day".equals(period) ? "今日" : "week".equals(period) ? "近7天" : "近30天";
                double expense = 0;
                for (JsonObject e : table(r, "expenses").values()) {
                    expense += (long) d(e, "time") >= since ? d(e, "money") : 0;
                }
                double recharge = 0;
                for (JsonObject l : table(r, "card_logs").values()) {
                    int etype = (int) d(child(l, "basic"), "etype");
                    recharge += (etype == 100101 || etype == 100201 || etype == 100202) && d(child(l, "basic"), "create_time") >= since ? Routes.amountOf(l) : 0;
                }
                Object[] chosen = {name, count(r, since), Routes.money(Routes.income(r, since, Long.MAX_VALUE))};
                return grid(new String[]{"", "单数", "营业额"}, period == null ? new Object[][]{
                        {"今日", count(r, today), Routes.money(Routes.income(r, today, Long.MAX_VALUE))}, chosen} : new Object[][]{chosen})
                        + grid(new String[]{name + "支出", name + "开卡与充值"}, new Object[][]{{Routes.money(expense), Routes.money(recharge)}})
                        + "<script>function selectDate(period){var q=location.search.replace(/[?&]period=[^&]*/,'').replace(/^&/,'?');"
                        + "location.replace(location.pathname+(q?q+'&':'?')+'period='+period);}</script>";
            }
        };
        page("shop_report.html", "门店报表", shopReport);
        page("shop_home.html", "门店概况", shopReport);
        page("shop_data.html", "门店数据", shopReport);
        page("sale_summary.html", "营业汇总", shopReport);
        page("sales_report.html", "销售报表", new Page() {
            public String body(Req r, Map<String, String> c) {
                // approved sale stock-outs between from_date and to_date (seconds; this month unless the app's
                // date picker called selectDate); the link opens them in the app (WebClient's xxjia://getOrderList)
                Calendar month = Calendar.getInstance();
                month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
                long from = r.q("from_date") == null ? month.getTimeInMillis() / 1000 : Long.parseLong(r.q("from_date"));
                month.add(Calendar.MONTH, 1);
                long to = r.q("to_date") == null ? month.getTimeInMillis() / 1000 - 1 : Long.parseLong(r.q("to_date"));
                List<Object[]> rows = new ArrayList<Object[]>();
                double sum = 0;
                for (JsonObject order : table(r, "orders").values()) {
                    long time = (long) d(order, "create_time");
                    if (Routes.isSale(order) && time >= from && time <= to) {
                        StringBuilder goods = new StringBuilder();
                        for (JsonElement e : order.getAsJsonArray("goods")) {
                            goods.append(goods.length() > 0 ? "、" : "").append(s(e.getAsJsonObject(), "name")).append("×").append((int) d(e.getAsJsonObject(), "num"));
                        }
                        rows.add(new Object[]{s(order, "order_no"), time(time), goods, Routes.money(d(order, "amount"))});
                        sum += d(order, "amount");
                    }
                }
                return "<p>" + time(from).substring(0, 10) + " 至 " + time(to).substring(0, 10) + "</p>"
                        + grid(new String[]{"单号", "时间", "商品", "金额"}, rows.toArray(new Object[0][])) + "<p>合计 " + Routes.money(sum) + "</p>"
                        + "<p><a href=\"xxjia://getOrderList?from_date=" + from + "&amp;to_date=" + to + "\">销售出库单</a></p>"
                        + "<script>function selectDate(from,to){location.replace(location.pathname+'?from_date='+from+'&to_date='+to);}</script>";
            }
        });
        page("shop_analysis.html", "门店分析", new Page() {
            public String body(Req r, Map<String, String> c) {
                int vip = 0;
                for (JsonObject customer : table(r, "customers").values()) {
                    vip += Routes.cardsOf(r, s(customer, "id")).size() > 0 ? 1 : 0;
                }
                int settled = Routes.settled(r, null).size();
                double total = Routes.income(r, 0, Long.MAX_VALUE);
                return grid(new String[]{"顾客", "会员", "结账单数", "客单价"}, new Object[][]{{table(r, "customers").size(), vip, settled,
                        Routes.money(settled == 0 ? 0 : total / settled)}});
            }
        });
        Page workers = new Page() {
            public String body(Req r, Map<String, String> c) {
                Object[][] rows = new Object[table(r, "workers").size()][];
                int i = 0;
                for (JsonObject w : table(r, "workers").values()) {
                    JsonArray tasks = Routes.settled(r, s(w, "id"));
                    double sum = 0;
                    for (JsonElement t : tasks) {
                        sum += d(child(t.getAsJsonObject(), "payment"), "total");
                    }
                    rows[i++] = new Object[]{s(w, "serial_num"), s(w, "nickname"), tasks.size(), Routes.money(sum)};
                }
                return grid(new String[]{"工号", "员工", "服务单数", "业绩"}, rows);
            }
        };
        page("worker_report.html", "员工报表", workers);
        page("employee_performance.html", "员工业绩", workers);
        page("worker_handover.html", "交接班", workers);
        Page mine = new Page() {
            public String body(Req r, Map<String, String> c) {
                JsonArray tasks = Routes.settled(r, c.get("job_id"));
                double sum = 0;
                for (JsonElement t : tasks) {
                    sum += d(child(t.getAsJsonObject(), "payment"), "total");
                }
                return grid(new String[]{"服务单数", "业绩"}, new Object[][]{{tasks.size(), Routes.money(sum)}});
            }
        };
        page("worker_commission.html", "我的提成", mine);
        page("worker_salary.html", "我的工资", mine);
        page("operation_log.html", "操作日志", new Page() {
            public String body(Req r, Map<String, String> c) {
                Object[][] rows = new Object[table(r, "card_logs").size()][];
                int i = 0;
                for (JsonObject l : table(r, "card_logs").values()) {
                    JsonObject basic = child(l, "basic");
                    rows[i++] = new Object[]{time((long) d(basic, "create_time")), s(child(l, "customer"), "name"), s(basic, "format_desc")};
                }
                return grid(new String[]{"时间", "顾客", "操作"}, rows);
            }
        });
        page("business_record.html", "营业记录", new Page() {
            public String body(Req r, Map<String, String> c) {
                return bills(r, null);
            }
        });
        page("cross_shop_consume.html", "跨店消费", new Page() {
            public String body(Req r, Map<String, String> c) {
                // bills of this brand's other salons paid with a card opened here
                Map<String, Object[]> bySalon = new LinkedHashMap<String, Object[]>();
                for (JsonObject salon : salons.values()) {
                    if (s(salon, "brand_id").equals(r.b()) && !s(salon, "id").equals(r.s())) {
                        int n = 0;
                        double sum = 0;
                        for (JsonObject task : table(r.b() + "/" + s(salon, "id"), "tasks").values()) {
                            String card = s(task, "paid_by_card");
                            if (card.length() > 0 && table(r, "cards").containsKey(card)) {
                                n++;
                                sum += d(child(task, "payment"), "total");
                            }
                        }
                        bySalon.put(s(salon, "id"), new Object[]{s(salon, "name"), n, Routes.money(sum)});
                    }
                }
                return grid(new String[]{"门店", "单数", "金额"}, bySalon.values().toArray(new Object[0][]));
            }
        });
        page("customer_hair_info.html", "发质档案", new Page() {
            public String body(Req r, Map<String, String> c) throws ApiError {
                JsonObject customer = find(table(r, "customers"), r.q("customer_id") == null ? "" : r.q("customer_id"));
                JsonObject hair = table(r, "hair_info").get(s(customer, "id"));
                StringBuilder rows = new StringBuilder("<h3>" + esc(s(customer, "name")) + "</h3>");
                Object[][] cells = new Object[hair == null ? 0 : hair.size()][];
                int i = 0;
                if (hair != null) {
                    for (Map.Entry<String, JsonElement> e : hair.entrySet()) {
                        cells[i++] = new Object[]{e.getKey(), s(e.getValue().getAsJsonObject(), "name")};
                    }
                }
                return rows + grid(new String[]{"项目", "情况"}, cells);
            }
        });
        page("customer_consumption.html", "消费记录", new Page() {
            public String body(Req r, Map<String, String> c) throws ApiError {
                JsonObject customer = find(table(r, "customers"), r.q("customer_id") == null ? "" : r.q("customer_id"));
                return "<h3>" + esc(s(customer, "name")) + "</h3>" + bills(r, s(customer, "id"));
            }
        });
        page("link.html", "关联门店", new Page() {
            public String body(Req r, Map<String, String> c) {
                Object[][] rows = new Object[salons.size()][];
                int i = 0;
                for (JsonObject salon : salons.values()) {
                    if (s(salon, "brand_id").equals(r.b())) {
                        rows[i++] = new Object[]{s(salon, "name"), s(salon, "detailAddr")};
                    }
                }
                Object[][] mine = new Object[i][];
                System.arraycopy(rows, 0, mine, 0, i);
                return grid(new String[]{"门店", "地址"}, mine);
            }
        });
        staticPage("about.html", "关于", "<p>美发店管家：开单结账、会员卡、预约、营销与进销存。</p>");
        staticPage("help.html", "帮助", "<p>从左侧菜单进入各项功能；开单后在单据中添加服务、选择付款方式结账。</p>");
        open("GET", W + "qrcode.png", new Handler() {
            public Object handle(Req r) throws ApiError {
                String token = r.q("access_token");
                if (token == null || !tokens.containsKey(token)) {
                    throw new ApiError(401, 401, "登录已失效，请重新登录");
                }
                JsonObject salon = find(salons, r.q("salon_id") == null ? "" : r.q("salon_id"));
                int size = r.q("size") == null ? 256 : Integer.parseInt(r.q("size"));
                return qr(getApiUrl() + "/salon/" + s(salon, "id"), size);
            }
        });
        open("GET", "/invite/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject invite = find(table("invites", "codes"), r.last());
                return html("邀请", "<p>" + esc(s(invite, "words")) + "</p>");
            }
        });
        open("GET", "/salon/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject salon = find(salons, r.last());
                return html(s(salon, "name"), "<p>" + esc(s(salon, "detailAddr")) + "</p><p>" + esc(s(salon, "contact_tel")) + "</p>");
            }
        });
    }

    /** A salon page: with access_token (and brand_id/salon_id) it shows that salon's data. */
    private static void page(String name, final String title, final Page page) {
        open("GET", W + name, new Handler() {
            public Object handle(Req r) throws ApiError {
                String token = r.q("access_token");
                if (token == null) {
                    return html(title, "<p id=\"loading\">加载中…</p>");
                }
                String uid = tokens.get(token);
                JsonObject job = null;
                for (JsonObject j : jobs.values()) {
                    if (s(j, "uid").equals(uid) && (r.q("salon_id") == null || s(j, "salon_id").equals(r.q("salon_id")))) {
                        job = j;
                    }
                }
                if (job == null) {
                    throw new ApiError(401, 401, "登录已失效，请重新登录");
                }
                r.uid = uid;
                r.path = "/brands/x/salons/x";
                r.p.clear();
                r.p.add(s(job, "brand_id"));
                r.p.add(s(job, "salon_id"));
                Map<String, String> c = new LinkedHashMap<String, String>();
                c.put("job_id", s(job, "id"));
                return html(title + " - " + s(salons.get(s(job, "salon_id")), "name"), page.body(r, c));
            }
        });
    }

    private static void staticPage(String name, final String title, final String body) {
        open("GET", W + name, new Handler() {
            public Object handle(Req r) {
                return html(title, body);
            }
        });
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px}table{border-collapse:collapse;width:100%}"
                + "td,th{border:1px solid #ccc;padding:6px;text-align:left}th{background:#eee}</style></head><body>"
                + "<h2>" + esc(title) + "</h2>" + body
                + "<script>(function(){var a=window.android;if(!a)return;"
                + "if(location.search.indexOf('access_token=')<0&&a.getConfigInfo){var c=JSON.parse(a.getConfigInfo());"
                + "if(c.access_token){location.replace(location.pathname+(location.search?location.search+'&':'?')+'access_token='"
                + "+c.access_token+'&brand_id='+c.brand_id+'&salon_id='+c.salon_id);return;}}"
                + "a.setTitle(document.title,1);var rows=document.querySelectorAll('tr[data-id]');"
                + "for(var i=0;i<rows.length;i++){rows[i].onclick=function(){a.sendData('onRow',JSON.stringify({id:this.getAttribute('data-id')}));};}"
                + "})();</script></body></html>";
    }

    private static String grid(String[] head, Object[][] rows) {
        StringBuilder sb = new StringBuilder("<table><tr>");
        for (String h : head) {
            sb.append("<th>").append(esc(h)).append("</th>");
        }
        sb.append("</tr>");
        for (Object[] row : rows) {
            sb.append("<tr>");
            for (Object cell : row) {
                sb.append("<td>").append(esc(String.valueOf(cell))).append("</td>");
            }
            sb.append("</tr>");
        }
        if (rows.length == 0) {
            sb.append("<tr><td colspan=\"").append(head.length).append("\">暂无数据</td></tr>");
        }
        return sb.append("</table>").toString();
    }

    private static String bills(Req r, String customerId) {
        StringBuilder sb = new StringBuilder("<table><tr><th>单号</th><th>顾客</th><th>结账时间</th><th>金额</th></tr>");
        int n = 0;
        for (JsonElement e : Routes.settled(r, null)) {
            JsonObject task = e.getAsJsonObject();
            JsonObject basic = child(task, "basic");
            JsonObject customer = task.getAsJsonObject("customer");
            if (customerId == null || s(customer, "id").equals(customerId)) {
                n++;
                sb.append("<tr data-id=\"").append(esc(s(basic, "id"))).append("\"><td>").append(esc(s(basic, "run_num")))
                        .append("</td><td>").append(esc(s(customer, "name"))).append("</td><td>")
                        .append(time((long) d(basic, "settle_time"))).append("</td><td>")
                        .append(Routes.money(d(child(task, "payment"), "total"))).append("</td></tr>");
            }
        }
        if (n == 0) {
            sb.append("<tr><td colspan=\"4\">暂无数据</td></tr>");
        }
        return sb.append("</table>").toString();
    }

    private static int count(Req r, long since) {
        int n = 0;
        for (JsonElement e : Routes.settled(r, null)) {
            n += d(child(e.getAsJsonObject(), "basic"), "settle_time") >= since ? 1 : 0;
        }
        return n;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] qr(String text, int size) throws ApiError {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new ApiError(400, 400, "二维码生成失败");
        }
    }
}

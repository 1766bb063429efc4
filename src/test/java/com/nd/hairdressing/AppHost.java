package com.nd.hairdressing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.nd.hairdressing.dao.net.HttpToolOAuth;
import com.nd.hairdressing.dao.net.client.NetClient;
import com.nd.hairdressing.view.WordImageButton;

import apiserver.ApiServer;
import pushserver.PushServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * 宿主：在 Robolectric 里像 Android 那样跑这个应用（只做系统的那部分）。
 * 按清单启动被 startActivity / startService 启动的组件，把结果交回调用者，
 * 执行用户动作（点、输入、选列表行、返回、侧边菜单、等待），每步之后打印屏幕并存 PNG。
 */
public class AppHost {

    /** 栈中一页：控制器与以 startActivityForResult 打开它的调用者 */
    private static class Page {
        ActivityController<? extends Activity> controller;
        Page caller;
        Intent intent;
        int requestCode = -1;
    }

    private final List<Page> stack = new ArrayList<Page>();
    private final List<Intent> handedOut = new ArrayList<Intent>();
    /** 运行中的服务：一类一个实例，再次 startService 只交给它 onStartCommand，停下时销毁 */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<Class<?>, ServiceController<? extends Service>>();
    private int startId;
    /** 用户按了 Home：应用在后台，直到它再打开一页 */
    private boolean background;
    /** 进程里系统那一份已备好（bindProcess） */
    private boolean bound;
    private PushServer push;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final File screens = new File("target/screens");
    private int shot;
    private String lastToast;

    /** 启动替代服务器（API 与网页、推送与聊天），把应用的设置指向它们；应用在 launch 时才创建 */
    public static AppHost withServers() throws IOException {
        AppHost host = new AppHost();
        // 控制台照常输出，另记一份，好读出替代服务器“发出”的短信验证码
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                host.output.write(b);
            }
        }, true));
        // 设备的外部存储：进程里一个目录（应用把它的路径记在静态常量里），每个测试是一台新设备，先清空
        File sdcard = new File("target/sdcard").getAbsoluteFile();
        if (sdcard.exists()) {
            try (Stream<Path> files = Files.walk(sdcard.toPath())) {
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
        sdcard.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        ApiServer.start();
        host.push = new PushServer().start();
        // 推送订阅带的是 API 替代服务器发的访问令牌：按它认出用户
        host.push.setUsers(ApiServer::uidOfToken);
        ApiServer.push = host.push;
        TestHairApp.apiUrl = ApiServer.getApiUrl();
        TestHairApp.webUrl = ApiServer.getWebUrl();
        TestHairApp.pushHost = host.push.getHost();
        TestHairApp.pushPort = host.push.getPort();
        return host;
    }

    /** 店主的品牌、门店与职位，经应用自己的接口在替代服务器上开好；返回品牌 id（应用须已启动） */
    public String registerOwner(String mobile) throws Exception {
        NetClient.requestCaptcha(mobile);
        String symbol = NetClient.getOAuthSymbol(mobile, smsCode(mobile));
        return NetClient.register(mobile, HttpToolOAuth.clientKey, "店主", "人民路1号", "110101", "", symbol).getBrandId();
    }

    /** 新用户从引导页翻到最后，输入手机号，提交，再输入替代服务器发来的验证码，看过新版介绍 */
    public void logIn(String mobile) throws Exception {
        for (int i = 0; i < 4; i++) act("swipe left");
        act("tap btnStart");
        act("wait 2000");
        act("type mobile_edt " + mobile);
        act("tap next_step_btn");
        act("tap 提交");
        act("type verifyCodeEt " + smsCode(mobile));
        act("tap verifyBtn");
        act("wait 2000");
        // 每个版本第一次进首页时盖在上面的新版本介绍：看过即关
        if (top() instanceof com.nd.hairdressing.page.setting.ResumeActivity) act("tap join_layout");
    }

    /** 过了到期检查的店主：启动、开店、标记已付费（只有测试这样做）、登录，停在首页 */
    public String paidOwnerOnHomePage(String mobile) throws Exception {
        launch();
        String brandId = registerOwner(mobile);
        ApiServer.markPaid(brandId);
        logIn(mobile);
        return brandId;
    }

    /** 像应用那样打开一个页面（带它传的 extras），返回该页 */
    public Activity open(Intent intent) {
        start(intent, null, -1);
        settle(500);
        return top();
    }

    /** 替代服务器最近发给这个手机号的短信验证码（它打印在控制台上） */
    public String smsCode(String mobile) {
        Matcher m = Pattern.compile("SMS to " + mobile + ": \\S+ (\\d+)").matcher(output.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** 交给别的应用的意图：本应用没有活动接它们（如系统的安装程序） */
    public List<Intent> handedOut() {
        return handedOut;
    }

    /** 相册应用：对最近交出去的意图交回一张新的图片文件（200×200 的蓝色 PNG） */
    public File pickPicture(String name) throws Exception {
        File png = File.createTempFile(name, ".png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // 一张看得见的图：整张一种颜色
        picture.eraseColor(0xFF3F51B5);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent album = handedOut.get(handedOut.size() - 1);
        shadowOf(top()).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle(1000);
        return png;
    }

    /** 推送与聊天的替代服务器 */
    public PushServer push() {
        return push;
    }

    public void close() throws IOException {
        // 应用的进程结束：运行中的服务随之销毁（它们的静态实例不留给下一个测试）
        for (ServiceController<? extends Service> sc : services.values()) sc.destroy();
        services.clear();
        // 还开着的页随进程结束而销毁（它们在 EventBus 等单例上的登记也随之撤销，不留给下一个测试）
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i == stack.size() - 1 && !background) stack.get(i).controller.pause().stop();
            stack.get(i).controller.destroy();
        }
        stack.clear();
        push.close();
        ApiServer.stop();
        TestHairApp.apiUrl = null;
    }

    /** 启动器：清单里的 MAIN/LAUNCHER 活动 */
    public Activity launch() {
        // 设备：连着 Wi-Fi
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(true);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // 移动数据关着（Robolectric 默认的移动网络连着却没有类型名）
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null) shadowOf(mobile).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        if (!bound) bindProcess();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(main, null, -1);
        settle(3000);
        return top();
    }

    /**
     * 进程里系统那一份（一次）：Android 绑定应用时建好系统上下文（ActivityThread.getSystemContext），
     * LocalActivityManager 启动嵌入的页时经它问包管理服务 SDK 沙箱的包名（系统答 com.android.sdksandbox）；
     * 嵌入的页的 getParent() 是它所在的 ActivityGroup（Robolectric 的影子另记一份，这里照 attach 给的填上）
     */
    private void bindProcess() {
        bound = true;
        Context system = ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getActivityThread(), "getSystemContext");
        final Object pm = ReflectionHelpers.getField(system.getPackageManager(), "mPM");
        ReflectionHelpers.setField(system.getPackageManager(), "mPM", Proxy.newProxyInstance(pm.getClass().getClassLoader(),
                pm.getClass().getInterfaces(), (proxy, m, args) -> m.getName().equals("getSdkSandboxPackageName")
                        ? "com.android.sdksandbox" : m.invoke(pm, args)));
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle state) {
                shadowOf(activity).setParent((Activity) ReflectionHelpers.getField(activity, "mParent"));
            }

            public void onActivityCreated(Activity activity, Bundle state) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    /** 用户关掉所有页面后从桌面再打开应用（进程还在） */
    public Activity relaunch() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).controller.get().finish();
        }
        settle(300);
        return launch();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Page caller, int requestCode) {
        Class<? extends Activity> cls = (Class<? extends Activity>) resolve(intent, false);
        if (cls == null) {
            System.out.println("(no activity for " + intent + ")");
            handedOut.add(intent);
            return;
        }
        Page page = new Page();
        page.caller = caller;
        page.intent = intent;
        page.requestCode = requestCode;
        page.controller = Robolectric.buildActivity(cls, intent).create();
        if (page.controller.get().isFinishing()) {
            // 在 onCreate 里就结束的活动：Android 不再让它显示，直接销毁
            page.controller.destroy();
            return;
        }
        if (!stack.isEmpty() && !background) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        stack.add(page);
        background = false;
        updateTasks();
        page.controller.start().postCreate(null).resume().visible();
    }

    /** 最近的任务（getRunningTasks）：应用在前台时顶上是它的栈顶页，否则是桌面 */
    private void updateTasks() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = background || stack.isEmpty()
                ? new ComponentName("com.android.launcher", "com.android.launcher2.Launcher")
                : top().getComponentName();
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
    }

    private Class<?> resolve(Intent intent, boolean service) {
        try {
            ComponentName cn = intent.getComponent();
            if (cn == null) {
                ResolveInfo ri = service
                        ? RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0)
                        : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                if (ri == null) return null;
                return Class.forName(service ? ri.serviceInfo.name : ri.activityInfo.name);
            }
            return Class.forName(cn.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** 跑主线程消息与后台任务，跟进启动与结束的活动，直到安静 quietMs 毫秒（最多 20 秒） */
    public void settle(long quietMs) {
        long quietSince = System.currentTimeMillis();
        // 上限按轮数计（每轮睡 20 毫秒，约 20 秒）：应用可能把时钟停住
        for (int round = 0; round < 1000; round++) {
            // 主线程的时钟随真实时间前进，延时消息（动画帧、倒计时）照常到点
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            busy |= followComponents();
            // 后台任务在跑、请求未答完也算忙：慢机器上答复可能晚于安静时限
            busy |= ApiServer.isServing() || ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= quietMs) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private boolean followComponents() {
        boolean changed = false;
        // 服务：startService 的按清单创建并运行
        Intent si;
        while ((si = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            startService(si);
            changed = true;
        }
        changed |= stopServices();
        // 新活动：Robolectric 把每次启动（同一个 Intent）记在两张全局的表里，后进先出；按启动顺序
        // 各启动一次，带请求码的是前台的页（栈顶）发起的，结果交回它
        List<Intent> started = new ArrayList<Intent>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(0, next);
        }
        List<ShadowActivity.IntentForResult> forResult = new ArrayList<ShadowActivity.IntentForResult>();
        ShadowActivity.IntentForResult ifr;
        while (!stack.isEmpty() && (ifr = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            forResult.add(ifr);
        }
        Page caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        for (Intent intent : started) {
            int requestCode = -1;
            for (ShadowActivity.IntentForResult r : forResult) {
                if (r.intent == intent) requestCode = r.requestCode;
            }
            start(intent, requestCode >= 0 ? caller : null, requestCode);
            changed = true;
        }
        // 结束的活动出栈，结果交回调用者
        for (int i = stack.size() - 1; i >= 0; i--) {
            Page page = stack.get(i);
            Activity activity = page.controller.get();
            if (!activity.isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            updateTasks();
            // 只有栈顶是恢复着的；下面的页在别的页打开时已暂停、停止
            if (wasTop) page.controller.pause().stop();
            page.controller.destroy();
            // 如 Android：下面的页先重新开始（onRestart、onStart），再收到结果，然后恢复
            if (wasTop && !stack.isEmpty()) {
                stack.get(stack.size() - 1).controller.restart();
            }
            if (page.caller != null && page.requestCode >= 0 && stack.contains(page.caller)) {
                ShadowActivity sa = shadowOf(activity);
                shadowOf(page.caller.controller.get()).callOnActivityResult(page.requestCode, sa.getResultCode(), sa.getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                stack.get(stack.size() - 1).controller.resume();
            }
            changed = true;
        }
        return changed;
    }

    private void startService(Intent intent) {
        Class<?> cls = resolve(intent, true);
        if (cls == null) return;
        ServiceController<? extends Service> sc = services.get(cls);
        if (sc == null) {
            @SuppressWarnings("unchecked")
            ServiceController<? extends Service> created = Robolectric.buildService((Class<? extends Service>) cls, intent).create();
            sc = created;
            services.put(cls, sc);
            // bindService 连到这个实例（它的 onBind）
            ComponentName cn = new ComponentName(RuntimeEnvironment.getApplication(), cls);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent().setComponent(cn), cn, sc.get().onBind(intent));
            System.out.println("(service " + cls.getSimpleName() + " started)");
        }
        sc.get().onStartCommand(intent, 0, ++startId);
    }

    /** stopService 或 stopSelf 停下的服务：销毁 */
    private boolean stopServices() {
        boolean changed = false;
        Intent si;
        while ((si = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            ServiceController<? extends Service> sc = services.remove(resolve(si, true));
            if (sc != null) sc.destroy();
            changed = true;
        }
        for (Class<?> cls : new ArrayList<Class<?>>(services.keySet())) {
            if (shadowOf(services.get(cls).get()).isStoppedBySelf()) {
                services.remove(cls).destroy();
                changed = true;
            }
        }
        return changed;
    }

    // ---------------------------------------------------------------- 用户动作

    /** 一行动作：tap X | touch X | touch X,Y | album | type ID TEXT | pick ID N (a list, or a field's drop-down) | swipe left|right|X (a row) | back | home | menu | wait [MS] */
    public void act(String line) throws Exception {
        String[] w = line.trim().split("\\s+", 3);
        if (w.length == 0 || w[0].isEmpty() || w[0].startsWith("#")) return;
        String cmd = w[0];
        String arg = line.trim().length() > cmd.length() ? line.trim().substring(cmd.length()).trim() : "";
        if (cmd.equals("tap")) {
            View v = find(root(), arg);
            if (v == null) throw new IllegalArgumentException("no view '" + arg + "'");
            click(v);
        } else if (cmd.equals("touch") && arg.matches("\\d+,\\d+")) {
            // 手指按在屏幕的这一点（像素，如“(touch at X,Y)”所印）
            String[] xy = arg.split(",");
            touchAt(root(), Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
        } else if (cmd.equals("touch")) {
            View v = find(root(), arg);
            if (v == null) throw new IllegalArgumentException("no view '" + arg + "'");
            touch(v);
        } else if (cmd.equals("album")) {
            pickPicture("album");
            return;
        } else if (cmd.equals("type")) {
            View v = find(root(), w[1]);
            if (!(v instanceof EditText)) throw new IllegalArgumentException("no field '" + w[1] + "'");
            v.requestFocus();
            ((EditText) v).setText(w.length > 2 ? w[2] : "");
        } else if (cmd.equals("pick")) {
            View v = find(root(), w[1]);
            if (v instanceof AutoCompleteTextView) {
                // 输入框的下拉建议：选中第 N 条
                AutoCompleteTextView field = (AutoCompleteTextView) v;
                int pos = Integer.parseInt(w[2]);
                field.setText(String.valueOf(field.getAdapter().getItem(pos)));
                field.getOnItemClickListener().onItemClick(null, null, pos, field.getAdapter().getItemId(pos));
                settle(500);
                return;
            }
            if (!(v instanceof AdapterView)) throw new IllegalArgumentException("no list '" + w[1] + "'");
            AdapterView<?> list = (AdapterView<?>) v;
            int pos = Integer.parseInt(w[2]);
            View row = list.getChildAt(pos - list.getFirstVisiblePosition());
            list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        } else if (cmd.equals("swipe") && !arg.equals("left") && !arg.equals("right")) {
            View v = find(root(), arg);
            if (v == null) throw new IllegalArgumentException("no view '" + arg + "'");
            swipeRow(v);
        } else if (cmd.equals("swipe")) {
            // 翻页：屏幕上的 ViewPager 换到下一页（left）或上一页（right）
            View pager = findByClass(root(), "ViewPager");
            if (pager == null) throw new IllegalArgumentException("nothing to swipe");
            int item = (Integer) pager.getClass().getMethod("getCurrentItem").invoke(pager);
            pager.getClass().getMethod("setCurrentItem", int.class)
                    .invoke(pager, item + ("right".equals(arg) ? -1 : 1));
        } else if (cmd.equals("back")) {
            Dialog d = showingDialog();
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (d != null && d.isShowing()) d.onBackPressed();
            else if (p != null && p.isShowing()) p.dismiss();
            else {
                // 返回键按下、抬起经活动的 dispatchKeyEvent（其 onKeyDown 先看到），如手机上
                Activity a = top();
                a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        } else if (cmd.equals("home")) {
            // Home 键：应用退到后台，桌面在前；栈顶页暂停、停止
            background = true;
            updateTasks();
            stack.get(stack.size() - 1).controller.pause().stop();
        } else if (cmd.equals("menu")) {
            View menu = findByClass(top().getWindow().getDecorView(), "SlidingMenu");
            if (menu == null) throw new IllegalArgumentException("no side menu");
            menu.getClass().getMethod("showMenu").invoke(menu);
        } else if (cmd.equals("wait")) {
            settle(w.length > 1 ? Long.parseLong(w[1]) : 1000);
            return;
        } else {
            throw new IllegalArgumentException("unknown action '" + cmd + "'");
        }
        settle(500);
    }

    private void click(View v) {
        View p = v;
        while (p != null && !p.isClickable()) {
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int pos = list.getPositionForView(p);
                list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
                return;
            }
            p = p.getParent() instanceof View ? (View) p.getParent() : null;
        }
        (p != null ? p : v).performClick();
    }

    /** 像用户那样先把视图滚进所在的滚动区，再按下、抬起在它画出的地方（窗口里的中心）：接到的是那里最上面的视图 */
    private void touch(View v) {
        float[] centre = drawnCentre(v);
        touchAt(v.getRootView(), centre[0], centre[1]);
    }

    /** 在窗口的 (x, y) 按下、抬起 */
    private static void touchAt(View root, float x, float y) {
        System.out.println("(touch at " + (int) x + "," + (int) y + ")");
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** 把视图滚进所在的滚动区，返回它在窗口里的中心 */
    public static float[] drawnCentre(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new float[] {at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    /** 手指在该视图所在的行上从右向左划过（列表行的侧滑菜单由此滑出） */
    private void swipeRow(View v) {
        View root = v.getRootView();
        float y = drawnCentre(v)[1], from = root.getWidth() * 0.9f, to = root.getWidth() * 0.1f;
        System.out.println("(swipe at y " + (int) y + ")");
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** 最后打开且仍显示着的对话框（进度框关掉后，它下面的对话框仍在） */
    private static Dialog showingDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /** 当前窗口：显示中的对话框或弹出窗，否则顶层活动 */
    public View root() {
        Dialog d = showingDialog();
        if (d != null && d.isShowing()) return d.getWindow().getDecorView();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing()) return p.getContentView();
        return top().getWindow().getDecorView();
    }

    /** 按 id 名或文字找可见的视图：画在屏幕里的第一个，没有时（如在滚动区里还没滚到）才取第一个 */
    public View find(View v, String key) {
        List<View> found = new ArrayList<View>();
        find(v, key, found);
        for (View f : found) {
            int[] at = new int[2];
            f.getLocationInWindow(at);
            View root = f.getRootView();
            if (at[0] < root.getWidth() && at[0] + f.getWidth() > 0 && at[1] < root.getHeight() && at[1] + f.getHeight() > 0) return f;
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private void find(View v, String key, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (key.equals(idName(v))) found.add(v);
        else if (v instanceof TextView && key.equals(((TextView) v).getText().toString().trim())) found.add(v);
        else if (v instanceof WordImageButton && key.equals(String.valueOf(v.getContentDescription()))) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) find(g.getChildAt(i), key, found);
        }
    }

    private View findByClass(View v, String simpleName) {
        for (Class<?> c = v.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getSimpleName().equals(simpleName)) return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findByClass(g.getChildAt(i), simpleName);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- 屏幕

    /** 打印当前屏幕（活动、对话框或提示、可见文字及其 id），存 PNG，返回打印的文字 */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity a = top();
        sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getSimpleName());
        Dialog d = showingDialog();
        if (d != null && d.isShowing()) sb.append(" + dialog");
        sb.append('\n');
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) sb.append("toast: ").append(toast).append('\n');
        lastToast = toast;
        if (a != null) {
            View root = root();
            texts(root, sb);
            save(root);
        }
        System.out.print(sb);
        System.out.flush();
        return sb.toString();
    }

    private void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v);
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() > 0 || v instanceof EditText) {
                sb.append("  ").append(v instanceof EditText ? "[" + t + "]" : t.toString().replace('\n', ' '));
                if (id != null) sb.append("  #").append(id);
                sb.append('\n');
            }
        } else if (v instanceof WordImageButton && v.getContentDescription() != null) {
            sb.append("  ").append(v.getContentDescription());
            if (id != null) sb.append("  #").append(id);
            sb.append('\n');
        } else if (id != null && v.isClickable()) {
            sb.append("  (").append(v.getClass().getSimpleName()).append(")  #").append(id).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }

    private void save(View root) {
        if (root.getWidth() <= 0 || root.getHeight() <= 0) return;
        try {
            screens.mkdirs();
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            File f = new File(screens, String.format("%03d-%s.png", ++shot, top().getClass().getSimpleName()));
            FileOutputStream out = new FileOutputStream(f);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            System.out.println("(screenshot failed: " + e + ")");
        }
    }
}

package com.nd.hairdressing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 应用的启动（README 的启动命令跑它）：启动替代服务器，把应用的设置指向它们，然后像 Android
 * 那样运行 HairApp 与 LauncherActivity；用户动作一行一条，来自 -Dactions 给的文件或标准输入。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = AppStart.PHONE)
public class AppStart {

    /** 常见手机的屏幕：360×640 dp，xxhdpi（1080×1920 像素） */
    public static final String PHONE = "w360dp-h640dp-xxhdpi";

    @Test
    public void run() throws Exception {
        AppHost host = AppHost.withServers();
        host.launch();
        host.screen();
        String file = System.getProperty("actions", "");
        InputStream in = file.isEmpty() ? System.in : new FileInputStream(file);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.trim().equals("quit")) break;
            if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
            System.out.println("> " + line.trim());
            try {
                host.act(line);
            } catch (Exception e) {
                System.out.println("(" + e.getMessage() + ")");
            }
            host.screen();
        }
        host.close();
    }
}

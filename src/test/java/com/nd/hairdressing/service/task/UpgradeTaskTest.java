package com.nd.hairdressing.service.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nd.hairdressing.AppHost;
import com.nd.hairdressing.page.setting.ManagerSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import apiserver.ApiServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** 检查更新：替代服务器给出新版与已安装文件到它的 bsdiff 补丁，应用下载、校验、合成，交给安装程序 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpgradeTaskTest {

    private AppHost host;

    @Before
    public void startServers() throws Exception {
        host = AppHost.withServers();
        host.paidOwnerOnHomePage("13800138000");
    }

    @After
    public void stopServers() throws Exception {
        host.close();
    }

    private static File installed() throws Exception {
        return new File(RuntimeEnvironment.getApplication().getPackageManager()
                .getApplicationInfo("com.nd.hairdressing", 0).publicSourceDir);
    }

    /** 新版：已安装的包改了一段、多了一段 */
    private static byte[] newBuild(File base) throws Exception {
        byte[] build = Files.readAllBytes(base.toPath());
        build[build.length / 2] ^= 0x5a;
        return Arrays.copyOf(build, build.length + 4096);
    }

    /** 检查更新、立即更新，返回交给安装程序的文件 */
    private File upgradeFromSettings() throws Exception {
        host.open(new Intent(RuntimeEnvironment.getApplication(), ManagerSettingActivity.class));
        host.act("tap 检查更新");
        assertTrue(host.screen().contains("版本: 2.0"));
        assertTrue(host.screen(), host.screen().contains(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        host.act("tap 立即更新");
        host.act("wait 3000");
        assertEquals(1, host.handedOut().size());
        Intent install = host.handedOut().get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        return new File(install.getData().getPath());
    }

    @Test
    public void aNewerVersionIsPatchedFromTheInstalledFileAndHandedToTheInstaller() throws Exception {
        byte[] build = newBuild(installed());
        File buildFile = new File("target/upgrade-2.0.apk");
        Files.write(buildFile.toPath(), build);
        ApiServer.offerUpgrade(2, "2.0", installed(), buildFile);

        assertArrayEquals(build, Files.readAllBytes(upgradeFromSettings().toPath()));
    }

    @Test
    public void theBuildHandedToTheInstallerIsKeptInTheAppsOwnFolder() throws Exception {
        File buildFile = new File("target/upgrade-2.0.apk");
        Files.write(buildFile.toPath(), newBuild(installed()));
        ApiServer.offerUpgrade(2, "2.0", installed(), buildFile);

        File own = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        assertTrue(upgradeFromSettings().getCanonicalPath().startsWith(own.getCanonicalPath() + File.separator));
    }

    @Test
    public void aPatchThatDoesNotGiveTheBuildFallsBackToTheWholeBuild() throws Exception {
        // 服务器以为装的是另一个文件：补丁合出来的 MD5 不对，应用改下完整的包
        File other = new File("target/upgrade-other.apk");
        Files.write(other.toPath(), newBuild(installed()));
        byte[] build = newBuild(other);
        File buildFile = new File("target/upgrade-2.0.apk");
        Files.write(buildFile.toPath(), build);
        ApiServer.offerUpgrade(2, "2.0", other, buildFile);

        assertArrayEquals(build, Files.readAllBytes(upgradeFromSettings().toPath()));
    }
}

package com.nd.hairdressing.module.crash;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private static CrashInfo crash(long crashTime, String stack) {
        CrashInfo info = new CrashInfo();
        info.setCrashTime(crashTime);
        info.setAndroidSdk(35);
        info.setAndroidRelease("15");
        info.setLanguage("zh");
        info.setAppVersion(12);
        info.setNetworkType("WIFI");
        info.setCrashType(stack.substring(0, stack.indexOf('\n')));
        info.setCrashInfo(stack);
        info.updateCrashStackMd5(12, stack);
        return info;
    }

    @Test
    public void storesOneRecordPerDistinctStack() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        String npe = "java.lang.NullPointerException\n\tat a.B.c(B.java:10)";
        db.saveCrashInfo(crash(100, npe));
        db.saveCrashInfo(crash(101, npe));
        db.saveCrashInfo(crash(102, "java.lang.IllegalStateException\n\tat a.B.d(B.java:20)"));

        List<CrashInfo> rows = db.queryAll();
        assertEquals(2, rows.size());
        assertEquals(100, rows.get(0).getCrashTime());
        assertEquals(102, rows.get(1).getCrashTime());
    }
}

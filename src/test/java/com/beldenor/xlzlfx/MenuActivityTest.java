/*
 * Drives the menu screen under Robolectric through the privacy dialog and its remembered answer,
 * cycling lines, the page each card opens, double back to exit, and settings fetched over HTTPS.
 * Tests click views, then idle the main looper so posted work runs before asserting.
 * MenuActivity.HOSTS is static state shared by every test, so startOnLineServer swaps its first
 * entry and restores it afterward.
 */
package com.beldenor.xlzlfx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.util.Calendar;
import javax.net.ssl.HttpsURLConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private static String text(MenuActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks one button of the newest dialog and runs queued main-thread work. It then clears the
     * dialog record so a later null check sees only dialogs shown afterward.
     */
    private static void answerPrivacy(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.reset();
    }

    @Test
    public void startShowsLineVersionAndPrivacyDialogUntilAgreed() {
        MenuActivity a = Robolectric.setupActivity(MenuActivity.class);
        assertEquals("线路 1", text(a, R.id.btnLine));
        assertEquals("学业质量分析V1.4", text(a, R.id.txtVersion));
        answerPrivacy(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());

        Robolectric.setupActivity(MenuActivity.class);
        // Agreeing once must last beyond this activity: the next fresh start shows no dialog at
        // all.
        answerPrivacy(AlertDialog.BUTTON_POSITIVE);
        Robolectric.setupActivity(MenuActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void switchLineGoesRoundAndNamesHost() {
        TextView line = Robolectric.setupActivity(MenuActivity.class).findViewById(R.id.btnLine);
        line.performClick();
        assertEquals("线路 2", line.getText().toString());
        assertEquals("已切换：line-two.example", ShadowToast.getTextOfLatestToast());
        line.performClick();
        assertEquals("线路 1", line.getText().toString());
    }

    @Test
    public void pagesOpenWithCurrentLine() {
        MenuActivity a = Robolectric.setupActivity(MenuActivity.class);
        a.findViewById(R.id.btnLine).performClick();
        int[] ids = {R.id.cardSchool, R.id.cardUser, R.id.cardGrowth, R.id.btnLottery, R.id.txtPrivacy};
        String host = MenuActivity.HOSTS[1];
        String[] urls = {host + "/login", host + "/admin/login", host + "/growth-trend",
            "https://draw.app.example", MenuActivity.HOSTS[0] + "/Help/Privacy.html"};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(urls[i], started.getDataString());
            // A missing extra reads as -1 and fails both cases.
            assertEquals(i < 4 ? 1 : 0, started.getIntExtra("primary", -1));
        }
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MenuActivity a = Robolectric.setupActivity(MenuActivity.class);
        // The first press only shows a toast; the immediate second press finishes the activity.
        a.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    private static MenuActivity startOnLineServer(String settings) throws Exception {
        LineServer line = new LineServer(settings);
        String host = MenuActivity.HOSTS[0];
        MenuActivity.HOSTS[0] = "https://localhost:" + line.server.getAddress().getPort();
        HttpsURLConnection.setDefaultSSLSocketFactory(line.ssl.getSocketFactory());
        try {
            MenuActivity a = Robolectric.setupActivity(MenuActivity.class);
            for (int i = 0; i < 100 && text(a, R.id.txtCopyright).isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return a;
        } finally {
            MenuActivity.HOSTS[0] = host;
            line.server.stop(0);
        }
    }

    @Test
    public void serverSettingsFillCopyrightAndGrowthCard() throws Exception {
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Both years of the range are expected as the current year. The flag " OFF ", padded and
        // in capitals, still hides the growth card.
        MenuActivity a = startOnLineServer("{\"copyright_info\":\"© 2019-2023 实验中学\",\"app_growth_trend\":\" OFF \"}");
        assertEquals("© " + year + "-" + year + " 实验中学", text(a, R.id.txtCopyright));
        assertEquals(View.GONE, a.findViewById(R.id.cardGrowth).getVisibility());

        // Text without a year range stays unchanged, and "1" keeps the card visible.
        a = startOnLineServer("{\"copyright_info\":\"实验中学\",\"app_growth_trend\":\"1\"}");
        assertEquals("实验中学", text(a, R.id.txtCopyright));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cardGrowth).getVisibility());
    }
}

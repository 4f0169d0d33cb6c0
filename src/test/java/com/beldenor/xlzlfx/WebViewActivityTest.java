package com.beldenor.xlzlfx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebView open(MenuActivity menu, int id) {
        menu.findViewById(id).performClick();
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(menu).getNextStartedActivity())
                .setup().get().findViewById(R.id.webview);
    }

    @Test
    public void pageLoadsOnSwitchedLine() {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        menu.findViewById(R.id.btnLine).performClick();
        WebView web = open(menu, R.id.cardSchool);
        assertEquals(MenuActivity.HOSTS[1] + "/login", shadowOf(web).getLastLoadedUrl());
        assertEquals("https://draw.app.example", shadowOf(open(menu, R.id.btnLottery)).getLastLoadedUrl());

        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, ((View) web.getParent()).findViewById(R.id.progress).getVisibility());
    }
}

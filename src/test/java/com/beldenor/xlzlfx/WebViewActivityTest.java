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

    @Test
    public void pageLoadsOnSwitchedLine() {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        menu.findViewById(R.id.btnLine).performClick();
        menu.findViewById(R.id.cardSchool).performClick();
        WebView web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(menu).getNextStartedActivity())
                .setup().get().findViewById(R.id.webview);
        assertEquals(MenuActivity.HOSTS[1] + "/login", shadowOf(web).getLastLoadedUrl());

        // Robolectric's WebView performs no real load, so progress is fed straight to the
        // installed chrome client.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, ((View) web.getParent()).findViewById(R.id.progress).getVisibility());
    }
}

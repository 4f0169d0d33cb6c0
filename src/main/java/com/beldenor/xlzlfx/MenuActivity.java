package com.beldenor.xlzlfx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class MenuActivity extends Activity {
    // 线路地址集合
    public static final String[] HOSTS = {
        "https://line-one.app.example",
        "https://line-two.example"
    };
    
    private int primary = 0;
    private TextView btnLine;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_menu);
        
        prefs = getSharedPreferences("cfg", MODE_PRIVATE);
        primary = 0; // 始终从第一条线路开始
        if (primary >= HOSTS.length) primary = 0;

        btnLine = findViewById(R.id.btnLine);
        updateLineText();

        btnLine.setOnClickListener(v -> switchLine());

        // A card's path is put on the line chosen when the card is clicked; a full URL opens as it is.
        bindCard(R.id.cardSchool, "/login");
        bindCard(R.id.cardUser, "/admin/login");
        bindCard(R.id.cardGrowth, "/growth-trend");
        bindCard(R.id.btnLottery, "https://draw.app.example");

        try {
            // A versionCode of 5 displays as "学业质量分析V1.4"; any lookup failure leaves the version
            // text unchanged.
            int v = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            ((TextView) findViewById(R.id.txtVersion)).setText("学业质量分析V1." + (v - 1));
        } catch (Exception ignored) {}

        // 隐私政策点击
        findViewById(R.id.txtPrivacy).setOnClickListener(v -> openPrivacy());
        
        loadConfig();
        checkPrivacyAgreement();
    }

    /**
     * Always opens the page on HOSTS[0], whatever line is currently selected.
     */
    private void openPrivacy() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.setData(Uri.parse(HOSTS[0] + "/Help/Privacy.html"));
        intent.putExtra("primary", 0);
        startActivity(intent);
    }

    /**
     * Shows the dialog only until the user agrees once; agreeing stores privacy_agreed=true, while
     * refusing finishes the activity without saving anything.
     */
    private void checkPrivacyAgreement() {
        if (prefs.getBoolean("privacy_agreed", false)) {
            return;
        }

        String msg = "欢迎使用“学业质量分析”。为保护您的个人信息，请在开始前阅读并同意《隐私政策》。本应用仅在成绩查询与统计业务必需范围内收集学校账号、学生姓名、身份证号、成绩等信息。";
        android.text.SpannableString span = new android.text.SpannableString(msg);
        
        android.text.style.ClickableSpan cs = new android.text.style.ClickableSpan() {
            @Override public void onClick(View widget) {
                openPrivacy();
            }
        };
        
        // Both spans are set only if the link text is found in the message, so editing that text
        // cannot produce a negative index.
        int idx = msg.indexOf("《隐私政策》");
        if (idx >= 0) {
            span.setSpan(cs, idx, idx + "《隐私政策》".length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new android.text.style.ForegroundColorSpan(Color.parseColor("#1890FF")), 
                    idx, idx + "《隐私政策》".length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("隐私政策提示")
                .setMessage(span)
                .setCancelable(false)
                .setNegativeButton("不同意并退出", (d, w) -> finish())
                .setPositiveButton("同意并继续", (d, w) -> {
                    prefs.edit().putBoolean("privacy_agreed", true).apply();
                })
                .create();
        
        dialog.show();
        // The message TextView exists only after show(). Without LinkMovementMethod the
        // ClickableSpan would not respond to taps.
        TextView msgView = dialog.findViewById(android.R.id.message);
        if (msgView != null) msgView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
    }

    private void loadConfig() {
        // The views are looked up here on the UI thread so the worker thread only touches them
        // through runOnUiThread.
        TextView txt = findViewById(R.id.txtCopyright);
        android.widget.LinearLayout cardGrowth = findViewById(R.id.cardGrowth);
        String url = HOSTS[primary] + "/api/stat/system-info";
        new Thread(() -> {
            try {
                HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                StringBuilder sb = new StringBuilder();
                try (java.io.BufferedReader br = new java.io.BufferedReader(new java.io.InputStreamReader(c.getInputStream(), "UTF-8"))) {
                    String line;
                    while ((line = br.readLine()) != null) sb.append(line);
                } finally {
                    c.disconnect();
                }
                JSONObject o = new JSONObject(sb.toString());
                String val = o.optString("copyright_info", "");
                
                // 判断成长趋势开关
                String growthVal = o.optString("app_growth_trend", "");
                boolean hideGrowth = isHideGrowth(growthVal);

                if (!val.isEmpty()) {
                    // Every four-digit number starting with 19 or 20 is replaced with the current
                    // year, so a range of two such years shows the same year twice.
                    val = val.replaceAll("(19|20)\\d{2}", String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)));
                }
                final String value = val;
                runOnUiThread(() -> {
                    if (!value.isEmpty()) txt.setText(value);
                    // 根据服务器开关控制成长趋势显示
                    cardGrowth.setVisibility(hideGrowth ? View.GONE : View.VISIBLE);
                });
            } catch (Exception e) {}
        }).start();
    }

    // 辅助方法：判断是否隐藏
    private boolean isHideGrowth(String val) {
        // The lookup is trimmed and lower-cased, so " OFF " matches "off" and returns true. A
        // missing key arrives as "" and keeps the card visible.
        if (val == null) return false;
        val = val.trim().toLowerCase();
        // 支持多种关闭的写法
        return val.equals("0") || val.equals("off") || val.equals("false") || val.equals("no") || val.equals("关") || val.equals("关闭") || val.equals("隐藏");
    }

    private void bindCard(int id, String url) {
        findViewById(id).setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.setData(Uri.parse(url.startsWith("/") ? HOSTS[primary] + url : url));
            intent.putExtra("primary", primary);
            startActivity(intent);
        });
    }

    private void updateLineText() {
        btnLine.setText("线路 " + (primary + 1));
    }

    private void switchLine() {
        // With two hosts, the index goes 0→1→0. The label is 1-based, so index 1 shows "线路 2".
        primary = (primary + 1) % HOSTS.length;
        updateLineText();
        Toast.makeText(this, "已切换：" + Uri.parse(HOSTS[primary]).getHost(), Toast.LENGTH_SHORT).show();
        android.animation.ObjectAnimator.ofFloat(btnLine, "alpha", 0.2f, 1f).setDuration(300).start();
    }

    private long lastBackTime = 0;

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // lastBackTime starts at 0, so the first press only shows the toast. A second press within
        // 2000 ms of it exits.
        if (now - lastBackTime < 2000) {
            super.onBackPressed();
        } else {
            lastBackTime = now;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
    }
}

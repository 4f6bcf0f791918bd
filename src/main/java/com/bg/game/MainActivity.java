/*
 * Hosts a bundled HTML game in a full-screen WebView and links it to native calls in both
 * directions. onCreate sets up the window before super.onCreate, then builds and loads the
 * WebView. It exposes an object named "android" whose methods each forward to the same-named
 * method on the superclass chain. Native results come back through videoFinish, which runs SdkUtil
 * functions inside the page. Pause and resume re-hide the system bars, and onDestroy releases the
 * WebView, after which mWebview is null.
 */
package com.bg.game;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainActivity extends SDK  {

    WebSettings mWebSettings;
    WebView mWebview;
    /**
     * Assigned in onCreate before the bridge object is registered; the bridge and the back-key
     * handler call superclass methods through it.
     */
    MainActivity self;
    /**
     * Same object as self, passed to hideBottomUIMenu from onPause and onResume.
     */
    Activity activity;
    boolean isShowBanner=true;
    ViewGroup vg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because requestWindowFeature throws
        // once content has been added.
        openFullScreenModel(this);
        super.onCreate(savedInstanceState);
        self = this;
        activity = this;
        mWebview = new WebView(this);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setAllowUniversalAccessFromFileURLs(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.setFocusableInTouchMode(true);
        mWebview.setFocusable(true);
        // Points the application cache at the app's private cache directory.
        String appCachePath = this.getApplication().getCacheDir().getAbsolutePath();
        mWebview.getSettings().setAppCachePath(appCachePath);
        mWebview.getSettings().setDatabaseEnabled(true);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // This later call sets the mode in effect: cached copies are used even when expired, and
        // the network is used only when nothing is cached.
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebview.getSettings().setAllowFileAccess(true);
        mWebSettings = mWebview.getSettings();
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebview.loadUrl("file:///android_asset/web/index.html");
        setContentView(mWebview);
        setFullScreen(true);

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Each @JavascriptInterface method becomes callable from page script as android.Name(...).
        // Calls arrive on a WebView background thread rather than the UI thread, and each one only
        // relays its arguments.
        mWebview.addJavascriptInterface(
                new Object() {
                    @JavascriptInterface
                    public void YinSiCallback() {
                        self.YinSiCallback();
                    }

                    @JavascriptInterface
                    public void OverGame() {
                        self.OverGame();
                    }

                    @JavascriptInterface
                    public void ShowVideo() {
                        self.ShowVideo();
                    }

                    @JavascriptInterface
                    public void ShowChaPing() {
                        self.ShowChaPing();
                    }

                    @JavascriptInterface
                    public void CloseBanner() {
                        self.CloseBanner();
                    }

                    @JavascriptInterface
                    public void ShowBanner() {
                        self.ShowBanner();
                    }

                    @JavascriptInterface
                    public void ShowDaTing() {
                        self.ShowDaTing();
                    }

                    // A JavaScript number is converted to int for guanqia, and state is passed on
                    // unchanged.
                    @JavascriptInterface
                    public void TDGuanQia(int guanqia, String state) {
                        self.TDGuanQia(guanqia, state);
                    }

                    @JavascriptInterface
                    public void TDEvent(String eventId) {
                        self.TDEvent(eventId);
                    }
                }

                , "android"
        );


        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                System.out.println("标题在这里");
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Every value from 0 to 100 is printed, for example 45 becomes "45%".
                if (newProgress < 100) {
                    String progress = newProgress + "%";
                    System.out.println("加载进度" + progress);
                } else if (newProgress == 100) {
                    String progress = newProgress + "%";
                    System.out.println("加载进度" + progress);
                }
            }
        });
        // Logs page start and finish to standard output.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
            }

            @Override

            public void onPageFinished(WebView view, String url) {
                System.out.println("结束加载了");
            }
        });
    }

    /**
     * type 1 runs SdkUtil.VideoSuccess() in the page, and any other value runs
     * SdkUtil.VideoFail(); for example, 0 and 2 both count as failure. The empty callbacks discard
     * the script's return value, and evaluateJavascript has to be called on the UI thread.
     */
    @Override
    public void videoFinish(int type) {
        if (type == 1) {
            mWebview.evaluateJavascript("SdkUtil.VideoSuccess();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } else {
            mWebview.evaluateJavascript("SdkUtil.VideoFail();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The back key triggers ExitGame instead of finishing the activity directly; every key, back
     * included, is returned as not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("-------------onKeyDown--------keyCode" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            self.ExitGame();
            return false;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideBottomUIMenu(activity);
    }

    @Override
    protected void onResume() {
        // resumeTimers applies to all WebViews in the process, not just this one.
        mWebview.resumeTimers();
        super.onResume();

        hideBottomUIMenu(activity);
    }

    @Override
    protected void onDestroy() {
        // The null check lets teardown run once. Blanking the content and clearing history come
        // first, then the view is detached from its parent before destroy, since a WebView should
        // leave the view hierarchy before it is destroyed.
        if (mWebview != null) {
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

    /**
     * Chooses flags by API level: 12 to 18 hide only the navigation bar, while 19 and up also hide
     * the status bar with sticky immersive mode, so bars shown by a swipe hide again. 11 or lower
     * changes nothing. For example, SDK 16 takes the first branch and SDK 28 the second.
     */
    void hideBottomUIMenu(Activity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    /**
     * Sets or clears FLAG_FULLSCREEN. On API 28 and up it ORs or masks layout flags into the
     * current visibility, and on API 19 and up it then replaces the visibility with the full
     * immersive set; onCreate only calls it with true.
     */
    private void setFullScreen(boolean isFullScreen) {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (isFullScreen) {
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(p);
        } else {
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(p);
        }

        //9.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (isFullScreen) {
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_FULLSCREEN) & (~View.SYSTEM_UI_FLAG_LAYOUT_STABLE) & (~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Flags and mask are equal, so both bits are set rather than toggled.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void openFullScreenModel(Activity activity) {
        // Below API 28 nothing is requested here, so the window keeps its default features.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams p = activity.getWindow().getAttributes(); // 获取对应窗口的属性
            //适配刘海屏的关键
            p.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(p);
            // Adds to the existing visibility bits rather than replacing them.
            activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}

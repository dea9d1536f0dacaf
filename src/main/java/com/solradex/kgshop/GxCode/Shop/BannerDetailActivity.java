/*
 * Shows a banner's detail in a WebView, either by loading an address or by rendering an HTML
 * fragment. initParms reads "url" and "type" from the bundle. doBusiness resets and configures the
 * WebView, then picks a mode by type. With "url" it loads the string as an address; with "content"
 * it wraps the string in a styled page and adds a viewport tag through getHtmlData. Any other type
 * loads nothing.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;

public class BannerDetailActivity extends BaseActivity {

    WebView webView;

    String url="";
    String type="";

    @Override
    public void initParms(Bundle parms) {
         // In "content" mode this string holds HTML markup rather than an address.
         url=parms.getString("url");
         type=parms.getString("type");
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_bannerdetail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        initBackBtn();
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Clears cache and history before anything loads, so the page never comes from earlier
        // content; LOAD_NO_CACHE below keeps it that way.
        webView.clearCache(true);
        webView.clearHistory();

        webView.addJavascriptInterface(this,"android");//添加js监听 这样html就能调用客户端
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存，只从网络加载数据
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        if(type.equals("url")) {
            webView.loadUrl(url);

        }else if(type.equals("content")){
            // Wraps the fragment in a page with a 13px body font and an onload script that sets
            // every img to full width and automatic height, so images fit the screen width.
            String css="<html> \n" +
                    "<head> \n" +
                    "<style type=\"text/css\"> \n" +
                    "body {font-size:13px;}\n" +
                    "</style> \n" +
                    "</head> \n" +
                    "<body><script type='text/javascript'>" +
                    "window.onload = function(){\n" +
                    "var $img = document.getElementsByTagName('img');\n" +
                    "for(var p in  $img){\n" +
                    " $img[p].style.width = '100%';\n" +
                    "$img[p].style.height ='auto'\n" +
                    "}\n" +
                    "}" +
                    "</script>"+url+"</body></html>";

            String html=getHtmlData(css);
            // With no base URL or history URL, the page is loaded straight from the string as
            // UTF-8 text/html.
            webView.loadDataWithBaseURL(null, html, "text/html",  "UTF-8",null);
        }
    }

    /**
     * Puts a viewport meta tag in front of the given markup, so "<html>…" becomes "<meta
     * …><html>…". The tag sets the page to device width at scale 1.0 and turns off user zoom.
     */
    public static String getHtmlData(String bodyHTML){
        String head = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                "user-scalable=no\">";
        return  head + bodyHTML;
    }

}

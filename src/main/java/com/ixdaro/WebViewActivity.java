/*
 * Shows a page in a full-screen WebView under a white title bar built in code, holding a back
 * button, a centred title view and a close button. show starts the class named AppWebView in the
 * package taken from the PkgID preference or the app itself, passing the address as the url extra.
 * onCreate reads that extra and loads it either as a web address or as an asset file. The back key
 * steps through the WebView history and calls cancel once none is left, and cancel stops loading
 * and finishes.
 */
package com.ixdaro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.reflect.Method;

public class WebViewActivity extends Activity {

	private WebView webView;
	String url;
	TextView titleView;
	/**
	 * Both clients receive this activity at field initialization, before onCreate runs; they are
	 * attached to the WebView only near the end of onCreate.
	 */
	private final WebViewClient webViewClient = new WebErrorHandlerClient(this);
	private final WebChromeClient webChromeClient = new WebPermissionChromeClient(this);

	/**
	 * Sizes the buffer from available() and reads it with one call, then decodes it as UTF-8; on
	 * any exception it prints the trace and returns an empty string, which onCreate then loads as
	 * the page.
	 */
	private String readAssetText(String path){
		try {
			InputStream is = getResources().getAssets().open(path);  
	        byte[] buffer= new byte[is.available()];  
	        is.read(buffer);  
	        is.close();  
	        return new String(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	public static void show(Activity context, String url){
		// A non-empty PkgID preference replaces the app's own package as the place to look, e.g.
		// PkgID com.example.game gives com.example.game.AppWebView.
		String pkgName = AppUtils.getStringPref(context, "PkgID");
		if (TextUtils.isEmpty(pkgName)){
			pkgName = context.getPackageName();
		}
		
		String clsName = pkgName + ".AppWebView";
		try {
			Class<?> cls = Class.forName(clsName);
			Intent intent = new Intent(context.getApplicationContext(), cls);
			intent.putExtra("url", url);
			context.startActivity(intent);
		} catch (ClassNotFoundException e) {
			return;
		}
	}
	
	/**
	 * Hands the address to whatever app handles ACTION_VIEW; its result comes back to the calling
	 * activity's onActivityResult under requestCode.
	 */
	public static void showForResultByBrowser(Activity context, String url, int requestCode){
	    Uri webpage = Uri.parse(url);
	    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
	    context.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Each back press undoes one page of history; only when none is left does it close the
	 * activity through cancel.
	 */
	public void back(){
		if (webView.canGoBack()){
			webView.goBack();
		}
		else {
			cancel();
		}
	}
	
	/**
	 * Stops any load still in progress before the activity finishes.
	 */
	public void cancel(){
		webView.stopLoading();
		this.finish();
	}
	
	@Override
	public void onBackPressed() {
		this.back();
	}

	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// show sets this extra; the startsWith call below needs it to be present.
		url = getIntent().getStringExtra("url");
		
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		// Sizes scale with scaledDensity, which follows the user's font size setting as well as
		// screen density; e.g. at 3.0 the bar is 120 px tall, margins are 6 px and the text size
		// value is 18.
		float devScale = getResources().getDisplayMetrics().scaledDensity;
		int titleHeight = (int) (40 * devScale);
		int margin = (int) (2 * devScale);
		float fontSize = 6 * devScale;
		
		RelativeLayout titleLayout = new RelativeLayout(this);

		{
			TextView backBtn = new TextView(this);
			backBtn.setText("＜");
			backBtn.setTextSize(fontSize);
			backBtn.setGravity(Gravity.CENTER);
			backBtn.setTextColor(Color.BLACK);
			backBtn.setOnClickListener(new BackClickListener(this));
			// A square button as wide as the bar is tall, placed at the left because
			// RelativeLayout places children there by default.
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(titleHeight, RelativeLayout.LayoutParams.MATCH_PARENT);
			param.leftMargin = margin;
			param.topMargin = margin;
			param.bottomMargin = margin;
			titleLayout.addView(backBtn, param);
			
			titleView = new TextView(this);
			titleView.setText("");
			titleView.setGravity(Gravity.CENTER);
			titleView.setTextColor(Color.BLACK);
			titleView.setTextSize(fontSize);
			// The title fills the whole bar and is centred; the two buttons are added after it, so
			// they are drawn over it at the edges.
			param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			titleLayout.addView(titleView, param);
			
			TextView cancelBtn = new TextView(this);
			cancelBtn.setText("✕");
			cancelBtn.setGravity(Gravity.CENTER);
			cancelBtn.setTextColor(Color.BLACK);
			cancelBtn.setTextSize(fontSize);
			cancelBtn.setOnClickListener(new CancelClickListener(this));
			param = new RelativeLayout.LayoutParams(titleHeight, RelativeLayout.LayoutParams.MATCH_PARENT);
			param.rightMargin = margin;
			param.topMargin = margin;
			param.bottomMargin = margin;
			param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			titleLayout.addView(cancelBtn, param);
		}

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, titleHeight);
		
		titleLayout.setBackgroundColor(Color.WHITE);
		mainLayout.addView(titleLayout, param);
		
		webView = new WebView(this);
		// A prefix test, so https addresses also pass, and so would an asset name such as
		// httpdocs/a.html.
		if (url.startsWith("http")){
			webView.loadUrl(url);
		}
		else {
			// anything that is not a web address is read from the assets
			String html = readAssetText(url);
			// With a null base URL the asset text is loaded as data, so relative links and images
			// in it don't resolve against the assets folder.
			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		}

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		// A page loaded over https may not pull in http resources; JavaScript and DOM storage are
		// on and the zoom controls are off.
		webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		
		// Found by reflection, so if the method is absent the lookup fails and the step is
		// skipped. The method is static, hence invoke(null, ...), and it applies to every WebView
		// in the process. Only a debuggable build turns debugging on.
		try {
			Class<?> webViewClass = Class.forName("android.webkit.WebView");
			Method m = webViewClass.getMethod("setWebContentsDebuggingEnabled", boolean.class);
    		if (m != null) {
    			m.setAccessible(true);
                m.invoke(null, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
    	} catch (Exception e) {
		}
		
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// MATCH_PARENT height in a vertical LinearLayout, after the fixed-height bar, gives the
		// WebView the height left below the bar.
		mainLayout.addView(webView, param2);
		
		this.setContentView(mainLayout);
	}
}

/*
 * Static Android helpers for preferences, HTTP requests, app name and icon lookup, sharing,
 * code-built dialogs, asset reading and cached image loading. The preference helpers all read and
 * write one private SharedPreferences file, and the privacy dialog reads its agreement flag from
 * that same file. Each HTTP helper starts its own thread with a task that reports to a
 * ResultListener, and readResponse and notifyError are the shared steps those tasks use. The
 * dialog helpers all end in buildDialog, which hands its view tree to showContentDialog; that
 * method keeps one static dialog, so opening a new dialog closes the old one, and dismissDialog
 * closes it.
 */
package com.ixdaro;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
    /**
     * Every preference helper uses this one private file, so all callers share one key space, and
     * a key saved with one type must be read back with the same type.
     */
    private static final String PREFS_NAME = "Native_Data";
    /**
     * The agreement flag is read as a string and parsed with Boolean.parseBoolean, so only a
     * stored "true" in any letter case counts as agreed; the missing-key default and any other
     * text count as not agreed.
     */
    private static final String AGREED_KEY = "Has_Agree_UserAgreement";
    /**
     * loadImage posts MSG_IMAGE_LOADED with the decoded Bitmap in obj when the cached file
     * decodes. It posts MSG_IMAGE_FAILED (86) with a null obj when the url is null or empty.
     */
    public static final int MSG_IMAGE_LOADED = 10003;
    public static final int MSG_IMAGE_FAILED = 10004;

    /**
     * The one dialog open through showContentDialog, or null. It is static, so it keeps the
     * Activity it was built with until dismissDialog clears it.
     */
    private static Dialog dialog;

    /**
     * 保存boolean数据
     *
     * @param context      上下文环境
     * @param key          key
     * @param value   值
     */
    public static void putBooleanPref(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after this already sees the new value.
        editor.putBoolean(key, value).apply();
    }

    /**
     * 读取Boolean 数据
     *
     * @param context      上下文环境
     * @param key          key
     * @param defaultValue 默认值
     * @return 获取到的boolean数据，没获取到则返回默认值
     */
    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 保存String数据
     *
     * @param context 上下文环境
     * @param key     key
     * @param value   值
     */
    public static void putStringPref(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 读取String数据
     *
     * @param context 上下文环境
     * @param key     key
     * @return 获取到的String数据，没获取到则返回空字符串
     */
    public static String getStringPref(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }

    /**
     * 保存int数据
     *
     * @param context      上下文环境
     * @param key          key
     * @param value   值
     */
    public static void putIntPref(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * 读取int数据
     *
     * @param context      上下文环境
     * @param key          key
     * @param defaultValue 默认值
     * @return 获取到的int数据，没获取到则返回默认值
     */
    public static int getIntPref(Context context, String key, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * 删除sp数据
     */
    public static void removePref(Activity ctx, String key) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Removing a key that is not stored leaves the file unchanged.
        editor.remove(key);
        editor.apply();
    }


    /**
     * POST 表单请求
     *
     * @param urlStr      url地址
     * @param params      key-v参数
     * @param charSetName 编码方式
     */
    public static void postForm(String urlStr, Map<String, String> params, String charSetName, ResultListener resultListener) {
        // Same as postFormWithParam with a null content type, which leaves the choice of content
        // type to HttpPostTask.
        postFormWithParam(urlStr, params, charSetName, null, resultListener);
    }

    public static void postFormWithParam(String urlStr, Map<String, String> params, String charSetName, String contentType, ResultListener resultListener) {
        // Each call starts a new, unpooled thread and returns at once. The result reaches
        // resultListener from the task, never as a return value.
        new Thread(new HttpPostTask(
                params,
                contentType,
                charSetName,
                resultListener,
                urlStr
        )).start();
    }

    public static void postJson(String urlStr, JSONObject json, String charSetName, ResultListener resultListener) {
        // Sends the JSON object with a JsonBodyRequestTask on a new thread for each call.
        new Thread(new JsonBodyRequestTask(json, urlStr, resultListener, charSetName)).start();
    }


    public static void postFormAsync(String urlStr, Map<String, String> params, String charSetName, ResultListener resultListener) {
        // Starts an HttpGetTask, not an HttpPostTask, with the params, on a new thread for each
        // call.
        new Thread(new HttpGetTask(urlStr, params, resultListener, charSetName)).start();
    }

    public static void postJsonAsync(String urlStr, JSONObject json, String charSetName, ResultListener resultListener) {
        // Starts an HttpJsonGetTask with the JSON object, on a new thread for each call.
        new Thread(new HttpJsonGetTask(urlStr, json, resultListener, charSetName)).start();
    }


    public static synchronized String getAppName(Context context) {
        String appName;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the manifest label is plain text rather than a resource.
            // getString then throws, and the catch below returns null.
            final int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            appName = null;
        }
        return appName;
    }

    /**
     * 获取应用程序图标
     */
    public static synchronized Bitmap getAppIcon(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo;
        try {
            // The application context's package manager looks up this app's own package.
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            applicationInfo = null;
        }
        // The package was not found, so there is no icon to return.
        if (applicationInfo == null) {
            return null;
        }
        Drawable appIcon = packageManager.getApplicationIcon(applicationInfo);
        // A BitmapDrawable already wraps a bitmap, so it is returned without drawing.
        if (appIcon instanceof BitmapDrawable) {
            return ((BitmapDrawable) appIcon).getBitmap();
        }
        // An adaptive or vector icon is drawn into a bitmap of its own size.
        Bitmap bitmap = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw; a drawable with its default empty bounds draws nothing.
        appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        appIcon.draw(canvas);
        return bitmap;
    }

    /**
     * 分享文字，文字+图片
     *
     * @param activity  当前环境
     * @param message   消息内容
     * @param imgBytes  图片字节数组
     * @param shareLink 分享链接
     */
    public static void shareText(final Activity activity, String message, byte[] imgBytes, String shareLink) {
        // Before Android 6 this permission is granted at install; from Android 6 on it must be
        // checked at run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // Asks for the permission with request code 0 and returns without sharing. Nothing
                // here retries, so the caller must call shareText again once the user grants it.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                return;
            }
        }
        try {
            //图片处理
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            Uri uri = null;
            Bitmap bitmap = null;
            if (imgBytes != null) {
                // decodeByteArray gives null for bytes that are not an image, and the share then
                // falls back to text only.
                bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
            }
            if (bitmap != null)
                uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null));
            if (uri != null) {
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                shareIntent.setType("text/plain");
            }
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getAppName(activity));
            // A non-empty link goes after the message on a new line, so message "Play" and link L
            // give "Play\nL".
            if (shareLink != null && !shareLink.equals("")) {
                message += "\n" + shareLink;
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            } else {
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            }
            // Locale.toString gives text such as "zh_CN", "zh_TW_#Hans" or "en_US". The first two
            // pick the Chinese chooser title, and "en_US" picks "Share To".
            String lang = Locale.getDefault().toString();
            boolean isChina = lang.contains("zh_CN");
            if (!isChina) isChina = lang.contains("Hans");
            activity.startActivity(Intent.createChooser(shareIntent, isChina ? "分享到" : "Share To"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示弹窗(自定义view)
     *
     * @param context    上下文环境
     * @param customView 弹窗的自定义view
     */
    public static void showContentDialog(Activity context, View customView) {
        // Dismisses the dialog already open, so at most one dialog shows at a time.
        if (dialog != null) {
            dismissDialog();
        }
        dialog = new Dialog(context);
        // 去除标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 是否可以用back键取消
        dialog.setCancelable(false);
        int color = Color.parseColor("#d4d4d4");
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 居中
        attributes.gravity = Gravity.CENTER;
        // 透明度
        attributes.alpha = 0.9f;
        // Changes to the attributes object apply only once it is set back on the window.
        window.setAttributes(attributes);
        // 窗口的背景颜色
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // 圆角
        drawable.setCornerRadius(10);
        // 边框宽度和颜色
        drawable.setStroke(5, color);
        // 设置背景
        window.setBackgroundDrawable(drawable);
        // Content is set only after requestWindowFeature above, since Android rejects a window
        // feature requested after content is added.
        dialog.setContentView(customView);
        dialog.show();
    }



    /**
     * 显示单个按钮的弹窗
     *
     * @param context     上下文环境
     * @param title       标题
     * @param msg         提示信息
     * @param confirmText 按钮文本
     * @param listener    按钮点击回调监听
     */
    public static void showSingleButtonDialog(final Activity context, String title, String msg, String confirmText, View.OnClickListener listener) {
        // An empty subMsg leaves out the subtitle, and a null cancel listener leaves out the
        // cancel button, so one full-width confirm button remains.
        buildDialog(context, title, msg, "", Gravity.CENTER, confirmText, listener, "", null);
    }

    /**
     * 显示两个按钮的弹窗
     *
     * @param context        上下文环境
     * @param title          标题
     * @param msg            提示信息
     * @param confirmText    按钮文本
     * @param confirmClick   按钮点击回调监听
     * @param cancelText     按钮文本
     * @param cancelListener 按钮点击回调监听
     */
    public static void showTwoButtonDialog(final Activity context, String title, String msg, String confirmText, View.OnClickListener confirmClick, String cancelText, View.OnClickListener cancelListener) {
        // Centered message with no subtitle; both buttons show because cancelListener decides
        // whether the cancel button appears.
        buildDialog(context, title, msg, "", Gravity.CENTER, confirmText, confirmClick, cancelText, cancelListener);
    }

    /**
     * 显示带有副标题的弹窗
     *
     * @param context        上下文环境
     * @param title          标题
     * @param msg            提示信息
     * @param subMsg         副标题
     * @param confirmText    按钮文本
     * @param confirmClick   按钮点击回调监听
     * @param cancelText     按钮文本
     * @param cancelListener 按钮点击回调监听
     */
    public static void showDialogWithSubtitle(final Activity context, String title, String msg, String subMsg, String confirmText, View.OnClickListener confirmClick, String cancelText, View.OnClickListener cancelListener) {
        // The subtitle is parsed as HTML by buildDialog, and its links open through UrlClickSpan.
        buildDialog(context, title, msg, subMsg, Gravity.CENTER, confirmText, confirmClick, cancelText, cancelListener);
    }

    /**
     * 创建弹窗
     *
     * @param context        上下文环境
     * @param title          标题
     * @param msg            提示信息
     * @param subMsg         副标题
     * @param gravity        文本对齐
     * @param confirmText    按钮文本
     * @param confirmClick   按钮点击回调监听
     * @param cancelText     按钮文本
     * @param cancelListener 按钮点击回调监听
     */
    public static void buildDialog(final Activity context, String title, String msg, String subMsg, int gravity, String confirmText, View.OnClickListener confirmClick, String cancelText, View.OnClickListener cancelListener) {
        // The cancel button appears only when cancelListener is non-null; cancelText alone does
        // not add it.
        boolean needCancelButton = cancelListener != null;
        String btnColor = "#0894ec";
        String titleColor = "#3d4145";


        // The FrameLayout stacks the button row at its bottom over the content column, instead of
        // placing the buttons under it in the same LinearLayout.
        FrameLayout frameLayout = new FrameLayout(context);

        LinearLayout linearLayout = new LinearLayout(context);
        frameLayout.addView(linearLayout);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        TextView titleTextView = new TextView(context);
        titleTextView.setText(title);
        titleTextView.setTextSize(16F);
        titleTextView.setTextColor(Color.parseColor(titleColor));
        // 加粗字体
        titleTextView.getPaint().setFakeBoldText(true);
        titleTextView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        // Sizes are given in dp and converted, so spacing looks the same at any screen density.
        titleParams.topMargin = dpToPx(context, 10);
        linearLayout.addView(titleTextView, titleParams);

        // The message and subtitle sit in a ScrollView, so text taller than the space it is given
        // can be scrolled.
        ScrollView scrollView = new ScrollView(context);

        LinearLayout msgLinearLayout = new LinearLayout(context);
        msgLinearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams msgLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgLinearLayoutParams.gravity = Gravity.CENTER;
        scrollView.addView(msgLinearLayout, msgLinearLayoutParams);

        TextView msgTextView = new TextView(context);
        msgTextView.setText(msg);
        msgTextView.setTextColor(Color.parseColor(titleColor));
        msgTextView.setTextSize(14F);
        msgTextView.setMinWidth(dpToPx(context, 700));
        msgTextView.setGravity(gravity);
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgParams.gravity = Gravity.CENTER;
        msgParams.leftMargin = dpToPx(context, 20);
        msgParams.rightMargin = dpToPx(context, 20);
        msgLinearLayout.addView(msgTextView, msgParams);

        if (subMsg != null && !subMsg.isEmpty()) {
            TextView textView = new TextView(context);
            textView.setText(Html.fromHtml(subMsg));
            // Without LinkMovementMethod, taps on the link spans would not reach them.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence text = textView.getText();
            // Each URLSpan is replaced by a UrlClickSpan over the same range, so link taps go
            // through UrlClickSpan. If the text is not Spannable, the original URLSpans stay.
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) textView.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // clearSpans also drops any bold, color or other styling that the HTML produced,
                // so only the new UrlClickSpans remain.
                style.clearSpans();//should clear old spans
                for (URLSpan url : urls) {
                    UrlClickSpan myURLSpan = new UrlClickSpan(context, url);
                    // Start and end are read from sp, the original text, because style has no
                    // spans left after clearing.
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(style);
            }
            textView.setTextColor(Color.parseColor(titleColor));
            textView.setTextSize(14F);
            textView.setMinWidth(dpToPx(context, 700));
            textView.setGravity(gravity);
            LinearLayout.LayoutParams subTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subTextParams.gravity = Gravity.CENTER;
            subTextParams.topMargin = dpToPx(context, 12);
            subTextParams.leftMargin = dpToPx(context, 20);
            subTextParams.rightMargin = dpToPx(context, 20);
            msgLinearLayout.addView(textView, subTextParams);
        }
        LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollLayoutParams.gravity = Gravity.CENTER;
        scrollLayoutParams.topMargin = dpToPx(context, 12);
        // The 55dp bottom margin leaves room for the 48dp button row placed over the frame's
        // bottom edge, so the buttons do not cover the text.
        scrollLayoutParams.bottomMargin = dpToPx(context, 55);
        linearLayout.addView(scrollView, scrollLayoutParams);


        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);

        // Cancel is added first, so it sits left of confirm.
        if (needCancelButton) {
            Button cancelBtn = new Button(context);
            cancelBtn.setText(cancelText);
            cancelBtn.setGravity(Gravity.CENTER);
            cancelBtn.setTextColor(Color.parseColor(btnColor));
            cancelBtn.setTextSize(16F);
            cancelBtn.setOnClickListener(cancelListener);
            // Width 0 with weight 1 splits the row equally between the buttons; a lone confirm
            // button takes the full width.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, dpToPx(context, 48));
            params1.weight = 1;
            buttonLayout.addView(cancelBtn, params1);
        }

        Button confirmBtn = new Button(context);
        confirmBtn.setText(confirmText);
        confirmBtn.setGravity(Gravity.CENTER);
        confirmBtn.setTextColor(Color.parseColor(btnColor));
        confirmBtn.setTextSize(16F);
        // Clicks go straight to the given listeners, and nothing here dismisses the dialog. The
        // back key is disabled too, so a listener or dismissDialog must close it.
        confirmBtn.setOnClickListener(confirmClick);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, dpToPx(context, 48));
        params2.weight = 1;
        buttonLayout.addView(confirmBtn, params2);

        FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.gravity = Gravity.BOTTOM;
        frameLayout.addView(buttonLayout, buttonLayoutParams);

        // Replaces any dialog already open.
        showContentDialog(context, frameLayout);
    }

    /**
     * dp单位转px
     *
     * @param context 上下文环境
     * @param dpValue dp值
     * @return dp所对应的px大小
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; at density 2.75, 10dp gives 27.5 + 0.5 = 28.0, so 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px单位转dp
     *
     * @param context 上下文环境
     * @param pxVal   px值
     * @return px所对应的dp大小
     */
    public static int pxToDp(Context context, float pxVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest dp; at density 2.75, 100px gives 36.36 + 0.5 = 36.86, so 36dp.
        return (int) (pxVal / scale + 0.5f);
    }

    /**
     * 隐私政策弹窗
     *
     * @param activity       上下文环境
     * @param confirmListener 确定按钮回调监听
     * @param cancelListener  取消按钮回调监听
     */
    public static void showPrivacyDialog(Activity activity, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        String value = AppUtils.getStringPref(activity, AGREED_KEY);
        boolean hasAgreed = Boolean.parseBoolean(value);
        String cn_title = "隐私政策和用户协议";
        String cn_msg = "欢迎使用星辰游戏产品！我们非常重视您的个人信息和隐私保护，我们将通过《隐私政策》和《用户协议》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。";
        String cn_privacy_msg = "点击\"同意\"，即表示您同意并仔细阅读了完整版<a href=\"https://open.studio.example/ucenter/user/privacy.html\">《隐私政策》</a>和<a href=\"https://open.studio.example/ucenter/user/license.html\">《用户协议》</a>中的所有条款";
        String cn_cmd = "同意";
        String cn_no_agree = "不同意";
        if (hasAgreed) {
            // When the user has already agreed, no dialog shows and the confirm listener runs at
            // once with a null View, so it must not use its view argument.
            if (confirmListener != null) confirmListener.onClick(null);
        } else {
            // START gravity left-aligns the long text. The cancel listener is always wrapped in a
            // non-null ClickListenerWrapper, so the cancel button shows even when cancelListener
            // is null.
            buildDialog(activity, cn_title, cn_msg, cn_privacy_msg, Gravity.START, cn_cmd, new AgreementClickListener(confirmListener, activity), cn_no_agree, new ClickListenerWrapper(cancelListener));
        }
    }

    public static HashMap<String, String> parseJsonToMap(String json) {
        HashMap<String, String> hashMap = new HashMap<>();
        JSONObject jsonObject;
        try {
            // Malformed JSON returns an empty map rather than throwing.
            jsonObject = new JSONObject(json);

        } catch (JSONException e) {
            return hashMap;
        }

        Iterator<String> iterator = jsonObject.keys();
        String key;
        String value;
        while (iterator.hasNext()) {
            key = String.valueOf(iterator.next());
            // optString turns values that are not strings into text, so {"n":1,"b":true} gives "1"
            // and "true", and a nested object gives its JSON text.
            value = jsonObject.optString(key);
            hashMap.put(key, value);
        }
        return hashMap;
    }

    /**
     * 读取assets中的文本文件
     *
     * @param context  上下文环境
     * @param fileName 文件名
     * @return 文件内容字符串
     */
    public static String readAssetText(Context context, String fileName) {
        // Lines are joined without their breaks, so "a\nb" returns "ab". A missing or unreadable
        // asset returns null.
        String content = "";
        Resources resources = context.getResources();
        AssetManager assetManager = resources.getAssets();
        // try-with-resources closes the reader, and with it the asset stream, whether reading
        // succeeds or fails.
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bufReader.readLine()) != null)
                content += line;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return content;
    }

    /**
     * 获取assets中的bitmap
     *
     * @param context   上下文环境
     * @param file_name 文件名
     * @return assets中的bitmap
     */
    public static Bitmap loadAssetBitmap(Context context, String file_name) {
        Bitmap bitmap = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(file_name);
            // decodeStream returns null when the asset is not an image.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            // A missing asset is only logged, and the method returns null.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 消失
     */
    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared, so later calls are no-ops until a new dialog opens.
            dialog = null;
        }
    }

    /**
     * 移除自己
     *
     * @param view 需要移除自己的View对象
     */
    public static void removeFromParent(View view) {
        if (view != null) {
            // A view that has no parent is left as it is.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
    }

    /**
     * 获取屏幕高度，单位dp
     *
     * @param ctx 上下文
     * @return 当前屏幕高度
     */
    public static int getScreenHeightDp(Context ctx) {
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Without a window manager, dm keeps its zero fields; 0 / 0f is NaN, which casts to 0.
        if (windowManager != null)
            windowManager.getDefaultDisplay().getMetrics(dm);
        // Truncates rather than rounds, unlike pxToDp: 2400px at density 2.75 is 872.7, which
        // gives 872.
        return (int) (dm.heightPixels / dm.density);
    }

    /**
     * 获取屏幕宽度，单位dp
     *
     * @param ctx 上下文
     * @return 当前屏幕宽度
     */
    public static int getScreenWidthDp(Context ctx) {
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (windowManager != null)
            windowManager.getDefaultDisplay().getMetrics(dm);
        // Same as getScreenHeightDp, but uses the width in pixels.
        return (int) (dm.widthPixels / dm.density);
    }

    /**
     * 网络状态监测
     *
     * @param context 上下文环境
     * @return 当前设备在线状态
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission and returns null with no
        // active network, so the result is false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * Reads the whole body into memory in 1024-byte chunks. An IOException, or an unsupported
     * charSetName, is thrown to the calling task rather than passed to the listener.
     */
    static void readResponse(String charSetName, ResultListener resultListener, HttpURLConnection conn) throws IOException {
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        int length;
        // If the connection gives no stream, the listener is never called.
        if (in != null) {
            while ((length = in.read(chunk)) != -1) {
                bos.write(chunk, 0, length);
            }
            // The text is decoded only after every byte arrives, so a multi-byte character split
            // across two chunks still decodes as one character.
            String result = new String(bos.toByteArray(), charSetName);
            resultListener.onSuccess(result);
        }
    }

    /**
     * Passes the error code to the listener unchanged, on the calling thread.
     */
    static void notifyError(ResultListener resultListener, String code) {
        resultListener.onError(code);
    }

    /**
     * 把map解析成json字符串
     */
    public static String mapToJson(Map<String, String> hashMap) {
        // Turns {a=1} into {"a":"1"}; the keys come out in the map's own iteration order.
        return new JSONObject(hashMap).toString();
    }

    /**
     * 加载文件
     *
     * @param ctx     上下文环境
     * @param url     链接
     * @param handler 任务线程handler
     */
    public static void loadImage(Context ctx, String url, final Handler handler) {
        Bitmap res = null;
        // A null or empty url fails at once, with no thread or file access.
        if (url == null || url.isEmpty()) {
            Message msg = new Message();
            msg.what = MSG_IMAGE_FAILED;
            msg.obj = null;
            handler.sendMessage(msg);
            return;
        }
        // The cache file name is the url text after its last "/", so ".../img/a.png" uses "a.png"
        // in the files directory, and urls that end the same way share one file.
        String iconName = url.substring(url.lastIndexOf("/") + 1);
        String path = ctx.getFilesDir() + File.separator + iconName;
        File file = new File(path);
        if (file.exists()) {
            res = BitmapFactory.decodeFile(file.getPath());
        }
        // A missing file, or a cached file that fails to decode, leads to a new download.
        if (res == null) {
            // The download runs on a new thread, and the handler and target path are passed to the
            // task.
            new Thread(new ImageDownloadTask(url, path, handler)).start();
        } else {
            // A cache hit is posted from the caller's thread, and the handler delivers it on its
            // own looper.
            Message msg = new Message();
            msg.what = MSG_IMAGE_LOADED;
            msg.obj = res;
            handler.sendMessage(msg);
        }
    }
}

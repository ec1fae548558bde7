/*
 * Turns this WebView into an in-app H5 container: setup enables JavaScript, storage and cookies,
 * exposes two JS bridge objects, and installs the page, chrome and download clients. Normal web
 * URLs load in place, other schemes open as external intents, and downloads go to the app's
 * download service once storage permission is granted. JS prompt() doubles as a channel into the
 * NG bridge. Image file choosers run through a permission request, a picture dialog and a camera
 * or gallery activity, and the host activity must forward results to onActivityResult. Call a
 * listener setter before loading pages and destroyWebView last.
 */
package com.quasanex.game.ui.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.os.EnvironmentCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.ui.webview.api.INgJsBridgeApi;
import com.quasanex.game.ui.webview.api.IZkyJsBridgeApi;
import com.quasanex.game.ui.webview.api.JsBridge;
import com.quasanex.game.ui.webview.api.NgJsBridgeApiImpl;
import com.quasanex.game.ui.webview.api.ZkyJsBridgeApiImpl;
import com.quasanex.game.ui.webview.bean.ReqNgApiNodeDataBean;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.T;
import com.quasanex.game.view.dialog.SelectPicDialog;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * webview view
 */

public class ZkyWebView extends WebView {
    /**
     * Log tag used by every debug line in this class.
     */
    private static final String TAG = ZkyWebView.class.getSimpleName();
    /**
     * Always this view, set in initView; destroyWebView nulls it, and the public methods and the
     * posted JS callback check it so later calls do nothing.
     */
    private WebView innerWebView;
    /**
     * Optional; chromeClient reads it on each progress event, so it can be set before or after
     * loading starts.
     */
    private ProgressBar progressBar;
    private Context context;
    /**
     * Receives onWebPageFinished; may be null, and the page client checks it each time.
     */
    private IZkyWebViewListener listener;
    /**
     * Both bridge objects are created fresh on each call to setAllListeners and replace the
     * previous ones.
     */
    private ZkyJsBridgeApiImpl jsBridgeApi;
    /**
     * Also used by callNativeJsBridge; while it is null (before setup), prompt messages are never
     * treated as bridge calls.
     */
    private INgJsBridgeApi ngJsBridgeApi;

    /**
     * Analytics module passed to every HomeFunTags report made by this view.
     */
    private BaseModuleBean moduleBean;

    /**
     * 文件选择
     */
    private ValueCallback<Uri[]> uriArrayCallback;
    /**
     * Single-URI chooser callback; resetFileCallbacks and onActivityResult check it before the
     * array callback.
     */
    private ValueCallback<Uri> uriCallback;
    /**
     * URI handed to the camera as EXTRA_OUTPUT and returned to the array callback after a camera
     * capture.
     */
    private Uri cameraUri;
    /**
     * Absolute file path of the pending photo; the single-URI callback gets it through Uri.parse.
     */
    private String cameraFilePath;



    /**
     * Every constructor ends in initView exactly once: the one- and two-argument forms delegate to
     * the three-argument form.
     */
    public ZkyWebView(Context context) {
        this(context, null);
    }

    public ZkyWebView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ZkyWebView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView(context, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ZkyWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView(context, this);
    }

    public ZkyWebView(Context context, AttributeSet attributeSet, int defStyle, boolean privateBrowsing) {
        super(context, attributeSet, defStyle, privateBrowsing);
        initView(context, this);
    }

    /**
     * init view
     *
     * @param context
     * @param webView
     */
    private void initView(Context context, WebView webView) {
        this.context = context;
        this.innerWebView = webView;
        // The parsed int serves twice: as the string id ("1007" again after concatenation) and as
        // the numeric tag of the module.
        int tag = Integer.parseInt("1007");
        String moduleName = "WebViewH5";
        moduleBean = ModuleCfg.createModule(tag + "", moduleName, tag, 1);
        // Focus from touch lets the page's input fields receive keyboard input.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Set web view listener
     *
     * @param listener
     */
    public void setWebViewListener(IZkyWebViewListener listener) {
        // Shorthand with no JS parse listener; see setAllListeners for what setup does.
        setWebViewListener(listener, null);
    }

    /**
     * set all listeners
     *
     * @param webViewListener
     * @param jsParseListener
     */
    public void setWebViewListener(IZkyWebViewListener webViewListener, ZkyJsBridgeApiImpl.IZkyJsParseApiListener jsParseListener) {
        // Passes no NG parse listener, so the NG bridge is built with null.
        setAllListeners(webViewListener, jsParseListener, null);
    }

    /**
     * @param webViewListener
     * @param jsParseListener
     * @param ngJsParseApiListener
     */
    public void setAllListeners(IZkyWebViewListener webViewListener, ZkyJsBridgeApiImpl.IZkyJsParseApiListener jsParseListener, NgJsBridgeApiImpl.INGJsParseApiListener ngJsParseApiListener) {
        // Reports an init event on every call, so calling setup twice reports twice.
        HomeFunTags.reportModuleEventWithSuffix(context, moduleBean, "wv_init");
        this.listener = webViewListener;
        innerWebView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // The page starts rendering on a software layer; onPageFinished switches it to hardware.
        innerWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Settings are applied before the bridges and clients are attached, so JavaScript is
        // already on when the interfaces are added.
        initSettings();
        jsBridgeApi = new ZkyJsBridgeApiImpl(jsParseListener);
        ngJsBridgeApi = new NgJsBridgeApiImpl(ngJsParseApiListener);
        //注意：addJavascriptInterface 在android 4.1 以下使用存在安全隐患
        innerWebView.addJavascriptInterface(jsBridgeApi, IZkyJsBridgeApi.ZKY_JS_API_HANDLE);
        // Pages reach each bridge through a window property named by its handle constant; JS must
        // use these exact names.
        innerWebView.addJavascriptInterface(ngJsBridgeApi, INgJsBridgeApi.NG_JS_API_HANDLE);
        //set listeners
        innerWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.logDebug(TAG, "shouldOverrideUrlLoading url = " + url);
                // Returning false lets the WebView load http, https and ftp itself. Any other
                // scheme, e.g. "tel:123", becomes an ACTION_VIEW intent started from the top
                // activity. If no app can handle it, or there is no top activity, the exception is
                // caught and a toast is shown. Both paths return true, so the WebView never tries
                // to load such a URL.
                if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("ftp:")) {
                    return false;
                }
                //处理其他scheme
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppManager.getTopActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    T.showToast(context, "未安装应用");
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    listener.onWebPageFinished(view, url);
                }
                // Runs after every finished page, not only the first; once this has run the view
                // stays on the hardware layer.
                innerWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load; this path offers no proceed option.
                handler.cancel();
            }
        });
        // Both clients are field initializers, so they already exist by the time setup runs.
        innerWebView.setWebChromeClient(chromeClient);
        innerWebView.setDownloadListener(downloadListener);

    }

    /**
     * load web url
     *
     * @param url web url
     */
    public void loadWebUrl(String url) {
        LogUtil.logDebug(TAG, "loadWebUrl  " + url);
        // A null or empty URL only shows a toast; nothing is loaded.
        if (TextUtils.isEmpty(url)) {
            T.showToast(context, "404 NotFound pages");
            return;
        }
        if (null != innerWebView) {
            innerWebView.loadUrl(url);
        }
    }

    /**
     * Set progress bar
     *
     * @param progressBar
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * init web settings
     */
    private void initSettings() {
        WebSettings settings = innerWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        // Appends to whatever the current string is, so each repeated setup adds the suffix again.
        settings.setUserAgentString(settings.getUserAgentString() + " zkyClient/android ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets HTTPS pages load some HTTP sub-resources on API 21+, where the setting exists.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置JS可以直接开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);// 如果地址以“file://”开头，这个文件不能访问其他的源
            settings.setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are switched on per view (API 21+), while setAcceptCookie below
            // is global.
            CookieManager.getInstance().setAcceptThirdPartyCookies(innerWebView, true);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        applyLayoutSettings(settings);
        LogUtil.logDebug(TAG, "webview ua = " + settings.getUserAgentString());
    }

    /**
     * apply layout settings
     *
     * @param settings
     */
    private void applyLayoutSettings(WebSettings settings) {
        LogUtil.logDebug(TAG, "adapterWebSize");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport honours the page's viewport meta tag, and overview mode zooms out to fit
        // the content width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * 下载文件
     *
     * @param url
     * @param contentDisposition
     */
    private void downloadFile(final String url, final String contentDisposition) {
        // Requests both storage permissions first; the download only starts in the granted branch,
        // and only for a non-empty URL.
        AndPermission.with(context)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(permissions -> {
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            IntentArgsBean argsBean = new IntentArgsBean();
                            argsBean.setDownloadUrl(url);
                            // Falls back to "WebDownloadApk" when no disposition is given; the
                            // event suffix below uses the raw value, e.g. "a.apk" gives
                            // "wv_download_goa.apk" and null gives "wv_download_gonull".
                            argsBean.setTypeName(TextUtils.isEmpty(contentDisposition) ? "WebDownloadApk" : contentDisposition);
                            AppManager.startDownloadService(context, argsBean);
                            HomeFunTags.reportModuleEventWithSuffix(context, moduleBean, "wv_download_go" + contentDisposition);
                        }
                    } catch (Exception e) {
                        // A failure to start the download service is caught here, shown as a toast
                        // and reported as an error event.
                        e.printStackTrace();
                        T.showToast(context, "下载文件出错");
                        HomeFunTags.reportModuleEventWithSuffix(context, moduleBean, "wv_download_error");
                    }
                })
                .onDenied(permissions -> {
                    // Denial only reports an event and shows a toast; the download is dropped.
                    HomeFunTags.reportModuleEventWithSuffix(context, moduleBean, "wv_download_notOpenStoragePermission");
                    T.showToast(context, "下载文件请先打开权限");
                })
                .start();
    }

    /**
     * 下载监听
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String fileName, String mimeTYpe, long contentLength) {
            LogUtil.logDebug(TAG, "mDownloadListener url = " + url + ", fileName = " + fileName);
            HomeFunTags.reportModuleEventWithSuffix(context, moduleBean, "wv_download");
            downloadFile(url, fileName);
        }
    };


    /**
     * WebChromeClient
     */
    private final WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.logDebug(TAG, "onProgressChanged " + newProgress);
            if (progressBar != null) {
                // Exactly 100 hides the bar; any other value, e.g. 40, shows it and sets it to 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            LogUtil.logDebug(TAG, "onJsPrompt url = " + url + ", msg = " + message + ", defValue = " + defaultValue + ", result = " + result);
            // prompt() is the JS-to-native channel: handled messages return true so no default
            // prompt dialog appears.
            if (callNativeJsBridge(message, result)) {
                LogUtil.logDebug(TAG, "onJsPrompt return true");
                result.confirm();
                return true;
            }
            // Messages that are not bridge calls get the default prompt behaviour.
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            LogUtil.logDebug(TAG, "onJsConfirm url = " + url + ", msg = " + message + ", result = " + result);
            // Confirm dialogs use the default handling.
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The dialog cannot be cancelled and only its OK button confirms the result, so the
            // page's script stays blocked until the user taps OK. Returning true tells the WebView
            // this client handles the alert.
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            b.setTitle("Alert");
            b.setMessage(message);
            b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });

            b.setCancelable(false);
            b.create().show();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true commits to answering filePathCallback later; each path below ends by
            // delivering a result or null to it.
            uriArrayCallback = filePathCallback;
            getPictureFilePermission();
            return true;
        }

    };

    private enum ActionType {
        FILE_PICTURE,//图片选择文件
        FILE_DOWNLOAD//下载文件
    }

    /**
     * 调用native 方法
     *
     * @param msg
     * @param result
     */
    private boolean callNativeJsBridge(String msg, JsResult result) {
        // Returns false, leaving the prompt to default handling, when the message is empty, the NG
        // bridge does not exist yet, or the message does not verify as a bridge request.
        LogUtil.logDebug(TAG, " ========> callNativeNgJsBridgeApi begin message = " + msg);
        if (TextUtils.isEmpty(msg)) {
            return false;
        }
        if (ngJsBridgeApi == null) {
            return false;
        }
        ReqNgApiNodeDataBean verifyBean = JsBridge.getInstance().verifyJsBridgeApi(msg);
        if (verifyBean != null) {
            // A non-empty native return value becomes the JS prompt() return value; otherwise the
            // prompt is confirmed with no value.
            String value = JsBridge.getInstance().invokeNative(ngJsBridgeApi, verifyBean);
            if (!TextUtils.isEmpty(value) && result instanceof JsPromptResult) {
                ((JsPromptResult) result).confirm(value);
            } else {
                result.confirm();
            }
            HomeFunTags.reportModuleEventWithSuffix(context, moduleBean, "wv_callNativeJsBridgeApiSuccess");
            LogUtil.logDebug(TAG, " ========> callNativeNgJsBridgeApi End ");
            return true;
        }

        return false;
    }

    /**
     * Created lazily, reused across choosers, and dropped by destroyWebView.
     */
    private SelectPicDialog picDialog;
    /**
     * Last choice from the picture dialog: 0 means camera, anything else gallery; result delivery
     * reads it to pick which URI to return.
     */
    private int choiceIndex;

    /***
     * 获取图片文件选择权限
     ***/
    private void getPictureFilePermission() {
        // The dialog only opens after storage permission is granted. Any exception while showing
        // it is only printed.
        AndPermission.with(context)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(permissions -> {
                    try {
                        showPicDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .onDenied(permissions -> {
                    // Denial answers the pending chooser callback with null, which the WebView
                    // treats as a cancel.
                    resetFileCallbacks();
                    HomeFunTags.reportModuleEventWithSuffix(context, moduleBean, "wv_NotOpenPicturePermission");
                    T.showToast(context, "选择图片需要打开此权限");
                })
                .start();
    }


    private void showPicDialog() throws Exception {
        if (picDialog == null) {
            picDialog = SelectPicDialog.newInstance();
            picDialog.setListener(choicePicListener);

        }
        // Uses the own context's fragment manager when it is a FragmentActivity; otherwise it
        // casts the top activity. The same tag is used each time.
        if (context instanceof FragmentActivity) {
            picDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "webView_select_pic");
        } else {
            picDialog.show(((FragmentActivity) AppManager.getTopActivity()).getSupportFragmentManager(), "webView_select_pic");
        }

    }

    private final SelectPicDialog.ChoicePicListener choicePicListener = new SelectPicDialog.ChoicePicListener() {
        @Override
        public void choicePic(int choiceIndex) {
            ZkyWebView.this.choiceIndex = choiceIndex;
            if (choiceIndex == 0) {
                //open camera
                openCamera();
                HomeFunTags.reportModuleEventWithSuffix(context, moduleBean, "wv_takePictureFromCamera");
            } else {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                if (AppManager.getTopActivity() != null) {
                    AppManager.getTopActivity().startActivityForResult(
                            Intent.createChooser(i, "Image Chooser"),
                            10001);
                }
                HomeFunTags.reportModuleEventWithSuffix(context, moduleBean, "wv_takePictureFromGallery");
            }
        }

        @Override
        public void onDismiss() {
            // Dismissing the dialog answers any pending callback with null.
            resetFileCallbacks();
        }
    };

    private void openCamera() {
        // Checks CAMERA against the application context. If it is already granted the camera opens
        // directly; otherwise it is requested, and denial cancels the pending callback.
        if (ContextCompat.checkSelfPermission(HuoApplication.getUpgradeApplication(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            AndPermission.with(context)
                    .permission(Manifest.permission.CAMERA)
                    .onGranted(permissions -> launchCameraIntent())
                    .onDenied(permissions -> {
                        resetFileCallbacks();
                        T.showToast(context, "拍照需要打开此权限");
                        HomeFunTags.reportModuleEventWithSuffix(context, moduleBean, "wv_NotOpenCameraPermission");
                    })
                    .start();
        } else {
            launchCameraIntent();
        }
    }

    /**
     * 打开照相机
     */
    private void launchCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no activity can handle image capture.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The path is saved before the URI is built, so the single-URI callback can return
                // it later.
                cameraFilePath = photoFile.getAbsolutePath();
                Uri imageUri;
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(
                            context,
                            context.getPackageName() + ".fileprovider",
                            photoFile);
                } else {
                    imageUri = Uri.fromFile(photoFile);
                }
                if (imageUri != null) {
                    cameraUri = imageUri;
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    if (AppManager.getTopActivity() != null) {
                        // Request code 10002 marks a camera result in onActivityResult.
                        AppManager.getTopActivity().startActivityForResult(intent, 10002);
                    }
                }
            }
        }
    }

    private void resetFileCallbacks() {
        // Only one callback is answered per call, and the single-URI callback comes first; null
        // signals a cancelled choice.
        if (uriCallback != null) {
            uriCallback.onReceiveValue(null);
            uriCallback = null;
        } else {
            if (uriArrayCallback != null) {
                uriArrayCallback.onReceiveValue(null);
                uriArrayCallback = null;
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".jpg";
        // App-specific external Pictures directory. Only the path is built; the camera app creates
        // the file.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File tempFile = new File(storageDir, imageFileName);
        // Returns null when that storage is not mounted, and launchCameraIntent then stops without
        // launching.
        if (Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return tempFile;
        }
        return null;
    }

    /**
     * 文件选择 返回值
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The host activity must forward results here. Codes 10001 and 10002 are delivered; any
        // other code cancels a pending chooser, so forwarding unrelated results will also cancel
        // one.
        if (requestCode == 10001 || requestCode == 10002) {
            if (uriCallback != null || uriArrayCallback != null) {
                // Null when the activity was cancelled or returned no intent.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                // The array callback, set by onShowFileChooser, takes precedence over the single
                // one.
                if (uriArrayCallback != null) {
                    deliverFileChooserResult(requestCode, resultCode, intent);
                } else if (uriCallback != null) {
                    if (choiceIndex == 0) {//拍照上传
                        // Camera results ignore the intent and return the saved path.
                        uriCallback.onReceiveValue(Uri.parse(cameraFilePath));
                    } else {
                        uriCallback.onReceiveValue(result);
                    }
                    uriCallback = null;
                }
            }
        } else {
            resetFileCallbacks();
        }
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void deliverFileChooserResult(int requestCode, int resultCode, Intent data) {
        // Repeats the request-code and callback checks so the method stays correct if called
        // directly.
        if (requestCode != 10001 && requestCode != 10002) {
            return;
        }
        if (uriArrayCallback == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            // Camera results use cameraUri whatever the returned intent holds.
            if (choiceIndex == 0) {//拍照上传
                results = new Uri[]{cameraUri};
            } else {
                if (data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // Multiple picks arrive as ClipData, but a non-null data string then replaces
                    // that array, e.g. three clip items plus a data string give an array of one.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
        }
        // Results stay null unless resultCode is RESULT_OK; the callback is nulled so it is
        // answered only once.
        uriArrayCallback.onReceiveValue(results);
        uriArrayCallback = null;
    }

    /**
     * 清除Cookies
     */
    public boolean clearWebViewCookies() {
        // Returns false after destroyWebView. Otherwise it clears the cache, including disk files,
        // and removes session and persistent cookies for every page.
        if (null == innerWebView) {
            return false;
        }
        LogUtil.logDebug(TAG, "clearWebViewCookies");
        innerWebView.clearCache(true);
        // Creating the sync manager is required before CookieManager use on older releases.
        CookieSyncManager.createInstance(innerWebView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        return true;
    }

    /**
     * Destroyed web view
     */
    public void destroyWebView() {
        LogUtil.logDebug(TAG, "onWebViewDestroy ");
        if (null != innerWebView) {
            // The view is hidden, emptied and detached from its parent before destroy; the field
            // is then nulled so later calls do nothing.
            innerWebView.setVisibility(View.GONE);
            innerWebView.removeAllViews();
            ViewParent parent = innerWebView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(innerWebView);
            }
            innerWebView.destroy();
            innerWebView = null;
        }
        picDialog = null;
    }

    /**
     * 回调到js
     *
     * @param script = abcCallback("");
     */
    public void callbackToJs(final String script) {
        // Posting to the view's thread lets this be called from any thread, including bridge
        // methods, which run off the UI thread.
        LogUtil.logDebug(TAG, "callbackToJs " + script);
        if (innerWebView != null) {
            innerWebView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                    // Checked again inside the Runnable because destroyWebView may run between the
                    // post and its execution.
                    if (innerWebView == null) {
                            return;
                        }
                        // KitKat and newer evaluate the script and log its result; older releases
                        // pass it to loadUrl.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            innerWebView.evaluateJavascript(script, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    handleResult(value);
                                }
                                public void handleResult(String value) {
                                    LogUtil.logDebug(TAG, "CALLBACK FINISH got vallue is " + value);
                                }
                            });
                        } else {
                            innerWebView.loadUrl(script);
                        }
                        LogUtil.logDebug(TAG, "---------> CALLBACK End <-------- ");

                    } catch (Exception e) {
                        LogUtil.logDebug(TAG, e.getMessage());

                    }

                }
            });
        }
    }

    /**
     * webview listener
     */
    public interface IZkyWebViewListener {
        /***
         * 网页加载完成回调
         * @param view
         * @param url
         */
        void onWebPageFinished(WebView view, String url);
    }


}

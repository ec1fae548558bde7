/*
 * Draws a game download button whose fill, outline and label follow an integer status code (100 to
 * 109), with a split progress bar while downloading, and turns clicks into opening, reserving or
 * downloading the bound game. A GameBean or stored task sets the first status through
 * initBtnStatus or setReserveStatus. After that, TasksManager listener callbacks feed
 * notifyStatus, which on the main thread updates progress, status, registered Callbacks and the
 * download notification. Clicks pass from onClick through FilterAllRepeatAspect to the static
 * onClickBody. While attached, the view is registered with EventBus and TasksManager, and a login
 * event finishes a reservation that waited for login.
 */
package com.quasanex.game.down;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.aspectjx.SingleClick;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.GameDownResult;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.event.SubscribeGameEvent;
import com.quasanex.game.floating.FloatingFunTags;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.HttpResultStatusCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.notification.DownloadNotificationManager;
import com.quasanex.game.ui.game.details.vmodel.DetailsVModel;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.BaseAppUtil;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.JsonUtils;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.T;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;
import com.quasanex.game.view.dialog.NetworkSettingDialog;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDownView2 extends BaseDownView implements View.OnClickListener {
    private final static String logTag = "GameDownView2";
    /**
     * Describes the execution of onClick(View). It is built once in the static initializer and
     * combined with this view and the clicked View into a fresh JoinPoint on every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    private GameBean gameBean;
    private int progress;
    /**
     * Current status code that drawButton switches on; starting at 100 makes a fresh view show the
     * download label.
     */
    private int status = 100;

    /**
     * Despite the name, holds the progress value at the last redraw, so setGameStatus can tell
     * when progress moved under an unchanged status; -1 forces the first call to redraw.
     */
    private int lastStatus = -1;

    private String apkFileSize = "";
    /**
     * Flipped on every click in onClickBody; onTaskError shows a toast only while it is true and
     * then clears it.
     */
    private boolean clicked;

    // UI
    private int viewWidth;
    private int viewHeight;
    private RectF bounds;
    private float centerY;
    /**
     * Set when a reservation click had to open the login screen; onEventLoginStatus clears it and
     * sends the reservation once login succeeds.
     */
    private boolean pendingSubscribe;
    /**
     * Counts errors reported after a click; from the third on, onTaskError shows the network
     * message instead of the retry message.
     */
    private int errorCount;
    /**
     * True for layout type 2: selects 15dp text instead of 12dp, the 282x40dp default size instead
     * of 56x24dp, and adds the file size to the download label.
     */
    private boolean isLargeLayout;
    // start color: #FF7559
    private int startColor = Color.parseColor("#FF7559");
    // end color: #FF4D4D
    private int endColor = Color.parseColor("#FF4D4D");
    /**
     * Left part of the bar, from 0 to the progress fraction of the width, drawn opaque in statuses
     * 102 and 103.
     */
    private RectF progressRect;
    private LinearGradient progressGradient;
    /**
     * Right part of the bar, from the progress point to the full width, drawn at half alpha.
     */
    private RectF remainRect;
    // start color: #13BFA3
    private int downloadStartColor = Color.parseColor("#13BFA3");
    // end color: #13BF94;
    private int downloadEndColor = Color.parseColor("#13BF94");
    /**
     * Horizontal gradient in the download colors; used as the fill only for status 108.
     */
    private LinearGradient remainGradient;
    // Disabled color: #FFEBEBEB
    private int disabledColor = Color.parseColor("#FFEBEBEB");
    // Text color: #ffffff
    private int textColor = Color.WHITE;

    private float textSize;
    private float strokeWidth;
    private Paint fillPaint;
    private Paint textPaint;
    /**
     * Read from the attributes with default 1; value 2 switches on the large layout.
     */
    private int layoutType;
    private int cornerRadius;
    private Paint maskPaint;
    private Context context;
    /**
     * Listeners told of every status posted by notifyStatus, in the order added; created on the
     * first addCallback.
     */
    private List<Callback> callbacks;
    private Path roundRectPath;
    /**
     * Offset from the vertical center to the baseline that centers the label, computed in
     * onSizeChanged from the font metrics.
     */
    private float textBaseline;
    /**
     * The view rectangle minus the rounded rectangle, that is the four corner slivers that onDraw
     * erases on newer platforms.
     */
    private Path outerPath;
    /**
     * DST_IN keeps existing pixels only where the mask is drawn, and DST_OUT erases them where it
     * is drawn; onDraw uses one or the other to round the corners.
     */
    private PorterDuffXfermode dstInXfermode;
    private PorterDuffXfermode dstOutXfermode;

    static {
        initStaticParts();
    }

    /**
     * Builds the static join-point part for the execution of onClick(View), which onClick needs
     * before it can make a JoinPoint.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("GameDownView2.java", GameDownView2.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.down.GameDownView2", "android.view.View", "v", "", "void"),
                809);
    }

    public GameDownView2(Context context) {
        this(context, null);
    }

    public GameDownView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so attributes are read and paints built before the view
     * is ever measured or drawn.
     */
    public GameDownView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(context, attrs, defStyleAttr);
    }

    /**
     * Re-runs initPaints so the text size follows the layout, then calls requestLayout so
     * onMeasure can apply the matching default size. initPaints also replaces bounds and the clip
     * paths with empty ones, which are filled again only by the next onSizeChanged.
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        if (this.layoutType == 2) {
            isLargeLayout = true;
        }
        initPaints(context);
        requestLayout();
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // The numeric indices are positions inside the R.styleable.GameDownView array, so they
        // must match that declaration's order. Each default is the field's current value, or 1 for
        // the layout type and 0 for the stroke width.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GameDownView, defStyleAttr, 0);
        layoutType = typedArray.getInt(6, 1);
        strokeWidth = typedArray.getDimensionPixelSize(2, 0);
        startColor = typedArray.getColor(1, startColor);
        endColor = typedArray.getColor(0, endColor);
        textColor = typedArray.getColor(5, textColor);
        downloadStartColor = typedArray.getColor(4, downloadStartColor);
        downloadEndColor = typedArray.getColor(3, downloadEndColor);
        // Recycling returns the TypedArray to the framework pool; nothing may be read from it
        // after this.
        typedArray.recycle();

        if (layoutType == 2) {
            isLargeLayout = true;
        }
        initPaints(context);
    }

    /**
     * Recreates every paint, rectangle, path and xfermode, so a second call from setLayoutType
     * discards the geometry from the last onSizeChanged. The corner radius is fixed at 4dp.
     */
    private void initPaints(Context context) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                isLargeLayout ? 15 : 12, getResources().getDisplayMetrics());
        cornerRadius = DimensionUtil.dpToPx(context, 4);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        // Center alignment makes the x passed to drawText the middle of the label, which is why
        // drawButton passes half the width.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        bounds = new RectF();
        progressRect = new RectF();
        remainRect = new RectF();

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.WHITE);
        maskPaint.setStyle(Paint.Style.FILL);
        roundRectPath = new Path();
        outerPath = new Path();
        dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        dstOutXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        // The view listens to its own clicks; onClick then routes them into onClickBody.
        setOnClickListener(this);
        // Without this the framework may skip onDraw for the view, and no button would appear.
        setWillNotDraw(false);
    }

    /**
     * Rebuilds only the progress gradient from the current size. Before the first layout that size
     * is 0, but onSizeChanged later recreates the gradient from these same fields, so the colors
     * survive.
     */
    public void setStartEndColor(int leftColor, int rightColor) {
        this.startColor = leftColor;
        this.endColor = rightColor;
        progressGradient = new LinearGradient(0, viewHeight / 2, viewWidth, viewHeight / 2, startColor, endColor, Shader.TileMode.CLAMP);
        postInvalidate();
    }

    /**
     * The width is read at draw time and applies only to statuses 100, 101, 106 and 107, which
     * then draw as an outline.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        postInvalidate();
    }

    /**
     * No paint update is needed here, since drawButton copies textColor into textPaint on each
     * draw.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        postInvalidate();
    }

    /**
     * Values outside 0..100 are ignored and change nothing. The split point is progress percent of
     * the current width: width 200 and progress 40 give 80, so progressRect is 0..80 and
     * remainRect 80..200. Before the first size pass the width is 0 and both rectangles are empty.
     * This method does not invalidate; the later setGameStatus call does.
     */
    private void setProgress(int progress) {
        LogUtil.logDebug(logTag, "GameDownload setProgress = " + progress);
        if (progress < 0 || progress > 100) {
            return;
        }
        this.progress = progress;
        float curLength = this.progress * 0.01f * viewWidth;
        LogUtil.logInfo(logTag, "GameDownload setProgress: curLength: " + curLength);
        progressRect.set(0, 0, curLength, viewHeight);
        remainRect.set(curLength, 0, viewWidth, viewHeight);
    }

    /**
     * Redraws when the status changes or when progress differs from the value saved at the last
     * redraw. Example: status stays 102 while progress goes from 40 to 55; lastStatus 40 differs
     * from 55, so the view redraws and stores 55, and a repeat call at 55 is skipped.
     * postInvalidate allows calls from any thread.
     */
    public void setGameStatus(int status) {
        LogUtil.logDebug(logTag, "setGameStatus " + status + ", srcStatus = " + this.status);
        if (status != this.status || lastStatus != this.progress) {
            lastStatus = this.progress;
            LogUtil.logDebug(logTag, "postInvalidate ... ");
            this.status = status;
            postInvalidate();
        }

    }

    /**
     * Shown only by the large layout, inside the status 100 label.
     */
    public void setApkFileSzie(String fileSize) {
        apkFileSize = fileSize;
    }

    /**
     * Every cached shape depends on the size, so all of it is rebuilt here. Both gradients span
     * the full width at mid height, the rounded path follows the new bounds, and outerPath is the
     * full rectangle minus the rounded one. textBaseline centers the text: with top -20 and bottom
     * 5 it is 12.5 - 5 = 7.5, so text drawn at centerY + 7.5 spans 12.5 above and below the
     * center.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Integer division happens before the float conversion: a height of 25 gives 12, not 12.5.
        centerY = h / 2;
        progressGradient = new LinearGradient(0, viewHeight / 2, viewWidth, viewHeight / 2, startColor, endColor, Shader.TileMode.CLAMP);
        remainGradient = new LinearGradient(0, viewHeight / 2, viewWidth, viewHeight / 2, downloadStartColor, downloadEndColor, Shader.TileMode.CLAMP);
        bounds.set(0, 0, viewWidth, viewHeight);
        roundRectPath.reset();
        roundRectPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        outerPath.reset();
        outerPath.addRect(bounds, Path.Direction.CW);
        outerPath.op(roundRectPath, Path.Op.DIFFERENCE);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textBaseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
    }

    /**
     * An EXACTLY spec is used as given. For AT_MOST and UNSPECIFIED the default size is used
     * without checking the offered limit; for example, wrap_content on a large layout yields
     * 282x40dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int mWidth;
        if (wMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else {
            mWidth = isLargeLayout ? DimensionUtil.dpToPx(getContext(), 282)
                    : DimensionUtil.dpToPx(getContext(), 56);
        }
        int mHeight;
        if (hMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else {
            mHeight = isLargeLayout ? DimensionUtil.dpToPx(getContext(), 40)
                    : DimensionUtil.dpToPx(getContext(), 24);
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * Drawing goes into an offscreen layer covering the bounds, so the mask below affects only
     * this button's pixels. Up to API 27 the rounded rectangle is drawn with DST_IN, keeping what
     * lies inside it; later versions draw the corner slivers with DST_OUT, erasing them. restore
     * composites the layer back.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        LogUtil.logDebug(logTag, "onDrawing ............");
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        drawButton(canvas);
        // Clip the drawn content to the rounded corners
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            maskPaint.setXfermode(dstInXfermode);
            canvas.drawPath(roundRectPath, maskPaint);
        } else {
            maskPaint.setXfermode(dstOutXfermode);
            canvas.drawPath(outerPath, maskPaint);
        }
        canvas.restore();
    }

    /**
     * Works in two passes over the status: the first picks the paint, the second draws the shape
     * and label. Rectangular shapes such as the progress split get their rounded corners only from
     * the mask in onDraw. Statuses outside 100..109 draw nothing.
     */
    private void drawButton(Canvas canvas) {
        switch (status) {
            // Status 108 fills with the download-color gradient.
            case 108:
                fillPaint.setShader(remainGradient);
                fillPaint.setAlpha(0xff);
                textPaint.setColor(textColor);
                break;
            // Status 109 uses a flat disabled color and a text color from resources; setColor also
            // replaces any alpha left from an earlier draw.
            case 109:
                fillPaint.setShader(null);
                fillPaint.setColor(disabledColor);
                textPaint.setColor(getResources().getColor(R.color.btn_gift_txt_nor));
                break;
            // Every other status uses the progress gradient. Resetting alpha to opaque is needed
            // because statuses 102 and 103 leave the paint at alpha 128.
            default:
                fillPaint.setShader(progressGradient);
                fillPaint.setAlpha(0xff);
                textPaint.setColor(textColor);
                break;
        }
        // With a positive stroke width, statuses 100, 101, 106 and 107 draw as an outline, and the
        // label takes startColor instead of textColor.
        if (strokeWidth > 0 && (status == 100
                || status == 101
                || status == 106
                || status == 107)) {
            fillPaint.setStrokeWidth(strokeWidth);
            fillPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(startColor);
        } else {
            fillPaint.setStyle(Paint.Style.FILL);
        }

        switch (status) {
            case 100:
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
                if (isLargeLayout) {
                    // The file size comes from setApkFileSzie; an empty size leaves empty
                    // parentheses.
                    canvas.drawText(String.format("下载(%s)", apkFileSize),
                            viewWidth / 2, centerY + textBaseline, textPaint);
                } else {
                    canvas.drawText("下载", viewWidth / 2, centerY + textBaseline, textPaint);
                }
                break;
            case 101:
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
                canvas.drawText("等待", viewWidth / 2, centerY + textBaseline, textPaint);
                break;
            // Downloading state: the filled part is opaque, the remaining part uses the same
            // gradient at half alpha, and the label is the percentage; a side of zero width is
            // skipped.
            case 102:
                if (progressRect.width() > 0) {
                    canvas.drawRect(progressRect, fillPaint);
                }
                if (remainRect.width() > 0) {
                    fillPaint.setAlpha(128);
                    canvas.drawRect(remainRect, fillPaint);
                }
                // %s%% prints the value followed by a percent sign, for example 40%.
                canvas.drawText(String.format("%s%%", progress), viewWidth / 2, centerY + textBaseline, textPaint);
                break;
            // With some progress this shows the same split as 102, but without the zero-width
            // check on the remainder; with no progress it shows a full rounded button.
            case 103:
                if (progressRect.width() > 0) {
                    canvas.drawRect(progressRect, fillPaint);
                    fillPaint.setAlpha(128);
                    canvas.drawRect(remainRect, fillPaint);
                } else {
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
                }
                canvas.drawText("继续", viewWidth / 2, centerY + textBaseline, textPaint);
                break;
            case 104:
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
                canvas.drawText("安装", viewWidth / 2, centerY + textBaseline, textPaint);
                break;
            case 105:
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
                canvas.drawText("打开", viewWidth / 2, centerY + textBaseline, textPaint);
                break;
            case 106:
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
                canvas.drawText("重试", viewWidth / 2, centerY + textBaseline, textPaint);
                break;
            case 107:
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
                canvas.drawText("更新", viewWidth / 2, centerY + textBaseline, textPaint);
                break;
            case 108:
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
                canvas.drawText("预约", viewWidth / 2, centerY + textBaseline, textPaint);
                break;
            case 109:
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
                canvas.drawText("已预约", viewWidth / 2, centerY + textBaseline, textPaint);
                break;
        }
    }

    /**
     * Null is ignored. The status string is parsed as a double and truncated, so "4.0" counts as
     * 4: 4 gives the reserve button (108), 5 the reserved one (109), and anything else the install
     * or download state. An empty status only updates the bean and file size; a non-numeric one
     * throws NumberFormatException.
     */
    public void setGameBean(GameBean gameBean) {
        if (gameBean == null) {
            return;
        }
        this.gameBean = gameBean;
        setApkFileSzie(gameBean.getSize());
        String statusStr = gameBean.getStatus();
        if (!TextUtils.isEmpty(statusStr)) {
            int status = (int) (Double.parseDouble(statusStr));
            if (status == 4) {
                setReserveStatus(4);
            } else if (status == 5) {
                setReserveStatus(5);
            } else {
                TasksManagerModel taskModel = TasksManager.getInstance().findTaskByGameId(gameBean.getGameid());
                LogUtil.logDebug(logTag, "setGameBean taskModel = " + taskModel);
                initBtnStatus(gameBean, taskModel);
            }
        }
    }

    /**
     * Binds the view to a stored download task by rebuilding a GameBean from the task's fields.
     * The reservation status is not consulted, so the view goes straight to the install or
     * download state.
     */
    public void setDownGameBean(TasksManagerModel taskModel) {
        if (taskModel == null)
            return;
        GameBean gameBean = new GameBean();
        gameBean.setGameid(taskModel.getGameId());
        gameBean.setGamename(taskModel.getGameName());
        gameBean.setIcon(taskModel.getIcon());
        gameBean.setSize(taskModel.getSize());
        gameBean.setIs_bt(taskModel.getIsBt());
        gameBean.setOneword(taskModel.getOneWord());
        gameBean.setGameTags(JsonUtils.jsonToList(taskModel.getGameTagsJson(), GameBean.GameTag[].class));
        gameBean.setRate(taskModel.getRate());
        gameBean.setClient_id(taskModel.getClientId());
        gameBean.setPackagename(taskModel.getPackageName());
        this.gameBean = gameBean;
        setApkFileSzie(gameBean.getSize());
        initBtnStatus(gameBean, taskModel);
    }

    /**
     * An installed package shows the update label (107) when client_id is non-zero, otherwise the
     * open label (105), and registers no task listener here. If the package is not installed, the
     * status comes from TasksManager, is posted through notifyStatus, and the view listens for
     * that game and client id.
     */
    private void initBtnStatus(final GameBean gameBean, TasksManagerModel taskModel) {
        LogUtil.logDebug(logTag, "initBtnStatus gameName = " + gameBean.getGamename() + ", packageName = " + gameBean.getPackagename());
        if (BaseAppUtil.isPackageInstalled(getContext(), gameBean.getPackagename())) {
            LogUtil.logDebug(logTag, "initBtnStatus installApp ");
            if(gameBean.getClient_id()!=0){
                setGameStatus(107);
            }else{
                setGameStatus(105);
            }
        } else {
            LogUtil.logDebug(logTag, "initBtnStatus not installApp ");
            int status = TasksManager.getInstance().getStatus(gameBean.getGameid(), gameBean.getClient_id());
            notifyStatus(status, taskModel);
            TasksManager.getInstance().addListener(gameBean.getGameid(), gameBean.getClient_id(), this);
        }
        LogUtil.logInfo(logTag, "------------ init end -------------");
    }

    /**
     * 4 maps to the reserve label (108); every other value, not just 5, maps to the reserved label
     * (109).
     */
    public void setReserveStatus(int status) {
        if (status == 4) {
            setGameStatus(108);
        } else {
            setGameStatus(109);
        }
    }

    /**
     * EventBus rejects a second registration of the same subscriber, hence the isRegistered check.
     * The task listener is re-added only when a game is bound; a view attached before binding is
     * registered later by initBtnStatus.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (gameBean == null)
            return;
        LogUtil.logDebug(logTag, "onAttachedToWindow ...");
        TasksManager.getInstance().addListener(gameBean.getGameid(), gameBean.getClient_id(), this);
    }

    /**
     * Mirrors onAttachedToWindow; the listener is removed by game id alone, without the client id
     * used when adding.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (gameBean == null)
            return;
        LogUtil.logDebug(logTag, "onDetachedFromWindow ...");
        TasksManager.getInstance().removeListener(gameBean.getGameid(), this);
    }

    /**
     * Each TasksManager event maps to one fixed status code: added 101, paused 102, completed 104,
     * installed 103, list changed 100.
     */
    @Override
    public void onTaskAdded(TasksManagerModel model) {
        notifyStatus(101, model);
    }

    @Override
    public void onTaskPaused(TasksManagerModel model) {
        notifyStatus(102, model);
    }


    @Override
    public void onTaskCompleted(TasksManagerModel model) {
        notifyStatus(104, model);
    }

    @Override
    public void onTaskInstalled(TasksManagerModel model) {
        notifyStatus(103, model);
    }

    /**
     * No model is passed, so no progress is read and no notification is updated.
     */
    @Override
    public void onTasksChanged() {
        notifyStatus(100, null);
    }

    /**
     * Posts to the main looper so progress, status, callbacks and notification are all handled on
     * the UI thread. Progress is queried only for 102 with a model; otherwise the notification
     * gets 0. The notification is updated only when a model is present, and it uses the bound
     * gameBean.
     */
    private void notifyStatus(final int status, final TasksManagerModel model) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int progress = 0;
                if (status == 102 && model != null) {
                    LogUtil.logDebug(logTag, "GameDownload switchStatus taskId = " + model.getTaskId());
                    progress = TasksManager.getInstance().getProgress(model);
                    setProgress(progress);
                }
                setGameStatus(status);
                if (callbacks != null) {
                    for (Callback callback : callbacks) {
                        callback.onDownloadStatusChanged(status, model);
                    }
                }
                if (model != null) {
                    DownloadNotificationManager.getInstance().updateNotification(getContext(), gameBean, model.getPath(), status, progress);
                }
            }
        });
    }

    /**
     * There are three paths. A host-resolution failure on an https URL, while the DNS_HOSTS
     * preference is non-empty, retries the task directly over http without touching the status.
     * Any other error shows a toast if a click preceded it and refreshes the status from
     * TasksManager. An exception in either path, for example a null model reaching the first, ends
     * in a generic retry toast.
     */
    @Override
    public void onTaskError(TasksManagerModel model, Throwable throwable) {
        try {
            if (throwable != null && !TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().contains("No address associated with hostname")) {
                if (model.getUrl() != null && model.getUrl().startsWith("https://") && !TextUtils.isEmpty(SPUtils.getInstance().getString("DNS_HOSTS"))) {
                    String url = model.getUrl().replace("https://", "http://");
                    LogUtil.logDebug(logTag, "download error replace url = " + url);
                    model.setUrl(url);
                    DownloadHelper.startDirectDownload(model);
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (clicked) {
                            clicked = false;
                            // The count rises with each error that follows a click: the first two
                            // show the retry message, the third and later the network message.
                            ++errorCount;
                            if (errorCount > 2) {
                                T.showToast(context, "网络异常,请稍后再试~");
                            } else {
                                T.showToast(context, "下载出问题啦，请重试~");
                            }
                        }
                    }
                });
                // This lookup passes only the game id and no model, so no notification update
                // follows.
                notifyStatus(TasksManager.getInstance().getStatus(gameBean.getGameid()), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    T.showToast(context, "下载出问题啦，请重试~");
                }
            });
        }
    }

    /**
     * Without a network it opens the network settings dialog, reports the failure and stops. With
     * no existing task, a new one is built from gameBean and must first get a download URL from
     * the server. An existing task starts directly, subject to the Wi-Fi check.
     */
    @Override
    public void onTaskStarted(TasksManagerModel model, boolean forceStart, boolean compulsiveDown) {
        if (!BaseAppUtil.isNetworkConnected(context)) {
            NetworkSettingDialog.show(context);
            DownloadStat.reportDownError(gameBean.getGameid(), "Network error");
            return;
        }
        if (model == null) {
            TasksManagerModel newModel = new TasksManagerModel();
            newModel.setCreateTime(System.currentTimeMillis());
            newModel.setGameId(gameBean.getGameid());
            newModel.setIcon(gameBean.getIcon());
            newModel.setGameName(gameBean.getGamename());
            newModel.setForceStart(forceStart ? 1 : 0);
            newModel.setGameType(gameBean.getOneword());
            newModel.setSize(gameBean.getSize());
            newModel.setIsBt(gameBean.getIs_bt());
            newModel.setOneWord(gameBean.getOneword());
            newModel.setGameTagsJson(JsonUtils.toJsonString(gameBean.getGameTags()));
            // Stored as ten times the bean's rating.
            newModel.setRate(gameBean.getRate() * 10);
            newModel.setClientId(gameBean.getClient_id());
            // Overwrites the game type set from oneword above with the first type entry, or with
            // an empty string when the list is null or empty.
            if (gameBean.getType() == null || gameBean.getType().size() == 0){
                newModel.setGameType("");
            }else{
                newModel.setGameType(gameBean.getType().get(0));
            }
            requestDownUrl(newModel, compulsiveDown);
        } else {
            DownloadHelper.startDownloadWithWifiCheck(model, getContext(), compulsiveDown);
        }
    }

    /**
     * Asks the server for the game's download URL. A result with is_web 2 is opened as a VIEW
     * intent instead of being downloaded. Otherwise the URL, download count and a save path
     * derived from the URL are filled in and the download starts. A missing result or URL and a
     * request error each show a toast and report the failure; exceptions while starting are only
     * reported.
     */
    private void requestDownUrl(final TasksManagerModel downloadGameModel, final boolean compulsiveDown) {
        if (null == downloadGameModel)
            return;

        NetworkApi.getInstance().getDownUrl(downloadGameModel.getGameId())
                .subscribe(new HttpResultCallBack<GameDownResult>() {
                    @Override
                    public void onSuccess(GameDownResult result) {
                        if (null != result) {
                            if (!TextUtils.isEmpty(result.getDown_url())) {
                                try {
                                    if (result.getIs_web() == 2) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(result.getDown_url());
                                        intent.setData(content_url);
                                        context.startActivity(intent);
                                    } else {
                                        downloadGameModel.setUrl(result.getDown_url());
                                        downloadGameModel.setDownCount(result.getDown_cnt() + "");
                                        downloadGameModel.setSavePath(DownloadHelper.getTaskSavePath(result.getDown_url()));
                                        DownloadHelper.startDownloadWithWifiCheck(downloadGameModel, getContext(), compulsiveDown);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    DownloadStat.reportDownError(downloadGameModel.getGameId(), "getDownUrlError " + e.getMessage());
                                }
                            } else {
                                T.showToast(getContext(), "暂无下载地址");
                                DownloadStat.reportDownError(downloadGameModel.getGameId(), "getDownUrlError NotDownUrl");
                            }
                        } else {
                            T.showToast(getContext(), "暂无下载地址");
                            DownloadStat.reportDownError(downloadGameModel.getGameId(), "getDownUrlError NotDownUrl");
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        T.showToast(getContext(), "获取下载地址失败");
                        DownloadStat.reportDownError(downloadGameModel.getGameId(), "getDownUrlError " + errCode + " : " + errMsg);
                    }
                });
    }


    /**
     * Re-reads the task and its status for the bound game after the base class handles the pause;
     * gameBean must be set here.
     */
    @Override
    public void onAllTasksPaused() {
        super.onAllTasksPaused();
        TasksManagerModel taskManagerModel = TasksManager.getInstance().findTaskByGameId(gameBean.getGameid());
        int status = TasksManager.getInstance().getStatus(gameBean.getGameid(), gameBean.getClient_id());
        notifyStatus(status, taskManagerModel);
    }

    /**
     * Holds the click logic, static so the closure can call it with the view. clicked flips before
     * any check. Nothing happens without a bean or once the game is reserved (109). In the open
     * state (105), a successful launch ends the click and a failed one falls through. A bean
     * status of 4 reserves the game when the user is logged in, or goes to login and reserves
     * afterwards, then reports the click; every other case starts the download flow.
     */
    static final void onClickBody(GameDownView2 view, View v, JoinPoint point) {
        LogUtil.logDebug(logTag, "item click gameDown button ");
        view.clicked = !view.clicked;
        if (view.gameBean == null || view.status == 109) {
            return;
        }
        // 如果是打开操作
        if (view.status == 105 && view.gameBean != null && !TextUtils.isEmpty(view.gameBean.getPackagename())) {
            boolean isSuccess = DownloadHelper.tryOpenGameApp(view.getContext(), view.gameBean);
            LogUtil.logDebug(logTag, "item click gameDown button open is success ? " + isSuccess);
            if (isSuccess) {
                // 如果打开应用成功则直接返回，下面逻辑直接过滤
                return;
            }
        }
        String statusStr = view.gameBean.getStatus();
        if (!TextUtils.isEmpty(statusStr)) {
            int status = (int) (Double.parseDouble(statusStr));
            if (status == 4) {
                if (LoginControl.isLogin()) {
                    view.subscribeGame3(false);
                } else {
                    view.goToLogin();
                }
                if (view.gameBean != null) {
                    HomeFunTags.reportModuleEventWithTitle(view.context, FloatingFunTags.findModuleByType("1001"),
                            view.gameBean.getGameid(), "gameSubscribe-btn");
                }
                return;
            }
        }
        LogUtil.logDebug(logTag, "item click gameDown button action download ");
        // 可以尝试执行下载操作
        view.downloadGame(view.gameBean);
    }

    /**
     * The JoinPoint and the closure both carry this view and the clicked View, so the aspect can
     * inspect the click and the closure can replay it into onClickBody. Any Throwable is rethrown
     * unchanged through rethrow$.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            Object[] params = {this, v, point};
            // The aspect decides whether the click body runs
            aspect.filterRepeatClick(new GameDownView2$AjcClosure1(params).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Download handling is delegated to DownloadHelper with this view passed along. The play-info
     * upload afterwards runs only with a network, and its exceptions are caught and printed.
     */
    private void downloadGame(GameBean bean) {
        if (bean == null) {
            return;
        }
        DownloadHelper.handleDownloadClick(getContext(), bean, this);
        try {
            if (!BaseAppUtil.isNetworkConnected(context)) {
                return;
            }
            DetailsVModel.uploadUserPlayGameInfo2(2, bean.getGameid(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pendingSubscribe lets onEventLoginStatus send the reservation once the login screen reports
     * success.
     */
    private void goToLogin() {
        LogUtil.logDebug(logTag, "download button go to login page ");
        pendingSubscribe = true;
        AppManager.startActivityByClass(context, LoginActivity.class);
    }

    /**
     * Synchronized on the view. On success the button shows reserved (109), an info dialog appears
     * (failures to show it are caught), a SubscribeGameEvent(true) is posted on EventBus and the
     * success is reported. On error, a short toast shows the code and message.
     */
    private synchronized void subscribeGame3(boolean isLoginFirst) {
        LogUtil.logDebug(logTag, "subscribeGame ");
        if (gameBean == null) {
            return;
        }
        final String mGameid = gameBean.getGameid();
        NetworkApi.getInstance().subscribeGame(mGameid, 0)
                .subscribe(new HttpResultStatusCallBack() {
                    @Override
                    public void onSuccess() {
                        setGameStatus(109);
                        try {
                            DialogFactory.showSpecifyNativeDialog(context, R.layout.dialog_subscribe_info, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post(new SubscribeGameEvent(true));
                        HomeFunTags.reportModuleEventWithSuffix(context, FloatingFunTags.findModuleByType("1001")
                                , "gameSubscribe-success-" + mGameid);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        DialogFactory.toast("[code:" + errCode + "], " + errMsg, DialogManager.ToastTime.SHORT);
                    }
                });
    }

    /**
     * Public entry that skips onClickBody: no clicked toggle, no status checks and no reservation
     * branch, only the download flow.
     */
    public void startGameDownload(GameBean bean) {
        LogUtil.logDebug("GameDownView ", "startDownload  ");
        if (bean == null) {
            return;
        }
        downloadGame(bean);
    }

    /**
     * Delivered on the main thread. The flag is cleared before subscribing, so a repeated login
     * event cannot reserve twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginStatus(LoginEvent event) {
        if (event == null) {
            return;
        }
        LogUtil.logDebug(logTag, "download button onEventLoginStatus " + event.loggedIn);
        if (event.loggedIn && pendingSubscribe) {
            pendingSubscribe = false;
            subscribeGame3(true);
        }
    }


    /**
     * Callbacks are kept for the view's lifetime; the same one added twice is called twice.
     */
    public void addCallback(Callback callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(callback);
    }

    /**
     * Because T is erased, the cast checks nothing and the original throwable is thrown as is,
     * whether checked or not. The RuntimeException return type only lets callers write throw
     * rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives each status code posted by notifyStatus; taskModel is null for list changes and
     * error refreshes.
     */
    public interface Callback {
        void onDownloadStatusChanged(int status, TasksManagerModel taskModel);
    }
}

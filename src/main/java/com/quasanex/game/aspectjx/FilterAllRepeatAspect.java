/*
 * Throttles repeated clicks. An AspectJ around advice wraps the execution of every
 * View.OnClickListener.onClick. When the listener method carries SingleClick, it asks XClickUtil
 * whether the click came too soon after the previous one and runs the original body only if not.
 * One static instance is created at class load and returned by getInstance and aspectOf, and every
 * alias method forwards to the same advice.
 */
package com.quasanex.game.aspectjx;

import android.util.Log;
import android.view.View;

import com.quasanex.game.util.LogUtil;

import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 点击事件的AOP切面
 */
@Aspect
public class FilterAllRepeatAspect {

    final String tag = FilterAllRepeatAspect.class.getSimpleName();

    /**
     * The pointcut matches any onClick implementation, so this advice runs for annotated and
     * unannotated listeners alike, and the check decides per call.
     */
    @Around("execution(void android.view.View.OnClickListener.onClick(..))")
    public void aroundClick(ProceedingJoinPoint joinPoint) throws Throwable {
        Log.e(tag, "------ AOP OnClickListener ------- ");

        // The first View argument is the key for repeat detection. If no argument is a View, the
        // original onClick body runs without throttling.
        View view = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        if (view == null) {
            joinPoint.proceed();
            return;
        }
        //通过签名获取目标方法信息
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        // The annotation is looked up on the Method that the join point signature reports, so
        // SingleClick only has effect when it is visible on that method.
        Method method = signature.getMethod();
        //判断该方法是否包含SingleClick注解
        if (!method.isAnnotationPresent(SingleClick.class)) {
            LogUtil.logInfo(tag, "AOP not SingleClick ");
            joinPoint.proceed();
            return;
        }

        SingleClick singleClick =
                method.getAnnotation(SingleClick.class);

        LogUtil.logDebug(tag, "AOP singleClick value = " + singleClick.intervalMillis());
        // A non-positive intervalMillis falls back to 500 ms, so @SingleClick(intervalMillis = 0)
        // throttles at 500 and @SingleClick(intervalMillis = 1000) at 1000. For a repeat, proceed
        // is never called and the listener body is skipped.
        if (!XClickUtil.isFastDoubleClick(view, singleClick.intervalMillis() > 0 ? singleClick.intervalMillis() : 500)) {
            joinPoint.proceed();
            LogUtil.logInfo(tag, "AOP 正常点击事件");
        } else {
            LogUtil.logInfo(tag, " AOP 拦截了点击事件");
        }



    }

    /**
     * Set by the static initializer below; it stays null only if construction threw, and then
     * initError holds the cause.
     */
    public static FilterAllRepeatAspect instance = null;
    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable throwable) {
            initError = throwable;
        }
    }

    /**
     * When the static instance could not be created, this throws NoAspectBoundException carrying
     * the stored init error instead of returning null.
     */
    public static FilterAllRepeatAspect getInstance() {
        if (instance != null) {
            return instance;
        } else {
            throw new NoAspectBoundException("com.quasanex.game.aspectjx.FilterAllRepeatAspect", initError);
        }
    }

    // other names the woven listeners call this aspect and its advice by
    public static FilterAllRepeatAspect aspectOf() { return getInstance(); }
    public void filterRepeatClick(ProceedingJoinPoint joinPoint) throws Throwable { aroundClick(joinPoint); }
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable { aroundClick(joinPoint); }
    public void aroundFilterRepeat(ProceedingJoinPoint joinPoint) throws Throwable { aroundClick(joinPoint); }
    public void aroundFilterAllRepeat(ProceedingJoinPoint joinPoint) throws Throwable { aroundClick(joinPoint); }
    public void aroundOnClick(ProceedingJoinPoint joinPoint) throws Throwable { aroundClick(joinPoint); }

    private static void createInstance() {
        instance = new FilterAllRepeatAspect();
    }

}

/*
 * onClick does not open the box directly. It builds a join point for the click, wraps the
 * listener, view and join point in a TreasureBoxViewBinder$3$AjcClosure1, and passes that to
 * FilterAllRepeatAspect.aroundClick. If the aspect proceeds, handleClick logs the view id and
 * calls openBox on the binder's current OpenTreasureBoxView. The static join-point part is built
 * once when the class loads and reused for every click.
 */
package com.quasanex.game.tasks.treasurebox;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.aspectjx.SingleClick;
import com.quasanex.game.util.LogUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// Click listener of the open button; the click is routed through FilterAllRepeatAspect
class TreasureBoxViewBinder$3
        implements android.view.View.OnClickListener
{

    /**
     * Filled once by the static initializer and shared by every instance and click.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    /**
     * The box is read through this reference at click time, so a click opens whichever box the
     * binder bound last, not necessarily the clicked row's.
     */
    final TreasureBoxViewBinder outer;


    static
    {
        initStaticPart();
    }

    TreasureBoxViewBinder$3(TreasureBoxViewBinder binder)
    {
        outer = binder;
    }

    private static void initStaticPart()
    {
        Factory factory = new Factory("TreasureBoxViewBinder.java", TreasureBoxViewBinder$3.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.tasks.treasurebox.TreasureBoxViewBinder$3", "android.view.View", "view", "", "void"), 153);
    }

    /**
     * The actual click body; it is reached only through the closure's run.
     */
    static final void handleClick(TreasureBoxViewBinder$3 listener, View view, JoinPoint joinPoint)
    {
        LogUtil.logDebug(TreasureBoxViewBinder.TAG, "AOP view id = ".concat(String.valueOf(view.getId())));
        listener.outer.mOpenTreasureBoxView.openBox();
    }

    @Override
    @SingleClick(intervalMillis = 5000L)
    public void onClick(View view)
    {
        try
        {
            // The join point records this listener as both this and target, and the view as the
            // argument.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] args = {
                    this, view, joinPoint
            };
            aspect.aroundClick(new TreasureBoxViewBinder$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
            return;
        }
        catch(Throwable throwable)
        {
            // Anything thrown by the aspect or by openBox propagates unchanged, including checked
            // throwables.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}

/*
 * Routes observed values: non-null ones go to onDataChanged and null goes to onEmpty. Any
 * Exception thrown during handling is printed and also answered with onEmpty.
 */
package com.quasanex.game.base;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

public abstract class SafetyObserver<T> implements Observer<T>{
    @Override
    public void onChanged(@Nullable T t) {
        try {
            if(t!=null) {
                onDataChanged(t);
            }else {
                onEmpty();
            }
        }catch (Exception e){
            onEmpty();
            e.printStackTrace();
        }
    }

    public abstract void onEmpty();

    public abstract void onDataChanged(T t);
}

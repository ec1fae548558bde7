/*
 * Hands out view ids from a shared atomic counter that cycles through 1 to 0x00FFFFFF (16777215),
 * so concurrent callers get distinct ids within one cycle.
 */
package cn.brivovia.accountsdk.base.util;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {
    // 下一个可用的int型id
    private static final AtomicInteger nextId = new AtomicInteger(1);

    public static int generateId() {
        for (; ; ) {
            final int result = nextId.get();
            int newValue = result + 1;
            // 循环生成1-16777215
            if (newValue > 0x00FFFFFF) newValue = 1;
            // compareAndSet fails when another thread moved the counter after get; the loop then
            // retries with the fresh value.
            if (nextId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}

/*
 * Single-method contract for objects that accept a PagerAdapter.
 */
package cn.brivovia.accountsdk.app.uikit.mosect.looppager;

public interface AdapterHost {
    void setAdapter(PagerAdapter adapter);
}

/*
 * Callback handed a created fragment by FragmentCenter's loadFragment.
 */
package cn.belrador.genericframework.ui;

public interface ILoadFragmentListener {

    void onFragmentLoaded(BaseFragment fragment);
}

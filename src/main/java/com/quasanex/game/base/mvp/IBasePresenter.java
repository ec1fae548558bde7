/*
 * Empty marker interface; BasePresenter implements it, which gives presenters one common type.
 */
package com.quasanex.game.base.mvp;

public interface IBasePresenter {

}

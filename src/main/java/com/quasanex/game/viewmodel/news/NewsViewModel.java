/*
 * Declares an empty subclass of BaseRefreshRvViewModel that adds no members.
 */
package com.quasanex.game.viewmodel.news;

import com.quasanex.game.base.BaseRefreshRvViewModel;

public class NewsViewModel extends BaseRefreshRvViewModel {
}

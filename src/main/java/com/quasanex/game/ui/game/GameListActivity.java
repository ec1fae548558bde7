/*
 * Shows a paged game list whose request and labels depend on the type id in the launch arguments
 * bean. registerItemBinders copies the bean into fields and sets up the header; loadData then
 * picks the request by typeId, and getPagetype and getAcCt map the same values to short codes.
 * initTitle shows the title field, which only registerItemBinders assigns, so the title bar
 * depends on that method having run first.
 */
package com.quasanex.game.ui.game;

import android.text.TextUtils;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseCommonActivity;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.viewmodel.game.GameListViewModel;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

public class GameListActivity extends BaseCommonActivity<GameListViewModel> {

    private String title; // 介绍页的顶部标题文字
    private String desc; // 游戏类型描述
    private String typeName; // 游戏类型名称
    private String classifyId; // 游戏类型id
    private boolean newRemd; // 新游推荐
    private int typeId = 0; // 类型
    private int specialId = 0; // 专题id

    @Override
    public String getPagetype() {
        // Reads typeId again from the bean so the result is right even before registerItemBinders
        // copies it; with no bean typeId keeps its current value, 0 by default, and the base-class
        // code is used.
        IntentArgsBean bean = getArgsBean();
        if (bean != null) {typeId = bean.getTypeId();}
        switch (typeId) {
            case 2:
                return "jrxf";
            case 3:
                return "phb";
            case 4:
                return "bt";
            case 5:
                return "zk";
            case 6:
                return "ptp";
            case 7:
                return "hj";
            default:
                return super.getPagetype();
        }
    }

    @Override
    public String getAcCt() {
        // Same lookup as getPagetype: codes 2 to 7 map to fixed strings and any other value defers
        // to the base class.
        IntentArgsBean bean = getArgsBean();
        if (bean != null) {typeId = bean.getTypeId();}
        switch (typeId) {
            case 2:
                // 开服热点
                return "kaifu";
            case 3:
                // 热门游戏
                return "top";
            case 4:
                // 必提专区
                return "biti";
            case 5:
                // 折扣专区
                return "zhekou";
            case 6:
                // 拼团专题
                return "topic";
            case 7:
                return "heji";
            default:
                return super.getAcCt();
        }
    }

    @Override
    protected void initTitle() {
        setTitleText(title);
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        IntentArgsBean bean = getArgsBean();
        if (bean != null) {
            // 传过来的参数
            title = bean.getTitle();
            desc = bean.getDesc();
            typeName = bean.getTypeName();
            typeId = bean.getTypeId();
            specialId = bean.getSpecialId();
            newRemd = bean.isNewRemd();
            // A classify id of 0 leaves classifyId null, which makes loadData leave out the
            // type_id parameter.
            int _classifyId = bean.getClassifyId();
            if (_classifyId != 0) {
                classifyId = Integer.toString(_classifyId);
            }
        }
        // The header is hidden for every type but 7; for 7 it shows the bean's title and
        // description, and title is then replaced so the title bar shows the fixed collection text
        // instead.
        binding.layoutHeader.setVisibility(View.GONE);
        if (typeId == 7) {
            binding.layoutHeader.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(title);
            binding.tvDesc.setText(desc);
            title = "合集详情";
        }
        // The binder is built with typeId, so the bean must be copied before this line.
        adapter.register(GameBean.class, new GameItemViewBinder(typeId));
    }

    @Override
    protected void loadData(int page) {
        // 开服热点,拼团列表不需要分类 ID参数
        switch (typeId) {
            case 2:
                viewModel.loadOpenServerGames(page);
                break;
            case 6:
            case 7:
                // 专题页面，唯一查询条件 专题id
                viewModel.loadSubjectGames(page, specialId, 10);
                break;
            default:
                // Example: typeId 4, page 2 and classifyId "15" give page=2, offset=10,
                // type_id=15, is_bt=2; typeId 3 with no classify id sends only page and offset.
                Map<String, String> map = new HashMap();
                map.put("page", "" + page);
                map.put("offset", "" + 10);
                if (!TextUtils.isEmpty(classifyId)) {
                    map.put("type_id", classifyId);
                }
                switch (typeId) {
                    case 4:
                        // 是否必提条件
                        map.put("is_bt", "2");
                        break;
                    case 5:
                        // 是否折扣条件
                        map.put("is_rate", "2");
                        break;
                    default:
                        break;
                }
                viewModel.loadGameList(page, map);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getEmptyImageRes() {
        return R.mipmap.nogift;
    }

    @Override
    protected String getEmptyText() {
        return "暂无游戏~";
    }
}

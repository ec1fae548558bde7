/*
 * Requests one page of servers of a given type and flattens them into list rows. Each day gets a
 * String date row in MM-dd form, followed by that day's ServerBean.ListBean entries. On later
 * pages withDates reads the existing items, so a day spilling across pages keeps a single heading.
 * The page count is derived from the total count and NetworkApi.offset, the same page size sent
 * with the request.
 */
package com.quasanex.game.viewmodel.game;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.ServerBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Game servers of one kind (0 today, 1 coming, 2 past), with a date row before each day's servers.
 */
public class ServerListViewModel extends BaseRefreshRvViewModel {

    public void loadServersByType(int type, final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", Integer.toString(page));
        // The page size sent here is also the divisor for the page count below, which keeps the
        // two in step.
        map.put("offset", Integer.toString(NetworkApi.offset));
        map.put("type", Integer.toString(type));
        NetworkApi.getInstance().getServerList(map).subscribe(new HttpResultCallBack<ServerBean>() {
            @Override
            public void onSuccess(ServerBean data) {
                if (data == null || data.getList() == null) {
                    baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                    return;
                }
                // The 1f makes the division floating point before ceil. With 25 servers and an
                // offset of 10, 2.5 rounds up to 3 pages, where integer division would give 2.
                baseRefreshLayout.resultLoadData(items, withDates(page, data.getList()),
                        (int) Math.ceil(data.getCount() * 1f / NetworkApi.offset));
            }

            @Override
            public void onError(int code, String msg) {
                baseRefreshLayout.resultLoadData(items, new ArrayList(), null);
            }
        });
    }

    /**
     * start_time is in seconds; a date row goes before the first server of each day not yet shown.
     */
    private List withDates(int page, List<ServerBean.ListBean> servers) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        String lastDate = null;
        // Page 1 starts with no last date, so its first server always gets a heading. Later pages
        // take the last String in items, which relies on date rows being the only Strings there.
        if (page > 1) {
            for (Object item : items) {
                if (item instanceof String) {
                    lastDate = (String) item;
                }
            }
        }
        List rows = new ArrayList();
        for (ServerBean.ListBean server : servers) {
            // Turns seconds into milliseconds; the long literal keeps the product in long range
            // instead of overflowing int.
            String date = format.format(new Date(server.getStart_time() * 1000L));
            // Headings follow the order the servers arrive in. A day that reappears after a
            // different day gets a second heading.
            if (!date.equals(lastDate)) {
                rows.add(date);
                lastDate = date;
            }
            rows.add(server);
        }
        return rows;
    }
}

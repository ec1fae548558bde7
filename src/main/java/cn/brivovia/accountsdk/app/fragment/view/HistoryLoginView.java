/*
 * Shows saved history accounts in a vertical RecyclerView for quick login. onCreate reports the
 * page, loads history through the view model, drops accounts matching any filter entry, and fills
 * the adapter. Tapping a row turns its account into a LoginParam, keeps it as currentParam, and
 * passes it to the navigator. onLoginError retries that same param without its service ticket for
 * two statuses, and onLoginSuccess tells the navigator login is done. setViewModel must come
 * before onCreate, while the navigator may be absent.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.R;
import cn.brivovia.accountsdk.app.callback.IImageLoader;
import cn.brivovia.accountsdk.app.fragment.model.HistoryLoginViewModel;
import cn.brivovia.accountsdk.app.fragment.model.LoginParamCreator;
import cn.brivovia.accountsdk.app.fragment.view.widget.AccountSensitiveHandler;
import cn.brivovia.accountsdk.app.uikit.image.ARoundImageView;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.stat.StatService;
import cn.brivovia.accountsdk.core.sync.AccountInfo;
import cn.brivovia.accountsdk.library.network.stat.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史帐号列表
 */
public class HistoryLoginView implements ILoginView<HistoryLoginViewModel> {

    /**
     * Used for the title string, layouts, the divider and the default avatar drawable.
     */
    private final Context context;
    private View rootView;

    private RecyclerView recyclerView;
    private RecyclerAdapter adapter;

    private HistoryLoginViewModel viewModel;
    private ILoginNavigator navigator;
    /**
     * The last tapped account's login param, reused by onLoginError for a retry.
     */
    private LoginParam currentParam;

    /**
     * Compared by exact equals against login type and login app name; null or empty means no
     * filtering.
     */
    private String[] filterAccounts;

    public HistoryLoginView(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, since getView returns it for the host to attach; initView
        // stores it in the field.
        View rootView = inflater.inflate(R.layout.account_history_login_layout, null, false);
        initView(rootView);
    }

    private void initView(View rootView) {
        this.rootView = rootView;

        recyclerView = (RecyclerView) rootView.findViewById(R.id.ac_ls_history);
        // Starts empty, so the list shows nothing until onHistoryLoaded fills it.
        adapter = new RecyclerAdapter(new ArrayList<AccountInfo>());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, AccountInfo data, int position) {
                // Each tap replaces currentParam, so later error retries target the last tapped
                // account.
                currentParam = LoginParamCreator.createFromAccount(data);
                navigateLogin(currentParam);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(mLayoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ac_login_history_list_divider);
        // When the divider resource doesn't resolve, the decoration keeps its default drawable.
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(itemDecoration);
    }

    private void navigateLogin(LoginParam param) {
        if (navigator != null) {
            // No result callback is passed, so results come back only through onLoginError and
            // onLoginSuccess.
            navigator.navigate(param, null);
        }
    }

    @Override
    public void setViewModel(HistoryLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.ac_txt_login_history);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        StatService.reportPageEntry(Page.HISTORY_QUICK_LOGIN);
        viewModel.loadHistory(new HistoryLoginViewModel.LoadHistoryCallback() {
            @Override
            public void onHistoryLoaded(List<AccountInfo> accounts) {
                // Filtering runs only with a non-null list and at least one filter entry.
                if (accounts != null && filterAccounts != null && filterAccounts.length > 0) {
                    List<AccountInfo> filterResult = new ArrayList<>();
                    for (AccountInfo account : accounts) {
                        boolean filter = false;
                        for (String filterAcc : filterAccounts) {
                            // For filterAccounts {"X"}, an account with login type "X" or login
                            // app name "X" is dropped, and the rest are kept in order.
                            if (filterAcc.equals(account.getLoginType()) ||
                                    filterAcc.equals(account.getLoginAppName())) {
                                filter = true;
                                break;
                            }
                        }
                        if (!filter) {
                            filterResult.add(account);
                        }
                    }

                    // The view model's list is emptied after the survivors are copied out; the
                    // adapter holds filterResult, so it is unaffected.
                    accounts.clear();
                    adapter.setAccounts(filterResult);
                } else {
                    // A copy keeps the adapter from sharing the view model's list, and a null list
                    // becomes an empty one.
                    adapter.setAccounts(accounts == null ? new ArrayList<AccountInfo>()
                            : new ArrayList<AccountInfo>(accounts));
                }
            }
        });
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setNavigator(ILoginNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onLoginError(int status, String error) {
        switch (status) {
            // For these two statuses the stored service ticket is cleared and the same account is navigated
            // to again. Other statuses are ignored.
            case 50051:
            case 50052:
                if (currentParam != null) {
                    // Clears the ticket on the same object, so the retry sends this account
                    // without it.
                    currentParam.serviceTicket = null;
                }
                navigateLogin(currentParam);
                break;
        }
    }

    @Override
    public void onLoginSuccess(LoginInfo info) {
        if (navigator != null) {
            navigator.onLoginDone();
        }
    }

    /**
     * The array is kept by reference and read only when history loads, so call this before
     * onCreate.
     */
    public void setFilterAccounts(String[] accounts) {
        this.filterAccounts = accounts;
    }

    @Override
    public void onShow() {
        // ignore
    }

    @Override
    public void onHide() {
        // ignore
    }

    @Override
    public ARoundImageView getAvatarView() {
        return null;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, AccountInfo data, int position);
    }

    /**
     * A raw adapter, so onBindViewHolder casts each holder to the inner ViewHolder.
     */
    class RecyclerAdapter extends RecyclerView.Adapter {

        private List<AccountInfo> accounts = new ArrayList<>(0);
        /**
         * Read once when the adapter is created; a null loader makes every row show the default
         * avatar.
         */
        private IImageLoader imageLoader = AccountContext.getInstance().getImageLoader();

        /**
         * A full refresh is requested only for a non-null list.
         */
        void setAccounts(List<AccountInfo> accounts) {
            this.accounts = accounts;
            if (accounts != null) {
                notifyDataSetChanged();
            }
        }

        private OnItemClickListener itemClickListener;

        public void setOnItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public RecyclerAdapter(List<AccountInfo> dataSource) {
            this.accounts = dataSource;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.account_history_item_layout, null);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            final AccountInfo info = accounts.get(position);
            viewHolder.loadAvatar(info.getExtraInfo());

            // Name order: a non-empty login name is masked and shown as HTML. Otherwise a phone or
            // UC account with a non-empty account string shows it masked, and anything else shows
            // the ucid.
            String loginName = info.getLoginName();

            if (TextUtils.isEmpty(loginName)) {
                boolean isPhone = TextUtils.equals(info.getLoginType(), LoginType.PHONE.typeName()) ||
                        TextUtils.equals(info.getLoginType(), LoginType.UC.typeName());
                String account = info.getAccount();
                if (!TextUtils.isEmpty(account) && isPhone) {
                    viewHolder.setName(AccountSensitiveHandler.maskAccount(account));
                } else {
                    viewHolder.setName(info.getUcid());
                }
            } else {
                viewHolder.setName(
                        Html.fromHtml(AccountSensitiveHandler.maskAccount(loginName))
                );
            }

            // setLoginLabel picks the badge from the login type alone.
            viewHolder.setLoginLabel(info.getLoginType(), info.getSourceTag());
            viewHolder.setLastLogin(info.getLoginAppName());

            // Set again on every bind, so the click reports the info and position captured at bind
            // time.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, info, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return accounts.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private View rootView;
            private ImageView avatarView;
            private ImageView sourceIcon;
            private TextView nameText;
            private TextView appText;

            ViewHolder(View view) {
                super(view);
                rootView = view;
                avatarView = (ImageView) view.findViewById(R.id.ac_ri_last_login_avatar);
                sourceIcon = (ImageView) view.findViewById(R.id.ac_ri_last_login_from);
                nameText = (TextView) view.findViewById(R.id.ac_tv_last_login_display);
                appText = (TextView) view.findViewById(R.id.ac_tv_last_login_app);
            }

            /**
             * An empty URL or no loader shows the default avatar at once. A failed load falls back
             * to it too, and on success the loader sets the image.
             */
            void loadAvatar(String url) {
                if (imageLoader != null && !TextUtils.isEmpty(url)) {
                    imageLoader.loadImageInto(url, avatarView, new IImageLoader.ImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // ignore
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, String reason) {
                            avatarView.setImageDrawable(
                                    ContextCompat.getDrawable(context, R.drawable.ac_login_def_avatar_img_sytle1)
                            );
                        }
                    });
                } else {
                    avatarView.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.ac_login_def_avatar_img_sytle1)
                    );
                }
            }

            void setName(CharSequence name) {
                nameText.setText(name);
            }

            /**
             * Only QQ and WeChat get a badge; resource 0 clears the icon for every other type.
             */
            void setLoginLabel(String accountName, String label) {
                if (TextUtils.equals(LoginType.QQ.typeName(), accountName)) {
                    sourceIcon.setImageResource(R.drawable.ac_login_label_qq);
                } else if (TextUtils.equals(LoginType.WECHAT.typeName(), accountName)) {
                    sourceIcon.setImageResource(R.drawable.ac_login_label_wechat);
                } else {
                    sourceIcon.setImageResource(0);
                }
            }

            void setLastLogin(String lastLoginApp) {
                // The app line is hidden when empty, otherwise shown with the "最近登录: " prefix.
                if (TextUtils.isEmpty(lastLoginApp)) {
                    appText.setVisibility(View.GONE);
                } else {
                    appText.setText("最近登录: " + lastLoginApp);
                    appText.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

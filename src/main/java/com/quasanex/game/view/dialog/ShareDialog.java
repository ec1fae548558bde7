/*
 * Shows a bottom sheet of share targets, shares the current ShareDetail through ShareUtil, and
 * reports the outcome to the server and to a caller-supplied listener. Clicks on the four platform
 * rows and on cancel go through FilterAllRepeatAspect, whose closure calls onClickAround to pick a
 * platform for share. The share callbacks post a ShareResultEvent on EventBus. This same fragment,
 * registered in initEvent and unregistered in onDestroy, receives that event in notifyShareResult.
 * It sends the result through ShareInfoViewModel and dismisses itself once the server answers.
 */
package com.quasanex.game.view.dialog;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.LogUtils;
import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.ShareDetail;
import com.quasanex.game.bean.ShareResultBean;
import com.quasanex.game.bean.ShareResultEvent;
import com.quasanex.game.databinding.DialogFragmentShareBinding;
import com.quasanex.game.event.ShareDataEvent;
import com.quasanex.game.sdk.SdkNativeConstant;
import com.quasanex.game.util.T;
import com.quasanex.game.util.share.ShareUtil;
import com.quasanex.game.viewmodel.game.ShareInfoViewModel;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareDialog extends DialogFragment implements
		View.OnClickListener {

	private DialogFragmentShareBinding binding;
	private ShareUtil shareUtil;
	private ShareDetail mShareDetail;
	private Handler mHandler = new Handler();
	private LoadingDialog loadingDialog;
	private ShareInfoViewModel shareInfoViewModel;

	private IShareResultListener mShareResultListener;

	/**
	 * The detail travels in the arguments under data and is read back in onCreate; the listener is
	 * kept only in a field.
	 */
	public static ShareDialog newInstance(ShareDetail shareDetail, IShareResultListener
                                          shareResultListener) {
		Bundle args = new Bundle();
		ShareDialog fragment = new ShareDialog();
		args.putParcelable("data", shareDetail);
		fragment.setArguments(args);
		fragment.setShareResultListener(shareResultListener);
		return fragment;
	}

	public IShareResultListener getmShareResultListener() {
		return mShareResultListener;
	}

	public void setShareResultListener(IShareResultListener shareResultListener) {
		mShareResultListener = shareResultListener;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mShareDetail = getArguments().getParcelable("data");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
		// Must run before the content view is attached, so it comes before the binding is
		// inflated.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_share, null, false);
		initView();
		initEvent();
		return binding.getRoot();
	}

	private void initEvent() {
		EventBus.getDefault().register(this);
		shareInfoViewModel = ViewModelProviders.of(this)
                                               .get(ShareInfoViewModel.class);

		// Only when share_id is 0 is the detail fetched again by target id and share type;
		// whatever the LiveData delivers, null included, replaces mShareDetail.
		if(mShareDetail != null && mShareDetail.getShare_id() == 0){
			LiveData<ShareDetail> shareDetailLiveData = shareInfoViewModel.getShareInfo2(mShareDetail
                    .getTargetId(), mShareDetail.getShareType());

			shareDetailLiveData.observe(this, new Observer<ShareDetail>() {
				@Override
				public void onChanged(@Nullable ShareDetail detail) {
					mShareDetail = detail;
				}
			});
		}
	}

	/**
	 * All five rows use this fragment as listener, so onClick must tell them apart by view id.
	 */
	private void initView() {
		binding.wechatLayout.setOnClickListener(this);
		binding.circleLayout.setOnClickListener(this);
		binding.qqLayout.setOnClickListener(this);
		binding.wbLayout.setOnClickListener(this);
		binding.cancelText.setOnClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			Window window = getDialog().getWindow();
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.gravity = Gravity.BOTTOM;
			attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(attributes);
			// Colour 0 is fully transparent, so only the layout's own background shows.
			window.setBackgroundDrawable(new ColorDrawable(0));
		}
	}

	/**
	 * Created once at class load and shared by the join point of every click.
	 */
	private static JoinPoint.StaticPart clickPoint = null;

	static {
		initClickPoint();
	}

	private static void initClickPoint() {
		Factory factory = new Factory("ShareDialog.java", ShareDialog.class);
		clickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.ShareDialog", "android.view" +
                        ".View", "v", "", "void"), 130);
	}

	static final void onClickAround(ShareDialog shareDialog, View view, JoinPoint joinPoint) {
		// Ids not listed fall through and do nothing.
		switch (view.getId()) {
			case R.id.ll_wechat:
				shareDialog.share(Wechat.NAME);
				break;
			case R.id.ll_circle:
				shareDialog.share(WechatMoments.NAME);
				break;
			case R.id.ll_qq:
				shareDialog.share(QQ.NAME);
				break;
			case R.id.ll_wb:
				shareDialog.share(SinaWeibo.NAME);
				break;
			case R.id.tv_cancel:
				shareDialog.dismiss();
				break;
		}
	}

	// 点击交给 FilterAllRepeatAspect 过滤重复点击
	@Override
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
			FilterAllRepeatAspect.getInstance()
                                 .aroundClick(new ShareDialogClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}

	private void share(String platform) {
		// Before the detail exists, only a toast is shown and no loading dialog opens.
		if(mShareDetail == null) {
			T.showToast(getContext(), "暂未获取到分享信息，请稍后再试");
			return;
		}

		loadingDialog = new LoadingDialog(getContext(), "分享中");
		loadingDialog.show();
		ShareDataEvent event = new ShareDataEvent();
		// Blank fields get defaults: empty content becomes an empty string, an empty title the app
		// name, and an empty url SHARE_URL, which also serves as url.
		event.text = TextUtils.isEmpty(mShareDetail.getContent()) ? "" : mShareDetail
                .getContent();
		event.title = TextUtils.isEmpty(mShareDetail.getTitle()) ? getString(R.string.app_name) :
                mShareDetail.getTitle();
		event.titleUrl = TextUtils.isEmpty(mShareDetail.getUrl()) ? SdkNativeConstant.SHARE_URL :
                mShareDetail.getUrl();
		event.url = event.titleUrl;
		// subtitle carries the platform name chosen in onClickAround.
		event.subtitle = platform;
		event.resourceId = R.mipmap.ic_launcher;
		event.imageUrl = mShareDetail.getIcon();
		ShareUtil.setShareTag("邀请好友");
		shareUtil = new ShareUtil();
		// Each of the three callbacks closes the loading dialog and posts a ShareResultEvent with
		// the platform name and a success flag, which comes back to notifyShareResult.
		shareUtil.share(getContext()
                          .getApplicationContext(), event, new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
				LogUtils.d("分享成功");
				ZKYSdkHelper.trackAppAct("share", "succ");
				loadingDialog.dismiss();
				EventBus.getDefault().post(new ShareResultEvent(platform.getName(), true));
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				LogUtils.d("分享失败");
				if(throwable != null) {
					// A null throwable still closes the loading dialog and posts the failure; only
					// the tracking call is skipped.
					ZKYSdkHelper.trackAppActContent("share", "fail", throwable.getMessage());
				}
				loadingDialog.dismiss();
				EventBus.getDefault().post(new ShareResultEvent(platform.getName(), false));
			}

			@Override
			public void onCancel(Platform platform, int i) {
				LogUtils.d("取消分享");
				ZKYSdkHelper.trackAppActContent("share", "fail", "用户取消分享");
				loadingDialog.dismiss();
				EventBus.getDefault().post(new ShareResultEvent(platform.getName(), false));
			}
		});
	}

	/**
	 * Delivered on the main thread, so the LiveData observer and dismiss below run there.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void notifyShareResult(ShareResultEvent event) {
		String platform = "";

		// Wechat maps to wx, QQ to qq and WechatMoments to wxp; SinaWeibo or any other name leaves
		// platform empty. Every event is reported, whether the share succeeded or not.
		switch (event.getPlatform()) {
			case Wechat.NAME:
				platform = "wx";
				break;
			case QQ.NAME:
				platform = "qq";
				break;
			case WechatMoments.NAME:
				platform = "wxp";
				break;
		}

		// Relies on mShareDetail being non-null; share_id is sent as text, e.g. 42 becomes "42".
		LiveData<ShareResultBean> shareBeanLiveData = shareInfoViewModel.notifyShareResult(platform,
                mShareDetail.getShareType(), mShareDetail.getShare_id() + "");
		shareBeanLiveData.observe(this, new Observer<ShareResultBean>() {
			@Override
			public void onChanged(@Nullable ShareResultBean shareBean) {
				// The dialog closes on every server answer; the listener then gets share_cnt, or 0
				// when the answer is null.
				dismiss();
				if(mShareResultListener != null) {

					if(shareBean == null ) {
						mShareResultListener.shareResult(0);
						return;
					}

					mShareResultListener.shareResult(shareBean.getShare_cnt());

				}
			}
		});
	}

	public interface IShareResultListener {
		void shareResult(int nowCount);
	}

	/**
	 * Lets a caller close the loading dialog; does nothing before any share has started.
	 */
	public void dismissLoad() {
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The check keeps unregister from running for a fragment that never reached initEvent.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Lets onClick rethrow checked Throwables unwrapped through the erased cast.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

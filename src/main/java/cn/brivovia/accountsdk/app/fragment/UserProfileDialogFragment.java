/*
 * Runs a profile-setup dialog in which the user picks a nickname and an avatar and submits them
 * through the view model. After the activity is created, loadNeedSetInfo asks the view model
 * whether this scene needs setup. If it does, a suggested nickname and a looping carousel of
 * suggested avatars are shown. If it does not, the existing profile's nickname and single avatar
 * are filled in. The finish button sends either the shown bitmap or the selected carousel avatar
 * id, reloads the profile on success and closes with a result bundle. The fields resultCode,
 * errorCode and customAvatar are shared across these steps and read by reportResult when the
 * dialog finishes.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.R;
import cn.brivovia.accountsdk.app.callback.IAccountStatist;
import cn.brivovia.accountsdk.app.callback.IImageLoader;
import cn.brivovia.accountsdk.app.callback.IImageSelector;
import cn.brivovia.accountsdk.app.fragment.model.UserProfileViewModel;
import cn.brivovia.accountsdk.app.fragment.util.ToastHelper;
import cn.brivovia.accountsdk.app.uikit.image.ARoundImageView;
import cn.brivovia.accountsdk.app.uikit.image.RoundImageDrawable;
import cn.brivovia.accountsdk.app.uikit.mosect.looppager.LoopPager;
import cn.brivovia.accountsdk.app.uikit.mosect.looppager.PageHolder;
import cn.brivovia.accountsdk.app.uikit.mosect.looppager.PagerAdapter;
import cn.brivovia.accountsdk.app.uikit.utils.DeviceUtils;
import cn.brivovia.accountsdk.base.util.ResolutionUtil;
import cn.brivovia.accountsdk.base.util.ViewUtils;
import cn.brivovia.accountsdk.core.IUserProfileLoader;
import cn.brivovia.accountsdk.core.model.GetNeedSetInfo;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.model.UserProfileModel;
import cn.brivovia.accountsdk.core.network.bean.response.SuggestInfo;
import cn.brivovia.accountsdk.core.stat.StatService;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UserProfileDialogFragment extends BaseAccountFragment<UserProfileViewModel> implements
  View.OnClickListener {

  /**
   * Status values: 1 success, 2 closed by the user, 0 failure. They seed resultCode and errorCode
   * and are reported by reportResult; the result bundle uses 1 and 0 but -1 for a cancel.
   */
  private final int statusSuccess = 1;
  private final int statusClose = 2;
  private final int statusFail = 0;

  private View loadingView;
  private EditText nickNameEdit;
  private ARoundImageView avatarView;

  private FrameLayout avatarFrame;

  private View avatarSelectorView;

  private LoopPager avatarPager;

  private View uploadAvatarView;
  private TextView nickNameChangeText;
  private ImageView nickNameChangeIcon;
  private ImageView closeButton;
  private LoopPagerAdapter avatarAdapter;
  private Button finishButton;
  private String suggestedNickName;
  /**
   * True only after switchAvatarMode(true), which is the existing-profile path. It decides whether
   * finish uploads the shown bitmap or needs a carousel pick, and it is passed to every stat
   * detail report.
   */
  private boolean customAvatar;

  /**
   * resultCode stays success unless the dialog is closed or fails; errorCode keeps the last
   * failing errCode from submitProfile. reportResult reads both when any finisher runs.
   */
  private int resultCode = statusSuccess;
  private int errorCode = statusSuccess;

  private String pageFrom;
  /**
   * Set at the end of onActivityCreated and cleared only in onCreate, so once it is set both setup
   * methods return early and loading starts once per fragment instance.
   */
  private boolean initialized;
  private TextView titleView;
  /**
   * Default scene, used when neither pg_param_map nor the arguments supply a non-empty value.
   */
  private String scene = "ugc";

  @Override
  public int getLayoutId() {
    return R.layout.account_user_profile_update_dialog;
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initialized = false;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (initialized) {
      return;
    }

    Bundle args = getArgs();
    Bundle pgParams = args.getBundle("pg_param_map");


    if (pgParams != null) {
      // Can yield null when the key is absent; the empty check below then falls back to the
      // arguments.
      scene = pgParams.getString("scene");

    }

    // fall back to the scene passed directly in the arguments
    if (TextUtils.isEmpty(scene)) {
      scene = args.getString("scene", "ugc");
    }


    View root = view.findViewById(R.id.ac_ll_profile);
    ViewUtils.setRoundedClip(root, 20);

    closeButton = view.findViewById(R.id.ac_iv_close);
    closeButton.setOnClickListener(this);
    // Hiding the close button also makes onBackPressed swallow back presses, so the dialog can
    // only end by finishing.
    boolean showClose = args.getBoolean("pg_cancelable");
    if (showClose) {
      closeButton.setVisibility(View.VISIBLE);
    } else {
      closeButton.setVisibility(View.GONE);
    }
    pageFrom = args.getString("page_from");
    avatarView = view.findViewById(R.id.ac_ic_avatar);

    Context context = view.getContext();
    Drawable defaultAvatar = ContextCompat.getDrawable(context, R.drawable.ac_login_def_avatar_img_sytle1);
    avatarView.setImageDrawable(defaultAvatar);

    // Border width is two density units, for example 6 px on a screen with density 3.0.
    float borderGap = DeviceUtils.getDensity(getContext());
    avatarView.setBorderWidth(borderGap * 2);
    avatarView.setOnClickListener(this);

    titleView = view.findViewById(R.id.ac_tv_user_title);
    String title = args.getString("pg_title");
    if (!TextUtils.isEmpty(title)) {
      titleView.setText(title);
    }


    avatarPager = view.findViewById(R.id.ac_list_avatar);
    // Only the layout of the pager is configured here; the adapter is attached later, in
    // showAvatarSuggestions, and only on the suggestion path.
    setupAvatarPager();

    uploadAvatarView = view.findViewById(R.id.ac_ic_item_upload_avatar);
    uploadAvatarView.setOnClickListener(this);
    avatarSelectorView = view.findViewById(R.id.ac_fl_avatar_selector);

    avatarFrame = view.findViewById(R.id.ac_fl_avatar);
    loadingView = view.findViewById(R.id.ac_fl_loading);

    nickNameEdit = view.findViewById(R.id.ac_ed_nick_name);
    nickNameEdit.setOnClickListener(this);
    finishButton = view.findViewById(R.id.btn_finish);
    finishButton.setOnClickListener(this);

    nickNameChangeText = view.findViewById(R.id.ac_tv_nickname_change);
    nickNameChangeIcon = view.findViewById(R.id.ac_iv_nickname_change);
    nickNameChangeText.setOnClickListener(this);
    nickNameChangeIcon.setOnClickListener(this);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (initialized) {
      return;
    }
    loadNeedSetInfo();
    StatService.reportSdkEvent();

    IAccountStatist statist = AccountContext.get().getStatist();
    if (statist != null) {
      statist.logEvent(pageFrom);
    }
    // Set last, so that a recreated view before this point still runs the full setup.
    initialized = true;
  }

  /**
   * Spins the refresh icon until the view model answers. A non-empty suggestion replaces both the
   * edit text and suggestedNickName. When click is true the tap is also logged.
   */
  private void loadSuggestNickName(boolean click) {
    RotateAnimation animation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    animation.setInterpolator(new LinearInterpolator());
    // One full turn every 500 ms, repeated forever; the callback clears it whether or not a
    // suggestion came back.
    animation.setDuration(0x1F4);
    animation.setRepeatCount(RotateAnimation.INFINITE);
    animation.setFillAfter(true);
    animation.setStartOffset(10);
    nickNameChangeIcon.setAnimation(animation);
    nickNameChangeIcon.startAnimation(animation);

    getViewModel().getSuggestInfo(new UserProfileModel.GetSuggestInfoListener() {
      @Override
      public void onSuggestInfoResult(int errorCode, String msg, SuggestInfo suggestInfo) {
        nickNameChangeIcon.clearAnimation();
        // A failed or empty suggestion leaves the typed name and the earlier suggestedNickName
        // untouched.
        if (suggestInfo != null && !TextUtils.isEmpty(suggestInfo.suggestNickName)) {
          nickNameEdit.setText(suggestInfo.suggestNickName);
          suggestedNickName = suggestInfo.suggestNickName;
        }
      }
    });

    if (click) {

      IAccountStatist statist = AccountContext.get().getStatist();
      if (statist != null) {
        statist.logPageViewWithResult(pageFrom, true);
      }
    }
  }

  /**
   * Only shows the loading overlay; every async path below pairs it with hideLoading in its
   * callback.
   */
  private void onLoginDone() {
    loadingView.setVisibility(View.VISIBLE);
  }

  private void hideLoading() {
    loadingView.setVisibility(View.GONE);
  }

  private void loadNeedSetInfo() {
    onLoginDone();
    getViewModel().getNeedSetInfo(scene, true, new UserProfileModel.GetNeedSetInfoListener() {
      @Override
      public void onNeedSetInfoResult(GetNeedSetInfo need) {
        hideLoading();
        // A null answer ends the dialog as a failure; needSetInfo leads to the suggestion
        // picker, otherwise the existing profile is shown and a nickname is suggested only if
        // useSuggestNickName is set.
        if (need != null) {
          if (need.needSetInfo) {
            applySuggestInfo();
          } else {
            loadUserProfile();
            if (need.useSuggestNickName) {
              loadSuggestNickName(false);
            }
          }
        } else {
          finishWithFailure();
        }
      }
    });
  }

  /**
   * A null profile only hides the overlay, leaving the default avatar and an empty name.
   */
  private void loadUserProfile() {
    onLoginDone();
    getViewModel().loadUserProfile(false, new IUserProfileLoader() {
      @Override
      public void onLoaded(UserProfile profile) {
        hideLoading();
        if (profile != null) {
          fillProfile(profile);
        }
      }
    });
  }

  /**
   * Unlike loadSuggestNickName, this sets the text even when the suggested name is empty.
   * customAvatar stays false here, so finish requires a carousel selection. The carousel is built
   * only when at least one avatar is offered.
   */
  private void applySuggestInfo() {
    onLoginDone();
    getViewModel().getSuggestInfo(new UserProfileModel.GetSuggestInfoListener() {
      @Override
      public void onSuggestInfoResult(int errorCode, String msg, SuggestInfo suggestInfo) {
        hideLoading();
        if (suggestInfo != null) {
          nickNameEdit.setText(suggestInfo.suggestNickName);
          suggestedNickName = suggestInfo.suggestNickName;
          List<SuggestInfo.SuggestAvatar> showAvatars = suggestInfo.suggestAvatarList;
          if (showAvatars != null && showAvatars.size() > 0) {
            showAvatarSuggestions(showAvatars);
          }
        }
      }
    });
  }

  /**
   * Shows the third-party name and avatar in single-avatar mode, so finish uploads whatever bitmap
   * avatarView then holds.
   */
  private void fillProfile(@NonNull UserProfile profile) {
    nickNameEdit.setText(profile.thirdPartyNickName);
    loadAvatarImage(avatarView, profile.thirdPartyAvatarUri);
    switchAvatarMode(true);
  }

  private void switchAvatarMode(boolean showAvatar) {
    customAvatar = showAvatar;
    if (showAvatar) {
      avatarFrame.setVisibility(View.VISIBLE);
      avatarSelectorView.setVisibility(View.GONE);
    } else {
      avatarFrame.setVisibility(View.GONE);
      avatarSelectorView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * With no loader registered or an empty source, the target keeps its current drawable. A load
   * failure resets it to the default avatar, and success is left to the loader.
   */
  private void loadAvatarImage(final ImageView target, String src) {
    IImageLoader loader = AccountContext.get().getImageLoader();
    if (loader != null && !TextUtils.isEmpty(src)) {
      loader.loadImageInto(src, target, new IImageLoader.ImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, String failReason) {
          target.setImageResource(R.drawable.ac_login_def_avatar_img_sytle1);
        }
      });
    }
  }

  @Override
  public void onClick(View view) {
    int vid = view.getId();
    if (vid == R.id.ac_ic_avatar) {
      pickAvatarImage();
    } else if (vid == R.id.ac_ic_item_upload_avatar) {
      pickAvatarImage();
    } else if (vid == R.id.btn_finish) {
      // The name is trimmed, so whitespace alone counts as empty: the toast shows and the method
      // returns before any submit or stat.
      String nickName = nickNameEdit.getText().toString().trim();
      if (TextUtils.isEmpty(nickName)) {
        ToastHelper.showToastResource(R.string.ac_nick_name_empty);
        return;
      }

      // True exactly when the trimmed text equals the last suggestion; a null suggestion never
      // equals a non-empty name. It is sent as 1 or 0.
      boolean nickNameChanged = TextUtils.equals(suggestedNickName, nickName);
      // -1 means no carousel selection; it stays -1 when no adapter exists, as on the
      // existing-profile path.
      long selectedUid = -1;
      if (avatarAdapter != null) {
        selectedUid = avatarAdapter.getSelectedAvatarId();
      }

      if (customAvatar) {
        submitProfile(getAvatarBitmap(), nickName, nickNameChanged ? 1 : 0, -1);
      } else {
        if (selectedUid != -1) {
          submitProfile(null, nickName, nickNameChanged ? 1 : 0, selectedUid);
        } else {
          ToastHelper.showToastResource(R.string.ac_avatar_empty);
        }
      }

      // This stat is logged even when the missing-avatar toast was shown and nothing was
      // submitted.
      IAccountStatist statist = AccountContext.get().getStatist();
      if (statist != null) {

        statist.logEventWithFlags(pageFrom, selectedUid != -1, nickNameChanged);
      }


    } else if (vid == R.id.ac_iv_nickname_change || vid == R.id.ac_tv_nickname_change) {
      loadSuggestNickName(true);
    } else if (vid == R.id.ac_ed_nick_name) {

      IAccountStatist statist = AccountContext.get().getStatist();
      if (statist != null) {
        statist.logPageViewWithResult(pageFrom, false);
      }
    } else if (vid == R.id.ac_iv_close) {
      // resultCode must be set before finishWithCancel, because finishWithResult reports it
      // straight away; the bundle itself carries -1.
      resultCode = statusClose;
      finishWithCancel();

      IAccountStatist statist = AccountContext.get().getStatist();
      if (statist != null) {
        statist.logPageView(pageFrom);
      }
    }
  }


  private void pickAvatarImage() {
    IImageSelector imageSelector = AccountContext.get().getImageSelector();
    if (imageSelector != null) {
      // Asks the registered selector for a 300 by 300 image; nothing happens if no selector is
      // registered.
      imageSelector.selectImage(300, 300, new IImageSelector.ImageSelectListener() {


      });
    }
  }

  /**
   * Takes the bitmap from either drawable type avatarView may hold. Any other drawable yields
   * null, which submitProfile passes on unchanged.
   */
  private Bitmap getAvatarBitmap() {
    Drawable drawable = avatarView.getDrawable();
    if (drawable instanceof BitmapDrawable) {
      return ((BitmapDrawable) drawable).getBitmap();
    } else if (drawable instanceof RoundImageDrawable) {
      return ((RoundImageDrawable) drawable).getBitmap();
    }
    return null;
  }

  /**
   * errCode 1 counts as success: the profile is reloaded with true and the dialog finishes
   * whatever that load returns. Any other code is stored in errorCode and its message toasted, and
   * the dialog stays open for another try.
   */
  private void submitProfile(Bitmap bitmap, String nickName, final int changedNick, long selectedUid) {
    hideKeyboard();
    onLoginDone();
    getViewModel().updateProfileImage(bitmap, selectedUid, nickName, changedNick, new UserProfileModel.IUserProfileUpdateListener() {
      @Override
      public void onUserProfileUpdateResult(int errCode, String msg) {
        if (errCode == 1) {
          getViewModel().loadUserProfile(true, new IUserProfileLoader() {
            @Override
            public void onLoaded(UserProfile profile) {
              hideLoading();
              finishWithSuccess();
              // The toast comes after finishWithSuccess has already delivered the result and
              // closed the fragment.
              ToastHelper.showToast("\u5934\u50cf\u6635\u79f0\u5ba1\u6838\u4e2d\uff0c\u901a\u8fc7\u540e\u5373\u53ef\u5c55\u793a");
            }
          });
        } else {

          // Kept so that a later close reports this failure code through reportResult, not
          // success.
          errorCode = errCode;
          hideLoading();
          if (!TextUtils.isEmpty(msg)) {
            ToastHelper.showToast(msg);
          }
        }
      }
    });
  }

  private void finishWithSuccess() {
    Bundle result = new Bundle();
    result.putInt("result", statusSuccess);
    finishWithResult(result);
  }

  private void finishWithCancel() {
    Bundle result = new Bundle();
    result.putInt("result", -1);
    finishWithResult(result);
  }

  private void finishWithFailure() {
    resultCode = statusFail;
    Bundle result = new Bundle();
    result.putInt("result", statusFail);
    finishWithResult(result);
  }

  /**
   * Order matters: stats are reported from the current fields, then the bundle is delivered, then
   * the fragment closes.
   */
  private void finishWithResult(Bundle result) {
    reportResult(resultCode, errorCode);
    deliverResult(result);
    finishFragment();
  }

  /**
   * Success reports detail 0. Otherwise 51005 maps to 2, 50201 to 1 and anything else to 3. For
   * example, closing after a submit failed with 50201 calls reportSdkDetail(2, customAvatar, 1).
   */
  private void reportResult(int resultCode, int errorCode) {
    if (resultCode == statusSuccess) {
      StatService.reportSdkDetail(resultCode, customAvatar, 0);
      return;
    }

    switch (errorCode) {
      case 51005:
        StatService.reportSdkDetail(resultCode, customAvatar, 2);
        break;
      case 50201:
        StatService.reportSdkDetail(resultCode, customAvatar, 1);
        break;
      default:
        StatService.reportSdkDetail(resultCode, customAvatar, 3);
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Keeps the overlay from staying visible if a callback never arrives before the view is torn
    // down.
    hideLoading();
  }

  @Override
  public boolean onBackPressed() {
    // Returning true consumes back while the close button is not visible; before the view exists
    // closeButton is null and the default handling applies.
    if (closeButton != null && closeButton.getVisibility() != View.VISIBLE) {
      return true;
    }
    return super.onBackPressed();
  }

  /**
   * Three avatars are shown per page, with two pages kept on each side. The touch listener only
   * flags ACTION_MOVE as a user scroll and returns false, so the pager still gets every touch.
   */
  private void setupAvatarPager() {
    avatarPager.setItemCountPerPage(3);
    avatarPager.setPageLimit(2, 2);
    avatarPager.setCurrentPage(0, false);

    avatarPager.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_MOVE == event.getAction() && null != avatarAdapter) {
          avatarAdapter.markUserScrolled();
        }
        return false;
      }
    });
  }

  /**
   * The caller guarantees at least one avatar, which Random.nextInt needs. The adapter also
   * listens for page changes, because those set its selected index. The random jump is posted so
   * it runs after the pager lays out; with five avatars it lands on a page from 0 to 4.
   */
  private void showAvatarSuggestions(List<SuggestInfo.SuggestAvatar> avatars) {
    final int count = avatars.size();
    final List<AvatarModel> avatarModels = new ArrayList<>(count);
    for (int i = 0; i < count; i++) {
      SuggestInfo.SuggestAvatar model = avatars.get(i);
      avatarModels.add(new AvatarModel(false, model.avatarUrl, model.avatarId));
    }

    avatarAdapter = new LoopPagerAdapter(getContext());
    avatarAdapter.setAvatars(avatarModels);
    avatarPager.setOnPageChangedListener(avatarAdapter);
    avatarPager.setAdapter(avatarAdapter);
    avatarPager.post(new Runnable() {
      @Override
      public void run() {
        int randomPosition = new Random().nextInt(count);
        avatarPager.setCurrentPage(randomPosition, true);
      }
    });

  }


  /**
   * uid holds the suggestion's avatarId, which getSelectedAvatarId returns for submitProfile.
   */
  class AvatarModel {
    boolean selected;
    String avatarUrl;
    long uid;

    AvatarModel(boolean selected, String avatarUrl, long uid) {
      this.selected = selected;
      this.avatarUrl = avatarUrl;
      this.uid = uid;
    }
  }

  class LoopPagerAdapter extends PagerAdapter implements LoopPager.OnPageChangedListener {
    private List<AvatarModel> avatars = new ArrayList<>();
    private Context context;
    /**
     * -1 until the first onPageChanged, which the posted random jump in showAvatarSuggestions
     * triggers.
     */
    private int selectedIndex = -1;
    private boolean userScrolled;

    public LoopPagerAdapter(Context context) {
      this.context = context;
    }

    /**
     * A null list is ignored and the previous avatars are kept; otherwise the items are copied
     * into the adapter's own list.
     */
    public void setAvatars(List<AvatarModel> avatars) {
      if (avatars != null) {
        this.avatars.clear();
        this.avatars.addAll(avatars);
      }
    }

    @Override
    public int getCount() {
      return avatars.size();
    }

    /**
     * Relies on onPageChanged having set selectedIndex to a valid index first.
     */
    public long getSelectedAvatarId() {
      AvatarModel avatarModel = avatars.get(selectedIndex);
      return avatarModel.uid;
    }

    @Override
    protected PageHolder createViewHolder(ViewGroup parent, int viewType) {
      return new PageViewHolder(getContext());
    }

    @Override
    protected void bindViewHolder(final int position, PageHolder holder) {
      if (holder instanceof PageViewHolder) {
        PageViewHolder itemViewHolder = (PageViewHolder) holder;
        AvatarModel model = avatars.get(position);
        // Only the item at selectedIndex gets the border, the check icon and the larger size.
        final boolean selected = position == selectedIndex;
        itemViewHolder.bind(model, selected);
        itemViewHolder.updateSize(selected);
        itemViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // With five avatars max is 4. If center is 2, then next is 3: tapping 2 scrolls to 3,
            // tapping 3 scrolls to 4, and any other item scrolls to its own position. If center is
            // 4, next wraps to 0, and tapping 0 scrolls to 1.
            int max = getCount() - 1;
            int center = avatarPager.getCurrentPage();
            int next = center >= max ? 0 : (center + 1);

            // the selected avatar sits one page before the pager's current page,
            // so scroll far enough to bring the tapped avatar into that slot
            int p = position;
            if (position == center) {
              p = next;
            } else if (position == next) {
              p = next >= max ? 0 : (next + 1);
            }
            avatarPager.setCurrentPage(p, true);
            // Marked so the resulting onPageChanged logs the change as user-driven.
            markUserScrolled();
          }
        });
      }
    }

    public void markUserScrolled() {
      userScrolled = true;
    }

    @Override
    public void onPageChanged(LoopPager pager, int position) {
      // The selection is the page before the current one, wrapping at zero. With five avatars,
      // page 0 selects index 4 and page 3 selects index 2. The stat is logged only after a user
      // scroll and the flag is then cleared, so the initial random jump goes unlogged.
      // notifyDataSetChanged rebinds the items so the highlight moves.
      int pos = position - 1;
      selectedIndex = pos < 0 ? (getCount() - 1) : pos;
      if (userScrolled) {

        IAccountStatist statist = AccountContext.get().getStatist();
        if (statist != null) {
          statist.logEventWithResult(pageFrom, true);
        }
        userScrolled = false;
      }
      notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(LoopPager pager, int position, int positionOffset, int positionOffsetPixels) {

    }
  }


  class PageViewHolder extends PageHolder {
    private ARoundImageView avatarView;
    private ImageView selectedIcon;
    private View avatarFrame;
    /**
     * Unselected items use 54 dp and the selected one 68 dp, both converted to pixels once per
     * holder.
     */
    private final int smallSize = ResolutionUtil.dipToPx(54);
    private final int largeSize = ResolutionUtil.dipToPx(68);

    PageViewHolder(Context context) {
      super(LayoutInflater.from(context).inflate(R.layout.account_user_profile_update_item_layout, null, false));
      avatarView = itemView.findViewById(R.id.ac_ic_item_avatar);
      avatarFrame = itemView.findViewById(R.id.ac_fl_item_avatar);
      selectedIcon = itemView.findViewById(R.id.ac_avatar_sel_icon);
    }

    /**
     * Creates wrap-content params when the frame has none, then sets a square size of largeSize or
     * smallSize.
     */
    void updateSize(boolean center) {
      ViewGroup.LayoutParams layoutParams = avatarFrame.getLayoutParams();
      if (layoutParams == null) {
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      if (center) {
        layoutParams.width = largeSize;
        layoutParams.height = largeSize;
      } else {
        layoutParams.width = smallSize;
        layoutParams.height = smallSize;
      }

    }

    /**
     * An empty URL shows the default avatar directly; otherwise the shared loader falls back to it
     * if the load fails.
     */
    void loadAvatar(String avatarUrl) {
      if (!TextUtils.isEmpty(avatarUrl)) {
        loadAvatarImage(avatarView, avatarUrl);
      } else {
        Context context = avatarView.getContext();
        Drawable defaultAvatar = ContextCompat.getDrawable(context, R.drawable.ac_login_def_avatar_img_sytle1);
        avatarView.setImageDrawable(defaultAvatar);
      }
    }

    /**
     * The selected item gets a border width of 2 and the visible check icon, while the others get
     * none. The avatar and size are refreshed on every bind.
     */
    public void bind(AvatarModel model, boolean selected) {
      if (selected) {
        avatarView.setBorderWidth(2);
        selectedIcon.setVisibility(View.VISIBLE);
      } else {
        avatarView.setBorderWidth(0);
        selectedIcon.setVisibility(View.GONE);
      }
      loadAvatar(model.avatarUrl);
      updateSize(selected);
    }
  }
}

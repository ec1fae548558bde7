/*
 * Shows a dialog that recommends one game from an AdFloatingDataBean. Taps on the picture, close
 * button and action button become navigation, subscription or download requests, each with
 * analytics reports under module type "2012". The view is never drawn: show() builds the dialog
 * through DialogFactory, wires three click handlers, then bindDialogData loads the picture and
 * chooses the action-button image from the game's numeric status. The handlers share the listener
 * and dialog fields, and subscription and download work is handed to the listener passed to
 * show().
 */
package com.quasanex.game.floating;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.R;
import com.quasanex.game.bean.AdFloatingDataBean;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.T;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;

import java.util.ArrayList;
import java.util.List;

public class GameRecommendFloatingView extends View {
    /**
     * Assigned by every show() call that passes the null check, and read later by the subscribe
     * and download paths.
     */
    FloatingPresenter.IFloatingListener listener;
    /**
     * Non-null once a dialog has been built; while set, show() builds no second dialog.
     */
    Dialog dialog;
    public GameRecommendFloatingView(Context context) {
        super(context);
    }

    public GameRecommendFloatingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GameRecommendFloatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void show(final Context context, final AdFloatingDataBean bean,final FloatingPresenter.IFloatingListener listener){
        // A missing context, bean or game object means nothing is shown, recorded locally or
        // reported.
        if (bean==null||context==null||bean.getGameBeanObj()==null){
            return;
        }
        // Assigned before the dialog check, so a repeated call still replaces the callback that
        // the existing handlers use, then returns at the next check.
        this.listener=listener;
        if (dialog!=null){
            return;
        }
           // Any exception while building or binding is printed and swallowed, and the game is
           // still recorded locally and the impression reported below.
           try{
                 // The close button id goes to DialogFactory with a listener that dismisses the
                 // dialog and reports a close event under key "5".
                 dialog=DialogFactory.showSpecifyNativeDialog(context,R.layout.floating_game_recommend,R.id.float_game_recommend_btn_close,true,new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if(dialog!=null)
                         dialog.dismiss();

                        FloatingFunTags.reportModuleWithKey(context, FloatingFunTags.findModuleByType("2012"), "5","gameRecommend-window:closeButton");

                    }
                });
               // A picture tap navigates to the ad's url and name first, then reports the game id
               // and dismisses.
               dialog.findViewById(R.id.float_game_recommend_iv_pic).setOnClickListener(new OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       openAdTarget(bean);
                       FloatingFunTags.reportModuleWithKey(context, FloatingFunTags.findModuleByType("2012"), bean.getGameBeanObj().getGameid(),"gameRecommend-window:clickGamePicture");
                       if (dialog!=null){
                           dialog.dismiss();
                       }

                   }
               });
                   dialog.findViewById(R.id.float_game_recommend_btn_subscribe).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        try{
                            String status=bean.getGameBeanObj().getStatus();
                            if(TextUtils.isEmpty(status)){
                                return;
                            }
                            // The status is parsed as a double and truncated, so "4" and "4.0"
                            // both give 4. Unparseable text throws, is logged, and the dialog is
                            // still dismissed below.
                            int downloadStatus=(int)Double.parseDouble(status);
                              // For status 4, a logged-in user's request goes to the listener and
                              // two events are reported. Without a login, the ad target is opened
                              // instead.
                              if(4==downloadStatus){//可预约
                                  if (LoginControl.isLogin()){
                                       if (GameRecommendFloatingView.this.listener!=null){
                                           GameRecommendFloatingView.this.listener.onSubscribeGame(bean);
                                           }
                                             HomeFunTags.reportModuleEventWithTitle(context, FloatingFunTags.findModuleByType("1001"), bean.getGameBeanObj().getGameid(), "gameSubscribe-btn");
                                             FloatingFunTags.reportModuleWithKey(context, FloatingFunTags.findModuleByType("2012"), bean.getGameBeanObj().getGameid(),"gameRecommend-window:gameSubscribe-btn");
                                    }else{
                                        openAdTarget(bean);
                                        FloatingFunTags.reportModuleWithKey(context, FloatingFunTags.findModuleByType("2012"), bean.getGameBeanObj().getGameid(),"gameRecommend-window:SubscribeButton-noLogin");
                                        }
                                }else if(2==downloadStatus){
                                   // Status 2 starts a download and status 5 shows a toast. Any
                                   // other value only dismisses the dialog.
                                   downloadGame(bean);
                                       }else if(5==downloadStatus){//已经预订过
                                           DialogFactory.toast("已经预约过", DialogManager.ToastTime.SHORT);
                
                                              }
                               }catch(Exception e){
                                       LogUtil.logDebug("gameRecommend",e.getMessage());
                                  }
                                  // Runs for every status except an empty one, which returned
                                  // above and leaves the dialog open.
                                  if (dialog!=null){
                                      dialog.dismiss();
                                  }
                        }
                  });
            bindDialogData(dialog,bean);
               } catch (Exception e) {
            e.printStackTrace();
               }
        // Recorded even when building the dialog threw inside the try block.
        FloatLocalDataUtils.putGameRecommendToLocalRecords(bean.getGameBeanObj().getGameid());
        FloatingFunTags.reportModuleById(context, FloatingFunTags.findModuleByType("2012"),"gameRecommend-window");
        }

    /**
     * The picture always gets bean.getImage(). The action button gets the subscribe image for
     * status 4 or 5 and the download image otherwise, so "2" or "3" load the download image. An
     * empty status leaves the button image unloaded.
     */
    private void bindDialogData(Dialog dialog,AdFloatingDataBean bean){
        if (bean==null||bean.getGameBeanObj()==null){
            return;
        }
        ImageView ivBg=(ImageView)dialog.findViewById(R.id.float_game_recommend_iv_pic);
        ImageView banner=(ImageView)dialog.findViewById(R.id.float_game_recommend_btn_subscribe);
        ImageUtil.loadImageWithErrorOnly(ivBg,bean.getImage());//图片加载
        if(bean.getGameBeanObj()!=null){
            try{
                String stauts=bean.getGameBeanObj().getStatus();
                if(TextUtils.isEmpty(stauts)){
                    return;}
                int downloadStatus=(int)Double.parseDouble(stauts);
                 if(4==downloadStatus){//可预约
                      ImageUtil.loadImageWithErrorOnly(banner,bean.getSubscribeBtnImg());
                   }else if(downloadStatus==5){
                          ImageUtil.loadImageWithErrorOnly(banner,bean.getSubscribeBtnImg());
                    }else{
                      ImageUtil.loadImageWithErrorOnly(banner,bean.getDownloadBtnImg());
                    }
                  }catch(Exception e){
                      LogUtil.logDebug("gameRecommend",e.getMessage());
                    }

        }
    }
    /**
     * Navigation goes through the RouterManager singleton, using the bean's url and name.
     */
    final void openAdTarget(AdFloatingDataBean bean){

        RouterManager.getInstance().jumpTarget(bean.getUrl(),bean.getName());
    }
    /**
     * Without any connection, this warns, reports, and returns without contacting the listener. On
     * mobile data it sets two preference flags, warns, and then continues with the download.
     */
    final  void downloadGame(AdFloatingDataBean bean){
        if (!NetworkUtils.isConnected()) {
            T.showToast(getContext(), "无可用网络");
            FloatingFunTags.reportModuleById(getContext(), FloatingFunTags.findModuleByType("2012"),"gameRecommend-window:NotNetwork");
            return;
        }
        if (!NetworkUtils.isWifiConnected()) {
            SPUtils.getInstance().put("show_download_no_wifi", true);//添加记录
            SPUtils.getInstance().put("sp4gDown", true);
            T.showToast(getContext(), "您正使用移动网络");
            FloatingFunTags.reportModuleById(getContext(), FloatingFunTags.findModuleByType("2012"),"gameRecommend-window:mobileNetwork");
        }
        // The toast and download report appear only when a listener exists. Without one, the tap
        // just dismisses the dialog.
        if (listener!=null){
            List<GameDataBean> gameDataBeanList=new ArrayList<>();
            // Marks the shared game object as checked before it is wrapped in a one-element list
            // for the listener.
            bean.getGameBeanObj().setChecked(true);
            gameDataBeanList.add(bean.getGameBeanObj());
            listener.onDownloadGames(gameDataBeanList);
            DialogFactory.toast("游戏正在下载中", DialogManager.ToastTime.SHORT);
            FloatingFunTags.reportModuleWithKey(getContext(), FloatingFunTags.findModuleByType("2012"), bean.getGameBeanObj().getGameid(),"gameRecommend-window:download-btn");//下载

        }
    }

}

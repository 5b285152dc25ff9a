/*
 * Drives the startup screens: login, the live channel list, the bottom menu, the update check,
 * welcome data, home configuration and payment status. Each is one asynchronous request through a
 * model created in the constructor. Each public method returns early when no view is attached. It
 * then passes an anonymous listener whose success and error paths check the view again before
 * calling it, because the response may arrive after the view detaches. Success paths either cast
 * the payload to a bean or convert it with GsonFormatUtil, and the start and finish hooks stay
 * empty.
 */
package com.brivetor.media.mvp.precenter;

import com.brivetor.media.base.BasePresenter;
import com.brivetor.media.bean.ChannelLiveBean;
import com.brivetor.media.bean.CheckPayResultBean;
import com.brivetor.media.bean.HomeConfigBean;
import com.brivetor.media.bean.HomeMenuBean;
import com.brivetor.media.bean.LoginResultBean;
import com.brivetor.media.bean.UpdateBean;
import com.brivetor.media.bean.WelcomeBean;
import com.brivetor.media.mvp.model.ITvModel;
import com.brivetor.media.mvp.model.TvModelImpl;
import com.brivetor.media.mvp.view.login.LoginView;
import com.brivetor.media.net.subscribers.SubscriberOnListener;
import com.brivetor.media.net.util.GsonFormatUtil;

public class LoginPresenter extends BasePresenter<LoginView> {

    private ITvModel tvModel;

    public LoginPresenter(){
        tvModel = new TvModelImpl();
    }

    public void login(String username, String password, String product, String software, String lauguage){
        if (tvModel == null)
            return;
        if (getView() == null)
            return;
        tvModel.login(username, password, product, software, lauguage,new SubscriberOnListener() {
            @Override
            public void onSucceed(Object data) {
                // A null payload is routed into this listener's own onError with code -1 and a
                // fixed message, so the view sees loginFail rather than a success with no bean.
                if(data!=null){
                    LoginResultBean loginBean = (LoginResultBean) data;
                    if (getView() != null)
                        getView().loginSuccess(loginBean);
                }else{
                    onError(-1,"登录失败，请检联系管理员");
                }
            }


            @Override
            public void onError(int code, String message) {
                if (getView() != null)
                    getView().loginFail(message);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取直播频道列表
     * @param url
     */
    public void getChannels(String url) {
        if(getView()==null)
            return;
        if (tvModel != null) {
            tvModel.getChannels(url, new SubscriberOnListener() {
                @Override
                public void onSucceed(Object obj) {
                    // The payload already arrives as a ChannelLiveBean, so it is cast and only its
                    // data part reaches the view. A null payload becomes getChannelListFail
                    // through onError with code -1.
                    if(obj!=null){
                        if (getView() != null) {
                            ChannelLiveBean result = (ChannelLiveBean) obj;
                            getView().getChannelListSuccess(result.getData());
                        }
                    }else{
                        onError(-1,"获取节目列表失败，请联系管理员");

                    }

                }

                @Override
                public void onError(int code, String message) {
                    if (getView() != null) {
                        getView().getChannelListFail(message);
                    }

                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    public void getHomeMenus() {
        if (getView() == null)
            return;
        if (tvModel != null) {
            tvModel.getHomeMenus(new SubscriberOnListener() {
                @Override
                public void onSucceed(Object obj) {
                    // Menus follow the same pattern: a cast to HomeMenuBean on success, and a null
                    // payload turned into getMenusFail.
                    if(obj!=null) {

                        if (getView() != null) {
                            HomeMenuBean bean = (HomeMenuBean)obj;
                            getView().getMenusSuccess(bean);
                        }
                    }else{
                        onError(-1,"获取数据失败，请稍后再试");
                    }

                }

                @Override
                public void onError(int code, String message) {
                    if (getView() != null) {
                        getView().getMenusFail(message);
                    }

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    //检测APP更新信息
    public void checkUpdate(String url) {
        if(getView()==null)
            return;
        if (tvModel != null) {
            tvModel.checkUpdate(url, new SubscriberOnListener() {
                @Override
                public void onSucceed(Object data) {
                    // Unlike the cast paths above, the update payload is converted to UpdateBean
                    // through GsonFormatUtil. A null payload still becomes a -1 failure.
                    if (data != null) {
                        if (getView() != null) {
                            UpdateBean bean = GsonFormatUtil.format(data, UpdateBean.class);
                            getView().checkUpdateSuccess(bean);
                        }
                    } else {
                        onError(-1, "获取数据失败，请稍后再试");
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (getView() != null) {
                        getView().checkUpdateFail(message);
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }


    public void getWelcomeInfo(String url) {
        if(getView()==null)
            return;
        if (tvModel != null) {
            tvModel.getWelcomeInfo(url, new SubscriberOnListener() {
                @Override
                public void onSucceed(Object data) {
                    // The payload goes straight into a GsonFormatUtil conversion to WelcomeBean
                    // and then to the view, with no null-to-onError branch as in checkUpdate.
                    if (getView() != null) {
                        WelcomeBean bean = GsonFormatUtil.format(data, WelcomeBean.class);
                        getView().getWelcomeSuccess(bean);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (getView() != null) {
                        getView().getWelcomeFail(message);
                    }

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    public void getHomeConfig(String url) {
        if(getView()==null)
            return;
        if(tvModel!=null){
            tvModel.getHomeConfig(url, new SubscriberOnListener() {
                @Override
                public void onSucceed(Object data) {
                    if(getView()!=null){
                        // As with the welcome data, the payload is converted to HomeConfigBean and
                        // passed on directly.
                        HomeConfigBean bean= GsonFormatUtil.format(data, HomeConfigBean.class);
                        getView().getHomeConfigSuccess(bean);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if(getView()!=null){
                        getView().getHomeConfigFail(message);
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    public void checkPayResult(String orderNo) {
        if(getView()==null)
            return;
        if(tvModel!=null){
            tvModel.checkPayResult(orderNo, new SubscriberOnListener() {
                @Override
                public void onSucceed(Object data) {
                    if(getView()!=null){
                        CheckPayResultBean bean= GsonFormatUtil.format(data, CheckPayResultBean.class);
                        // A payment counts as successful only when the trade state string equals
                        // "SUCCESS" exactly. The comparison is case-sensitive, so "success" would
                        // not match.
                        if(bean.getTrade_state().equals("SUCCESS")){
                            // 支付成功
                            getView().checkPayResultSuccess(bean);
                        }else{
                            // Any other state S is reported as checkPayFail(200, S). A completed
                            // query with an unpaid order can thus be told apart from a request
                            // error, which passes its own code below.
                            getView().checkPayFail(200,bean.getTrade_state());
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if(getView()!=null){
                        // Request errors reach the same checkPayFail callback, but with the code
                        // supplied by the listener, for example -1 or a server code.
                        getView().checkPayFail(code,message);
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}

/*
 * Callbacks a login presenter uses to hand results back to the login screen. Each remote step has
 * a success method carrying its bean or list and a failure method carrying an error message:
 * welcome data, home config, login, channel list, update check, menus and payment check.
 */
package com.brivetor.media.mvp.view.login;

import com.brivetor.media.base.BaseView;
import com.brivetor.media.bean.ChannelBean;
import com.brivetor.media.bean.CheckPayResultBean;
import com.brivetor.media.bean.HomeConfigBean;
import com.brivetor.media.bean.HomeMenuBean;
import com.brivetor.media.bean.LoginResultBean;
import com.brivetor.media.bean.UpdateBean;
import com.brivetor.media.bean.WelcomeBean;

import java.util.List;

public interface LoginView extends BaseView {
    public void getWelcomeSuccess(WelcomeBean result);

    public void getWelcomeFail(String errMsg);

    public void getHomeConfigSuccess(HomeConfigBean result);

    public void getHomeConfigFail(String errMsg);

    void loginSuccess(LoginResultBean result);

    public void loginFail(String errMsg);

    public void getChannelListSuccess(List<ChannelBean> result);

    public void getChannelListFail(String errMsg);

    public void checkUpdateSuccess(UpdateBean result);

    public void checkUpdateFail(String errMsg);

    public void getMenusSuccess(HomeMenuBean result);

    public void getMenusFail(String errMsg);

    void checkPayResultSuccess(CheckPayResultBean checkPayResultBean);

    /**
     * Unlike the other failure callbacks, payment failure passes a numeric error code along with
     * the message.
     */
    void checkPayFail(int errorCode, String msg);

}

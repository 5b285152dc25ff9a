/*
 * Result callbacks for an EpgInfoBean fetch: the list and a UTC time on success, or an error text.
 */
package com.brivetor.media.mvp.view.play;

import com.brivetor.media.base.BaseView;
import com.brivetor.media.bean.EpgInfoBean;

import java.util.List;

public interface PlayerView extends BaseView {
    void getEpgInfoSuccess(List<EpgInfoBean> list, long utcTime);

    void getEpgInfoFail(String error);
}

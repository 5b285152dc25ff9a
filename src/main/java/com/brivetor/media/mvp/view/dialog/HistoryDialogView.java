/*
 * Declares the success and failure callbacks for EPG results, alongside the callbacks inherited
 * from BaseView.
 */
package com.brivetor.media.mvp.view.dialog;

import com.brivetor.media.base.BaseView;
import com.brivetor.media.bean.EpgInfoBean;

import java.util.List;

public interface HistoryDialogView extends BaseView
{


    void getEpgInfoSuccess(List<EpgInfoBean> epgInfos,long timestamp);

    void getEpgInfoFail(String message);
}

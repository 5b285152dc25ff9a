/*
 * Loads the programme guide for the history dialog and hands the first channel's entries, with the
 * server timestamp, to the attached view. The model is created once in the constructor. The
 * response comes back through an anonymous listener whose success and error paths each check again
 * that a view is still attached, since it may detach while the request is running.
 */
package com.brivetor.media.mvp.precenter;

import com.google.gson.reflect.TypeToken;
import com.brivetor.media.base.BasePresenter;
import com.brivetor.media.bean.EpgInfoBean;
import com.brivetor.media.bean.HttpResultBean;
import com.brivetor.media.mvp.model.ITvModel;
import com.brivetor.media.mvp.model.TvModelImpl;
import com.brivetor.media.mvp.view.dialog.HistoryDialogView;
import com.brivetor.media.net.subscribers.SubscriberOnListener;
import com.brivetor.media.net.util.GsonFormatUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HistoryDialogPresenter extends BasePresenter<HistoryDialogView> {
    private ITvModel tvModel;

    public HistoryDialogPresenter() {
        tvModel = new TvModelImpl();
    }

    public void getEpgInfo(String url) {
        if (getView() == null)
            return;
        if (tvModel != null) {
            tvModel.getEpgInfo(url, new SubscriberOnListener() {
                @Override
                public void onSucceed(Object obj) {
                    if (getView() == null)
                        return;
                    HttpResultBean result = (HttpResultBean) obj;
                    List<List<EpgInfoBean>> epgData = (List<List<EpgInfoBean>>) result.getData();
                    Type infotype = new TypeToken<List<EpgInfoBean>>() {
                    }.getType();
                    // Only the first element of the first inner list is converted by Gson, using
                    // the List<EpgInfoBean> type. If the outer list or the first inner list is
                    // empty, the view gets a new empty list instead, so data of [] or [[]] both
                    // yield [].
                    List<EpgInfoBean> channelEpgInfoList = epgData.isEmpty() || epgData.get(0).isEmpty()
                            ? new ArrayList<EpgInfoBean>() : GsonFormatUtil.format(epgData.get(0).get(0), infotype);
                    getView().getEpgInfoSuccess(channelEpgInfoList, result.getTimestamp());
                }

                @Override
                public void onError(int code, String message) {
                    if (getView() != null)
                        getView().getEpgInfoFail(message);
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

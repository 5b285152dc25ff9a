/*
 * Loads the current channel's programme guide for the player view through a model built in the
 * constructor. The success path turns the response's nested list into a flat entry list plus the
 * server timestamp. A null payload and request errors both end in getEpgInfoFail.
 */
package com.brivetor.media.mvp.precenter;

import com.google.gson.reflect.TypeToken;
import com.brivetor.media.base.BasePresenter;
import com.brivetor.media.bean.EpgInfoBean;
import com.brivetor.media.bean.HttpResultBean;
import com.brivetor.media.mvp.model.ITvModel;
import com.brivetor.media.mvp.model.TvModelImpl;
import com.brivetor.media.mvp.view.play.PlayerView;
import com.brivetor.media.net.subscribers.SubscriberOnListener;
import com.brivetor.media.net.util.GsonFormatUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PlayerPresenter extends BasePresenter<PlayerView> {

	private ITvModel tvModel;
	
	public PlayerPresenter()
	{
		tvModel = new TvModelImpl();

	}


	/**
	 * 获取当前频道的节目信息列表
	 * @param url
     */
	public void getEpgInfo(String url) {
		if(getView()==null)
			return;
		if(tvModel!=null){
			tvModel.getEpgInfo(url, new SubscriberOnListener() {
				@Override
				public void onSucceed(Object obj) {
					// A null payload is redirected to this listener's own onError with code -1, so
					// the view receives getEpgInfoFail with the fixed message.
					if(obj!=null){
						if(getView() == null)
							return;
						HttpResultBean result =(HttpResultBean) obj;
						List<List<EpgInfoBean>> epgData = (List<List<EpgInfoBean>>) result.getData();
						Type infotype = new TypeToken<List<EpgInfoBean>>(){}.getType();
						// Only epgData.get(0).get(0) is converted to List<EpgInfoBean>. An empty
						// outer list or first inner list yields a new empty list, so [] and [[]]
						// both give [].
						List<EpgInfoBean> channelEpgInfoList = epgData.isEmpty() || epgData.get(0).isEmpty()
								? new ArrayList<EpgInfoBean>() : GsonFormatUtil.format(epgData.get(0).get(0), infotype);
						getView().getEpgInfoSuccess(channelEpgInfoList,result.getTimestamp());
					}else{
						onError(-1,"获取数据失败，请稍后再试");
					}
				}

				@Override
				public void onError(int code, String message) {
					if(getView() != null)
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

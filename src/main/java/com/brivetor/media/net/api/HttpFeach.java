/*
 * Builds the app's HTTP requests. Each static method packs its arguments into a ParamerUtil
 * parameter map and passes the URL, the map and a new HttpSubscriber to the HttpApi singleton,
 * then returns that subscriber. The subscriber wraps the caller's SubscriberOnListener together
 * with an OnConverResult that turns the response body into the object the listener receives. Most
 * methods parse the body as an HttpResultBean and pass on only its data, while the login,
 * channel-list, home-menu and getEpgInfo requests pass on the whole parsed bean. Only postAuth and
 * report use POST, getChannels sends no parameters, and getHomeMenus uses a fixed path instead of
 * a caller URL.
 */
package com.brivetor.media.net.api;

import com.brivetor.media.bean.ChannelLiveBean;
import com.brivetor.media.bean.HomeMenuBean;
import com.brivetor.media.bean.HttpResultBean;
import com.brivetor.media.bean.LoginResultBean;
import com.brivetor.media.bean.ReportBean;
import com.brivetor.media.net.serviceapi.HttpApi;
import com.brivetor.media.net.subscribers.HttpSubscriber;
import com.brivetor.media.net.subscribers.SubscriberOnListener;
import com.brivetor.media.net.util.FastJsonUtils;
import com.brivetor.media.net.util.GsonFormatUtil;
import com.brivetor.media.net.util.ParamerUtil;

public class HttpFeach {

    /**
     * Sends the login and device details as a POST. Some map keys differ from the parameter names:
     * pswd goes out as "password" and packages as "package", so renaming a Java parameter does not
     * change what the server sees.
     */
    public static HttpSubscriber postAuth(String url, String username, String pswd, String mac,
                                          String model, String version, String boot_version, String packages,
                                          String stbid, SubscriberOnListener subscriberOnListener) {
        return HttpApi.getInstance()
                .post(url, new ParamerUtil()
                                .getMap()
                                .putParams("username", username)
                                .putParams("password", pswd)
                                .putParams("mac", mac)
                                .putParams("model", model)
                                .putParams("version", version)
                                .putParams("boot_version", boot_version)
                                .putParams("package", packages)
                                .putParams("stbid", stbid)
                                .done(),
                        new HttpSubscriber(subscriberOnListener, new HttpSubscriber.OnConverResult() {
                            @Override
                            public Object convert(String json) {
                                // The whole body becomes a LoginResultBean through Gson, with no
                                // envelope unwrapped, so the listener gets the full login result.
                                return GsonFormatUtil.formatJson(json, LoginResultBean.class);
                            }
                        }));
    }

    /**
     * Requests the caller's URL as given, the one call here that sends no mac or other parameters.
     */
    public static HttpSubscriber getChannels(String url, SubscriberOnListener subscriberOnListener) {
        return HttpApi.getInstance()
                .get(url, new HttpSubscriber(subscriberOnListener, new HttpSubscriber.OnConverResult() {
                    @Override
                    public Object convert(String json) {
                        // ChannelLiveBean is built from the entire body, so any wrapper fields
                        // stay inside the bean the listener gets.
                        return GsonFormatUtil.formatJson(json, ChannelLiveBean.class);
                    }
                }));
    }

    /**
     * Unlike the other getters, the path here is fixed instead of passed in, and the mac is the
     * only parameter.
     */
    public static HttpSubscriber getHomeMenus(String mac, SubscriberOnListener subscriberOnListener) {
        return HttpApi.getInstance()
                .get("/api/v1/home/menus", new ParamerUtil()
                                .getMap()
                                .putParams("mac", mac)
                                .done(),
                        new HttpSubscriber(subscriberOnListener, new HttpSubscriber.OnConverResult() {
                            @Override
                            public Object convert(String json) {
                                // Parsed with FastJsonUtils instead of Gson, so changes to
                                // HomeMenuBean must stay readable by that parser.
                                return FastJsonUtils.jsonToObject(json, HomeMenuBean.class);
                            }
                        }));
    }

    /**
     * A GET to the caller's URL with the device mac as the only parameter; the methods below up to
     * report share this request shape.
     */
    public static HttpSubscriber getEpgInfo(String url, String mac, SubscriberOnListener subscriberOnListener) {
        return HttpApi.getInstance()
                .get(url, new ParamerUtil()
                                .getMap()
                                .putParams("mac", mac)
                                .done(),
                        new HttpSubscriber(subscriberOnListener, new HttpSubscriber.OnConverResult() {
                            @Override
                            public Object convert(String json) {
                                // Returns the whole HttpResultBean instead of its data, so callers
                                // of getEpgInfo read the envelope themselves, unlike the getters
                                // that follow.
                                return GsonFormatUtil.formatJson(json, HttpResultBean.class);
                            }
                        })
                );
    }

    public static HttpSubscriber getMovieInfo(String url, String mac, SubscriberOnListener subscriberOnListener) {
        return HttpApi.getInstance()
                .get(url, new ParamerUtil()
                                .getMap()
                                .putParams("mac", mac)
                                .done(),
                        new HttpSubscriber(subscriberOnListener, new HttpSubscriber.OnConverResult() {
                            @Override
                            public Object convert(String json) {
                                // The body is parsed into the HttpResultBean envelope, and only
                                // getData() goes back, so the listener receives the payload
                                // object.
                                HttpResultBean httpResultBean = GsonFormatUtil.formatJson(json, HttpResultBean.class);
                                return httpResultBean.getData();
                            }
                        })
                );
    }

    /**
     * Same request and unwrapping as getMovieInfo; only the URL the caller passes differs.
     */
    public static HttpSubscriber getMovieDetailInfo(String url, String mac, SubscriberOnListener subscriberOnListener) {
        return HttpApi.getInstance()
                .get(url, new ParamerUtil()
                                .getMap()
                                .putParams("mac", mac)
                                .done(),
                        new HttpSubscriber(subscriberOnListener, new HttpSubscriber.OnConverResult() {
                            @Override
                            public Object convert(String json) {
                                HttpResultBean httpResultBean = GsonFormatUtil.formatJson(json, HttpResultBean.class);
                                return httpResultBean.getData();
                            }
                        })
                );
    }

    /**
     * Identical in shape to getMovieInfo: the listener gets the data field of the response, not
     * the HttpResultBean around it.
     */
    public static HttpSubscriber getHotVideo(String url, String mac, SubscriberOnListener subscriberOnListener) {
        return HttpApi.getInstance()
                .get(url, new ParamerUtil()
                                .getMap()
                                .putParams("mac", mac)
                                .done(),
                        new HttpSubscriber(subscriberOnListener, new HttpSubscriber.OnConverResult() {
                            @Override
                            public Object convert(String json) {
                                HttpResultBean httpResultBean = GsonFormatUtil.formatJson(json, HttpResultBean.class);
                                return httpResultBean.getData();
                            }
                        })
                );
    }

    /**
     * checkUpdateLive and checkUpdateDeskTop build identical requests and conversions, so which
     * check runs depends only on the URL passed in.
     */
    public static HttpSubscriber checkUpdateLive(String url, String mac, SubscriberOnListener subscriberOnListener) {
        return HttpApi.getInstance()
                .get(url, new ParamerUtil()
                                .getMap()
                                .putParams("mac", mac)
                                .done(),
                        new HttpSubscriber(subscriberOnListener, new HttpSubscriber.OnConverResult() {
                            @Override
                            public Object convert(String json) {
                                HttpResultBean httpResultBean = GsonFormatUtil.formatJson(json, HttpResultBean.class);
                                return httpResultBean.getData();
                            }
                        })
                );
    }

    public static HttpSubscriber checkUpdateDeskTop(String url, String mac, SubscriberOnListener subscriberOnListener) {
        return HttpApi.getInstance()
                .get(url, new ParamerUtil()
                                .getMap()
                                .putParams("mac", mac)
                                .done(),
                        new HttpSubscriber(subscriberOnListener, new HttpSubscriber.OnConverResult() {
                            @Override
                            public Object convert(String json) {
                                HttpResultBean httpResultBean = GsonFormatUtil.formatJson(json, HttpResultBean.class);
                                return httpResultBean.getData();
                            }
                        })
                );
    }

    /**
     * The object reaching the listener is whatever Gson builds for HttpResultBean's data field, so
     * callers must treat it as the type that field declares.
     */
    public static HttpSubscriber getWelcomeInfo(String url, String mac, SubscriberOnListener subscriberOnListener) {
        return HttpApi.getInstance()
                .get(url, new ParamerUtil()
                                .getMap()
                                .putParams("mac", mac)
                                .done(),
                        new HttpSubscriber(subscriberOnListener, new HttpSubscriber.OnConverResult() {
                            @Override
                            public Object convert(String json) {
                                HttpResultBean httpResultBean = GsonFormatUtil.formatJson(json, HttpResultBean.class);
                                return httpResultBean.getData();
                            }
                        })
                );
    }


    /**
     * Another mac-only GET with data unwrapping; the home configuration comes back as the data
     * field.
     */
    public static HttpSubscriber getHomeConfig(String url, String mac, SubscriberOnListener subscriberOnListener) {
        return HttpApi.getInstance()
                .get(url, new ParamerUtil()
                                .getMap()
                                .putParams("mac", mac)
                                .done(),
                        new HttpSubscriber(subscriberOnListener, new HttpSubscriber.OnConverResult() {
                            @Override
                            public Object convert(String json) {
                                HttpResultBean httpResultBean = GsonFormatUtil.formatJson(json, HttpResultBean.class);
                                return httpResultBean.getData();
                            }
                        })
                );
    }

    /**
     * Nothing in the request marks it as a payment check beyond the URL; the caller's URL decides
     * which result comes back.
     */
    public static HttpSubscriber checkPayResult(String url, String mac, SubscriberOnListener subscriberOnListener) {
        return HttpApi.getInstance()
                .get(url, new ParamerUtil()
                                .getMap()
                                .putParams("mac", mac)
                                .done(),
                        new HttpSubscriber(subscriberOnListener, new HttpSubscriber.OnConverResult() {
                            @Override
                            public Object convert(String json) {
                                HttpResultBean httpResultBean = GsonFormatUtil.formatJson(json, HttpResultBean.class);
                                return httpResultBean.getData();
                            }
                        })
                );
    }


    /**
     * Posts the user name, the device mac and reportedUrl under the key "url"; the url argument is
     * where the request is sent, and reportedUrl is what is reported.
     */
    public static HttpSubscriber report(String url, String mac, String username, String reportedUrl, SubscriberOnListener subscriberOnListener) {
        return HttpApi.getInstance()
                .post(url, new ParamerUtil()
                                .getMap()
                                .putParams("username", username)
                                .putParams("mac", mac)
                                .putParams("url", reportedUrl)
                                .done(),
                        new HttpSubscriber(subscriberOnListener, new HttpSubscriber.OnConverResult() {
                            @Override
                            public Object convert(String json) {
                                // ReportBean is the parse target, but the result is held as an
                                // HttpResultBean and only its data is returned, as in the GET
                                // helpers above.
                                HttpResultBean httpResultBean = GsonFormatUtil.formatJson(json, ReportBean.class);
                                return httpResultBean.getData();
                            }
                        })
                );
    }
}

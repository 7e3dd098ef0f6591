/*
 * Single process-wide holder for the OAuth consumer and for the access token obtained after
 * authorization, reached through getInstance. setAccessToken also caches the token and its secret
 * as strings, which OauthWebViewClient then writes to the platform's preferences.
 */
package com.bridefen.android.weiboshare;

import com.bridefen.android.weibo.WeiboClient;
import com.bridefen.android.weibo.oauth.AccessToken;
import com.bridefen.android.weibo.oauth.OAuthConsumer;

/**
 * 微博认证Session
 */
public class OauthSession
{

    private static OauthSession instance = null;
    private OAuthConsumer consumer;
    private AccessToken accessToken;
    private String token;
    private String tokenSecret;

    private static WeiboClient apiClient = null;

    private OauthSession()
    {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static OauthSession getInstance()
    {
        if(instance == null)
            instance = new OauthSession();
        return instance;
    }

    public void setConsumer(OAuthConsumer consumer)
    {
        this.consumer = consumer;
    }

    public void setAccessToken(AccessToken accessToken)
    {
        this.accessToken = accessToken;
        // accessToken must not be null, because its getters are called directly.
        token = accessToken.getToken();
        tokenSecret = accessToken.getTokenSecret();
    }

    public OAuthConsumer getConsumer()
    {
        return consumer;
    }

    public String getToken()
    {
        return token;
    }

    public String getTokenSecret()
    {
        return tokenSecret;
    }
}

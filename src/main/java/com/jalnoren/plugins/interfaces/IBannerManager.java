/*
 * Banner plugin contract: it is set up with the configured ad items, then creates banner views,
 * either with no arguments or for one given item whose events go to the supplied callback.
 */
package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;

import java.util.List;

/**
 * Banner 管理
 */
public interface IBannerManager {
    void initAd(List<AdConfigItemBean> adConfigItemList);

    View createBannerView();

    View createBannerView(AdConfigItemBean adItemBean, IBannerCallback callback);
}

/*
 * Plugin contract that returns a list of interstitial ad config items.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

public interface IInterstitialTest {
    List<AdConfigItemBean> getInterList();
}

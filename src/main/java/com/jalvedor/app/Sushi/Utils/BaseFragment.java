/*
 * Reports each fragment's visibility to MobclickAgent as a page: onResume starts the page and
 * onPause ends it, both under getPageName, so a subclass that overrides it renames the page.
 */
package com.jalvedor.app.Sushi.Utils;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * 用于友盟页面统计
 */
public class BaseFragment extends Fragment {

    /**
     * 页面名称
     *
     * @return 默认为当前页面名称，可重写
     */
    public String getPageName() {
        return getClass().getName();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }

}

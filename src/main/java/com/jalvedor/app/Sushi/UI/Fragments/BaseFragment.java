/*
 * Reports each fragment as an analytics page, starting the page in onResume and ending it in
 * onPause.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment
{
    /**
     * Defaults to the fully qualified class name; a subclass can override it to report a different
     * page name.
     */
    public String getPageName()
    {
        return this.getClass().getName();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd( getPageName() );
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart( getPageName() );
    }
}

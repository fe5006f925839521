/*
 * Base fragment that inflates the layout named by getLayoutResID into mView. It then runs the
 * initData, initView and bindEvent hooks in that order before handing the view back to the
 * framework.
 */
package com.jalnoren.plugin.debugsystem.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class BaseFragment extends Fragment {

    public View mView;
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        mView = inflater.inflate(getLayoutResID(), container, false);
        initData();
        initView();
        bindEvent();
        return mView;
    }

    public abstract int getLayoutResID();

    public void initData(){
    }

    public void initView(){
    }
    public void bindEvent(){

    }
}

/*
 * Runs the IBaseFragment hooks in a fixed order: createFragment, layout inflation, ButterKnife
 * binding, initView, then getData. It unbinds in onDestroy.
 */
package com.norrinor.library.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment implements IBaseFragment {

    //子类顶层布局
    protected View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createFragment(savedInstanceState);
        // The inflated view is kept in mView and reused if onCreateView runs again, so bindLayout
        // is inflated at most once per instance; initView and getData still run every time.
        if (mView == null) {
            mView = inflater.inflate(bindLayout(), container, false);
        }
        //绑定控件
        ButterKnife.bind(this,mView);

        initView();
        getData();

        return mView;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // restoreFragment is handed outState, the bundle being saved, rather than a restored one.
        restoreFragment(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解绑控件
        ButterKnife.unbind(this);
    }


}

/*
 * Template fragment that works like BaseActivity. onCreateView inflates the subclass layout, binds
 * views to it, runs initViews and then initData, and returns the view. onDestroyView releases the
 * bindings.
 */
package com.draletro.color.message.messenger.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    private View rootView;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so a returning fragment reuses the same view tree,
        // rebinds it, and runs initViews and initData again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
        }

        unbinder = ButterKnife.bind(this, rootView);

        initViews();

        initData();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();
}

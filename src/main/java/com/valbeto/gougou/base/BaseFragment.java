/*
 * Base fragment that inflates getContentLayout, binds its views, then calls initView followed by
 * initData. It also gives a lazy hook. onResume, onHiddenChanged and setUserVisibleHint each try
 * lazy, which runs lazyInit and then lazyLoad at most once per created view. lazyDone is reset in
 * onDestroyView.
 */
package com.valbeto.gougou.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;

import butterknife.ButterKnife;
import okhttp3.MultipartBody;

public abstract class BaseFragment extends Fragment {
    // Set once lazyInit/lazyLoad ran for the current view.
    private boolean lazyDone;

    // An R.layout id.
    protected abstract Object getContentLayout();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A getContentLayout that returns anything other than an Integer fails here with a
        // ClassCastException.
        View view = inflater.inflate((Integer) getContentLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData(savedInstanceState);
    }

    protected void initView() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    // Called once the fragment is first seen: resumed while not hidden (add/show/hide) and visible in a pager.
    protected void lazyInit() {
    }

    protected void lazyLoad() {
    }

    private void lazy() {
        // lazyDone stops a second run when more than one of the three callbacks fires. The getView
        // check skips calls that come before the view exists.
        if (!lazyDone && getView() != null) {
            lazyDone = true;
            lazyInit();
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, a pager page that is resumed while off-screen has a false hint, so it waits
        // for setUserVisibleHint(true).
        if (!isHidden() && getUserVisibleHint()) {
            lazy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            lazy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            lazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a recreated view runs lazyInit and lazyLoad again.
        lazyDone = false;
    }

    public BaseActivity getAppActivity() {
        // Null when the fragment is detached; the cast fails if the host is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    /**
     * Does nothing when the fragment is not attached.
     */
    protected void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public MultipartBody.Part toRequestBodyOfText(String key, String value) {
        return BaseActivity.toRequestBodyOfText(key, value);
    }

    public MultipartBody.Part toRequestBodyOfImage(String key, File file) {
        return BaseActivity.toRequestBodyOfImage(key, file);
    }
}

/*
 * Lets the user type a coupon code and redeem it through the injected presenter. The fragment acts
 * as the presenter's BaseView, showing or hiding a progress view and showing messages as long
 * toasts. The presenter is attached in onCreateView once the progress view is found, and detached
 * in onDestroyView. Calls that arrive between those two points therefore reach a view that still
 * exists.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.presentation.presenter.CouponPresenter;
import com.ralsavia.paperlitsp.presentation.view.BaseView;

/**
 * The coupon form: the user types a coupon code and redeems it.
 */
public class CouponFragment extends Fragment implements BaseView {

    CouponPresenter presenter;

    private View progress;

    public static CouponFragment newInstance() {
        return new CouponFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onCreateView, which uses the presenter both in the click
        // listener and in attach.
        ActionInjector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        progress = view.findViewById(R.id.coupon_progress);
        view.findViewById(R.id.coupon_redeem).setOnClickListener(
                v -> presenter.redeem(((EditText) view.findViewById(R.id.coupon_code)).getText().toString()));
        // Attaching comes after the progress field is assigned, so a showLoading triggered right
        // away already has its view.
        presenter.attach(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching first pairs with the attach in onCreateView, and a recreated view attaches
        // again.
        presenter.detach();
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void updateProgress(int percentComplete, int elapsedSeconds) {
    }

    @Override
    public void showMessage(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }
}

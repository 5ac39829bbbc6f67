/*
 * Lists the subscriptions for sale as rows, each with a title and a price button, or shows a
 * message when none can be bought or the user is already subscribed. In onCreateView the fragment
 * registers itself as the presenter's PurchaseView and starts loading; the presenter then calls
 * back into the view methods to add rows or set the message. The presenter is attached to the
 * context while the fragment is resumed, detached on pause and destroyed with the view.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsavia.paperlitcore.domain.StoreProduct;
import com.ralsavia.paperlitcore.pricing.ProductPrice;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.presentation.presenter.ThemeAwarePresenter;
import com.ralsavia.paperlitsp.presentation.view.PurchaseView;
import com.ralsavia.reader.analytics.AnalyticsTracker;

/**
 * The subscriptions on sale, each with its price and a purchase; or that the user is subscribed.
 */
public class SubscriptionFragment extends Fragment implements PurchaseView {

    /**
     * Filled by ActionInjector in onCreate, which runs before onCreateView uses it.
     */
    ThemeAwarePresenter presenter;
    AnalyticsTracker analyticsTracker;

    private LinearLayout list;
    private TextView message;

    public static SubscriptionFragment newInstance() {
        return new SubscriptionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionInjector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscriptions, container, false);
        list = (LinearLayout) view.findViewById(R.id.subscriptions_list);
        message = (TextView) view.findViewById(R.id.subscriptions_message);
        presenter.setView(this);
        // Called with three nulls. list and message are bound just above so that they exist before
        // the presenter can call back into this view.
        presenter.loadIssue(null, null, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attach(getContext());
    }

    @Override
    public void onPause() {
        presenter.detach();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        presenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void showPurchaseOptions(StoreProduct product, ProductPrice price, View.OnClickListener listener) {
        // Each call inflates one new row into the list without clearing it, so rows accumulate
        // until showSubscribedState removes them. The button text joins the formatted price and
        // the currency with a space: a formatted price "4.99" and currency "EUR" give "4.99 EUR".
        View row = getLayoutInflater().inflate(R.layout.subscription_view_paywall, list, false);
        ((TextView) row.findViewById(R.id.subscription_view_name)).setText(product.getTitle());
        TextView button = (TextView) row.findViewById(R.id.subscription_view_button);
        button.setText(price.getFormattedPrice() + " " + price.getCurrency());
        button.setOnClickListener(listener);
        // The ribbon in the paywall row layout is always hidden in this list.
        row.findViewById(R.id.ribbon).setVisibility(View.GONE);
        list.addView(row);
    }

    @Override
    public void hideBuyButton() {
        message.setText(R.string.sp_no_subscriptions);
    }

    @Override
    public void showSubscribedState() {
        // Removes the rows that showPurchaseOptions added, so only the subscribed message remains.
        list.removeAllViews();
        message.setText(R.string.sp_subscribed);
    }

    @Override
    public void showRestoreButton() {
        list.setVisibility(View.VISIBLE);
    }

    @Override
    public void applyDialogStyle() {
        list.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showPriceAndTitle(String title, String priceText) {
    }

    @Override
    public void showBuyButton() {
    }

    @Override
    public void hideRestoreButton() {
    }

    @Override
    public void showFreeButton() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void updateProgress(int percentComplete, int elapsedSeconds) {
    }
}

/*
 * Shows a paywall dialog for one issue. It fills an issue detail section and a single-issue buy
 * button from its arguments, and adds subscription rows whenever the billing presenter calls the
 * PurchaseView methods. Values are read in onCreate, from saved state when present and from the
 * arguments otherwise, and onSaveInstanceState writes them back under the same keys. The billing
 * service is bound in onAttach and arrives later in onServiceConnected; until then a buy tap does
 * nothing. Purchase, result and verification-start broadcasts go through LocalBroadcastManager,
 * all three receivers are unregistered in onDestroy, and theme colour bindings made on views are
 * unregistered in onDestroyView.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.billing.services.BillingSPServiceBinder;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitcore.domain.Offer;
import com.ralsavia.paperlitcore.domain.StoreProduct;
import com.ralsavia.paperlitcore.pricing.ProductPrice;
import com.ralsavia.paperlitcore.ui.helper.ButtonHelper;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.common.callback.ColorChangeCallback;
import com.ralsavia.paperlitsp.presentation.presenter.PurchaseRestorer;
import com.ralsavia.paperlitsp.presentation.presenter.SettingsPresenter;
import com.ralsavia.paperlitsp.presentation.presenter.ThemeAwarePresenter;
import com.ralsavia.paperlitsp.presentation.view.LoadingView;
import com.ralsavia.paperlitsp.presentation.view.PurchaseView;
import com.ralsavia.paperlitsp.presentation.view.SideMenuView;
import com.ralsavia.paperlitsp.presentation.view.activity.BaseActivity;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceListener;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.paperlitsp.presentation.view.component.TextViewButtonHelper;
import com.ralsavia.reader.analytics.AnalyticsTracker;
import com.ralsavia.reader.fragment.dialog.BaseProgressFragment;
import com.ralsavia.reader.navigation.ReaderNavigator;
import com.ralsavia.reader.util.AppPaths;
import com.ralsavia.reader.view.PPTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that displays the paywall.
 */
public class PaywallDialogFragment
        extends BaseDialogFragment
        implements ServiceConnection,
        LoadingView,
        PurchaseView {

    /**
     * These keys are shared by newInstance, onSaveInstanceState and restoreState, so a key renamed
     * or added in one of them must change in all three or the value is lost on recreation.
     */
    private static final String ARGS_KEY_COVER_URL = "PaywallDialogFragment.coverUrl";
    private static final String ARGS_KEY_ISSUE_ID = "PaywallDialogFragment.issueId";
    private static final String ARGS_KEY_ISSUE_NAME = "PaywallDialogFragment.issueName";
    private static final String ARGS_KEY_PUBLICATION_ID = "PaywallDialogFragment.publicationId";
    private static final String ARGS_KEY_PUBLICATION_NAME = "PaywallDialogFragment.publicationName";
    private static final String ARGS_KEY_DESCRIPTION = "PaywallDialogFragment.description";
    private static final String ARGS_KEY_PRODUCT_ID = "PaywallDialogFragment.productId";
    private static final String ARGS_KEY_PRODUCT_TITLE = "PaywallDialogFragment.productTitle";
    private static final String ARGS_KEY_STORE_PRODUCT_ID = "PaywallDialogFragment.storeProductId";
    private static final String ARGS_KEY_PUBLISHED_ON = "PaywallDialogFragment.publishedOn";
    private static final String ARGS_KEY_FILENAME = "PaywallDialogFragment.filename";

    /* waiting dialog shown while a purchase is being verified */
    public static class WaitingDialogFragment extends BaseProgressFragment {
        /**
         * Only the message text is set here; the rest of the progress dialog's behaviour comes
         * from BaseProgressFragment.
         */
        @Override
        protected String getLoadingMessage() {
            return getString(R.string.sp_please_wait);
        }
    }

    @BindView(R.id.close) ImageView close;

    @BindView(R.id.fragment_issue_paywall_issue_detail_background)
    CachedApiUrlImageView issueDetailBackgroundImageView;
    @BindView(R.id.fragment_issue_paywall_issue_cover)
    CachedApiUrlImageView issueCoverView;
    @BindView(R.id.fragment_issue_paywall_publication_name)
    PPTextView publicationNameView;
    @BindView(R.id.fragment_issue_paywall_issue_description)
    PPTextView issueDescriptionView;
    @BindView(R.id.fragment_issue_paywall_issue_name)
    PPTextView issueNameView;
    @BindView(R.id.fragment_issue_paywall_action_button)
    ProductPriceTextView singleIssuePurchaseActionButtonView;
    @BindView(R.id.fragment_issue_paywall_issue_name_underline) View issueNameUnderlineView;

    @BindView(R.id.fragment_issue_paywall_subscriptions_layout)
    LinearLayout subscriptionsLayout;
    @BindView(R.id.fragment_issue_paywall_sso)
    View ssoLayout;
    @BindView(R.id.fragment_issue_paywall_sso_action)
    PPTextView ssoActionBtn;
    @BindView(R.id.fragment_issue_paywall_restore)
    View restoreLayout;
    
    @BindView(R.id.fragment_issue_paywall_restore_title)
    PPTextView restoreLayoutTitle;
    @BindView(R.id.fragment_issue_paywall_sso_title)
    PPTextView ssoLayoutTitle;
    @BindView(R.id.fragment_issue_paywall_subscriptions_layout_title)
    PPTextView subscriptionLayoutTitle;

    @BindView(R.id.fragment_issue_paywall_detail_container)
    View detailContainer;
    @BindView(R.id.fragment_issue_paywall_loading_spinner)
    View loadingSpinner;
    @BindView(R.id.subscriptions_policy_google)
    PPTextView subscriptionsPolicyTextView;

    /**
     * None of these are assigned in this class. restoreState calls setView on both presenters
     * right after ActionInjector.inject(this) in onCreate, so they must be set by then.
     */
    SettingsPresenter billingPresenter;
    ThemeAwarePresenter themePresenter;
    ReaderNavigator ssoHandler;
    AnalyticsTracker purchaseTracker;
    PurchaseRestorer purchaseRestorer;
    ColorManager themeManager;
    /**
     * Created in initViews around the SSO action button. setLoadingVisible uses it only while
     * ssoLayout is bound.
     */
    ButtonHelper ssoButtonHelper;

    // model
    private String coverUrl;
    /**
     * Filled by restoreState. A missing key leaves a string null and productId 0, because
     * Bundle.getInt returns 0 when the key is absent.
     */
    private String issueId;
    private String issueName;
    private String publicationId;
    private String publicationName;
    private String description;
    private int productId;
    private String productTitle;
    private String storeProductId;
    private String publishedOn;
    private String filename;

    /**
     * Null until onServiceConnected and again after onServiceDisconnected. Both the buy tap and
     * onActivityResult check it before using it.
     */
    private BillingSPService billingService;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * A new instance is created on each service connection, wrapping that connection's service.
     */
    private BillingResultReceiver resultReceiver;
    /**
     * Created once with the fragment. The same instance goes to purchaseReceiver and is shown by
     * the verification receiver.
     */
    private WaitingDialogFragment waitingDialog = new WaitingDialogFragment();
    /**
     * Created lazily in onActivityCreated, so a repeated call reuses the existing receiver instead
     * of building a second one.
     */
    private PaywallTransactionReceiver purchaseReceiver;
    /**
     * Holds the one-shot receiver from the latest buy tap, so the next tap or onDestroy can
     * unregister it.
     */
    private BroadcastReceiver verificationReceiver;
    private Unbinder unbinder;
    /**
     * Holds each subscription row added by showPurchaseOptions, so onDestroyView can unregister
     * its theme bindings.
     */
    private List<View> subscriptionViews = new ArrayList<>();

    /**
     * Every value goes into the arguments bundle so that restoreState can read it back after the
     * system recreates the fragment.
     */
    public static PaywallDialogFragment newInstance(
            String coverUrl,
            String issueId,
            String issueName,
            String publicationId,
            String publicationName,
            String description,
            int productId,
            String productTitle,
            String storeProductId,
            String publishedOn,
            String filename) {

        PaywallDialogFragment fragment = PaywallDialogFragment.newEmptyInstance();
        Bundle args = new Bundle();
        args.putString(ARGS_KEY_COVER_URL, coverUrl);
        args.putString(ARGS_KEY_ISSUE_ID, issueId);
        args.putString(ARGS_KEY_ISSUE_NAME, issueName);
        args.putString(ARGS_KEY_PUBLICATION_ID, publicationId);
        args.putString(ARGS_KEY_PUBLICATION_NAME, publicationName);
        args.putString(ARGS_KEY_DESCRIPTION, description);
        args.putInt(ARGS_KEY_PRODUCT_ID, productId);
        args.putString(ARGS_KEY_PRODUCT_TITLE, productTitle);
        args.putString(ARGS_KEY_STORE_PRODUCT_ID, storeProductId);
        args.putString(ARGS_KEY_PUBLISHED_ON, publishedOn);
        args.putString(ARGS_KEY_FILENAME, filename);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The empty bundle keeps getArguments() non-null in onCreate. With no values, initViews hides
     * the detail container and shows the loading spinner, because issueId and publicationName are
     * both empty.
     */
    public static PaywallDialogFragment newEmptyInstance() {
        PaywallDialogFragment fragment = new PaywallDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before restoreState, which calls setView on the injected presenters.
        ActionInjector.inject(this);

        Bundle args = getArguments();
        // On first creation there is no saved state, so the arguments are used. After recreation
        // the saved bundle holds the same keys, written by onSaveInstanceState.
        restoreState((savedInstanceState == null ? args : savedInstanceState));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //Bind to the IAB service
        BillingSPService.bind(activity, this);
    }

    @Override
    public void onDetach() {
        // The same connection object passed to bind is passed here. It runs before super.onDetach
        // while getActivity() still returns the host.
        getActivity().unbindService(this);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_issue_paywall, container, false);

        // Binding has to happen before initViews, which reads the bound fields. The Unbinder is
        // kept for onDestroyView.
        this.unbinder = ButterKnife.bind(this, root);

        // Child views have now been inflated
        initViews();
        return root;
    }

    @Override
    public void onDestroyView() {
        // The views are unregistered before unbind, because unbind sets these same fields to null.
        themeManager.unregisterView(singleIssuePurchaseActionButtonView);
        themeManager.unregisterView(restoreLayoutTitle);
        themeManager.unregisterView(ssoLayoutTitle);
        themeManager.unregisterView(issueNameUnderlineView);
        for(final View view : this.subscriptionViews) {
            this.themeManager.unregisterView(view);
        }
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Android accepts requestFeature only before the window's content is set, so it is called
        // on the freshly created dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listening to purchase results
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());

        if (purchaseReceiver == null) {
            // The receiver copies the issue and product values as they are at this moment, so
            // later changes to these fields do not reach it.
            purchaseReceiver = new PaywallTransactionReceiver(this, waitingDialog, purchaseTracker, issueId, publicationId, productId, issueName, filename);
        }
        // Unregistered only in onDestroy, together with resultReceiver and verificationReceiver.
        localBroadcastManager.registerReceiver(purchaseReceiver, new IntentFilter("BillingService.Purchase"));

        setupReceivers();
        // The views already exist here, because onCreateView runs before onActivityCreated.
        // Presenter callbacks triggered by loading can therefore add rows to subscriptionsLayout.
        loadData();
    }

    private void setupReceivers() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // attach to presenters
        billingPresenter.onAttach(getContext());
        themePresenter.attach(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();

        // detach from presenters
        billingPresenter.detach();
        themePresenter.detach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // remove our broadcast handlers
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        // All three receivers registered by this fragment are removed here. The verification
        // receiver may already have unregistered itself.
        localBroadcastManager.unregisterReceiver(purchaseReceiver);
        localBroadcastManager.unregisterReceiver(resultReceiver);
        localBroadcastManager.unregisterReceiver(verificationReceiver);

        billingPresenter.detach();
        themePresenter.destroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARGS_KEY_COVER_URL, coverUrl);
        outState.putString(ARGS_KEY_ISSUE_ID, issueId);
        outState.putString(ARGS_KEY_ISSUE_NAME, issueName);
        outState.putString(ARGS_KEY_PUBLICATION_ID, publicationId);
        outState.putString(ARGS_KEY_PUBLICATION_NAME, publicationName);
        outState.putString(ARGS_KEY_DESCRIPTION, description);
        outState.putInt(ARGS_KEY_PRODUCT_ID, productId);
        outState.putString(ARGS_KEY_PRODUCT_TITLE, productTitle);
        outState.putString(ARGS_KEY_STORE_PRODUCT_ID, storeProductId);
        outState.putString(ARGS_KEY_PUBLISHED_ON, publishedOn);
        outState.putString(ARGS_KEY_FILENAME, filename);
    }

    /* LoadingView */

    @Override
    public void setLoadingVisible(boolean isLoading) {
        // The view may already be unbound when a presenter calls this. true shows the SSO section
        // and false hides it; the button helper then refreshes the SSO button.
        if (ssoLayout != null) {
            ssoLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            this.ssoButtonHelper.update();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void updateProgress(int progress, int total) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    /* views */

    @Override
    public Context getContext() {
        // Returns the application context, or null once the fragment is detached. The inflating
        // methods below dereference it, so they need an attached fragment.
        Activity activity = getActivity();
        return activity != null ? activity.getApplicationContext() : null;
    }

    /* private */

    private void restoreState(Bundle savedInstances) {
        coverUrl = savedInstances.getString(ARGS_KEY_COVER_URL);
        issueId = savedInstances.getString(ARGS_KEY_ISSUE_ID);
        issueName = savedInstances.getString(ARGS_KEY_ISSUE_NAME);
        publicationId = savedInstances.getString(ARGS_KEY_PUBLICATION_ID);
        publicationName = savedInstances.getString(ARGS_KEY_PUBLICATION_NAME);
        description = savedInstances.getString(ARGS_KEY_DESCRIPTION);
        productId = savedInstances.getInt(ARGS_KEY_PRODUCT_ID);
        productTitle = savedInstances.getString(ARGS_KEY_PRODUCT_TITLE);
        storeProductId = savedInstances.getString(ARGS_KEY_STORE_PRODUCT_ID);
        publishedOn = savedInstances.getString(ARGS_KEY_PUBLISHED_ON);
        filename = savedInstances.getString(ARGS_KEY_FILENAME);
        // Connecting the presenters to this view is part of restoreState, so it happens on every
        // onCreate.
        billingPresenter.setView(this);
        themePresenter.setView(this);
    }

    private void initViews() {
        // The close icon is tinted black, and a click on it dismisses the dialog.
        tintIconWithClick(this.close, R.color.black, v -> dismiss());

        this.ssoButtonHelper = new TextViewButtonHelper(this.ssoActionBtn);

        // The title's layout text is used as a format template. For example, "Subscribe to %s"
        // with publicationName "Daily" becomes "Subscribe to Daily". With no name the template
        // stays as it is and the spinner is shown.
        if (!TextUtils.isEmpty(publicationName)) {
            CharSequence template = subscriptionLayoutTitle.getText();
            subscriptionLayoutTitle.setText(String.format(template.toString(), publicationName));
        } else {
            loadingSpinner.setVisibility(View.VISIBLE);
        }

        // Setup issue details here
        if (TextUtils.isEmpty(issueId) || TextUtils.isEmpty(publicationId)) {
            detailContainer.setVisibility(View.GONE);
        } else {
            detailContainer.setVisibility(View.VISIBLE);

            // The same cover URI fills both the cover image and the background image.
            Uri coverUri = Uri.parse(coverUrl);
            issueCoverView.setImageURI(coverUri);
            issueDetailBackgroundImageView.setImageURI(coverUri);

            issueDescriptionView.setText(description);
            issueNameView.setText(issueName);

            CharSequence template = publicationNameView.getText();
            publicationNameView.setText(String.format(template.toString(), publicationName));
        }

        // The buy button and the restore section appear only when there is a store product id. The
        // button itself becomes visible only when onPriceLoaded fires.
        if (!TextUtils.isEmpty(storeProductId)) {
            singleIssuePurchaseActionButtonView.loadPrice(productId, storeProductId, new ProductPriceListener() {
                @Override
                public void onLoading(ProductPriceTextView button) {}

                @Override
                public void onPurchased(ProductPriceTextView button) {}

                @Override
                public void onFree(ProductPriceTextView button) {}

                @Override
                public void onOwned(ProductPriceTextView button) {}

                @Override
                public void onError(ProductPriceTextView button) {}

                @Override
                public void onPriceLoaded() {
                    singleIssuePurchaseActionButtonView.setVisibility(View.VISIBLE);
                    // A product view is tracked on the first price load and again on every price
                    // update, always with the type "singleissue".
                    purchaseTracker.trackProductView(storeProductId, issueName, "singleissue",
                            filename);
                }

                @Override
                public void onPriceUpdated() {
                    purchaseTracker.trackProductView(storeProductId, issueName, "singleissue",
                            filename);
                }

            });
            restoreLayout.setVisibility(View.VISIBLE);
        }

        this.themeManager.bindColor(R.string.key_accent_tint_color_1, this.singleIssuePurchaseActionButtonView);
        // The cast makes the call resolve to the overload taking a plain View, so the button gets
        // both an accent tint and an accent background.
        this.themeManager.bindColor(R.string.key_accent_background_color_1, (View) this.singleIssuePurchaseActionButtonView);

        this.themeManager.bindColor(R.string.key_accent_background_color_1, this.issueNameUnderlineView);

        this.themeManager.bindColor(R.string.key_accent_background_color_1, this.restoreLayoutTitle);
        this.themeManager.bindColor(R.string.key_accent_background_color_1, this.ssoLayoutTitle);
    }

    private void loadData() {
        billingPresenter.bind();
        // The issue is looked up with a null first argument, the publication id and the
        // publication date.
        themePresenter.loadIssue(null, publicationId, publishedOn);
    }

    /* single issue buy */
    @OnClick(R.id.fragment_issue_paywall_action_button)
    public void onSingleIssuePurchaseSelected() {
        //Launch the purchase flow
        if (billingService != null) {
            // shows the waiting dialog once the purchase verification starts
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The receiver unregisters itself and shows the dialog only when the host is a
                    // BaseActivity. With any other host it stays registered until the next tap or
                    // onDestroy.
                    FragmentActivity activity = getActivity();
                    if (activity instanceof BaseActivity) {
                        localBroadcastManager.unregisterReceiver(this);
                        waitingDialog.show(activity.getSupportFragmentManager(), "WAITING_DIALOG");
                    }
                }
            };
            // It is registered before purchase() is called, so a verification-start broadcast sent
            // while purchase() runs is still received. It replaces the receiver of an earlier tap,
            // whose purchase was cancelled or is superseded, so the waiting dialog is shown once.
            localBroadcastManager.unregisterReceiver(verificationReceiver);
            verificationReceiver = receiver;
            localBroadcastManager.registerReceiver(
                    receiver,
                    new IntentFilter("BillingSPService.purchaseVerificationStart")
            );

            // The service is given the current activity before purchase is called, so the purchase
            // flow starts from it.
            billingService.setActivity(getActivity());
            billingService.purchase(
                    storeProductId,
                    productTitle,
                    singleIssuePurchaseActionButtonView.getProductType()
            );

            // track the purchase event
            ProductPrice price = singleIssuePurchaseActionButtonView.getPrice();
            purchaseTracker.trackPurchase(storeProductId, issueName,
                    singleIssuePurchaseActionButtonView.getProductType(),
                    price.getFormattedPrice(), price.getCurrency(), filename);
        }
    }

    @OnClick(R.id.fragment_issue_paywall_restore_action)
    public void onRestoreSelected() {
        // The host is null when the activity does not implement SideMenuView, and it is passed on
        // as is. The dialog is dismissed after the restore has been started.
        SideMenuView host = getPaywallHost();
        purchaseRestorer.restore(getActivity(), host, billingService, "restore");
        dismiss();
    }

    SideMenuView getPaywallHost() {
        Activity host = getActivity();
        if (host instanceof  SideMenuView) {
            return ((SideMenuView) host);
        }

        return null;
    }

    @OnClick(R.id.fragment_issue_paywall_sso_action)
    public void onSSOSelected() {
        // The dialog is dismissed first, then the SSO dialog is shown on the same activity.
        dismiss();
        this.ssoHandler.showSsoDialog(getActivity());
    }

    /* service connection */

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to BillingSPServiceBinder to reach the service. The result receiver
        // then listens for the "PPReaderActivity.Result.Intent" broadcast.
        billingService = ((BillingSPServiceBinder) service).getService();
        resultReceiver = new BillingResultReceiver(billingService);
        localBroadcastManager.registerReceiver(resultReceiver,
                new IntentFilter("PPReaderActivity.Result.Intent"));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the field makes buy taps and activity results do nothing until the service
        // reconnects.
        billingService = null;

        // de-register our broadcast receiver
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.unregisterReceiver(resultReceiver);
    }

    /**
     * Forwards the purchase flow result to the billing service.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing service sees the result before the base fragment handles it; while it is not
        // connected, there is none to see it.
        if (billingService != null) {
            billingService.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showPriceAndTitle(String price, String title) {
    }

    @Override
    public void showBuyButton() {
    }

    @Override
    public void showFreeButton() {
    }

    @Override
    public void hideBuyButton() {
        // A "no subscription" row is appended to the subscriptions list. If it is the first child,
        // keepFirstSubscriptionView keeps it.
        View noSubscriptionView = ((LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        .inflate(R.layout.no_subscription_view, subscriptionsLayout, false);

        subscriptionsLayout.addView(noSubscriptionView);
    }

    @Override
    public void showPurchaseOptions(final StoreProduct product, ProductPrice price, View.OnClickListener clickListener) {
        // Each call appends one row holding the product title and a price button that calls the
        // given listener.
        View root = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.subscription_view_paywall, subscriptionsLayout, false);

        // name
        final PPTextView titleView = (PPTextView) root.findViewById(R.id.subscription_view_name);
        titleView.setText(product.getTitle());

        // price
        final ProductPriceTextView button = (ProductPriceTextView)
                root.findViewById(R.id.subscription_view_button);
        button.setText(price.getFormattedPrice());
        button.setOnClickListener(clickListener);

        this.bindRibbon(product, root);

        // Theme values arrive as colour codes and are parsed with Color.BLACK passed as the
        // fallback. The tint key colours the button text; the background key colours the button
        // background and the title text.
        themeManager.bindColor(R.string.key_accent_tint_color_1, new ColorChangeCallback(root) {
            @Override
            public void onColorChanged(Object value) {
                String colorCode = value.toString();
                int color = AppPaths.parseColor(colorCode, Color.BLACK);
                button.setTextColor(color);
            }
        });

        themeManager.bindColor(R.string.key_accent_background_color_1, new ColorChangeCallback(root) {
            @Override
            public void onColorChanged(Object value) {
                String colorCode = value.toString();
                int color = AppPaths.parseColor(colorCode, Color.BLACK);
                button.setBackgroundColor(color);

                titleView.setTextColor(color);
            }

        });

        subscriptionsLayout.addView(root);
        // The row is recorded so that onDestroyView can unregister its theme bindings.
        this.subscriptionViews.add(root);
    }

    /**
     * Without a best offer the ribbon is hidden. Otherwise the offer sets the ribbon text and text
     * colour and the row background, and the first layer of the ribbon's background, which must be
     * a LayerDrawable, is tinted with SRC_IN. That mode keeps the layer's shape and replaces its
     * colour.
     */
    private void bindRibbon(StoreProduct product, View parent) {
        TextView ribbonView = (TextView) parent.findViewById(R.id.ribbon);

        if (!product.hasBestOffer()) {
            ribbonView.setVisibility(View.GONE);
        } else {
            ribbonView.setVisibility(View.VISIBLE);

            Offer offer = product.getBestOffer();
            ribbonView.setText(offer.getText());
            ribbonView.setTextColor(offer.getTextColor());
            parent.setBackgroundColor(offer.getBackgroundColor());

            // tint ribbon background
            LayerDrawable background = (LayerDrawable) ribbonView.getBackground();

            Drawable ribbon = background.getDrawable(0);
            ribbon.setColorFilter(offer.getRibbonColor(), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void showRestoreButton() {
        // Showing the restore option makes the subscriptions list and the policy text visible.
        showSubscriptions();
    }

    @Override
    public void hideRestoreButton() {
        // Hiding the restore option trims the list down to its first row.
        keepFirstSubscriptionView();
    }

    private void showSubscriptions() {
        setViewVisibility(subscriptionsLayout, View.VISIBLE);
        setViewVisibility(subscriptionsPolicyTextView, View.VISIBLE);
    }

    private void setViewVisibility(View view, int visibility) {
        // The null check allows calls after unbind, when the bound fields are null.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void hideSubscriptions() {
        setViewVisibility(subscriptionsLayout, View.GONE);
        setViewVisibility(subscriptionsPolicyTextView, View.GONE);
    }

    @Override
    public void applyDialogStyle() {
        // The dialog style hides the subscriptions list and its policy text.
        hideSubscriptions();
    }

    private void keepFirstSubscriptionView() {
        // The first child is kept and every other child is removed. For example, rows [A, B, C]
        // become [A].
        View noSubscriptionView = subscriptionsLayout.getChildAt(0);
        subscriptionsLayout.removeAllViews();
        subscriptionsLayout.addView(noSubscriptionView);
    }

    @Override
    public void showSubscribedState() {
    }
}

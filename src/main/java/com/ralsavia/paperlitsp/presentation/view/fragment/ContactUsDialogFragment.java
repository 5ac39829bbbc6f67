/*
 * Shows a dialog with a message field and a send button that hands the typed text and the host
 * activity to the injected presenter, then closes the dialog. The close icon only dismisses. The
 * presenter is filled by ActionInjector in onCreate, which runs before onCreateView, so the send
 * listener always finds it set.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.presentation.presenter.ContactUsPresenter;

/**
 * The contact form: the user's message goes to the publisher by e-mail.
 */
public class ContactUsDialogFragment extends BaseDialogFragment {

    AppConfiguration configuration;
    ContactUsPresenter presenter;
    ColorManager userConfiguration;

    public static ContactUsDialogFragment newInstance() {
        return new ContactUsDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the package-private fields, including the presenter that the send listener calls
        // later.
        ActionInjector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        view.findViewById(R.id.contact_us_send).setOnClickListener(v -> {
            // The text is read when the button is tapped, not when the view is built. An empty
            // field is passed on as an empty string because nothing here checks it.
            presenter.send(getActivity(), ((EditText) view.findViewById(R.id.contact_us_message)).getText().toString());
            // The dialog closes as soon as send returns, whatever the presenter then does with the
            // message.
            dismiss();
        });
        tintIconWithClick((ImageView) view.findViewById(R.id.close), R.color.primary_tint_color_1, v -> dismiss());
        return view;
    }
}

package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.configuration.ColorManager;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.paperlitsp.presentation.view.model.CreditsModel;

/**
 * The credits: the publisher's logo, the app's version, the copyright, the device id and the
 * privacy and terms notice.
 */
public class CreditsDialogFragment extends BaseDialogFragment {

    ColorManager userConfiguration;
    AppConfiguration configuration;

    public static CreditsDialogFragment newInstance() {
        return new CreditsDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionInjector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credits, container, false);
        // ViewModelProviders scopes the model to this fragment, so a view rebuilt for the same
        // fragment gets the same model instance.
        CreditsModel model = ViewModelProviders.of(this).get(CreditsModel.class);
        ((ImageView) view.findViewById(R.id.credits_logo)).setImageDrawable(model.getLogo());
        // ids and texts are parallel arrays: position i of one names the TextView that receives
        // position i of the other. Both must keep the same order and length. For example, index 2
        // puts getDeviceId() into credits_device_id.
        int[] ids = {R.id.credits_version, R.id.credits_copyright, R.id.credits_device_id, R.id.credits_privacy};
        // appVersion is read once with getValue(), so later changes to that value do not reach an
        // open dialog.
        String[] texts = {model.appVersion.getValue(), model.getCopyright(), model.getDeviceId(), model.getPrivacyPolicy()};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) view.findViewById(ids[i])).setText(texts[i]);
        }
        tintIconWithClick((ImageView) view.findViewById(R.id.close), R.color.primary_tint_color_1, v -> dismiss());
        return view;
    }
}

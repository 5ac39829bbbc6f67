package com.ralsavia.paperlitsp.presentation.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitsp.R;

/**
 * Writes the user's message to the publisher: an e-mail to the configured contact address, in the
 * user's mail app.
 */
public class ContactUsPresenter {

    private final AppConfiguration configuration;

    public ContactUsPresenter(AppConfiguration configuration) {
        this.configuration = configuration;
    }

    public void send(Activity activity, String message) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + configuration.getSetting("contactEmail")))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.sp_contact_us_subject, activity.getString(R.string.app_name)))
                .putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(mail, activity.getString(R.string.sp_contact_us)));
    }
}

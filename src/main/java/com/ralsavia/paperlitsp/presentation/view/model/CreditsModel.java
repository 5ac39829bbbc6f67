package com.ralsavia.paperlitsp.presentation.view.model;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.device.DeviceInfo;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.common.util.ActionInjector;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.drawable.AssetDrawableLoader;

import java.util.Calendar;

public class CreditsModel extends ViewModel {
    private MutableLiveData<BitmapDrawable> logo = new MutableLiveData<>();
    public MutableLiveData<String> appVersion = new MutableLiveData<>();
    private MutableLiveData<String> copyright = new MutableLiveData<>();
    private MutableLiveData<String> deviceId = new MutableLiveData<>();
    private MutableLiveData<String> privacyPolicy = new MutableLiveData<>();

    /**
     * Package-visible so the injector can assign it; the same holds for context and configuration.
     */
    AssetDrawableLoader drawableLoader;

    Context context;

    AppConfiguration configuration;

    /**
     * LiveData.setValue must run on the main thread, so the model must be built there; the values
     * are computed only here and never refreshed.
     */
    public CreditsModel() {
        // Must run before the loaders, which read context, configuration and drawableLoader; those fields
        // are null until injection.
        ActionInjector.inject(this);
        loadLogo();
        loadAppVersion();
        loadCopyright();
        loadDeviceId();
        loadPrivacyPolicy();
    }

    private void loadPrivacyPolicy() {
        // Joins the two string resources with a slash between them.
        String termsPrivacy = context.getString(R.string.sp_read_privacy_policy) + "/" + context.getString(R.string.sp_terms_of_use);
        privacyPolicy.setValue(termsPrivacy);
    }

    private void loadDeviceId() {
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        // The device id is passed as the format argument of the sp_device_id string resource.
        String id = context.getResources().getString(R.string.sp_device_id, deviceInfo.getDeviceId(context));
        deviceId.setValue(id);
    }

    private void loadCopyright() {
        StringBuilder copyrightBuilder = new StringBuilder();
        String brandName = configuration.getCopyrightHolder();
        if (!TextUtils.isEmpty(brandName)) {
            // The year comes from the device clock at construction time and is passed with the
            // holder to the sp_copyright format.
            final int year = Calendar.getInstance().get(Calendar.YEAR);
            copyrightBuilder.append(
                    String.format(context.getResources().getString(R.string.sp_copyright),
                            year, brandName));
        }
        copyright.setValue(copyrightBuilder.toString());
    }

    private void loadAppVersion() {
        StringBuilder appVersionBuilder = new StringBuilder();
        // If the package lookup fails, the error is logged and appVersion is set to an empty
        // string.
        try {
            String versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    0).versionName;
            appVersionBuilder.append(String.format(context.getResources().getString(R.string.sp_app_version), versionName));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("Exception setting the app version on credits page: " + e.getMessage());
        }
        appVersion.setValue(appVersionBuilder.toString());
    }

    private void loadLogo() {
        // The cast throws ClassCastException if the loader returns a drawable that is not a
        // BitmapDrawable.
        logo.setValue((BitmapDrawable) drawableLoader.loadDrawable("newsstand-header-logo", -1));
    }

    public BitmapDrawable getLogo() {
        return logo.getValue();
    }

    public String getCopyright() {
        return copyright.getValue();
    }

    public String getDeviceId() {
        return deviceId.getValue();
    }

    public String getPrivacyPolicy() {
        return privacyPolicy.getValue();
    }
}

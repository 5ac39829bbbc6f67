package com.ralsavia.paperlitsp.presentation.view.model;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.m;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.ralsavia.paperlitcore.configuration.AppConfiguration;
import com.ralsavia.paperlitcore.device.DeviceInfo;
import com.ralsavia.paperlitsp.R;
import com.ralsavia.paperlitsp.di.injector.ActionInjector;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.image.AssetDrawableLoader;

import java.util.Calendar;

/**
 * View model for the credits screen. Every value is computed once, in the constructor, so a change
 * in configuration or locale shows only in a new instance.
 */
public class CreditsModel extends ViewModel {
    private m<BitmapDrawable> logo = new m<>();
    public m<String> appVersion = new m<>();
    private m<String> copyright = new m<>();
    private m<String> deviceId = new m<>();
    private m<String> privacyPolicy = new m<>();

    AssetDrawableLoader appInfo;

    Context context;

    AppConfiguration configuration;

    public CreditsModel() {
        // Must run before the loaders, which read context, configuration and appInfo; those fields
        // are null until injection.
        ActionInjector.inject(this);
        loadLogo();
        loadAppVersion();
        loadCopyright();
        loadDeviceId();
        loadPrivacyPolicy();
    }

    private void loadPrivacyPolicy() {
        String termsPrivacy = context.getString(R.string.sp_read_privacy_policy) + "/" + context.getString(R.string.sp_terms_of_use);
        privacyPolicy.a(termsPrivacy);
    }

    private void loadDeviceId() {
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        String id = context.getResources().getString(R.string.sp_device_id, deviceInfo.getDeviceId(context));
        deviceId.a(id);
    }

    private void loadCopyright() {
        StringBuilder copyrightBuilder = new StringBuilder();
        String brandName = configuration.getCopyrightHolder();
        if (!TextUtils.isEmpty(brandName)) {
            final int year = Calendar.getInstance().get(Calendar.YEAR);
            copyrightBuilder.append(
                    String.format(context.getResources().getString(R.string.sp_copyright),
                            year, brandName));
        }
        copyright.a(copyrightBuilder.toString());
    }

    /**
     * If the package lookup fails, the error is logged and the version text stays empty;
     * construction still completes.
     */
    private void loadAppVersion() {
        StringBuilder appVersionBuilder = new StringBuilder();
        try {
            String versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    0).versionName;
            appVersionBuilder.append(String.format(context.getResources().getString(R.string.sp_app_version), versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("Exception setting the app version on credits page: " + e.getMessage());
        }
        appVersion.a(appVersionBuilder.toString());
    }

    private void loadLogo() {
        logo.a(appInfo.getBitmapDrawable("newsstand-header-logo", -1));
    }

    public BitmapDrawable getLogo() {
        return logo.a();
    }

    public String getCopyright() {
        return copyright.a();
    }

    public String getDeviceId() {
        return deviceId.a();
    }

    public String getPrivacyPolicy() {
        return privacyPolicy.a();
    }
}

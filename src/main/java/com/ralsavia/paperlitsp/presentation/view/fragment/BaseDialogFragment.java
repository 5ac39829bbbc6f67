/*
 * Abstract dialog fragment base whose look depends on the is_phone boolean resource: phones get a
 * frameless, untitled dialog and tablets a framed one with a rounded background. The style is set
 * in onCreate before the dialog is built, onCreateDialog then adjusts the new window, and
 * onActivityCreated sets the window animation. Subclasses can also tint ImageView icons with a
 * colour resource through two helpers.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ralsavia.paperlitsp.R;
import com.ralsavia.reader.util.ColorUtils;

public abstract class BaseDialogFragment extends DismissableDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDialogStyle();
    }

    private void applyDialogStyle() {
        boolean isPhone = getResources().getBoolean(R.bool.is_phone);
        // This must run in onCreate, because setStyle only affects a dialog created after the
        // call. Both branches use the same theme resource and differ only in the frame style.
        int style = (isPhone) ? DialogFragment.STYLE_NO_FRAME : DialogFragment.STYLE_NORMAL;
        setStyle(style, R.style.modalSizeVariableFragmentStyle);
    }

    @Override
    public Dialog getDialog() {
        Dialog dialog = super.getDialog();
        boolean isPhone = getResources().getBoolean(R.bool.is_phone);
        // A dialog fragment added to a container has no dialog. A window takes features only
        // until its content is set, which also makes its decor view.
        if (isPhone && dialog != null && dialog.getWindow().peekDecorView() == null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //Set animation
        if (getDialog() != null) {
            // getDialog here goes through the override above, so on phones the no-title feature
            // may be requested at this point. The animation style is written straight into the
            // window's attributes object.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        boolean isPhone = getResources().getBoolean(R.bool.is_phone);
        // Only tablets get the rounded background drawable. Phones keep the frameless look chosen
        // in applyDialogStyle.
        if (!isPhone) {
            //Apply rounded background for tablets
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.generic_fragment_dialog_rounded);
            }
        }
        // This applies to both device types: a tap outside the window does not cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Tints first and then attaches the listener, so the icon shows its colour even if listener is
     * null.
     */
    protected void tintIconWithClick(ImageView icon, int resourceId, View.OnClickListener listener) {
        tintIcon(icon,resourceId);
        icon.setOnClickListener(listener);
    }

    protected void tintIcon(ImageView icon, int resourceId) {
        // resourceId is a colour resource resolved through ColorUtils against getContext. That
        // context is null while the fragment is detached, so call this only while attached.
        icon.setColorFilter(ColorUtils.getColor(getContext(),resourceId));
    }
}

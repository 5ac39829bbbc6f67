package com.ralsavia.reader;

import android.content.Intent;

/**
 * Hears the results that come back to the activity it is registered with.
 */
public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}

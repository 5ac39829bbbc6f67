/*
 * Holds the latest UpdateData and refreshes it from broadcasts. A single instance is created by
 * the first getInstance call, with an initial value built from the database service's user ID and
 * token. Each received intent passes its string extra to the service, rebuilds the data from the
 * user ID and that extra, and then sends a local broadcast so listeners can read the new value
 * through getUpdateData.
 */
package com.ralsavia.paperlitsp.issue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.paperlitcore.update.UpdateData;
import com.ralsavia.paperlitcore.service.DatabaseService;
import com.ralsavia.paperlitcore.service.UpdateDataHolder;

public class UpdateDataReceiver extends BroadcastReceiver {

    private static UpdateDataReceiver instance;

    /**
     * The context and service from the first call are kept; the arguments of later calls are
     * ignored.
     */
    public static UpdateDataReceiver getInstance(Context context, DatabaseService service) {
        if (instance == null) {
            synchronized (UpdateDataReceiver.class) {
                if (instance == null) {
                    instance = new UpdateDataReceiver(context, service);
                }
            }
        }

        return instance;
    }

    private DatabaseService service;
    private final UpdateDataHolder serviceHolder;
    private UpdateData updateData;
    private Context context;

    private UpdateDataReceiver(Context context, DatabaseService service) {
        this.context = context;
        this.service = service;
        this.serviceHolder = new UpdateDataHolder();
        this.updateData = serviceHolder.create(service.getUserId(), service.getToken());

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.update(intent.getStringExtra("FirebaseDatabaseService.updateDataIntent"));
        // The intent's extra takes the place of the token used at construction.
        updateData = serviceHolder.create(service.getUserId(),
                intent.getStringExtra("FirebaseDatabaseService.updateDataIntent"));

        sendUpdateBroadcast();
    }

    private void sendUpdateBroadcast() {
        Intent intent = new Intent("FirebaseBillingReceiver.updateIntent");
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent);
    }

    public UpdateData getUpdateData() {
        return updateData;
    }
}

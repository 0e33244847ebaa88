/*
 * Broadcast receiver that drops every intent unless DemoHelper reports a login. Otherwise it reads
 * the caller's name from the "from" extra and logs that a call arrived.
 */
package com.norrinor.sports.ease.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.util.EMLog;
import com.norrinor.sports.ease.DemoHelper;

public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DemoHelper.getInstance().isLoggedIn())
            return;

        // 拨打方username
        String from = intent.getStringExtra("from");
        EMLog.d("CallReceiver", "app received a incoming call");
    }
}

/*
 * Reads the SMS PDUs carried in an incoming broadcast and decodes each into a message. When the
 * sender matches INFOTEAM in any letter case, it writes the message body into the code field of
 * the current smsCode screen. Any exception is swallowed.
 */
package infoteam.com.berza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.TextView;

import infoteam.com.berza.first_screens.smsCode;

public class SmsReceiver extends BroadcastReceiver {

    private static final String TAG = SmsReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data  = intent.getExtras();
        if(data == null) return;
        try {

            Object[] pdus = (Object[]) data.get("pdus");
            // A missing "pdus" extra makes this loop throw, and the empty catch absorbs it. When
            // several parts match, each one overwrites the field, so the field ends with the last
            // one.
            for (Object aPdu : pdus) {
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) aPdu);

                String sender = smsMessage.getDisplayOriginatingAddress();

                String messageBody = smsMessage.getDisplayMessageBody();

                // only messages from the expected sender fill in the code
                if (sender.toUpperCase().equals("INFOTEAM")) {

                    smsCode activity = smsCode.getInstace();
                    if (activity != null) {

                        TextView smsCode = activity.findViewById(R.id.smsCode);
                        smsCode.setText(messageBody);
                    }
                }
            }
        }
        catch(Exception e) {
        }
    }
}

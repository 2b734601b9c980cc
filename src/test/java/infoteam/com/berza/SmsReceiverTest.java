/*
 * Checks that the SMS-code screen fills its field from an incoming SMS only when the sender is the
 * expected one. The test builds raw SMS-DELIVER PDUs by hand and wraps them in an SMS_RECEIVED
 * broadcast. It then lets the main looper deliver that broadcast to the open screen.
 */
package infoteam.com.berza;

import android.content.Intent;
import android.os.Looper;

import infoteam.com.berza.first_screens.smsCode;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static infoteam.com.berza.Screens.open;
import static infoteam.com.berza.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {

    /** Packs text in the GSM 7-bit alphabet (as ASCII for letters and digits). */
    private static byte[] septets(String text) {
        // Rounds the bit count up to whole bytes: five characters take 35 bits, so (35 + 7) / 8 =
        // 5 bytes.
        byte[] out = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7, c = text.charAt(i) & 0x7f;
            out[bit / 8] |= (byte) (c << (bit % 8));
            // A septet that starts at bit offset 2 or more runs past its byte, so its high bits go
            // into the next one. For "AB", 'B' (0x42) starts at bit 7. Its low bit 0 fills bit 7
            // of byte 0, and 0x42 >> 1 = 0x21 becomes byte 1, giving 0x41 0x21.
            if (bit % 8 > 1) out[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
        }
        return out;
    }

    /** An SMS-DELIVER PDU from an alphanumeric sender. */
    private static byte[] pdu(String sender, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] address = septets(sender);
        pdu.write(0x00);
        pdu.write(0x04);
        // The address length counts semi-octets of the packed sender, two per byte; eight
        // characters pack into 7 bytes, so 14.
        pdu.write(address.length * 2);
        pdu.write(0xD0);
        pdu.write(address, 0, address.length);
        pdu.write(0x00);
        pdu.write(0x00);
        for (int b : new int[]{0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00}) pdu.write(b);
        // The body length is the number of characters (septets), not of packed bytes.
        pdu.write(body.length());
        byte[] text = septets(body);
        pdu.write(text, 0, text.length);
        return pdu.toByteArray();
    }

    private static void receive(String sender, String body) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{pdu(sender, body)});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Idling the main looper delivers the broadcast before the assertion reads the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anSmsFromInfoteamFillsInTheCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), smsCode.class);
        intent.putExtra("username", "agropromet");
        intent.putExtra("data_login", new HashMap<String, String>());
        smsCode screen = open(smsCode.class, intent);

        // A message from another sender must leave the field empty; only the second message may
        // fill it.
        receive("BANKA", "99999");
        assertEquals("", text(screen, R.id.smsCode));
        receive("INFOTEAM", "48213");
        assertEquals("48213", text(screen, R.id.smsCode));
    }
}

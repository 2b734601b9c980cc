package infoteam.com.berza;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import infoteam.com.berza.model.mPonudaTraznja;
import infoteam.com.berza.sign_up.activity.RegistrationActivity;

/**
 * Contact sheet of an offer or demand, shown as soon as it is made: action "call" dials the
 * contact, "sms" opens a message to it. In demo mode it shows no contact and leads to registration.
 */
public class BottomDialogContact extends BottomSheetDialog {

    public BottomDialogContact(Context context, boolean demo_view, String action, mPonudaTraznja post) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_contact, null);
        TextView title = view.findViewById(R.id.title);
        TextView text = view.findViewById(R.id.text);
        Button btn_contact = view.findViewById(R.id.btn_contact);

        Intent intent;
        if (demo_view) {
            title.setText(R.string.contact_demo_title);
            text.setText(R.string.contact_demo_text);
            btn_contact.setText(R.string.contact_registration);
            intent = new Intent(context, RegistrationActivity.class);
        } else if (action.equals("call")) {
            title.setText(post.getFirmaNAZIV());
            text.setText(post.getKontaktCall());
            btn_contact.setText(R.string.contact_call);
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + post.getKontakt()));
        } else {
            title.setText(post.getFirmaNAZIV());
            text.setText(post.getKontaktSms());
            btn_contact.setText(R.string.contact_send_sms);
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + post.getKontakt()));
        }
        btn_contact.setOnClickListener(v -> {
            dismiss();
            context.startActivity(intent);
        });

        setContentView(view);
        show();
    }
}

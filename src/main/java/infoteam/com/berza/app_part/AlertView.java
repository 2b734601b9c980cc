/*
 * Callback run when the user confirms an Alert confirmation dialog.
 */
package infoteam.com.berza.app_part;

public interface AlertView {

    void alertComfirm();
}

/*
 * Single-item callback that NotificationPreviewActivity implements and passes to its list adapter.
 */
package infoteam.com.berza.menu_settings;

import infoteam.com.berza.model.mNotificationPreview;

public interface NotificationPreviewItemView {
    void displayItem(mNotificationPreview item);

}

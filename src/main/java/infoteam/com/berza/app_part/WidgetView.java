/*
 * Declares a single callback, widgetRefresh, which takes no arguments and returns nothing.
 */
package infoteam.com.berza.app_part;

public interface WidgetView {

    void widgetRefresh();
}

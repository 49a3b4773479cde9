/*
 * Seek initialisation plus progress updates that receive a BeanPlayer; InterfacePlayer inherits
 * both methods.
 */
package rainbow.interfaces;

import rainbow.beans.BeanPlayer;

public interface InterfacePlayerProgress {
    void initSeek();
    void updateProgress(BeanPlayer mBeanPlayer);
}

package rainbow.interfaces;

import rainbow.bean.BeanPlayer;

public interface InterfacePlayerProgress {
    void initSeek();
    void updateProgress(BeanPlayer mBeanPlayer);
}

/*
 * List contract: refresh or set data by string id, set data from a JC with a type, update by type,
 * and show loading at a position.
 */
package rainbow.interfaces;

import com.utils.JC;

public interface InterfaceList {
    void refreshData(String id);
    void showLoading(int positon);
    void setData(JC data, int type);
    void updateData(int type);
    void setData(String id);
}

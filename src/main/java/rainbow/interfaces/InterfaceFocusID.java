/*
 * Returns four integer focus IDs, one per direction: left, right, top and bottom.
 */
package rainbow.interfaces;

public interface InterfaceFocusID {
    int getLeftFocusID();
    int getRightFocusID();
    int getTopFocusID();
    int getBottomFocusID();
}

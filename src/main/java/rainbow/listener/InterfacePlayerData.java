/*
 * Declares three callbacks: load data, exit, and go back to the top.
 */
package rainbow.listener;

public interface InterfacePlayerData {
    void loadData();
    void onExit();
    void backToTop();
}

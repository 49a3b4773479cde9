/*
 * History music list contract: page up, page down, delete by integer id, and focus by position.
 */
package rainbow.interfaces;

public interface InterfaceHistoryMusic {
    void toUpPage();
    void toNextPage();
    void onDeleteMusic(int id);
    void onFocus(int position);
}

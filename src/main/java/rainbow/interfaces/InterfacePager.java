/*
 * Pager state: read the current page and page count, and set the current page, optionally with a
 * top ID.
 */
package rainbow.interfaces;

public interface InterfacePager {
    int getCurrentPage();
    int getPageCount();
    void setCurrentPage(int nextPage);
    void setCurrentPage(int nextPage, int topID);
}

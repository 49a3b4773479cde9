/*
 * Declares a single request that fetches data for an id, page number and page size.
 */
package rainbow.interfaces;

public interface InterfaceListContainer {
    void getData(String id, int pageNum, int pageSize);
}

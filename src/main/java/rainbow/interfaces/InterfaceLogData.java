/*
 * Supplies a page id and a from string; OnClickItem casts the view context to this type to build
 * click logs.
 */
package rainbow.interfaces;

public interface InterfaceLogData {
    String getIdPage();
    String getFrom();
}

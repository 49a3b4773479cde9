package rainbow.interfaces;

public interface InterfaceSearch extends InterfaceSwitch {
    void delSearchStr();
    void appendSearch(String str);
    void switchSearchGroup(String id);
    void clearSearch();
    /** Voice text "type,text" (ActivitySearchTest); other keyboards ignore it. */
    default void setSearchStr(String str) {
    }
}

package rainbow.interfaces;

public interface InterfaceSearch extends InterfaceSwitch {
    void delSearchStr();
    void appendSearch(String str);
    void switchSearchGroup(String id);
    void clearSearch();
}

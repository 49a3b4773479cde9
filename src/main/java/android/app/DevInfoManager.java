/*
 * Declares a key-based read and write contract for set-top box settings; the string constants are
 * the key names that getValue and update accept.
 */
package android.app;

public interface DevInfoManager {
	
	public static final String USERID = "STB.UserID";
	public static final String PASSWORD = "STB.Password";
	public static final String STB_SN = "STB.Sn";
	public static final String STB_MAC = "STB.Mac";
	public static final String STB_IP = "STB.IP";
	public static final String MODEL = "STB.Model";
	public static final String USERGROUP = "STB.UserGroup";

    public String getValue(String name);
    public int update(String name, String value, int attribute);
    
    /**
     * Attribute value for update callers that have no specific attribute to pass.
     */
    public static final int Default_Attribute = 0;
    
}

package rainbow.beans;

/**
 * What MyDataRequest / MyRecordRequest read from the local lists: a page (1-based), its size, and
 * the list (1 selected songs, 2 favourite songs, 3 play records).
 */
public class BeanGetMyData {
	int page;
	int size;
	int type;

	public BeanGetMyData(int page, int size, int type) {
		this.page = page;
		this.size = size;
		this.type = type;
	}

	/** The LIMIT text of the local tables: offset,count. */
	public String getLimit() {
		return (page - 1) * size + "," + size;
	}

	public int getType() {
		return type;
	}
}

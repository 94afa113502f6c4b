/*
 * Plain holder with no logic: each getter returns what its setter stored, and both fields start at
 * 0 and false.
 */
package my.app.fingerart;

/**
 * A saved item in a list: its row id and whether it is ticked for deletion.
 */
public class BaseImageBean {
	private int id;
	private boolean checked;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}

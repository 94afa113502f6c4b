/*
 * Adds a file path, name, skin, date, widget flag and view to the id and tick of BaseImageBean.
 * Only path and name can be read back; the other fields are only set.
 */
package my.app.fingerart;

import android.view.View;

/**
 * One saved drawing of TB_SCRETCH_MEDIA, as MyArtBox's grid and ViewImage show it.
 */
public class FingerArtBean extends BaseImageBean {
	private String path;
	private String name;
	private String skin;
	private long date;
	private boolean widget;
	private View view;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSkin(String skin) {
		this.skin = skin;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setWidget(boolean widget) {
		this.widget = widget;
	}

	public void setView(View view) {
		this.view = view;
	}
}

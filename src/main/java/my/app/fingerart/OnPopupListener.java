/*
 * Callback through which a popup reports its type, result and choice.
 */
package my.app.fingerart;

public interface OnPopupListener {
	public void onPopupResult(int dialogType, int resultCode,int userdata);
	
}

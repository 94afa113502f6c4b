/*
 * Groups int constants shared through an interface: shape tool tags, stroke widths, which view a
 * change applies to, which drawing setting is being kept, and a save duration.
 */
package my.app.fingerart;

public interface Variables {
	
	/*그리고 도구태그*/
	public static final int TOOL_STATE_RECT = 1;
	public static final int TOOL_STATE_CIRCLE = 2;
	public static final int TOOL_STATE_ROUND = 3;
	public static final int TOOL_STATE_OVAL = 4;
	
	
	/**
	 * Each stroke width equals the number in its name.
	 */
	public static final int STROKEWIDTH_5 = 5;
	public static final int STROKEWIDTH_10 = 10;
	public static final int STROKEWIDTH_15 = 15;
	public static final int STROKEWIDTH_20 = 20;
	public static final int STROKEWIDTH_25 = 25;
	
	/*도형 선택 및 그리고 상태 보관*/
	public static final int VIEW_CHANGE_BACKGROUND = 1;
	public static final int VIEW_CHANGE_PEN = 2;

	public static final int STATE_STROKEWIDTH = 1;
	public static final int STATE_COLOR = 2;
	public static final int STATE_SHAPE = 3;
	
	public static final int SAVE_DURATION = 100;

	

	
}

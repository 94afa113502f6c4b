/*
 * Holds shared int constants as interface fields, which Java makes implicitly public static final:
 * request codes, dialog types and their result codes, media kinds, shape tools and user-data ids.
 * The color, thickness, shape and change-name dialog types pair with their result codes by adding
 * 100; for example, DIALOGTYPE_SHAPE 4 pairs with RESULT_CODE_DIALOGTYPE_SHAPE 104.
 */
package my.app.fingerart;

public interface MenuCodeInterface {

	static final int REQUESTCODE_SKIN=1;
	
	 static final int DIALOGTYPE_COLOR_TYPE = 2;
	 static final int DIALOGTYPE_THICKNESS = 3;
	 static final int DIALOGTYPE_SHAPE = 4;
	 static final int DIALOGTYPE_CHANGE_NAME = 6;
	 static final int DIALOGTYPE_ADDFILE = 7;
	 static final int DIALOGTYPE_DELETE = 8;
	 static final int DIALOGTYPE_RE_RECORDING = 9;
	 

	 static final int RESULT_CODE_DIALOGTYPE_COLOR_TYPE = 102;
	 static final int RESULT_CODE_DIALOGTYPE_THICKNESS = 103;
	 static final int RESULT_CODE_DIALOGTYPE_SHAPE = 104;
	 static final int RESULT_DIALOGTYPE_CHANGE_NAME = 106;
	 static final int RESULT_CODE_DIALOGTYPE_DELETE_TEXT=107;
	 static final int RESULT_CODE_DIALOGTYPE_DELETE_IMAGE=108;
	 static final int RESULT_CODE_DIALOGTYPE_DELETE_VOICE=109;
	 static final int RESULT_CODE_DIALOGTYPE_RE_RECORDING = 110;
	 
	 static final int IMAGE=0;
	 static final int MOVIE=1;
	 static final int MUSIC=2;
	 
	 /**
	  * Shape tool codes 1 to 4; these are a separate numbering from the USERDATA shape ids 218 to
	  * 221.
	  */
	 static final int TOOL_STATE_RECT=1;
	 static final int TOOL_STATE_CIRCLE=2;
	 static final int TOOL_STATE_ROUND=3;
	 static final int TOOL_STATE_OVAL=4;
	 
	 
	 /**
	  * User-data ids are grouped in ascending ranges: colors 206 to 212, thickness 213 to 217,
	  * shapes 218 to 221, then category and answer ids from 222 to 226.
	  */
	 public static final int USERDATA_RED=206;
	 public static final int USERDATA_YELLOW=207;
	 public static final int USERDATA_GREEN=208;
	 public static final int USERDATA_BLUE=209;
	 public static final int USERDATA_BLACK=210;
	 public static final int USERDATA_WHITE=211;
	 public static final int USERDATA_GRAY=212;

	 public static final int USERDATA_VERY_THIN=213;
	 public static final int USERDATA_THIN=214;
	 public static final int USERDATA_MEDIUM=215;
	 public static final int USERDATA_THICK=216;
	 public static final int USERDATA_VERY_THICK=217;
	 
	 public static final int USERDATA_RECTANGLE=218;
	 public static final int USERDATA_ROUNDEDRECTANGLE=219;
	 public static final int USERDATA_CIRCLE=220;
	 public static final int USERDATA_OVAL=221;
	 
	 public static final int USERDATA_THICKNESS=222;
	 public static final int USERDATA_COLOR=223;
	 public static final int USERDATA_SHAPE=224;
	 public static final int USERDATA_YES=225;
	 public static final int USERDATA_NO=226;
	 public static final int USERDATA_LIST=225;
	 public static final int USERDATA_DETAIL=226;
}

/*
 * Runs a finger-drawing screen. A DrawView fills the img_view container and gets its touches,
 * while toolbar, option-panel and sticker buttons all pass through one onClick switch that sends
 * pen, eraser, shape, color, size and sticker choices to that view. Saving asks for a title,
 * writes the canvas as a JPEG under the external scretch/.image folder and inserts a row into the
 * TB_SCRETCH_MEDIA table with SQL built from strings. initSetting builds the view, so it must run
 * before anything uses mPicMemoIns2; a configuration change rebuilds the layout the same way and
 * reapplies the remembered tool state. Sizes and the last picked color live in default shared
 * preferences.
 */
package my.app.fingerart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cauly.android.ad.AdView;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

import my.app.fingerart.db.FingerArtDBWorker;
import my.app.fingerart.db.SystemDBWorker;

import net.daum.adam.publisher.impl.AdError;

/**
 * The activity is its own color-picker callback, its own click listener for every button and its
 * own touch listener for the option buttons, so each of those events ends up in colorChanged,
 * onClick or onTouch of this class.
 */
public class FingerArtInsert extends Activity implements ColorPickerDialog.OnColorChangedListener, Variables, View.OnTouchListener,
		View.OnClickListener {
	private static final String BRIGHTNESS_PREFERENCE_KEY = "brightness";
	private static final String COLOR_PREFERENCE_KEY = "color";

	/**
	 * Keys for the scratch and brush sizes that initSetting reads. Both fall back to 5 when
	 * nothing has been stored.
	 */
	private static final String BRUSH_SIZE_PREFERENCE_KEY = "BRUSH_SIZE_PREFERENCE_KEY",
			SKRECH_SIZE_PREFERENCE_KEY = "SKRECH_SIZE_PREFERENCE_KEY";

	private static final String TAG = "ImageMemoInsert";

	/**
	 * Menu item ids. onCreateOptionsMenu adds only menu_info, while onOptionsItemSelected also has
	 * cases for the brush and eraser ids.
	 */
	private static final int menu_brush = 0;

	private static final int menu_eraser = 1;

	private static final int menu_refresh = 2;

	private static final int menu_info = 3;

	Button btnOpenTopView;

	Button btnCloseTopView;

	Button btnOptionBrushThickness1;
	Button btnOptionBrushThickness2;
	Button btnOptionBrushThickness3;

	Button btnOptionBrushColor;

	LinearLayout llOptionBrushLayout;
	LinearLayout llOptionShapeLayout;
	LinearLayout llOptionEraseLayout;

	Button btnOptionColorBlack;
	Button btnOptionColorYellow;
	Button btnOptionColorRed;
	Button btnOptionColorGreen;
	Button btnOptionColorBlue;
	Button btnOptionColorGray;

	Button btnOptionShape;
	Button btnOptionShapeColor;

	Button btnOptionEraseThickness1;
	Button btnOptionEraseThickness2;
	Button btnOptionEraseThickness3;
	Button btnOptionEraseThickness4;

	Button btnUndo;

	Button btnRedo;

	Button btnSave;

	private LinearLayout llBottomBrush;
	private LinearLayout llBottomShape;
	private LinearLayout llBottomErase;
	private LinearLayout llBottomPicture;
	private LinearLayout llBottomSkin;

	/**
	 * Static, so all instances share it; onCreate resets it to false, which isTxtChecker reports
	 * as the image tab being selected.
	 */
	private static boolean txtChecker = false;

	/**
	 * zCursor holds the IMAGE rows queried in onCreate. It stays open until onDestroy because
	 * saveImage reads its row count to number new files.
	 */
	public Cursor sCursor;
	public Cursor zCursor;

	// 버튼 클릭 했을 때 탑 뷰가 나타나고 , 나온 탑뷰를 닫기위한 버튼 클릭 시 탑뷰가 사라짐.
	LinearLayout top_view;

	TextView help_message_1;

	// 스티커 추가를 위한 HorizontalScrollView
	private HorizontalScrollView sticker_view;

	boolean mIsClick;

	/**
	 * Holds an orientation code that is compared with ORIENTATION_PORTRAIT (1) to decide the
	 * portrait flag given to DrawView.
	 */
	public int SCREEN_ORIENT;

	// Dialog Variable
	private ProgressDialog dialog;
	// 버튼 클릭시 바텀뷰가 나타나고 클릭시 사리지게 하기 위한 바텀뷰 버튼
	private Button bottom_veiw_btn;

	// 스킨 또는 갤러리 선택시 이미지를 불러오기 위한.
	public static String nowSkin;
	/**
	 * Static like nowSkin: a skin result clears nowPic, and a picture result clears nowSkin.
	 */
	public static String nowPic;

	private HorizontalScrollView bottom_view;
	private LinearLayout total_bottom_view;
	private ImageButton btn_skrech, btn_brush_skrech_size, btn_color_brush, btn_eraser, btn_sticker, btn_before, btn_after, btn_save, btn_refresh;

	// 스티커를 추가하기 위한 이미지버튼들.
	private ImageButton sticker_0, sticker_1, sticker_2, sticker_3, sticker_4, sticker_5, sticker_6, sticker_7, sticker_8, sticker_9, sticker_10, sticker_11, sticker_12, sticker_13, sticker_14, sticker_15, sticker_16, sticker_17, sticker_18,
			sticker_19, sticker_20;

	FrameLayout fl, sfl;
	// 배너광고용 변수선언..
	private AdView adCauly = null;
	private net.daum.adam.publisher.AdView adView = null;

	private final String DATABASE_NAME = "FingerArt.db";
	private final int DATABASE_VERSION = 1;
	private final String TABLE_NAME = "TB_SCRETCH_MEDIA";

	private final String READ_DB = "read";
	private final String WRITE_DB = "write";

	Context ctx;

	/**
	 * Folder under external storage where insertImgToDB asks the DrawView to write the JPEG.
	 */
	private File imgPath = new File(Environment.getExternalStorageDirectory() + "/scretch/.image/");
	private File photoPath = new File(Environment.getExternalStorageDirectory() + "/scretch/.photo/");
	final int SAVE_DURATION = 100;

	/**
	 * Every tool, color, size and sticker setter below goes through this view. initSetting
	 * replaces it with a new instance each time it runs.
	 */
	public DrawView mPicMemoIns2;

	final int VIEW_CHANGE_BACKGROUND = 1;

	final int VIEW_CHANGE_PEN = 2;

	final int TOOL_STATE_RECT = 1;

	final int TOOL_STATE_CIRCLE = 2;

	final int TOOL_STATE_ROUND = 3;

	final int TOOL_STATE_OVAL = 4;

	/**
	 * Request codes for started activities; onActivityResult handles only PICTURE and SKIN.
	 */
	final int REQUESTCODE_BRUSH_THICKNESS = 101;
	final int REQUESTCODE_BRUSH_COLOR = 102;
	final int REQUESTCODE_SHAPE = 103;
	final int REQUESTCODE_SHAPE_COLOR = 104;
	final int REQUESTCODE_PICTURE = 105;
	final int REQUESTCODE_SKIN = 106;

	/**
	 * The OPTIONTYPE values double as indices into mArrayOptionLayout, whose order is brush,
	 * shape, erase.
	 */
	final int OPTIONTYPE_BRUSH = 0;

	final int OPTIONTYPE_SHAPE = 1;

	final int OPTIONTYPE_ERASE = 2;

	final int OPTIONBUTTONTYPE_BRUSH_THICK1 = 0;

	final int OPTIONBUTTONTYPE_BRUSH_THICK2 = 1;

	final int OPTIONBUTTONTYPE_BRUSH_THICK3 = 2;

	final int OPTIONBUTTONTYPE_BRUSH_COLOR = 10;

	final int OPTIONBUTTONTYPE_SHAPE = 0;

	final int OPTIONBUTTONTYPE_SHAPE_COLOR = 1;

	final int OPTIONBUTTONTYPE_ERASE_THICK1 = 0;

	final int OPTIONBUTTONTYPE_ERASE_THICK2 = 1;

	final int OPTIONBUTTONTYPE_ERASE_THICK3 = 2;

	final int OPTIONBUTTONTYPE_ERASE_THICK4 = 3;

	private LinearLayout[] mArrayOptionLayout;

	private int mOptionLayoutType = 0;

	private int mOptionButtonType = 0;

	private String mBrushType = "";

	private String mBrushColorType = "";

	private String mShapeType = "";

	private String mShapeColorType = "";

	private int mStateBrushWidth = 5;

	private int mStateToolType = TOOL_STATE_RECT;

	private int mStateEraseWidth = 10;

	private int mBrushColor = Color.BLACK;

	private int mShapeColor = Color.BLACK;

	/**
	 * WIDTH1 to WIDTH3 are eraser widths for the first three erase thickness buttons, and WIDTH15
	 * to WIDTH25 are brush widths for the three brush thickness buttons.
	 */
	private final int WIDTH1 = 5;

	private final int WIDTH2 = 10;

	private final int WIDTH3 = 15;

	private final int WIDTH4 = 20;

	private final int WIDTH5 = 5;

	private final int WIDTH10 = 10;

	private final int WIDTH15 = 15;

	private final int WIDTH20 = 20;

	private final int WIDTH25 = 25;

	private boolean mIsScreenPortrait;

	/**
	 * mStackSize is the DrawView's stroke count at the last successful save; an undo sets it back
	 * to 0 so the next save is not refused.
	 */
	private int mBrushSize = 0, mSkrechSize = 0, mStackSize = 0;

	/**
	 * Created by receiverSdcard on resume and unregistered and nulled on pause, so at most one
	 * registration is live.
	 */
	BroadcastReceiver broadRcv = null;

	int delWidth = 0;

	private String tvBrushThickness = null;

	private String tvBrushColor = null;

	private String tvShape = null;

	private String tvShapeColor = null;

	private long mStart = 0;

	private long mEnd = 0;

	private long mClick = 0;

	SQLiteDatabase sdb = null;
	SystemDBWorker swk = null;

	// 데이터를 저장하기 위한 변수..
	SQLiteDatabase db = null;
	/**
	 * Built during field initialization with this activity as its context, before onCreate runs.
	 */
	FingerArtDBWorker wk = new FingerArtDBWorker(this, DATABASE_NAME, TABLE_NAME, DATABASE_VERSION);

	String typeChecker = "brush";
	String shapeType = "rect";

	String fName;

	private String chrTitle;
	File mSDCardDirectory;

	/**
	 * true sends saving down the insert path; false makes saveByDialog update the row named by
	 * mPrevMemoId using mPrevImagePath and mPrevTitle.
	 */
	boolean misNewImageMemo = true;

	private boolean mImageBackMod = false;

	private int mBackColor = 0;

	private String mPhotoFileName = "";

	String mPrevTitle;

	String mPrevMemoId;

	File mPrevImagePath;

	String mPrevSkin;

	/**
	 * Set by the media receiver: true after an eject or unmount broadcast, false after the media
	 * scanner finishes.
	 */
	private boolean mbReadInnerMemoryOnly = false;

	/**
	 * Same values as Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE, so they can be
	 * compared with a configuration's orientation.
	 */
	private final int ORIENTATION_PORTRAIT = 1;

	private final int ORIENTATION_LANDSCAPE = 2;

	/**
	 * 텍스트 / 이미지 탭 선택 유무값 Getter
	 * 
	 * @return true : 텍스트 탭 선택 상태 / false : 이미지 탭 선택 상태
	 */
	public boolean isTxtChecker() {
		return txtChecker;
	}

	/**
	 * Looks up every view in the current content view, so it must follow setContentView. It builds
	 * the DrawView from the display size and the background values read from the intent, wires all
	 * listeners and ends by applying the saved sizes.
	 */
	private void initSetting() {
		// Orientation is taken from the system resources' configuration, so it also replaces the
		// value onConfigurationChanged stores just before it calls this method.
		Resources r = Resources.getSystem();
		Configuration config = r.getConfiguration();
		SCREEN_ORIENT = config.orientation;

		btnOpenTopView = (Button) findViewById(R.id.open_top_view_btn);
		btnCloseTopView = (Button) findViewById(R.id.close_top_view_btn);
		btnUndo = (Button) findViewById(R.id.undo_btn);
		btnRedo = (Button) findViewById(R.id.redo_btn);
		btnSave = (Button) findViewById(R.id.save_btn);
		llBottomBrush = (LinearLayout) findViewById(R.id.brush_btn);
		llBottomShape = (LinearLayout) findViewById(R.id.shape_btn);
		llBottomErase = (LinearLayout) findViewById(R.id.erase_btn);
		llBottomPicture = (LinearLayout) findViewById(R.id.pic_btn);
		llBottomSkin = (LinearLayout) findViewById(R.id.skin_btn);

		top_view = (LinearLayout) findViewById(R.id.top_view);

		sticker_view = (HorizontalScrollView) findViewById(R.id.sticker_view);

		// The sticker strip starts hidden; btn_sticker toggles it.
		sticker_view.setVisibility(View.GONE);

		sticker_0 = (ImageButton) findViewById(R.id.sticker_0);
		sticker_1 = (ImageButton) findViewById(R.id.sticker_1);
		sticker_2 = (ImageButton) findViewById(R.id.sticker_2);
		sticker_3 = (ImageButton) findViewById(R.id.sticker_3);
		sticker_4 = (ImageButton) findViewById(R.id.sticker_4);
		sticker_5 = (ImageButton) findViewById(R.id.sticker_5);
		sticker_6 = (ImageButton) findViewById(R.id.sticker_6);
		sticker_7 = (ImageButton) findViewById(R.id.sticker_7);
		sticker_8 = (ImageButton) findViewById(R.id.sticker_8);
		sticker_9 = (ImageButton) findViewById(R.id.sticker_9);
		sticker_10 = (ImageButton) findViewById(R.id.sticker_10);
		sticker_11 = (ImageButton) findViewById(R.id.sticker_11);
		sticker_12 = (ImageButton) findViewById(R.id.sticker_12);
		sticker_13 = (ImageButton) findViewById(R.id.sticker_13);
		sticker_14 = (ImageButton) findViewById(R.id.sticker_14);
		sticker_15 = (ImageButton) findViewById(R.id.sticker_15);
		sticker_16 = (ImageButton) findViewById(R.id.sticker_16);
		sticker_17 = (ImageButton) findViewById(R.id.sticker_17);
		sticker_18 = (ImageButton) findViewById(R.id.sticker_18);
		sticker_19 = (ImageButton) findViewById(R.id.sticker_19);
		sticker_20 = (ImageButton) findViewById(R.id.sticker_20);

		sticker_0.setOnClickListener(this);
		sticker_1.setOnClickListener(this);
		sticker_2.setOnClickListener(this);
		sticker_3.setOnClickListener(this);
		sticker_4.setOnClickListener(this);
		sticker_5.setOnClickListener(this);
		sticker_6.setOnClickListener(this);
		sticker_7.setOnClickListener(this);
		sticker_8.setOnClickListener(this);
		sticker_9.setOnClickListener(this);
		sticker_10.setOnClickListener(this);
		sticker_11.setOnClickListener(this);
		sticker_12.setOnClickListener(this);
		sticker_13.setOnClickListener(this);
		sticker_14.setOnClickListener(this);
		sticker_15.setOnClickListener(this);
		sticker_16.setOnClickListener(this);
		sticker_17.setOnClickListener(this);
		sticker_18.setOnClickListener(this);
		sticker_19.setOnClickListener(this);
		sticker_20.setOnClickListener(this);

		total_bottom_view = (LinearLayout) findViewById(R.id.total_bottom_view);

		bottom_view = (HorizontalScrollView) findViewById(R.id.bottom_view);

		bottom_veiw_btn = (Button) findViewById(R.id.bottom_veiw_btn);

		btn_skrech = (ImageButton) findViewById(R.id.btn_skrech);
		btn_brush_skrech_size = (ImageButton) findViewById(R.id.btn_brush_skrech_size);
		btn_color_brush = (ImageButton) findViewById(R.id.btn_color_brush);
		btn_eraser = (ImageButton) findViewById(R.id.btn_eraser);
		btn_sticker = (ImageButton) findViewById(R.id.btn_sticker);
		btn_before = (ImageButton) findViewById(R.id.btn_before);
		btn_after = (ImageButton) findViewById(R.id.btn_after);
		btn_save = (ImageButton) findViewById(R.id.btn_save);
		btn_refresh = (ImageButton) findViewById(R.id.btn_refresh);

		llOptionBrushLayout = (LinearLayout) findViewById(R.id.imagememo_option_brush_layout);
		llOptionShapeLayout = (LinearLayout) findViewById(R.id.imagememo_option_shape_layout);
		llOptionEraseLayout = (LinearLayout) findViewById(R.id.imagememo_option_erase_layout);

		btnOptionBrushThickness1 = (Button) findViewById(R.id.imagememo_option_brush_btn_thickness1);
		btnOptionBrushThickness2 = (Button) findViewById(R.id.imagememo_option_brush_btn_thickness2);
		btnOptionBrushThickness3 = (Button) findViewById(R.id.imagememo_option_brush_btn_thickness3);

		btnOptionColorBlack = (Button) findViewById(R.id.imagememo_option_brush_btn_color_black);
		btnOptionColorYellow = (Button) findViewById(R.id.imagememo_option_brush_btn_color_yellow);
		btnOptionColorRed = (Button) findViewById(R.id.imagememo_option_brush_btn_color_red);
		btnOptionColorBlue = (Button) findViewById(R.id.imagememo_option_brush_btn_color_blue);
		btnOptionColorGreen = (Button) findViewById(R.id.imagememo_option_brush_btn_color_green);
		btnOptionColorGray = (Button) findViewById(R.id.imagememo_option_brush_btn_color_gray);

		btnOptionShape = (Button) findViewById(R.id.imagememo_option_shape_btn);
		btnOptionShapeColor = (Button) findViewById(R.id.imagememo_option_shape_btn_color);

		btnOptionEraseThickness1 = (Button) findViewById(R.id.imagememo_option_erase_btn_thickness1);
		btnOptionEraseThickness2 = (Button) findViewById(R.id.imagememo_option_erase_btn_thickness2);
		btnOptionEraseThickness3 = (Button) findViewById(R.id.imagememo_option_erase_btn_thickness3);
		btnOptionEraseThickness4 = (Button) findViewById(R.id.imagememo_option_erase_btn_thickness4);

		LinearLayout surfaceLayout = (LinearLayout) findViewById(R.id.img_view);

		WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		// Display size in pixels, taken each time the view is built, so after a rotation the new
		// DrawView gets the swapped width and height.
		int vWidth = d.getWidth();
		int vHeight = d.getHeight();
		Log.d("", "[ 1 ] vWidth = " + vWidth);
		Log.d("", "[ 2 ] vHeight = " + vHeight);

		// mIsScreenPortrait follows the orientation each time the DrawView is built.
		mIsScreenPortrait = SCREEN_ORIENT == ORIENTATION_PORTRAIT;

		mPicMemoIns2 = new DrawView(this, mIsScreenPortrait, vWidth, vHeight, mImageBackMod, mBackColor, mPhotoFileName);
		// The container forwards raw touch events to the DrawView. Returning true claims the
		// gesture, so the move and up events that follow keep arriving here.
		surfaceLayout.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				mPicMemoIns2.onTouchMethod(event);
				return true; // indicate event was handled
			}
		});
		surfaceLayout.addView(mPicMemoIns2);

		btnOpenTopView.setOnClickListener(this);
		btnCloseTopView.setOnClickListener(this);
		btnUndo.setOnClickListener(this);
		btnRedo.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		bottom_veiw_btn.setOnClickListener(this);
		
		btn_skrech.setOnClickListener(this);
		btn_brush_skrech_size.setOnClickListener(this);
		btn_color_brush.setOnClickListener(this);
		btn_eraser.setOnClickListener(this);
		btn_sticker.setOnClickListener(this);
		btn_before.setOnClickListener(this);
		btn_after.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_refresh.setOnClickListener(this);

		llBottomBrush.setOnClickListener(this);
		llBottomShape.setOnClickListener(this);
		llBottomErase.setOnClickListener(this);
		llBottomPicture.setOnClickListener(this);
		llBottomSkin.setOnClickListener(this);

		btnOptionBrushThickness1.setOnClickListener(this);
		btnOptionBrushThickness2.setOnClickListener(this);
		btnOptionBrushThickness3.setOnClickListener(this);
		btnOptionColorBlack.setOnClickListener(this);
		btnOptionColorYellow.setOnClickListener(this);
		btnOptionColorRed.setOnClickListener(this);
		btnOptionColorBlue.setOnClickListener(this);
		btnOptionColorGreen.setOnClickListener(this);
		btnOptionColorGray.setOnClickListener(this);

		btnOptionShape.setOnClickListener(this);
		btnOptionShapeColor.setOnClickListener(this);

		btnOptionEraseThickness1.setOnClickListener(this);
		btnOptionEraseThickness2.setOnClickListener(this);
		btnOptionEraseThickness3.setOnClickListener(this);
		btnOptionEraseThickness4.setOnClickListener(this);

		// These touch listeners only record which option was pressed. onTouch returns false, so
		// the same press still reaches onClick.
		llBottomBrush.setOnTouchListener(this);
		llBottomShape.setOnTouchListener(this);
		llBottomErase.setOnTouchListener(this);
		llBottomPicture.setOnTouchListener(this);
		llBottomSkin.setOnTouchListener(this);

		btnOptionBrushThickness1.setOnTouchListener(this);
		btnOptionShape.setOnTouchListener(this);
		btnOptionShapeColor.setOnTouchListener(this);

		btnOptionEraseThickness1.setOnTouchListener(this);
		btnOptionEraseThickness2.setOnTouchListener(this);
		btnOptionEraseThickness3.setOnTouchListener(this);
		btnOptionEraseThickness4.setOnTouchListener(this);

		// Button labels are fixed strings passed through Html.fromHtml; setBrushMode, setShapeMode
		// and setColorMode later replace them with other fixed strings.
		tvBrushThickness = "thickness";
		btnOptionBrushThickness1.setText(Html.fromHtml(tvBrushThickness));

		tvShape = "shpae";
		btnOptionShape.setText(Html.fromHtml(tvShape));

		tvShapeColor = "blackshapecolor";
		btnOptionShapeColor.setText(Html.fromHtml(tvShapeColor));

		// When nothing is stored both sizes are 5; setSize then gives 5 to both the eraser size
		// and the brush size of the new DrawView.
		mSkrechSize = PreferenceManager.getDefaultSharedPreferences(this).getInt(SKRECH_SIZE_PREFERENCE_KEY, 5);
		mBrushSize = PreferenceManager.getDefaultSharedPreferences(this).getInt(BRUSH_SIZE_PREFERENCE_KEY, 5);
		setSize(mSkrechSize, mBrushSize);
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_layout);

		// The first ad view is shown at once; initAdam's listeners swap it with the second ad view
		// when that one loads or fails.
		adCauly = (AdView) findViewById(R.id.cauly); // 광고 출력
		adCauly.setVisibility(View.VISIBLE);

		initAdam();

		Intent intent = getIntent();

		// These extras must be read before initSetting because the DrawView constructor takes
		// them. Without extras the mode is false, the color is the color_000000 resource and the
		// photo name is null.
		mImageBackMod = intent.getBooleanExtra("isImageBack", false);
		mBackColor = intent.getIntExtra("isColor", getResources().getColor(R.color.color_000000));
		mPhotoFileName = intent.getStringExtra("photoUri");

		initSetting();

		mIsClick = false;

		// This worker opens the same database file, and the query counts media rows whose FileType
		// is IMAGE.
		swk = new SystemDBWorker(this, DATABASE_NAME, "TB_SCRETCH_SETTING", DATABASE_VERSION);

		sdb = swk.open(READ_DB);
		String sp = "SELECT * FROM " + TABLE_NAME + " WHERE FileType =" + "'IMAGE'";
		zCursor = swk.getAllMethod(sdb, sp);
		zCursor.moveToFirst();
		swk.close(sdb);

		ctx = this;

		txtChecker = false; // 이미지가 선택되어 있는 상태가 기본값.
		// The row count plus one names a new drawing. For example, 3 stored images give the
		// default title scretch4, which a non-blank name typed in the save dialog replaces.
		int imagecount = zCursor.getCount();
		imagecount = imagecount + 1;
		if (!misNewImageMemo)
			chrTitle = mPrevTitle;
		else
			chrTitle = "scretch" + imagecount;

		// Builds year, month and day with the month and day padded to two digits, so month index 2
		// becomes "03" because Calendar months start at 0.
		Calendar calendar = Calendar.getInstance();
		String modDate = String.valueOf(calendar.get(Calendar.YEAR));
		if ((calendar.get(Calendar.MONTH) + 1) < 10) {
			modDate = modDate + "0" + String.valueOf(calendar.get(Calendar.MONTH) + 1);
		} else {
			modDate = modDate + String.valueOf(calendar.get(Calendar.MONTH) + 1);
		}

		if ((calendar.get(Calendar.DAY_OF_MONTH) < 10)) {
			modDate = modDate + "0" + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		} else {
			modDate = modDate + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		}

		// 지우개는 디폴트로
		setEraseMode();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Only the info item is added, in group 2 with order 2 and the letter i as its shortcut.
		menu.add(2, menu_info, 2, R.string.menu_info).setAlphabeticShortcut('i');

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d("", "onOptionsItemSelected");
		// The array is rebuilt because initSetting may have replaced the panel views after a
		// rotation.
		LinearLayout[] optionlayouttype = { llOptionBrushLayout, llOptionShapeLayout, llOptionEraseLayout };
		mArrayOptionLayout = optionlayouttype;

		// Handle item selection
		switch (item.getItemId()) {
		case menu_brush:
			setStateOptionLayoutType(mArrayOptionLayout, OPTIONTYPE_ERASE);
			break;
		case menu_eraser:
			setStateOptionLayoutType(mArrayOptionLayout, OPTIONTYPE_BRUSH);
			break;
		// Opens the shared info dialog; the other ids only switch which option panel is visible.
		case menu_info:
			InfoDialog.infoBox(this);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers the media receiver each time the screen resumes; onPause undoes this, so
		// registrations never pile up.
		receiverSdcard();
		mIsClick = false;
	}

	@Override
	protected void onPostResume() {
		// Reloads the DrawView's content before the framework's post-resume work.
		// onConfigurationChanged also calls this method directly after rebuilding the view.
		mPicMemoIns2.reloadMemoView();
		super.onPostResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (broadRcv != null) {
			// Nulling the field makes the next receiverSdcard call create a new receiver instead
			// of reusing the unregistered one.
			unregisterReceiver(broadRcv);
			broadRcv = null;
		}

		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		// Clears shapeType in the private "pref" file; saving and a skin result clear it the same
		// way.
		editor.putString("shapeType", "");

		editor.commit();

	}

	// 이미지를 저장함과 동시에 DB에 값을 저장하기 위한 메서드
	public boolean insertImgToDB(String fnString) {
		// Returns true only after the row is written. A null file or any exception, from the image
		// write or the database, shows a toast and returns false. The same timestamp fills both
		// RecDate and modDate.
		long nowDate = System.currentTimeMillis();
		String sql = null;
		try {
			File fName = mPicMemoIns2.makeCanvasToJPG(fnString, imgPath);
			// A null result means no image file was written. A no-space toast is shown, no row
			// is inserted and false is returned.
			if (fName == null) {
				// 저장 공간 부족을 알리는 Toast
				makeToast(R.string.no_free_space);
				return false;
			} else {
				// 제목의 작은따옴표는 SQL 문자열 안에서 이스케이프
				String safeTitle = (chrTitle == null) ? null : chrTitle.replace("'", "''");
				// Single quotes in the title, path and skin are doubled, so a title of it's is
				// stored from 'it''s'. A null title or skin becomes the word null inside quotes
				// through string concatenation.
				sql = "INSERT INTO " + TABLE_NAME + " ( ";
				sql = sql + " MemoName, FilePath, FileType, RecDate, Skin, modDate ";
				sql = sql + " ) VALUES ( ";
				sql = sql + "'" + safeTitle + "'" + " , " + "'" + escapeSqlString(fName.getAbsolutePath()) + "'" + " , " + "'IMAGE'" + " , " + "'" + nowDate + "'," + "'" + escapeSqlString(nowSkin) + "'," + "'" + nowDate;
				sql = sql + "' ) ";

				// The connection is kept in the db field, which onDestroy closes if it is still
				// set.
				db = wk.open(WRITE_DB);
				wk.insertMethod(db, sql);
				wk.close(db);
			}

		} catch (Exception e) {
			e.printStackTrace();
			makeToast(R.string.toast_save_fail);
			return false;
		}
		return true;
	}

	private void deleteAllData() {
		// Clears only the DrawView's stroke stack; the canvas itself is not touched here.
		mPicMemoIns2.removeStackList();
	}

	// SQL 문자열 리터럴 안의 작은따옴표를 이스케이프
	private static String escapeSqlString(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. a'b
		// becomes a''b. null passes through as null.
		return (value == null) ? null : value.replace("'", "''");
	}

	// 이미지를 업데이트하기 위한 함수
	public void updateImgToDB(String sName, String title, String id) {

		// The target path is fixed at /sdcard/memo/.image with .jpg appended, so sName a gives
		// /sdcard/memo/.image/a.jpg.
		File chg = new File("/sdcard/memo/.image/" + sName + ".jpg");
		long nowDate = System.currentTimeMillis();
		String sql = null;

		try {
			// The JPEG is written under scretch/.image with the previous file name and then renamed
			// to a .jpg path. If makeCanvasToJPG returns null, this line throws and the UPDATE is
			// skipped.
			mPicMemoIns2.makeCanvasToJPG(mPrevImagePath.getName(), new File(Environment.getExternalStorageDirectory() + "/scretch/.image/")).renameTo(chg);
			sql = "UPDATE " + TABLE_NAME + " SET ";
			sql = sql + " FilePath = " + "'" + escapeSqlString(chg.getAbsolutePath()) + "' ";
			sql = sql + " , modDate = " + "'" + nowDate + "' ";
			sql = sql + " , MemoName = " + "'" + escapeSqlString(title) + "' ";

			if (nowSkin != null)
				sql = sql + " ,Skin = '" + escapeSqlString(nowSkin) + "' ";
			// The id is appended without quotes or escaping, so it must be a plain numeric row id.
			sql = sql + " WHERE _id =" + id;
			db = wk.open(WRITE_DB);

			wk.insertMethod(db, sql);
			wk.close(db);

		} catch (Exception e) {
			// Failures are only printed; no toast is shown and nothing tells the caller.
			e.printStackTrace();
		}
	}

	public void saveByDialog(String fileName, String title) {
		// Checks the stored chrTitle, not the title argument. When it is empty or null, a toast
		// shows the given text and nothing is saved.
		if ("".equals(chrTitle) || chrTitle == null) {
			makeToast("toast_input_title");
		} else {
			try {
				// The file name is kept in the fName field, which the insert path then passes to
				// insertImgToDB.
				fName = fileName;
				if (misNewImageMemo) {
					insertImgToDB(fName);
				} else {
					// The update path reuses the name of the earlier image file, so photo.jpg
					// becomes photo before updateImgToDB adds .jpg again.
					String saveName = mPrevImagePath.getName();
					// This drops the last four characters, expecting an extension such as ".jpg".
					// A name shorter than four characters throws, and the empty catch below
					// swallows it.
					saveName = saveName.substring(0, saveName.length() - 4);
					updateImgToDB(saveName, mPrevTitle, mPrevMemoId);
				}

				// Runs after either path, unless an exception reached the catch first.
				SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();

				editor.putString("shapeType", "");

				editor.commit();
			} catch (Exception e) {

			}
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		// Rebuilt on every click so the array always refers to views from the current layout.
		LinearLayout[] optionlayouttype = { llOptionBrushLayout, llOptionShapeLayout, llOptionEraseLayout };
		mArrayOptionLayout = optionlayouttype;
		switch (id) {

		case R.id.open_top_view_btn:
			top_view.setVisibility(View.VISIBLE);
			break;

		case R.id.close_top_view_btn:
			top_view.setVisibility(View.GONE);
			break;

		case R.id.bottom_veiw_btn:
			// Toggles only between GONE and VISIBLE; an INVISIBLE bar is left as it is.
			if (total_bottom_view.getVisibility() == View.GONE) {
				total_bottom_view.setVisibility(View.VISIBLE);
			} else if (total_bottom_view.getVisibility() == View.VISIBLE) {
				total_bottom_view.setVisibility(View.GONE);
			}
			break;

		case R.id.btn_skrech:
			setEraseMode();
			break;

		case R.id.btn_brush_skrech_size:
			// The dialog starts from the current scratch and brush sizes.
			new BrushSizeSeekBar(this, mSkrechSize, mBrushSize).show();
			break;

		case R.id.btn_color_brush:
			Log.d("", "test color brush !!!!! ");
			// The picker starts from the last color stored by colorChanged, or white if none was
			// stored.
			int color = PreferenceManager.getDefaultSharedPreferences(this).getInt(COLOR_PREFERENCE_KEY, Color.WHITE);
			new ColorPickerDialog(this, this, color).show();
			break;

		case R.id.btn_eraser:
			// Switches to pen mode at the remembered brush size and sets the drawing color to the
			// background color taken from the intent.
			setPenMode();
			setBrushMode(mBrushSize, mBrushType);
			mPicMemoIns2.setMainColor(mBackColor);
			break;

		case R.id.btn_sticker:
			if (sticker_view.getVisibility() == View.GONE) {
				sticker_view.setVisibility(View.VISIBLE);
			} else if (sticker_view.getVisibility() == View.VISIBLE) {
				sticker_view.setVisibility(View.GONE);
			}
			break;

		case R.id.btn_before:
		case R.id.undo_btn:
			// Steps the DrawView one state back.
			mPicMemoIns2.prevMemoView();
			// An undone drawing no longer matches the saved one.
			mStackSize = 0;
			break;

		case R.id.btn_after:
		case R.id.redo_btn:
			mPicMemoIns2.nextMemoView();
			break;

		case R.id.btn_save:
		case R.id.save_btn:
			// With no strokes nothing happens. Otherwise a title dialog opens, unless the count
			// equals the one recorded at the last save.
			if (mPicMemoIns2.getStackListCount() != 0) {
				// This compares only counts. Undo clears the saved count, so a stroke drawn after
				// an undo is not reported as already saved.
				if (mStackSize == mPicMemoIns2.getStackListCount()) {
					makeToast(R.string.toast_already_saved);
					break;
				}
				Context mContext = getApplicationContext();

				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The title layout is inflated through the application context, while the dialog
				// itself is built on the activity.
				View layout = inflater.inflate(R.layout.input_title, (ViewGroup) findViewById(R.id.input_title));
				final EditText name = (EditText) layout.findViewById(R.id.name);
				final AlertDialog.Builder aDialog = new AlertDialog.Builder(this);
				aDialog.setTitle(mContext.getResources().getText(R.string.input_name));
				aDialog.setView(layout);

				// 버튼 생성
				aDialog.setPositiveButton(mContext.getResources().getText(R.string.btn_save), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String imageName;
						// Editbox에 입력한 값 얻기
						if (name != null) {
							imageName = name.getText().toString();
							// A blank or spaces-only entry keeps the current title, either the
							// default scretchN or the last one entered.
							if (!"".equals(imageName.trim())) {
								chrTitle = imageName;
							}
						}
						// Saving happens only from the positive button; cancel leaves the drawing
						// and mStackSize unchanged.
						saveImage();
					}
				});

				aDialog.setNegativeButton(mContext.getResources().getText(R.string.btn_cancle), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				AlertDialog ad = aDialog.create();
				ad.show();
			}
			break;

		case R.id.btn_refresh:
			// Empties both the stroke stack and the canvas. The save check at the top of the save
			// case then skips saving until something new is drawn.
			mPicMemoIns2.removeStackList();
			mPicMemoIns2.removeAll();
			break;

		// The three brush thickness buttons set widths 15, 20 and 25 and keep the current brush
		// type.
		case R.id.imagememo_option_brush_btn_thickness1:
			setPenMode();
			setBrushMode(WIDTH15, mBrushType);
			break;

		case R.id.imagememo_option_brush_btn_thickness2:
			setPenMode();
			setBrushMode(WIDTH20, mBrushType);
			break;

		case R.id.imagememo_option_brush_btn_thickness3:
			setPenMode();
			setBrushMode(WIDTH25, mBrushType);
			break;

		case R.id.imagememo_option_brush_btn_color_black:
			// Each color button switches to pen mode first, so picking a color while erasing goes
			// back to drawing.
			setPenMode();
			mPicMemoIns2.setMainColor(Color.BLACK);
			break;

		case R.id.imagememo_option_brush_btn_color_yellow:

			setPenMode();
			mPicMemoIns2.setMainColor(Color.YELLOW);
			break;

		case R.id.imagememo_option_brush_btn_color_red:

			setPenMode();
			mPicMemoIns2.setMainColor(Color.RED);
			break;

		case R.id.imagememo_option_brush_btn_color_blue:

			setPenMode();
			mPicMemoIns2.setMainColor(Color.BLUE);
			break;

		case R.id.imagememo_option_brush_btn_color_green:

			setPenMode();
			mPicMemoIns2.setMainColor(Color.GREEN);
			break;

		case R.id.imagememo_option_brush_btn_color_gray:

			setPenMode();
			mPicMemoIns2.setMainColor(Color.LTGRAY);
			break;

		case R.id.imagememo_option_erase_btn_thickness1:

			// setEraseWidth switches to erase mode again after storing the width, so the erase
			// buttons end in erase mode either way.
			setEraseMode();
			setEraseWidth(WIDTH1);
			break;

		case R.id.imagememo_option_erase_btn_thickness2:

			setEraseMode();
			setEraseWidth(WIDTH2);
			break;

		case R.id.imagememo_option_erase_btn_thickness3:

			setEraseMode();
			setEraseWidth(WIDTH3);
			break;

		case R.id.imagememo_option_erase_btn_thickness4:
			// The fourth erase button wipes the canvas instead of setting a width, and the stroke
			// stack is left as it was.
			setEraseMode();
			mPicMemoIns2.removeAll();
			break;

		case R.id.brush_btn:

			// Shows the brush panel, hides the other two and sets the DrawView's color type so
			// that later colors apply to the brush.
			setStateOptionLayoutType(mArrayOptionLayout, OPTIONTYPE_BRUSH);
			setPenMode();
			mPicMemoIns2.setMainColorType("BRUSHTYPE");
			break;

		case R.id.shape_btn:

			// Shows the shape panel, switches to the shape tool and sets the color type for
			// shapes.
			setStateOptionLayoutType(mArrayOptionLayout, OPTIONTYPE_SHAPE);
			setToolMode();
			mPicMemoIns2.setMainColorType("SHAPETYPE");
			break;

		case R.id.erase_btn:

			setStateOptionLayoutType(mArrayOptionLayout, OPTIONTYPE_ERASE);
			setEraseMode();
			break;

		case R.id.pic_btn:

			// Picture and skin buttons change nothing when clicked.
			if (mIsClick) {
			}
			break;

		case R.id.skin_btn:

			if (mIsClick) {
			}
			break;

		// 스티커 추가를 위한 스티커 버튼 클릭시 반응 부분.
		case R.id.sticker_0:
			// Each sticker button passes its drawable id to the DrawView's sticker mode.
			setStickerMode(R.drawable.sticker_0);
			break;

		case R.id.sticker_1:
			setStickerMode(R.drawable.sticker_1);
			break;

		case R.id.sticker_2:
			setStickerMode(R.drawable.sticker_2);
			break;

		case R.id.sticker_3:
			setStickerMode(R.drawable.sticker_3);
			break;

		case R.id.sticker_4:
			setStickerMode(R.drawable.sticker_4);
			break;

		case R.id.sticker_5:
			setStickerMode(R.drawable.sticker_5);
			break;

		case R.id.sticker_6:
			setStickerMode(R.drawable.sticker_6);
			break;

		case R.id.sticker_7:
			setStickerMode(R.drawable.sticker_7);
			break;

		case R.id.sticker_8:
			setStickerMode(R.drawable.sticker_8);
			break;

		case R.id.sticker_9:
			setStickerMode(R.drawable.sticker_9);
			break;

		case R.id.sticker_10:
			setStickerMode(R.drawable.sticker_10);
			break;

		case R.id.sticker_11:
			setStickerMode(R.drawable.sticker_11);
			break;

		case R.id.sticker_12:
			setStickerMode(R.drawable.sticker_12);
			break;

		case R.id.sticker_13:
			setStickerMode(R.drawable.sticker_13);
			break;

		case R.id.sticker_14:
			setStickerMode(R.drawable.sticker_14);
			break;

		case R.id.sticker_15:
			setStickerMode(R.drawable.sticker_15);
			break;

		case R.id.sticker_16:
			setStickerMode(R.drawable.sticker_16);
			break;

		case R.id.sticker_17:
			setStickerMode(R.drawable.sticker_17);
			break;

		case R.id.sticker_18:
			setStickerMode(R.drawable.sticker_18);
			break;

		case R.id.sticker_19:
			setStickerMode(R.drawable.sticker_19);
			break;

		case R.id.sticker_20:
			setStickerMode(R.drawable.sticker_20);
			break;

		default:
			break;
		}
	}

	private void saveImage() {
		String date;
		// SD 카드 연결 확인
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Changes the default time zone for the whole process before Calendar.getInstance, so
			// the date in the file name, and later Calendar calls anywhere in the app, use that
			// zone.
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));

			if (!diskSpaceAvailable()) {
				// 저장 공간 부족을 알리는 Toast
				makeToast(R.string.no_free_space);
			} else {
				Calendar calendar = Calendar.getInstance();
				String year = String.valueOf(calendar.get(Calendar.YEAR));
				// Keeps the last two digits of the year, followed by the month and day without
				// zero padding.
				year = year.substring(2, year.length());
				date = year + String.valueOf(calendar.get(Calendar.MONTH) + 1) + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
				// The sequence part is the stored image count plus one, padded to four digits: 7
				// rows give 0008, 41 give 0042, 998 give 0999. From 10000 on no branch matches,
				// and fName keeps its previous value.
				if ((zCursor.getCount() + 1) < 10) {
					fName = "S2" + date + "000" + String.valueOf(zCursor.getCount() + 1);
				} else if (((zCursor.getCount() + 1) >= 10) && ((zCursor.getCount() + 1) < 100)) {
					fName = "S2" + date + "00" + String.valueOf(zCursor.getCount() + 1);
				} else if (((zCursor.getCount() + 1) >= 100) && ((zCursor.getCount() + 1) < 1000)) {
					fName = "S2" + date + "0" + String.valueOf(zCursor.getCount() + 1);
				} else if (((zCursor.getCount() + 1) >= 1000) && ((zCursor.getCount() + 1) < 10000)) {
					fName = "S2" + date + String.valueOf(zCursor.getCount() + 1);
				}

				try {
					// An empty title reports failure. The default scretchN title and the dialog's
					// non-blank rule normally keep the title from being empty.
					if ("".equals(chrTitle)) {
						makeToast(R.string.toast_save_fail);
					} else {
						if (misNewImageMemo) {
							// A failed write has shown its own toast, and the drawing stays unsaved.
							if (!insertImgToDB(fName)) {
								return;
							}
							makeToast(R.string.toast_save_success);
						}
						// Recording the stroke count lets the save button answer already saved
						// until the drawing changes.
						mStackSize = mPicMemoIns2.getStackListCount();
					}
				} catch (Exception e) {
					makeToast(R.string.toast_save_fail);
				}
			}

		} else {
			makeToast(R.string.toast_no_sdcard);
		}
	}

	/**
	 * BRUSH sets the pen color and SHAPE sets the shape tool color and relabels its button; any
	 * other tool type changes nothing.
	 */
	private void setColorMode(int color, String text, String tooltype) {
		if ("BRUSH".equals(tooltype)) {
			mPicMemoIns2.setMainColor(color);
			tvBrushColor = "color";
		} else if ("SHAPE".equals(tooltype)) {
			mPicMemoIns2.setMainToolColor(color);
			tvShapeColor = "color";
			btnOptionShapeColor.setText(Html.fromHtml(tvShapeColor));
		}
	}

	// 브러쉬 사이즈 설정하기 위한 부분.
	private void setBrushMode(int width, String text) {
		// Stores the width and gives it to the DrawView as the tool size; setBrushSize instead
		// calls setMainSize.
		mStateBrushWidth = width;
		mPicMemoIns2.setMainToolSize(mStateBrushWidth);
		tvBrushThickness = "brush";
		btnOptionBrushThickness1.setText(Html.fromHtml(tvBrushThickness));
	}

	/**
	 * Uses one width for both the drawing tool and the eraser tool.
	 */
	private void setBrushSizeMode(int width) {
		mStateBrushWidth = width;
		mPicMemoIns2.setMainToolSize(mStateBrushWidth);

		mStateEraseWidth = width;
		mPicMemoIns2.setMainEraseToolSize(mStateEraseWidth);
	}

	private void setShapeMode(int tool, String text) {
		// Stores the shape tool id, one of the TOOL_STATE values, and selects it in the DrawView.
		mStateToolType = tool;
		tvShape = "shape";
		mPicMemoIns2.setMainTool(mStateToolType);
		btnOptionShape.setText(Html.fromHtml(tvShape));
	}

	private void setEraseWidth(int width) {
		// The width is kept so onConfigurationChanged can apply it again to the new DrawView.
		mStateEraseWidth = width;
		mPicMemoIns2.setMainEraseToolSize(mStateEraseWidth);
		setEraseMode();
	}

	// 스킷치 사이즈로 설정하기 위한 부분
	private void setBrushSize(int width) {
		// Calls setMainSize with the brush size that setSize receives.
		mStateBrushWidth = width;
		mPicMemoIns2.setMainSize(mStateBrushWidth);
	}

	// 지우개 사이즈로 설정하기 위한 부분
	private void setEraseSize(int width) {
		// Calls setMainEraseSize with the scratch size that setSize receives.
		mStateEraseWidth = width;
		mPicMemoIns2.setMainEraseSize(mStateEraseWidth);
	}

	// 펜 모드로 변경
	private void setPenMode() {
		mPicMemoIns2.btnClickPen();
	}
	
	// 스티커 추가하는 부분
	private void setStickerMode(int sticker) {
		mPicMemoIns2.btnClickSticker(sticker);
	}

	// shape 클릭
	private void setToolMode() {
		mPicMemoIns2.btnClickTool();
	}

	// erase 클릭
	private void setEraseMode() {
		mPicMemoIns2.btnClickErase();
	}

	private void setStateOptionLayoutType(LinearLayout[] linear, int layouttype) {
		// Shows the panel whose index equals layouttype and hides the rest. For example, 1 shows
		// the shape panel; a value outside 0 to 2 hides all three.
		mOptionLayoutType = layouttype;
		for (int i = 0; i <= linear.length - 1; i++) {
			if (mOptionLayoutType == i) {
				linear[i].setVisibility(View.VISIBLE);
			} else {
				linear[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * look for return result values.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		// A picture result clears the static skin name, so the next insert stores null as the
		// skin.
		case REQUESTCODE_PICTURE:
			if (resultCode == RESULT_OK) {
				nowSkin = null;
			}
			break;

		case REQUESTCODE_SKIN:
			if (resultCode == RESULT_OK) {
				SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();

				editor.putString("shapeType", "");
				editor.commit();

				// The chosen skin is applied to the DrawView and kept in the static nowSkin, which
				// insertImgToDB and updateImgToDB write to the Skin column.
				nowSkin = data.getStringExtra("nowSkin");

				mPicMemoIns2.setSkinBackground(nowSkin);
				nowPic = null;

			}
			break;

		default:
			break;
		}
	}

	public void makeToast(int resId) {
		// Shows a short toast centered on screen using a string resource id.
		Toast toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}

	public void makeToast(String resId) {
		// Shows the string as given; it is not looked up as a resource name.
		Toast toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}

	// 사용할 공간이 있는지? 확인해보고 사용할 공간이 있을 경우 true를 보내고 없을 경우 false를 반환시킴.
	public boolean diskSpaceAvailable() {
		mSDCardDirectory = Environment.getExternalStorageDirectory();
		StatFs fs = new StatFs(mSDCardDirectory.getAbsolutePath());
		// Counts free blocks without their size: two or more free blocks count as space, and one
		// or none does not.
		return fs.getAvailableBlocks() > 1;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// 하드웨어 백버튼 클릭시 처리 결과.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (llOptionBrushLayout.getVisibility() == View.VISIBLE) {
				llOptionBrushLayout.setVisibility(View.GONE);
				return result;
			} else if (llOptionShapeLayout.getVisibility() == View.VISIBLE) {
				llOptionShapeLayout.setVisibility(View.GONE);
				return result;
			} else if (llOptionEraseLayout.getVisibility() == View.VISIBLE) {
				llOptionEraseLayout.setVisibility(View.GONE);
				return result;
			} else {
				// When no panel is open, the finish dialog is shown and the key stops here, so
				// only its Yes leaves.
				InfoDialog.finishBox(this);
				return true;
			}
		}
		// Keys other than back get the default handling.
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	/**
	 * On Destroy.
	 */
	protected void onDestroy() {
		super.onDestroy();

		// Destroys the ad view and closes the insert connection and the count cursor opened in
		// onCreate.
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		if (db != null) {
			db.close();
		}
		if (zCursor != null) {
			zCursor.close();
		}

	}

	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		int action = event.getAction();

		// The arrays are built on every touch so they hold the views of the current layout.
		Button[] btnbrush = { btnOptionBrushThickness1, btnOptionBrushThickness2, btnOptionBrushThickness3, btnOptionBrushColor };
		Button[] btnshape = { btnOptionShape, btnOptionShapeColor };
		Button[] btneraseThickness = { btnOptionEraseThickness1, btnOptionEraseThickness2, btnOptionEraseThickness3, btnOptionEraseThickness4 };

		// 터치한 버튼 ID
		switch (id) {

		// 브러쉬 옵션
		case R.id.imagememo_option_brush_btn_thickness1:

			// Only ACTION_DOWN records the option; move and up events fall through.
			if (action == MotionEvent.ACTION_DOWN) {
				setStateOptionButton(btnbrush, OPTIONBUTTONTYPE_BRUSH_THICK1);
			}
			break;

		case R.id.imagememo_option_brush_btn_thickness2:

			if (action == MotionEvent.ACTION_DOWN) {
				setStateOptionButton(btnbrush, OPTIONBUTTONTYPE_BRUSH_THICK2);
			}
			break;

		case R.id.imagememo_option_brush_btn_thickness3:

			if (action == MotionEvent.ACTION_DOWN) {
				setStateOptionButton(btnbrush, OPTIONBUTTONTYPE_BRUSH_THICK3);
			}
			break;

		// 도형의 옵션
		case R.id.imagememo_option_shape_btn:

			if (action == MotionEvent.ACTION_DOWN) {
				setStateOptionButton(btnshape, OPTIONBUTTONTYPE_SHAPE);
			}
			break;

		case R.id.imagememo_option_shape_btn_color:

			if (action == MotionEvent.ACTION_DOWN) {
				setStateOptionButton(btnshape, OPTIONBUTTONTYPE_SHAPE_COLOR);
			}
			break;

		// 지우개의 옵션
		case R.id.imagememo_option_erase_btn_thickness1:

			if (action == MotionEvent.ACTION_DOWN) {
				setStateOptionButton(btneraseThickness, OPTIONBUTTONTYPE_ERASE_THICK1);
			}
			break;

		case R.id.imagememo_option_erase_btn_thickness2:

			if (action == MotionEvent.ACTION_DOWN) {
				setStateOptionButton(btneraseThickness, OPTIONBUTTONTYPE_ERASE_THICK2);
			}
			break;

		case R.id.imagememo_option_erase_btn_thickness3:

			if (action == MotionEvent.ACTION_DOWN) {
				setStateOptionButton(btneraseThickness, OPTIONBUTTONTYPE_ERASE_THICK3);
			}
			break;

		case R.id.imagememo_option_erase_btn_thickness4:

			if (action == MotionEvent.ACTION_DOWN) {
				setStateOptionButton(btneraseThickness, OPTIONBUTTONTYPE_ERASE_THICK4);
			}
			break;

		default:
			break;
		}
		// Returning false leaves the touch unconsumed, so the button's own click handling still
		// runs onClick.
		return false;
	}

	private void setStateOptionButton(Button[] optionbutton, int btntype) {
		// Stores btntype in mOptionButtonType, which onConfigurationChanged hands back after a
		// rebuild.
		mOptionButtonType = btntype;
		for (int i = 0; i <= optionbutton.length - 1; i++) {
		}

	}

	public void toolBarSelected(LinearLayout btn, int drawable) {
		// Sets the given drawable resource as the layout's background.
		btn.setBackgroundResource(drawable);
	}

	private void receiverSdcard() {
		if (broadRcv == null) {
			broadRcv = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					// An eject or unmount sets the inner-memory-only flag, and a finished media
					// scan clears it; other actions in the filter leave it unchanged.
					if (action.equals(Intent.ACTION_MEDIA_EJECT) || action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
						mbReadInnerMemoryOnly = true;
					} else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
						mbReadInnerMemoryOnly = false;
					}
				}
			};
		}

		IntentFilter intentFlt = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		intentFlt.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		intentFlt.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
		intentFlt.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		intentFlt.addAction(Intent.ACTION_MEDIA_EJECT);
		intentFlt.addAction(Intent.ACTION_UMS_CONNECTED);
		intentFlt.addAction(Intent.ACTION_UMS_DISCONNECTED);
		// Media broadcasts carry a file URI as data, so the filter matches them only with the file
		// scheme added.
		intentFlt.addDataScheme("file"); // Intent Action 수신 파라미터 정의

		registerReceiver(broadRcv, intentFlt);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The portrait check maps any other orientation to landscape, though initSetting below
		// reads the orientation again.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			SCREEN_ORIENT = ORIENTATION_PORTRAIT;
		} else {
			SCREEN_ORIENT = ORIENTATION_LANDSCAPE;
		}

		// The layout is inflated again and initSetting builds a new DrawView, so the tool state
		// kept in fields must be applied again.
		setContentView(R.layout.image_layout);
		initSetting();

		LinearLayout[] optionlayouttype = { llOptionBrushLayout, llOptionShapeLayout, llOptionEraseLayout };
		mArrayOptionLayout = optionlayouttype;
		setStateOptionLayoutType(mArrayOptionLayout, mOptionLayoutType);

		// Restores the mode, panel, button type, size and color for whichever option panel was
		// last chosen.
		if (mOptionLayoutType == OPTIONTYPE_BRUSH) {

			setPenMode();
			mPicMemoIns2.setMainColorType("BRUSHTYPE");
			Button[] btnbrush = { btnOptionBrushThickness1, btnOptionBrushThickness2, btnOptionBrushThickness3, btnOptionBrushColor };
			setStateOptionButton(btnbrush, mOptionButtonType);
			setBrushMode(mStateBrushWidth, mBrushType);
			setColorMode(mBrushColor, mBrushColorType, "BRUSH");
		} else if (mOptionLayoutType == OPTIONTYPE_SHAPE) {

			setToolMode();
			mPicMemoIns2.setMainColorType("SHAPETYPE");
			Button[] btnshape = { btnOptionShape, btnOptionShapeColor };
			setStateOptionButton(btnshape, mOptionButtonType);
			setShapeMode(mStateToolType, mShapeType);
			setColorMode(mShapeColor, mShapeColorType, "SHAPE");
		} else if (mOptionLayoutType == OPTIONTYPE_ERASE) {

			Button[] btneraseThickness = { btnOptionEraseThickness1, btnOptionEraseThickness2, btnOptionEraseThickness3, btnOptionEraseThickness4 };
			setStateOptionButton(btneraseThickness, mOptionButtonType);
			setEraseWidth(mStateEraseWidth);
		}

		// Called directly so the new DrawView reloads its content, since the framework's resume
		// calls don't run on a configuration change handled here.
		onPostResume();

	}

	public void colorChanged(int color) {
		// Stores the choice so the next picker opens on it, then switches to the pen with that
		// color.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(COLOR_PREFERENCE_KEY, color).commit();

		setPenMode();
		mPicMemoIns2.setMainColor(color);

	}

	public void setSize(int skrechSize, int brushSize) {
		// Keeps the sizes so the size dialog opens with them and btn_eraser can reuse the brush
		// size. It does not write them to preferences.
		mSkrechSize = skrechSize;
		mBrushSize = brushSize;

		setEraseSize(skrechSize);
		setBrushSize(brushSize);
	}

	private void initAdam() {
		// Sets up the second ad view; its listeners decide which of the two ad views is visible.
		adView = (net.daum.adam.publisher.AdView) findViewById(R.id.adview);

		adView.setOnAdClickedListener(new net.daum.adam.publisher.AdView.OnAdClickedListener() {

			public void OnAdClicked() {
				Log.d("", "광고를 클릭했습니다.");
			}
		});

		adView.setOnAdFailedListener(new net.daum.adam.publisher.AdView.OnAdFailedListener() {

			public void OnAdFailed(AdError error, String message) {
				Log.d("AdSample", error + ":" + message);
				// On failure this ad is hidden and the first ad view is shown in its place.
				adView.setVisibility(View.INVISIBLE);
				adCauly.setVisibility(View.VISIBLE);

			}
		});

		adView.setOnAdLoadedListener(new net.daum.adam.publisher.AdView.OnAdLoadedListener() {

			public void OnAdLoaded() {
				Log.d("AdSample", "Ad : Success");
				// On a successful load the first ad view is removed from layout and this one is
				// shown.
				adCauly.setVisibility(View.GONE);
				adView.setVisibility(View.VISIBLE);

			}
		});

		adView.setOnAdWillLoadListener(new net.daum.adam.publisher.AdView.OnAdWillLoadListener() {

			public void OnAdWillLoad(String url) {
				Log.d("", "광고를 불러옵니다. : " + url);
			}
		});

		adView.setOnAdClosedListener(new net.daum.adam.publisher.AdView.OnAdClosedListener() {

			public void OnAdClosed() {
				Log.d("", "광고를 닫았습니다.");

			}
		});

		// Turns off ad caching, sets a horizontal flip animation and makes the view visible before
		// any ad has loaded.
		adView.setAdCache(false);
		adView.setAnimationType(net.daum.adam.publisher.AdView.AnimationType.FLIP_HORIZONTAL);
		adView.setVisibility(View.VISIBLE);

	}
}

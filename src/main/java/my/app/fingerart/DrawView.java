/*
 * Runs a finger-painting surface that stacks a drawing layer over a background bitmap and records
 * each stroke, shape or sticker as an entry in a shared history list, so that undo and redo can
 * rebuild the drawing. The constructor builds the background only when the history is empty;
 * otherwise it reuses the static bitmaps and list left by an earlier instance. surfaceCreated
 * starts a render loop that paints background, drawing layer and any shape still being dragged.
 * onTouchMethod, prevMemoView, nextMemoView and reloadMemoView hold the same instance lock as each
 * frame. Undo and redo only move mStackIndex, and reloadMemoView then replays entries 1 through
 * mStackIndex into a new drawing layer.
 */
package my.app.fingerart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

@SuppressWarnings("deprecation")
public class DrawView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable, Variables {

	private static String TAG = "PicMemoIns2";

	Context			mContext;

	SurfaceHolder	mHolder;

	/**
	 * mMainCanvas always draws into mMainBitmap, the transparent stroke layer; mBackBitmap is
	 * painted under it. Both bitmaps are static, so they outlive this view and are shared with the
	 * next instance.
	 */
	Canvas			mMainCanvas;
	static Bitmap	mMainBitmap;
	static Bitmap	mBackBitmap;

	final static int			SAVE_WIDTH		= 480;
	final static int			SAVE_HEIGHT		= 325;
	int							mViewState;

	/**
	 * Entry 0 is a placeholder that reloadMemoView never replays. mStackIndex is the last visible
	 * entry, and entries above it are kept for redo. mSavedStackPosition is the lowest index that
	 * undo may reach.
	 */
	static ArrayList<FingerArtStack>	mStackList		= null;
	static int					mStackIndex;
	static int					mSavedStackPosition;
	/**
	 * The render loop runs while this is non-null, and surfaceDestroyed clears it to end the loop.
	 */
	Thread						mThread;

	Paint						mMainPaint;
	RectF						mMainRect;
	/**
	 * mTouchPosX/Y keep the down point as the anchor of a dragged shape. mTouchNowX/Y keep the
	 * last accepted path point, or the top-left corner of a sticker.
	 */
	float						mTouchPosX;
	float						mTouchPosY;
	float						mTouchNowX;
	float						mTouchNowY;

	/**
	 * mMainColor colours pen strokes and "BRUSHTYPE" shapes; mMainToolColor colours only
	 * "SHAPETYPE" shapes.
	 */
	int							mMainColor			= Color.BLACK;			// Color
	int							mMainToolColor		= Color.BLACK;			// Color
	int							mMainTool			= TOOL_STATE_RECT;
	int							mMainToolSize		= 5;						// Toolsize
	int							mMainEraseToolSize	= 5;

	/**
	 * The constructor's colour, used for the full-view entry added on the first frame and by
	 * removeAll.
	 */
	int							mMainBlackToolColor	= Color.BLACK;
	int							mMainBlackColor		= Color.BLACK;
	int							mMainBlackToolSize	= 5;
	int							mMainBlackTool		= TOOL_STATE_RECT;

	/**
	 * While misChangeViewState is true the render loop draws nothing. With neither misDrawPath nor
	 * misDrawSticker set, touches drag shapes, and misDrawFigure makes each frame draw the shape
	 * being dragged.
	 */
	boolean						misChangeViewState	= false;
	boolean						misDrawPath			= true;
	boolean						misDrawFigure		= false;
	boolean						misDrawErase		= false;
	boolean						misDrawSticker		= false;

	/**
	 * Any value other than "BRUSHTYPE" or "SHAPETYPE", including the initial null, adds no shape
	 * to the entry on finger up.
	 */
	String						mMainToolColorType	= null;

	boolean						misPortrait;
	boolean						misback				= false;
	int							mViewWidth;
	int							mViewHeight;

	private Handler				mHandler			= new Handler();

	Bitmap						image				= null;
	private int					mImgID				= 0;

	public DrawView(Context context, boolean screenmode, int width,
			int height, boolean isImageBackMod, int color,
			String photoFileName) {
		super(context);

		mContext = context;
		mMainBlackColor = color;
		mMainBlackToolColor = color;
		setMainPaint();
		misPortrait = screenmode;
		mViewWidth = width;
		mViewHeight = height;

		// Only an empty history gets a new list and background. Otherwise the earlier background
		// and entries stay, and just the drawing layer below is made anew.
		if (null == mStackList || mStackList.size() == 0) {
			// ( 저장된 스택이 없다면 )
			// 이전 작성 내역들이 저장된 스택리스트 생성
			mStackList = new ArrayList<FingerArtStack>();

			// 첫번째 스택을 생성
			mStackList.add(new FingerArtStack());

			// Index 0 is the placeholder entry, so real entries start at 1.
			mStackIndex = 0;
			mSavedStackPosition = 0;

			// 배경 비트맵 생성
			Bitmap bitmap = Bitmap.createBitmap(mViewWidth, mViewHeight,
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			Paint p = new Paint();
			// Opaque white underlies the image, so any transparent pixels in it show as white.
			c.drawARGB(255, 255, 255, 255);

			// An empty name keeps the File constructor and equals below from getting null.
			if (null == photoFileName) {
				photoFileName = "";
			}
			// A photo that is gone or does not decode leaves the default background below.
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			if (new File(photoFileName).isFile()) {
				BitmapFactory.decodeFile(photoFileName, bounds);
			}
			if (bounds.outHeight <= 0) {
				photoFileName = "";
			}

			Bitmap bitMapImg = null;
			if (!photoFileName.equals("")) {
				try {
					Bitmap tempBitmapImg = BitmapFactory
							.decodeFile(photoFileName);

					BitmapFactory.Options options = new BitmapFactory.Options();

					// The sample size comes from a full decode's height compared with the view
					// width. Example: width 480 and height 1500 (over 1440) gives 4, while height
					// 1000 (over 960) gives 2. If the full decode runs out of memory, the catch
					// decodes again at 4.
					if (tempBitmapImg.getHeight() > mViewWidth * 3) {
						options.inSampleSize = 4;
					} else if (tempBitmapImg.getHeight() > mViewWidth * 2) {
						options.inSampleSize = 2;
					} else {
						options.inSampleSize = 1;
					}

					bitMapImg = BitmapFactory.decodeFile(photoFileName,
							options);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();

					BitmapFactory.Options op = new BitmapFactory.Options();
					op.inSampleSize = 4;
					bitMapImg = BitmapFactory.decodeFile(photoFileName, op);
				}

				Matrix matrix = new Matrix();
				matrix.postRotate(90);

				// Resource를 수정하여 bitmap에 적용시킨다
				Bitmap resizedBitmap = null;

				// Only images wider than tall are turned 90 degrees; taller images are used as
				// they are.
				if (bitMapImg.getWidth() > bitMapImg.getHeight()) {
					// 사진을 옆으로 찍었다면 회전시킴
					if (bitMapImg.getHeight() < mViewWidth) {
						resizedBitmap = Bitmap.createBitmap(bitMapImg, 0, 0,
								bitMapImg.getWidth(), bitMapImg.getHeight(),
								matrix, true);
					} else {
						try {
							resizedBitmap = Bitmap.createBitmap(bitMapImg, 0,
									0, mViewHeight, mViewWidth, matrix, true);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} finally {
							// 잘라내기에 실패하면 전체 이미지를 회전
							if (null == resizedBitmap) {
								resizedBitmap = Bitmap.createBitmap(bitMapImg,
										0, 0, bitMapImg.getWidth(),
										bitMapImg.getHeight(), matrix, true);
							}
						}
					}
				} else {
					resizedBitmap = bitMapImg;
				}

				if (null == resizedBitmap) {
					resizedBitmap = bitMapImg;
				}

				// A null source rect takes the whole bitmap, so any image size is stretched over
				// the full view.
				c.drawBitmap(resizedBitmap, null, new Rect(0, 0, mViewWidth, mViewHeight), p);
			} else if (isImageBackMod) {
				Random r = new Random();
				int num = r.nextInt(7);

				switch (num) {
				case 0:
					num = R.drawable.back_0;
					break;
				case 1:
					num = R.drawable.back_1;
					break;
				case 2:
					num = R.drawable.back_2;
					break;
				case 3:
					num = R.drawable.back_3;
					break;
				case 4:
					num = R.drawable.back_4;
					break;
				case 5:
					num = R.drawable.back_5;
					break;
				case 6:
					num = R.drawable.back_6;
					break;

				default:
					break;
				}
				bitMapImg = BitmapFactory.decodeResource(mContext
						.getResources(), num);
				c.drawBitmap(bitMapImg, null, new Rect(0, 0, mViewWidth, mViewHeight), p);
			} else {
				Random r = new Random();
				int num = r.nextInt(9);

				switch (num) {
				case 0:
					num = R.drawable.no_image_back1;
					break;
				case 1:
					num = R.drawable.no_image_back2;
					break;
				case 2:
					num = R.drawable.no_image_back3;
					break;
				case 3:
					num = R.drawable.no_image_back4;
					break;
				case 4:
					num = R.drawable.no_image_back5;
					break;
				case 5:
					num = R.drawable.no_image_back6;
					break;
				case 6:
					num = R.drawable.no_image_back7;
					break;
				case 7:
					num = R.drawable.no_image_back8;
					break;
				case 8:
					num = R.drawable.no_image_back9;
					break;

				default:
					break;
				}
				bitMapImg = BitmapFactory.decodeResource(mContext
						.getResources(), num);
				c.drawBitmap(bitMapImg, null, new Rect(0, 0, mViewWidth, mViewHeight), p);
			}

			// Kept in the static field, so later instances reuse this background.
			mBackBitmap = bitmap;
		}

		// A new, fully transparent drawing layer each time; the history is painted back into it on
		// the first frame through misback.
		mMainBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight,
				Bitmap.Config.ARGB_8888);
		mMainCanvas = new Canvas(mMainBitmap);
		// Tells the first frame to add the full-view entry and replay the history.
		misback = true;

		mHolder = getHolder();
		// Registering the callback is what lets surfaceCreated start the render thread.
		mHolder.addCallback(this);
	}

	/**
	 * The count includes the placeholder entry.
	 */
	public int getStackListCount() {
		return mStackList.size();
	}

	@SuppressWarnings("unused")
	private Bitmap BitmapRotate(Bitmap src, float degree) {

		// Matrix 객체 생성
		Matrix matrix = new Matrix();
		// 회전 각도 셋팅
		matrix.postRotate(degree);
		// 이미지와 Matrix 를 셋팅해서 Bitmap 객체 생성

		Bitmap resultBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
				src.getHeight(), matrix, true);

		return resultBitmap;

	}

	@Override
	public void run() {
		// While misChangeViewState is true, nothing is drawn and the loop checks again at once,
		// without sleeping.
		while (null != mThread) {
			if (!misChangeViewState) {

				// lockCanvas can return null. The draws then throw, the catch below and
				// drawFigure's own catch absorb it, and the null check skips posting.
				Canvas canvas = mHolder.lockCanvas();

				// Touches, undo and redo take the same lock, so a frame never meets a half-changed
				// stack or background.
				synchronized (this) {
					// 배경을 그려줌.
					try {
						// Background first and drawing layer second keep strokes on top. The
						// dragged shape goes only on the screen canvas, so it is redrawn every
						// frame and never stored.
						if (mBackBitmap != null)
							canvas.drawBitmap(mBackBitmap, 0, 0, null);
						if (mMainBitmap != null)
							canvas.drawBitmap(mMainBitmap, 0, 0, null);
					} catch (NullPointerException e) {
						Log.d("", "nullpointer Exception - " + e);
					}

					if (misDrawFigure) {
						drawFigure(canvas, mMainTool, mMainRect, mMainPaint);
					}

					// On the first frame a new entry is added covering the whole view, with the
					// constructor's tool, size and colour. mMainPaint is switched to FILL just for
					// this draw and back to STROKE, because touch previews share it.
					if (misback) {
						mStackList.add(new FingerArtStack());
						mStackIndex = mStackList.size() - 1;

						RectF rect = new RectF(0, 0, mViewWidth, mViewHeight);
						FingerArtStack Item = mStackList.get(mStackIndex);
						Item.addTool(mMainBlackTool, rect, mMainBlackToolSize,
								mMainBlackToolColor);
						mMainPaint.setStyle(Paint.Style.FILL);
						drawFigure(canvas, mMainBlackTool, rect, mMainPaint);
						mMainPaint.setStyle(Paint.Style.STROKE);
						reloadMemoView();

						misback = false;
					}
				}

				if (null != canvas) {
					mHolder.unlockCanvasAndPost(canvas);
				}

				try {
					// The 20 ms pause limits the loop to about 50 frames per second.
					Thread.sleep(20);
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Undo: moves the index down within the limits in moveStackListPosition and rebuilds the
	 * layer.
	 */
	public synchronized void prevMemoView() {
		misChangeViewState = true;

		moveStackListPosition(false);

		reloadMemoView();

		misChangeViewState = false;
	}

	/**
	 * Redo: moves the index up toward the newest kept entry and rebuilds the layer.
	 */
	public synchronized void nextMemoView() {
		misChangeViewState = true;

		moveStackListPosition(true);

		reloadMemoView();

		misChangeViewState = false;
	}

	/**
	 * Replays entries in order into a new transparent layer. Example: size 5 and index 2 replay
	 * entries 1 and 2 and leave 3 and 4 for redo. Each entry holds a path, an image at its
	 * position, or a shape.
	 */
	public synchronized void reloadMemoView() {
		misChangeViewState = true;
		mMainBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight,
				Bitmap.Config.ARGB_8888);
		mMainCanvas = new Canvas(mMainBitmap);

		for (int i = 1; i <= mStackIndex; i++) {

			// After removeStackList empties the list, nothing is replayed.
			if (mStackList.size() != 0) {
				FingerArtStack stack = mStackList.get(i);

				if (stack.isPath) {
					mMainCanvas.drawPath(stack.path, stack.paint);
				} else if (stack.isImg) {
					mMainCanvas.drawBitmap(stack.img, stack.imgX, stack.imgY,
							stack.paint);
				} else {
					drawFigure(mMainCanvas, stack.tool, stack.rect, stack.paint);
				}
			}
		}
		misChangeViewState = false;
	}

	/**
	 * Files over 2097152 bytes (2 MiB) are decoded at a quarter of each side; any image is then
	 * stretched to the view. A failed decode gives a null bitmap, so the scaling throws and a
	 * toast appears instead.
	 */
	public void setPictureBackground(String filename) {
		misChangeViewState = true;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();

			options.inSampleSize = 4;

			Bitmap bmp = null;

			File f = new File(filename);
			if (f.length() > 2097152)
				bmp = BitmapFactory.decodeFile(filename, options);

			else
				bmp = BitmapFactory.decodeFile(filename);

			mBackBitmap = Bitmap
					.createScaledBitmap(bmp, mViewWidth, mViewHeight, true);
		} catch (Exception e) {
			e.printStackTrace();
			makeToast("toast_wrong_file");

		}

		misChangeViewState = false;
	}

	/**
	 * Finds a drawable by name. Any failure is ignored and the old background stays.
	 */
	public void setSkinBackground(String name) {
		misChangeViewState = true;
		try {
			int id = mContext.getResources().getIdentifier(name, "drawable",
					mContext.getPackageName());
			Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
					id);

			mBackBitmap = Bitmap.createScaledBitmap(bmp, mViewWidth,
					mViewHeight, true);
		} catch (Exception e) {
		}
		misChangeViewState = false;
	}

	/**
	 * Decodes at full size with no sampling, then stretches the image to the view.
	 */
	public void setPathBackground(String path) {
		misChangeViewState = true;

		try {

			Bitmap bmp = BitmapFactory.decodeFile(path);

			mBackBitmap = Bitmap.createScaledBitmap(bmp, mViewWidth,
					mViewHeight, true);
		} catch (Exception e) {
			makeToast("toast_wrong_file");
		}
		misChangeViewState = false;
	}

	/**
	 * Each mode switch rebuilds mMainPaint, so erase width and CLEAR mode turn on or off at once.
	 */
	public void btnClickErase() {
		misDrawErase = true;
		misDrawPath = true;
		misDrawSticker = false;
		setMainPaint();
	}

	public void btnClickPen() {
		misDrawErase = false;
		misDrawPath = true;
		misDrawSticker = false;
		setMainPaint();
	}

	public void btnClickSticker() {
		misDrawErase = false;
		misDrawPath = false;
		misDrawSticker = true;
		setMainPaint();
	}

	/**
	 * The id is decoded on the next finger down; it stays 0 until this is called.
	 */
	public void btnClickSticker(int sticker) {
		Log.d("", "========== sticker = " + sticker);
		mImgID = sticker;
		misDrawErase = false;
		misDrawPath = false;
		misDrawSticker = true;
		setMainPaint();
	}

	/**
	 * Clearing both path and sticker puts touches into shape-drag mode.
	 */
	public void btnClickTool() {
		misDrawErase = false;
		misDrawPath = false;
		misDrawSticker = false;
		setMainPaint();
	}

	/**
	 * createTempFile puts generated characters between the prefix and ".jpg", and it throws if the
	 * prefix is shorter than three characters. Background and drawing layer are merged at view
	 * size and saved as JPEG at quality 100. Any exception makes the result null.
	 */
	public File makeCanvasToJPG(String filename, File memoDir) {
		File file = null;
		memoDir.mkdirs();
		try {
			File imgFile = File.createTempFile(filename, ".jpg", memoDir);
			FileOutputStream fos = new FileOutputStream(imgFile);

			Bitmap bitmap = Bitmap.createBitmap(mViewWidth, mViewHeight,
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);

			c.drawBitmap(mBackBitmap, 0, 0, null);
			c.drawBitmap(mMainBitmap, 0, 0, null);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

			fos.close();

			Log.e(TAG, "imgFile : " + imgFile.length());
			file = imgFile;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Finger down always adds a new entry, dropping any redo entries above the index. Strokes and
	 * stickers go straight into the drawing layer, since each frame shows only that layer over the
	 * background.
	 */
	public synchronized void onTouchMethod(MotionEvent event) {
		FingerArtStack Item = null;

		float x_position = event.getX();
		float y_position = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mTouchPosX = x_position;
			mTouchPosY = y_position;
			mTouchNowX = x_position;
			mTouchNowY = y_position;
			addNewStackList();

			if (misDrawPath) {
				mMainPaint.setStyle(Paint.Style.STROKE);
				Item = mStackList.get(mStackIndex);
				// getMainPaint returns a new Paint, so later colour or size changes leave recorded
				// strokes as they were.
				Item.addPath(new Path(), getMainPaint());
				Item.path.reset();
				Item.path.moveTo(x_position, y_position);
			} else if (misDrawSticker) {
				Item = mStackList.get(mStackIndex);
				image = BitmapFactory.decodeResource(mContext.getResources(),
						mImgID);
				// Centres the sticker on the touch: a 100×60 image at (200,150) is placed at
				// (150,120).
				int imgWidth = (image.getWidth()) / 2;// 이미지 가로 사이즈 / 2
				int imgHeight = (image.getHeight()) / 2;
				mTouchNowX -= imgWidth;
				mTouchNowY -= imgHeight;
				Item.addImg(image, mTouchNowX, mTouchNowY, mMainPaint);
				mMainCanvas.drawBitmap(Item.img, mTouchNowX, mTouchNowY,
						mMainPaint);
			} else {
				// Starts a zero-size shape at the down point and turns on the per-frame preview.
				mMainRect = new RectF(x_position, y_position, x_position,
						y_position);
				misDrawFigure = true;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (misDrawPath) {
				float distanceX = Math.abs(x_position - mTouchNowX);
				float distanceY = Math.abs(y_position - mTouchNowY);

				// Moves of under 2 px on both axes are skipped, and mTouchNow stays at the last
				// kept point.
				if ((distanceX >= 2) || (distanceY >= 2)) {

					Item = mStackList.get(mStackIndex);

					try {
						// Bends toward the last point and ends at the midpoint; from (10,10) to
						// (20,14) the segment ends at (15,12).
						Item.path.quadTo(mTouchNowX, mTouchNowY,
								(x_position + mTouchNowX) / 2,
								(y_position + mTouchNowY) / 2);

						mTouchNowX = x_position;
						mTouchNowY = y_position;

						mMainCanvas.drawPath(Item.path, Item.paint);

					} catch (NullPointerException e) {
						Log.d("", "Exception e = " + e);
					}
				}
			} else if (!misDrawSticker) {
				float StartX = mTouchPosX;
				float StartY = mTouchPosY;
				float EndX = x_position;
				float EndY = y_position;

				// Sorts the corners so that left ≤ right and top ≤ bottom, whichever way the
				// finger drags.
				if (mTouchPosX > x_position) {
					StartX = x_position;
					EndX = mTouchPosX;
				}
				if (mTouchPosY > y_position) {
					StartY = y_position;
					EndY = mTouchPosY;
				}

				mMainRect = new RectF(StartX, StartY, EndX, EndY);
			}
			break;

		case MotionEvent.ACTION_UP:
			Item = mStackList.get(mStackIndex);

			if (misDrawPath) { // 선을 그린 상태.
				try {
					// Closes the gap left by quadTo, which stops at a midpoint, by drawing a line
					// to the last kept point.
					Item.path.lineTo(mTouchNowX, mTouchNowY);
					mMainCanvas.drawPath(Item.path, Item.paint);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (!misDrawSticker) {
				// A tap without a move leaves the zero-size rectangle from finger down.
				float StartX = mMainRect.left;
				float StartY = mMainRect.top;
				float EndX = mMainRect.right;
				float EndY = mMainRect.bottom;

				if (mMainRect.left > mMainRect.right) {
					StartX = mMainRect.right;
					EndX = mMainRect.left;
				}
				if (mMainRect.top > mMainRect.bottom) {
					StartY = mMainRect.bottom;
					EndY = mMainRect.top;
				}

				RectF rect = new RectF(StartX, StartY, EndX, EndY);

				if("BRUSHTYPE".equals(mMainToolColorType)){
					Item.addTool(mMainTool, rect, mMainToolSize, mMainColor);
				}else if("SHAPETYPE".equals(mMainToolColorType)) {
					Item.addTool(mMainTool, rect, mMainToolSize, mMainToolColor);
				}

				// The replay draws the finished shape into the layer; clearing the flag ends the
				// preview.
				reloadMemoView();
				misDrawFigure = false;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Redo stops at the last entry. Undo stays above mSavedStackPosition and never goes below 1,
	 * so the first real entry cannot be undone.
	 */
	private void moveStackListPosition(boolean isRedo) {
		if (isRedo) {
			if (mStackIndex < mStackList.size() - 1)
				mStackIndex++;
		} else {
			if (mStackIndex > mSavedStackPosition) {
				if (mStackIndex > 1)
					mStackIndex--;
			}
		}
	}

	private void addNewStackList() {

		// Example with size 5 and index 2: entries 4 and 3 are removed, one is added, and the
		// index becomes 3.
		if (mStackList.size() - 1 != mStackIndex) {
			for (int i = mStackList.size() - 1; i > mStackIndex; i--) {
				mStackList.remove(i);
			}

			mStackList.add(new FingerArtStack());
			mStackIndex = mStackList.size() - 1;

			// Reached only when the list was empty (index 0, size 0). A placeholder and a first
			// real entry are then added, and the index becomes 1.
			if (mStackList.size() == 1) {
				mStackList.add(new FingerArtStack());
				mStackIndex = mStackList.size() - 1;
			}
		} else {
			mStackList.add(new FingerArtStack());
			mStackIndex = mStackList.size() - 1;
		}
	}

	@SuppressWarnings("unused")
	private void checkSavedBuffer() {
	}

	/**
	 * A circle is centred on the rectangle's top-left corner, with the diagonal as radius:
	 * (10,10,40,50) gives radius 50. Rounded rectangles have a corner radius of 10. Unknown tools
	 * draw nothing.
	 */
	private void drawFigure(Canvas canvas, int tool, RectF rect, Paint paint) {

		try {
			switch (tool) {
			// 사각형
			case TOOL_STATE_RECT:
				canvas.drawRect(rect, paint);
				break;
			// 원
			case TOOL_STATE_CIRCLE:
				float cx = rect.left;
				float cy = rect.top;
				float radius = (float) Math.sqrt(Math.pow(rect.right
						- rect.left, 2)
						+ Math.pow(rect.bottom - rect.top, 2));

				canvas.drawCircle(cx, cy, radius, paint);
				break;
			// 둥근 사각형
			case TOOL_STATE_ROUND:
				canvas.drawRoundRect(rect, 10, 10, paint);
				break;
			// 타원
			case TOOL_STATE_OVAL:
				canvas.drawOval(rect, paint);
				break;

			default:
				break;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * With erase on, CLEAR mode at the erase width makes drawing-layer pixels transparent, so the
	 * background shows through.
	 */
	private void setMainPaint() {
		mMainPaint = new Paint();
		mMainPaint.setStyle(Paint.Style.STROKE);
		mMainPaint.setStrokeJoin(Paint.Join.ROUND);
		mMainPaint.setStrokeCap(Paint.Cap.ROUND);
		mMainPaint.setStrokeWidth(mMainToolSize);
		mMainPaint.setColor(mMainColor);

		if (misDrawErase) {
			mMainPaint.setStrokeWidth(mMainEraseToolSize);
			mMainPaint.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.CLEAR));
		}
	}

	/**
	 * Same settings as setMainPaint, but a new Paint for each call, stored with the entry.
	 */
	private Paint getMainPaint() {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(mMainToolSize);
		paint.setColor(mMainColor);

		if (misDrawErase) {
			paint.setStrokeWidth(mMainEraseToolSize);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		}

		return paint;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * A new thread starts each time the surface is created.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		mThread = new Thread(this);
		mThread.start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		mThread = null;
	}

	public int getMainColor() {
		return mMainColor;
	}

	public int getMainToolColor() {
		return mMainToolColor;
	}

	public int getMainTool() {
		return mMainTool;
	}

	public int getMainToolSize() {
		return mMainToolSize;
	}

	public int getMainEraseToolSize() {
		return mMainEraseToolSize;
	}

	public void setMainColor(int mainColor) {
		this.mMainColor = mainColor;
		setMainPaint();
	}

	public void setMainToolColor(int mainColor) {
		this.mMainToolColor = mainColor;
		setMainPaint();
	}

	/**
	 * Choosing a shape tool also leaves pen, erase and sticker mode.
	 */
	public void setMainTool(int mainTool) {
		this.mMainTool = mainTool;

		misDrawErase = false;
		misDrawPath = false;
		misDrawSticker = false;

		setMainPaint();
	}

	/**
	 * Unlike setMainSize, this also turns on path drawing.
	 */
	public void setMainToolSize(int mainToolSize) {
		this.mMainToolSize = mainToolSize;
		misDrawPath = true;
		setMainPaint();
	}

	public void setMainSize(int mainToolSize) {
		this.mMainToolSize = mainToolSize;
		setMainPaint();
	}

	public void setMainEraseSize(int mainToolSize) {
		this.mMainEraseToolSize = mainToolSize;
		setMainPaint();
	}

	/**
	 * Unlike setMainEraseSize, this also switches into erase mode.
	 */
	public void setMainEraseToolSize(int mainToolSize) {
		this.mMainEraseToolSize = mainToolSize;

		misDrawErase = true;
		misDrawPath = true;
		misDrawSticker = false;

		setMainPaint();
	}

	public void setMainColorType(String mainColorType) {
		this.mMainToolColorType = mainColorType;
		setMainPaint();
	}

	/**
	 * Fills the drawing layer with the constructor's colour and adds no entry, so the next undo,
	 * redo or finished shape rebuilds the layer without it. Exceptions are ignored.
	 */
	public void removeAll() {
		try {

			Rect r = new Rect();
			r.set(0, 0, mViewWidth, mViewHeight);
			Paint paint = new Paint();
			paint.setColor(mMainBlackColor);
			mMainCanvas.drawRect(r, paint);

		} catch (Exception e) {
		}
	}

	/**
	 * Leaves an empty list with both indices at 0; the bitmaps stay. The next constructor then
	 * builds a new background, and the next touch adds a placeholder and an entry.
	 */
	public void removeStackList() {
		try {

			mStackList.clear();
			mStackList = null;
			if (null == mStackList || mStackList.size() == 0) {
				// ( 저장된 스택이 없다면 )
				// 이전 작성 내역들이 저장된 스택리스트 생성
				mStackList = new ArrayList<FingerArtStack>();

				mStackIndex = 0;
				mSavedStackPosition = 0;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Recycles the old background before putting the "skin9" drawable in its place, stretched
	 * without filtering. The lock keeps a frame from drawing the recycled bitmap.
	 */
	public synchronized void clearBackGround() {
		if (null != mBackBitmap) {
			if (mBackBitmap.isRecycled() == false) {
				mBackBitmap.recycle();
			}
		}
		int id = mContext.getResources().getIdentifier("skin9", "drawable",
				mContext.getPackageName());

		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), id);

		mBackBitmap = Bitmap.createScaledBitmap(bmp, mViewWidth, mViewHeight,
				false);
	}

	public void makeToast(int message) {
	}

	/**
	 * Shows the given text itself as a long toast.
	 */
	public void makeToast(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
	}
}

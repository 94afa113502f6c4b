/*
 * Records one drawing step: a freehand path, a shape tool with its bounds, or a bitmap placed at a
 * point, each with the Paint used to draw it. Only addPath and addImg set a flag; addTool sets
 * neither.
 */
package my.app.fingerart;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class FingerArtStack {
	int tool;
	RectF rect;
	boolean isPath;
	Path path;
	boolean isImg;
	Bitmap img;
	Paint paint;
	float imgX;
	float imgY;
	
	public void addPath(Path _path,Paint _paint){
		isPath=true;
		path=_path;
		paint=_paint;
	}
	
	public void addTool(int _tool,RectF _rect,int _size,int color){
		tool=_tool;
		rect=_rect;
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		paint.setStrokeWidth(_size);
	}
	
	public void addImg(Bitmap _img,float x,float y,Paint _paint){
		isImg=true;
		img=_img;
		imgX=x;
		imgY=y;
		paint=_paint;
	}
}

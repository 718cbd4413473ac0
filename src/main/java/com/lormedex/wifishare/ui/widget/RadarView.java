/*
 * Draws a radar of concentric rings around one centred child view and places device icons on those
 * rings. onMeasure and onLayout centre the child and size the rings from its diagonal and the
 * view's smaller half-dimension. The mode field chooses what onDraw paints: nothing, growing scan
 * rings, or every ring plus the device icons. setDeviceList feeds devices and switches to drawing
 * mode, and each device's random position is cached by id so it stays put across redraws.
 * startScan runs a ScanRunnable on a new thread, and startDrawing clears handler message 16 and
 * the scanning flag.
 */
package com.lormedex.wifishare.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.model.DeviceInfo;
import com.lormedex.wifishare.model.RadarPoint;
import com.lormedex.wifishare.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadarView extends ViewGroup {

	private static final String tag = RadarView.class.getSimpleName();
	
	private Context context;
	private Resources resources;
	
	private Paint paint;
	
	/**
	 * DeviceInfo entries to show, replaced wholesale by setDeviceList.
	 */
	private List deviceList = new ArrayList();
	/**
	 * Device id to RadarPoint, holding the position and icon first chosen for that id.
	 */
	private Map devicePoints = new HashMap();
	
	private float width, height;
	
	private float centerX, centerY;
	private float innerRadius = 0;
	private float ringSpacing = 30, ringPadding = 4;
	
	/**
	 * ringCount is set in onLayout. visibleRings is how many rings scan mode paints.
	 */
	int ringCount = 0, visibleRings = 0, ringStep = 1;
	
	boolean scanning = false;
	
	// 0 = stopped, 1 = idle, 2 = drawing devices, 3 = scanning
	private int mode;
	Handler handler = new RadarHandler(this);
	
	public RadarView(Context context) {
		super(context);
		
		init(context);
	}
	
	public RadarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	public RadarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}
	
	/**
	 * A null, empty or unrecognised type falls back to the phone icon, as does "phone".
	 */
	private int iconForType(String type){
		int res = R.drawable.image_radar_phone;
		
		if (CommonUtils.isNotEmpty(type)){
			if (type.equals("phone")){
				res = R.drawable.image_radar_phone;
			}else if (type.equals("pc")){
				res = R.drawable.image_radar_pc;
			}else if (type.equals("pad")){
				res = R.drawable.image_radar_pad;
			}
		}
		
		return res;
	}
	
	private void init(Context context){
		this.context = context;
		
		resources = this.context.getResources();
		
		ringSpacing = resources.getDimension(R.dimen.radar_space);
		ringPadding = resources.getDimension(R.dimen.radar_space_add);
		
		setWillNotDraw(false);
		
		//set paint attributes
		paint = new Paint();
		
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		
		paint.setStrokeWidth(2f);
		
		// centerX, centerY and innerRadius are still 0 here, so this yields 0. The ring values are
		// set properly in onLayout.
		visibleRings = (int) ((centerY - innerRadius) / ringSpacing) ;
	}
	
	/**
	 * Needs onLayout to have run first, because the modulo by ringCount below needs a nonzero
	 * ringCount.
	 */
	private void drawContent(Canvas canvas){
		
		for (int i = 0;i < ringCount;i++) {
			// Ring 0 lies one spacing inside innerRadius, and ring i lies i-1 spacings outside it.
			float radius = innerRadius + (i - 1) * ringSpacing;
			
			// Rings fade outward: i=0 gives 255, i=4 gives 153 and i=10 gives 0.
			paint.setAlpha((int)(255.0 - 25.5 * i));
			
			canvas.drawCircle(centerX, centerY, radius, paint);
			
		}
		
		for (int i = 0;i < deviceList.size();i++){
			DeviceInfo device = (DeviceInfo) deviceList.get(i);
			
			String id = device.getId();
			
			if (devicePoints.containsKey(id)){
				RadarPoint p = (RadarPoint) devicePoints.get(id);
				
				drawIcon(canvas, p.getX(), p.getY(), p.getIconRes());
			}else {
				// A first-seen device gets a random ring index from 0 to ringCount-1 and a
				// whole-number angle from 0 to 359. Its result is stored below, so later draws
				// reuse the same spot.
				int ringIndex = (int) Math.round(10000 * Math.random()) % ringCount;
				double angle = (int) Math.round(10000 * Math.random()) % 360;
				float ringRadius = innerRadius + (ringIndex - 1 ) * ringSpacing;

				float x = (float) (centerX + ringRadius * CommonUtils.cos(angle));
				float y = (float) (centerY + ringRadius * CommonUtils.sin(angle));
				
				int res = iconForType(device.getType());
				
				drawIcon(canvas, x, y, res);
				
				RadarPoint p = new RadarPoint(id, device.getType(), x, y, res);
				
				devicePoints.put(id, p);
			}
		}
	}
	
	private void drawIcon(Canvas canvas, float x, float y, int iconRes){
		Bitmap bmp = BitmapFactory.decodeResource(resources, iconRes);
		
		// Offsets by half the bitmap size so that the icon is centred on (x, y).
		float left = x - bmp.getWidth() / 2;
		float top = y - bmp.getHeight() / 2;
 		
		// The ring loop leaves a faded alpha on the shared paint, so this resets it to full
		// opacity.
		paint.setAlpha(255);
		
		canvas.drawBitmap(bmp, left, top, paint);
		// The bitmap is decoded anew on every call and freed right after drawing.
		bmp.recycle();
	}
	
	public void clear(){
		deviceList.clear();
		devicePoints.clear();
		
		stop();
	}
	
	public void startDrawing(){
		scanning = false;
		handler.removeMessages(16);
		
		ringStep = 1;
		// Drawing mode shows every ring at once.
		visibleRings = ringCount;
		mode = 2;
		
		invalidate();
	}
	
	public void startScan(){
		// The scanning flag keeps a second call from starting another thread while a scan is
		// running.
		if (!scanning){
			scanning = true;
			mode = 3;
			
			new Thread(new ScanRunnable(this)).start();
		}
	}
	
	public void stop(){
		visibleRings = 0;
		mode = 0;
		
		invalidate();
	}
	
	public void setIdle(){
		visibleRings = 0;
		mode = 1;
		
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Modes 0 and 1 paint nothing here. Mode 3 paints only the first visibleRings rings, using
		// the same radius and alpha formulas as drawContent.
		switch (mode){
		case 2:
			drawContent(canvas);
			
			break;
		case 3:
			for (int i = 0;i < visibleRings;i++) {
				float radius = innerRadius + (i - 1) * ringSpacing;
				
				paint.setAlpha((int)(255.0 - 25.5 * i));
				
				canvas.drawCircle(centerX, centerY, radius, paint);
				
			}
			
			break;			
		}
		
		super.onDraw(canvas);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		
		// Needs at least one child, and only the first child is laid out.
		View child = getChildAt(0);
		int childWidth = child.getMeasuredWidth();
		int childHeight = child.getMeasuredHeight();
		
		int x = (int) ((width - childWidth)/2);
		int y = (int) ((height - childHeight)/2);
		
		child.layout(x, y, x + childWidth, y + childHeight);
		
		//calculate the layout of ring
		innerRadius = (float) (Math.sqrt(Math.pow(childWidth, 2) + Math.pow(childHeight, 2))/2 - ringPadding);
		
		centerX = width / 2.0f;
		centerY = height / 2.0f;
		
		// Rings are counted on the smaller half-dimension. With centerY 400, innerRadius 96 and
		// spacing 30, (400-96-20)/30 gives 9, and adding 2 gives 11.
		if (centerX > centerY){
			ringCount = (int) ((centerY - innerRadius - 20) / ringSpacing) + 2;
		}else {
			ringCount = (int) ((centerX - innerRadius - 20) / ringSpacing) + 2;
		}
		
		if (ringCount < 3){
			ringCount = 3;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured first, so their measured sizes are ready when onLayout reads them.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setDeviceList(List list){
		deviceList.clear();
		deviceList.addAll(list);
		
		// Cached positions are dropped only when the list is empty. Otherwise points for ids that
		// have left the list are kept, and they are reused if those ids return.
		if (deviceList.size() == 0){
			devicePoints.clear();
		}
		
		startDrawing();
	}
}

/*
 * Turns an image view into a set of tappable hotspot regions. On each single tap, every data
 * item's polygon is mapped from image to view coordinates and tested against the tap. The first
 * item whose polygon contains the tap is sent to the listener with its id, name and tap position
 * within the polygon's bounding box. The data list and listener may be left null.
 */
package com.wellebex.ui.medclientuikit;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;

import java.util.ArrayList;
import java.util.List;

/***
 * 图片热点交互
 */
public class BodyPartView extends ImageViewTouchBase {
	private GestureDetector mGestureDetector;
	private IBodyPartClickListener mListener;
	private List<BodyPartData> mDataList;
	public BodyPartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(new MyGestureListener());
    }
	
	public void setListener(IBodyPartClickListener listener)
	{
		mListener = listener;
	}
	public void setDataList(List<BodyPartData> dataList)
	{
		mDataList = dataList;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        // Every event goes only to the gesture detector, so the superclass touch handling is not
        // invoked here.
        return mGestureDetector.onTouchEvent(event);
    }
	
	 private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

	        @Override
	        public boolean onDown(MotionEvent e) {
	            return super.onDown(e);
	        }

	        @Override
	        public boolean onSingleTapUp(MotionEvent e) {
	        	playSoundEffect(SoundEffectConstants.CLICK);
	        	float x  =e.getX();
	        	float y = e.getY();
	        	PointF currentPoint = new PointF(x, y);
	        		// Cleared and refilled for each item at tap time, so the polygon follows the
	        		// current zoom and pan.
	        		ArrayList<PointF> polygon = new ArrayList<PointF>();
	        		for(int i=0; mDataList != null && i<mDataList.size(); i++)
	        		{
	        			BodyPartData bpData = mDataList.get(i);
	        			polygon.clear();
	        			for(int j=0; j<bpData.getListPoints().size(); j++)
	        			{
	        				polygon.add(CoordTransImage2Widget(bpData.getListPoints().get(j)));
	        			}
	        			if(isPointInPolygon(currentPoint, polygon))
	        			{
	        				if(mListener != null)
	        					mListener.onBodyPartClicked(bpData.getId(), bpData.getName(), getPoint(currentPoint,polygon));
	        				// Stops at the first match, so where polygons overlap the earlier item
	        				// in the list wins.
	        				return false;
	        			}
	        		}     
	            return super.onSingleTapUp(e);
	        }
	        
	        @Override
	        public boolean onSingleTapConfirmed(MotionEvent e) {   
	            return super.onSingleTapConfirmed(e);
	        }
	        
	 }
	 
	 //图片坐标系转换到控件坐标系
     private PointF CoordTransImage2Widget(PointF ptWidget)
     {
         float[] pi = new float[2];
         pi[0] = ptWidget.x;
         pi[1] = ptWidget.y;
         // Maps the point in place through the supplementary matrix, then the base matrix.
         mSuppMatrix.mapPoints(pi);
         mBaseMatrix.mapPoints(pi);
         return new PointF(pi[0], pi[1]);
    }
    
    private PointF getPoint(PointF currentPoint, ArrayList<PointF> polygon)
    {
    	// Not a copy: the fractions below are written into the caller's currentPoint. For a box
    	// with x from 100 to 300 and a tap at x 150, x becomes 0.25.
    	PointF pointResult = currentPoint;
    	float minX = (float) 100000.0;
    	float maxX = (float) 0.0;
    	float minY = (float) 100000.0;
    	float maxY = (float) 0.0;
    	for(int i=0; i<polygon.size(); i++){
    		PointF pointj = polygon.get(i);
    		if(pointj.x < minX)
    			minX  = pointj.x;
    		if(pointj.x > maxX)
    			maxX = pointj.x;
    		if(pointj.y < minY)
    			minY = pointj.y;
    		if(pointj.y > maxY)
    			maxY = pointj.y;
    	}
    	// Sentinel values or a zero-width or zero-height box would break the division, so the raw
    	// view coordinates are returned instead.
    	if(minX==100000 || maxX==0 || minY==100000 || maxY==0 || (maxX==minX) || (maxY ==minY))
    		return pointResult;
    	pointResult.x = (currentPoint.x-minX)/(maxX-minX);
    	pointResult.y = (currentPoint.y-minY)/(maxY-minY);
    	return pointResult;
    }
    
  //判断点是否存在多边形内部
    private boolean isPointInPolygon(PointF point, ArrayList<PointF> polygon) {
        // Casts a ray rightward from the point and counts the edges it crosses; an odd count means
        // inside. For square (0,0),(10,0),(10,10),(0,10) and point (5,5), only the edge at x=10
        // counts, giving 1.
        int iCross = 0;
        int iPointCount = polygon.size();
        for (int i = 0; i < iPointCount; i++) {
            int j = (i + 1) % iPointCount;
            PointF pi = (PointF)polygon.get(i);
            PointF pj = (PointF)polygon.get(j);
            float fx = point.x;

            // Half-open in y, so a vertex shared by two edges is counted once.
            if ((pi.y <= point.y && pj.y > point.y) || (pi.y > point.y && pj.y <= point.y)) {
                // 求解 y=p.y 与 p1p2 的交点

                // p1p2 与 y=p0.y平行
                if (pi.y - pj.y == 0) {
                    continue;
                }

                float ifx = (point.y - pi.y) * (pi.x - pj.x) / (pi.y - pj.y) + pi.x;
                // 交点在当前射线右侧
                if (fx < ifx) {
                    iCross += 1;
                }
            }
        }
        // An empty polygon gives zero crossings and so false.
        return ((iCross % 2) == 1);
    }
}

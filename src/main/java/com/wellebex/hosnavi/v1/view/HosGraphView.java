/*
 * Shows a zoomable image (PhotoView) with clickable polygonal regions listed by setDataList in
 * image-pixel coordinates. On each tap, every region's points are mapped to view coordinates using
 * the current display rectangle, so hits stay correct at any zoom or pan. A ray-casting test
 * decides whether the tap falls inside each polygon. For each hit, the view plays a click sound
 * and calls the listener with the region's id and name. Overlapping regions each report their own
 * hit.
 */
package com.wellebex.hosnavi.v1.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;

import com.wellebex.ui.photoview.PhotoView;
import com.wellebex.ui.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

/**
 * 带可点击多边形区域的图片控件
 * 
 * 
 */
public class HosGraphView extends PhotoView{

	/**
     * 数据列表
     */
	private List<HosGraphPartData> mDataList = null;
    
    /**
     * May be null; hits then only play the click sound.
     */
    private  IHosGraphCliclListener mListener ;
    
	public HosGraphView(Context context, AttributeSet attr) {
		super(context, attr);
		// Registers the tap handler once; the taps it receives are in view coordinates.
		this.setOnViewTapListener(viewTapListener);
	}
	
    /**
     * 设置监听
     */
    public void setListener(IHosGraphCliclListener listener) {
		mListener = listener;
	}
    
    /**
     * 设置数据
     */
    public void setDataList(List<HosGraphPartData> dataList) {
		mDataList = dataList;
	}
	
	/**
	 * A null data list makes every tap do nothing.
	 */
	PhotoViewAttacher.OnViewTapListener viewTapListener =  new PhotoViewAttacher.OnViewTapListener() {
		@Override
		public void onViewTap(View view, float x, float y) {

			PointF currentPoint = new PointF(x, y);

			ArrayList<PointF> polygon = new ArrayList<PointF>();

			for (int i = 0; (mDataList != null) && i < mDataList.size(); i++) {
				HosGraphPartData bpData = mDataList.get(i);

				// The list is reused across regions, so it is cleared before each one is built.
				polygon.clear();
				// 显示宽度与图片原始宽度之比
				float scale = getIPhotoViewImplementation()
						.getDisplayRect().width()
						/ getDrawable().getIntrinsicWidth();

				for (int j = 0; j < bpData.getListPoints().size(); ++j) {
					polygon.add(CoordTransImage2Widget(bpData
							.getListPoints().get(j), scale));
				}

				// The loop keeps going after a hit, so each region that contains the point fires
				// the listener.
				if (isPointInPolygon(currentPoint, polygon)) {
					HosGraphView.this.playSoundEffect(SoundEffectConstants.CLICK);
					if (mListener != null)
					{
						mListener.onHosGraphClicked(bpData.getId(),
								bpData.getName());
					}
				}
			}
		}
	};
	
    /**
     * 图片坐标转换到控件坐标
     */
	private PointF CoordTransImage2Widget(PointF inputPoint, float scale) {
		// Scales the point, then offsets it by the display rectangle's top-left corner. With scale
		// 0.5 and a rectangle at left 20, top 40, the image point (200, 100) becomes (120, 90).
		PointF newPoint = new PointF();
		
		newPoint.x = inputPoint.x * scale
				+ (getIPhotoViewImplementation().getDisplayRect().left);
		newPoint.y = inputPoint.y * scale
				+ getIPhotoViewImplementation().getDisplayRect().top;
		
		return newPoint;
	}
	
	/**
	 * 判断点是否在多边形内算法
	 */
	private boolean isPointInPolygon(PointF point, ArrayList<PointF> polygon) {
		// A null point or an empty polygon counts as outside.
		if ((point == null) || (polygon == null) || (polygon.size() == 0)) {
			return false;
		}

		// Counts how many edges a horizontal ray cast from the point toward +x crosses; an odd
		// count means the point is inside.
		int nCross = 0;
		for (int i = 0; i < polygon.size(); i++) {
			PointF p1 = polygon.get(i);
			// The modulo closes the polygon by pairing the last vertex with the first.
			PointF p2 = polygon.get((i + 1) % (polygon.size()));
			// 求解 y=p.y 与 p1p2 的交点

			if (p1.y == p2.y) // p1p2 与 y=p0.y平行
				continue;

			// Together with the next check, this uses a half-open range (min <= y < max), so a
			// vertex shared by two edges is counted only once.
			if ((point.y < Math.min(p1.y, p2.y))) // 交点在p1p2延长线上
				continue;

			if (point.y >= Math.max(p1.y, p2.y)) // 交点在p1p2延长线上
				continue;

			// 求交点的 X 坐标
			float x = (point.y - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x;

			// A crossing exactly at point.x is not counted, so points on a left edge may test as
			// outside.
			if (x > point.x) // 只统计单边交点
				nCross++;
		}

		return (nCross % 2 == 1);
	}

}

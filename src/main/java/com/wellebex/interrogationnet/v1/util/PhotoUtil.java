/*
 * Stores per-user head pictures as JPEG files under the app's external Android/data folder, or
 * under a fixed internal data path when external storage is not mounted. getImagePath plus
 * formatDatetimeforPic build the path head_<uid>.jpg that deleteFile and getFileToDrawable both
 * read. saveFile writes a bitmap to whatever path it is given, so a caller must compose that same
 * path for the picture to be found later.
 */
package com.wellebex.interrogationnet.v1.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class PhotoUtil {
	/**
	* 方法说明：获得照片的路径
	 */
	public static String getImagePath(Context context){
		String path = "";
		String headPath = "/headPic/";
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			// The absolute path of the headPic folder has no trailing slash, so one is appended to
			// let a file name be concatenated directly. Both branches end in a slash. The folder
			// itself is not created here.
			path = new StringBuilder().append(
					new File(new File(new File(new File(
					android.os.Environment.getExternalStorageDirectory(),
					"Android"),"data") , context.getPackageName())
					, headPath).getAbsolutePath().toString()).append("/").toString();
			                                                                              
		} else {
			path = new StringBuffer().append("/data/data/")
				.append(context.getPackageName()).append(headPath).toString();
		}
		return path;
	}


	public static String formatDatetimeforPic(Object uid) {  
	    // For example, uid 42 gives head_42.jpg. The uid goes through
	    // StringBuilder.append(Object), so a null uid gives head_null.jpg.
	    return new StringBuilder().append("head_").append(uid).append(".jpg").toString();
	} 
	/**
	* 方法说明：将图片保存到指定路径
	 */
	public static boolean saveFile(Bitmap bm,String photoPath) {
		boolean isSave = false;
		try {
			File myCaptureFile = new File(photoPath);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(myCaptureFile));
			// The bitmap is encoded as JPEG at quality 100, the least lossy setting.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			// This is reached only if opening, writing, flushing and closing all finish without an
			// exception. Any failure, such as a missing folder, is swallowed and returns false.
			isSave = true;
		} catch (Exception e) {
		}
		return isSave;
	}

	/**
     * 删除指定用户对应的照片文件
     */
    public static void deleteFile(Context context,long uid) {
        File myCaptureFile;
        String photoPath;
        photoPath = new StringBuilder().append(getImagePath(context)).append(formatDatetimeforPic(uid)).toString();
        myCaptureFile = new File(photoPath);
        // Only a regular file is deleted. A missing path or a directory with that name is left
        // alone without error.
        if (myCaptureFile.exists() && myCaptureFile.isFile()) {
        	myCaptureFile.delete();
        }
        
    }
    
    /**
     * 根据用户id取出对应的照片文件并转成Drawable
     * 
     * @param context 上下文
     * @param uid 用户id
     * @return 文件不存在或解码失败时为null
     */
    public static Drawable getFileToDrawable(Context context,long uid) {

        String    photoPath;
        photoPath = new StringBuilder().append(getImagePath(context)).append(formatDatetimeforPic(uid)).toString();
        
        Bitmap        bitmap;
        Drawable    draw;
        
        File                    myCaptureFile;
        
        // 首先，创建文件对象
        myCaptureFile = new File(photoPath);
        
        // A missing file returns null without trying to decode anything.
        if (!myCaptureFile.exists()) {
            draw = null;
            return draw;
        }
        
        // 获取文件的全路径名
        bitmap    = BitmapFactory.decodeFile(myCaptureFile.getAbsolutePath());
        draw    = null;
        
        // decodeFile yields null for unreadable image data, in which case null is returned instead
        // of a drawable.
        if (bitmap != null) {
            draw    = new BitmapDrawable(bitmap);
        }
        
        return draw;
    }
}

/*
 * Records mono AMR-NB audio from the voice-recognition source into a timestamped file under the
 * app data folder. Both hasRecordPermission and startRecording build a new MediaRecorder, keep it
 * in mediaRecord, start it and set isRecording. stopRecording stops and releases that recorder.
 * Because each start replaces the field, the recorder from one start should be stopped before the
 * next start. Otherwise the earlier recorder is no longer reachable through mediaRecord.
 */
package com.wellebex.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class AmrRecorder {
	private MediaRecorder mediaRecord;

	private boolean isRecording = false;

	private Context context;

	public AmrRecorder(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Probes the permission by starting a real recording, so a true result leaves the recorder
	 * running and a file being written until stopRecording is called. Only IllegalStateException
	 * turns into false, after releasing the recorder. An IOException from prepare or other
	 * exceptions propagate to the caller.
	 */
	public boolean hasRecordPermission() throws Exception {
		try {
			// 1.开启录音
			// 设置音频录入源
			mediaRecord = new MediaRecorder();
			mediaRecord
					.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
			// 设置音频输出格式
			mediaRecord.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			// 指定音频编码方式
			mediaRecord.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			// 设置音频录制的声道数
			mediaRecord.setAudioChannels(1);
			// 设置音频录制的采样率
			mediaRecord.setAudioSamplingRate(8000);
			// 设置音频录制的比特率
			mediaRecord.setAudioEncodingBitRate(64);
			// 设置录制好的音频文件保存路径、

		    String filePath = getAudioPath(context);

			File dir = new File(filePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// The file name is the formatted current time followed by "audio.amr", so any two
			// starts that format to the same text write to the same path.
			mediaRecord.setOutputFile(dir
					+ File.separator
					+ this.formatDatetimeforAudio() + "audio.amr");
			// 准备、开始
			mediaRecord.prepare();
			mediaRecord.start();
			isRecording = true;

			return true;

		} catch (IllegalStateException e) {
			// 无法录音
			if (mediaRecord != null) {
				mediaRecord.release();
				mediaRecord = null;
			}
			return false;
		}

	}

	public String startRecording() throws Exception {

		return initAudioRecorder();

	}

	public void stopRecording() throws Exception {

		// The guard makes a second call, or a call with no recording started, do nothing once
		// mediaRecord has been cleared to null.
		if (mediaRecord != null && isRecording) {
			// 停止记录和释放资源
			mediaRecord.stop();
			mediaRecord.reset(); // You can reuse the object by going back to
									// setAudioSource() step
			mediaRecord.release(); // Now the object cannot be reused
			mediaRecord = null;
		}

	}

	/**
	 * Uses the same configuration as the probe but returns the output path. On an IOException or
	 * RuntimeException at any step, it releases and nulls the new recorder before rethrowing. A
	 * failed start therefore holds no recorder and leaves isRecording unchanged.
	 */
	private String initAudioRecorder() throws IOException,
			IllegalArgumentException {

		// 1.开启录音
		// 设置音频录入源
		mediaRecord = new MediaRecorder();
		String outputPath;
		// 任一步失败都释放刚创建的MediaRecorder
		try {
		mediaRecord.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
		// 设置音频输出格式
		mediaRecord.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		// 指定音频编码方式
		mediaRecord.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		// 设置音频录制的声道数
		mediaRecord.setAudioChannels(1);
		// 设置音频录制的采样率
		mediaRecord.setAudioSamplingRate(8000);
		// 设置音频录制的比特率
		mediaRecord.setAudioEncodingBitRate(64);
		// 设置录制好的音频文件保存路径、

	    String filePath = getAudioPath(context);

		File dir = new File(filePath);
		if (!dir.exists())
			dir.mkdirs();
		outputPath = dir + File.separator + this.formatDatetimeforAudio()
				+ "audio.amr";
		mediaRecord.setOutputFile(outputPath);
		// 准备、开始
			mediaRecord.prepare();
			mediaRecord.start();
		} catch (IOException | RuntimeException e) {
			mediaRecord.release();
			mediaRecord = null;
			throw e;
		}
		// This is set only after start() succeeds, so stopRecording never calls stop() on a
		// recorder that failed to start.
		isRecording = true;

		return outputPath;

	}
	
	public String formatDatetimeforAudio() {
		return ConstantForTMC.sdf.format(System.currentTimeMillis());

	}
	/**
	 * Picks the base directory by external storage state. When storage is mounted it uses
	 * Environment.getDataDirectory(), otherwise context.getFilesDir(), and it appends
	 * APP_DATA_FOLDER in both cases. Any exception is printed and the initial value is returned.
	 */
	public String getAudioPath(Context context){
	   String path = "";
	    try {
	        String storageState = Environment.getExternalStorageState();        
	        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
	            File sdCardDir = Environment.getDataDirectory();
	            String strPath = sdCardDir.getAbsolutePath() + File.separator
	                    + ConstantForTMC.APP_DATA_FOLDER;
	            path = strPath;
	        } else {
	            File sdCardDir = context.getFilesDir();
	            String strPath = sdCardDir.getAbsolutePath() + File.separator
	                    + ConstantForTMC.APP_DATA_FOLDER;
	            
	            path = strPath;
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return path;
	}
}
